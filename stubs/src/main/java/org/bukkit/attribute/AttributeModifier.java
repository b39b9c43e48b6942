// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.attribute;

import java.io.Serializable;
import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier implements Serializable {

    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    public AttributeModifier(final String name, final double amount, final Operation operation) {
        this(UUID.randomUUID(), name, amount, operation, null);
    }

    /**
     * A null slot means every slot.
     */
    public AttributeModifier(final UUID uuid, final String name, final double amount, final Operation operation, final EquipmentSlot slot) {
        // This stub keeps any value, unlike Bukkit, which rejects a null uuid, name or operation.
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public double getAmount() {
        return this.amount;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public EquipmentSlot getSlot() {
        return this.slot;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof AttributeModifier && this.uuid.equals(((AttributeModifier) obj).uuid);
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public String toString() {
        // Only the operation, amount and slot show here, while Bukkit's text also names the uuid
        // and name.
        return this.operation + " " + this.amount + (this.slot == null ? "" : " " + this.slot);
    }

    public enum Operation {
        ADD_NUMBER,
        ADD_SCALAR,
        MULTIPLY_SCALAR_1
    }

}
