/*
 * Shows a form for editing an event passed in through the intent extra "hashMap" and posts the
 * edited event back to the server. onCreate copies the map's values into text fields and tags,
 * parses the start and end date-time strings into numeric fields, and loads up to two existing
 * image URLs into previews. Picker handlers update the public numeric fields and labels: date and
 * time dialogs, an event-type search dialog, and a chained state, district and taluk search over
 * lists fetched by background tasks. Tapping a preview goes through a storage-permission check,
 * the crop activity, a copy into a per-slot file and a compression task. The send button checks
 * each field in a fixed order, builds the two date-time strings and runs UploadEventTask, which
 * reads those strings, the image paths and removedImages from the activity.
 */
package today.event;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;



import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import app.event.handlers.BitmapHelper;
import app.event.handlers.SlotTwoSelectListener;
import app.event.handlers.Event1ImageCompressTask;
import app.event.handlers.Event1ShowDownloadRunnable;
import app.event.handlers.MultipartUploader;
import app.event.handlers.SlotOneSelectListener;
import app.event.handlers.SlotThreeSelectListener;
import app.event.handlers.Event1HideDownloadRunnable;
import app.event.handlers.Event1ToastRunnable;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The fields are public and the activity instance is handed to listener and runnable classes from
 * app.event.handlers, as well as being reached from its own inner tasks.
 */
public class Main_Add_Event1 extends AppCompatActivity {
    /**
     * Static, and replaced with a new store on every onCreate. It is read and written under the
     * keys "permission" and "reg_user_id", including from the inner task and the permission dialog
     * listener.
     */
    public static PreferenceStore prefs;
    public View removeImage1View;
    public View removeImage2View;
    public CardView  eventTypeCard;
    public CardView  titleCard;
    public CardView  detailCard;
    public CardView  addressCard;
    public CardView  districtCard;
    public CardView  talukCard;
    public CardView  startDateCard;
    public CardView  endDateCard;
    public CardView  startTimeCard;
    public CardView  endTimeCard;
    public CardView  stateCard;
    public CardView  buttonCard;
    public AppCompatEditText description;
    public AppCompatEditText title;
    public AppCompatEditText address;
    public AppCompatButton   sendButton;

    /**
     * Two copies of the start date. startYear, startMonth and startDay use a 1-based month and
     * feed the label and the upload string. The startPicker fields use the 0-based month that
     * DatePickerDialog expects. A date part of "yyyy-03-dd" gives startMonth 3 and
     * startPickerMonth 2.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int startPickerYear;
    public int startPickerMonth;
    public int startPickerDay;

    /**
     * These seed the end-date dialog. Choosing a new start date copies the chosen start into them,
     * so the end dialog then opens on the start day.
     */
    public int endPickerYear;
    public int endPickerMonth;
    public int endPickerDay;

    /**
     * The month here is 1-based. All three become 0 when a new start date is picked. The cleared
     * end label then blocks sending until an end date is chosen again.
     */
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * Hours are 0 to 23, taken from the "HH:mm" part of the stored strings or from the
     * TimePicker's hourOfDay value. Only the labels use the 12-hour form.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    /**
     * These stay null until the send button passes validation. They are built just before
     * UploadEventTask starts, and its doInBackground reads them.
     */
    public String startDateTime;
    public String endDateTime;

    public AppCompatTextView eventTypeText;
    public AppCompatTextView dist_txt;
    public AppCompatTextView startDate_txt;
    public AppCompatTextView start_time_txt;
    public AppCompatTextView state_txt;
    public AppCompatTextView taluk_txt;
    public AppCompatTextView end_time_txt;
    public AppCompatTextView end_date_txt;
    public ImageView image1PreviewView;
    public ImageView image2PreviewView;
    /**
     * Holds 1 or 2, set by the preview click handlers before the permission check.
     * onActivityResult and getUserImagePath read it to name the slot file user_image_<n>.jpg, so
     * it must be set before the crop activity returns.
     */
    public int            imageIndex;
    public FirebaseAnalytics  analytics;
    public BitmapHelper       helper;
    public Toolbar            toolbar;
    public AppBarLayout       appBarLayout;
    /**
     * Must be present in the intent. Its keys include name, type, title, discrption, address,
     * district/districtid, city/cityid, state/stateid, start_date, end_date, imge_url and id.
     */
    public HashMap<String, Object>           eventData;
    /**
     * Each TitleItem holds key (id), title (display name) and subtitle. For districts the subtitle
     * is the parent state id, and for taluks it is the parent district id. States and event types
     * use an empty subtitle.
     */
    public ArrayList<TitleItem> stateList     = new ArrayList<>();
    public ArrayList<TitleItem> eventTypeList = new ArrayList<>();
    public ArrayList<TitleItem> districtList  = new ArrayList<>();
    public ArrayList<TitleItem> talukList     = new ArrayList<>();
    /**
     * UploadEventTask attaches a slot's file only when that slot's path is longer than 5
     * characters. dele_fun resets a path to "", which keeps that slot's file out of the upload.
     */
    public String image1Path    = "";
    public String image2Path    = "";
    /**
     * Each removal appends "," and then a URL, so the value reads ",url1" after one removal and
     * ",url1,url2" after both. It is sent unchanged as the remove_images field.
     */
    public String removedImages = "";

    /**
     * Launches the crop activity with guidelines turned on. The result returns through
     * onActivityResult under request code 203. If no activity can take the request, the user only
     * sees a retry toast.
     */
    public void choose_imge() {
        try {
            CropImageRequest activityBuilder = CropImageRequest.newRequest(null);
            activityBuilder.options.guidelines = CropImageView.Guidelines.ON;
            activityBuilder.start(this);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            CalendarUtils.showCenteredToast(this, "Try again...");
        }
    }

