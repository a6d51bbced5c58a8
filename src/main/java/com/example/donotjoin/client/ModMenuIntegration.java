/*
 * An empty, non-instantiable class: the private constructor and the lack of members leave nothing
 * to call.
 */
package com.example.donotjoin.client;

public final class ModMenuIntegration {
   private ModMenuIntegration() {}
}
