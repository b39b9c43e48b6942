/*
 * Edits the flight power of a firework item in a menu with one anvil prompt. The constructor reads
 * the item's meta once, and the power button changes that held meta. updateEditor then writes the
 * meta back onto the item and redraws the menu, so the item itself changes only at that write.
 */
package net.velvato.recipes.editor.enveditor;

import lombok.Getter;

import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilMath;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.editor.ItemEditorMenu;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireWorkEditor implements InventoryProvider {

    private final ItemStack fireworkItem;
    @Getter
    private final Player player;
    private final FireworkMeta meta;

    public FireWorkEditor(final ItemStack item, final Player player) {
        this.fireworkItem = item;
        this.player = player;
        // The cast needs a FireworkMeta, so the item passed in must be a firework or construction
        // throws ClassCastException.
        this.meta = (FireworkMeta) item.getItemMeta();
    }

    /**
     * The meta is set on the item before reOpen, so the redrawn menu and its home icon work with
     * the item that already has the new power.
     */
    private void updateEditor(final Player player, final InventoryContents contents) {
        this.fireworkItem.setItemMeta(this.meta);
        this.reOpen(player, contents);
    }

    @Override
    public void init(final Player player, final InventoryContents contents) {

        // Flugdistanz

        contents.set(SlotPos.of(4, 7), ClickableItem.of(
                new ItemBuilder(Material.GUNPOWDER).name(Language.EDITOR_ENV_FIREWORK_POWER.toString()).build(),
                e -> {
                    // The prompt starts with the current power. For example, input "3" sets power
                    // 3, while "abc" and "200" both end up as 1.
                    new AnvilGUI(player, this.meta.getPower() + "", (anvilPlayer, result) -> {
                        int value = 1;
                        if (UtilMath.isInt(result)) {
                            value = Integer.parseInt(result);
                        }
                        // The power must lie from 0 to 127, so a number outside falls back to 1 too.
                        if (value < 0 || value > 127) {
                            value = 1;
                        }
                        this.meta.setPower(value);
                        // The redraw is queued one server tick later through the Bukkit scheduler
                        // rather than run inside the anvil callback.
                        Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> {
                            this.updateEditor(player, contents);
                        }, 1);

                        return null;
                    });
                }));


        contents.set(SlotPos.of(4, 8), ItemEditorMenu.getHomeIcon(player, this.fireworkItem));
    }
}
