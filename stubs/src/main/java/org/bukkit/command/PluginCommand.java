package org.bukkit.command;

/** Stand-in for the game server's API, which no registry serves: a command declared in a plug-in's plugin.yml. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command for the sender, as the server does when it is typed. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
