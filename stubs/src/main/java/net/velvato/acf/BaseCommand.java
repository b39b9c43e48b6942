// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

/**
 * A command class: its methods, annotated with Subcommand or Default, are its subcommands.
 */
public abstract class BaseCommand {
}
