/*
 * Shaped recipe built from an editor layout, where the result slot gives the output and each
 * filled grid slot becomes an ingredient at the same place. The constructor turns the nine grid
 * slots into a three-row shape with a distinct letter per slot, then binds each letter to the
 * material of its item. registerNewRecipe hands the data to RecipeManager with a factory that
 * builds this class from the layout.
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
import org.bukkit.inventory.ShapedRecipe;

/**
 * The 3x3 grid as it lies in the editor: each filled slot asks for its material at that place.
 */
public class CustomShapedRecipe extends ShapedRecipe implements IRecipe {

    private final Map<Integer, ItemStack> layout;
    private final Set<ConditionBase> conditions = Sets.newLinkedHashSet();

    public CustomShapedRecipe(final String id, final Map<Integer, ItemStack> layout, final String group) {
        // The layout's item at RESULT_SLOT becomes the crafted output.
        super(new NamespacedKey(CustomRecipes.getInstance(), id), layout.get(RecipeManager.RESULT_SLOT));
        this.layout = layout;

        // Slot i of the grid gets the letter 'a' + i, an empty slot a space.
        final char[] shape = new char[9];
        for (int i = 0; i < 9; i++) {
            // Each of the nine slots gets its own letter, so no two ingredients share a key. With
            // only grid slots 0 and 4 filled, the rows become "a  ", " e " and "   ".
            shape[i] = layout.containsKey(RecipeManager.GRID[i]) ? (char) ('a' + i) : ' ';
        }
        // Characters 0 to 2, 3 to 5 and 6 to 8 form the top, middle and bottom rows.
        this.shape(new String(shape, 0, 3), new String(shape, 3, 3), new String(shape, 6, 3));
        for (int i = 0; i < 9; i++) {
            if (shape[i] != ' ') {
                // Only the material counts; amount and meta of the laid item are not part of the
                // ingredient.
                this.setIngredient(shape[i], layout.get(RecipeManager.GRID[i]).getType());
            }
        }
        if (group != null) {
            this.setGroup(group);
        }
    }

    public static CustomShapedRecipe registerNewRecipe(final Player player, final String id, final Inventory inv, final String group, final boolean editMode) {
        return (CustomShapedRecipe) CustomRecipes.getInstance().getRecipeManager().registerNewRecipe(player, id, inv, RecipeType.SHAPED, editMode,
            layout -> new CustomShapedRecipe(id, layout, group));
    }

    @Override
    public RecipeType getType() {
        return RecipeType.SHAPED;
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
