/*
 * Runs an in-game recipe editor built on a 54-slot chest view, and filters crafting results for
 * custom recipes. A click in the top inventory by a player with an edit session is cancelled
 * unless it hits a reserved slot, and the button slots 18, 38, 40, 43 and 53 cycle the recipe
 * type, prompt for furnace values or a group, or save. Prompts close the view, copy its contents,
 * then reopen a fresh layout with skipSession set, refill it and register the same session again,
 * because every close removes it in saveOnClose. Crafting preparation clears the result when a
 * condition fails and, if enabled, fills placeholders in its name and lore.
 */
package net.velvato.recipes.listener;

import java.util.Optional;

import javax.annotation.Nullable;

import me.clip.placeholderapi.PlaceholderAPI;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.SmartInventory;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilMath;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.data.CustomFurnaceRecipe;
import net.velvato.recipes.data.CustomShapedRecipe;
import net.velvato.recipes.data.CustomShapelessRecipe;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.data.PlayerEditSession;
import net.velvato.recipes.data.RecipeType;
import net.velvato.recipes.editor.JsonItemEditor.NameLoreEditorProgramm;
import net.velvato.recipes.gui.RecipeListGUI;
import net.velvato.recipes.io.Language;
import net.velvato.recipes.manager.RecipeManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeListener implements Listener {

    /**
     * Reference pane for the isSimilar checks: filler panes built in openLayoutInterface have the
     * same material and blank name, so they match it and are never handed to the player as items.
     */
    private final ItemStack separator = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build();

    private final CustomRecipes plugin;
    private final RecipeManager manager;
    /**
     * When false, results of custom recipes only go through the condition check, and their name
     * and lore are left untouched.
     */
    private final boolean placeHolderSupport;

    public RecipeListener(CustomRecipes plugin, RecipeManager manager, boolean placeHolderSupport) {
        this.plugin = plugin;
        this.manager = manager;
        this.placeHolderSupport = placeHolderSupport;
    }

    /**
     * Monitor priority runs this after the other handlers of the quit event; it closes any name
     * and lore editor still open for the leaving player.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void cleanup(PlayerQuitEvent event) {
        final Player player = event.getPlayer();

        final Optional<NameLoreEditorProgramm> editor = this.plugin.getNameLoreManager().getEditorOf(player);

        if (editor.isPresent()) {
            editor.get().close();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        final Player player = (Player) event.getWhoClicked();

        // Only players with an edit session are using the layout editor; all other clicks pass
        // through untouched.
        if (!this.manager.hasEditSession(player)) {
            return;
        }

        // A null clicked inventory means a click outside the window, and clicks in the player's
        // own inventory are allowed so ingredients can be picked up and placed.
        if (event.getClickedInventory() == null || !event.getClickedInventory().equals(event.getView().getTopInventory())) {
            return;
        }

        final PlayerEditSession session = this.manager.getPlayerEditSession(player);

        // In furnace mode every slot except 22 and 24 is cancelled here; a reserved slot then
        // takes the early return below and stays cancelled.
        if (session.getType() == RecipeType.FURNACE && event.getSlot() != 22 && event.getSlot() != 24) {
            event.setCancelled(true);
        }

        // Reserved slots hold ingredients and never act as buttons; every other slot holds a
        // separator or a button, so it is locked before the switch picks the button.
        if (this.manager.isReservedSlot(event.getSlot())) {
            return;
        } else {
            event.setCancelled(true);
        }

        switch (event.getSlot()) {
            case 18:
                // getNext picks the following type, and setInventoryType redraws the slots for it
                // and returns that same type to store in the session.
                session.setType(this.setInventoryType(player, session.getType().getNext(), event.getInventory()));
                UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK);
                break;
            case 38:
                this.handleExperience(player, event.getInventory());
                break;
            case 40:
                this.handleCookingTime(player, event.getInventory());
                break;
            case 43:
                this.handleGrouping(player, event.getInventory());
                UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK);
                break;
            case 53:
                // Saving must come before closing, because the close handler removes the session
                // and clears the reserved slots that registerNewRecipe reads.
                this.saveRecipe(player, event.getInventory());
                player.closeInventory();
                break;
            default:
                break;
        }
    }

    @EventHandler
    public void checkConditions(PrepareItemCraftEvent event) {
        if (event.getRecipe() == null) {
            return;
        }
        // key stays null for any recipe that is neither shaped nor shapeless, and that null is
        // passed on to isCustomRecipe.
        NamespacedKey key = null;
        if (event.getRecipe() instanceof ShapedRecipe) {
            key = ((ShapedRecipe) event.getRecipe()).getKey();
        } else if (event.getRecipe() instanceof ShapelessRecipe) {
            key = ((ShapelessRecipe) event.getRecipe()).getKey();
        }
        if (!this.manager.isCustomRecipe(key)) {
            return;
        }
        final IRecipe recipe = this.manager.getRecipeByKey(key);

        final Player player = (Player) event.getView().getPlayer();

        // Every failing condition clears the result and runs its onFail, so with two failing
        // conditions the player gets both reactions; the empty result then ends the method below.
        recipe.getConditions().stream().filter(condition -> !condition.checkCondition(player)).forEach(condition -> {
            event.getInventory().setResult(new ItemStack(Material.AIR));
            condition.onFail(player);
        });
        final ItemStack item = event.getInventory().getResult();
        if (item == null || item.getType() == Material.AIR) {
            return;
        }

        // Item has no meta, placeholders can't be applied
        if (!item.hasItemMeta()) {
            return;
        }

        // Placeholders are resolved for the crafting player, so two players preparing the same
        // recipe can see different names and lore.
        if (this.placeHolderSupport) {
            final ItemMeta meta = item.getItemMeta();

            if (meta.hasDisplayName()) {
                meta.setDisplayName(PlaceholderAPI.setPlaceholders(player, meta.getDisplayName()));
            }

            if (meta.hasLore()) {
                meta.setLore(PlaceholderAPI.setPlaceholders(player, meta.getLore()));
            }

            item.setItemMeta(meta);
        }

        // Storing the stack back makes the edited meta the one shown in the result slot.
        event.getInventory().setResult(item);
    }

    @EventHandler
    public void saveOnClose(InventoryCloseEvent event) {

        final Player p = (Player) event.getPlayer();
        if (!this.manager.hasEditSession(p)) {
            return;
        }

        final Inventory inv = event.getInventory();
        final PlayerEditSession session = this.manager.getPlayerEditSession(p);
        // The session is dropped on every close, including the closes the button handlers cause;
        // those handlers register the same session again after reopening the layout.
        this.manager.removeEditSession(p);

        if (session.getType() == RecipeType.FURNACE) {

            // In furnace mode only slots 22 and 24 can hold player items, so just these two are
            // returned.
            final ItemStack item = inv.getItem(22);
            final ItemStack item2 = inv.getItem(24);

            if (item != null) {
                p.getInventory().addItem(item);
            }

            if (item2 != null) {
                p.getInventory().addItem(item2);
            }
            // Emptied like the other modes' slots, so an editor reopened from this inventory does
            // not hand them out again.
            inv.setItem(22, null);
            inv.setItem(24, null);

        } else {

            // Separator panes stay in place. Any other item in a reserved slot goes back to the
            // player and the slot is emptied.
            this.manager.getReservedSlots().forEach(s -> {
                if (inv.getItem(s) != null && !inv.getItem(s).isSimilar(this.separator)) {
                    p.getInventory().addItem(inv.getItem(s));
                }
                inv.setItem(s, null);
            });
        }

    }

    /**
     * Each recipe type has its own registerNewRecipe that reads the layout; a null result means
     * the recipe was not registered, so the method plays a break sound and returns without the
     * save message or the list menu.
     */
    private void saveRecipe(Player player, Inventory inv) {
        final PlayerEditSession session = this.manager.getPlayerEditSession(player);
        if (session.getType() == RecipeType.SHAPELESS) {

            final CustomShapelessRecipe recipe = CustomShapelessRecipe.registerNewRecipe(player, session.getId(), inv, session.getGroup(), session.isEditMode());
            if (recipe == null) {
                UtilPlayer.playSound(player, Sound.ENTITY_LEASH_KNOT_BREAK, 1.2f, 0.4f);
                return;
            }
            recipe.saveRecipe();
            UtilPlayer.playSound(player, Sound.ENTITY_PLAYER_LEVELUP);
            player.sendMessage(Language.GENERAL_MESSAGE_RECIPE_ADDED.toChatString().replace("%id%", session.getId()));
        } else if (session.getType() == RecipeType.SHAPED) {

            final CustomShapedRecipe recipe = CustomShapedRecipe.registerNewRecipe(player, session.getId(), inv, session.getGroup(), session.isEditMode());
            if (recipe == null) {
                UtilPlayer.playSound(player, Sound.ENTITY_LEASH_KNOT_BREAK, 1.2f, 0.4f);
                return;
            }
            recipe.saveRecipe();
            UtilPlayer.playSound(player, Sound.ENTITY_PLAYER_LEVELUP);
            player.sendMessage(Language.GENERAL_MESSAGE_RECIPE_ADDED.toChatString().replace("%id%", session.getId()));
        } else {
            // Furnace recipes also take the experience and cooking time stored in the session,
            // which the buttons at slots 38 and 40 set.
            final CustomFurnaceRecipe recipe = CustomFurnaceRecipe.registerNewRecipe(player, session.getId(), inv, session.getFurnaceExp(), session.getFurnaceCookingTime(), session.getGroup(), session.isEditMode());
            if (recipe == null) {
                UtilPlayer.playSound(player, Sound.ENTITY_LEASH_KNOT_BREAK, 1.2f, 0.4f);
                return;
            }
            recipe.saveRecipe();
            UtilPlayer.playSound(player, Sound.ENTITY_PLAYER_LEVELUP);
            player.sendMessage(Language.GENERAL_MESSAGE_RECIPE_ADDED.toChatString().replace("%id%", session.getId()));
        }
        // Runs three ticks later, after the caller has closed the editor, and opens a newly built
        // recipe list menu rather than the shared one in CraftingGUIs.
        Bukkit.getScheduler().runTaskLater(this.plugin, () -> SmartInventory.builder().provider(new RecipeListGUI()).size(5).title(Language.INTERFACE_TITLE_RECIPELIST.toString()).build().open(player), 3L);
    }

    /**
     * Closing first runs the close handler, which drops the session and empties the reserved
     * slots, so the copy holds the buttons and separators of the current mode. The session object
     * is kept in a local variable and registered again once a chat reply arrives.
     */
    public void handleGrouping(final Player player, final Inventory inv) {
        final PlayerEditSession session = this.manager.getPlayerEditSession(player);
        player.closeInventory();
        player.sendMessage(Language.INTERFACE_BUTTON_GROUP_CHATINPUT.toChatString());
        final ItemStack[] content = inv.getContents();
        PhoenixAPI.get().getPlayerChatInput(player, group -> {
            session.setGroup(group);
            // skipSession keeps openLayoutInterface from replacing the session; setContents then
            // overwrites its default SHAPED icon in slot 18 with the copied icon of the current
            // type.
            final Inventory open = openLayoutInterface(player, session.getId(), true);
            open.setContents(content);
            open.setItem(43, new ItemBuilder(Material.ANVIL)
                .name(Language.INTERFACE_BUTTON_GROUP.toString())
                .lore(Language.INTERFACE_BUTTON_GROUP_DESC.toString().replace("%group%", group)).build());
            this.manager.addPlayerEditSession(player, session);
        });
    }

    private void handleCookingTime(Player player, Inventory inv) {

        final PlayerEditSession session = this.manager.getPlayerEditSession(player);

        player.closeInventory();
        final ItemStack[] content = inv.getContents();

        // The anvil starts with 200 as its text; a reply that is not an integer sends a chat
        // message and returns Invalid, while a valid one stores the value and returns null.
        new AnvilGUI(player, "200", (p, input) -> {

            if (!UtilMath.isInt(input)) {
                player.sendMessage("Input must be a number.");
                return "Invalid";
            }

            session.setFurnaceCookingTime(Integer.parseInt(input));

            // The layout is reopened one tick later and refilled from the copy, with the clock
            // button's lore showing the new time, for example 200.
            Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
                final Inventory open = this.openLayoutInterface(player, session.getId(), true);
                open.setContents(content);
                open.setItem(40, new ItemBuilder(Material.CLOCK).name(Language.INTERFACE_BUTTON_COOKING.toString()).lore(Language.INTERFACE_BUTTON_COOKING_DESC.toString().replace("%time%", "" + session.getFurnaceCookingTime())).build());
                this.manager.addPlayerEditSession(player, session);
            }, 1L);
            return null;
        });

    }

    private void handleExperience(Player player, Inventory inv) {
        final PlayerEditSession session = this.manager.getPlayerEditSession(player);

        player.closeInventory();
        final ItemStack[] content = inv.getContents();

        // Same flow as handleCookingTime, with 10 as the starting text and slot 38 for the
        // experience button.
        new AnvilGUI(player, "10", (p, input) -> {

            if (!UtilMath.isInt(input)) {
                player.sendMessage("Input must be a number.");
                return "Invalid";
            }

            session.setFurnaceExp(Integer.parseInt(input));

            Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
                final Inventory open = this.openLayoutInterface(player, session.getId(), true);
                open.setContents(content);
                open.setItem(38, new ItemBuilder(Material.EXPERIENCE_BOTTLE).name(Language.INTERFACE_BUTTON_EXP.toString()).lore(Language.INTERFACE_BUTTON_EXP_DESC.toString().replace("%exp%", "" + session.getFurnaceExp())).build());
                this.manager.addPlayerEditSession(player, session);
            }, 1L);
            return null;
        });
    }

    /**
     * Starts a new edit: always registers a fresh SHAPED session for id, with null as its third
     * argument.
     */
    public Inventory openLayoutInterface(Player player, String id) {
        return this.openLayoutInterface(player, id, false);
    }

    /**
     * id may be null. Every non-reserved slot of the 54-slot chest first gets a separator, and the
     * type icon at 18, the save button at 53 and the group button at 43 are then written over it;
     * slots 38 and 40 stay separators until furnace mode is chosen.
     */
    public Inventory openLayoutInterface(Player player, @Nullable String id, boolean skipSession) {

        if (!skipSession) {
            this.manager.addPlayerEditSession(player, new PlayerEditSession(RecipeType.SHAPED, id, null));
        }

        final Inventory inv = Bukkit.createInventory(player, 54, Language.INTERFACE_TITLE_RECIPEEDIT.toString());
        final ItemStack separator = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build();

        for (int i = 0; i < 54; i++) {
            if (!this.manager.isReservedSlot(i)) {
                inv.setItem(i, separator);
            }
        }

        inv.setItem(18, new ItemBuilder(RecipeType.SHAPED.getIcon()).name(RecipeType.SHAPED.getDisplayname()).build());

        inv.setItem(53, new ItemBuilder(Material.EMERALD).name(Language.INTERFACE_BUTTON_SAVE.toString()).build());

        inv.setItem(43,
            new ItemBuilder(Material.ANVIL).name(Language.INTERFACE_BUTTON_GROUP.toString())
                .lore(Language.INTERFACE_BUTTON_GROUP_DESCDEF.toString()).build());

        player.openInventory(inv);
        return inv;
    }

    /**
     * Only reserved slots other than 22 and 24 change, so items in those two survive every switch.
     * Switching to furnace returns any real item in the other reserved slots to the player and
     * seals those slots with separators. Switching away clears them again and turns the furnace
     * buttons at 38 and 40 back into separators.
     */
    public RecipeType setInventoryType(Player player, RecipeType type, Inventory inv) {

        inv.setItem(18, new ItemBuilder(type.getIcon()).name(type.getDisplayname()).build());

        if (type == RecipeType.FURNACE) {

            this.manager.getReservedSlots().forEach(s -> {
                if (s == 22 || s == 24) {
                    return;
                }
                if (inv.getItem(s) != null && !inv.getItem(s).isSimilar(this.separator)) {
                    player.getInventory().addItem(inv.getItem(s));
                }
                inv.setItem(s, this.separator);
            });

            inv.setItem(38, new ItemBuilder(Material.EXPERIENCE_BOTTLE).name(Language.INTERFACE_BUTTON_EXP.toString()).lore(Language.INTERFACE_BUTTON_EXP_DESCDEF.toString()).build());
            inv.setItem(40, new ItemBuilder(Material.CLOCK).name(Language.INTERFACE_BUTTON_COOKING.toString()).lore(Language.INTERFACE_BUTTON_COOKING_DESCDEF.toString()).build());
        } else {
            this.manager.getReservedSlots().forEach(s -> {
                if (s == 22 || s == 24) {
                    return;
                }
                if (inv.getItem(s) != null && !inv.getItem(s).isSimilar(this.separator)) {
                    player.getInventory().addItem(inv.getItem(s));
                }
                inv.setItem(s, null);
            });

            inv.setItem(38, this.separator);
            inv.setItem(40, this.separator);
        }
        return type;
    }
}
