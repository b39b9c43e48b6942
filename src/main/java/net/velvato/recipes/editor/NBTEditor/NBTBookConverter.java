/*
 * Declares an empty class in the editor package, with no fields or methods.
 */
package net.velvato.recipes.editor.NBTEditor;

@SuppressWarnings("unused")
public class NBTBookConverter {

}