    /**
     * Copies the cropped image into the slot file for imageIndex, then starts compression on that
     * same path. Any other result code except the crop error code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code are passed to super and otherwise ignored.
        if (requestCode == 203) {
            CropImage.ActivityResult cropResult = CropImageRequest.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                // The path component of the returned content URI is opened directly as a file path
                // for the copy below.
                String path = cropResult.getUriContent().getPath();
                File file = new File(
                        StringUtils.appendExternalStoragePath(new StringBuilder(), "/AppFiles/Tamil Calendar/"));
                // mkdirs returns false when the folder already exists, and that result is ignored.
                // A failure to create it shows up later as an IOException when the output file is
                // opened.
                file.mkdirs();
                // The target name depends on imageIndex: with imageIndex 2 it becomes
                // ".../user_image_2.jpg" inside the folder made above.
                String absolutePathOf = StringUtils.absolutePathOf(file,
                        StringUtils.appendIntAndString(new StringBuilder().append("user_image_"), imageIndex,
                                ".jpg"));
                BufferedInputStream inputStream = null;
                BufferedOutputStream outputStream = null;
                boolean copied = false;
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(path));
                    // With append set to false, picking a new image for the same slot overwrites
                    // that slot's earlier file instead of growing it.
                    outputStream = new BufferedOutputStream(new FileOutputStream(absolutePathOf, false));
                    // Copies in 1024-byte chunks and writes only the count that read returned. A
                    // 2500-byte file therefore goes out as 1024, 1024 and 452 bytes. read returns
                    // -1 at end of file, which ends the loop.
                    byte[] bArr = new byte[1024];
                    int length = inputStream.read(bArr);
                    while (length != -1) {
                        outputStream.write(bArr, 0, length);
                        length = inputStream.read(bArr);
                    }
                    // Set only after the whole loop finishes, so an IOException during reading or
                    // writing leaves it false.
                    copied = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Closing the buffered output flushes its last bytes. A failure here can
                        // leave the file incomplete, so it counts as a failed copy.
                        copied = false;
                    }
                }
                // On any failure the user sees a retry toast and compression is skipped, so the
                // slot file is not processed.
                if (!copied) {
                    CalendarUtils.showCenteredToast(this, "Try again...");
                    return;
                }
                // getUserImagePath builds the same user_image_<imageIndex>.jpg path as the copy
                // target above. The compression task therefore works on the file that was just
                // written.
                String userImagePath = getUserImagePath();
                new Event1ImageCompressTask(this, userImagePath).execute(new String[0]);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop result's error object is appended to the toast text.
                CalendarUtils.showCenteredToast(this, StringUtils.newBuilderFrom("Cropping failed: ").append(cropResult.getError()).toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.event_add);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // A new store is assigned to the static field each time the activity is created. Any other
        // code reading Main_Add_Event1.prefs sees this latest instance.
        prefs = new PreferenceStore();
        this.helper = new BitmapHelper(this);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The same title string is set on the toolbar and on the support action bar.
        this.toolbar.setTitle("\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
        getSupportActionBar().setTitle("\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
        this.sendButton = (AppCompatButton) findViewById(R.id.btnSend);
        this.image1PreviewView = (ImageView) findViewById(R.id.img1);
        this.image2PreviewView = (ImageView) findViewById(R.id.img2);
        this.eventTypeCard = (CardView) findViewById(R.id.card1);
        this.titleCard = (CardView) findViewById(R.id.card2);
        this.detailCard = (CardView) findViewById(R.id.card3);
        this.addressCard = (CardView) findViewById(R.id.card4);
        this.districtCard = (CardView) findViewById(R.id.card5);
        this.talukCard = (CardView) findViewById(R.id.card6);
        this.startDateCard = (CardView) findViewById(R.id.card7);
        this.endDateCard = (CardView) findViewById(R.id.card8);
        this.startTimeCard = (CardView) findViewById(R.id.card9);
        this.endTimeCard = (CardView) findViewById(R.id.card10);
        this.stateCard = (CardView) findViewById(R.id.card11);
        this.buttonCard = (CardView) findViewById(R.id.butcard);
        this.eventTypeText = (AppCompatTextView) findViewById(R.id.cat_txt);
        this.title = (AppCompatEditText) findViewById(R.id.tit_txt);
        this.description = (AppCompatEditText) findViewById(R.id.det_txt);
        this.address = (AppCompatEditText) findViewById(R.id.address_txt);
        this.state_txt = (AppCompatTextView) findViewById(R.id.state_txt);
        this.dist_txt = (AppCompatTextView) findViewById(R.id.dist_txt);
        this.taluk_txt = (AppCompatTextView) findViewById(R.id.taluk_txt);
        this.startDate_txt = (AppCompatTextView) findViewById(R.id.sdate_txt);
        this.end_date_txt = (AppCompatTextView) findViewById(R.id.edate_txt);
        this.start_time_txt = (AppCompatTextView) findViewById(R.id.stime_txt);
        this.end_time_txt = (AppCompatTextView) findViewById(R.id.etime_txt);
        this.removeImage1View = findViewById(R.id.img1_r);
        this.removeImage2View = findViewById(R.id.img2_r);
        // Every tinted view reads the theme color from CalendarUtils. The state card is not among
        // the tinted cards.
        this.toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        this.appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        this.eventTypeCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.titleCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.detailCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.addressCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.districtCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.talukCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.startDateCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.endDateCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.startTimeCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.endTimeCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        this.buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        // A missing "hashMap" extra leaves eventData null, and the next line then throws a
        // NullPointerException. Callers must always supply the map.
        this.eventData = (HashMap) getIntent().getSerializableExtra("hashMap");
        // Display names go into the text, and ids go into the tags. Later code treats the tags as
        // the ids: the search filters compare them, and the upload sends them.
        this.eventTypeText.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("name")).toString());
        this.eventTypeText.setTag(StringUtils.newBuilderFrom("").append(this.eventData.get("type")).toString());
        this.title.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("title")).toString());
        this.description.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("discrption")).toString());
        this.address.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("address")).toString());
        this.dist_txt.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("district")).toString());
        this.dist_txt.setTag(StringUtils.newBuilderFrom("").append(this.eventData.get("districtid")).toString());
        // The map's city and cityid values fill the taluk field.
        this.taluk_txt.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("city")).toString());
        this.taluk_txt.setTag(StringUtils.newBuilderFrom("").append(this.eventData.get("cityid")).toString());
        this.state_txt.setText(StringUtils.newBuilderFrom("").append(this.eventData.get("state")).toString());
        this.state_txt.setTag(StringUtils.newBuilderFrom("").append(this.eventData.get("stateid")).toString());
        // The start date must look like "yyyy-MM-dd HH:mm...". It is split at the space, the date
        // part at '-' and the time part at ':'. Anything after the minutes is ignored. A value in
        // a different shape throws out of onCreate, either as an index error or as a
        // NumberFormatException.
        String[] splitMapValue = StringUtils.splitMapValue(this.eventData, "start_date", "\\ ");
        String[] split = splitMapValue[0].split("\\-");
        String[] split2 = splitMapValue[1].split("\\:");
        this.startPickerYear = Integer.parseInt(split[0]);
        // DatePickerDialog counts months from 0, so "03" becomes 2 here, while startMonth below
        // keeps 3.
        this.startPickerMonth = Integer.parseInt(split[1]) - 1;
        this.startPickerDay = Integer.parseInt(split[2]);
        // These results are thrown away. The only effect of these two calls is to throw if the
        // hour or minute is not numeric.
        Integer.parseInt(split2[0]);
        Integer.parseInt(split2[1]);
        this.startYear = Integer.parseInt(split[0]);
        this.startMonth = Integer.parseInt(split[1]);
        this.startDay = Integer.parseInt(split[2]);
        this.startHour = Integer.parseInt(split2[0]);
        this.startMinute = Integer.parseInt(split2[1]);
        // The end date is parsed the same way as start_date, with the same format rules.
        String[] splitMapValue2 = StringUtils.splitMapValue(this.eventData, "end_date", "\\ ");
        String[] split3 = splitMapValue2[0].split("\\-");
        String[] split4 = splitMapValue2[1].split("\\:");
        this.endYear = Integer.parseInt(split3[0]);
        this.endMonth = Integer.parseInt(split3[1]);
        this.endDay = Integer.parseInt(split3[2]);
        this.endPickerYear = Integer.parseInt(split3[0]);
        this.endPickerMonth = Integer.parseInt(split3[1]) - 1;
        this.endPickerDay = Integer.parseInt(split3[2]);
        this.endHour = Integer.parseInt(split4[0]);
        this.endMinute = Integer.parseInt(split4[1]);
        // These results are discarded as well. They repeat the hour and minute parses done just
        // above.
        Integer.parseInt(split4[0]);
        Integer.parseInt(split4[1]);
        TextView textView = this.startDate_txt;
        StringBuilder builder = new StringBuilder();
        // The label text is assembled in builder from the day, then the month, with "/"
        // separators, and the year is appended last. The date dialogs below build their labels the
        // same way.
        StringUtils.appendEncodedIntTwo(StringUtils.appendEncodedInt(StringUtils.newBuilderFrom(""), this.startDay, builder, "/", ""), this.startMonth, builder, "/");
        textView.setText(builder.append(this.startYear).toString());
        TextView textView2 = this.end_date_txt;
        StringBuilder builder2 = new StringBuilder();
        StringUtils.appendEncodedIntTwo(StringUtils.appendEncodedInt(StringUtils.newBuilderFrom(""), this.endDay, builder2, "/", ""), this.endMonth, builder2, "/");
        textView2.setText(builder2.append(this.endYear).toString());
        // The labels show a 12-hour time, while startHour and endHour stay in 24-hour form.
        this.start_time_txt.setText(CalendarUtils.formatTime12h(this.startHour, this.startMinute));
        this.end_time_txt.setText(CalendarUtils.formatTime12h(this.endHour, this.endMinute));
        // Both remove icons start hidden. Each one is shown only when its slot has an existing
        // image URL.
        this.removeImage1View.setVisibility(View.GONE);
        this.removeImage2View.setVisibility(View.GONE);
        // imge_url is a comma-separated list. Slot 1 counts as having an image only if its first
        // piece is longer than 5 characters, so an empty or very short value keeps the add_image
        // placeholder. SIZE_ORIGINAL makes Glide load the image at full size.
        if (StringUtils.splitMapValue(this.eventData, "imge_url", ",")[0].length() > 5) {
            Glide.with(this).load(StringUtils.splitMapValue(this.eventData, "imge_url", ",")[0]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(this.image1PreviewView);
            this.removeImage1View.setVisibility(View.VISIBLE);
        }
        // The length check comes first so that a URL list with one piece never indexes [1].
        if (StringUtils.splitMapValue(this.eventData, "imge_url", ",").length > 1 && StringUtils.splitMapValue(this.eventData, "imge_url", ",")[1].length() > 5) {
            Glide.with(this).load(StringUtils.splitMapValue(this.eventData, "imge_url", ",")[1]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(this.image2PreviewView);
            this.removeImage2View.setVisibility(View.VISIBLE);
        }
        // Both remove icons go through the same confirmation dialog. The slot number decides which
        // path, preview and URL piece are cleared.
        this.removeImage1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Main_Add_Event1.this.dele_fun(1);
            }
        });
        this.removeImage2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Main_Add_Event1.this.dele_fun(2);
            }
        });
        this.startDateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // This instance holds the moment of the tap and becomes the earliest selectable
                // date.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(Main_Add_Event1.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Main_Add_Event1.this.startYear = year;
                        // The picker's month is 0-based. It is stored both +1, for the label and
                        // the upload, and raw, for reopening the picker.
                        Main_Add_Event1.this.startMonth = month + 1;
                        Main_Add_Event1.this.startDay = dayOfMonth;
                        Main_Add_Event1.this.startPickerYear = year;
                        Main_Add_Event1.this.startPickerMonth = month;
                        Main_Add_Event1.this.startPickerDay = dayOfMonth;
                        TextView textView = Main_Add_Event1.this.startDate_txt;
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendEncodedIntTwo(StringUtils.appendEncodedInt(StringUtils.newBuilderFrom(""), Main_Add_Event1.this.startDay, builder, "/", ""), Main_Add_Event1.this.startMonth, builder, "/");
                        textView.setText(builder.append(Main_Add_Event1.this.startYear).toString());
                        // a new start date clears the chosen end date
                        Main_Add_Event1.this.endYear = 0;
                        Main_Add_Event1.this.endMonth = 0;
                        Main_Add_Event1.this.endDay = 0;
                        // The end picker is seeded with the new start date, so the end dialog
                        // opens on the start day. The end fields themselves stay 0 until a date is
                        // chosen.
                        Main_Add_Event1.this.endPickerYear = year;
                        Main_Add_Event1.this.endPickerMonth = month;
                        Main_Add_Event1.this.endPickerDay = dayOfMonth;
                        Main_Add_Event1.this.end_date_txt.setText("");
                    }
                }, Main_Add_Event1.this.startPickerYear, Main_Add_Event1.this.startPickerMonth, Main_Add_Event1.this.startPickerDay);
                // Start dates are limited to the range from now to three months from now. A tap in
                // month 4 allows dates up to the same day in month 7.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.MONTH, 3);
                dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                dialog.show();
            }
        });
        this.endDateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // A start date of all zeros counts as not chosen. A toast appears and no dialog
                // opens.
                if (Main_Add_Event1.this.startYear == 0 && Main_Add_Event1.this.startMonth == 0 && Main_Add_Event1.this.startDay == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b86\u0bb0\u0bae\u0bcd\u0baa \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                    return;
                }
                DatePickerDialog dialog = new DatePickerDialog(Main_Add_Event1.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Main_Add_Event1.this.endYear = year;
                        Main_Add_Event1.this.endMonth = month + 1;
                        Main_Add_Event1.this.endDay = dayOfMonth;
                        Main_Add_Event1.this.endPickerYear = year;
                        Main_Add_Event1.this.endPickerMonth = month;
                        Main_Add_Event1.this.endPickerDay = dayOfMonth;
                        TextView textView = Main_Add_Event1.this.end_date_txt;
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendEncodedIntTwo(StringUtils.appendEncodedInt(StringUtils.newBuilderFrom(""), Main_Add_Event1.this.endDay, builder, "/", ""), Main_Add_Event1.this.endMonth, builder, "/");
                        textView.setText(builder.append(Main_Add_Event1.this.endYear).toString());
                    }
                }, Main_Add_Event1.this.endPickerYear, Main_Add_Event1.this.endPickerMonth, Main_Add_Event1.this.endPickerDay);
                Calendar minDate = Calendar.getInstance();
                // set only changes the year, month and day, so the time of day stays at the moment
                // of the tap. The end date must be on or after the start day.
                minDate.set(Main_Add_Event1.this.startYear, Main_Add_Event1.this.startMonth - 1, Main_Add_Event1.this.startDay);
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                Calendar maxDate = Calendar.getInstance();
                // The latest allowed end date is one month after the start. Calendar caps the day
                // to the target month's length, so a start on day 31, followed by a 30-day month,
                // gives a limit on day 30.
                maxDate.set(Main_Add_Event1.this.startYear, Main_Add_Event1.this.startMonth - 1, Main_Add_Event1.this.startDay);
                maxDate.add(Calendar.MONTH, 1);
                dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                dialog.show();
            }
        });
        // Time dialogs open at the current time, not at the
        // stored time. The false argument selects the 12-hour dialog.
        this.startTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(Main_Add_Event1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Whatever time is chosen is stored as given. The start and end times are
                        // not compared with each other or with the dates.
                        Main_Add_Event1.this.startHour = hourOfDay;
                        Main_Add_Event1.this.startMinute = minute;
                        Main_Add_Event1.this.start_time_txt.setText(CalendarUtils.formatTime12h(hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        });
        this.endTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(Main_Add_Event1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Main_Add_Event1.this.endHour = hourOfDay;
                        Main_Add_Event1.this.endMinute = minute;
                        Main_Add_Event1.this.end_time_txt.setText(CalendarUtils.formatTime12h(hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        });
        // Needs a network connection. Event types are fetched only on the first tap, while the
        // list is empty. Later taps reuse the cached list and open the dialog directly.
        this.eventTypeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (!CalendarUtils.isNetworkConnected(Main_Add_Event1.this)) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else if (Main_Add_Event1.this.eventTypeList.size() != 0) {
                    Main_Add_Event1.this.showEventTypeDialog();
                } else {
                    // On success the task opens the dialog itself, so the user does not need to
                    // tap a second time.
                    new LoadEventTypesTask().execute(new String[0]);
                }
            }
        });
        // Locations start loading as soon as the form is created, behind a progress dialog, so the
        // state, district and taluk lists are usually ready before the first tap.
        new LoadLocationsTask().execute(new String[0]);
        this.stateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (!CalendarUtils.isNetworkConnected(Main_Add_Event1.this)) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else if (Main_Add_Event1.this.stateList.size() != 0 && Main_Add_Event1.this.districtList.size() != 0 && Main_Add_Event1.this.talukList.size() != 0) {
                    Main_Add_Event1 event = Main_Add_Event1.this;
                    new SimpleSearchDialogCompat<>(event, "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8  \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8  \u0ba4\u0bc7\u0b9f", null, event.stateList, new SlotOneSelectListener(event)).show();
                } else {
                    new LoadLocationsTask().execute(new String[0]);
                }
            }
        });
        this.districtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The district list is filtered to the chosen state. The code finds the state
                // whose key equals the state tag, then copies every district whose subtitle equals
                // that key. With tag "5", only districts whose subtitle is "5" are offered.
                if (Main_Add_Event1.this.state_txt.getText().toString().length() != 0) {
                    Main_Add_Event1 event = Main_Add_Event1.this;
                    ArrayList districts = new ArrayList();
                    for (int i = 0; i < event.stateList.size(); i++) {
                        // The tag is set from the map in onCreate. It is compared as a string with
                        // each state's key.
                        if (event.stateList.get(i).key.equals(StringUtils.newBuilderFrom("").append(event.state_txt.getTag().toString()).toString())) {
                            for (int i2 = 0; i2 < event.districtList.size(); i2++) {
                                if (event.districtList.get(i2).subtitle.equals(event.stateList.get(i).key)) {
                                    districts.add(new TitleItem(event.districtList.get(i2).key, event.districtList.get(i2).title, event.districtList.get(i2).subtitle));
                                }
                            }
                        }
                    }
                    // When no district matches, for example because the lists have not loaded,
                    // nothing opens and no message is shown.
                    if (!districts.isEmpty()) {
                        new SimpleSearchDialogCompat<>(event, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9f", null, districts, new SlotTwoSelectListener(event)).show();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                }
            }
        });
        this.talukCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The taluk list is filtered the same way, using the district tag: taluks whose
                // subtitle equals the matching district's key.
                if (Main_Add_Event1.this.dist_txt.getText().toString().length() != 0) {
                    Main_Add_Event1 event = Main_Add_Event1.this;
                    ArrayList taluks = new ArrayList();
                    for (int i = 0; i < event.districtList.size(); i++) {
                        if (event.districtList.get(i).key.equals(StringUtils.newBuilderFrom("").append(event.dist_txt.getTag().toString()).toString())) {
                            for (int i2 = 0; i2 < event.talukList.size(); i2++) {
                                if (event.talukList.get(i2).subtitle.equals(event.districtList.get(i).key)) {
                                    taluks.add(new TitleItem(event.talukList.get(i2).key, event.talukList.get(i2).title, event.talukList.get(i2).subtitle));
                                }
                            }
                        }
                    }
                    // An empty match shows no dialog and no message. SlotThreeSelectListener
                    // handles the choice.
                    if (!taluks.isEmpty()) {
                        new SimpleSearchDialogCompat<>(event, "\u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9f", null, taluks, new SlotThreeSelectListener(event)).show();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                }
            }
        });
        // imageIndex must be set before the permission flow, because the crop result, which can
        // arrive much later, uses it to pick the slot file.
        this.image1PreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Main_Add_Event1.this.imageIndex = 1;
                Main_Add_Event1.this.sharePermissionFun();
            }
        });
        this.image2PreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Main_Add_Event1.this.imageIndex = 2;
                Main_Add_Event1.this.sharePermissionFun();
            }
        });
        // These print the location ids from the map to standard output.
        System.out.println(StringUtils.newBuilderFrom("today event :").append(this.eventData.get("stateid")).toString());
        System.out.println(StringUtils.newBuilderFrom("today event :").append(this.eventData.get("cityid")).toString());
        System.out.println(StringUtils.newBuilderFrom("today event :").append(this.eventData.get("districtid")).toString());
        // Requires a network connection, then checks the fields in a fixed order. The first empty
        // one shows its own toast and stops the send.
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (!CalendarUtils.isNetworkConnected(Main_Add_Event1.this)) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.eventTypeText) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bb5\u0b95\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                } else if (StringUtils.trimmedLength(Main_Add_Event1.this.title) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedLength(Main_Add_Event1.this.description) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bb5\u0bbf\u0bb5\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedLength(Main_Add_Event1.this.address) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bc1\u0b95\u0bb5\u0bb0\u0bbf\u0baf\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.state_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8  \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.dist_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.taluk_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0ba8\u0b95\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.startDate_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b86\u0bb0\u0bae\u0bcd\u0baa \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.start_time_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0b86\u0bb0\u0bae\u0bcd\u0baa \u0ba8\u0bc7\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.end_date_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bc1\u0b9f\u0bbf\u0bb5\u0bc1 \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else if (StringUtils.trimmedTextLength(Main_Add_Event1.this.end_time_txt) == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event1.this, "\u0bae\u0bc1\u0b9f\u0bbf\u0bb5\u0bc1 \u0ba8\u0bc7\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
                } else {
                    // The year and "-" go straight into builder. The nested helper calls add the
                    // month, day and hour with "-", " " and ":" separators, and then the minute.
                    // The result passes through CalendarUtils.padTwoDigits, and ":00" is appended
                    // as the seconds.
                    Main_Add_Event1 event = Main_Add_Event1.this;
                    StringBuilder builder = new StringBuilder();
                    builder.append(Main_Add_Event1.this.startYear);
                    builder.append("-");
                    event.startDateTime = builder.append(CalendarUtils.padTwoDigits(StringUtils.appendEncodedInt(StringUtils.appendEncodedInt(StringUtils.appendEncodedInt(new StringBuilder().append(""), Main_Add_Event1.this.startMonth, builder, "-", ""), Main_Add_Event1.this.startDay, builder, " ", ""), Main_Add_Event1.this.startHour, builder, ":", "").append(Main_Add_Event1.this.startMinute).toString())).append(":00").toString();
                    // The end string is built the same way from the end fields. It is stored in
                    // endDateTime for UploadEventTask.
                    Main_Add_Event1 event2 = Main_Add_Event1.this;
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(Main_Add_Event1.this.endYear);
                    builder2.append("-");
                    event2.endDateTime = builder2.append(CalendarUtils.padTwoDigits(StringUtils.appendEncodedInt(StringUtils.appendEncodedInt(StringUtils.appendEncodedInt(new StringBuilder().append(""), Main_Add_Event1.this.endMonth, builder2, "-", ""), Main_Add_Event1.this.endDay, builder2, " ", ""), Main_Add_Event1.this.endHour, builder2, ":", "").append(Main_Add_Event1.this.endMinute).toString())).append(":00").toString();
                    // The flag on Main_Add is set before the upload starts, whatever result the
                    // upload later returns.
                    Main_Add.reloadPending = 1;
                    // These print the state, taluk and district tags to standard output before the
                    // upload.
                    System.out.println(StringUtils.newBuilderFrom("today event :").append(Main_Add_Event1.this.state_txt.getTag().toString()).toString());
                    System.out.println(StringUtils.newBuilderFrom("today event :").append(Main_Add_Event1.this.taluk_txt.getTag().toString()).toString());
                    System.out.println(StringUtils.newBuilderFrom("today event :").append(Main_Add_Event1.this.dist_txt.getTag().toString()).toString());
                    // The argument order must match the indexes read in
                    // UploadEventTask.doInBackground: type tag, title, district tag, state tag,
                    // taluk tag, address, description. Ids come from the tags, and free text comes
                    // from the EditTexts.
                    new UploadEventTask().execute(StringUtils.newBuilderFrom("").append(Main_Add_Event1.this.eventTypeText.getTag().toString()).toString(), StringUtils.appendEditTextText(Main_Add_Event1.this.title, StringUtils.newBuilderFrom("")), StringUtils.newBuilderFrom("").append(Main_Add_Event1.this.dist_txt.getTag().toString()).toString(), StringUtils.newBuilderFrom("").append(Main_Add_Event1.this.state_txt.getTag().toString()).toString(), StringUtils.newBuilderFrom("").append(Main_Add_Event1.this.taluk_txt.getTag().toString()).toString(), StringUtils.appendEditTextText(Main_Add_Event1.this.address, StringUtils.newBuilderFrom("")), StringUtils.appendEditTextText(Main_Add_Event1.this.description, StringUtils.newBuilderFrom("")));
                }
            }
        });
    }

    /**
     * Confirmation dialog before clearing image slot (1 or 2). Clearing empties the slot path so
     * no new file is sent, and records the existing URL in removedImages.
     */
    public void dele_fun(final int slot) {
        // The confirmation uses a translucent full-screen theme with the nodate_dia layout.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        // The returned view, with id btnSet, serves as the yes button. btnok serves as no.
        Button yesButton = (Button) StringUtils.setDialogLayout(dialog, -1, -1, R.id.btnSet);
        Button noButton = (Button) dialog.findViewById(R.id.btnok);
        TextView headText = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.editText1);
        yesButton.setText("\u0b86\u0bae\u0bcd");
        noButton.setText("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
        headText.setVisibility(View.GONE);
        messageText.setText("\u0b87\u0ba8\u0bcd\u0ba4 \u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba8\u0bc0\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?");
        yesButton.setBackgroundColor(CalendarUtils.getThemeColor(this));
        noButton.setBackgroundColor(CalendarUtils.getThemeColor(this));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For slot 1 the first URL piece is appended to removedImages without a length
                // check. The dialog closes, and return skips the slot 2 code.
                if (slot == 1) {
                    Main_Add_Event1.this.image1Path = "";
                    Main_Add_Event1 event = Main_Add_Event1.this;
                    event.removedImages = event.removedImages + "," + StringUtils.splitMapValue(Main_Add_Event1.this.eventData, "imge_url", ",")[0];
                    Main_Add_Event1.this.removeImage1View.setVisibility(View.GONE);
                    Main_Add_Event1.this.image1PreviewView.setImageResource(R.drawable.add_image);
                    dialog.dismiss();
                    return;
                }
                // For slot 2 the path and preview are cleared right away. The URL is recorded only
                // under the conditions below.
                dialog.dismiss();
                Main_Add_Event1.this.image2Path = "";
                Main_Add_Event1.this.removeImage2View.setVisibility(View.GONE);
                Main_Add_Event1.this.image2PreviewView.setImageResource(R.drawable.add_image);
                // The URL list must have exactly two pieces. With "a,b,c" nothing is appended for
                // slot 2.
                if (StringUtils.splitMapValue(Main_Add_Event1.this.eventData, "imge_url", ",").length != 2) {
                    return;
                }
                // A second piece of 5 characters or fewer is treated as no image and is not
                // recorded.
                if (StringUtils.splitMapValue(Main_Add_Event1.this.eventData, "imge_url", ",")[1].length() > 5) {
                    Main_Add_Event1 event2 = Main_Add_Event1.this;
                    event2.removedImages = event2.removedImages + "," + StringUtils.splitMapValue(Main_Add_Event1.this.eventData, "imge_url", ",")[1];
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. That button also finishes
     * the activity. An argument of 0 selects the first message, and any other value selects the
     * second.
     */
    public void down_info(int i) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button okButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        TextView message = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView header = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView okCard = (CardView) dialog.findViewById(R.id.ok_card);
        okButton.setText("\u0b9a\u0bb0\u0bbf");
        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        header.setBackgroundColor(CalendarUtils.getThemeColor(this));
        message.setText(i == 0 ? "\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1\n\u0ba4\u0bbe\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bae\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0bbf\u0ba4\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bbe\u0ba9\u0ba4\u0bc1 \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0ba8\u0bbf\u0bb1\u0bc1\u0bb5\u0ba9\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bb0\u0bbe\u0bb2\u0bcd \u0baa\u0bb0\u0bbf\u0b9a\u0bc0\u0bb2\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0bbf\u0ba9\u0bcd\u0baa\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b95\u0bbe\u0ba3\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95 \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf \u0b85\u0bb3\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd ." : "\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0bb1\u0bcd\u0b95\u0bbe\u0bb2\u0bbf\u0b95\u0bae\u0bbe\u0b95 \u0bae\u0bc1\u0b9f\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.");
        message.setGravity(Gravity.CENTER);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Main_Add_Event1.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * The bitmap is compressed as WEBP at quality 100 and encoded with Base64 flag 0 (DEFAULT).
     * DEFAULT output contains line breaks.
     */
    public String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
    }

    public void showEventTypeDialog() {
        // The title of the chosen item goes into the label and its key into the tag. The send
        // button validates the label, and the upload sends the tag as the type id.
        new SimpleSearchDialogCompat<>(this, "\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bb5\u0b95\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95", "\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bb5\u0b95\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0b9f", null, this.eventTypeList, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat pickerDialog, Object obj, int i) {
                TitleItem titleItem = (TitleItem) obj;
                StringUtils.setTextViewText(StringUtils.newBuilderFrom(""), titleItem.title, Main_Add_Event1.this.eventTypeText);
                Main_Add_Event1.this.eventTypeText.setTag(StringUtils.newBuilderFrom("").append(titleItem.key).toString());
                pickerDialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds the same slot file path that onActivityResult writes to, and the fixed names
     * user_image_1.jpg and user_image_2.jpg that UploadEventTask attaches. With imageIndex 1 it
     * ends in "/user_image_1.jpg".
     */
    public String getUserImagePath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "AppFiles/Tamil Calendar/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return StringUtils.appendIntAndString(new StringBuilder().append(file.getAbsolutePath()).append("/user_image_"), imageIndex, ".jpg");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item closes the screen. Other items go to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * 153 must match the request code passed in sharePermissionFun. The "permission" preference
     * holds 1 once granted, 2 when the system will no longer ask (the next tap opens app
     * settings), and 0 to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 153 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs.putInt(this, "permission", 1);
            // Granting the permission goes straight to the crop activity, so the user does not
            // have to tap the preview again.
            choose_imge();
        } else if (requestCode == 153 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                prefs.putInt(this, "permission", 2);
            } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                prefs.putInt(this, "permission", 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen_view event is logged with the screen name and this class's simple name on every
        // resume, so returning from the crop activity or from settings logs another view.
        Bundle bundle = StringUtils.newBundle("screen_name", "TC_NIKALCHIKAL_ADD");
        bundle.putString("screen_class", getClass().getSimpleName());
        this.analytics.logEvent("screen_view", bundle);
    }

    public void sharePermissionFun() {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 23 on, the storage permission is checked at runtime. Older versions go straight
        // to the crop activity.
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView textView = (TextView) dialog.findViewById(R.id.permission_ok);
                TextView textView2 = (TextView) dialog.findViewById(R.id.txt);
                ((TextView) dialog.findViewById(R.id.txtfd)).setBackgroundColor(CalendarUtils.getThemeColor(this));
                // The message text depends on whether the preference is 2, which selects the
                // second wording.
                textView2.setText(prefs.getInt(this, "permission") == 2 ? "\u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 storage permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "\u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 (Permission) \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the preference is 2, the button opens this app's system details
                        // page instead of the permission prompt. The result of a later grant made
                        // there is not sent back to this activity.
                        if (Main_Add_Event1.prefs.getInt(Main_Add_Event1.this, "permission") == 2) {
                            // The package URI opens this
                            // app's own details page.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", Main_Add_Event1.this.getApplicationContext().getPackageName(), null));
                            Main_Add_Event1.this.startActivity(intent);
                        } else {
                            // Request code 153 routes the answer to onRequestPermissionsResult.
                            Main_Add_Event1.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 153);
                        }
                        // The dialog closes on either branch.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            choose_imge();
        } else if (sdkInt < Build.VERSION_CODES.M) {
            choose_imge();
        }
    }

    /**
     * An untyped AsyncTask: onPreExecute shows a shared progress dialog, doInBackground posts the
     * form and returns the response text, and onPostExecute chooses a runnable from that text. Its
     * constructor is private, so it is created only from inside this activity.
     */
    public class UploadEventTask extends AsyncTask {
        /**
         * Refers to the enclosing activity from inside the task.
         */
        public final Main_Add_Event1 outer = Main_Add_Event1.this;
        private UploadEventTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            String response = (String) obj;
            super.onPostExecute(response);
            // The response is checked for "inactive" first, then for "update_sucess". Any other
            // text, including an empty one, goes to the toast runnable. Each runnable receives
            // this task. runOnUiThread runs it at once, because onPostExecute is already on the UI
            // thread.
            if (StringUtils.printAndContains("result : ", response, System.out, "inactive")) {
                Main_Add_Event1.this.runOnUiThread(new Event1ShowDownloadRunnable(this));
            } else if (response.contains("update_sucess")) {
                Main_Add_Event1.this.runOnUiThread(new Event1HideDownloadRunnable(this));
            } else {
                Main_Add_Event1.this.runOnUiThread(new Event1ToastRunnable(this));
            }
            try {
                // The progress dialog is a static field on CalendarUtils shared by all three
                // tasks. Any failure while dismissing it is only printed.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_Event1.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
        }

        /**
         * params carries, in order: type id, title, district id, state id, taluk id, address,
         * description.
         */
        @Override
        public Object doInBackground(Object[] params) {
            String eventType = (String) params[0];
            String titleText = (String) params[1];
            String districtId = (String) params[2];
            String stateId = (String) params[3];
            String talukId = (String) params[4];
            String addressText = (String) params[5];
            String descriptionText = (String) params[6];
            // These print the state, taluk and district ids to standard output.
            StringUtils.printAppended(StringUtils.newBuilderFrom("today event :"), stateId, System.out);
            StringUtils.printAppended(StringUtils.newBuilderFrom("today event :"), talukId, System.out);
            System.out.println(StringUtils.newBuilderFrom("today event :").append(districtId).toString());
            // The fixed names must match the user_image_<n>.jpg files written in onActivityResult.
            // Each slot's file is attached only when the matching path check below passes.
            File externalStoragePublicDirectory = Environment.getExternalStorageDirectory();

            File file = new File(externalStoragePublicDirectory.getPath(), "AppFiles/Tamil Calendar/user_image_1.jpg");
            File externalStoragePublicDirectory2 = Environment.getExternalStorageDirectory();
            File file2 = new File(externalStoragePublicDirectory2.getPath(), "AppFiles/Tamil Calendar/user_image_2.jpg");
            String response = null;
            try {

                // The form is sent as multipart with action insert_eventes and the map's id as
                // edit_id. String concatenation turns null values into the text "null".
                MultipartUploader multipartUploader = new MultipartUploader("https://events-api.example/apps/tc_apps/api/today_event.php", "UTF-8");
                multipartUploader.addFormField("action", "insert_eventes");
                multipartUploader.addFormField("edit_id", "" + Main_Add_Event1.this.eventData.get("id"));
                multipartUploader.addFormField("user_id", "" + prefs.getString(Main_Add_Event1.this, "reg_user_id"));
                multipartUploader.addFormField("event_type", "" + eventType);
                multipartUploader.addFormField("title", "" + titleText);
                multipartUploader.addFormField("district", "" + districtId);
                multipartUploader.addFormField("state", "" + stateId);
                multipartUploader.addFormField("taluka", "" + talukId);
                multipartUploader.addFormField("address", "" + addressText);
                multipartUploader.addFormField("start_date", "" + Main_Add_Event1.this.startDateTime);
                multipartUploader.addFormField("end_date", "" + Main_Add_Event1.this.endDateTime);
                multipartUploader.addFormField("description", "" + descriptionText);
                // Both images share the field name "uploaded_file[]". When both pass, slot 1's
                // file is added before slot 2's.
                if (Main_Add_Event1.this.image1Path.length() > 5) {
                    multipartUploader.addFilePart("uploaded_file[]", file);
                }
                if (Main_Add_Event1.this.image2Path.length() > 5) {
                    multipartUploader.addFilePart("uploaded_file[]", file2);
                }
                // Sent after the file parts. It may be "" or a comma-prefixed list of URLs.
                multipartUploader.addFormField("remove_images", "" + Main_Add_Event1.this.removedImages);
                response = String.valueOf(multipartUploader.getResponse());
            } catch (IOException e) {
                e.printStackTrace();
                StringUtils.printIoError("result : ", e, System.out);
                response = null;
            }
            return StringUtils.concatTwoStrings("", response);
        }
    }

    /**
     * Loads states, districts and taluks in one request. It fills the three lists that the
     * location cards filter. Its constructor is private, so it is started only from onCreate and
     * from the state card.
     */
    public class LoadLocationsTask extends AsyncTask {
        private LoadLocationsTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            String response = (String) obj;
            super.onPostExecute(response);
            try {
                // The lists are cleared only after the response parses as a JSON object. A failure
                // part-way through leaves them partly filled, for example states loaded but no
                // districts.
                JSONObject root = new JSONObject(response);
                Main_Add_Event1.this.stateList.clear();
                Main_Add_Event1.this.districtList.clear();
                Main_Add_Event1.this.talukList.clear();
                // Each of "State", "District" and "Taluk" is read as a string and parsed again.
                // getString returns the JSON text of a nested array, so both a real array and an
                // array written as a string parse here.
                JSONArray states = new JSONArray(root.getString("State"));
                for (int i = 0; i < states.length(); i++) {
                    JSONObject state = states.getJSONObject(i);
                    TitleItem titleItem = new TitleItem(state.getString("id"), state.getString("tamil"), "");
                    Main_Add_Event1.this.stateList.add(titleItem);
                }
                JSONArray districts = new JSONArray(root.getString("District"));
                for (int i2 = 0; i2 < districts.length(); i2++) {
                    JSONObject district = districts.getJSONObject(i2);
                    // A district's "state" value becomes its subtitle. This is the link that the
                    // district card's filter compares with the state key.
                    TitleItem titleItem2 = new TitleItem(district.getString("id"), district.getString("tamil"), district.getString("state"));
                    Main_Add_Event1.this.districtList.add(titleItem2);
                }
                JSONArray taluks = new JSONArray(root.getString("Taluk"));
                for (int i3 = 0; i3 < taluks.length(); i3++) {
                    JSONObject taluk = taluks.getJSONObject(i3);
                    // A taluk's "district" value becomes its subtitle, which the taluk card
                    // compares with the district key.
                    TitleItem titleItem3 = new TitleItem(taluk.getString("id"), taluk.getString("tamil"), taluk.getString("district"));
                    Main_Add_Event1.this.talukList.add(titleItem3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_Event1.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject request = new JSONObject();
            try {
                // Failing to build the request only prints the exception. The post then goes out
                // with whatever fields were added.
                request.put("action", "get_districts");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return StringUtils.concatTwoStrings("", httpClient.post("https://events-api.example/apps/tc_apps/api/today_event.php", request));
        }
    }

    /**
     * Fetches event types once, when the card is first tapped. It fills eventTypeList and opens
     * the selection dialog when the list ends up non-empty.
     */
    public class LoadEventTypesTask extends AsyncTask {
        private LoadEventTypesTask() {
        }

        @Override
        public void onPostExecute(Object response) {
            String result = (String) response;
            super.onPostExecute(result);
            try {
                // The response must be a top-level JSON array. Any parse error is swallowed and
                // leaves the list empty, since it was cleared just before.
                JSONArray responseArray = new JSONArray(result);
                eventTypeList.clear();
                if (responseArray.length() > 0) {
                    JSONObject firstObject = responseArray.getJSONObject(0);
                    // A first element whose status is "NoData" means there are no types. Otherwise
                    // each element's id and name become one TitleItem with an empty subtitle.
                    if (!firstObject.getString("status").equals("NoData")) {
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject itemObject = responseArray.getJSONObject(i);
                            TitleItem titleItem = new TitleItem(itemObject.getString("id"), itemObject.getString("name"), "");
                            eventTypeList.add(titleItem);
                        }
                    }
                }
            } catch (JSONException ignored) {
            }

            // The dialog opens only when at least one type was loaded. An empty result just closes
            // the progress dialog, and the next tap fetches again.
            if (eventTypeList.size() != 0) {
                showEventTypeDialog();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_Event1.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject request = new JSONObject();
            try {
                // The request carries only the action name get_events_types, and the response
                // comes back as text through concatTwoStrings.
                request.put("action", "get_events_types");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return StringUtils.concatTwoStrings("", httpClient.post("https://events-api.example/apps/tc_apps/api/today_event.php", request));
        }
    }
}
