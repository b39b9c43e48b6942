// Stand-in for the Minecraft server: a console host that runs the plug-in with one player online.
package host;

import com.avarioncraft.jobs.JobsCore;
import com.avarioncraft.jobs.jobsystem.JobType;
import com.comphenix.protocol.ProtocolLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts a server in a folder, enables the plug-in named by plugin.yml with the other plug-ins
 * given by name, lets the player Steve join and reads his actions one line at a time. What Steve
 * gets is printed: chat, sounds and opened windows. Every line takes one second (20 ticks) of
 * server time.
 */
public class ConsoleHost {

    private static final String LINES = "lines: /<command> | chat <text> | hand <MATERIAL> [amount] | put <slot> <MATERIAL> [amount] | put <slot> hand"
        + " | click <slot> [left|right|middle|shift] | anvil <text> | close | show | inv | craft <key> | perm <node> <true|false>"
        + " | job <TYPE> <level> | wait <ticks> | quit";

    private final PrintStream out;
    private final Player player;
    private JavaPlugin plugin;

    /**
     * The plug-in's data lives in plugins/ under the folder, so a second start finds it.
     */
    public ConsoleHost(final File folder, final PrintStream out, final Collection<String> otherPlugins) throws IOException, ReflectiveOperationException {
        this.out = out;
        Bukkit.reset();
        final File plugins = new File(folder, "plugins");

        // The host never reports metrics.
        final File metrics = new File(plugins, "bStats/config.yml");
        if (!metrics.exists()) {
            metrics.getParentFile().mkdirs();
            Files.writeString(metrics.toPath(), "enabled: false\n");
        }

        for (final String name : otherPlugins) {
            this.enable("AvarionJobs".equals(name) ? JobsCore.getInstance() : new JavaPlugin() {
            }, name, plugins);
        }
        try (InputStream description = ConsoleHost.class.getResourceAsStream("/plugin.yml")) {
            final Map<String, Object> yaml = new Yaml().load(description);
            this.plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
            this.enable(this.plugin, (String) yaml.get("name"), plugins);
        }

        this.player = new Player("Steve", out);
        Bukkit.addPlayer(this.player);
        out.println("Steve joined. " + LINES);
    }

    private void enable(final JavaPlugin plugin, final String name, final File plugins) {
        plugin.init(name, new File(plugins, name));
        Bukkit.getPluginManager().enablePlugin(plugin);
        this.out.println("enabled: " + name);
    }

    public Player getPlayer() {
        return this.player;
    }

    /**
     * Carries out one line; false once the player has quit and the server stopped.
     */
    public boolean run(final String line) {
        final String[] args = line.trim().split(" ");
        final String rest = line.trim().substring(args[0].length()).trim();
        try {
            if (args[0].startsWith("/")) {
                this.command(line.trim());
            } else if ("quit".equals(args[0])) {
                this.quit();
                return false;
            } else {
                this.action(args, rest);
            }
        } catch (final RuntimeException e) {
            this.out.println("error: " + e);
            e.printStackTrace();
        }
        this.tick(20);
        return true;
    }

    private void action(final String[] args, final String rest) {
        final InventoryView view = this.player.getOpenInventory();
        switch (args[0]) {
            case "chat":
                this.player.closeInventory();
                final AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(this.player, rest);
                // Listeners run on the calling thread, while a real server fires this event from a
                // chat thread. The line below sends the raw text to every online player and
                // ignores any format, message or recipients a listener changed on the event.
                Bukkit.getPluginManager().callEvent(chat);
                if (!chat.isCancelled()) {
                    Bukkit.getOnlinePlayers().forEach(receiver -> receiver.sendMessage("<" + this.player.getName() + "> " + rest));
                }
                break;
            case "hand":
                this.player.getInventory().setItemInMainHand(item(args, 1));
                break;
            case "put":
            case "click":
                if (view == null) {
                    this.out.println(args[0] + ": no inventory open");
                } else if ("put".equals(args[0]) && "hand".equals(args[2])) {
                    // The held item moves into the slot; an empty hand places nothing.
                    final ItemStack hand = this.player.getInventory().getItemInMainHand();
                    if (hand.getType() != Material.AIR && this.put(view, Integer.parseInt(args[1]), hand)) {
                        this.player.getInventory().setItemInMainHand(null);
                    }
                } else if ("put".equals(args[0])) {
                    this.put(view, Integer.parseInt(args[1]), item(args, 2));
                } else {
                    this.click(view, Integer.parseInt(args[1]), args.length > 2 ? args[2] : "left");
                }
                break;
            case "anvil":
                this.anvil(view, rest);
                break;
            case "close":
                this.player.closeInventory();
                break;
            case "show":
                this.out.println(view == null ? "show: no inventory open" : "inventory: " + view.getTitle());
                if (view != null) {
                    this.print(view.getTopInventory());
                }
                break;
            case "inv":
                this.print(this.player.getInventory());
                break;
            case "craft":
                this.craft(args[1].split(":"));
                break;
            case "perm":
                this.player.setPermission(args[1], Boolean.parseBoolean(args[2]));
                break;
            case "job":
                JobsCore.getInstance().getJobPlayerManager().getJobPlayer(this.player.getUniqueId()).setLevel(JobType.valueOf(args[1]), Integer.parseInt(args[2]));
                break;
            case "wait":
                this.tick(Integer.parseInt(args[1]));
                break;
            default:
                this.out.println(LINES);
                break;
        }
    }

