/*
 * Layout that draws a set of circles in its centre and animates them as ripples. Each circle grows
 * from 1x to scale while fading from full opacity to zero, and the circles start staggered so they
 * pulse one after another. init reads the sizes, colour, count and timing from XML attributes and
 * builds one child view plus three animators per circle. startRippleAnimation shows the circles
 * and runs every animator together. The animating flag makes repeated start or stop calls do
 * nothing.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    public Paint paint;
    public boolean animating = false;

    public int rippleColor;
    public float radius, scale;
    public int rippleCount, duration;
    public float strokeWidth;
    public RelativeLayout.LayoutParams layoutParams;
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public ArrayList<RippleCircleView> rippleViews = new ArrayList<>();

    public int style;

    public int delay;

    /**
     * This constructor skips init, so no circles, paint or animators are built. Only the
     * attribute-taking constructors build them.
     */
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {

        // In the layout editor preview, init returns before anything is built, so no circles
        // appear there.
        if (isInEditMode())
            return;

        if (null == attrs) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippelColor));
        strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen._1sdp));
        radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen._20sdp));
        duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        scale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        style = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);
        // With no attributes set, the defaults are 3000 ms, 6 ripples, a scale of 6 and filled
        // circles.
        typedArray.recycle();

        // Spacing between ripple starts. With the defaults, 3000 / 6 = 500 ms, so ripples start at
        // 0, 500, ..., 2500 ms. An rb_rippleAmount of 0 makes this integer division throw
        // ArithmeticException.
        delay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        // type 0 draws filled circles, any other type draws rings
        if (style == 0) {
            // Filled circles need no stroke, so the width is zeroed. The child size and the drawn
            // radius then depend on radius alone.
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);

        // Each child is a square of side 2 * (radius + strokeWidth). For a 20 px radius and a 1 px
        // stroke, that is 42 px. All children share this one params object.
        layoutParams = new LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<>();

        // Each pass adds three animators, so animators ends with 3 * rippleCount entries and
        // rippleViews with rippleCount.
        for (int i = 0; i < rippleCount; i++) {
            RippleCircleView rippleView = new RippleCircleView(getContext());
            addView(rippleView, layoutParams);
            rippleViews.add(rippleView);

            // Scaling uses the view's default pivot at its centre. A 42 px circle at scale 6
            // reaches 252 px across while staying centred.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            // Opacity falls to zero over the same duration, so each circle vanishes as it reaches
            // full size and then restarts.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }

        // Every animator starts at once. Only their start delays produce the staggered pulse.
        animatorSet.playTogether(animators);

    }


    public boolean isAnimating() {
        return animating;
    }

    public void startRippleAnimation() {
        // The flag guards against starting the same AnimatorSet twice. The circles, invisible
        // since construction, are shown just before it runs.
        if (!isAnimating()) {
            for (RippleCircleView rippleView : rippleViews) {
                rippleView.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    public void stopRippleAnimation() {
        if (isAnimating()) {
            // Ending the set stops the infinite repeats. Clearing the flag then lets a later start
            // run again.
            animatorSet.end();
            animating = false;
        }
    }

    /**
     * One ripple circle. It starts INVISIBLE so nothing shows until startRippleAnimation.
     */
    private class RippleCircleView extends View {

        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The radius is taken from the real size, and the circle is centred at (r, r). Drawing
            // at r - strokeWidth keeps a ring inside the bounds: a 42 px child with a 1 px stroke
            // gives r = 21 and a circle of 20.
            int radius = (Math.min(getWidth(), getHeight())) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }

}
