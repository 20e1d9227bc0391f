/*
 * Declares the mod's registries and its startup sequence. Each block, item, entity type, painting
 * variant and the creative tab is registered through a DeferredRegister. These registers hold only
 * lazy suppliers until the constructor attaches them to the mod event bus, and the suppliers run
 * when the matching registry event fires. After that, the constructor loads the station
 * configuration and sets up the network channel. Several values declared here must match other
 * files: the antenna bonuses, the painting variant name, and the ID namespace.
 */
package dev.radio;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(RadioMod.ID)
public class RadioMod {
    public static final String ID = "internetradio";
    /**
     * Each register stays empty until the constructor calls register(bus) on it.
     * RegistryObject.get() on its entries is only usable after the registry event has run.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    /**
     * The painting variant registry has no ForgeRegistries shortcut here, so it is built from the
     * vanilla registry key instead.
     */
    public static final DeferredRegister<PaintingVariant> PAINTINGS = DeferredRegister.create(Registries.f_256836_, ID);

    public static final RegistryObject<Block> RADIO = BLOCKS.register("radio", () -> new RadioBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56743_)));
    /**
     * RADIO.get() is safe only because this supplier runs during item registration, which Forge
     * fires after blocks are registered. Calling it at class-load time would fail.
     */
    public static final RegistryObject<Item> RADIO_ITEM = ITEMS.register("radio", () -> new BlockItem(RADIO.get(), new Item.Properties()));
    public static final RegistryObject<Item> REMOTE = ITEMS.register("radio_remote", () -> new RadioRemoteItem(new Item.Properties().m_41487_(1)));
    /**
     * The state-based lambda returns 11 while the block state's LIT property is true and 0
     * otherwise. PushReaction.BLOCK applies to the table and the chair alike.
     */
    public static final RegistryObject<Block> RADIO_TABLE = BLOCKS.register("radio_table", () -> new RadioTableBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56743_).m_60953_(s -> s.m_61143_(RadioTableBlock.LIT) ? 11 : 0).m_278166_(PushReaction.BLOCK)));
    public static final RegistryObject<Item> RADIO_TABLE_ITEM = ITEMS.register("radio_table", () -> new BlockItem(RADIO_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<Block> RADIO_CHAIR = BLOCKS.register("radio_chair", () -> new RadioChairBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56743_).m_278166_(PushReaction.BLOCK)));
    public static final RegistryObject<Item> RADIO_CHAIR_ITEM = ITEMS.register("radio_chair", () -> new BlockItem(RADIO_CHAIR.get(), new Item.Properties()));
    /**
     * The 64 by 64 variant is registered under "j_radio_portrait". RadioPaintingItem builds its
     * VARIANT_KEY from this exact name, so renaming one breaks the lookup in the other.
     */
    public static final RegistryObject<PaintingVariant> J_RADIO_PAINTING_VARIANT = PAINTINGS.register("j_radio_portrait", () -> new PaintingVariant(64, 64));
    public static final RegistryObject<Item> RADIO_PAINTING_ITEM = ITEMS.register("j_radio_painting", () -> new RadioPaintingItem(new Item.Properties().m_41487_(16)));
    /**
     * The seat is made 0.01 by 0.01 so it stays effectively unseen inside the chair. The id string
     * passed to the builder repeats the registered name with the namespace.
     */
    public static final RegistryObject<EntityType<RadioSeatEntity>> CHAIR_SEAT = ENTITY_TYPES.register("chair_seat", () -> EntityType.Builder.<RadioSeatEntity>m_20704_(RadioSeatEntity::new, MobCategory.MISC).m_20699_(0.01F, 0.01F).m_20702_(8).m_20717_(20).m_20716_().m_20698_().m_20712_("internetradio:chair_seat"));
    public static final RegistryObject<EntityType<RadioPaintingEntity>> RADIO_PAINTING_ENTITY = ENTITY_TYPES.register("radio_painting", () -> EntityType.Builder.<RadioPaintingEntity>m_20704_(RadioPaintingEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(Integer.MAX_VALUE).m_20712_("internetradio:radio_painting"));
    /**
     * The bonus values 15, 25 and 50 given to the three antennas are exactly the cases
     * RadioRange.radius accepts. Any other number would add nothing to the base radius.
     */
    public static final RegistryObject<Block> ANTENNA_COPPER = BLOCKS.register("antenna_copper", () -> new AntennaBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56743_), 15));
    public static final RegistryObject<Item> ANTENNA_COPPER_ITEM = ITEMS.register("antenna_copper", () -> new BlockItem(ANTENNA_COPPER.get(), new Item.Properties()));
    public static final RegistryObject<Block> ANTENNA_SILVER = BLOCKS.register("antenna_silver", () -> new AntennaBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56743_), 25));
    public static final RegistryObject<Item> ANTENNA_SILVER_ITEM = ITEMS.register("antenna_silver", () -> new BlockItem(ANTENNA_SILVER.get(), new Item.Properties()));
    public static final RegistryObject<Block> ANTENNA_GOLD = BLOCKS.register("antenna_gold", () -> new AntennaBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56743_), 50));
    public static final RegistryObject<Item> ANTENNA_GOLD_ITEM = ITEMS.register("antenna_gold", () -> new BlockItem(ANTENNA_GOLD.get(), new Item.Properties()));
    /**
     * The block entity type is bound only to RADIO, so no other block here can host a RadioEntity.
     */
    public static final RegistryObject<BlockEntityType<RadioEntity>> RADIO_ENTITY = BLOCK_ENTITY_TYPES.register("radio", () -> BlockEntityType.Builder.m_155273_(RadioEntity::new, RADIO.get()).m_58966_(null));
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, ID);
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("j_radio", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.internetradio"))
            .m_257737_(() -> new ItemStack(RADIO_ITEM.get())).m_257501_((p, out) -> {
                        // The tab lists eight items in a fixed order, and that order is the
                        // display order in the tab.
                        out.m_246326_(RADIO_ITEM.get()); out.m_246326_(REMOTE.get()); out.m_246326_(RADIO_TABLE_ITEM.get());
                        out.m_246326_(RADIO_CHAIR_ITEM.get()); out.m_246326_(RADIO_PAINTING_ITEM.get()); out.m_246326_(ANTENNA_COPPER_ITEM.get());
                        out.m_246326_(ANTENNA_SILVER_ITEM.get()); out.m_246326_(ANTENNA_GOLD_ITEM.get());
                    }).m_257652_());

    public RadioMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // All six registers must be attached before the registry events fire, or their entries
        // would never be registered.
        BLOCKS.register(bus); ITEMS.register(bus); BLOCK_ENTITY_TYPES.register(bus); ENTITY_TYPES.register(bus); PAINTINGS.register(bus); TABS.register(bus);
        // The configuration is loaded before the network setup. RadioNetwork.sendStations calls
        // load() again later for each sync.
        RadioStationsConfig.load();
        RadioNetwork.init();
    }
}
