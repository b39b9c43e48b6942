// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    DROPPER(9),
    ANVIL(3),
    WORKBENCH(10),
    PLAYER(36);

    private final int size;

    InventoryType(final int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return this.size;
    }

}
