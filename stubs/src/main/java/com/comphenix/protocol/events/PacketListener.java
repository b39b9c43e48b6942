// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

import org.bukkit.plugin.Plugin;

public interface PacketListener {

    void onPacketSending(PacketEvent event);

    Set<PacketType> getSendingWhitelist();

    Plugin getPlugin();

}
