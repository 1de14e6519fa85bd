// Stand-in for Minecraft's TripwireBlock.
package net.minecraft;

public class class_2538 extends class_2248 {
}
