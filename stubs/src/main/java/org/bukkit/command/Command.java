package org.bukkit.command;

/** Stand-in for the Bukkit server API: a command. */
public abstract class Command {
}
