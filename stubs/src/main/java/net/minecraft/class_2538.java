// Stand-in for Minecraft's TripwireBlock, without the power an entity gives it.
package net.minecraft;

public class class_2538 extends class_2248 {
    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }
}
