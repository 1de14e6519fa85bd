// Stand-in for Minecraft's AbstractPressurePlateBlock.
package net.minecraft;

public abstract class class_2231 extends class_2248 {
}
