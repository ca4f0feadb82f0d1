// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

public interface MultiBufferSource {
    /** Draws into the GuiGraphics that handed it out. */
    record BufferSource(GuiGraphics graphics) implements MultiBufferSource {}
}
