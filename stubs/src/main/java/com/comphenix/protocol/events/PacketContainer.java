// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

/**
 * A packet's chat field and the metadata plug-ins attach to it.
 */
public class PacketContainer {

    private final PacketType type;
    private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>(1);
    private final Map<String, Object> meta = Maps.newHashMap();

    public PacketContainer(final PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return this.type;
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return this.chatComponents;
    }

    public Optional<Object> getMeta(final String key) {
        return Optional.ofNullable(this.meta.get(key));
    }

    public void setMeta(final String key, final Object value) {
        this.meta.put(key, value);
    }

}
