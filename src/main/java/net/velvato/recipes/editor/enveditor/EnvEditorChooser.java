/*
 * Builds a small chooser menu for the item given as the "item" property. It has one firework
 * button, which opens a FireWorkEditor on that same item, and a home icon from ItemEditorMenu that
 * leads back.
 */
package net.velvato.recipes.editor.enveditor;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.SmartInventory;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.editor.ItemEditorMenu;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnvEditorChooser implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {
        // The opener must set the "item" property; the same item object is handed on to both
        // buttons.
        final ItemStack item = (ItemStack) contents.property("item");

        contents.set(SlotPos.of(1, 1),
                ClickableItem.of(new ItemBuilder(Material.FIREWORK_ROCKET).name(Language.EDITOR_ENV_FIREWORK_TITLE.toString()).build(),
                e -> SmartInventory.builder().provider(new FireWorkEditor(item, player)).title(Language.EDITOR_ENV_FIREWORK_TITLE.toString()).size(5).build().open(player)));

        contents.set(SlotPos.of(2, 8), ItemEditorMenu.getHomeIcon(player, item));
    }
}
