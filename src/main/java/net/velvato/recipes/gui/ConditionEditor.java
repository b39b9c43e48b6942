/*
 * Fills an inventory page for editing one condition of a recipe. The condition and the recipe come
 * from properties that the opener stores on the contents. The condition supplies its own buttons,
 * and a barrier button at row 3, column 8 returns to the condition list with a lever click sound.
 */
package net.velvato.recipes.gui;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.conditions.ConditionBase;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class ConditionEditor implements InventoryProvider {

  @Override
  public void init(final Player player, final InventoryContents contents) {

    // Both properties must be stored under exactly these keys before the page opens, or the
    // lookups find nothing to edit.
    final ConditionBase con = contents.property("condition");
    final IRecipe recipe = contents.property("recipe");
    // The editor opens again after every change, so this saves each of them.
    recipe.saveRecipe();
    // The supplier hands this editor to the condition's buttons so they can reopen the same page
    // after each change.
    con.getGUIRepresenter(recipe, player, contents, () -> this).forEach(button -> contents.add(button));

    contents.set(SlotPos.of(3, 8), ClickableItem
        .of(new ItemBuilder(Material.BARRIER)
            .name(Language.INTERFACE_BUTTON_BACK.toString())
            .build(), e -> {
          // The recipe is passed on under the "recipe" key so the list opens for the same recipe.
          CraftingGUIs.conditionListGUI
              .open(player, new String[]{"recipe"}, new Object[]{recipe});
          UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1, 1.2f);
        }));

  }
}
