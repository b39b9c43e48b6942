package net.velvato.recipes.data;

import java.util.Map;
import java.util.Set;

import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.conditions.ConditionBase;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/**
 * A recipe designed in the editor. The layout maps editor slots to the items that lay in them,
 * the result included, so the editor can be opened again on it.
 */
public interface IRecipe {

    /**
     * The key of the recipe's NamespacedKey.
     */
    default String getId() {
        return this.getKey().getKey();
    }

    NamespacedKey getKey();

    RecipeType getType();

    String getGroup();

    ItemStack getResult();

    Map<Integer, ItemStack> getLayout();

    /**
     * Every condition must pass before the result is handed out.
     */
    Set<ConditionBase> getConditions();

    default void saveRecipe() {
        CustomRecipes.getInstance().getRecipeManager().saveRecipe(this);
    }

}
