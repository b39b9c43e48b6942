package net.velvato.recipes.editor.attributeeditor;

import java.util.Set;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.smartInv.content.SlotPos;
import net.velvato.api.util.UtilMath;
import net.velvato.api.util.anvilgui.AnvilGUI;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Edits one AttributeHost: its slot, attribute type, amount and operation. Every screen it opens
 * gets "host" and "hostSet" back, so the shared set is kept across menus.
 */
public class AttributeConfigurator implements InventoryProvider {

	@SuppressWarnings("unchecked")
	@Override
	public void init(Player player, InventoryContents contents) {

		final AttributeHost host = contents.property("host");
		final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet");

		// A null slot means the modifier applies to every slot.
		final String slot = host.getModifier().getSlot() == null ? Language.EDITOR_ATTRIUBTE_ALLSLOTS.toString() : host.getModifier().getSlot().toString();

		contents.set(SlotPos.of(1, 1), ClickableItem.of(new ItemBuilder(SlotChooser.getMat(host.getModifier().getSlot())).name(Language.EDITOR_ATTRIUBTE_SLOTS.toString()).lore("").lore("§e" + slot).build(),
				event -> CraftingGUIs.attributeSlotChooserGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts })));

		contents.set(SlotPos.of(1, 3),
				ClickableItem.of(new ItemBuilder(host.getIcon().getType()).name(Language.EDITOR_ATTRIUBTE_TYPE.toString()).lore("").lore("§e" + host.getAttribute().toString()).build(),
						event -> CraftingGUIs.attributeTypeGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts })));

		contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(Material.WRITABLE_BOOK).name(Language.EDITOR_ATTRIUBTE_VALUE.toString()).lore("").lore("§e" + host.getModifier().getAmount()).build(), event -> {

			new AnvilGUI(CustomRecipes.getInstance(), player, host.getModifier().getAmount() + "", (anvilPlayer, reply) -> {
				// Non-numeric input keeps the current amount, but editValue still runs and
				// replaces the modifier with a new UUID.
				double value = host.getModifier().getAmount();

				if (UtilMath.isDouble(reply)) {
					value = Double.parseDouble(reply);
				}

				host.editValue(value);

				// Waits one tick so the menu opens outside the anvil reply handler.
				Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(),
						() -> CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts }), 1);
				return null;
			});
		}));

		contents.set(SlotPos.of(1, 7), ClickableItem.of(new ItemBuilder(Material.PAPER).name(Language.EDITOR_ATTRIUBTE_OPERATION.toString()).lore("").lore("§e" + host.getModifier().getOperation().toString()).build(), event -> {
			host.cycleOperation();
			reOpen(player, contents);
		}));

		contents.set(SlotPos.of(2, 8), ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(), event -> {
			// Passes the host's modifier-free copy of the item, so AttributeEditor reads no hosts
			// from its meta and lists only hostSet.
			CraftingGUIs.attributeEditorGUI.open(player, new String[] { "item", "hostSet" }, new Object[] { host.getItem(), editHosts });
		}));

	}

}
