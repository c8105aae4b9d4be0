/*
 * Drives a running game through text commands sent with Game.verbs and Game.printed, then inspects
 * the world and objects directly. It covers the supply crate, wall fixtures, the threshold
 * housing, doors, the flickering light, crate armour and the creative tabs. Each test begins with
 * Game.reset(), which returns the player used for checks. Tests that place blocks work near x
 * 1000, each at its own z positions. crateAt places a crate and passes SupplyCrateSpawns.LOOT with
 * 7L to it, while crateItems collects its non-empty slots, so loot can be compared across
 * openings.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SupplyCrateAndBlocksTest {
    private static SupplyCrateBlockEntity crateAt(Level level, int x, int y, int z) {
        // The player is put two blocks toward negative z, the north side that the later use
        // commands name.
        Game.verbs("tp " + x + " " + y + " " + (z - 2), "set " + x + " " + y + " " + z + " backrooms:supply_crate");
        // The cast fails with ClassCastException if the placed block did not produce a
        // SupplyCrateBlockEntity.
        SupplyCrateBlockEntity crate = (SupplyCrateBlockEntity) level.m_7702_(new BlockPos(x, y, z));
        crate.m_59626_(SupplyCrateSpawns.LOOT, 7L);
        return crate;
    }

    private static List<ItemStack> crateItems(SupplyCrateBlockEntity crate) {
        List<ItemStack> items = new ArrayList<>();
        // Empty slots are skipped, so the list keeps only real stacks in slot order.
        for (int i = 0; i < crate.m_6643_(); i++) if (!crate.m_8020_(i).m_41619_()) items.add(crate.m_8020_(i));
        return items;
    }

    @Test
    void theCrateOpensItsLootOnceWithSoundsDropsItAndFeedsComparators() {
        ServerPlayer p = Game.reset();
        Level level = p.m_9236_();
        BlockPos pos = new BlockPos(1002, -60, 1020);
        SupplyCrateBlockEntity crate = crateAt(level, 1002, -60, 1020);
        // Opening must print the barrel open sound; the open menu is then checked.
        assertTrue(Game.printed("use 1002 -60 1020 north").contains("Sound: minecraft:block.barrel.open"));
        ChestMenu menu = assertInstanceOf(ChestMenu.class, p.f_36096_);
        assertSame(crate, menu.container());
        // Three rows of nine match the 27 slots checked next.
        assertEquals(3, menu.rows());
        assertEquals(27, crate.m_6643_());
        assertEquals(Component.m_237115_("container.backrooms.supply_crate"), crate.m_5446_());
        List<ItemStack> loot = crateItems(crate);
        assertFalse(loot.isEmpty());
        BlockState state = level.m_8055_(pos);
        // This value must be above zero while the crate holds loot.
        assertTrue(state.m_60734_().m_6782_(state, level, pos) > 0, "a comparator reads it");
        assertTrue(Game.printed("esc").contains("Sound: minecraft:block.barrel.close"));
        // A second open and close must leave the first loot unchanged rather than rolling it
        // again.
        Game.verbs("use 1002 -60 1020 north", "esc");
        assertEquals(loot, crateItems(crate), "filled once");
        // The item total is taken before breaking, because the contents then leave the crate as
        // drops.
        int count = loot.stream().mapToInt(ItemStack::m_41613_).sum();
        Game.verbs("break 1002 -60 1020");
        // The box spans two blocks around the crate at 1002, -60, 1020 on every axis, catching the
        // dropped items.
        List<Entity> drops = level.m_6249_(null, new AABB(1000, -62, 1018, 1005, -57, 1023), e -> e instanceof ItemEntity);
        // The extra one is the crate's own item; for example, loot of 12 items must give 13
        // dropped.
        assertEquals(count + 1, drops.stream().mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum(), "its contents and the crate itself");
        drops.forEach(Entity::m_146870_);
    }

    @Test
    void fixturesDoorsAndLightsTakeTheirStatesAndBehave() {
        ServerPlayer p = Game.reset();
        Level level = p.m_9236_();
        // Stone at x 1003 gives a wall; using its west face puts both fixtures at x 1002.
        Game.verbs("set 1003 -60 1030 minecraft:stone", "set 1003 -59 1030 minecraft:stone",
                "hold backrooms:caged_fluorescent_light", "use 1003 -60 1030 west",
                "hold backrooms:wall_vent", "use 1003 -59 1030 west");
        BlockState caged = level.m_8055_(new BlockPos(1002, -60, 1030));
        assertTrue(caged.m_61143_(DirectionalFixtureBlock.ROLLED), "rolled against a wall");
        assertEquals(Direction.WEST, level.m_8055_(new BlockPos(1002, -59, 1030)).m_61143_(DirectionalFixtureBlock.f_52588_));
        // Using the fixture with an empty hand turns it and clears ROLLED.
        Game.verbs("hold minecraft:air", "use 1002 -60 1030 west");
        assertFalse(level.m_8055_(new BlockPos(1002, -60, 1030)).m_61143_(DirectionalFixtureBlock.ROLLED), "turned 90 degrees");

        Game.verbs("set 1001 -59 1033 backrooms:threshold_housing[panel_x=0,panel_y=0,panel_z=0]");
        ThresholdHousingBlock housing = (ThresholdHousingBlock) Content.block("threshold_housing");
        // at for this position must give exactly the state set with all three panel values at 0.
        assertEquals(housing.at(new BlockPos(1001, -59, 1033)), level.m_8055_(new BlockPos(1001, -59, 1033)));

        // Each door is placed on the block at y -61, so its lower half sits at -60 beside the
        // redstone block at x 1007.
        Game.verbs("hold backrooms:level_door", "use 1006 -61 1030 up", "set 1007 -60 1030 minecraft:redstone_block",
                "hold backrooms:service_door", "use 1006 -61 1034 up", "set 1007 -60 1034 minecraft:redstone_block");
        assertFalse(level.m_8055_(new BlockPos(1006, -60, 1030)).m_61143_(DoorBlock.f_52727_), "the level door stays shut");
        assertTrue(level.m_8055_(new BlockPos(1006, -60, 1034)).m_61143_(DoorBlock.f_52727_), "a plain door opens");

        BlockPos light = new BlockPos(1000, -60, 1033);
        Game.verbs("set 1000 -60 1033 backrooms:fluorescent_flickering");
        int off = 0, on = 0;
        // At most 120 ticks; on counts only lit ticks after an off one, so a light that starts lit
        // must first go dark, and the loop ends at the first relight.
        for (int i = 0; i < 120 && on == 0; i++) {
            Game.verbs("tick");
            if (!level.m_8055_(light).m_61143_(FlickeringLightBlock.LIT)) off++;
            else if (off > 0) on++;
        }
        assertTrue(off > 0 && on > 0, "it went off and on again by itself");
    }

    @Test
    void crateArmorIsWornWithItsTooltipAndTheTabsListTheItems() {
        ServerPlayer p = Game.reset();
        // Using the held helmet must put it in the head slot.
        Game.verbs("hold backrooms:crate_leather_helmet", "use");
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_150930_(Content.CRATE_ARMOR.get(0).get()));
        Item iron = BuiltInRegistries.ITEM.m_7745_(new net.minecraft.resources.ResourceLocation("backrooms", "crate_iron_chestplate"));
        assertTrue(new ItemStack(iron).m_41651_(p, TooltipFlag.NORMAL).stream().anyMatch(c -> c.getString().equals("Found in a supply crate.")));
        // Exactly 4 entries of CRATE_ARMOR must be dyeable leather items.
        assertEquals(4, Content.CRATE_ARMOR.stream().filter(a -> a.get() instanceof DyeableLeatherItem).count(), "leather only");

        Game.verbs("gamemode creative");
        String tabs = Game.printed("inventory");
        assertTrue(tabs.contains("[The Backrooms]") && tabs.contains("[Backrooms: Torn Wallpaper]"), tabs);
        List<String> main = tabItems(Game.printed("click The Backrooms"));
        // The main tab must open with threshold_frame.
        assertEquals("backrooms:threshold_frame", main.get(0));
        assertTrue(main.containsAll(List.of("backrooms:bacteria_spawn_egg", "backrooms:camera", "backrooms:flashlight", "backrooms:battery",
                "backrooms:almond_water", "backrooms:crate_iron_chestplate", "backrooms:caged_fluorescent_light")));
        // These blocks exist but must stay off the main tab.
        for (String hidden : List.of("level_door", "wall_writing", "puddle", "parking_concrete", "parking_stripe_yellow"))
            assertFalse(main.contains("backrooms:" + hidden), hidden);
        List<String> torn = tabItems(Game.printed("click Backrooms: Torn Wallpaper"));
        assertEquals(Content.tornCreativeOrder().stream().map(id -> "backrooms:" + id).toList(), torn);
        // substring(10) drops the "backrooms:" prefix, which is 10 characters long, before
        // comparing the first six entries.
        assertEquals(Content.DISCRETE_TORN_IDS, torn.subList(0, 6).stream().map(id -> id.substring(10)).toList());
    }

    /** The items that the creative screen lists for the tab picked. */
    private static List<String> tabItems(String screen) {
        // "  items: " is 9 characters, so the list starts right after it and is split on comma and
        // space.
        return List.of(screen.substring(screen.indexOf("  items: ") + 9).strip().split(", "));
    }

    @Test
    void anEmptiedCrateStaysEmptyAndItsSaveKeepsNoTable() {
        ServerPlayer p = Game.reset();
        SupplyCrateBlockEntity crate = crateAt(p.m_9236_(), 1002, -60, 1024);
        // Before the first opening, the saved data holds a LootTable key.
        assertTrue(crate.m_187480_().m_128441_("LootTable"), "unopened: the table is saved");
        Game.verbs("use 1002 -60 1024 north");
        crate.m_6211_();
        // Closing and reopening must not refill the crate, and its saved data must then lack the
        // LootTable key.
        Game.verbs("esc", "use 1002 -60 1024 north", "esc");
        assertTrue(crateItems(crate).isEmpty());
        assertFalse(crate.m_187480_().m_128441_("LootTable"));
    }
}
