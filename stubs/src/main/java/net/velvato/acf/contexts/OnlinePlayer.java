// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf.contexts;

import org.bukkit.entity.Player;

public class OnlinePlayer {

    public final Player player;

    public OnlinePlayer(final Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

}
