package net.velvato.recipes.editor.attributeeditor;

import java.util.Set;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.smartInv.content.SlotPos;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * One button per Attribute. The current one is enchanted with the enchantment hidden, which marks
 * it with a glow.
 */
public class AttributeTypeChooser implements InventoryProvider {

	@SuppressWarnings("unchecked")
	@Override
	public void init(Player player, InventoryContents contents) {

		final AttributeHost host = contents.property("host");
		final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet");

		for (final Attribute attr : Attribute.values()) {

			// The icon comes from ATTR_MATS, so every Attribute value needs an entry there.
			ItemStack item = new ItemBuilder(AttributeHost.ATTR_MATS.get(attr)).name("§e" + attr.toString()).build();

			if (attr.equals(host.getAttribute())) {
				item = new ItemBuilder(item).enchantment(Enchantment.DURABILITY).setItemFlag(ItemFlag.HIDE_ENCHANTS).build();
			}

			contents.add(new ClickableItem(item, event -> {
				// Amount, operation and slot are kept; only the attribute is replaced.
				host.setAttribute(attr);
				CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts });
			}));
		}
		contents.set(SlotPos.of(2, 8), new ClickableItem(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(), event -> {
			CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts });
		}));

	}

}
