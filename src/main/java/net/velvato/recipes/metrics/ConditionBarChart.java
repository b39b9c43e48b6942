/*
 * Supplies a metrics pie chart that counts how often each condition name appears across all
 * recipes the manager holds.
 */
package net.velvato.recipes.metrics;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.Callable;

import net.velvato.recipes.manager.RecipeManager;

public class ConditionBarChart extends Metrics.AdvancedPie {

	public ConditionBarChart(final RecipeManager manager) {
		super("ConditionDistribution", new Callable<Map<String, Integer>>() {

			@Override
			public Map<String, Integer> call() throws Exception {

				final Map<String, Integer> map = Maps.newHashMap();

				// Recipes with no conditions are skipped; a condition used by three recipes ends
				// with count 3.
				manager.getRecipes().stream().map(recipe -> {
					return recipe.getConditions();
				})
				.filter(set -> !set.isEmpty())
				.forEach(set ->
					set.forEach(condition -> {
						final String name = condition.getName();
						if (!map.containsKey(name)) {
							map.put(name, 1);
						} else {
							map.compute(name, (key, value) -> value += 1);
						}
					})
				);
				return map;
			}

		});
	}
}
