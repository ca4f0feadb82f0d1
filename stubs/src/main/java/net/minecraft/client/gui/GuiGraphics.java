// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Paints into an image, in GUI units scaled by the given factor. */
public class GuiGraphics {
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource(this);

    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        g.setFont(font.awt);
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text.getString(), x, y + 7);
        return x + font.width(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280430_(font, text, x - font.width(text) / 2, y, color);
    }

    /** Draws a part of a texture; a texture that can't be read shows as a plain slot. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        BufferedImage image = Minecraft.m_91087_().m_91097_().image(texture);
        if (image != null) {
            g.drawImage(image, x, y, x + width, y + height, u, v, u + width, v + height, null);
        } else {
            // Where no image comes back, this stub draws a dark-edged grey slot. The game draws
            // its magenta-and-black missing texture instead.
            m_280509_(x, y, x + width, y + height, 0xFF373737);
            m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF8B8B8B);
        }
    }

    public void drawImage(BufferedImage image, int x, int y, int width, int height) {
        g.drawImage(image, x, y, width, height, null);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    public void m_280262_() {
    }
}
