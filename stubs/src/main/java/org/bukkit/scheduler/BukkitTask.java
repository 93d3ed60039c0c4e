package org.bukkit.scheduler;

/** Stand-in for the Bukkit server API: a scheduled task. */
public interface BukkitTask {
}
