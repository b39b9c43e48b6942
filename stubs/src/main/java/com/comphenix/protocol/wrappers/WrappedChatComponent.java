// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.wrappers;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

/**
 * A chat message as JSON.
 */
public final class WrappedChatComponent {

    private final String json;

    private WrappedChatComponent(final String json) {
        this.json = json;
    }

    public static WrappedChatComponent fromJson(final String json) {
        return new WrappedChatComponent(json);
    }

    public static WrappedChatComponent fromText(final String text) {
        return new WrappedChatComponent(ComponentSerializer.toString(TextComponent.fromLegacyText(text)));
    }

    public String getJson() {
        return this.json;
    }

}
