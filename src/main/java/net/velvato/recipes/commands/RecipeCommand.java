/*
 * Admin command customrecipe (alias crecipe), dispatched by the annotation-driven command
 * framework. add, the default, opens the layout interface for a new recipe id. give hands out a
 * recipe's result item, list opens the recipe list GUI, and edit opens the item editor on the held
 * item. Every subcommand needs the cc.admin permission and a player sender.
 */
package net.velvato.recipes.commands;

import net.velvato.acf.BaseCommand;
import net.velvato.acf.annotation.CommandAlias;
import net.velvato.acf.annotation.CommandCompletion;
import net.velvato.acf.annotation.CommandPermission;
import net.velvato.acf.annotation.Conditions;
import net.velvato.acf.annotation.Default;
import net.velvato.acf.annotation.Optional;
import net.velvato.acf.annotation.Subcommand;
import net.velvato.acf.annotation.Values;
import net.velvato.acf.contexts.OnlinePlayer;
import net.velvato.phoenix.api.utils.UtilPlayer;
import net.velvato.recipes.CustomRecipes;
import net.velvato.recipes.data.IRecipe;
import net.velvato.recipes.gui.CraftingGUIs;
import net.velvato.recipes.io.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandAlias("customrecipe|crecipe")
@CommandPermission("cc.admin")
public class RecipeCommand extends BaseCommand {

	/**
	 * This is static, so the plugin set by the last constructed instance is the one every command
	 * uses.
	 */
	private static CustomRecipes plugin;

	public RecipeCommand(final CustomRecipes instance) {
		plugin = instance;
	}

	@Default
	@Subcommand("add")
	public void addCommand(final Player player, @Conditions("validKey") final String id) {
		player.sendMessage(Language.INTERFACE_RECIPE_OPEN.toChatString().replace("%id%", id));
		plugin.getRecipeListener().openLayoutInterface(player, id);
	}

	@Subcommand("give")
	@CommandCompletion("@recipes @players")
	public void giveCommand(final Player player, @Values("@recipes") final IRecipe recipe, @Optional final OnlinePlayer receiver) {
		// Without a receiver, the item goes to the sender.
		final Player target = receiver != null ? receiver.getPlayer() : player;
		target.getInventory().addItem(recipe.getResult());
		UtilPlayer.playSound(target, Sound.ENTITY_ITEM_PICKUP);
	}

	@Subcommand("list")
	public void listCommand(final Player player) {
		CraftingGUIs.recipeListGUI.open(player);
	}

	@Subcommand("edit")
	public void editCommand(final Player player) {
		// The item editor works on the item in the main hand itself.
		final ItemStack item = player.getInventory().getItemInMainHand();
		// An empty main hand reads as AIR, so the player gets the no-item message instead.
		if (item.getType() == Material.AIR) {
			player.sendMessage(Language.ERROR_NOITEM.toChatString());
			return;
		}
		CraftingGUIs.editorGUI.open(player, new String[] { "item" }, new Object[] { item });
	}

}
