// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

}
