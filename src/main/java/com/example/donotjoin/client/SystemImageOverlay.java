package com.example.donotjoin.client;

/**
 * SystemEntity sends SystemImagePacket, which calls show, every 60 counted ticks of its chase, so
 * the System's picture flashes for half a second each time.
 */
public final class SystemImageOverlay {
   private SystemImageOverlay() {}
   public static void show() { FullScreenOverlay.show("system_image", 10); }
}
