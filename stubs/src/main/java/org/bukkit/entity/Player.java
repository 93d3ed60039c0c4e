package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit server API: an online player. */
public interface Player extends CommandSender {
    String getName();

    UUID getUniqueId();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
