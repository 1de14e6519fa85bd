// Stand-in for Minecraft's Block.
package net.minecraft;

public class class_2248 {
    // Called while an entity stands in the block.
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }
}
