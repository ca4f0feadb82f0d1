// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final UUID uuid;
    private final Map<MinecraftProfileTexture.Type, ResourceLocation> f_105317_ = new EnumMap<>(MinecraftProfileTexture.Type.class);

    public PlayerInfo(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Fetches no profile skin, unlike Minecraft.
     */
    public ResourceLocation m_105337_() {
        ResourceLocation skin = f_105317_.get(MinecraftProfileTexture.Type.SKIN);
        return skin != null ? skin : DefaultPlayerSkin.m_118627_(uuid);
    }
}
