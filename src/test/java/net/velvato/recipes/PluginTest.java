/*
 * Tests the plug-in's life cycle in the console host: it enables, answers its command under two
 * labels, guards the recipe editor's fixed slots, takes chat editor commands and is disabled after
 * quit. A second test runs ListenTest's main with standard output redirected and compares the
 * pages it prints.
 */
package net.velvato.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.UUID;

import net.velvato.recipes.chatEditor.debug.ListenTest;
import net.velvato.recipes.data.RecipeType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

    @TempDir
    Path folder;

    @Test
    void enablesWithItsListenersAndCommandAndStopsCleanly() throws Exception {
        final Host host = new Host(this.folder);
        assertTrue(CustomRecipes.getInstance().isEnabled());
        // The command map resolves the label customrecipe as well as /crecipe.
        assertTrue(Bukkit.getCommandMap().dispatch(host.player(), "customrecipe list"));
        // Without arguments the command prints its usage.
        assertTrue(host.run("/crecipe").contains("chat: Usage: /crecipe add <id>"));

        // The recipe listener guards the editor: a click on a separator is cancelled.
        assertTrue(host.run("/crecipe add test").contains("open: Recipe editor (54 slots)"));
        final Inventory editor = host.top();
        for (int slot = 0; slot < 54; slot++) {
            // Every slot that is neither reserved for recipe content nor one of the buttons 18, 43
            // and 53 holds a black pane.
            if (!CustomRecipes.getInstance().getRecipeManager().isReservedSlot(slot) && slot != 18 && slot != 43 && slot != 53) {
                assertEquals(Material.BLACK_STAINED_GLASS_PANE, editor.getItem(slot).getType(), "slot " + slot);
            }
        }
        assertEquals(RecipeType.SHAPED.getIcon(), editor.getItem(18).getType());
        assertEquals(Material.ANVIL, editor.getItem(43).getType());
        assertEquals(Material.EMERALD, editor.getItem(53).getType());
        // The nine grid slots and result slot 24 start empty.
        for (final int slot : new int[] { 11, 12, 13, 20, 21, 22, 29, 30, 31, 24 }) {
            assertNull(editor.getItem(slot));
        }
        final String put = host.run("put 0 STONE");
        assertTrue(put.contains("put: cancelled"), put);

        // The chat editor's listener takes its commands.
        assertFalse(host.run("/ccline " + UUID.randomUUID()).contains("Unknown command"));

        // Quitting reports no error and leaves the plug-in disabled.
        final String stop = host.run("quit");
        assertFalse(stop.contains("error"), stop);
        assertFalse(CustomRecipes.getInstance().isEnabled());
    }

    @Test
    void listenTestPrintsThreePages() {
        // System.out is restored in finally, so a failure in main cannot leave later output going
        // into the buffer.
        final PrintStream console = System.out;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        try {
            ListenTest.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // Eight lines at three per page make three pages, the last with two; lines are joined with
        // the platform separator, and the empty last element adds a trailing one.
        assertEquals(String.join(System.lineSeparator(), "Seite: 1/3", "Zeile 1", "Zeile 2", "Zeile 3", "Seite: 2/3", "Zeile 4", "Zeile 5", "Zeile 6",
            "Seite: 3/3", "Zeile 7", "Zeile 8", ""), output.toString());
    }

}
