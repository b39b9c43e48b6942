package net.velvato.recipes.editor;

import com.google.common.collect.Maps;

import java.util.Map;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Toggles the item's ItemFlags, one icon per flag, and reopens after each click.
 */
public class ItemFlagEditor implements InventoryProvider {

    /**
     * Icon material per flag, looked up when each icon is built.
     */
    private final Map<ItemFlag, Material> materialMap = Maps.newHashMap();

    public ItemFlagEditor() {
        materialMap.put(ItemFlag.HIDE_ATTRIBUTES, Material.GRAY_STAINED_GLASS);
        materialMap.put(ItemFlag.HIDE_DESTROYS, Material.IRON_PICKAXE);
        materialMap.put(ItemFlag.HIDE_ENCHANTS, Material.ENCHANTING_TABLE);
        materialMap.put(ItemFlag.HIDE_PLACED_ON, Material.STONE);
        materialMap.put(ItemFlag.HIDE_POTION_EFFECTS, Material.POTION);
        materialMap.put(ItemFlag.HIDE_UNBREAKABLE, Material.ANVIL);

    }

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final ItemStack item = contents.property("item");
        final Map<ItemFlag, Boolean> itemFlags = Maps.newHashMap();

        // Every flag starts as off, so flags the item lacks still get an icon.
        for (final ItemFlag flag : ItemFlag.values()) {
            itemFlags.put(flag, false);
        }

        // Only flags actually present on the item's meta switch to on.
        if (item.hasItemMeta()) {
            item.getItemMeta().getItemFlags().forEach(flag -> itemFlags.put(flag, true));
        }

        itemFlags.forEach((flag, state) -> contents.add(this.getFlagStateItem(flag, state, item, player, contents)));
        // The back button sits in slot 7.
        contents.set(7, ItemEditorMenu.getHomeIcon(player, item));
    }

    @Override
    public void onClose(final Player player, final InventoryContents contents) {
        CraftingGUIs.editorGUI.open(player, new String[] {"item"}, new Object[] {contents.property("item")});

    }

    private ClickableItem getFlagStateItem(final ItemFlag flag, final boolean currentState, final ItemStack item, final Player player, final InventoryContents contents) {

        final ItemBuilder builder = new ItemBuilder(this.materialMap.get(flag)).name(currentState ? "§a" + flag.toString() : "§c" + flag.toString());
        // An active flag gets a hidden enchantment, so its icon glows without an enchantment line.
        if (currentState) {
            builder.setItemFlag(ItemFlag.HIDE_ENCHANTS).enchantment(Enchantment.DURABILITY);
        }
        final ItemStack icon = builder.build();

        // The click acts on the state read when the icon was built; reOpen rebuilds the icons with
        // the new state.
        return ClickableItem.of(icon, event -> {
            if (currentState) {
                // The meta is edited and then written back, because changes to the meta alone do
                // not reach the stack.
                final ItemMeta meta = item.getItemMeta();
                meta.removeItemFlags(flag);
                item.setItemMeta(meta);

                // A lower pitch means removed and a higher pitch means added, the same as in
                // SpecialsEditor.
                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
            } else {
                final ItemMeta meta = item.getItemMeta();
                meta.addItemFlags(flag);
                item.setItemMeta(meta);
                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 1.2F);
            }
            this.reOpen(player, contents);
        });
    }
}
