// Stand-in for the host's ClientboundStopSoundPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** Stops a sound (null name: any sound) in a source (null source: every source). */
public class ClientboundStopSoundPacket implements Packet<Object> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }

    public ResourceLocation getName() {
        return name;
    }

    public SoundSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "stop sound " + (name == null ? "(all)" : name) + " source=" + (source == null ? "(all)" : source);
    }
}
