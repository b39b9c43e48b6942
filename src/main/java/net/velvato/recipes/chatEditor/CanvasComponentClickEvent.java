/*
 * Bukkit player event that carries the canvas component a player clicked, read through
 * getComponent. HANDLERS is the one static handler list Bukkit needs, handed out by both
 * getHandlers and the static getHandlerList.
 */
package net.velvato.recipes.chatEditor;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired after a clickable canvas component has run its consumer.
 */
public class CanvasComponentClickEvent extends PlayerEvent {

	private static final HandlerList HANDLERS = new HandlerList();
	private final CanvasLineComponent component;

	public CanvasComponentClickEvent(final Player player, final CanvasLineComponent component) {
		super(player);
		this.component = component;
	}

	public CanvasLineComponent getComponent() {
		return this.component;
	}

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
