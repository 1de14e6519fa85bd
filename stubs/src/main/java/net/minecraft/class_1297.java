// Stand-in for Minecraft's Entity; the UUID is derived from the name, as offline.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final String name;
    private final UUID uuid;

    protected class_1297(String name) {
        this.name = name;
        // Minecraft hashes "OfflinePlayer:" plus the name; this hashes the bare name.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
