// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Consumer;

import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.language.LanguageHelper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * The library's entry point. It listens for chat input and for clicks in its menus and anvils.
 */
public final class PhoenixAPI implements Listener {

    private static final PhoenixAPI INSTANCE = new PhoenixAPI();

    private final LanguageHelper languageHelper = new LanguageHelper();
    private final Map<Player, Consumer<String>> chatInputs = Maps.newHashMap();
    private PluginManager listeningTo;

    private PhoenixAPI() {
    }

    /**
     * Registers the listener with the running server first; the host starts a new one each run.
     */
    public static PhoenixAPI get() {
        if (INSTANCE.listeningTo != Bukkit.getPluginManager()) {
            INSTANCE.listeningTo = Bukkit.getPluginManager();
            INSTANCE.listeningTo.registerEvents(INSTANCE, null);
        }
        return INSTANCE;
    }

    public LanguageHelper getLanguageHelper() {
        return this.languageHelper;
    }

    /**
     * The player's next chat message goes to the consumer instead of into the chat.
     */
    public void getPlayerChatInput(final Player player, final Consumer<String> consumer) {
        this.chatInputs.put(player, consumer);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(final AsyncPlayerChatEvent event) {
        final Consumer<String> input = this.chatInputs.remove(event.getPlayer());
        if (input != null) {
            event.setCancelled(true);
            input.accept(event.getMessage());
        }
    }

    @EventHandler
    public void onClick(final InventoryClickEvent event) {
        final InventoryHolder holder = event.getView().getTopInventory().getHolder();
        if (holder instanceof InventoryContents) {
            ((InventoryContents) holder).click(event);
        } else if (holder instanceof AnvilGUI) {
            ((AnvilGUI) holder).click(event);
        }
    }

    @EventHandler
    public void onClose(final InventoryCloseEvent event) {
        if (event.getInventory().getHolder() instanceof InventoryContents) {
            ((InventoryContents) event.getInventory().getHolder()).close((Player) event.getPlayer());
        }
    }

}
