// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

/** Interned: one key per registry and location, so keys compare with ==. */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new HashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(location));
    }

    public ResourceLocation location() {
        return location;
    }
}
