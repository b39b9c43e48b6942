// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/**
 * 36 slots; the main hand is slot 0.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory(final Player owner) {
        super(owner, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), "Inventory");
    }

    /**
     * The stack in the hand itself, so changes to it change the held item; air when empty.
     */
    public ItemStack getItemInMainHand() {
        final ItemStack item = this.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(final ItemStack item) {
        this.setItem(0, item);
    }

}
