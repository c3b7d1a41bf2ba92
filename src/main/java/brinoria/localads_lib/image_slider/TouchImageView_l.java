package brinoria.localads_lib.image_slider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-size ad image; the screens that show it scale it themselves on a pinch.
 */
public class TouchImageView_l extends AppCompatImageView {

    public TouchImageView_l(Context context) {
        super(context);
    }

    public TouchImageView_l(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView_l(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
