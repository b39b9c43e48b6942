// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

    private final Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(final Plugin plugin, final PacketType... types) {
        this.plugin = plugin;
        this.types = Set.of(types);
    }

    @Override
    public void onPacketSending(final PacketEvent event) {
    }

    @Override
    public Set<PacketType> getSendingWhitelist() {
        return this.types;
    }

    @Override
    public Plugin getPlugin() {
        return this.plugin;
    }

}
