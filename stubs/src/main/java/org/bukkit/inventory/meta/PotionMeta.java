// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.inventory.meta;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionMeta extends ItemMeta {

    private final List<PotionEffect> customEffects = Lists.newArrayList();

    public boolean hasCustomEffects() {
        return !this.customEffects.isEmpty();
    }

    public List<PotionEffect> getCustomEffects() {
        return Lists.newArrayList(this.customEffects);
    }

    /**
     * An effect of a type the meta has already replaces it only with overwrite.
     */
    public boolean addCustomEffect(final PotionEffect effect, final boolean overwrite) {
        for (int i = 0; i < this.customEffects.size(); i++) {
            if (this.customEffects.get(i).getType() == effect.getType()) {
                if (!overwrite) {
                    return false;
                }
                this.customEffects.set(i, effect);
                return true;
            }
        }
        return this.customEffects.add(effect);
    }

    public boolean removeCustomEffect(final PotionEffectType type) {
        return this.customEffects.removeIf(effect -> effect.getType() == type);
    }

    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder(super.toString());
        append(text, "effects", this.customEffects.isEmpty() ? null : this.customEffects);
        return text.toString().trim();
    }

}
