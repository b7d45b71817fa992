package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for the game server's API, which no registry serves: a plug-in's main class. */
public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** The server calls this with the plug-in's plugin.yml before onEnable. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
    }

    /** Null for a command that plugin.yml doesn't declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
