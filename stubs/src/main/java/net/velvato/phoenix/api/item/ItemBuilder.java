// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemBuilder extends ItemFactory {

    public ItemBuilder(final Material material) {
        super(new ItemStack(material));
    }

    /**
     * Works on the given stack itself.
     */
    public ItemBuilder(final ItemStack item) {
        super(item);
    }

}
