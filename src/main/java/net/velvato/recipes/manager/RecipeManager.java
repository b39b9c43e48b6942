/*
 * Keeps each player's edit session and the registered custom recipes, keyed by their
 * NamespacedKey. registerNewRecipe reads the editor inventory into a slot-to-item layout, lets a
 * factory build the recipe from it, and registerRecipe puts it in the map and adds it to the
 * server. saveRecipe writes one .yml file per recipe id under the recipes folder, and loadRecipes
 * reads those files back and registers each recipe again. The reserved slots, the grid plus the
 * result slot, are the slots that the editor, the layout and the files all share.
 */
package net.velvato.recipes.manager;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.velvato.phoenix.api.io.PluginConfig;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.conditions.ConditionBase;
import net.velvato.recipes.data.CustomFurnaceRecipe;
import net.velvato.recipes.data.CustomShapedRecipe;
import net.velvato.recipes.data.CustomShapelessRecipe;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.data.PlayerEditSession;
import net.velvato.recipes.data.RecipeType;
import net.velvato.recipes.io.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/**
 * Holds the players' edit sessions and the custom recipes, which it registers with the server and
 * keeps in one file each under recipes/.
 */
public class RecipeManager {

    /**
     * The editor's 3x3 grid, row by row. In furnace mode the centre slot is the input.
     */
    public static final int[] GRID = { 11, 12, 13, 20, 21, 22, 29, 30, 31 };
    /**
     * This is GRID's centre, so it is already reserved through GRID. RecipeListener uses the
     * literal 22 for the same slot.
     */
    public static final int FURNACE_INPUT_SLOT = 22;
    /**
     * Not part of GRID, so RESERVED_SLOTS adds it on its own; RecipeListener uses the literal 24.
     */
    public static final int RESULT_SLOT = 24;
    /**
     * Ten slots: the nine grid slots, then 24. ImmutableSet keeps insertion order, so saving and
     * loading walk 11, 12, 13, 20, 21, 22, 29, 30, 31, 24.
     */
    private static final ImmutableSet<Integer> RESERVED_SLOTS = ImmutableSet.<Integer>builder().addAll(Ints.asList(GRID)).add(RESULT_SLOT).build();

    private final File folder;
    /**
     * At most one session per player, because a put replaces the earlier one. Entries stay until
     * removeEditSession is called.
     */
    private final Map<Player, PlayerEditSession> editSessions = Maps.newHashMap();
    /**
     * Insertion order makes getRecipes list recipes in registration order. Replacing an existing
     * key keeps that key's original position.
     */
    private final Map<NamespacedKey, IRecipe> recipes = Maps.newLinkedHashMap();

    public RecipeManager(final CustomRecipes plugin) {
        // The folder is not created here; loadRecipes copes with it missing.
        this.folder = new File(plugin.getDataFolder(), "recipes");
    }

    public boolean hasEditSession(final Player player) {
        return this.editSessions.containsKey(player);
    }

    public PlayerEditSession getPlayerEditSession(final Player player) {
        // Returns null when the player has no session, so callers check hasEditSession first.
        return this.editSessions.get(player);
    }

    public void addPlayerEditSession(final Player player, final PlayerEditSession session) {
        this.editSessions.put(player, session);
    }

    public void removeEditSession(final Player player) {
        this.editSessions.remove(player);
    }

    public ImmutableSet<Integer> getReservedSlots() {
        return RESERVED_SLOTS;
    }

    public boolean isReservedSlot(final int slot) {
        return RESERVED_SLOTS.contains(slot);
    }

    public boolean isCustomRecipe(final NamespacedKey key) {
        // The key may be null, as checkConditions passes for a recipe that is neither shaped nor
        // shapeless.
        return this.recipes.containsKey(key);
    }

    public IRecipe getRecipeByKey(final NamespacedKey key) {
        return this.recipes.get(key);
    }

    public IRecipe getRecipe(final String id) {
        // Scans every recipe by id and returns the first match in registration order, or null when
        // none matches.
        return this.recipes.values().stream().filter(recipe -> recipe.getId().equals(id)).findFirst().orElse(null);
    }

    public Collection<IRecipe> getRecipes() {
        // A live view of the map's values, so later registrations show up in it.
        return this.recipes.values();
    }

