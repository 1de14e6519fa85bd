// Stand-in for Minecraft's Property.
package net.minecraft;

public record class_2769(String name) {
}
