// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.configuration.file;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A YAML file as nested maps; paths name the keys joined by dots. Items are kept whole, under the
 * tag !item.
 */
public class YamlConfiguration {

    private static final Tag ITEM = new Tag("!item");

    private final Map<String, Object> root = Maps.newLinkedHashMap();
    private final Map<String, Object> defaults = Maps.newLinkedHashMap();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /**
     * An empty configuration when the file is missing.
     */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        config.load(file);
        return config;
    }

    protected void load(final File file) {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            final Map<String, Object> loaded = yaml().load(reader);
            if (loaded != null) {
                this.root.putAll(loaded);
            }
        } catch (final IOException e) {
            // An unreadable file throws here, unlike Bukkit's loadConfiguration, which logs the
            // error and returns an empty configuration.
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    /**
     * With copyDefaults, the defaults that are not set are written too.
     */
    public void save(final File file) throws IOException {
        if (this.options.copyDefaults()) {
            this.defaults.forEach((path, value) -> {
                if (!this.isSet(path)) {
                    this.set(path, value);
                }
            });
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            if (this.options.header() != null) {
                writer.write(this.options.header().lines().map(line -> "# " + line + "\n").collect(Collectors.joining()));
            }
            yaml().dump(this.root, writer);
        }
    }

    /**
     * A null value removes the path.
     */
    @SuppressWarnings("unchecked")
    public void set(final String path, final Object value) {
        final String[] keys = path.split("\\.");
        Map<String, Object> section = this.root;
        for (int i = 0; i < keys.length - 1; i++) {
            // A non-map value along the path throws ClassCastException here, and a null value
            // still creates the missing maps; Bukkit replaces such a value with a section, and for
            // a null value it stops without creating any.
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> Maps.newLinkedHashMap());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public Object get(final String path) {
        final Object value = this.getSetValue(path);
        return value == null ? this.defaults.get(path) : value;
    }

    /**
     * Whether the path holds a value of its own, not a default.
     */
    public boolean isSet(final String path) {
        return this.getSetValue(path) != null;
    }

    private Object getSetValue(final String path) {
        Object value = this.root;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public void addDefault(final String path, final Object value) {
        this.defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return this.options;
    }

    public String getString(final String path) {
        final Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(final String path, final boolean def) {
        final Object value = this.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(final String path) {
        final Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(final String path) {
        final Object value = this.get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * An empty list when the path holds no list.
     */
    public List<String> getStringList(final String path) {
        final Object value = this.get(path);
        // Every element becomes text here, so a null reads "null", while Bukkit's getStringList
        // keeps only strings and primitive wrappers.
        return value instanceof List ? ((List<?>) value).stream().map(String::valueOf).collect(Collectors.toList()) : List.of();
    }

    public ItemStack getItemStack(final String path) {
        final Object value = this.get(path);
        return value instanceof ItemStack ? (ItemStack) value : null;
    }

    private static Yaml yaml() {
        final DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        final Representer representer = new Representer(dumper) {
            {
                // Items are stored as Base64 of Java serialization, unlike Bukkit, which writes an
                // item as a map marked "==".
                this.representers.put(ItemStack.class, data -> this.representScalar(ITEM, Base64.getEncoder().encodeToString(SerializationUtils.serialize((ItemStack) data))));
            }
        };
        final SafeConstructor constructor = new SafeConstructor(new LoaderOptions()) {
            {
                this.yamlConstructors.put(ITEM, new AbstractConstruct() {
                    @Override
                    public Object construct(final Node node) {
                        return SerializationUtils.deserialize(Base64.getDecoder().decode(((ScalarNode) node).getValue()));
                    }
                });
            }
        };
        return new Yaml(constructor, representer, dumper);
    }

}
