package net.velvato.recipes.chatEditor;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.velvato.recipes.CustomRecipes;

import org.bukkit.entity.Player;

/**
 * One chat line of a canvas, built from its components in order.
 */
public class CanvasLine {

	private final ArrayList<CanvasLineComponent> line = Lists.newArrayList();

	/**
	 * The row is where ChatCanvas.setLine places the line; the line itself does not keep it.
	 */
	public CanvasLine(final int row) {
	}

	/**
	 * Sends the line as one chat packet tagged "editor", which the chat queue lets through.
	 */
	public void sendTo(final Player player) {
		final TextComponent message = new TextComponent("");
		this.line.forEach(component -> {
			for (final BaseComponent part : component.toComponents()) {
				message.addExtra(part);
			}
		});

		final PacketContainer packet = new PacketContainer(PacketType.Play.Server.CHAT);
		packet.getChatComponents().write(0, WrappedChatComponent.fromJson(ComponentSerializer.toString(message)));
		packet.setMeta("editor", true);
		try {
			CustomRecipes.getInstance().getProtocolManager().sendServerPacket(player, packet);
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CanvasLineComponent> getLine() {
		return this.line;
	}
}
