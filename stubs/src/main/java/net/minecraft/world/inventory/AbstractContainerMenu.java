// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** A left click on a slot: puts the carried stack down where the slot allows it, else picks the slot's stack up. */
    public void click(int index, Player player) {
        Slot slot = f_38839_.get(index);
        if (!carried.m_41619_()) {
            // Here a carried stack never merges into or swaps with a filled slot; the game does
            // both.
            if (slot.m_7993_().m_41619_() && slot.m_5857_(carried)) slot.m_5852_(carried.split(slot.m_6641_()));
        } else if (!slot.m_7993_().m_41619_() && slot.m_8010_(player)) {
            carried = slot.m_7993_();
            slot.m_5852_(ItemStack.f_41583_);
        }
    }

    public void removed(Player player) {
    }
}
