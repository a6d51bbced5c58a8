/*
 * Binds each modded entity type to the renderer that draws it, registers a block entity renderer
 * for the laundry machine, sets a render layer for the bloodlust block and supplies the model
 * layer for SnowSoulModel. The bindings run inside the client setup event through enqueueWork,
 * while the layer definition comes through its own MOD bus event. Each binding pairs a type from
 * ModEntities or ModBlockEntities with a constructor reference; the constructors are not run here
 * but later, when the game builds its renderers.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.client.model.SnowSoulModel;
import com.example.donotjoin.client.render.AberrationRenderer;
import com.example.donotjoin.client.render.ClaustrophobiaRenderer;
import com.example.donotjoin.client.render.CorruptedHumanRenderer;
import com.example.donotjoin.client.render.CrimsonGeodeRenderer;
import com.example.donotjoin.client.render.DontLookRenderer;
import com.example.donotjoin.client.render.DoppelgangerRenderer;
import com.example.donotjoin.client.render.ForgottenRenderer;
import com.example.donotjoin.client.render.GhoulRenderer;
import com.example.donotjoin.client.render.GlitchRenderer;
import com.example.donotjoin.client.render.HumanRenderer;
import com.example.donotjoin.client.render.LaundryMachineBlockEntityRenderer;
import com.example.donotjoin.client.render.LoreHandRenderer;
import com.example.donotjoin.client.render.MissingRenderer;
import com.example.donotjoin.client.render.NotSeenRenderer;
import com.example.donotjoin.client.render.OldRenderer;
import com.example.donotjoin.client.render.OutCastRenderer;
import com.example.donotjoin.client.render.Player79BeastRenderer;
import com.example.donotjoin.client.render.Player79BedRenderer;
import com.example.donotjoin.client.render.Player79FormRenderer;
import com.example.donotjoin.client.render.Player79GliderRenderer;
import com.example.donotjoin.client.render.Player79Renderer;
import com.example.donotjoin.client.render.Player79SpiderRenderer;
import com.example.donotjoin.client.render.Player79StalkRenderer;
import com.example.donotjoin.client.render.Player79StandRenderer;
import com.example.donotjoin.client.render.ScopophobiaRenderer;
import com.example.donotjoin.client.render.SnowSoulRenderer;
import com.example.donotjoin.client.render.StarMonolithRenderer;
import com.example.donotjoin.client.render.SystemRenderer;
import com.example.donotjoin.client.render.TheBinaryRenderer;
import com.example.donotjoin.client.render.TheBugRenderer;
import com.example.donotjoin.client.render.TheDanglerRenderer;
import com.example.donotjoin.client.render.TheFeederRenderer;
import com.example.donotjoin.client.render.TheFleshedRenderer;
import com.example.donotjoin.client.render.TheIrisRenderer;
import com.example.donotjoin.client.render.TheOneThatWaitsRenderer;
import com.example.donotjoin.client.render.TheSplitRenderer;
import com.example.donotjoin.client.render.TheTemplateRenderer;
import com.example.donotjoin.client.render.TheySeeRenderer;
import com.example.donotjoin.client.render.UnknownPhase2Renderer;
import com.example.donotjoin.client.render.UnknownRenderer;
import com.example.donotjoin.client.render.UsRenderer;
import com.example.donotjoin.client.render.VeilwalkerRenderer;
import com.example.donotjoin.client.render.WitnessRenderer;
import com.example.donotjoin.client.render.ZeroRenderer;
import com.example.donotjoin.registry.ModBlockEntities;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModEntities;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed for the client only, so on a dedicated server this class is never registered as a
 * listener.
 */
