/*
 * Copies an NBT compound into an in-memory tree. The constructor makes one empty map per NBTType,
 * then setup reads each key's type and stores the value, wrapped with its key in an NBTEntry, in
 * that type's map. Nested compounds become child NBTItemCompound objects in subContainer, built
 * recursively, so the tree mirrors the compound's nesting. The getters return the live maps and
 * addEntry writes into them, so callers share this state. getDebugString walks the same maps to
 * join every value, then each child's output, into one string.
 */
package net.velvato.recipes.editor.NBTEditor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import net.velvato.phoenix.api.nbt.NBTCompound;
import net.velvato.phoenix.api.nbt.NBTType;

public class NBTItemCompound {

	private final String key;
	private final Map<String, NBTItemCompound> subContainer = Maps.newHashMap();
	/**
	 * Holds a slot for every NBTType value, filled by the constructor, so get(type) here never
	 * returns null.
	 */
	private final Map<NBTType, Map<String, NBTEntry<?>>> nbtValues = Maps.newHashMap();

	@SuppressWarnings("unchecked")
	public NBTItemCompound(NBTCompound compound) {
		
		// Must run before setup, since setup and addEntry call nbtValues.get(type).put with no
		// null check.
		for (final NBTType type : NBTType.values()) {
			nbtValues.put(type, Maps.newHashMap());
		}

		this.key = compound.getName();
		setup(compound);
	}
	
	@SuppressWarnings("unchecked")
	public  <T> Map<String, NBTEntry<?>> getEntrys(NBTType type) {
		return (Map<String, NBTEntry<?>>) nbtValues.get(type);
	}

	@SuppressWarnings("unchecked")
	public <T> NBTEntry<T> getEntryValue(NBTType type, String key) {
		return (NBTEntry<T>) nbtValues.get(type).get(key);
	}
	
	public void addEntry(NBTType type, String key, NBTEntry<?> value) {
		nbtValues.get(type).put(key, value);
	}

	private void setup(NBTCompound compound) {

		final Set<String> keys = compound.getKeys();

		for (final String key : keys) {
			final NBTType type = compound.getType(key);
			switch (type) {

			case NBTTagEnd:
				nbtValues.get(type).put(key, new NBTEntry<Byte>(compound.getByte(key), key));
				break;

			case NBTTagByte:
				nbtValues.get(type).put(key, new NBTEntry<Byte>(compound.getByte(key), key));
				break;

			case NBTTagShort:
				nbtValues.get(type).put(key, new NBTEntry<Short>(compound.getShort(key), key));
				break;

			case NBTTagInt:
				nbtValues.get(type).put(key, new NBTEntry<Integer>(compound.getInteger(key), key));
				break;

			case NBTTagLong:
				nbtValues.get(type).put(key, new NBTEntry<Long>(compound.getLong(key), key));
				break;

			case NBTTagFloat:
				nbtValues.get(type).put(key, new NBTEntry<Float>(compound.getFloat(key), key));
				break;

			case NBTTagDouble:
				nbtValues.get(type).put(key, new NBTEntry<Double>(compound.getDouble(key), key));
				break;

			case NBTTagByteArray:
				nbtValues.get(type).put(key, new NBTEntry<byte[]>(compound.getByteArray(key), key));
				break;

			case NBTTagIntArray:
				nbtValues.get(type).put(key, new NBTEntry<int[]>(compound.getIntArray(key), key));
				break;

			case NBTTagString:
				nbtValues.get(type).put(key, new NBTEntry<String>(compound.getString(key), key));
				break;

			case NBTTagList:
				nbtValues.get(type).put(key, new NBTEntry<>(compound.getList(key, NBTType.NBTTagString), key));

				break;

			case NBTTagCompound:
				// Each nested compound builds its own subtree, so the depth of this tree follows
				// the compound's depth.
				subContainer.put(key, new NBTItemCompound(compound.getCompound(key)));
				break;

			// Types without a case are skipped without error and do not appear in either map.
			default:
				break;

			}

		}

	}

	/**
	 * NBTItemRepresenter, which wraps the top-level item, overrides this to true; nested compounds
	 * stay false.
	 */
	public boolean isMain() {
		return false;
	}

	public String getDebugString() {
		String s = "";
		for (final NBTType type : NBTType.values()) {

			// Compound values live in subContainer rather than nbtValues, so they are appended
			// after this loop.
			if (!type.equals(NBTType.NBTTagCompound)) {
				// Each value gets a leading space, so entries "a" and 5 give " a 5"; the comma
				// combiner is used only for parallel streams.
				s += getEntrys(type).values().stream().map(entry -> String.valueOf(entry.getEntry()))
						.collect(StringBuilder::new, (response, element) -> response.append(" ").append(element), (response1, response2) -> response1.append(",").append(response2.toString())).toString();
			}
		}

		s += getSubContainer().values().stream().map(con -> con.getDebugString()).collect(StringBuilder::new, (response, element) -> response.append(" ").append(element),
				(response1, response2) -> response1.append(",").append(response2.toString())).toString();
		return s;
	}

	public String getKey() {
		return key;
	}

	public Map<String, NBTItemCompound> getSubContainer() {
		return subContainer;
	}

	/**
	 * Returns the live map, so changes by callers alter this compound.
	 */
	public Map<NBTType, Map<String, NBTEntry<?>>> getNbtValues() {
		return nbtValues;
	}

	/**
	 * One value of a compound with its key; the editor's NBTEntry is another class.
	 */
	public static class NBTEntry<T> {

		private final T entry;
		private final String key;

		public NBTEntry(T entry, String key) {
			this.entry = entry;
			this.key = key;
		}

		public T getEntry() {
			return entry;
		}

	}

}
