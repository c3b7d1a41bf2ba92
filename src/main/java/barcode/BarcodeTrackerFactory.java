package barcode;

import android.content.Context;

import camera.GraphicOverlay;

/**
 * Only stores the overlay and context passed in; neither is checked for null.
 */
public class BarcodeTrackerFactory implements p.h.b.d.p.c_2.a_2<p.h.b.d.p.e.a_2> {
    public GraphicOverlay<BarcodeGraphic> overlay;
    public Context context;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay, Context context) {
        this.overlay = barcodeGraphicOverlay;
        this.context = context;
    }
}
