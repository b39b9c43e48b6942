/*
 * Builds one chat page of the item name/lore editor: a header whose confirm button closes the
 * editor, a page footer, and sixteen body lines. The body shows the display name on page 0, this
 * page's slice of the editor's shared lore list with insert, remove and edit buttons, and an
 * append button on the last page. Every button changes the item or that list and then calls the
 * editor's init with this page index, which rebuilds all pages from the changed list and shows
 * this one again.
 */
package net.velvato.recipes.editor.JsonItemEditor;

import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.chatEditor.CanvasLine;
import net.velvato.recipes.chatEditor.CanvasLineComponent;
import net.velvato.recipes.chatEditor.ChatCanvas;
import net.velvato.recipes.io.Language;
import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NameLoreCanvas extends ChatCanvas {

  private int                       index;
  /**
   * This is read on each use, so it follows the editor's current page count; the last page index
   * is pages - 1.
   */
  private Supplier<Integer>         maxIndex;
  private final NameLoreEditorProgramm inheritingProgramm;
  private final ItemStack           item;

  public NameLoreCanvas(final int i, final ItemStack item, final NameLoreEditorProgramm inheritingProgramm) {
    super(new CanvasHeader(new CanvasLineComponent("▣" +
        StringUtils.center("§6" + Language.EDITOR_JSON_TITLE.toString() + "§f", 48, "-") + "▣")).addComponent(new CanvasLineComponent("§a [✔]", x -> {
          inheritingProgramm.close();
        }).setHover(Language.EDITOR_JSON_HEADEREXIT_HOVER.toString())), new NameLoreFooter(i, () -> {
          return inheritingProgramm.getPages() - 1;
        }));
    this.item = item;
    this.index = i;
    this.inheritingProgramm = inheritingProgramm;
    this.maxIndex = () -> {
      return (inheritingProgramm.getPages() - 1);
    };
    this.init();
  }



  public void init() {

    for (int x = 1; x < 17; x++) {
      super.setLine(x, new CanvasLine(x));
    }

    int start = 3;

    if (this.index == 0) {
      final CanvasLine nameline = new CanvasLine(1);
      final String displayname = PhoenixAPI.get().getLanguageHelper().getItemName(this.item);
      nameline.getLine().add(new CanvasLineComponent(Language.EDITOR_JSON_DISPLAYNAME.toString() + displayname, x -> {
          UtilPlayer.playSound(x, Sound.BLOCK_STONE_BUTTON_CLICK_ON, 0.6f, 1.15f);
          // The anvil starts with the current name, and the reply has its & colour codes
          // translated before it becomes the display name.
          new AnvilGUI(x, displayname, (player, reply) -> {
              final ItemMeta meta = this.item.getItemMeta();
              meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', reply));
              this.item.setItemMeta(meta);
              this.inheritingProgramm.init(this.index);
              UtilPlayer.playSound(x, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
              return null;
          });
      }).setHover("Edit Displayname"));

      super.setLine(1, nameline);
    }


    if (!this.inheritingProgramm.getLore().isEmpty()) {
      for (final String ll : this.getPageItems()) {
        final CanvasLine line = new CanvasLine(start);

        final int finalStart = start;
        // This is the row's position on the page, and the list index is page * linesPerPage + i.
        // For example, the third row on page 1 (start 5) gives i = 2 and index 1 * 10 + 2 = 12.
        final int i = finalStart - 3;

        line.getLine().add(new CanvasLineComponent("§2[+]§r", x -> {
            UtilPlayer.playSound(x, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
            new AnvilGUI(x, Language.EDITOR_JSON_ENTER_LORE.toString(), (player, reply) -> {
                final String l = ChatColor.translateAlternateColorCodes('&', reply);
                // Inserting at this row's index pushes the clicked line and every line after it
                // down one place, so the new line appears above the clicked one.
                this.inheritingProgramm.getLore().add((this.index * this.inheritingProgramm.getLinesPerPage()) + i, l);
                this.inheritingProgramm.init(this.index);
                UtilPlayer.playSound(x, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
                return null;
            });
        }).setHover(Language.EDITOR_JSON_HOVER_INSERTLINE.toString()));


        line.getLine().add(new CanvasLineComponent("§c[-]§r", x -> {
            UtilPlayer.playSound(x, Sound.ENTITY_ARMOR_STAND_BREAK, 0.5F, 1.35F);
            final int pos = (this.index * this.inheritingProgramm.getLinesPerPage()) + i;
            // Removing shifts the later lines up, and the rebuild then redraws every page from the
            // shorter list.
            this.inheritingProgramm.getLore().remove(pos);
            this.inheritingProgramm.init(this.index);
        }).setHover(Language.EDITOR_JSON_HOVER_REMOVELINE.toString()));

        line.getLine().add(new CanvasLineComponent("§e[✐]", x -> {
            UtilPlayer.playSound(x, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
            // Unlike insert, editing starts the anvil with the line's current text and replaces
            // that line in place.
            new AnvilGUI(x, ll, (player, reply) -> {
                final String l = ChatColor.translateAlternateColorCodes('&', reply);
                this.inheritingProgramm.getLore().set((this.index * this.inheritingProgramm.getLinesPerPage()) + i, l);
                this.inheritingProgramm.init(this.index);
                UtilPlayer.playSound(x, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
                return null;
            });
        }).setHover(Language.EDITOR_JSON_HOVER_EDITLINE.toString()));

        line.getLine().add(new CanvasLineComponent("  §r"));
        line.getLine().add(new CanvasLineComponent(ll));

        super.setLine(start, line);
        start++;
      }
    }

    if (this.index == this.maxIndex.get()) {
      final CanvasLine line = new CanvasLine(16);
      line.getLine().add(new CanvasLineComponent(StringUtils.center(Language.EDITOR_JSON_APPEND_LINE.toString(), 66, " "), x -> {
          UtilPlayer.playSound(this.inheritingProgramm.getPlayer(), Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
          this.inheritingProgramm.getLore().add(this.inheritingProgramm.getLore().size(), "");
          this.inheritingProgramm.init(this.index);
      }).setHover(Language.EDITOR_JSON_APPEND_HOVER.toString()));
      super.setLine(16, line);
    }

  }

  /**
   * Returns this page's slice of the lore as a new list. With 25 lines and ten per page, page 2
   * skips 20 and keeps the last 5, while a page past the end gets an empty list.
   */
  public ArrayList<String> getPageItems() {
    return this.inheritingProgramm
        .getLore().stream()
        .skip(this.index * this.inheritingProgramm.getLinesPerPage())
        .limit(this.inheritingProgramm.getLinesPerPage())
        .collect(Collectors.toCollection(ArrayList::new));
  }
}
