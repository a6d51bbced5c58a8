/*
 * Stores a single static flag: it starts false and changes only through setEnabled.
 */
package com.example.donotjoin.client;

public final class Player79ClientHardcore {
   private static boolean enabled;
   private Player79ClientHardcore() {}
   public static boolean isEnabled() { return enabled; }
   public static void setEnabled(boolean value) { enabled = value; }
}
