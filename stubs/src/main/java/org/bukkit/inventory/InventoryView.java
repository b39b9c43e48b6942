// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(final Inventory top, final Inventory bottom, final HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return this.top;
    }

    public Inventory getBottomInventory() {
        return this.bottom;
    }

    public HumanEntity getPlayer() {
        return this.player;
    }

    public String getTitle() {
        return this.top.getTitle();
    }

}
