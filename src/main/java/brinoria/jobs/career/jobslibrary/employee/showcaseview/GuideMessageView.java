/*
 * Draws a rounded, filled bubble holding a title above a content text, both centered in a vertical
 * layout. The constructor builds the two TextViews with density-scaled padding and dp text sizes,
 * and the setters change text, typeface, size and the bubble color. onDraw paints the rounded
 * rectangle before the children are drawn, so the text sits on top of it. Each draw also copies
 * the view's screen position into location, which getLocation hands out and setLocation can
 * replace.
 */
package brinoria.jobs.career.jobslibrary.employee.showcaseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GuideMessageView extends LinearLayout {
    /**
     * Reused on every draw and reset in onDraw from the current size and padding.
     */
    public final RectF rect;
    public final Paint paint;
    public final TextView titleView;
    public final TextView contentView;
    /**
     * Holds the screen x and y from the last draw, so it must have at least two entries.
     */
    public int[] location;

    public GuideMessageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.location = new int[2];
        // A LinearLayout with no background skips onDraw by default, and without this line the
        // bubble would never be painted.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        this.rect = new RectF();
        // Until setColor is called the paint keeps its default opaque black fill.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // At density 2.75 this gives 27 px across and 13 px vertically, since the casts truncate
        // 27.5 and 13.75.
        int hPadding = (int) (10 * density);
        int vPadding = (int) (5 * density);
        this.titleView = new TextView(context);
        // The title gets the small padding at the bottom and the content gets it at the top, so
        // the gap between them is twice the small padding.
        this.titleView.setPadding(hPadding, hPadding, hPadding, vPadding);
        this.titleView.setGravity(Gravity.CENTER);
        // The constructor sizes are in dp, so they ignore the user's font scale. The setters below
        // use sp, which does follow it.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        // -16777216 is 0xFF000000, opaque black.
        this.titleView.setTextColor(-16777216);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        addView(this.titleView, new LayoutParams(-2, -2));
        this.contentView = new TextView(context);
        this.contentView.setTextColor(-16777216);
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.contentView.setPadding(hPadding, vPadding, hPadding, hPadding);
        this.contentView.setGravity(Gravity.CENTER);
        addView(this.contentView, new LayoutParams(-2, -2));
    }

    public final int[] getLocation() {
        return this.location;
    }

    public final void setLocation(int[] location) {
        this.location = location;
    }

    public final void setTitle(String title) {
        // A null title removes the title view, and a later non-null call sets its text without
        // adding it back.
        if (title == null) {
            removeView(this.titleView);
        } else {
            this.titleView.setText(title);
        }
    }

    public final void setTitleTypeFace(Typeface typeFace) {
        this.titleView.setTypeface(typeFace);
    }

    public final void setTitleTextSize(int sp) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public final void setContentText(String text) {
        this.contentView.setText(text);
    }

    /**
     * Spans keep their styling here, while setContentText takes a plain String.
     */
    public final void setContentSpan(Spannable span) {
        this.contentView.setText(span);
    }

    public final void setContentTypeFace(Typeface typeFace) {
        this.contentView.setTypeface(typeFace);
    }

    public final void setContentTextSize(int sp) {
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
        // Forces a redraw so the bubble shows the new color.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The position is refreshed only when the view draws.
        getLocationOnScreen(this.location);
        this.rect.set((float) getPaddingLeft(), (float) getPaddingTop(), (float) (getWidth() - getPaddingRight()), (float) (getHeight() - getPaddingBottom()));
        // The corner radius is scaled by the density and then truncated.
        int radius = (int) (getResources().getDisplayMetrics().density * 5);
        // At density 2.75 this gives 13 px.
        canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
    }
}
