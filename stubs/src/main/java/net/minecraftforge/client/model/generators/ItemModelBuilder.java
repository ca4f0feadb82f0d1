// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder {
    private ModelFile parent;
    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    public ItemModelBuilder parent(ModelFile parent) {
        this.parent = parent;
        return this;
    }

    /**
     * No check is made that the texture exists, while Forge's builder throws when its
     * ExistingFileHelper cannot find the texture.
     */
    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.put(key, texture);
        return this;
    }

    public String toJson() {
        String parentLine = parent == null ? "" : "  \"parent\": \"" + parent.location() + "\",\n";
        return "{\n" + parentLine + "  \"textures\": {\n" + textures.entrySet().stream()
                .map(t -> "    \"" + t.getKey() + "\": \"" + t.getValue() + "\"")
                .collect(Collectors.joining(",\n")) + "\n  }\n}\n";
    }
}
