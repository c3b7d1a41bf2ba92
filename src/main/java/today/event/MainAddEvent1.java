/*
 * Lets the user edit an existing event: onCreate fills the form from the HashMap passed in the
 * "hashMap" intent extra, splits its start and end date-time strings into numeric fields, shows up
 * to two images from its URL list, attaches click listeners and requests the district list.
 * Choosing an image goes through startCropImage. The crop result comes back in onActivityResult
 * under request code 203, where it is copied to user_image_<imageIndex>.jpg in app storage and
 * uploaded by a background thread that reports to a handler on the calling thread's looper. The
 * fields are public and reachable from the listener, callback and handler objects, each of which
 * is given this activity.
 */
package today.event;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.r_2;

import shared.IndexedClickListener;
import shared.TextCleaner;

import com.bumptech.glide.n_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import crop_image.CropImageActivity;
import crop_image.CropImageView;
import crop_image.e_2;

import navigation.BackClickListener;
import navigation.ToolbarNavListener;

import widgets.CashinFilterClickListener;

import gallery.ImageClickListener;

import preview.PreviewClickListener;

import network.ArticleApi;
import network.HttpClientBuilder;

import eventsupport.DistrictsCallback;
import eventsupport.ImageUploadThread;
import eventsupport.RemoveImageClickListener;
import eventsupport.ShareHelper;
import eventsupport.UploadHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import dialogs.DialogShowListener;

import models.ItemModel;

import pickers.DateClickListener;
import pickers.DeleteImageClickListener;
import pickers.DialogClickListener;

import utils.Constants;
import app.callbacks.PreferenceStore;

import bindings.ExitDialogBinding;
import bindings.MainAddEventBinding;

import filters.DialogButtonListener;
import filters.WeekFilterClickListener;

import layouts.DeleteDialogBinding;

import actions.SaveClickListener;

import callbacks.ConfirmClickListener;

import handlers.DismissClickListener;

