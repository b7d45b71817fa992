package org.bukkit.command;

/** Stand-in for the game server's API, which no registry serves. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
