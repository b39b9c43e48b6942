package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.ImmutableMap;

import java.util.Set;
import java.util.UUID;

import net.velvato.api.itemstack.ItemBuilder;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One editable attribute modifier. AttributeModifier is immutable, so every edit swaps in a new
 * modifier with a fresh random UUID, a random UUID string as name, and the other fields copied.
 */
public class AttributeHost {

	/**
	 * Icon material for each attribute. An attribute missing here gets null from get.
	 */
	public static final ImmutableMap<Attribute, Material> ATTR_MATS = ImmutableMap.<Attribute, Material>builder()
			.put(Attribute.GENERIC_ARMOR, Material.IRON_CHESTPLATE)
			.put(Attribute.GENERIC_ARMOR_TOUGHNESS, Material.IRON_BLOCK)
			.put(Attribute.GENERIC_ATTACK_DAMAGE, Material.IRON_SWORD)
			.put(Attribute.GENERIC_ATTACK_SPEED, Material.IRON_HOE)
			.put(Attribute.GENERIC_FLYING_SPEED, Material.FEATHER)
			.put(Attribute.GENERIC_FOLLOW_RANGE, Material.COMPASS)
			.put(Attribute.GENERIC_KNOCKBACK_RESISTANCE, Material.ANVIL)
			.put(Attribute.GENERIC_LUCK, Material.RABBIT_FOOT)
			.put(Attribute.GENERIC_MAX_HEALTH, Material.ROSE_RED)
			.put(Attribute.GENERIC_MOVEMENT_SPEED, Material.LEATHER_BOOTS)
			.put(Attribute.HORSE_JUMP_STRENGTH, Material.SADDLE)
			.put(Attribute.ZOMBIE_SPAWN_REINFORCEMENTS, Material.ZOMBIE_HEAD)
			.build();

	private final ItemStack item;
	private Attribute attribute;
	private AttributeModifier modifier;

	private final Set<AttributeHost> hostSet;
	private final Player player;

	public AttributeHost(Attribute attribute, AttributeModifier modifier, ItemStack item, Set<AttributeHost> hostSet, Player player) {
		this.attribute = attribute;
		this.modifier = modifier;

		// Works on a clone with every attribute modifier removed, so the caller's item is left
		// unchanged.
		this.item = item.clone();

		final ItemMeta meta = this.item.getItemMeta();
		if (meta.hasAttributeModifiers()) {
			for (final Attribute attr : Attribute.values()) {
				meta.removeAttributeModifier(attr);
			}
		}
		this.item.setItemMeta(meta);

		this.hostSet = hostSet;
		this.player = player;
	}

	public AttributeHost(Attribute attribute, ItemStack item, Set<AttributeHost> hostSet, Player player) {
		// The modifier name is a random UUID string, with amount 1.0, ADD_NUMBER and no slot.
		this(attribute, new AttributeModifier(UUID.randomUUID().toString(), 1.0D, AttributeModifier.Operation.ADD_NUMBER), item, hostSet, player);
	}

	public void cycleOperation() {

		final int opOrd = modifier.getOperation().ordinal();
		AttributeModifier.Operation newOperation;

		// Wraps from the last operation back to the first. With Bukkit's three operations, ordinal
		// 2 goes to 0 and 1 goes to 2.
		if (opOrd == AttributeModifier.Operation.values().length - 1) {
			newOperation = AttributeModifier.Operation.values()[0];
		} else {
			newOperation = AttributeModifier.Operation.values()[modifier.getOperation().ordinal() + 1];
		}
		this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), modifier.getAmount(), newOperation, modifier.getSlot());
	}

	public void editValue(double value) {
		this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), value, modifier.getOperation(), modifier.getSlot());
	}

	public void editSlot(EquipmentSlot slot) {
		this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), modifier.getAmount(), modifier.getOperation(), slot);
	}

	public ItemStack getIcon() {

		final String slot = modifier.getSlot() == null ? Language.EDITOR_ATTRIUBTE_ALLSLOTS.toString() : modifier.getSlot().toString();

		return new ItemBuilder(ATTR_MATS.get(attribute))
				.name("§6" + attribute.toString())
				.lore("")
				.lore(Language.EDITOR_ATTRIUBTE_LEFT.toString())
				.lore(Language.EDITOR_ATTRIUBTE_RIGHT.toString())
				.lore("")
				.lore("§e" + attribute.toString())
				.lore("§e" + modifier.getOperation().toString() + "§f : " + "§e" + modifier.getAmount())
				.lore("§e" + slot)
				.build();
	}

	public ItemStack getItem() {
		return item;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	/**
	 * Only the attribute changes; the modifier and its UUID stay the same.
	 */
	public void setAttribute(final Attribute attribute) {
		this.attribute = attribute;
	}

	public AttributeModifier getModifier() {
		return modifier;
	}

}
