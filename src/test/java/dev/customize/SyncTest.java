/*
 * Each test gets a fresh server with its player list. The tests check that a joining player's data
 * reaches the local client and that a newcomer is told about players already present. They also
 * check that respawn and dimension change send a client sync message, and that saved appearance
 * survives leaving, death and returning from the End.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.customize.data.PlayerDataManager;
import dev.customize.network.ClientSyncPacket;
import dev.customize.network.PlayerSkinSyncPacket;
import host.World;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import org.junit.jupiter.api.Test;

/** Multiplayer sync, and the appearance kept across leaving, dying and coming back from the End. */
class SyncTest {
    private final Minecraft mc = Host.mc();
    /**
     * JUnit builds a new instance per test method by default, so each test runs on its own server
     * and World.
     */
    private final MinecraftServer server = new MinecraftServer(new World());
    private final PlayerList players = server.getPlayerList();

    @Test
    void joinRespawnAndDimensionChangeSendTheData() {
        UUID secondId = UUID.randomUUID();
        // The second player saves and leaves before the local player joins, so the rejoin must
        // load stored data.
        PlayerDataManager.saveData(players.join(secondId, "Second", false), 0x00FF00, 0x0000FF, 7, "female", 30, 60, 3);
        players.leave(players.getPlayer(secondId));
        ServerPlayer first = Host.joinLocal(server, "First");

        ServerPlayer second = players.join(secondId, "Second", false);
        // The eye colour is read from the client's copy of the second player.
        assertEquals(0x00FF00, PlayerDataManager.getColorEyes(mc.f_91073_.m_46003_(secondId)));
        // The rejoining player's second packet must be a skin sync about the player already
        // present.
        assertEquals(first.m_20148_(), Host.subject((PlayerSkinSyncPacket) second.packets.get(1)));

        ServerPlayer respawned = players.die(second);
        mc.tick();
        // The first packet after respawning and the next one after the dimension change must both
        // be client sync messages.
        assertInstanceOf(ClientSyncPacket.class, respawned.packets.get(0));
        players.changeDimension(respawned);
        mc.tick();
        assertInstanceOf(ClientSyncPacket.class, respawned.packets.get(1));
    }

    @Test
    void appearanceIsKeptAfterLeavingDeathAndTheEnd() {
        UUID id = UUID.randomUUID();
        PlayerDataManager.saveData(players.join(id, "Keeper", false), 0x112233, 0x445566, 12, "female", 9, 77, 4);
        players.leave(players.getPlayer(id));
        ServerPlayer rejoined = players.join(id, "Keeper", false);
        assertEquals(77, PlayerDataManager.getSkinTone(rejoined));
        ServerPlayer respawned = players.die(rejoined);
        assertEquals(0x445566, PlayerDataManager.getColorHair(respawned));
        assertEquals(12, PlayerDataManager.getHairId(respawned));
        assertEquals(12, PlayerDataManager.getHairId(players.returnFromEnd(respawned)));
    }
}
