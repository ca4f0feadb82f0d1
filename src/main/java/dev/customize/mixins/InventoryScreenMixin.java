/*
 * Draws four 18×18 slot frames to the left of the armor column of the player inventory screen. The
 * frames line up with the CustomArmorSlot positions that InventoryMenuMixin adds to the menu.
 */
package dev.customize.mixins;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 修改InventoryScreen渲染UI
 * 在背包界面显示4个自定义槽位的背景
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends EffectRenderingInventoryScreen<InventoryMenu> {

    /**
     * The constructor is needed only to extend EffectRenderingInventoryScreen at compile time;
     * Mixin does not merge it into InventoryScreen.
     */
    public InventoryScreenMixin(InventoryMenu menu, Player player) {
        super(menu, player.m_150109_(), player.m_5446_());
    }

    /**
     * 在背包背景渲染后添加额外的槽位UI
     * 在盔甲框左边显示4个槽位
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void renderCustomSlots(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int leftPos = this.f_97735_;
        int topPos = this.f_97736_;

        for (int row = 0; row < 4; row++) {
            // The frame starts at -36, one pixel left of the slot x of -35, so the 18-pixel frame
            // surrounds the slot's 16-pixel item area.
            int x = leftPos - 36; // 在盔甲框左边
            // The frame y is one pixel above the slot y (9 + row * 18). For row 2 the frame is at
            // topPos + 44 and the slot at topPos + 45.
            int y = topPos + 8 + row * 18; // 与盔甲框对齐

            // 使用背景纹理渲染槽位
            guiGraphics.m_280218_(f_97725_, x, y, 7, 83, 18, 18);
        }
    }
}
