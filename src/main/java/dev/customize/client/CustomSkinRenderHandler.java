/*
 * Applies the generated skins on the client by writing each texture location into the texture map
 * of the player's PlayerInfo entry. At the start of every client tick it clears the per-tick
 * markers and updates each player in the current level that has a custom skin. Before a player is
 * rendered, it updates once more per tick and records that in processedThisTick. Logout,
 * forceUpdateSkin and clearAll drop the cached skin through CustomSkinManager so the next update
 * rebuilds it.
 */
package dev.customize.client;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import dev.customize.Customize;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "customize", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CustomSkinRenderHandler extends Customize {
    
    /**
     * Captured once when the class loads and reused by every handler.
     */
    private static Minecraft mc = Minecraft.m_91087_();
    /**
     * originalSkins holds each player's skin location from before the first swap.
     * processedThisTick marks players that the render handler has already updated in the current
     * tick.
     */
    private static final Map<UUID, ResourceLocation> originalSkins = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> processedThisTick = new ConcurrentHashMap<>();
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (mc.f_91073_ == null) return;
        
        // Clearing at START lets each player's first render event trigger one more update this
        // tick. The tick loop itself does not set the marker.
        processedThisTick.clear();
        
        for (Player player : mc.f_91073_.m_6907_()) {
            if (CustomSkinManager.hasCustomSkin(player)) {
                updatePlayerSkin(player);
            }
        }
    }
    
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        if (!CustomSkinManager.hasCustomSkin(player)) return;
        
        UUID uuid = player.m_20148_();
        // Only the first render event for a player in a tick updates; later ones for the same
        // player skip the update.
        if (!processedThisTick.getOrDefault(uuid, false)) {
            updatePlayerSkin(player);
            processedThisTick.put(uuid, true);
        }
    }
    
    /**
     * Exceptions from building the texture are logged with the player's name, so one failing
     * player does not stop the tick loop over the others.
     */
    private static void updatePlayerSkin(Player player) {
        try {
            ResourceLocation customSkin = CustomSkinManager.getCustomSkin(player);
            if (customSkin == null) return;
            
            UUID uuid = player.m_20148_();
            // The original is recorded only when no entry exists yet and before the swap, so the
            // entry keeps the earlier location and not a generated one.
            if (!originalSkins.containsKey(uuid)) {
                ResourceLocation original = getPlayerSkinLocation(player);
                if (original != null) {
                    originalSkins.put(uuid, original);
                }
            }
            
            replacePlayerSkin(player, customSkin);
            
        } catch (Exception e) {
            LOGGER.error("Error updating skin for player " + player.m_7755_().getString(), e);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears this player's markers and cached skin so that a later join rebuilds from current
        // data.
        UUID uuid = event.getEntity().m_20148_();
        originalSkins.remove(uuid);
        processedThisTick.remove(uuid);
        CustomSkinManager.invalidateSkin(uuid);
    }
    
    /**
     * Returns null when there is no connection. When there is no PlayerInfo entry, it falls back
     * to the default skin chosen from the UUID.
     */
    private static ResourceLocation getPlayerSkinLocation(Player player) {
        if (mc.m_91403_() == null) return null;
        
        PlayerInfo playerInfo = mc.m_91403_().m_104949_(player.m_20148_());
        if (playerInfo != null) {
            return playerInfo.m_105337_();
        }
        
        return DefaultPlayerSkin.m_118627_(player.m_20148_());
    }
    
    // Swaps the skin entry in PlayerInfo's texture map via reflection
    private static void replacePlayerSkin(Player player, ResourceLocation newSkin) {
        if (mc.m_91403_() == null) return;
        
        PlayerInfo playerInfo = mc.m_91403_().m_104949_(player.m_20148_());
        if (playerInfo == null) return;
        
        try {
            // A non-null map gets its SKIN entry replaced in place. A null map is replaced by a
            // new map holding only SKIN. When no field is found, nothing changes.
            Field textureLocationsField = findField(PlayerInfo.class, "textureLocations", "f_105317_");
            if (textureLocationsField != null) {
                textureLocationsField.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<MinecraftProfileTexture.Type, ResourceLocation> textureLocations = 
                    (Map<MinecraftProfileTexture.Type, ResourceLocation>) textureLocationsField.get(playerInfo);
                
                if (textureLocations != null) {
                    textureLocations.put(MinecraftProfileTexture.Type.SKIN, newSkin);
                    return;
                }
            }
            
            Map<MinecraftProfileTexture.Type, ResourceLocation> newMap = new ConcurrentHashMap<>();
            newMap.put(MinecraftProfileTexture.Type.SKIN, newSkin);
            
            if (textureLocationsField != null) {
                textureLocationsField.set(playerInfo, newMap);
            }
            
        } catch (Exception e) {
            LOGGER.warn("Failed to replace player skin texture", e);
        }
    }
    
    // Tries the given names first, then falls back to the first Map-typed field
    private static Field findField(Class<?> clazz, String... names) {
        // getDeclaredField throws NoSuchFieldException for a name that is absent, so each miss
        // moves on to the next name.
        for (String name : names) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {}
        }
        
        // When no name matches, the first Map-typed field in the order getDeclaredFields returns
        // is used, and the Java API does not fix that order.
        for (Field field : clazz.getDeclaredFields()) {
            if (Map.class.isAssignableFrom(field.getType())) {
                return field;
            }
        }
        return null;
    }
    
    /**
     * Resets both maps and the skin cache, so every player with a custom skin is rebuilt on the
     * next update.
     */
    public static void clearAll() {
        originalSkins.clear();
        processedThisTick.clear();
        CustomSkinManager.clearCache();
    }
    
    /**
     * Clearing the marker lets the next render event for this player rebuild the skin within the
     * same tick.
     */
    public static void forceUpdateSkin(UUID playerUUID) {
        CustomSkinManager.invalidateSkin(playerUUID);
        processedThisTick.remove(playerUUID);
    }
}
