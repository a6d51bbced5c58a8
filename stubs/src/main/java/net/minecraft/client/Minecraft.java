// Stand-in for the host's Minecraft.
package net.minecraft.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterNamedRenderTypesEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;

import standin.Recorder;

/**
 * The client, in the same process as the integrated server. The start calls the plumbing:
 * loadClientResources (once, after FMLClientSetupEvent), logIn(ServerPlayer), tick() once per client
 * tick, renderFrame(partialTick) per frame, logOut().
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Entities further than this from the player are not rendered. */
    private static final double RENDER_DISTANCE = 128.0;
    /** Block entities further than this are not rendered (BlockEntityRenderer's default view distance). */
    private static final double BLOCK_ENTITY_DISTANCE = 64.0;
    /** What missing(ResourceLocation) found for each resource asked about. */
    private static final Map<ResourceLocation, String> MISSING = new ConcurrentHashMap<>();
    /** Stand-in plumbing: a few of the vanilla HUD overlays, in the host's order; the overlay events fire once for each. */
    private static final String[] HUD_OVERLAYS = {"vignette", "hotbar", "crosshair", "player_health", "food_level",
            "experience_bar", "chat_panel"};

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** options */
    public final Options f_91066_ = new Options();
    /** screen */
    public Screen f_91080_;

    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ParticleEngine particleEngine = new ParticleEngine();
    private PlayerRenderer playerRenderer;
    private ServerPlayer serverPlayer;
    private ClientPacketListener connection;
    private float partialTick;

    private Minecraft() {
    }

    /** getInstance() */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** getWindow() */
    public Window m_91268_() {
        return window;
    }

    public Window getWindow() {
        return window;
    }

    /** getSoundManager() */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getLanguageManager() */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getBlockRenderer() */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** getFrameTime(): the partial tick of the frame being drawn. */
    public float m_91296_() {
        return partialTick;
    }

    /** reloadResourcePacks(): the language and resources are read again; here it completes at once. */
    public CompletableFuture<Void> m_91391_() {
        Recorder.record("screen", "resources reloaded (language " + languageManager.m_264236_() + ")");
        return CompletableFuture.completedFuture(null);
    }

    /** setScreen(Screen): removes the old screen, then inits the new one at the GUI size. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null) {
            old.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            Recorder.record("screen", "opened " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
            screen.init(this, window.m_85445_(), window.m_85446_());
        } else if (old != null) {
            Recorder.record("screen", "closed " + old.getClass().getSimpleName());
        }
    }

    // ---------------------------------------------------------------- plumbing

    /**
     * Stand-in plumbing: the client's resource load, run once after FMLClientSetupEvent. Posts on the mod
     * buses (through postToModBus) RegisterKeyMappingsEvent, RegisterLayerDefinitions, RegisterRenderers, RegisterShadersEvent,
     * RegisterNamedRenderTypesEvent and RegisterParticleProvidersEvent, then builds every registered entity and block entity renderer.
     */
    public void loadClientResources(Consumer<Event> postToModBus) {
        postToModBus.accept(new RegisterKeyMappingsEvent(f_91066_.keyMappings));
        EntityRenderersEvent.RegisterLayerDefinitions layerEvent = new EntityRenderersEvent.RegisterLayerDefinitions();
        postToModBus.accept(layerEvent);
        postToModBus.accept(new EntityRenderersEvent.RegisterRenderers());
        postToModBus.accept(new RegisterShadersEvent(Minecraft::openResource));
        postToModBus.accept(new RegisterNamedRenderTypesEvent());
        postToModBus.accept(new RegisterParticleProvidersEvent(particleEngine));

        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>(ModelLayers.vanillaLayers());
        for (Map.Entry<ModelLayerLocation, Supplier<LayerDefinition>> entry : layerEvent.getLayers().entrySet()) {
            layers.put(entry.getKey(), entry.getValue().get());
        }
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        EntityRenderers.createEntityRenderers(context);
        playerRenderer = new PlayerRenderer(context, false);
        BlockEntityRenderers.createRenderers(new BlockEntityRendererProvider.Context());
    }

    /** Stand-in plumbing: the client particle providers. */
    public ParticleEngine particleEngine() {
        return particleEngine;
    }

    /** getConnection(): the local player's connection, null when not in a world. */
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Stand-in plumbing: the local player joins; the client level and LocalPlayer follow this ServerPlayer. */
    public void logIn(ServerPlayer player) {
        this.serverPlayer = player;
        this.connection = new ClientPacketListener(player);
        Level.setClientEar(this::hearSound);
        followServerPlayer();
    }

    /** Stand-in plumbing: leaves the world: posts ClientPlayerNetworkEvent.LoggingOut, then clears the client. */
    public void logOut() {
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        }
        m_91152_(null);
        soundManager.stopAll();
        f_91074_ = null;
        f_91073_ = null;
        serverPlayer = null;
        Level.setClientEar(null);
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /** Stand-in plumbing: opens the game menu (Escape with no screen open). */
    public void pauseGame() {
        if (f_91080_ == null) {
            m_91152_(new PauseScreen(true));
        }
    }

    /**
     * Stand-in plumbing: one client tick. Posts ClientTickEvent START, mirrors the LocalPlayer (and a
     * new ClientLevel when the player changed dimension), opens the InBedChatScreen while the player
     * sleeps with no screen open and closes it on waking, ticks the open screen and the tickable
     * sounds, records this tick's client particles, then posts ClientTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        followServerPlayer();
        if (f_91080_ == null && f_91074_ != null && f_91074_.m_5803_()) {
            m_91152_(new InBedChatScreen());
        } else if (f_91080_ instanceof InBedChatScreen && (f_91074_ == null || !f_91074_.m_5803_())) {
            m_91152_(null);
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91073_ != null) {
            f_91073_.flushParticles();
        }
    }

    /**
     * Stand-in plumbing: one frame. With a world: the ViewportEvents (results kept in the GameRenderer),
     * RenderLevelStageEvent for every stage with the entities rendered before AFTER_ENTITIES and the block
     * entities before AFTER_BLOCK_ENTITIES, then the HUD (RenderGuiOverlayEvent.Pre/Post around
     * each overlay, RenderGuiEvent.Post).
     * Then the open screen between ScreenEvent.Render.Pre and Post. Every draw goes to a recording GuiGraphics.
     */
    public void renderFrame(float partialTick) {
        this.partialTick = partialTick;
        GuiGraphics graphics = new GuiGraphics();
        if (f_91073_ != null && f_91074_ != null) {
            renderLevel(partialTick);
            for (String overlay : HUD_OVERLAYS) { // as the host's: Pre and Post around each overlay in turn
                RenderGuiOverlayEvent.Pre pre = new RenderGuiOverlayEvent.Pre(window, graphics, partialTick);
                if (!MinecraftForge.EVENT_BUS.post(pre)) {
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick));
                }
            }
            if (f_91066_.f_92063_) {
                renderDebugText(graphics, partialTick);
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
        }
        Screen screen = f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, 0, 0, partialTick))) {
                screen.m_88315_(graphics, 0, 0, partialTick);
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, 0, 0, partialTick));
            }
        }
    }

    private void renderLevel(float partialTick) {
        GameRenderer renderer = f_91063_;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(renderer, partialTick,
                f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        renderer.cameraYaw = angles.getYaw();
        renderer.cameraPitch = angles.getPitch();
        renderer.cameraRoll = angles.getRoll();

        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(renderer, partialTick, f_91066_.fov);
        MinecraftForge.EVENT_BUS.post(fov);
        renderer.fov = fov.getFOV();

        ViewportEvent.ComputeFogColor fogColor = new ViewportEvent.ComputeFogColor(renderer, partialTick, 0.75F, 0.85F, 1.0F);
        MinecraftForge.EVENT_BUS.post(fogColor);
        renderer.fogRed = fogColor.getRed();
        renderer.fogGreen = fogColor.getGreen();
        renderer.fogBlue = fogColor.getBlue();

        float far = f_91066_.renderDistance * 16.0F;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(renderer, partialTick, far * 0.9F, far);
        if (MinecraftForge.EVENT_BUS.post(fog)) {
            renderer.fogStart = fog.getNearPlaneDistance();
            renderer.fogEnd = fog.getFarPlaneDistance();
        } else {
            renderer.fogStart = far * 0.9F;
            renderer.fogEnd = far;
        }

        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.IN_ORDER) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                renderEntities(poseStack, partialTick);
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
                renderBlockEntities(poseStack, partialTick);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick));
        }
    }

    private void renderEntities(PoseStack poseStack, float partialTick) {
        for (Entity entity : f_91073_.m_104735_()) {
            if ((entity == f_91074_ && !f_91066_.thirdPerson) || entity.m_20280_(f_91074_) > RENDER_DISTANCE * RENDER_DISTANCE) {
                continue;
            }
            if (entity instanceof AbstractClientPlayer player) {
                if (playerRenderer != null) {
                    poseStack.m_85836_();
                    playerRenderer.m_7392_(player, player.m_146908_(), partialTick, poseStack, type -> {
                        Recorder.record("overlay", "player " + player.m_7755_().getString() + " drawn with " + type);
                        return MultiBufferSource.DISCARDING.m_6299_(type);
                    }, 0xF000F0);
                    poseStack.m_85849_();
                }
                continue;
            }
            EntityRenderer<? super Entity> renderer = EntityRenderers.rendererFor(entity);
            if (renderer != null) {
                poseStack.m_85836_();
                renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, MultiBufferSource.DISCARDING, 0xF000F0);
                poseStack.m_85849_();
            }
        }
    }

    /** Each loaded block entity near the player through its registered renderer; each buffer it asks for is recorded. */
    private void renderBlockEntities(PoseStack poseStack, float partialTick) {
        for (BlockEntity blockEntity : f_91073_.getServerLevel().loadedBlockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = BlockEntityRenderers.rendererFor(blockEntity.getType());
            BlockPos pos = blockEntity.m_58899_();
            if (renderer == null || f_91074_.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)
                    > BLOCK_ENTITY_DISTANCE * BLOCK_ENTITY_DISTANCE) {
                continue;
            }
            poseStack.m_85836_();
            renderer.m_6922_(blockEntity, partialTick, poseStack, type -> {
                Recorder.record("overlay", "block entity " + blockEntity.m_58900_() + " at " + pos.m_123341_() + " "
                        + pos.m_123342_() + " " + pos.m_123343_() + " drawn with " + type);
                return MultiBufferSource.DISCARDING.m_6299_(type);
            }, 0xF000F0, 655360); // full light, OverlayTexture.NO_OVERLAY
            poseStack.m_85849_();
        }
    }

    /**
     * The F3 screen: the vanilla position lines on the left, the Java version on the right, offered to
     * CustomizeGuiOverlayEvent.DebugText and then drawn.
     */
    private void renderDebugText(GuiGraphics graphics, float partialTick) {
        ArrayList<String> left = new ArrayList<>();
        ArrayList<String> right = new ArrayList<>();
        double x = f_91074_.m_20185_();
        double y = f_91074_.m_20186_();
        double z = f_91074_.m_20189_();
        left.add("Minecraft 1.20.1");
        left.add(String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", x, y, z));
        left.add(String.format(Locale.ROOT, "Block: %d %d %d", Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)));
        right.add("Java: " + System.getProperty("java.version"));
        MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(window, graphics, partialTick, left, right));
        for (int i = 0; i < left.size(); i++) {
            graphics.m_280056_(f_91062_, left.get(i), 2, 2 + 9 * i, 0xE0E0E0, false);
        }
        for (int i = 0; i < right.size(); i++) {
            String line = right.get(i);
            graphics.m_280056_(f_91062_, line, window.m_85445_() - 2 - f_91062_.width(line), 2 + 9 * i, 0xE0E0E0, false);
        }
    }

    /**
     * Stand-in plumbing: a sound played in a server level reaches this client (as vanilla's sound packet
     * would) when its player is in that level within hearing range, and is played through the sound manager.
     * listener: the one player the sound is for, or null for everyone near. Returns whether this client took it.
     */
    public boolean hearSound(Level level, Player listener, double x, double y, double z, SoundEvent sound,
            SoundSource source, float volume, float pitch) {
        ServerPlayer player = serverPlayer;
        if (player == null || sound == null || player.m_284548_() != level || (listener != null && listener != player)) {
            return false;
        }
        double range = Math.max(16.0, 16.0 * volume);
        if (listener == null && player.m_20275_(x, y, z) > range * range) {
            return false;
        }
        soundManager.m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, RandomSource.m_216327_(), x, y, z));
        return true;
    }

    private void followServerPlayer() {
        if (serverPlayer == null) {
            return;
        }
        ServerLevel level = serverPlayer.m_284548_();
        if (f_91073_ == null || f_91073_.getServerLevel() != level || f_91074_ == null) {
            f_91073_ = new ClientLevel(level);
            f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        } else if (f_91074_.getServerPlayer() != serverPlayer) {
            f_91074_ = new LocalPlayer(f_91073_, serverPlayer); // a respawn makes a new local player
        } else {
            f_91074_.mirrorServerPlayer();
        }
    }

    /** Stand-in plumbing: opens assets/<namespace>/<path> from the game's resources (the mods' jars). */
    public static Optional<InputStream> openResource(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        return Optional.ofNullable(Minecraft.class.getClassLoader().getResourceAsStream(path));
    }

    /**
     * Stand-in plumbing: " (missing)" when the resource is not there to be drawn, applied or heard, else "".
     * Vanilla (minecraft:) resources are not in this project and count as present.
     */
    public static String missing(ResourceLocation location) {
        if (location.m_135827_().equals("minecraft")) {
            return "";
        }
        // Looked up once: the resources do not change while the game runs, and a frame asks for each texture again.
        return MISSING.computeIfAbsent(location, key -> {
            try (InputStream in = openResource(key).orElse(null)) {
                return in == null ? " (missing)" : "";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
