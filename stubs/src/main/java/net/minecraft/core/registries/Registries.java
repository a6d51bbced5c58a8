// Stand-in for the host's Registries.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** The keys of the registries the mod names. */
public final class Registries {
    /** DIMENSION. */
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Registry<Level>> DIMENSION = f_256858_;
    /** CHUNK_GENERATOR: the registry of chunk generator codecs. */
    public static final ResourceKey<Registry<Codec<? extends ChunkGenerator>>> f_256783_ =
            ResourceKey.m_135788_(new ResourceLocation("worldgen/chunk_generator"));
    /** CREATIVE_MODE_TAB. */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ =
            ResourceKey.m_135788_(new ResourceLocation("creative_mode_tab"));

    private Registries() {
    }
}
