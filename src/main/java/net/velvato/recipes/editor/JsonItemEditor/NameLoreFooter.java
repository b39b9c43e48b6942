/*
 * Draws the editor's page footer: the current and last page index centred in a dashed line, with
 * arrows that move the player's editor to the neighbouring page. The line is rebuilt on every
 * send, and the last index comes from a supplier, so it follows page count changes made by edits.
 */
package net.velvato.recipes.editor.JsonItemEditor;

import java.util.function.Supplier;

import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.chatEditor.CanvasLineComponent;
import net.velvato.recipes.chatEditor.ChatCanvas;
import net.velvato.recipes.io.Language;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class NameLoreFooter extends ChatCanvas.CanvasFooter {

  private final int siteIndex;
  private final Supplier<Integer> maxIndex;

    public NameLoreFooter(final int siteIndex, final Supplier<Integer> maxIndex) {
        this.maxIndex = maxIndex;
        this.siteIndex = siteIndex;
    }

    @Override
    public void sendTo(final Player player) {
        // The line is cleared first so that repeated sends do not stack up components from earlier
        // calls.
        super.getLine().clear();

        // Page numbers are zero-based, so the first of three pages shows "0 / 2". The text is
        // padded to 50 characters when there are no arrows, 48 with one arrow and 46 with two.
        if (this.siteIndex == 0) {
            // When page 0 is also the last page, no arrow is added.
            final boolean last = this.maxIndex.get() == 0;
            super.getLine()
                .add(new CanvasLineComponent(StringUtils.center(" §6" + this.siteIndex + " §f/ §6" + this.maxIndex.get() + "§f ", last ? 50 : 48, "-")));
            if (!last) {
                super.getLine().add(this.getRightArrow());
            }
        } else if (this.siteIndex == this.maxIndex.get()) {
            super.getLine().add(this.getLeftArrow());
            super.getLine().add(new CanvasLineComponent(StringUtils.center(" §6" + this.siteIndex + " §f/ §6" + this.maxIndex.get() + "§f ", 48, "-")));
        } else {
            super.getLine().add(this.getLeftArrow());
            super.getLine().add(new CanvasLineComponent(StringUtils.center(" §6" + this.siteIndex + " §f/ §6" + this.maxIndex.get() + "§f ", 46, "-")));
            super.getLine().add(this.getRightArrow());
        }

        super.sendTo(player);
    }

    private CanvasLineComponent getLeftArrow() {

        final CanvasLineComponent component = new CanvasLineComponent("§6◀◀◀§f", x -> {
            // The arrow finds the player's editor through the name/lore manager, where onOpen
            // registered it, and moves that editor one page.
            final NameLoreEditorProgramm program = (NameLoreEditorProgramm) CustomRecipes.getInstance().getNameLoreManager().getEditorOf(x).get();
            program.changeView(this.siteIndex - 1);
            UtilPlayer.playSound(x, Sound.UI_BUTTON_CLICK, 0.6F, 1.2F);
        });

        // The hover text names the target page, zero-based like the footer.
        component.getDescriptionLines().add(Language.EDITOR_JSON_PAGE.toString() + " " + (this.siteIndex - 1));

        return component;
    }

    private CanvasLineComponent getRightArrow() {
        final CanvasLineComponent component = new CanvasLineComponent("§6▶▶▶", x -> {
            final NameLoreEditorProgramm program = (NameLoreEditorProgramm) CustomRecipes.getInstance().getNameLoreManager().getEditorOf(x).get();
            program.changeView(this.siteIndex + 1);
            UtilPlayer.playSound(x, Sound.UI_BUTTON_CLICK, 0.6F, 1.2F);
        });

        component.getDescriptionLines().add(Language.EDITOR_JSON_PAGE.toString() + " " + (this.siteIndex + 1));

        return component;
    }
}
