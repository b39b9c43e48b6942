// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import com.google.common.collect.Maps;

import java.util.Map;

import net.velvato.acf.contexts.ContextResolver;

/**
 * Resolvers that turn arguments into parameters of their type.
 */
public class CommandContexts<R> {

    private final Map<Class<?>, ContextResolver<?, R>> resolvers = Maps.newHashMap();

    public <T> void registerContext(final Class<T> type, final ContextResolver<T, R> resolver) {
        this.resolvers.put(type, resolver);
    }

    ContextResolver<?, R> getResolver(final Class<?> type) {
        return this.resolvers.get(type);
    }

}
