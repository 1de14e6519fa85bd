// Stand-in for Minecraft's BlockState.
package net.minecraft;

import java.util.Set;

public record class_2680(class_2248 method_26204, Set<class_2769> properties, boolean method_26219, boolean solid) {
    public static final class_2680 AIR = new class_2680(new class_2248(), Set.of(), false, false);

    public boolean method_26215() {
        return this == AIR;
    }

    public boolean method_28498(class_2769 property) {
        return properties.contains(property);
    }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        // Ignores world and pos; the game checks the block's shape with them.
        return solid;
    }
}
