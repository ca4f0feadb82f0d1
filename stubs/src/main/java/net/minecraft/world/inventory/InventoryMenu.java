// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player f_39703_;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        // No slots are added here, unlike the game's inventory menu.
        super(null, 0);
        this.f_39703_ = owner;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
    }
}
