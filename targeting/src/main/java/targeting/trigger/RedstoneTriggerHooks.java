/*
 * Static bridge between game events, command handling and TriggerContextManager.INSTANCE. The
 * record methods store a player as the trigger of a block position. Block use counts only for four
 * block classes, while pressure-plate and tripwire collisions count whenever the world is a
 * class_3218 and the entity a class_3222. The command-side methods resolve the recorded player
 * from a source's world and position. Selector detection and rewriting are handed to
 * TriggerSelectorRewriter.
 */
package targeting.trigger;

import net.minecraft.class_2168;
import net.minecraft.class_2231;
import net.minecraft.class_2269;
import net.minecraft.class_2338;
import net.minecraft.class_2401;
import net.minecraft.class_2538;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import targeting.common.selector.TriggerSelectorRewriter;

public final class RedstoneTriggerHooks {
    private RedstoneTriggerHooks() {
    }

    public static void recordPlayerUse(class_3218 world, class_2338 pos, class_3222 player) {
        class_2680 state = world.method_8320(pos);
        if (isManualTriggerSource(state)) {
            TriggerContextManager.INSTANCE.recordPlayerTrigger(world, pos, player);
        }
    }

    /**
     * Takes Object parameters and returns silently unless they are a class_3218 world and a
     * class_3222 entity; unlike recordPlayerUse, the block at pos is not checked.
     */
    public static void recordPressurePlateCollision(Object world, class_2338 pos, Object entity) {
        if (!(world instanceof class_3218 serverWorld) || !(entity instanceof class_3222 serverPlayer)) {
            return;
        }
        TriggerContextManager.INSTANCE.recordPlayerTrigger(serverWorld, pos, serverPlayer);
    }

    public static void recordTripwireCollision(Object world, class_2338 pos, Object entity) {
        if (!(world instanceof class_3218 serverWorld) || !(entity instanceof class_3222 serverPlayer)) {
            return;
        }
        TriggerContextManager.INSTANCE.recordPlayerTrigger(serverWorld, pos, serverPlayer);
    }

    public static boolean containsTriggerSelector(String command) {
        return TriggerSelectorRewriter.containsTriggerSelector(command);
    }

    public static class_3222 resolveTriggeringPlayer(class_2168 source) {
        // A source whose world is not a class_3218 yields null, which the mixin treats as missing
        // context.
        if (!(source.method_9225() instanceof class_3218 serverWorld)) {
            return null;
        }
        // The source's position is converted to the class_2338 form the manager keys its contexts
        // by, then looked up exactly and, failing that, in a small radius.
        class_2338 commandPos = class_2338.method_49638(source.method_9222());
        return TriggerContextManager.INSTANCE.resolvePlayer(serverWorld, commandPos);
    }

    public static String rewriteTriggerSelectors(String command, class_3222 player) {
        // The player's name text, as a plain string, is what replaces each trigger selector.
        return TriggerSelectorRewriter.rewriteTriggerSelectors(command, player.method_5477().getString());
    }

    public static String rewriteTriggerSelectorsForPreview(String command) {
        return TriggerSelectorRewriter.rewriteTriggerSelectorsForPreview(command);
    }

    public static int reportMissingContext(class_2168 source) {
        source.method_9213(class_2561.method_43470("@t requires a recent player trigger context"));
        // Always returns 0; CommandManagerMixin ignores the value.
        return 0;
    }

    /**
     * Only a block that is an instance of one of these four classes makes a block use count as a
     * trigger.
     */
    private static boolean isManualTriggerSource(class_2680 state) {
        return state.method_26204() instanceof class_2269
            || state.method_26204() instanceof class_2401
            || state.method_26204() instanceof class_2231
            || state.method_26204() instanceof class_2538;
    }
}
