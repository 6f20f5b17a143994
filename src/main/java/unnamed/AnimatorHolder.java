package unnamed;

import android.animation.Animator;

/**
 * Holds an Animator instance.
 * <p>
 * This class keeps a single instance of an Animator and cancels a
 * previously set animator when a new one is set.
 */
public class AnimatorHolder {
    public Animator animator;

    /**
     * Any running animator is cancelled before being replaced, so at most one stays active.
     */
    public void setAnimator(Animator animator) {
        cancelAnimator();
        this.animator = animator;
    }

    public void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Only forgets the reference; the animator is not cancelled here.
     */
    public void clearAnimator() {
        this.animator = null;
    }
}
