// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {
    public RenderPlayerEvent(Player player) {
        super(player);
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player) {
            super(player);
        }
    }
}
