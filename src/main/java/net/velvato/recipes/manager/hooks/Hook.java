/*
 * Contract each plugin link implements: presence check, setup and plugin name.
 */
package net.velvato.recipes.manager.hooks;

public interface Hook {

	void initialize();

	boolean canLoad();

	String getPluginName();
}
