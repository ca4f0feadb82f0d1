// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(String name) {
        key = ResourceKey.create(new ResourceLocation("root"), new ResourceLocation(name));
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    /**
     * A repeated id silently replaces the entry here; Minecraft's registries refuse duplicate
     * keys.
     */
    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Map<ResourceLocation, T> entries() {
        return entries;
    }

    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }
}
