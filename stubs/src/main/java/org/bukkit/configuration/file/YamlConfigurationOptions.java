// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private String header;
    private boolean copyDefaults;

    public YamlConfigurationOptions header(final String value) {
        this.header = value;
        return this;
    }

    public String header() {
        return this.header;
    }

    public YamlConfigurationOptions copyDefaults(final boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public boolean copyDefaults() {
        return this.copyDefaults;
    }

}
