// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int f_93618_;
    protected int f_93619_;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This always draws. The game skips a widget that is not visible.
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** A black frame filled with the given colour. */
    protected void drawFrame(GuiGraphics graphics, int fill) {
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, fill);
    }

    protected void drawMessage(GuiGraphics graphics) {
        graphics.m_280653_(Minecraft.m_91087_().font, message, x + f_93618_ / 2, y + (f_93619_ - 8) / 2, 0xFFFFFF);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // There is no active or visible check here. In the game's widget, an inactive or hidden
        // widget is never under the mouse.
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
