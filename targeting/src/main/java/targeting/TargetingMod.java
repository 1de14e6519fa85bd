/*
 * Registers a block-use listener at startup that, when the world is a class_3218 and the player a
 * class_3222, passes the clicked position and player to RedstoneTriggerHooks.recordPlayerUse so
 * later commands can be traced to that player.
 */
package targeting;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import targeting.trigger.RedstoneTriggerHooks;

public final class TargetingMod implements ModInitializer {
    public static final String MOD_ID = "targeting";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!(world instanceof class_3218 serverWorld && player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            RedstoneTriggerHooks.recordPlayerUse(serverWorld, hitResult.method_17777(), serverPlayer);
            // Both branches return class_1269.field_5811, so recording never changes the result of
            // the block use.
            return class_1269.field_5811;
        });
        LOGGER.info("Targeting initialized");
    }
}
