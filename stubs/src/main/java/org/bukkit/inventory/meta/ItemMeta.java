// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory.meta;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Everything an item carries besides its type and amount. Copies are deep, so a meta taken from an
 * item changes the item only when it is set again.
 */
public class ItemMeta implements Serializable, Cloneable {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = Maps.newLinkedHashMap();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private final ArrayListMultimap<Attribute, AttributeModifier> attributes = ArrayListMultimap.create();
    /**
     * The item's other NBT tags by key; compounds are nested maps.
     */
    private final Map<String, Object> customTags = Maps.newLinkedHashMap();

    /**
     * The empty meta of a material: potions and fireworks get their own kind.
     */
    public static ItemMeta of(final Material type) {
        switch (type) {
            case POTION:
            case SPLASH_POTION:
            case LINGERING_POTION:
                return new PotionMeta();
            case FIREWORK_ROCKET:
                return new FireworkMeta();
            default:
                return new ItemMeta();
        }
    }

    public boolean hasDisplayName() {
        return this.displayName != null;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(final String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return this.lore != null;
    }

    public List<String> getLore() {
        return this.lore == null ? null : Lists.newArrayList(this.lore);
    }

    /**
     * An empty lore is no lore.
     */
    public void setLore(final List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : Lists.newArrayList(lore);
    }

    public boolean hasEnchants() {
        return !this.enchants.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Maps.newLinkedHashMap(this.enchants);
    }

    /**
     * Levels above the maximum need ignoreLevelRestriction.
     */
    public boolean addEnchant(final Enchantment ench, final int level, final boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
            return false;
        }
        return this.enchants.put(ench, level) == null;
    }

    public boolean removeEnchant(final Enchantment ench) {
        return this.enchants.remove(ench) != null;
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(this.flags);
    }

    public void addItemFlags(final ItemFlag... itemFlags) {
        this.flags.addAll(List.of(itemFlags));
    }

    public void removeItemFlags(final ItemFlag... itemFlags) {
        this.flags.removeAll(List.of(itemFlags));
    }

    public boolean isUnbreakable() {
        return this.unbreakable;
    }

    public void setUnbreakable(final boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public boolean hasAttributeModifiers() {
        return !this.attributes.isEmpty();
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        return ImmutableMultimap.copyOf(this.attributes);
    }

    public boolean addAttributeModifier(final Attribute attribute, final AttributeModifier modifier) {
        return this.attributes.put(attribute, modifier);
    }

    public boolean removeAttributeModifier(final Attribute attribute) {
        return !this.attributes.removeAll(attribute).isEmpty();
    }

    /**
     * The live map of the item's other NBT tags, for the NBT library.
     */
    public Map<String, Object> getCustomTags() {
        return this.customTags;
    }

    @Override
    public ItemMeta clone() {
        return SerializationUtils.clone(this);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass() == this.getClass() && EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * What the item shows, for the host: only the parts that are set.
     */
    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder();
        append(text, "name", this.displayName);
        append(text, "lore", this.lore);
        append(text, "enchants", this.enchants.isEmpty() ? null : this.enchants);
        append(text, "flags", this.flags.isEmpty() ? null : this.flags);
        append(text, "unbreakable", this.unbreakable ? true : null);
        append(text, "attributes", this.attributes.isEmpty() ? null : this.attributes);
        append(text, "nbt", this.customTags.isEmpty() ? null : this.customTags);
        return text.toString().trim();
    }

    protected static void append(final StringBuilder text, final String name, final Object value) {
        if (value != null) {
            text.append(' ').append(name).append('=').append(value);
        }
    }

}
