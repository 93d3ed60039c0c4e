package org.bukkit;

/** Stand-in for the Bukkit server API: a place in a world. */
public class Location {
}
