// Stand-in for the AvarionJobs plug-in, written for the console host: only what the plug-in and the host call.
package com.avarioncraft.jobs.manager;

import com.avarioncraft.jobs.jobsystem.JobPlayer;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

public class JobPlayerManager {

    private final Map<UUID, JobPlayer> players = Maps.newHashMap();

    public JobPlayer getJobPlayer(final UUID playerID) {
        return this.players.computeIfAbsent(playerID, id -> new JobPlayer());
    }

}
