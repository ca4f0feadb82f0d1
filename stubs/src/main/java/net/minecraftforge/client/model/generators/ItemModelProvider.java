// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Writes each model that registerModels builds to assets/&lt;modid&gt;/models/item/&lt;name&gt;.json. */
public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, ItemModelBuilder> builders = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerModels();

    public ItemModelBuilder getBuilder(String path) {
        return builders.computeIfAbsent(path, p -> new ItemModelBuilder());
    }

    /**
     * Returns a reference without checking that the model exists, whereas Forge's provider throws
     * when the file helper cannot find it.
     */
    public ModelFile getExistingFile(ResourceLocation location) {
        return new ModelFile(location);
    }

    public ResourceLocation mcLoc(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public ResourceLocation modLoc(String path) {
        return new ResourceLocation(modid, path);
    }

    @Override
    public void run() throws IOException {
        builders.clear();
        registerModels();
        Path folder = output.getOutputFolder().resolve("assets/" + modid + "/models/item");
        Files.createDirectories(folder);
        for (Map.Entry<String, ItemModelBuilder> model : builders.entrySet()) {
            Files.writeString(folder.resolve(model.getKey() + ".json"), model.getValue().toJson());
        }
    }
}
