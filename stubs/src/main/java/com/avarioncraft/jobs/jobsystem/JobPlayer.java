// Stand-in for the AvarionJobs plug-in, written for the console host: only what the plug-in and the host call.
package com.avarioncraft.jobs.jobsystem;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * A player's level in each job; 0 in a job never practised.
 */
public class JobPlayer {

    private final Map<JobType, Integer> levels = Maps.newEnumMap(JobType.class);

    public boolean hasLevel(final JobType job, final int level) {
        return this.levels.getOrDefault(job, 0) >= level;
    }

    public void setLevel(final JobType job, final int level) {
        this.levels.put(job, level);
    }

}
