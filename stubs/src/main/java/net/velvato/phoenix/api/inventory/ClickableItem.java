// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.inventory;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ClickableItem {

    private final ItemStack item;
    private final Consumer<InventoryClickEvent> consumer;

    public ClickableItem(final ItemStack item, final Consumer<InventoryClickEvent> consumer) {
        this.item = item;
        this.consumer = consumer;
    }

    public static ClickableItem of(final ItemStack item, final Consumer<InventoryClickEvent> consumer) {
        return new ClickableItem(item, consumer);
    }

    /**
     * An item that does nothing when clicked.
     */
    public static ClickableItem empty(final ItemStack item) {
        return new ClickableItem(item, event -> {
        });
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void run(final InventoryClickEvent event) {
        this.consumer.accept(event);
    }

}
