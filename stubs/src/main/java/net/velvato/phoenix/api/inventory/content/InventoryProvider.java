// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.inventory.content;

import org.bukkit.entity.Player;

/**
 * Fills a menu each time it opens.
 */
public interface InventoryProvider {

    void init(Player player, InventoryContents contents);

    /**
     * Runs when the player closes the menu, not when another window replaces it.
     */
    default void onClose(final Player player, final InventoryContents contents) {
    }

    /**
     * Opens the menu again with the same properties, so init draws it anew.
     */
    default void reOpen(final Player player, final InventoryContents contents) {
        contents.inventory().open(player, contents.properties());
    }

}
