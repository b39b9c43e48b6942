/*
 * Shows every potion effect type as an icon and lets the player change the type of the effect
 * being edited. The effect keeps its duration, amplifier and ambient flag. The current type is
 * marked with a hidden enchantment glow, and both a choice and the back button return to the
 * effect editor.
 */
package net.velvato.recipes.editor.potioneditor;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionTypeChooser implements InventoryProvider {

    @Override
    public void init(final Player player, final InventoryContents contents) {
        final PotionMeta meta = (PotionMeta) contents.property("meta");
        final PotionEffect effect = (PotionEffect) contents.property("effect");

        final PotionEffectType current_type = effect.getType();

        for (final PotionEffectType type : PotionEffectType.values()) {

            // POTION_MATERIALS maps every value of PotionEffectType.values(), so this lookup finds
            // an icon for each type in the loop.
            ItemStack item = new ItemBuilder(PotionEditor.POTION_MATERIALS.get(type))
                    .name("§e" + type.toString()).build();

            if (type.equals(current_type)) {
                // The enchantment is there only for the glow; HIDE_ENCHANTS keeps it out of the
                // tooltip.
                item = new ItemBuilder(item).enchantment(Enchantment.DURABILITY)
                        .setItemFlag(ItemFlag.HIDE_ENCHANTS).build();
            }

            contents.add(ClickableItem.of(item, e -> {
                final PotionEffect newEffect = new PotionEffect(type, effect.getDuration(), effect.getAmplifier(),
                        effect.isAmbient());
                // With overwrite set to true, if the meta already has a custom effect of the
                // chosen type, this new effect replaces it.
                meta.addCustomEffect(newEffect, true);
                // The same type was just overwritten and stays.
                if (!type.equals(current_type)) {
                    // For example, switching SPEED to JUMP leaves one JUMP effect in the meta and
                    // no SPEED effect.
                    meta.removeCustomEffect(current_type);
                }
                CraftingGUIs.potionEffectEditorGUI.open(player, new String[] { "meta", "effect" },
                        new Object[] { meta, newEffect });
            }));
        }

        // Back reopens the effect editor with the old effect and leaves the meta untouched.
        contents.set(SlotPos.of(4, 8),
                ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(),
                        e -> CraftingGUIs.potionEffectEditorGUI.open(player, new String[] { "meta", "effect" },
                                new Object[] { meta, effect })));

    }

}
