// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Quaternionf;

/** Draws a player flat: its current skin texture, standing on the pose's origin. */
public class EntityRenderDispatcher {
    /**
     * Empty in this stub: the orientation is ignored, while Minecraft keeps it for the renders
     * that follow.
     */
    public void m_252923_(Quaternionf cameraOrientation) {
    }

    public void m_114468_(boolean renderShadow) {
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        // Only players are drawn here, as a flat skin image; Minecraft renders any entity through
        // its own renderer.
        if (!(entity instanceof Player player)) return;
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player));
        Minecraft mc = Minecraft.m_91087_();
        PlayerInfo info = mc.m_91403_() == null ? null : mc.m_91403_().m_104949_(player.m_20148_());
        BufferedImage skin = mc.m_91097_().image(info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(player.m_20148_()));
        if (skin != null) {
            float[] at = pose.last();
            int size = Math.round(at[2] * 1.6f);
            ((MultiBufferSource.BufferSource) buffers).graphics().drawImage(skin, Math.round(at[0]) - size / 2, Math.round(at[1]) - size, size, size);
        }
    }
}
