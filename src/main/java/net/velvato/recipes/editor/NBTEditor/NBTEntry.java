/*
 * Holds one primitive or array tag of a compound as editable text, with its key and a type that
 * can change. Click handlers change the text with setValue or the type with cycleType, then call
 * apply, which parses the text under the current type and writes it under the same key, replacing
 * the tag held there. getLoreValue and getTypeString turn the entry into item lore.
 */
package net.velvato.recipes.editor.NBTEditor;

import com.google.common.collect.Lists;

import java.util.List;

import net.velvato.phoenix.api.nbt.NBTCompound;
import net.velvato.phoenix.api.nbt.NBTType;
import net.velvato.recipes.io.Language;

import org.bukkit.entity.Player;

public class NBTEntry {

  private final NBTCompound compound;
  private final String arraySplitter;
  private final String key;
  /**
   * Text form of the tag; array elements are joined by arraySplitter.
   */
  private String value = "";
  private NBTType type;

  public NBTEntry(final String key, final String value, final NBTCompound inheriting, final NBTType type) {
    this.value = value;
    this.compound = inheriting;
    this.key = key;
    this.type = type;
    arraySplitter = Language.EDITOR_NBT_ARRAYSPLITTER.toString();
  }

  public NBTEntry(final String key, final NBTCompound inheriting, final NBTType type) {
    this(key, "", inheriting, type);
  }

  /**
   * Deletes only the tag; the caller must also drop this entry from its own map.
   */
  public void remove() {
    compound.removeKey(key);
  }

  public List<String> getLoreValue() {
    final List<String> list = Lists.newArrayList();

    if (isArray()) {
      // split reads the splitter as a regular expression and drops trailing empty pieces; with a
      // splitter of ',' the text 1,2 gives the lines > 1 and > 2.
      final String[] array = value.split(arraySplitter);
      for (int i = 0; i < array.length; i++) {
        list.add("§e> §f" + array[i]);
      }
    } else {
      list.add("§f" + value);
    }
    // After the value come a blank line, the type label, another blank and three action hints.
    list.add("");
    list.add(getTypeString());
    list.add("");
    list.add(Language.EDITOR_NBT_ENTRY_LEFT.toString());
    list.add(Language.EDITOR_NBT_ENTRY_MIDDLE.toString());
    list.add(Language.EDITOR_NBT_ENTRY_RIGHT.toString());

    return list;
  }

  public boolean isArray() {
    // Tests the type's text for Array; apply splits the text for NBTTagByteArray and
    // NBTTagIntArray.
    return type.toString().contains("Array");
  }

  public String getTypeString() {
    switch (type) {
      case NBTTagByte :
        return "§eByte";

      case NBTTagByteArray :
        return "§eByte Array";

      // Compound, End, List and unknown types are labelled as errors, since setup builds no entry
      // for them.
      case NBTTagCompound :
        return "§cERROR";

      case NBTTagDouble :
        return "§eDouble";

      case NBTTagEnd :
        return "§cERROR";

      case NBTTagFloat :
        return "§eFloat";

      case NBTTagInt :
        return "§eInteger";

      case NBTTagIntArray :
        return "§eInteger Array";

      case NBTTagList :
        return "§cERROR";

      case NBTTagLong :
        return "§eLong";

      case NBTTagShort :
        return "§eShort";

      case NBTTagString :
        return "§eString";

      default :
        return "§cERROR";
    }
  }

  public void apply(final Player inititator) {
    try {
      switch (type) {
        case NBTTagByte :
          // Each case parses before it writes, so a failed parse leaves the tag unchanged; for
          // example 300 is outside the byte range -128 to 127 and fails here.
          final byte by = Byte.parseByte(value);
          compound.setByte(key, by);
          break;

        case NBTTagByteArray :
          final String[] strings = value.split(arraySplitter);
          final byte[] byAr = new byte[strings.length];
          // All elements are parsed before setByteArray, so one bad element writes nothing; an
          // empty text splits into one empty piece, which fails to parse.
          for (int i = 0; i < strings.length; i++) {
            byAr[i] = Byte.parseByte(strings[i]);
          }
          compound.setByteArray(key, byAr);
          break;

        case NBTTagCompound :
          throw new IllegalStateException("NBTTagCompound should not be a NBTEntry!");

        case NBTTagDouble :
          final double dbl = Double.parseDouble(value);
          compound.setDouble(key, dbl);
          break;

        case NBTTagEnd :
          throw new IllegalStateException("NBTTagEnd should not be a NBTEntry!");

        case NBTTagFloat :
          final float flt = Float.parseFloat(value);
          compound.setFloat(key, flt);
          break;

        case NBTTagInt :
          final int i = Integer.parseInt(value);
          compound.setInteger(key, i);
          break;

        case NBTTagIntArray :
          final String[] intStrings = value.split(arraySplitter);
          final int[] intAr = new int[intStrings.length];
          for (int i1 = 0; i1 < intStrings.length; i1++) {
            intAr[i1] = Integer.parseInt(intStrings[i1]);
          }
          compound.setIntArray(key, intAr);
          break;

        case NBTTagList :
          throw new IllegalStateException("NBTTagList should not be a NBTEntry!");

        case NBTTagLong :
          final long lo = Long.parseLong(value);
          compound.setLong(key, lo);
          break;

        case NBTTagShort :
          final short sh = Short.parseShort(value);
          compound.setShort(key, sh);
          break;

        case NBTTagString :
          compound.setString(key, value);
          break;

        default :
          break;
      }
    } catch (final Exception e) {
      // Parse failures and the three IllegalStateExceptions all end here as one chat message;
      // nothing is rethrown.
      inititator.sendMessage(Language.EDITOR_NBT_ERROR_TYPEFORMAT.toChatString());
    }
  }

  public void cycleType() {
    // Rotates Byte, ByteArray, Double, Float, Int, IntArray, Long, Short, String and back to Byte;
    // Compound, End and List stay as they are. Only the type changes, so 1.5 passes as a Float,
    // but the next step, Int, cannot parse it and apply keeps the Float tag.
    switch (type) {
      case NBTTagByte :
        type = NBTType.NBTTagByteArray;
        break;

      case NBTTagByteArray :
        type = NBTType.NBTTagDouble;
        break;

      case NBTTagCompound :
        type = NBTType.NBTTagCompound;
        break;

      case NBTTagDouble :
        type = NBTType.NBTTagFloat;
        break;

      case NBTTagEnd :
        type = NBTType.NBTTagEnd;
        break;

      case NBTTagFloat :
        type = NBTType.NBTTagInt;
        break;

      case NBTTagInt :
        type = NBTType.NBTTagIntArray;
        break;

      case NBTTagIntArray :
        type = NBTType.NBTTagLong;
        break;

      case NBTTagList :
        type = NBTType.NBTTagList;
        break;

      case NBTTagLong :
        type = NBTType.NBTTagShort;
        break;

      case NBTTagShort :
        type = NBTType.NBTTagString;
        break;

      case NBTTagString :
        type = NBTType.NBTTagByte;
        break;

      default :
        break;
    }
  }

  /**
   * @return the key
   */

  public String getKey() {
    return this.key;
  }

  /**
   * @param value the value to set
   */

  public void setValue(final String value) {
    this.value = value;
  }

  /**
   * @return the value
   */

  public String getValue() {
    return this.value;
  }

  /**
   * @param type the type to set
   */

  public void setType(final NBTType type) {
    // The entry is not moved between the provider's per-type maps here; that move is left to the
    // caller.
    this.type = type;
  }

  /**
   * @return the type
   */

  public NBTType getType() {
    return this.type;
  }

}
