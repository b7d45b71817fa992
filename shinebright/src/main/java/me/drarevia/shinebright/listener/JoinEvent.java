/*
 * Assigns the plugin's scoreboard to each player as they join; constructing the listener also
 * registers it.
 */
package me.drarevia.shinebright.listener;

import me.drarevia.shinebright.ShineBright;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    private ShineBright plugin;

    public JoinEvent(ShineBright pl) {
        this.plugin = pl;
        Bukkit.getPluginManager().registerEvents(this, pl);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // This replaces whatever scoreboard the player was showing, such as the server's main one.
        e.getPlayer().setScoreboard(plugin.getScoreboard());
    }
}
