package net.velvato.recipes.editor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Consumer;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.smartInv.content.SlotPos;
import net.velvato.api.util.RomanNumsUtil;
import net.velvato.api.util.UtilPlayer;
import net.velvato.api.util.language.LanguageHelper;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Menu with one clickable icon per enchantment in materials. A click changes that enchantment's
 * level on the stack held in the "item" property, then reopens the menu.
 */
public class EnchantmentEditor implements InventoryProvider {

    /**
     * Only enchantments listed here get an icon, and the value is the icon material. It is a
     * HashMap, so icons appear in hash order, not in the order they are put.
     */
    private final Map<Enchantment, Material> materials = Maps.newHashMap();

    public EnchantmentEditor() {
        materials.put(Enchantment.ARROW_DAMAGE, Material.BOW);
        materials.put(Enchantment.ARROW_FIRE, Material.BLAZE_ROD);
        materials.put(Enchantment.ARROW_INFINITE, Material.ARROW);
        materials.put(Enchantment.ARROW_KNOCKBACK, Material.QUARTZ);
        materials.put(Enchantment.DAMAGE_ALL, Material.DIAMOND_SWORD);
        materials.put(Enchantment.DAMAGE_ARTHROPODS, Material.SPIDER_EYE);
        materials.put(Enchantment.DAMAGE_UNDEAD, Material.ZOMBIE_HEAD);
        materials.put(Enchantment.FIRE_ASPECT, Material.BLAZE_POWDER);
        materials.put(Enchantment.KNOCKBACK, Material.STICK);
        materials.put(Enchantment.LOOT_BONUS_MOBS, Material.GOLDEN_SWORD);
        materials.put(Enchantment.SWEEPING_EDGE, Material.IRON_SWORD);

        materials.put(Enchantment.WATER_WORKER, Material.WATER_BUCKET);

        materials.put(Enchantment.DEPTH_STRIDER, Material.CHAINMAIL_BOOTS);
        materials.put(Enchantment.FROST_WALKER, Material.LEATHER_BOOTS);

        materials.put(Enchantment.OXYGEN, Material.TURTLE_HELMET);

        materials.put(Enchantment.IMPALING, Material.TRIDENT);
        materials.put(Enchantment.RIPTIDE, Material.TROPICAL_FISH_BUCKET);
        materials.put(Enchantment.CHANNELING, Material.BEACON);
        materials.put(Enchantment.LOYALTY, Material.NAME_TAG);

        materials.put(Enchantment.LUCK, Material.RABBIT_FOOT);
        materials.put(Enchantment.LURE, Material.FISHING_ROD);

        materials.put(Enchantment.DIG_SPEED, Material.IRON_SHOVEL);
        materials.put(Enchantment.DURABILITY, Material.IRON_BLOCK);
        materials.put(Enchantment.SILK_TOUCH, Material.GRASS_BLOCK);
        materials.put(Enchantment.LOOT_BONUS_BLOCKS, Material.GOLDEN_PICKAXE);
        materials.put(Enchantment.MENDING, Material.ANVIL);

        materials.put(Enchantment.PROTECTION_ENVIRONMENTAL, Material.DIAMOND_CHESTPLATE);
        materials.put(Enchantment.PROTECTION_EXPLOSIONS, Material.TNT);
        materials.put(Enchantment.PROTECTION_FALL, Material.FEATHER);
        materials.put(Enchantment.PROTECTION_FIRE, Material.MAGMA_CREAM);
        materials.put(Enchantment.PROTECTION_PROJECTILE, Material.IRON_CHESTPLATE);
        materials.put(Enchantment.BINDING_CURSE, Material.LEAD);
        materials.put(Enchantment.VANISHING_CURSE, Material.END_CRYSTAL);
    }

