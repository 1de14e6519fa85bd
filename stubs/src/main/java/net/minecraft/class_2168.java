// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;

public record class_2168(class_1937 method_9225, class_243 method_9222) {
    /**
     * Printed here, not sent back to the source.
     */
    public void method_9213(class_2561 message) {
        System.out.println(this + " error: " + message.getString());
    }

    @Override
    public String toString() {
        return "[" + method_9222.x() + " " + method_9222.y() + " " + method_9222.z() + "]";
    }
}
