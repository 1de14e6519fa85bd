// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321 key;
    private long time;

    protected class_1937(class_5321 key) {
        this.key = key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public long method_75260() {
        return time;
    }

    /**
     * Time moves only through this call; Minecraft's world advances it every tick.
     */
    public void advanceTime(long ticks) {
        time += ticks;
    }

    public class_5321 method_27983() {
        return key;
    }
}
