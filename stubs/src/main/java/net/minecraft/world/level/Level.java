// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Level {
    public final boolean f_46443_;
    private final GameRules gameRules;
    public final List<Player> players = new ArrayList<>();
    /** Stacks thrown into the level. */
    public final List<ItemStack> droppedItems = new ArrayList<>();

    protected Level(boolean clientSide, GameRules gameRules) {
        this.f_46443_ = clientSide;
        this.gameRules = gameRules;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public List<Player> m_6907_() {
        return players;
    }

    public Player m_46003_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
