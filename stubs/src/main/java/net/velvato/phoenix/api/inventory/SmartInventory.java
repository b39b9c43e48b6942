// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.inventory;

import com.google.common.collect.Maps;

import java.util.Map;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * A menu whose provider fills it anew each time it opens.
 */
public class SmartInventory {

    private static final Map<Player, InventoryContents> OPENED = Maps.newHashMap();

    private final InventoryProvider provider;
    private final int rows;
    private final InventoryType type;
    private final String title;

    private SmartInventory(final Builder builder) {
        this.provider = builder.provider;
        this.rows = builder.rows;
        this.type = builder.type;
        this.title = builder.title;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void open(final Player player) {
        this.open(player, Maps.newHashMap());
    }

    public void open(final Player player, final String[] keys, final Object[] values) {
        final Map<String, Object> properties = Maps.newHashMap();
        for (int i = 0; i < keys.length; i++) {
            properties.put(keys[i], values[i]);
        }
        this.open(player, properties);
    }

    /**
     * The menu counts as open before the window does, so the window it replaces closes without
     * onClose.
     */
    public void open(final Player player, final Map<String, Object> properties) {
        PhoenixAPI.get();
        final int size = this.type == null ? this.rows * 9 : this.type.getDefaultSize();
        final InventoryContents contents = new InventoryContents(this, properties, size, this.type == InventoryType.DROPPER ? 3 : 9);
        this.provider.init(player, contents);
        final Inventory inventory = this.type == null ? Bukkit.createInventory(contents, size, this.title) : Bukkit.createInventory(contents, this.type, this.title);
        contents.show(inventory);
        OPENED.put(player, contents);
        player.openInventory(inventory);
    }

    /**
     * The player closed the window of these contents.
     */
    public void closed(final Player player, final InventoryContents contents) {
        if (OPENED.remove(player, contents)) {
            this.provider.onClose(player, contents);
        }
    }

    public static class Builder {

        private InventoryProvider provider;
        private int rows = 6;
        private InventoryType type;
        private String title = "";

        public Builder provider(final InventoryProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder size(final int rows) {
            this.rows = rows;
            return this;
        }

        public Builder type(final InventoryType type) {
            this.type = type;
            return this;
        }

        public Builder title(final String title) {
            this.title = title;
            return this;
        }

        public SmartInventory build() {
            return new SmartInventory(this);
        }
    }

}
