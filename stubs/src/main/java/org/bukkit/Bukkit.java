// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server's state. The console host starts each server with reset().
 */
public final class Bukkit {

    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;
    private static CommandMap commandMap;
    private static Map<String, Player> players;
    private static Map<NamespacedKey, Recipe> recipes;

    static {
        reset();
    }

    private Bukkit() {
    }

    public static void reset() {
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        commandMap = new CommandMap();
        players = Maps.newLinkedHashMap();
        recipes = Maps.newLinkedHashMap();
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static CommandMap getCommandMap() {
        return commandMap;
    }

    public static Collection<Player> getOnlinePlayers() {
        // This stub hands out the live values of its player map, which allow removal, while
        // Bukkit's online player collection is unmodifiable.
        return players.values();
    }

    public static Player getPlayerExact(final String name) {
        // The name must match in case here, unlike Bukkit's getPlayerExact, which ignores case.
        return players.get(name);
    }

    public static void addPlayer(final Player player) {
        players.put(player.getName(), player);
    }

    public static void removePlayer(final Player player) {
        players.remove(player.getName());
    }

    public static Inventory createInventory(final InventoryHolder owner, final int size, final String title) {
        return new Inventory(owner, InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(final InventoryHolder owner, final InventoryType type, final String title) {
        return new Inventory(owner, type, type.getDefaultSize(), title);
    }

    /**
     * Refuses a recipe whose key is taken.
     */
    public static boolean addRecipe(final Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    public static boolean removeRecipe(final NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public static Recipe getRecipe(final NamespacedKey key) {
        return recipes.get(key);
    }

}
