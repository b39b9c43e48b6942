// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Every packet the server sends passes the listeners; one they do not cancel reaches the player,
 * which in the host means it is printed.
 */
public class ProtocolManager {

    private final List<PacketListener> listeners = Lists.newArrayList();

    public void addPacketListener(final PacketListener listener) {
        this.listeners.add(listener);
    }

    public void removePacketListeners(final Plugin plugin) {
        this.listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    public void sendServerPacket(final Player receiver, final PacketContainer packet) throws InvocationTargetException {
        final PacketEvent event = new PacketEvent(packet, receiver);
        for (final PacketListener listener : Lists.newArrayList(this.listeners)) {
            if (listener.getSendingWhitelist().contains(packet.getType())) {
                listener.onPacketSending(event);
            }
        }
        if (!event.isCancelled()) {
            receiver.print("chat: " + render(ComponentSerializer.parse(packet.getChatComponents().read(0).getJson())));
        }
    }

    /**
     * The text without colours; a clickable run of text is followed by its command in braces.
     */
    private static String render(final BaseComponent[] components) {
        final StringBuilder text = new StringBuilder();
        String command = null;
        for (final BaseComponent part : flatten(components)) {
            final String partCommand = part.getClickEvent() == null ? null : part.getClickEvent().getValue();
            if (command != null && !command.equals(partCommand)) {
                text.append('{').append(command).append('}');
            }
            command = partCommand;
            text.append(ChatColor.stripColor(((TextComponent) part).getText()));
        }
        return command == null ? text.toString() : text.append('{').append(command).append('}').toString();
    }

    private static List<BaseComponent> flatten(final BaseComponent[] components) {
        final List<BaseComponent> parts = Lists.newArrayList();
        for (final BaseComponent component : components) {
            parts.add(component);
            if (component.getExtra() != null) {
                parts.addAll(flatten(component.getExtra().toArray(new BaseComponent[0])));
            }
        }
        return parts;
    }

}
