// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class UtilPlayer {

    private UtilPlayer() {
    }

    public static void playSound(final Player player, final Sound sound) {
        playSound(player, sound, 1F, 1F);
    }

    /**
     * Played where the player stands, for that player alone.
     */
    public static void playSound(final Player player, final Sound sound, final float volume, final float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }

}
