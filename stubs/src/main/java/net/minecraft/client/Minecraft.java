// Stand-in for the host's Minecraft.
package net.minecraft.client;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterNamedRenderTypesEvent;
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
    private final Map<String, RenderType[]> namedRenderTypes = new LinkedHashMap<>();
    private ServerPlayer serverPlayer;
    private float partialTick;
    private long clientTicks;
    private boolean resourcesLoaded;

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
     * buses (through postToModBus) RegisterLayerDefinitions, RegisterRenderers, RegisterShadersEvent and
     * RegisterNamedRenderTypesEvent, then builds every registered entity and block entity renderer.
     */
    public void loadClientResources(Consumer<Event> postToModBus) {
        EntityRenderersEvent.RegisterLayerDefinitions layerEvent = new EntityRenderersEvent.RegisterLayerDefinitions();
        postToModBus.accept(layerEvent);
        postToModBus.accept(new EntityRenderersEvent.RegisterRenderers());
        postToModBus.accept(new RegisterShadersEvent(Minecraft::openResource));
        RegisterNamedRenderTypesEvent namedEvent = new RegisterNamedRenderTypesEvent();
        postToModBus.accept(namedEvent);
        namedRenderTypes.putAll(namedEvent.getRenderTypes());

        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>(ModelLayers.vanillaLayers());
        for (Map.Entry<ModelLayerLocation, Supplier<LayerDefinition>> entry : layerEvent.getLayers().entrySet()) {
            layers.put(entry.getKey(), entry.getValue().get());
        }
        EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(layers));
        BlockEntityRenderers.createRenderers(new BlockEntityRendererProvider.Context());
        resourcesLoaded = true;
    }

    /** Stand-in plumbing: the named render types registered by the mods. */
    public Map<String, RenderType[]> getNamedRenderTypes() {
        return namedRenderTypes;
    }

    /** Stand-in plumbing: the local player joins; the client level and LocalPlayer follow this ServerPlayer. */
    public void logIn(ServerPlayer player) {
        this.serverPlayer = player;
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
    }

    /** Stand-in plumbing: opens the game menu (Escape with no screen open). */
    public void pauseGame() {
        if (f_91080_ == null) {
            m_91152_(new PauseScreen(true));
        }
    }

    /**
     * Stand-in plumbing: one client tick. Posts ClientTickEvent START, mirrors the LocalPlayer (and a
     * new ClientLevel when the player changed dimension), ticks the open screen and the tickable
     * sounds, records this tick's client particles, then posts ClientTickEvent END.
     */
    public void tick() {
        clientTicks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        followServerPlayer();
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
     * RenderLevelStageEvent for every stage with the entities rendered before AFTER_ENTITIES, then the
     * HUD (RenderGuiOverlayEvent.Pre/Post, RenderGuiEvent.Post). Then the open screen between
     * ScreenEvent.Render.Pre and Post. Every draw goes to a recording GuiGraphics.
     */
    public void renderFrame(float partialTick) {
        this.partialTick = partialTick;
        GuiGraphics graphics = new GuiGraphics();
        if (f_91073_ != null && f_91074_ != null) {
            renderLevel(partialTick);
            RenderGuiOverlayEvent.Pre pre = new RenderGuiOverlayEvent.Pre(window, graphics, partialTick);
            if (!MinecraftForge.EVENT_BUS.post(pre)) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick));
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

    /** Stand-in plumbing: client ticks run so far. */
    public long getClientTicks() {
        return clientTicks;
    }

    public boolean areResourcesLoaded() {
        return resourcesLoaded;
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
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick));
        }
    }

    private void renderEntities(PoseStack poseStack, float partialTick) {
        for (Entity entity : f_91073_.m_104735_()) {
            if (entity == f_91074_ || entity.m_20280_(f_91074_) > RENDER_DISTANCE * RENDER_DISTANCE) {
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

    private void followServerPlayer() {
        if (serverPlayer == null) {
            return;
        }
        ServerLevel level = serverPlayer.m_284548_();
        if (f_91073_ == null || f_91073_.getServerLevel() != level || f_91074_ == null) {
            f_91073_ = new ClientLevel(level);
            f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        } else {
            f_91074_.mirrorServerPlayer();
        }
    }

    private static Optional<InputStream> openResource(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        return Optional.ofNullable(Minecraft.class.getClassLoader().getResourceAsStream(path));
    }
}
