package net.velvato.recipes.data;

import net.velvato.recipes.io.Language;

import org.bukkit.Material;

/**
 * The kinds of recipe the editor designs, in the order its type button cycles through them.
 */
public enum RecipeType {

    SHAPED(Material.CRAFTING_TABLE, Language.INTERFACE_TYPE_SHAPED),
    SHAPELESS(Material.HOPPER, Language.INTERFACE_TYPE_SHAPELESS),
    FURNACE(Material.FURNACE, Language.INTERFACE_TYPE_FURNACE);

    private final Material icon;
    private final Language displayname;

    RecipeType(final Material icon, final Language displayname) {
        this.icon = icon;
        this.displayname = displayname;
    }

    /**
     * The type after this one; the last one is followed by the first.
     */
    public RecipeType getNext() {
        return values()[(this.ordinal() + 1) % values().length];
    }

    public Material getIcon() {
        return this.icon;
    }

    public String getDisplayname() {
        return this.displayname.toString();
    }

}
