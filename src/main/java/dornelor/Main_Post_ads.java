/*
 * Lets a user fill in a classified-ad form, pick and crop up to two photos, choose a district and
 * a category from lists fetched from a server, and then submit the ad as a multipart upload.
 * onCreate wires the views and starts LoadListsTask, whose response is split by parseCategories
 * and parseDistricts into the shared category and district lists. The next_clicked field lets a
 * tap made before the lists arrived open the matching picker once they load. Photo picks go
 * through sharePermissionFun, the crop screen and onActivityResult, which copies the crop to a
 * file named by the slot in i_f. The send button only validates the form and opens Ads_plans; the
 * upload itself runs in PostAdTask from onResume when the stored ads_send_det flag is 1, and a
 * "finish" broadcast closes the screen.
 */
package dornelor;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.data2.Category;

import app.util.StringUtils;

import buy.sale.Fliter_list;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import com.google.firebase.analytics.FirebaseAnalytics;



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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.fenteto.ItemInfo;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.seltanex.PostAlreadyPostedRunnable;
import app.seltanex.PostImageTask;
import app.seltanex.PostInfoDialogRunnable;
import app.seltanex.PostToastRunnableA;
import app.seltanex.PostToastRunnableB;

import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;

@SuppressWarnings("unchecked")
public class Main_Post_ads extends AppCompatActivity {

    /**
     * Static, so it is shared with any other code that reads Main_Post_ads.preference; onCreate
     * replaces it with a new PreferenceStore each time the screen is created.
     */
    public static PreferenceStore preference;
    /**
     * Static and shared across instances, so onCreate clears it before reloading. When it is
     * filled by parseDistricts, index 0 is the synthetic all-districts entry, which onResume skips
     * when it collects the selected entries.
     */
    public static ArrayList<ItemInfo> district_list = new ArrayList<>();
    public RelativeLayout main_lay;
    public AppCompatTextView cat_txt, dist_txt;
    public AppCompatEditText tit_txt, det_txt, numm_edit, gst_edit, web_txt;
    public TextView btn_next;
    public FirebaseAnalytics analytics;
    /**
     * Records which picker the user last asked for: 1 for districts, 2 for categories, 0 for
     * neither. parseDistricts and parseCategories read it, so a tap made while the lists were
     * still empty opens the right picker once loading finishes.
     */
    public int next_clicked = 0;

    /**
     * Paths for the two photo slots. PostAdTask attaches a slot's file only when its path is
     * longer than five characters, and dele_fun resets a slot's path to empty.
     */
    public String imgpath1 = "", imgpath2 = "";
    public ArrayList<Category> categories = new ArrayList<>();
    public BitmapHelper bitmapHelper;

