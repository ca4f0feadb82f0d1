// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void runAsFancy(Runnable action) {
        // This only runs the action. Minecraft also switches Fabulous graphics to Fancy around it.
        action.run();
    }
}
