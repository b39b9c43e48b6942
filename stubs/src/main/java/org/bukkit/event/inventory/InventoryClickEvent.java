// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of the view: the top inventory's slots come first, then the player's.
 */
public class InventoryClickEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final InventoryView view;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(final InventoryView view, final int rawSlot, final ClickType click) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public InventoryView getView() {
        return this.view;
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }

    public HumanEntity getWhoClicked() {
        return this.view.getPlayer();
    }

    public Inventory getClickedInventory() {
        // A raw slot outside the view, such as a negative one, still counts as the top inventory
        // here, while Bukkit gives null for a click outside the window.
        return this.rawSlot < this.view.getTopInventory().getSize() ? this.view.getTopInventory() : this.view.getBottomInventory();
    }

    public int getRawSlot() {
        return this.rawSlot;
    }

    /**
     * The slot within the clicked inventory.
     */
    public int getSlot() {
        return this.getClickedInventory() == this.view.getTopInventory() ? this.rawSlot : this.rawSlot - this.view.getTopInventory().getSize();
    }

    public ItemStack getCurrentItem() {
        return this.getClickedInventory().getItem(this.getSlot());
    }

    public ClickType getClick() {
        return this.click;
    }

    public boolean isLeftClick() {
        return this.click.isLeftClick();
    }

    public boolean isRightClick() {
        return this.click.isRightClick();
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

}
