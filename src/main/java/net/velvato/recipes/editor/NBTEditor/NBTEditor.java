/*
 * Serves as the root screen of the editor for an item: the NBTItem itself is handed to
 * NBTCompoundProvider as the compound to list, and back writes the item into the main hand and
 * reopens the crafting editor on it.
 */
package net.velvato.recipes.editor.NBTEditor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.LinkedList;
import java.util.Map;

import net.velvato.phoenix.api.nbt.NBTCompound;
import net.velvato.phoenix.api.nbt.NBTItem;
import net.velvato.recipes.gui.CraftingGUIs;

import org.bukkit.entity.Player;

public class NBTEditor extends NBTCompoundProvider {

  private final NBTItem nbt;
  private final LinkedList<String> path;
  private final Map<String, NBTCompound> compounds;

  public NBTEditor(final NBTItem nbt, final Player player) {
    // super runs setup on nbt before the fields below are assigned.
    super(nbt, player);
    this.nbt = nbt;
    path = Lists.newLinkedList();
    compounds = Maps.newHashMap();
  }

  @Override
  public void back(final Player player) {
    player.getInventory().setItemInMainHand(nbt.getItem());
    CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { player.getInventory().getItemInMainHand() });
  }

}
