// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Slot 0 is the result, slots 1 to 9 the matrix.
 */
public class CraftingInventory extends Inventory {

    private final Recipe recipe;

    public CraftingInventory(final InventoryHolder holder, final Recipe recipe) {
        super(holder, InventoryType.WORKBENCH, InventoryType.WORKBENCH.getDefaultSize(), "Crafting");
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return this.recipe;
    }

    public ItemStack getResult() {
        return this.getItem(0);
    }

    public void setResult(final ItemStack result) {
        this.setItem(0, result);
    }

}
