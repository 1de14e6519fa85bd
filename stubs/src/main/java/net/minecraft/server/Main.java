// Stand-in for the Minecraft dedicated server: one overworld, a player list and a console that reads
// lines from standard input until it ends.
package net.minecraft.server;

import java.util.Scanner;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3965;
import net.minecraft.class_5321;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_3324 players = server.method_3760();
        class_3218 world = new class_3218(server, new class_5321(new class_2960("minecraft", "overworld")));
        class_2170 commands = new class_2170();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String line = console.nextLine();
            String[] words = line.trim().split("\\s+", 5);
            switch (words[0]) {
                case "join" -> players.join(new class_3222(words[1]));
                case "leave" -> players.leave(words[1]);
                case "setblock" -> world.setBlockState(pos(words, 1), class_2246.STATES.get(words[4]));
                // Only the callback fires; unlike in the game, the block itself never reacts.
                case "use" -> UseBlockCallback.EVENT.invoker().interact(players.byName(words[1]), world, class_1268.field_5808, new class_3965(pos(words, 2)));
                case "step" -> {
                    class_2338 pos = pos(words, 2);
                    class_2680 state = world.method_8320(pos);
                    // Called once per console line, where the game calls it on every tick that an
                    // entity stays inside.
                    state.method_26204().method_9548(state, world, pos, players.byName(words[1]));
                }
                // Only the clock moves; unlike a server tick, no block or entity updates.
                case "tick" -> world.advanceTime(Long.parseLong(words[1]));
                case "run" -> {
                    class_2338 pos = pos(words, 1);
                    commands.method_44252(new class_2168(world, new class_243(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5)), words[4]);
                }
                default -> System.out.println("Unknown console line: " + line);
            }
        }
    }

    private static class_2338 pos(String[] words, int first) {
        return new class_2338(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }
}
