// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.command;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> commands = Maps.newHashMap();

    /**
     * Registers the command under its name and aliases, each also as "prefix:label".
     */
    public boolean register(final String fallbackPrefix, final Command command) {
        this.commands.put(command.getName(), command);
        command.getAliases().forEach(alias -> this.commands.put(alias, command));
        this.commands.put(fallbackPrefix + ":" + command.getName(), command);
        return true;
    }

    /**
     * False when no command goes by the label.
     */
    public boolean dispatch(final CommandSender sender, final String commandLine) {
        final String[] parts = commandLine.split(" ");
        final Command command = this.commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

}
