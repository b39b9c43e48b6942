package net.velvato.recipes.conditions.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.velvato.recipes.manager.HookManager;

/**
 * The hook a condition type needs; the type is offered only where that hook can load.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConditionHook {

    HookManager.HookType type();

}
