// Stand-in for the host's ClientClimberHelper.
package com.nyfaria.awcapi;

import com.mojang.blaze3d.vertex.PoseStack;
import com.nyfaria.awcapi.entity.IAdvancedClimber;

import net.minecraft.client.renderer.MultiBufferSource;

/** Turns a climber's render pose onto the wall it climbs; with no wall climbing the pose stays as it is. */
public final class ClientClimberHelper {
    private ClientClimberHelper() {
    }

    public static void preRenderClimber(IAdvancedClimber climber, float partialTicks, PoseStack poseStack) {
    }

    public static void postRenderClimber(IAdvancedClimber climber, float partialTicks, PoseStack poseStack,
            MultiBufferSource bufferSource) {
    }
}
