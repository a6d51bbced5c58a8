// Stand-in for the host's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import standin.Recorder;

/**
 * The client's level: it answers entity queries and time from the integrated server's level of the
 * player's dimension, with the LocalPlayer in place of its ServerPlayer. Particles added on the client
 * are recorded once per client tick, one line per particle type (a mod type with no client provider is
 * marked "(no provider)": the real client would not draw it).
 */
public class ClientLevel extends Level {
    private final ServerLevel serverLevel;
    private final Map<String, int[]> particleCounts = new LinkedHashMap<>();
    private final Map<String, double[]> particleFirstPos = new LinkedHashMap<>();

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    /** Stand-in plumbing: the server level this one mirrors. */
    public ServerLevel getServerLevel() {
        return serverLevel;
    }

    /** getGameTime() */
    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    /** getEntitiesOfClass(Class, AABB, Predicate) */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : serverLevel.m_6443_(Entity.class, box, e -> true)) {
            Entity seen = clientSide(entity);
            if (type.isInstance(seen) && filter.test(type.cast(seen))) {
                result.add(type.cast(seen));
            }
        }
        return result;
    }

    /** entitiesForRendering() */
    public Iterable<Entity> m_104735_() {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : serverLevel.m_8583_()) {
            result.add(clientSide(entity));
        }
        return result;
    }

    /** addParticle(ParticleOptions, x, y, z, dx, dy, dz) */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        String name = String.valueOf(particle);
        if (particle != null && !name.startsWith("minecraft:")
                && Minecraft.m_91087_().particleEngine().providerFor(particle.m_6012_()) == null) {
            name += " (no provider)";
        }
        particleCounts.computeIfAbsent(name, n -> new int[1])[0]++;
        particleFirstPos.putIfAbsent(name, new double[] {x, y, z});
    }

    /** Stand-in plumbing: records the particles added since the last call, one line per type. */
    public void flushParticles() {
        for (Map.Entry<String, int[]> entry : particleCounts.entrySet()) {
            double[] pos = particleFirstPos.get(entry.getKey());
            Recorder.record("particle", String.format(Locale.ROOT, "%d x %s from %.1f %.1f %.1f (client)",
                    entry.getValue()[0], entry.getKey(), pos[0], pos[1], pos[2]));
        }
        particleCounts.clear();
        particleFirstPos.clear();
    }

    private static Entity clientSide(Entity entity) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && entity == player.getServerPlayer()) {
            return player;
        }
        return entity;
    }
}
