package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the Bukkit server API: registers plug-ins' listeners. */
public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
