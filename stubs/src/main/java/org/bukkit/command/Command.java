// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    private final List<String> aliases;

    protected Command(final String name, final List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return this.name;
    }

    public List<String> getAliases() {
        return this.aliases;
    }

}
