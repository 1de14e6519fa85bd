// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    private final Map<String, class_3222> players = new HashMap<>();

    public void join(class_3222 player) {
        players.put(player.method_5477().getString(), player);
    }

    public void leave(String name) {
        players.remove(name);
    }

    /**
     * Matches case exactly, whereas Minecraft's lookup by name ignores case.
     */
    public class_3222 byName(String name) {
        return players.get(name);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.values().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }
}
