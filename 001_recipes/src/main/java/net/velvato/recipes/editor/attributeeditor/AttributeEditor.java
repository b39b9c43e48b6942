package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.Sets;

import java.util.Set;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.smartInv.content.SlotPos;
import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Lists one icon per host in hostSet. Left click edits a host, right click removes it, and Apply
 * writes the set onto the item.
 */
public class AttributeEditor implements InventoryProvider {

	public AttributeEditor() {}

	@SuppressWarnings("unchecked")
	@Override
	public void init(Player player, InventoryContents contents) {

		final ItemStack item = contents.property("item");
		// Falls back to a new empty set when no "hostSet" is given.
		final Set<AttributeHost> editHosts = contents.property("hostSet", Sets.newHashSet());

		// Get all attributes
		if (item.getItemMeta().hasAttributeModifiers()) {

			final ItemMeta meta = item.getItemMeta();

			// Every modifier already on the item becomes a host.
			meta.getAttributeModifiers().forEach((attribute, modifier) -> {
				editHosts.add(new AttributeHost(attribute, modifier, item, editHosts, player));
			});

		}

		editHosts.forEach(host -> {
			contents.add(ClickableItem.of(host.getIcon(), event -> {
				if (event.isRightClick()) {

					final ItemMeta meta = item.getItemMeta();

					// Strips every modifier, not only this host's. The other hosts stay in the
					// set, and the stripped item keeps the reopened menu from reading them again.
					if (meta.hasAttributeModifiers()) {
						for (final Attribute attr : Attribute.values()) {
							meta.removeAttributeModifier(attr);
						}
					}
					item.setItemMeta(meta);
					editHosts.remove(host);
					CraftingGUIs.attributeEditorGUI.open(player, new String[] { "item", "hostSet" }, new Object[] { item, editHosts });

				} else {
					CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts });
				}
			}));
		});

		// Add Button
		contents.set(SlotPos.of(4, 7), ClickableItem.of(new ItemBuilder(Material.PAPER).name(Language.EDITOR_ATTRIUBTE_ADD.toString()).build(), event -> {
			// A new host starts as attack damage, amount 1.0, ADD_NUMBER, with no slot.
			editHosts.add(new AttributeHost(Attribute.GENERIC_ATTACK_DAMAGE, item, editHosts, player));
			reOpen(player, contents);
		}));

		// Apply Button
		contents.set(SlotPos.of(4, 8), ClickableItem.of(new ItemBuilder(item.clone()).name(Language.EDITOR_ATTRIUBTE_APPLY.toString()).build(), event -> {

			// Everything is cleared first so the item ends up with exactly the modifiers in the
			// set.
			final ItemMeta meta = item.getItemMeta();

			if (meta.hasAttributeModifiers()) {
				for (final Attribute attr : Attribute.values()) {
					meta.removeAttributeModifier(attr);
				}
			}

			editHosts.forEach(host -> meta.addAttributeModifier(host.getAttribute(), host.getModifier()));
			item.setItemMeta(meta);

			// Overwrites whatever the player holds in the main hand.
			player.getInventory().setItemInMainHand(item);
			CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { player.getInventory().getItemInMainHand() });
			UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1, 1.2F);
		}));
	}
}
