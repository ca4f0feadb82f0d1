// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.server;

import host.World;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The integrated server, single-threaded: {@link #tick} runs the tasks queued since the last tick. */
public class MinecraftServer {
    public static MinecraftServer current;
    private final DimensionDataStorage dataStorage;
    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final PlayerList playerList;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(World world) {
        GameRules gameRules = new GameRules();
        dataStorage = new DimensionDataStorage(world.data);
        overworld = new ServerLevel(this, gameRules, dataStorage);
        nether = new ServerLevel(this, gameRules, new DimensionDataStorage(new HashMap<>()));
        playerList = new PlayerList(this, world);
        current = this;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public ServerLevel nether() {
        return nether;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }

    /** Every player leaves, then the dirty saved data is written to the world. */
    public void stop() {
        List.copyOf(playerList.getPlayers()).forEach(playerList::leave);
        // Only overworld data is saved; Minecraft saves every dimension.
        dataStorage.save();
        current = null;
    }
}
