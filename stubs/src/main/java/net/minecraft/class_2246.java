// Stand-in for Minecraft's Blocks: the blocks' states, as the game gives them.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public final class class_2246 {
    /**
     * Minecraft's buttons, levers and wire also carry facing or connection properties, absent
     * here.
     */
    public static final Map<String, class_2680> STATES = Map.of(
        "air", class_2680.AIR,
        "stone", new class_2680(new class_2248(), Set.of(), false, true),
        "glass", new class_2680(new class_2248(), Set.of(), false, false),
        "redstone_wire", new class_2680(new class_2248(), Set.of(class_2741.field_12511), false, false),
        "button", new class_2680(new class_2269(), Set.of(class_2741.field_12484), true, false),
        "lever", new class_2680(new class_2401(), Set.of(class_2741.field_12484), true, false),
        "pressure_plate", new class_2680(new class_2231() { }, Set.of(class_2741.field_12484), true, false),
        "tripwire", new class_2680(new class_2538(), Set.of(class_2741.field_12484), false, false),
        "command_block", new class_2680(new class_2248(), Set.of(), false, true));

    private class_2246() {
    }
}
