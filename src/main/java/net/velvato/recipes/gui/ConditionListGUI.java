/*
 * Lists the conditions of the recipe passed as the "recipe" property, then adds one button for
 * each offered condition type the recipe does not hold yet. Right-clicking a condition deletes it
 * and rebuilds the list. Left-clicking a condition, or adding a type, opens the condition editor
 * with both "condition" and "recipe". The barrier returns to the recipe list.
 */
package net.velvato.recipes.gui;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.conditions.ConditionBase;
import net.velvato.recipes.conditions.annotations.ConditionDefaults;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.io.Language;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The conditions of the recipe in the "recipe" property, and one button for each offered type the
 * recipe lacks.
 */
public class ConditionListGUI implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {
        final IRecipe recipe = contents.property("recipe");
        // The list opens again after a condition is removed, and on the way back from the
        // condition editor, so this saves those changes.
        recipe.saveRecipe();

        recipe.getConditions().forEach(condition -> {
            // Each icon is named after the condition instance. Its lore is the type's description,
            // a blank line, then the two click hints.
            contents.add(ClickableItem.of(new ItemBuilder(Material.PAPER).name("§6" + condition.getName()).lore(this.getDescription(condition.getClass())).lore("")
                .lore(Language.INTERFACE_CONDITION_LEFT.toString()).lore(Language.INTERFACE_CONDITION_RIGHT.toString()).build(), event -> {
                    if (event.isRightClick()) {
                        // The removal is stored by the saveRecipe call at the top of init, which
                        // runs again on reOpen.
                        recipe.getConditions().remove(condition);
                        this.reOpen(player, contents);
                    } else {
                        CraftingGUIs.conditionEditorGUI.open(player, new String[] { "condition", "recipe" }, new Object[] { condition, recipe });
                    }
                }));
        });

        // isInstance also matches subclasses, so a type's button disappears once the recipe holds
        // a condition of that type or of a subtype. This way each type can be added only once from
        // this screen.
        ConditionBase.getOfferedTypes().stream().filter(type -> recipe.getConditions().stream().noneMatch(type::isInstance)).forEach(type -> {
            final String name = type.getAnnotation(ConditionDefaults.class).name();
            contents.add(ClickableItem.of(new ItemBuilder(Material.EMERALD).name(Language.INTERFACE_CONDITION_ADD.toString().replace("%name%", name)).lore(this.getDescription(type)).build(),
                event -> {
                    // The new condition joins the recipe before the editor opens, so it is already
                    // listed on return, even if nothing was edited.
                    final ConditionBase condition = ConditionBase.create(type);
                    recipe.getConditions().add(condition);
                    CraftingGUIs.conditionEditorGUI.open(player, new String[] { "condition", "recipe" }, new Object[] { condition, recipe });
                }));
        });

        contents.set(SlotPos.of(4, 8), ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
            event -> CraftingGUIs.recipeListGUI.open(player)));
    }

    /**
     * Turns '&' colour codes in the annotation's description into section-sign codes the client
     * renders.
     */
    private String getDescription(final Class<? extends ConditionBase> type) {
        return ChatColor.translateAlternateColorCodes('&', type.getAnnotation(ConditionDefaults.class).description());
    }

}
