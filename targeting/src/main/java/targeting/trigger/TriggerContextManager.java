/*
 * Keeps, per world, a map from packed block position to the newest TriggerContext, so a command's
 * position can be traced back to a player. recordPlayerTrigger prunes expired entries, stores a
 * root context at the source and spreads copies breadth-first into connected candidate blocks.
 * resolvePlayer prunes, tries the exact position and falls back to the newest context in a 5×5×5
 * cube. Contexts are ordered by world tick, then by a per-world sequence, and expire after 120
 * ticks.
 */
package targeting.trigger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TriggerContextManager {
    public static final TriggerContextManager INSTANCE = new TriggerContextManager();

    /**
     * Nodes deeper than 96 steps are skipped, and the search stops once 2048 positions have been
     * visited.
     */
    private static final int MAX_PROPAGATION_DEPTH = 96;
    private static final int MAX_PROPAGATION_VISITS = 2048;
    private static final int MAX_AGE_TICKS = 120;
    /**
     * A radius of 2 makes the fallback search cover 5×5×5 = 125 positions.
     */
    private static final int LOOKUP_RADIUS = 2;

    /**
     * Keyed by a string derived from the world (see worldState), so each world has separate
     * positions and its own sequence counter.
     */
    private final Map<String, WorldState> byWorld = new HashMap<>();

    private TriggerContextManager() {
    }

    public void recordPlayerTrigger(class_3218 world, class_2338 sourcePos, class_3222 player) {
        WorldState worldState = worldState(world);
        // The sequence is incremented before use, so a world's first trigger gets 1; two triggers
        // in the same tick are then ordered, and the later one wins.
        TriggerContext root = new TriggerContext(player.method_5667(), sourcePos.method_10062(), world.method_75260(), ++worldState.sequence, 0);
        cleanupExpired(world, worldState);
        putIfNewer(worldState, sourcePos, root);
        propagate(world, worldState, root);
    }

    public class_3222 resolvePlayer(class_3218 world, class_2338 commandPos) {
        WorldState worldState = worldState(world);
        cleanupExpired(world, worldState);

        // An exact hit is used even when a newer context sits within the radius.
        TriggerContext best = worldState.byPos.get(commandPos.method_10063());
        if (best == null) {
            best = findNearby(worldState, commandPos);
        }
        if (best == null) {
            return null;
        }
        // Only the UUID is stored, so the player object is fetched through the world's server at
        // resolve time.
        return world.method_8503().method_3760().method_14602(best.playerUuid());
    }

    // Breadth-first spread of the trigger context through connected redstone-relevant blocks.
    private void propagate(class_3218 world, WorldState worldState, TriggerContext root) {
        ArrayDeque<VisitNode> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        queue.add(new VisitNode(root.sourcePos(), 0));

        // Rejected positions also count toward the 2048 cap because they are added to visited
        // before the candidate check; over-depth nodes do not count.
        while (!queue.isEmpty() && visited.size() < MAX_PROPAGATION_VISITS) {
            VisitNode node = queue.removeFirst();
            if (node.depth > MAX_PROPAGATION_DEPTH) {
                continue;
            }

            long key = node.pos.method_10063();
            if (!visited.add(key)) {
                continue;
            }
            // The root is stored even when its own block is not a candidate; other non-candidates
            // are marked visited but neither stored nor expanded, so spreading stops at them.
            if (!isPropagationCandidate(world, node.pos) && node.depth > 0) {
                continue;
            }

            // Each reached block gets the root's player, tick and sequence with its breadth-first
            // distance as depth; putIfNewer keeps any existing newer context.
            putIfNewer(worldState, node.pos, root.withDepth(node.depth));
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = node.pos.method_10093(direction);
                // A neighbor can still be queued twice before it is visited; the visited.add check
                // drops the duplicate.
                if (!visited.contains(neighbor.method_10063())) {
                    queue.addLast(new VisitNode(neighbor, node.depth + 1));
                }
            }
        }
    }

    private TriggerContext findNearby(WorldState worldState, class_2338 center) {
        TriggerContext best = null;
        for (int dx = -LOOKUP_RADIUS; dx <= LOOKUP_RADIUS; dx++) {
            for (int dy = -LOOKUP_RADIUS; dy <= LOOKUP_RADIUS; dy++) {
                for (int dz = -LOOKUP_RADIUS; dz <= LOOKUP_RADIUS; dz++) {
                    class_2338 current = center.method_10069(dx, dy, dz);
                    TriggerContext candidate = worldState.byPos.get(current.method_10063());
                    // Contexts spread from one root share tick and sequence, so among ties the
                    // first found in dx, dy, dz order is kept, not the nearest.
                    if (candidate != null && (best == null || isNewer(candidate, best))) {
                        best = candidate;
                    }
                }
            }
        }
        return best;
    }

    private void putIfNewer(WorldState worldState, class_2338 pos, TriggerContext context) {
        long key = pos.method_10063();
        TriggerContext previous = worldState.byPos.get(key);
        // isNewer is strict, so a context equal in tick and sequence never overwrites the stored
        // one.
        if (previous == null || isNewer(context, previous)) {
            worldState.byPos.put(key, context);
        }
    }

    private boolean isPropagationCandidate(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        // A block with any of these three properties qualifies; otherwise either of the two final
        // state checks decides.
        if (state.method_28498(class_2741.field_12484) || state.method_28498(class_2741.field_12511) || state.method_28498(class_2741.field_12548)) {
            return true;
        }
        return state.method_26219() || state.method_26212(world, pos);
    }

    private boolean isNewer(TriggerContext candidate, TriggerContext previous) {
        if (candidate.worldTick() != previous.worldTick()) {
            // Example: a context from tick 500 beats one from tick 499 whatever their sequences;
            // at equal ticks, sequence 8 beats 7.
            return candidate.worldTick() > previous.worldTick();
        }
        return candidate.sequence() > previous.sequence();
    }

    private void cleanupExpired(class_3218 world, WorldState worldState) {
        long now = world.method_75260();
        // Example: with now = 1000, an entry from tick 880 (age 120) stays and one from tick 879
        // (age 121) is removed.
        worldState.byPos.entrySet().removeIf(entry -> now - entry.getValue().worldTick() > MAX_AGE_TICKS);
    }

    private WorldState worldState(class_3218 world) {
        // computeIfAbsent creates an empty state with sequence 0 the first time a world is seen.
        return byWorld.computeIfAbsent(world.method_27983().method_29177().toString(), key -> new WorldState());
    }

    private record VisitNode(class_2338 pos, int depth) {
    }

    /**
     * Mutable per-world storage: contexts keyed by the long from method_10063, plus the counter
     * that recordPlayerTrigger increments.
     */
    private static final class WorldState {
        private final Map<Long, TriggerContext> byPos = new HashMap<>();
        private long sequence = 0L;
    }
}
