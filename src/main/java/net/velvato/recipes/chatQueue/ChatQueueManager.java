/*
 * Per-player chat queue. registerPlayer starts holding a player's incoming chat in a 30-packet
 * PacketJam, and the listener fills it. releasePlayer stops holding, clears the visible chat and
 * replays what was held. The map is shared between these calls and the packet listener registered
 * in the constructor.
 */
package net.velvato.recipes.chatQueue;

import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.stream.Stream;

import net.velvato.recipes.CustomRecipes;

import org.bukkit.entity.Player;

public class ChatQueueManager {

	private final ProtocolManager protocolManager;
	/**
	 * A concurrent map, as it is read from the packet listener as well as written by the register
	 * and release calls.
	 */
	private final Map<Player, PacketJam<PacketContainer>> playerToListenFor = Maps.newConcurrentMap();

	public ChatQueueManager(final CustomRecipes plugin) {
		plugin.getProtocolManager().addPacketListener(new ChatQueueListener(plugin, this));
		this.protocolManager = plugin.getProtocolManager();
	}

	public boolean listenFor(final Player player) {
		return this.playerToListenFor.containsKey(player);
	}

	public void addPacket(final Player player, final PacketContainer packet) throws IllegalStateException {
		if (!this.playerToListenFor.containsKey(player)) {
			throw new IllegalStateException("Player " + player.getUniqueId() + " is not registered.");
		}
		this.playerToListenFor.get(player).append(packet);
	}

	/**
	 * Re-registering replaces the jam, discarding packets already held.
	 */
	public void registerPlayer(final Player player) {
		this.playerToListenFor.put(player, new PacketJam<>(30));
	}

	private void removePlayer(final Player player) {
		this.playerToListenFor.remove(player);
	}

	public boolean isRegistered(final Player player) {
		return this.playerToListenFor.containsKey(player);
	}

	public void releasePlayer(final Player player) throws IllegalStateException {
		if (!this.playerToListenFor.containsKey(player)) {
			throw new IllegalStateException("Player " + player.getUniqueId() + " is not registered.");
		}

		final Stream<PacketContainer> stream = this.playerToListenFor.get(player).release();
		// The player is removed before replaying, so listenFor is false and the replayed packets
		// reach the player instead of being queued again.
		this.removePlayer(player);

		if (!player.isOnline()) {
			this.playerToListenFor.remove(player);
			return;
		}

		// Push the editor output out of the visible chat before replaying
		for (int i = 0; i < 80; i++) {
			player.sendMessage("");
		}

		// A failed send is printed, and the remaining packets are still sent.
		stream.forEach(packet -> {
			try {
				this.protocolManager.sendServerPacket(player, packet);
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			}
		});

	}

}
