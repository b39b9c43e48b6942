package net.velvato.recipes;

import host.ConsoleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The plug-in in the console host, with its data in a folder of the test's, and what the player
 * gets.
 */
final class Host {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ConsoleHost host;

    Host(final Path folder, final String... otherPlugins) throws Exception {
        this.host = new ConsoleHost(folder.toFile(), new PrintStream(this.output, true, StandardCharsets.UTF_8), List.of(otherPlugins));
    }

    /**
     * Runs the lines and returns what was printed since the last call.
     */
    String run(final String... lines) {
        for (final String line : lines) {
            this.host.run(line);
        }
        final String printed = this.output.toString(StandardCharsets.UTF_8);
        this.output.reset();
        return printed;
    }

    Player player() {
        return this.host.getPlayer();
    }

    Inventory top() {
        return this.player().getOpenInventory().getTopInventory();
    }

    /**
     * The slot of the open window whose item has the name, colours left out.
     */
    int slot(final String name) {
        for (int slot = 0; slot < this.top().getSize(); slot++) {
            final ItemStack item = this.top().getItem(slot);
            if (item != null && item.getItemMeta().hasDisplayName() && name.equals(ChatColor.stripColor(item.getItemMeta().getDisplayName()))) {
                return slot;
            }
        }
        throw new AssertionError("No item named " + name);
    }

    /**
     * The command of the clickable part ending in the label, on the first chat line that holds the
     * text.
     */
    static String click(final String output, final String text, final String label) {
        for (final String line : output.split("\n")) {
            final Matcher matcher = Pattern.compile(Pattern.quote(label) + " *\\{(/ccline [^}]+)}").matcher(line);
            if (line.startsWith("chat: ") && line.substring(6).replaceAll("\\{[^}]*}", "").contains(text) && matcher.find()) {
                return matcher.group(1);
            }
        }
        throw new AssertionError(label + " is not on a line with " + text + ":\n" + output);
    }

}
