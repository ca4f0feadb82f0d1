// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public static final List<Class<?>> REGISTERED = new ArrayList<>();

    public <T> void register(Class<T> type) {
        REGISTERED.add(type);
    }
}
