/*
 * Renders the seat entity with a fixed cushion texture, and its constructor sets the inherited
 * f_114477_ field to zero.
 */
package dev.radio.client;

import dev.radio.RadioSeatEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class RadioSeatRenderer extends EntityRenderer<RadioSeatEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("internetradio", "textures/block/radio_chair_cushion.png");

    public RadioSeatRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(RadioSeatEntity entity) {
        return TEXTURE;
    }
}
