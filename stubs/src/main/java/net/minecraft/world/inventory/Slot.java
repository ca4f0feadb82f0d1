// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;

    /**
     * The x and y arguments are dropped here, while Minecraft's Slot keeps them as the slot's
     * screen position.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public int m_6641_() {
        return 64;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_150661_() {
        return slot;
    }
}
