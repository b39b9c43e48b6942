/*
 * Keeps at most one name/lore editor per player in a map; addPlayer registers it, getEditorOf
 * looks it up, removePlayer drops it.
 */
package net.velvato.recipes.editor.JsonItemEditor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import org.bukkit.entity.Player;

public class NameLoreManager {

	private final Map<Player, NameLoreEditorProgramm> programmMap = Maps.newHashMap();
	
	public void addPlayer(Player player, NameLoreEditorProgramm programm) {
		// Replaces any editor already registered for this player.
		programmMap.put(player, programm);
	}
	
	public void removePlayer(Player player) {
		programmMap.remove(player);
	}
	
	public Optional<NameLoreEditorProgramm> getEditorOf(Player player) {
		// Empty when no editor is registered for the player.
		return Optional.ofNullable(programmMap.get(player));
	}
	
}
