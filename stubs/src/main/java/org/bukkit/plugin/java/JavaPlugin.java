package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit server API: the base of a plug-in's main class. */
public abstract class JavaPlugin implements Plugin {
    public void onEnable() {
    }
    /** The command of that name declared in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return Bukkit.server.commands.get(name);
    }
}
