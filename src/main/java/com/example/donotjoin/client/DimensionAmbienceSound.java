/*
 * A tickable sound in the AMBIENT category, bound to the dimension key it was built with.
 * DimensionAmbienceHandler creates it and later calls requestStop. Each m_7788_ call either ends
 * the sound or copies three coordinate values from f_91074_ into f_119575_, f_119576_ and
 * f_119577_.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class DimensionAmbienceSound extends AbstractTickableSoundInstance {
   private final ResourceKey<Level> dimension;
   private boolean shouldStop;
   public DimensionAmbienceSound(SoundEvent sound, ResourceKey<Level> dimension, RandomSource random) {
      super(sound, SoundSource.AMBIENT, random);
      this.dimension = dimension;
      this.f_119578_ = true;
      this.f_119579_ = 0;
      this.f_119573_ = 0.75F;
      this.f_119574_ = 1.0F;
   }

   /**
    * Sets a flag only. The stop takes effect on the next m_7788_ call.
    */
   public void requestStop() { this.shouldStop = true; }

   @Override
   public void m_7788_() {
      Minecraft mc = Minecraft.m_91087_();
      // Any one of these ends the sound: a stop request, a missing f_91073_ or f_91074_, or a
      // current dimension that no longer equals the key given to the constructor.
      if (this.shouldStop || mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91073_.m_46472_().equals(this.dimension)) {
         this.m_119609_(); return;
      }
      this.f_119575_ = mc.f_91074_.m_20185_(); this.f_119576_ = mc.f_91074_.m_20186_(); this.f_119577_ = mc.f_91074_.m_20189_();
   }
}
