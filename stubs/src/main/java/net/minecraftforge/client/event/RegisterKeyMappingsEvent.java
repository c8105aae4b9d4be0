// Stand-in for Forge 47's RegisterKeyMappingsEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

/** For the host: {@code new RegisterKeyMappingsEvent(minecraft.f_91066_)} on the mod bus adds the mod's keys to the options. */
public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping key) {
        options.f_92059_ = Arrays.copyOf(options.f_92059_, options.f_92059_.length + 1);
        options.f_92059_[options.f_92059_.length - 1] = key;
    }
}
