// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private boolean enabled;

    /**
     * Called by the host before the plug-in is enabled.
     */
    public void init(final String name, final File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

}
