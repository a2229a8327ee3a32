// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.*;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Map<String, PluginCommand> commands;

    public void onEnable() {}

    public void onDisable() {}

    public ClassLoader getClassLoader() {
        return getClass().getClassLoader();
    }

    public InputStream getResource(String name) {
        return getClassLoader().getResourceAsStream(name);
    }

    public PluginCommand getCommand(String name) {
        if (commands == null) {
            commands = new HashMap<>();
            Map<String, Map<String, Map<String, Object>>> description = new Yaml().load(getResource("plugin.yml"));
            // Without a usage entry this stub sends "null"; Bukkit sends a slash and the command
            // name.
            description.get("commands").forEach((command, values) -> commands.put(command, new PluginCommand(String.valueOf(values.get("usage")))));
        }
        return commands.get(name);
    }
}
