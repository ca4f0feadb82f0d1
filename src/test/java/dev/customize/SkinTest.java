/*
 * Checks the skin the client builds for a customized player. That covers its location derived from
 * the UUID, pixels coloured from the saved values, release on disconnect, the skin tone palette,
 * and that a built skin is rebuilt only after forceUpdateSkin.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.customize.client.CustomSkinManager;
import dev.customize.client.CustomSkinRenderHandler;
import dev.customize.data.PlayerDataManager;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

/** The skin composed per customized player and put in its skin entry. */
class SkinTest {
    private final Minecraft mc = Host.mc();

    @Test
    void skinIsComposedRegisteredAndCleared() {
        Host.joinNewWorld("Skinned");
        Player player = mc.f_91074_;
        PlayerDataManager.saveData(player, 0x3366CC, 0xC08040, 5, "female", 20, 50, 2);
        PlayerDataManager.setClothingItem(player, 0, "head_xmas_hat");
        PlayerDataManager.setClothingItem(player, 1, "body_savage_1");
        mc.setScreen(null);
        mc.tick();

        // The location is customize:custom_skin_ followed by the UUID without dashes, and it must
        // be the location the client now reports for this player.
        ResourceLocation location = new ResourceLocation("customize", "custom_skin_" + player.m_20148_().toString().replace("-", ""));
        assertEquals(location, mc.m_91403_().m_104949_(player.m_20148_()).m_105337_());
        BufferedImage skin = mc.m_91097_().image(location);
        int tone = CustomSkinManager.getTargetSkinColor(50);
        // The base channels DC, B4 and B4 are each scaled by the matching channel of the tone-50
        // colour through tint.
        assertEquals(0xFF000000 | tint(0xDC, tone >> 16) << 16 | tint(0xB4, tone >> 8) << 8 | tint(0xB4, tone), skin.getRGB(0, 40));
        // The first colour given to saveData, 0x3366CC, appears unchanged at both points.
        assertEquals(0xFF3366CC, skin.getRGB(9, 11));
        assertEquals(0xFF3366CC, skin.getRGB(14, 11));
        float brightness = 3 * 70 / 765f;
        // The second colour, 0xC08040, is scaled by 3 * 70 / 765 ≈ 0.2745 per channel and
        // truncated, so 192 becomes 52, 128 becomes 35, and 64 becomes 17.
        assertEquals(0xFF000000 | (int) (0xC0 * brightness) << 16 | (int) (0x80 * brightness) << 8 | (int) (0x40 * brightness), skin.getRGB(40, 12));
        assertEquals(0xFFC81E1E, skin.getRGB(40, 4));
        assertEquals(0xFF6E4B28, skin.getRGB(20, 20));

        // After disconnecting and one tick, getTexture for the location must return null.
        mc.disconnect();
        mc.tick();
        assertNull(mc.m_91097_().getTexture(location));
    }

    /**
     * Scales an 8-bit channel by the low byte of target as a fraction of 255 and truncates. For
     * example, tint(0xDC, 0xFF) is 220 and tint(0xDC, 0x80) is 110.
     */
    private static int tint(int channel, int target) {
        return (int) (channel * ((target & 0xFF) / 255.0f));
    }

    @Test
    void targetSkinColorAtItsEndsAndBetweenEntries() {
        // The expected values at 0 and 100 carry no alpha bits, while the one at 50 does.
        assertEquals(16768964, CustomSkinManager.getTargetSkinColor(0));
        assertEquals(2758668, CustomSkinManager.getTargetSkinColor(100));
        assertEquals(0xFF000000 | 14455896, CustomSkinManager.getTargetSkinColor(50));
        int between = CustomSkinManager.getTargetSkinColor(52);
        // Tone 52 must lie strictly between the colours for 14455896 and 13667412 on each channel,
        // so tones between entries are blended.
        for (int shift = 0; shift <= 16; shift += 8) {
            int channel = between >> shift & 0xFF;
            assertTrue(channel < (14455896 >> shift & 0xFF) && channel > (13667412 >> shift & 0xFF));
        }
    }

    @Test
    void cachedSkinIsKeptUntilForceUpdate() {
        Host.joinNewWorld("Cached");
        Player player = mc.f_91074_;
        PlayerDataManager.saveData(player, 0, 0, 1, "male", 20, 10, 1);
        ResourceLocation location = CustomSkinManager.getCustomSkin(player);
        Object texture = mc.m_91097_().getTexture(location);
        // Changing the tone and ticking must keep the same texture object; only forceUpdateSkin
        // makes the next tick build a new one.
        PlayerDataManager.saveData(player, 0, 0, 1, "male", 20, 90, 1);
        mc.tick();
        assertSame(texture, mc.m_91097_().getTexture(location));
        CustomSkinRenderHandler.forceUpdateSkin(player.m_20148_());
        mc.tick();
        assertNotSame(texture, mc.m_91097_().getTexture(location));
    }
}
