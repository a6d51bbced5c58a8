// Stand-in for the host's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/** Holds a player's game mode. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return gameModeForPlayer;
    }

    /** Stand-in plumbing: sets the mode (ServerPlayer#m_143403_ posts the Forge event first). */
    public void changeGameModeForPlayer(GameType type) {
        this.gameModeForPlayer = type;
    }

    /** Stand-in plumbing: the player right-clicks the top of the block at pos (RightClickBlock, then the block's use). */
    public InteractionResult useBlock(BlockPos pos) {
        return useItemOn(pos, Direction.UP);
    }

    /** Stand-in plumbing: the player's first hit on the block at pos (LeftClickBlock START); false when cancelled. */
    public boolean hitBlock(BlockPos pos) {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP,
                PlayerInteractEvent.LeftClickBlock.Action.START));
    }

    /** Stand-in plumbing: the player breaks the block at pos (BreakEvent, playerWillDestroy, then air); false when kept. */
    public boolean breakBlock(BlockPos pos) {
        Level level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        state.m_60734_().m_5707_(level, pos, state, player);
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Stand-in plumbing (vanilla useItemOn): the player right-clicks a face of the block with the selected hotbar stack.
     * Posts PlayerInteractEvent.RightClickBlock (cancelled: its cancellation result); then the block's use, and when
     * that does not take the click, the item's use on the block.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        ServerLevel level = player.m_284548_();
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5),
                face, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        BlockState state = level.m_8055_(pos);
        InteractionResult used = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (used != InteractionResult.PASS) {
            return used;
        }
        ItemStack stack = player.m_150109_().selectedStack();
        return stack.m_41619_() ? InteractionResult.PASS : stack.item().useOnBlock(player, level, pos, face, stack);
    }
}
