/*
 * Builds the screen for editing one attribute modifier, reading the host being edited and the
 * shared host set from the inventory properties. Four buttons lead to the slot chooser, the
 * attribute type chooser, an anvil text prompt for the amount, and an in-place operation cycle; a
 * fifth goes back to the list editor. Every screen it opens gets the same host and set objects
 * under "host" and "hostSet", so changes made on any screen land in the one set the list editor
 * later saves.
 */
package net.velvato.recipes.editor.attributeeditor;

import java.util.Set;

import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilMath;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;

public class AttributeConfigurator implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final AttributeHost host = (AttributeHost) contents.property("host");
        final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet");

        // A null slot on the modifier is shown as the all-slots text, matching the armor stand
        // icon that SlotChooser.getMat returns for null.
        final String slot = host.getModifier().getSlot() == null ? Language.EDITOR_ATTRIUBTE_ALLSLOTS.toString()
                : host.getModifier().getSlot().toString();
//      Slot Chooser
        contents.set(SlotPos.of(1, 1), ClickableItem.of(new ItemBuilder(SlotChooser.getMat(host.getModifier().getSlot()))
                .name(Language.EDITOR_ATTRIUBTE_SLOTS.toString())
                .lore("")
                .lore("§e" + slot)
                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES).build(),
                event -> {
                    // The chooser receives the same host object, so the slot it picks is already
                    // on the host when the configurator reopens.
                    CraftingGUIs.attributeSlotChooserGUI.open(player, new String[] { "host","hostSet" }, new Object[] {host, editHosts});
                }));

//      Select Attribute    
        contents.set(SlotPos.of(1, 3),
                ClickableItem
                        .of(new ItemBuilder(host.getIcon().getType()).name(Language.EDITOR_ATTRIUBTE_TYPE.toString())
                                .lore("")
                                .lore("§e" + host.getAttribute().toString())
                                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES).build(),
                                event -> {
                                    CraftingGUIs.attributeTypeGUI.open(player, new String[] { "host","hostSet" }, new Object[] {host, editHosts});
                                }));

//      Edit Value
        contents.set(SlotPos.of(1, 5),
                ClickableItem.of(new ItemBuilder(Material.WRITABLE_BOOK)
                        .name(Language.EDITOR_ATTRIUBTE_VALUE.toString())
                        .lore("")
                        .lore("§e" + host.getModifier().getAmount())
                        .build(),
                        event -> {

                            // The prompt opens prefilled with the current amount, for example 1.0
                            // for a newly added attribute.
                            new AnvilGUI(player, String.valueOf(host.getModifier().getAmount()), (target, reply) -> {

                                // Starts from the old amount so a reply that is not a number, such
                                // as "abc", leaves the value unchanged, while "2.5" replaces it
                                // with 2.5.
                                double value = host.getModifier().getAmount();
                                if (UtilMath.isDouble(reply)) {
                                    value = Double.parseDouble(reply);
                                }
                                // editValue swaps in a new modifier on the same host object, so
                                // the host's entry in the shared set stays the one the editor
                                // saves.
                                host.editValue(value);

                                // Reopening is scheduled one tick later so the configurator opens
                                // after the anvil callback has returned instead of from inside it.
                                Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(),
                                        () -> CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host","hostSet" }, new Object[] {host, editHosts}), 1L);

                                return null;
                            });

                        }));

//        Edit Operation
        contents.set(SlotPos.of(1, 7), ClickableItem.of(new ItemBuilder(Material.PAPER)
                .name(Language.EDITOR_ATTRIUBTE_OPERATION.toString())
                .lore("")
                .lore("§e" + host.getModifier().getOperation().toString())
                .build(),
                event -> {
                    // Advances to the next operation, wrapping to the first after the last, then
                    // rebuilds this screen so the lore shows the new operation.
                    host.cycleOperation();
                    this.reOpen(player, contents);
                }));

//      Back
        contents.set(SlotPos.of(2, 8),
                ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
                        event -> {
                            // Back passes the host's copy of the item with its modifiers stripped;
                            // because the set is not empty the editor does not re-read modifiers
                            // from it, and saving writes them back from the hosts.
                            CraftingGUIs.attributeEditorGUI.open(player, new String[] {"item", "hostSet"}, new Object[] { host.getItem(), editHosts });
                        }));
    }
}
