// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Quaternionf;

/** Keeps translation and uniform scale only: {x, y, scale}. Rotations are not drawn. */
public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[2];
    }

    public void m_85841_(float x, float y, float z) {
        // Uses x alone as a uniform scale, where Minecraft scales x, y and z separately.
        poses.peek()[2] *= x;
    }

    public void m_252781_(Quaternionf rotation) {
    }

    public float[] last() {
        return poses.peek();
    }
}
