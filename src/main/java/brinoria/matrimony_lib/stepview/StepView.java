package brinoria.matrimony_lib.stepview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The registration progress row: one numbered cell per step. go() marks the current step, done()
 * marks the whole form finished, and a tap on a cell reports its index to the listener.
 */
public class StepView extends LinearLayout {

    public interface OnStepClickListener {
        void onStepClick(int step);
    }

    public static final int STEP_COUNT = 4;
    private int currentStep = 0;
    private boolean done = false;
    private OnStepClickListener listener;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STEP_COUNT; i++) {
            final int step = i;
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(i + 1));
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(v -> {
                if (listener != null) listener.onStepClick(step);
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        paint();
    }

    public void setOnStepClickListener(OnStepClickListener listener) {
        this.listener = listener;
    }

    public int getStepCount() {
        return STEP_COUNT;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void go(int step, boolean animate) {
        if (step >= 0 && step < STEP_COUNT) {
            currentStep = step;
            paint();
        }
    }

    public void done(boolean isDone) {
        done = isDone;
        paint();
    }

    public boolean isDone() {
        return done;
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(done || i <= currentStep ? Color.parseColor("#F2B12F") : Color.GRAY);
        }
    }
}
