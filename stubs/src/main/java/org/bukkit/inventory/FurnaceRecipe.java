// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack result;
    private final ItemStack input;
    private final float experience;
    private final int cookingTime;
    private String group = "";

    public FurnaceRecipe(final NamespacedKey key, final ItemStack result, final Material source, final float experience, final int cookingTime) {
        this.key = key;
        this.result = result.clone();
        this.input = new ItemStack(source);
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public ItemStack getInput() {
        return this.input.clone();
    }

    public float getExperience() {
        return this.experience;
    }

    public int getCookingTime() {
        return this.cookingTime;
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

    /**
     * This takes null without complaint, while Bukkit rejects a null group with an
     * IllegalArgumentException.
     */
    public void setGroup(final String group) {
        this.group = group;
    }

}
