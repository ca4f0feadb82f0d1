// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.server.players;

import host.World;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Players joining, leaving, dying and changing dimension, each with its Forge event. */
public class PlayerList {
    private final MinecraftServer server;
    private final World world;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, World world) {
        this.server = server;
        this.world = world;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** With a client, the client in this JVM connects as this player; else the packets to it are kept. */
    public ServerPlayer join(UUID uuid, String name, boolean withClient) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), uuid, name, withClient);
        CompoundTag saved = world.players.get(uuid);
        if (saved != null) player.loadCaps(saved);
        add(player);
        if (withClient) Minecraft.m_91087_().connect(server, uuid, name);
        else Minecraft.m_91087_().addPlayer(uuid, name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        if (!players.remove(player)) return;
        player.m_9236_().players.remove(player);
        if (player.hasClient) Minecraft.m_91087_().disconnect();
        else Minecraft.m_91087_().removePlayer(player.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove();
        world.players.put(player.m_20148_(), player.saveCaps());
    }

    /** The player dies: its equipment drops, and a new player takes its place. */
    public ServerPlayer die(ServerPlayer old) {
        old.dropEquipment();
        return respawn(old, true);
    }

    /** The player comes back from the End: a new player takes its place, with nothing dropped. */
    public ServerPlayer returnFromEnd(ServerPlayer old) {
        return respawn(old, false);
    }

    private ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        players.remove(old);
        old.m_9236_().players.remove(old);
        old.remove();
        old.invalidateCaps();
        // Always the overworld here; Minecraft uses the respawn dimension.
        ServerPlayer player = new ServerPlayer(server.m_129783_(), old.m_20148_(), old.m_7755_().getString(), old.hasClient);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        add(player);
        if (player.hasClient) Minecraft.m_91087_().respawn();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Moves the player between the overworld and the nether. */
    public void changeDimension(ServerPlayer player) {
        // Only toggles overworld and nether; Minecraft takes a destination.
        ServerLevel to = player.m_9236_() == server.m_129783_() ? server.nether() : server.m_129783_();
        player.m_9236_().players.remove(player);
        player.setLevel(to);
        to.players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private void add(ServerPlayer player) {
        players.add(player);
        player.m_9236_().players.add(player);
    }
}
