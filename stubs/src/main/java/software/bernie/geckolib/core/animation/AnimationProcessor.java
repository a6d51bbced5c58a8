// Stand-in for the host's AnimationProcessor.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** The bones of a model's current geometry, by name. */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    /** The bone of that name, or null when the model has none. */
    public CoreGeoBone getBone(String boneName) {
        return this.bones.get(boneName);
    }

    /** Replaces the bones with those of a newly loaded model. */
    public void setActiveBones(Collection<GeoBone> newBones) {
        this.bones.clear();
        for (GeoBone bone : newBones) {
            this.bones.put(bone.getName(), bone);
        }
    }

    /** Puts every bone back to the model's pose, as each frame starts. */
    public void resetBones() {
        for (GeoBone bone : this.bones.values()) {
            bone.resetRotation();
        }
    }
}
