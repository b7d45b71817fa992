package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for the game server's API, which no registry serves. */
public interface Player extends OfflinePlayer, CommandSender {
    String getName();

    boolean isGlowing();

    void setGlowing(boolean glowing);

    void setScoreboard(Scoreboard scoreboard);
}
