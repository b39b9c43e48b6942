/*
 * Lets the player pick the equipment slot of a host's modifier from one button per EquipmentSlot,
 * marking the current one with a hidden enchantment glow. Picking a slot calls editSlot on the
 * host and reopens the configurator with the same host and set. getMat also supplies the slot icon
 * shown in the configurator.
 */
package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.ImmutableMap;

import java.util.Set;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class SlotChooser implements InventoryProvider {

    public static final ImmutableMap<EquipmentSlot, Material> SLOT_MATS =
            ImmutableMap.<EquipmentSlot, Material>builder()
            .put(EquipmentSlot.CHEST, Material.IRON_CHESTPLATE)
            .put(EquipmentSlot.FEET, Material.IRON_BOOTS)
            .put(EquipmentSlot.HAND, Material.IRON_SWORD)
            .put(EquipmentSlot.OFF_HAND, Material.SHIELD)
            .put(EquipmentSlot.HEAD, Material.IRON_HELMET)
            .put(EquipmentSlot.LEGS, Material.IRON_LEGGINGS)
            .build();

    /**
     * A null slot, which the screens treat as all slots, maps to an armor stand; every other slot
     * is looked up in SLOT_MATS.
     */
    public static Material getMat(final EquipmentSlot slot) {
        if (slot == null) {
            return Material.ARMOR_STAND;
        }
        return SLOT_MATS.get(slot);
    }

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final AttributeHost host = (AttributeHost) contents.property("host");
        final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet");
        // May be null, and then no button is highlighted because slot.equals(null) is false.
        final EquipmentSlot currentSlot = host.getModifier().getSlot();

        for(final EquipmentSlot slot : EquipmentSlot.values()) {

            ItemStack item = new ItemStack(getMat(slot));

            if(slot.equals(currentSlot)) {

                item = new ItemBuilder(item)
                .name(slot.toString())
                .enchantment(Enchantment.DURABILITY)
                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
                .setItemFlag(ItemFlag.HIDE_ENCHANTS)
                .build();

            }else {

                item = new ItemBuilder(item)
                .name(slot.toString())
                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build();
            }


            contents.add(new ClickableItem(item, event -> {

                // Replaces the modifier with one bound to this slot; every button passes a real
                // slot, so none of them sets the slot back to null.
                host.editSlot(slot);
                CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] {host, editHosts});
            }));
        }

        // Added rather than set at a position, so Back fills the next free position after the slot
        // buttons.
        contents.add(new ClickableItem(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
                event -> {
                    CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet"}, new Object[] { host, editHosts });
                }));
    }
}
