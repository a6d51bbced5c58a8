// Stand-in for the host's ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A spawn egg whose entity type is looked up lazily (entity types register after items). */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    /** Stand-in plumbing: the entity type this egg spawns. */
    public EntityType<? extends Mob> entityType() {
        return typeSupplier.get();
    }

    /**
     * Stand-in plumbing (vanilla SpawnEggItem#useOn): on the server, creates the type's entity on the clicked face
     * of the block (in the block when it has no collision), facing a random way, adds it to the level and uses up
     * one egg unless the player is in creative.
     */
    @Override
    public InteractionResult useOnBlock(Player player, Level level, BlockPos pos, Direction face, ItemStack stack) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        Mob mob = entityType().m_20615_(level);
        if (mob == null) {
            return InteractionResult.FAIL;
        }
        BlockPos at = level.m_8055_(pos).m_60812_(level, pos).m_83281_() ? pos : pos.m_121945_(face);
        mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(mob);
        if (!player.m_7500_()) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
