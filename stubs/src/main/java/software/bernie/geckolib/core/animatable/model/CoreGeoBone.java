// Stand-in for the host's CoreGeoBone.
package software.bernie.geckolib.core.animatable.model;

/** A named bone of a GeckoLib model, with its rotation in radians. */
public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    void setRotX(float rotation);

    void setRotY(float rotation);

    void setRotZ(float rotation);
}
