// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Serializable, so the host's configuration can store items whole.
 */
public class ItemStack implements Serializable, Cloneable {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return this.type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        // This is fixed at 64 for every material, while Bukkit gives the material's own limit,
        // such as 1 for tools.
        return 64;
    }

    /**
     * A copy of the meta; null for air.
     */
    public ItemMeta getItemMeta() {
        if (this.type == Material.AIR) {
            return null;
        }
        return this.meta == null ? ItemMeta.of(this.type) : this.meta.clone();
    }

    public boolean setItemMeta(final ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // This is always true here, while Bukkit returns false when the meta does not suit the
        // item's material.
        return true;
    }

    public boolean hasItemMeta() {
        return this.meta != null && !this.meta.equals(ItemMeta.of(this.type));
    }

    /**
     * Equal but for the amount.
     */
    public boolean isSimilar(final ItemStack stack) {
        return stack != null && this.type == stack.type && Objects.equals(this.getItemMeta(), stack.getItemMeta());
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ItemStack && this.isSimilar((ItemStack) obj) && this.amount == ((ItemStack) obj).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.amount, this.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        final ItemStack clone = new ItemStack(this.type, this.amount);
        clone.setItemMeta(this.meta);
        return clone;
    }

    @Override
    public String toString() {
        return this.type + " x" + this.amount + (this.hasItemMeta() ? " " + this.meta : "");
    }

}
