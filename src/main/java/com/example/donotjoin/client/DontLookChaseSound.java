package com.example.donotjoin.client;

import com.example.donotjoin.entity.DontLookEntity;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * The Don't Look chase noise. It loops at the entity's position and ends itself once the entity
 * is gone or no longer chasing.
 */
public class DontLookChaseSound extends AbstractTickableSoundInstance {
   private final DontLookEntity entity;
   private boolean shouldStop;
   public DontLookChaseSound(DontLookEntity entity) {
      super(ModSounds.DONT_LOOK_LOUDNOISE.get(), SoundSource.HOSTILE, entity.m_217043_());
      this.entity = entity;
      this.f_119578_ = true;
      this.f_119579_ = 0;
      this.f_119573_ = 2.0F;
      this.f_119574_ = 1.0F;
      this.f_119575_ = entity.m_20185_(); this.f_119576_ = entity.m_20186_(); this.f_119577_ = entity.m_20189_();
   }

   /**
    * Sets a flag only. m_119609_ runs on the next m_7788_ call.
    */
   public void requestStop() { this.shouldStop = true; }

   @Override
   public void m_7788_() {
      if (this.shouldStop || this.entity.m_213877_() || !this.entity.isChasing()) {
         this.m_119609_(); return;
      }
      // Position is copied from the entity on every tick, so the noise follows it.
      this.f_119575_ = this.entity.m_20185_(); this.f_119576_ = this.entity.m_20186_(); this.f_119577_ = this.entity.m_20189_();
   }
}
