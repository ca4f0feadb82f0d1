package dev.customize;

import dev.customize.network.PlayerSkinSyncPacket;
import host.Launcher;
import host.World;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Loads the mod through the launcher once per test JVM, and starts worlds on the stand-in host. */
final class Host {
    static Minecraft mc() {
        try {
            // Every call goes through load, which returns at once after the first.
            Launcher.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Minecraft.m_91087_();
    }

    /** A new world whose local player has just joined. */
    static ServerPlayer joinNewWorld(String name) {
        return joinLocal(new MinecraftServer(new World()), name);
    }

    /** The player a skin sync message is about, read back from its bytes. */
    static UUID subject(PlayerSkinSyncPacket packet) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        packet.encode(buf);
        // The UUID is read as the first thing in the bytes, so the packet must write it first.
        return new FriendlyByteBuf(buf.array()).m_130259_();
    }

    static ServerPlayer joinLocal(MinecraftServer server, String name) {
        mc().disconnect();
        // The UUID is derived from the name, so one name is one player across servers, as the
        // restart tests need.
        return server.getPlayerList().join(UUID.nameUUIDFromBytes(name.getBytes()), name, true);
    }
}
