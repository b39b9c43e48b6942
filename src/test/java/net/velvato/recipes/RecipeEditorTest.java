/*
 * Tests the recipe editor opened by /crecipe add <id>: ingredients go into grid slots 11 to 13, 20
 * to 22 and 29 to 31, the result into slot 24, slot 18 cycles the type, 43 sets a group and 53
 * saves. Saving registers the recipe under the customrecipes namespace, writes a YAML file and
 * returns the placed items to the player, so the tests read results back through Bukkit.getRecipe,
 * the inventory and a fresh host on the same folder. Refusals, furnace settings and /crecipe give
 * are covered too.
 */
package net.velvato.recipes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeEditorTest {

    /**
     * Three items down the grid's left column, slots 11, 20 and 29, with a diamond sword as
     * result.
     */
    private static final String[] SWORD = { "/crecipe add sword", "put 11 DIAMOND", "put 20 DIAMOND", "put 29 STICK", "put 24 DIAMOND_SWORD" };

    @TempDir
    Path folder;

    private static NamespacedKey key(final String id) {
        return new NamespacedKey("customrecipes", id);
    }

    @Test
    void refusesAnIdThatIsNoKey() throws Exception {
        // Uppercase letters, the space and ! are outside what a namespaced key allows, so Bad Id!
        // is refused and no editor opens.
        final String output = new Host(this.folder).run("/crecipe add Bad Id!");
        assertTrue(output.contains("Bad Id! is no valid id"), output);
        assertFalse(output.contains("open:"), output);
    }

    @Test
    void savesAShapedRecipeThatCrafts() throws Exception {
        final Host host = new Host(this.folder);
        host.run(SWORD);
        final String output = host.run("click 53");

        assertInstanceOf(ShapedRecipe.class, Bukkit.getRecipe(key("sword")));
        // The recipe is also written to a YAML file named after its id.
        assertTrue(Files.exists(this.folder.resolve("plugins/CustomRecipes/recipes/sword.yml")));
        assertTrue(output.contains("sound: ENTITY_PLAYER_LEVELUP") && output.contains("The recipe sword was added."), output);
        // Saving ends by opening the 45-slot recipe list.
        assertTrue(output.endsWith("open: Recipes (45 slots)\n"), output);
        // The placed items come back: the two diamonds stack in slot 0, then the stick and the
        // sword.
        assertEquals(new ItemStack(Material.DIAMOND, 2), host.player().getInventory().getItem(0));
        assertEquals(new ItemStack(Material.STICK), host.player().getInventory().getItem(1));
        assertEquals(new ItemStack(Material.DIAMOND_SWORD), host.player().getInventory().getItem(2));
        assertEquals("craft: DIAMOND_SWORD x1\n", host.run("craft customrecipes:sword"));
    }

    @Test
    void typeButtonCyclesAndShapelessSaves() throws Exception {
        final Host host = new Host(this.folder);
        host.run("/crecipe add mix");
        // Clicks on 18 go hopper, furnace, crafting table and back to hopper, the type saved below
        // as shapeless.
        assertEquals(Material.HOPPER, this.cycle(host));
        assertEquals(Material.FURNACE, this.cycle(host));
        assertEquals(Material.CRAFTING_TABLE, this.cycle(host));
        assertEquals(Material.HOPPER, this.cycle(host));

        host.run("put 12 SAND", "put 30 GLASS", "put 24 STONE", "click 53");
        // The shapeless recipe keeps the two ingredients but not their slots.
        assertEquals(2, ((ShapelessRecipe) Bukkit.getRecipe(key("mix"))).getIngredientList().size());
    }

    private Material cycle(final Host host) {
        // Each type click plays the click sound; the icon left in slot 18 shows the type now
        // chosen.
        assertTrue(host.run("click 18").contains("sound: UI_BUTTON_CLICK"));
        return host.top().getItem(18).getType();
    }

    @Test
    void furnaceModeLocksTheGridAndAsksForNumbers() throws Exception {
        final Host host = new Host(this.folder);
        // Two clicks on 18 reach the furnace type; the coal in slot 11 goes back to inventory slot
        // 0 and the slot turns into a pane.
        host.run("/crecipe add ingot", "put 11 COAL", "click 18", "click 18");
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, host.top().getItem(11).getType());
        assertEquals(new ItemStack(Material.COAL), host.player().getInventory().getItem(0));
        // Other grid slots are locked in furnace mode, all but 22, the furnace input used below.
        assertTrue(host.run("put 12 COAL").contains("put: cancelled"));

        // Slot 38 asks for the experience through the anvil; five is refused and the anvil's first
        // slot is renamed Invalid.
        host.run("click 38");
        final String refused = host.run("anvil five");
        assertTrue(refused.contains("Input must be a number."), refused);
        assertEquals("Invalid", host.top().getItem(0).getItemMeta().getDisplayName());

        // 5 is taken as experience, and slot 40 takes 200 as the cooking time in ticks.
        host.run("anvil 5", "click 40", "anvil 200");
        assertTrue(host.top().getItem(38).getItemMeta().getLore().contains("§75.0 experience"));
        assertTrue(host.top().getItem(40).getItemMeta().getLore().contains("§7200 ticks"));

        // Slot 22, the grid's centre, is the furnace input.
        host.run("put 22 IRON_ORE", "put 24 IRON_INGOT", "click 53");
        final FurnaceRecipe recipe = (FurnaceRecipe) Bukkit.getRecipe(key("ingot"));
        assertEquals(Material.IRON_ORE, recipe.getInput().getType());
        assertEquals(5.0F, recipe.getExperience());
        assertEquals(200, recipe.getCookingTime());
    }

    @Test
    void furnaceItemsGoBackOnceWhenTheEditorReopens() throws Exception {
        final Host host = new Host(this.folder);
        host.run("/crecipe add ingot", "click 18", "click 18", "put 22 IRON_ORE", "click 38", "anvil 5");
        // After the anvil entry reopens the editor, slot 22 is empty and the ore is in the
        // inventory exactly once: slot 0 holds it and slot 1 stays empty.
        assertNull(host.top().getItem(22));
        assertEquals(new ItemStack(Material.IRON_ORE), host.player().getInventory().getItem(0));
        assertNull(host.player().getInventory().getItem(1));
    }

    @Test
    void groupIsAskedInChatAndSaved() throws Exception {
        final Host host = new Host(this.folder);
        host.run("/crecipe add sword");
        // Slot 43 asks for the group in chat; the next message becomes the group and shows in the
        // button's lore.
        assertTrue(host.run("click 43").contains("Enter the group of the recipe in chat."));
        host.run("chat weapons");
        assertEquals("§7Group: weapons", host.top().getItem(43).getItemMeta().getLore().get(0));
        host.run("put 11 DIAMOND", "put 24 DIAMOND_SWORD", "click 53");
        assertEquals("weapons", ((ShapedRecipe) Bukkit.getRecipe(key("sword"))).getGroup());
    }

    @Test
    void refusesAnEmptyGridAMissingResultAndATakenId() throws Exception {
        final Host host = new Host(this.folder);
        // A result without any ingredient is refused.
        this.assertRefused(host.run("/crecipe add none", "put 24 STONE", "click 53"), "Put at least one ingredient into the recipe.");
        // The same id can be started again since nothing was saved; now an ingredient without a
        // result is refused, and neither attempt registers the recipe.
        this.assertRefused(host.run("/crecipe add none", "put 11 STONE", "click 53"), "Put the result into its slot.");
        assertNull(Bukkit.getRecipe(key("none")));

        host.run(SWORD);
        host.run("click 53");
        host.run(SWORD);
        // Building sword again after it was saved is refused at save time because the id is taken.
        this.assertRefused(host.run("click 53"), "A recipe sword exists already.");
    }

    private void assertRefused(final String output, final String message) {
        // A refusal plays the leash-break sound, prints its reason and adds nothing.
        assertTrue(output.contains("sound: ENTITY_LEASH_KNOT_BREAK") && output.contains(message), output);
        assertFalse(output.contains("was added"), output);
    }

    @Test
    void secondStartLoadsTheSavedRecipes() throws Exception {
        final Host first = new Host(this.folder);
        first.run(SWORD);
        // The recipe is saved and the server stopped.
        first.run("click 53", "quit");

        // A new host on the same folder loads sword from its file and registers it again.
        new Host(this.folder);
        assertEquals(new ItemStack(Material.DIAMOND_SWORD), Bukkit.getRecipe(key("sword")).getResult());
        // The left column becomes a three-row shape with letters a, d and g, matching grid
        // positions 0, 3 and 6 counted row by row.
        assertArrayEquals(new String[] { "a  ", "d  ", "g  " }, ((ShapedRecipe) Bukkit.getRecipe(key("sword"))).getShape());
    }

    @Test
    void givesTheResultToTheSenderOrAnotherPlayer() throws Exception {
        final Host host = new Host(this.folder);
        host.run(SWORD);
        host.run("click 53", "close");
        // A second player, whose own output is discarded, is added to the server so give can find
        // it by name.
        final Player alex = new Player("Alex", new PrintStream(OutputStream.nullOutputStream()));
        Bukkit.addPlayer(alex);

        // Giving to oneself adds to the sword the editor returned to slot 2, making a stack of 2.
        assertTrue(host.run("/crecipe give sword").contains("sound: ENTITY_ITEM_PICKUP"));
        assertEquals(new ItemStack(Material.DIAMOND_SWORD, 2), host.player().getInventory().getItem(2));
        host.run("/crecipe give sword Alex");
        assertEquals(new ItemStack(Material.DIAMOND_SWORD), alex.getInventory().getItem(0));

        // An unknown id is refused with the list of valid ids, here only sword, and an unknown
        // player name is refused too.
        assertTrue(host.run("/crecipe give axe").contains("Error: Please specify one of (sword)."));
        assertTrue(host.run("/crecipe give sword Bob").contains("Error: No player matching Bob"));
    }

}
