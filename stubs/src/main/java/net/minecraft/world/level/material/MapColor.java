// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor STONE = new MapColor();
}
