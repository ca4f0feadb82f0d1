/*
 * After the launcher loads the mod, checks what registration left behind. That covers the four
 * clothing items with their clothing ids and a stack size of one, the clothing catalogue, and the
 * example block item in the building_blocks tab. It also covers the three registered messages, the
 * R key mapping in the client's list, and the registered capability.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.clothing.ClothingItem;
import dev.customize.clothing.ClothingRegistry;
import dev.customize.network.ClientSyncPacket;
import dev.customize.network.CustomizationSyncPacket;
import dev.customize.network.NetworkHandler;
import dev.customize.network.PlayerSkinSyncPacket;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import org.junit.jupiter.api.Test;

/** The mod loads through the launcher. */
class ModLoadTest {
    @Test
    void registersItemsTabChannelKeyAndCatalogue() {
        Host.mc();
        // Keys are registry names under customize and values are the clothing ids the items
        // report; the two differ, as xmas_hat carries head_xmas_hat.
        Map<String, String> clothing = Map.of("xmas_hat", "head_xmas_hat", "christmas_jacket", "body_christmas_jacket",
                "savage_1", "body_savage_1", "savage_2", "body_savage_2");
        clothing.forEach((name, id) -> {
            ClothingItem item = (ClothingItem) BuiltInRegistries.f_257033_.get(new ResourceLocation("customize", name));
            assertEquals(id, item.getClothingId());
            assertEquals(1, item.getMaxStackSize());
            assertTrue(ClothingRegistry.getItem(id) != null, id);
        });
        assertEquals(4, ClothingRegistry.getAllItems().size());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("building_blocks")).displayItems.stream()
                .anyMatch(stack -> stack.m_41720_() == Customize.EXAMPLE_BLOCK_ITEM.get()));
        // Set equality means no message type beyond these three is registered on the channel.
        assertEquals(Set.of(CustomizationSyncPacket.class, ClientSyncPacket.class, PlayerSkinSyncPacket.class),
                NetworkHandler.INSTANCE.messages().keySet());
        assertEquals(InputConstants.KEY_R, Customize.KEY.getKey());
        assertTrue(Host.mc().keyMappings.contains(Customize.KEY));
        assertTrue(RegisterCapabilitiesEvent.REGISTERED.contains(PlayerCustomizationCapability.class));
    }
}
