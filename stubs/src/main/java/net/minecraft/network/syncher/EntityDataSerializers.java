// Stand-in for Minecraft 1.20.1's EntityDataSerializers (not served here): only what the backrooms mod uses.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> ALL = new ArrayList<>();
    public static final EntityDataSerializer<Byte> BYTE = register(new EntityDataSerializer<>() {
        public void write(FriendlyByteBuf buf, Byte value) { buf.writeByte(value); }
        public Byte read(FriendlyByteBuf buf) { return buf.readByte(); }
    });
    public static final EntityDataSerializer<Boolean> f_135035_ = register(new EntityDataSerializer<>() {
        public void write(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }
        public Boolean read(FriendlyByteBuf buf) { return buf.readBoolean(); }
    });
    public static final EntityDataSerializer<Float> FLOAT = register(new EntityDataSerializer<>() {
        public void write(FriendlyByteBuf buf, Float value) { buf.writeFloat(value); }
        public Float read(FriendlyByteBuf buf) { return buf.readFloat(); }
    });

    private EntityDataSerializers() {}

    /**
     * Ids follow registration order here, so BYTE is 0, the boolean serializer 1 and FLOAT 2,
     * which differs from the game's registry.
     */
    private static <T> EntityDataSerializer<T> register(EntityDataSerializer<T> s) { ALL.add(s); return s; }
    public static int id(EntityDataSerializer<?> s) { return ALL.indexOf(s); }
    public static EntityDataSerializer<?> byId(int id) { return id >= 0 && id < ALL.size() ? ALL.get(id) : null; }
}
