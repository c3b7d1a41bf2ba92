/*
 * Keeps one barcode graphic on the overlay in step with the detector's tracking of one barcode.
 * onNewItem sets the graphic's barcode and adds it, onUpdate swaps in the newer detection and
 * requests a redraw, and onDone removes it; each detection is also passed to the host through
 * BarcodeUpdateListener.
 */
package barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import camera.GraphicOverlay;

public class BarcodeGraphicTracker extends Tracker<Barcode> {
    public GraphicOverlay<BarcodeGraphic> overlay;
    public BarcodeGraphic graphic;
    public BarcodeUpdateListener listener;
    public interface BarcodeUpdateListener {
        void onBarcodeUpdated(Barcode barcode);
    }

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic,
                                  Context context) {
        this.overlay = overlay;
        this.graphic = graphic;

        // Any context that does not implement the listener makes construction fail with a
        // RuntimeException.
        if (context instanceof BarcodeUpdateListener) {
            this.listener = (BarcodeUpdateListener) context;
        } else {
            throw new RuntimeException("Hosting activity must implement BarcodeUpdateListener");
        }
    }

    /**
     * A new item was detected: its graphic goes on the overlay and the host hears of it.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        graphic.barcode = item;
        overlay.add(graphic);
        if (listener != null) {
            listener.onBarcodeUpdated(item);
        }
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        graphic.barcode = item;
        // The graphic is already on the overlay from onNewItem, so an update only needs a redraw.
        overlay.postInvalidate();
        if (listener != null) {
            listener.onBarcodeUpdated(item);
        }
    }

    // Removes this tracker's graphic from the overlay and redraws it
    @Override
    public void onDone() {
        GraphicOverlay<BarcodeGraphic> overlay = this.overlay;
        BarcodeGraphic graphic = this.graphic;
        // The graphic is removed from the overlay's list while holding its lock, and then a redraw
        // is posted so the box disappears.
        synchronized (overlay.lock) {
            overlay.graphics.remove(graphic);
        }
        overlay.postInvalidate();
    }
}
