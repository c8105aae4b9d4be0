/*
 * Declares the mod's registries under the "backrooms" namespace and fills them with blocks, block
 * entities, items, the bacteria entity, sounds and two creative tabs. Java runs the field
 * initializers and then the static block in text order. The static block registers most blocks
 * through block(name, supplier), which also gives each one a BlockItem and an entry in BLOCK_MAP.
 * Registry suppliers run later, when the registries fire, so lookups inside them such as
 * block("supply_crate") see a fully populated BLOCK_MAP. block(name) and sound(name) throw a
 * NullPointerException carrying the unknown id.
 */
package dev.calvonix.backrooms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class Content {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "backrooms");

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "backrooms");

    /**
     * This supplier runs lazily and finds the block through BLOCK_MAP, so it depends on the static
     * block calling block("supply_crate"). If that call were removed, the lookup would throw a
     * NullPointerException naming "supply_crate".
     */
    public static final RegistryObject<BlockEntityType<SupplyCrateBlockEntity>> SUPPLY_CRATE_ENTITY =
        BLOCK_ENTITIES.register("supply_crate", () -> BlockEntityType.Builder.m_155273_(
            SupplyCrateBlockEntity::new, block("supply_crate")).m_58966_(null));

    /**
     * Registered directly instead of through block(name, supplier), so this block gets no item, no
     * BLOCK_MAP entry and no creative listing, and block("threshold_field") would throw.
     */
    public static final RegistryObject<Block> THRESHOLD_FIELD =
        BLOCKS.register("threshold_field", ThresholdPortalBlock::new);

    public static final RegistryObject<BlockEntityType<ThresholdPortalBlockEntity>> THRESHOLD_ENTITY =
        BLOCK_ENTITIES.register("threshold_field", () -> BlockEntityType.Builder.m_155273_(
            ThresholdPortalBlockEntity::new, THRESHOLD_FIELD.get()).m_58966_(null));

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "backrooms");

    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "backrooms");

    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "backrooms");

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.f_279569_, "backrooms");

    /**
     * The LinkedHashMap keeps insertion order, so the order of block(...) calls in the static
     * block is the order of the main tab and of allBlocks().
     */
    private static final Map<String, RegistryObject<Block>> BLOCK_MAP = new LinkedHashMap<>();

    /**
     * Keys are the dotted sound names, and each also serves as the registry path.
     */
    public static final Map<String, RegistryObject<SoundEvent>> SOUND_MAP = new LinkedHashMap<>();

    public static final RegistryObject<EntityType<BacteriaEntity>> BACTERIA = ENTITIES.register("bacteria",
        () -> EntityType.Builder.m_20704_(BacteriaEntity::new, MobCategory.MONSTER)
            .m_20699_(BacteriaEntity.BODY_WIDTH, BacteriaEntity.BODY_HEIGHT)
            .m_20702_(10)
            .m_20712_("backrooms:bacteria"));

    /**
     * Passes the RegistryObject itself as the supplier, so the entity type is not resolved while
     * the egg item is being built.
     */
    public static final RegistryObject<Item> EGG = ITEMS.register("bacteria_spawn_egg",
        () -> new ForgeSpawnEggItem(BACTERIA, 0x171C17, 0x3B4336, new Item.Properties()));

    public static final RegistryObject<Item> CAMERA = ITEMS.register("camera", CameraItem::new);

    public static final RegistryObject<Item> FLASHLIGHT = ITEMS.register("flashlight", FlashlightItem::new);

    public static final RegistryObject<Item> BATTERY = ITEMS.register("battery",
        () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * Registered directly, not through block(name, supplier), so it has no BLOCK_MAP entry. Its
     * item below is an AlmondWaterItem rather than a plain BlockItem, and both share the name
     * "almond_water" in separate registries.
     */
    public static final RegistryObject<Block> ALMOND_WATER_BLOCK =
        BLOCKS.register("almond_water", AlmondWaterBlock::new);

    public static final RegistryObject<Item> ALMOND_WATER =
        ITEMS.register("almond_water", AlmondWaterItem::new);

    /**
     * Filled in material order leather, chainmail, iron, with each one walking
     * ArmorItem.Type.values(); the main tab lists the items in this same order.
     */
    public static final List<RegistryObject<ArmorItem>> CRATE_ARMOR = new ArrayList<>();

    /**
     * This is a blank final field, so Java requires it to be assigned exactly once in the static
     * block.
     */
    public static final RegistryObject<CreativeModeTab> TAB;

    public static final RegistryObject<CreativeModeTab> TORN_TAB;

    /**
     * The discrete ids come first in tornCreativeOrder(); with the 24 continuous ids this gives 30
     * torn blocks.
     */
    public static final List<String> DISCRETE_TORN_IDS = List.of(
        "yellow_wallpaper_torn_1",
        "yellow_wallpaper_torn_2",
        "yellow_wallpaper_torn_3",
        "dotted_wallpaper_torn_1",
        "dotted_wallpaper_torn_2",
        "dotted_wallpaper_torn_3"
    );

    /**
     * For each wallpaper there are two horizontal strips, each with a start and end piece, and two
     * vertical strips, each with a top and bottom piece: 2 × 4 × 3 = 24 ids.
     */
    public static final List<String> CONTINUOUS_TORN_IDS = List.of(
        "yellow_wallpaper_torn_continuous_horizontal_1",
        "yellow_wallpaper_torn_continuous_horizontal_1_start",
        "yellow_wallpaper_torn_continuous_horizontal_1_end",
        "yellow_wallpaper_torn_continuous_horizontal_2",
        "yellow_wallpaper_torn_continuous_horizontal_2_start",
        "yellow_wallpaper_torn_continuous_horizontal_2_end",
        "yellow_wallpaper_torn_continuous_vertical_1",
        "yellow_wallpaper_torn_continuous_vertical_1_top",
        "yellow_wallpaper_torn_continuous_vertical_1_bottom",
        "yellow_wallpaper_torn_continuous_vertical_2",
        "yellow_wallpaper_torn_continuous_vertical_2_top",
        "yellow_wallpaper_torn_continuous_vertical_2_bottom",
        "dotted_wallpaper_torn_continuous_horizontal_1",
        "dotted_wallpaper_torn_continuous_horizontal_1_start",
        "dotted_wallpaper_torn_continuous_horizontal_1_end",
        "dotted_wallpaper_torn_continuous_horizontal_2",
        "dotted_wallpaper_torn_continuous_horizontal_2_start",
        "dotted_wallpaper_torn_continuous_horizontal_2_end",
        "dotted_wallpaper_torn_continuous_vertical_1",
        "dotted_wallpaper_torn_continuous_vertical_1_top",
        "dotted_wallpaper_torn_continuous_vertical_1_bottom",
        "dotted_wallpaper_torn_continuous_vertical_2",
        "dotted_wallpaper_torn_continuous_vertical_2_top",
        "dotted_wallpaper_torn_continuous_vertical_2_bottom"
    );

    static {
        // Placed after every field, so BLOCK_MAP, CRATE_ARMOR and both id lists are already
        // initialized when this code runs.
        block("threshold_frame", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283818_).m_60913_(4.5F, 12.0F).m_60918_(SoundType.f_56743_)));
        block("threshold_housing", () -> new ThresholdHousingBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_).m_60913_(2.5F, 8.0F).m_60918_(SoundType.f_56742_)));
        block("threshold_button", ThresholdButtonBlock::new);
        block("supply_crate", SupplyCrateBlock::new);
        for (String name : List.of("leather", "chainmail", "iron")) {
            // The default arm maps any name other than leather or chainmail to iron.
            ArmorMaterial material = switch (name) {
                case "leather" -> ArmorMaterials.LEATHER;
                case "chainmail" -> ArmorMaterials.CHAIN;
                default -> ArmorMaterials.IRON;
            };
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                // The piece name from the type forms the id, so iron with piece p becomes
                // "crate_iron_p".
                String piece = type.m_266355_();
                // The lambda captures this iteration's name, material and type. Leather builds the
                // Leather subclass, which fixes its own material instead of using the captured
                // one.
                CRATE_ARMOR.add(ITEMS.register("crate_" + name + "_" + piece,
                    () -> name.equals("leather")
                        ? new CrateArmorItem.Leather(type)
                        : new CrateArmorItem(material, type)));
            }
        }
        for (String name : List.of(
            "yellow_wallpaper", "yellow_wallpaper_worn", "yellow_wallpaper_baseboard",
            "dotted_wallpaper", "dotted_wallpaper_worn", "dotted_wallpaper_baseboard",
            "wall_plaster", "wall_plaster_cream", "wall_plaster_beige",
            "wall_plaster_gray", "wall_plaster_faded_green",
            "yellow_wallpaper_rail", "dotted_wallpaper_rail",
            "capped_partition"
        )) {
            // Only the "_worn" suffix chooses the torn class: "yellow_wallpaper_worn" becomes a
            // TornWallpaperBlock, while "yellow_wallpaper_baseboard" becomes a plain Block.
            block(name, () -> name.endsWith("_worn")
                ? new TornWallpaperBlock(paper())
                : new Block(paper()));
        }
        // These go through block(name, supplier), so all 30 torn blocks also land in BLOCK_MAP.
        // creativeVisible does not exclude them, so they show in the main tab as well as the torn
        // tab.
        for (String name : tornCreativeOrder()) {
            block(name, () -> new Block(paper()));
        }
        for (String name : List.of("mustard_carpet", "damp_carpet")) {
            block(name, () -> new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283748_).m_60978_(0.7F).m_60918_(SoundType.f_56745_)));
        }
        for (String name : List.of("acoustic_ceiling", "stained_ceiling", "fixture_housing", "utility_concrete", "parking_concrete")) {
            block(name, () -> {
                // The Properties are built inside the supplier, so each block gets its own object.
                BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_).m_60978_(1.8F).m_60918_(SoundType.f_56742_);
                return name.equals("acoustic_ceiling")
                    ? new CeilingPanelBlock(properties)
                    : new Block(properties);
            });
        }
        for (String name : List.of("wall_vent", "fluorescent_off")) {
            block(name, () -> new DirectionalFixtureBlock(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_).m_60978_(2.0F).m_60918_(SoundType.f_56743_),
                name.equals("wall_vent") ? Direction.NORTH : Direction.DOWN));
        }
        block("fluorescent_on", () -> new DirectionalFixtureBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60978_(2.0F).m_60918_(SoundType.f_56743_).m_60953_(s -> 15),
            Direction.DOWN));
        block("caged_fluorescent_light", () -> new CagedFluorescentBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60978_(2.0F).m_60918_(SoundType.f_56743_)
            .m_60955_().m_60953_(s -> 15)));
        block("fluorescent_flickering", () -> new FlickeringLightBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60978_(2.0F).m_60918_(SoundType.f_56743_)
            .m_60953_(s -> s.m_61143_(FlickeringLightBlock.LIT) ? 15 : 0)));
        block("puddle", () -> new PuddleBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283808_).m_60913_(-1.0F, 3_600_000.0F).m_60910_()
            .m_60955_().m_222994_()));
        block("wall_writing", () -> new WallWritingBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283808_).m_60913_(-1.0F, 3_600_000.0F).m_60910_()
            .m_60955_()));
        // Through block(name, supplier), this is the one id that gets a DoubleHighBlockItem.
        block("level_door", () -> new LevelDoorBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60913_(-1.0F, 3_600_000.0F).m_60918_(SoundType.f_56743_)
            .m_60955_()));
        // Starts facing UP and is hidden from the main tab.
        block("parking_stripe_yellow", () -> new DirectionalFixtureBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283818_).m_60978_(1.8F).m_60918_(SoundType.f_56742_),
            Direction.UP));
        for (String name : List.of(
            "yellow_wallpaper_wall", "dotted_wallpaper_wall",
            "yellow_wallpaper_wall_uncapped", "dotted_wallpaper_wall_uncapped"
        )) {
            block(name, () -> new WallBlock(paper()));
        }
        // paper() builds a fresh Properties on each call, so the extra call chained here changes
        // only this block.
        block("outlet", () -> new MountedTrimBlock(paper().m_60955_(), MountedTrimBlock.Kind.OUTLET));
        block("wall_baseboard", () -> new MountedTrimBlock(paper().m_60955_(), MountedTrimBlock.Kind.SKIRTING));
        block("wall_rail", () -> new MountedTrimBlock(paper().m_60955_(), MountedTrimBlock.Kind.RAIL));
        block("wood_wall_cap", () -> new CapBlock(paper().m_60955_()));
        block("service_door", () -> new DoorBlock(paper().m_60955_(), BlockSetType.f_271198_));

        // Fifteen names, each stored in SOUND_MAP under the same dotted string.
        for (String name : List.of("entity.bacteria.scream", "entity.bacteria.scream_distant", "entity.bacteria.chase", "entity.bacteria.attack", "entity.bacteria.step", "entity.bacteria.hurt", "entity.bacteria.idle", "ambient.backrooms.hum", "ambient.backrooms.rare", "player.noclip", "item.flashlight.toggle", "item.camera.flip", "item.camera.zoom", "music.backrooms", "music.menu")) {
            // The dotted name is the location path, so "player.noclip" becomes
            // backrooms:player.noclip.
            SOUND_MAP.put(name, SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("backrooms", name))));
        }
        // The icon and content lambdas call block(id) only when the tab is built, after all blocks
        // exist.
        TORN_TAB = TABS.register("torn_wallpaper", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.backrooms.torn"))
            .m_257737_(() -> new ItemStack(block("yellow_wallpaper_torn_continuous_horizontal_1")))
            .m_257501_((params, out) -> tornCreativeOrder().forEach(id -> out.m_246326_(block(id))))
            .m_257652_());
        TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.backrooms"))
            .m_257737_(() -> new ItemStack(block("yellow_wallpaper")))
            .m_257501_((params, out) -> {
                // Walks BLOCK_MAP in registration order and skips the five ids that
                // creativeVisible rejects.
                BLOCK_MAP.forEach((id, block) -> {
                    if (creativeVisible(id)) out.m_246326_(block.get());
                });
                // The non-block items follow every block, with crate armor last.
                out.m_246326_(EGG.get());
                out.m_246326_(CAMERA.get());
                out.m_246326_(FLASHLIGHT.get());
                out.m_246326_(BATTERY.get());
                out.m_246326_(ALMOND_WATER.get());
                CRATE_ARMOR.forEach(item -> out.m_246326_(item.get()));
            }).m_257652_());
    }

    /**
     * Builds a new immutable list on each call: the 6 discrete ids followed by the 24 continuous
     * ids.
     */
    public static List<String> tornCreativeOrder() {
        ArrayList<String> ids = new ArrayList<>(DISCRETE_TORN_IDS);
        ids.addAll(CONTINUOUS_TORN_IDS);
        return List.copyOf(ids);
    }

    /**
     * Returns a new Properties chain each time, so callers can add to it without affecting other
     * blocks.
     */
    private static BlockBehaviour.Properties paper() {
        return BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283832_).m_60978_(1.5F).m_60918_(SoundType.f_56736_);
    }

    /**
     * Registers the block, records it in BLOCK_MAP, and registers an item under the same name. The
     * item supplier calls registered.get() lazily, so the block must already be registered when
     * items are created.
     */
    private static void block(String name, java.util.function.Supplier<Block> supplier) {
        RegistryObject<Block> registered = BLOCKS.register(name, supplier);
        BLOCK_MAP.put(name, registered);
        ITEMS.register(name, () -> name.equals("level_door")
            ? new DoubleHighBlockItem(registered.get(), new Item.Properties())
            : new BlockItem(registered.get(), new Item.Properties()));
    }

    /**
     * Only works for ids registered through block(name, supplier). Any other id, such as
     * "threshold_field", throws a NullPointerException whose message is that id.
     */
    public static Block block(String name) {
        return java.util.Objects.requireNonNull(BLOCK_MAP.get(name), name).get();
    }

    /**
     * Throws a NullPointerException carrying the name for any of the 15 names not listed in the
     * static block.
     */
    public static SoundEvent sound(String name) {
        return java.util.Objects.requireNonNull(SOUND_MAP.get(name), name).get();
    }

    /**
     * Rejects exactly five ids, so "puddle" gives false and "yellow_wallpaper" gives true; torn
     * ids also give true.
     */
    public static boolean creativeVisible(String id) {
        return !id.equals("level_door")
            && !id.equals("wall_writing")
            && !id.equals("puddle")
            && !id.equals("parking_concrete")
            && !id.equals("parking_stripe_yellow");
    }

    /**
     * A read-only live view of BLOCK_MAP values in registration order; it omits THRESHOLD_FIELD
     * and ALMOND_WATER_BLOCK.
     */
    public static Collection<RegistryObject<Block>> allBlocks() {
        return java.util.Collections.unmodifiableCollection(BLOCK_MAP.values());
    }

    /**
     * Starts from Monster's base attribute set and sets five attributes to 35,
     * BacteriaEntity.MOVEMENT_SPEED, 10, 36 and 1 before building the set for BACTERIA.
     */
    public static void attributes(EntityAttributeCreationEvent e) {
        e.put(BACTERIA.get(), Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 35.0D)
            .m_22268_(Attributes.f_22279_, BacteriaEntity.MOVEMENT_SPEED)
            .m_22268_(Attributes.f_22281_, 10.0D)
            .m_22268_(Attributes.f_22277_, 36.0D)
            .m_22268_(Attributes.f_22278_, 1.0D)
            .m_22265_());
    }
}
