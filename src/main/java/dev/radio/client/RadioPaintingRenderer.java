/*
 * Draws a RadioPaintingEntity as a one-pixel-thick painting box. The render method rotates by the
 * yaw, scales pixel units to blocks and fetches the variant's sprite for the front and a second
 * sprite for the back and edges. renderPainting splits the variant into 16-pixel cells and emits
 * six textured quads per cell, each lit from the block at that cell's centre. vertex writes one
 * fully specified vertex.
 */
package dev.radio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.radio.RadioPaintingEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.PaintingTextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.decoration.PaintingVariant;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class RadioPaintingRenderer extends EntityRenderer<RadioPaintingEntity> {
    public RadioPaintingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(RadioPaintingEntity painting, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // The push here is paired with the pop before super, so the base renderer sees the pose
        // without this rotation and scale.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        PaintingVariant variant = painting.m_28554_().m_203334_();
        // Variant width and height are in pixels, so scaling by 1/16 makes 16 of them one block: a
        // 32-wide variant spans two blocks.
        poseStack.m_85841_(0.0625F, 0.0625F, 0.0625F);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110446_(this.m_5478_(painting)));
        PaintingTextureManager textures = Minecraft.m_91087_().m_91305_();
        this.renderPainting(poseStack, consumer, painting, variant.m_218908_(), variant.m_218909_(), textures.m_235033_(variant), textures.m_118806_());
        poseStack.m_85849_();
        super.m_7392_(painting, yaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RadioPaintingEntity painting) {
        return Minecraft.m_91087_().m_91305_().m_118806_().m_247685_();
    }

    private void renderPainting(PoseStack poseStack, VertexConsumer consumer, RadioPaintingEntity painting, int width, int height, TextureAtlasSprite front, TextureAtlasSprite back) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        // Centres the box on the entity origin: a width of 32 gives left = -16 and cells from -16
        // to 16.
        float left = -width / 2.0F;
        float bottom = -height / 2.0F;
        // The front sits at z = -0.5 and the back at +0.5, one pixel apart before scaling.
        float depth = 0.5F;
        float backU0 = back.m_118409_(); float backU1 = back.m_118410_(); float backV0 = back.m_118411_(); float backV1 = back.m_118412_();
        // Edges sample the back sprite from V0 to m_118393_(1.0D), a thin strip; the sides below
        // do the same along U.
        float edgeU0 = back.m_118409_(); float edgeU1 = back.m_118410_(); float edgeV0 = back.m_118411_(); float edgeV1 = back.m_118393_(1.0D);
        float sideU0 = back.m_118409_(); float sideU1 = back.m_118367_(1.0D); float sideV0 = back.m_118411_(); float sideV1 = back.m_118412_();
        // Integer division drops any remainder: a width of 24 gives one cell spanning -12 to 4.
        // Below 16 the count is 0, u becomes infinite without an exception, and the loop draws
        // nothing.
        int blocksX = width / 16;
        int blocksY = height / 16;
        // Each cell covers u of the front sprite's 0..16 range: with two cells, u = 8.
        double u = 16.0D / blocksX;
        double v = 16.0D / blocksY;
        for (int bx = 0; bx < blocksX; ++bx) {
            for (int by = 0; by < blocksY; ++by) {
                float x1 = left + (bx + 1) * 16;
                float x0 = left + bx * 16;
                float y1 = bottom + (by + 1) * 16;
                float y0 = bottom + by * 16;
                int lightX = painting.m_146903_();
                // The light sample moves to the cell's vertical centre: for a cell from y0 = -16
                // to y1 = 0, the offset is -8/16 = -0.5 blocks.
                int lightY = Mth.m_14107_(painting.m_20186_() + (y1 + y0) / 2.0F / 16.0F);
                int lightZ = painting.m_146907_();
                Direction direction = painting.m_6350_();
                // The horizontal offset runs along the wall, with its axis and sign chosen by the
                // facing, so each cell samples the block it actually covers.
                if (direction == Direction.NORTH) lightX = Mth.m_14107_(painting.m_20185_() + (x1 + x0) / 2.0F / 16.0F);
                if (direction == Direction.WEST) lightZ = Mth.m_14107_(painting.m_20189_() - (x1 + x0) / 2.0F / 16.0F);
                if (direction == Direction.SOUTH) lightX = Mth.m_14107_(painting.m_20185_() - (x1 + x0) / 2.0F / 16.0F);
                if (direction == Direction.EAST) lightZ = Mth.m_14107_(painting.m_20189_() + (x1 + x0) / 2.0F / 16.0F);
                // Lighting is sampled per cell, so a large painting shades block by block instead
                // of uniformly.
                int light = LevelRenderer.m_109541_(painting.m_9236_(), new BlockPos(lightX, lightY, lightZ));
                // Front U runs against the cell index: with two cells, cell 0 maps 8..16 and cell
                // 1 maps 0..8.
                float frontU1 = front.m_118367_(u * (blocksX - bx));
                float frontU0 = front.m_118367_(u * (blocksX - (bx + 1)));
                float frontV1 = front.m_118393_(v * (blocksY - by));
                float frontV0 = front.m_118393_(v * (blocksY - (by + 1)));
                // Each cell emits six quads: the front at -depth, the back at +depth, the top at
                // y1, the bottom at y0, and the x1 and x0 sides, each with its outward normal.
                // Inner edges between cells are drawn as well.
                vertex(matrix, normal, consumer, x1, y0, frontU0, frontV1, -depth, 0, 0, -1, light);
                vertex(matrix, normal, consumer, x0, y0, frontU1, frontV1, -depth, 0, 0, -1, light);
                vertex(matrix, normal, consumer, x0, y1, frontU1, frontV0, -depth, 0, 0, -1, light);
                vertex(matrix, normal, consumer, x1, y1, frontU0, frontV0, -depth, 0, 0, -1, light);
                vertex(matrix, normal, consumer, x1, y1, backU1, backV0, depth, 0, 0, 1, light);
                vertex(matrix, normal, consumer, x0, y1, backU0, backV0, depth, 0, 0, 1, light);
                vertex(matrix, normal, consumer, x0, y0, backU0, backV1, depth, 0, 0, 1, light);
                vertex(matrix, normal, consumer, x1, y0, backU1, backV1, depth, 0, 0, 1, light);
                vertex(matrix, normal, consumer, x1, y1, edgeU0, edgeV0, -depth, 0, 1, 0, light);
                vertex(matrix, normal, consumer, x0, y1, edgeU1, edgeV0, -depth, 0, 1, 0, light);
                vertex(matrix, normal, consumer, x0, y1, edgeU1, edgeV1, depth, 0, 1, 0, light);
                vertex(matrix, normal, consumer, x1, y1, edgeU0, edgeV1, depth, 0, 1, 0, light);
                vertex(matrix, normal, consumer, x1, y0, edgeU0, edgeV0, depth, 0, -1, 0, light);
                vertex(matrix, normal, consumer, x0, y0, edgeU1, edgeV0, depth, 0, -1, 0, light);
                vertex(matrix, normal, consumer, x0, y0, edgeU1, edgeV1, -depth, 0, -1, 0, light);
                vertex(matrix, normal, consumer, x1, y0, edgeU0, edgeV1, -depth, 0, -1, 0, light);
                vertex(matrix, normal, consumer, x1, y1, sideU1, sideV0, depth, -1, 0, 0, light);
                vertex(matrix, normal, consumer, x1, y0, sideU1, sideV1, depth, -1, 0, 0, light);
                vertex(matrix, normal, consumer, x1, y0, sideU0, sideV1, -depth, -1, 0, 0, light);
                vertex(matrix, normal, consumer, x1, y1, sideU0, sideV0, -depth, -1, 0, 0, light);
                vertex(matrix, normal, consumer, x0, y1, sideU1, sideV0, -depth, 1, 0, 0, light);
                vertex(matrix, normal, consumer, x0, y0, sideU1, sideV1, -depth, 1, 0, 0, light);
                vertex(matrix, normal, consumer, x0, y0, sideU0, sideV1, depth, 1, 0, 0, light);
                vertex(matrix, normal, consumer, x0, y1, sideU0, sideV0, depth, 1, 0, 0, light);
            }
        }
    }

    /**
     * The colour is full white and opaque, so the sprite shows unchanged; the position is
     * transformed by matrix and the normal by normal before being written.
     */
    private static void vertex(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float x, float y, float u, float v, float z, int nx, int ny, int nz, int light) {
        consumer.m_252986_(matrix, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
    }
}
