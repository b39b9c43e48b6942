/*
 * Shows an inventory panel with one clickable icon per enchantment in the materials table; each
 * icon shows that enchantment's current level on the edited item and steps the level up or down
 * when clicked. init reads the item from the "item" property, copies its existing enchantments and
 * builds every icon through getEnchantmentIcon. Each click handler changes the level, plays a
 * sound and calls reOpen. Closing the panel opens the main editor GUI again with the same item.
 * Whether a level may go past the enchantment's maximum depends on a player permission.
 */
package net.velvato.recipes.editor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Consumer;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class EnchantmentEditor implements InventoryProvider {

  // Icon material shown for each enchantment
  private final Map<Enchantment, Material> materials = Maps.newHashMap();

  /**
   * Fills the icon table once per editor instance; getEnchantmentIcon looks up every icon material
   * here, so each enchantment passed to it must be a key.
   */
  public EnchantmentEditor() {
    this.materials.put(Enchantment.ARROW_DAMAGE, Material.BOW);
    this.materials.put(Enchantment.ARROW_FIRE, Material.BLAZE_ROD);
    this.materials.put(Enchantment.ARROW_INFINITE, Material.ARROW);
    this.materials.put(Enchantment.ARROW_KNOCKBACK, Material.QUARTZ);

    this.materials.put(Enchantment.DAMAGE_ALL, Material.DIAMOND_SWORD);
    this.materials.put(Enchantment.DAMAGE_ARTHROPODS, Material.SPIDER_EYE);
    this.materials.put(Enchantment.DAMAGE_UNDEAD, Material.ZOMBIE_HEAD);
    this.materials.put(Enchantment.FIRE_ASPECT, Material.BLAZE_POWDER);
    this.materials.put(Enchantment.KNOCKBACK, Material.STICK);
    this.materials.put(Enchantment.LOOT_BONUS_MOBS, Material.GOLDEN_SWORD);
    this.materials.put(Enchantment.SWEEPING_EDGE, Material.IRON_SWORD);

    this.materials.put(Enchantment.WATER_WORKER, Material.WATER_BUCKET);
    this.materials.put(Enchantment.DEPTH_STRIDER, Material.CHAINMAIL_BOOTS);
    this.materials.put(Enchantment.FROST_WALKER, Material.LEATHER_BOOTS);
    this.materials.put(Enchantment.OXYGEN, Material.TURTLE_HELMET);

    this.materials.put(Enchantment.IMPALING, Material.TRIDENT);
    this.materials.put(Enchantment.RIPTIDE, Material.TROPICAL_FISH_BUCKET);
    this.materials.put(Enchantment.CHANNELING, Material.BEACON);
    this.materials.put(Enchantment.LOYALTY, Material.NAME_TAG);
    this.materials.put(Enchantment.LUCK, Material.RABBIT_FOOT);
    this.materials.put(Enchantment.LURE, Material.FISHING_ROD);

    this.materials.put(Enchantment.DIG_SPEED, Material.IRON_SHOVEL);
    this.materials.put(Enchantment.DURABILITY, Material.IRON_BLOCK);
    this.materials.put(Enchantment.SILK_TOUCH, Material.GRASS_BLOCK);
    this.materials.put(Enchantment.LOOT_BONUS_BLOCKS, Material.GOLDEN_PICKAXE);
    this.materials.put(Enchantment.MENDING, Material.ANVIL);

    this.materials.put(Enchantment.PROTECTION_ENVIRONMENTAL, Material.DIAMOND_CHESTPLATE);
    this.materials.put(Enchantment.PROTECTION_EXPLOSIONS, Material.TNT);
    this.materials.put(Enchantment.PROTECTION_FALL, Material.FEATHER);
    this.materials.put(Enchantment.PROTECTION_FIRE, Material.MAGMA_CREAM);
    this.materials.put(Enchantment.PROTECTION_PROJECTILE, Material.IRON_CHESTPLATE);

    this.materials.put(Enchantment.BINDING_CURSE, Material.LEAD);
    this.materials.put(Enchantment.VANISHING_CURSE, Material.END_CRYSTAL);
  }

  @Override
  public void init(final Player player, final InventoryContents contents) {
    // Cast without a check: whoever opens this panel must put an ItemStack under "item", as
    // ItemEditorMenu does.
    final ItemStack item = (ItemStack) contents.property("item");

    // With this permission a click may raise a level past the enchantment's maximum; the wool icon
    // at row 4, column 8 shows which mode applies, green when allowed and red when not.
    final boolean unsafeMode = player.hasPermission("cc.edititem.allowunsafe");

    // Slot 0 shows the edited item itself with no click action.
    contents.set(0, ClickableItem.empty(item));

    // Enchantments the item lacks are read from this map with default 0, which the icon shows with
    // a red name.
    final Map<Enchantment, Integer> enchMap = Maps.newHashMap();

    // An item without meta or without enchantments leaves the map empty, so every icon starts at
    // level 0.
    if (item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
      item.getItemMeta().getEnchants().forEach((e, lvl) -> enchMap.put(e, lvl));
    }

    this.materials.forEach((e, mat) -> {
      contents.add(this.getEnchantmentIcon(e, enchMap.getOrDefault(e, 0), unsafeMode, item, player, contents));
    });

    // Row 4 holds the back button at column 4 and the safe-mode indicator at column 8; the
    // indicator has no click action.
    contents.set(SlotPos.of(4, 4), ItemEditorMenu.getHomeIcon(player, item));
    contents.set(SlotPos.of(4, 8),
        ClickableItem.empty(new ItemBuilder(unsafeMode ? Material.GREEN_WOOL : Material.RED_WOOL).name(unsafeMode ? "§2" + Language.EDITOR_ENCHANT_SAFEMODE.toString() : "§c" + Language.EDITOR_ENCHANT_SAFEMODE.toString()).build()));
  }

  @Override
  public void onClose(final Player player, final InventoryContents contents) {
    // Closing returns the player to the main editor menu, passing on the same object stored under
    // "item".
    CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { contents.property("item") });
  }

  private ClickableItem getEnchantmentIcon(final Enchantment ench, final int currentLevel, final boolean unsafeMode, final ItemStack item, final Player player, final InventoryContents contents) {
    final String name = PhoenixAPI.get().getLanguageHelper().getEnchantment(ench, currentLevel);
    // Stack size mirrors the level: levels 0 and 1 both show a single item, level 3 shows a stack
    // of three.
    final ItemStack icon = new ItemBuilder(this.materials.get(ench)).name(currentLevel == 0 ? "§c" + name : "§a" + name).amount(currentLevel < 2 ? 1 : currentLevel).build();

    // Right click lowers the level, any other click raises it
    final Consumer<InventoryClickEvent> consumer = event -> {
      if (event.getClick().equals(ClickType.RIGHT)) {
        // Lowering, level 3 becomes 2; level 1 goes to 0 with a lower pitch; at 0 there is nothing
        // to remove, so only a hat note plays.
        if (currentLevel > 1) {
          new ItemBuilder(item).enchantment(ench, currentLevel - 1);
          UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5F, 0.75F);
        } else if (currentLevel == 1) {
          new ItemBuilder(item).enchantment(ench, 0);
          UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5F, 0.5F);
        } else {
          UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_HAT, 0.5F, 0.75F);
        }
      } else if (currentLevel >= ench.getMaxLevel()) {
        // Reached when the level is already at or past the maximum; for level 5 of a max-5
        // enchantment, unsafe mode sets 6 and pitches the sound at 1.25 + 0.005 × 5 = 1.275,
        // otherwise the player gets the safe-mode message and a low bell.
        if (unsafeMode) {
          new ItemBuilder(item).enchantment(ench, currentLevel + 1);
          UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5F, 1.25F + 0.005F * currentLevel);
        } else {
          player.sendMessage(Language.EDITOR_ENCHANT_SAFEMODE_MESSAGE.toChatString());
          UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.5F);
        }
      } else {
        // Normal step below the maximum, for example level 2 of a max-3 enchantment becomes 3.
        new ItemBuilder(item).enchantment(ench, currentLevel + 1);
        UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5F, 1.25F);
      }
      // currentLevel is captured when the icon is built, so the panel is reopened after every
      // click, refused ones included, for the icons to be rebuilt from the item.
      this.reOpen(player, contents);
    };
    return ClickableItem.of(icon, consumer);
  }

}
