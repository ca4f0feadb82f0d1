/*
 * Builds a per-player skin texture on the client by layering bundled template images according to
 * the player's stored appearance, and caches the resulting texture location by UUID. init loads
 * the man and woman base skins plus eye and hair templates once. getCustomSkin then copies a base,
 * tints it by skin tone, adds the eyes, clothing slots 1 to 3, tinted hair and finally clothing
 * slot 0, and registers the result as a dynamic texture. invalidateSkin and clearCache drop cache
 * entries and queue the texture releases on the client thread, so the next getCustomSkin call
 * rebuilds from current data.
 */
package dev.customize.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.customize.Customize;
import dev.customize.clothing.ClothingRegistry;
import dev.customize.data.PlayerDataManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class CustomSkinManager extends Customize {
    
    /**
     * Packed 0xRRGGBB colors ordered from lightest to darkest; getTargetSkinColor interpolates
     * across it.
     */
    private static final int[] TARGET_SKIN_TONES = {
        16775152, 16768964, 16769229, 16767923,
        16766120, 16763282, 16759674, 16758127,
        16032864, 15244380, 14455896, 13667412,
        12879184, 12090699, 11038525, 9133629,
        7227948, 6242342, 5190684, 3810324, 2758668
    };
    
    // In single-player the server thread invalidates entries while the client thread builds them.
    private static final Map<UUID, ResourceLocation> skinCache = new ConcurrentHashMap<>();
    /**
     * Both base skins are set by init and only read afterwards, through deepCopy, so building a
     * skin never changes them.
     */
    private static BufferedImage baseManSkin;
    private static BufferedImage baseWomanSkin;
    /**
     * Keyed by eye type 1 to 4 and hair id 0 to 79. An id whose image failed to load has no entry,
     * so its lookup returns null and that layer is skipped.
     */
    private static final Map<Integer, BufferedImage> eyeTemplates = new HashMap<>();
    private static final Map<Integer, BufferedImage> hairStyles = new HashMap<>();
    
    /**
     * Must run before getCustomSkin, because until then both base skins are null and getCustomSkin
     * returns null. A missing file only drops that one entry, since loadImage returns null on
     * IOException. Any other exception stops the loading, keeps whatever was loaded so far and is
     * logged.
     */
    public static void init() {
        try {
            baseManSkin = loadImage("textures/skins/man.png");
            baseWomanSkin = loadImage("textures/skins/woman.png");
            
            for (int i = 1; i <= 4; i++) {
                BufferedImage eye = loadImage("textures/skins/eye" + i + ".png");
                if (eye != null) eyeTemplates.put(i, eye);
            }
            
            for (int i = 0; i <= 79; i++) {
                BufferedImage hair = loadImage("textures/skins/hair/" + i + ".png");
                if (hair != null) hairStyles.put(i, hair);
            }
            
            ClothingRegistry.registerDefaultItems();
            
            LOGGER.info("Custom skin textures loaded successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to load custom skin textures", e);
        }
    }
    
    /**
     * Reads an image from the customize namespace through the client's resource manager. Any
     * IOException from opening or decoding is logged and turned into null. ImageIO.read also
     * returns null when no reader recognises the data, so callers check for null either way.
     * Clothing textures are read through here on every skin build.
     */
    private static BufferedImage loadImage(String path) {
        try {
            ResourceLocation loc = new ResourceLocation("customize", path);
            try (InputStream stream = Minecraft.m_91087_().m_91098_()
                    .m_215593_(loc).m_215507_()) {
                return ImageIO.read(stream);
            }
        } catch (IOException e) {
            LOGGER.warn("Could not load image: " + path, e);
            return null;
        }
    }
    
    /**
     * Returns the cached location when one exists, and otherwise builds and registers a new
     * texture. Null means the base skin for that gender is not loaded or registration failed. Any
     * gender value other than "female", including null, selects the man base.
     */
    public static ResourceLocation getCustomSkin(Player player) {
        UUID uuid = player.m_20148_();
        
        if (skinCache.containsKey(uuid)) {
            return skinCache.get(uuid);
        }
        
        String gender = PlayerDataManager.getGender(player);
        // The copy is required because the tone, eye, hair and clothing passes write into the
        // image in place. Without it, each build would stack onto the shared base template.
        BufferedImage base = deepCopy("female".equals(gender) ? baseWomanSkin : baseManSkin);
        
        if (base == null) return null;
        
        applySkinTone(base, PlayerDataManager.getSkinTone(player));
        
        BufferedImage eyeTemplate = eyeTemplates.get(PlayerDataManager.getEyeType(player));
        if (eyeTemplate != null) {
            applyEyeOverlay(base, eyeTemplate, PlayerDataManager.getColorEyes(player));
        }
        
        // Layer order decides what covers what: slots 1 to 3 go under the hair, and slot 0 is
        // drawn after the hair so it sits on top of it.
        applyClothingForSlots(base, player, 1, 2, 3);
            
        BufferedImage hair = hairStyles.get(PlayerDataManager.getHairId(player));
        if (hair != null) {
            applyHairOverlay(base, hair, PlayerDataManager.getColorHair(player));
        }
            
        applyClothingForSlots(base, player, 0);

            
        // A texture that failed to register is not cached either, so the next call tries again.
        ResourceLocation skinLocation = registerDynamicTexture(base, uuid);
        if (skinLocation != null) skinCache.put(uuid, skinLocation);
        return skinLocation;
    }

    /**
     * Each slot is handled on its own. A null or empty id, an unknown item or an unreadable
     * texture just skips that slot, and later slots cover earlier ones.
     */
    private static void applyClothingForSlots(BufferedImage skin, Player player, int... slots) {
        for (int slot : slots) {
            String itemId = PlayerDataManager.getClothingItem(player, slot);
            if (itemId != null && !itemId.isEmpty()) {
                ClothingRegistry.ClothingItem item = ClothingRegistry.getItem(itemId);
                if (item != null) {
                    BufferedImage cloth = loadImage(item.getTexturePath());
                    if (cloth != null) {
                        applyOverlayDirect(skin, cloth);
                    }
                }
            }
        }
    }
    
    /**
     * Maps tone 0 to 100 onto the 21-entry table by finding a position between two neighbouring
     * entries and blending them channel by channel. For tone 52, indexF is 10.4, so index is 10
     * and frac is 0.4. The exponent lifts frac to about 0.66, giving roughly 34% of entry 10 and
     * 66% of entry 11.
     */
    public static int getTargetSkinColor(int tone) {
        // At or below zero the result is a fixed color equal to the table's second entry, and
        // neither clamped branch carries the alpha byte that the blended path adds. applySkinTone
        // reads only the color channels, so this makes no difference there.
        if (tone <= 0) return 16768964;
        if (tone >= 100) return TARGET_SKIN_TONES[TARGET_SKIN_TONES.length - 1];
        
        float t = tone / 100.0f;
        float indexF = t * (TARGET_SKIN_TONES.length - 1);
        // Here tone is below 100, so indexF stays below 20, index is at most 19, and index + 1
        // stays inside the table.
        int index = (int)indexF;
        float frac = indexF - index;
        // Gamma-shaped blend between the two neighbouring tones
        frac = (float) Math.pow(frac, 0.45454545454545453);
        
        int c1 = TARGET_SKIN_TONES[index];
        int c2 = TARGET_SKIN_TONES[index + 1];
        
        int r = (int)(((c1 >> 16) & 0xFF) * (1 - frac) + ((c2 >> 16) & 0xFF) * frac);
        int g = (int)(((c1 >> 8) & 0xFF) * (1 - frac) + ((c2 >> 8) & 0xFF) * frac);
        int b = (int)((c1 & 0xFF) * (1 - frac) + (c2 & 0xFF) * frac);
        
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
    
    /**
     * Multiplies every channel by the target channel over 255, so the target works as a filter
     * that can only darken: a base red of 200 under a target red of 128 becomes 100. Each pixel
     * keeps its alpha.
     */
    private static void applySkinTone(BufferedImage skin, int tone) {
        // The tone is on the same 0 to 100 scale as the slider and the swatch.
        int targetColor = getTargetSkinColor(tone);
        int targetR = (targetColor >> 16) & 0xFF;
        int targetG = (targetColor >> 8) & 0xFF;
        int targetB = targetColor & 0xFF;
        
        int w = skin.getWidth();
        int h = skin.getHeight();
        
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = skin.getRGB(x, y);
                int alpha = (pixel >> 24) & 0xFF;
                if (alpha == 0) continue;
                
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                
                // Pixels above 240 in all three channels stay untinted, so near-white areas of the
                // template keep their color.
                if (r > 240 && g > 240 && b > 240) continue;
                
                float factorR = targetR / 255.0f;
                float factorG = targetG / 255.0f;
                float factorB = targetB / 255.0f;
                
                int newR = Math.min(255, (int)(r * factorR));
                int newG = Math.min(255, (int)(g * factorG));
                int newB = Math.min(255, (int)(b * factorB));
                
                skin.setRGB(x, y, (alpha << 24) | (newR << 16) | (newG << 8) | newB);
            }
        }
    }
    
    /**
     * Writes only over the area both images cover and only where the template is not transparent.
     * Every written pixel comes out fully opaque.
     */
    private static void applyEyeOverlay(BufferedImage base, BufferedImage overlay, int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        
        for (int y = 0; y < Math.min(base.getHeight(), overlay.getHeight()); y++) {
            for (int x = 0; x < Math.min(base.getWidth(), overlay.getWidth()); x++) {
                int overlayPixel = overlay.getRGB(x, y);
                int alpha = (overlayPixel >> 24) & 0xFF;
                if (alpha == 0) continue;
                
                int overlayR = (overlayPixel >> 16) & 0xFF;
                int overlayG = (overlayPixel >> 8) & 0xFF;
                int overlayB = overlayPixel & 0xFF;
                
                // Pure white template pixels are skipped, leaving the skin underneath unchanged.
                if (overlayR == 255 && overlayG == 255 && overlayB == 255) continue;
                
                // Near-black template pixels mark the iris and take the eye color
                if (overlayR < 30 && overlayG < 30 && overlayB < 30) {
                    int basePixel = base.getRGB(x, y);
                    int baseR = (basePixel >> 16) & 0xFF;
                    int baseG = (basePixel >> 8) & 0xFF;
                    int baseB = basePixel & 0xFF;
                    
                    float af = alpha / 255.0f;
                    // Blends the eye color over the base by the template's alpha. At alpha 255 the
                    // pixel becomes exactly the eye color, and at 128 it is about half eye color
                    // and half skin.
                    int nr = (int)(r * af + baseR * (1.0f - af));
                    int ng = (int)(g * af + baseG * (1.0f - af));
                    int nb = (int)(b * af + baseB * (1.0f - af));
                    base.setRGB(x, y, 0xFF000000 | (nr << 16) | (ng << 8) | nb);
                } else {
                    int basePixel = base.getRGB(x, y);
                    int baseR = (basePixel >> 16) & 0xFF;
                    int baseG = (basePixel >> 8) & 0xFF;
                    int baseB = basePixel & 0xFF;
                    
                    float af = alpha / 255.0f;
                    // Other template pixels are drawn in their own color with the same alpha
                    // blend.
                    int nr = (int)(overlayR * af + baseR * (1.0f - af));
                    int ng = (int)(overlayG * af + baseG * (1.0f - af));
                    int nb = (int)(overlayB * af + baseB * (1.0f - af));
                    base.setRGB(x, y, 0xFF000000 | (nr << 16) | (ng << 8) | nb);
                }
            }
        }
    }
    
    /**
     * Recolors the hair template instead of copying it. Each pixel's brightness, the sum of its
     * channels over 765, scales the hair color, so the template's shading survives. With hair
     * color 0xC08040, a template pixel of (128,128,128) has brightness about 0.5 and tints to
     * (96,64,32) before the alpha blend onto the skin.
     */
    private static void applyHairOverlay(BufferedImage base, BufferedImage overlay, int hairColor) {
        int targetR = (hairColor >> 16) & 0xFF;
        int targetG = (hairColor >> 8) & 0xFF;
        int targetB = hairColor & 0xFF;
        
        int w = Math.min(base.getWidth(), overlay.getWidth());
        int h = Math.min(base.getHeight(), overlay.getHeight());
        
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int overlayPixel = overlay.getRGB(x, y);
                int alpha = (overlayPixel >> 24) & 0xFF;
                if (alpha == 0) continue;
                
                int origR = (overlayPixel >> 16) & 0xFF;
                int origG = (overlayPixel >> 8) & 0xFF;
                int origB = overlayPixel & 0xFF;
                
                float brightness = (origR + origG + origB) / 765.0f;
                
                int tintedR = (int)(targetR * brightness);
                int tintedG = (int)(targetG * brightness);
                int tintedB = (int)(targetB * brightness);
                
                int basePixel = base.getRGB(x, y);
                int baseR = (basePixel >> 16) & 0xFF;
                int baseG = (basePixel >> 8) & 0xFF;
                int baseB = basePixel & 0xFF;
                
                float af = alpha / 255.0f;
                int finalR = (int)(tintedR * af + baseR * (1.0f - af));
                int finalG = (int)(tintedG * af + baseG * (1.0f - af));
                int finalB = (int)(tintedB * af + baseB * (1.0f - af));
                
                base.setRGB(x, y, 0xFF000000 | (finalR << 16) | (finalG << 8) | finalB);
            }
        }
    }
    
    private static void applyClothingOverlays(BufferedImage skin, Player player) {
        for (int slot = 0; slot < 4; slot++) {
            String itemId = PlayerDataManager.getClothingItem(player, slot);
            if (itemId != null && !itemId.isEmpty()) {
                ClothingRegistry.ClothingItem item = ClothingRegistry.getItem(itemId);
                if (item != null) {
                    BufferedImage cloth = loadImage(item.getTexturePath());
                    if (cloth != null) {
                        applyOverlayDirect(skin, cloth);
                    }
                }
            }
        }
    }
    
    /**
     * Draws a clothing image over the skin, limited to the area both images cover, skipping fully
     * transparent overlay pixels.
     */
    private static void applyOverlayDirect(BufferedImage base, BufferedImage overlay) {
        int w = base.getWidth();
        int h = base.getHeight();
        
        for (int y = 0; y < h && y < overlay.getHeight(); y++) {
            for (int x = 0; x < w && x < overlay.getWidth(); x++) {
                int overlayPixel = overlay.getRGB(x, y);
                int alpha = (overlayPixel >> 24) & 0xFF;
                if (alpha == 0) continue;
                
                // Lower half of a 64px skin is copied as-is, the rest is alpha-blended
                if (h == 64 && y >= 32) {
                    // Here the overlay pixel, alpha included, replaces the base outright. A
                    // half-transparent pixel therefore leaves a half-transparent pixel in the skin
                    // rather than a blend.
                    base.setRGB(x, y, overlayPixel);
                } else {
                    int overlayR = (overlayPixel >> 16) & 0xFF;
                    int overlayG = (overlayPixel >> 8) & 0xFF;
                    int overlayB = overlayPixel & 0xFF;
                    
                    int basePixel = base.getRGB(x, y);
                    int baseR = (basePixel >> 16) & 0xFF;
                    int baseG = (basePixel >> 8) & 0xFF;
                    int baseB = basePixel & 0xFF;
                    
                    float af = alpha / 255.0f;
                    int finalR = (int)(overlayR * af + baseR * (1.0f - af));
                    int finalG = (int)(overlayG * af + baseG * (1.0f - af));
                    int finalB = (int)(overlayB * af + baseB * (1.0f - af));
                    
                    // Blended pixels are always written fully opaque: with alpha 128, an overlay
                    // red of 255 over a base red of 0 gives 128.
                    base.setRGB(x, y, 0xFF000000 | (finalR << 16) | (finalG << 8) | finalB);
                }
            }
        }
    }
    
    /**
     * Drawing into a new TYPE_INT_ARGB image gives the copy its own pixels, with an alpha channel
     * even when the source has none. A null source gives null, which getCustomSkin treats as a
     * missing base.
     */
    private static BufferedImage deepCopy(BufferedImage src) {
        if (src == null) return null;
        BufferedImage b = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return b;
    }
    
    /**
     * Converts the image to PNG bytes so that NativeImage.m_85058_ can read it into the form
     * DynamicTexture takes. The texture is registered under custom_skin_ followed by the 32 hex
     * digits of the UUID, so a rebuilt skin reuses its earlier location. On IOException it logs
     * and returns null, which keeps the skin out of the cache.
     */
    private static ResourceLocation registerDynamicTexture(BufferedImage image, UUID uuid) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(image, "png", baos);
            byte[] bytes = baos.toByteArray();
            
            NativeImage nativeImage = 
                NativeImage.m_85058_(new ByteArrayInputStream(bytes));
            
            DynamicTexture texture = new DynamicTexture(nativeImage);
            ResourceLocation loc = new ResourceLocation("customize", "custom_skin_" + uuid.toString().replace("-", ""));
            Minecraft.m_91087_().m_91097_().m_118495_(loc, texture);
            return loc;
            
        } catch (IOException e) {
            LOGGER.error("Failed to create dynamic skin texture", e);
            return null;
        }
    }
    
    /**
     * The map entry is removed at once on the calling thread, which may be the server thread. The
     * texture release is queued with execute so that it runs on the client thread. Nothing is
     * queued when no skin was cached.
     */
    public static void invalidateSkin(UUID uuid) {
        ResourceLocation old = skinCache.remove(uuid);
        if (old != null) {
            Minecraft.m_91087_().execute(() -> {
                Minecraft.m_91087_().m_91097_().m_118513_(old);
            });
        }
    }
    
    /**
     * Queues one release per cached location on the client thread and then empties the map, so
     * each skin is rebuilt on its next getCustomSkin call.
     */
    public static void clearCache() {
        skinCache.values().forEach(loc -> 
            Minecraft.m_91087_().execute(() -> 
                Minecraft.m_91087_().m_91097_().m_118513_(loc)));
        skinCache.clear();
    }
    
    /**
     * True only when the player has stored data and has finished avatar creation. The render
     * handler uses this to decide which players get a generated skin.
     */
    public static boolean hasCustomSkin(Player player) {
        return PlayerDataManager.hasData(player) && PlayerDataManager.isAvatarCreated(player);
    }
}
