/*
 * Shows the signed-in user's own profile, refreshing it from the server the first time the screen
 * resumes. photo_download posts a request whose JSON reply supplies three things: the
 * email-verification state, the photo URLs that fill the shared img list behind the slider, and
 * horoscope images. The reply also carries SQL statements that replace this user's rows in the
 * local SQLite tables. assign_value then reads those tables into the text views. The edit actions
 * open the registration screen at a chosen page; the page-0 paths first empty three local image
 * folders and blank eight stored image-path preferences.
 */
package brinoria.matrimony_lib;

import brinoria.matrimony_lib.Activity.Mat_Image_show;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.matrimony_lib.SliderView.SliderViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public class Mat_My_Profile extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public Mat_SharedPreference sp;
    /**
     * Static so it outlives this instance; it is assigned in intialize_variyable and shows the
     * error text when the download fails or the server reports a non-success status.
     */
    public static TextView resend;
    /**
     * Static retry button; it is shown together with the error panel, and its click runs
     * PhotoReloadClickListener to repeat the download.
     */
    public static CardView retry;
    public TextView pro_mother_tounge, pro_gender, pro_mobile, pro_profile, pro_status, pro_maritai_status, pro_religion, pro_caste, pro_subcaste, pro_gothram, pro_height, pro_weight,
            pro_body_type, pro_complexsion, pro_any_disability, pro_rasi, pro_star, pro_country, pro_state, pro_city, pro_eating, pro_drinking,
            pro_smoking, pro_education, pro_occupation, pro_employed, pro_annual_income, pro_family_status, pro_family_type, pro_family_value,
            pro_father_name, pro_father_status, pro_mother_name, pro_mother_status, pro_brother_married, pro_brother_unmarried, pro_sister_married,
            pro_sister_unmarried, pro_name, main_name,pro_date_of_birth,pro_email;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Static error panel; it is hidden after a successful download and shown on any failed one.
     */
    public static LinearLayout no_data_found;
    /**
     * Hidden in intialize_variyable and shown only once a horoscope entry with imgstatus "yes"
     * arrives.
     */
    public LinearLayout main_horo;
    public ImageView horo_front;
    public ImageView horo_back;
    /**
     * Opened in onCreate and closed in onDestroy; each local read and write goes through this one
     * handle.
     */
    public SQLiteDatabase mydatabase;
    public TextView edit_first, edit_second, edit_thied, edit_four, pro_about,verify_mail,tick_tick;
    public LinearLayout line_employed, line_occupation,line_pro_status,main_work_location,full_dosham;
    public TextView pro_hobby_interest, pro_work_country, pro_work_state, pro_work_city,pro_district,pro_having_dosham,pro_dosham;
    public RelativeLayout full_view_image;
    public TextView close4, close1, close2, close3;
    public ImageView img1, img2, img3, img4, next_image, previous_image;
    /**
     * Overwritten for each element of the server reply, so after the loop they hold the last
     * element's values, which decide success or failure.
     */
    public String status = "", message = "";
    /**
     * Photo URLs with imgstatus "yes", in server order; the slider adapter, the arrow buttons and
     * the full-view intent all read this list, so its indices match slider page positions.
     */
    public ArrayList<String> img = new ArrayList<>();

    public SliderView sliderView;
    public SliderAdapterExample adapter;
    /**
     * Set to 1 when a download starts and to 0 before an edit screen opens.
     */
    public int load = 0;
    /**
     * Created in onCreate; it carries both the profile download and the verification-email
     * request.
     */
    private RequestQueue requestQueue;

    /**
     * Up navigation finishes the activity; the edit action opens the registration screen at page
     * 0, but only while a network connection is available.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_edit) {
            // Without a connection nothing is cleared or opened; only the toast below is shown.
            if (Mat_Utils.isNetworkAvailable(Mat_My_Profile.this)) {
                load=0;
                // Clear locally cached images before editing the profile
                File dir = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Profile");
                // isDirectory is false when the folder does not exist, and list() can return null
                // on an I/O error, so both checks guard the loop; only direct children are
                // removed, and delete() fails on a subfolder that still has files.
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            new File(dir, children[i]).delete();
                        }
                    }
                }
                File dir2 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Horoscope");
                if (dir2.isDirectory()) {
                    String[] children = dir2.list();
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            new File(dir2, children[i]).delete();
                        }
                    }
                }
                File dir3 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Proof");
                if (dir3.isDirectory()) {
                    String[] children = dir3.list();
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            new File(dir3, children[i]).delete();
                        }
                    }
                }
                // Blanks the eight stored local image paths, matching the profile, horoscope and
                // proof files just deleted.
                sp.putString(Mat_My_Profile.this, "img_path1", "");
                sp.putString(Mat_My_Profile.this, "img_path2", "");
                sp.putString(Mat_My_Profile.this, "img_path3", "");
                sp.putString(Mat_My_Profile.this, "img_path4", "");
                sp.putString(Mat_My_Profile.this, "img_horo_front_path", "");
                sp.putString(Mat_My_Profile.this, "img_horo_back_path", "");
                sp.putString(Mat_My_Profile.this, "img_proof_front_path", "");
                sp.putString(Mat_My_Profile.this, "img_proof_back_path", "");
                // The "edit" extra set to "yes" and page 0 open the registration flow in edit mode
                // at its first page.
                Intent i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
                i.putExtra("edit","yes");
                i.putExtra("page",0);
                startActivity(i);
            } else {
                // Fixed offline message; the method then falls through to the superclass call.
                MaterialToast.makeColoredToast(Mat_My_Profile.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT,null,false).show();
            }
        }
        // Returns the superclass result even after handling home or edit.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_edit item handled above.
        getMenuInflater().inflate(R.menu.mat_menu, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_my_profile_collapse);

        toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        appBarLayout = findViewById(R.id.app_bar);
        // With the collapsing layout's own title turned off, the toolbar's title is the one
        // displayed.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle("Example App");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opens or creates the private "matrimony" database; every profile table read in
        // assign_value lives here.
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        requestQueue = Volley.newRequestQueue(this);

        sp = new Mat_SharedPreference();
        // Resetting the shared "load" flag to 0 on every creation makes the first onResume start a
        // download.
        sp.putInt(Mat_My_Profile.this, "load",0);
        // Must run after setContentView, because it looks up every view in that layout, and before
        // onResume, because photo_download uses those fields.
        intialize_variyable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set to 1 before the request, so coming back to this screen does not refetch
        // until the pref is 0 again; within this class, only onCreate and PhotoReloadClickListener
        // write 0.
        if(sp.getInt(Mat_My_Profile.this, "load")==0){
            load=1;
            sp.putInt(Mat_My_Profile.this, "load",1);
            img.clear();
            photo_download();
            System.out.println("calllllll");
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled and the queue stopped before the database closes; Volley
        // does not deliver responses for cancelled requests, so the handlers that write to the
        // database are not run afterwards.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        mydatabase.close();
        // The static views are cleared only while they still point at this instance's views; if
        // another instance has since assigned its own views, those are left in place.
        if (resend == findViewById(R.id.resend)) {
            resend = null;
        }
        if (retry == findViewById(R.id.retry)) {
            retry = null;
        }
        if (no_data_found == findViewById(R.id.no_data_found)) {
            no_data_found = null;
        }
        super.onDestroy();
    }

    /**
     * Binds every view field, hides the horoscope block and attaches the click handlers; the
     * slider adapter is created here but attached only after a successful download.
     */
    public void intialize_variyable() {

        no_data_found=findViewById(R.id.no_data_found);
        resend=findViewById(R.id.resend);
        retry=findViewById(R.id.retry);
        main_horo = findViewById(R.id.main_horoscope);
        horo_front = findViewById(R.id.img_horoscope_front);
        horo_back = findViewById(R.id.img_horoscope_back);
        // Stays hidden unless the reply contains a horoscope image marked "yes".
        main_horo.setVisibility(View.GONE);
        full_dosham=findViewById(R.id.full_dosham);

        main_work_location=findViewById(R.id.main_work_location);
        line_employed = findViewById(R.id.line_employed);
        line_occupation = findViewById(R.id.line_occupation);
        main_name=findViewById(R.id.main_name);
        edit_first = findViewById(R.id.card_first);
        edit_second = findViewById(R.id.card_second);
        edit_thied = findViewById(R.id.card_thired);
        edit_four = findViewById(R.id.card_four);

        pro_status=findViewById(R.id.pro_status);
        line_pro_status=findViewById(R.id.line_pro_status);
        pro_profile = findViewById(R.id.pro_profile);
        pro_name = findViewById(R.id.pro_name);
        pro_gender = findViewById(R.id.pro_gender);
        pro_date_of_birth = findViewById(R.id.pro_date_of_birth);
        pro_email = findViewById(R.id.pro_email);
        pro_mobile = findViewById(R.id.pro_mobile);
        pro_maritai_status = findViewById(R.id.pro_marital_status);
        pro_mother_tounge = findViewById(R.id.pro_mother);
        pro_religion = findViewById(R.id.pro_religion);
        pro_caste = findViewById(R.id.pro_caste);


        pro_subcaste = findViewById(R.id.pro_sub_caste);
        pro_gothram = findViewById(R.id.pro_gothram);
        pro_height = findViewById(R.id.pro_height);
        pro_weight = findViewById(R.id.pro_weight);
        pro_body_type = findViewById(R.id.pro_body_type);
        pro_complexsion = findViewById(R.id.pro_complexion);
        pro_any_disability = findViewById(R.id.pro_any_disability);
        pro_rasi = findViewById(R.id.pro_rasi);
        pro_star = findViewById(R.id.pro_star_natchathiram);
        pro_having_dosham=findViewById(R.id.pro_havin_dosham);
        pro_dosham=findViewById(R.id.pro_dosham);

        pro_country = findViewById(R.id.pro_country);
        pro_state = findViewById(R.id.pro_state);
        pro_district = findViewById(R.id.pro_district);
        pro_city = findViewById(R.id.pro_city);

        pro_eating = findViewById(R.id.pro_eating);
        pro_drinking = findViewById(R.id.pro_drinking);
        pro_smoking = findViewById(R.id.pro_smoking);
        pro_education = findViewById(R.id.pro_education);
        pro_occupation = findViewById(R.id.pro_ocupation);
        pro_employed = findViewById(R.id.pro_employed);
        pro_annual_income = findViewById(R.id.pro_annual_income);
        pro_family_status = findViewById(R.id.pro_family_status);
        pro_family_type = findViewById(R.id.pro_family_type);
        pro_family_value = findViewById(R.id.pro_family_value);
        pro_father_name = findViewById(R.id.pro_father_name);
        pro_father_status = findViewById(R.id.pro_father_status);
        pro_mother_name = findViewById(R.id.pro_mother_name);
        pro_mother_status = findViewById(R.id.pro_mother_status);
        pro_brother_married = findViewById(R.id.pro_broter_married);
        pro_brother_unmarried = findViewById(R.id.pro_brother_unmarried);
        pro_sister_married = findViewById(R.id.pro_sister_married);
        pro_sister_unmarried = findViewById(R.id.pro_sister_unmarried);
        pro_about = findViewById(R.id.pro_about);
        pro_hobby_interest = findViewById(R.id.pro_hobby_interest);
        pro_work_country = findViewById(R.id.pro_work_country);
        pro_work_state = findViewById(R.id.pro_work_state);
        pro_work_city = findViewById(R.id.pro_work_city);

        full_view_image = findViewById(R.id.full_view_image);
        next_image = findViewById(R.id.next_image);
        previous_image = findViewById(R.id.previous_image);

        close4 = findViewById(R.id.close_4);
        close1 = findViewById(R.id.close_1);
        close2 = findViewById(R.id.close_2);
        close3 = findViewById(R.id.close_3);
        img1 = findViewById(R.id.pro_img_1);
        img2 = findViewById(R.id.img_2);
        img3 = findViewById(R.id.img_3);
        img4 = findViewById(R.id.img_4);

        tick_tick=findViewById(R.id.tick_tick);

        // Clicking the verify link sends a verification email through get_email.
        verify_mail = findViewById(R.id.verify_mail);
        verify_mail.setOnClickListener(this::EmailClickListener);
        img1.setTag(null);
        img2.setTag(null);
        img3.setTag(null);
        img4.setTag(null);

        sliderView = findViewById(R.id.imageSlider);
        // The adapter reads img directly, so it needs no data of its own.
        adapter = new SliderAdapterExample(this);

        // Each edit card opens the registration screen at a different page: first card page 0,
        // second page 1, third page 2, fourth page 3.
        retry.setOnClickListener(this::PhotoReloadClickListener);
        edit_first.setOnClickListener(this::ProfileEditClickListener);
        edit_second.setOnClickListener(this::ProfileEditClickListener2);
        edit_thied.setOnClickListener(this::ProfileSecondPageEditClickListener);
        edit_four.setOnClickListener(this::ProfileEditClickListener3);
        next_image.setOnClickListener(this::NextClickListener);
        previous_image.setOnClickListener(this::PreviousClickListener);
        full_view_image.setOnClickListener(this::ProfileImageClickListener);
    }

    /**
     * Shows a non-cancellable progress dialog, posts the "getiamge" request and, in the response
     * handler, fills img, the horoscope views and the local tables before calling assign_value.
     * Every outcome dismisses the dialog.
     */
    public void photo_download() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage("Loading Please Wait.");
        loading.show();
        // img is cleared here and again when the response arrives, so photos from an earlier
        // download never mix with new ones.
        img.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> {
                    Log.println(Log.INFO, "response", response);
                    Log.println(Log.INFO, "response", response);
                    try {
                        img.clear();
                        // The reply must be a JSON array; if it is not, or if a required key such
                        // as status or message is missing, control jumps to the outer catch and
                        // the error panel is shown.
                        JSONArray jsonarray = new JSONArray(response);
                        System.out.println("Date_value:" + jsonarray.length());
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            status = jsonobject.getString("status");
                            message = jsonobject.getString("message");

                            if (status.equals("success")) {

                                // An email_verify of "0" shows the verify link and hides the tick;
                                // any other value shows the tick instead.
                                if(jsonobject.getString("email_verify").equals("0")){
                                    tick_tick.setVisibility(View.GONE);
                                    verify_mail.setVisibility(View.VISIBLE);
                                }else {
                                    tick_tick.setVisibility(View.VISIBLE);
                                    verify_mail.setVisibility(View.GONE);
                                }

                                // Stores the server's photo_show value under "check_photo"; a
                                // missing or non-integer value throws and ends in the outer catch.
                                sp.putInt(Mat_My_Profile.this, "check_photo", jsonobject.getInt("photo_show"));
                                try {
                                    // "profile" holds a JSON array encoded as a string; if it
                                    // fails to parse, the error is only logged and the horoscope
                                    // and table steps still run.
                                    JSONArray js_photo = new JSONArray(jsonobject.getString("profile"));
                                    System.out.println("Date_value: proof" + js_photo.length());
                                    for (int j = 0; j < js_photo.length(); j++) {
                                        JSONObject jsonobject_photo = js_photo.getJSONObject(j);
                                        // Only entries marked "yes" enter img, in server order;
                                        // for example, statuses yes, no, yes give two URLs at
                                        // slider positions 0 and 1.
                                        if (jsonobject_photo.getString("imgstatus").equals("yes")) {
                                            img.add(jsonobject_photo.getString("img"));
                                            System.out.println("Date_value:123 " + jsonobject_photo.getString("img"));
                                            System.out.println("Date_value:123 " + img);
                                        }
                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr " + e);
                                }
                                try {
                                    JSONArray js_photo_horo = new JSONArray(jsonobject.getString("jathakam"));
                                    System.out.println("Date_value: proof" + js_photo_horo.length());
                                    // Entry 0 goes to the front view and entry 1 to the back view;
                                    // later entries change nothing. An entry not marked "yes"
                                    // hides its view, and any "yes" entry makes the whole
                                    // horoscope block visible.
                                    for (int j = 0; j < js_photo_horo.length(); j++) {
                                        JSONObject jsonobject_photo = js_photo_horo.getJSONObject(j);
                                        if (jsonobject_photo.getString("imgstatus").equals("yes")) {
                                            main_horo.setVisibility(View.VISIBLE);
                                            horo_front.setImageResource(0);
                                            horo_back.setImageResource(0);
                                            if (j == 0) {
                                                horo_front.setVisibility(View.VISIBLE);
                                                // Disk and memory caching are both off, so each load
                                                // fetches the image from the network rather than
                                                // using a cached copy.
                                                Glide.with(Mat_My_Profile.this)
                                                        .load(jsonobject_photo.getString("img"))
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .into(horo_front);
                                            }
                                            if (j == 1) {
                                                horo_back.setVisibility(View.VISIBLE);
                                                Glide.with(Mat_My_Profile.this)
                                                        .load(jsonobject_photo.getString("img"))
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .into(horo_back);
                                            }
                                        } else if (j == 0) {
                                            horo_front.setVisibility(View.GONE);
                                        } else if (j == 1) {
                                            horo_back.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (JSONException e) {
                                    System.out.println("rrrr " + e);
                                }
                                try {
                                    // The server sends the SQL statements that refresh the local profile tables
                                    System.out.println("mmmmmm11  "+jsonobject.getString("querys"));
                                    // For each element, this user's rows are first deleted from
                                    // all six tables, and then the six server statements run in
                                    // the fixed order profile_one, profile_two, profile_three,
                                    // profile_four, profile_extra, district.
                                    JSONArray js_photo_horo = new JSONArray(jsonobject.getString("querys"));
                                    System.out.println("mmmmmm12  "+js_photo_horo.length());
                                    for (int j = 0; j < js_photo_horo.length(); j++) {
                                        JSONObject jsonobject_photo = js_photo_horo.getJSONObject(j);
                                        System.out.println("mmmmmm13  "+jsonobject_photo);
                                        System.out.println("mmmmmm14  "+jsonobject_photo.getString("profile_one"));
                                        System.out.println("mmmmmm15  "+jsonobject_photo.getString("profile_two"));
                                        System.out.println("lll server  " + jsonobject_photo.getString("profile_three"));
                                        System.out.println("mmmmmm17  "+jsonobject_photo.getString("profile_four"));
                                        System.out.println("mmmmmm18  "+jsonobject_photo.getString("profile_extra"));
                                        // The user id is joined to an empty string, so a null
                                        // preference becomes the text "null" instead of a null
                                        // bind argument.
                                        mydatabase.execSQL("delete from profile where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL("delete from profile_two where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL("delete from profile_three where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL("delete from profile_four where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL("delete from profile_extra where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL("delete from district where userid=?", new Object[]{"" + sp.getString(Mat_My_Profile.this, "user_id")});
                                        mydatabase.execSQL(jsonobject_photo.getString("profile_one"));
                                        mydatabase.execSQL(jsonobject_photo.getString("profile_two"));
                                        mydatabase.execSQL(jsonobject_photo.getString("profile_three"));
                                        mydatabase.execSQL(jsonobject_photo.getString("profile_four"));
                                        mydatabase.execSQL(jsonobject_photo.getString("profile_extra"));
                                        mydatabase.execSQL(jsonobject_photo.getString("district"));
                                    }
                                }catch (JSONException e){
                                    System.out.println("rrrr query"+e);
                                }
                            }
                            System.out.println("rrrr " + status);
                        }
                        // The outcome depends only on the status kept from the loop: a reply with
                        // a success element followed by a failure element shows the error panel,
                        // and an empty array keeps the status from the previous call (initially
                        // "").
                        if (status.equals("success")){
                            no_data_found.setVisibility(View.GONE);
                            // The adapter is attached only now, after img has been filled, so its
                            // count matches the downloaded photos.
                            sliderView.setSliderAdapter(adapter);

                            // With two or more photos, position 0 shows only the next arrow,
                            // position 4 shows only the previous arrow, and any other position
                            // shows both; with zero or one photo, both arrows are hidden.
                            if (img.size() > 1) {
                                if (sliderView.getCurrentPagePosition() == 0) {
                                    next_image.setVisibility(View.VISIBLE);
                                    previous_image.setVisibility(View.INVISIBLE);
                                } else if (sliderView.getCurrentPagePosition() == 4) {
                                    next_image.setVisibility(View.INVISIBLE);
                                    previous_image.setVisibility(View.VISIBLE);
                                } else {
                                    next_image.setVisibility(View.VISIBLE);
                                    previous_image.setVisibility(View.VISIBLE);
                                }
                            } else {
                                next_image.setVisibility(View.INVISIBLE);
                                previous_image.setVisibility(View.INVISIBLE);
                            }
                            // The dialog is dismissed before assign_value reads the tables that
                            // were just rewritten.
                            loading.dismiss();
                            assign_value();
                        }else{
                            loading.dismiss();
                            no_data_found.setVisibility(View.VISIBLE);
                            // An empty server message falls back to a fixed error text; otherwise
                            // the server's message is shown below two blank lines.
                            if(message.equals("")){
                                resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
                            }else {
                                resend.setText("\n\n"+message);
                            }
                            retry.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        loading.dismiss();
                        no_data_found.setVisibility(View.VISIBLE);
                        resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
                        retry.setVisibility(View.VISIBLE);
                    }
                },
                error -> {
                    System.out.println("rrrr " + error);
                    loading.dismiss();
                    no_data_found.setVisibility(View.VISIBLE);
                    resend.setText("\n\nமன்னிக்கவும்,\nதவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும். ");
                    retry.setVisibility(View.VISIBLE);
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getiamge");
                params.put("user_id", "" + sp.getString(Mat_My_Profile.this, "user_id"));
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, so they can update views directly.
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the first row of each of the six tables for the stored user id and copies its columns
     * into the views; a table with no row for the user leaves its views as they were.
     */
    public void assign_value() {
        Cursor c_pro = mydatabase.rawQuery("select * from profile where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_pro.getCount() != 0) {
            c_pro.moveToFirst();
            pro_profile.setText(c_pro.getString(c_pro.getColumnIndex("profile")));
            pro_name.setText(c_pro.getString(c_pro.getColumnIndex("name")));
            pro_gender.setText(c_pro.getString(c_pro.getColumnIndex("gender")));
            // Date, month and year are joined with hyphens, e.g. 5, 3 and 1995 become "5-3-1995";
            // a null part appears as the text "null".
            pro_date_of_birth.setText(c_pro.getString(c_pro.getColumnIndex("date"))+"-"+c_pro.getString(c_pro.getColumnIndex("month"))+"-"+c_pro.getString(c_pro.getColumnIndex("year")));
            pro_email.setText(c_pro.getString(c_pro.getColumnIndex("mail")));
            pro_mobile.setText(c_pro.getString(c_pro.getColumnIndex("mobile")));
            pro_maritai_status.setText(c_pro.getString(c_pro.getColumnIndex("marital_status")));
            pro_mother_tounge.setText(c_pro.getString(c_pro.getColumnIndex("mother_tongue")));
            pro_religion.setText(c_pro.getString(c_pro.getColumnIndex("religion")));
            pro_caste.setText(c_pro.getString(c_pro.getColumnIndex("caste")));

            main_name.setText(c_pro.getString(c_pro.getColumnIndex("name")));
            // A null edit_status shows the not-approved text with its row hidden; "no" shows
            // "Profile Approved" with the row shown; any other value shows the not-approved text
            // with the row shown.
            if(c_pro.getString(c_pro.getColumnIndex("edit_status"))==null){
                pro_status.setText("Profile Not Approved (The approval process may take 1 to 3 working days)");
                line_pro_status.setVisibility(View.GONE);
            }else{
                if(c_pro.getString(c_pro.getColumnIndex("edit_status")).equals("no")){
                    pro_status.setText("Profile Approved");
                    line_pro_status.setVisibility(View.VISIBLE);
                }else {
                    line_pro_status.setVisibility(View.VISIBLE);
                    pro_status.setText("Profile Not Approved (The approval process may take 1 to 3 working days)");
                }
            }

        }
        c_pro.close();
        Cursor c_two = mydatabase.rawQuery("select * from profile_two where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_two.getCount() != 0) {
            c_two.moveToFirst();
            pro_subcaste.setText(c_two.getString(c_two.getColumnIndex("sub_caste")));
            pro_gothram.setText(c_two.getString(c_two.getColumnIndex("gothram")));
            pro_height.setText(c_two.getString(c_two.getColumnIndex("height")));
            pro_weight.setText(c_two.getString(c_two.getColumnIndex("weight")));
            pro_body_type.setText(c_two.getString(c_two.getColumnIndex("body_type")));
            pro_complexsion.setText(c_two.getString(c_two.getColumnIndex("complexion")));
            pro_any_disability.setText(c_two.getString(c_two.getColumnIndex("any_disability")));
            pro_rasi.setText(c_two.getString(c_two.getColumnIndex("rasi")));
            pro_star.setText(c_two.getString(c_two.getColumnIndex("natchathiram")));
            pro_having_dosham.setText(c_two.getString(c_two.getColumnIndex("having_dhosam")));
            // The dosham details appear only when the stored value is exactly "Yes"
            // (case-sensitive); a null value leaves the TextView empty, so the block is hidden.
            if(pro_having_dosham.getText().toString().equals("Yes")){
                full_dosham.setVisibility(View.VISIBLE);
            }else {
                full_dosham.setVisibility(View.GONE);
            }
            pro_dosham.setText(c_two.getString(c_two.getColumnIndex("dhosam")));
            pro_country.setText(c_two.getString(c_two.getColumnIndex("country")));
            pro_state.setText(c_two.getString(c_two.getColumnIndex("state")));
            pro_city.setText(c_two.getString(c_two.getColumnIndex("city")));
        }
        c_two.close();
        Cursor c_three = mydatabase.rawQuery("select * from profile_three where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_three.getCount() != 0) {
            c_three.moveToFirst();
            pro_eating.setText(c_three.getString(c_three.getColumnIndex("eating_habit")));
            pro_drinking.setText(c_three.getString(c_three.getColumnIndex("drinking_habit")));
            pro_smoking.setText(c_three.getString(c_three.getColumnIndex("smoking_habit")));
            pro_education.setText(c_three.getString(c_three.getColumnIndex("education")));
            pro_occupation.setText(c_three.getString(c_three.getColumnIndex("occupation")));
            pro_employed.setText(c_three.getString(c_three.getColumnIndex("employed")));
            pro_annual_income.setText(c_three.getString(c_three.getColumnIndex("annual_income")));
            pro_family_status.setText(c_three.getString(c_three.getColumnIndex("family_status")));
            pro_family_type.setText(c_three.getString(c_three.getColumnIndex("family_type")));
            pro_family_value.setText(c_three.getString(c_three.getColumnIndex("family_value")));
            pro_father_name.setText(c_three.getString(c_three.getColumnIndex("father_name")));
            pro_father_status.setText(c_three.getString(c_three.getColumnIndex("father_status")));
            pro_mother_name.setText(c_three.getString(c_three.getColumnIndex("mother_name")));
            pro_mother_status.setText(c_three.getString(c_three.getColumnIndex("mother_status")));
            pro_brother_married.setText(c_three.getString(c_three.getColumnIndex("married_brothers")));
            pro_brother_unmarried.setText(c_three.getString(c_three.getColumnIndex("unmarried_brothers")));
            pro_sister_married.setText(c_three.getString(c_three.getColumnIndex("married_sisters")));
            pro_sister_unmarried.setText(c_three.getString(c_three.getColumnIndex("unmarried_sisters")));

            // Exactly "Not Working" hides the employment, occupation and work-location rows; any
            // other value, including empty, shows them.
            if(pro_employed.getText().toString().equals("Not Working")){
                line_employed.setVisibility(View.GONE);
                line_occupation.setVisibility(View.GONE);
                main_work_location.setVisibility(View.GONE);
            }else{
                line_employed.setVisibility(View.VISIBLE);
                line_occupation.setVisibility(View.VISIBLE);
                main_work_location.setVisibility(View.VISIBLE);
            }
        }
        c_three.close();
        Cursor c_four = mydatabase.rawQuery("select * from profile_four where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_four.getCount() != 0) {
            c_four.moveToFirst();
            // Only the "about" column of profile_four is shown on this screen.
            pro_about.setText(c_four.getString(c_four.getColumnIndex("about")));
        }
        c_four.close();
        Cursor c_four_extra = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_four_extra.getCount() != 0) {
            c_four_extra.moveToFirst();
            // Hobbies and work location come from profile_extra, separate from the main profile
            // tables.
            pro_hobby_interest.setText(c_four_extra.getString(c_four_extra.getColumnIndex("hobby")));
            pro_work_country.setText(c_four_extra.getString(c_four_extra.getColumnIndex("work_country")));
            pro_work_state.setText(c_four_extra.getString(c_four_extra.getColumnIndex("work_state")));
            pro_work_city.setText(c_four_extra.getString(c_four_extra.getColumnIndex("work_city")));
        }
        c_four_extra.close();

        // The district is read from its own table, which the server refresh also rewrites.
        Cursor c_district = mydatabase.rawQuery("select * from district where userid=?", new String[]{"" + sp.getString(this, "user_id")});
        if (c_district.getCount() != 0) {
            c_district.moveToFirst();
            pro_district.setText(c_district.getString(c_district.getColumnIndex("district")));
        }
        c_district.close();
    }

    /**
     * Moves the slider forward one page, then hides the next arrow on the last index; for example,
     * with 3 photos, moving from page 1 to page 2 equals size minus 1, so the arrow is hidden. The
     * previous arrow is always shown afterwards.
     */
    private void NextClickListener(View view) {
        sliderView.setCurrentPagePosition(sliderView.getCurrentPagePosition() + 1);
        if (sliderView.getCurrentPagePosition() == img.size() - 1) {
            next_image.setVisibility(View.INVISIBLE);
        } else {
            next_image.setVisibility(View.VISIBLE);
        }
        previous_image.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the slider back one page and hides the previous arrow once page 0 is reached; the next
     * arrow is shown again, since a later page now exists.
     */
    private void PreviousClickListener(View view) {
        sliderView.setCurrentPagePosition(sliderView.getCurrentPagePosition() - 1);
        if (sliderView.getCurrentPagePosition() == 0) {
            previous_image.setVisibility(View.INVISIBLE);
        } else {
            previous_image.setVisibility(View.VISIBLE);
        }
        next_image.setVisibility(View.VISIBLE);
    }

    /**
     * The intent depends on img: with no photos it clears the local image cache and opens
     * registration at page 0 without checking the network; with photos it needs a connection and
     * opens the image viewer.
     */
    private void ProfileImageClickListener(View view) {
        Intent i = new Intent();
        if (img.size() == 0) {
            // No photos yet: open the registration form to add them
            load=0;
            File dir = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Profile");
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null) {
                    for (int k = 0; k < children.length; k++) {
                        new File(dir, children[k]).delete();
                    }
                }
            }
            File dir2 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Horoscope");
            if (dir2.isDirectory()) {
                String[] children = dir2.list();
                if (children != null) {
                    for (int k = 0; k < children.length; k++) {
                        new File(dir2, children[k]).delete();
                    }
                }
            }
            File dir3 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Proof");
            if (dir3.isDirectory()) {
                String[] children = dir3.list();
                if (children != null) {
                    for (int k = 0; k < children.length; k++) {
                        new File(dir3, children[k]).delete();
                    }
                }
            }
            sp.putString(Mat_My_Profile.this, "img_path1", "");
            sp.putString(Mat_My_Profile.this, "img_path2", "");
            sp.putString(Mat_My_Profile.this, "img_path3", "");
            sp.putString(Mat_My_Profile.this, "img_path4", "");
            sp.putString(Mat_My_Profile.this, "img_horo_front_path", "");
            sp.putString(Mat_My_Profile.this, "img_horo_back_path", "");
            sp.putString(Mat_My_Profile.this, "img_proof_front_path", "");
            sp.putString(Mat_My_Profile.this, "img_proof_back_path", "");
            i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
            i.putExtra("edit","yes");
            i.putExtra("page",0);

        } else {
            if (Mat_Utils.isNetworkAvailable(Mat_My_Profile.this)) {
                i = new Intent(Mat_My_Profile.this, Mat_Image_show.class);
                // The list is passed as its toString form, for example "[url1, url2]", not as a
                // list extra.
                i.putExtra("img", "" + img);
                i.putExtra("name", "" + pro_name.getText().toString());
                // The current slider position tells the viewer which photo to open first.
                i.putExtra("pos", sliderView.getCurrentPagePosition());
            } else {
                MaterialToast.makeColoredToast(Mat_My_Profile.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT,null,false).show();
                // Returning here keeps the empty Intent created at the top from being started.
                return;
            }
        }
        startActivity(i);
    }

    /**
     * Opens registration in edit mode at page 3; unlike the page-0 paths, it keeps the local image
     * files and stored paths.
     */
    private void ProfileEditClickListener3(View view) {
        load=0;
        Intent i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
        i.putExtra("edit", "yes");
        i.putExtra("page", 3);
        startActivity(i);
    }

    /**
     * Opens registration in edit mode at page 2 without clearing any local image data.
     */
    private void ProfileSecondPageEditClickListener(View view) {
        load=0;
        Intent i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
        i.putExtra("edit", "yes");
        i.putExtra("page", 2);
        startActivity(i);
    }

    /**
     * Opens registration in edit mode at page 1 without clearing any local image data.
     */
    private void ProfileEditClickListener2(View view) {
        load=0;
        Intent i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
        i.putExtra("edit", "yes");
        i.putExtra("page", 1);
        startActivity(i);
    }

    /**
     * Same steps as the menu edit action, except it runs without a network check: it empties the
     * three image folders, blanks the eight stored paths and opens page 0.
     */
    private void ProfileEditClickListener(View view) {
        load=0;
        File dir = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Profile");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int k = 0; k < children.length; k++) {
                    new File(dir, children[k]).delete();
                }
            }
        }
        File dir2 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Horoscope");
        if (dir2.isDirectory()) {
            String[] children = dir2.list();
            if (children != null) {
                for (int k = 0; k < children.length; k++) {
                    new File(dir2, children[k]).delete();
                }
            }
        }
        File dir3 = new File(getFilesDir() + "/"+"Brinoria_Matrimony"+"/"+"Proof");
        if (dir3.isDirectory()) {
            String[] children = dir3.list();
            if (children != null) {
                for (int k = 0; k < children.length; k++) {
                    new File(dir3, children[k]).delete();
                }
            }
        }
        sp.putString(Mat_My_Profile.this, "img_path1", "");
        sp.putString(Mat_My_Profile.this, "img_path2", "");
        sp.putString(Mat_My_Profile.this, "img_path3", "");
        sp.putString(Mat_My_Profile.this, "img_path4", "");
        sp.putString(Mat_My_Profile.this, "img_horo_front_path", "");
        sp.putString(Mat_My_Profile.this, "img_horo_back_path", "");
        sp.putString(Mat_My_Profile.this, "img_proof_front_path", "");
        sp.putString(Mat_My_Profile.this, "img_proof_back_path", "");
        Intent i = new Intent(Mat_My_Profile.this, Mat_Registration_New.class);
        i.putExtra("edit", "yes");
        i.putExtra("page", 0);
        startActivity(i);
    }

    /**
     * Writes 0 to the shared flag just before the same guard that onResume uses, so a retry passes
     * the guard and starts a new download.
     */
    private void PhotoReloadClickListener(View view) {
        sp.putInt(Mat_My_Profile.this, "load",0);
        if(sp.getInt(Mat_My_Profile.this, "load")==0){
            load=1;
            sp.putInt(Mat_My_Profile.this, "load",1);
            img.clear();
            photo_download();
            System.out.println("calllllll");
        }
    }

    /**
     * Bound to the verify link in intialize_variyable; all the work is in get_email.
     */
    private void EmailClickListener(View view) {
        get_email();
    }
    /**
     * Disables the verify link and shows a dialog while the "resend_email" request is in flight;
     * every path (success, failure status, empty array, parse error, network error) makes the link
     * clickable again and dismisses the dialog.
     */
    public void get_email(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage("Loading Please Wait....");
        loading.show();
        verify_mail.setClickable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Mat_Utils.URL,
                response -> {
                    System.out.println("rrrrr"+response);
                    Log.println(Log.INFO, "response", response);
                    try {
                        JSONArray jsonarray = new JSONArray(response);

                        if(jsonarray.length() != 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                // Only a "success" element produces the confirmation toast; any
                                // other status re-enables the link without a message.
                                if(jsonobject.getString("status").equals("success")){
                                    verify_mail.setClickable(true);
                                    Toast.makeText(Mat_My_Profile.this, "Verification email sent. Please check your email.", Toast.LENGTH_SHORT).show();
                                }else {
                                    verify_mail.setClickable(true);
                                }
                            }
                            // The dialog is dismissed once, after every element has been handled.
                            loading.dismiss();
                        } else {
                            verify_mail.setClickable(true);
                            loading.dismiss();
                        }
                    }catch (JSONException e) {
                        System.out.println("rrrrr -- error"+e);
                        verify_mail.setClickable(true);
                        loading.dismiss();
                    }
                },
                error -> {
                    System.out.println("rrrrr -- error rr "+error);
                    verify_mail.setClickable(true);
                    loading.dismiss();
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "resend_email");
                // The address sent is whatever the email view currently shows, i.e. the value
                // assign_value loaded from the profile table.
                params.put("email", ""+pro_email.getText().toString());
                params.put("user_id", "" + sp.getString(Mat_My_Profile.this, "user_id"));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Non-static inner adapter that reads the activity's img list directly, so getCount and
     * binding always follow the list's current contents.
     */
    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        /**
         * Stored by the constructor; binding and inflation use the activity and the parent view
         * rather than this field.
         */
        private Context context;

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // The item layout is inflated without a parent and wrapped in a view holder.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mat_image_slider_layout_item, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
            // The position stays within img because getCount returns img.size().
            System.out.println("sssss "+img.get(position));
            System.out.println("Date_value:321 "+img.get(position));
            // Photos are center-cropped and fetched without disk or memory caching, so each bind
            // loads from the network.
            Glide.with(Mat_My_Profile.this)
                    .load(img.get(position))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(viewHolder.imageViewBackground);
        }

        @Override
        public int getCount() {
            return img.size();
        }

        /**
         * Holds the image view found in each slider item for onBindViewHolder to load into.
         */
        public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            public View itemView;
            public ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }
}
