// Stand-in for the command framework (ACF, relocated to net.velvato.acf), written for the console host: only what the plug-in calls.
package net.velvato.acf;

import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.velvato.acf.annotation.CommandAlias;
import net.velvato.acf.annotation.CommandPermission;
import net.velvato.acf.annotation.Conditions;
import net.velvato.acf.annotation.Default;
import net.velvato.acf.annotation.Optional;
import net.velvato.acf.annotation.Subcommand;
import net.velvato.acf.annotation.Values;
import net.velvato.acf.contexts.ContextResolver;
import net.velvato.acf.contexts.OnlinePlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Registers command classes with the server and runs their subcommands: the first parameter is
 * the sender, the others are resolved from the arguments in order.
 */
public class BukkitCommandManager {

    private final Plugin plugin;
    private final CommandCompletions<BukkitCommandCompletionContext> completions = new CommandCompletions<>();
    private final CommandContexts<BukkitCommandExecutionContext> contexts = new CommandContexts<>();
    private final CommandConditions<BukkitCommandExecutionContext> conditions = new CommandConditions<>();

    public BukkitCommandManager(final Plugin plugin) {
        this.plugin = plugin;
        this.contexts.registerContext(OnlinePlayer.class, context -> {
            final String name = context.popFirstArg();
            final Player player = Bukkit.getPlayerExact(name);
            if (player == null) {
                throw new InvalidCommandArgument("No player matching " + name + " is connected to this server.");
            }
            return new OnlinePlayer(player);
        });
    }

    public CommandCompletions<BukkitCommandCompletionContext> getCommandCompletions() {
        return this.completions;
    }

    public CommandContexts<BukkitCommandExecutionContext> getCommandContexts() {
        return this.contexts;
    }

    public CommandConditions<BukkitCommandExecutionContext> getCommandConditions() {
        return this.conditions;
    }

    /**
     * The command goes by each alias of its CommandAlias, split at "|".
     */
    public void registerCommand(final BaseCommand command) {
        final List<String> aliases = Arrays.asList(command.getClass().getAnnotation(CommandAlias.class).value().split("\\|"));
        Bukkit.getCommandMap().register(this.plugin.getName().toLowerCase(Locale.ROOT), new RootCommand(aliases, command));
    }

    private final class RootCommand extends Command {

        private final BaseCommand command;

        private RootCommand(final List<String> aliases, final BaseCommand command) {
            super(aliases.get(0), aliases.subList(1, aliases.size()));
            this.command = command;
        }

        /**
         * A first argument that names no subcommand goes to the Default one.
         */
        @Override
        public boolean execute(final CommandSender sender, final String commandLabel, final String[] args) {
            final CommandPermission permission = this.command.getClass().getAnnotation(CommandPermission.class);
            if (permission != null && !sender.hasPermission(permission.value())) {
                sender.sendMessage("§cI'm sorry, but you do not have permission to perform this command.");
                return true;
            }

            final List<String> arguments = Lists.newArrayList(args);
            Method target = null;
            Method fallback = null;
            for (final Method method : this.command.getClass().getMethods()) {
                final Subcommand subcommand = method.getAnnotation(Subcommand.class);
                // Only a single word equal to the whole Subcommand value matches, ignoring case.
                // ACF also accepts several words and "|"-separated alternatives.
                if (subcommand != null && !arguments.isEmpty() && subcommand.value().equalsIgnoreCase(arguments.get(0))) {
                    target = method;
                }
                if (method.isAnnotationPresent(Default.class)) {
                    fallback = method;
                }
            }
            if (target != null) {
                arguments.remove(0);
            } else if (fallback != null) {
                target = fallback;
            } else {
                return false;
            }

            try {
                final Object[] values = this.resolve(target, sender, arguments);
                if (values == null) {
                    sender.sendMessage("§cUsage: /" + commandLabel + " " + this.syntax(target));
                    return true;
                }
                target.invoke(this.command, values);
            } catch (final InvalidCommandArgument e) {
                sender.sendMessage("§cError: " + e.getMessage());
            } catch (final InvocationTargetException e) {
                // An exception thrown by the subcommand is rethrown to the caller. ACF would
                // instead catch it and send the sender its own error message.
                throw new IllegalStateException(e.getCause());
            } catch (final IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        /**
         * Null when a required argument is missing. A String as the last parameter takes all the
         * arguments left.
         */
        private Object[] resolve(final Method method, final CommandSender sender, final List<String> arguments) {
            final Parameter[] parameters = method.getParameters();
            final Object[] values = new Object[parameters.length];
            // Every subcommand rejects non-player senders here. ACF does so only when the first
            // parameter is a player type.
            if (!(sender instanceof Player)) {
                throw new InvalidCommandArgument("This command can only be used by players.");
            }
            values[0] = sender;
            for (int i = 1; i < parameters.length; i++) {
                if (arguments.isEmpty()) {
                    if (!parameters[i].isAnnotationPresent(Optional.class)) {
                        return null;
                    }
                    continue;
                }
                final Values allowed = parameters[i].getAnnotation(Values.class);
                if (allowed != null) {
                    // Only one completion id is read, with its first character dropped. ACF's
                    // Values annotation also takes literal choices joined by "|".
                    final Collection<String> possible = BukkitCommandManager.this.completions.getHandler(allowed.value().substring(1))
                        .getCompletions(new BukkitCommandCompletionContext());
                    if (!possible.contains(arguments.get(0))) {
                        throw new InvalidCommandArgument("Please specify one of (" + String.join(", ", possible) + ").");
                    }
                }

                final BukkitCommandExecutionContext context = new BukkitCommandExecutionContext(arguments);
                if (parameters[i].getType() == String.class) {
                    values[i] = i == parameters.length - 1 ? String.join(" ", arguments) : arguments.remove(0);
                } else {
                    final ContextResolver<?, BukkitCommandExecutionContext> resolver = BukkitCommandManager.this.contexts.getResolver(parameters[i].getType());
                    values[i] = resolver.getContext(context);
                }

                final Conditions condition = parameters[i].getAnnotation(Conditions.class);
                if (condition != null) {
                    BukkitCommandManager.this.conditions.validate(condition.value(), new ConditionContext(), context, values[i]);
                }
            }
            return values;
        }

        private String syntax(final Method method) {
            final Subcommand subcommand = method.getAnnotation(Subcommand.class);
            return ((subcommand == null ? "" : subcommand.value() + " ") + Arrays.stream(method.getParameters()).skip(1)
                .map(parameter -> parameter.isAnnotationPresent(Optional.class) ? "[" + parameter.getName() + "]" : "<" + parameter.getName() + ">")
                .collect(Collectors.joining(" "))).trim();
        }
    }

}
