/*
 * Loadable only when the server's plugin manager finds a plugin by the name getPluginName returns;
 * initialize does nothing.
 */
package net.velvato.recipes.manager.hooks;

import org.bukkit.Bukkit;

public class VaultHook implements Hook {

	@Override
	public void initialize() {
	}

	@Override
	public boolean canLoad() {
		return Bukkit.getPluginManager().getPlugin("Vault") != null;
	}

	@Override
	public String getPluginName() {
		return "Vault";
	}

}