    /**
     * Reads the editor's grid and result and builds the recipe from them. Returns null, after
     * telling the player why, when the id is taken outside edit mode or the grid or the result is
     * empty.
     */
    public IRecipe registerNewRecipe(final Player player, final String id, final Inventory inv, final RecipeType type, final boolean editMode,
        final Function<Map<Integer, ItemStack>, IRecipe> factory) {
        // In edit mode an existing id is accepted, and registerRecipe then replaces the old recipe
        // under the same key.
        if (!editMode && this.getRecipe(id) != null) {
            player.sendMessage(Language.ERROR_RECIPE_EXISTS.toChatString().replace("%id%", id));
            return null;
        }

        // Furnace mode covers the rest of the grid with separators, so only its input counts.
        final Map<Integer, ItemStack> layout = Maps.newHashMap();
        // A furnace recipe reads only slot 22; a shaped or shapeless one reads all nine grid
        // slots.
        for (final int slot : type == RecipeType.FURNACE ? new int[] { FURNACE_INPUT_SLOT } : GRID) {
            final ItemStack item = inv.getItem(slot);
            if (item != null && item.getType() != Material.AIR) {
                // Cloned so that handing the editor's items back to the player afterwards cannot
                // change the stored layout.
                layout.put(slot, item.clone());
            }
        }
        // Checked before the result, so when both are empty the player sees only the empty-recipe
        // message.
        if (layout.isEmpty()) {
            player.sendMessage(Language.ERROR_RECIPE_EMPTY.toChatString());
            return null;
        }

        final ItemStack result = inv.getItem(RESULT_SLOT);
        if (result == null || result.getType() == Material.AIR) {
            player.sendMessage(Language.ERROR_RECIPE_NORESULT.toChatString());
            return null;
        }
        // The layout now holds the occupied grid slots plus 24, e.g. {21, 22, 24} for two
        // ingredients.
        layout.put(RESULT_SLOT, result.clone());

        // The recipe is registered with the server here but not written to disk; that happens when
        // the caller runs saveRecipe.
        final IRecipe recipe = factory.apply(layout);
        this.registerRecipe(recipe);
        return recipe;
    }

    /**
     * A recipe under a key already in use replaces the old one and takes over its conditions.
     */
    private void registerRecipe(final IRecipe recipe) {
        final IRecipe old = this.recipes.put(recipe.getKey(), recipe);
        if (old != null) {
            // The server's recipe under this key is removed before the new one is added further
            // down.
            Bukkit.removeRecipe(recipe.getKey());
            // The old recipe's conditions are appended after any that the new recipe already
            // holds.
            recipe.getConditions().addAll(old.getConditions());
        }
        // The cast requires every IRecipe passed here to also be a Bukkit Recipe.
        Bukkit.addRecipe((Recipe) recipe);
    }

    public void saveRecipe(final IRecipe recipe) {
        // The file name comes from the id, so saving the same id again overwrites its file.
        final PluginConfig config = new PluginConfig(new File(this.folder, recipe.getId() + ".yml"));
        config.set("type", recipe.getType().name());
        config.set("group", recipe.getGroup());
        for (final int slot : RESERVED_SLOTS) {
            // Each of the ten reserved slots is written under layout.<slot>, e.g. layout.24 for
            // the result.
            config.set("layout." + slot, recipe.getLayout().get(slot));
        }
        if (recipe instanceof CustomFurnaceRecipe) {
            config.set("exp", ((CustomFurnaceRecipe) recipe).getExperience());
            config.set("cookingTime", ((CustomFurnaceRecipe) recipe).getCookingTime());
        }
        // The names are stored in the same order as the conditions; loadRecipes recreates them
        // from this list, and each condition then writes its own data into the same config.
        config.set("conditionTypes", recipe.getConditions().stream().map(ConditionBase::getName).collect(Collectors.toList()));
        recipe.getConditions().forEach(condition -> condition.save(config));
        config.save();
    }

    /**
     * Registers every saved recipe with the server again. Conditions whose hook can't load now
     * are left out.
     */
    public void loadRecipes() {
        final File[] files = this.folder.listFiles((dir, name) -> name.endsWith(".yml"));
        // listFiles returns null when the folder is missing or cannot be read, so nothing is
        // loaded.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            final PluginConfig config = new PluginConfig(file);
            // Drops the four characters of ".yml", so bread.yml gives the id bread.
            final String id = file.getName().substring(0, file.getName().length() - 4);
            final String group = config.getString("group");
            final Map<Integer, ItemStack> layout = Maps.newHashMap();
            // Only slots with a stored item go into the layout; the others are left out.
            for (final int slot : RESERVED_SLOTS) {
                final ItemStack item = config.getItemStack("layout." + slot);
                if (item != null) {
                    layout.put(slot, item);
                }
            }

            final IRecipe recipe;
            // valueOf throws for a missing or unknown type name, which ends the loop and leaves
            // the remaining files unloaded.
            switch (RecipeType.valueOf(config.getString("type"))) {
                case SHAPED:
                    recipe = new CustomShapedRecipe(id, layout, group);
                    break;
                case SHAPELESS:
                    recipe = new CustomShapelessRecipe(id, layout, group);
                    break;
                default:
                    // Covers FURNACE and any other type. exp is read as a double and narrowed to
                    // float.
                    recipe = new CustomFurnaceRecipe(id, layout, (float) config.getDouble("exp"), config.getInt("cookingTime"), group);
                    break;
            }
            // Conditions are rebuilt in the stored order; a name for which create returns empty is
            // skipped.
            config.getStringList("conditionTypes").forEach(name -> ConditionBase.create(name).ifPresent(condition -> {
                condition.loadConditions(config);
                recipe.getConditions().add(condition);
            }));
            // Goes through registerRecipe, so a file whose key is already registered replaces that
            // recipe and merges its conditions.
            this.registerRecipe(recipe);
        }
    }

}
