// Stand-in for the host's GeoBone.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** A bone read from a .geo.json model; its rotation goes back to the model's pose each frame. */
public class GeoBone implements CoreGeoBone {
    private final String name;
    private final float initialRotX;
    private final float initialRotY;
    private final float initialRotZ;
    private float rotX;
    private float rotY;
    private float rotZ;

    public GeoBone(String name, float rotX, float rotY, float rotZ) {
        this.name = name;
        this.initialRotX = rotX;
        this.initialRotY = rotY;
        this.initialRotZ = rotZ;
        resetRotation();
    }

    /** Back to the rotation the model file gives the bone. */
    public void resetRotation() {
        this.rotX = this.initialRotX;
        this.rotY = this.initialRotY;
        this.rotZ = this.initialRotZ;
    }

    @Override public String getName() { return this.name; }
    @Override public float getRotX() { return this.rotX; }
    @Override public float getRotY() { return this.rotY; }
    @Override public void setRotX(float rotation) { this.rotX = rotation; }
    @Override public void setRotY(float rotation) { this.rotY = rotation; }
    @Override public void setRotZ(float rotation) { this.rotZ = rotation; }

    @Override
    public String toString() {
        return "GeoBone[" + this.name + " " + this.rotX + " " + this.rotY + " " + this.rotZ + "]";
    }
}
