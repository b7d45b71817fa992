package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the game server's API, which no registry serves. */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
