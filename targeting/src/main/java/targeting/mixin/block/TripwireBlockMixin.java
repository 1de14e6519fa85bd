/*
 * Hooks the tripwire block so that each entity collision is reported to RedstoneTriggerHooks, with
 * its world, wire position and entity, before the block's own collision code.
 */
package targeting.mixin.block;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2538;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import targeting.trigger.RedstoneTriggerHooks;

@Mixin(class_2538.class)
public abstract class TripwireBlockMixin {
    /**
     * The CallbackInfo is not cancellable, so the tripwire's own code still runs after the hook.
     */
    @Inject(method = "onEntityCollision", at = @At("HEAD"))
    private void targeting$recordCollision(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity, CallbackInfo ci) {
        RedstoneTriggerHooks.recordTripwireCollision(world, pos, entity);
    }
}
