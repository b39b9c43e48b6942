// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent {

    private final PacketContainer packet;
    private final Player player;
    private boolean cancelled;

    /**
     * Unlike ProtocolLib, which builds these events through its own static factories, this stub
     * takes the packet and player directly in a public constructor.
     */
    public PacketEvent(final PacketContainer packet, final Player player) {
        this.packet = packet;
        this.player = player;
    }

    public PacketContainer getPacket() {
        return this.packet;
    }

    public PacketType getPacketType() {
        return this.packet.getType();
    }

    public Player getPlayer() {
        return this.player;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Sets the flag without ProtocolLib's read-only check, so cancelling here never throws.
     */
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }

}
