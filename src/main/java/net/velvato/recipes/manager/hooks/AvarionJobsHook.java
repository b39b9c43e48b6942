/*
 * Wraps the AvarionJobs plugin's player manager so callers can check a player's job level; canLoad
 * tests that the plugin is installed, and initialize must run before hasJobLevel is used.
 */
package net.velvato.recipes.manager.hooks;

import com.avarioncraft.jobs.JobsCore;
import com.avarioncraft.jobs.jobsystem.JobType;
import com.avarioncraft.jobs.manager.JobPlayerManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class AvarionJobsHook implements Hook {

	/**
	 * Set only by initialize; until then it is null, so hasJobLevel would throw.
	 */
	private JobPlayerManager manager;

	public boolean hasJobLevel(final UUID playerID, final JobType job, final int level) {
		return manager.getJobPlayer(playerID).hasLevel(job, level);
	}

	@Override
	public void initialize() {
		this.manager = JobsCore.getInstance().getJobPlayerManager();
	}

	@Override
	public boolean canLoad() {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("AvarionJobs");
		return plugin != null ? true : false;

	}

	@Override
	public String getPluginName() {
		return "AvarionJobs";
	}



}
