// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.enchantments;

/**
 * This stub makes Enchantment an enum, so name() and switch work on it, while in Bukkit it is a
 * class.
 */
public enum Enchantment {
    PROTECTION_ENVIRONMENTAL(4),
    PROTECTION_FIRE(4),
    PROTECTION_FALL(4),
    PROTECTION_EXPLOSIONS(4),
    PROTECTION_PROJECTILE(4),
    OXYGEN(3),
    WATER_WORKER(1),
    DEPTH_STRIDER(3),
    FROST_WALKER(2),
    BINDING_CURSE(1),
    DAMAGE_ALL(5),
    DAMAGE_UNDEAD(5),
    DAMAGE_ARTHROPODS(5),
    KNOCKBACK(2),
    FIRE_ASPECT(2),
    LOOT_BONUS_MOBS(3),
    SWEEPING_EDGE(3),
    DIG_SPEED(5),
    SILK_TOUCH(1),
    DURABILITY(3),
    LOOT_BONUS_BLOCKS(3),
    ARROW_DAMAGE(5),
    ARROW_KNOCKBACK(2),
    ARROW_FIRE(1),
    ARROW_INFINITE(1),
    LUCK(3),
    LURE(3),
    LOYALTY(3),
    IMPALING(5),
    RIPTIDE(3),
    CHANNELING(1),
    MENDING(1),
    VANISHING_CURSE(1);

    private final int maxLevel;

    Enchantment(final int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

}
