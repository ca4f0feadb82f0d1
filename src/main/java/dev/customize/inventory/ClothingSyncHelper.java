package dev.customize.inventory;

import dev.customize.client.CustomSkinRenderHandler;
import dev.customize.clothing.ClothingItem;
import dev.customize.data.PlayerDataManager;
import dev.customize.network.NetworkHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Copies clothing ids from the four custom slots into the capability and broadcasts only when
 * something differs.
 */
public class ClothingSyncHelper {

    public static void syncClothingIfChanged(ServerPlayer player, SimpleContainer customSlots) {
        boolean changed = false;

        for (int i = 0; i < 4; i++) {
            ItemStack stack = customSlots.m_8020_(i);

            // Empty stacks and non-clothing items both clear the stored id.
            String clothingId = "";
            if (!stack.m_41619_() && stack.m_41720_() instanceof ClothingItem clothingItem) {
                clothingId = clothingItem.getClothingId();
            }

            String currentId = PlayerDataManager.getClothingItem(player, i);
            if (!clothingId.equals(currentId)) {
                PlayerDataManager.setClothingItem(player, i, clothingId);
                changed = true;
            }
        }

        // Syncs the owner and all other clients, then refreshes the skin on the server thread so
        // it runs after the stored ids are updated. The skin cache exists only on the client; a
        // dedicated server has no client classes.
        if (changed) {
            NetworkHandler.syncToClient(player);
            NetworkHandler.syncToAllClients(player);
            if (FMLEnvironment.dist == Dist.CLIENT) {
                player.m_20194_().execute(() -> {
                    CustomSkinRenderHandler.forceUpdateSkin(player.m_20148_());
                });
            }
        }
    }
}
