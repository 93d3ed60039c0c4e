package org.bukkit;

import org.bukkit.plugin.PluginManager;
import standin.StandInServer;

/** Stand-in for the Bukkit server API: static access to the running stand-in server. */
public final class Bukkit {
    public static StandInServer server;
    public static String getBukkitVersion() {
        return server.bukkitVersion;
    }
    public static String getVersion() {
        return "stand-in server (Bukkit " + server.bukkitVersion + ")";
    }
    public static PluginManager getPluginManager() {
        return server;
    }
}
