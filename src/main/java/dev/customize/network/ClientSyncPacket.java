/*
 * Carries a player's appearance values and four clothing IDs from the server to that player's own
 * client. The byte layout written by encode and read by the FriendlyByteBuf constructor must stay
 * field-for-field identical. On receipt, handle writes every value into the local player's
 * capability on the client main thread and then refreshes that player's skin.
 */
package dev.customize.network;

import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.client.CustomSkinRenderHandler;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClientSyncPacket {
    private final int colorEyes;
    private final int colorHair;
    private final int hairId;
    private final String gender;
    private final int years;
    private final int tone;
    private final int eyeType;
    private final String[] clothingItems; // 名牌物品ID列表

    public ClientSyncPacket(int colorEyes, int colorHair, int hairId, String gender, int years, int tone, int eyeType, String[] clothingItems) {
        this.colorEyes = colorEyes;
        this.colorHair = colorHair;
        this.hairId = hairId;
        this.gender = gender;
        this.years = years;
        this.tone = tone;
        this.eyeType = eyeType;
        // A null array becomes four empty IDs, so encode and handle can always index 0–3.
        this.clothingItems = clothingItems != null ? clothingItems : new String[]{"", "", "", ""};
    }
    
    // 不带名牌物品的构造函数
    public ClientSyncPacket(int colorEyes, int colorHair, int hairId, String gender, int years, int tone, int eyeType) {
        // Without clothing data the packet sends four empty IDs, which clear all clothing entries
        // on the client.
        this(colorEyes, colorHair, hairId, gender, years, tone, eyeType, new String[]{"", "", "", ""});
    }

    public ClientSyncPacket(FriendlyByteBuf buf) {
        this.colorEyes = buf.readInt();
        this.colorHair = buf.readInt();
        this.hairId = buf.readInt();
        this.gender = buf.m_130277_();
        this.years = buf.readInt();
        this.tone = buf.readInt();
        this.eyeType = buf.readInt();
        // The decoder always reads exactly four strings, matching the four that encode writes.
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
            // Null entries go out as "", so the client never receives a null ID. For example, an
            // array of {"a", null, "", null} is sent as "a", "", "", "".
            buf.m_130070_(this.clothingItems[i] != null ? this.clothingItems[i] : "");
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If no local player exists yet, the packet is dropped without storing anything.
            if (mc.f_91074_ != null) {
                mc.f_91074_.getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(cap -> {
                    cap.setColorEyes(this.colorEyes);
                    cap.setColorHair(this.colorHair);
                    cap.setHairId(this.hairId);
                    cap.setGender(this.gender);
                    cap.setYears(this.years);
                    cap.setSkinTone(this.tone);
                    cap.setEyeType(this.eyeType);
                    
                    // 同步名牌物品
                    for (int i = 0; i < 4; i++) {
                        cap.setClothingItem(i, this.clothingItems[i]);
                    }
                });
                
                // The skin is refreshed even when the capability is absent, so it then redraws
                // from unchanged values.
                CustomSkinRenderHandler.forceUpdateSkin(mc.f_91074_.m_20148_());
            }
        });
        // The packet is marked handled straight away, while the queued work runs later on the main
        // thread.
        contextSupplier.get().setPacketHandled(true);
    }
}
