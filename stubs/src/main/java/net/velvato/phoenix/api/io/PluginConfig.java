// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML configuration bound to its file, which it reads on creation.
 */
public class PluginConfig extends YamlConfiguration {

    private final File file;

    public PluginConfig(final File file) {
        this.file = file;
        this.load(file);
    }

    public void save() {
        try {
            this.save(this.file);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
