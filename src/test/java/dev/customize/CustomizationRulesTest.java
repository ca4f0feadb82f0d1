/*
 * Checks the rules the customization data rests on. It covers which clothing ids the server takes
 * from a client sync, the clamping and NBT round trip of the per-player capability, and when an
 * avatar counts as created. It also checks that each of the three network messages re-encodes to
 * the same bytes after being decoded.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.data.PlayerDataManager;
import dev.customize.inventory.CustomArmorData;
import dev.customize.network.ClientSyncPacket;
import dev.customize.network.CustomizationSyncPacket;
import dev.customize.network.NetworkHandler;
import dev.customize.network.PlayerSkinSyncPacket;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules the customization jobs rest on. */
class CustomizationRulesTest {
    @Test
    void serverAcceptsOnlyClothingThatSitsInTheCustomSlots() {
        ServerPlayer player = Host.joinNewWorld("Dresser");
        // Only slot 0 holds an item; slots 1 and 2 have stored ids but no items.
        CustomArmorData.get(player).setItem(0, new ItemStack(Customize.CLOTHING_ITEMS.get("head_xmas_hat").get()));
        PlayerDataManager.setClothingItem(player, 1, "body_savage_1");
        PlayerDataManager.setClothingItem(player, 2, "legs_old");
        // The assertions follow with no tick, so the message has been handled by the time
        // sendToServer returns.
        NetworkHandler.INSTANCE.sendToServer(new CustomizationSyncPacket(1, 2, 3, "male", 20, 0, 1,
                new String[] {"head_xmas_hat", "body_christmas_jacket", "", ""}));
        // An id is taken only when it matches what the slot holds, empty for an empty slot. The
        // hat is kept, the jacket request leaves body_savage_1 in place, and the blank for slot 2
        // clears legs_old.
        assertEquals("head_xmas_hat", PlayerDataManager.getClothingItem(player, 0));
        assertEquals("body_savage_1", PlayerDataManager.getClothingItem(player, 1));
        assertEquals("", PlayerDataManager.getClothingItem(player, 2));
    }

    @Test
    void capabilityClampsAndSurvivesNbt() {
        PlayerCustomizationCapability cap = new PlayerCustomizationCapability();
        // Skin tone is clamped to 0..100 and eye type to 1..4: 150 gives 100, -5 gives 0, 0 gives
        // 1, and 9 gives 4.
        cap.setSkinTone(150);
        assertEquals(100, cap.getSkinTone());
        cap.setSkinTone(-5);
        assertEquals(0, cap.getSkinTone());
        cap.setEyeType(0);
        assertEquals(1, cap.getEyeType());
        cap.setEyeType(9);
        assertEquals(4, cap.getEyeType());
        cap.setColorHair(0xABCDEF);
        cap.setGender("female");
        cap.setClothingItem(3, "feet_boots");
        // Index 4 lies past the four clothing slots, so the call must not throw, and the copy's
        // NBT must match the original's without it.
        cap.setClothingItem(4, "ignored");
        PlayerCustomizationCapability copy = new PlayerCustomizationCapability();
        copy.deserializeNBT(cap.serializeNBT());
        // Comparing whole NBT trees covers every field at once, including the clamped values, the
        // hair colour and the gender.
        assertEquals(cap.serializeNBT(), copy.serializeNBT());
        assertEquals("feet_boots", copy.getClothingItem(3));
    }

    @Test
    void avatarIsCreatedOnlyAwayFromTheDefaults() {
        ServerPlayer player = Host.joinNewWorld("Defaults");
        assertFalse(PlayerDataManager.isAvatarCreated(player));
        // Only the value after the gender changes. 21 counts as created and 20 does not, and going
        // back to 20 after a save makes it not created again. The flag therefore follows the
        // current values rather than being set once by saving.
        PlayerDataManager.saveData(player, 0, 0, 0, "male", 21, 0, 1);
        assertTrue(PlayerDataManager.isAvatarCreated(player));
        PlayerDataManager.saveData(player, 0, 0, 0, "male", 20, 0, 1);
        assertFalse(PlayerDataManager.isAvatarCreated(player));
    }

    @Test
    void messagesSurviveTheirBytes() {
        String[] clothing = {"head_xmas_hat", "", "body_savage_2", ""};
        assertSurvives(new CustomizationSyncPacket(1, 2, 3, "female", 25, 40, 2, clothing), CustomizationSyncPacket::encode, CustomizationSyncPacket::new);
        assertSurvives(new ClientSyncPacket(4, 5, 6, "male", 9, 99, 4, clothing), ClientSyncPacket::encode, ClientSyncPacket::new);
        assertSurvives(new PlayerSkinSyncPacket(UUID.randomUUID(), 7, 8, 9, "female", 30, 1, 3), PlayerSkinSyncPacket::encode, PlayerSkinSyncPacket::new);
    }

    /**
     * Encodes the message, decodes a copy from those bytes, encodes the copy again, and requires
     * identical arrays. Every field written must therefore be read back in the same order and
     * width.
     */
    private static <M> void assertSurvives(M message, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder) {
        FriendlyByteBuf sent = new FriendlyByteBuf();
        encoder.accept(message, sent);
        FriendlyByteBuf again = new FriendlyByteBuf();
        encoder.accept(decoder.apply(new FriendlyByteBuf(sent.array())), again);
        assertArrayEquals(sent.array(), again.array());
    }
}
