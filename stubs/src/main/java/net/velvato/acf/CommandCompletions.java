// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Named value lists, "@id" in CommandCompletion and Values.
 */
public class CommandCompletions<C> {

    private final Map<String, CommandCompletionHandler<C>> handlers = Maps.newHashMap();

    public void registerCompletion(final String id, final CommandCompletionHandler<C> handler) {
        this.handlers.put(id, handler);
    }

    CommandCompletionHandler<C> getHandler(final String id) {
        return this.handlers.get(id);
    }

    @FunctionalInterface
    public interface CommandCompletionHandler<C> {

        Collection<String> getCompletions(C context) throws InvalidCommandArgument;
    }

}
