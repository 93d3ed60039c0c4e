package org.bukkit.event;

/** Stand-in for the Bukkit server API: a holder of event handlers. */
public interface Listener {
}
