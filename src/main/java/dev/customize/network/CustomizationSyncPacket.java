/*
 * Client-to-server request that stores a player's appearance values and four clothing IDs.
 * Appearance values are saved as sent. A clothing ID is stored only if it is empty or matches the
 * ClothingItem in the same CustomArmorData slot. The server then sends the stored state back to
 * the sender and the skin values to every client.
 */
package dev.customize.network;

import dev.customize.clothing.ClothingItem;
import dev.customize.data.PlayerDataManager;
import dev.customize.inventory.CustomArmorData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CustomizationSyncPacket {
    private final int colorEyes;
    private final int colorHair;
    private final int hairId;
    private final String gender;
    private final int years;
    private final int tone;
    private final int eyeType;
    private final String[] clothingItems; // 名牌物品ID列表

    public CustomizationSyncPacket(int colorEyes, int colorHair, int hairId, String gender, int years, int tone, int eyeType, String[] clothingItems) {
        this.colorEyes = colorEyes;
        this.colorHair = colorHair;
        this.hairId = hairId;
        this.gender = gender;
        this.years = years;
        this.tone = tone;
        this.eyeType = eyeType;
        // A null array becomes four empty IDs, which the handler treats as clearing each entry.
        this.clothingItems = clothingItems != null ? clothingItems : new String[]{"", "", "", ""};
    }

    public CustomizationSyncPacket(FriendlyByteBuf buf) {
        this.colorEyes = buf.readInt();
        this.colorHair = buf.readInt();
        this.hairId = buf.readInt();
        this.gender = buf.m_130277_();
        this.years = buf.readInt();
        this.tone = buf.readInt();
        this.eyeType = buf.readInt();
        // The read order mirrors encode exactly; changing one without the other breaks decoding.
        this.clothingItems = new String[4];
        for (int i = 0; i < 4; i++) {
            this.clothingItems[i] = buf.m_130277_();
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.colorEyes);
        buf.writeInt(this.colorHair);
        buf.writeInt(this.hairId);
        buf.m_130070_(this.gender);
        buf.writeInt(this.years);
        buf.writeInt(this.tone);
        buf.writeInt(this.eyeType);
        for (int i = 0; i < 4; i++) {
            buf.m_130070_(this.clothingItems[i] != null ? this.clothingItems[i] : "");
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            // getSender gives null when there is no sending player, for example for a packet that
            // did not come from a client; the request is then ignored.
            if (player != null) {
                PlayerDataManager.saveData(player, this.colorEyes, this.colorHair, this.hairId, this.gender, this.years, this.tone, this.eyeType);
                
                // 保存名牌物品（仅接受与槽位中物品一致的ID）
                CustomArmorData data = CustomArmorData.get(player);
                for (int i = 0; i < 4; i++) {
                    String clothingId = this.clothingItems[i] != null ? this.clothingItems[i] : "";
                    // Example: CustomArmorData slot 2 holds a ClothingItem whose ID is "x".
                    // Sending "x" stores it, sending "" clears it, and sending "y" leaves the
                    // previous value for slot 2 in place.
                    if (clothingId.isEmpty() || isOwnedClothing(data.getItem(i), clothingId)) {
                        PlayerDataManager.setClothingItem(player, i, clothingId);
                    }
                }
                
                // The reply to the sender reads clothing back from the capability, so rejected IDs
                // do not reach the client as accepted.
                NetworkHandler.syncToClient(player);
                // The broadcast carries no clothing IDs; other clients get appearance values only.
                NetworkHandler.syncToAllClients(player);
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }

    private static boolean isOwnedClothing(ItemStack stack, String clothingId) {
        // Returns false for a null stack, for a stack where m_41619_ is true, or for an item that
        // is not a ClothingItem, before any IDs are compared.
        return stack != null && !stack.m_41619_()
                && stack.m_41720_() instanceof ClothingItem clothingItem
                && clothingId.equals(clothingItem.getClothingId());
    }
}