    @Override
    public void init(final Player player, final InventoryContents contents) {
        final ItemStack item = contents.property("item");

        // With this permission a left click may raise a level past ench.getMaxLevel(). Without it,
        // the maximum is a hard stop.
        final boolean unsafeMode = player.hasPermission("cc.edititem.allowunsafe");

        contents.set(0, ClickableItem.empty(item));

        // Enchantments the item lacks read as level 0, so every listed enchantment still gets an
        // icon.
        final Map<Enchantment, Integer> enchMap = Maps.newHashMap();

        if (item.hasItemMeta() && item.getItemMeta().hasEnchants()) {
            item.getItemMeta().getEnchants().forEach((e, lvl) -> enchMap.put(e, lvl));
        }

        // Each icon's click handler keeps the level read here. That is why every click ends in
        // reOpen: the next click needs a freshly read level.
        this.materials.forEach((e, mat) -> {
            contents.add(this.getEnchantmentIcon(e, enchMap.getOrDefault(e, 0), unsafeMode, item, player, contents));
        });

        contents.set(SlotPos.of(4, 4), ItemEditorMenu.getHomeIcon(player, item));
        // Green wool means unsafe mode is allowed and red means it is not. The label text is the
        // same and only its colour code differs.
        contents.set(SlotPos.of(4, 8), ClickableItem.empty(
                new ItemBuilder(unsafeMode ? Material.GREEN_WOOL : Material.RED_WOOL).name(unsafeMode ? "§2" + Language.EDITOR_ENCHANT_SAFEMODE.toString() : "§c" + Language.EDITOR_ENCHANT_SAFEMODE.toString()).build()));
    }

    @Override
    public void onClose(final Player player, final InventoryContents contents) {
        CraftingGUIs.editorGUI.open(player, new String[] {"item"}, new Object[] {contents.property("item")});

    }

    /**
     * currentLevel is the level at build time, not at click time.
     */
    private ClickableItem getEnchantmentIcon(final Enchantment ench, final int currentLevel, final boolean unsafeMode, final ItemStack item, final Player player, final InventoryContents contents) {
        final String name = LanguageHelper.getEnchantmentName(ench) + " " + RomanNumsUtil.toRoman(currentLevel);
        // The stack size shows the level, e.g. level 3 shows 3 items. Levels 0 and 1 both show 1,
        // since a stack cannot be empty.
        final ItemStack icon = new ItemBuilder(this.materials.get(ench)).name(currentLevel == 0 ? "§c" + name : "§a" + name).amount(currentLevel < 2 ? 1 : currentLevel).build();

        final Consumer<InventoryClickEvent> consumer = event -> {
            // A right click lowers the level; every other click type raises it.
            if (event.getClick().equals(ClickType.RIGHT)) {
                if (currentLevel > 1) {
                    new ItemBuilder(item).enchantment(ench, currentLevel - 1);
                    UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5f, 0.75f);
                } else if (currentLevel == 1) {
                    // Stepping from 1 to 0 uses a lower pitch than other decreases.
                    new ItemBuilder(item).enchantment(ench, 0);
                    UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5f, 0.5f);
                } else {
                    // At level 0 nothing is changed; only a different sound plays.
                    UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_HAT, 0.5f, 0.75f);
                }
            } else {
                // At or above the maximum, only unsafe mode goes higher.
                if (currentLevel >= ench.getMaxLevel()) {
                    if (unsafeMode) {
                        new ItemBuilder(item).enchantment(ench, currentLevel + 1);
                        // Pitch rises 0.005 per level, e.g. from level 10 the pitch is 1.25 + 0.05
                        // = 1.30.
                        UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5f, 1.25f + (0.005f * currentLevel));
                    } else {
                        player.sendMessage(Language.EDITOR_ENCHANT_SAFEMODE_MESSAGE.toChatString());
                        UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5f, 0.5f);
                    }
                } else {
                    new ItemBuilder(item).enchantment(ench, currentLevel + 1);
                    UtilPlayer.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.5f, 1.25f);
                }
            }
            // Reopens on every branch, including the ones that changed nothing.
            this.reOpen(player, contents);
        };

        return ClickableItem.of(icon, consumer);
    }
}
