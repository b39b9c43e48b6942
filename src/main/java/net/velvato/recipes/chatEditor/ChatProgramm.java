/*
 * Base for a chat-based program shown to one player as a set of canvases. Subclasses register
 * canvases and get back their list index, then call open with one of those indexes. changeView
 * swaps the open canvas and resends it, and close unregisters every canvas before calling onClose.
 */
package net.velvato.recipes.chatEditor;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public abstract class ChatProgramm {

	private boolean isRunning;
	private ChatCanvas openCanvas;
	private final Player player;
	private final ArrayList<ChatCanvas> canvasList;

	public ChatProgramm(final Player player) {
		this.player = player;
		this.canvasList = Lists.newArrayList();
		this.isRunning = false;
	}

	/**
	 * The returned index is the canvas's position in the list, e.g. 0 for the first one, and is
	 * the value changeView expects.
	 */
	public int registerChatCanvas(final ChatCanvas canvas) {
		final int index = this.canvasList.size();
		this.canvasList.add(canvas);
		return index;
	}

	public void changeView(final int index, final boolean doRefresh) {
		this.openCanvas = canvasList.get(index);
		if (doRefresh) {
			refresh();
		}
	}

	public void changeView(final int index) {
		this.changeView(index, true);
	}

	/**
	 * Relies on changeView or open having set openCanvas first.
	 */
	public void refresh() {
		this.openCanvas.sendTo(player);
	}

	public void open(final int initialWindow) {
		if (!this.isRunning) {
			this.isRunning = true;
			this.changeView(initialWindow);
			this.onOpen();
		}
	}

	public void close() {
		this.canvasList.forEach(canvas -> {
			canvas.unregister();
		});
		this.onClose();
	}

	public abstract void onOpen();

	public abstract void onClose();

	public Player getPlayer() {
		return this.player;
	}

	public ArrayList<ChatCanvas> getCanvasList() {
		return this.canvasList;
	}
}
