// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), Component.m_237113_("Crafting"));
    }

    /** The panel and its four armour slots. */
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Minecraft blits the full texture and draws the player.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + imageWidth, f_97736_ + imageHeight, 0xFFC6C6C6);
        for (int i = 0; i < 4; i++) {
            graphics.m_280218_(f_97725_, f_97735_ + 7, f_97736_ + 7 + i * 18, 7, 83, 18, 18);
        }
    }
}
