/*
 * Sets up the plugin's shared state. On enable it builds a fresh scoreboard with fifteen colored
 * teams, gives it to every online player, and constructs the command and two listeners with a
 * reference to itself. ShineCommand reads the scoreboard through getScoreboard, looks up the team
 * names registered here, and records toggled players in the public shining list. On disable it
 * clears glowing for online players, strips their team entries, unregisters each team and drops
 * the scoreboard references.
 */
package me.drarevia.shinebright;

import java.util.ArrayList;
import java.util.List;

import me.drarevia.shinebright.commands.ShineCommand;
import me.drarevia.shinebright.listener.ExitListener;
import me.drarevia.shinebright.listener.JoinEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class ShineBright extends JavaPlugin {
    private Scoreboard scoreboard;
    private ScoreboardManager scoreboardManager;
    /**
     * Handles kept for setting prefixes; other code finds these teams by their registered names,
     * e.g. "redTeam".
     */
    public Team red;
    public Team blue;
    public Team green;
    public Team yellow;
    public Team aqua;
    public Team black;
    public Team gold;
    public Team pink;
    public Team gray;
    public Team purple;
    public Team darkAqua;
    public Team darkBlue;
    public Team darkGray;
    public Team darkGreen;
    public Team darkRed;

    /**
     * Shared with ShineCommand; a player stays in this list while their shine is toggled on.
     */
    public List<Player> shining = new ArrayList<>();

    public void onEnable() {
        this.scoreboardManager = Bukkit.getScoreboardManager();
        this.scoreboard = this.scoreboardManager.getNewScoreboard();
        this.red = scoreboard.registerNewTeam("redTeam");
        this.blue = scoreboard.registerNewTeam("blueTeam");
        this.green = scoreboard.registerNewTeam("greenTeam");
        this.yellow = scoreboard.registerNewTeam("yellowTeam");
        this.aqua = scoreboard.registerNewTeam("aquaTeam");
        this.black = scoreboard.registerNewTeam("blackTeam");
        this.gold = scoreboard.registerNewTeam("goldTeam");
        this.pink = scoreboard.registerNewTeam("pinkTeam");
        this.gray = scoreboard.registerNewTeam("grayTeam");
        this.purple = scoreboard.registerNewTeam("purpleTeam");
        this.darkAqua = scoreboard.registerNewTeam("darkAquaTeam");
        this.darkBlue = scoreboard.registerNewTeam("darkBlueTeam");
        this.darkGray = scoreboard.registerNewTeam("darkGrayTeam");
        this.darkGreen = scoreboard.registerNewTeam("darkGreenTeam");
        this.darkRed = scoreboard.registerNewTeam("darkRedTeam");
        // Each prefix is a color code with no text, e.g. ChatColor.RED + "" yields only the
        // section-sign code for red.
        this.red.setPrefix(ChatColor.RED + "");
        this.blue.setPrefix(ChatColor.BLUE + "");
        this.green.setPrefix(ChatColor.GREEN + "");
        this.yellow.setPrefix(ChatColor.YELLOW + "");
        this.aqua.setPrefix(ChatColor.AQUA + "");
        this.black.setPrefix(ChatColor.BLACK + "");
        this.gold.setPrefix(ChatColor.GOLD + "");
        this.pink.setPrefix(ChatColor.LIGHT_PURPLE + "");
        this.gray.setPrefix(ChatColor.GRAY + "");
        this.purple.setPrefix(ChatColor.DARK_PURPLE + "");
        this.darkAqua.setPrefix(ChatColor.DARK_AQUA + "");
        this.darkBlue.setPrefix(ChatColor.DARK_BLUE + "");
        this.darkGray.setPrefix(ChatColor.DARK_GRAY + "");
        this.darkGreen.setPrefix(ChatColor.DARK_GREEN + "");
        this.darkRed.setPrefix(ChatColor.DARK_RED + "");
        // Only players online at enable are switched to this scoreboard by this loop.
        for(Player player : Bukkit.getOnlinePlayers()) {
            player.setScoreboard(scoreboard);
        }
        new ExitListener(this);
        new ShineCommand(this);
        new JoinEvent(this);
    }

    public void onDisable() {
        for(Player all : Bukkit.getOnlinePlayers()) {
            if(all.isGlowing())
                all.setGlowing(false);
        }
        // Entries are removed only for players who are online; unregister then drops each team as
        // a whole.
        for(Team team : scoreboard.getTeams()) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if (team.hasEntry(player.getName())) {
                    team.removeEntry(player.getName());
                }
            }
            team.unregister();
        }
        // After disable, getScoreboard returns null.
        this.scoreboard = null;
        this.scoreboardManager = null;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    /**
     * Translated once here; callers append & text that sendMessage translates on sending.
     */
    public String prefix() {
        return ChatColor.translateAlternateColorCodes('&', "&r[&e&lShine&r] ");
    }
}
