/*
 * Tests the chat editor for an item's name and lore, opened from slot 6 of the item editor: it
 * takes the item out of the hand and prints pages whose clickable parts carry /ccline commands,
 * which Host.click pulls out for the test to run. Text is typed through the anvil, [✔] writes name
 * and lore back and returns the item, and other chat to the player is held in a queue meanwhile
 * and released on close.
 */
package net.velvato.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import net.velvato.recipes.chatQueue.ChatQueueManager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameLoreTest {

    @TempDir
    Path folder;

    /**
     * Set by open, which each test calls before using held.
     */
    private Host host;

    /**
     * Opens the chat editor on a held sword with the lore lines; returns the first page.
     */
    private String open(final String... lore) throws Exception {
        this.host = new Host(this.folder);
        final ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        final ItemMeta meta = sword.getItemMeta();
        // An empty lore list is used when no lines are given.
        meta.setLore(List.of(lore));
        sword.setItemMeta(meta);
        this.host.player().getInventory().setItemInMainHand(sword);
        this.host.run("/crecipe edit");
        return this.host.run("click 6");
    }

    private ItemMeta held() {
        return this.host.player().getInventory().getItemInMainHand().getItemMeta();
    }

    @Test
    void opensOnPageZeroWithTheItemOutOfTheHand() throws Exception {
        final String page = this.open("first");
        assertEquals(Material.AIR, this.host.player().getInventory().getItemInMainHand().getType());
        // Blank chat lines are dropped, leaving five: header with the confirm button, name, the
        // one lore line with insert, delete and edit buttons, the add-line button and the page
        // footer.
        final List<String> lines = page.lines().filter(line -> !"chat: ".equals(line)).collect(Collectors.toList());
        assertEquals(5, lines.size(), page);
        // Each clickable part is followed by its /ccline command and a 36-character UUID.
        assertTrue(lines.get(0).matches("chat: ▣-+Name & Lore-+▣ \\[✔]\\{/ccline [0-9a-f-]{36}}"), page);
        assertTrue(lines.get(1).matches("chat: Name: Diamond Sword\\{/ccline [0-9a-f-]{36}}"), page);
        assertTrue(lines.get(2).matches("chat: \\[\\+]\\{/ccline [0-9a-f-]{36}}\\[-]\\{/ccline [0-9a-f-]{36}}\\[✐]\\{/ccline [0-9a-f-]{36}}  first"), page);
        assertTrue(lines.get(3).matches("chat: +\\[\\+ line] +\\{/ccline [0-9a-f-]{36}}"), page);
        // The footer counts from zero, so a single page reads 0 / 0.
        assertTrue(lines.get(4).matches("chat: -+ 0 / 0 -+"), page);
        // A bare /ccline, or one whose argument is no id, prints nothing.
        assertEquals("", this.host.run("/ccline", "/ccline nonsense"));
    }

    @Test
    void nameAndLinesAreEditedAcrossPages() throws Exception {
        String page = this.open("alpha", "beta", "gamma");
        // Runs the name line's command so the anvil entry &aShiny becomes the name, its & code
        // turned into a colour.
        this.host.run(Host.click(page, "Name:", "Diamond Sword"));
        page = this.host.run("anvil &aShiny");
        // [+] on the beta line inserts the anvil text before beta, as the final lore order shows.
        this.host.run(Host.click(page, "beta", "[+]"));
        page = this.host.run("anvil new");
        // [-] deletes gamma, and [✐] then replaces alpha with &7A.
        page = this.host.run(Host.click(page, "gamma", "[-]"));
        this.host.run(Host.click(page, "alpha", "[✐]"));
        page = this.host.run("anvil &7A");
        // Seven empty lines bring the lore to 10 (§7A, new, beta and seven blanks), more than one
        // page holds, so the footer reads 0 / 1 with a forward arrow.
        for (int line = 0; line < 7; line++) {
            page = this.host.run(Host.click(page, "[+ line]", "[+ line]"));
        }
        assertTrue(page.matches("(?s).* 0 / 1 -+▶▶▶\\{/ccline .*"), page);
        // The arrows move to page 1 and back to page 0, each printed with its own command.
        page = this.host.run(Host.click(page, "0 / 1", "▶▶▶"));
        assertTrue(page.contains("chat: ◀◀◀{/ccline") && page.contains("1 / 1"), page);
        page = this.host.run(Host.click(page, "1 / 1", "◀◀◀"));

        // Confirming writes name and lore with & codes translated to section signs.
        this.host.run(Host.click(page, "Name & Lore", "[✔]"));
        assertEquals("§aShiny", this.held().getDisplayName());
        assertEquals(List.of("§7A", "new", "beta", "", "", "", "", "", "", ""), this.held().getLore());
    }

    @Test
    void otherChatWaitsUntilTheEditorCloses() throws Exception {
        final String page = this.open();
        // Chat sent while the editor is open prints nothing, while the editor still redraws after
        // a rename.
        assertEquals("", this.host.run("chat one", "chat two"));
        assertTrue(this.host.run(Host.click(page, "Name:", "Diamond Sword"), "anvil Named").contains("chat: Name: Named{"));

        // Closing returns the item, prints 80 empty chat lines, then delivers the held messages in
        // order and plays the pickup sound.
        final String closed = this.host.run(Host.click(page, "Name & Lore", "[✔]"));
        assertEquals(Material.DIAMOND_SWORD, this.host.player().getInventory().getItemInMainHand().getType());
        assertEquals("Named", this.held().getDisplayName());
        assertTrue(closed.endsWith("chat: \n".repeat(80) + "chat: <Steve> one\nchat: <Steve> two\nsound: ENTITY_ITEM_PICKUP\n"), closed);
    }

    @Test
    void quitClosesTheEditor() throws Exception {
        this.open("first");
        // Stopping the server with the editor open reports no error and puts the item back in the
        // hand with its lore unchanged.
        final String stop = this.host.run("quit");
        assertFalse(stop.contains("error"), stop);
        assertEquals(List.of("first"), this.held().getLore());
    }

    @Test
    void queueHoldsThirtyPacketsOfRegisteredPlayersOnly() throws Exception {
        final String page = this.open();
        // Sends 35 messages while the editor holds chat.
        this.host.run(IntStream.range(0, 35).mapToObj(i -> "chat " + i).toArray(String[]::new));
        final String closed = this.host.run(Host.click(page, "Name & Lore", "[✔]"));
        // Only the first 30 are kept: the release ends with message 29, so 30 to 34 were dropped.
        assertTrue(closed.endsWith("chat: <Steve> 28\nchat: <Steve> 29\nsound: ENTITY_ITEM_PICKUP\n"), closed);

        final ChatQueueManager queue = CustomRecipes.getInstance().getChatQueueManager();
        // After release the player is no longer registered, so adding a packet or releasing again
        // throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> queue.addPacket(this.host.player(), new PacketContainer(PacketType.Play.Server.CHAT)));
        assertThrows(IllegalStateException.class, () -> queue.releasePlayer(this.host.player()));
    }

}
