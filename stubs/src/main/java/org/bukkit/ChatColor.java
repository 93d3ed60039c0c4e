package org.bukkit;

/** Stand-in for the Bukkit server API: chat colour codes, written before the text they colour. */
public enum ChatColor {
    RED('c'), GREEN('a'), YELLOW('e'), WHITE('f');
    private final char code;
    ChatColor(char code) {
        this.code = code;
    }
    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
