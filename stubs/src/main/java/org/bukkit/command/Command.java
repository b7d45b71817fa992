package org.bukkit.command;

/** Stand-in for the game server's API, which no registry serves: a command that the server dispatches. */
public abstract class Command {
}
