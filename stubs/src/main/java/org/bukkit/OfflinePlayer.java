// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit;

public interface OfflinePlayer {

    String getName();

}
