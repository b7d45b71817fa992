/*
 * Handles the /shine command for players. The bare command toggles the sender's glowing, and
 * subcommands toggle another online player, show info, help and color lists, or move a player into
 * a colored scoreboard team. The constructor binds the instance as the executor for shine and
 * fills the display list of color names. onCommand checks permissions and arguments, then hands
 * off to toggleGlow or parseColor. toggleGlow keeps the plugin's shared shining list and the
 * entity's glowing flag in step, and parseColor switches teams on the plugin's scoreboard through
 * unTeamPlayer. Replies go through sendMessage for & code translation or sendJson for clickable
 * chat components.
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
     * Source of the scoreboard, the shared shining list and the chat prefix, all read on each
     * command.
     */
    private ShineBright plugin = null;
    /**
     * Used only for display by /shine colors; parseColor keeps its own switch of names.
     */
    private List<String> colors = new ArrayList<>();

    /**
     * & codes are turned into section-sign codes here, and text that already holds section signs
     * passes through unchanged, so an already-translated prefix can be mixed with & text.
     */
    private void sendMessage(Player player, String message) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    // Sends a raw JSON chat component (e.g. clickable links) straight through the player's connection.
    private void sendJson(Player player, String json) {
        try {
            // The & codes are translated before parsing, so the JSON text carries section-sign
            // codes. Any failure is printed to the console and never reaches the caller.
            // The packet classes and the CraftPlayer cast below tie this to the v1_12_R1 server
            // internals.
            PacketPlayOutChat chat = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(ChatColor.translateAlternateColorCodes('&', json)));
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(chat);
        } catch (Exception e) {
            System.out.println("[ShineBright] There was an error while trying to send a message to: " + (player != null ? player.getName() : "unknown"));
            System.out.println("[ShineBright] Error: " + (e.getMessage() != null ? e.getMessage() : "Unknown Error."));
        }
    }

    public ShineCommand(ShineBright plugin) {
        this.plugin = plugin;
        // Registering here means constructing the object is enough to wire the command; this
        // relies on shine being declared in the plugin description so getCommand can find it.
        plugin.getCommand("shine").setExecutor(this);
        // Each entry is an & code followed by a name that parseColor accepts, e.g. "&cred" is
        // shown as the word red in red text and matches the red case.
        this.colors.add("&0black");
        this.colors.add("&1darkblue");
        this.colors.add("&2darkgreen");
        this.colors.add("&3darkaqua");
        this.colors.add("&4darkred");
        this.colors.add("&5purple");
        this.colors.add("&6gold");
        this.colors.add("&7gray");
        this.colors.add("&8darkgray");
        this.colors.add("&9blue");
        this.colors.add("&agreen");
        this.colors.add("&baqua");
        this.colors.add("&cred");
        this.colors.add("&dpink");
        this.colors.add("&eyellow");
        this.colors.add("&fwhite");
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Console and other non-player senders skip every branch, reach the final return true and
        // get no reply.
        if(commandSender instanceof Player) {
            Player player = ((Player) commandSender).getPlayer();
            // With no arguments the sender toggles their own shine, which needs shine.toggle.
            if(args.length == 0) {
                if(!player.hasPermission("shine.toggle")) {
                    sendMessage(player, plugin.prefix() + "&4You don't have permission to execute this.");
                    return true;
                }
                toggleGlow(player);
                return true;
            }
            // Toggling someone else needs shine.toggle.other plus a second argument naming the
            // target.
            if(args[0].equalsIgnoreCase("toggle")) {
                if(!commandSender.hasPermission("shine.toggle.other")) {
                    sendMessage(player, plugin.prefix() + "&4You don't have permission to execute this.");
                    return true;
                }
                if(args.length < 2) {
                    sendMessage(player, "&cPlease enter a player to toggle shine for.");
                    return true;
                }
                // The target must be online, because getPlayer on the offline handle yields null
                // otherwise and the sender is told Player not found.
                if(Bukkit.getOfflinePlayer(args[1]) == null || Bukkit.getOfflinePlayer(args[1]).getPlayer() == null) {
                    sendMessage(player, plugin.prefix() + "&cPlayer not found.");
                    return true;
                }
                // toggleGlow messages the target, so the target sees the on or off notice and the
                // sender gets the confirmation below; targeting yourself shows both.
                toggleGlow(Bukkit.getOfflinePlayer(args[1]).getPlayer());
                sendMessage(player, plugin.prefix() + "&7You have toggled " + args[1] + "'s shine!");
                return true;
            }
            // The info, help and colors branches need no permission and do not return. Because
            // args[0] can match only one keyword, control passes the later checks without effect
            // and ends at the final return true.
            if(args[0].equalsIgnoreCase("info")) {
                sendMessage(player, "--------[&e&lShineBright&r]--------");
                sendMessage(player, "&6Version: " + plugin.getDescription().getVersion());
                // Lines with a click action go through sendJson, so clicking one asks the client
                // to open the linked page.
                sendJson(player, "{\"text\":\"&6Author: &7ExampleDev\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://vendor.example/plugins/shine-bright\"}}");
                sendJson(player, "{\"text\":\"&6Download: &7Click to download\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://links.example/shinebright-download\"}}");
                sendJson(player, "{\"text\":\"&6Support: &7Click to get support\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://links.example/support\"}}");
                sendMessage(player, "&6For help use &7/shine help");
            }
            if(args[0].equalsIgnoreCase("help")) {
                sendMessage(player, "--------[&e&lShineBright&r]--------");
                sendMessage(player, "&6Help Menu");
                sendMessage(player, "&6/shine &7- toggles your shine on/off");
                sendMessage(player, "&6/shine info &7- gives you information about the plugin");
                sendMessage(player, "&6/shine colors|colours &7- gives you a list of colors to select from.");
                sendMessage(player, "&6/shine toggle <player> &7- allows you to toggle a players shine on/off");
                sendMessage(player, "&6/shine color|colour <color|colour> &7- lets you set a new color for your shine.");
            }
            // colors and colours are accepted as the same keyword, as are color and colour below.
            if(args[0].equalsIgnoreCase("colors")||args[0].equalsIgnoreCase("colours")) {
                sendMessage(player, "--------[&e&lShineBright&r]--------");
                sendMessage(player, "&6Color List");
                for(String str : colors) {
                    sendMessage(player, "&r- " + str);
                }
            }
            // With exactly three arguments, /shine color <color> <player>, the color is applied to
            // another online player and needs shine.use.color.other; any other count goes to the
            // self branch further down.
            if(args[0].equalsIgnoreCase("color") || args[0].equalsIgnoreCase("colour")) {
                if (args.length == 3) {
                    if (!player.hasPermission("shine.use.color.other")) {
                        sendMessage(player, plugin.prefix() + "&4You don't have permission to execute this.");
                        return true;
                    }
                    // Same online check as the toggle branch, applied to the third argument.
                    if (Bukkit.getOfflinePlayer(args[2]) == null || Bukkit.getOfflinePlayer(args[2]).getPlayer() == null) {
                        sendMessage(player, plugin.prefix() + "&cPlayer not found.");
                        return true;
                    }
                    if (args[1] != null) {
                        String message = parseColor(Bukkit.getOfflinePlayer(args[2]).getPlayer(), args[1]);
                        sendMessage(player, plugin.prefix() + message);
                        // parseColor returns exactly this literal only for an unknown name, so the
                        // confirmation is sent for every recognised name, including one that was
                        // already set.
                        if (!message.equals("No color was found.")) {
                            sendMessage(player, "&7You have changed " + args[2] + "'s color to " + args[1]);
                        }
                        return true;
                    } else {
                        sendMessage(player, "&cIncorrect usage! /shine color <color> <player>");
                    }
                }
                // Changing your own color needs shine.use.color and a color argument, e.g. /shine
                // color Gold puts the sender in goldTeam.
                if (!commandSender.hasPermission("shine.use.color")) {
                    sendMessage(player, plugin.prefix() + "&4You don't have permission to execute this.");
                    return true;
                }
                if (args.length < 2 || args[1] == null) {
                    sendMessage(player, "&cIncorrect usage! /shine color <color>");
                    return true;
                }
                // parseColor's result is prefixed and translated again; parts it already
                // translated keep their section-sign codes.
                sendMessage(player, plugin.prefix() + parseColor(player, args[1]));
            }
        }
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }

    /**
     * Membership in the plugin's shining list records who has toggled on, while the visible effect
     * is the entity's glowing flag. Turning off clears glowing only if it is set, and turning on
     * sets it unconditionally. The notice goes to the toggled player, not to whoever ran the
     * command.
     */
    private void toggleGlow(Player player) {
        if (plugin.shining.contains(player)) {
            plugin.shining.remove(player);
            if(player.isGlowing())
                player.setGlowing(false);
            sendMessage(player, plugin.prefix() + "&7You've toggled your shining effect to &4off&7.");
        } else {
            plugin.shining.add(player);
            player.setGlowing(true);
            sendMessage(player, plugin.prefix() + "&7You've toggled your shining effect to &aon&7.");
        }
    }

    /**
     * Matches color names case-insensitively against the same names as the colors list. Each known
     * color not already set first removes the player from every team, then adds them to the team
     * registered under that name in ShineBright.onEnable; getTeam returns null for a name not
     * registered there.
     * "white" only removes the player from all teams, since no white team exists. An unknown name
     * changes nothing and returns "No color was found.". Some messages are already translated and
     * others still hold & codes; callers translate again when sending.
     */
    private String parseColor(Player player, String color) {
        String message = "No color was found.";
        // Lower-casing makes the match case-insensitive, e.g. "DarkRed" becomes "darkred" and hits
        // the darkRedTeam case; names must be written without spaces, as shown by /shine colors.
        switch (color.toLowerCase()) {
            case "red":
                // The membership check leaves teams untouched when the chosen color is already
                // set. Otherwise unTeamPlayer clears the old color before the add, so after this
                // path the player is in one team of this scoreboard.
                if(!plugin.getScoreboard().getTeam("redTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("redTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &cred");
                } else {
                    message = "&cYour glow color is already set to red.";
                }
                break;
            case "blue":
                if(!plugin.getScoreboard().getTeam("blueTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("blueTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &9blue");
                } else {
                    message = "&cYour glow color is already set to blue.";
                }
                break;
            case "green":
                if(!plugin.getScoreboard().getTeam("greenTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("greenTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &agreen");
                } else {
                    message = "&cYour glow color is already set to green.";
                }
                break;
            case "yellow":
                if(!plugin.getScoreboard().getTeam("yellowTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("yellowTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &eyellow");
                } else {
                    message = "&cYour glow color is already set to yellow.";
                }
                break;
            case "aqua":
                if(!plugin.getScoreboard().getTeam("aquaTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("aquaTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &baqua");
                } else {
                    message = "&cYour glow color is already set to aqua.";
                }
                break;
            case "black":
                if(!plugin.getScoreboard().getTeam("blackTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("blackTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &0black");
                } else {
                    message = "&cYour glow color is already set to black.";
                }
                break;
            case "gold":
                if(!plugin.getScoreboard().getTeam("goldTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("goldTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &6gold");
                } else {
                    message = "&cYour glow color is already set to gold.";
                }
                break;
            case "pink":
                if(!plugin.getScoreboard().getTeam("pinkTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("pinkTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &dpink");
                } else {
                    message = "&cYour glow color is already set to pink.";
                }
                break;
            case "gray":
                if(!plugin.getScoreboard().getTeam("grayTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("grayTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &7gray");
                } else {
                    message = "&cYour glow color is already set to gray.";
                }
                break;
            case "purple":
                if(!plugin.getScoreboard().getTeam("purpleTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("purpleTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &5purple");
                } else {
                    message = "&cYour glow color is already set to purple.";
                }
                break;
            case "darkaqua":
                if(!plugin.getScoreboard().getTeam("darkAquaTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkAquaTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &3dark aqua");
                } else {
                    message = "&cYour glow color is already set to dark aqua.";
                }
                break;
            case "darkblue":
                if(!plugin.getScoreboard().getTeam("darkBlueTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkBlueTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &1dark blue");
                } else {
                    message = "&cYour glow color is already set to dark blue.";
                }
                break;
            case "darkgray":
                if(!plugin.getScoreboard().getTeam("darkGrayTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkGrayTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &8dark gray");
                } else {
                    message = "&cYour glow color is already set to dark gray.";
                }
                break;
            case "darkgreen":
                if(!plugin.getScoreboard().getTeam("darkGreenTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkGreenTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &2dark green");
                } else {
                    message = "&cYour glow color is already set to dark green.";
                }
                break;
            case "darkred":
                if(!plugin.getScoreboard().getTeam("darkRedTeam").hasEntry(player.getName())) {
                    unTeamPlayer(player);
                    plugin.getScoreboard().getTeam("darkRedTeam").addEntry(player.getName());
                    message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &4dark red");
                } else {
                    message = "&cYour glow color is already set to dark red.";
                }
                break;
            case "white":
                unTeamPlayer(player);
                message = ChatColor.translateAlternateColorCodes('&', "&7You have changed your glow color to: &fwhite");
                break;
        }
        return message;
    }

    /**
     * Scans every team on the plugin's scoreboard and removes the player's name entry wherever it
     * is found. Runs before each team change and alone for white, which leaves the player in no
     * team.
     */
    private void unTeamPlayer(Player player) {
        for(Team team : this.plugin.getScoreboard().getTeams()) {
            if(team.hasEntry(player.getName())) {
                team.removeEntry(player.getName());
            }
        }
    }
}
