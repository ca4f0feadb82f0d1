// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("block");
    public static final Registry<Item> f_257033_ = new Registry<>("item");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>("creative_mode_tab");
    /** In the order the registration events fire. */
    public static final List<Registry<?>> ALL = List.of(BLOCK, f_257033_, CREATIVE_MODE_TAB);

    static {
        CREATIVE_MODE_TAB.register(new ResourceLocation("building_blocks"), new CreativeModeTab());
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.stream().filter(r -> (Object) r.key() == key).findFirst().orElseThrow();
    }
}
