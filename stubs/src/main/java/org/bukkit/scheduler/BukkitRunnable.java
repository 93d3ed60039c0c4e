package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit server API: a task that the server's main thread runs. */
public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;
    private boolean cancelled;
    public void cancel() {
        cancelled = true;
    }
    /** Runs after delay ticks (at least one), then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        wait = Math.max(1, delay);
        this.period = Math.max(1, period);
        Bukkit.server.tasks.add(this);
        return new BukkitTask() {
        };
    }
    /** Called by the server on each tick; false once the task is cancelled. */
    public boolean tick() {
        if (--wait == 0) {
            wait = period;
            run();
        }
        return !cancelled;
    }
}
