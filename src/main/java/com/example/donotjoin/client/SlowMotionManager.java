package com.example.donotjoin.client;

/**
 * Whether the Unknown's escape slow motion is on. Set by SlowMotionPacket, read by
 * ClientSlowMotionHandler and the jump mixin.
 */
public final class SlowMotionManager {
   private static boolean active;
   private SlowMotionManager() {}
   public static boolean isActive() { return active; }
   public static void setActive(boolean value) { active = value; }
}
