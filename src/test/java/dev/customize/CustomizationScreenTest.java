/*
 * Checks the customization screen from the client side: R opens it in a world, and each control
 * changes the stored appearance immediately while the rendered image follows. Save and Close
 * closes the screen, stores the data on the server and sends a skin sync about the saver to the
 * other players.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.platform.InputConstants;
import dev.customize.client.CustomSkinManager;
import dev.customize.data.PlayerDataManager;
import dev.customize.network.PlayerSkinSyncPacket;
import host.World;
import java.awt.image.BufferedImage;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** The R key, live changes on the customization screen, Save &amp; Close. */
class CustomizationScreenTest {
    private final Minecraft mc = Host.mc();

    @Test
    void rKeyOpensTheScreenInAWorld() {
        Host.joinNewWorld("Keys");
        mc.tick();
        // Any screen opened on joining is closed and a tick is run, so the R press starts from no
        // screen.
        mc.setScreen(null);
        mc.tick();
        assertNull(mc.screen);
        mc.pressKey(InputConstants.KEY_R);
        mc.tick();
        assertInstanceOf(CustomizationScreen.class, mc.screen);
    }

    @Test
    void changesAreStoredAtOnceAndDrawn() {
        Host.joinNewWorld("Changes");
        mc.tick();
        BufferedImage before = mc.render();
        mc.click(60, 36);        // skin tone: the middle of the slider
        mc.click(109.9, 56);     // eye red: the far right
        mc.click(60, 187);       // gender
        // These values are read before any tick, so each click writes to the player's data at
        // once. The middle of the slider gives tone 50, and the far right of the red slider gives
        // 0xFE0000.
        assertEquals(50, PlayerDataManager.getSkinTone(mc.f_91074_));
        assertEquals(0xFE0000, PlayerDataManager.getColorEyes(mc.f_91074_));
        assertEquals("female", PlayerDataManager.getGender(mc.f_91074_));
        mc.tick();
        BufferedImage after = mc.render();
        // The image is read at three times the click coordinates. The points at (119, 57) and
        // (119, 37) must show the new eye colour and the tone-50 colour, and the point at (352,
        // 100) must have changed.
        assertEquals(0xFFFE0000, after.getRGB(119 * 3, 57 * 3));
        assertEquals(0xFF000000 | CustomSkinManager.getTargetSkinColor(50), after.getRGB(119 * 3, 37 * 3));
        assertNotEquals(before.getRGB(352 * 3, 100 * 3), after.getRGB(352 * 3, 100 * 3));

        mc.click(80, 36);        // a second change, then a frame, a tick and a frame as the game draws them
        BufferedImage changed = mc.render();
        mc.tick();
        BufferedImage next = mc.render();
        // The frame drawn right after the second click already differs, before any tick. After the
        // tick, the pixel matches the player's registered skin texture.
        assertNotEquals(after.getRGB(352 * 3, 100 * 3), changed.getRGB(352 * 3, 100 * 3));
        ResourceLocation skin = mc.m_91403_().m_104949_(mc.f_91074_.m_20148_()).m_105337_();
        assertNotNull(mc.m_91097_().getTexture(skin));
        assertEquals(mc.m_91097_().image(skin).getRGB(32, 54), next.getRGB(352 * 3, 100 * 3)); // drawn 1:1 from (320, 46)
    }

    @Test
    void saveAndCloseStoresOnTheServerAndTellsEveryClient() {
        MinecraftServer server = new MinecraftServer(new World());
        ServerPlayer player = Host.joinLocal(server, "Saver");
        ServerPlayer other = server.getPlayerList().join(UUID.randomUUID(), "Other", false);
        mc.tick();
        // Packets the other player got while joining are cleared, so the first packet left must be
        // the skin sync about the saver.
        other.packets.clear();
        mc.click(60, 187);
        mc.click(213, 227);
        assertNull(mc.screen);
        assertEquals("female", PlayerDataManager.getGender(player));
        assertEquals(player.m_20148_(), Host.subject((PlayerSkinSyncPacket) other.packets.get(0)));
    }
}
