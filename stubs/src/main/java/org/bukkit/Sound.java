package org.bukkit;

/** Stand-in for the Bukkit server API: the sounds that XSound maps the plug-in's pling onto. */
public enum Sound {
    BLOCK_NOTE_BLOCK_PLING
}
