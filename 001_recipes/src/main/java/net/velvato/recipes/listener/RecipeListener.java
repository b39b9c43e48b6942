package net.velvato.recipes.listener;

import java.util.Optional;

import javax.annotation.Nullable;

import me.clip.placeholderapi.PlaceholderAPI;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.util.ChatStringInput;
import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.data.CustomFurnaceRecipe;
import net.velvato.recipes.data.CustomShapedRecipe;
import net.velvato.recipes.data.CustomShapelessRecipe;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.data.RecipeType;
import net.velvato.recipes.editor.JsonItemEditor.NameLoreEditorProgramm;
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

/**
 * Drives the 54-slot recipe editor. Reserved slots from the manager are the ones the player fills.
 * Every other slot holds a separator or a button. In furnace mode only slots 22 and 24 take items.
 */
public class RecipeListener implements Listener {

  /**
   * Compared with isSimilar, so separator panes are never handed to the player as items.
   */
  private final ItemStack separator = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build();

  private final CustomRecipes plugin;
  private final RecipeManager manager;

  public RecipeListener(final CustomRecipes plugin, final RecipeManager manager) {
    this.plugin = plugin;
    this.manager = manager;

  }

  /**
   * MONITOR runs after other handlers. Chat input and the name/lore editor are released so nothing
   * stays bound to the departed player.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void cleanup(final PlayerQuitEvent event) {
    final Player player = event.getPlayer();
    if (this.plugin.getChatQueueManager().isRegistered(player)) {
      this.plugin.getChatQueueManager().releasePlayer(player);
    }

    Optional<NameLoreEditorProgramm> editor = this.plugin.getNameLoreManager().getEditorOf(player);
    if (editor.isPresent()) {
      editor.get().close();
    }
  }

  @EventHandler
  public void onInventoryClick(final InventoryClickEvent event) {

    final Player player = (Player) event.getWhoClicked();

    if (!this.manager.hasEditSession(player)) {
      return;
    }

    // Only clicks in the editor itself are handled. The player's own inventory stays usable for
    // picking up ingredients.
    if (event.getClickedInventory() == null || !event.getClickedInventory().equals(event.getView().getTopInventory())) {
      return;
    }

    final PlayerEditSession session = this.manager.getPlayerEditSession(player);

    // In furnace mode every slot except 22 and 24 is cancelled, reserved ones included. The early
    // return below does not undo this.
    if (session.getType() == RecipeType.FURNACE && event.getSlot() != 22 && event.getSlot() != 24) {
      event.setCancelled(true);
    }

    // Reserved slots keep normal click behaviour so items can be placed. Button slots 18, 38, 40,
    // 43 and 53 must therefore not be reserved, or they never reach the switch.
    if (this.manager.isReservedSlot(event.getSlot())) {
      return;
    }
    event.setCancelled(true);

    switch (event.getSlot()) {
      case 53: {
        // Save first, then close. Closing fires saveOnClose, which moves the ingredients out of
        // the reserved slots.
        this.saveRecipe(player, event.getInventory());
        player.closeInventory();
        UtilPlayer.playSound(player, Sound.ENTITY_PLAYER_LEVELUP);
        return;
      }
      case 18: {
        // Cycles to the next type and rebuilds the layout for it. The returned type is stored in
        // the session.
        session.setType(this.setInventoryType(player, session.getType().getNext(), event.getInventory()));
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK);
        break;
      }
      case 38: {
        this.handleExperience(player, event.getInventory());
        break;
      }
      case 40: {
        this.handleCookingTime(player, event.getInventory());
        break;
      }
      case 43: {
        this.handleGrouping(player, event.getInventory());
        UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK);
        break;
      }
      default: {
        break;
      }
    }
  }


  @EventHandler
  public void checkConditions(final PrepareItemCraftEvent event) {

    if (event.getRecipe() == null) {
      return;
    }

    NamespacedKey key = null;

    if (event.getRecipe() instanceof ShapedRecipe) {
      key = ((ShapedRecipe) event.getRecipe()).getKey();
    } else if (event.getRecipe() instanceof ShapelessRecipe) {
      key = ((ShapelessRecipe) event.getRecipe()).getKey();
    }

    // key stays null for recipes that are neither shaped nor shapeless.
    if (!this.manager.isCustomRecipe(key)) {
      return;
    }

    final IRecipe recipe = this.manager.getRecipeByKey(key);
    final Player player = (Player) event.getView().getPlayer();

    // A failing condition clears the result to AIR and messages the player. The AIR check below
    // then skips the placeholder step.
    recipe.getConditions().forEach(cb -> {
      if (!cb.checkCondition(player)) {
        event.getInventory().setResult(new ItemStack(Material.AIR));
        player.sendMessage(cb.getErrorMessage());
        return;
      }
    });

    final ItemStack item = event.getInventory().getResult();

    if (item == null || item.getType() == Material.AIR) {
      return;
    }

    if (!item.hasItemMeta()) {
      return;
    }

    // Placeholders in name and lore are resolved for the player who is crafting, on the result
    // being shown.
    final ItemMeta meta = item.getItemMeta();

    if (meta.hasDisplayName()) {
      meta.setDisplayName(PlaceholderAPI.setPlaceholders(player, meta.getDisplayName()));
    }

    if (meta.hasLore()) {
      meta.setLore(PlaceholderAPI.setPlaceholders(player, meta.getLore()));
    }
    item.setItemMeta(meta);
    event.getInventory().setResult(item);
  }


  @EventHandler
  public void saveOnClose(final InventoryCloseEvent event) {
    final Player p = (Player) event.getPlayer();

    if (!this.manager.hasEditSession(p)) {
      return;
    }

    final Inventory inv = event.getInventory();

    final PlayerEditSession session = this.manager.getPlayerEditSession(p);
    // The session is removed before items are returned, so later clicks in this inventory are
    // ignored.
    this.manager.removeEditSession(p);

    // In furnace mode only slots 22 and 24 hold items. They are given back but not cleared from
    // the inventory.
    if (session.getType() == RecipeType.FURNACE) {

      final ItemStack item = inv.getItem(22);
      final ItemStack item2 = inv.getItem(24);

      if (item != null) {
        p.getInventory().addItem(item);
      }

      if (item2 != null) {
        p.getInventory().addItem(item2);
      }
    } else {
      // Other modes return every non-separator item in the reserved slots and empty them. Slots 22
      // and 24 are skipped, as in setInventoryType.
      this.manager.getReservedSlots().forEach(s -> {
        if (s == 22 || s == 24) {
          return;
        }

        if (inv.getItem(s) != null && !inv.getItem(s).isSimilar(this.separator)) {
          p.getInventory().addItem(inv.getItem(s));
        }
        inv.setItem(s, null);
      });
    }
  }


  /**
   * SHAPELESS and SHAPED are handled explicitly. Every other type is saved as a furnace recipe
   * with the session's exp and cooking time.
   */
  private void saveRecipe(final Player player, final Inventory inv) {
    final PlayerEditSession session = this.manager.getPlayerEditSession(player);

    if (session.getType() == RecipeType.SHAPELESS) {
      final CustomShapelessRecipe recipe = CustomShapelessRecipe
          .registerNewRecipe(session.getId(), inv, session.getGroup(), session.isEditMode());
      recipe.saveRecipe();
    } else if (session.getType() == RecipeType.SHAPED) {
      final CustomShapedRecipe recipe = CustomShapedRecipe
          .registerNewRecipe(session.getId(), inv, session.getGroup(), session.isEditMode());
      recipe.saveRecipe();
    } else {
      final CustomFurnaceRecipe recipe = CustomFurnaceRecipe
          .registerNewRecipe(session.getId(), inv, session.getFurnaceExp(),
              session.getFurnaceCookingTime(), session.getGroup(),
              session.isEditMode());
      recipe.saveRecipe();
    }
  }


