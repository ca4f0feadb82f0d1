/*
 * Drops the items in a dead player's custom armor slots, unless the game rule checked first reads
 * true. It runs after the player's own equipment drop and works through the slots of the player's
 * InventoryMenu.
 */
package dev.customize.mixins;

import dev.customize.inventory.CustomArmorSlot;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 玩家死亡时，确保自定义名牌槽位的物品能被正常掉落
 */
@Mixin(Player.class)
public class PlayerDeathDropMixin {

    @Inject(method = "dropEquipment", at = @At("TAIL"))
    private void dropCustomSlots(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        
        // 检查是否应该掉落物品（keepInventory游戏规则）
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }
        
        // 获取玩家自己的InventoryMenu，而不是当前打开的容器（如箱子）
        InventoryMenu menu = player.f_36095_;
        // 遍历所有槽位，找到自定义槽位并掉落
        for (Slot slot : menu.f_38839_) {
            // Only CustomArmorSlot instances are visited, so only the four slots added by
            // InventoryMenuMixin are emptied here.
            if (slot instanceof CustomArmorSlot) {
                ItemStack stack = slot.m_7993_();
                if (!stack.m_41619_()) {
                    // 掉落物品
                    player.m_7197_(stack.m_41777_(), true, false);
                    // 清空槽位
                    slot.m_5852_(ItemStack.f_41583_);
                }
            }
        }
    }
}
