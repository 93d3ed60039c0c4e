package org.bukkit.plugin;

/** Stand-in for the Bukkit server API: a loaded plug-in. */
public interface Plugin {
}
