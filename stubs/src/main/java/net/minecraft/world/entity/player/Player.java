// Stand-in for the host's Player.
package net.minecraft.world.entity.player;

import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

/**
 * A player: profile, inventory with selected slot, menus, sleeping, messages. Its tick posts Forge's
 * PlayerTickEvent START before and END after its work.
 */
public abstract class Player extends LivingEntity {
    /** The entity type all players share (players are not registered by the mod). */
    public static final EntityType<Player> PLAYER_TYPE =
            EntityType.Builder.<Player>m_20704_((type, level) -> null, net.minecraft.world.entity.MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("minecraft:player");

    public final AbstractContainerMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory;
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(PLAYER_TYPE, level);
        this.gameProfile = profile;
        this.inventory = new Inventory(this);
        this.f_36095_ = new PlayerMenu(this);
        this.f_36096_ = f_36095_;
        if (profile != null && profile.getId() != null) {
            setUUID(profile.getId());
        }
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
        m_5616_(yRot);
        m_5618_(yRot);
    }

    /** The menu behind f_36095_ and (when nothing else is open) f_36096_: it only counts broadcasts. */
    private static final class PlayerMenu extends AbstractContainerMenu {
        PlayerMenu(Player player) {
            super(null, 0);
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22285_, 0.0D);
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Inventory getInventory() {
        return m_150109_();
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile == null ? "Player" : gameProfile.getName());
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    public boolean m_7500_() {
        return false;
    }

    @Override
    public boolean m_5833_() {
        return false;
    }

    /** Stand-in plumbing: creative players take only damage that bypasses invulnerability. */
    @Override
    protected boolean isInvulnerableToSource(DamageSource source) {
        if (m_7500_() && !source.bypassesInvulnerability()) {
            return true;
        }
        return super.isInvulnerableToSource(source);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_5833_()) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        m_5661_(message, actionBar);
    }

    // ---- sleeping ----

    /** Stand-in plumbing: lies down in the bed at pos. */
    public void startSleeping(BlockPos pos) {
        setSleepingPos(pos);
        m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.6875D, pos.m_123343_() + 0.5D);
        m_20334_(0.0D, 0.0D, 0.0D);
    }

    public void m_6145_(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        if (!m_5803_()) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
        BlockPos bed = sleepingPos();
        if (bed == null) {
            return; // a listener already woke the player (e.g. by a teleport to another level)
        }
        setSleepingPos(null);
        m_6034_(bed.m_123341_() + 0.5D, bed.m_123342_() + 0.5625D, bed.m_123343_() + 0.5D);
    }

    /**
     * Where a player with this respawn point stands up: beside a bed when the block there is a bed, the
     * block's bottom centre when the point is forced; otherwise nowhere.
     */
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepSpawnBlock) {
        if (level == null || pos == null) {
            return Optional.empty();
        }
        if (level.m_8055_(pos).m_60734_() instanceof BedBlock) {
            return Optional.of(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5625D, pos.m_123343_() + 0.5D));
        }
        if (forced) {
            return Optional.of(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
        }
        return Optional.empty();
    }

    // ---- tick ----

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
