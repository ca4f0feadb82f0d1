// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    /** Reads a PNG. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }

    public BufferedImage getImage() {
        return image;
    }
}
