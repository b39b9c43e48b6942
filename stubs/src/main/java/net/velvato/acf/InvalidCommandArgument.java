// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

/**
 * Stops a command; the message goes to the sender.
 */
public class InvalidCommandArgument extends RuntimeException {

    public InvalidCommandArgument(final String message) {
        super(message);
    }

}
