/*
 * Hooks class_2170's parseAndExecute at its head twice, once to cancel and once to rewrite. The
 * cancelling injection stops a command that contains a trigger selector when no triggering player
 * can be resolved from its source. The other replaces the command string with its selectors
 * rewritten to that player's name. A per-thread flag carries a failed resolution, so the rewrite
 * then leaves the string unchanged.
 */
package targeting.mixin.command;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import targeting.trigger.RedstoneTriggerHooks;

@Mixin(class_2170.class)
public abstract class CommandManagerMixin {
    // Set when no triggering player could be resolved, so the command is left unchanged.
    @Unique
    private static final ThreadLocal<Boolean> TARGETING_MISSING_CONTEXT = ThreadLocal.withInitial(() -> false);

    @Inject(method = "parseAndExecute(Lnet/minecraft/server/command/ServerCommandSource;Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private void targeting$abortWhenNoContext(class_2168 source, String command, CallbackInfo ci) {
        if (!RedstoneTriggerHooks.containsTriggerSelector(command)) {
            // Every path through this method sets the flag, so it always reflects the current
            // command rather than one run earlier on the same thread.
            TARGETING_MISSING_CONTEXT.set(false);
            return;
        }
        class_3222 player = RedstoneTriggerHooks.resolveTriggeringPlayer(source);
        if (player == null) {
            TARGETING_MISSING_CONTEXT.set(true);
            RedstoneTriggerHooks.reportMissingContext(source);
            // Cancelling after the error message is sent means the command never runs with an
            // unresolved selector.
            ci.cancel();
            return;
        }
        TARGETING_MISSING_CONTEXT.set(false);
    }

    @ModifyVariable(method = "parseAndExecute(Lnet/minecraft/server/command/ServerCommandSource;Ljava/lang/String;)V", at = @At("HEAD"), argsOnly = true)
    private String targeting$rewriteSelectorToken(String command, class_2168 source) {
        if (TARGETING_MISSING_CONTEXT.get() || !RedstoneTriggerHooks.containsTriggerSelector(command)) {
            return command;
        }
        // The player is resolved again because the injection shares no result besides the flag; a
        // failure here also sets the flag and keeps the original string.
        class_3222 player = RedstoneTriggerHooks.resolveTriggeringPlayer(source);
        if (player == null) {
            TARGETING_MISSING_CONTEXT.set(true);
            return command;
        }
        return RedstoneTriggerHooks.rewriteTriggerSelectors(command, player);
    }
}
