/*
 * Mod entry point: Forge constructs this class once for the do_not_join id, and the constructor
 * does all the wiring. It attaches deferred registers to the mod event bus, sets up networking,
 * registers the common and client config files, and puts this instance on the Forge game bus. The
 * instance's subscribed methods then register commands and pass Config.keepInventory to a game
 * rule at server start. They also forward each server-side player tick to BloodlustBlock.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.block.BloodlustBlock;
import com.example.donotjoin.client.DoNotJoinClientConfigScreen;
import com.example.donotjoin.commands.EventCommand;
import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.worldgen.feature.ModFeatures;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(DoNotJoinMod.MODID)
public class DoNotJoinMod {
    /**
     * Used as the namespace of ModBlockEntities' register and as the modid in Config's subscriber
     * annotation, so it must match the mod id Forge loads.
     */
    public static final String MODID = "do_not_join";

    public DoNotJoinMod() {
        // DistExecutor resolves the inner lambda only on the client, so
        // DoNotJoinClientConfigScreen is not loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> DoNotJoinClientConfigScreen::register);

        // Each DeferredRegister attached here creates its entries when the mod bus fires the
        // matching registry event, so these calls must run in the constructor, before registration
        // begins.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::setup);
        modBus.addListener(this::clientSetup);
        ModEntities.register();
        ModSounds.register();
        ModChunkGenerators.CHUNK_GENERATORS.register(modBus);
        ModFeatures.FEATURES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModMenus.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModStructures.STRUCTURE_TYPES.register(modBus);
        ModStructures.STRUCTURE_PIECE_TYPES.register(modBus);
        ModNetwork.register();

        // This makes the non-static @SubscribeEvent methods below receive game events; the setup
        // listeners go to the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "do_not_join-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DoNotJoinClientConfig.SPEC, "do_not_join-client.toml");
        if (FMLEnvironment.dist == Dist.CLIENT) {
            DoNotJoinClientConfigScreen.register();
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
    }

    private void clientSetup(final FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        EventCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // This handler runs only when a server starts, so it does not apply a later edit to
        // keepInventory in the config file.
        server.m_129900_().m_46170_(GameRules.f_46133_).m_46246_(Config.keepInventory, server);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick event fires in both phases and on both sides; filtering to END and
        // ServerPlayer calls tickDelayedReturn once per tick per server-side player.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            BloodlustBlock.tickDelayedReturn(player);
        }
    }
}
