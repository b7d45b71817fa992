/*
 * Reads version, main and the command names from plugin.yml. A missing version or main becomes the
 * text "null" here, where Bukkit's PluginDescriptionFile throws InvalidDescriptionException.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the game server's API, which no registry serves: what a plug-in's plugin.yml says. */
public class PluginDescriptionFile {
    private final String version;
    private final String main;
    private final Set<String> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yaml = new Yaml().load(stream);
        this.version = String.valueOf(yaml.get("version"));
        this.main = String.valueOf(yaml.get("main"));
        Object declared = yaml.get("commands");
        this.commands = declared instanceof Map ? ((Map<String, Object>) declared).keySet() : Collections.<String>emptySet();
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Set<String> getCommands() {
        return commands;
    }
}
