// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final InventoryView view;

    public InventoryCloseEvent(final InventoryView view) {
        this.view = view;
    }

    public HumanEntity getPlayer() {
        return this.view.getPlayer();
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

}
