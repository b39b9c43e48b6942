// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * The arguments left for the parameter being resolved.
 */
public class BukkitCommandExecutionContext {

    private final CommandSender sender;
    private final List<String> args;

    public BukkitCommandExecutionContext(final CommandSender sender, final List<String> args) {
        this.sender = sender;
        this.args = args;
    }

    public CommandSender getSender() {
        return this.sender;
    }

    public String popFirstArg() {
        return this.args.isEmpty() ? null : this.args.remove(0);
    }

}
