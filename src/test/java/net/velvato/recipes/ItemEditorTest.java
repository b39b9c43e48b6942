/*
 * Tests the item editor opened with /crecipe edit on the held item: each button slot opens a
 * sub-editor whose clicks and anvil or chat entries change the held item's meta, which the tests
 * read back from the main hand. The cases cover permission refusals, flags, enchantment levels
 * with and without unsafe levels, attributes, firework power, potion effects, unbreakable, NBT
 * tags and one NBT entry whose value does not fit.
 */
package net.velvato.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velvato.phoenix.api.nbt.NBTItem;
import net.velvato.phoenix.api.nbt.NBTType;
import net.velvato.recipes.editor.NBTEditor.NBTEntry;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemEditorTest {

    @TempDir
    Path folder;

    /**
     * The item editor opened on the held item.
     */
    private Host editor(final String item, final String... lines) throws Exception {
        final Host host = new Host(this.folder);
        // Setup lines run before the item is handed over, so a permission set there is in force
        // when the editor opens.
        host.run(lines);
        host.run("hand " + item, "/crecipe edit");
        return host;
    }

    /**
     * Reads the meta afresh each call, so assertions see the item as the editor last wrote it.
     */
    private static ItemMeta held(final Host host) {
        return host.player().getInventory().getItemInMainHand().getItemMeta();
    }

    @Test
    void editOpensTheMenuOnTheHeldItem() throws Exception {
        final Host host = new Host(this.folder);
        assertTrue(host.run("/crecipe edit").contains("You need an item in your main hand."));

        host.run("hand DIAMOND_SWORD", "/crecipe edit");
        assertEquals("Item editor", host.player().getOpenInventory().getTitle());
        // Slot 4 of the menu shows the held item itself.
        assertEquals(Material.DIAMOND_SWORD, host.top().getItem(4).getType());
    }

    @Test
    void everyButtonChecksItsPermission() throws Exception {
        // Maps each button slot to the permission node it checks; slot 4 is the item display and
        // is not in the map.
        final Map<Integer, String> nodes = Map.of(0, "flageditor", 1, "enveditor", 2, "enchatingeditor", 3, "attributeeditor", 5, "potioneditor", 6, "nameandlore",
            7, "specialoptions", 8, "nbteditor");
        for (final Map.Entry<Integer, String> node : nodes.entrySet()) {
            // A fresh host per node turns off just that permission; a potion is held because the
            // potion button refuses other items with its own message.
            final Host host = this.editor("POTION", "perm cc.edititem." + node.getValue() + " false");
            final String output = host.run("click " + node.getKey());
            assertTrue(output.contains("You may not use this editor."), node + output);
            // No open line in the output means no sub-editor window was opened.
            assertFalse(output.contains("open:"), node + output);
        }
    }

    @Test
    void flagsToggle() throws Exception {
        final Host host = this.editor("DIAMOND_SWORD");
        host.run("click 0");
        // slot finds the button by its name, so the test does not rely on its position in the flag
        // list opened by slot 0.
        host.run("click " + host.slot("HIDE_ENCHANTS"));
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), held(host).getItemFlags());
        // A second click removes the flag again, leaving none.
        host.run("click " + host.slot("HIDE_ENCHANTS"));
        assertTrue(held(host).getItemFlags().isEmpty());
    }

    @Test
    void enchantmentLevelsRiseAndFallWithinTheSafeMaximum() throws Exception {
        // Unsafe levels are forbidden for this player.
        final Host host = this.editor("DIAMOND_SWORD", "perm cc.edititem.allowunsafe false");
        host.run("click 2");
        final int slot = host.slot("Durability");
        // Three left clicks raise the level 0 to 1 to 2 to 3, and the button's stack size follows
        // it.
        host.run("click " + slot, "click " + slot, "click " + slot);
        assertEquals(3, host.top().getItem(slot).getAmount());
        // A fourth click is refused because 3 is the enchantment's maximum, and the level stays 3.
        assertTrue(host.run("click " + slot).contains("Safe mode: levels above the maximum"));
        assertEquals(Map.of(Enchantment.DURABILITY, 3), held(host).getEnchants());

        // A right click lowers the level by one, to 2.
        host.run("click " + slot + " right");
        assertEquals(Map.of(Enchantment.DURABILITY, 2), held(host).getEnchants());
        // With unsafe levels allowed and the editor reopened, two clicks go 2 to 3 to 4, past the
        // maximum.
        host.run("perm cc.edititem.allowunsafe true", "close", "/crecipe edit", "click 2", "click " + slot, "click " + slot);
        assertEquals(Map.of(Enchantment.DURABILITY, 4), held(host).getEnchants());
    }

    @Test
    void attributesAreConfiguredAndApplied() throws Exception {
        final Host host = this.editor("DIAMOND_SWORD");
        // Slot 3 opens the attribute editor.
        host.run("click 3");
        assertNull(host.player().getInventory().getItem(0));
        host.run("click 43", "click 43", "click 1 right", "click 0");
        host.run("click 12");
        // GENERIC_ARMOR and later HEAD are picked by name, and slot 14 takes the amount 2.5 from
        // the anvil.
        host.run("click " + host.slot("GENERIC_ARMOR"), "click 10");
        host.run("click " + host.slot("HEAD"), "click 14", "anvil 2.5", "click 16", "click 26");
        // Slot 44 writes the modifiers to the item and returns to the item editor.
        host.run("click 44");

        final AttributeModifier modifier = held(host).getAttributeModifiers().get(Attribute.GENERIC_ARMOR).iterator().next();
        // Only one modifier reaches the item, carrying the amount, operation and slot chosen
        // above.
        assertEquals(1, held(host).getAttributeModifiers().size());
        assertEquals(2.5, modifier.getAmount());
        assertEquals(AttributeModifier.Operation.ADD_SCALAR, modifier.getOperation());
        assertEquals(EquipmentSlot.HEAD, modifier.getSlot());
        assertEquals("Item editor", host.player().getOpenInventory().getTitle());

        host.run("click 3", "click 43");
        assertNull(host.top().getItem(2));
    }

    @Test
    void fireworkPowerComesFromTheAnvil() throws Exception {
        final Host host = this.editor("FIREWORK_ROCKET");
        // Slot 1 opens the editor for the rocket's meta, where the anvil entry 3 becomes its
        // power.
        host.run("click 1", "click 10", "click 43", "anvil 3");
        assertEquals(3, ((FireworkMeta) held(host)).getPower());
        // A non-numeric entry does not keep the earlier 3: the power reads 1 afterwards.
        host.run("click 43", "anvil high");
        assertEquals(1, ((FireworkMeta) held(host)).getPower());
    }

    @Test
    void potionEffectsAreEditedAndBrewed() throws Exception {
        // Slot 5 refuses a held sword as no potion.
        assertTrue(this.editor("DIAMOND_SWORD").run("click 5").contains("This item is no potion."));

        final Host host = this.editor("POTION");
        // Slot 43 adds an effect entry and slot 10 opens the type list, in which HEAL's icon
        // carries one enchantment.
        host.run("click 5", "click 43");
        host.run("click 10");
        assertEquals(1, host.top().getItem(host.slot("HEAL")).getItemMeta().getEnchants().size());
        // JUMP is chosen with 600 ticks of duration and amplifier 2; after slot 26, slot 0 shows
        // the rabbit spawn egg as JUMP's icon.
        host.run("click " + host.slot("JUMP"), "click 12", "anvil 600", "click 14", "anvil 2", "click 16", "click 26");
        assertEquals(Material.RABBIT_SPAWN_EGG, host.top().getItem(0).getType());
        // A second entry is added and removed again by the right click on slot 1, so slot 44
        // applies only the JUMP effect.
        host.run("click 43", "click 26", "click 1 right", "click 44");

        final List<PotionEffect> effects = ((PotionMeta) held(host)).getCustomEffects();
        assertEquals(1, effects.size());
        assertEquals(PotionEffectType.JUMP, effects.get(0).getType());
        assertEquals(600, effects.get(0).getDuration());
        assertEquals(2, effects.get(0).getAmplifier());
        assertFalse(effects.get(0).isAmbient());
    }

    @Test
    void unbreakableToggles() throws Exception {
        final Host host = this.editor("DIAMOND_SWORD");
        // Slot 7 opens the special options, where slot 1 switches unbreakable on and, clicked
        // again, off.
        host.run("click 7", "click 1");
        assertTrue(held(host).isUnbreakable());
        host.run("click 1");
        assertFalse(held(host).isUnbreakable());
    }

    @Test
    void nbtTagsAreEditedAndWrittenBack() throws Exception {
        final Host host = this.editor("DIAMOND_SWORD");
        // Slot 8 opens the NBT editor; 43 adds a tag named level, 0 gives it the value 7 and the
        // right click changes its type, shown as Byte in the third lore line after a two-character
        // colour code.
        host.run("click 8", "click 43", "anvil level", "click 0", "anvil 7", "click 0 right");
        assertEquals("Byte", host.top().getItem(0).getItemMeta().getLore().get(2).substring(2));
        // A second right click moves the type on to a byte array, whose value 1,2,3 is then asked
        // for in chat.
        host.run("click 0 right", "click 0");
        host.run("chat 1,2,3");
        // Slots 41 and 42 add a compound named stats and a list named names.
        host.run("click 41", "anvil stats", "click 42", "anvil names");
        // Slot 36 prints the raw values on one chat line: the byte array as Java's default array
        // text, [B@ and a hex hash, then the empty list as [].
        final String raw = host.run("click 36");
        assertTrue(raw.matches("chat:  \\[B@\\p{XDigit}+ \\[\\] \n"), raw);

        host.run("click 43", "anvil gone");
        // A middle click deletes a tag.
        host.run("click " + host.slot("gone") + " middle");
        host.run("click 43", "anvil typed");
        // The right click changes typed's type first; the middle click still deletes it, as show
        // confirms.
        host.run("click " + host.slot("typed") + " right");
        host.run("click " + host.slot("typed") + " middle");
        assertFalse(host.run("show").contains("typed"));
        // Inside stats a tag inner is added, and slot 44 goes back up to the NBT editor.
        host.run("click " + host.slot("stats"), "click 43", "anvil inner", "click 44");
        assertEquals("NBT editor", host.player().getOpenInventory().getTitle());
        // The second 44 writes the tags to the item and returns to the item editor.
        host.run("click 44");

        final NBTItem nbt = new NBTItem(host.player().getInventory().getItemInMainHand());
        assertEquals(NBTType.NBTTagByteArray, nbt.getType("level"));
        assertEquals(List.of(), nbt.getList("names", NBTType.NBTTagString));
        // A tag given a name but no value is stored as the string 0.
        assertEquals("0", nbt.getCompound("stats").getString("inner"));
        assertFalse(nbt.getKeys().contains("gone"));
        assertEquals("Item editor", host.player().getOpenInventory().getTitle());
    }

    @Test
    void nbtEntryKeepsAValueThatDoesNotParse() throws Exception {
        final Host host = this.editor("DIAMOND_SWORD");
        final NBTItem nbt = new NBTItem(new ItemStack(Material.STONE));
        host.run("close");
        // A byte holds -128 to 127, so 200 does not fit: apply tells the player and writes no tag.
        new NBTEntry("small", "200", nbt, NBTType.NBTTagByte).apply(host.player());
        // run with no lines returns only what apply printed since the close.
        assertEquals("chat: CustomRecipes » The value does not fit its type.\n", host.run());
        assertFalse(nbt.getKeys().contains("small"));
    }

}
