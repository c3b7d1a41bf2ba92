package app.sms.scaling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.callbacks.StyleableResourceIds;

/**
 * This class contains the attributes provided
 * in the ScalingLayout from the XML.
 * <p>
 * The constructor reads the attributes and
 * sets the defaults if an attribute is not provided.
 */
public class ScalingAttributes {

    /**
     * Max scale of the View, capped at 1.
     */
    public float maxScale;

    /**
     * Current scale of the View.
     */
    public float currentScale;

    /**
     * Width of the screen.
     */
    public int screenWidth;

    /**
     * Base width of the ScalingLayout.
     */
    public int baseSize;

    /**
     * Whether the ScalingLayout is currently animating.
     */
    public boolean animating = false;

    /**
     * Constructs the Object with it's instance attributes
     * set with default values or from the provided attributes from the xml
     * @param context Context to access the resources.
     * @param attrs Attributes provided in the xml for the ScalingLayout.
     */
    public ScalingAttributes(final Context context, final AttributeSet attrs) {
        // Index 0 of these attributes is the max scale. When it is absent, the max scale defaults
        // to 1.
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, StyleableResourceIds.fifthAttrIds);

        this.maxScale = typedArray.getFloat(0, 1f);
        // The screen width is read once here. The currentScale and baseSize fields stay at 0 until
        // set elsewhere.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The typed array is recycled only after every value has been read from it.
        typedArray.recycle();

        // Values above 1 are capped, so 1.5 becomes 1. Values at or below 1, including zero or
        // negative, are kept unchanged.
        if (maxScale > 1) maxScale = 1;
    }
}
