// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.inventory.content;

import java.util.Map;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.SmartInventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The items of one opened menu and the properties it was opened with.
 */
public class InventoryContents implements InventoryHolder {

    private final SmartInventory inventory;
    private final Map<String, Object> properties;
    private final ClickableItem[] items;
    private final int columns;
    private Inventory bukkitInventory;

    public InventoryContents(final SmartInventory inventory, final Map<String, Object> properties, final int size, final int columns) {
        this.inventory = inventory;
        this.properties = properties;
        this.items = new ClickableItem[size];
        this.columns = columns;
    }

    public SmartInventory inventory() {
        return this.inventory;
    }

    Map<String, Object> properties() {
        return this.properties;
    }

    @SuppressWarnings("unchecked")
    public <T> T property(final String name) {
        return (T) this.properties.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T property(final String name, final Object def) {
        return (T) this.properties.getOrDefault(name, def);
    }

    public InventoryContents set(final int slot, final ClickableItem item) {
        this.items[slot] = item;
        if (this.bukkitInventory != null) {
            this.bukkitInventory.setItem(slot, item == null ? null : item.getItem());
        }
        return this;
    }

    public InventoryContents set(final SlotPos slotPos, final ClickableItem item) {
        return this.set(slotPos.getRow() * this.columns + slotPos.getColumn(), item);
    }

    /**
     * Puts the item into the first free slot; a full menu drops it.
     */
    public InventoryContents add(final ClickableItem item) {
        for (int slot = 0; slot < this.items.length; slot++) {
            if (this.items[slot] == null) {
                return this.set(slot, item);
            }
        }
        return this;
    }

    /**
     * Binds the contents to the inventory that shows them.
     */
    public void show(final Inventory inventory) {
        this.bukkitInventory = inventory;
        for (int slot = 0; slot < this.items.length; slot++) {
            this.set(slot, this.items[slot]);
        }
    }

    @Override
    public Inventory getInventory() {
        return this.bukkitInventory;
    }

    /**
     * Every click is cancelled; one on an item of the menu runs that item.
     */
    public void click(final InventoryClickEvent event) {
        event.setCancelled(true);
        if (event.getClickedInventory() == this.bukkitInventory && this.items[event.getSlot()] != null) {
            this.items[event.getSlot()].run(event);
        }
    }

    public void close(final Player player) {
        this.inventory.closed(player, this);
    }

}
