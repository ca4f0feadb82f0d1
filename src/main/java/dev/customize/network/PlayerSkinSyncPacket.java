/*
 * Tells a client the appearance values of one player, identified by UUID, which may be any player
 * in that client's world. Unlike ClientSyncPacket it carries no clothing IDs. The decoder must
 * read the UUID first and then the seven values in the order encode writes them.
 */
package dev.customize.network;

import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.client.CustomSkinRenderHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * 玩家皮肤数据同步包
 * 服务端 -> 客户端
 * 通知客户端更新指定玩家的皮肤数据
 */
public class PlayerSkinSyncPacket {
    private final UUID playerUUID;
    private final int colorEyes;
    private final int colorHair;
    private final int hairId;
    private final String gender;
    private final int years;
    private final int tone;
    private final int eyeType;

    public PlayerSkinSyncPacket(UUID playerUUID, int colorEyes, int colorHair, int hairId, String gender, int years, int tone, int eyeType) {
        this.playerUUID = playerUUID;
        this.colorEyes = colorEyes;
        this.colorHair = colorHair;
        this.hairId = hairId;
        this.gender = gender;
        this.years = years;
        this.tone = tone;
        this.eyeType = eyeType;
    }

    public PlayerSkinSyncPacket(FriendlyByteBuf buf) {
        // The UUID comes first in the layout, matching encode.
        this.playerUUID = buf.m_130259_();
        this.colorEyes = buf.readInt();
        this.colorHair = buf.readInt();
        this.hairId = buf.readInt();
        this.gender = buf.m_130277_();
        this.years = buf.readInt();
        this.tone = buf.readInt();
        this.eyeType = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
        buf.writeInt(this.colorEyes);
        buf.writeInt(this.colorHair);
        buf.writeInt(this.hairId);
        buf.m_130070_(this.gender);
        buf.writeInt(this.years);
        buf.writeInt(this.tone);
        buf.writeInt(this.eyeType);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            // 在客户端执行
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                // The player is looked up in the client world by UUID through m_46003_. If that
                // gives null, the data is dropped and not kept for later.
                Player player = mc.f_91073_.m_46003_(this.playerUUID);
                if (player != null) {
                    // 更新玩家Capability
                    player.getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(cap -> {
                        cap.setColorEyes(this.colorEyes);
                        cap.setColorHair(this.colorHair);
                        cap.setHairId(this.hairId);
                        cap.setGender(this.gender);
                        cap.setYears(this.years);
                        cap.setSkinTone(this.tone);
                        cap.setEyeType(this.eyeType);
                    });
                    
                    // 强制更新该玩家的皮肤
                    CustomSkinRenderHandler.forceUpdateSkin(this.playerUUID);
                }
            }
        });
        // Marking the packet handled happens at once, before the queued work runs on the main
        // thread.
        contextSupplier.get().setPacketHandled(true);
    }
}
