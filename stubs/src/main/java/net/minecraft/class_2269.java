// Stand-in for Minecraft's ButtonBlock.
package net.minecraft;

public class class_2269 extends class_2248 {
}
