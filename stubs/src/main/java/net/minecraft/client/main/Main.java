// Stand-in for Minecraft 1.20.1's client entry point (not served here): the host that loads the mods as Forge does and runs the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts the game as Forge does: finds the mods through META-INF/mods.toml on the class path, constructs each
 * {@code @Mod} class and registers its {@code @Mod.EventBusSubscriber} classes, fires the registry, attribute and
 * client registration events, loads the client configs, and opens the title screen. Then it reads verbs from
 * standard input (see {@link Host}). Arguments: {@code --gameDir run} and {@code --world "New World"}.
 */
public final class Main {
    /** Where each mod's classes and resources are. */
    static final Map<String, Path> MODS = new LinkedHashMap<>();
    /**
     * Forge posts a RegisterEvent for every registry; this stub posts one only for these six, in
     * this order, so a subscriber waiting on any other registry never receives its event.
     */
    static final List<Registry<?>> REGISTRY_ORDER = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.SOUND_EVENT,
            BuiltInRegistries.f_256780_, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);

    private Main() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Paths.get("run");
        String world = "New World";
        // Only --gameDir and --world are read, as flag and value pairs; any other flag is skipped
        // along with the token after it, and a trailing lone token is ignored, whereas the real
        // client parses its many options with jopt-simple.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = Paths.get(args[i + 1]);
            if (args[i].equals("--world")) world = args[i + 1];
        }
        Host host = start(gameDir, world);
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    /** Loads the mods and opens the title screen; the returned host runs verbs. */
    public static Host start(Path gameDir, String world) throws IOException {
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft minecraft = new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            CommentedConfig toml = new TomlParser().parse(url);
            List<CommentedConfig> mods = toml.get("mods");
            for (CommentedConfig mod : mods) {
                String id = mod.get("modId");
                MODS.put(id, root(url));
                ModList.get().add(id);
                // Only each mod's en_us.json is read, straight from the class path, rather than
                // the selected language being loaded through the game's resource reload.
                loadLanguage(id);
            }
        }
        for (Map.Entry<String, Path> mod : MODS.entrySet()) loadMod(mod.getKey(), mod.getValue(), modBus);
        for (Registry<?> registry : REGISTRY_ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent(LivingEntity.DEFAULT_ATTRIBUTES));
        modBus.post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        minecraft.f_91063_.reloadShaders(minecraft.m_91098_());
        modBus.post(new RegisterShadersEvent(minecraft.m_91098_()));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(new HashMap<>()));
        modBus.post(new RegisterColorHandlersEvent.Item(minecraft.f_91063_.itemColors()));
        // Only overworld effects exist before mods add theirs; the vanilla game also has nether
        // and end effects.
        ClientLevel.EFFECTS.put(new ResourceLocation("overworld"), new DimensionSpecialEffects.OverworldEffects());
        modBus.post(new RegisterDimensionSpecialEffectsEvent(ClientLevel.EFFECTS));
        // Server configs are skipped because Forge loads those per world when a server starts, not
        // at mod loading.
        for (ModConfig config : ModLoadingContext.get().configs())
            if (config.type() != ModConfig.Type.SERVER) loadConfig(config, gameDir.resolve("config"));
        Host host = new Host(minecraft, gameDir, world);
        minecraft.m_91152_(new TitleScreen());
        return host;
    }

    /** The class path folder or jar that holds the mods.toml. */
    private static Path root(URL modsToml) throws IOException {
        try {
            if (modsToml.getProtocol().equals("jar")) return Paths.get(((JarURLConnection) modsToml.openConnection()).getJarFileURL().toURI());
            return Paths.get(modsToml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Every entry name under a mod's root: its classes and resources. */
    static List<String> entries(Path root) throws IOException {
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                return files.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).sorted().toList();
            }
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            return jar.stream().map(e -> e.getName()).sorted().toList();
        }
    }

    private static void loadMod(String id, Path root, IEventBus modBus) throws IOException {
        ModLoadingContext.get().setActiveModId(id);
        List<Class<?>> classes = new ArrayList<>();
        for (String entry : entries(root)) {
            if (!entry.endsWith(".class") || entry.startsWith("META-INF") || isMixin(entry)) continue;
            try {
                classes.add(Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, Main.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load " + entry, e);
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(id)) continue;
            try {
                c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + id, e instanceof java.lang.reflect.InvocationTargetException t ? t.getCause() : e);
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(FMLEnvironment.dist) || Modifier.isAbstract(c.getModifiers())) continue;
            if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(id)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** A mixin class is Mixin's to read, never to load: Forge's scan reads the annotation from the class bytes. */
    private static boolean isMixin(String entry) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(entry)) {
            return in != null && new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;");
        }
    }

    private static void loadLanguage(String id) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
            if (in != null) Language.load(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
        }
    }

    /** Loads a config from its TOML file in the folder, writing the defaults (with comments) where values are missing. */
    static void loadConfig(ModConfig config, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig file = CommentedFileConfig.builder(folder.resolve(config.fileName())).sync().preserveInsertionOrder().build();
        file.load();
        config.spec().acceptConfig(file);
        file.save();
    }
}
