// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here; Forge returns a CompletableFuture.
     */
    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the enqueued work after the event has been posted. */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
