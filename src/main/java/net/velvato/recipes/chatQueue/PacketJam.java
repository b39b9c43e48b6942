/*
 * Bounded FIFO buffer of packets; release streams the held packets without removing them.
 */
package net.velvato.recipes.chatQueue;

import com.comphenix.protocol.events.PacketContainer;

import java.util.Queue;
import java.util.stream.Stream;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public class PacketJam<E extends PacketContainer> {

	private final int MAX_PACKETS;
	private final Queue<E> packetJam;

	public PacketJam(final int MaxPacketCount) {
		this.packetJam = new CircularFifoQueue<>(MaxPacketCount);
		this.MAX_PACKETS = MaxPacketCount;
	}

	public void append(final E packet) {

		// The size is checked before offering, so once the queue is full new packets are dropped
		// instead of the circular queue evicting the oldest; with capacity 30, the first 30 are
		// kept.
		if (this.packetJam.size() < this.MAX_PACKETS) {
			this.packetJam.offer(packet);
		}

	}

	public Stream<E> release() {
		return this.packetJam.stream();
	}

	public Stream<E> parallelRelease() {
		return this.packetJam.parallelStream();
	}

}