    /**
     * The chat bar opens only once the open window is closed, as in the game.
     */
    private void command(final String message) {
        this.player.closeInventory();
        final PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this.player, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && !Bukkit.getCommandMap().dispatch(this.player, message.substring(1))) {
            this.player.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    /**
     * Places the item as a click with it would; a cancelled click places nothing and returns false.
     */
    private boolean put(final InventoryView view, final int rawSlot, final ItemStack item) {
        final InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, ClickType.LEFT);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            this.out.println("put: cancelled");
        } else {
            // The item overwrites whatever the slot held. In the game, placing a different item on
            // an occupied slot swaps it onto the cursor, and a matching item would stack.
            event.getClickedInventory().setItem(event.getSlot(), item);
        }
        return !event.isCancelled();
    }

    /**
     * A click the plug-ins let pass takes the item of a slot of the open window into the player's
     * inventory.
     */
    private void click(final InventoryView view, final int rawSlot, final String type) {
        // Right and middle clicks take the whole item below, as a left click does. In the game a
        // right click picks up half a stack.
        final ClickType click = "shift".equals(type) ? ClickType.SHIFT_LEFT : ClickType.valueOf(type.toUpperCase());
        final InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, click);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getClickedInventory() == view.getTopInventory() && event.getCurrentItem() != null) {
            this.player.getInventory().addItem(event.getCurrentItem());
            view.getTopInventory().setItem(event.getSlot(), null);
        }
    }

    /**
     * Renames the anvil's input to the text and takes it from the output slot.
     */
    private void anvil(final InventoryView view, final String text) {
        if (view == null || view.getTopInventory().getType() != InventoryType.ANVIL) {
            this.out.println("anvil: no anvil open");
            return;
        }
        final ItemStack output = view.getTopInventory().getItem(0).clone();
        final ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(text);
        output.setItemMeta(meta);
        // The output is filled straight away, without the experience-level cost the game charges
        // for renaming.
        view.getTopInventory().setItem(2, output);
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(view, 2, ClickType.LEFT));
    }

    private void craft(final String[] key) {
        final Recipe recipe = Bukkit.getRecipe(new NamespacedKey(key[0], key[1]));
        if (recipe == null) {
            this.out.println("craft: no such recipe");
        } else if (recipe instanceof FurnaceRecipe) {
            final FurnaceRecipe furnace = (FurnaceRecipe) recipe;
            this.out.println("craft: smelts " + furnace.getInput().getType() + " into " + furnace.getResult() + " (" + furnace.getExperience() + " exp, "
                + furnace.getCookingTime() + " ticks)");
        } else {
            final CraftingInventory inventory = new CraftingInventory(this.player, recipe);
            inventory.setResult(recipe.getResult());
            Bukkit.getPluginManager().callEvent(new PrepareItemCraftEvent(inventory, new InventoryView(inventory, this.player.getInventory(), this.player)));
            this.out.println("craft: " + ChatColor.stripColor(String.valueOf(inventory.getResult() == null ? "AIR" : inventory.getResult())));
        }
    }

    private void quit() {
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this.player));
        this.player.setOnline(false);
        Bukkit.removePlayer(this.player);
        // Disabling every plug-in here stands for the server shutting down.
        Bukkit.getPluginManager().disablePlugins();
        ProtocolLibrary.getProtocolManager().removePacketListeners(this.plugin);
        this.out.println("stopped");
    }

    private void print(final Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                this.out.println("slot " + slot + ": " + ChatColor.stripColor(String.valueOf(inventory.getItem(slot))));
            }
        }
    }

    private void tick(final int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    private static ItemStack item(final String[] args, final int index) {
        return new ItemStack(Material.valueOf(args[index].toUpperCase()), args.length > index + 1 ? Integer.parseInt(args[index + 1]) : 1);
    }

    /**
     * The arguments name the other plug-ins present, for example PlaceholderAPI AvarionJobs.
     */
    public static void main(final String[] args) throws IOException, ReflectiveOperationException {
        final ConsoleHost host = new ConsoleHost(new File("."), System.out, Arrays.asList(args));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank() && !host.run(line)) {
                return;
            }
        }
        host.run("quit");
    }

}
