/*
 * Holds one attribute modifier under edit together with its attribute, a modifier-free clone of
 * the item and the shared set of hosts. Edits never change the modifier in place: the operation,
 * amount and slot methods each build a new AttributeModifier with a fresh UUID and name, copying
 * the fields they leave alone. getIcon renders the current state as a list entry, taking its
 * material from ATTR_MATS.
 */
package net.velvato.recipes.editor.attributeeditor;

import com.google.common.collect.ImmutableMap;

import java.util.Set;
import java.util.UUID;

import net.velvato.phoenix.api.item.ItemBuilder;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AttributeHost {

    /**
     * Icon material for each attribute, used by getIcon and by the type chooser's buttons.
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
            .put(Attribute.GENERIC_MAX_HEALTH, Material.RED_DYE)
            .put(Attribute.GENERIC_MOVEMENT_SPEED, Material.LEATHER_BOOTS)
            .put(Attribute.HORSE_JUMP_STRENGTH, Material.SADDLE)
            .put(Attribute.ZOMBIE_SPAWN_REINFORCEMENTS, Material.ZOMBIE_HEAD)
            .build();

    private final ItemStack item;
    private Attribute attribute;
    private AttributeModifier modifier;
    /**
     * The same set object the editor screens pass around together with this host.
     */
    private final Set<AttributeHost> hostSet;

    @SuppressWarnings("unused")
    private final Player player;

    public AttributeHost(final Attribute attribute, final AttributeModifier modifier, final ItemStack item, final Set<AttributeHost> hostSet, final Player player) {
        this.attribute = attribute;
        this.modifier = modifier;
        // Cloned so that stripping modifiers below never touches the caller's item.
        this.item = item.clone();

//        remove all existing attributes from clone
        final ItemMeta meta = this.item.getItemMeta();
        // Removing for every Attribute constant leaves the clone with no modifiers; this clone is
        // what the configurator's Back button hands to the editor.
        if(meta.hasAttributeModifiers()) {

            for(Attribute attr : Attribute.values()) {
                meta.removeAttributeModifier(attr);
            }
        }
        this.item.setItemMeta(meta);

        this.hostSet = hostSet;
        this.player = player;

    }

    public AttributeHost(final Attribute attribute, final ItemStack item, final Set<AttributeHost> hostSet, final Player player) {

        // The modifier's name is a random UUID string, its amount 1 and its operation ADD_NUMBER;
        // no slot is given, which the screens show as all slots.
        this(attribute, new AttributeModifier(UUID.randomUUID().toString(), 1, AttributeModifier.Operation.ADD_NUMBER), item, hostSet, player);
    }

    public void cycleOperation() {

        final int opOrd = this.modifier.getOperation().ordinal();
        AttributeModifier.Operation newOperation;

        // The last operation wraps to index 0 and any other advances by one ordinal, so repeated
        // clicks visit every operation in enum order.
        if(opOrd == AttributeModifier.Operation.values().length -1) {
            newOperation = AttributeModifier.Operation.values()[0];
        }
        else {
            newOperation = AttributeModifier.Operation.values()[modifier.getOperation().ordinal() +1];
        }

        // Amount and slot carry over from the old modifier; only the operation, UUID and name
        // change.
        this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), this.modifier.getAmount(), newOperation, this.modifier.getSlot());
    }

    public void editValue(final double value) {
        // Same rebuild as cycleOperation, changing only the amount.
        this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), value, this.modifier.getOperation(), this.modifier.getSlot());
    }

    public void editSlot(final EquipmentSlot slot) {
        this.modifier = new AttributeModifier(UUID.randomUUID(), UUID.randomUUID().toString(), this.modifier.getAmount(),this.modifier.getOperation(), slot);
    }

    public ItemStack getIcon() {

        // A null slot is shown as the all-slots text.
        final String slot = this.modifier.getSlot() == null ? Language.EDITOR_ATTRIUBTE_ALLSLOTS.toString() : this.modifier.getSlot().toString();

        return new ItemBuilder(ATTR_MATS.get(this.attribute))

                .name("§6" + this.attribute.toString())

                .lore("")
                .lore(Language.EDITOR_ATTRIUBTE_LEFT.toString())
                .lore(Language.EDITOR_ATTRIUBTE_RIGHT.toString())
                .lore("")
                .lore("§e" + this.attribute.toString())
                .lore("§e" + this.modifier.getOperation().toString() + "§f : " + "§e" + this.modifier.getAmount())
                .lore("§e"+ slot)


                .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build();
    }

    public ItemStack getItem() {
        return this.item;
    }

    public Attribute getAttribute() {
        return this.attribute;
    }

    /**
     * Only the attribute changes; the modifier stays, so switching type keeps the amount,
     * operation and slot.
     */
    public void setAttribute(final Attribute attribute) {
        this.attribute = attribute;
    }

    public AttributeModifier getModifier() {
        return this.modifier;
    }

}
