package com.example.donotjoin.registry;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's particle types. Each path needs assets/do_not_join/particles/<path>.json naming its
 * sprites, or the client has nothing to draw.
 */
public class ModParticles {
    /**
     * Must stay declared above the fields below, as in ModSounds.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "do_not_join");

    public static final RegistryObject<SimpleParticleType> BINARY = register("binary");
    public static final RegistryObject<SimpleParticleType> GLITCH = register("glitch");
    public static final RegistryObject<SimpleParticleType> BLACK_DRIP = register("black_drip");
    public static final RegistryObject<SimpleParticleType> ZERO_PARTICLE = register("zero_particle");
    public static final RegistryObject<SimpleParticleType> ZERO_PARTICLE_2 = register("zero_particle_2");

    /**
     * false: these particles obey the client's particle setting like most vanilla ones.
     */
    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }

    /**
     * Client providers, kept in a nested class so a dedicated server never loads the client
     * particle classes. The sprites come from this mod's particle json; only the motion is
     * vanilla: drips fall like rain drops, the rest drift like flames.
     */
    @Mod.EventBusSubscriber(modid = "do_not_join", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientProviders {
        @SubscribeEvent
        public static void registerProviders(RegisterParticleProvidersEvent event) {
            event.registerSpriteSet(BINARY.get(), FlameParticle.Provider::new);
            event.registerSpriteSet(GLITCH.get(), FlameParticle.Provider::new);
            event.registerSpriteSet(BLACK_DRIP.get(), WaterDropParticle.Provider::new);
            event.registerSpriteSet(ZERO_PARTICLE.get(), FlameParticle.Provider::new);
            event.registerSpriteSet(ZERO_PARTICLE_2.get(), FlameParticle.Provider::new);
        }
    }
}