@Mod.EventBusSubscriber(
    modid = "do_not_join",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public class ClientSetup {
    /**
     * ClientModEvents also handles FMLClientSetupEvent on the MOD bus; each class queues its own
     * work.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Queued to run on the main thread after the parallel setup dispatch; by then the registry
        // objects are filled, so each .get() below returns a value.
        event.enqueueWork(() -> {
            // Register renderers
            EntityRenderers.m_174036_(ModEntities.UNKNOWN.get(), UnknownRenderer::new);
            // The Player79 variants each get their own renderer class, except the spider stalk
            // form further down.
            EntityRenderers.m_174036_(ModEntities.PLAYER79.get(), Player79Renderer::new);
            EntityRenderers.m_174036_(ModEntities.PLAYER79_BEAST.get(), Player79BeastRenderer::new);
            EntityRenderers.m_174036_(ModEntities.PLAYER79_STALK.get(), Player79StalkRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FORGOTTEN.get(), ForgottenRenderer::new);
            EntityRenderers.m_174036_(ModEntities.IRIS.get(), TheIrisRenderer::new);
            EntityRenderers.m_174036_(ModEntities.BUG.get(), TheBugRenderer::new);
            EntityRenderers.m_174036_(ModEntities.OUTCAST.get(), OutCastRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_SPLIT.get(), TheSplitRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_TEMPLATE.get(), TheTemplateRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_DANGLER.get(), TheDanglerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SYSTEM.get(), SystemRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THEY_SEE.get(), TheySeeRenderer::new);
            EntityRenderers.m_174036_(ModEntities.OLD.get(), OldRenderer::new);
            EntityRenderers.m_174036_(ModEntities.DONT_LOOK.get(), DontLookRenderer::new);
            EntityRenderers.m_174036_(ModEntities.US.get(), UsRenderer::new);
            EntityRenderers.m_174036_(ModEntities.NOT_SEEN.get(), NotSeenRenderer::new);
            EntityRenderers.m_174036_(ModEntities.MISSING.get(), MissingRenderer::new);
            EntityRenderers.m_174036_(ModEntities.DOPPELGANGER.get(), DoppelgangerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SCOPOPHOBIA.get(), ScopophobiaRenderer::new);
            EntityRenderers.m_174036_(ModEntities.CLAUSTROPHOBIA.get(), ClaustrophobiaRenderer::new);
            EntityRenderers.m_174036_(ModEntities.WITNESS.get(), WitnessRenderer::new);
            EntityRenderers.m_174036_(ModEntities.ABERRATION.get(), AberrationRenderer::new);
            EntityRenderers.m_174036_(ModEntities.HUMAN.get(), HumanRenderer::new);
            EntityRenderers.m_174036_(ModEntities.CORRUPTED_HUMAN.get(), CorruptedHumanRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_BINARY.get(), TheBinaryRenderer::new);
            EntityRenderers.m_174036_(ModEntities.VEILWALKER.get(), VeilwalkerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.ZERO.get(), ZeroRenderer::new);
            EntityRenderers.m_174036_(ModEntities.GLITCH.get(), GlitchRenderer::new);
                // UNKNOWN_PHASE2 has a renderer apart from UNKNOWN's, so the two phases can be
                // drawn differently.
                EntityRenderers.m_174036_(ModEntities.UNKNOWN_PHASE2.get(), UnknownPhase2Renderer::new);
                EntityRenderers.m_174036_(ModEntities.PLAYER79_SPIDER.get(), Player79SpiderRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PLAYER79_BED.get(), Player79BedRenderer::new);
                // PLAYER79_SPIDER_STALK reuses Player79SpiderRenderer, so it is drawn exactly like
                // PLAYER79_SPIDER; giving it its own look means changing this constructor
                // reference.
                EntityRenderers.m_174036_(ModEntities.PLAYER79_SPIDER_STALK.get(),
                    Player79SpiderRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PLAYER79_GLIDER.get(), Player79GliderRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PLAYER79_STAND.get(), Player79StandRenderer::new);
                EntityRenderers.m_174036_(ModEntities.PLAYER79_FORM.get(), Player79FormRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_FEEDER.get(), TheFeederRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_ONE_THAT_WAITS.get(), TheOneThatWaitsRenderer::new);
            EntityRenderers.m_174036_(ModEntities.GHOUL.get(), GhoulRenderer::new);
            EntityRenderers.m_174036_(ModEntities.THE_FLESHED.get(), TheFleshedRenderer::new);
            EntityRenderers.m_174036_(ModEntities.LORE_HAND.get(), LoreHandRenderer::new);
            EntityRenderers.m_174036_(ModEntities.CRIMSON_GEODE.get(), CrimsonGeodeRenderer::new);
            EntityRenderers.m_174036_(ModEntities.STAR_MONOLITH.get(), StarMonolithRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SNOW_SOUL.get(), SnowSoulRenderer::new);
            // Register block entity renderers
            BlockEntityRenderers.m_173590_(ModBlockEntities.LAUNDRY_MACHINE.get(), LaundryMachineBlockEntityRenderer::new);
            // Set the render layer for bloodlust
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BLOODLUST.get(), RenderType.m_110466_());
        });
    }

    /**
     * Layer definitions are collected on their own MOD bus event before renderers are built, which
     * is why this sits outside client setup.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Supplies the mesh for SnowSoulModel.LAYER_LOCATION; any renderer that bakes that
        // location needs this registration to find a model for it.
        event.registerLayerDefinition(SnowSoulModel.LAYER_LOCATION, SnowSoulModel::createBodyLayer);
    }
}
