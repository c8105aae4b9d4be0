// Stand-in for Minecraft 1.20.1's DirectionProperty (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    DirectionProperty(String name, Direction... values) { super(name, List.of(values)); }
}
