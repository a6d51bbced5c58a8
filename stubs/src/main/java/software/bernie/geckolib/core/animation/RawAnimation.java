// Stand-in for the host's RawAnimation.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ordered list of animation names, each with how it plays (once, looped, or held on its last frame). */
public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, "play_once");
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, "loop");
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, "hold_on_last_frame");
    }

    private RawAnimation then(String animationName, String loopType) {
        this.animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return Collections.unmodifiableList(this.animationList);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && raw.animationList.equals(this.animationList);
    }

    @Override
    public int hashCode() {
        return this.animationList.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("RawAnimation");
        for (Stage stage : this.animationList) {
            text.append(' ').append(stage.animationName()).append('(').append(stage.loopType()).append(')');
        }
        return text.toString();
    }

    /** One step: the animation's name and its loop type ("play_once", "loop" or "hold_on_last_frame"). */
    public record Stage(String animationName, String loopType) {
    }
}
