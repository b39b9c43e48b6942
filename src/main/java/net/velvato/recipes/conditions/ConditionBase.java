package net.velvato.recipes.conditions;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.velvato.phoenix.api.inventory.ClickableItem;
import net.velvato.phoenix.api.inventory.content.InventoryContents;
import net.velvato.phoenix.api.inventory.content.InventoryProvider;
import net.velvato.phoenix.api.io.PluginConfig;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.conditions.annotations.ConditionDefaults;
import net.velvato.recipes.conditions.annotations.ConditionHook;
import net.velvato.recipes.data.IRecipe;

import org.bukkit.entity.Player;

/**
 * A requirement a player must meet to craft a recipe. Each type carries ConditionDefaults and
 * ConditionHook, and needs a constructor without arguments.
 */
public abstract class ConditionBase {

    private static final List<Class<? extends ConditionBase>> TYPES = ImmutableList.of(AvarionJobsCondition.class);

    private final String name;

    public ConditionBase(final String name) {
        this.name = name;
    }

    public abstract boolean checkCondition(Player player);

    /**
     * Tells the player what is missing.
     */
    public abstract void onFail(Player player);

    /**
     * The buttons that edit this condition; click hands back the editor they are shown in.
     */
    public abstract LinkedHashSet<ClickableItem> getGUIRepresenter(IRecipe recipe, Player player, InventoryContents contents, Supplier<InventoryProvider> click);

    public abstract void save(PluginConfig config);

    public abstract void loadConditions(PluginConfig config);

    public String getName() {
        return this.name;
    }

    protected String getConfigPath(final String key) {
        return "conditions." + this.name + "." + key;
    }

    /**
     * The condition types whose hook can load.
     */
    public static List<Class<? extends ConditionBase>> getOfferedTypes() {
        return TYPES.stream().filter(type -> CustomRecipes.getInstance().getHookManager().canLoad(type.getAnnotation(ConditionHook.class).type())).collect(Collectors.toList());
    }

    public static ConditionBase create(final Class<? extends ConditionBase> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new condition of the offered type saved under this name, if there is one.
     */
    public static Optional<ConditionBase> create(final String name) {
        return getOfferedTypes().stream().filter(type -> type.getAnnotation(ConditionDefaults.class).name().equals(name)).findFirst().map(ConditionBase::create);
    }

}
