// Stand-in for the host's ViewportEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Events posted each frame while the camera and fog are set up; their results go to the GameRenderer. */
public abstract class ViewportEvent extends Event {
    private final double partialTick;

    /**
     * The renderer argument is ignored and no camera is taken, so there is no getRenderer or
     * getCamera, unlike Forge, which keeps both.
     */
    protected ViewportEvent(GameRenderer renderer, double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** Cancel it for the changed near and far plane distances to apply. */
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private float farPlaneDistance;
        private float nearPlaneDistance;

        /**
         * No fog mode, fog type or fog shape is carried here, unlike Forge's RenderFog, which
         * exposes them as well.
         */
        public RenderFog(GameRenderer renderer, double partialTick, float nearPlaneDistance, float farPlaneDistance) {
            super(renderer, partialTick);
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            farPlaneDistance = distance;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            nearPlaneDistance = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(GameRenderer renderer, double partialTick, float red, float green, float blue) {
            super(renderer, partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(GameRenderer renderer, double partialTick, float yaw, float pitch, float roll) {
            super(renderer, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        /**
         * No usedConfiguredFov flag is taken or returned here, unlike Forge's ComputeFov, which
         * reports whether the FOV option was used.
         */
        public ComputeFov(GameRenderer renderer, double partialTick, double fov) {
            super(renderer, partialTick);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
