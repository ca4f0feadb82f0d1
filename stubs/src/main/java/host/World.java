// Part of the stand-in host: a saved world, kept in memory, that a server can stop and start again on.
package host;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;

public class World {
    /** What each player's capabilities saved when it left. */
    public final Map<UUID, CompoundTag> players = new HashMap<>();
    /** The overworld's saved data files, by key. */
    public final Map<String, CompoundTag> data = new HashMap<>();
}
