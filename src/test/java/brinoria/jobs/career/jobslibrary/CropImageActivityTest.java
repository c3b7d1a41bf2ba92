package brinoria.jobs.career.jobslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.canhub.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import brinoria.jobs.career.jobslibrary.employee.cropper.CropImageActivity;

/** The crop screen that the testimonial post opens for its photo. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private static Intent cropIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", new Bundle());
        return intent;
    }

    /** Without a picture it opens the picker; a picker left unanswered ends the screen cancelled. */
    @Test
    public void noSourceOpensPickerAndCancelEndsScreen() {
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, cropIntent()).setup();
        CropImageActivity activity = controller.get();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(pick);
        assertEquals("image/*", pick.getType());

        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** A picture cropped with the crop button goes back to the screen that asked, as a file. */
    @Test
    public void cropButtonReturnsTheCroppedPicture() throws Exception {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, cropIntent()).setup().get();
        // The picture is shown directly: the library's loading needs the device's graphics driver.
        activity.cropImageView.setImageBitmap(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.crop_crd).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CropImage.ActivityResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertTrue(new File(result.getUriContent().getPath()).length() > 0);
    }
}
