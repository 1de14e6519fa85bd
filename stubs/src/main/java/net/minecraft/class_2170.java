// Stand-in for Minecraft's CommandManager: it runs no real command, it prints the command text.
package net.minecraft;

public class class_2170 {
    public void method_44252(class_2168 source, String command) {
        System.out.println(source + " runs: " + command);
    }
}
