package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the game server's API, which no registry serves. */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
