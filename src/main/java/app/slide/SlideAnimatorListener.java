package app.slide;

import android.animation.Animator;

import com.ncorti.slidetoact.SlideToActView;

/**
 * Forwards animator start and end to the view's optional listeners. It keeps no state beyond the
 * view.
 */
public final class SlideAnimatorListener implements Animator.AnimatorListener {
    public final SlideToActView view;

    public SlideAnimatorListener(SlideToActView slideToActView) {
        this.view = slideToActView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The library sets the view's completed flag itself.
        // The animation-event listener is always notified before the slide-complete listener.
        // Either one may be absent and is then skipped.
        SlideToActView.OnSlideToActAnimationEventListener onSlideToActAnimationEventListener = view.getOnSlideToActAnimationEventListener();
        if (onSlideToActAnimationEventListener != null) {
            onSlideToActAnimationEventListener.onSlideCompleteAnimationEnded(view);
        }
        SlideToActView.OnSlideCompleteListener onSlideCompleteListener = view.getOnSlideCompleteListener();
        if (onSlideCompleteListener != null) {
            onSlideCompleteListener.onSlideComplete(view);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        SlideToActView.OnSlideToActAnimationEventListener onSlideToActAnimationEventListener = view.getOnSlideToActAnimationEventListener();
        if (onSlideToActAnimationEventListener != null) {
            // Passes 1f: completion starts with the slider at the end of the track.
            onSlideToActAnimationEventListener.onSlideCompleteAnimationStarted(view, 1f);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }
}
