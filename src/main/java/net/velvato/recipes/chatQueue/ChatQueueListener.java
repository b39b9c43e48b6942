/*
 * Holds back chat packets sent to players registered in ChatQueueManager. Each packet is stored in
 * that player's queue and cancelled so it does not show; packets carrying "editor" metadata are
 * let through.
 */
package net.velvato.recipes.chatQueue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

public class ChatQueueListener extends PacketAdapter {

	private final ChatQueueManager queueManager;

	public ChatQueueListener(final Plugin plugin, final ChatQueueManager queueManager) {
		super(plugin, PacketType.Play.Server.CHAT);
		this.queueManager = queueManager;
	}

	@Override
	public void onPacketSending(final PacketEvent event) {
		if (!this.queueManager.listenFor(event.getPlayer())) {
			return;
		}

		if (!event.getPacketType().equals(PacketType.Play.Server.CHAT)) {
			return;
		}

		// Packets tagged by the editor itself pass through
		if (event.getPacket().getMeta("editor").isPresent()) {
			return;
		}

		// The packet is stored before it is cancelled, so the manager can replay it later.
		this.queueManager.addPacket(event.getPlayer(), event.getPacket());
		event.setCancelled(true);

	}

}
