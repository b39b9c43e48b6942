/*
 * Thin subclasses of the bStats metrics and advanced pie chart classes that only pass their
 * constructor arguments on to the library and add no behaviour of their own.
 */
package net.velvato.recipes.metrics;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's bStats metrics.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(final JavaPlugin plugin, final int serviceId) {
        super(plugin, serviceId);
    }

    public static class AdvancedPie extends org.bstats.charts.AdvancedPie {

        public AdvancedPie(final String chartId, final Callable<Map<String, Integer>> callable) {
            super(chartId, callable);
        }
    }
}
