/*
 * Shows the camera-permission text until permission is held, then builds the detector. With
 * permission already granted this happens in onCreate; otherwise it happens once a grant arrives
 * in onRequestPermissionsResult. The detector's MultiProcessor asks the tracker factory for a
 * tracker per barcode, and the first update ends the screen with its result. onDestroy releases
 * the detector.
 */
package barcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import brinoria.tamilcalender.R;
import camera.GraphicOverlay;

/**
 * QR / barcode scanner (device stand-in: no camera preview is opened here). Detections reach the
 * screen through the Vision detector's processor, BarcodeTrackerFactory and BarcodeGraphicTracker;
 * the first barcode found is returned to the caller in the "Barcode" extra with
 * CommonStatusCodes.SUCCESS. The extras "AutoFocus" and "UseFlash" are kept for a camera source.
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements BarcodeGraphicTracker.BarcodeUpdateListener {

    public GraphicOverlay<BarcodeGraphic> graphicOverlay;
    public BarcodeDetector detector;
    public BarcodeTrackerFactory trackerFactory;
    public boolean autoFocus, useFlash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
        useFlash = getIntent().getBooleanExtra("UseFlash", false);
        TextView permissionText = findViewById(R.id.permission_txt);
        // With permission already granted there is no request; otherwise the text stays visible
        // and becomes the tap target that asks for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionText.setVisibility(View.GONE);
            createDetector();
        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            permissionText.setOnClickListener(new PermissionRequestListener(this, this, permissions));
        }
    }

    public void createDetector() {
        trackerFactory = new BarcodeTrackerFactory(graphicOverlay, this);
        detector = new BarcodeDetector.Builder(getApplicationContext()).build();
        detector.setProcessor(new MultiProcessor.Builder<>(trackerFactory).build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 with a first result of granted builds the detector; a denial, an
        // empty result array or any other code leaves the text shown and no detector.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.permission_txt).setVisibility(View.GONE);
            createDetector();
        }
    }

    @Override
    public void onBarcodeUpdated(Barcode barcode) {
        Intent data = new Intent();
        data.putExtra("Barcode", barcode);
        // The result code is CommonStatusCodes.SUCCESS rather than Activity.RESULT_OK, so a caller
        // must test for that constant; finishing here ends the screen on the first update.
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector stays null when permission was never granted, so this check keeps onDestroy
        // from failing.
        if (detector != null) {
            detector.release();
        }
    }
}
