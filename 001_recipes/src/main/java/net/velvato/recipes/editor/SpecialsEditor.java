package net.velvato.recipes.editor;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.smartInv.content.SlotPos;
import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.editor.properties.ItemStackProperty;
import net.velvato.recipes.editor.properties.UnbreakableProperty;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * Menu of on/off item properties; for now only unbreakable is offered.
 */
public class SpecialsEditor implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final ItemStack item = contents.property("item");

        // The item itself goes first and cannot be clicked.
        contents.add(ClickableItem.empty(item));

        contents.add(this.getPropertyToggleItem(item, Language.EDITOR_SPECIAL_UNBREAKABLE.toString(), new UnbreakableProperty(), player, contents));

        contents.set(SlotPos.of(4, 8), ItemEditorMenu.getHomeIcon(player, item));
    }

    @Override
    public void onClose(final Player player, final InventoryContents contents) {
        CraftingGUIs.editorGUI.open(player, new String[] {"item"}, new Object[] {contents.property("item")});

    }

    /**
     * Presence is read once when the icon is built, and the click toggles based on that snapshot.
     * reOpen then rebuilds the icon with the new state.
     */
    private ClickableItem getPropertyToggleItem(final ItemStack item, final String iconName, final ItemStackProperty iproperty, final Player player, final InventoryContents contents) {

        // Attributes are hidden so the icon shows only its name.
        final ItemBuilder builder = new ItemBuilder(iproperty.getIconMaterial()).setItemFlag(ItemFlag.HIDE_ATTRIBUTES);

        String prefix = "§c";
        final boolean present = iproperty.isPresent(item);

        // A present property gets a glowing icon, with the enchantment line hidden, and a green
        // name; an absent one stays plain and red.
        if (present) {
            builder.enchantment(Enchantment.DURABILITY);
            builder.setItemFlag(ItemFlag.HIDE_ENCHANTS);
            prefix = "§a";
        }

        return ClickableItem.of(builder.name(prefix + iconName).build(), event -> {
            // A present property is released and an absent one is invoked, each with its own
            // pitch.
            if (present) {
                iproperty.release(item);
                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
            } else {
                iproperty.invoke(item);
                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 1.2F);
            }
            this.reOpen(player, contents);
        });
    }
}
