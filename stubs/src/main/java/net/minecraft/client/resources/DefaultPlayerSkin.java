// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static ResourceLocation m_118627_(UUID uuid) {
        // Always Steve, unlike Minecraft's UUID choice.
        return new ResourceLocation("textures/entity/player/wide/steve.png");
    }
}
