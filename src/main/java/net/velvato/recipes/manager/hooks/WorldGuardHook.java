/*
 * Counts as loadable only while the plugin manager finds a plugin under the name getPluginName
 * returns; initialize does nothing.
 */
package net.velvato.recipes.manager.hooks;

import org.bukkit.Bukkit;

public class WorldGuardHook implements Hook {

	@Override
	public void initialize() {
	}

	@Override
	public boolean canLoad() {
		return Bukkit.getPluginManager().getPlugin("WorldGuard") != null;
	}

	@Override
	public String getPluginName() {
		return "WorldGuard";
	}

}
