/*
 * Lists the custom effects of the PotionMeta given as the "meta" property and lets the player
 * remove them, add new ones or apply the result. The add button hands the same meta object to the
 * effect editor, so every edit made there lands in this meta and shows up when this menu is opened
 * again. The brew button writes the meta onto the item in the main hand and returns to the item
 * editor.
 */
package net.velvato.recipes.editor.potioneditor;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Arrays;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.RomanNumsUtil;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEditor implements InventoryProvider {

    /**
     * Icon per effect type. Every type shown in the potion editors needs an entry, because the
     * looked-up material goes straight into ItemBuilder.
     * A type without an icon of its own, such as one of a newer server, gets a potion.
     */
    public static final ImmutableMap<PotionEffectType, Material> POTION_MATERIALS = ImmutableMap
            .<PotionEffectType, Material>builder()
            .putAll(Maps.toMap(Arrays.asList(PotionEffectType.values()), type -> Material.POTION))
            .put(PotionEffectType.ABSORPTION, Material.GOLDEN_APPLE)
            .put(PotionEffectType.BLINDNESS, Material.BLACK_STAINED_GLASS)
            .put(PotionEffectType.CONDUIT_POWER, Material.CONDUIT)
            .put(PotionEffectType.CONFUSION, Material.CHORUS_FRUIT)
            .put(PotionEffectType.DAMAGE_RESISTANCE, Material.IRON_CHESTPLATE)
            .put(PotionEffectType.DOLPHINS_GRACE, Material.DOLPHIN_SPAWN_EGG)
            .put(PotionEffectType.FAST_DIGGING, Material.GOLDEN_SHOVEL)
            .put(PotionEffectType.FIRE_RESISTANCE, Material.MAGMA_CREAM).put(PotionEffectType.GLOWING, Material.END_ROD)
            .put(PotionEffectType.HARM, Material.FERMENTED_SPIDER_EYE).put(PotionEffectType.HEAL, Material.APPLE)
            .put(PotionEffectType.HEALTH_BOOST, Material.RED_DYE).put(PotionEffectType.HUNGER, Material.PORKCHOP)
            .put(PotionEffectType.INCREASE_DAMAGE, Material.IRON_SWORD)
            .put(PotionEffectType.INVISIBILITY, Material.WHITE_STAINED_GLASS)
            .put(PotionEffectType.JUMP, Material.RABBIT_SPAWN_EGG)
            .put(PotionEffectType.LEVITATION, Material.SHULKER_BOX).put(PotionEffectType.LUCK, Material.RABBIT_FOOT)
            .put(PotionEffectType.NIGHT_VISION, Material.ENDER_EYE)
            .put(PotionEffectType.POISON, Material.POISONOUS_POTATO)
            .put(PotionEffectType.REGENERATION, Material.RED_BED).put(PotionEffectType.SATURATION, Material.BREAD)
            .put(PotionEffectType.SLOW, Material.SOUL_SAND)
            .put(PotionEffectType.SLOW_DIGGING, Material.GUARDIAN_SPAWN_EGG)
            .put(PotionEffectType.SLOW_FALLING, Material.ELYTRA).put(PotionEffectType.SPEED, Material.LEATHER_BOOTS)
            .put(PotionEffectType.UNLUCK, Material.NETHER_WART)
            .put(PotionEffectType.WATER_BREATHING, Material.TURTLE_HELMET)
            .put(PotionEffectType.WEAKNESS, Material.WOODEN_SWORD)
            .put(PotionEffectType.WITHER, Material.WITHER_SKELETON_SKULL).buildKeepingLast();

    @Override
    public void init(final Player player, final InventoryContents contents) {

        // The opener must set "meta" to a PotionMeta. The menu edits this object directly and
        // touches no item until the brew button copies the meta over.
        final PotionMeta meta = (PotionMeta) contents.property("meta");

        if (meta.hasCustomEffects()) {

            // Each custom effect gets one icon, placed by contents.add. The icon material comes
            // from POTION_MATERIALS, which has an entry for every effect type. The lore shows the
            // duration in ticks, for example "200 TICKS", and the amplifier as a Roman numeral.
            meta.getCustomEffects().forEach(effect -> {
                contents.add(ClickableItem.of(
                        new ItemBuilder(POTION_MATERIALS.get(effect.getType())).lore("")
                                .lore("§e" + effect.getDuration() + " TICKS")
                                .lore("§e" + Language.EDITOR_POTION_TIER.toString() + " "
                                        + RomanNumsUtil.toRoman(effect.getAmplifier()))
                                .lore("").lore(Language.EDITOR_POTION_REMOVE.toString())
                                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES).setItemFlag(ItemFlag.HIDE_ENCHANTS)
                                .setItemFlag(ItemFlag.HIDE_POTION_EFFECTS).name("§e" + effect.getType().toString())
                                .build(),
                        event -> {
                            // Only a right click removes the effect, and other clicks do nothing.
                            // Removal goes by type, so the click drops the meta's custom effect of
                            // that type.
                            if (event.isRightClick()) {
                                meta.removeCustomEffect(effect.getType());
                                // reOpen redraws the menu so that the removed effect's icon is
                                // gone.
                                reOpen(player, contents);
                            }
                        }));
            });
        }

        contents.set(SlotPos.of(4, 7),
                ClickableItem.of(new ItemBuilder(Material.PAPER)
                        .name(Language.EDITOR_POTION_ADDEFFECT.toString()).build(),
                        e -> {
                            // The new effect starts as HEAL for 200 ticks at amplifier 1, with
                            // ambient, particles and icon set. It is not in the meta yet; it is
                            // written only when the effect editor adds it, for example through its
                            // back button or one of its edits.
                            CraftingGUIs.potionEffectEditorGUI.open(player, new String[] { "effect", "meta" },
                                    new Object[] { new PotionEffect(PotionEffectType.HEAL, 200, 1, true, true, true),
                                            meta });
                        }));


        contents.set(SlotPos.of(4, 8),
                ClickableItem.of(new ItemBuilder(Material.BREWING_STAND)
                        .name(Language.EDITOR_POTION_BREW.toString()).build(),
                        e -> {
                            // The meta goes onto whatever item is in the main hand at the time of
                            // the click. That same item is then passed as "item" to the item
                            // editor.
                            player.getInventory().getItemInMainHand().setItemMeta(meta);
                            CraftingGUIs.editorGUI.open(player, new String[] { "item" },
                                    new Object[] { player.getInventory().getItemInMainHand() });
                            UtilPlayer.playSound(player, Sound.BLOCK_BREWING_STAND_BREW, 1, 1.2f);
                        }));
    }
}
