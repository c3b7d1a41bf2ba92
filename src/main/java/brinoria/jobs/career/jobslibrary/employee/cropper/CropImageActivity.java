/*
 * Runs a crop screen around the library's CropImageView. It takes a source uri and
 * CropImageOptions from the CROP_IMAGE_EXTRA_BUNDLE extra, or lets the user pick an image when
 * none is given, then loads the image asynchronously. Card buttons rotate, flip or crop the image.
 * The crop is written to a cache file and reported through onCropImageComplete, which hands it to
 * finishWithResult to set the activity result and close. Load and crop completions reach this
 * activity only between onStart and onStop, while it is the view's listener.
 */
package brinoria.jobs.career.jobslibrary.employee.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import brinoria.jobs.career.jobslibrary.R;

import java.io.File;
import java.util.ArrayList;

import common.JobsUtils;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    /**
     * The launcher is created in a field initializer, so it exists before the activity starts. A
     * cancelled pick sets RESULT_CANCELED and finishes. On RESULT_OK, a result with no data uri,
     * or whose action is ACTION_IMAGE_CAPTURE, is treated as a camera result. That case uses the
     * preview file under filesDir through a FileProvider whose authority is the package name;
     * otherwise the picked uri is used.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public final void onActivityResult(final ActivityResult imageResult) {
                            if (imageResult.getResultCode() == 0) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }

                            if (imageResult.getResultCode() == RESULT_OK) {
                                Intent data = imageResult.getData();

                                Uri imageUrl;
                                boolean isCamera = data == null || data.getData() == null
                                        || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
                                if (!isCamera) {
                                    imageUrl = data.getData();
                                } else {
                                    // No picked image: fall back to the uri of the preview file
                                    File dir = new File(getFilesDir(), "sytaria_main_reg");
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    File previewFile = new File(dir, "progi_preview.jpg");
                                    imageUrl = FileProvider.getUriForFile(CropImageActivity.this, getPackageName(), new File(previewFile.getAbsolutePath()));
                                }

                                // Storing the uri before loading keeps sourceUri matching the
                                // image shown; the load outcome arrives in onSetImageUriComplete.
                                sourceUri = imageUrl;
                                cropImageView.setImageUriAsync(sourceUri);
                            }
                        }
                    });
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * The crop image view library widget used in the activity
     */
    public CropImageView cropImageView;

    public CardView cropCard, rotateRightCard, rotateLeftCard, flipVerticalCard, flipHorizontalCard;

    /**
     * the options that were set for the crop image
     */
    public CropImageOptions options;

    /**
     * The uri of the image being cropped.
     */
    public Uri sourceUri;

    /**
     * Reads the current image uri, crop points, crop rectangle, rotation and whole-image rectangle
     * from the view. It packs them with the output uri, error and sample size into a
     * CropImage.ActivityResult and returns that under CROP_IMAGE_EXTRA_RESULT. The launching
     * intent's extras are copied first, so the caller also gets its own inputs back.
     */
    public void finishWithResult(Uri imageUri, Exception e, int orginalSize) {
        // 204 is the error result code
        int resultCode = e == null ? RESULT_OK : 204;
        Uri uri1 = cropImageView.getImageUri();
        float[] cropPoints = cropImageView.getCropPoints();
        Rect cropRect = cropImageView.getCropRect();
        int rotation = cropImageView.getRotatedDegrees();
        Rect wholeImageRect = cropImageView.getWholeImageRect();
        CropImage.ActivityResult result = new CropImage.ActivityResult(uri1, imageUri, e, cropPoints, cropRect, rotation, wholeImageRect, orginalSize);
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobsUtils.openActivities.add(this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        setContentView(R.layout.jobs_lib_crop_image_activity);

        cropImageView = findViewById(R.id.cropImageView);

        cropCard = findViewById(R.id.crop_crd);
        rotateRightCard = findViewById(R.id.rotate_right_crd);
        rotateLeftCard = findViewById(R.id.rotate_left_crd);
        flipVerticalCard = findViewById(R.id.flip_vertical_crd);
        flipHorizontalCard = findViewById(R.id.flip_horizontal_crd);

        // Output is JPEG at quality 90, fitted inside 500 by 500 with the aspect ratio kept, so a
        // 2000 by 1000 crop comes back as 500 by 250. The timestamp in the name gives each crop
        // its own file.
        cropCard.setOnClickListener(v -> {
            // The crop is saved to a new cache file and returned through onCropImageComplete;
            // with no picture loaded yet nothing happens.
            cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                    Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg")));
        });

        // Rotation is in degrees clockwise, so -90 turns the image counterclockwise.
        rotateRightCard.setOnClickListener(v -> cropImageView.rotateImage(90));
        rotateLeftCard.setOnClickListener(v -> cropImageView.rotateImage(-90));
        flipVerticalCard.setOnClickListener(v -> cropImageView.flipImageVertically());
        flipHorizontalCard.setOnClickListener(v -> cropImageView.flipImageHorizontally());

        // The launching intent must carry this bundle, because getParcelable is called on it
        // directly. A missing or empty source uri leads to the picker below.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        // This runs only on first creation; after recreation the picker is not relaunched and no
        // load starts here.
        if (savedInstanceState == null) {
            if (sourceUri == null || sourceUri.equals(Uri.EMPTY)) {
                // Let the user pick an image through a document chooser
                String title = getString(R.string.pick_image_title);
                ArrayList<Intent> intents = new ArrayList<>();
                getPackageManager();
                // The last intent in the list becomes the chooser target and any others become
                // initial intents, so the chooser offers a document picker limited to openable
                // images.
                Intent openDocument = new Intent("android.intent.action.OPEN_DOCUMENT");
                openDocument.addCategory("android.intent.category.OPENABLE");
                openDocument.setType("image/*");
                intents.add(openDocument);
                Intent target;
                if (intents.isEmpty()) {
                    target = new Intent();
                } else {
                    target = intents.get(intents.size() - 1);
                    intents.remove(intents.size() - 1);
                }
                Intent intent = Intent.createChooser(target, title);
                intent.putExtra("android.intent.extra.INITIAL_INTENTS", intents.toArray(new Parcelable[intents.size()]));
                pickImageLauncher.launch(intent);
            } else {
                cropImageView.setImageUriAsync(sourceUri);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            CharSequence title = options != null && options.activityTitle != null && options.activityTitle.length() > 0
                    ? options.activityTitle
                    : getResources().getString(R.string.crop_image_title);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A picture that fails to load ends the screen with the error result.
        if (error != null) {
            // No output uri exists on this path, so null goes back with the load error and a
            // sample size of 1, which gives the 204 code.
            finishWithResult(null, error, 1);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // The result code follows the crop error: OK when it is null, 204 otherwise.
        finishWithResult(result.getUriContent(), result.getError(), result.getSampleSize());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobsUtils.openActivities.remove(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here and removed in onStop, so a load or crop that completes
        // while stopped is not passed to this activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }
}