    public ImageView img1, img2, img1_r, img2_r;
    /**
     * The photo slot, 1 or 2, that the current pick is for. The image click handlers set it before
     * the permission check, and onActivityResult and getImageFilePath read it later to name the
     * file ads_image_1.jpg or ads_image_2.jpg.
     */
    public int i_f;
    /**
     * Kept in a field so onDestroy can unregister the same receiver that onCreate registered.
     */
    public BroadcastReceiver finishReceiver;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen; every other item falls through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the crop flow with guidelines turned on; its result comes back to onActivityResult
     * with request code 203. If no activity can handle the request, a toast asks the user to try
     * again instead of the app crashing.
     */
    public void choose_imge() {
        try {
            CropImageRequest builder = CropImageRequest.newRequest(null);
            builder.options.guidelines = CropImageView.Guidelines.ON;
            builder.start(this);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            CalendarUtils.showCenteredToast(Main_Post_ads.this, "Try again...");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 153: storage permission asked before picking an image
        if (requestCode == 153) {
            // Stores the outcome in the "permission" preference. It stores 1 when granted, and 2
            // when denied with no rationale left to show, which makes sharePermissionFun send the
            // user to app settings. It stores 0 when storage is denied but a rationale may still
            // be shown. An empty grantResults, as on a cancelled request, leaves the stored value
            // unchanged.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preference.putInt2(Main_Post_ads.this, "permission", 1);
                choose_imge();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    preference.putInt2(Main_Post_ads.this, "permission", 2);
                } else {
                    if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        preference.putInt2(Main_Post_ads.this, "permission", 0);
                    }
                }
            }
        }
    }

    /**
     * On API 23 and later, when storage access is missing, it shows an explanation dialog first;
     * otherwise it goes straight to choose_imge. The dialog text and its OK action depend on the
     * stored "permission" value. With 2 it opens this app's details page in system settings,
     * because a new request would show no prompt. Otherwise it asks again with request code 153,
     * and the answer arrives in onRequestPermissionsResult.
     */
    public void sharePermissionFun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            final Dialog dialog = new Dialog(Main_Post_ads.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.permission_dialog_layout);
            TextView ok_txt = (TextView) dialog.findViewById(R.id.permission_ok);
            TextView txt = (TextView) dialog.findViewById(R.id.txt);
            TextView xtf = (TextView) dialog.findViewById(R.id.txtfd);
            xtf.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads.this));
            String tx = "";
            if (preference.getInt2(Main_Post_ads.this, "permission") == 2) {
                tx = "புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்";
            } else {
                tx = "புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்";
            }
            txt.setText(tx);
            ok_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preference.getInt2(Main_Post_ads.this, "permission") == 2) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            choose_imge();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.post_ad);


        preference = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(Main_Post_ads.this);
        bitmapHelper = new BitmapHelper(this);

        main_lay = (RelativeLayout) findViewById(R.id.main_lay);
        cat_txt = (AppCompatTextView) findViewById(R.id.cat_txt);
        tit_txt = (AppCompatEditText) findViewById(R.id.tit_txt);
        det_txt = (AppCompatEditText) findViewById(R.id.det_txt);
        numm_edit = (AppCompatEditText) findViewById(R.id.numm_edit);
        dist_txt = (AppCompatTextView) findViewById(R.id.dist_txt);
        gst_edit = (AppCompatEditText) findViewById(R.id.gst_txt);
        web_txt = (AppCompatEditText) findViewById(R.id.web_txt);
        btn_next = (TextView) findViewById(R.id.btnSend);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img1_r = (ImageView) findViewById(R.id.img1_r);
        img2_r = (ImageView) findViewById(R.id.img2_r);

        main_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads.this));

        CalendarUtils.hideKeyboard(Main_Post_ads.this, tit_txt);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The slot is saved before the permission check because the crop result arrives
                // later in onActivityResult, which needs it to name the file.
                i_f = 1;
                sharePermissionFun();

            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                i_f = 2;
                sharePermissionFun();

            }
        });

        // Remove buttons start hidden; dele_fun hides a slot's button again once its photo is
        // removed.
        img1_r.setVisibility(View.GONE);
        img2_r.setVisibility(View.GONE);

        img1_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(1);

            }
        });
        img2_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(2);
            }
        });

        // Cleared so a tap from an earlier visit cannot make the first load open a picker by
        // itself.
        next_clicked = 0;

        // The static list is cleared so entries left by an earlier instance do not show before
        // LoadListsTask refills it.
        district_list.clear();
        new LoadListsTask().execute();

        dist_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the districts are already loaded, the filter screen opens at once with
                // filters_value 4. If not, the lists are fetched again, and parseDistricts opens
                // the filter screen when they arrive because next_clicked is now 1.
                next_clicked = 1;

                if (district_list.size() != 0) {
                    preference.putString2(Main_Post_ads.this, "status", "noooo");
                    preference.putInt2(Main_Post_ads.this, "filters_value", 4);
                    Intent show = new Intent(Main_Post_ads.this, Fliter_list.class);
                    startActivity(show);
                } else {
                    new LoadListsTask().execute();
                }
            }
        });

        cat_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as districts: an empty category list triggers a reload, and
                // parseCategories opens the picker afterwards because next_clicked is now 2.
                next_clicked = 2;
                if (categories.size() != 0) {
                    showCategoryPicker();
                } else {
                    new LoadListsTask().execute();
                }
            }
        });

        // Prefills the GST field from the stored registration value; the empty-string prefix turns
        // the stored value into text.
        gst_edit.setText("" + preference.getString2(Main_Post_ads.this, "ads_reg_gstno"));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure: network, district, category,
                // title, details, then WhatsApp number. The district and category checks also
                // reject the placeholder prompt text, which is non-empty but means nothing was
                // chosen; onResume puts that exact district prompt into dist_txt.
                if (CalendarUtils.isNetworkConnected(Main_Post_ads.this)) {
                    if (StringUtils.trimmedTextLength(dist_txt) == 0) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, "மாவட்டத்தை தேர்வு செய்க");
                    } else if (dist_txt.getText().toString().equals("மாவட்டத்தை தேர்வு செய்க")) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, "மாவட்டத்தை தேர்வு செய்க");
                    } else if (StringUtils.trimmedTextLength(cat_txt) == 0) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, " வகையை தேர்வு செய்க");
                    } else if (cat_txt.getText().toString().equals("வகையை தேர்வு செய்க")) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, " வகையை தேர்வு செய்க");
                    } else if (StringUtils.trimmedLength(tit_txt) == 0) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, " தலைப்பை உள்ளிடவும்");
                    } else if (StringUtils.trimmedLength(det_txt) == 0) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, "விவரத்தை உள்ளிடவும்");
                    } else if (StringUtils.trimmedLength(numm_edit) == 0) {
                        CalendarUtils.showCenteredToast(Main_Post_ads.this, "வாட்ஸ்அப் எண்ணை உள்ளிடவும்");
                    } else {

                        // Passing validation does not send the ad. It only stores status "no" and
                        // opens Ads_plans; the upload happens in onResume once the ads_send_det
                        // flag is 1.
                        preference.putString2(Main_Post_ads.this, "status", "no");

                        Intent in = new Intent(Main_Post_ads.this, Ads_plans.class);
                        startActivity(in);

                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Post_ads.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });



        // Any broadcast with action "finish" closes this screen. The filter admits only that
        // action.
        registerReceiver(finishReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String pp = intent.getAction();

                if (pp.equals("finish")) {
                    finish();
                }

            }
        }, new IntentFilter("finish"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Turns the district JSON, an array of objects with "tamil" and "district_id", into
     * district_list. The list is cleared only when there is a response, and a synthetic first
     * entry with count 0 goes in before the server rows. Each row's id string is parsed into
     * count, so district_id "12" becomes count 12, and every entry starts with visible false. A
     * JSON error stops the loop and keeps any rows already added.
     */
    public void parseDistricts(final String responseStr) {

        if (responseStr != null) {
            district_list.clear();
            JSONArray ListJsonObject;
            try {
                ListJsonObject = new JSONArray(responseStr);
                ItemInfo mainListObjects = new ItemInfo();
                mainListObjects.title = "அனைத்தும்";
                mainListObjects.count = 0;
                mainListObjects.visible = false;

                district_list.add(mainListObjects);

                for (int mainlist = 0; mainlist < ListJsonObject.length(); mainlist++) {

                    JSONObject mainObject = ListJsonObject.getJSONObject(mainlist);

                    mainListObjects = new ItemInfo();
                    mainListObjects.title = mainObject.getString("tamil");
                    mainListObjects.count = Integer.parseInt(mainObject.getString("district_id"));
                    mainListObjects.visible = false;

                    district_list.add(mainListObjects);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                StringUtils.printConcat("Errror dist :", responseStr, System.out);
            }
        }
        // The filter screen opens after loading only when a district tap started the load and at
        // least one entry exists.
        if ((next_clicked == 1) && (district_list.size() != 0)) {
            preference.putString2(Main_Post_ads.this, "status", "noooo");
            preference.putInt2(Main_Post_ads.this, "filters_value", 4);
            Intent show = new Intent(Main_Post_ads.this, Fliter_list.class);
            startActivity(show);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 203: result of the crop screen
        if (requestCode == 203) {


            // The result is read before resultCode is checked, so the error branch below can
            // report it.
            final CropImage.ActivityResult result = CropImageRequest.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // Copies the cropped file into the app folder as ads_image_<slot>.jpg, overwriting
                // any earlier pick for that slot; with i_f 2 the name is ads_image_2.jpg.
                // PostAdTask uploads these fixed names.
                String imgPath = result.getUriContent().getPath();

                File imageFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/CalendarApps/Tamil Calendar/"));
                imageFile.mkdirs(); // Here create the path
                String stapasswdoldpic = StringUtils.appendIntAndString(new StringBuilder().append("ads_image_"), i_f, ".jpg");
                String file = StringUtils.absolutePathOf(imageFile, stapasswdoldpic);

                InputStream input = null;

                try {

                    input = new BufferedInputStream(new FileInputStream(imgPath));
                    OutputStream output = null;
                    try {
                        // The false argument truncates the destination instead of appending to it.
                        output = new BufferedOutputStream(new FileOutputStream(file, false));
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        byte[] buffer = new byte[1024];
                        int len = input.read(buffer);
                        while (len != -1) {
                            output.write(buffer, 0, len);
                            len = input.read(buffer);
                        }

                    } catch (IOException e) {

                        e.printStackTrace();
                    } finally {
                        try {
                            input.close();

                        } catch (IOException e) {

                            e.printStackTrace();
                        }

                        if (output != null) {
                            try {
                                output.close();

                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        }
                    }

                } catch (IOException e) {

                    // Reached when the source file cannot be opened; the error is only logged and
                    // the code below still runs.
                    e.printStackTrace();
                }

                // Rebuilds the path for the current slot and hands it to PostImageTask.
                String finalImagepath = getImageFilePath();

                new PostImageTask(this, finalImagepath).execute();



            } else if (resultCode == 204) {

                // A resultCode of 204 shows the crop library's error text in a toast. Any other
                // non-OK code, such as a cancel, does nothing.
                CalendarUtils.showCenteredToast(this, StringUtils.newBuilderFrom("Cropping failed: ").append(result.getError()).toString());
            }
        }

    }

    /**
     * Asks for confirmation before clearing a photo slot. Yes clears that slot's path, hides its
     * remove button and restores the add-image placeholder; no only closes the dialog. An i of 1
     * selects slot 1, and any other value selects slot 2.
     */
    public void dele_fun(final int i) {


        final Dialog dialog1 = new Dialog(Main_Post_ads.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.setContentView(R.layout.nodate_dia);

        Button btnSet = (Button) StringUtils.setDialogLayout(dialog1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, R.id.btnSet);
        Button btnok = (Button) dialog1.findViewById(R.id.btnok);
        AppCompatTextView head = (AppCompatTextView) dialog1.findViewById(R.id.head_txt);
        AppCompatTextView edit = (AppCompatTextView) dialog1.findViewById(R.id.editText1);

        btnSet.setText("ஆம்");
        btnok.setText("இல்லை");

        head.setVisibility(View.GONE);
        edit.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        btnSet.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads.this));
        btnok.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads.this));

        btnSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (i == 1) {
                    imgpath1 = "";
                    img1_r.setVisibility(View.GONE);

                    img1.setImageResource(R.drawable.add_image);
                } else {
                    imgpath2 = "";
                    img2_r.setVisibility(View.GONE);

                    img2.setImageResource(R.drawable.add_image);
                }
                dialog1.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog1.dismiss();

            }
        });
        dialog1.show();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the district label from the entries whose visible flag is set, skipping the
        // synthetic entry at index 0. Names are joined with ", " and ids with ",". For example,
        // selected entries titled A with count 5 and C with count 12 give the text "A, C" and the
        // tag "5,12". PostAdTask sends this tag as the district field. With nothing selected, or
        // no list yet, the field shows the prompt and the tag "0".
        if (district_list.size() != 0) {
            String name = "";
            String id = "";

            for (int i = 0; i < district_list.size(); i++) {
                if (i != 0) {
                    if (district_list.get(i).visible) {
                        if (name.equals("")) {
                            name = String.valueOf(district_list.get(i).title);
                            id = String.valueOf(district_list.get(i).count);
                        } else {
                            name = StringUtils.newBuilderTwoStrings(name, ", ").append(String.valueOf(district_list.get(i).title)).toString();
                            id = StringUtils.newBuilderTwoStrings(id, ",").append(String.valueOf(district_list.get(i).count)).toString();

                        }

                    }
                }
            }

            if (id.length() != 0) {
                dist_txt.setText("" + name);
                dist_txt.setTag(StringUtils.concatTwoStrings("", id));
            } else {
                dist_txt.setText("மாவட்டத்தை தேர்வு செய்க");
                dist_txt.setTag("0");
            }

        } else {
            dist_txt.setText("மாவட்டத்தை தேர்வு செய்க");
            dist_txt.setTag("0");
        }
        // Logs a screen view each time the screen comes to the front.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_ADS_POST");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The flag is reset to 0 before the task starts, so a later resume does not submit the
        // same ad twice.
        if (preference.getInt2(Main_Post_ads.this,"ads_send_det") == 1) {
            preference.putInt2(Main_Post_ads.this,"ads_send_det",0);
            new PostAdTask().execute();
        }
    }


    /**
     * Compresses the bitmap to WEBP at quality 100 and returns the bytes as Base64 text.
     * Base64.DEFAULT inserts line breaks into long output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Shows a searchable dialog over categories. Picking one writes its name into cat_txt and
     * stores both ids in the tag, which PostAdTask sends as the category field.
     */
    public void showCategoryPicker() {

        new SimpleSearchDialogCompat<>(this,
                "வகையை தேர்வு செய்க ",
                "வகையை தேட",
                null,
                categories,
                new SearchResultListener() {

                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
                        // For a category with mainCatId "3" and catId "17", the tag set below
                        // becomes "3@#@17".
                        Category category = (Category) item;
                        StringUtils.setTextViewText(new StringBuilder(""), category.name, cat_txt);
                        // the tag keeps both ids, joined by "@#@"
                        cat_txt.setTag(category.mainCatId + "@#@" + category.catId);
                        dialog.dismiss();

                    }
                }).show();

    }

    /**
     * Builds the absolute path of the current slot's image file and creates the folder if needed;
     * with i_f 1 the path ends in "/ads_image_1.jpg". It relies on i_f still holding the slot
     * chosen before the crop.
     */
    public String getImageFilePath() {
        File photo = new File(Environment.getExternalStorageDirectory().getPath(), "CalendarApps/Tamil Calendar/");
        if (!photo.exists())
            photo.mkdirs();
        String stapasswdoldpic = StringUtils.appendIntAndString(new StringBuilder().append(photo.getAbsolutePath()).append("/ads_image_"), i_f, ".jpg");

        return stapasswdoldpic;
    }


    /**
     * Fetches both lists in one request. It posts an action of "get_district" and expects a JSON
     * array whose first object holds "Category" and "District" as strings that are themselves JSON
     * arrays. A progress dialog shows while the request runs.
     */
    public class LoadListsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {

            // Starts as empty text, so a JSON error while building the request still returns a
            // non-null string, which then fails parsing in onPostExecute.
            String response = "";
            try {
                JsonHttpClient ph = new JsonHttpClient();
                JSONObject jo = new JSONObject();

                jo.put("action", "get_district");
                response = StringUtils.concatTwoStrings("", ph.post("https://ads-portal.example/classifiedsadmin/api/getapi.php", jo));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {

                    // An empty or malformed response fails here and is only logged, which leaves
                    // both lists as they were.
                    JSONArray array = new JSONArray(result);
                    JSONObject obj = array.getJSONObject(0);

                    String category_tamil = obj.getString("Category");
                    String district_tamil = obj.getString("District");

                    // Categories are parsed before districts, and each parser may open its own
                    // picker when next_clicked matches.
                    parseCategories(category_tamil);
                    parseDistricts(district_tamil);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("EVENT", "response : " + e);
                }

                try {
                    // Any exception from dismissing the shared progress dialog is logged and
                    // ignored.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Post_ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }

    /**
     * Flattens the nested category JSON. Each main category holds a "categories" string of
     * sub-categories, and every sub-category becomes one Category carrying its parent's id and
     * names plus the raw sub-category JSON. So a main category with three sub-categories adds
     * three entries, and one with none adds nothing. The list is cleared only when res is
     * non-null, and a JSON error keeps whatever was added before it.
     */
    public void parseCategories(String res) {

        if (res != null) {
            categories.clear();
            try {

                JSONArray ja = new JSONArray(res);

                for (int main = 0; main < ja.length(); main++) {
                    JSONObject obj = ja.getJSONObject(main);

                    String main_catid = obj.getString("main_catid");
                    String main_category_tamil = obj.getString("main_category_tamil");
                    String main_category_english = obj.getString("main_category_english");
                    String subCategoriesJson = obj.getString("categories");

                    JSONArray subCategories = new JSONArray(subCategoriesJson);
                    for (int sub = 0; sub < subCategories.length(); sub++) {
                        JSONObject subCategory = subCategories.getJSONObject(sub);

                        String catid = subCategory.getString("catid");
                        String category_tamil = subCategory.getString("category_tamil");
                        String category_english = subCategory.getString("category_english");

                        Category category = new Category(main_catid, main_category_tamil, main_category_english, subCategoriesJson, catid, category_tamil, category_english);
                        categories.add(category);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                StringUtils.printConcat("Errror dist :", res, System.out);
            }


        }
        // Opens the picker automatically only when a category tap started this load and at least
        // one category was found.
        if ((next_clicked == 2) && (categories.size() != 0)) {
            showCategoryPicker();
        }
    }


    /**
     * Reads the form views, the stored plan values and the two fixed image files, then posts them
     * as one multipart form. On success it either shows the free-plan outcome or stores the
     * returned ad id and starts the next activity for a paid plan.
     */
    public class PostAdTask extends AsyncTask<String, Void, String> {
        public final Main_Post_ads activity = Main_Post_ads.this;

        @Override
        public String doInBackground(String... params) {

            String result = null;



            // These are the fixed names that onActivityResult writes for slots 1 and 2.
            File imageFile1 = new File(Environment.getExternalStorageDirectory().getPath(), "CalendarApps/Tamil Calendar/ads_image_1.jpg");
            File imageFile2 = new File(Environment.getExternalStorageDirectory().getPath(), "CalendarApps/Tamil Calendar/ads_image_2.jpg");

            String action = "";
            String payplan = "";
            // A stored plan name containing "Free Plan" sends action freead with payplan "0". Any
            // other plan sends paidad with payplan built as validity-gstpercent, so validity "30"
            // and GST "18" give "30-18".
            if (preference.getString2(Main_Post_ads.this, "ads_send_plan").contains("Free Plan")) {
                action = "freead";
                payplan = "0";
            } else {
                action = "paidad";
                payplan = preference.getString2(Main_Post_ads.this, "ads_send_validity") + "-" + preference.getString2(Main_Post_ads.this, "ads_send_gst_percent");
            }


            MultipartUploader uploader = null;
            try {

                uploader = new MultipartUploader("https://ads-portal.example/classifiedsadmin/api/advertisement.php", "UTF-8");

                uploader.addFormField("action", action + "");
                // The district and category fields come from the view tags set in onResume and
                // showCategoryPicker, not from the visible text.
                uploader.addFormField("district", dist_txt.getTag().toString() + "");
                uploader.addFormField("category", cat_txt.getTag().toString() + "");
                uploader.addFormField("title", tit_txt.getText().toString() + "");
                uploader.addFormField("description", det_txt.getText().toString() + "");
                uploader.addFormField("whatsappno", numm_edit.getText().toString() + "");
                uploader.addFormField("payplan", payplan + "");
                uploader.addFormField("url", web_txt.getText().toString() + "");
                uploader.addFormField("gstno", gst_edit.getText().toString() + "");
                uploader.addFormField("userid", preference.getString2(Main_Post_ads.this, "ads_reg_user_id") + "");

                // A slot's image is attached only when its path is longer than five characters, so
                // an empty path after dele_fun leaves it out.
                if (imgpath1.length() > 5) {
                    System.out.println("result : str_img1" + imgpath1.length());
                    uploader.addFilePart("image1", imageFile1);
                }

                if (imgpath2.length() > 5) {
                    System.out.println("result : str_img2" + imgpath2.length());
                    uploader.addFilePart("image2", imageFile2);
                }

                // An IOException anywhere while building or sending leaves result null, and
                // onPostExecute reports that with a toast.
                result = String.valueOf(uploader.getResponse());
            } catch (IOException e) {
                e.printStackTrace();
                StringUtils.printIoError("result : ", e, System.out);
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtils.printConcat("result : ", result, System.out);
            // A null result means the upload failed. Free plans are judged by substrings in the
            // response text, one for an already used free ad and one for success; a response
            // matching neither shows nothing. Paid plans expect a JSON array whose first object
            // has "adid", stored as ads_adid before the next activity starts. A parse error shows
            // the second toast.
            if (result == null) {
                Main_Post_ads.this.runOnUiThread(new PostToastRunnableA(this));
            } else {
                try {

                    if (preference.getString2(Main_Post_ads.this, "ads_send_plan").contains("Free Plan")) {
                        if (result.contains("Already posted free adcount")) {
                            Main_Post_ads.this.runOnUiThread(new PostAlreadyPostedRunnable(this));
                        } else if (result.contains("Ad Posted Successfully")) {
                            Main_Post_ads.this.runOnUiThread(new PostInfoDialogRunnable(this));
                        }
                    } else {
                        JSONArray array = new JSONArray(result);
                        JSONObject obj = array.getJSONObject(0);

                        String adid = obj.getString("adid");

                        preference.putString2(Main_Post_ads.this, "ads_adid", adid);


                        Intent in = new Intent(Main_Post_ads.this, Paytm_activity.class);
                        startActivity(in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Main_Post_ads.this.runOnUiThread(new PostToastRunnableB(this));
                }


            }

            // Dismissal errors are logged and ignored, so the result handling above is not
            // affected.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Post_ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }


}
