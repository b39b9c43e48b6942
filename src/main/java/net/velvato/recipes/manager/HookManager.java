/*
 * Checks once, at construction, which of four server plugins are installed and creates a hook for
 * each one found, storing it both in a map keyed by HookType and in a typed field. Callers look
 * hooks up by type or use the typed getters; both give null for a plugin that was absent.
 */
package net.velvato.recipes.manager;

import com.google.common.collect.Maps;

import java.util.HashMap;

import net.velvato.recipes.manager.hooks.AvarionJobsHook;
import net.velvato.recipes.manager.hooks.Hook;
import net.velvato.recipes.manager.hooks.JobsHook;
import net.velvato.recipes.manager.hooks.VaultHook;
import net.velvato.recipes.manager.hooks.WorldGuardHook;

import org.bukkit.Bukkit;

public class HookManager {
	
	public enum HookType {
		VAULT,
    WORLDGUARD,
    JOBS,
    AVARIONJOBS;
	}
	
	/**
	 * Holds only hooks whose plugin was found, so a missing key means that plugin was absent.
	 */
	private final HashMap<HookType, Hook> enabled = Maps.newHashMap();
	
	private VaultHook vault;
	private WorldGuardHook worldguard;
	private JobsHook jobs;
	private AvarionJobsHook avarionJobs;
	
	/**
	 * Returns false for an absent type instead of failing, otherwise defers to that hook's own
	 * canLoad.
	 */
	public boolean canLoad(HookType type) {
		return enabled.containsKey(type) ? enabled.get(type).canLoad() : false;
	}
	
	public Hook getHook(HookType type) {
		return enabled.get(type);
	}
	
	/**
	 * Presence is checked only here, so a plugin that appears later is never hooked.
	 */
	public HookManager() {
		
		if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
			this.vault = new VaultHook();
			enabled.put(HookType.VAULT, vault);
		}
		
		if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null) {
			this.worldguard = new WorldGuardHook();
			enabled.put(HookType.WORLDGUARD, worldguard);
		}
		
		if (Bukkit.getPluginManager().getPlugin("Jobs") != null) {
			this.jobs = new JobsHook();
			enabled.put(HookType.JOBS, jobs);
		}
		
		if (Bukkit.getPluginManager().getPlugin("AvarionJobs") != null) {
			this.avarionJobs = new AvarionJobsHook();
			enabled.put(HookType.AVARIONJOBS, avarionJobs);
		}
	}

	/**
	 * Null when Vault was not found; the other getters behave the same way.
	 */
	public VaultHook getVault() {
		return vault;
	}

	public WorldGuardHook getWorldguard() {
		return worldguard;
	}
	
	public JobsHook getJobs() {
		return jobs;
	}
	
	public AvarionJobsHook getAvarionJobs() {
		return avarionJobs;
	}
	
}
