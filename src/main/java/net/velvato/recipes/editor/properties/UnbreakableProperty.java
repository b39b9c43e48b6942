/*
 * Treats an item's unbreakable flag as a toggle that the editor shows with a bedrock icon.
 */
package net.velvato.recipes.editor.properties;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UnbreakableProperty extends ItemStackProperty {

  public UnbreakableProperty() {
    super(Material.BEDROCK);
  }

  @Override
  public void invoke(final ItemStack item) {
    // Each change is made on the fetched meta and then written back with setItemMeta, which is how
    // it reaches the item.
    final ItemMeta meta = item.getItemMeta();
    meta.setUnbreakable(true);
    item.setItemMeta(meta);
  }

  @Override
  public void release(final ItemStack item) {
    final ItemMeta meta = item.getItemMeta();
    meta.setUnbreakable(false);
    item.setItemMeta(meta);
  }

  @Override
  public boolean isPresent(final ItemStack item) {
    return item.getItemMeta().isUnbreakable();
  }

  @Override
  public <T> T getValue(final ItemStack item) {
    return null;
  }

}
