/*
 * Stand-in for the ViewTooltip library (com.github.florent37.viewtooltip), which no registry
 * serves. This is not the maker's code: it is written from the app's calls and holds only the
 * fluent calls the app makes: on(View).autoHide(..).corner(..).clickToHide(..).align(..)
 * .position(..).text(..).show().
 *
 * show() puts a TextView with the text on a rounded dark background into the decor view of the
 * target view's activity (or the target's root view when no activity is found), placed on the
 * chosen side of the target and aligned as asked. It goes away after the auto-hide delay, or
 * when tapped if clickToHide is set. Line breaks in the text are kept as written.
 */
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    public enum Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    public enum ALIGN {
        START,
        CENTER,
        END
    }

    private final View target;
    private boolean autoHide = true;
    private long duration = 4000;
    private int corner = 30;
    private boolean clickToHide;
    private Position position = Position.TOP;
    private ALIGN align = ALIGN.CENTER;
    private CharSequence text = "";

    private ViewTooltip(View target) {
        this.target = target;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    /** Corner radius of the bubble, in pixels. */
    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /** Shows the tooltip next to the target view. */
    public void show() {
        final ViewGroup host = findHost();
        if (host == null) {
            return;
        }
        Context context = target.getContext();
        // The bubble is a bare TextView on a rounded background that is added and removed with no
        // animation; the library's ViewTooltip also draws an arrow pointing at the target and
        // fades in and out, which this stub does not.
        final TextView tip = new TextView(context);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(context, 10);
        tip.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(corner);
        tip.setBackground(background);
        tip.setElevation(dp(context, 6));

        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) tip.getParent();
                if (parent != null) {
                    parent.removeView(tip);
                }
            }
        };
        if (clickToHide) {
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip.removeCallbacks(hide);
                    hide.run();
                }
            });
        }

        int margin = dp(context, 8);
        int hostWidth = host.getWidth() > 0 ? host.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int hostHeight = host.getHeight() > 0 ? host.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        tip.measure(View.MeasureSpec.makeMeasureSpec(Math.max(hostWidth - 2 * margin, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(hostHeight, View.MeasureSpec.AT_MOST));
        int tipWidth = tip.getMeasuredWidth();
        int tipHeight = tip.getMeasuredHeight();

        int[] targetLocation = new int[2];
        int[] hostLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        host.getLocationInWindow(hostLocation);
        int targetX = targetLocation[0] - hostLocation[0];
        int targetY = targetLocation[1] - hostLocation[1];
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        int x;
        int y;
        if (position == Position.LEFT || position == Position.RIGHT) {
            x = position == Position.LEFT ? targetX - tipWidth - margin : targetX + targetWidth + margin;
            y = alignedStart(align, targetY, targetHeight, tipHeight);
        } else {
            y = position == Position.TOP ? targetY - tipHeight - margin : targetY + targetHeight + margin;
            x = alignedStart(align, targetX, targetWidth, tipWidth);
        }
        x = clamp(x, 0, hostWidth - tipWidth);
        y = clamp(y, 0, hostHeight - tipHeight);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = x;
        params.topMargin = y;
        params.rightMargin = margin;
        host.addView(tip, params);

        if (autoHide) {
            tip.postDelayed(hide, duration);
        }
    }

    private ViewGroup findHost() {
        Activity activity = findActivity(target.getContext());
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            if (decor instanceof ViewGroup) {
                return (ViewGroup) decor;
            }
        }
        View root = target.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int alignedStart(ALIGN align, int targetStart, int targetSize, int tipSize) {
        switch (align) {
            case START:
                return targetStart;
            case END:
                return targetStart + targetSize - tipSize;
            case CENTER:
            default:
                return targetStart + (targetSize - tipSize) / 2;
        }
    }

    private static int clamp(int value, int min, int max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(value, max));
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
