// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

public class ConditionFailedException extends InvalidCommandArgument {

    public ConditionFailedException(final String message) {
        super(message);
    }

}
