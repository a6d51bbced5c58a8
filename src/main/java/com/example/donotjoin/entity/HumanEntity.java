/*
 * A motionless figure that draws in a player, then swaps itself for a CorruptedHumanEntity. Each
 * m_8119_ call gets a player from HorrorTargeting.nearestPlayer for 64.0. While m_9236_().f_46443_
 * is false and triggered is unset, it writes yaw and pitch toward itself into that player's
 * rotation setters and pulls them in at WALK_SPEED. Once m_20270_ to the player is within
 * TRIGGER_DISTANCE, it spawns the corrupted figure 20 blocks out, clears CLIENT_HYPNOTIZED and
 * calls m_146870_ on itself. On every other call it turns itself toward the player and zeroes its
 * own horizontal motion.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HumanEntity extends PathfinderMob {
    /**
     * Used two ways: against m_20270_ to start the encounter, and against the horizontal gap to
     * stop the pull. So the pull ends at the same 3.0 at which the encounter begins.
     */
    private static final double TRIGGER_DISTANCE = 3.0;

    /**
     * Only ever set to true, just before the spawn attempt. While it is false the pull block below
     * runs on each call.
     */
    private boolean triggered = false;
    private int encounterTicks = 0;

    private CorruptedHumanEntity corruptedHuman;

    private static final double ATTRACT_DISTANCE = 100.0;
    private static final double LOOK_THRESHOLD = 0.985;
    private static final double WALK_SPEED = 0.18;

    /**
     * Latches: once isPlayerLookingAtMe returns true, this stays true. hypnotizePlayer then keeps
     * running even after the player looks away.
     */
    private boolean hypnotizing = false;

    // Флаг гипноза для клиентской стороны
    public static boolean CLIENT_HYPNOTIZED = false;

    public HumanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 128.0D);
    }

    /**
     * Overridden with an empty body, so the superclass body of m_8099_ never runs for this entity.
     */
    @Override
    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The lookup sits outside the f_46443_ check. So the self-rotation at the end of m_8119_
        // runs whichever way that flag is set.
        Player player = HorrorTargeting.nearestPlayer(this, 64.0D);

        if (!this.m_9236_().f_46443_ && player != null && !triggered) {
            if (this.m_20270_(player) <= TRIGGER_DISTANCE) {
                triggered = true;

                // Spawn point is 20 blocks out along the player's yaw, using minus sin for X and
                // cos for Z. Yaw 0 gives x unchanged and z plus 20; yaw 90 gives x minus 20 and z
                // unchanged. Turned 180 degrees from the player's yaw, it faces them.
                double rad = Math.toRadians(player.m_146908_());

                double spawnDistance = 20.0D;
                double x = player.m_20185_() - Math.sin(rad) * spawnDistance;
                double z = player.m_20189_() + Math.cos(rad) * spawnDistance;

                CorruptedHumanEntity corrupted =
                        ModEntities.CORRUPTED_HUMAN.get().m_20615_(this.m_9236_());

                // If m_20615_ returns null, triggered is already true. No replacement spawns, the
                // pull block is skipped from then on, and only the self-rotation remains.
                if (corrupted != null) {
                    corrupted.m_7678_(
                            x,
                            player.m_20186_(),
                            z,
                            player.m_146908_() + 180.0F,
                            0.0F
                    );

                    this.m_9236_().m_7967_(corrupted);
                    this.corruptedHuman = corrupted;

                    CLIENT_HYPNOTIZED = false;
                    this.m_146870_();
                    // Returning here skips the self-rotation and the motion reset for the entity
                    // just passed to m_146870_.
                    return;
                }

                encounterTicks = 40;
            }
        }

        if (player != null) {
            if (!this.m_9236_().f_46443_) {
                if (!triggered) {
                    // This check only switches hypnotizing on. The rotation writes and pull that
                    // follow run on every untriggered call whether or not it matched.
                    if (isPlayerLookingAtMe(player)) {
                        hypnotizing = true;

                        if (this.m_9236_().f_46443_) {
                            CLIENT_HYPNOTIZED = true;
                        }
                    }

                    if (hypnotizing) {
                        hypnotizePlayer(player);
                    }

                    double visualDx = this.m_20185_() - player.m_20185_();
                    double visualDy = this.m_20188_() - player.m_20188_();
                    double visualDz = this.m_20189_() - player.m_20189_();

                    // The deltas are entity minus player, so the angles point from the player to
                    // the entity. Example: entity 10 blocks along +z with dx 0 gives atan2 90,
                    // minus 90, so yaw 0. Entity eyes 1 above and 1 away horizontally give pitch
                    // -45.
                    double visualDistXZ = Math.sqrt(visualDx * visualDx + visualDz * visualDz);

                    float yaw = (float) (Math.toDegrees(Math.atan2(visualDz, visualDx)) - 90.0D);
                    float pitch = (float) -Math.toDegrees(Math.atan2(visualDy, visualDistXZ));

                    player.m_146922_(yaw);
                    player.m_5616_(yaw);
                    player.m_5618_(yaw);
                    player.m_146926_(pitch);

                    player.f_20902_ = 0.0F;
                    player.f_20900_ = 0.0F;

                    player.m_6858_(false);
                    player.m_20260_(false);

                    // Example: dx 6, dz 8 give a gap of 10. They scale to 0.6 and 0.8, so m_20334_
                    // gets 0.108 and 0.144, with the player's own f_82480_ kept as the middle
                    // component.
                    if (visualDistXZ > TRIGGER_DISTANCE) {
                        visualDx /= visualDistXZ;
                        visualDz /= visualDistXZ;

                        player.m_20334_(
                                visualDx * WALK_SPEED,
                                player.m_20184_().f_82480_,
                                visualDz * WALK_SPEED
                        );
                    }

                    player.f_19864_ = true;
                }
            }

            // Поворачиваем саму сущность к игроку.
            double bodyDx = player.m_20185_() - this.m_20185_();
            double bodyDz = player.m_20189_() - this.m_20189_();

            float bodyYaw = (float) (Math.toDegrees(Math.atan2(
                    bodyDz,
                    bodyDx
            )) - 90.0F);

            // Here the deltas run player minus entity, the reverse of the block above. The same
            // atan2 formula therefore aims the entity at the player.
            double eyeDy = player.m_20188_() - this.m_20188_();
            double distanceXZ = Math.sqrt(bodyDx * bodyDx + bodyDz * bodyDz);

            float headPitch = (float) -Math.toDegrees(
                    Math.atan2(eyeDy, distanceXZ)
            );

            this.m_146922_(bodyYaw);
            this.m_5616_(bodyYaw);
            this.m_5618_(bodyYaw);

            // Отдельно pitch головы. Тело в pitch не клонится.
            this.m_146926_(headPitch);
        }

        // Не даем HumanEntity смещаться по горизонтали.
        this.m_20334_(
                0.0D,
                this.m_20184_().f_82480_,
                0.0D
        );
    }

    /**
     * Repeats the rotation and pull math of the inline block in m_8119_. It writes the same
     * values, with the same stop at TRIGGER_DISTANCE.
     */
    private void hypnotizePlayer(Player player) {
        double dx = this.m_20185_() - player.m_20185_();
        double dy = this.m_20188_() - player.m_20188_();
        double dz = this.m_20189_() - player.m_20189_();

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, distanceXZ));

        player.m_146922_(yaw);
        player.m_5616_(yaw);
        player.m_5618_(yaw);
        player.m_146926_(pitch);

        player.f_20902_ = 0.0F;
        player.f_20900_ = 0.0F;

        if (distanceXZ > TRIGGER_DISTANCE) {
            dx /= distanceXZ;
            dz /= distanceXZ;

            player.m_20334_(
                    dx * WALK_SPEED,
                    player.m_20184_().f_82480_,
                    dz * WALK_SPEED
            );
        }

        player.f_19864_ = true;
    }

    /**
     * Beyond ATTRACT_DISTANCE by m_20270_ it returns false before any vector work. Otherwise it
     * compares m_82526_ of the player's m_20154_ and the m_82541_ offset toward the entity against
     * LOOK_THRESHOLD.
     */
    private boolean isPlayerLookingAtMe(Player player) {
        if (this.m_20270_(player) > ATTRACT_DISTANCE) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 toHuman = this.m_20182_().m_82546_(player.m_20182_()).m_82541_();

        return look.m_82526_(toHuman) > LOOK_THRESHOLD;
    }

    /**
     * This and m_21525_ return a constant false whatever the input.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_21525_() {
        return false;
    }
}
