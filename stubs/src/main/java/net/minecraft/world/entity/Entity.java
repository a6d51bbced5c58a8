// Stand-in for the host's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Position, rotation, motion, a box from the type's size, tick count, removal, persistent and synched data.
 * No collision and no gravity: motion set on an entity moves it and then fades (see LivingEntity#aiStep).
 */
public class Entity {
    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }

    private final EntityType<?> type;
    private Level level;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public float f_19789_;
    public boolean f_19794_;
    public int f_19802_;
    public final SynchedEntityData f_19804_;
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19862_;
    public boolean f_19864_;

    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private AABB bb;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private int portalCooldown;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.m_8097_();
    }

    // ---- type, level, server ----

    /** Stand-in plumbing: the type this entity was made from. */
    public EntityType<?> entityType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public Level level() {
        return m_9236_();
    }

    /** Stand-in plumbing: moves the entity into another level (used by cross-level teleports). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        // Unlike Minecraft, which asks the entity's own level for its server, this stub returns
        // Forge's current server whatever level the entity is in.
        return ServerLifecycleHooks.getCurrentServer();
    }

    public MinecraftServer getServer() {
        return m_20194_();
    }

    public DamageSources m_269291_() {
        return level.m_269291_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---- identity and names ----

    public UUID m_20148_() {
        return uuid;
    }

    public UUID getUUID() {
        return m_20148_();
    }

    /** Stand-in plumbing: players take the UUID of their profile. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component m_7755_() {
        if (customName != null) {
            return customName;
        }
        // Minecraft falls back to the type's translatable description; this stub builds a literal
        // from the type's id (or the class name when the type is null), so the name is the raw id
        // text.
        return Component.m_237113_(type == null ? getClass().getSimpleName() : type.toString());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean m_20151_() {
        return customNameVisible;
    }

    public boolean m_6052_() {
        return m_20151_() && m_8077_();
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- position ----

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public int getBlockX() {
        return m_146903_();
    }

    public int getBlockZ() {
        return m_146907_();
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    public BlockPos m_20097_() {
        return new BlockPos(m_146903_(), (int) Math.floor(y - 0.2D), m_146907_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = m_20205_() / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void moveTo(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        // Besides moving, the stub writes a teleport line to standin.Recorder, which Minecraft
        // does not do.
        standin.Recorder.record("teleport", m_7755_().getString() + " -> " + describePosition());
    }

    public void m_6027_(double x, double y, double z) {
        m_6021_(x, y, z);
    }

    /** Stand-in plumbing: the position as the recorder prints it. */
    public String describePosition() {
        String dim = level == null ? "?" : String.valueOf(level.m_46472_());
        return dim + " " + String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }

    public void m_146867_() {
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    public AABB m_20191_() {
        return bb;
    }

    public AABB getBoundingBox() {
        return m_20191_();
    }

    public float m_20205_() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float m_20206_() {
        return type == null ? 1.8F : type.getHeight();
    }

    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 getEyePosition() {
        return m_146892_();
    }

    public Vec3 m_20299_(float partialTick) {
        // The partial tick is ignored: Minecraft interpolates between the previous and current
        // position, while this stub always gives the current eye position.
        return m_146892_();
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public float distanceTo(Entity other) {
        return m_20270_(other);
    }

    // ---- rotation ----

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public float getYRot() {
        return m_146908_();
    }

    public float getXRot() {
        return m_146909_();
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
        }
    }

    public void setYRot(float yRot) {
        m_146922_(yRot);
    }

    public void setXRot(float xRot) {
        m_146926_(xRot);
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public void setYHeadRot(float yHeadRot) {
        m_5616_(yHeadRot);
    }

    public void setYBodyRot(float yBodyRot) {
        m_5618_(yBodyRot);
    }

    /** The unit vector the entity looks along for the given pitch and yaw (degrees). */
    protected static Vec3 viewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored here too, so the view uses the current pitch and yaw without
        // the interpolation Minecraft applies.
        return viewVector(m_146909_(), viewYRot());
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** Stand-in plumbing: the yaw the entity looks along (the head's for living entities). */
    protected float viewYRot() {
        return m_146908_();
    }

    public Direction m_6350_() {
        int quarter = Math.floorMod((int) Math.floor(m_146908_() / 90.0F + 0.5F), 4);
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        // The yaw is not wrapped into -180..180 as Minecraft does: a target along -x and slightly
        // toward -z gives atan2 near -180, so the yaw comes out near -270 instead of 90.
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        m_5616_(m_146908_());
        this.f_19860_ = m_146909_();
        this.f_19859_ = m_146908_();
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public Vec3 getDeltaMovement() {
        return m_20184_();
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void setDeltaMovement(double x, double y, double z) {
        m_20334_(x, y, z);
    }

    /**
     * move: no gravity and no collision, except that a downward move stops on the first block with a collision shape
     * under the entity's centre; the distance moved down adds to f_19789_, and landing calls causeFallDamage.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (movement == null) {
            return;
        }
        double nx = x + movement.f_82479_;
        double nz = z + movement.f_82481_;
        double ny = y + movement.f_82480_;
        boolean landed = false;
        if (movement.f_82480_ < 0.0D && level != null) {
            for (int by = (int) Math.floor(y - 1.0D + 1.0E-7D); by >= (int) Math.floor(ny); by--) {
                BlockPos pos = new BlockPos((int) Math.floor(nx), by, (int) Math.floor(nz));
                if (!level.m_8055_(pos).m_60795_() && !level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                    ny = by + 1.0D;
                    landed = true;
                    break;
                }
            }
            this.f_19789_ += (float) (y - ny);
        }
        m_6034_(nx, ny, nz);
        if (landed) {
            float distance = this.f_19789_;
            this.f_19789_ = 0.0F;
            if (distance > 0.0F) {
                causeFallDamage(distance, 1.0F);
            }
        }
    }

    /** Stand-in plumbing: causeFallDamage, called when a downward move lands; plain entities take none. */
    protected void causeFallDamage(float distance, float multiplier) {
    }

    /**
     * The step height is ignored; Minecraft stores it for stepping up blocks, but move here never
     * collides sideways, so nothing would read it.
     */
    public void m_274367_(float maxUpStep) {
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void m_20091_() {
        this.f_19789_ = 0.0F;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    protected boolean m_7310_(Entity passenger) {
        return true;
    }

    protected boolean m_7341_(Entity vehicle) {
        return true;
    }

    // ---- flags ----

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        m_20331_(invulnerable);
    }

    /** Stand-in plumbing: whether m_20331_ made the entity invulnerable. */
    public boolean isInvulnerableFlag() {
        return invulnerable;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_6047_() {
        return shiftKeyDown;
    }

    public void m_20095_() {
        this.remainingFireTicks = 0;
    }

    public int m_287157_() {
        return portalCooldown;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public boolean m_5833_() {
        return false;
    }

    // ---- life cycle ----

    public void m_8119_() {
        baseTick();
    }

    /** Stand-in plumbing: what every entity does each tick before its own work. */
    protected void baseTick() {
        m_146867_();
        f_19797_++;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    protected void m_8097_() {
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean isAlive() {
        return m_6084_();
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public void kill() {
        m_6074_();
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void discard() {
        m_146870_();
    }

    /**
     * Only the reason is stored, and the first one wins; unlike Minecraft, passengers are not
     * dismounted and the level is not told of the removal.
     */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void onAddedToWorld() {
    }

    public void onRemovedFromWorld() {
    }

    public ItemEntity m_19998_(ItemLike item) {
        // Unlike Minecraft, an empty stack or a client-side level is not refused, and the drop
        // gets no default pickup delay.
        ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item));
        level.m_7967_(drop);
        return drop;
    }

    public void m_213846_(Component message) {
    }

    public void sendSystemMessage(Component message) {
        m_213846_(message);
    }

    // ---- save and load ----

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    /** Stand-in plumbing: writes the entity (identity, name, persistent data, own fields) into a tag. */
    public CompoundTag saveToTag(CompoundTag tag) {
        // Less is written than by Minecraft's save: position, motion, rotation, fall distance and
        // fire ticks are left out.
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            tag.m_128359_("CustomName", customName.getString());
        }
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("PortalCooldown", portalCooldown);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData);
        }
        m_7380_(tag);
        return tag;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "', " + describePosition() + "]";
    }
}
