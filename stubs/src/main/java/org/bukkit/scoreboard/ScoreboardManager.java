package org.bukkit.scoreboard;

/** Stand-in for the game server's API, which no registry serves. */
public class ScoreboardManager {
    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
