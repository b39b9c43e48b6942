// Stand-in for the AvarionJobs plug-in, written for the console host: only what the plug-in and the host call.
package com.avarioncraft.jobs.jobsystem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum JobType {
    MINER("Miner", Material.IRON_PICKAXE),
    FARMER("Farmer", Material.WHEAT),
    LUMBERJACK("Lumberjack", Material.OAK_LOG),
    FISHER("Fisher", Material.FISHING_ROD),
    HUNTER("Hunter", Material.BOW);

    private final String displayName;
    private final Material icon;

    JobType(final String displayName, final Material icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public ItemStack getIcon() {
        return new ItemStack(this.icon);
    }

}
