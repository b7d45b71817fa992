package org.bukkit.command;

/** Stand-in for the game server's API, which no registry serves. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
