// Stand-in for Minecraft 1.20.1's InteractionResultHolder (not served here): only what the backrooms mod uses.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(InteractionResult.CONSUME, object); }
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean client) { return new InteractionResultHolder<>(InteractionResult.m_19078_(client), object); }

    public InteractionResult m_19089_() { return result; }
    public T m_19095_() { return object; }
}
