// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private static final Pattern VALID_NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern VALID_KEY = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String key;

    /**
     * Throws IllegalArgumentException for a namespace or key outside the allowed characters.
     */
    public NamespacedKey(final String namespace, final String key) {
        // A null namespace or key fails here with a NullPointerException from the matcher, unlike
        // Bukkit, which throws IllegalArgumentException.
        if (!VALID_NAMESPACE.matcher(namespace).matches()) {
            throw new IllegalArgumentException("Invalid namespace. Must be [a-z0-9._-]: " + namespace);
        }
        if (!VALID_KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
        }
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(final Plugin plugin, final String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof NamespacedKey && this.namespace.equals(((NamespacedKey) obj).namespace) && this.key.equals(((NamespacedKey) obj).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.namespace, this.key);
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.key;
    }

}
