// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.nbt;

public enum NBTType {
    NBTTagEnd,
    NBTTagByte,
    NBTTagShort,
    NBTTagInt,
    NBTTagLong,
    NBTTagFloat,
    NBTTagDouble,
    NBTTagByteArray,
    NBTTagIntArray,
    NBTTagString,
    NBTTagList,
    NBTTagCompound
}
