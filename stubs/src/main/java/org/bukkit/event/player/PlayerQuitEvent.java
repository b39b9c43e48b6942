// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerQuitEvent(final Player who) {
        super(who);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

}
