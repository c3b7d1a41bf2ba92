/*
 * Extends the store library's slider with public fields for the indicator's selected and
 * unselected colours and a dot-click listener. The setters only store these values and apply
 * nothing themselves, so whatever reads the fields decides their effect.
 */
package brinoria.diya_library.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import brinoria.diya_library.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * The shop's banner slider: the store library's slider with the indicator's colours and its
 * click listener.
 */
public class SliderView extends brinoria.book.store.library.custom_views.autoimageslider.SliderView {
    /**
     * Both colours stay 0 until set, which as an ARGB colour int means fully transparent.
     */
    public int indicatorSelectedColor, indicatorUnselectedColor;
    public DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }
}
