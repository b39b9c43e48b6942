// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol.reflect;

/**
 * The fields of one type in a packet, by index.
 */
public class StructureModifier<T> {

    private final Object[] fields;

    public StructureModifier(final int size) {
        this.fields = new Object[size];
    }

    @SuppressWarnings("unchecked")
    public T read(final int index) {
        return (T) this.fields[index];
    }

    public StructureModifier<T> write(final int index, final T value) {
        this.fields[index] = value;
        return this;
    }

}
