// Stand-in for Minecraft 1.20.1's integrated server and input (not served here): the host's world and its console verbs.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The integrated server with a flat overworld and each dimension of the mods' data, the player who owns the
 * world (permission level 4), the client's view of it, and the verbs of the console (README).
 */
public final class Host {
    private static final String HELP = "verbs: play, /<command>, tab <partial command>, tick [n], look, tp x y z [dimension], walk dx dy dz [n], "
            + "give item [count], hold item, use, use x y z [face], break x y z, set x y z block[prop=value,...], block x y z, "
            + "hurt source amount, summon entity x y z [vx vy vz], entities, attack [id], sneak on/off, gamemode survival/creative, key name, "
            + "inventory, scroll n, screen, click label, esc, frame, quit";

    private final Minecraft minecraft;
    private final Path gameDir;
    private final String world;
    private final EntityTracking tracking = new EntityTracking();
    private MinecraftServer server;
    private ServerPlayer player;

    Host(Minecraft minecraft, Path gameDir, String world) { this.minecraft = minecraft; this.gameDir = gameDir; this.world = world; }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }
    public Minecraft minecraft() { return minecraft; }

    /** Reads verbs, one a line, until quit or the end of the input. */
    public void run(BufferedReader in) throws IOException {
        System.out.println("Backrooms host ready. " + HELP);
        printScreen();
        for (String line = in.readLine(); line != null && minecraft.isRunning(); line = in.readLine()) {
            line = line.startsWith("tab ") ? line : line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                verb(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        quit();
    }

    /** Runs one verb, as a player does it with mouse and keyboard. */
    public void verb(String line) {
        if (line.startsWith("/")) { needWorld(); server.commands().m_230957_(source(), line); return; }
        String[] w = line.split(" +");
        switch (w[0]) {
            case "play" -> play();
            case "tab" -> tab(line.substring(3).stripLeading());
            case "tick" -> ticks(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "look" -> look();
            case "tp" -> { needWorld(); player.m_8999_(w.length > 4 ? level(w[4]) : player.m_284548_(), d(w[1]), d(w[2]), d(w[3]), player.m_146908_(), player.m_146909_()); }
            case "walk" -> walk(new Vec3(d(w[1]), d(w[2]), d(w[3])), w.length > 4 ? Integer.parseInt(w[4]) : 1);
            case "give" -> { needWorld(); player.m_150109_().m_36054_(new ItemStack(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1)); }
            case "hold" -> hold(item(w[1]));
            case "use" -> { if (w.length >= 4) useOn(pos(w, 1), w.length > 4 ? Direction.valueOf(w[4].toUpperCase(Locale.ROOT)) : Direction.UP); else use(); }
            case "break" -> breakBlock(pos(w, 1));
            case "set" -> { needWorld(); player.m_9236_().m_7731_(pos(w, 1), state(w[4]), 3); }
            case "block" -> block(pos(w, 1));
            case "hurt" -> hurt(w[1], Float.parseFloat(w[2]));
            case "summon" -> summon(w);
            case "entities" -> entities();
            case "attack" -> attack(w.length > 1 ? w[1] : null);
            case "sneak" -> { needWorld(); player.m_20260_(w[1].equals("on")); }
            case "gamemode" -> { needWorld(); player.setGameMode(GameType.valueOf(w[1].toUpperCase(Locale.ROOT))); System.out.println("Game mode: " + player.gameMode().getName()); }
            case "key" -> { if (minecraft.f_91080_ != null) System.out.println("The open screen takes the key."); else if (!KeyMapping.press(w[1])) System.out.println("No key mapping " + w[1]); ticks(1); }
            case "inventory" -> inventory();
            case "scroll" -> scroll(d(w[1]));
            case "screen" -> printScreen();
            case "click" -> click(line.substring(5).strip());
            case "esc" -> esc();
            case "frame" -> frame();
            default -> System.out.println("Unknown verb. " + HELP);
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static BlockPos pos(String[] w, int i) { return BlockPos.m_274561_(d(w[i]), d(w[i + 1]), d(w[i + 2])); }
    private void needWorld() { if (server == null) throw new IllegalStateException("no world is open: play first"); }
    private CommandSourceStack source() { return new CommandSourceStack(server, player, player.permissionLevel()); }

    private ServerLevel level(String name) {
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)));
        if (level == null) throw new IllegalArgumentException("no dimension " + name);
        return level;
    }

    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(name));
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }

    /** A block state written as name[prop=value,...]. */
    static BlockState state(String text) {
        int open = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(open < 0 ? text : text.substring(0, open)));
        if (block == null) throw new IllegalArgumentException("no block " + text);
        BlockState state = block.m_49966_();
        if (open < 0) return state;
        for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=");
            Property<?> property = block.stateDefinition().properties().stream().filter(p -> p.getName().equals(kv[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no property " + kv[0]));
            state = with(state, property, kv[1]);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        T v = property.parse(value);
        if (v == null) throw new IllegalArgumentException("bad value " + value + " for " + property);
        return state.m_61124_(property, v);
    }

    // ---- the world ----

    /** Starts the integrated server and logs the player in at the overworld spawn. */
    public void play() {
        if (server != null) { System.out.println("A world is already open."); return; }
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        DimensionType overworldType = new DimensionType(-64, 384, true, 0.0F, new ResourceLocation("overworld"));
        registerType(new ResourceLocation("overworld"), overworldType);
        server.addLevel(new ServerLevel(server, Level.f_46428_, ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("overworld")), overworldType,
                server.levelData(), List.of(Blocks.BEDROCK.m_49966_(), Blocks.DIRT.m_49966_(), Blocks.DIRT.m_49966_(), Blocks.GRASS_BLOCK.m_49966_()), 4242L, true));
        loadDimensions();
        for (ModConfig config : ModLoadingContext.get().configs())
            if (config.type() == ModConfig.Type.SERVER) Main.loadConfig(config, gameDir.resolve("saves").resolve(world).resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands().m_82094_()));
        ServerLevel overworld = server.m_129783_();
        server.levelData().spawn = new BlockPos(0, overworld.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
        login(new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player")));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println("World \"" + world + "\" open; dimensions: " + server.levelKeys().stream().map(k -> k.m_135782_().toString()).collect(Collectors.joining(", ")));
    }

    private static void registerType(ResourceLocation name, DimensionType type) {
        if (BuiltInRegistries.DIMENSION_TYPE.m_7745_(name) == null) BuiltInRegistries.DIMENSION_TYPE.register(name, type);
    }

    private static JsonObject json(String path) {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each data/<namespace>/dimension/<name>.json of the mods: its type and flat generator layers. */
    private void loadDimensions() {
        try {
            for (Path root : Main.MODS.values()) for (String entry : Main.entries(root)) {
                String[] parts = entry.split("/");
                if (parts.length != 4 || !parts[0].equals("data") || !parts[2].equals("dimension") || !entry.endsWith(".json")) continue;
                ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                JsonObject dimension = json(entry);
                ResourceLocation typeId = new ResourceLocation(dimension.get("type").getAsString());
                JsonObject t = json("data/" + typeId.m_135827_() + "/dimension_type/" + typeId.m_135815_() + ".json");
                DimensionType type = new DimensionType(t.get("min_y").getAsInt(), t.get("height").getAsInt(), t.get("has_skylight").getAsBoolean(),
                        t.get("ambient_light").getAsFloat(), new ResourceLocation(t.get("effects").getAsString()));
                registerType(typeId, type);
                List<BlockState> layers = new ArrayList<>();
                JsonObject generator = dimension.getAsJsonObject("generator");
                for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers"))
                    layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), state(layer.getAsJsonObject().get("block").getAsString())));
                server.addLevel(new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, id), ResourceKey.m_135785_(Registries.f_256787_, typeId), type,
                        server.levelData(), layers, 4242L, generator.get("type").getAsString().equals("minecraft:flat")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the player into its level and the client into the player's view of it. */
    private void login(ServerPlayer joining) {
        player = joining;
        player.setPermissionLevel(4);
        server.players().add(player);
        player.m_9236_().m_7967_(player);
        player.f_8906_.setClient(this::toClient);
        NetworkRegistry.setLocalPlayer(() -> player);
        new ClientPacketListener(server.levelKeys(), this::toServer).login(player);
        minecraft.m_91152_(null);
    }

    /** What the server sends the client: chat and sounds here, the rest through the client's packet listener. */
    @SuppressWarnings("unchecked")
    private void toClient(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) {
            System.out.println((chat.overlay() ? "[Action bar] " : "[Chat] ") + chat.content().getString());
        } else if (packet instanceof ClientboundSoundPacket sound && minecraft.f_91073_ != null) {
            minecraft.f_91073_.m_7785_(sound.x(), sound.y(), sound.z(), sound.sound(), sound.source(), sound.volume(), sound.pitch(), false);
        } else if (minecraft.m_91403_() != null) {
            ((Packet<ClientPacketListener>) packet).m_5797_(minecraft.m_91403_());
        }
    }

    /** The chunks around the player that the server holds and that a client level of the mod's making lacks, sent as the game's chunk map does. */
    private void sendChunks() {
        ClientLevel level = minecraft.f_91073_;
        if (level == null || level.m_7726_().showsServer() || !level.m_46472_().equals(player.m_9236_().m_46472_())) return;
        ChunkPos at = player.m_146902_();
        int r = level.m_7726_().radius();
        for (int x = at.f_45578_ - r; x <= at.f_45578_ + r; x++) for (int z = at.f_45579_ - r; z <= at.f_45579_ + r; z++) {
            LevelChunk chunk = player.m_284548_().m_7726_().m_7131_(x, z);
            if (chunk != null && !level.m_7726_().m_5563_(x, z)) toClient(new ClientboundLevelChunkWithLightPacket(chunk, player.m_284548_().m_5518_(), null, null));
        }
    }

    /** What the client sends the server: to the player's connection. */
    @SuppressWarnings("unchecked")
    private void toServer(Packet<?> packet) {
        if (player != null) ((Packet<ServerGamePacketListenerImpl>) packet).m_5797_(player.f_8906_);
    }

    /** Game ticks: the client's copies of the entities as the server last sent them, the server's tick, a respawn after death, then the client's. */
    public void ticks(int n) {
        // Each step runs on this one thread in order, while in the game the integrated server
        // ticks on a thread of its own beside the client.
        for (int i = 0; i < n; i++) {
            if (server != null) {
                tracking.tick(player, minecraft.f_91073_);
                server.tick();
                // A dead player is replaced in the same tick here, while the game waits until the
                // death screen's Respawn button is pressed.
                if (player.m_21224_()) respawn();
                sendChunks();
                if (minecraft.f_91074_ != null) minecraft.f_91074_.sync();
            }
            minecraft.m_91398_();
            if (!minecraft.isRunning()) return;
        }
    }

    /** The player died: a new player at the spawn, as the death screen's Respawn button makes. */
    private void respawn() {
        ServerPlayer old = player;
        System.out.println("You died! Respawning at the world spawn.");
        old.m_9236_().removeEntity(old);
        server.players().remove(old);
        ServerPlayer fresh = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        fresh.setGameMode(old.gameMode());
        if (old.m_9236_().m_46469_().m_46207_(GameRules.f_46133_))
            for (int i = 0; i < old.m_150109_().m_6643_(); i++) fresh.m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        login(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
    }

    private void walk(Vec3 step, int n) {
        needWorld();
        for (int i = 0; i < n; i++) {
            player.move(step);
            ticks(1);
        }
        System.out.printf(Locale.ROOT, "At %.2f %.2f %.2f in %s%n", player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_9236_().m_46472_().m_135782_());
    }

    /** Right-click in the air: the use key's event on the client, then the item's use, held for its duration. */
    private void use() {
        needWorld();
        if (useKey(InteractionHand.MAIN_HAND)) return;
        ItemStack held = player.m_21205_();
        InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != held) player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        System.out.println("Used " + held.m_41720_() + ": " + result.m_19089_());
        minecraft.f_91066_.f_92095_.m_7249_(true);
        // Use ends after at most 200 ticks here, while the game keeps using the item for as long
        // as the use key stays down.
        for (int i = 0; i < 200 && player.m_6117_(); i++) ticks(1);
        minecraft.f_91066_.f_92095_.m_7249_(false);
    }

    /** Posts the use key's event; true where the client took the click. */
    private boolean useKey(InteractionHand hand) {
        minecraft.f_91066_.f_92095_.m_7249_(true);
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(minecraft.f_91066_.f_92095_, hand);
        boolean taken = MinecraftForge.EVENT_BUS.post(event);
        minecraft.f_91066_.f_92095_.m_7249_(false);
        ticks(1);
        if (taken) System.out.println("The client took the click.");
        return taken;
    }

    /** Right-click on a block: the block's use, else the held item's use on it (a sneaking player with an item skips the block). */
    private void useOn(BlockPos pos, Direction face) {
        needWorld();
        if (useKey(InteractionHand.MAIN_HAND)) return;
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face);
        if (MinecraftForge.EVENT_BUS.post(event)) { System.out.println("Use: " + event.getCancellationResult()); return; }
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        // The hit point is the block's centre here, not the point on the clicked face that the
        // game's ray gives.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        InteractionResult result = InteractionResult.PASS;
        // Only the main hand decides whether a sneaking player skips the block, while the game
        // skips it when either hand holds an item.
        if (!(player.m_6144_() && !player.m_21205_().m_41619_())) result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (!result.m_19077_() && !player.m_21205_().m_41619_()) result = player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        System.out.println("Use: " + result);
        if (player.f_36096_ != null) System.out.println("Opened " + menu());
    }

    private String menu() {
        Container c = player.f_36096_.container();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) items.add(i + ": " + c.m_8020_(i));
        return (c instanceof net.minecraft.world.MenuProvider p ? "\"" + p.m_5446_().getString() + "\" " : "") + c.m_6643_() + " slots " + items;
    }

    /** Left-click until broken, as the game mode allows: creative breaks anything, survival not what is unbreakable. */
    private void breakBlock(BlockPos pos) {
        needWorld();
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        // The left click always hits the top face here, and the block breaks at once, while in
        // survival the game needs the attack key held for a time set by hardness and tool.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP))
                || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))
                || !player.m_7500_() && (state.m_60734_().destroyTime() < 0 || !player.m_36326_())) {
            System.out.println("The block stays: " + state);
            return;
        }
        level.m_46961_(pos, !player.m_7500_());
        level.m_5594_(player, pos, state.m_60734_().soundType().m_56775_(), net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 0.8F);
        System.out.println("Broke " + state);
    }

    private void block(BlockPos pos) {
        needWorld();
        Level level = player.m_9236_();
        System.out.println(pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + level.m_8055_(pos));
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof Container c) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) items.add(i + ": " + c.m_8020_(i));
            System.out.println("  " + be.getClass().getSimpleName() + " " + items);
        } else if (be != null) {
            System.out.println("  " + be.getClass().getSimpleName() + " " + be.m_187480_());
        }
    }

    private void hurt(String name, float amount) {
        needWorld();
        DamageSource source = player.m_269291_().byName(name);
        if (source == null) throw new IllegalArgumentException("no damage source " + name + " (fall, inWall, generic, outOfWorld)");
        boolean hurt = player.m_6469_(source, amount);
        System.out.printf(Locale.ROOT, "Hurt by %s: %s, health %.1f%n", name, hurt, player.m_21223_());
        if (player.m_21224_()) ticks(1);
    }

    private void summon(String[] w) {
        needWorld();
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(w[1]));
        if (type == null) throw new IllegalArgumentException("no entity " + w[1]);
        Entity e = type.m_20615_(player.m_9236_());
        if (e == null) throw new IllegalArgumentException("can't summon " + w[1]);
        e.m_7678_(d(w[2]), d(w[3]), d(w[4]), 0, 0);
        if (w.length > 7) e.m_20334_(d(w[5]), d(w[6]), d(w[7]));
        player.m_9236_().m_7967_(e);
        System.out.println("Summoned " + e);
    }

    private void entities() {
        needWorld();
        for (Entity e : player.m_9236_().m_6249_(null, player.m_20191_().m_82400_(128), x -> true)) System.out.println("  " + e);
    }

    /**
     * A left click on the entity that the player looks at, within reach (3 blocks, 6 in creative) and before any block;
     * with an id (its number or its type), the player first turns to the nearest such entity. A tick passes.
     */
    private void attack(String id) {
        needWorld();
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
        if (id != null) {
            Entity aim = player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(128), e -> id.equals(String.valueOf(e.m_19879_())) || id.equals(e.m_6095_().toString()))
                    .stream().min(Comparator.comparingDouble(e -> e.m_20280_(player))).orElse(null);
            if (aim == null) { System.out.println("No entity " + id); return; }
            Vec3 d = aim.m_20191_().m_82399_().m_82546_(eye);
            player.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
            player.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
        }
        Vec3 end = eye.m_82549_(Vec3.m_82498_(player.m_146909_(), player.m_146908_()).m_82490_(player.m_7500_() ? 6 : 3));
        // Collision shapes: the stand-in gives air a full outline shape, so an outline ray would stop at the eyes.
        BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        Entity target = null;
        double nearest = Double.MAX_VALUE;
        for (Entity e : player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(8), e -> true)) {
            Optional<Vec3> hit = e.m_20191_().m_82371_(eye, end);
            if (hit.isPresent() && hit.get().m_82557_(eye) < nearest) { target = e; nearest = hit.get().m_82557_(eye); }
        }
        if (target == null) System.out.println("Nothing to hit.");
        else {
            player.m_5706_(target);
            System.out.println("Hit " + target + (target instanceof LivingEntity l ? String.format(Locale.ROOT, ", health %.1f", l.m_21223_()) : ""));
        }
        ticks(1);
    }

    /** Selects the hotbar slot that carries the item, as its number key does, or else puts a new one in the main hand. */
    private void hold(Item item) {
        needWorld();
        for (int slot = 0; slot < 9; slot++) if (player.m_150109_().m_8020_(slot).m_150930_(item)) { player.m_150109_().f_35977_ = slot; return; }
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    private void look() {
        needWorld();
        System.out.printf(Locale.ROOT, "%s (client: %s) at %.2f %.2f %.2f (yaw %.0f), health %.1f, food %d, %s%n", player.m_9236_().m_46472_().m_135782_(),
                minecraft.f_91073_ == null ? "none" : minecraft.f_91073_.m_46472_().m_135782_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_21223_(), player.m_36324_().m_38702_(), player.gameMode().getName());
        System.out.println("Main hand: " + held(player.m_21205_()) + "; off hand: " + held(player.m_21206_()));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) if (!player.m_150109_().m_8020_(i).m_41619_()) items.add(i + ": " + player.m_150109_().m_8020_(i));
        System.out.println("Inventory: " + items);
        System.out.println("HUD sanity: " + hudSanity());
    }

    private String held(ItemStack stack) {
        if (stack.m_41619_()) return "empty";
        String bar = stack.m_41720_().m_142522_(stack) ? " [bar " + stack.m_41720_().m_142158_(stack) + "/13]" : "";
        return stack + bar + " " + stack.m_41651_(player, TooltipFlag.NORMAL).stream().map(Component::getString).collect(Collectors.joining(" | ", "(", ")"));
    }

    /** The sanity that the client's HUD shows, read from the mod's client by name. */
    private static String hudSanity() {
        try {
            return String.valueOf(Class.forName("dev.calvonix.backrooms.client.FieldGearClient").getMethod("sanity").invoke(null));
        } catch (ReflectiveOperationException e) {
            return "n/a";
        }
    }

    private void tab(String partial) {
        needWorld();
        try {
            System.out.println("Suggestions: " + server.commands().m_82094_().suggest(partial.startsWith("/") ? partial.substring(1) : partial, source()));
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    /** The mouse wheel: its event, else the hotbar slot. */
    /** E: the creative inventory with its tabs in creative mode, else the inventory as the survival screen shows it. */
    private void inventory() {
        needWorld();
        if (minecraft.f_91080_ != null) System.out.println("The open screen takes the key.");
        else if (!player.m_7500_()) look();
        else { minecraft.m_91152_(new CreativeModeInventoryScreen(player.permissionLevel() >= 2)); printScreen(); }
    }

    private void scroll(double delta) {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) { System.out.println("The client took the scroll."); return; }
        if (player != null) player.m_150109_().f_35977_ = Math.floorMod(player.m_150109_().f_35977_ - (int) Math.signum(delta), 9);
    }

    private void printScreen() {
        Screen screen = minecraft.f_91080_;
        if (screen == null) { System.out.println("Screen: none (in game)"); return; }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        for (AbstractWidget w : screen.m_6702_())
            System.out.println("  [" + w.m_6035_().getString() + "]" + (w.f_93623_ ? "" : " (inactive)") + (w.m_278622_() == null ? "" : " tooltip: " + w.m_278622_().getMessage().getString()));
        if (player != null && player.f_36096_ != null) System.out.println("  open container: " + menu());
        if (screen instanceof CreativeModeInventoryScreen creative && !creative.items().isEmpty())
            System.out.println("  items: " + creative.items().stream().map(stack -> BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()).toString()).collect(Collectors.joining(", ")));
    }

    /** What the last frame did. */
    private void frame() {
        if (minecraft.f_91063_.lastFrame().isEmpty()) System.out.println("No frame yet: a frame follows each tick in a world.");
        for (String line : minecraft.f_91063_.lastFrame()) System.out.println("  " + line);
    }

    private void click(String label) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) { System.out.println("No screen is open."); return; }
        AbstractWidget widget = screen.m_6702_().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst().orElse(null);
        if (widget == null) { System.out.println("No widget [" + label + "]"); return; }
        if (!widget.m_6375_(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0)) System.out.println("Nothing happens.");
        if (!minecraft.isRunning()) return;
        if (minecraft.f_91073_ == null && server != null) stopServer();
        printScreen();
    }

    /** Esc: closes a container or the screen, or opens the pause menu in a world. */
    private void esc() {
        if (player != null && player.f_36096_ != null) { player.m_6915_(); System.out.println("Closed the container."); return; }
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7933_(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE, 0, 0);
        else if (minecraft.f_91073_ != null) minecraft.m_91358_(false);
        printScreen();
    }

    private void stopServer() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        NetworkRegistry.setLocalPlayer(() -> null);
        server = null;
        player = null;
        System.out.println("The world was saved and closed.");
    }

    /** Stops the game: the server stops, nothing is saved. */
    public void quit() {
        if (server != null) stopServer();
        minecraft.m_91395_();
        System.out.println("Bye.");
    }

}
