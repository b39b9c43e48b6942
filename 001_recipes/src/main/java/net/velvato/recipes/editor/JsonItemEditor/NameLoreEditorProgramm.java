package net.velvato.recipes.editor.JsonItemEditor;

import com.google.common.collect.Lists;

import java.util.List;

import net.velvato.api.util.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.chatEditor.ChatProgramm;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Edits a copy of the held item's name and lore in chat, one canvas per page. The lore list is
 * changed in place and written back to the item only in onClose.
 */
public class NameLoreEditorProgramm extends ChatProgramm {

	private int linesPerPage = 10;
	private int pages;
	private final ItemStack item;
	private final List<String> lore;
	
	public NameLoreEditorProgramm(Player player) {
		super(player);
		this.item = player.getInventory().getItemInMainHand().clone();
		this.lore = item.getItemMeta().hasLore() ? item.getItemMeta().getLore() : Lists.newArrayList();
		
		this.pages = lore.size() / linesPerPage;
		if ((lore.size() % linesPerPage) > 0) pages++;
		
		// The hand stays empty while editing; onClose puts the edited copy back.
		player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
		init(0);
	}
	
	/**
	 * @param sendIndex Index of wished ChatCanvas to be shown instantly
	 */
	public void init(int sendIndex) {
		// The page count is always lore.size() / linesPerPage + 1. For example, 0 lines gives 1
		// page, 9 gives 1, and 10 gives 2.
		pages = lore.size() / linesPerPage; if ((lore.size() % linesPerPage) >= 0) pages++;
		
		// All canvases are rebuilt from the current lore, and canvas 0 is always present.
		super.getCanvasList().clear();
		super.registerChatCanvas(new NameLoreCanvas(0 , item, this));
		for ( int index = 1; index < pages; index++) {
			super.registerChatCanvas(new NameLoreCanvas(index, item, this));
		}
		
		// A requested page past the end shows the last page; a negative one shows page 0.
		if (sendIndex >= pages && sendIndex != 0) {
			sendIndex = pages -1;
		} else if (sendIndex <= 0) {
			sendIndex = 0;
		}
		
		super.changeView(sendIndex);
	}
	
	public void removeLastPage() {
		super.getCanvasList().remove(super.getCanvasList().size() -1);
	}
	
	public void addPage() {
		// The current canvas count becomes the new page's index, so the page is appended after the
		// last one.
		super.registerChatCanvas(new NameLoreCanvas(super.getCanvasList().size(), item, this));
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
		final ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		super.getPlayer().getInventory().setItemInMainHand(item);
		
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
