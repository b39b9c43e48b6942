/*
 * Base for an editable item attribute. Subclasses switch it on with invoke, switch it off with
 * release, and report it through isPresent and getValue. Each instance keeps the icon material
 * fixed at construction, and increase and decrease do nothing unless overridden.
 */
package net.velvato.recipes.editor.properties;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class ItemStackProperty {

  private final Material iconMaterial;

  public ItemStackProperty(final Material icon) {
    this.iconMaterial = icon;
  }

  public abstract void invoke(ItemStack item);

  public abstract void release(ItemStack item);

  public abstract boolean isPresent(ItemStack item);

  public abstract <T> T getValue(ItemStack item);

  /**
   * Has no effect here; only properties with stepped values need to override it.
   */
  public void increase(final ItemStack item) {
  }

  public void decrease(final ItemStack item) {
  }

  public Material getIconMaterial() {
    return this.iconMaterial;
  }
}
