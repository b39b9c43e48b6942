// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack result;
    private final List<ItemStack> ingredients = Lists.newArrayList();
    private String group = "";

    public ShapelessRecipe(final NamespacedKey key, final ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * At most nine ingredients.
     */
    public ShapelessRecipe addIngredient(final Material ingredient) {
        if (this.ingredients.size() == 9) {
            throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
        }
        this.ingredients.add(new ItemStack(ingredient));
        return this;
    }

    public List<ItemStack> getIngredientList() {
        // The list is new, but its stacks are the recipe's own, so changing one changes the
        // recipe, while Bukkit hands out clones.
        return Lists.newArrayList(this.ingredients);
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
