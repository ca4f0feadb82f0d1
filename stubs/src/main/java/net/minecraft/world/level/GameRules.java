// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key f_46133_ = new Key("keepInventory");
    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key key) {
        return values.getOrDefault(key, false);
    }

    public void set(Key key, boolean value) {
        values.put(key, value);
    }

    public record Key(String id) {}
}
