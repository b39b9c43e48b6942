// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit;

/**
 * The host has no world, so a location holds nothing.
 */
public class Location {
}
