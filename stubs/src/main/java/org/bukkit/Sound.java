// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit;

public enum Sound {
    BLOCK_BREWING_STAND_BREW,
    BLOCK_ENCHANTMENT_TABLE_USE,
    BLOCK_LEVER_CLICK,
    BLOCK_NOTE_BLOCK_BELL,
    BLOCK_NOTE_BLOCK_HAT,
    BLOCK_STONE_BUTTON_CLICK_ON,
    ENTITY_ARMOR_STAND_BREAK,
    ENTITY_ITEM_PICKUP,
    ENTITY_LEASH_KNOT_BREAK,
    ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK
}
