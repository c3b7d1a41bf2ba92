/*
 * Runs the form where a user registers or edits a practitioner profile, keyed by the practitioner
 * type stored under sytaria_type. onCreate fills the form from stored preferences in edit mode,
 * relabels fields for the type and starts the category request. The district and city pickers load
 * their data through the dist task and the cached district list, with the field mode choosing
 * which picker opens. Picking a photo goes from info_dia to the permission check, then choose_imge
 * and onActivityResult, which copies the cropped file to the slot chosen by iamge_del. Submit
 * validates the fields and then runs RegisterTask, which uploads the form and slot files and
 * writes the server's profile back into preferences.
 */
package sytaria;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.fenteto.ItemInfo;
import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;
import app.listeners2.CategoryLoadRunnable;
import app.listeners2.FirstOptionCheckListener;
import app.listeners2.Main_Reg2CheckListener;
import app.listeners2.OptionResetCheckListener;
import app.listeners2.ProfileEditRunnable;
import app.listeners2.ProfileImageTask;
import app.listeners2.RequestStoragePermissionClickListener;
import app.listeners2.SecondOptionCheckListener;
import app.listeners2.ShowMessageRunnable2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;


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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Many fields are public so helper classes built with this activity, such as the check listeners
 * and runnables, can reach the form state.
 */
public class Main_Reg2 extends AppCompatActivity {

