/*
 * Shapeless recipe built from an editor layout: the result slot gives the output and each filled
 * grid slot adds one ingredient of its material. registerNewRecipe hands the data to RecipeManager
 * with a factory that builds this class from the layout. Conditions start empty and are filled
 * through getConditions.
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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * Each filled grid slot asks for one item of its material, in any place.
 */
public class CustomShapelessRecipe extends ShapelessRecipe implements IRecipe {

    private final Map<Integer, ItemStack> layout;
    private final Set<ConditionBase> conditions = Sets.newLinkedHashSet();

    public CustomShapelessRecipe(final String id, final Map<Integer, ItemStack> layout, final String group) {
        super(new NamespacedKey(CustomRecipes.getInstance(), id), layout.get(RecipeManager.RESULT_SLOT));
        this.layout = layout;
        // Slots are visited in GRID order. Each filled slot adds one ingredient whatever its stack
        // amount, so two slots of planks require two planks.
        for (final int slot : RecipeManager.GRID) {
            if (layout.containsKey(slot)) {
                this.addIngredient(layout.get(slot).getType());
            }
        }
        // With a null group the superclass's group stays as it is.
        if (group != null) {
            this.setGroup(group);
        }
    }

    public static CustomShapelessRecipe registerNewRecipe(final Player player, final String id, final Inventory inv, final String group, final boolean editMode) {
        // The cast holds as long as the manager returns what the lambda built.
        return (CustomShapelessRecipe) CustomRecipes.getInstance().getRecipeManager().registerNewRecipe(player, id, inv, RecipeType.SHAPELESS, editMode,
            layout -> new CustomShapelessRecipe(id, layout, group));
    }

    @Override
    public RecipeType getType() {
        return RecipeType.SHAPELESS;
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
