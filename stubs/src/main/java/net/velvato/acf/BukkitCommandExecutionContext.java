// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import java.util.List;

/**
 * The arguments left for the parameter being resolved.
 */
public class BukkitCommandExecutionContext {

    private final List<String> args;

    public BukkitCommandExecutionContext(final List<String> args) {
        this.args = args;
    }

    public String popFirstArg() {
        return this.args.isEmpty() ? null : this.args.remove(0);
    }

}
