/*
 * Stand-in for the ExpansionPanel library's ExpansionLayout (com.github.florent37.expansionpanel),
 * which no registry serves. This is not the maker's code: it is written from the app's calls
 * (collapse(boolean)) plus the expand/toggle/isExpanded that make a panel of it.
 *
 * A FrameLayout whose content is shown when expanded and folded to zero height when collapsed,
 * with an optional height animation. It starts collapsed. A layout can start it expanded with a
 * boolean attribute named "expansion_expanded" (any namespace, e.g. app:expansion_expanded="true"
 * once the app declares that attribute). While collapsed the layout is INVISIBLE, so its content
 * does not count as shown.
 */
package com.github.florent37.expansionpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpansionLayout extends FrameLayout {

    private static final long ANIMATION_MS = 300;

    private boolean expanded;
    /** Share of the content's height that is shown, 0 (collapsed) to 1 (expanded). */
    private float openFraction;
    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean startExpanded = false;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("expansion_expanded".equals(attrs.getAttributeName(i))) {
                    startExpanded = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        expanded = startExpanded;
        openFraction = startExpanded ? 1f : 0f;
        setVisibility(startExpanded ? VISIBLE : INVISIBLE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animated) {
        if (expanded) {
            return;
        }
        expanded = true;
        setVisibility(VISIBLE);
        moveTo(1f, animated);
    }

    public void collapse(boolean animated) {
        if (!expanded) {
            return;
        }
        expanded = false;
        moveTo(0f, animated);
    }

    public void toggle(boolean animated) {
        if (expanded) {
            collapse(animated);
        } else {
            expand(animated);
        }
    }

    private void moveTo(float target, boolean animated) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animated || !isAttachedToWindow()) {
            applyFraction(target);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openFraction = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    applyFraction(target);
                    animator = null;
                }
            }
        });
        animator.start();
    }

    private void applyFraction(float fraction) {
        openFraction = fraction;
        setVisibility(fraction > 0f ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (openFraction < 1f) {
            int height = Math.round(getMeasuredHeight() * openFraction);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
