/*
 * Shows one NBT compound as an inventory screen and lets a player edit it in place. Construction
 * reads every key once: primitive and array tags become NBTEntry objects grouped by type in
 * entrys, nested compounds go to childCompounds, and other tag types are left out. init draws
 * children as chests and entries as paper, then sets the fixed buttons in row 4. Each click
 * handler changes the compound and these maps together, then calls reOpen so the screen is drawn
 * again from the maps.
 */
package net.velvato.recipes.editor.NBTEditor;

import com.google.common.collect.Maps;

import java.util.Map;

import net.velvato.phoenix.api.PhoenixAPI;
import net.velvato.phoenix.api.implementation.AnvilGUI;
import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.SmartInventory;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.inventory.content.SlotPos;
import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.phoenix.api.nbt.NBTCompound;
import net.velvato.phoenix.api.nbt.NBTItem;
import net.velvato.phoenix.api.nbt.NBTType;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class NBTCompoundProvider implements InventoryProvider {

  private final NBTCompound compound;
  /**
   * Nested compounds keyed by their tag key; they are shown as chests and opened in a provider of
   * their own, not edited here.
   */
  private final Map<String, NBTCompound> childCompounds;
  /**
   * One inner map per NBTType, each keyed by tag key, so an entry is found by its current type and
   * key; when an entry's type changes it must move to the other map, or later lookups miss it.
   */
  private final Map<NBTType, Map<String, NBTEntry>> entrys;
  /**
   * Joins array elements into one line of text; NBTEntry reads the same Language value to split
   * that text again.
   */
  private final String arraySplitter;

  public NBTCompoundProvider(final NBTCompound compound, final Player player) {
    this.compound = compound;
    this.entrys = Maps.newHashMap();
    this.childCompounds = Maps.newHashMap();
    arraySplitter = Language.EDITOR_NBT_ARRAYSPLITTER.toString();
    // setup runs here, so the maps are a snapshot of the compound at construction, kept in step
    // afterwards only by this provider's own handlers.
    setup(player);
  }

  private void setup(final Player player) {

    // Every type gets an empty map first, so entrys.get(type) never returns null, even for types
    // the compound does not hold.
    for (final NBTType type : NBTType.values()) {
      entrys.put(type, Maps.newHashMap());
    }

    for (final String key : compound.getKeys()) {
      final NBTType type = compound.getType(key);
      switch (type) {
        case NBTTagByte :
          entrys.get(type).put(key, new NBTEntry(key, compound.getByte(key) + "", compound, type));
          break;

        case NBTTagShort :
          entrys.get(type).put(key, new NBTEntry(key, compound.getShort(key) + "", compound, type));
          break;

        case NBTTagInt :
          entrys.get(type).put(key, new NBTEntry(key, compound.getInteger(key) + "", compound, type));
          break;

        case NBTTagLong :
          entrys.get(type).put(key, new NBTEntry(key, compound.getLong(key) + "", compound, type));
          break;

        case NBTTagFloat :
          entrys.get(type).put(key, new NBTEntry(key, compound.getFloat(key) + "", compound, type));
          break;

        case NBTTagDouble :
          entrys.get(type).put(key, new NBTEntry(key, compound.getDouble(key) + "", compound, type));
          break;

        case NBTTagByteArray :
          final byte[] byAr = compound.getByteArray(key);
          String byArStr = "";
          // No splitter goes before the first element; with a splitter of ',' the array {1, 2, 3}
          // becomes 1,2,3, and an empty array gives an empty string.
          for (int ba = 0; ba < byAr.length; ba++) {
            if (ba == 0) {
              byArStr += byAr[ba];
            } else {
              byArStr += arraySplitter + byAr[ba];
            }
          }
          entrys.get(type).put(key, new NBTEntry(key, byArStr, compound, type));
          break;

        case NBTTagIntArray :
          final int[] intAr = compound.getIntArray(key);
          String intArStr = "";
          for (int ia = 0; ia < intAr.length; ia++) {
            if (ia == 0) {
              intArStr += intAr[ia];
            } else {
              intArStr += arraySplitter + intAr[ia];
            }
          }
          entrys.get(type).put(key, new NBTEntry(key, intArStr, compound, type));
          break;

        case NBTTagString :
          entrys.get(type).put(key, new NBTEntry(key, compound.getString(key), compound, type));
          break;

        case NBTTagCompound :
          childCompounds.put(key, compound.getCompound(key));
          break;

        // Lists and any other type fall through here and get no item on this screen.
        default :
          break;
      }
    }
  }

  public void back(final Player player) {
    if (this instanceof NBTEditor) {
      ((NBTEditor) this).back(player);
    }
    // A compound with no parent is the root, so it must be an NBTItem for this cast; the edited
    // item goes back into the main hand before the item editor opens.
    if (compound.getParent() == null) {
      player.getInventory().setItemInMainHand(((NBTItem) compound).getItem());
      CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { player.getInventory().getItemInMainHand() });
    } else {
      // A nested compound goes back by building a fresh provider for its parent, which runs setup
      // again on it rather than reusing an earlier screen.
      SmartInventory.builder().provider(new NBTCompoundProvider(compound.getParent(), player)).size(5).title(Language.EDITOR_NBT_TITLE.toString()).build().open(player);
    }
  }

  @Override
  public void init(final Player player, final InventoryContents contents) {

    // Children are added before entries; left click opens a child in a new provider, and middle
    // click deletes it from both the map and the compound.
    childCompounds.values().forEach(comp -> {
      final ItemStack item = new ItemBuilder(Material.CHEST)
        .lore("")
        .lore(Language.EDITOR_NBT_COLLECTION_LEFT.toString())
        .lore(Language.EDITOR_NBT_COLLECTION_MIDDLE.toString())
        .name("§f" + comp.getName())
        .build();

      contents.add(ClickableItem.of(item, event -> {
        if (event.isLeftClick()) {
          SmartInventory.builder().provider(new NBTCompoundProvider(comp, player)).size(5).title(Language.EDITOR_NBT_TITLE.toString()).build().open(player);
        }
        if (event.getClick().equals(ClickType.MIDDLE)) {
          childCompounds.remove(comp.getName());
          compound.removeKey(comp.getName());
          reOpen(player, contents);
        }
      }));
    });

    entrys.values().forEach(map -> {
      map.values().forEach(entry -> {

        contents.add(ClickableItem.of(new ItemBuilder(Material.PAPER).name("§f" + entry.getKey()).lore(entry.getLoreValue()).build(), event -> {

          if (event.isLeftClick()) {
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
            // Array entries are edited through chat, with the type label as the prompt; the
            // inventory is closed first so the player can type.
            if (entry.isArray()) {
              player.closeInventory();
              player.sendMessage("§e" + entry.getTypeString() + " >>> ");
              PhoenixAPI.get().getPlayerChatInput(player, result -> {
                // The new text is stored even if apply cannot parse it; then apply sends an error
                // message and the compound keeps its old tag.
                entry.setValue(result);
                entry.apply(player);
                reOpen(player, contents);
              });
            } else {
              new AnvilGUI(player, entry.getValue(), (anvilPlayer, reply) -> {
                entry.setValue(reply);
                entry.apply(player);
                // The redraw is put off by one tick (1L) instead of running inside the anvil's
                // reply handler.
                Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> reOpen(player, contents), 1L);
                return null;
              });
            }
          }
          if (event.isRightClick()) {
            // Changes only the type, then re-parses the kept text under that type. For example,
            // "3" becomes a byte array {3}.
            // The entry moves to the map of its new type, where the middle click looks for it.
            entrys.get(entry.getType()).remove(entry.getKey());
            entry.cycleType();
            entrys.get(entry.getType()).put(entry.getKey(), entry);
            entry.apply(player);
            reOpen(player, contents);
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
          }
          if (event.getClick().equals(ClickType.MIDDLE)) {
            // This removes from the map of the entry's current type, which after right clicks may
            // differ from the type it was read as.
            entrys.get(entry.getType()).remove(entry.getKey());
            entry.remove();
            reOpen(player, contents);
            UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 0.6F, 1.35F);
          }
        }));
      });
    });

    // Pos 4/0 raw data button
    contents.set(SlotPos.of(4, 0), ClickableItem.of(new ItemBuilder(Material.CHAIN_COMMAND_BLOCK).name(Language.EDITOR_NBT_ENTRY_RAWDATA.toString()).build(), event -> {
      player.sendMessage(new NBTItemCompound(compound).getDebugString());
    }));

    // Pos 4,5 add collection
    contents.set(SlotPos.of(4, 5), ClickableItem.of(new ItemBuilder(Material.CHEST).name(Language.EDITOR_NBT_ENTRY_ADDCOLLECTION.toString()).build(), event -> {
      new AnvilGUI(player, " Collection ", (anvilPlayer, reply) -> {
        // The reply becomes the key of a new compound, recorded as a child so the redraw shows it
        // as a chest.
        final NBTCompound com = compound.addCompound(reply);
        childCompounds.put(reply, com);
        Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> reOpen(player, contents), 1L);
        return null;
      });
    }));

    // Pos 4,6 add list
    contents.set(SlotPos.of(4, 6), ClickableItem.of(new ItemBuilder(Material.BOOK).name(Language.EDITOR_NBT_ENTRY_ADDLIST.toString()).build(), event -> {
      new AnvilGUI(player, " List ", (anvilPlayer, reply) -> {
        // Asking for a list that is not there yet adds it, empty, under the reply as its key.
        compound.getList(reply, NBTType.NBTTagString);
        Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> reOpen(player, contents), 1L);
        return null;
      });
    }));

    // Pos 4,7 add entry
    contents.set(SlotPos.of(4, 7), ClickableItem.of(new ItemBuilder(Material.PAPER).name(Language.EDITOR_NBT_ENTRY_ADDENTRY.toString()).build(), event -> {
      new AnvilGUI(player, " - ", (anvilPlayer, reply) -> {
        // A new entry starts as the String 0, which parses under every numeric and array type, so
        // right clicks can convert it without retyping.
        compound.setString(reply, "0");
        // That tag replaced any the key held before, so its old entry or child goes.
        entrys.values().forEach(map -> map.remove(reply));
        childCompounds.remove(reply);
        entrys.get(NBTType.NBTTagString).put(reply, new NBTEntry(reply, "0", compound, NBTType.NBTTagString));
        Bukkit.getScheduler().runTaskLater(CustomRecipes.getInstance(), () -> reOpen(player, contents), 1L);
        return null;
      });
    }));

    // Pos 4,8 back button
    contents.set(SlotPos.of(4, 8), ClickableItem.of(new ItemBuilder(Material.BARRIER).name(Language.INTERFACE_BUTTON_BACK.toString()).build(), event -> {
      // Dynamic dispatch means an NBTEditor runs its own override here.
      back(player);
    }));

  }

}
