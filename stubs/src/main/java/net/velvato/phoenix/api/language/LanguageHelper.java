// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.language;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.velvato.phoenix.api.utils.RomanNumsUtil;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * English names of game things.
 */
public class LanguageHelper {

    /**
     * "Durability III"; level 0 has no number.
     */
    public String getEnchantment(final Enchantment enchantment, final int level) {
        return name(enchantment.name()) + (level > 0 ? " " + RomanNumsUtil.toRoman(level) : "");
    }

    /**
     * The display name, or the material's name.
     */
    public String getItemName(final ItemStack item) {
        final ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : name(item.getType().name());
    }

    private static String name(final String constant) {
        return Arrays.stream(constant.toLowerCase(Locale.ROOT).split("_")).map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
            .collect(Collectors.joining(" "));
    }

}
