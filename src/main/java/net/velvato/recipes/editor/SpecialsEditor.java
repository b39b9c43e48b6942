/*
 * Shows the edited item followed by toggle icons for special item properties, here only
 * unbreakable, with a back button at row 4, column 8. getPropertyToggleItem works on any
 * ItemStackProperty: it asks isPresent for the current state and, on click, calls release or
 * invoke and reopens the panel. Closing returns to the main editor menu.
 */
package net.velvato.recipes.editor;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.item.ItemFactory;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.editor.properties.ItemStackProperty;
import net.velvato.recipes.editor.properties.UnbreakableProperty;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class SpecialsEditor implements InventoryProvider {

	@Override
	public void init(final Player player, final InventoryContents contents) {
		final ItemStack item = (ItemStack) contents.property("item");

		// The item is added first, so the toggle icons come after it.
		contents.add(ClickableItem.empty(item));

		contents.add(getPropertyToggleItem(item, Language.EDITOR_SPECIAL_UNBREAKABLE.toString(), new UnbreakableProperty(), player, contents));

		contents.set(SlotPos.of(4, 8), ItemEditorMenu.getHomeIcon(player, item));

	}

	@Override
	public void onClose(final Player player, final InventoryContents contents) {
		CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { contents.property("item") });
	}

	private ClickableItem getPropertyToggleItem(final ItemStack item, final String iconName, final ItemStackProperty iproperty, final Player player, final InventoryContents contents) {
		// HIDE_ATTRIBUTES keeps the icon material's attribute lines out of its tooltip.
		final ItemFactory builder = new ItemBuilder(iproperty.getIconMaterial()).setItemFlag(ItemFlag.HIDE_ATTRIBUTES);
		String prefix = "§c";
		// Read once when the icon is built; the click handler uses this value, which is why the
		// panel is reopened after each toggle.
		final boolean present = iproperty.isPresent(item);

		if (present) {
			// An enabled property glints through a hidden durability enchantment and gets a green
			// name instead of red.
			builder.enchantment(Enchantment.DURABILITY);
			builder.setItemFlag(ItemFlag.HIDE_ENCHANTS);
			prefix = "§a";
		}

		final ItemStack icon = builder.name(prefix + iconName).build();

		return ClickableItem.of(icon, event -> {
			if (present) {
				// If present, release removes the property with a low bell; if absent, invoke
				// applies it with a high bell.
				iproperty.release(item);
				UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
			} else {
				iproperty.invoke(item);
				UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 1.2F);
			}
			this.reOpen(player, contents);
		});
	}

}
