// Stand-in for Minecraft 1.20.1's OptionInstance (not served here): only what the backrooms mod uses.
package net.minecraft.client;

/** One setting's value. */
public class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T m_231551_() { return value; }
}
