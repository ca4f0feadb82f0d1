// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }
}
