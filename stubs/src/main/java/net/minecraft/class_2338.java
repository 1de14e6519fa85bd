// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49638(class_243 pos) {
        return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
    }

    public class_2338 method_10062() {
        return this;
    }

    // Distinct for x and z within 2^23 and y within 2^15 of zero.
    public long method_10063() {
        // Minecraft packs 26 bits of x and z and 12 of y instead.
        return (x & 0xFFFFFFL) << 40 | (y & 0xFFFFL) << 24 | (z & 0xFFFFFFL);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.dx, direction.dy, direction.dz);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }
}
