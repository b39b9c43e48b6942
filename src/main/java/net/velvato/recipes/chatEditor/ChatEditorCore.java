/*
 * Holds the single chat-editor core: a registry that maps component UUIDs to clickable canvas line
 * components, plus the command listener that looks them up. A component must be registered here
 * before a click on it can be resolved, and should be unregistered once its canvas is gone.
 */
package net.velvato.recipes.chatEditor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatEditorCore {

	private static ChatEditorCore instance;
	private final Map<UUID, CanvasLineComponent> components;
	public final boolean usePlaceholder;

	public ChatEditorCore(final JavaPlugin plugin) {
		// This must run before the listener is created, because InputListener reads getInstance()
		// in its field initializer and would otherwise hold null.
		instance = this;
		Bukkit.getPluginManager().registerEvents(new InputListener(), plugin);
		this.components = Maps.newHashMap();

		this.usePlaceholder = Bukkit.getPluginManager().getPlugin("PlaceHolderAPI") != null;
	}

	public String translate(final String text, final OfflinePlayer player) {
		return PlaceholderAPI.setPlaceholders(player, text);
	}

	public CanvasLineComponent componentOf(final UUID id) {
		return this.components.get(id);
	}

	public void registerCanvasComponent(final CanvasLineComponent component) {
		this.components.put(component.getComponentID(), component);
	}

	public void unregisterCanvasComponent(final UUID componentID) {
		this.components.remove(componentID);
	}

	public void unregisterCanvasComponent(final CanvasLineComponent component) {
		this.unregisterCanvasComponent(component.getComponentID());
	}

	public static ChatEditorCore getInstance() {
		return instance;
	}

}