public final class MainAddEvent1 extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public MainAddEventBinding binding;
    /**
     * Each of the four lists is final and created empty, so the list object is never replaced;
     * only its contents can change.
     */
    public final ArrayList<ItemModel> items = new ArrayList<>();
    public final ArrayList<ItemModel> districtItems = new ArrayList<>();
    public final ArrayList<ItemModel> cityItems = new ArrayList<>();
    public final ArrayList<ItemModel> stateItems = new ArrayList<>();
    public static final int DEFAULT_CODE = 0;
    public String eventTitle, eventDescription;
    public PreferenceStore apiHelper;
    public int startDay, startDayDisplay, endDayDisplay;
    /**
     * startMonth and endMonth hold the parsed month minus one, so a month part of 3 becomes 2. The
     * Display fields keep the value as parsed (3), and the day and year pairs hold equal values.
     */
    public int startMonth, startMonthDisplay, endMonthDisplay;
    public int startYear, startYearDisplay, endYearDisplay;
    public int startHour, startMinute, endHour, endMinute;
    public int endDay, endMonth, endYear;
    /**
     * These start as empty strings rather than null.
     */
    public String startDateText = "", endDateText = "";
    /**
     * Set once in onCreate from the intent extra; onCreate reads it for the category, text fields,
     * location ids, both date-times and the image URL list.
     */
    public HashMap<String, Object> eventData;
    public String shareText = "";
    public ShareHelper helper;
    /**
     * Picks the file name user_image_<imageIndex>.jpg in both onActivityResult and
     * getUserImagePath, so it must not change between the copy and the upload or the thread would
     * upload a different file.
     */
    public int imageIndex = 0;

    // Method to show the crop image activity
    public final void startCropImage() {
        // Opens CropImageActivity for a result, with its options and a null source packed into one
        // bundle under "CROP_IMAGE_EXTRA_BUNDLE". The result arrives in onActivityResult.
        try {
            e_2 cropOptions = new e_2();
            cropOptions.L = CropImageView.c_2.ON;
            cropOptions.a();
            cropOptions.a();
            Intent cropIntent = new Intent();
            cropIntent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
            cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            // 203 must match the request code that onActivityResult checks; with any other value
            // the crop result would be ignored.
            startActivityForResult(cropIntent, 203);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "Try again...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Asks for confirmation before deleting the image at index. Yes hands the index and the dialog
     * to DeleteImageClickListener, and No only dismisses the dialog.
     */
    public final void showDeleteImageDialog(int index) {
        Dialog dialog;

        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        DeleteDialogBinding dialogBinding = DeleteDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView((RelativeLayout) dialogBinding.root);
        // The window size and background must be set after setContentView. With a transparent
        // background, the full-screen layout's own views are what the user sees.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Button buttonYes = (Button) dialogBinding.yesButton;
        buttonYes.setText("ஆம்");
        final Button buttonNo = (Button) dialogBinding.noButton;
        buttonNo.setText("இல்லை");
        final TextView textViewTitle = (AppCompatTextView) dialogBinding.titleText;
        // The title is hidden, so only the message text and the two buttons show.
        textViewTitle.setVisibility(View.GONE);
        final TextView textViewMsg = (AppCompatTextView) dialogBinding.messageText;
        textViewMsg.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        buttonYes.setBackgroundColor(Constants.getThemeColor(this));
        buttonNo.setBackgroundColor(Constants.getThemeColor(this));

        buttonYes.setOnClickListener(new DeleteImageClickListener(index, this, dialog));
        buttonNo.setOnClickListener(new DismissClickListener(dialog, 4));

        dialog.show();

    }

    // Fetches the district list from the server
    public final void fetchDistricts() {

        // The progress dialog is shown without keeping a reference here.
        Constants.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        String baseUrl = "https://api.example/apps/tc_apps/api/";
        ArticleApi api = HttpClientBuilder.build(baseUrl).create(ArticleApi.class);
        // The request body is the single pair action=get_districts.
        HashMap map = TextCleaner.mapOf("action", "get_districts");
        System.out.println("== map : " + map);

        // enqueue runs the call asynchronously, so this method returns before any districts
        // arrive. DistrictsCallback handles the response with this activity.
        api.request(map).enqueue(new DistrictsCallback(this));
    }

    /**
     * Shows a message that cannot be cancelled. A status of 0 selects the first message, and any
     * other value, negative included, selects the second. Only the OK button, through
     * ConfirmClickListener, acts on it.
     */
    public final void showResultDialog(int status) {
        final Dialog dialog;
        dialog = new Dialog(MainAddEvent1.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ExitDialogBinding exitDialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(MainAddEvent1.this));
        dialog.setContentView(exitDialogBinding.root);
        // With cancellation off, back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);

        final AppCompatButton dialogButton = exitDialogBinding.okButton;
        dialogButton.setText("சரி");
        int bgColor = Constants.getThemeColor(this);
        (exitDialogBinding.cardView).setCardBackgroundColor(bgColor);
        int headerColor = Constants.getThemeColor(this);
        (exitDialogBinding.headerView).setBackgroundColor(headerColor);

        final TextView dialogText = (exitDialogBinding.messageText);

        if (status == 0) {
            dialogText.setText("தகவல் சேர்க்கப்பட்டது\n" +
                    "தாங்கள் சமர்ப்பித்த தகவலானது எங்களது நிறுவனத்தினரால் பரிசீலனை" +
                    " செய்யப்பட்ட பின்பு மற்ற பயனாளர்களுக்கு காண்பிக்க அனுமதி அளிக்கப்படும் .");
        } else {
            dialogText.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது.");
        }

        dialogText.setGravity(Gravity.CENTER);
        dialogButton.setOnClickListener(new ConfirmClickListener(15, dialog, this));
        dialog.show();
    }

    public final MainAddEventBinding getBinding() {
        return binding;
    }

    /**
     * Creates the folder if it is missing, then builds the same path that onActivityResult writes
     * to. For example, imageIndex 0 gives <filesDir>/CalendarData/Tamil Calendar/user_image_0.jpg.
     */
    public final String getUserImagePath() {
        File mFolder = new File(getFilesDir().toString(), "CalendarData/Tamil Calendar/");
        if (!mFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mFolder.mkdirs();
        }
        return mFolder.getAbsolutePath() + "/" + "user_image_" + imageIndex + ".jpg";
    }

    // Converts a bitmap to a base64 encoded string
    public final String getStringImage(Bitmap bitmap) {
        // Compresses to WEBP at quality 100 in memory, then Base64-encodes the bytes.
        // Base64.DEFAULT wraps the output with line breaks.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 203, the crop request, is handled. Other codes pass through to super
        // only.
        if (requestCode == 203) {
            CropImageView.a_2 result = intent != null
                    ? (crop_image.d_2.a_2) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            // -1 is Activity.RESULT_OK.
            if (resultCode == -1) {
                Uri uri = result.m; // Crop result obtained successfully
                String imagePath = uri.getPath();
                // The folder is created here as well, so the copy below cannot fail for want of a
                // directory.
                File mFolder = new File(getFilesDir() + "/CalendarData/Tamil Calendar/");
                //noinspection ResultOfMethodCallIgnored
                mFolder.mkdirs();
                String filename = "user_image_" + imageIndex + ".jpg";
                File cropped = new File(mFolder, filename);
                String str1 = cropped.getAbsolutePath();
                // Attempt to copy the cropped image
                OutputStream outputStream = null;
                BufferedInputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(imagePath));
                    // Write the inputStream to the outputStream
                    outputStream = new BufferedOutputStream(new FileOutputStream(str1, false));
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, writing
                    // only the len bytes filled each time.
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    // Copy errors are logged and the upload below is skipped.
                    e.printStackTrace();
                    // Returning here skips the upload, but the finally block still runs first and
                    // closes whichever streams were opened.
                    return;
                } finally {
                    // Both streams are closed here, and the output close also flushes its buffer
                    // to disk. A close failure also returns, so no upload starts from a file that
                    // may be incomplete.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                String myImagePath = getUserImagePath();
                // onActivityResult runs on the main thread, so the handler is bound to the main
                // looper and the upload thread's messages are handled there.
                Looper myLooper = Looper.myLooper();
                UploadHandler uploadHandler = new UploadHandler(MainAddEvent1.this, myLooper);
                // The path comes from getUserImagePath, which resolves to the file just written as
                // long as imageIndex has not changed.
                new ImageUploadThread(MainAddEvent1.this, myImagePath, uploadHandler).start();
            } else if (resultCode == 204) { // Cropping failed
                String str = "Cropping failed: " + result.K;
                Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before anything reads getBinding or its
        // views.
        binding = MainAddEventBinding.inflate(getLayoutInflater());
        View view = getBinding().root;
        setContentView(view);
        // Obtain the Firebase Analytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        apiHelper = new PreferenceStore();
        helper = new ShareHelper(this);
        MainAddEventBinding binding = getBinding();
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar above, so these calls must
        // follow it.
        getSupportActionBar().o(true);
        getSupportActionBar().p(true);
        toolbar.setTitle("நிகழ்ச்சிகளை பதிவிடவும்");
        getSupportActionBar().w("நிகழ்ச்சிகளை பதிவிடவும்");

        eventData = (HashMap<String, Object>) getIntent().getSerializableExtra("hashMap");

        // Appending "" turns each map value into text, and a missing key gives the text "null".
        // The tags carry the type and location ids alongside the visible names.
        binding.categoryText.setText(eventData.get("name") + "");
        binding.categoryText.setTag(eventData.get("type") + "");

        binding.titleInput.setText((eventData.get("title") + ""));
        // The description is read under the key "discrption", exactly as spelled.
        binding.descriptionInput.setText((eventData.get("discrption") + ""));
        binding.addressInput.setText(eventData.get("address") + "");
        String districtText = eventData.get("district") + "";
        binding.districtText.setText(districtText);
        binding.districtText.setTag(eventData.get("districtid") + "");
        String cityText = eventData.get("city") + "";
        binding.cityText.setText(cityText);
        binding.cityText.setTag(eventData.get("cityid") + "");

        String stateText = eventData.get("state") + "";
        binding.stateText.setText(stateText);
        binding.stateText.setTag(eventData.get("stateid") + "");


        // start_date is read as "d-m-y h:m", with a space between the date and time parts. A value
        // with no space has no second element, so indexing date_time[1] throws. The -1 limit keeps
        // trailing empty parts.
        String[] date_time = String.valueOf(eventData.get("start_date")).split(" ", -1);
        String[] date = date_time[0].split("-", -1);
        String[] time = date_time[1].split(":", -1);

        // Date parts are read in day, month, year order, so day 7 of month 3 gives startDay 7,
        // startMonth 3 and then 2 after the decrement.
        startDay = Integer.parseInt(date[0]);
        startMonth = Integer.parseInt(date[1]);
        startMonth = startMonth - 1;
        startYear = Integer.parseInt(date[2]);
        Integer.parseInt(time[0]);
        Integer.parseInt(time[1]);

        startDayDisplay = Integer.parseInt(date[0]);
        startMonthDisplay = Integer.parseInt(date[1]);
        startYearDisplay = Integer.parseInt(date[2]);
        startHour = Integer.parseInt(time[0]);
        startMinute = Integer.parseInt(time[1]);

        // The end date-time is split the same way as the start, with the same format rule and the
        // same failure on a missing space.
        String[] end_date_time = String.valueOf(eventData.get("end_date")).split(" ", -1);
        String[] end_date = end_date_time[0].split("-", -1);
        String[] end_time = end_date_time[1].split(":", -1);

        endDayDisplay = Integer.parseInt(end_date[0]);
        endMonthDisplay = Integer.parseInt(end_date[1]);
        endYearDisplay = Integer.parseInt(end_date[2]);

        endDay = Integer.parseInt(end_date[0]);
        endMonth = Integer.parseInt(end_date[1]);
        endMonth = endMonth - 1;
        endYear = Integer.parseInt(end_date[2]);
        endHour = Integer.parseInt(end_time[0]);
        endMinute = Integer.parseInt(end_time[1]);

        Integer.parseInt(end_time[0]);
        Integer.parseInt(end_time[1]);

        // Shown as year/month/day with the one-based month and no zero padding, so day 7 of month
        // 3 prints as <year>/3/7.
        String startDate = new StringBuilder().append(startYearDisplay).append("").append('/').append(startMonthDisplay).append('/').append(startDayDisplay).toString();
        binding.startDateView.setText(startDate);

        String endDate1 = new StringBuilder().append(endYearDisplay).append("").append('/').append(endMonthDisplay).append('/').append(endDayDisplay).toString();
        binding.endDateView.setText(endDate1);

        String startDate_time = Constants.formatTime(startHour, startMinute);
        binding.startTimeView.setText(startDate_time);

        String endDate_time = Constants.formatTime(endHour, endMinute);
        binding.endTimeView.setText(endDate_time);

        // Both remove icons start hidden. Each is shown only when its image URL is long enough to
        // load below.
        binding.firstImageRemove.setVisibility(View.GONE);
        binding.secondImageRemove.setVisibility(View.GONE);

        // "imge_url" holds comma-separated URLs. A part is loaded only if it is longer than 5
        // characters, so an empty part or a missing key (the text "null", 4 characters) loads
        // nothing.
        String[] image_url = String.valueOf(eventData.get("imge_url")).split(",", -1);


        if (image_url[0].length() > 5) {

            n_2 requestManager = com.bumptech.glide.b_2.b(MainAddEvent1.this).e(MainAddEvent1.this);
            requestManager.i(r_2.b());
            requestManager.f(image_url[0]).o(brinoria.tamilcalender.R.drawable.add_image)
                    .h(brinoria.tamilcalender.R.drawable.add_image)
                    .J(binding.firstImage);
            binding.firstImageRemove.setVisibility(View.VISIBLE);
        }

        // A string with no comma splits into one element, so the length check guards the access to
        // index 1.
        String[] image_url1 = String.valueOf(eventData.get("imge_url")).split(",", -1);

        if (image_url1.length > 1) {

            if (image_url1[1].length() > 5) {

                n_2 requestManager = com.bumptech.glide.b_2.b(MainAddEvent1.this).e(MainAddEvent1.this);
                requestManager.i(r_2.b());
                requestManager.f(image_url1[1]).o(brinoria.tamilcalender.R.drawable.add_image)
                        .h(brinoria.tamilcalender.R.drawable.add_image)
                        .J(binding.secondImage);
                binding.secondImageRemove.setVisibility(View.VISIBLE);
            }
        }


        // Each view gets a listener built with this activity (and for some, the binding) plus a
        // fixed integer passed unchanged.
        binding.firstImageRemove.setOnClickListener(new ImageClickListener(MainAddEvent1.this, 1));

        binding.secondImageRemove.setOnClickListener(new ToolbarNavListener(MainAddEvent1.this, 26));

        binding.dialogShowView.setOnClickListener(new DialogShowListener(MainAddEvent1.this, binding, 16));

        binding.weekFilterView.setOnClickListener(new WeekFilterClickListener(MainAddEvent1.this, binding, 16));

        binding.dialogButtonView.setOnClickListener(new DialogButtonListener(MainAddEvent1.this, binding, 19));

        binding.saveView.setOnClickListener(new SaveClickListener(MainAddEvent1.this, binding, 17));

        binding.backView.setOnClickListener(new BackClickListener
                        (MainAddEvent1.this, 19)
        );

        // Called once the form is filled and the first listeners are attached, so the progress
        // dialog appears as the screen opens.
        fetchDistricts();

        binding.indexedView.setOnClickListener(new IndexedClickListener
                        (MainAddEvent1.this, 17)
        );

        binding.dateView.setOnClickListener
                (new DateClickListener(binding, MainAddEvent1.this, 14));

        binding.dialogView.setOnClickListener
                (new DialogClickListener(binding, MainAddEvent1.this, 17));

        binding.firstImage.setOnClickListener(new PreviewClickListener
                        (MainAddEvent1.this, 25)
        );

        binding.secondImage.setOnClickListener(new RemoveImageClickListener(MainAddEvent1.this, 1));

        System.out.println("today event :" + eventData.get("stateid"));
        System.out.println("today event :" + eventData.get("cityid"));
        System.out.println("today event :" + eventData.get("districtid"));

        binding.cashinFilterView.setOnClickListener(new CashinFilterClickListener(this, binding, 21));

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_NIKALCHIKAL_ADD");
        bundle.putString("screen_class", "MainAddEvent1");
        // Logs a screen_view with the screen name and class each time onCreate runs, including
        // after the activity is recreated.
        analytics.logEvent("screen_view", bundle);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button finishes this activity and returns to whatever screen lies
        // below it. Other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
