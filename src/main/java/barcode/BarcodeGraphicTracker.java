package barcode;

import android.content.Context;

import camera.GraphicOverlay;

public class BarcodeGraphicTracker extends p.h.b.d.p.d_2<p.h.b.d.p.e.a_2> {
    public GraphicOverlay<BarcodeGraphic> overlay;
    public BarcodeGraphic graphic;
    public BarcodeUpdateListener listener;
    public interface BarcodeUpdateListener {
        void onBarcodeUpdated(p.h.b.d.p.e.a_2 barcode);
    }

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic,
                                  Context context) {
        this.overlay = overlay;
        this.graphic = graphic;

        // The context must implement the listener, so a wrong host fails at construction rather
        // than when updates arrive.
        if (context instanceof BarcodeUpdateListener) {
            this.listener = (BarcodeUpdateListener) context;
        } else {
            throw new RuntimeException("Hosting activity must implement BarcodeUpdateListener");
        }
    }

    // Removes this tracker's graphic from the overlay and redraws it
    @Override
    public void a() {
        GraphicOverlay<BarcodeGraphic> overlay = this.overlay;
        BarcodeGraphic graphic = this.graphic;
        // Removal happens under the overlay's lock; the redraw is posted afterwards, outside it.
        synchronized (overlay.lock) {
            overlay.graphics.remove(graphic);
        }
        overlay.postInvalidate();
    }
}
