// Stand-in for Minecraft 1.20.1's MapItemSavedData (not served here): the mod only hands maps from one client level to another.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData {
    @Override public CompoundTag m_7176_(CompoundTag tag) { return tag; }
}
