// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final CraftingInventory inventory;
    private final InventoryView view;

    public PrepareItemCraftEvent(final CraftingInventory inventory, final InventoryView view) {
        this.inventory = inventory;
        this.view = view;
    }

    /**
     * This returns the recipe fixed when the inventory was made, while Bukkit matches it from the
     * grid.
     */
    public Recipe getRecipe() {
        return this.inventory.getRecipe();
    }

    public CraftingInventory getInventory() {
        return this.inventory;
    }

    public InventoryView getView() {
        return this.view;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

}
