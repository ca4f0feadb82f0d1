// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected static final ResourceLocation f_97725_ = new ResourceLocation("textures/gui/container/inventory.png");
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - imageWidth) / 2;
        f_97736_ = (f_96544_ - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Closing tells the server, whose player's menu is then removed. */
    @Override
    public void m_7379_() {
        ServerPlayer player = f_96541_.serverPlayer();
        // The server player's menu is removed at once and the client's player is left as it is.
        // The game sends a close packet and also closes the menu on the client's player.
        if (player != null) player.f_36096_.removed(player);
        super.m_7379_();
    }
}
