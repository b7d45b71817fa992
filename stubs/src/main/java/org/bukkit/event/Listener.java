package org.bukkit.event;

/** Stand-in for the game server's API, which no registry serves. */
public interface Listener {
}
