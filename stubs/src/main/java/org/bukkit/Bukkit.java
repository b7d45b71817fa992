package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

/** Stand-in for the game server's API, which no registry serves: the static way in to the running StandInServer. */
public final class Bukkit {
    static StandInServer server;

    private Bukkit() {
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(server.players.values());
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    /** Its getPlayer() is the online player of that name, or null when none is online. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = server.players.get(name);
        return () -> player;
    }
}
