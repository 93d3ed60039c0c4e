package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit server API: a player's chat message, fired off the main thread. */
public class AsyncPlayerChatEvent {
    private final Player player;
    private boolean cancelled;
    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }
    public Player getPlayer() {
        return player;
    }
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
