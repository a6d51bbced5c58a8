// Stand-in for the host's ServerPlayer.
package net.minecraft.server.level;

import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

/**
 * The server's player: its connection (records packets), game mode, respawn point, messages (chat and action
 * bar go to the recorder), sleeping with Forge's events, and teleports within and across levels.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl f_8906_;
    public final ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode f_8941_;

    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.m_274561_(0.0D, 0.0D, 0.0D), 0.0F, profile);
        this.f_8924_ = server;
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.connection = f_8906_;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public ServerLevel serverLevel() {
        return m_284548_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    // ---- game mode ----

    public boolean m_143403_(GameType gameMode) {
        GameType current = f_8941_.m_9290_();
        if (gameMode == current) {
            return false;
        }
        PlayerEvent.PlayerChangeGameModeEvent event = new PlayerEvent.PlayerChangeGameModeEvent(this, current, gameMode);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        GameType chosen = event.getNewGameMode();
        if (chosen == null || chosen == current) {
            return false;
        }
        f_8941_.changeGameModeForPlayer(chosen);
        if (chosen == GameType.SPECTATOR) {
            m_6145_(true, false);
        }
        return true;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    // ---- death ----

    /** die: unless the world's keepInventory rule is on, every stack drops as an item where the player died. */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (isDeadFlag() && !f_8924_.m_129900_().m_46207_(GameRules.f_46133_)) {
            Inventory inventory = m_150109_();
            for (int i = 0; i < inventory.m_6643_(); i++) {
                if (!inventory.m_8020_(i).m_41619_()) {
                    m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), inventory.m_8020_(i)));
                }
            }
            inventory.m_6211_();
        }
    }

    /** Stand-in plumbing (restoreFrom after a death): the new player keeps the dead one's items when keepInventory is on. */
    public void restoreFrom(ServerPlayer dead) {
        // The game's restoreFrom takes a second flag, and it also keeps everything when the player
        // comes back from the End. This stub copies only the inventory, and only while
        // keepInventory is on.
        if (f_8924_.m_129900_().m_46207_(GameRules.f_46133_)) {
            for (int i = 0; i < dead.m_150109_().m_6643_(); i++) {
                m_150109_().m_6836_(i, dead.m_150109_().m_8020_(i));
            }
        }
    }

    // ---- messages ----

    @Override
    public void m_213846_(Component message) {
        standin.Recorder.record("chat", message == null ? "" : message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        standin.Recorder.record(actionBar ? "actionbar" : "chat", message == null ? "" : message.getString());
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        net.minecraft.world.level.Level.ClientEar ear = net.minecraft.world.level.Level.clientEar();
        if (ear != null && ear.hear(m_284548_(), this, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch)) {
            return;
        }
        // The game sends a sound packet over the player's connection. This stub records a line
        // instead, unless a client ear takes the sound first.
        standin.Recorder.record("sound", (sound == null ? "null" : String.valueOf(sound.m_11660_())) + " (" + source + ") to "
                + m_7755_().getString() + " volume " + volume + " pitch " + pitch);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6330_(sound, source, volume, pitch);
    }

    // ---- respawn point ----

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public float m_8962_() {
        return respawnAngle;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public boolean m_8964_() {
        return respawnForced;
    }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            this.respawnPosition = null;
            this.respawnDimension = Level.f_46428_;
            this.respawnAngle = 0.0F;
            this.respawnForced = false;
            return;
        }
        boolean same = pos.equals(respawnPosition) && dimension == respawnDimension;
        if (sendMessage && !same) {
            // The game sends the translatable set_spawn message, whereas this stub sends literal
            // text.
            m_213846_(Component.m_237113_("Respawn point set"));
        }
        this.respawnPosition = pos;
        this.respawnDimension = dimension;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    // ---- sleeping ----

    /** startSleepInBed(BlockPos): the bed becomes the respawn point, then the player lies down. */
    public void m_7720_(BlockPos bedPos) {
        // Before sleeping, the game checks the bed's distance, the time of day and nearby
        // monsters, and it honours the result of the sleep event. Here the event's result is
        // ignored and the player always lies down.
        MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(this, Optional.ofNullable(bedPos)));
        m_9158_(m_9236_().m_46472_(), bedPos, m_146908_(), false, true);
        startSleeping(bedPos);
    }

    // ---- teleport ----

    public void m_8999_(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        if (destination == from) {
            m_7678_(x, y, z, yRot, xRot);
            m_5616_(yRot);
            standin.Recorder.record("teleport", m_7755_().getString() + " -> " + describePosition());
            return;
        }
        if (m_5803_()) {
            m_6145_(true, true);
        }
        from.removeEntity(this);
        setLevel(destination);
        m_7678_(x, y, z, yRot, xRot);
        m_5616_(yRot);
        destination.addNewPlayer(this);
        standin.Recorder.record("teleport", m_7755_().getString() + " -> " + describePosition());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), destination.m_46472_()));
    }

    public void teleportTo(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        m_8999_(destination, x, y, z, yRot, xRot);
    }
}
