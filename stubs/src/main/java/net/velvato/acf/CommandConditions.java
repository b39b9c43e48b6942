// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Named checks of a parameter's value, "id" in Conditions.
 */
public class CommandConditions<E> {

    private final Map<String, ParameterCondition<?, E>> conditions = Maps.newHashMap();

    public <P> void addCondition(final Class<P> type, final String id, final ParameterCondition<P, E> handler) {
        this.conditions.put(id, handler);
    }

    @SuppressWarnings("unchecked")
    <P> void validate(final String id, final ConditionContext context, final E execContext, final P value) {
        ((ParameterCondition<P, E>) this.conditions.get(id)).validateCondition(context, execContext, value);
    }

    @FunctionalInterface
    public interface ParameterCondition<P, E> {

        void validateCondition(ConditionContext context, E execContext, P value) throws InvalidCommandArgument;
    }

}
