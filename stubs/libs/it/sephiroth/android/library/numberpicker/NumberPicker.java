/*
 * Stand-in for the sephiroth NumberPicker library (it.sephiroth.android.library.numberpicker),
 * which no registry serves. This is not the maker's code: it is written from the app's use in
 * StoreItemDetail (a view in the layout, setNumberPickerChangeListener, OnNumberPickerChangeListener
 * with onProgressChanged/onStartTrackingTouch/onStopTrackingTouch).
 *
 * A horizontal LinearLayout of a "-" button, the value, and a "+" button. The value (progress)
 * stays within minValue..maxValue (defaults 1..99, starting at minValue). A tap on "-" or "+"
 * moves it by one and reports onStartTrackingTouch, onProgressChanged(picker, value, true) and
 * onStopTrackingTouch; setProgress reports onProgressChanged(picker, value, false) when the value
 * changes. A layout may set the range and start value with integer attributes named "min", "max"
 * and "progress" (any namespace, e.g. android:max="10").
 */
package it.sephiroth.android.library.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {

    public interface OnNumberPickerChangeListener {
        void onProgressChanged(NumberPicker numberPicker, int progress, boolean fromUser);

        void onStartTrackingTouch(NumberPicker numberPicker);

        void onStopTrackingTouch(NumberPicker numberPicker);
    }

    private final Button decrement;
    private final Button increment;
    private final TextView valueText;
    private int minValue = 1;
    private int maxValue = 99;
    private int progress;
    private OnNumberPickerChangeListener numberPickerChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Integer startValue = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("min".equals(name)) {
                    minValue = attrs.getAttributeIntValue(i, minValue);
                } else if ("max".equals(name)) {
                    maxValue = attrs.getAttributeIntValue(i, maxValue);
                } else if ("progress".equals(name)) {
                    startValue = attrs.getAttributeIntValue(i, minValue);
                }
            }
        }
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        progress = clamp(startValue == null ? minValue : startValue);

        decrement = new Button(context);
        decrement.setText("-");
        decrement.setContentDescription("Decrease");
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        valueText.setPadding(padding, 0, padding, 0);
        increment = new Button(context);
        increment.setText("+");
        increment.setContentDescription("Increase");

        LayoutParams wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(decrement, new LayoutParams(wrap));
        addView(valueText, new LayoutParams(wrap));
        addView(increment, new LayoutParams(wrap));

        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepByUser(-1);
            }
        });
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepByUser(1);
            }
        });
        showValue();
    }

    public void setNumberPickerChangeListener(OnNumberPickerChangeListener listener) {
        this.numberPickerChangeListener = listener;
    }

    public OnNumberPickerChangeListener getNumberPickerChangeListener() {
        return numberPickerChangeListener;
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value, kept within minValue..maxValue. */
    public void setProgress(int value) {
        changeTo(value, false);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int value) {
        minValue = value;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        changeTo(progress, false);
        showValue();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int value) {
        maxValue = value;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        changeTo(progress, false);
        showValue();
    }

    private void stepByUser(int delta) {
        OnNumberPickerChangeListener listener = numberPickerChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
        changeTo(progress + delta, true);
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    private void changeTo(int value, boolean fromUser) {
        int next = clamp(value);
        if (next == progress) {
            return;
        }
        progress = next;
        showValue();
        if (numberPickerChangeListener != null) {
            numberPickerChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void showValue() {
        if (valueText == null) {
            return; // called by View's constructor before the children exist
        }
        valueText.setText(String.valueOf(progress));
        decrement.setEnabled(isEnabled() && progress > minValue);
        increment.setEnabled(isEnabled() && progress < maxValue);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showValue();
    }
}
