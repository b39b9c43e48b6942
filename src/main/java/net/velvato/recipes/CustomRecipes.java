/*
 * Plug-in entry point that builds the recipe system on enable and hands its parts to the rest of
 * the code through getters and the static instance. onEnable initialises every hook that can load,
 * then loads the recipes. It next creates the chat queue, the name and lore manager and the chat
 * editor, and registers the crafting listener. Last it sets up the command framework: recipe id
 * completions, a context that turns an id into a loaded recipe, and the "validKey" condition. The
 * getters return null until onEnable has set their field.
 */
package net.velvato.recipes;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.stream.Collectors;

import net.velvato.acf.BukkitCommandManager;
import net.velvato.acf.ConditionFailedException;
import net.velvato.acf.InvalidCommandArgument;
import net.velvato.recipes.chatEditor.ChatEditorCore;
import net.velvato.recipes.chatQueue.ChatQueueManager;
import net.velvato.recipes.commands.RecipeCommand;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.editor.JsonItemEditor.NameLoreManager;
import net.velvato.recipes.io.Language;
import net.velvato.recipes.listener.RecipeListener;
import net.velvato.recipes.manager.HookManager;
import net.velvato.recipes.manager.RecipeManager;
import net.velvato.recipes.metrics.ConditionBarChart;
import net.velvato.recipes.metrics.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomRecipes extends JavaPlugin {

    /**
     * The plug-in's id at bStats.org; 0 until the plug-in is registered there.
     */
    private static final int METRICS_ID = 0;

    /**
     * Holds the enabled plug-in; stays null until onEnable runs, so getInstance called before that
     * yields null.
     */
    private static CustomRecipes instance;

    private HookManager hookManager;
    private RecipeManager recipeManager;
    private ChatQueueManager chatQueueManager;
    private NameLoreManager nameLoreManager;
    private RecipeListener recipeListener;

    /**
     * The hooks come first: loading a recipe's conditions may need them.
     */
    @Override
    public void onEnable() {
        // Set first because the recipe classes call getInstance() to build their NamespacedKey, so
        // it must be in place before anything constructs one.
        instance = this;

        this.hookManager = new HookManager();
        for (final HookManager.HookType type : HookManager.HookType.values()) {
            if (this.hookManager.canLoad(type)) {
                this.hookManager.getHook(type).initialize();
            }
        }

        this.recipeManager = new RecipeManager(this);
        this.recipeManager.loadRecipes();
        this.chatQueueManager = new ChatQueueManager(this);
        this.nameLoreManager = new NameLoreManager();
        new ChatEditorCore(this);

        // The third argument tells the listener whether PlaceholderAPI was loaded at this moment;
        // a plug-in that loads later is not noticed.
        this.recipeListener = new RecipeListener(this, this.recipeManager, Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null);
        Bukkit.getPluginManager().registerEvents(this.recipeListener, this);

        final BukkitCommandManager commandManager = new BukkitCommandManager(this);
        // The list is built anew on each completion, so recipes added after enable show up as
        // well.
        commandManager.getCommandCompletions().registerCompletion("recipes",
            context -> this.recipeManager.getRecipes().stream().map(IRecipe::getId).collect(Collectors.toList()));
        // Consumes one argument; for an id such as "foo" that getRecipe returns null for, the
        // command fails with the language text, its %id% replaced by foo.
        commandManager.getCommandContexts().registerContext(IRecipe.class, context -> {
            final String id = context.popFirstArg();
            final IRecipe recipe = this.recipeManager.getRecipe(id);
            if (recipe == null) {
                throw new InvalidCommandArgument(Language.ERROR_RECIPE_UNKNOWN.toString().replace("%id%", id));
            }
            return recipe;
        });
        // A recipe id becomes the key of its NamespacedKey, which refuses anything else.
        commandManager.getCommandConditions().addCondition(String.class, "validKey", (context, execution, id) -> {
            try {
                new NamespacedKey(this, id);
            } catch (final IllegalArgumentException e) {
                throw new ConditionFailedException(Language.ERROR_INVALIDKEY.toString().replace("%id%", id));
            }
        });
        commandManager.registerCommand(new RecipeCommand(this));

        // The bar chart is given the recipe manager, so the metrics it reports come from the
        // loaded recipes.
        new Metrics(this, METRICS_ID).addCustomChart(new ConditionBarChart(this.recipeManager));
    }

    public static CustomRecipes getInstance() {
        return instance;
    }

    public HookManager getHookManager() {
        return this.hookManager;
    }

    public RecipeManager getRecipeManager() {
        return this.recipeManager;
    }

    public ChatQueueManager getChatQueueManager() {
        return this.chatQueueManager;
    }

    public NameLoreManager getNameLoreManager() {
        return this.nameLoreManager;
    }

    public RecipeListener getRecipeListener() {
        return this.recipeListener;
    }

    /**
     * Looked up from ProtocolLibrary on each call rather than kept in a field.
     */
    public ProtocolManager getProtocolManager() {
        return ProtocolLibrary.getProtocolManager();
    }

}
