// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** SavedData per key; {@link #save} writes the dirty ones into the world's files, which later loads read. */
public class DimensionDataStorage {
    private final Map<String, CompoundTag> files;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> files) {
        this.files = files;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String key) {
        return (T) cache.computeIfAbsent(key, k -> files.containsKey(k) ? load.apply(files.get(k)) : create.get());
    }

    public void save() {
        cache.forEach((key, data) -> {
            if (data.isDirty()) files.put(key, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }
}
