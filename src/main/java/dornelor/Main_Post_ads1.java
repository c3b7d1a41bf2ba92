/*
 * Runs the screen for renewing a classified ad: it fills a form, lets the user pick up to two
 * photos, a category and districts, then uploads the renewal. On creation LoadOptionsTask fetches
 * both option lists in one request; parseCategories and parseDistricts fill them, and the
 * pendingAction field decides whether a picker opens afterwards or, for the first load, saved
 * renewal data fills the form. Photo picks go through sharePermissionFun, choose_imge and
 * onActivityResult, which copies the cropped file to a fixed path that RenewalTask later uploads.
 * Send only validates and opens the plans screen; the upload starts in onResume when the shared
 * preference flag ads_send_det is 1.
 */
package dornelor;

import app.seltanex.Post1DismissListener;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.AppCompatButton;
import android.view.Gravity;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import com.bumptech.glide.Glide;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import buy.sale.Fliter_list;

import app.fenteto.ItemInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;


import app.data2.Category;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import app.seltanex.Post1AlreadyPostedRunnable;
import app.seltanex.Post1ImageLoadListener;
import app.seltanex.Post1ImageTask;
import app.seltanex.Post1ToastRunnable;
import app.seltanex.PostImageLoadListener;


import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The form values travel to the upload through view text and view tags: districtText's tag holds
 * comma-joined district ids and categoryText's tag holds the category ids. RenewalTask reads both
 * tags, so they must be set before it runs.
 */
public class Main_Post_ads1 extends BaseActivity {

    /**
     * Only their length is read here: RenewalTask attaches a photo file only when the matching
     * string is longer than 5 characters, and dele_fun sets it back to empty.
     */
    public String image1_string = "", image2_string = "";
    /**
     * Flat list with one entry per subcategory, filled by parseCategories and shown by
     * showCategoryPicker.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public AppCompatTextView categoryText, districtText;
    public RelativeLayout mainLayout;
    /**
     * Built in onCreate with this activity.
     */
    public BitmapHelper loader;
    public ImageView image1View, image2View, image1RemoveView, image2RemoveView;
    public TextView sendButton;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public BroadcastReceiver finishReceiver;
    /**
     * selectedImage is 1 or 2, set by the photo taps, and picks the file name ads_image_1 or
     * ads_image_2. pendingAction records what asked for the option lists: 0 for the first load in
     * onCreate, 1 for a district tap, 2 for a category tap.
     */
    public int selectedImage, pendingAction = 0;

    public AppCompatEditText titleEdit, descriptionEdit, whatsappEdit, gstEdit, urlEdit;

    /**
     * RenewalTask checks three values: "on_change" attaches the photo file, "Remove_img" and
     * "No_Image_Change" are sent as text in image1_string or image2_string. dele_fun sets
     * "Remove_img".
     */
    public String image1State = "No_Image_Change", image2State = "No_Image_Change";

