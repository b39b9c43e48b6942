/*
 * Lists every recipe from the recipe manager as an icon of its result, with its id and click hints
 * added as lore. Left-click opens the condition list for that recipe. Right-click reopens its
 * layout in the crafting editor and registers an edit session for the player.
 */
package net.velvato.recipes.gui;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.data.CustomFurnaceRecipe;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.data.PlayerEditSession;
import net.velvato.recipes.io.Language;
import net.velvato.recipes.listener.RecipeListener;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * One icon per custom recipe, showing its result.
 */
public class RecipeListGUI implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {
        CustomRecipes.getInstance().getRecipeManager().getRecipes().forEach(recipe -> {
            // The blank lore line separates the result's own lore from the id and the hints below
            // it.
            contents.add(ClickableItem.of(new ItemBuilder(recipe.getResult()).lore("").lore("§e" + recipe.getId()).lore(Language.INTERFACE_RECIPE_LEFT.toString())
                .lore(Language.INTERFACE_RECIPE_RIGHT.toString()).build(), event -> {
                    if (event.isRightClick()) {
                        this.openLayoutEditor(player, recipe);
                    } else {
                        CraftingGUIs.conditionListGUI.open(player, new String[] { "recipe" }, new Object[] { recipe });
                    }
                }));
        });
    }

    /**
     * Opens the layout editor in edit mode with the recipe's items in place, so saving replaces the
     * recipe.
     */
    private void openLayoutEditor(final Player player, final IRecipe recipe) {
        final RecipeListener listener = CustomRecipes.getInstance().getRecipeListener();
        // The session is added once the editor is open, because closing this list must not end it.
        final Inventory inv = listener.openLayoutInterface(player, recipe.getId(), true);
        listener.setInventoryType(player, recipe.getType(), inv);
        // Each layout item is cloned, so changes made in the editor inventory do not alter the
        // recipe's stored items.
        recipe.getLayout().forEach((slot, item) -> inv.setItem(slot, item.clone()));

        final PlayerEditSession session;
        // Furnace recipes also carry their experience and cooking time into the session. Every
        // other type uses the shorter constructor.
        if (recipe instanceof CustomFurnaceRecipe) {
            final CustomFurnaceRecipe furnace = (CustomFurnaceRecipe) recipe;
            session = new PlayerEditSession(recipe.getType(), recipe.getId(), recipe.getGroup(), furnace.getExperience(), furnace.getCookingTime(), true);
        } else {
            session = new PlayerEditSession(recipe.getType(), recipe.getId(), recipe.getGroup(), true);
        }
        CustomRecipes.getInstance().getRecipeManager().addPlayerEditSession(player, session);
    }

}
