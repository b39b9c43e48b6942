/*
 * Handles clicks on chat canvas lines, which reach the server as a "/ccline <component UUID>"
 * command. The command is cancelled and the UUID resolved through ChatEditorCore. The component's
 * consumer is then run for the player, and a CanvasComponentClickEvent is fired for other
 * listeners.
 */
package net.velvato.recipes.chatEditor;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class InputListener implements Listener {

	private ChatEditorCore core = ChatEditorCore.getInstance();

	@EventHandler(ignoreCancelled = false)
	public void parse(final PlayerCommandPreprocessEvent event) {

		if (!event.getMessage().isEmpty() && !event.getMessage().startsWith("/ccline")) {
			return;
		}

		// Cancelling keeps the server from running the command itself.
		event.setCancelled(true);
		final String[] args = event.getMessage().split(" ");
		if (args.length < 2) {
			return;
		}
		final UUID canvasID;
		// Malformed IDs are ignored silently.
		try {
			canvasID = UUID.fromString(args[1]);
		} catch (final IllegalArgumentException e) {
			return;
		}

		final CanvasLineComponent component = this.core.componentOf(canvasID);
		if (component == null) {
			return;
		}

		component.getConsumer().accept(event.getPlayer());
		final CanvasComponentClickEvent canvasEvent = new CanvasComponentClickEvent(event.getPlayer(), this.core.componentOf(canvasID));
		Bukkit.getPluginManager().callEvent(canvasEvent);
	}
}
