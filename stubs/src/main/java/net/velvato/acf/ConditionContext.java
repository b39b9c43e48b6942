// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import org.bukkit.command.CommandSender;

public class ConditionContext {

    private final CommandSender issuer;

    public ConditionContext(final CommandSender issuer) {
        this.issuer = issuer;
    }

    public CommandSender getIssuer() {
        return this.issuer;
    }

}