  public void handleGrouping(final Player player, final Inventory inv) {
    // The session is fetched before closing, because the close handler removes it. It is
    // registered again once chat input arrives.
    final PlayerEditSession session = this.manager.getPlayerEditSession(player);
    player.closeInventory();
    player.sendMessage(Language.INTERFACE_BUTTON_GROUP_CHATINPUT.toChatString());
    // Snapshot taken after the close handler ran, then restored over the reopened layout. Only the
    // group button is rebuilt with the new value.
    final ItemStack[] content = inv.getContents();
    ChatStringInput.addPlayer(player, group -> {
      session.setGroup(group);
      final Inventory open = openLayoutInterface(player, session.getId(), true);
      open.setContents(content);
      open.setItem(43, new ItemBuilder(Material.ANVIL)
          .name(Language.INTERFACE_BUTTON_GROUP.toString())
          .lore(Language.INTERFACE_BUTTON_GROUP_DESC.toString().replace("%group%", group)).build());
      this.manager.addPlayerEditSession(player, session);
    });
  }

  public void handleCookingTime(final Player player, final Inventory inv) {
    final PlayerEditSession session = this.manager.getPlayerEditSession(player);
    player.closeInventory();
    final ItemStack[] content = inv.getContents();
    ChatStringInput.addPlayer(player, input -> {
      // The chat text is parsed as an integer, for example "200" gives a cooking time of 200.
      session.setFurnaceCookingTime(Integer.valueOf(input));
      final Inventory open = openLayoutInterface(player, session.getId(), true);
      open.setContents(content);
      open.setItem(40,
          new ItemBuilder(Material.CLOCK).name(Language.INTERFACE_BUTTON_COOKING.toString())
              .lore(Language.INTERFACE_BUTTON_COOKING_DESC.toString().replace("%time%", session.getFurnaceCookingTime() + ""))
              .build());
      this.manager.addPlayerEditSession(player, session);
    });
  }

