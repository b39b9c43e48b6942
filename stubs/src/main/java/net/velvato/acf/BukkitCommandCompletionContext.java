// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import org.bukkit.command.CommandSender;

public class BukkitCommandCompletionContext {

    private final CommandSender sender;

    public BukkitCommandCompletionContext(final CommandSender sender) {
        this.sender = sender;
    }

    public CommandSender getSender() {
        return this.sender;
    }

}
