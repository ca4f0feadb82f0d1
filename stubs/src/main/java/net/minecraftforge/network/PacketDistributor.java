// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(none -> List.copyOf(MinecraftServer.current.getPlayerList().getPlayers()));
    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        // The target players are fixed here, when the target is built, while Forge reads the
        // supplier only when a packet is sent.
        return new PacketTarget(targets.apply(input));
    }

    public PacketTarget noArg() {
        return with(null);
    }

    public record PacketTarget(List<ServerPlayer> players) {}
}
