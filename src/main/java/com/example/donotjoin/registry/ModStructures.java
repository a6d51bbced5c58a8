package com.example.donotjoin.registry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Structure type and structure piece registers. The mod's buildings come from features and chunk
 * generators placing templates, not from structures, so nothing registers into these yet;
 * DoNotJoinMod attaches them so a structure added later has its registers in place.
 */
public final class ModStructures {
    private ModStructures() {
    }

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(
            ResourceKey.m_135788_(new ResourceLocation("worldgen/structure_type")), "do_not_join");

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES = DeferredRegister.create(
            ResourceKey.m_135788_(new ResourceLocation("worldgen/structure_piece")), "do_not_join");
}
