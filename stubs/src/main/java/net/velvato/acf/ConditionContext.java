// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

/**
 * What a condition may learn about the command; the plug-in's conditions read nothing from it.
 */
public class ConditionContext {
}
