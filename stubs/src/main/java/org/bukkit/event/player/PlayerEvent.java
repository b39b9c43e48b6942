// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

    private final Player player;

    public PlayerEvent(final Player who) {
        this.player = who;
    }

    public final Player getPlayer() {
        return this.player;
    }

}
