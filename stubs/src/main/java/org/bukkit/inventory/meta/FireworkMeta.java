// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory.meta;

public class FireworkMeta extends ItemMeta {

    private int power;

    public int getPower() {
        return this.power;
    }

    public void setPower(final int power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return (super.toString() + " power=" + this.power).trim();
    }

}
