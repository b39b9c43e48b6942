// Stand-in for the AvarionJobs plug-in, written for the console host: only what the plug-in and the host call.
package com.avarioncraft.jobs;

import com.avarioncraft.jobs.manager.JobPlayerManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance for the whole process, so the levels set in the host outlive a restart of it.
 */
public class JobsCore extends JavaPlugin {

    private static final JobsCore INSTANCE = new JobsCore();

    private final JobPlayerManager jobPlayerManager = new JobPlayerManager();

    public static JobsCore getInstance() {
        return INSTANCE;
    }

    public JobPlayerManager getJobPlayerManager() {
        return this.jobPlayerManager;
    }

}
