/*
 * Builds the compound tree from an NBTItem, keeps that item, and reports itself as main.
 */
package net.velvato.recipes.editor.NBTEditor;

import net.velvato.phoenix.api.nbt.NBTItem;

public class NBTItemRepresenter extends NBTItemCompound {

	private final NBTItem nbtItem;

	public NBTItemRepresenter(NBTItem nbtItem) {
		super(nbtItem);
		this.nbtItem = nbtItem;
	}
	
	@Override
	public boolean isMain() {
		return true;
	}
}
