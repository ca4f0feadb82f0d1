/*
 * A tick after joining must open the customization screen for a player with default data. After
 * saveData with other values and a rejoin, no screen may open.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.customize.data.PlayerDataManager;
import host.World;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** The customization screen opens by itself for a player whose avatar is not created. */
class FirstJoinTest {
    @Test
    void newPlayerGetsTheScreenAndCustomizedPlayerDoesNot() {
        Minecraft mc = Host.mc();
        MinecraftServer server = new MinecraftServer(new World());
        // Host.joinLocal derives the UUID from the name, so the rejoin below is the same player
        // and finds the saved data.
        ServerPlayer player = Host.joinLocal(server, "Newcomer");
        mc.tick();
        assertInstanceOf(CustomizationScreen.class, mc.screen);

        PlayerDataManager.saveData(player, 0xFF0000, 0, 3, "female", 25, 40, 2);
        mc.disconnect();
        Host.joinLocal(server, "Newcomer");
        mc.tick();
        assertNull(mc.screen);
    }
}
