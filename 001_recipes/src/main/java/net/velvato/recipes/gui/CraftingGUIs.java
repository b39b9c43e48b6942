package net.velvato.recipes.gui;

import net.velvato.api.smartInv.SmartInventory;
import net.velvato.recipes.editor.EnchantmentEditor;
import net.velvato.recipes.editor.ItemEditorMenu;
import net.velvato.recipes.editor.ItemFlagEditor;
import net.velvato.recipes.editor.SpecialsEditor;
import net.velvato.recipes.editor.attributeeditor.AttributeConfigurator;
import net.velvato.recipes.editor.attributeeditor.AttributeEditor;
import net.velvato.recipes.editor.attributeeditor.AttributeTypeChooser;
import net.velvato.recipes.editor.attributeeditor.SlotChooser;
import net.velvato.recipes.io.Language;

import org.bukkit.event.inventory.InventoryType;

/**
 * Shared menus, each built once when this class is initialized. Titles are read from Language at
 * that moment, so later language changes don't reach them.
 */
public class CraftingGUIs {


  public static final SmartInventory conditionListGUI = SmartInventory.builder()
      .provider(new ConditionListGUI()).size(5).title(Language.INTERFACE_TITLE_CONDITIONLIST.toString())
      .build();

  public static final SmartInventory recipeListGUI = SmartInventory.builder()
      .provider(new RecipeListGUI()).size(5).title(Language.INTERFACE_TITLE_RECIPELIST.toString())
      .build();

  /**
   * Four rows, so ConditionEditor's back button at row 3 lands in the bottom row.
   */
  public static final SmartInventory conditionEditorGUI = SmartInventory.builder()
      .provider(new ConditionEditor()).size(4).title(Language.INTERFACE_TITLE_CONDITIONEDIT.toString())
      .build();

  /**
   * DROPPER gives a fixed 3x3 grid, so no size is set.
   */
  public static final SmartInventory editorGUI = SmartInventory.builder()
      .provider(new ItemEditorMenu()).type(InventoryType.DROPPER)
      .title(Language.EDITOR_MAIN_TITLE.toString()).build();

  public static final SmartInventory editorFlagGUI = SmartInventory.builder()
      .provider(new ItemFlagEditor()).type(InventoryType.DROPPER).title(Language.EDITOR_MAIN_TITLE.toString())
      .build();

  public static final SmartInventory enchantmentEditorGUI = SmartInventory.builder()
      .provider(new EnchantmentEditor()).title(Language.EDITOR_MAIN_TITLE.toString()).size(5).build();

  public static final SmartInventory specialEditorGUI = SmartInventory.builder()
      .provider(new SpecialsEditor()).title(Language.EDITOR_MAIN_TITLE.toString()).size(5).build();

  public static final SmartInventory attributeEditorGUI = SmartInventory.builder()
      .provider(new AttributeEditor()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(5)
      .build();

  /**
   * SlotChooser opens this menu with the properties "host" and "hostSet", and its provider reads
   * them again.
   */
  public static final SmartInventory attributeConfiguratorGUI = SmartInventory.builder()
      .provider(new AttributeConfigurator()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString())
      .size(3).build();

  public static final SmartInventory attributeSlotChooserGUI = SmartInventory.builder()
      .provider(new SlotChooser()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(3)
      .build();
  public static final SmartInventory attributeTypeGUI = SmartInventory.builder()
      .provider(new AttributeTypeChooser()).title(Language.EDITOR_ATTRIUBTE_TITLE.toString()).size(3)
      .build();


}
