/*
 * Builds a full-screen overlay that show adds straight to the activity window's decor view and
 * dismiss removes. The constructor gives it a translucent background and one GuideMessageView.
 * show measures that panel and places it vertically against the target's on-screen position. The
 * overlay takes every touch, and a press decides, according to area, whether it goes away.
 */
package brinoria.jobs.career.jobslibrary.employee.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import guide.GuideArea;
import guide.GuidePosition;
import guide.GuideShape;

/**
 * A dimmed layer over the screen with a message panel next to a target view; a touch (anywhere,
 * or on the target only, as area says) takes it away.
 */
public final class GuideView extends FrameLayout {
    public final View target;
    public final GuideMessageView messageView;
    /**
     * show tests only bottom and auto; any other value places the panel above the target.
     */
    public GuidePosition position = GuidePosition.auto;
    public GuideArea area = GuideArea.anywhere;
    public GuideShape shape = GuideShape.arrow;

    public GuideView(Context context, View target) {
        super(context);
        this.target = target;
        // The colour is ARGB: black with partial alpha, so the screen underneath stays visible but
        // dimmed.
        setBackgroundColor(0x99000000);
        messageView = new GuideMessageView(context);
        messageView.setColor(Color.WHITE);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        messageView.setTitle(title);
    }

    public void setContentText(String text) {
        messageView.setContentText(text);
    }

    public void show() {
        // getContext() must be an Activity, or this cast throws ClassCastException.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Width is capped at the decor's width and height is left open, so getMeasuredHeight below
        // is the panel's natural height at that width.
        messageView.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        // location[1] is the target's top in screen coordinates, the same frame as the decor
        // height it is compared with.
        target.getLocationOnScreen(location);
        // Below the target when it sits in the upper half, else above it
        boolean below = position == GuidePosition.bottom
                || (position == GuidePosition.auto && location[1] < decor.getHeight() / 2);
        // Example: with a decor height of 2000 and the target's top at 600, 600 < 1000, so the
        // panel sits at 600 plus the target's height. With the top at 1500 and a 300-pixel panel,
        // it sits at 1200. Math.max stops it from going above 0.
        messageView.setY(below ? location[1] + target.getHeight() : Math.max(0, location[1] - messageView.getMeasuredHeight()));
    }

    public void dismiss() {
        // Without a parent there is nothing to remove, so a second dismiss does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press counts; moves and releases are ignored apart from being consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (area == GuideArea.anywhere) {
                dismiss();
            } else {
                int[] location = new int[2];
                target.getLocationOnScreen(location);
                // Raw touch coordinates and getLocationOnScreen are both screen-based, so they
                // compare directly; a touch on an edge counts as inside.
                if (event.getRawX() >= location[0] && event.getRawX() <= location[0] + target.getWidth()
                        && event.getRawY() >= location[1] && event.getRawY() <= location[1] + target.getHeight()) {
                    dismiss();
                }
            }
        }
        // Returning true for every event keeps touches from reaching the views underneath, even
        // while a target-only overlay stays shown.
        return true;
    }
}
