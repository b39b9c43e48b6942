// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, ItemStack> ingredients = Maps.newLinkedHashMap();
    private String group = "";

    public ShapedRecipe(final NamespacedKey key, final ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * Up to three rows of the same length; a space is an empty slot. Clears the ingredients.
     */
    public ShapedRecipe shape(final String... shape) {
        this.rows = shape.clone();
        this.ingredients.clear();
        return this;
    }

    /**
     * The symbol must appear in the shape.
     */
    public ShapedRecipe setIngredient(final char symbol, final Material ingredient) {
        if (String.join("", this.rows).indexOf(symbol) < 0) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + symbol);
        }
        this.ingredients.put(symbol, new ItemStack(ingredient));
        return this;
    }

    public String[] getShape() {
        return this.rows.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return this.key;
    }

    @Override
    public ItemStack getResult() {
        return this.result.clone();
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

}
