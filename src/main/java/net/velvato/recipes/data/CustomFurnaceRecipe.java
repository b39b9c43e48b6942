/*
 * Furnace recipe built from an editor layout: the result slot gives the output and the item in the
 * furnace input slot gives the smelted material. The static registerNewRecipe hands the id,
 * inventory and furnace settings to RecipeManager, passing a factory that builds this class from
 * the layout. Conditions begin empty and are added through getConditions.
 */
package net.velvato.recipes.data;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.conditions.ConditionBase;
import net.velvato.recipes.manager.RecipeManager;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Smelts the material in the editor's input slot into the result.
 */
public class CustomFurnaceRecipe extends FurnaceRecipe implements IRecipe {

    private final Map<Integer, ItemStack> layout;
    /**
     * Insertion-ordered set that starts empty; callers fill it through getConditions.
     */
    private final Set<ConditionBase> conditions = Sets.newLinkedHashSet();

    public CustomFurnaceRecipe(final String id, final Map<Integer, ItemStack> layout, final float exp, final int cookingTime, final String group) {
        // Only the input item's material is used, so its amount and meta are dropped. The layout
        // must hold the input slot, or getType is called on null.
        super(new NamespacedKey(CustomRecipes.getInstance(), id), layout.get(RecipeManager.RESULT_SLOT), layout.get(RecipeManager.FURNACE_INPUT_SLOT).getType(), exp, cookingTime);
        this.layout = layout;
        // A null group leaves the group as the superclass set it.
        if (group != null) {
            this.setGroup(group);
        }
    }

    public static CustomFurnaceRecipe registerNewRecipe(final Player player, final String id, final Inventory inv, final float exp, final int cookingTime, final String group,
        final boolean editMode) {
        // The cast holds as long as the manager returns the recipe the factory lambda built.
        return (CustomFurnaceRecipe) CustomRecipes.getInstance().getRecipeManager().registerNewRecipe(player, id, inv, RecipeType.FURNACE, editMode,
            layout -> new CustomFurnaceRecipe(id, layout, exp, cookingTime, group));
    }

    @Override
    public RecipeType getType() {
        return RecipeType.FURNACE;
    }

    @Override
    public Map<Integer, ItemStack> getLayout() {
        return this.layout;
    }

    @Override
    public Set<ConditionBase> getConditions() {
        return this.conditions;
    }

}
