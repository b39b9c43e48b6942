/*
 * Maps each named message to one fixed text shown in editor titles, item names, lore and chat.
 * toString gives the bare text for titles and items, and toChatString puts the shared chat prefix
 * in front. Callers such as RecipeListener call replace on the returned string, so a placeholder
 * is filled only in that copy and the constant itself never changes.
 */
package net.velvato.recipes.io;

/**
 * Every text the plug-in shows. Placeholders such as %id% are replaced by the callers.
 */
public enum Language {

    /**
     * Each constant passes its text to the constructor. Leading § codes are part of the stored
     * text and are returned unchanged by both toString and toChatString.
     */
    EDITOR_ATTRIUBTE_ADD("§aAdd attribute"),
    EDITOR_ATTRIUBTE_ALLSLOTS("All slots"),
    EDITOR_ATTRIUBTE_APPLY("§aApply attributes"),
    EDITOR_ATTRIUBTE_LEFT("§7Left click: edit"),
    EDITOR_ATTRIUBTE_OPERATION("§6Operation"),
    EDITOR_ATTRIUBTE_RIGHT("§7Right click: remove"),
    EDITOR_ATTRIUBTE_SLOTS("§6Slot"),
    EDITOR_ATTRIUBTE_TITLE("Attribute editor"),
    EDITOR_ATTRIUBTE_TYPE("§6Attribute"),
    EDITOR_ATTRIUBTE_VALUE("§6Value"),
    EDITOR_ENCHANT_SAFEMODE("Safe mode"),
    EDITOR_ENCHANT_SAFEMODE_MESSAGE("Safe mode: levels above the maximum need the permission cc.edititem.allowunsafe."),
    EDITOR_ENV_FIREWORK_POWER("§6Flight power"),
    EDITOR_ENV_FIREWORK_TITLE("Firework editor"),
    EDITOR_ENV_TITLE("Item type editors"),
    EDITOR_JSON_APPEND_HOVER("Add an empty line at the end"),
    EDITOR_JSON_APPEND_LINE("§a[+ line]"),
    EDITOR_JSON_DISPLAYNAME("§6Name: §r"),
    EDITOR_JSON_ENTER_LORE("New line"),
    EDITOR_JSON_HEADEREXIT_HOVER("Save and close"),
    EDITOR_JSON_HOVER_EDITLINE("Edit this line"),
    EDITOR_JSON_HOVER_INSERTLINE("Insert a line above this one"),
    EDITOR_JSON_HOVER_REMOVELINE("Remove this line"),
    EDITOR_JSON_PAGE("Page"),
    EDITOR_JSON_TITLE("Name & Lore"),
    EDITOR_MAIN_ENCHANTICON("§6Enchantments"),
    EDITOR_MAIN_FLAGICON("§6Item flags"),
    EDITOR_MAIN_NBTICON("§6NBT"),
    EDITOR_MAIN_SPECIALICON("§6Special options"),
    EDITOR_MAIN_TEXTICON("§6Name and lore"),
    EDITOR_MAIN_TITLE("Item editor"),
    EDITOR_NBT_ARRAYSPLITTER(","),
    EDITOR_NBT_COLLECTION_LEFT("§7Left click: open"),
    EDITOR_NBT_COLLECTION_MIDDLE("§7Middle click: remove"),
    EDITOR_NBT_ENTRY_ADDCOLLECTION("§aAdd collection"),
    EDITOR_NBT_ENTRY_ADDENTRY("§aAdd entry"),
    EDITOR_NBT_ENTRY_ADDLIST("§aAdd list"),
    EDITOR_NBT_ENTRY_LEFT("§7Left click: edit the value"),
    EDITOR_NBT_ENTRY_MIDDLE("§7Middle click: remove"),
    EDITOR_NBT_ENTRY_RAWDATA("§6Raw data"),
    EDITOR_NBT_ENTRY_RIGHT("§7Right click: change the type"),
    EDITOR_NBT_ERROR_TYPEFORMAT("The value does not fit its type."),
    EDITOR_NBT_TITLE("NBT editor"),
    EDITOR_NO_PERMISSION("You may not use this editor."),
    EDITOR_POTION_ADDEFFECT("§aAdd effect"),
    EDITOR_POTION_AMBIENT("Ambient"),
    EDITOR_POTION_AMPLIFIER("§6Amplifier"),
    EDITOR_POTION_BREW("§aBrew"),
    EDITOR_POTION_DURATION("§6Duration"),
    EDITOR_POTION_EFFECT("§6Effect type"),
    EDITOR_POTION_NOPOTION("This item is no potion."),
    EDITOR_POTION_REMOVE("§7Right click: remove"),
    EDITOR_POTION_TIER("Tier"),
    EDITOR_POTION_TITLE("Potion editor"),
    EDITOR_SPECIAL_UNBREAKABLE("Unbreakable"),
    ERROR_INVALIDKEY("%id% is no valid id: use a-z, 0-9, '.', '_' and '-'."),
    ERROR_NOITEM("You need an item in your main hand."),
    ERROR_RECIPE_EMPTY("Put at least one ingredient into the recipe."),
    ERROR_RECIPE_EXISTS("A recipe %id% exists already."),
    ERROR_RECIPE_NORESULT("Put the result into its slot."),
    ERROR_RECIPE_UNKNOWN("There is no recipe %id%."),
    /**
     * RecipeListener replaces %id% after calling toChatString, so for the id bread the player sees
     * the prefix followed by "The recipe bread was added."
     */
    GENERAL_MESSAGE_RECIPE_ADDED("The recipe %id% was added."),
    INTERFACE_BUTTON_BACK("§cBack"),
    INTERFACE_BUTTON_COOKING("§6Cooking time"),
    /**
     * handleCookingTime replaces %time% with the session's cooking time, so an entered 200 shows
     * as 200 ticks; INTERFACE_BUTTON_EXP_DESC gets %exp% the same way in handleExperience.
     */
    INTERFACE_BUTTON_COOKING_DESC("§7%time% ticks"),
    INTERFACE_BUTTON_COOKING_DESCDEF("§7Click to set the cooking time"),
    INTERFACE_BUTTON_EXP("§6Experience"),
    INTERFACE_BUTTON_EXP_DESC("§7%exp% experience"),
    INTERFACE_BUTTON_EXP_DESCDEF("§7Click to set the experience"),
    INTERFACE_BUTTON_GROUP("§6Group"),
    INTERFACE_BUTTON_GROUP_CHATINPUT("Enter the group of the recipe in chat."),
    /**
     * handleGrouping replaces %group% with the raw chat input the player typed.
     */
    INTERFACE_BUTTON_GROUP_DESC("§7Group: %group%"),
    INTERFACE_BUTTON_GROUP_DESCDEF("§7Click to set the group"),
    INTERFACE_BUTTON_SAVE("§aSave"),
    INTERFACE_CONDITION_ADD("§aAdd %name%"),
    INTERFACE_CONDITION_LEFT("§7Left click: edit"),
    INTERFACE_CONDITION_RIGHT("§7Right click: remove"),
    INTERFACE_RECIPE_LEFT("§7Left click: conditions"),
    INTERFACE_RECIPE_OPEN("Design the recipe %id%."),
    INTERFACE_RECIPE_RIGHT("§7Right click: edit the layout"),
    INTERFACE_TITLE_CONDITIONEDIT("Condition editor"),
    INTERFACE_TITLE_CONDITIONLIST("Conditions"),
    INTERFACE_TITLE_RECIPEEDIT("Recipe editor"),
    INTERFACE_TITLE_RECIPELIST("Recipes"),
    INTERFACE_TYPE_FURNACE("§6Furnace recipe"),
    INTERFACE_TYPE_SHAPED("§6Shaped recipe"),
    INTERFACE_TYPE_SHAPELESS("§6Shapeless recipe");

    /**
     * Shared by every chat message. It ends with a space and holds no placeholder, so a replace on
     * toChatString's output changes only the message part.
     */
    private static final String PREFIX = "§6CustomRecipes §8» §7";

    /**
     * Set once per constant in the constructor, so every call returns the same string.
     */
    private final String text;

    Language(final String text) {
        this.text = text;
    }

    /**
     * Returns the message instead of the constant's name, so INTERFACE_TITLE_RECIPEEDIT.toString()
     * yields Recipe editor for an inventory title.
     */
    @Override
    public String toString() {
        return this.text;
    }

    /**
     * The text with the plug-in's prefix, for chat messages.
     */
    public String toChatString() {
        // Plain concatenation with no separator added; the space before the message comes from
        // PREFIX itself.
        return PREFIX + this.text;
    }

}
