/*
 * Makes a tracker for each new barcode a MultiProcessor reports, pairing it with a fresh graphic
 * on the shared overlay.
 */
package barcode;

import android.content.Context;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import camera.GraphicOverlay;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    public GraphicOverlay<BarcodeGraphic> overlay;
    public Context context;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay, Context context) {
        this.overlay = barcodeGraphicOverlay;
        this.context = context;
    }

    /**
     * Each detected barcode gets its own graphic and tracker.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Each new graphic advances the shared color cycle; the stored context goes to the
        // tracker, which throws unless it implements BarcodeUpdateListener.
        BarcodeGraphic graphic = new BarcodeGraphic(overlay);
        return new BarcodeGraphicTracker(overlay, graphic, context);
    }
}
