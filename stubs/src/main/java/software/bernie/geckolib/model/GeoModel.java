// Stand-in for the host's GeoModel.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * Names the geometry, texture and animation files of an animatable. handleAnimations runs the
 * animatable's controllers for one frame, then setCustomAnimations. Bones come from the geometry
 * file when it is on the classpath (assets/<namespace>/<path>); otherwise the model has none.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private String loadedModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() {
        return this.processor;
    }

    /** Called after the controllers have run each frame; bones may be posed here. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /** One frame: bones back to the model pose, every registered controller's handler, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        ResourceLocation model = getModelResource(animatable);
        String[] location = model.toString().split(":", 2);
        String modelPath = "assets/" + location[0] + "/" + location[1];
        if (!modelPath.equals(this.loadedModel)) {
            this.processor.setActiveBones(readBones(modelPath));
            this.loadedModel = modelPath;
        }
        this.processor.resetBones();
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        // Controllers here only pick a RawAnimation; GeckoLib then applies the chosen animation's
        // keyframes to the bones, but in this stub nothing moves a bone except
        // setCustomAnimations.
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static List<GeoBone> readBones(String path) {
        List<GeoBone> bones = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = GeoModel.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            // A missing geometry file gives a model with no bones here, whereas GeckoLib fails
            // when a model resource cannot be found.
            if (in == null) {
                return bones;
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray geometries = root.getAsJsonArray("minecraft:geometry");
            if (geometries == null || geometries.isEmpty()) {
                return bones;
            }
            JsonArray boneArray = geometries.get(0).getAsJsonObject().getAsJsonArray("bones");
            if (boneArray == null) {
                return bones;
            }
            for (JsonElement element : boneArray) {
                JsonObject bone = element.getAsJsonObject();
                float x = 0, y = 0, z = 0;
                JsonArray rotation = bone.getAsJsonArray("rotation");
                if (rotation != null && rotation.size() == 3) {
                    // As GeckoLib bakes them: degrees to radians, X and Y negated.
                    x = -rotation.get(0).getAsFloat() * DEG_TO_RAD;
                    y = -rotation.get(1).getAsFloat() * DEG_TO_RAD;
                    z = rotation.get(2).getAsFloat() * DEG_TO_RAD;
                }
                bones.add(new GeoBone(bone.get("name").getAsString(), x, y, z));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read GeckoLib model " + path, e);
        }
        return bones;
    }
}