    public FirebaseAnalytics analytics;
    /**
     * Static, so the list outlives this activity and any code can reach it. Index 0 is an "all"
     * entry with count 0; every other entry keeps its district id in count and its chosen state in
     * visible.
     */
    public static ArrayList<ItemInfo> districts = new ArrayList<>();
    /**
     * Replaced with a new store on every onCreate; the static field lets the nested static
     * Runnable classes and other code reach the same instance.
     */
    public static PreferenceStore prefs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // Request code 203 is handled as the crop result; any other request code is ignored
            // here.
            if (requestCode == 203) {
                CropImage.ActivityResult result = CropImageRequest.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUriContent();
                    // The cropped file is copied into a fixed folder on external storage so
                    // RenewalTask can later find it by the name ads_image_1.jpg or
                    // ads_image_2.jpg.
                    String savePath = Environment.getExternalStorageDirectory().getPath() + "/Acme/Tamil Calendar/";
                    File file = new File(savePath);
                    // mkdirs returns false when the folder already exists; the result is not
                    // needed because the copy below fails into the catch if the folder is missing.
                    file.mkdirs();
                    // selectedImage was set by the photo tap, so each photo slot overwrites only
                    // its own file.
                    File file_1 = new File(file.getAbsolutePath(), "ads_image_" + selectedImage + ".jpg");
                    BufferedInputStream is = null;
                    BufferedOutputStream os = null;
                    String path = resultUri.getPath();
                    try {
                        is = new BufferedInputStream(new FileInputStream(path));
                        // The false flag truncates the target, so a new crop fully replaces an
                        // earlier one for the same slot.
                        os = new BufferedOutputStream(new FileOutputStream(file_1.getAbsolutePath(), false));
                        byte[] buf = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        // A failed copy is only logged; the image task below still runs on
                        // whatever the target file holds.
                        e.printStackTrace();
                    } finally {
                        try {
                            // Each stream is closed only if its constructor succeeded; if the
                            // input fails to open, os stays null.
                            if (is != null)
                                is.close();
                            if (os != null)
                                os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // getImagePath builds the same path the copy just wrote, e.g. slot 2 gives the
                    // folder path plus "/ads_image_2.jpg".
                    String imagePath = getImagePath();
                    new Post1ImageTask(this, imagePath).execute(new String[0]);
                } else if (resultCode == 204) {
                    CalendarUtils.showCenteredToast(this, "Cropping failed" + ": " + result.getError());
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the form first shows, so the photos and pickers stay
        // visible.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.post_ad);

        // Must be created before LoadOptionsTask and the click handlers run, because all of them
        // read and write preferences through it.
        prefs = new PreferenceStore();

        analytics = FirebaseAnalytics.getInstance(Main_Post_ads1.this);

        loader = new BitmapHelper(this);

        mainLayout = findViewById(R.id.main_lay);

        categoryText = findViewById(R.id.cat_txt);
        titleEdit = findViewById(R.id.tit_txt);
        descriptionEdit = findViewById(R.id.det_txt);
        whatsappEdit = findViewById(R.id.numm_edit);
        districtText = findViewById(R.id.dist_txt);
        gstEdit = findViewById(R.id.gst_txt);
        urlEdit = findViewById(R.id.web_txt);
        sendButton = findViewById(R.id.btnSend);
        image1View = findViewById(R.id.img1);
        image2View = findViewById(R.id.img2);
        image1RemoveView = findViewById(R.id.img1_r);
        image2RemoveView = findViewById(R.id.img2_r);

        mainLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads1.this));

        CalendarUtils.hideKeyboard(Main_Post_ads1.this, titleEdit);

        image1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the permission check so that onActivityResult and getImagePath name
                // the file for the tapped slot.
                selectedImage = 1;
                sharePermissionFun();
            }
        });

        image2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedImage = 2;
                sharePermissionFun();
            }
        });

        // Both remove icons start hidden; dele_fun hides them again after a photo is removed.
        image1RemoveView.setVisibility(View.GONE);
        image2RemoveView.setVisibility(View.GONE);

        image1RemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(1);
            }
        });
        image2RemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(2);
            }
        });

        // pendingAction 0 makes LoadOptionsTask fill the form from saved renewal data instead of
        // opening a picker.
        pendingAction = 0;
        new LoadOptionsTask().execute();

        districtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 1;

                // When the district list is already loaded the filter screen opens at once;
                // otherwise the lists are fetched again and parseDistricts opens it because
                // pendingAction is now 1.
                if (districts.size() != 0) {

                    // The same two preference writes are repeated in parseDistricts; both paths
                    // must store them before opening the filter list.
                    prefs.putString(Main_Post_ads1.this, "status", "renewal");
                    prefs.putInt(Main_Post_ads1.this, "filters_value", 4);

                    Intent i4 = new Intent(Main_Post_ads1.this, Fliter_list.class);
                    startActivity(i4);

                } else {

                    new LoadOptionsTask().execute();

                }
            }
        });

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 2;

                // Same pattern as the district tap: with no categories yet, a reload runs and
                // parseCategories opens the picker because pendingAction is 2.
                if (categories.size() != 0) {

                    showCategoryPicker();

                } else {

                    new LoadOptionsTask().execute();

                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, each showing its own toast:
                // network, district, category, title, description, WhatsApp number. GST number and
                // URL are optional.
                if (!CalendarUtils.isNetworkConnected(Main_Post_ads1.this)) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else if (districtText.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, "மாவட்டத்தை தேர்வு செய்க");
                } else if (districtText.getText().toString().equals("மாவட்டத்தை தேர்வு செய்க")) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, "மாவட்டத்தை தேர்வு செய்க");
                } else if (categoryText.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, " வகையை தேர்வு செய்க");
                } else if (categoryText.getText().toString().equals("வகையை தேர்வு செய்க")) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, " வகையை தேர்வு செய்க");
                } else if (titleEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, " தலைப்பை உள்ளிடவும்");
                } else if (descriptionEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, "விவரத்தை உள்ளிடவும்");
                } else if (whatsappEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Post_ads1.this, "வாட்ஸ்அப் எண்ணை உள்ளிடவும்");
                } else {

                    // Nothing is uploaded here; the upload runs later from onResume, once the
                    // ads_send_det flag is 1.
                    prefs.putString(Main_Post_ads1.this, "status", "renewal");

                    Intent i4 = new Intent(Main_Post_ads1.this, Ads_plans.class);
                    startActivity(i4);

                }
            }
        });

        // Lets another screen close this one by broadcasting the action "finish".
        registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("finish")) {
                    finish();
                }
            }
        }, new IntentFilter("finish"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Shows a full-screen yes/no dialog and, on yes, clears the given slot: 1 clears the first
     * photo, and any other value clears the second.
     */
    public void dele_fun(final int rem_fal) {

        final Dialog dialog = new Dialog(Main_Post_ads1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.nodate_dia);

        // -1 is MATCH_PARENT, so the dialog fills the whole window.
        dialog.getWindow().setLayout(-1, -1);
        Button yes = (Button) dialog.findViewById(R.id.btnSet);

        Button no = (Button) dialog.findViewById(R.id.btnok);

        TextView head_txt = dialog.findViewById(R.id.head_txt);
        TextView editText1 = dialog.findViewById(R.id.editText1);

        yes.setText("ஆம்");
        no.setText("இல்லை");
        // The shared dialog layout's heading is hidden, and only the question text in editText1
        // shows.
        head_txt.setVisibility(View.GONE);
        editText1.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        yes.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads1.this));

        no.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads1.this));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rem_fal == 1) {
                    image1_string = "";
                    // Marks the slot so RenewalTask sends "Remove_img" for this image and attaches
                    // no file.
                    image1State = "Remove_img";
                    image1RemoveView.setVisibility(View.GONE);
                    image1View.setImageResource(R.drawable.add_image);
                } else {
                    image2_string = "";
                    image2State = "Remove_img";
                    image2RemoveView.setVisibility(View.GONE);
                    image2View.setImageResource(R.drawable.add_image);
                }
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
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
     * Rebuilds the static district list from a JSON array, then opens the filter screen if a
     * district tap is waiting. Example: [{"tamil":"X","district_id":"3"}] gives two entries, the
     * "all" entry with count 0 and X with count 3.
     */
    public void parseDistricts(String json) {
        // A null json keeps the previous list unchanged, and the pending district tap still runs
        // against it.
        if (json != null) {
            ItemInfo mode;
            JSONArray arr;
            // The list is cleared before parsing, so a JSON error part way through leaves the list
            // only partly filled.
            districts.clear();
            try {
                arr = new JSONArray(json);
                mode = new ItemInfo();
                mode.title = "அனைத்து" + "ம்";
                mode.count = 0;
                mode.visible = false;
                districts.add(mode);
                for (int index = 0; index < arr.length(); index++) {
                    JSONObject obj = arr.getJSONObject(index);
                    mode = new ItemInfo();
                    mode.title = obj.getString("tamil");
                    // district_id comes as a string and is parsed to an int; updateDistrictLabel
                    // and the renewal prefill compare it back as text.
                    mode.count = Integer.parseInt(obj.getString("district_id"));
                    mode.visible = false;
                    districts.add(mode);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                System.out.println("Errror dist :" + json);
            }
        }
        // Only a district tap sets pendingAction to 1, so the first load never opens the filter
        // screen.
        if (pendingAction == 1) {
            if (districts.size() != 0) {
                prefs.putString(Main_Post_ads1.this, "status", "renewal");
                prefs.putInt(Main_Post_ads1.this, "filters_value", 4);
                Intent i4 = new Intent(Main_Post_ads1.this, Fliter_list.class);
                startActivity(i4);
            }
        }
    }


    /**
     * Flattens the two-level JSON into one list: each subcategory becomes a Category that also
     * carries its main category's id, names and raw subcategory JSON. Example: one main category
     * with two subcategories gives two entries.
     */
    public void parseCategories(String json) {

        if (json != null) {
            JSONArray arr;
            // Cleared before parsing, so a reload replaces the list instead of appending
            // duplicates.
            categories.clear();
            try {
                arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String main_catid = obj.getString("main_catid");
                    String main_category_tamil = obj.getString("main_category_tamil");
                    String main_category_english = obj.getString("main_category_english");
                    String categorys = obj.getString("categories");
                    JSONArray arr1 = new JSONArray(categorys);
                    for (int j = 0; j < arr1.length(); j++) {
                        JSONObject obj2 = arr1.getJSONObject(j);
                        String catid = obj2.getString("catid");
                        String category_tamil = obj2.getString("category_tamil");
                        String category_english = obj2.getString("category_english");

                        Category category = new Category(main_catid, main_category_tamil, main_category_english,
                                categorys, catid, category_tamil, category_english);
                        categories.add(category);
                    }

                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                System.out.println("Errror dist :" + json);
            }
        }
        // Opens the picker only when a category tap is waiting and at least one category was
        // parsed.
        if (pendingAction == 2) {
            if (categories.size() != 0) {
                showCategoryPicker();
            }
        }
    }

    public void showCategoryPicker() {
        // A searchable dialog over the categories list; the chosen item fills the category label
        // and tag.
        new SimpleSearchDialogCompat<Category>(this, "வகையை தேர்வு செய்க ", "வகையை தேட", null, categories, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, Object item, int i) {
                Category categoryobj = (Category) item;
                categoryText.setText("" + categoryobj.name);
                // Tag format: main category id, "@#@", category id
                categoryText.setTag(categoryobj.mainCatId + "@#@" + categoryobj.catId);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds the external storage path for the current slot and creates the folder if it is
     * missing, e.g. selectedImage 1 gives the folder path plus "/ads_image_1.jpg".
     */
    public String getImagePath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Acme/Tamil Calendar/");
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath() + "/ads_image_" + selectedImage + ".jpg";
    }

    /**
     * One POST returns both option lists; onPostExecute parses them and then does what
     * pendingAction asks for.
     */
    public class LoadOptionsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The same CalendarUtils progress dialog is dismissed in onPostExecute through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Main_Post_ads1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        public String doInBackground(String... strings) {
            JsonHttpClient httpReq = new JsonHttpClient();
            JSONObject header = new JSONObject();
            try {
                header.put("action", "get_district");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            String response = httpReq.post("https://classifieds.example/classifiedsadmin/api/getapi.php", header);

            // Concatenating with an empty string turns a null response into the text "null", so
            // onPostExecute gets a non-null value and a failed request ends in the JSON catch.
            return "" + response;

        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    // The reply is read as an array whose first object holds a "Category" and a
                    // "District" field, each a JSON array string.
                    JSONArray arr = new JSONArray(response);
                    JSONObject object = arr.getJSONObject(0);

                    String categories = object.getString("Category");
                    // Categories are parsed first, so a pending category tap opens its picker
                    // before districts are read.
                    parseCategories(categories);

                    String district = object.getString("District");
                    parseDistricts(district);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Log.i("EVENT", "response : " + ex);
                }

                try {
                    CalendarUtils.progressDialog.dismiss();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Only the load started from onCreate fills the form. It does so only when status is
            // "renewal", and it then sets status to "no" so the prefill runs once.
            if (pendingAction == 0) {

                if (prefs.getString(Main_Post_ads1.this, "status").equals("renewal")) {

                    prefs.putString(Main_Post_ads1.this, "status", "no");

                    categoryText.setText("" + prefs.getString(Main_Post_ads1.this, "RE_category"));

                    // Rebuilds the category tag in the same "main id@#@category id" form that
                    // showCategoryPicker uses.
                    categoryText.setTag("" + prefs.getString(Main_Post_ads1.this, "RE_main_category_id") + "@#@" + prefs.getString(Main_Post_ads1.this, "RE_category_id"));

                    // The district text is cleared here and rebuilt by updateDistrictLabel after
                    // the saved ids are marked below.
                    districtText.setText("");

                    titleEdit.setText("" + prefs.getString(Main_Post_ads1.this, "RE_title"));

                    descriptionEdit.setText("" + prefs.getString(Main_Post_ads1.this, "RE_description"));

                    whatsappEdit.setText("" + prefs.getString(Main_Post_ads1.this, "RE_whatsappno"));

                    gstEdit.setText("" + prefs.getString(Main_Post_ads1.this, "RE_gstno"));

                    urlEdit.setText("" + prefs.getString(Main_Post_ads1.this, "RE_url"));

                    // A stored URL of 5 characters or fewer counts as no image, and that slot's
                    // remove icon stays hidden.
                    if (prefs.getString(Main_Post_ads1.this, "RE_image1").length() > 5) {
                        Glide.with(Main_Post_ads1.this)
                                .load(prefs.getString(Main_Post_ads1.this, "RE_image1"))
                                .placeholder(R.drawable.add_image)
                                .error(R.drawable.add_image)
                                .listener(new Post1ImageLoadListener(Main_Post_ads1.this))
                                .into(image1View);

                    } else {
                        image1RemoveView.setVisibility(View.GONE);
                    }

                    if (prefs.getString(Main_Post_ads1.this, "RE_image2").length() > 5) {
                        Glide.with(Main_Post_ads1.this)
                                .load(prefs.getString(Main_Post_ads1.this, "RE_image2"))
                                .placeholder(R.drawable.add_image)
                                .error(R.drawable.add_image)
                                .listener(new PostImageLoadListener(Main_Post_ads1.this))
                                .into(image2View);

                    } else {
                        image2RemoveView.setVisibility(View.GONE);
                    }

                    // Saved district ids are comma-separated, e.g. "3,7" splits to ["3","7"], and
                    // every district whose count matches is marked visible. An empty stored value
                    // splits into one empty string, which matches no district.
                    String[] dist = prefs.getString(Main_Post_ads1.this, "RE_distid").split("\\,");

                    if (dist.length != 0) {

                        for (int i2 = 0; i2 < districts.size(); i2++) {
                            for (int i3 = 0; i3 < dist.length; i3++) {
                                if (dist[i3].equals("" + districts.get(i2).count)) {
                                    districts.get(i2).visible = true;
                                }
                            }
                        }
                    }

                    // Turns the visible flags just set into the label and the comma-joined id tag.
                    updateDistrictLabel();

                }
            }

            // Any exception from dismissing the progress dialog is logged and ignored.
            try {
                CalendarUtils.progressDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 153 is the code passed to requestPermissions in sharePermissionFun.
        if (requestCode == 153) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // The stored value drives sharePermissionFun's next dialog: 1 means granted, 2
                // means denied without a rationale, and 0 means denied with a rationale for the
                // write permission.
                prefs.putInt(Main_Post_ads1.this, "permission", 1);
                choose_imge();
            } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                // When the system gives no rationale after a denial, it will not prompt again, so
                // 2 makes the next dialog send the user to the app's settings page.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt(Main_Post_ads1.this, "permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt(Main_Post_ads1.this, "permission", 0);
                }
            }
        }
    }

    /**
     * Uploads the renewal as a multipart form and then chooses what to show from the reply and the
     * plan type.
     */
    public class RenewalTask extends AsyncTask<String, Void, String> {
        /**
         * Gives the static nested Runnable classes a way back to this activity.
         */
        public final Main_Post_ads1 activity = Main_Post_ads1.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Post_ads1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();


        }

        @Override
        public String doInBackground(String... strings) {
            // Fixed paths that onActivityResult writes for slots 1 and 2; they are read only if
            // the matching state is "on_change".
            File file_path = new File(Environment.getExternalStorageDirectory().getPath(), "Acme/Tamil Calendar/ads_image_1.jpg");
            File file_path2 = new File(Environment.getExternalStorageDirectory().getPath(), "Acme/Tamil Calendar/ads_image_2.jpg");

            String price;
            // A plan name containing "Free Plan" sends payplan "0". Any other plan sends validity
            // and GST percent joined by a dash, e.g. "30" and "18" give "30-18".
            if (prefs.getString(Main_Post_ads1.this, "ads_send_plan").contains("Free Plan")) {
                price ="0";
            }else {
                price = prefs.getString(Main_Post_ads1.this, "ads_send_validity") +"-"+prefs.getString(Main_Post_ads1.this, "ads_send_gst_percent");
            }
            // Stays null when the upload throws an IOException, which onPostExecute reports with
            // Post1ToastRunnable.
            String rer = null;
            try {
                MultipartUploader multipart = new MultipartUploader("https://classifieds.example/classifiedsadmin/api/renewal.php", "UTF-8");
                multipart.addFormField("action", "renewal_ads");
                // Sends the comma-joined district ids from updateDistrictLabel, or "0" when none
                // is chosen.
                multipart.addFormField("district", "" + districtText.getTag().toString());
                multipart.addFormField("category", "" + categoryText.getTag().toString());
                multipart.addFormField("title", "" + titleEdit.getText().toString());
                multipart.addFormField("description", "" + descriptionEdit.getText().toString());
                multipart.addFormField("whatsappno", "" + whatsappEdit.getText().toString());
                multipart.addFormField("payplan", "" + price);
                multipart.addFormField("url", "" + urlEdit.getText().toString());
                multipart.addFormField("gstno", "" + gstEdit.getText().toString());
                multipart.addFormField("userid", "" + prefs.getString(Main_Post_ads1.this, "ads_reg_user_id"));
                multipart.addFormField("new_adid", "" + prefs.getString(Main_Post_ads1.this, "RE_new_adid"));

                // For each slot, "on_change" attaches the file only when the image string is
                // longer than 5 characters, while the other two states send their name as text.
                if (image1State.equals("on_change")) {
                    if (image1_string.length() > 5) {
                        System.out.println(" result : on_change image1 - " + file_path);
                        multipart.addFilePart("image1", file_path);
                    }
                } else if (image1State.equals("Remove_img")) {
                    System.out.println(" result : Remove_img image1_string - " + "Remove_img");
                    multipart.addFormField("image1_string", "Remove_img");
                } else if (image1State.equals("No_Image_Change")) {
                    System.out.println(" result : No_Image_Change image1_string - " + "No_Image_Change");
                    multipart.addFormField("image1_string", "No_Image_Change");
                }

                if (image2State.equals("on_change")) {
                    if (image2_string.length() > 5) {
                        System.out.println(" result : on_change image2 - " + file_path2);
                        multipart.addFilePart("image2", file_path2);
                    }
                } else if (image2State.equals("Remove_img")) {
                    System.out.println(" result : Remove_img image2_string - " + "Remove_img");
                    multipart.addFormField("image2_string", "Remove_img");
                } else if (image2State.equals("No_Image_Change")) {
                    System.out.println(" result : No_Image_Change image2_string - " + "No_Image_Change");
                    multipart.addFormField("image2_string", "No_Image_Change");
                }

                rer = String.valueOf(multipart.getResponse());
                System.out.println(image1State+" result : " + rer);
            } catch (IOException ex) {
                ex.printStackTrace();
                System.out.println(" result : err :" + ex);
            }
            return rer;
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            System.out.println("result : " + result);

            // onPostExecute already runs on the main thread, so runOnUiThread runs these Runnables
            // at once.
            if (result != null) {
                try {
                    // Free-plan replies are matched as plain text; any other text shows nothing
                    // besides the progress dialog closing.
                    if (prefs.getString(Main_Post_ads1.this, "ads_send_plan").contains("Free Plan")) {
                        if (result.contains("Already posted free adcount")) {
                            runOnUiThread(new Post1AlreadyPostedRunnable(this));
                        } else if (result.contains("Ad Posted Successfully")) {
                            runOnUiThread(new ShowInfoDialog(this));
                        }
                    } else {
                        // Paid-plan replies are parsed as a JSON array, and only the first
                        // object's adid and status are read.
                        JSONArray jsonArr = new JSONArray(result);
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        String adid = jsonObject.getString("adid");
                        String status = jsonObject.getString("status");
                        // The ad id is saved under ads_adid before the payment screen opens.
                        if (status.equals("Go for Payment")) {
                            prefs.putString(Main_Post_ads1.this, "ads_adid", adid);
                            Intent i4 = new Intent(Main_Post_ads1.this, Paytm_activity.class);
                            startActivity(i4);
                        } else {
                            runOnUiThread(new ShowMessage(this));
                        }
                    }
                } catch (JSONException ex) {
                    // A paid reply that is not the expected JSON shows ShowWarning.
                    ex.printStackTrace();
                    runOnUiThread(new ShowWarning(this));
                }
            } else {
                runOnUiThread(new Post1ToastRunnable(this));
            }

            try {
                CalendarUtils.progressDialog.dismiss();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens the crop screen with guidelines turned on; the cropped result comes back through
     * onActivityResult.
     */
    public void choose_imge() {
        try {
            CropImageRequest builder = CropImageRequest.newRequest(null);
            CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
            builder.options.guidelines = guidelines;
            builder.start(this);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            CalendarUtils.showCenteredToast(this, "Try again...");
        }
    }

    public void sharePermissionFun() {

        // Asks for storage permission only on API 23 and up when it is not yet granted; in every
        // other case the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(Main_Post_ads1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.permission_dialog_layout);
            TextView yes = (TextView) dialog.findViewById(R.id.permission_ok);
            TextView txt = (TextView) dialog.findViewById(R.id.txt);
            TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);

            txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Main_Post_ads1.this));

            // A stored 2 means the system will not prompt again, so the dialog text and the OK
            // action switch to the app's settings page.
            if (prefs.getInt(Main_Post_ads1.this, "permission") == 2) {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
            } else {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
            }

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getInt(Main_Post_ads1.this, "permission") == 2) {
                        Intent i = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK starts the settings screen in its own task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package",
                                getApplicationContext().getPackageName(), null);
                        i.setData(uri);
                        startActivity(i);

                    } else {
                        // The result comes back to onRequestPermissionsResult with code 153.
                        requestPermissions(
                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                153);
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
    public void onResume() {
        super.onResume();

        // Rebuilds the district label from the visible flags each time the screen returns, so any
        // change made to the shared list while another screen was in front shows here.
        updateDistrictLabel();

        Bundle bundle = new Bundle();
        // Logs a screen view with the fixed screen name TC_ADS_RENEWAL and this class's simple
        // name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_ADS_RENEWAL");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        // ads_send_det acts as a one-shot flag. It is reset to 0 before the upload starts, so a
        // later resume does not send the renewal twice.
        int ads_send_det = prefs.getInt(Main_Post_ads1.this, "ads_send_det");
        if(ads_send_det == 1) {
            prefs.putInt(Main_Post_ads1.this, "ads_send_det", 0);
            new RenewalTask().execute();
        }

    }

    /**
     * Joins the titles and ids of every visible district after index 0, e.g. visible A(3) and B(7)
     * give the text "A, B" and the tag "3,7". With no choice, or an empty list, it shows the
     * placeholder text and sets the tag to "0".
     */
    public void updateDistrictLabel() {

        String dist = "";
        String distid = "";

        if (districts.size() != 0) {

            // Index 0 is the "all districts" entry and is skipped
            for (int i1 = 0; i1 < districts.size(); i1++) {
                if (i1 == 0) {
                } else {
                    if (districts.get(i1).visible) {
                        // The first match starts both strings without a separator, and later
                        // matches prepend ", " to titles and "," to ids.
                        if (dist.equals("")) {
                            dist = "" + districts.get(i1).title;
                            distid = "" + districts.get(i1).count;
                        } else {
                            dist = dist + ", " + districts.get(i1).title;
                            distid = distid + "," + districts.get(i1).count;
                        }
                    }
                }
            }

            // An empty id string means nothing was chosen, so the placeholder text and the "0" tag
            // are used.
            if (distid.length() != 0) {
                districtText.setText("" + dist);
                districtText.setTag("" + distid);
            } else {
                districtText.setText("மாவட்டத்தை தேர்வு செய்க");
                districtText.setTag("0");
            }

        } else {
            districtText.setText("மாவட்டத்தை தேர்வு செய்க");
            districtText.setTag("0");
        }
    }


    /** Run by RenewalTask when a free-plan renewal went through: a notice whose OK closes the screen. */
    public static class ShowInfoDialog implements Runnable {
        /**
         * The task whose activity field supplies the context for the dialog.
         */
        public final RenewalTask owner;

        public ShowInfoDialog(RenewalTask task) {
            this.owner = task;
        }

        @Override
        public void run() {
            Main_Post_ads1 activity = owner.activity;
            Dialog dia = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dia.setContentView(R.layout.info_dia);
            // Not cancelable, so the dialog can only be left through the OK button's listener.
            dia.setCancelable(false);
            AppCompatButton okButton = dia.findViewById(R.id.btnSend);
            AppCompatTextView messageText = dia.findViewById(R.id.textt);
            AppCompatTextView title = dia.findViewById(R.id.textView1);
            CardView okCard = dia.findViewById(R.id.ok_card);
            okButton.setText("சரி");
            okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
            title.setBackgroundColor(CalendarUtils.getThemeColor(activity));
            messageText.setText("தங்களது விளம்பரம் வெற்றிகரமாக பதிவேற்றப்பட்டது");
            messageText.setGravity(Gravity.CENTER);
            // The listener gets both the activity and the dialog.
            okButton.setOnClickListener(new Post1DismissListener(activity, dia));
            dia.show();
        }
    }

    /** Run by RenewalTask when a paid renewal needs no payment: tells the user it went through. */
    public static class ShowMessage implements Runnable {
        /**
         * Supplies the activity used as the toast's context.
         */
        public final RenewalTask owner;

        public ShowMessage(RenewalTask task) {
            this.owner = task;
        }

        @Override
        public void run() {
            // Shown when a paid renewal's status is anything other than "Go for Payment".
            CalendarUtils.showCenteredToast(owner.activity, "தங்களது விளம்பரம் வெற்றிகரமாக பதிவேற்றப்பட்டது");
        }
    }

    /** Run by RenewalTask when the reply could not be read. */
    public static class ShowWarning implements Runnable {
        /**
         * Supplies the activity used as the toast's context.
         */
        public final RenewalTask owner;

        public ShowWarning(RenewalTask task) {
            this.owner = task;
        }

        @Override
        public void run() {
            // Shown only from RenewalTask's JSONException catch.
            CalendarUtils.showCenteredToast(owner.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
        }
    }
}
