// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.URL;
import net.minecraft.resources.ResourceLocation;

/** Reads assets/&lt;namespace&gt;/&lt;path&gt; from the class path. */
public class ResourceManager {
    public Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.m_135815_());
        if (url == null) throw new FileNotFoundException(location.toString());
        return new Resource(url);
    }
}
