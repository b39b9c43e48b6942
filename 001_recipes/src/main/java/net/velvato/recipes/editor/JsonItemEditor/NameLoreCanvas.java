package net.velvato.recipes.editor.JsonItemEditor;

import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.velvato.api.util.UtilPlayer;
import net.velvato.api.util.anvilgui.AnvilGUI;
import net.velvato.api.util.language.LanguageHelper;
import net.velvato.recipes.CustomRecipes;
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

/**
 * One chat page of the name and lore editor. Page 0 carries the display name on line 1, every page
 * shows up to getLinesPerPage() lore lines from line 3, and only the last page shows the append
 * button on line 16.
 */
public class NameLoreCanvas extends ChatCanvas {

	private int index;
	private Supplier<Integer> maxIndex;
	
	private final NameLoreEditorProgramm inheritingProgramm;
	private final ItemStack item;
	
	public NameLoreCanvas(int index, ItemStack item, NameLoreEditorProgramm inheritingProgramm) {
		// The footer gets a supplier rather than a number, so the page count is read again each
		// time the footer is sent.
		super(new CanvasHeader(new CanvasLineComponent("\u25a3" + StringUtils.center("\u00a76" + Language.EDITOR_JSON_TITLE + "\u00a7f", 48, "-") + "\u25a3"))
				.addComponent(new CanvasLineComponent("\u00a7a [\u2714]", clicked -> {
					Player player = (Player) clicked;
					inheritingProgramm.close();
					return;
				}).setHover(Language.EDITOR_JSON_HEADEREXIT_HOVER.toString())), new NameLoreFooter(index, () -> inheritingProgramm.getPages() -1));
		this.item = item;
		this.index = index;
		this.inheritingProgramm = inheritingProgramm;
		maxIndex = () -> inheritingProgramm.getPages() -1 ;
		init();
	}

	
	public void init() {
		int start = 3;
		// All 16 body lines are first set to empty lines, so rows not filled below still exist.
		for (int x = 1; x < 17; x++) {
			super.setLine(x, new CanvasLine(x));
		}
		if ( index == 0 ) {
			final CanvasLine nameLine = new CanvasLine(1);
			final String displayname = LanguageHelper.getItemDisplayName(item);
			
			nameLine.getLine().add(
				new CanvasLineComponent(Language.EDITOR_JSON_DISPLAYNAME.toString() + displayname, clicked -> {
					Player player = (Player) clicked;
					UtilPlayer.playSound(player, Sound.BLOCK_STONE_BUTTON_CLICK_ON, 0.6F, 1.15F);
					
					new AnvilGUI(CustomRecipes.getInstance(), player, displayname, (anvilPlayer, reply) -> {
						final ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', reply));
						item.setItemMeta(meta);
						inheritingProgramm.init(index);
						UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
						return null;
					});
	
				}).setHover("Edit Displayname")
			);
			
			super.setLine(1, nameLine);
		}
		
		if (!inheritingProgramm.getLore().isEmpty()) {
			
			for (String ll : getPageItems()) {
				CanvasLine loreLine = new CanvasLine(start);
				// This is the row's offset within the page, copied into a final local because the
				// click handlers need it after start has moved on. The lore position is index *
				// linesPerPage + i. For example, the third row on page 1 with 10 lines per page is
				// 1 * 10 + 2 = 12.
				final int i = start -3;
				loreLine.getLine().add(
						new CanvasLineComponent("\u00a72[+]\u00a7r", clicked -> {
							Player player = (Player) clicked;
							UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);

							new AnvilGUI(CustomRecipes.getInstance(), player, Language.EDITOR_JSON_ENTER_LORE.toString(), (anvilPlayer, reply) -> {
								String l = ChatColor.translateAlternateColorCodes('&', reply);
								//Insert text
								inheritingProgramm.getLore().add((index * inheritingProgramm.getLinesPerPage()) + i, l);
								// Each edit rebuilds every page and reopens the same page, so row
								// offsets and page count stay in step with the lore.
								inheritingProgramm.init(index);
								UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
								return null;
							});

						})
						.setHover(Language.EDITOR_JSON_HOVER_INSERTLINE.toString()));

				loreLine.getLine().add(
						new CanvasLineComponent("\u00a7c[-]\u00a7r", clicked -> {
							Player player = (Player) clicked;
							UtilPlayer.playSound(player, Sound.ENTITY_ARMOR_STAND_BREAK, 0.5F, 1.35F);
							int pos = (index * inheritingProgramm.getLinesPerPage()) + i;
							inheritingProgramm.getLore().remove(pos);
							inheritingProgramm.init(index);
						})
						.setHover(Language.EDITOR_JSON_HOVER_REMOVELINE.toString()));

				loreLine.getLine().add(
						new CanvasLineComponent("\u00a7e[\u2710]", clicked -> {
							Player player = ((Player) clicked);
							UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
							
							new AnvilGUI(CustomRecipes.getInstance(), player, ll, (anvilPlayer, reply) -> {
								String l = ChatColor.translateAlternateColorCodes('&', reply);
								// This replaces the line in place; the line count and paging do
								// not change.
								inheritingProgramm.getLore().set((index * inheritingProgramm.getLinesPerPage()) + i, l);
								inheritingProgramm.init(index);
								UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.6F, 1.15F);
								return null;
							});
							
						})
						.setHover(Language.EDITOR_JSON_HOVER_EDITLINE.toString()));
				loreLine.getLine().add(new CanvasLineComponent("  \u00a7r"));
				loreLine.getLine().add(new CanvasLineComponent(ll));

				super.setLine(start, loreLine);
				start++;
			}
			
		}
		
		
		// On the last page (index equal to pages - 1) this is the only way to add a line when the
		// lore is empty.
		if (index == maxIndex.get()) {
			final CanvasLine appendLine = new CanvasLine(16);
			appendLine.getLine().add(new CanvasLineComponent(StringUtils.center(Language.EDITOR_JSON_APPEND_LINE.toString(), 66, " "), c -> {
				UtilPlayer.playSound(inheritingProgramm.getPlayer(), Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
				// Appends an empty line at the end.
				inheritingProgramm.getLore().add(inheritingProgramm.getLore().size(), "");
				inheritingProgramm.init(index);
				return;
			}).setHover(Language.EDITOR_JSON_APPEND_HOVER.toString()));
			super.setLine(16, appendLine);
		}
	}
	
	/**
	 * Returns the slice of lore for this page; a page past the end gives an empty list.
	 */
	public ArrayList<String> getPageItems() {
		return inheritingProgramm.getLore().stream().skip(index * inheritingProgramm.getLinesPerPage()).limit(inheritingProgramm.getLinesPerPage()).collect(Collectors.toCollection(ArrayList::new));
	}
}
