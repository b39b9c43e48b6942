// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event;

/**
 * The host's PluginManager finds handlers itself, so the list only marks an event type.
 */
public class HandlerList {
}
