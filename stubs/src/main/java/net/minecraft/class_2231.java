// Stand-in for Minecraft's AbstractPressurePlateBlock, without the power an entity gives it.
package net.minecraft;

public abstract class class_2231 extends class_2248 {
    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }
}
