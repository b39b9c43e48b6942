/*
 * Link to the Jobs plugin that always reports loadable and does nothing on setup.
 */
package net.velvato.recipes.manager.hooks;

public class JobsHook implements Hook {

	@Override
	public void initialize() {
	}

	@Override
	public boolean canLoad() {
		return true;
	}

	@Override
	public String getPluginName() {
		return "Jobs";
	}

}
