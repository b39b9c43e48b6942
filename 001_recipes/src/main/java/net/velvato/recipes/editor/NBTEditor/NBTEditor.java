package net.velvato.recipes.editor.NBTEditor;

import net.velvato.api.nbt.NBTItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NBTEditor implements InventoryProvider {

	public NBTEditor() {}
	
	
	/**
	 * Reads the "item" property, which must hold an ItemStack, and builds the NBT tree for it.
	 */
	@Override
	public void init(Player player, InventoryContents contents) {

		final ItemStack item = contents.property("item");
		final NBTItem nbt = new NBTItem(item);
		new NBTItemRepresenter(nbt);

	}
}
