/*
 * A data generator that writes one item model for each entry of Customize.CLOTHING_ITEMS. Each
 * model uses the item/generated parent and a layer0 texture under the mod's item folder, named
 * after the item's registry path.
 */
package dev.customize.data;

import dev.customize.Customize;

import java.util.Objects;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "customize", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        Customize.CLOTHING_ITEMS.forEach((clothingId, registeredItem) -> {

            Item item = registeredItem.get();
            // An item with no registry key makes requireNonNull throw here, outside the try, which
            // ends the whole loop instead of skipping that one item.
            ResourceLocation itemLocation = Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item));
            String registryName = itemLocation.m_135815_();

            try {
                // Создаём модель
                getBuilder(registryName)
                        .parent(getExistingFile(mcLoc("item/generated")))
                        .texture("layer0", modLoc("item/" + registryName));

                Customize.LOGGER.info("✓ Generated model for: " + registryName);
            } catch (Exception e) {
                // A failure while building one model is logged, and the loop moves on to the next
                // item.
                Customize.LOGGER.error("✗ Failed to generate model for: " + registryName, e);
            }
        });
    }
}
