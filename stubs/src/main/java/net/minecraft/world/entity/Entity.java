// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
    private final UUID uuid;
    private Level level;
    private float yRot;
    private float xRot;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capabilitiesValid = true;
    private boolean removed;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean m_213877_() {
        return removed;
    }

    /** Taken out of its level: the player leaving, or replaced after death. */
    public void remove() {
        removed = true;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Any float is kept here; Minecraft ignores a rotation that is not finite.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /**
     * Any float is kept here; Minecraft ignores a pitch that is not finite.
     */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /**
     * Only a flag is set here; Forge also runs the invalidation listeners that were added while
     * capabilities were attached.
     */
    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    /** The serializable capability providers, saved under their keys. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable serializable) tag.m_128365_(key.toString(), (Tag) serializable.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable serializable && tag.contains(key.toString())) {
                serializable.deserializeNBT(tag.getCompound(key.toString()));
            }
        });
    }
}
