// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Declares four registries; Forge's class declares many more, of its own registry type.
 */
public final class ForgeRegistries {
    public static final Registry<Block> BLOCKS = Registry.of(ResourceKey.m_135788_(new ResourceLocation("block")));
    public static final Registry<Item> ITEMS = Registry.of(ResourceKey.m_135788_(new ResourceLocation("item")));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = Registry.of(ResourceKey.m_135788_(new ResourceLocation("block_entity_type")));
    public static final Registry<EntityType<?>> ENTITY_TYPES = Registry.of(ResourceKey.m_135788_(new ResourceLocation("entity_type")));
}
