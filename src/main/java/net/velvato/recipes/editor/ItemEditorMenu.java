/*
 * Main item editor menu: one row of buttons, each opening a separate editor for the item stored in
 * the "item" property, with the item itself shown in slot 4. Every button handler first checks its
 * own permission and, if the player lacks it, sends the no-permission message and stops. Most
 * editors are opened through the shared CraftingGUIs inventories with the item passed as a
 * property. The sub-editors lead back here through the button from getHomeIcon and by reopening
 * editorGUI when they close.
 */
package net.velvato.recipes.editor;

import com.google.common.collect.Sets;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.SmartInventory;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.nbt.NBTItem;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.editor.JsonItemEditor.NameLoreEditorProgramm;
import net.velvato.recipes.editor.NBTEditor.NBTEditor;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemEditorMenu implements InventoryProvider {

	/**
	 * Built once when the class loads, so the back label uses the language text current at that
	 * time and is shared by every back button.
	 */
	private static final ItemStack ICON = new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build();

	/**
	 * Back button used by the sub-editors: a click reopens this menu with the given item and plays
	 * a lever click.
	 */
	public static ClickableItem getHomeIcon(final Player player, final ItemStack item) {
		return ClickableItem.of(ICON, event -> {
			CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { item });
			UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1F, 1.2F);
		});
	}

	@Override
	public void init(final Player player, final InventoryContents contents) {
		final var item = (ItemStack) contents.property("item");
		// The shown item gets a click handler that does nothing.
		contents.set(4, new ClickableItem(item, e -> {
		}));

		// Slots 0 to 8 fill the first row; slot 4 holds the item, so the other eight slots each
		// open one editor.
		contents.set(0, ClickableItem.of(new ItemBuilder(Material.ANVIL).name(Language.EDITOR_MAIN_FLAGICON.toString()).build(), event -> this.openFlagEditor(player, item)));

		contents.set(1, ClickableItem.of(new ItemBuilder(Material.FIREWORK_ROCKET).name(Language.EDITOR_ENV_TITLE.toString()).build(), event -> this.openENVEditor(player, item)));

		contents.set(2, ClickableItem.of(new ItemBuilder(Material.ENCHANTED_BOOK).name(Language.EDITOR_MAIN_ENCHANTICON.toString()).build(), event -> this.openEnchantingEditor(player, item)));

		contents.set(3, ClickableItem.of(new ItemBuilder(Material.BEACON).name(Language.EDITOR_ATTRIUBTE_TITLE.toString()).build(), event -> this.openAttributeEditor(player, item)));

		// HIDE_ATTRIBUTES keeps attribute lines off the potion button's tooltip.
		contents.set(5,
				ClickableItem.of(new ItemBuilder(Material.POTION).setItemFlag(ItemFlag.HIDE_ATTRIBUTES).name(Language.EDITOR_POTION_TITLE.toString()).build(), event -> this.openPotionEditor(player, item)));

		// The text editor is given only the player and works on the item in the main hand, not on
		// the "item" property.
		contents.set(6, ClickableItem.of(new ItemBuilder(Material.WRITABLE_BOOK).name(Language.EDITOR_MAIN_TEXTICON.toString()).build(), event -> this.openJsonEditor(player)));

		contents.set(7, ClickableItem.of(new ItemBuilder(Material.NETHER_STAR).name(Language.EDITOR_MAIN_SPECIALICON.toString()).build(), event -> this.openSpecialsEditor(player, item)));

		contents.set(8, ClickableItem.of(new ItemBuilder(Material.COMMAND_BLOCK).name(Language.EDITOR_MAIN_NBTICON.toString()).build(), event -> this.openNBTEditor(player, item)));
	}

	private void openJsonEditor(final Player player) {
		if (!player.hasPermission("cc.edititem.nameandlore")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}
		// The inventory closes before the held-item check, so a player with an empty main hand is
		// left with no menu open and an error message.
		player.closeInventory();
		if (player.getInventory().getItemInMainHand().getType() == Material.AIR) {
			player.sendMessage(Language.ERROR_NOITEM.toChatString());
			return;
		}
		final NameLoreEditorProgramm program = new NameLoreEditorProgramm(player);
		program.onOpen();
	}

	private void openSpecialsEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.specialoptions")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}
		CraftingGUIs.specialEditorGUI.open(player, new String[] { "item" }, new Object[] { item });
	}

	private void openPotionEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.potioneditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}
		// Only the three potion materials pass; any other item gets a message, and the PotionMeta
		// cast below is never reached.
		if (!item.getType().equals(Material.POTION) && !item.getType().equals(Material.LINGERING_POTION) && !item.getType().equals(Material.SPLASH_POTION)) {
			player.sendMessage(Language.EDITOR_POTION_NOPOTION.toChatString());
			return;
		}
		// The potion editor receives only the PotionMeta, under the key "meta", not the item.
		CraftingGUIs.potionEditorGUI.open(player, new String[] { "meta" }, new Object[] { (PotionMeta) item.getItemMeta() });
	}

	private void openAttributeEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.attributeeditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}

		// The attribute editor gets the item plus a new empty set under "hostSet"; after it opens,
		// stacks matching the item are removed from the player's inventory.
		CraftingGUIs.attributeEditorGUI.open(player, new String[] { "item", "hostSet" }, new Object[] { item, Sets.newHashSet() });
		player.getInventory().remove(item);
	}

	private void openEnchantingEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.enchatingeditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}
		CraftingGUIs.enchantmentEditorGUI.open(player, new String[] { "item" }, new Object[] { item });
	}

	private void openNBTEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.nbteditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}

		// Unlike the other editors, the NBT editor is built as a fresh inventory of size 5 around
		// an NBTItem wrapping the item, followed by a button click sound.
		SmartInventory.builder().provider(new NBTEditor(new NBTItem(item), player)).size(5).build().open(player);
		UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
	}

	private void openENVEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.enveditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}

		// Opens a chooser from the shared GUIs and, like the NBT editor, plays a button click.
		CraftingGUIs.envChooserGUI.open(player, new String[] { "item" }, new Object[] { item });
		UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
	}

	private void openFlagEditor(final Player player, final ItemStack item) {
		if (!player.hasPermission("cc.edititem.flageditor")) {
			player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
			return;
		}
		CraftingGUIs.editorFlagGUI.open(player, new String[] { "item" }, new Object[] { item });
	}

}
