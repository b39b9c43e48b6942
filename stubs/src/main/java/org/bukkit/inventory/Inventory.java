// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(final InventoryHolder holder, final InventoryType type, final int size, final String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return this.holder;
    }

    public InventoryType getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSize() {
        return this.contents.length;
    }

    public ItemStack getItem(final int index) {
        return this.contents[index];
    }

    /**
     * Air empties the slot.
     */
    public void setItem(final int index, final ItemStack item) {
        this.contents[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return this.contents.clone();
    }

    /**
     * Entries past the inventory's size are dropped silently here, while Bukkit throws
     * IllegalArgumentException when the array is longer than the inventory.
     */
    public void setContents(final ItemStack[] items) {
        for (int i = 0; i < this.contents.length; i++) {
            this.setItem(i, i < items.length ? items[i] : null);
        }
    }

    /**
     * Fills similar stacks first, then empty slots; returns what did not fit by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(final ItemStack... items) {
        // A null argument fails below with a NullPointerException, while Bukkit checks for null
        // items first and rejects them with an IllegalArgumentException.
        final HashMap<Integer, ItemStack> leftover = Maps.newHashMap();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < this.contents.length && amount > 0; slot++) {
                final ItemStack stack = this.contents[slot];
                if (stack != null && stack.isSimilar(items[i]) && stack.getAmount() < stack.getMaxStackSize()) {
                    final int moved = Math.min(amount, stack.getMaxStackSize() - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < this.contents.length && amount > 0; slot++) {
                if (this.contents[slot] == null) {
                    final ItemStack stack = items[i].clone();
                    stack.setAmount(Math.min(amount, stack.getMaxStackSize()));
                    this.contents[slot] = stack;
                    amount -= stack.getAmount();
                }
            }
            if (amount > 0) {
                final ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /**
     * Removes every stack equal to the item, amount included.
     */
    public void remove(final ItemStack item) {
        for (int slot = 0; slot < this.contents.length; slot++) {
            if (item.equals(this.contents[slot])) {
                this.contents[slot] = null;
            }
        }
    }

}