  /**
   * Address fields: door number, street or place, home place name and pincode. Each one is
   * required on submit.
   */
  public AppCompatEditText doorno_txt;
  public AppCompatEditText place_txt;
  public AppCompatEditText oour_txt;
  public AppCompatEditText pincode_txt;
  /**
   * Every profile value is read and written through this store, mostly under a key with the
   * current type appended.
   */
  public PreferenceStore preference = new PreferenceStore();
  /**
   * Holds one entry per category checkbox, in the order the checkboxes were built. count holds the
   * category id and visible holds the checked state, and submit reads both to build the category
   * id list.
   */
  public ArrayList<ItemInfo> bengalorecategory_checkList = new ArrayList<ItemInfo>();
  public AppCompatEditText name_txt;
  public AppCompatEditText mobile_txt;
  public AppCompatEditText email_txt;
  public AppCompatEditText dist_txt;
  public AppCompatEditText taluk_txt;
  public AppCompatEditText edu_txt;
  public AppCompatEditText exp_txt;
  public AppCompatEditText other_txt;
  public AppCompatEditText fb_txt;
  public AppCompatEditText youtube_txt;
  public AppCompatEditText web_txt;
  public AppCompatRadioButton gender1;
  public AppCompatRadioButton gender2;
  public AppCompatRadioButton edu1;
  public AppCompatRadioButton edu2;
  /**
   * Container that renderCategories clears and refills with one generated checkbox per category.
   */
  public LinearLayout avail_check_lay;
  public LinearLayout cate_lay;
  public LinearLayout edu_lay;
  /**
   * img1 is the user's own photo (slot 1) and img2 is the second photo (slot 2). img1_r and img2_r
   * are their remove buttons, shown only while a photo is present.
   */
  public ImageView img1;
  public ImageView img2;
  public View img1_r;
  public View img2_r;
  public TextView dist_info;
  /**
   * Image markers for the two slots. RegisterTask attaches a slot's file only when its marker is
   * longer than five characters; dele_fun resets a marker to empty.
   */
  public String str_img1 = "";
  public String str_img2 = "";
  /**
   * The image slot the next crop result belongs to, 1 or 2. It becomes the number in the saved
   * file name user_image_N.jpg, so it must be set before the crop starts.
   */
  public int iamge_del = 0;
  /**
   * Cached district list. Once it is non-empty, the pickers reuse it instead of running the dist
   * task again.
   */
  public ArrayList<TitleItem> district_modellis = new ArrayList<>();
  /**
   * Tells the dist task which picker to open after loading: 0 opens the district picker and 1
   * opens the city picker.
   */
  public int mode = 0;
  /**
   * Rebuilt by city_list from the city records of the selected district.
   */
  public ArrayList<TitleItem> city_modellis = new ArrayList<>();
  /**
   * Sent as image_string or otherimage_string in edit mode when no new image is attached. It stays
   * "No_Image_Change" until dele_fun sets it to "Remove_img".
   */
  public String del_mode = "No_Image_Change";
  public String del_mode2 = "No_Image_Change";
  /**
   * Holds the last record parsed from the category response.
   */
  public JSONObject json_obj = null;
  /**
   * Comma-separated blocked words taken from the category response. While it is null, for example
   * before that response arrives, the other-details check is skipped.
   */
  public String keywords;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById call below.
    setContentView(R.layout.activity_reg2);
    Toolbar toolbar = findViewById(R.id.app_bar);
    setSupportActionBar(toolbar);
    toolbar.setTitle("சுய விவரம் பதிவு");
    getSupportActionBar().setTitle("சுய விவரம் பதிவு");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // The toolbar takes the app's current theme color, as do the cards and buttons further down.
    toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));

    helper = new BitmapHelper(Main_Reg2.this);

    name_txt = (AppCompatEditText) findViewById(R.id.name_txt);
    mobile_txt = (AppCompatEditText) findViewById(R.id.mobile_txt);
    email_txt = (AppCompatEditText) findViewById(R.id.email_txt);
    dist_txt = (AppCompatEditText) findViewById(R.id.dist_txt);
    taluk_txt = (AppCompatEditText) findViewById(R.id.taluk_txt);
    edu_txt = (AppCompatEditText) findViewById(R.id.edu_txt);
    exp_txt = (AppCompatEditText) findViewById(R.id.exp_txt);
    other_txt = (AppCompatEditText) findViewById(R.id.other_txt);
    gender1 = (AppCompatRadioButton) findViewById(R.id.gendar1);
    gender2 = (AppCompatRadioButton) findViewById(R.id.gendar2);
    edu1 = (AppCompatRadioButton) findViewById(R.id.edu1);
    edu2 = (AppCompatRadioButton) findViewById(R.id.edu2);
    dist_info = (TextView) findViewById(R.id.dist_info);
    fb_txt = (AppCompatEditText) findViewById(R.id.fb_txt);
    youtube_txt = (AppCompatEditText) findViewById(R.id.youtube_txt);
    web_txt = (AppCompatEditText) findViewById(R.id.web_txt);
    doorno_txt = findViewById(R.id.door_no_txt);
    place_txt = findViewById(R.id.place_txt);
    oour_txt = findViewById(R.id.oour_txt);
    pincode_txt = findViewById(R.id.pincode_txt);
    avail_check_lay = (LinearLayout) findViewById(R.id.avail_check_lay);
    cate_lay = (LinearLayout) findViewById(R.id.cate_lay);
    edu_lay = (LinearLayout) findViewById(R.id.edu_lay);
    img1 = (ImageView) findViewById(R.id.img1);
    img2 = (ImageView) findViewById(R.id.img2);
    img2_r = findViewById(R.id.img2_r);
    img1_r = findViewById(R.id.img1_r);
    // Both remove buttons start hidden and are shown only when a stored photo is loaded below.
    img1_r.setVisibility(View.GONE);
    img2_r.setVisibility(View.GONE);
    final TextView edu_txt1 = (TextView) findViewById(R.id.edu_txt1);
    final TextView cate_txt = (TextView) findViewById(R.id.cate_txt);
    // Every stored profile key has the current sytaria_type appended, so each practitioner type
    // keeps its own profile, phone number and mode.
    mobile_txt.setText(preference.getString2(Main_Reg2.this, "sytaria_reg_phone" + preference.getString2(Main_Reg2.this, "sytaria_type")));
    // Edit mode applies when the mode string stored for this type is "edit_profile". RegisterTask
    // sends the same string as its action field, so it also picks the server operation.
    if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {

      name_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_name" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      email_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_email" + preference.getString2(Main_Reg2.this, "sytaria_type")));

      other_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_other_details" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      exp_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_experience" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      edu_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_education" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      dist_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_district_name" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      // The district and city fields show the name as text and keep the id as the tag. Submit
      // sends the tags, not the visible names.
      dist_txt.setTag("" + preference.getString2(Main_Reg2.this, "sytaria_reg_district" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      taluk_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_taluk_name" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      taluk_txt.setTag("" + preference.getString2(Main_Reg2.this, "sytaria_reg_taluk" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      // The stored links carry a fixed site prefix that is removed here. For example, a stored
      // facebook link ending in /abc shows just abc in the field.
      fb_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_fb_links" + preference.getString2(Main_Reg2.this, "sytaria_type")).replaceAll("https://www.facebook.com/", ""));
      youtube_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_youtube_links" + preference.getString2(Main_Reg2.this, "sytaria_type")).replaceAll("https://www.youtube.com/", ""));
      web_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_web_links" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      pincode_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_pincode" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      doorno_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_door_no" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      place_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_street" + preference.getString2(Main_Reg2.this, "sytaria_type")));
      oour_txt.setText("" + preference.getString2(Main_Reg2.this, "sytaria_reg_place_name" + preference.getString2(Main_Reg2.this, "sytaria_type")));

      // In edit mode, long-clicks on the locked district and city fields are consumed, so they
      // start no text action.
      dist_txt.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          return true;
        }
      });
      taluk_txt.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          return true;
        }
      });

      // A stored photo value of five characters or fewer, such as the empty value dele_fun writes,
      // leaves the placeholder. Glide is told to skip its memory and disk caches, so each load
      // fetches the image again.
      if (preference.getString2(Main_Reg2.this, "sytaria_reg_photo" + preference.getString2(Main_Reg2.this, "sytaria_type")).length() > 5) {

        Glide.with(this).load(preference.getString2(Main_Reg2.this, "sytaria_reg_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"))).placeholder(R.drawable.add_image).error(R.drawable.add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img1);
        img1_r.setVisibility(View.VISIBLE);
      }
      if (preference.getString2(Main_Reg2.this, "sytaria_reg_off_photo" + preference.getString2(Main_Reg2.this, "sytaria_type")).length() > 5) {

        Glide.with(this).load(preference.getString2(Main_Reg2.this, "sytaria_reg_off_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"))).placeholder(R.drawable.add_image).error(R.drawable.add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img2);
        img2_r.setVisibility(View.VISIBLE);
      }

      // Gender is stored as the label text of the chosen radio button (see submit), so it is
      // matched against the two label strings. Any other value leaves both buttons unchecked.
      if (preference.getString2(Main_Reg2.this, "sytaria_reg_gender" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("ஆண்")) {
        gender1.setChecked(true);
        gender2.setChecked(false);
      } else if (preference.getString2(Main_Reg2.this, "sytaria_reg_gender" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("பெண்")) {
        gender1.setChecked(false);
        gender2.setChecked(true);
      } else {
        gender1.setChecked(false);
        gender2.setChecked(false);
      }

      // "1" selects edu1 and shows the education block, "2" selects edu2 and hides it, and any
      // other value clears both and hides it. These are the same codes submit sends as
      // is_education.
      if (preference.getString2(Main_Reg2.this, "sytaria_reg_is_education" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("1")) {
        edu1.setChecked(true);
        edu2.setChecked(false);
        edu_lay.setVisibility(View.VISIBLE);
      } else if (preference.getString2(Main_Reg2.this, "sytaria_reg_is_education" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("2")) {
        edu1.setChecked(false);
        edu2.setChecked(true);
        edu_lay.setVisibility(View.GONE);
      } else {
        edu1.setChecked(false);
        edu2.setChecked(false);
        edu_lay.setVisibility(View.GONE);
      }

    } else {
      // In register mode the tags start as empty strings, so getTag().toString() at submit and in
      // city_list always has a value, even before anything is picked.
      dist_txt.setTag("");
      taluk_txt.setTag("");
    }

    // Four fixed type names get their own labels. Any other type builds its labels from the text
    // stored under fess_title.
    if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்")) {
      edu_txt1.setText("புரோகிதர் கல்வி தகுதி / பட்டம்");
      exp_txt.setHint("புரோகிதர் துறையில் அனுபவம்(வருடம்)*");
      cate_txt.setText("பூஜை வகையை தேர்வு செய்யவும்*");
    } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்")) {
      edu_txt1.setText("ஜோதிட கல்வி தகுதி / பட்டம்");
      exp_txt.setHint("ஜோதிட துறையில் அனுபவம்(வருடம்)*");
      cate_txt.setText("ஜோதிடம் பார்க்கும் முறையை தேர்வு செய்யவும்*");
    } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
      edu_txt1.setText("வாஸ்து நிபுணர் கல்வி தகுதி / பட்டம்");
      exp_txt.setHint("வாஸ்து துறையில் அனுபவம்(வருடம்)*");
      cate_txt.setText("வாஸ்து பார்க்கும் முறையை தேர்வு செய்யவும்*");
    } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("எண்கணிதம்")) {
      edu_txt1.setText("எண் கணித நிபுணர் கல்வி தகுதி / பட்டம்");
      exp_txt.setHint("எண் கணித துறையில் அனுபவம்(வருடம்)*");
      cate_txt.setText("எண் கணிதம் பார்க்கும் முறையை தேர்வு செய்யவும்*");
    } else {
      edu_txt1.setText(preference.getString2(Main_Reg2.this, "fess_title") + " கல்வி தகுதி / பட்டம்");
      exp_txt.setHint(preference.getString2(Main_Reg2.this, "fess_title") + " துறையில் அனுபவம்(வருடம்)*");
      cate_txt.setText(preference.getString2(Main_Reg2.this, "fess_title") + " பார்க்கும் முறையை தேர்வு செய்யவும்*");
    }

    // In edit mode the district field ignores clicks. Otherwise, with a network, it sets mode 0
    // and opens the cached list, or starts the dist task, which opens the district picker when it
    // finishes.
    dist_txt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
        } else {
          CalendarUtils.hideKeyboard(Main_Reg2.this, v);
          if (CalendarUtils.isNetworkConnected(Main_Reg2.this)) {
            mode = 0;
            if (district_modellis.size() != 0) {
              dist_list();
            } else {
              new Main_Reg2.dist().execute();
            }
          } else {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "இணையதள சேவையை சரிபார்க்கவும் ");
          }
        }
      }
    });

    // Setting mode 1 makes a fresh district load open the city picker. With districts cached, a
    // district must already be picked. The network check happens only on the path that has to
    // fetch.
    taluk_txt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {

        } else {
          CalendarUtils.hideKeyboard(Main_Reg2.this, v);

          mode = 1;
          if (district_modellis.size() != 0) {
            if (dist_txt.getText().toString().length() != 0) {
              city_list();
            } else {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "மாவட்டத்தை தேர்வு செய்க");
            }
          } else {
            if (CalendarUtils.isNetworkConnected(Main_Reg2.this)) {
              new Main_Reg2.dist().execute();
            } else {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
          }
        }
      }
    });

    edu1.setOnCheckedChangeListener(new OptionResetCheckListener(this));
    edu2.setOnCheckedChangeListener(new Main_Reg2CheckListener(this));
    gender1.setOnCheckedChangeListener(new FirstOptionCheckListener(this));
    gender2.setOnCheckedChangeListener(new SecondOptionCheckListener(this));

    // Slot 1 is set before the info dialog, so a crop started from it is saved as
    // user_image_1.jpg. info_dia(0, 0) shows the rules for the user's own photo.
    img1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        iamge_del = 1;
        clearAllFocus();
        info_dia(0, 0);
      }
    });

    // Slot 2 is set and info_dia(1, 0) shows the rules for the second photo, so its crop is saved
    // as user_image_2.jpg.
    img2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        iamge_del = 2;
        clearAllFocus();
        info_dia(1, 0);
      }
    });

    // The remove buttons only open the confirmation in dele_fun, which clears the matching slot.
    img1_r.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dele_fun(1);
      }
    });

    img2_r.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dele_fun(2);
      }
    });

    CardView but_card = (CardView) findViewById(R.id.but_card);
    Button submit = (Button) findViewById(R.id.submit);
    but_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));

    // The hint under the district fields states the rule matching the mode: the fields are locked
    // in edit mode and picked only once when registering.
    if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
      dist_info.setText("* மாவட்டம் மற்றும் நகரத்தை தேர்வு செய்ய முடியாது.");
    } else {
      dist_info.setText("* மாவட்டம் மற்றும் நகரம் ஒரு முறை மட்டும் தான் தேர்வு செய்ய முடியும்.");
    }

    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Collects the ids of the checked categories as a comma-joined list, only for the two
        // types compared next. For example, checked ids 3 and 7 give "3,7", and no checked item
        // gives an empty string.
        String cate_id = "";

        if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்") || preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்")) {
          for (int i = 0; i < bengalorecategory_checkList.size(); i++) {
            if (bengalorecategory_checkList.get(i).visible) {
              if (cate_id.length() > 0) {
                cate_id = cate_id + ",";
              } else {
                cate_id = "";
              }
              cate_id = cate_id + bengalorecategory_checkList.get(i).count;
            }
          }
        }
        // Nothing is validated or sent without a network; only the toast at the end is shown.
        if (CalendarUtils.isNetworkConnected(Main_Reg2.this)) {
          if (name_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "பெயரை உள்ளிடவும்");
            return;
          }
          if (email_txt.getText().toString().trim().length() != 0) {
            String email = email_txt.getText().toString().trim();
            Matcher matcher = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+").matcher(email);
            Log.e("email", "" + email + matcher.matches());
            if (!matcher.matches()) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "சரியான மின்னஞ்சல் முகவரியை உள்ளிடவும்");
              return;
            }
          }
          // Checks run in this order and only the first failure shows its toast, so reordering
          // them changes which message a user sees. Phone and pincode are checked only by trimmed
          // length, 10 and 6.
          if (mobile_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "தொலைபேசி எண்ணை உள்ளிடவும்");
          } else if (mobile_txt.getText().toString().trim().length() != 10) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "சரியான தொலைபேசி எண்ணை உள்ளிடவும்");
          } else if (!gender1.isChecked() && !gender2.isChecked()) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "பாலினத்தைத் தேர்வு செய்யவும் ");
          } else if (doorno_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "கதவு எண்ணை உள்ளிடவும்");
          } else if (place_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "இடம் /வீதியை உள்ளிடவும்");
          } else if (oour_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "ஊர் பெயரை உள்ளிடவும்");
          } else if (dist_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "மாவட்டத்தை தேர்வு செய்யவும்");
          } else if (taluk_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "நகரத்தை தேர்வு செய்யவும்");
          } else if (pincode_txt.getText().toString().trim().length() == 0) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "பின்கோடு எண்ணை உள்ளிடவும்");
          } else if (pincode_txt.getText().toString().trim().length() != 6) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "சரியான பின்கோடு எண்ணை உள்ளிடவும்");
          } else if ((preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்") || preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்")) && cate_id.trim().length() == 0) {
            if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "பூஜை வகையை தேர்வு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "ஜோதிடம் பார்க்கும் முறையை தேர்வு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "வாஸ்து பார்க்கும் முறையை தேர்வு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("எண்கணிதம்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "எண் கணிதம் முறையை தேர்வு செய்யவும்");
            } else {
              CalendarUtils.showCenteredToast(Main_Reg2.this, preference.getString2(Main_Reg2.this, "fess_title") + " முறையை தேர்வு செய்யவும்");
            }
          } else if (edu1.isChecked() && edu_txt.getText().toString().trim().length() == 0) {
            if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "புரோகிதர் கல்வி / பட்டத்தை உள்ளிடவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "ஜோதிட கல்வி / பட்டத்தை உள்ளிடவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "வாஸ்து நிபுணர் கல்வி / பட்டத்தை உள்ளிடவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("எண்கணிதம்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "எண் கணித கல்வி / பட்டத்தை உள்ளிடவும்");
            } else {
              CalendarUtils.showCenteredToast(Main_Reg2.this, preference.getString2(Main_Reg2.this, "fess_title") + " கல்வி / பட்டத்தை உள்ளிடவும்");
            }

          } else if (exp_txt.getText().toString().trim().length() == 0) {
            if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஐயர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "புரோகிதர் துறையில் உள்ள அனுபவத்தை உள்ளீடு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("ஜோதிடர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "ஜோதிட துறையில் உள்ள அனுபவத்தை உள்ளீடு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "வாஸ்து நிபுணர் துறையில் உள்ள அனுபவத்தை உள்ளீடு செய்யவும்");
            } else if (preference.getString2(Main_Reg2.this, "sytaria_type").equals("எண்கணிதம்")) {
              CalendarUtils.showCenteredToast(Main_Reg2.this, "எண் கணித துறையில் உள்ள அனுபவத்தை உள்ளீடு செய்யவும்");
            } else {
              CalendarUtils.showCenteredToast(Main_Reg2.this, preference.getString2(Main_Reg2.this, "fess_title") + " துறையில் உள்ள அனுபவத்தை உள்ளீடு செய்யவும்");
            }

          } else if (exp_txt.getText().toString().equals("0")) {
            CalendarUtils.showCenteredToast(Main_Reg2.this, "சரியான அனுபவத்தை உள்ளீடு செய்யவும்");
          } else {

            // Other details must not contain any of the blocked keywords
            if (other_txt.getText().toString().length() != 0 && keywords != null) {
              String otherText = other_txt.getText().toString();
              String f_list[] = keywords.split("\\,");
              for (int i = 0; i < f_list.length; i++) {
                if (otherText.toLowerCase().contains(f_list[i].toLowerCase())) {
                  System.out.println("keyword_check : " + otherText.toLowerCase() + "  ==  " + f_list[i].toLowerCase());
                  info_dia(0, 1);
                  return;
                }
              }
            }

            // In edit mode a photo is demanded only if the user removed the stored one and picked
            // none. When registering, a slot 1 marker of at least five characters is always
            // required.
            if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
              if (del_mode.equals("Remove_img") && str_img1.length() < 5) {
                CalendarUtils.showCenteredToast(Main_Reg2.this, "உங்களது புகைப்படத்தை பதிவிடவும்");
              } else {
                String gender_txt = "";
                if (gender1.isChecked()) {
                  gender_txt = gender1.getText().toString();
                } else if (gender2.isChecked()) {
                  gender_txt = gender2.getText().toString();
                }
                String edu_one_two = "";
                if (edu1.isChecked()) {
                  edu_one_two = "1";
                } else if (edu2.isChecked()) {
                  edu_one_two = "2";
                }
                // The argument order fixes the arg0 indices RegisterTask reads: 0 phone, 1 type, 2
                // categories, 3 name, 4 gender label, 5 district id, 6 city id, 7 education code,
                // 8 education, 9 experience, 10 other details, 11 email, 12 to 14 links, 15 to 18
                // address.
                new RegisterTask().execute(mobile_txt.getText().toString(), "" + preference.getString2(Main_Reg2.this, "sytaria_type"), cate_id, name_txt.getText().toString(), gender_txt, dist_txt.getTag().toString(), taluk_txt.getTag().toString(), edu_one_two, edu_txt.getText().toString(), exp_txt.getText().toString(), other_txt.getText().toString(), email_txt.getText().toString(), fb_txt.getText().toString(), youtube_txt.getText().toString(), web_txt.getText().toString(), doorno_txt.getText().toString(), place_txt.getText().toString(), oour_txt.getText().toString(), pincode_txt.getText().toString());
              }
            } else {
              if (str_img1.length() < 5) {
                CalendarUtils.showCenteredToast(Main_Reg2.this, "உங்களது புகைப்படத்தை பதிவிடவும்");
              } else {
                String gender_txt = "";
                if (gender1.isChecked()) {
                  gender_txt = gender1.getText().toString();
                } else if (gender2.isChecked()) {
                  gender_txt = gender2.getText().toString();
                }
                String edu_one_two = "";

                if (edu1.isChecked()) {
                  edu_one_two = "1";
                } else if (edu2.isChecked()) {
                  edu_one_two = "2";
                }

                // Same call and argument order as the edit branch above.
                new RegisterTask().execute(mobile_txt.getText().toString(), "" + preference.getString2(Main_Reg2.this, "sytaria_type"), cate_id, name_txt.getText().toString(), gender_txt, dist_txt.getTag().toString(), taluk_txt.getTag().toString(), edu_one_two, edu_txt.getText().toString(), exp_txt.getText().toString(), other_txt.getText().toString(), email_txt.getText().toString(), fb_txt.getText().toString(), youtube_txt.getText().toString(), web_txt.getText().toString(), doorno_txt.getText().toString(), place_txt.getText().toString(), oour_txt.getText().toString(), pincode_txt.getText().toString());


              }
            }
          }
        } else {
          CalendarUtils.showCenteredToast(Main_Reg2.this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
      }
    });

    // The category request starts when the form opens and passes the current type as arg0[0].
    new Main_Reg2.category().execute("" + preference.getString2(Main_Reg2.this, "sytaria_type"));

  }

  /**
   * Posts action get_category_new with the type. The progress dialog shown before the request is
   * closed through the shared CalendarUtils.progressDialog after the response.
   */
  public class category extends AsyncTask<String, Void, String> {
    /**
     * Exposes the activity to code that holds only this task, such as the CategoryLoadRunnable
     * built from it.
     */
    public final Main_Reg2 owner = Main_Reg2.this;

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      CalendarUtils.showProgressDialog(Main_Reg2.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
    }

    @Override
    public String doInBackground(String... arg0) {
      JsonHttpClient jsonParser = new JsonHttpClient();

      String url = "https://api.calendar-app.example/calendar/services/api/data_1.php";
      ArrayList<HashMap<String, String>> params = new ArrayList<>();
      HashMap<String, String> request = new HashMap<>();
      request.put("action", "get_category_new");
      request.put("type", arg0[0]);
      params.add(request);
      // here you get the json response
      String response = jsonParser.postRequest(url, params);
      System.out.println(arg0[0] + "response : " + response);
      return response;
    }

    @Override
    public void onPostExecute(String response) {
      super.onPostExecute(response);
      // A null response skips parsing, but the progress dialog is still dismissed below.
      if (response != null) {
        final String nameInUrl = response;
        System.out.println("Update===" + nameInUrl);
        try {
          JSONArray jsonArray = new JSONArray(nameInUrl);

          // Each record overwrites json_obj and keywords, so the last record's values remain. A
          // record whose category text contains "Failed" hides the whole category section.
          for (int i = 0; i < jsonArray.length(); i++) {
            json_obj = jsonArray.getJSONObject(i);
            keywords = "" + json_obj.getString("keyword");
            if (!json_obj.getString("category").contains("Failed")) {
              runOnUiThread(new CategoryLoadRunnable(Main_Reg2.category.this));
            } else {
              cate_lay.setVisibility(View.GONE);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          System.out.println("JSONException === // " + e.getMessage());
        }
      }
      try {
        CalendarUtils.progressDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Rebuilds the category checkboxes from a JSON array of category_id and category records. Each
   * tag is the position i and is later used as an index into bengalorecategory_checkList, which
   * matches only when that list starts empty.
   */
  public void renderCategories(String nameInUrl) {
    System.out.println("Update===" + nameInUrl);
    Main_Reg2.this.avail_check_lay.removeAllViews();
    try {
      JSONArray jsonArray = new JSONArray(nameInUrl);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsobj = jsonArray.getJSONObject(i);
        AppCompatCheckBox rb = new AppCompatCheckBox(Main_Reg2.this, null);
        // The checkbox id and the stored count are both the numeric category id, which is what
        // submit joins into cate_id.
        rb.setId(Integer.parseInt(jsobj.getString("category_id")));
        rb.setTag("" + i);
        rb.setText("" + jsobj.getString("category"));
        ItemInfo itm = new ItemInfo();
        itm.title = "" + jsobj.getString("category");
        itm.label = "";
        itm.count = Integer.parseInt(jsobj.getString("category_id"));
        // In edit mode the stored selection pre-checks boxes. setChecked runs before the listener
        // is attached, so the item's visible flag is set directly here.
        if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
          itm.visible = available_for(jsobj.getString("category_id"));
          rb.setChecked(available_for(jsobj.getString("category_id")));
        } else {
          itm.visible = false;
        }
        Main_Reg2.this.bengalorecategory_checkList.add(itm);
        // Keeps the list entry at the checkbox's tag index in step with the box's checked state.
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CalendarUtils.hideKeyboard(Main_Reg2.this, buttonView);
            Main_Reg2.this.bengalorecategory_checkList.get(Integer.parseInt(rb.getTag().toString())).visible = isChecked;
          }
        });
        Main_Reg2.this.avail_check_lay.addView(rb);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      System.out.println("JSONException === // " + e.getMessage());
    }
  }

  /**
   * Tests whether a category id is in the stored comma-separated selection, by exact string
   * comparison. For example, stored "2,5" gives true for "5" and false for "25".
   */
  public boolean available_for(String data) {
    String cate[] = preference.getString2(Main_Reg2.this, "sytaria_reg_category" + preference.getString2(Main_Reg2.this, "sytaria_type")).split("\\,");
    for (int i = 0; i < cate.length; i++) {
      System.out.println(cate[i] + " === " + data);
      if (cate[i].equals("" + data)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Loads every district with its cities through action get_district, then opens the picker chosen
   * by the field mode.
   */
  public class dist extends AsyncTask<String, Void, String> {

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      CalendarUtils.showProgressDialog(Main_Reg2.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
    }

    @Override
    public String doInBackground(String... arg0) {
      JsonHttpClient jsonParser = new JsonHttpClient();

      String url = "https://api.calendar-app.example/calendar/services/api/data_1.php";
      ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
      HashMap<String, String> request = new HashMap<>();
      request.put("action", "get_district");
      params.add(request);

      // here you get the json response
      String response = jsonParser.postRequest(url, params);
      // A null response becomes the text "null", which fails to parse as a JSON array, so the
      // district list stays empty and no picker opens.
      return "" + response;
    }

    @Override
    public void onPostExecute(String response) {
      super.onPostExecute(response);
      try {
        // The list is cleared before refilling, so loading again does not duplicate districts.
        Main_Reg2.this.district_modellis.clear();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsobj = jsonArray.getJSONObject(i);
          // Each district keeps its city records, which city_list parses later, so cities need no
          // separate request.
          TitleItem model = new TitleItem(jsobj.getString("district_id"), jsobj.getString("district_name"), jsobj.getString("city"));
          Main_Reg2.this.district_modellis.add(model);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        System.out.println("response : " + e.getMessage());
      }
      try {
        CalendarUtils.progressDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The picker opens only when at least one district was parsed. Mode 0 opens the district
      // picker and any other value opens the city picker.
      if (Main_Reg2.this.district_modellis.size() != 0) {
        if (Main_Reg2.this.mode == 0) {
          dist_list();
        } else {
          city_list();
        }
      }
    }
  }

  /**
   * Sends the form as a multipart request and stores the profile the server returns. The action
   * field is the stored mode string, so the same task serves both registering and editing.
   */
  public class RegisterTask extends AsyncTask<String, Void, String> {
    /**
     * Gives code that holds only this task, such as ProfileEditRunnable and ShowMessageRunnable2,
     * access to the activity.
     */
    public final Main_Reg2 regActivity = Main_Reg2.this;

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      CalendarUtils.showProgressDialog(Main_Reg2.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
    }

    @Override
    public String doInBackground(String... arg0) {
      String Error_msg = null;
      // These are the same slot files onActivityResult writes for slots 1 and 2.
      File f = new File(Environment.getExternalStorageDirectory().getPath(), "AppData/Tamil Calendar/user_image_1.jpg");
      File f2 = new File(Environment.getExternalStorageDirectory().getPath(), "AppData/Tamil Calendar/user_image_2.jpg");
      try {

        MultipartUploader multipart = new MultipartUploader("https://api.calendar-app.example/calendar/services/api/data_1.php", "UTF-8");

        multipart.addFormField("action", preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")));
        // The user id is the one stored from an earlier successful reply, or empty before one
        // exists.
        multipart.addFormField("userid", preference.getString2(Main_Reg2.this, "sytaria_reg_userid" + preference.getString2(Main_Reg2.this, "sytaria_type")));
        multipart.addFormField("mobileno", "" + arg0[0]);
        multipart.addFormField("type", "" + arg0[1]);
        multipart.addFormField("category", "" + arg0[2]);
        multipart.addFormField("name", "" + arg0[3]);
        multipart.addFormField("gender", "" + arg0[4]);
        multipart.addFormField("district", "" + arg0[5]);
        multipart.addFormField("city", "" + arg0[6]);
        multipart.addFormField("is_education", "" + arg0[7]);
        multipart.addFormField("education", "" + arg0[8]);
        multipart.addFormField("experience", "" + arg0[9]);
        // Email and other details are read from indices 11 and 10, following the argument order
        // passed at submit.
        multipart.addFormField("email", "" + arg0[11]);
        multipart.addFormField("other_details", "" + arg0[10]);
        multipart.addFormField("fb_links", "" + arg0[12]);
        multipart.addFormField("youtube_links", "" + arg0[13]);
        multipart.addFormField("web_links", "" + arg0[14]);
        multipart.addFormField("door_no", "" + arg0[15]);
        multipart.addFormField("street", "" + arg0[16]);
        multipart.addFormField("place_name", "" + arg0[17]);
        multipart.addFormField("pincode", "" + arg0[18]);
        // In edit mode each slot sends either its file or a text field holding del_mode or
        // del_mode2. That text tells the server to keep or remove the image. When registering,
        // only present images are attached.
        if (preference.getString2(Main_Reg2.this, "prigi_modes" + preference.getString2(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
          if (str_img1.length() > 5) {
            System.out.println("result : str_img1" + str_img1.length());
            multipart.addFilePart("image", f);
          } else {
            multipart.addFormField("image_string", del_mode);
          }
          if (str_img2.length() > 5) {
            System.out.println("result : str_img2" + str_img2.length());
            multipart.addFilePart("other_image", f2);
          } else {
            multipart.addFormField("otherimage_string", del_mode2);
          }
        } else {
          if (str_img1.length() > 5) {
            System.out.println("result : str_img1" + str_img1.length());
            multipart.addFilePart("image", f);
          }
          if (str_img2.length() > 5) {
            System.out.println("result : str_img2" + str_img2.length());
            multipart.addFilePart("other_image", f2);
          }
        }

        // The response lines are turned into one string by the list's toString.
        List<String> response = multipart.getResponse();
        Error_msg = String.valueOf(response);
      } catch (IOException ex) {
        ex.printStackTrace();
        System.out.println("result : " + ex.getMessage());
      }
      // On an IOException, Error_msg stays null and the task returns "null", which lacks
      // "Successfully" and so takes the failure branch.
      return "" + Error_msg;
    }

    @Override
    public void onPostExecute(String result) {
      super.onPostExecute(result);
      // The response carries the one-time password, so only its size is logged
      System.out.println("result : " + result.length());
      // Success is decided by a substring test on the whole reply text.
      if (result.contains("Successfully")) {
        preference.putString2(Main_Reg2.this, "sytaria_reg_comp_status" + preference.getString2(Main_Reg2.this, "sytaria_type"), "Registration complete");
        try {
          // Every returned record's fields are copied into keys with the type suffix. These are
          // the same keys onCreate reads to fill the form in edit mode.
          JSONArray jsonArray = new JSONArray(result);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsobj = jsonArray.getJSONObject(i);
            preference.putString2(Main_Reg2.this, "sytaria_reg_userid" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("userid"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_name" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("name"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_type" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("type"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_category" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("category"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_gender" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("gender"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_district" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("district"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_taluk" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("city"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_phone" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("mobileno"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_email" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("email"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_is_education" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("is_education"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_education" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("education"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_experience" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("experience"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_other_details" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("other_details"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_otp" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("otp"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("photo"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_off_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("other_photo"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_district_name" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("district_name"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_taluk_name" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("city_name"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_category_name" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("category_name"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_start_date" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("start_date"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_end_date" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("end_date"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_paystatus" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("paystatus"));
            // Any pay status other than "paid" sets the ready-to-pay flag for this type to 1.
            if (!jsobj.getString("paystatus").equals("paid")) {
              preference.putInt2(Main_Reg2.this, "redy_to_pay" + preference.getString2(Main_Reg2.this, "sytaria_type"), 1);
            }

            preference.putString2(Main_Reg2.this, "sytaria_reg_fb_links" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("fb_links"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_youtube_links" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("youtube_links"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_web_links" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("web_links"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_pincode" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("pincode"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_door_no" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("door_no"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_place_name" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("place_name"));
            preference.putString2(Main_Reg2.this, "sytaria_reg_street" + preference.getString2(Main_Reg2.this, "sytaria_type"), jsobj.getString("street"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          System.out.println("result : " + e.getMessage());
        }

        runOnUiThread(new ProfileEditRunnable(Main_Reg2.RegisterTask.this));

      } else {
        // On failure the progress dialog is dismissed here, after ShowMessageRunnable2 is posted.
        runOnUiThread(new ShowMessageRunnable2(Main_Reg2.RegisterTask.this));
        try {
          CalendarUtils.progressDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Clears the focus from the form's text fields.
   */
  public void clearAllFocus() {
    // Touches only these eight fields; the address, pincode and link fields keep their focus.
    if (name_txt.isFocused()) {
      name_txt.clearFocus();
    }
    if (mobile_txt.isFocused()) {
      mobile_txt.clearFocus();
    }
    if (email_txt.isFocused()) {
      email_txt.clearFocus();
    }
    if (dist_txt.isFocused()) {
      dist_txt.clearFocus();
    }
    if (taluk_txt.isFocused()) {
      taluk_txt.clearFocus();
    }
    if (edu_txt.isFocused()) {
      edu_txt.clearFocus();
    }
    if (exp_txt.isFocused()) {
      exp_txt.clearFocus();
    }
    if (other_txt.isFocused()) {
      other_txt.clearFocus();
    }
  }

  /**
   * Shows a notice dialog. With mode 0, OK continues to the permission check and image cropper,
   * and data_selec_val picks the rules text for slot 1 or slot 2. With any other mode, cancel is
   * hidden and OK just closes the list of blocked words.
   */
  public void info_dia(final int data_selec_val, final int mode) {
    final Dialog dialog = new Dialog(Main_Reg2.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    dialog.setContentView(R.layout.info_dia);
    dialog.setCancelable(false);
    AppCompatButton btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
    AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
    AppCompatTextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
    CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);
    CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
    AppCompatTextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
    cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
    ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
    textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
    cancel_card.setVisibility(View.VISIBLE);

    btnSend.setText("சரி");
    btncancel.setText("வெளியேற");
    // This is the parameter mode, not the activity field, which it hides inside this method.
    if (mode == 0) {
      if (data_selec_val == 0) {
        text.setText("தேர்வு செய்யப்படும் புகைப்படம் உங்களுடையதாக இருத்தல் வேண்டும் மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்.");
      } else {
        text.setText("தேர்வு செய்யப்படும் புகைப்படம் தங்களது அலுவலகம் அல்லது தாங்கள் வாடிக்கையாளருக்கு சேவைகள், பரிகாரங்கள் செய்யும் புகைப்படங்கள் மட்டுமே அனுமதிக்கப்படும் மற்றும் தெளிவான புகைப்படமாக இருத்தல் வேண்டும், இல்லையெனில் நீக்கப்படும்.");
      }
    } else {
      cancel_card.setVisibility(View.GONE);
      text.setText("மற்ற விவரங்கள் பகுதியில் பின்வரும் வார்த்தைகள் இடம்பெற கூடாது.\n\n" + keywords);
    }
    btnSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (mode == 0) {
          // On Android 6 and later, without write permission, a custom permission dialog is shown
          // instead of the cropper. Its text depends on the stored permission flag that
          // onRequestPermissionsResult writes.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                  && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new Dialog(Main_Reg2.this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.permission_dialog_layout);
            TextView permission_ok = (TextView) dialog.findViewById(R.id.permission_ok);
            TextView txt = (TextView) dialog.findViewById(R.id.txt);
            TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
            txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
            // Flag 2 is stored after a denial where the system will no longer ask, so the text
            // points the user to the app settings.
            if(preference.getInt2(Main_Reg2.this,"permission")==2){
              txt.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage, camera permission -யை allow செய்ய வேண்டும்");
            }else {
              txt.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
            }

            permission_ok.setOnClickListener(new RequestStoragePermissionClickListener(Main_Reg2.this, dialog));

            dialog.show();
          } else {
            Main_Reg2.this.choose_imge();
          }
        }
      }
    });

    btncancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // A finishing activity gets no dialog.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  public BitmapHelper helper;

  /**
   * Opens the cropper with guidelines on. If no activity can handle the request, a retry toast is
   * shown instead.
   */
  public void choose_imge() {
    try {
      CropImageRequest builder = CropImageRequest.newRequest(null);
      builder.options.guidelines = CropImageView.Guidelines.ON;
      builder.start(this);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      CalendarUtils.showCenteredToast(Main_Reg2.this, "Try again...");
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    // Only request 203 is handled here; resultCode 204 shows the error carried in result.getError().
    if (requestCode == 203) {

      CropImage.ActivityResult result = CropImageRequest.getActivityResult(imageReturnedIntent);
      // Any other result code, such as cancel, is ignored.
      if (resultCode == RESULT_OK) {
        // The crop output is read as a plain file path taken from the result's content URI.
        String path = result.getUriContent().getPath();
        File users = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppData/Tamil Calendar/");
        users.mkdirs();
        // The slot number picks the target file. For example, iamge_del 2 writes user_image_2.jpg,
        // and the false flag overwrites any earlier file.
        String SavedImageName = users.getAbsolutePath() + "/user_image_" + iamge_del + ".jpg";


        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
          inputStream = new BufferedInputStream(new FileInputStream(path));
          outputStream = new BufferedOutputStream(new FileOutputStream(SavedImageName, false));

                /*
                 * Read from input and write to output...
                 */
          byte[] buffer = new byte[1024];
          int length;
          // Copies the file in 1024-byte chunks until read returns -1 at end of file.
          while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
          }
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          // Both streams are closed whether or not the copy failed, and each is null-checked
          // because either open may have thrown.
          try {
            if (inputStream != null) {
              inputStream.close();
            }
            if (outputStream != null) {
              outputStream.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        // buildUserImagePath yields the same slot file just written, which ProfileImageTask then
        // processes.
        String picturePath = buildUserImagePath();

        new ProfileImageTask(this, picturePath).execute();
      } else if (resultCode == 204) {
        CalendarUtils.showCenteredToast(Main_Reg2.this, "Cropping failed: " + result.getError());
      }
    }
  }

  //GET IMAGE
  public String getStringImage(Bitmap bmp) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.WEBP, 100, baos);
    byte[] imageBytes = baos.toByteArray();
    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
    return encodedImage;
  }

  /**
   * Returns the file path for the current slot, making the folder first if it is missing. For
   * example, with iamge_del 1 the name ends in /user_image_1.jpg.
   */
  public String buildUserImagePath() {
    File users = new File(Environment.getExternalStorageDirectory().getPath(), "AppData/Tamil Calendar/");
    if (!users.exists()) {
      users.mkdirs();
    }
    return users.getAbsolutePath() + "/user_image_" + iamge_del + ".jpg";
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home button behaves the same as the back key below.
      case android.R.id.home:
        // The flag is read before finish; when Progi_Reg_Click is 1, leaving also starts
        // sytaria_main.
        int progi_reg_click = preference.getInt2(Main_Reg2.this, "Progi_Reg_Click");
        finish();
        if (progi_reg_click == 1) {
          startActivity(new Intent(Main_Reg2.this, sytaria_main.class));
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Deletes the local file for slot a, 1 or 2. On Android 6 and later it does nothing when write
   * permission is missing, and a missing file is not an error.
   */
  public void image_del_fun(int a) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (Main_Reg2.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      try {
        File fdelete = new File(Environment.getExternalStorageDirectory().getPath(), "AppData/Tamil Calendar/user_image_" + a + ".jpg");
        if (fdelete.exists()) {
          fdelete.delete();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        File fdelete = new File(Environment.getExternalStorageDirectory().getPath(), "AppData/Tamil Calendar/user_image_" + a + ".jpg");
        if (fdelete.exists()) {
          fdelete.delete();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Shows a searchable district picker. Choosing a district stores its name as the text and its
   * key as the tag. The city is cleared too, since a city belongs to the district picked earlier.
   */
  public void dist_list() {
    if (!district_modellis.isEmpty()) {
      new SimpleSearchDialogCompat<TitleItem>(Main_Reg2.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, district_modellis, new SearchResultListener<TitleItem>() {
        @Override
        public void onSelected(BaseSearchDialogCompat dialog, TitleItem category, int id) {
          dist_txt.setText("" + category.title);
          dist_txt.setTag("" + category.key);
          taluk_txt.setText("");
          taluk_txt.setTag("");
          dialog.dismiss();
          CalendarUtils.hideKeyboard(Main_Reg2.this, dist_txt);
        }
      }).show();
    }
  }

  /**
   * Finds the district whose key equals the district tag and parses its city records into
   * city_modellis. The list is cleared only on a match, and no dialog opens if it ends up empty.
   */
  public void city_list() {

    for (int i = 0; i < Main_Reg2.this.district_modellis.size(); i++) {
      String tag = "" + dist_txt.getTag().toString();
      if (Main_Reg2.this.district_modellis.get(i).key.equals(tag)) {
        try {
          city_modellis.clear();
          JSONArray jsonArray = new JSONArray(district_modellis.get(i).subtitle);
          for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsobj = jsonArray.getJSONObject(j);
            // The city name is both the title and the third value. The city id becomes the key
            // that is stored as the city tag.
            TitleItem model = new TitleItem(jsobj.getString("city_id"), jsobj.getString("city_name"), jsobj.getString("city_name"));
            Main_Reg2.this.city_modellis.add(model);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          System.out.println("response : city" + e.getMessage());
        }
      }
    }
    if (!city_modellis.isEmpty()) {
      new SimpleSearchDialogCompat<TitleItem>(Main_Reg2.this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, city_modellis, new SearchResultListener<TitleItem>() {
        @Override
        public void onSelected(BaseSearchDialogCompat dialog, TitleItem category, int id) {
          // The visible text is the city name, and the tag holds the id submit sends.
          taluk_txt.setText("" + category.title);
          taluk_txt.setTag("" + category.key);
          dialog.dismiss();
          CalendarUtils.hideKeyboard(Main_Reg2.this, taluk_txt);
        }
      }).show();
    }
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String[] permissions, int[] grantResults) {
    // Handles request 153. A grant stores flag 1 and opens the cropper right away. A denial stores
    // 2 when the system will no longer ask, or 0 for a plain denial of write permission. An empty
    // result changes nothing.
    if (requestCode == 153) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        preference.putInt2(Main_Reg2.this,"permission",1);
        Main_Reg2.this.choose_imge();
      } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
        if (!shouldShowRequestPermissionRationale(permissions[0])) {
          preference.putInt2(Main_Reg2.this,"permission",2);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
          preference.putInt2(Main_Reg2.this,"permission",0);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // finish runs even though super already handled back, and the stored click flag decides
    // whether sytaria_main is opened.
    super.onBackPressed();
    int progi_reg_click = preference.getInt2(Main_Reg2.this, "Progi_Reg_Click");
    finish();
    if (progi_reg_click == 1) {
      startActivity(new Intent(Main_Reg2.this, sytaria_main.class));
    }
  }

  /**
   * Confirms removal of a slot photo. On yes, it clears the slot marker and sets its delete mode
   * to "Remove_img", which an edit submit sends. It also clears the stored photo so onCreate will
   * not reload it, restores the placeholder and deletes the local file. Mode 1 means slot 1 and
   * any other value means slot 2.
   */
  public void dele_fun(final int mode) {

    final Dialog dialog = new Dialog(Main_Reg2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    dialog.setContentView(R.layout.nodate_dia);
    // -1 is MATCH_PARENT, so the translucent dialog fills the screen both ways.
    dialog.getWindow().setLayout(-1, -1);
    final Button fnbtmo = (Button) dialog.findViewById(R.id.btnSet);
    Button btnok = (Button) dialog.findViewById(R.id.btnok);
    TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
    TextView editText1 = (AppCompatTextView) dialog.findViewById(R.id.editText1);
    fnbtmo.setText("ஆம்");
    btnok.setText("இல்லை");
    textView1.setVisibility(View.GONE);
    editText1.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");
    fnbtmo.setBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
    btnok.setBackgroundColor(CalendarUtils.getThemeColor(Main_Reg2.this));
    fnbtmo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mode == 1) {
          str_img1 = "";
          del_mode = "Remove_img";
          preference.putString2(Main_Reg2.this, "sytaria_reg_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"), "");
          img1_r.setVisibility(View.GONE);
          img1.setImageResource(R.drawable.add_image);
        } else {
          str_img2 = "";
          del_mode2 = "Remove_img";
          preference.putString2(Main_Reg2.this, "sytaria_reg_off_photo" + preference.getString2(Main_Reg2.this, "sytaria_type"), "");
          img2_r.setVisibility(View.GONE);
          img2.setImageResource(R.drawable.add_image);
        }
        // The same mode is the slot number of the file deleted.
        image_del_fun(mode);
        dialog.dismiss();
      }
    });
    btnok.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();

  }

    /**
     * Appends the stored value for key to builder, shows the builder's whole text in edit and
     * returns a new empty builder. For example, a builder holding "x" and a stored "y" make the
     * field show "xy". The passed builder keeps its content.
     */
    public static StringBuilder setEditFromPref(PreferenceStore prefs, Main_Reg2 context, String key, StringBuilder builder, AppCompatEditText edit) {
        builder.append(prefs.getString2(context, key));
        edit.setText(builder.toString());
        return new StringBuilder();
    }

    /**
     * Appends the stored value for key to builder and returns the builder's full text. For
     * example, "ab" plus a stored "c" returns "abc", and the builder keeps growing across calls.
     */
    public static String appendRegPreference(PreferenceStore prefs, Main_Reg2 context, String key, StringBuilder builder) {
        builder.append(prefs.getString2(context, key));
        return builder.toString();
    }
}
