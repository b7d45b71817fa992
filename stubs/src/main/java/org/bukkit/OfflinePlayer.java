package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for the game server's API, which no registry serves. */
public interface OfflinePlayer {
    Player getPlayer();
}
