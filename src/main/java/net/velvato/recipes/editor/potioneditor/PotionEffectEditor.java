/*
 * Edits one potion effect of a PotionMeta: its ambient flag, type, duration and amplifier. Each
 * edit builds a new PotionEffect from the old one's values and adds it to the meta with overwrite.
 * It then reopens this menu with the new effect, so later edits start from it. Changing the type
 * is handed to PotionTypeChooser, and the back button writes the shown effect into the meta before
 * returning to the effect list.
 */
package net.velvato.recipes.editor.potioneditor;

import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.utils.RomanNumsUtil;
import net.velvato.phoenix.api.utils.UtilMath;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class PotionEffectEditor implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {
        // The opener must set both "meta" and "effect". The effect may not be in the meta yet, as
        // when it comes from the add button of PotionEditor.
        final PotionMeta meta = (PotionMeta) contents.property("meta");
        final PotionEffect potionEffect = (PotionEffect) contents.property("effect");

        // The flag is read once, so the wool, the text colour and the toggle agree: green means
        // ambient is on and red means it is off.
        final boolean ambient = potionEffect.isAmbient();
        contents.set(SlotPos.of(1, 7),
                ClickableItem.of(
                        new ItemBuilder(ambient ? Material.GREEN_WOOL : Material.RED_WOOL)
                                .name((ambient ? "§2" : "§c") + Language.EDITOR_POTION_AMBIENT.toString()).build(),
                        e -> {
                            // Only the type, duration, amplifier and the flipped ambient flag are
                            // carried over. The four-argument constructor is used, so no other
                            // flags of the old effect are passed on.
                            PotionEffect newPotionEffect = new PotionEffect(potionEffect.getType(),
                                    potionEffect.getDuration(), potionEffect.getAmplifier(), !ambient);
                            // Overwrite set to true replaces the meta's existing custom effect of
                            // the same type, so toggling does not add a second entry.
                            meta.addCustomEffect(newPotionEffect, true);
                            // A pitch of 0.6 marks switching ambient off, and 1.2 marks switching
                            // it on.
                            if (ambient) {
                                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5f, 0.6f);
                            } else {
                                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5f, 1.2f);
                            }
                            CraftingGUIs.potionEffectEditorGUI.open(player, new String[] { "meta", "effect" },
                                    new Object[] { meta, newPotionEffect });
                        }));

        contents.set(SlotPos.of(1, 1), ClickableItem.of(
                new ItemBuilder(PotionEditor.POTION_MATERIALS.get(potionEffect.getType())).name(Language.EDITOR_POTION_EFFECT.toString()).build(),
                e -> {
                    // The current effect is passed along unchanged. The chooser itself writes the
                    // effect with the new type and removes the old one.
                    CraftingGUIs.potionEffectTypeGUI.open(player, new String[] { "meta", "effect" },
                            new Object[] { meta, potionEffect });
                }));


        contents.set(SlotPos.of(1, 3), ClickableItem.of(
                new ItemBuilder(Material.GLOWSTONE_DUST).lore("").lore("§e" + potionEffect.getDuration() + " TICKS").name(Language.EDITOR_POTION_DURATION.toString()).build(),
                e -> {
                    // An answer that is not an integer keeps the current duration. For example,
                    // "600" gives 600 ticks, while "ten" leaves the duration as it was.
                    new AnvilGUI(player, potionEffect.getDuration() + "", (anvilPlayer, res) -> {
                        int value = potionEffect.getDuration();
                        if (UtilMath.isInt(res)) {
                            value = Integer.parseInt(res);
                        }
                        final PotionEffect newPotionEffect = new PotionEffect(potionEffect.getType(), value,
                                potionEffect.getAmplifier(), potionEffect.isAmbient());
                        meta.addCustomEffect(newPotionEffect, true);
                        // Reopening waits one tick on the Bukkit scheduler and passes the new
                        // effect, so the icons show the value just entered.
                        Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> CraftingGUIs.potionEffectEditorGUI.open(
                                player, new String[] { "meta", "effect" }, new Object[] { meta, newPotionEffect }), 1);
                        return null;
                    });
                }));

        contents.set(SlotPos.of(1, 5),
                ClickableItem.of(new ItemBuilder(Material.REDSTONE)
                        .name(Language.EDITOR_POTION_AMPLIFIER.toString()).lore("")
                        .lore("§e" + Language.EDITOR_POTION_TIER.toString() + ": "
                                + RomanNumsUtil.toRoman(potionEffect.getAmplifier()))
                        .build(),
                        e -> {
                            // This works like the duration prompt but for the amplifier: "2" sets
                            // amplifier 2, and anything that is not an integer keeps the old
                            // amplifier.
                            new AnvilGUI(player, potionEffect.getAmplifier() + "", (anvilPlayer, res) -> {
                                int value = potionEffect.getAmplifier();
                                if (UtilMath.isInt(res)) {
                                    value = Integer.parseInt(res);
                                }
                                final PotionEffect newPotionEffect = new PotionEffect(potionEffect.getType(),
                                        potionEffect.getDuration(), value, potionEffect.isAmbient());
                                meta.addCustomEffect(newPotionEffect, true);
                                Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> CraftingGUIs.potionEffectEditorGUI.open(
                                        player, new String[] { "meta", "effect" }, new Object[] { meta, newPotionEffect }), 1);
                                return null;
                            });
                        }));


        contents.set(SlotPos.of(2, 8),
                ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
                        e -> {
                            // Writing the shown effect here is what stores an effect that came
                            // straight from the add button. For example, Add followed by Back
                            // stores HEAL for 200 ticks at amplifier 1.
                            meta.addCustomEffect(potionEffect, true);
                            CraftingGUIs.potionEditorGUI.open(player, new String[] { "meta" }, new Object[] { meta });
                            UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1, 1.2f);
                        }));
    }
}
