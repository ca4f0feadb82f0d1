// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /** The value follows the click's x across the slider's width. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        // Minecraft measures from x + 4 over width − 8; this stub uses the whole width.
        double value = Math.max(0, Math.min(1, (mouseX - m_252754_()) / f_93618_));
        if (value != f_93577_) {
            f_93577_ = value;
            m_5697_();
        }
        m_5695_();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawFrame(graphics, 0xFF4A4A4A);
        int handle = m_252754_() + (int) (f_93577_ * (f_93618_ - 4));
        graphics.m_280509_(handle, m_252907_(), handle + 4, m_252907_() + f_93619_, 0xFFC0C0C0);
        drawMessage(graphics);
    }
}
