package flashh;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Torch on and off, asked for with the actions "flashlight_app.TURN_ON" and
 * "flashlight_app.TURN_OFF". isFlashOn is what the callers read to choose the next action.
 * Turning it off also takes down the flashlight notification (id 10102) that offers to do so.
 */
public class FlashlightIntentService extends IntentService {

    public static boolean isFlashOn = false;

    public FlashlightIntentService() {
        super("FlashlightIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("flashlight_app.TURN_ON".equals(intent.getAction())) {
            if (setTorch(true)) {
                isFlashOn = true;
            }
        } else if ("flashlight_app.TURN_OFF".equals(intent.getAction())) {
            setTorch(false);
            isFlashOn = false;
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10102);
        }
    }

    /**
     * Switches the torch of the first camera that has a flash unit; false when there is none.
     */
    public boolean setTorch(boolean on) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(cameraId, on);
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
