// Stand-in for the host's AnimationController.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * A named controller whose handler picks the animation each rendered frame. The chosen RawAnimation
 * is kept as the current one; an equal animation does not replace (restart) it unless
 * forceAnimationReset was called. A handler answering STOP stops the controller.
 */
public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private boolean needsAnimationReload;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public RawAnimation getCurrentRawAnimation() {
        return this.currentRawAnimation;
    }

    public void forceAnimationReset() {
        this.needsAnimationReload = true;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            this.animationState = State.STOPPED;
            return;
        }
        if (this.needsAnimationReload || !rawAnimation.equals(this.currentRawAnimation)) {
            this.currentRawAnimation = rawAnimation;
            this.needsAnimationReload = false;
        }
        this.animationState = State.RUNNING;
    }

    /** Runs the handler for one frame (called by GeoModel#handleAnimations). */
    public void process(AnimationState<T> state) {
        state.withController(this);
        boolean stop = this.stateHandler.handle(state) == PlayState.STOP;
        this.animationState = stop || this.currentRawAnimation == null ? State.STOPPED : State.RUNNING;
    }

    @Override
    public String toString() {
        return "AnimationController[" + this.name + ", transition " + this.transitionLength + ", "
                + this.animationState + ", " + this.currentRawAnimation + "]";
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING,
        STOPPED
    }
}
