/*
 * Stores three per-world values in a SavedData entry named by DATA_NAME: a joined flag, a port
 * number and whether that port was sent. get fetches or creates the entry through the server, load
 * and m_7176_ read and write the same keys, and each method that changes a field calls m_77762_
 * right after.
 */
package com.example.donotjoin.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class Player79WorldData extends SavedData {
    private static final String DATA_NAME = "do_not_join_player79";

    private boolean joined;
    private boolean localGamePortSent;
    private int localGamePort;

    public static Player79WorldData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                Player79WorldData::load,
                Player79WorldData::new,
                DATA_NAME
        );
    }

    public static Player79WorldData load(CompoundTag tag) {
        Player79WorldData data = new Player79WorldData();
        // These three key strings must stay identical to the ones in m_7176_, or saved values will
        // not be read back.
        data.joined = tag.m_128471_("Joined");
        data.localGamePortSent = tag.m_128471_("LocalGamePortSent");
        data.localGamePort = tag.m_128451_("LocalGamePort");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Joined", joined);
        tag.m_128379_("LocalGamePortSent", localGamePortSent);
        tag.m_128405_("LocalGamePort", localGamePort);
        return tag;
    }

    public boolean hasJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
        this.m_77762_();
    }

    public int getOrCreateLocalGamePort(ServerLevel level) {
        // A port at or below zero counts as unset, so a new one is drawn once and then kept. For
        // example, a draw of 0 gives 1024 and a draw of 64511 gives 65535.
        if (localGamePort <= 0) {
            localGamePort = 1024 + level.f_46441_.m_188503_(64512);
            this.m_77762_();
        }

        return localGamePort;
    }

    public boolean markLocalGamePortSent() {
        // Returns true only on the call that flips the flag; every later call returns false and
        // changes nothing.
        if (localGamePortSent) {
            return false;
        }

        localGamePortSent = true;
        this.m_77762_();
        return true;
    }
}
