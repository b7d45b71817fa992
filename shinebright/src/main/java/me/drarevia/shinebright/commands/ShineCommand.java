/*
 * Handles the /shine command. With no arguments it toggles the sender's own glowing effect;
 * subcommands toggle another online player, show info and help, list colors, or set a glow color.
 * Glow state is tracked in the plugin's shared shining collection alongside the entity's glowing
 * flag. A glow color is expressed by which team on the plugin's scoreboard holds the player's
 * name. onCommand checks the sender type, permissions and argument count, then hands off to
 * toggleGlow or parseColor, and parseColor clears the name from every team before adding it to
 * one.
 */
package me.drarevia.shinebright.commands;

import java.util.ArrayList;
import java.util.List;

import me.drarevia.shinebright.ShineBright;

import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class ShineCommand implements CommandExecutor {

    /**
     * Set once by the constructor; supplies the chat prefix, the shared shining collection and the
     * scoreboard whose teams carry the glow colors.
     */
    private ShineBright plugin = null;

    /**
     * Display-only list shown by /shine colors; filled in the constructor and never read for
     * validation.
     */
    private List<String> colors = new ArrayList<>();

    /**
     * Translates &-codes so every message in this class can be written with them; text that
     * parseColor has already translated passes through with its section-sign codes intact.
     */
    private void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    /**
     * Sends raw JSON chat so the info lines can carry click actions, which plain sendMessage
     * cannot do.
     */
    private void sendJson(Player player, String json) {
        try {
            // Color codes are translated inside the JSON text before it becomes a chat packet, and
            // the cast to CraftPlayer ties this method to the v1_12_R1 server internals.
            PacketPlayOutChat chat = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(ChatColor.translateAlternateColorCodes('&', json)));
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(chat);
        } catch (Exception e) {
            // Any failure, including a malformed JSON string, is only printed to standard output;
            // the player simply gets no line.
            System.out.println("[ShineBright] There was an error while trying to send a message to: " + (player != null ? player.getName() : "unknown"));
            System.out.println("[ShineBright] Error: " + (e.getMessage() != null ? e.getMessage() : "Unknown Error."));
        }
    }

    public ShineCommand(ShineBright plugin) {
        this.plugin = plugin;
        // Registers this object as the executor, so the command must be declared in the plugin
        // description; otherwise getCommand gives null here.
        plugin.getCommand("shine").setExecutor(this);
        // Each entry begins with its own code, so the name prints in that color. The names are the
        // same sixteen keys that parseColor accepts, so "&3darkaqua" tells the user to type
        // "darkaqua".
        colors.add("&0black");
        colors.add("&1darkblue");
        colors.add("&2darkgreen");
        colors.add("&3darkaqua");
        colors.add("&4darkred");
        colors.add("&5purple");
        colors.add("&6gold");
        colors.add("&7gray");
        colors.add("&8darkgray");
        colors.add("&9blue");
        colors.add("&agreen");
        colors.add("&baqua");
        colors.add("&cred");
        colors.add("&dpink");
        colors.add("&eyellow");
        colors.add("&fwhite");
    }

    /**
     * Always returns true, so Bukkit never prints the usage text; an unknown subcommand produces
     * no output at all.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        Player player = null;

        if (commandSender instanceof Player) {
            // player stays null for the console or any other non-player sender, and later branches
            // use that null to refuse or skip player-only actions.
            player = ((Player) commandSender).getPlayer();
        }

        // A bare /shine toggles the sender's own glow and needs the shine.toggle permission.
        if (args.length == 0) {
            if (player == null) {
                sendMessage(commandSender, "&cConsole cannot execute this command.");
                return true;
            }
            if (!player.hasPermission("shine.toggle")) {
                sendMessage(player, plugin.prefix() + "&4You don't have permission to execute this.");
                return true;
            }
            toggleGlow(player);
            return true;
        }

        // Toggling someone else needs shine.toggle.other, which the console may hold, so the
        // target comes from args[1] rather than from the sender.
        if (args[0].equalsIgnoreCase("toggle")) {
            if (!commandSender.hasPermission("shine.toggle.other")) {
                sendMessage(commandSender, plugin.prefix() + "&4You don't have permission to execute this.");
                return true;
            }
            if (args.length < 2) {
                sendMessage(commandSender, "&cPlease enter a player to toggle shine for.");
                return true;
            }
            // getOfflinePlayer resolves any name, and getPlayer() on it is null unless that player
            // is online. Only online players can be toggled, because toggleGlow changes the live
            // entity.
            if (Bukkit.getOfflinePlayer(args[1]) == null || Bukkit.getOfflinePlayer(args[1]).getPlayer() == null) {
                sendMessage(commandSender, plugin.prefix() + "&cPlayer not found.");
                return true;
            }
            toggleGlow(Bukkit.getOfflinePlayer(args[1]).getPlayer());
            // The target also gets toggleGlow's own on/off message, so two messages go out when
            // one player toggles another.
            sendMessage(commandSender, plugin.prefix() + "&7You have toggled " + args[1] + "'s shine!");
            return true;
        }
        // Info has no return, but args[0] cannot also match help, colors or color, so control
        // reaches the final return true without sending anything more.
        if (args[0].equalsIgnoreCase("info")) {
            if (player == null) {
                sendMessage(commandSender, "&cConsole cannot execute this command.");
                return true;
            }
            sendMessage(player, "--------[&e&lShineBright&r]--------");
            sendMessage(player, "&6Version: " + plugin.getDescription().getVersion());
            sendJson(player, "{\"text\":\"&6Author: &7ExampleDev\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://plugins.example/glow-plugin\"}}");
            sendJson(player, "{\"text\":\"&6Support: &7Click to get support\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://plugins.example/support\"}}");
            sendMessage(player, "&6For help use &7/shine help");
        }
        // Help and the color list need no permission and no player, so the console can use them
        // too.
        if (args[0].equalsIgnoreCase("help")) {
            sendMessage(commandSender, "--------[&e&lShineBright&r]--------");
            sendMessage(commandSender, "&6Help Menu");
            sendMessage(commandSender, "&6/shine &7- toggles your shine on/off");
            sendMessage(commandSender, "&6/shine info &7- gives you information about the plugin");
            sendMessage(commandSender, "&6/shine colors|colours &7- gives you a list of colors to select from.");
            sendMessage(commandSender, "&6/shine toggle <player> &7- allows you to toggle a players shine on/off");
            sendMessage(commandSender, "&6/shine color|colour <color|colour> &7- lets you set a new color for your shine.");
        }
        if (args[0].equalsIgnoreCase("colors") || args[0].equalsIgnoreCase("colours")) {
            sendMessage(commandSender, "--------[&e&lShineBright&r]--------");
            sendMessage(commandSender, "&6Color List");
            for (String color : colors) {
                sendMessage(commandSender, "&r- " + color);
            }
        }
        // Usage is /shine color <color> [player], so args[1] is the color and the optional args[2]
        // is the target.
        if (args[0].equalsIgnoreCase("color") || args[0].equalsIgnoreCase("colour")) {
            if (args.length < 2) {
                sendMessage(commandSender, plugin.prefix() + "&cIncorrect usage! /shine color <color> [player]");
                return true;
            }
            // Exactly three arguments selects another player and needs shine.use.color.other. Four
            // or more arguments fall through to the self path and use args[1] as the color.
            if (args.length == 3) {
                if (!commandSender.hasPermission("shine.use.color.other")) {
                    sendMessage(commandSender, plugin.prefix() + "&4You don't have permission to execute this.");
                    return true;
                }
                if (Bukkit.getOfflinePlayer(args[2]) == null || Bukkit.getOfflinePlayer(args[2]).getPlayer() == null) {
                    sendMessage(commandSender, plugin.prefix() + "&cPlayer was not found.");
                    return true;
                }
                // parseColor's reply is worded for the target ("your glow color"), but here it is
                // sent to the command sender, followed by a confirmation naming the target.
                if (args[1] != null) {
                    String message = parseColor(Bukkit.getOfflinePlayer(args[2]).getPlayer(), args[1]);
                    sendMessage(commandSender, plugin.prefix() + message);
                    // The unknown-color case is detected by exact text, so this literal must match
                    // parseColor's default return word for word, or the confirmation would follow
                    // a failed change.
                    if (!message.equals("No color was found.")) {
                        sendMessage(commandSender, plugin.prefix() + "&7You have changed " + args[2] + "'s color to " + args[1]);
                    }
                    return true;
                }
                sendMessage(commandSender, plugin.prefix() + "&cIncorrect usage! /shine color <color> <player>");
            }
            // The self path needs shine.use.color. A console sender that passes this check with
            // two arguments gets no reply, because player is null.
            if (!commandSender.hasPermission("shine.use.color")) {
                sendMessage(commandSender, plugin.prefix() + "&4You don't have permission to execute this.");
                return true;
            }
            if (player != null) {
                sendMessage(commandSender, plugin.prefix() + parseColor(player, args[1]));
            }
        }
        return true;
    }

    /**
     * The shining collection, not isGlowing, decides which way the toggle goes. A player marked
     * glowing by anything else but absent from the collection is switched on, not off.
     */
    private void toggleGlow(Player player) {
        if (plugin.shining.contains(player)) {
            plugin.shining.remove(player);
            // The off branch only clears the glowing flag if it is set, and it always removes the
            // player from the collection first.
            if (player.isGlowing()) {
                player.setGlowing(false);
            }
            sendMessage(player, plugin.prefix() + "&7You've toggled your shining effect to &4off&7.");
            return;
        }
        plugin.shining.add(player);
        player.setGlowing(true);
        sendMessage(player, plugin.prefix() + "&7You've toggled your shining effect to &aon&7.");
    }

    /**
     * Matches the color case-insensitively and returns the message to show. A known color moves
     * the player's name onto the matching scoreboard team. For example "DarkRed" becomes
     * "darkred": if darkRedTeam lacks the name, every team entry is cleared, the name is added to
     * darkRedTeam, and the translated success text is returned.
     */
    private String parseColor(Player player, String color) {
        switch(color.toLowerCase()) {
            case "red":
                // The membership check keeps an unchanged color from touching the scoreboard. The
                // "already set" replies are returned untranslated, and sendMessage translates them
                // later.
                if (!plugin.getScoreboard().getTeam("redTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("redTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &cred");
                }
                return "&cYour glow color is already set to red.";
            case "blue":
                if (!plugin.getScoreboard().getTeam("blueTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("blueTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &9blue");
                }
                return "&cYour glow color is already set to blue.";
            case "green":
                if (!plugin.getScoreboard().getTeam("greenTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("greenTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &agreen");
                }
                return "&cYour glow color is already set to green.";
            case "yellow":
                if (!plugin.getScoreboard().getTeam("yellowTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("yellowTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &eyellow");
                }
                return "&cYour glow color is already set to yellow.";
            case "aqua":
                if (!plugin.getScoreboard().getTeam("aquaTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("aquaTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &baqua");
                }
                return "&cYour glow color is already set to aqua.";
            case "black":
                if (!plugin.getScoreboard().getTeam("blackTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("blackTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &0black");
                }
                return "&cYour glow color is already set to black.";
            case "gold":
                if (!plugin.getScoreboard().getTeam("goldTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("goldTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &6gold");
                }
                return "&cYour glow color is already set to gold.";
            case "pink":
                if (!plugin.getScoreboard().getTeam("pinkTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("pinkTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &dpink");
                }
                return "&cYour glow color is already set to pink.";
            case "gray":
                if (!plugin.getScoreboard().getTeam("grayTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("grayTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &7gray");
                }
                return "&cYour glow color is already set to gray.";
            case "purple":
                if (!plugin.getScoreboard().getTeam("purpleTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("purpleTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &5purple");
                }
                return "&cYour glow color is already set to purple.";
            // Compound names are typed without a space (darkaqua), while the success text shows
            // the spaced form (dark aqua).
            case "darkaqua":
                if (!plugin.getScoreboard().getTeam("darkAquaTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkAquaTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &3dark aqua");
                }
                return "&cYour glow color is already set to dark aqua.";
            case "darkblue":
                if (!plugin.getScoreboard().getTeam("darkBlueTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkBlueTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &1dark blue");
                }
                return "&cYour glow color is already set to dark blue.";
            case "darkgray":
                if (!plugin.getScoreboard().getTeam("darkGrayTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkGrayTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &8dark gray");
                }
                return "&cYour glow color is already set to dark gray.";
            case "darkgreen":
                if (!plugin.getScoreboard().getTeam("darkGreenTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkGreenTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &2dark green");
                }
                return "&cYour glow color is already set to dark green.";
            case "darkred":
                if (!plugin.getScoreboard().getTeam("darkRedTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkRedTeam").addEntry(player.getName());
                    return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &4dark red");
                }
                return "&cYour glow color is already set to dark red.";
            // White has no team. Removing the name from every team is the whole change, so white
            // never reports "already set" and always succeeds.
            case "white":
                unTeamPlayer(player);
                return ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &fwhite");
            // Returned untranslated and compared by exact text in onCommand to suppress the
            // other-player confirmation.
            default:
                return "No color was found.";
        }
    }

    /**
     * Walks every team on the plugin's scoreboard rather than only the color teams, so a name is
     * also removed from any other team registered there.
     */
    private void unTeamPlayer(Player player) {
        for (Team team : plugin.getScoreboard().getTeams()) {
            if (team.hasEntry(player.getName())) {
                team.removeEntry(player.getName());
            }
        }
    }
}
