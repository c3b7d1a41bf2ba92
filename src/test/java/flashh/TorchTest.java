/*
 * Sends the TURN_ON and TURN_OFF actions to FlashlightIntentService and checks two things: the
 * service's static isFlashOn flag, and the torch mode that the shadow CameraManager records per
 * camera id.
 */
package flashh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Torch (tool tag 214): the service the tools hub starts with the TURN_ON / TURN_OFF actions. */
@RunWith(RobolectricTestRunner.class)
public class TorchTest {

    private static CameraManager cameras() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Robolectric's handleIntent runs the service's handler on the test thread, so the torch state
     * is settled when send returns.
     */
    private static void send(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashlightIntentService.class).setAction(action);
        Robolectric.buildIntentService(FlashlightIntentService.class, intent).handleIntent();
    }

    @Test
    public void theTorchOfTheCameraWithAFlashGoesOnAndOff() throws Exception {
        // Camera "1" has no flash and camera "0" has one, so the torch is expected on "0", the
        // only camera with a flash.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras()).addCamera("1", front);
        shadowOf(cameras()).addCamera("0", back);

        send("flashlight_app.TURN_ON");
        assertTrue(FlashlightIntentService.isFlashOn);
        assertTrue(shadowOf(cameras()).getTorchMode("0"));

        send("flashlight_app.TURN_OFF");
        assertFalse(FlashlightIntentService.isFlashOn);
        assertFalse(shadowOf(cameras()).getTorchMode("0"));
    }

    @Test
    public void withoutAFlashTheTorchStaysOff() {
        // isFlashOn is static and keeps its value between tests, so it is reset first. No camera
        // is added here, so there is no flash and TURN_ON leaves the flag false.
        FlashlightIntentService.isFlashOn = false;
        send("flashlight_app.TURN_ON");
        assertFalse(FlashlightIntentService.isFlashOn);
    }
}
