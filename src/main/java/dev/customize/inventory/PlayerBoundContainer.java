/*
 * A SimpleContainer that keeps the player it belongs to; CustomArmorSlot syncs clothing only when
 * its container is of this type.
 */
package dev.customize.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;

public class PlayerBoundContainer extends SimpleContainer {
    public final Player player;

    public PlayerBoundContainer(int size, Player player) {
        super(size);
        this.player = player;
    }
}
