/*
 * Runs the name/lore editor for one player. It takes a copy of the main-hand item, empties the
 * hand, and keeps the lore in a list that every page reads and edits. init splits that list into
 * pages and shows one of them. onClose releases the player from the plugin managers, writes the
 * lore back onto the item and returns the item to the main hand.
 */
package net.velvato.recipes.editor.JsonItemEditor;

import com.google.common.collect.Lists;

import java.util.List;

import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.chatEditor.ChatProgramm;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NameLoreEditorProgramm extends ChatProgramm {

  private int                  linesPerPage = 10;
  private int                  pages;
  private final ItemStack item;
  private final List<String>   lore;

  public NameLoreEditorProgramm(final Player player) {
    super(player);
    this.item = player.getInventory().getItemInMainHand().clone();
    this.lore = this.item.getItemMeta().hasLore() ? this.item.getItemMeta().getLore() : Lists.newArrayList();
    this.pages = this.lore.size() / this.linesPerPage;
    if (this.lore.size() % this.linesPerPage > 0) {
      this.pages++;
    }

    // The hand is emptied because onClose puts the edited copy back into the same slot.
    player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
    this.init(0);
  }

  public void init(int sendIndex) {
    // The page count is size / linesPerPage + 1. Thus 0 lines give 1 page, 10 give 2 and 25 give
    // 3, so a full last page is followed by an empty page that holds only the append button.
    this.pages = this.lore.size() / this.linesPerPage;
    // Always adds a page, so there is at least one page to append lines on
    if (this.lore.size() % this.linesPerPage >= 0) {
      this.pages++;
    }

    super.getCanvasList().clear();
    super.registerChatCanvas(new NameLoreCanvas(0, this.item, this));
    for (int index = 1; index < this.pages; index++) {
      super.registerChatCanvas(new NameLoreCanvas(index, this.item, this));
    }
    // The requested page is clamped into range. With 2 pages, a request for page 3 shows page 1,
    // and a negative request shows page 0.
    if (sendIndex >= this.pages && sendIndex != 0) {
      sendIndex = this.pages - 1;
    } else if (sendIndex <= 0) {
      sendIndex = 0;
    }

    super.changeView(sendIndex);
  }

  public void removeLastPage() {
    super.getCanvasList().remove(super.getCanvasList().size() - 1);
  }
  public void addPage() {
    super.registerChatCanvas(new NameLoreCanvas(super.getCanvasList().size(), this.item, this));
  }

  @Override
  public void onOpen() {
    CustomRecipes.getInstance().getNameLoreManager().addPlayer(super.getPlayer(), this);
    CustomRecipes.getInstance().getChatQueueManager().registerPlayer(super.getPlayer());
  }

  @Override
  public void onClose() {

    CustomRecipes.getInstance().getNameLoreManager().removePlayer(super.getPlayer());
    CustomRecipes.getInstance().getChatQueueManager().releasePlayer(super.getPlayer());


    final ItemMeta meta = this.item.getItemMeta();
    // Lore edits reach the item only here, on close; display name edits were written to the item
    // straight away.
    meta.setLore(this.lore);
    this.item.setItemMeta(meta);

    super.getPlayer().getInventory().setItemInMainHand(this.item);
    UtilPlayer.playSound(super.getPlayer(), Sound.ENTITY_ITEM_PICKUP);
  }

  public int getLinesPerPage() {
    return linesPerPage;
  }

  public int getPages() {
    return pages;
  }

  public List<String> getLore() {
    return lore;
  }

}
