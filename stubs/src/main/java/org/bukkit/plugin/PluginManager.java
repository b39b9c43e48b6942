// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.plugin;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the enabled plug-ins and passes events to their handlers, by priority.
 */
public class PluginManager {

    private final Map<String, Plugin> plugins = Maps.newLinkedHashMap();
    private final List<Handler> handlers = Lists.newArrayList();

    public Plugin getPlugin(final String name) {
        return this.plugins.get(name);
    }

    public void enablePlugin(final Plugin plugin) {
        this.plugins.put(plugin.getName(), plugin);
        // The enabled flag is set only after onEnable returns, so isEnabled() is false inside
        // onEnable, unlike Bukkit, which sets it first.
        plugin.onEnable();
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /**
     * Disables the plug-ins in the reverse order of enabling.
     */
    public void disablePlugins() {
        // Handlers registered by a disabled plug-in stay in place, unlike Bukkit, which
        // unregisters its listeners.
        Lists.reverse(Lists.newArrayList(this.plugins.values())).forEach(plugin -> {
            plugin.onDisable();
            ((JavaPlugin) plugin).setEnabled(false);
        });
    }

    public void registerEvents(final Listener listener, final Plugin plugin) {
        // Only public methods are found here, and the plugin argument is ignored, unlike Bukkit,
        // which also registers non-public handlers.
        for (final Method method : listener.getClass().getMethods()) {
            final EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                this.handlers.add(new Handler(listener, method, annotation));
            }
        }
        this.handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /**
     * A handler that throws is reported and the others still run, as on a server.
     */
    public void callEvent(final Event event) {
        for (final Handler handler : Lists.newArrayList(this.handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)
                || handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (final InvocationTargetException e) {
                // Failures go to online players and stderr instead of the server logger.
                Bukkit.getOnlinePlayers().forEach(player -> player.print("error: Could not pass event " + event.getClass().getSimpleName() + ": " + e.getCause()));
                e.getCause().printStackTrace();
            } catch (final IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Handler {

        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;

        private Handler(final Listener listener, final Method method, final EventHandler annotation) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }

}
