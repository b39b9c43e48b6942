package net.velvato.recipes.editor;

import com.google.common.collect.Sets;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.api.smartInv.ClickableItem;
import net.velvato.api.smartInv.content.InventoryContents;
import net.velvato.api.smartInv.content.InventoryProvider;
import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.editor.JsonItemEditor.NameLoreEditorProgramm;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Main editor menu. Each button opens a sub-editor, or starts chat editing, for the same item, and
 * each one checks its own permission first.
 */
public class ItemEditorMenu implements InventoryProvider {

    /**
     * Built once when the class loads, so the name uses the language text present at that moment.
     * The same stack is shared by every back button.
     */
    private static final ItemStack ICON = new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build();

    /**
     * Back button placed by the sub-editors; it reopens this menu with the item passed in.
     */
    public static ClickableItem getHomeIcon(final Player player, final ItemStack item) {
        return ClickableItem.of(ICON, event -> {
            CraftingGUIs.editorGUI.open(player, new String[] {"item"}, new Object[] {item});
            UtilPlayer.playSound(player, Sound.BLOCK_LEVER_CLICK, 1, 1.2f);
        });
    }

    @Override
    public void init(final Player player, final InventoryContents contents) {

        final ItemStack item = contents.property("item");

        // Slot 4 shows the item being edited, and clicking it does nothing.
        contents.set(4, new ClickableItem(item, event -> {}));
        contents.set(0, ClickableItem.of(new ItemBuilder(Material.ANVIL).name(Language.EDITOR_MAIN_FLAGICON.toString()).build(), event -> this.openFlagEditor(player, item)));
        contents.set(2, ClickableItem.of(new ItemBuilder(Material.ENCHANTED_BOOK).name(Language.EDITOR_MAIN_ENCHANTICON.toString()).build(), event -> this.openEnchantingEditor(player, item)));
        contents.set(3, ClickableItem.of(new ItemBuilder(Material.BEACON).name(Language.EDITOR_ATTRIUBTE_TITLE.toString()).build(), event -> this.openAttributeEditor(player, item)));
        contents.set(6, ClickableItem.of(new ItemBuilder(Material.WRITABLE_BOOK).name(Language.EDITOR_MAIN_TEXTICON.toString()).build(), event -> this.openJsonEditor(player)));
        contents.set(7, ClickableItem.of(new ItemBuilder(Material.NETHER_STAR).name(Language.EDITOR_MAIN_SPECIALICON.toString()).build(), event -> this.openSpecialsEditor(player, item)));
        contents.set(8, ClickableItem.of(new ItemBuilder(Material.COMMAND_BLOCK).name(Language.EDITOR_MAIN_NBTICON.toString()).build(), event -> this.openNBTEditor(player, item)));

    }

    private void openJsonEditor(final Player player) {

        // The permission is checked before the inventory closes, so a denied player keeps the menu
        // open.
        if (!player.hasPermission("cc.edititem.nameandlore")) {
            player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
            return;
        }
        // The menu closes before the hand check, so it is already gone if that check fails.
        player.closeInventory();

        if (player.getInventory().getItemInMainHand() == null) {
            player.sendMessage(Language.ERROR_NOITEM.toChatString());
            return;
        }

        // Name and lore editing continues in chat, so the player is registered with both the
        // name/lore and chat-queue managers.
        CustomRecipes.getInstance().getNameLoreManager().addPlayer(player, new NameLoreEditorProgramm(player));
        CustomRecipes.getInstance().getChatQueueManager().registerPlayer(player);
    }

    private void openSpecialsEditor(final Player player, final ItemStack item) {

        if (!player.hasPermission("cc.edititem.specialoptions")) {
            player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
            return;
        }

        CraftingGUIs.specialEditorGUI.open(player, new String[] {"item"}, new Object[] {item});

    }

    private void openAttributeEditor(final Player player, final ItemStack item) {

        if (!player.hasPermission("cc.edititem.attributeeditor")) {
            player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
            return;
        }

        // hostSet always starts as a new empty set when opened from here.
        CraftingGUIs.attributeEditorGUI.open(player, new String[] {"item", "hostSet"}, new Object[] {item, Sets.newHashSet()});
        // The item is taken out of the player's inventory only on the attribute path, after the
        // editor opens.
        player.getInventory().remove(item);
    }

    private void openEnchantingEditor(final Player player, final ItemStack item) {

        // The node is checked exactly as spelled here, and permission setups must match it.
        if (!player.hasPermission("cc.edititem.enchatingeditor")) {
            player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
            return;
        }

        CraftingGUIs.enchantmentEditorGUI.open(player, new String[] {"item"}, new Object[] {item});
    }

    private void openNBTEditor(final Player player, final ItemStack item) {

        // No editor opens; the player only gets this message.
        player.sendMessage("§cThis feature is not available in the §aLITE §cversion. [§7Pro Feature§c]");
    }

    private void openFlagEditor(final Player player, final ItemStack item) {

        if (!player.hasPermission("cc.edititem.flageditor")) {
            player.sendMessage(Language.EDITOR_NO_PERMISSION.toChatString());
            return;
        }

        CraftingGUIs.editorFlagGUI.open(player, new String[] {"item"}, new Object[] {item});
    }
}
