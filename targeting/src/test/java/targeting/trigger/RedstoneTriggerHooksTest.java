package targeting.trigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import targeting.TargetingMod;

class RedstoneTriggerHooksTest {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = newWorld();
    private final class_3222 steve = join("Steve");

    // A dimension of its own, as the manager keeps contexts for the whole run.
    private class_3218 newWorld() {
        return new class_3218(server, new class_5321(new class_2960("test", UUID.randomUUID().toString())));
    }

    private class_3222 join(String name) {
        class_3222 player = new class_3222(name);
        server.method_3760().join(player);
        return player;
    }

    private static void place(class_3218 world, String block, int x) {
        world.setBlockState(new class_2338(x, 0, 0), class_2246.STATES.get(block));
    }

    /**
     * Each call overwrites the block at the origin, replacing the block an earlier use left there.
     */
    private static void use(class_3218 world, String block, class_3222 player) {
        place(world, block, 0);
        RedstoneTriggerHooks.recordPlayerUse(world, new class_2338(0, 0, 0), player);
    }

    private static class_3222 commandAt(class_3218 world, int x) {
        return RedstoneTriggerHooks.resolveTriggeringPlayer(new class_2168(world, new class_243(x + 0.5, 0.5, 0.5)));
    }

    @Test
    void buttonUseIsFoundAtTheButtonAndWithinTwoBlocksButNotThreeAndStoneUseIsNot() {
        use(world, "stone", steve);
        assertNull(commandAt(world, 0));
        use(world, "button", steve);
        assertSame(steve, commandAt(world, 0));
        assertSame(steve, commandAt(world, -2));
        assertNull(commandAt(world, 3));
    }

    @Test
    void useThroughTheCallbackInAWorldThatIsNoServerWorldIsPassedOver() {
        // An anonymous class_1937 is no class_3218, and the callback is expected to pass it by
        // with field_5811.
        new TargetingMod().onInitialize();
        class_1937 world = new class_1937(new class_5321(new class_2960("test", "client"))) { };
        assertEquals(class_1269.field_5811, UseBlockCallback.EVENT.invoker()
            .interact(steve, world, class_1268.field_5808, new class_3965(new class_2338(0, 0, 0))));
    }

    @Test
    void contextIsLostAfter120TicksInAnotherDimensionAndOnceThePlayerLeaves() {
        // Recorded at time 0: it still resolves at age 120 but not at 121, and another dimension
        // never sees it.
        use(world, "button", steve);
        world.advanceTime(120);
        assertSame(steve, commandAt(world, 0));
        assertNull(commandAt(newWorld(), 0));
        world.advanceTime(1);
        assertNull(commandAt(world, 0));
        // A fresh use at time 121 followed by Steve leaving the player list is expected to resolve
        // to no one.
        use(world, "button", steve);
        server.method_3760().leave("Steve");
        assertNull(commandAt(world, 0));
    }

    @Test
    void contextSpreadsThroughRedstoneWireToACommandBlockButStopsAtGlass() {
        assertSame(steve, leverWiredToCommandBlock(world, "redstone_wire"));
        // The glass case uses its own dimension so the first call's context cannot reach it.
        assertNull(leverWiredToCommandBlock(newWorld(), "glass"));
    }

    /**
     * Lever at 0, first link at 1, wire from 2 to 4 and command block at 5: five blocks lies
     * beyond a direct use's two-block reach, so only spread through the links can find Steve.
     */
    private class_3222 leverWiredToCommandBlock(class_3218 world, String firstLink) {
        place(world, firstLink, 1);
        for (int x = 2; x <= 4; x++) {
            place(world, "redstone_wire", x);
        }
        place(world, "command_block", 5);
        use(world, "lever", steve);
        return commandAt(world, 5);
    }

    @Test
    void newerOfTwoTriggersWins() {
        class_3222 alex = join("Alex");
        use(world, "button", steve);
        use(world, "button", alex);
        // Both uses happen at time 0, so at equal times the later record wins.
        assertSame(alex, commandAt(world, 0));
        world.advanceTime(1);
        use(world, "button", steve);
        // One tick on, Steve's use is newer and wins back.
        assertSame(steve, commandAt(world, 0));
    }
}
