// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.nbt;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A compound tag: values by key, with child compounds as nested maps. A missing number reads 0.
 */
public class NBTCompound {

    protected final Map<String, Object> tags;
    private final String name;
    private final NBTCompound parent;

    protected NBTCompound(final String name, final NBTCompound parent, final Map<String, Object> tags) {
        this.name = name;
        this.parent = parent;
        this.tags = tags;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Null for the item's own compound.
     */
    public NBTCompound getParent() {
        return this.parent;
    }

    public Set<String> getKeys() {
        return Sets.newLinkedHashSet(this.tags.keySet());
    }

    /**
     * NBTTagEnd for a missing key.
     */
    public NBTType getType(final String key) {
        final Object value = this.tags.get(key);
        if (value instanceof Byte) {
            return NBTType.NBTTagByte;
        } else if (value instanceof Short) {
            return NBTType.NBTTagShort;
        } else if (value instanceof Integer) {
            return NBTType.NBTTagInt;
        } else if (value instanceof Long) {
            return NBTType.NBTTagLong;
        } else if (value instanceof Float) {
            return NBTType.NBTTagFloat;
        } else if (value instanceof Double) {
            return NBTType.NBTTagDouble;
        } else if (value instanceof byte[]) {
            return NBTType.NBTTagByteArray;
        } else if (value instanceof int[]) {
            return NBTType.NBTTagIntArray;
        } else if (value instanceof String) {
            return NBTType.NBTTagString;
        } else if (value instanceof List) {
            return NBTType.NBTTagList;
        } else if (value instanceof Map) {
            return NBTType.NBTTagCompound;
        }
        return NBTType.NBTTagEnd;
    }

    public Byte getByte(final String key) {
        return this.tags.get(key) instanceof Byte ? (Byte) this.tags.get(key) : 0;
    }

    public Short getShort(final String key) {
        return this.tags.get(key) instanceof Short ? (Short) this.tags.get(key) : 0;
    }

    public Integer getInteger(final String key) {
        return this.tags.get(key) instanceof Integer ? (Integer) this.tags.get(key) : 0;
    }

    public Long getLong(final String key) {
        return this.tags.get(key) instanceof Long ? (Long) this.tags.get(key) : 0L;
    }

    public Float getFloat(final String key) {
        return this.tags.get(key) instanceof Float ? (Float) this.tags.get(key) : 0F;
    }

    public Double getDouble(final String key) {
        return this.tags.get(key) instanceof Double ? (Double) this.tags.get(key) : 0D;
    }

    public byte[] getByteArray(final String key) {
        return (byte[]) this.tags.get(key);
    }

    public int[] getIntArray(final String key) {
        return (int[]) this.tags.get(key);
    }

    public String getString(final String key) {
        return (String) this.tags.get(key);
    }

    public void setByte(final String key, final Byte value) {
        this.tags.put(key, value);
    }

    public void setShort(final String key, final Short value) {
        this.tags.put(key, value);
    }

    public void setInteger(final String key, final Integer value) {
        this.tags.put(key, value);
    }

    public void setLong(final String key, final Long value) {
        this.tags.put(key, value);
    }

    public void setFloat(final String key, final Float value) {
        this.tags.put(key, value);
    }

    public void setDouble(final String key, final Double value) {
        this.tags.put(key, value);
    }

    public void setByteArray(final String key, final byte[] value) {
        this.tags.put(key, value);
    }

    public void setIntArray(final String key, final int[] value) {
        this.tags.put(key, value);
    }

    public void setString(final String key, final String value) {
        this.tags.put(key, value);
    }

    public void removeKey(final String key) {
        this.tags.remove(key);
    }

    /**
     * Null when the key holds no compound.
     */
    @SuppressWarnings("unchecked")
    public NBTCompound getCompound(final String name) {
        final Object value = this.tags.get(name);
        return value instanceof Map ? new NBTCompound(name, this, (Map<String, Object>) value) : null;
    }

    /**
     * The compound under the name, made empty if the key held none.
     */
    public NBTCompound addCompound(final String name) {
        if (!(this.tags.get(name) instanceof Map)) {
            this.tags.put(name, Maps.newLinkedHashMap());
        }
        return this.getCompound(name);
    }

    /**
     * The list under the name; a missing one is added, empty.
     */
    @SuppressWarnings("unchecked")
    public List<String> getList(final String name, final NBTType type) {
        if (!(this.tags.get(name) instanceof List)) {
            this.tags.put(name, Lists.newArrayList());
        }
        return (List<String>) this.tags.get(name);
    }

}
