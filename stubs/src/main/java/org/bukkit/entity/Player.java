// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.entity;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.google.common.collect.Maps;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player of the console host. What the client would show (chat, sounds, opened windows) is
 * printed to the host's output, one line each.
 */
public class Player implements HumanEntity, CommandSender, OfflinePlayer {

    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<String, Boolean> permissions = Maps.newHashMap();
    private InventoryView openView;
    private boolean online = true;

    public Player(final String name, final PrintStream out) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
        this.out = out;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public UUID getUniqueId() {
        return this.uniqueId;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(final boolean online) {
        this.online = online;
    }

    /**
     * The message goes out as a chat packet, past the packet listeners.
     */
    @Override
    public void sendMessage(final String message) {
        final PacketContainer packet = new PacketContainer(PacketType.Play.Server.CHAT);
        packet.getChatComponents().write(0, WrappedChatComponent.fromText(message));
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(this, packet);
        } catch (final InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The player is an operator: every permission is granted unless set to false.
     */
    @Override
    public boolean hasPermission(final String node) {
        return this.permissions.getOrDefault(node, true);
    }

    public void setPermission(final String node, final boolean value) {
        this.permissions.put(node, value);
    }

    @Override
    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public InventoryView getOpenInventory() {
        return this.openView;
    }

    /**
     * The open window, if any, is closed first.
     */
    public InventoryView openInventory(final Inventory inventory) {
        this.closeInventory();
        this.openView = new InventoryView(inventory, this.inventory, this);
        this.print("open: " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
        return this.openView;
    }

    public void closeInventory() {
        final InventoryView view = this.openView;
        if (view != null) {
            this.openView = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(final Location location, final Sound sound, final float volume, final float pitch) {
        this.print("sound: " + sound);
    }

    /**
     * Writes one line of what the player gets to the host's output.
     */
    public void print(final String line) {
        this.out.println(line);
    }

}
