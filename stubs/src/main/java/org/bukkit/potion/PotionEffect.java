// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.potion;

import java.io.Serializable;

public class PotionEffect implements Serializable {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    /**
     * There is no null check on type here, unlike Bukkit, which rejects a null effect type.
     */
    public PotionEffect(final PotionEffectType type, final int duration, final int amplifier, final boolean ambient, final boolean particles, final boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    public PotionEffect(final PotionEffectType type, final int duration, final int amplifier, final boolean ambient) {
        this(type, duration, amplifier, ambient, true, true);
    }

    public PotionEffectType getType() {
        return this.type;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }

    public boolean isAmbient() {
        return this.ambient;
    }

    @Override
    public String toString() {
        return this.type + ":" + this.duration + "t*" + this.amplifier + (this.ambient ? " ambient" : "") + (this.particles ? "" : " no-particles") + (this.icon ? "" : " no-icon");
    }

}
