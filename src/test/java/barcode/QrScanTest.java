/*
 * Starts BarcodeCaptureActivity with the AutoFocus and UseFlash extras and checks its two paths.
 * With the camera permission granted, a barcode passed to a tracker from trackerFactory ends the
 * activity with SUCCESS and the barcode in the "Barcode" extra. Without the permission,
 * permission_txt is shown, and tapping it requests the camera permission.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.tamilcalender.R;

/** QR scanner (tool tag 213), started as the tools hub starts it; the detection comes from the test. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private static Intent scan() {
        return new Intent(RuntimeEnvironment.getApplication(), BarcodeCaptureActivity.class)
                .putExtra("AutoFocus", true).putExtra("UseFlash", false);
    }

    @Test
    public void theFirstBarcodeFoundIsReturnedToTheCaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan()).setup().get();
        // The AutoFocus extra is read into the autoFocus field.
        assertTrue(scanner.autoFocus);

        Barcode code = new Barcode();
        code.rawValue = "https://temple.example/festival";
        code.displayValue = "https://temple.example/festival";
        // The detection is delivered by calling onNewItem on a tracker the activity's factory
        // builds for this barcode; 1 is the item id.
        scanner.trackerFactory.create(code).onNewItem(1, code);

        // The first barcode at once sets the result and finishes the activity.
        assertTrue(scanner.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(scanner).getResultCode());
        Barcode returned = shadowOf(scanner).getResultIntent().getParcelableExtra("Barcode");
        assertEquals("https://temple.example/festival", returned.displayValue);
    }

    @Test
    public void withoutTheCameraPermissionItIsAskedFor() {
        // No permission is granted here, so the screen shows the prompt instead of starting the
        // camera.
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan()).setup().get();
        View ask = scanner.findViewById(R.id.permission_txt);
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
    }
}
