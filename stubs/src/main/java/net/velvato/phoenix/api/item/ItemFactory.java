// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.item;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Changes its stack in place, each call at once; build returns that same stack.
 */
public class ItemFactory {

    private final ItemStack item;

    protected ItemFactory(final ItemStack item) {
        this.item = item;
    }

    public ItemFactory name(final String name) {
        return this.meta(meta -> meta.setDisplayName(name));
    }

    /**
     * Appends one lore line.
     */
    public ItemFactory lore(final String line) {
        return this.meta(meta -> {
            final List<String> lore = meta.hasLore() ? meta.getLore() : Lists.newArrayList();
            lore.add(line);
            meta.setLore(lore);
        });
    }

    public ItemFactory lore(final List<String> lines) {
        lines.forEach(this::lore);
        return this;
    }

    public ItemFactory amount(final int amount) {
        this.item.setAmount(amount);
        return this;
    }

    public ItemFactory enchantment(final Enchantment enchantment) {
        return this.enchantment(enchantment, 1);
    }

    /**
     * Any level is allowed; 0 or below removes the enchantment.
     */
    public ItemFactory enchantment(final Enchantment enchantment, final int level) {
        return this.meta(meta -> {
            if (level > 0) {
                meta.addEnchant(enchantment, level, true);
            } else {
                meta.removeEnchant(enchantment);
            }
        });
    }

    public ItemFactory setItemFlag(final ItemFlag flag) {
        return this.meta(meta -> meta.addItemFlags(flag));
    }

    public ItemStack build() {
        return this.item;
    }

    private ItemFactory meta(final Consumer<ItemMeta> change) {
        final ItemMeta meta = this.item.getItemMeta();
        change.accept(meta);
        this.item.setItemMeta(meta);
        return this;
    }

}
