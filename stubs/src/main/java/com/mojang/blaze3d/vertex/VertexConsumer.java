// Stand-in for Minecraft/Forge (not the real class).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    void m_5752_();
    /**
     * Defaults here discard all vertex data, while Minecraft's buffers record it.
     */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    default VertexConsumer m_7421_(float u, float v) { return this; }
    default VertexConsumer m_86008_(int overlay) { return this; }
    default VertexConsumer m_85969_(int light) { return this; }
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
}
