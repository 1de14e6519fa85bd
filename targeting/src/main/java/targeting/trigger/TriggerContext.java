/*
 * Immutable trigger record holding the player, source position, world tick, per-world sequence and
 * propagation depth; withDepth copies it with a new depth.
 */
package targeting.trigger;

import java.util.UUID;

import net.minecraft.class_2338;

public record TriggerContext(UUID playerUuid, class_2338 sourcePos, long worldTick, long sequence, int depth) {
    public TriggerContext withDepth(int newDepth) {
        return new TriggerContext(playerUuid, sourcePos, worldTick, sequence, newDepth);
    }
}
