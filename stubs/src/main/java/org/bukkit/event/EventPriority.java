package org.bukkit.event;

/** Stand-in for the Bukkit server API: event handlers run in this order, first to last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
