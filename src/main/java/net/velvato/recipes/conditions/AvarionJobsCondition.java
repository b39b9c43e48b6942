/*
 * A recipe condition that passes only when the jobs hook reports the required level for each job
 * in one shared map. The check, the failure message, the editing GUI and the config load and save
 * all read or change that map. In the GUI, a right click removes a job, and any other click opens
 * an anvil prompt for its level. save writes the map as one string, and loadConditions parses that
 * string back into the same map.
 */
package net.velvato.recipes.conditions;

import com.avarioncraft.jobs.jobsystem.JobType;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.io.PluginConfig;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.item.ItemFactory;
import net.velvato.phoenix.api.utils.F;
import net.velvato.phoenix.api.utils.UtilMath;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.conditions.annotations.ConditionDefaults;
import net.velvato.recipes.conditions.annotations.ConditionHook;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.manager.HookManager;
import net.velvato.recipes.manager.hooks.AvarionJobsHook;

import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

@ConditionHook(type = HookManager.HookType.AVARIONJOBS)
@ConditionDefaults(name = "AvarionJobs", description = "&7AvarionJob condition thing")
public class AvarionJobsCondition extends ConditionBase {

	/**
	 * Resolved when the class is initialized, so the hook manager must already exist before this
	 * class is first used.
	 */
	private static AvarionJobsHook jobs = CustomRecipes.getInstance().getHookManager().getAvarionJobs();
	/**
	 * Maps a job to its required level; a job with no entry has no requirement.
	 */
	private final Map<JobType, Integer> reqJobs = Maps.newHashMap();

	public AvarionJobsCondition() {
		super("AvarionJobs");
	}

	@Override
	public boolean checkCondition(Player player) {
		// allMatch on an empty stream is true, so a condition with no jobs set always passes.
		return reqJobs.entrySet().stream().allMatch(entry -> jobs.hasJobLevel(player.getUniqueId(), entry.getKey(), entry.getValue()));
	}

	@Override
	public void onFail(Player player) {
		player.sendMessage(F.main("Jobs", "Du benötigst mehr Erfahrung in folgenden Berufen:"));

		reqJobs.entrySet().forEach(entry -> {
			final JobType type = entry.getKey();
			final int lvl = entry.getValue();
			final StringBuilder message = new StringBuilder();

			// Met jobs show green and unmet ones show red, so the player sees which entries block
			// the recipe.
			final String color = jobs.hasJobLevel(player.getUniqueId(), type, lvl) ? "§a" : "§c";

			message.append(" - " + color + "[§f" + type.getDisplayName() + color + " >> §fLevel " + lvl + color + "]");
			player.sendMessage(message.toString());
		});

		UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
	}

	@Override
	public LinkedHashSet<ClickableItem> getGUIRepresenter(IRecipe recipe, Player player, InventoryContents contents, Supplier<InventoryProvider> click) {
		final LinkedHashSet<ClickableItem> items = Sets.newLinkedHashSet();

		Arrays.stream(JobType.values()).forEach(jobType -> {
			// Jobs that are not required show level 0 in the lore.
			final ItemFactory item = new ItemBuilder(jobType.getIcon().clone()).name("§6" + jobType.getDisplayName()).lore("").lore("§eEnabled: " + (reqJobs.containsKey(jobType) ? "§aJa" : "§cNein")).lore("§eLevel: §f" + reqJobs.getOrDefault(jobType, 0));
			if (reqJobs.containsKey(jobType)) {
				item.enchantment(Enchantment.DURABILITY);
			}

			// Right click removes the job requirement, any other click asks for the required level
			final ClickableItem clickItem = ClickableItem.of(item.build(), event -> {
				if (event.isRightClick()) {
					reqJobs.remove(jobType);
					UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 0.6F);
					click.get().reOpen(player, contents);
				} else {
					// The prompt is prefilled with the current level, or 1 for a new job;
					// non-integer input leaves the map unchanged.
					new AnvilGUI(player, reqJobs.getOrDefault(jobType, 1).toString(), (pl, input) -> {
						if (UtilMath.isInt(input)) {
							reqJobs.put(jobType, Integer.parseInt(input));
							UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.5F, 1.2F);
							click.get().reOpen(player, contents);
						}
						return null;
					});

				}
			});

			items.add(clickItem);
		});

		return items;
	}

	// Stored as "JOB#level" entries joined by "'"
	@Override
	public void save(PluginConfig config) {
		// For example, MINER=5 and FARMER=3 give "MINER#5'FARMER#3", in HashMap iteration order.
		final String input = reqJobs.entrySet().stream().map(entry -> entry.getKey().toString() + "#" + entry.getValue()).collect(Collectors.joining("'"));
		config.set(getConfigPath("avJob"), input);
	}

	@Override
	public void loadConditions(PluginConfig config) {
		final String entry = config.getString(getConfigPath("avJob"));
		// A missing or empty value leaves the map as it was.
		if (entry == null || entry.isEmpty()) {
			return;
		}

		Arrays.stream(entry.split("'")).forEach(single -> {
			final String[] split = single.split("#");
			// Entries are added to the existing map; an unknown job name makes valueOf throw
			// IllegalArgumentException, and an entry without "#" throws
			// ArrayIndexOutOfBoundsException.
			reqJobs.put(JobType.valueOf(split[0]), Integer.parseInt(split[1]));
		});
	}

}
