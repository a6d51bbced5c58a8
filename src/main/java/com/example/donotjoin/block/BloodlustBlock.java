/*
 * Counts how many of these pillar blocks a player finds in the CHRIST_HOUSE dimension, whether by
 * using one or by breaking it, and keeps the tally in the player's persistent data. On the fifth
 * find it shows the total, plays the music box sound and schedules a return 100 ticks ahead. When
 * tickDelayedReturn is called on a later tick at or past that time, it clears the schedule, resets
 * the tally and sends the player to their respawn point or to the fallback spawn.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModSounds;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BloodlustBlock extends Block {
    /**
     * Box coordinates are in sixteenths of a block, so this is a centred pillar six units square
     * and a full block tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(5.0, 0.0, 5.0, 11.0, 16.0, 11.0);
    private static final String RETURN_TIME_TAG = "DoNotJoinBloodlustReturnTime";
    private static final int RETURN_DELAY_TICKS = 100;
    private static final String FOUND_TAG = "DoNotJoinBloodlustFound";
    private static final int NEEDED = 5;

    public BloodlustBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                .m_284180_(MapColor.f_283913_)
                .m_60913_(1.5F, 6.0F)
                .m_60918_(SoundType.f_56744_)
                .m_60953_(state -> 7)
                .m_60955_());
    }

    public static void tickDelayedReturn(ServerPlayer player) {
        // A missing key reads as zero, so a value of zero or less means no return is scheduled.
        long returnTime = player.getPersistentData().m_128454_(RETURN_TIME_TAG);
        if (returnTime <= 0L) {
            return;
        }
        if (player.m_284548_().m_46467_() < returnTime) {
            return;
        }
        // The schedule is removed and the tally reset before teleporting, so the return fires once
        // and the next round starts from zero.
        player.getPersistentData().m_128473_(RETURN_TIME_TAG);
        player.getPersistentData().m_128405_(FOUND_TAG, 0);
        teleportToRespawn(player);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Both shape queries return the same pillar, so the outline and the collision box match.
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client side only reports success, and counting happens on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            if (!level.m_46472_().equals(ModDimensions.CHRIST_HOUSE)) {
                return InteractionResult.PASS;
            }
            // Replacing the block before counting stops one block from being used again and again
            // to add several finds.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            addFound(serverPlayer);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(level, pos, state, player);
        // Breaking counts as a find too, under the same dimension check as using the block.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!level.m_46472_().equals(ModDimensions.CHRIST_HOUSE)) {
                return;
            }
            addFound(serverPlayer);
        }
    }

    private static void addFound(ServerPlayer player) {
        // Example: a stored 4 becomes 5, which meets NEEDED, so the tally is pinned at 5 and the
        // return is set to now plus 100 ticks. A further find while the tally is still 5 computes
        // 6, takes this branch again and pushes the return time back.
        int found = player.getPersistentData().m_128451_(FOUND_TAG) + 1;
        if (found >= NEEDED) {
            player.getPersistentData().m_128405_(FOUND_TAG, NEEDED);
            player.getPersistentData().m_128356_(RETURN_TIME_TAG, player.m_284548_().m_46467_() + RETURN_DELAY_TICKS);
            player.m_5661_(Component.m_237113_("Bloodlust found: " + NEEDED + "/" + NEEDED).m_130940_(ChatFormatting.DARK_RED), true);
            player.m_6330_(ModSounds.MUSIC_BOX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            player.m_6330_(ModSounds.MUSIC_BOX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            player.getPersistentData().m_128405_(FOUND_TAG, found);
            player.m_5661_(Component.m_237113_("Bloodlust found: " + found + "/" + NEEDED).m_130940_(ChatFormatting.RED), true);
        }
    }

    private static void teleportToRespawn(ServerPlayer player) {
        // The player's respawn dimension is tried first, then a fixed fallback level; if neither
        // resolves, the player stays where they are.
        ServerLevel destination = player.f_8924_.m_129880_(player.m_8963_());
        if (destination == null) {
            destination = player.f_8924_.m_129880_(Level.f_46428_);
        }
        if (destination == null) {
            return;
        }

        BlockPos respawn = player.m_8961_();
        if (respawn != null) {
            // This checks that the stored respawn point is still usable, passing the saved angle
            // and forced flag; an empty result falls through to the level spawn.
            Optional<Vec3> safe = Player.m_36130_(
                    destination,
                    respawn,
                    player.m_8962_(),
                    player.m_8964_(),
                    false
            );
            if (safe.isPresent()) {
                Vec3 loc = safe.get();
                teleport(player, destination, loc.f_82479_, loc.f_82480_, loc.f_82481_);
                return;
            }
        }

        BlockPos spawn = destination.m_220360_();
        // The position is centred on the spawn block and raised by one, so a spawn at (10, 64, -3)
        // gives (10.5, 65.0, -2.5).
        teleport(player, destination, spawn.m_123341_() + 0.5D, spawn.m_123342_() + 1.0D, spawn.m_123343_() + 0.5D);
    }

    private static void teleport(ServerPlayer player, ServerLevel destination, double x, double y, double z) {
        // Velocity and the fall-distance field are zeroed both before and after the move, so
        // motion or fall built up beforehand does not carry over, while yaw and pitch are kept.
        player.m_20091_();
        player.f_19789_ = 0.0F;
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.m_8999_(destination, x, y, z, player.m_146908_(), player.m_146909_());
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
    }
}
