/*
 * show restarts a countdown; tick advances age while time remains, and active holds for ages 0–2
 * of every 8.
 */
package com.example.donotjoin.client;

public class FlashbackOverlay {
   private static int ticks;
   private static int age;

   public static void show(int duration) { ticks = duration; age = 0; }
   public static boolean active() { return ticks > 0 && age % 8 < 3; }
   public static void tick() { if (ticks > 0) { ticks--; age++; } }
}
