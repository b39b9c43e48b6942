/*
 * Shows one button per Attribute constant, with materials from AttributeHost.ATTR_MATS, and marks
 * the host's current attribute with a hidden enchantment glow. Clicking a button sets that
 * attribute on the host and returns to the configurator with the same host and set; Back returns
 * without a change.
 */
package net.velvato.recipes.editor.attributeeditor;

import java.util.Set;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class AttributeTypeChooser implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final AttributeHost host = (AttributeHost) contents.property("host");
        final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet");

        for(final Attribute attr : Attribute.values()) {

            ItemStack item = new ItemBuilder(AttributeHost.ATTR_MATS.get(attr))
            .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
            .name("§e" + attr.toString())
            .build();

//          Add a highlight if this is the current attribute type
            if(attr.equals(host.getAttribute())) {
                // The glow comes from an enchantment whose tooltip is hidden, so only the shimmer
                // marks the current choice.
                item = new ItemBuilder(item)
                .enchantment(Enchantment.DURABILITY)
                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
                .setItemFlag(ItemFlag.HIDE_ENCHANTS)
                .build();
            }

            contents.add(new ClickableItem(item, event -> {
                // The host object itself is changed, so the set entry the editor saves sees the
                // new attribute without being re-added.
                host.setAttribute(attr);
                CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] {host, editHosts});
            }));

        }

        contents.set(SlotPos.of(2, 8),
                new ClickableItem(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
                        event -> {
                            CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] {"host", "hostSet" } , new Object[] { host, editHosts });
                        }));
    }
}
