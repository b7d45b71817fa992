/*
 * Keeps the online players, loaded plug-ins and managers that Bukkit's static methods read, and
 * handle turns each typed line into a join, quit, op, list or command.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Stand-in for the game server, which is not rebuilt here: a console host that loads plug-in jars,
 * enables them, and turns typed lines into joins, quits and commands.
 * java -jar stand-in-server.jar PLUGIN.jar... then lines: join NAME, quit NAME, op NAME,
 * NAME /command args, /command args (the console), list, stop.
 */
public class StandInServer {
    final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PrintStream out;
    private final CommandSender console;

    public StandInServer(PrintStream out) {
        this.out = out;
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println("[console] " + message.replace(ChatColor.COLOR_CHAR, '&'));
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        Bukkit.server = this;
    }

    /** Reads plugin.yml from the loader, creates the main class it names and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(description);
        plugins.add(plugin);
        // Goes straight to onEnable. Bukkit's server calls onLoad on each plug-in before enabling
        // it, and this class never does.
        plugin.onEnable();
        return plugin;
    }

    /** Handles one typed line; false once it has stopped the server. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            if (online(words[0])) {
                dispatch(players.get(words[0]), words, 1);
            }
        } else if (words[0].equals("join") && words.length == 2) {
            CraftPlayer player = new CraftPlayer(words[1], out);
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit") && words.length == 2 && online(words[1])) {
            pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
            players.remove(words[1]);
        } else if (words[0].equals("op") && words.length == 2 && online(words[1])) {
            players.get(words[1]).setOp(true);
        } else if (words[0].equals("list")) {
            for (CraftPlayer player : players.values()) {
                list(player);
            }
        } else if (words[0].equals("stop")) {
            stop();
            return false;
        } else if (!words[0].isEmpty()) {
            out.println("Unknown line: " + line);
        }
        return true;
    }

    /** Prints whether the player glows, and the team they are on with its prefix. */
    private void list(CraftPlayer player) {
        String team = "no team";
        if (player.getScoreboard() != null) {
            for (Team on : player.getScoreboard().getTeams()) {
                if (on.hasEntry(player.getName())) {
                    team = "team " + on.getName() + " " + on.getPrefix();
                }
            }
        }
        String glowing = player.isGlowing() ? "glowing" : "not glowing";
        out.println((player.getName() + ": " + glowing + ", " + team).replace(ChatColor.COLOR_CHAR, '&'));
    }

    private boolean online(String name) {
        if (!players.containsKey(name)) {
            out.println(name + " is not online.");
        }
        return players.containsKey(name);
    }

    private void dispatch(CommandSender sender, String[] words, int start) {
        String label = words[start].substring(1);
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, start + 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + label);
    }

    /** Disables the plug-ins. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            try {
                if (!server.handle(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }
}
