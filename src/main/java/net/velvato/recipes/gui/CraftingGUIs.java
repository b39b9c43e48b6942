/*
 * Builds one shared menu definition per editor screen when the class is initialised, each pairing
 * a content provider with a title read from a language entry and either a dropper layout or a
 * size. The fields are public static final, so every caller opens the same SmartInventory
 * instance. Each title string is captured once at initialisation, so later changes to the language
 * entries do not reach these menus.
 */
package net.velvato.recipes.gui;

import net.velvato.phoenix.api.inventory.SmartInventory;
import net.velvato.recipes.editor.EnchantmentEditor;
import net.velvato.recipes.editor.ItemEditorMenu;
import net.velvato.recipes.editor.ItemFlagEditor;
import net.velvato.recipes.editor.SpecialsEditor;
import net.velvato.recipes.editor.attributeeditor.AttributeConfigurator;
import net.velvato.recipes.editor.attributeeditor.AttributeEditor;
import net.velvato.recipes.editor.attributeeditor.AttributeTypeChooser;
import net.velvato.recipes.editor.attributeeditor.SlotChooser;
import net.velvato.recipes.editor.enveditor.EnvEditorChooser;
import net.velvato.recipes.editor.potioneditor.PotionEditor;
import net.velvato.recipes.editor.potioneditor.PotionEffectEditor;
import net.velvato.recipes.editor.potioneditor.PotionTypeChooser;
import net.velvato.recipes.io.Language;

import org.bukkit.event.inventory.InventoryType;

public class CraftingGUIs {

    /**
     * The dropper type fixes the layout to a three-by-three grid, so no size is given; the item
     * flag editor below uses the same layout and the same main editor title.
     */
    public static final SmartInventory editorGUI = SmartInventory.builder().provider(new ItemEditorMenu()).type(InventoryType.DROPPER).title(Language.EDITOR_MAIN_TITLE.toString()).build();
    public static final SmartInventory editorFlagGUI = SmartInventory.builder().provider(new ItemFlagEditor()).type(InventoryType.DROPPER).title(Language.EDITOR_MAIN_TITLE.toString()).build();
    /**
     * The remaining menus set a size instead of a type; the enchantment and specials editors still
     * share the main editor title with the two dropper menus.
     */
    public static final SmartInventory enchantmentEditorGUI = SmartInventory.builder().provider(new EnchantmentEditor()).title(Language.EDITOR_MAIN_TITLE.toString()).size(5).build();
    public static final SmartInventory specialEditorGUI = SmartInventory.builder().provider(new SpecialsEditor()).title(Language.EDITOR_MAIN_TITLE.toString()).size(5).build();
    /**
     * The four attribute screens share one title, so only their providers and sizes tell them
     * apart.
     */
    public static final SmartInventory attributeEditorGUI = SmartInventory.builder().provider(new AttributeEditor()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(5).build();
    public static final SmartInventory attributeConfiguratorGUI = SmartInventory.builder().provider(new AttributeConfigurator()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(3).build();
    public static final SmartInventory attributeSlotChooserGUI = SmartInventory.builder().provider(new SlotChooser()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(3).build();
    public static final SmartInventory attributeTypeGUI = SmartInventory.builder().provider(new AttributeTypeChooser()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(3).build();
    /**
     * The three potion screens likewise share a title; the effect editor is the smaller one, with
     * size 3 against 5 for the other two.
     */
    public static final SmartInventory potionEditorGUI = SmartInventory.builder().provider(new PotionEditor()).title(Language.EDITOR_POTION_TITLE.toString()).size(5).build();
    public static final SmartInventory potionEffectEditorGUI = SmartInventory.builder().provider(new PotionEffectEditor()).title(Language.EDITOR_POTION_TITLE.toString()).size(3).build();
    public static final SmartInventory potionEffectTypeGUI = SmartInventory.builder().provider(new PotionTypeChooser()).title(Language.EDITOR_POTION_TITLE.toString()).size(5).build();
    /**
     * The condition list, recipe list and condition editor use providers from this package and
     * have titles of their own.
     */
    public static final SmartInventory conditionListGUI = SmartInventory.builder()
        .provider(new ConditionListGUI()).size(5).title(Language.INTERFACE_TITLE_CONDITIONLIST.toString())
        .build();
    public static final SmartInventory recipeListGUI = SmartInventory.builder()
        .provider(new RecipeListGUI()).size(5).title(Language.INTERFACE_TITLE_RECIPELIST.toString())
        .build();
    public static final SmartInventory conditionEditorGUI = SmartInventory.builder()
        .provider(new ConditionEditor()).size(4).title(Language.INTERFACE_TITLE_CONDITIONEDIT.toString())
        .build();
    public static final SmartInventory envChooserGUI = SmartInventory.builder().provider(new EnvEditorChooser()).title(Language.EDITOR_ENV_TITLE.toString()).size(3).build();
}
