// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.entity.decoration.PaintingVariant;

public class PaintingTextureManager {
    /**
     * Ignores the variant, unlike the game; every call returns a new sprite.
     */
    public TextureAtlasSprite m_235033_(PaintingVariant variant) { return new TextureAtlasSprite(); }
    public TextureAtlasSprite m_118806_() { return new TextureAtlasSprite(); }
}
