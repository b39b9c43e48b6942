/*
 * Lists the attribute modifiers of an item as clickable hosts and lets the player add, open,
 * delete and finally save them. On first open the host set is created empty and filled from the
 * item's meta; later screens hand the same set back, so it stays the single record of pending
 * edits. Saving replaces the item's modifiers with those of the hosts, puts the item in the
 * player's main hand and returns to the item editor.
 */
package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.Sets;

import java.util.Set;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AttributeEditor implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final ItemStack item = (ItemStack) contents.property("item");
        // The default empty set is used only when no "hostSet" property was passed, which marks
        // the first open for this item.
        final Set<AttributeHost> editHosts = (Set<AttributeHost>) contents.property("hostSet", Sets.newHashSet());

//        Add existing modifiers
        // Only into an empty set: a reopened editor holds them as hosts already.
        if (editHosts.isEmpty()) {
            if (item.getItemMeta().hasAttributeModifiers()) {
                final ItemMeta meta = item.getItemMeta();
                meta.getAttributeModifiers().forEach((attribute, modifier) -> {
                    // Each host gets the item and the shared set; the host keeps its own clone of
                    // the item with the modifiers removed.
                    editHosts.add(new AttributeHost(attribute, modifier, item, editHosts, player));
                });

            }
        }
//        Add all existing hosts as clickable items
        editHosts.forEach(host -> {
            contents.add(ClickableItem.of(host.getIcon(), event -> {
//                Delete Attribute
                if (event.isRightClick()) {
                    // Right click strips the modifiers of every attribute from the item meta and
                    // drops this host; the item saved later is rebuilt from the hosts left in the
                    // set.
                    final ItemMeta meta = item.getItemMeta();
                    if(meta.hasAttributeModifiers()) {

                        for(Attribute attr : Attribute.values()) {
                            meta.removeAttributeModifier(attr);
                        }
                    }
                    item.setItemMeta(meta);
                    // AttributeHost defines no equals or hashCode of its own, so removal matches
                    // this exact host object.
                    editHosts.remove(host);
                    CraftingGUIs.attributeEditorGUI.open(player, new String[] { "item", "hostSet" }, new Object[] { item, editHosts });
                }
// EDIT Attribute
                else {
                    CraftingGUIs.attributeConfiguratorGUI.open(player, new String[] { "host", "hostSet" }, new Object[] { host, editHosts });
                }
            }));
        });

//        Add Attribute
        contents.set(SlotPos.of(4, 7),
                ClickableItem.of(new ItemBuilder(Material.PAPER).name(Language.EDITOR_ATTRIUBTE_ADD.toString()).build(),
                        event -> {
                            // A new host starts as attack damage with amount 1 and the add-number
                            // operation, shown as applying to all slots.
                            editHosts.add(new AttributeHost(Attribute.GENERIC_ATTACK_DAMAGE, item, editHosts, player));
                            this.reOpen(player, contents);
                        }));

//        Save & Exit
        contents.set(SlotPos.of(4, 8),
        ClickableItem.of(new ItemBuilder(item.clone()).name(Language.EDITOR_ATTRIUBTE_APPLY.toString()).build(), event -> {

//          clear existing modifiers
            final ItemMeta meta = item.getItemMeta();
            // Clearing first means the item ends up with the hosts' modifiers only, so two hosts
            // give two modifiers whatever the item held before.
            if(meta.hasAttributeModifiers()) {

                for(Attribute attr : Attribute.values()) {
                    meta.removeAttributeModifier(attr);
                }
            }
            editHosts.forEach(host -> {
                meta.addAttributeModifier(host.getAttribute(), host.getModifier());
            });

//          save the changes
            item.setItemMeta(meta);
            player.getInventory().setItemInMainHand(item);

            // The item editor is reopened with the item read back from the main hand, where it was
            // just placed.
            CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { player.getInventory().getItemInMainHand() });
            UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1, (float) 1.2);
        }));

    }
}
