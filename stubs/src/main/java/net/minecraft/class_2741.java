// Stand-in for Minecraft's Properties.
package net.minecraft;

public final class class_2741 {
    public static final class_2769 field_12484 = new class_2769("powered");
    /**
     * Name only; Minecraft's power runs 0 to 15.
     */
    public static final class_2769 field_12511 = new class_2769("power");
    public static final class_2769 field_12548 = new class_2769("lit");

    private class_2741() {
    }
}
