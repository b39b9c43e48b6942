/*
 * Lists every ItemFlag as a toggle icon for the item in the "item" property: green and glinting
 * when the item carries the flag, red when it does not. init builds a flag-to-state map and
 * creates one icon per flag through getFlagStateItem. A click adds or removes that flag in the
 * item's meta, plays a bell and reopens the panel. Closing returns to the main editor menu.
 */
package net.velvato.recipes.editor;

import com.google.common.collect.Maps;

import java.util.Map;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.item.ItemFactory;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFlagEditor implements InventoryProvider {

  // Icon material shown for each item flag
  private final Map<ItemFlag, Material> materialMap = Maps.newHashMap();

  public ItemFlagEditor() {
    // Flags of newer servers that have no icon of their own below show as paper.
    for (final ItemFlag flag : ItemFlag.values()) {
      this.materialMap.put(flag, Material.PAPER);
    }
    // Known flags then replace the paper default with their own icon.
    this.materialMap.put(ItemFlag.HIDE_ATTRIBUTES, Material.GRAY_STAINED_GLASS);
    this.materialMap.put(ItemFlag.HIDE_DESTROYS, Material.IRON_PICKAXE);
    this.materialMap.put(ItemFlag.HIDE_ENCHANTS, Material.ENCHANTING_TABLE);
    this.materialMap.put(ItemFlag.HIDE_PLACED_ON, Material.STONE);
    this.materialMap.put(ItemFlag.HIDE_POTION_EFFECTS, Material.POTION);
    this.materialMap.put(ItemFlag.HIDE_UNBREAKABLE, Material.ANVIL);
  }

  @Override
  public void init(final Player player, final InventoryContents contents) {
    final ItemStack item = (ItemStack) contents.property("item");
    // Every flag starts false so that flags the item lacks still get a red icon.
    final Map<ItemFlag, Boolean> itemFlags = Maps.newHashMap();
    for (final ItemFlag flag : ItemFlag.values()) {
      itemFlags.put(flag, false);
    }

    // Without meta every flag stays false.
    if (item.hasItemMeta()) {
      item.getItemMeta().getItemFlags().forEach(flag -> {
        itemFlags.put(flag, true);
      });
    }

    itemFlags.forEach((flag, state) -> {
      contents.add(this.getFlagStateItem(flag, state, item, player, contents));
    });

    // The back button sits at slot 7.
    contents.set(7, ItemEditorMenu.getHomeIcon(player, item));

  }

  @Override
  public void onClose(final Player player, final InventoryContents contents) {
    CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { contents.property("item") });
  }

  private ClickableItem getFlagStateItem(final ItemFlag flag, final boolean currentState, final ItemStack item, final Player player, final InventoryContents contents) {
    final ItemFactory builder = new ItemBuilder(this.materialMap.get(flag)).name(currentState ? "§a" + flag.toString() : "§c" + flag.toString());
    if (currentState) {
      // A durability enchantment hidden by HIDE_ENCHANTS gives an enabled flag's icon a glint
      // without showing an enchantment line.
      builder.setItemFlag(ItemFlag.HIDE_ENCHANTS).enchantment(Enchantment.DURABILITY);
    }
    final ItemStack icon = builder.build();

    return ClickableItem.of(icon, event -> {
      // currentState is fixed when the icon is built; the click flips it by writing changed meta
      // back to the item, a low bell for off and a high bell for on.
      if (currentState) {
        final ItemMeta meta = item.getItemMeta();
        meta.removeItemFlags(flag);
        item.setItemMeta(meta);
        UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
      } else {
        final ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(flag);
        item.setItemMeta(meta);
        UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 1.2F);
      }

      // Reopening rebuilds the icons so their state is read from the item again.
      this.reOpen(player, contents);

    });
  }

}
