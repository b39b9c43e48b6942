// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf.contexts;

import net.velvato.acf.InvalidCommandArgument;

@FunctionalInterface
public interface ContextResolver<T, C> {

    T getContext(C context) throws InvalidCommandArgument;

}
