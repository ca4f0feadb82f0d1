// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public PlayerInfo m_104949_(UUID uuid) {
        return players.get(uuid);
    }

    public void add(UUID uuid) {
        players.put(uuid, new PlayerInfo(uuid));
    }

    public void remove(UUID uuid) {
        players.remove(uuid);
    }
}
