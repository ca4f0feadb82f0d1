// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Whether this player's client runs in this JVM; if not, the packets sent to it are kept in {@link #packets}. */
    public final boolean hasClient;
    public final List<Object> packets = new ArrayList<>();

    public ServerPlayer(ServerLevel level, UUID uuid, String name, boolean hasClient) {
        super(level, uuid, name);
        this.hasClient = hasClient;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
