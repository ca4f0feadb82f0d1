// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        textures.put(location, texture);
    }

    public void m_118513_(ResourceLocation location) {
        textures.remove(location);
    }

    public AbstractTexture getTexture(ResourceLocation location) {
        // Unregistered gives null here; Minecraft loads and registers it.
        return textures.get(location);
    }

    /** The pixels of a registered dynamic texture, else of the resource at that location; null if neither. */
    public BufferedImage image(ResourceLocation location) {
        if (textures.get(location) instanceof DynamicTexture texture) return texture.getPixels().getImage();
        try (InputStream in = Minecraft.m_91087_().m_91098_().m_215593_(location).m_215507_()) {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }
}
