// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.implementation;

import java.util.function.BiFunction;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.item.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Asks the player for a text: an anvil opens with a paper named after the prefilled text, and
 * taking the renamed paper from the output slot answers.
 */
public class AnvilGUI implements InventoryHolder {

    private static final int OUTPUT_SLOT = 2;

    private final Player player;
    private final BiFunction<Player, String, String> completeFunction;
    private final Inventory inventory;

    /**
     * The function gets the answer; null closes the anvil, any other reply is shown in its place.
     */
    public AnvilGUI(final Player player, final String insert, final BiFunction<Player, String, String> completeFunction) {
        PhoenixAPI.get();
        this.player = player;
        this.completeFunction = completeFunction;
        this.inventory = Bukkit.createInventory(this, InventoryType.ANVIL, "Repairing");
        this.inventory.setItem(0, new ItemBuilder(Material.PAPER).name(insert).build());
        player.openInventory(this.inventory);
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    public void click(final InventoryClickEvent event) {
        event.setCancelled(true);
        final ItemStack output = event.getCurrentItem();
        if (event.getRawSlot() != OUTPUT_SLOT || output == null) {
            return;
        }
        final String reply = this.completeFunction.apply(this.player, output.getItemMeta().getDisplayName());
        if (reply != null) {
            this.inventory.setItem(0, new ItemBuilder(output).name(reply).build());
            this.inventory.setItem(OUTPUT_SLOT, null);
        } else if (this.player.getOpenInventory() != null && this.player.getOpenInventory().getTopInventory() == this.inventory) {
            // The function may have opened another window already.
            this.player.closeInventory();
        }
    }

}
