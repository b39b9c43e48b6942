package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.ImmutableMap;

import java.util.Set;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * Menu with one button per EquipmentSlot. Clicking a button sets that slot on the "host" and
 * returns to the attribute configurator.
 */
public class SlotChooser implements InventoryProvider {

  public static final ImmutableMap<EquipmentSlot, Material> SLOT_MATS = ImmutableMap
      .<EquipmentSlot, Material>builder().put(EquipmentSlot.CHEST, Material.IRON_CHESTPLATE)
      .put(EquipmentSlot.FEET, Material.IRON_BOOTS).put(EquipmentSlot.HAND, Material.IRON_SWORD)
      .put(EquipmentSlot.OFF_HAND, Material.SHIELD).put(EquipmentSlot.HEAD, Material.IRON_HELMET)
      .put(EquipmentSlot.LEGS, Material.IRON_LEGGINGS).build();

  /**
   * A null slot gets the armor stand icon. A slot missing from SLOT_MATS yields null.
   */
  public static Material getMat(final EquipmentSlot slot) {
    if (slot == null) {
      return Material.ARMOR_STAND;
    }
    return SLOT_MATS.get(slot);
  }

  @Override
  public void init(final Player player, final InventoryContents contents) {
    final AttributeHost host = contents.property("host");
    final Set<AttributeHost> editHosts = contents.property("hostSet");

    final EquipmentSlot currentSlot = host.getModifier().getSlot();

    for (final EquipmentSlot slot : EquipmentSlot.values()) {
      ItemStack item = new ItemStack(getMat(slot));
      // The current slot is marked by a glow from a hidden enchantment. A null current slot
      // matches nothing, so then no button is marked.
      if (slot.equals(currentSlot)) {
        item = new ItemBuilder(item).name(slot.toString())
            .enchantment(Enchantment.DURABILITY)
            .setItemFlag(ItemFlag.HIDE_ENCHANTS).build();
      } else {
        item = new ItemBuilder(item).name(slot.toString()).build();
      }

      contents.add(new ClickableItem(item, event -> {
        // The configurator is reopened with both "host" and "hostSet", the same properties it
        // passed in.
        host.editSlot(slot);
        CraftingGUIs.attributeConfiguratorGUI
            .open(player, new String[]{"host", "hostSet"}, new Object[]{host, editHosts});
      }));
    }

    // The back button reopens the configurator without changing the slot.
    contents.add(
        new ClickableItem(new ItemBuilder(Material.BARRIER)
            .name(Language.INTERFACE_BUTTON_BACK.toString())
            .build(), event -> CraftingGUIs.attributeConfiguratorGUI
            .open(player, new String[]{"host", "hostSet"}, new Object[]{host, editHosts})));

  }
}
