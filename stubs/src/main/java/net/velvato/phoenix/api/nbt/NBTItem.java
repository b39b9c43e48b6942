// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.nbt;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The tags of a copy of the item; getItem hands out the copy with the tags as they are now.
 */
public class NBTItem extends NBTCompound {

    private final ItemStack item;

    public NBTItem(final ItemStack item) {
        super(null, null, item.getItemMeta().getCustomTags());
        this.item = item.clone();
    }

    public ItemStack getItem() {
        final ItemStack copy = this.item.clone();
        final ItemMeta meta = copy.getItemMeta();
        meta.getCustomTags().clear();
        meta.getCustomTags().putAll(this.tags);
        copy.setItemMeta(meta);
        return copy;
    }

}
