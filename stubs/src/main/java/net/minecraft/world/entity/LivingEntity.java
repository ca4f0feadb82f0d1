// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
