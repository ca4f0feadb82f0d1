/*
 * Sets up the "customize:main" channel and its three packet types, and gives the server helpers to
 * send appearance data. syncToClient sends a player their own values plus clothing IDs.
 * syncToAllClients and syncPlayerToClient send one player's appearance, keyed by UUID, to every
 * client or to a single target. Every sender does nothing when PlayerDataManager has no data for
 * the player.
 */
package dev.customize.network;

import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.data.PlayerDataManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and the server accept the connection only when the peer reports exactly the
     * version string "1".
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("customize", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Packet IDs come from registration order, so register must run in the same order on both
     * sides and only once.
     */
    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    public static void register() {
        // CustomizationSyncPacket takes ID 0, ClientSyncPacket 1 and PlayerSkinSyncPacket 2.
        // Reordering these calls changes the IDs.
        INSTANCE.messageBuilder(CustomizationSyncPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(CustomizationSyncPacket::new)
                .encoder(CustomizationSyncPacket::encode)
                .consumerMainThread(CustomizationSyncPacket::handle)
                .add();
        
        INSTANCE.messageBuilder(ClientSyncPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClientSyncPacket::new)
                .encoder(ClientSyncPacket::encode)
                .consumerMainThread(ClientSyncPacket::handle)
                .add();
        
        // 注册皮肤同步包
        INSTANCE.messageBuilder(PlayerSkinSyncPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PlayerSkinSyncPacket::new)
                .encoder(PlayerSkinSyncPacket::encode)
                .consumerMainThread(PlayerSkinSyncPacket::handle)
                .add();
    }

    public static void syncToClient(ServerPlayer player, int colorEyes, int colorHair, int hairId, String gender, int years, int skinTone, int eyeType) {
        // If the capability is absent the array keeps four nulls; ClientSyncPacket.encode then
        // sends them as empty IDs.
        String[] clothing = new String[4];
        player.getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(cap -> {
            for (int i = 0; i < 4; i++) {
                clothing[i] = cap.getClothingItem(i);
            }
        });
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientSyncPacket(colorEyes, colorHair, hairId, gender, years, skinTone, eyeType, clothing));
    }
    
    public static void syncToClient(ServerPlayer player) {
        // Without stored data the call does nothing, so a player who never customized receives no
        // packet.
        if (PlayerDataManager.hasData(player)) {
            syncToClient(player, 
                PlayerDataManager.getColorEyes(player),
                PlayerDataManager.getColorHair(player),
                PlayerDataManager.getHairId(player),
                PlayerDataManager.getGender(player),
                PlayerDataManager.getYears(player),
                PlayerDataManager.getSkinTone(player),
                PlayerDataManager.getEyeType(player)
            );
        }
    }
    
    /**
     * 同步玩家数据到所有客户端
     */
    public static void syncToAllClients(ServerPlayer player) {
        if (PlayerDataManager.hasData(player)) {
            PlayerSkinSyncPacket packet = new PlayerSkinSyncPacket(
                player.m_20148_(),
                PlayerDataManager.getColorEyes(player),
                PlayerDataManager.getColorHair(player),
                PlayerDataManager.getHairId(player),
                PlayerDataManager.getGender(player),
                PlayerDataManager.getYears(player),
                PlayerDataManager.getSkinTone(player),
                PlayerDataManager.getEyeType(player)
            );
            // ALL includes the player being described, so their own client also gets a
            // PlayerSkinSyncPacket.
            INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
        }
    }
    
    /**
     * 同步特定玩家数据到特定客户端
     */
    public static void syncPlayerToClient(ServerPlayer target, ServerPlayer playerToSync) {
        // Only the presence of playerToSync's data is checked; the packet goes to target alone.
        if (PlayerDataManager.hasData(playerToSync)) {
            PlayerSkinSyncPacket packet = new PlayerSkinSyncPacket(
                playerToSync.m_20148_(),
                PlayerDataManager.getColorEyes(playerToSync),
                PlayerDataManager.getColorHair(playerToSync),
                PlayerDataManager.getHairId(playerToSync),
                PlayerDataManager.getGender(playerToSync),
                PlayerDataManager.getYears(playerToSync),
                PlayerDataManager.getSkinTone(playerToSync),
                PlayerDataManager.getEyeType(playerToSync)
            );
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> target), packet);
        }
    }
}