  public void handleExperience(final Player player, final Inventory inv) {

    final PlayerEditSession session = this.manager.getPlayerEditSession(player);
    player.closeInventory();
    final ItemStack[] content = inv.getContents();
    ChatStringInput.addPlayer(player, input -> {
      // The exp is entered as an integer, stored as a float, and shown back in the button lore.
      session.setFurnaceExp(Integer.valueOf(input));
      final Inventory open = openLayoutInterface(player, session.getId(), true);
      open.setContents(content);
      open.setItem(38,
          new ItemBuilder(Material.EXPERIENCE_BOTTLE).name(Language.INTERFACE_BUTTON_EXP.toString())
              .lore(Language.INTERFACE_BUTTON_EXP_DESC.toString().replace("%exp%", session.getFurnaceExp() + ""))
              .build());
      this.manager.addPlayerEditSession(player, session);
    });

  }

  public Inventory openLayoutInterface(final Player player, final String id) {
    return this.openLayoutInterface(player, id, false);
  }

  /**
   * skipSession keeps the session already registered, which the chat-input callbacks rely on.
   * Otherwise a fresh SHAPED session with no group is created. id may be null.
   */
  public Inventory openLayoutInterface(final Player player, @Nullable final String id, final boolean skipSession) {
    if (!skipSession) {
      this.manager.addPlayerEditSession(player, new PlayerEditSession(RecipeType.SHAPED, id, null));
    }
    final Inventory inv = Bukkit.createInventory(player, 54, Language.INTERFACE_TITLE_RECIPEEDIT.toString());
    final ItemStack separator = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build();

    // Every non-reserved slot gets a separator. The buttons set after this overwrite their slots.
    for (int i = 0; i < 54; i++) {
      if (this.manager.isReservedSlot(i)) {
        continue;
      }
      inv.setItem(i, separator);
    }

    inv.setItem(18, new ItemBuilder(RecipeType.SHAPED.getIcon()).name(RecipeType.SHAPED.getDisplayname()).build());
    inv.setItem(53,
        new ItemBuilder(Material.EMERALD).name(Language.INTERFACE_BUTTON_SAVE.toString()).build());

    inv.setItem(43,
        new ItemBuilder(Material.ANVIL).name(Language.INTERFACE_BUTTON_GROUP.toString())
            .lore(Language.INTERFACE_BUTTON_GROUP_DESCDEF.toString()).build());

    player.openInventory(inv);

    return inv;
  }

  public RecipeType setInventoryType(final Player player, final RecipeType type, final Inventory inv) {

    inv.setItem(18, new ItemBuilder(type.getIcon()).name(type.getDisplayname()).build());

    // Switching to furnace gives back the items in the reserved slots except 22 and 24. It locks
    // those slots with separators and shows the exp and cooking-time buttons.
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
      inv.setItem(38,
          new ItemBuilder(Material.EXPERIENCE_BOTTLE).name(Language.INTERFACE_BUTTON_EXP.toString())
              .lore(Language.INTERFACE_BUTTON_EXP_DESCDEF.toString()).build());

      inv.setItem(40,
          new ItemBuilder(Material.CLOCK).name(Language.INTERFACE_BUTTON_COOKING.toString())
              .lore(Language.INTERFACE_BUTTON_COOKING_DESCDEF.toString()).build());
    } else {
      // Other types give back the items, free the reserved slots again and cover the furnace
      // buttons with separators.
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


  /**
   * Per-player editor state that lives between opening and closing the editor and across chat
   * input. editMode is passed on to registerNewRecipe.
   */
  public static class PlayerEditSession {

    private final boolean editMode;
    private RecipeType type;
    private final String id;
    private String group;
    private float furnaceExp = 0.0f;
    private int furnaceCookingTime = 100;

    public PlayerEditSession(final RecipeType tpye, final String id, final String group) {
      this(tpye, id, group, 0.0f, 0, false);
    }

    public PlayerEditSession(final RecipeType tpye, final String id, final String group, final boolean editmode) {
      this(tpye, id, group, 0.0f, 0, editmode);
    }

    public PlayerEditSession(final RecipeType type, final String id, final String group, final float exp, final int cookingTime) {
      this(type, id, group, exp, cookingTime, false);
    }

    public PlayerEditSession(final RecipeType type, final String id, final String group, final float exp, final int cookingTime, final boolean editmode) {
      this.type = type;
      this.id = id;
      this.group = group;

      this.furnaceExp = exp;
      this.furnaceCookingTime = cookingTime;
      editMode = editmode;
    }

    public boolean isEditMode() {
      return editMode;
    }

    public RecipeType getType() {
      return this.type;
    }

    public void setType(final RecipeType type) {
      this.type = type;
    }

    public String getId() {
      return this.id;
    }

    public String getGroup() {
      return this.group;
    }

    public void setGroup(final String group) {
      this.group = group;
    }

    public float getFurnaceExp() {
      return this.furnaceExp;
    }

    public void setFurnaceExp(final float furnaceExp) {
      this.furnaceExp = furnaceExp;
    }

    public int getFurnaceCookingTime() {
      return this.furnaceCookingTime;
    }

    public void setFurnaceCookingTime(final int furnaceCookingTime) {
      this.furnaceCookingTime = furnaceCookingTime;
    }

  }

}
