package net.velvato.recipes.editor.JsonItemEditor;

import java.util.function.Supplier;

import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.chatEditor.CanvasLineComponent;
import net.velvato.recipes.chatEditor.ChatCanvas;
import net.velvato.recipes.io.Language;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * The page footer shows "index / maxIndex" between navigation arrows. Page 0 has no left arrow,
 * the last page has no right arrow, and a single page has neither.
 */
public class NameLoreFooter extends ChatCanvas.CanvasFooter {
	private final int siteIndex;
	private final Supplier<Integer> maxIndex;

	public NameLoreFooter(int siteIndex, Supplier<Integer> maxIndex) {
		this.maxIndex = maxIndex;
		this.siteIndex = siteIndex;
	}

	@Override
	public void sendTo(Player player) {
		super.getLine().clear();
		if (siteIndex == 0) {
			boolean last = maxIndex.get() == 0;
			super.getLine().add(new CanvasLineComponent(StringUtils.center(
					" \u00a76" + siteIndex + " \u00a7f/ \u00a76" + maxIndex.get() + "\u00a7f ", last ? 50 : 48, "-")));
			if (!last ) 
				super.getLine().add(getRightArrow());
		} else if (siteIndex == maxIndex.get()) {
			super.getLine().add(getLeftArrow());
			super.getLine().add(new CanvasLineComponent(
					StringUtils.center(" \u00a76" + siteIndex + " \u00a7f/ \u00a76" + maxIndex.get() + "\u00a7f ", 48, "-")));
		} else {
			super.getLine().add(getLeftArrow());
			super.getLine().add(new CanvasLineComponent(
					StringUtils.center(" \u00a76" + siteIndex + " \u00a7f/ \u00a76" + maxIndex.get() + "\u00a7f ", 46, "-")));
			super.getLine().add(getRightArrow());
		}
		super.sendTo(player);
	}

	private CanvasLineComponent getLeftArrow() {
		final CanvasLineComponent component = new CanvasLineComponent("\u00a76\u25c0\u25c0\u25c0\u00a7f", clicked -> {
			final Player player = (Player) clicked;
			// This finds the player's editor through the manager, so the player must have been
			// added there, which onOpen does.
			CustomRecipes.getInstance().getNameLoreManager().getEditorOf(player).get().changeView(siteIndex -1);
			UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.2F);
		});
		// The hover text names the target page number.
		component.getDescriptionLines().add(Language.EDITOR_JSON_PAGE + " " + (siteIndex -1));
		return component;
	}

	private CanvasLineComponent getRightArrow() {
		final CanvasLineComponent component = new CanvasLineComponent("\u00a76\u25b6\u25b6\u25b6", clicked -> {
			final Player player = (Player) clicked;
			CustomRecipes.getInstance().getNameLoreManager().getEditorOf(player).get().changeView(siteIndex +1);
			UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.2F);
		});
		component.getDescriptionLines().add(Language.EDITOR_JSON_PAGE + " " + (siteIndex +1));
		return component;
	}
}
