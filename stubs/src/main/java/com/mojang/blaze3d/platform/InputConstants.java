// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_E = 69;
    public static final int KEY_R = 82;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
