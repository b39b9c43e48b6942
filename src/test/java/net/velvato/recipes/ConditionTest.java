/*
 * Drives the plug-in through a console host to test recipe conditions: a saved recipe's condition
 * list is opened from the recipe list, a job-level condition is added and edited by clicks and
 * anvil entries, and the tests check crafting, saving, the hook manager and the metrics chart.
 * Recipes are read through the plug-in singleton, so after a new Host starts, gem() sees that
 * host's recipes.
 */
package net.velvato.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.avarioncraft.jobs.jobsystem.JobType;

import java.nio.file.Path;
import java.util.UUID;

import net.velvato.recipes.conditions.AvarionJobsCondition;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.manager.HookManager;
import net.velvato.recipes.metrics.ConditionBarChart;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConditionTest {

    /**
     * JUnit gives each test an empty directory, so a host starts without saved recipes unless the
     * test reuses the folder on purpose.
     */
    @TempDir
    Path folder;

    /**
     * A saved recipe "gem" and its condition list, opened from the recipe list.
     */
    private Host conditionList(final String... otherPlugins) throws Exception {
        return conditionList(this.folder, otherPlugins);
    }

    private static Host conditionList(final Path folder, final String... otherPlugins) throws Exception {
        final Host host = new Host(folder, otherPlugins);
        // Sets MINER to 0, puts a diamond in grid slot 11 and the emerald result in slot 24, and
        // saves with slot 53, which opens the recipe list; clicking entry 0 there opens gem's
        // conditions.
        host.run("job MINER 0", "/crecipe add gem", "put 11 DIAMOND", "put 24 EMERALD", "click 53", "click 0");
        return host;
    }

    /**
     * Reads gem from whichever plug-in instance the latest Host started.
     */
    private static IRecipe gem() {
        return CustomRecipes.getInstance().getRecipeManager().getRecipe("gem");
    }

    @Test
    void listOpensTheConditionsOrTheLayoutToEdit() throws Exception {
        final Host host = this.conditionList();
        // A left click on a list entry opens its conditions; the right click below opens the
        // recipe layout instead.
        assertEquals("Conditions", host.player().getOpenInventory().getTitle());

        host.run("/crecipe list");
        // The list shows each recipe by its result, so gem is the emerald in slot 0.
        assertEquals(Material.EMERALD, host.top().getItem(0).getType());
        host.run("click 0 right");
        assertEquals(new ItemStack(Material.DIAMOND), host.top().getItem(11));
        assertEquals(new ItemStack(Material.EMERALD), host.top().getItem(24));

        // Saving an existing id from the layout editor replaces the registered recipe rather than
        // being refused as taken, so the gold ingot becomes the result.
        final String saved = host.run("put 24 GOLD_INGOT", "click 53");
        assertTrue(saved.contains("The recipe gem was added."), saved);
        assertEquals(new ItemStack(Material.GOLD_INGOT), Bukkit.getRecipe(new NamespacedKey("customrecipes", "gem")).getResult());
    }

    @Test
    void avarionJobsIsOfferedOnlyWithItsPlugin() throws Exception {
        // Without the jobs plugin slot 0 stays empty; the second host uses a subfolder so it does
        // not load the gem saved by the first, whose id would then be taken.
        assertNull(this.conditionList().top().getItem(0));
        assertEquals("§aAdd AvarionJobs", conditionList(this.folder.resolve("jobs"), "AvarionJobs").top().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void conditionEditorSetsJobLevelsThatAreSavedAndLoaded() throws Exception {
        final Host host = this.conditionList("AvarionJobs");
        // Slot 0 adds the condition and opens its 36-slot editor.
        host.run("click 0");
        assertEquals(36, host.top().getSize());
        assertEquals("Condition editor", host.player().getOpenInventory().getTitle());

        // Slot 0 holds the MINER level and slot 1 the FARMER level, as the crafting test's message
        // shows; the right click on slot 1 drops the FARMER 3 just typed, so the checks below pass
        // at MINER 5 with FARMER 0.
        host.run("click 0", "anvil 5", "click 1", "anvil 3", "click 1 right", "click 2", "anvil many");
        // The edits are in the stored recipe once the window has closed.
        final AvarionJobsCondition condition = (AvarionJobsCondition) gem().getConditions().iterator().next();
        assertNull(host.player().getOpenInventory());
        host.run("job MINER 4", "job FARMER 0");
        // MINER 4 is one level short of the 5 entered.
        assertFalse(condition.checkCondition(host.player()));
        host.run("job MINER 5");
        assertTrue(condition.checkCondition(host.player()));

        // A fresh host on the same folder reloads gem from disk with its one condition.
        new Host(this.folder, "AvarionJobs");
        final IRecipe loaded = gem();
        assertEquals(1, loaded.getConditions().size());
        // With a new player at MINER 4 the reloaded condition still fails, so the level 5 itself
        // was saved.
        final Host after = new Host(this.folder, "AvarionJobs");
        after.run("job MINER 4");
        assertFalse(gem().getConditions().iterator().next().checkCondition(after.player()));
    }

    @Test
    void backAndRightClickInTheList() throws Exception {
        final Host host = this.conditionList("AvarionJobs");
        // Slot 35, the last of the 36 slots, goes back to the list, where the condition shows as
        // paper.
        host.run("click 0", "click 35");
        assertEquals("Conditions", host.player().getOpenInventory().getTitle());
        assertEquals(Material.PAPER, host.top().getItem(0).getType());

        // A right click removes the condition, and the reload shows the removal was saved too.
        host.run("click 0 right");
        assertTrue(gem().getConditions().isEmpty());
        new Host(this.folder, "AvarionJobs");
        assertTrue(gem().getConditions().isEmpty());
    }

    @Test
    void craftingNeedsTheJobLevels() throws Exception {
        final Host host = this.conditionList("AvarionJobs");
        // MINER stays at 0 from conditionList while FARMER is raised to the required 2.
        host.run("click 0", "click 0", "anvil 5", "click 1", "anvil 2", "close", "job FARMER 2");

        final String failed = host.run("craft customrecipes:gem");
        // The craft yields AIR, and the message lists both required levels, FARMER 2 included
        // although the player meets it.
        assertTrue(failed.contains("craft: AIR"), failed);
        assertTrue(failed.contains("chat: Jobs> Du benötigst mehr Erfahrung in folgenden Berufen:"), failed);
        assertTrue(failed.contains("chat:  - [Miner >> Level 5]") && failed.contains("chat:  - [Farmer >> Level 2]"), failed);

        // With MINER at 5 as well, the craft gives the emerald.
        host.run("job MINER 5");
        assertEquals("craft: EMERALD x1\n", host.run("craft customrecipes:gem"));
    }

    @Test
    void resultNamesGetPlaceholdersOnlyWithPlaceholderAPI() throws Exception {
        // With the placeholder plugin present, %player_name% in the result's name and lore becomes
        // the player's name when crafted; without it the text stays literal.
        assertEquals("craft: EMERALD x1 name=Steve's gem lore=[by Steve]\n", this.craftNamedGem("PlaceholderAPI"));
        assertEquals("craft: EMERALD x1 name=%player_name%'s gem lore=[by %player_name%]\n", this.craftNamedGem());
    }

    private String craftNamedGem(final String... otherPlugins) throws Exception {
        // Joining the plugin names gives each call its own folder, so both can save a gem; with no
        // names it is the test's folder itself.
        final Host host = new Host(this.folder.resolve(String.join("", otherPlugins)), otherPlugins);
        // Slot 6 of the item editor opens the chat editor for name and lore, and page holds the
        // chat it printed.
        String page = host.run("hand EMERALD", "/crecipe edit", "click 6");
        // Runs the command behind the name line's clickable part, so the next anvil entry becomes
        // the name.
        host.run(Host.click(page, "Name:", "Emerald"));
        page = host.run("anvil %player_name%'s gem");
        // Adds one lore line; its edit button's command then takes the lore text from the anvil.
        page = host.run(Host.click(page, "[+ line]", "[+ line]"));
        host.run(Host.click(page, "[✐]", "[✐]"));
        page = host.run("anvil by %player_name%");
        // Confirming returns the named emerald to the hand, and put 24 hand makes it gem's result.
        host.run(Host.click(page, "Name & Lore", "[✔]"), "/crecipe add gem", "put 11 DIAMOND", "put 24 hand", "click 53");
        return host.run("craft customrecipes:gem");
    }

    @Test
    void hookManagerHoldsOnlyThePresentHooks() throws Exception {
        // VAULT is held because its plugin is given and WORLDGUARD is not; JOBS is neither held
        // nor loadable even with the jobs plugin given, yet getAvarionJobs still reports MINER
        // level 0 for an unknown player.
        new Host(this.folder, "AvarionJobs", "Vault");
        final HookManager hooks = CustomRecipes.getInstance().getHookManager();
        assertNotNull(hooks.getHook(HookManager.HookType.VAULT));
        assertNull(hooks.getHook(HookManager.HookType.WORLDGUARD));
        assertNull(hooks.getHook(HookManager.HookType.JOBS));
        assertFalse(hooks.canLoad(HookManager.HookType.JOBS));
        assertTrue(hooks.getAvarionJobs().hasJobLevel(UUID.randomUUID(), JobType.MINER, 0));
    }

    @Test
    void chartCountsEachConditionName() throws Exception {
        final Host host = this.conditionList("AvarionJobs");
        // Built over the recipe manager, the chart returns null while no recipe has a condition.
        final ConditionBarChart chart = new ConditionBarChart(CustomRecipes.getInstance().getRecipeManager());
        assertNull(chart.getRequestJsonObject((message, error) -> { }, false));

        // Adds a condition to gem, then creates ore and, from the recipe list where ore is entry
        // 1, adds one to it too, so the count for the condition name is 2.
        host.run("click 0", "/crecipe add ore", "put 11 COAL", "put 24 DIAMOND", "click 53", "click 1", "click 0");
        assertEquals("{\"chartId\":\"ConditionDistribution\",\"data\":{\"values\":{\"AvarionJobs\":2}}}",
            chart.getRequestJsonObject((message, error) -> { }, false).toString());
    }

}
