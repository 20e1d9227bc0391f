// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite covering the whole painting atlas. */
public class TextureAtlasSprite {
    public ResourceLocation m_247685_() { return new ResourceLocation("textures/atlas/paintings.png"); }
    public float m_118409_() { return 0F; }
    public float m_118410_() { return 1F; }
    public float m_118411_() { return 0F; }
    public float m_118412_() { return 1F; }
    public float m_118367_(double u) { return (float) (u / 16.0); }
    public float m_118393_(double v) { return (float) (v / 16.0); }
}
