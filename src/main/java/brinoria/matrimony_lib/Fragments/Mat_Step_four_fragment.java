/*
 * Runs the last registration step: it takes up to four profile photos, horoscope and ID-proof
 * images (front and back) and an about-yourself text. It then validates the earlier steps' static
 * views and posts everything to Mat_Utils.URL as a multipart request built by hand. Picked images
 * are copied into folders under the private files directory, and each slot's path is kept in
 * shared preferences; the upload sends whatever files those folders hold. With edit set to "yes",
 * photo_download first shows the server's stored images, and deleting one queues its URL for a
 * delete field. Most state is static, so onCreateView must run before other methods.
 */
package brinoria.matrimony_lib.Fragments;

import app.toast.MaterialToast;

import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.caste;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.creator_name;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.date;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.email;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.gender;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.marital_status;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.mobile;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.month;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.mother;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.name;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.profile;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.religin;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.txt_chane_name;
import static brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment.year;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.annual_income;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.brother_married;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.brother_unmarried;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.drinking_habit;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.eating_habit;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.education;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.edt_work_city;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.edt_work_state;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.employed;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.family_status;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.family_type;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.family_value;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.father_name;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.father_status;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.hod_inter;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.img_path_govt;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.mother_name;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.mother_status;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.occupation;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.sister_married;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.sister_unmarried;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.smoking_habit;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.work_city;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.work_country;
import static brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment.work_state;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.active;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.any_disability;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.body_type;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.city;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.complexion;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.country;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.dhosam;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.district;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.edt_city;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.edt_district;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.edt_state;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.gothram;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.having_dhosam;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.height;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.natchathiram;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.rasi;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.state;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.sub_caste;
import static brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment.weight;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_ImageLoadingUtils;
import brinoria.matrimony_lib.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.Mat_Otp_Alaram_Receiver;
import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.inter_face.Close_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works with the static pager, step view and step counter of Mat_Registration_New, which
 * goToPreviousStep and editFromDialog move directly. The host context must implement
 * Close_Activity, as onAttach casts it.
 */
public class Mat_Step_four_fragment extends Fragment {

    /**
     * Image helper created with each view; imageCompress asks it for the BitmapFactory sample
     * size.
     */
    public Mat_ImageLoadingUtils utils;
    /**
     * Static preference helper, replaced on each onCreateView. It holds the per-slot file paths
     * such as img_path1, the user_id, and the permission and alarm flags read below.
     */
    public static Mat_SharedPreference sp;
    /**
     * Handle to the app's "matrimony" database, opened in onCreateView. The profile and
     * profile_four tables are read for the confirmation dialog and the about text, and written
     * after a successful upload.
     */
    public static SQLiteDatabase mydatabase;
    /**
     * Root of the inflated step layout; it is static like the widgets, so it refers to the view of
     * the most recently created instance.
     */
    public static View step_view;

    public Context context_con;
    /**
     * The eight image slots. Each has a close view that is made VISIBLE when the slot gets an
     * image and GONE when it is cleared; the pick and delete handlers test that visibility.
     */
    public static ImageView img_1, img_2, img_3, img_4, img_horo_front, img_horo_back, img_proof_back, img_proof_front;
    /**
     * Its checked state becomes primary[photo_show] in upload: "0" when checked, "1" otherwise.
     * The initial state comes from the check_photo preference.
     */
    public static CheckBox photo_check;
    /**
     * skip goes back one step and complete submits. The close_* views remove the matching image,
     * and in edit mode they carry that image's server URL as their tag.
     */
    public static TextView skip, complete, close_1, close_2, close_3, close_4, close_horo_front, close_horo_back, close_proof_back, close_proof_front;
    /**
     * Free text saved to profile_four and sent as secondary[aboutus]; about() can fill it with a
     * generated sentence.
     */
    public static EditText about;

    /**
     * Server URLs of images deleted in edit mode, grouped as profile photos, horoscope and proof.
     * removeImage appends to them and photo_download empties them.
     */
    public static ArrayList<String> img_path_photo = new ArrayList<>();
    public static ArrayList<String> img_path_jathagam = new ArrayList<>();
    public static ArrayList<String> img_path_proof = new ArrayList<>();
    /**
     * Comma-joined forms of the lists above, sent by upload as delete fields. submit_data_server
     * reassigns each only when its list is non-empty, so an empty list leaves the previous value
     * in place.
     */
    public static String tyemp_photo = "", tyemp_jathagam = "", tyemp_proof = "", tyemp_govt = "";


    /**
     * Raw values from each photo_download response object. The four image groups arrive as strings
     * and are parsed again as JSON arrays.
     */
    public String status_one, pro_state, horo_state, proof_state, proof_govt;
    /**
     * The value "yes" switches the fragment to edit mode: existing images are downloaded, filled
     * slots ignore taps, and complete submits without the confirmation dialog.
     */
    public String edit = "";
    public LinearLayout line_slip;
    public Close_Activity close_activity;
    public ProgressDialog progressBar, progressDialog;
    /**
     * Text parts and file parts of the multipart upload, rebuilt by each upload call. fileFields
     * maps a part name such as photos[0] to a file path.
     */
    public HashMap<String, String> formFields = new HashMap<>();
    public HashMap<String, String> fileFields = new HashMap<>();
    /**
     * result_result carries the response text from the upload thread to the UI handler, where
     * status, message and edit_status are parsed from it.
     */
    public static String result_result, status, message, edit_status;
    /**
     * Set to 1 while upload lists any file. A non-zero value selects the spinner style and a final
     * progress of 100. upload checks it before listing files, so at that point it still holds
     * whatever an earlier call left.
     */
    public int load = 0;


    /**
     * Creates the fragment with the edit flag in its arguments. onCreateView and onActivityCreated
     * read the flag back from there, so they expect a fragment built by this factory.
     */
    public static Mat_Step_four_fragment newInstance(String data) {
        Mat_Step_four_fragment fragmentFirst = new Mat_Step_four_fragment();
        Bundle args = new Bundle();
        args.putString("edit", data);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Read before anything else because the edit branch below and every pick handler depend on
        // it. getArguments() holds the flag when the fragment came from newInstance.
        edit = getArguments().getString("edit");
        System.out.println("---------editfour " + edit);

        step_view = inflater.inflate(R.layout.mat_registration_four, container, false);

        // The context is taken from the container; the rest of the class uses context_con for
        // preferences, dialogs, Glide and file access.
        context_con = container.getContext();
        // Opens or creates the private "matrimony" database. The tables queried later are not
        // created here.
        mydatabase = container.getContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        // A new preference helper and a new image helper are created on each view creation,
        // overwriting the static sp.
        sp = new Mat_SharedPreference();
        utils = new Mat_ImageLoadingUtils(context_con);

        line_slip = step_view.findViewById(R.id.skip_lay);
        img_1 = step_view.findViewById(R.id.img_1);
        img_2 = step_view.findViewById(R.id.img_2);
        img_3 = step_view.findViewById(R.id.img_3);
        img_4 = step_view.findViewById(R.id.img_4);
        img_horo_front = step_view.findViewById(R.id.img_horoscope_front);
        img_horo_back = step_view.findViewById(R.id.img_horoscope_back);
        img_proof_back = step_view.findViewById(R.id.img_proof_back);
        img_proof_front = step_view.findViewById(R.id.img_proof_front);
        close_1 = step_view.findViewById(R.id.close_1);
        close_2 = step_view.findViewById(R.id.close_2);
        close_3 = step_view.findViewById(R.id.close_3);
        close_4 = step_view.findViewById(R.id.close_4);
        close_horo_front = step_view.findViewById(R.id.close_horo_front);
        close_horo_back = step_view.findViewById(R.id.close_horo_back);
        close_proof_back = step_view.findViewById(R.id.close_proof_back);
        close_proof_front = step_view.findViewById(R.id.close_proof_front);
        skip = step_view.findViewById(R.id.skip);
        complete = step_view.findViewById(R.id.buttonContinue);
        about = step_view.findViewById(R.id.about_your_self);
        photo_check = step_view.findViewById(R.id.check_photo);

        // A stored check_photo of 1 starts the box unchecked; any other value starts it checked.
        if (sp.getInt(context_con, "check_photo") == 1) {
            photo_check.setChecked(false);
        } else {
            photo_check.setChecked(true);
        }


        System.out.println("edit 1 " + edit);

        // In edit mode the server images are fetched. The request is asynchronous, so the local
        // restoration below runs first and the downloaded images arrive in the same views
        // afterwards.
        if (edit.equals("yes")){
            System.out.println("edit 2 " + edit);
            photo_download();
        }

        // Restores a slot from an earlier visit. If the saved path still names an existing file,
        // the image is shown and its close view revealed; if the file is gone, the key is blanked
        // so later code treats the slot as empty. An empty key leaves the slot as laid out.
        if (!sp.getString(context_con,"img_path1").equals("")){
            File file = new File(sp.getString(context_con,"img_path1"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_path1"));
                img_1.setImageURI(uri);
                close_1.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_path1","");
                close_1.setVisibility(View.GONE);
            }
        }
        // Same restoration for the second profile photo, key img_path2; the third and fourth slots
        // below use img_path3 and img_path4.
        if (!sp.getString(context_con,"img_path2").equals("")){
            File file = new File(sp.getString(context_con,"img_path2"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_path2"));
                img_2.setImageURI(uri);
                close_2.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_path2","");
                close_2.setVisibility(View.GONE);
            }
        }
        if (!sp.getString(context_con,"img_path3").equals("")){
            File file = new File(sp.getString(context_con,"img_path3"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_path3"));
                img_3.setImageURI(uri);
                close_3.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_path3","");
                close_3.setVisibility(View.GONE);
            }
        }
        if (!sp.getString(context_con,"img_path4").equals("")){
            File file = new File(sp.getString(context_con,"img_path4"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_path4"));
                img_4.setImageURI(uri);
                close_4.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_path4","");
                close_4.setVisibility(View.GONE);
            }
        }
        // The horoscope images use their own keys with the same rule: show the image when the file
        // exists, otherwise blank the key.
        if (!sp.getString(context_con,"img_horo_front_path").equals("")){
            File file = new File(sp.getString(context_con,"img_horo_front_path"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_horo_front_path"));
                img_horo_front.setImageURI(uri);
                close_horo_front.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_horo_front_path","");
                close_horo_front.setVisibility(View.GONE);
            }
        }
        if (!sp.getString(context_con,"img_horo_back_path").equals("")){
            File file = new File(sp.getString(context_con,"img_horo_back_path"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_horo_back_path"));
                img_horo_back.setImageURI(uri);
                close_horo_back.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_horo_back_path","");
                close_horo_back.setVisibility(View.GONE);
            }
        }
        // The proof images follow the same rule with img_proof_front_path and img_proof_back_path.
        if (!sp.getString(context_con,"img_proof_front_path").equals("")){
            File file = new File(sp.getString(context_con,"img_proof_front_path"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_proof_front_path"));
                img_proof_front.setImageURI(uri);
                close_proof_front.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_proof_front_path","");
                close_proof_front.setVisibility(View.GONE);
            }
        }
        if (!sp.getString(context_con,"img_proof_back_path").equals("")){
            File file = new File(sp.getString(context_con,"img_proof_back_path"));
            if (file.exists()){
                Uri uri = Uri.parse(sp.getString(context_con,"img_proof_back_path"));
                img_proof_back.setImageURI(uri);
                close_proof_back.setVisibility(View.VISIBLE);
            }else {
                sp.putString(context_con,"img_proof_back_path","");
                close_proof_back.setVisibility(View.GONE);
            }
        }

        // Each image slot opens the picker with its own code from 100 to 107: photos use 100 to
        // 103, horoscope front 104 and back 105, proof front 106 and back 107. image_pick adds 100
        // to form the activity request code, so these results come back as 200 to 207.
        img_proof_front.setOnClickListener(this::pickProofFront);
        img_proof_back.setOnClickListener(this::pickProofBack);
        img_horo_front.setOnClickListener(this::pickHoroFront);
        img_horo_back.setOnClickListener(this::pickHoroBackImage);
        img_1.setOnClickListener(this::pickPhotoOne);
        img_2.setOnClickListener(this::pickPhotoTwo);
        img_3.setOnClickListener(this::pickPhotoThree);
        img_4.setOnClickListener(this::pickPhotoFour);
        // Close views map to delete_img numbers 1 to 8 in the same slot order: photos 1 to 4,
        // horoscope 5 and 6, proof 7 and 8. removeImage dispatches on that number.
        close_1.setOnClickListener(this::deletePhotoOne);
        close_2.setOnClickListener(this::deletePhotoTwo);
        close_3.setOnClickListener(this::deletePhotoThree);
        close_4.setOnClickListener(this::deletePhotoFour);
        close_horo_front.setOnClickListener(this::deleteHoroFront);
        close_horo_back.setOnClickListener(this::deleteHoroBack);
        close_proof_front.setOnClickListener(this::deleteProofFront);
        close_proof_back.setOnClickListener(this::deleteProofBack);


        // complete validates and uploads. skip is a static handler that only moves the pager back
        // and keeps the entered data.
        complete.setOnClickListener(this::onCompleteClick);
        skip.setOnClickListener(Mat_Step_four_fragment::goToPreviousStep);


        // Fills the about text from this user's local profile_four row, if one exists; that row is
        // written after a successful upload.
        Cursor query = mydatabase.rawQuery("select * from profile_four where userid=?", new String[]{sp.getString(container.getContext(), "user_id")});
        System.out.println("ssss " + query.getCount());
        if (query.getCount() != 0) {
            query.moveToFirst();

            about.setText(query.getString(query.getColumnIndex("about")));

            System.out.println("ssss " + query.getString(query.getColumnIndex("about")));
        }
        query.close();
        return step_view;
    }

    // 8
    private void deleteProofBack(View view) {
        // Asks for confirmation first; only the positive answer lets removeImage clear the proof
        // back slot.
        delete_img(8, context_con);
    }

    // 7
    private void deleteProofFront(View view) {
        delete_img(7, context_con);
    }

    // 6
    private void deleteHoroBack(View view) {
        delete_img(6, context_con);
    }

    // 5
    private void deleteHoroFront(View view) {
        delete_img(5, context_con);
    }

    // 4
    private void deletePhotoFour(View view) {
        delete_img(4, context_con);
    }

    // 3
    private void deletePhotoThree(View view) {
        delete_img(3, context_con);
    }

    private void pickProofBack(View view) {
        // Outside edit mode a tap opens the picker and replaces any image. In edit mode a slot
        // whose close view is visible already holds an image and must be cleared through that
        // close view first. Code 107 is the proof back slot.
        if (!edit.equals("yes") || close_proof_back.getVisibility() != View.VISIBLE) {
            image_pick(107);
        }
    }

    private void pickProofFront(View view) {
        // The proof front uses code 106 with the same edit-mode guard; the horoscope handlers
        // below use 104 and 105.
        if (!edit.equals("yes") || close_proof_front.getVisibility() != View.VISIBLE) {
            image_pick(106);
        }
    }

    private void pickHoroFront(View view) {
        if (!edit.equals("yes") || close_horo_front.getVisibility() != View.VISIBLE) {
            image_pick(104);
        }
    }

    private void pickHoroBackImage(View view) {
        if (!edit.equals("yes") || close_horo_back.getVisibility() != View.VISIBLE) {
            image_pick(105);
        }
    }

    // 100
    private void pickPhotoOne(View view) {
        // Code 100 comes back as request 200, which onActivityResult routes to img_1 and the
        // img_path1 key.
        if (!edit.equals("yes") || close_1.getVisibility() != View.VISIBLE) {
            image_pick(100);
        }
    }

    // 101
    private void pickPhotoTwo(View view) {
        if (!edit.equals("yes") || close_2.getVisibility() != View.VISIBLE) {
            image_pick(101);
        }
    }

    // 102
    private void pickPhotoThree(View view) {
        if (!edit.equals("yes") || close_3.getVisibility() != View.VISIBLE) {
            image_pick(102);
        }
    }

    // 103
    private void pickPhotoFour(View view) {
        if (!edit.equals("yes") || close_4.getVisibility() != View.VISIBLE) {
            image_pick(103);
        }
    }

    // 1
    private void deletePhotoOne(View view) {
        // Slot 1 goes through the same confirmation; in edit mode removeImage decides between
        // queueing a server URL and deleting a local file.
        delete_img(1, context_con);
    }

    // 2
    private void deletePhotoTwo(View view) {
        delete_img(2, context_con);
    }


    /**
     * Loads the user's stored images from the server into the slots. The continue button is hidden
     * and a non-cancellable dialog is shown until the response is handled. The deletion lists,
     * including Mat_Step_three_fragment's img_path_govt, are emptied so that only deletions made
     * after this download are sent.
     */
    public void photo_download() {
        complete.setVisibility(View.INVISIBLE);
        final ProgressDialog progress = new ProgressDialog(context_con);
        progress.setCancelable(false);
        progress.setMessage("Loading Images Please Wait...");
        progress.show();
        img_path_photo.clear();
        img_path_jathagam.clear();
        img_path_proof.clear();
        img_path_govt.clear();
        // A new Volley queue is created per call; the POST sends the action and user_id from
        // getParams below.
        RequestQueue requestQueue = Volley.newRequestQueue(context_con);
        StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Date_value: photo" + response);
                try {
                    // The response is a JSON array; each object carries a status and four image
                    // groups named profile, jathakam, idproof and govt_proof.
                    JSONArray arr = new JSONArray(response);
                    System.out.println("Date_value:" + arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object1 = arr.getJSONObject(i);
                        status_one = object1.getString("status");
                        pro_state = object1.getString("profile");
                        horo_state = object1.getString("jathakam");
                        proof_state = object1.getString("idproof");
                        proof_govt = object1.getString("govt_proof");

                        // Image groups are read only for objects whose status is success; for
                        // other objects only the log line runs.
                        if (status_one.equals("success")) {

                            try {
                                // Profile entries are positional: entry 0 belongs to img_1, entry
                                // 1 to img_2, and so on up to four. For entry j with imgstatus
                                // yes, slot j is loaded from its URL and the other three slots are
                                // given the placeholder resource.
                                JSONArray arr1 = new JSONArray(pro_state);
                                System.out.println("Date_value: pro" + pro_state);
                                for (int j = 0; j < arr1.length(); j++) {
                                    JSONObject object2 = arr1.getJSONObject(j);
                                    if (object2.getString("imgstatus").equals("yes")) {
                                        if (j == 0) {
                                            // Caching is turned off in memory and on disk, so a
                                            // changed image at the same URL is fetched again. If
                                            // loading fails, the picker opens for that slot with
                                            // code 100. Returning false in both callbacks lets
                                            // Glide finish its normal handling.
                                            Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    image_pick(100);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(img_1);
                                            // The close view's tag keeps the image URL;
                                            // removeImage adds it to img_path_photo when the user
                                            // deletes this image.
                                            close_1.setVisibility(View.VISIBLE);
                                            close_1.setTag(object2.getString("img"));
                                        } else {
                                            img_1.setImageResource(R.drawable.mat_pick_img);
                                        }
                                        if (j == 1) {
                                            Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    image_pick(101);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(img_2);
                                            close_2.setVisibility(View.VISIBLE);
                                            close_2.setTag(object2.getString("img"));
                                        } else {
                                            img_2.setImageResource(R.drawable.mat_pick_img);
                                        }
                                        if (j == 2) {
                                            Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    image_pick(102);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(img_3);
                                            close_3.setVisibility(View.VISIBLE);
                                            close_3.setTag(object2.getString("img"));
                                        } else {
                                            img_3.setImageResource(R.drawable.mat_pick_img);
                                        }
                                        if (j == 3) {
                                            Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    image_pick(103);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(img_4);
                                            close_4.setVisibility(View.VISIBLE);
                                            close_4.setTag(object2.getString("img"));
                                        } else {
                                            img_4.setImageResource(R.drawable.mat_pick_img);
                                        }
                                    } else {
                                        img_1.setImageResource(R.drawable.mat_pick_img);
                                        img_2.setImageResource(R.drawable.mat_pick_img);
                                        img_3.setImageResource(R.drawable.mat_pick_img);
                                        img_4.setImageResource(R.drawable.mat_pick_img);
                                        complete.setVisibility(View.VISIBLE);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr " + e);
                            }

                            try {
                                // Horoscope entries 0 and 1 map to the front and back views, with
                                // failure codes 104 and 105. Their URLs are kept as close-view
                                // tags for img_path_jathagam.
                                JSONArray arr1 = new JSONArray(horo_state);
                                System.out.println("Date_value: horo" + arr1.length());
                                for (int j = 0; j < arr1.length(); j++) {
                                    JSONObject object2 = arr1.getJSONObject(j);
                                    if (object2.getString("imgstatus").equals("yes")) {
                                        if (j == 0) {
                                            if (object2.getString("imgstatus").equals("yes")) {
                                                Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        image_pick(104);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                }).into(img_horo_front);
                                                close_horo_front.setVisibility(View.VISIBLE);
                                                close_horo_front.setTag(object2.getString("img"));
                                            } else {
                                                img_horo_front.setImageResource(R.drawable.mat_pick_img);
                                            }
                                        }
                                        if (j == 1) {
                                            if (object2.getString("imgstatus").equals("yes")) {
                                                Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        image_pick(105);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                }).into(img_horo_back);
                                                close_horo_back.setVisibility(View.VISIBLE);
                                                close_horo_back.setTag(object2.getString("img"));
                                            } else {
                                                img_horo_back.setImageResource(R.drawable.mat_pick_img);
                                            }
                                        }

                                    } else {
                                        // An entry without imgstatus yes resets both horoscope
                                        // views to the placeholder.
                                        img_horo_front.setImageResource(R.drawable.mat_pick_img);
                                        img_horo_back.setImageResource(R.drawable.mat_pick_img);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr " + e);
                            }

                            try {
                                // Proof entries 0 and 1 map to the proof front and back views,
                                // with failure codes 106 and 107; deleted URLs later go to
                                // img_path_proof.
                                JSONArray arr1 = new JSONArray(proof_state);
                                System.out.println("Date_value: proof" + arr1.length());
                                for (int j = 0; j < arr1.length(); j++) {
                                    JSONObject object2 = arr1.getJSONObject(j);
                                    if (object2.getString("imgstatus").equals("yes")) {
                                        if (j == 0) {
                                            if (object2.getString("imgstatus").equals("yes")) {
                                                Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        image_pick(106);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                }).into(img_proof_front);
                                                close_proof_front.setVisibility(View.VISIBLE);
                                                close_proof_front.setTag(object2.getString("img"));
                                            } else {
                                                img_proof_front.setImageResource(R.drawable.mat_pick_img);
                                            }
                                        }
                                        if (j == 1) {
                                            if (object2.getString("imgstatus").equals("yes")) {
                                                Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        image_pick(107);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                }).into(img_proof_back);
                                                close_proof_back.setVisibility(View.VISIBLE);
                                                close_proof_back.setTag(object2.getString("img"));
                                            } else {
                                                img_proof_back.setImageResource(R.drawable.mat_pick_img);
                                            }
                                        }
                                    } else {
                                        img_proof_front.setImageResource(R.drawable.mat_pick_img);
                                        img_proof_back.setImageResource(R.drawable.mat_pick_img);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr " + e);
                            }

                            try {
                                // Only entry 0 of the government proof group is used. It loads
                                // into Mat_Step_three_fragment's static img_govt and close_govt,
                                // so that fragment's view must have been created. This load has no
                                // failure listener.
                                JSONArray arr1 = new JSONArray(proof_govt);
                                System.out.println("Date_value: proof" + arr1.length());
                                for (int j = 0; j < arr1.length(); j++) {
                                    JSONObject object2 = arr1.getJSONObject(j);
                                    if (object2.getString("imgstatus").equals("yes")) {
                                        if (j == 0) {
                                            if (object2.getString("imgstatus").equals("yes")) {
                                                Glide.with(context_con).load(object2.getString("img")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.mat_pick_img).into(Mat_Step_three_fragment.img_govt);
                                                Mat_Step_three_fragment.close_govt.setVisibility(View.VISIBLE);
                                                Mat_Step_three_fragment.close_govt.setTag(object2.getString("img"));
                                            } else {
                                                Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                                            }
                                        }
                                    } else {
                                        Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                                    }

                                }
                            } catch (JSONException e) {
                                System.out.println("rrrr " + e);
                            }


                        }
                        System.out.println("rrrr " + status);

                    }
                    // The continue button returns and the dialog closes once every object is
                    // processed. A top-level parse failure only closes the dialog.
                    complete.setVisibility(View.VISIBLE);
                    progress.dismiss();


                } catch (JSONException e) {
                    System.out.println("rrrr " + e);
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also only closes the dialog; the continue button stays hidden.
                System.out.println("rrrr " + error);
                progress.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getiamge");
                params.put("user_id", sp.getString(context_con, "user_id") + "");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Shows a confirmation dialog for slot im_no (1 to 8). Only the positive button reaches
     * removeImage; the negative one does nothing beyond closing the dialog.
     */
    public void delete_img(int im_no, Context crn) {
        androidx.appcompat.app.AlertDialog.Builder MyAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(crn);
        MyAlertDialog.setTitle("மாதிரி செயலி");
        MyAlertDialog.setMessage("இந்த படத்தை Delete செய்கிறீர்களா?");

        // The lambda captures im_no and crn, so the slot is acted on when the button is pressed,
        // not when the dialog is built.
        DialogInterface.OnClickListener OkClick = (dialog, which) -> removeImage(im_no, crn, dialog, which);

        MyAlertDialog.setPositiveButton("ஆம்", OkClick);
        MyAlertDialog.setNegativeButton("இல்லை", Mat_Step_four_fragment::onNoClick);
        MyAlertDialog.create().show();
    }

    // In edit mode, an image that came from the server is queued for deletion by its tag; a locally picked one is removed from disk
    private void removeImage(int im_no, Context crn, DialogInterface dialog, int which) {
        // In edit mode a slot's image has one of two sources, and the stored path decides which
        // applies. In both cases the view is reset and the close view hidden.
        if (edit.equals("yes")) {
            if (im_no == 1) {
                img_1.setImageResource(R.drawable.mat_pick_img);
                close_1.setVisibility(View.GONE);
                // An empty key means nothing was picked locally, so the image came from
                // photo_download, and close_1's tag, set there, holds its URL.
                if (sp.getString(crn, "img_path1").equals("")) {
                    img_path_photo.add(close_1.getTag().toString());
                    System.out.println("------ eeee" + img_path_photo);
                } else {
                    // A locally picked file is deleted and its key blanked, so upload will not
                    // find it in the Profile folder.
                    new File(sp.getString(crn, "img_path1")).delete();
                    sp.putString(crn, "img_path1", "");
                }
            } else if (im_no == 2) {
                img_2.setImageResource(R.drawable.mat_pick_img);
                close_2.setVisibility(View.GONE);
                if (sp.getString(crn, "img_path2").equals("")) {
                    img_path_photo.add(close_2.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_path2")).delete();
                    sp.putString(crn, "img_path2", "");
                }
            } else if (im_no == 3) {
                img_3.setImageResource(R.drawable.mat_pick_img);
                close_3.setVisibility(View.GONE);
                if (sp.getString(crn, "img_path3").equals("")) {
                    img_path_photo.add(close_3.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_path3")).delete();
                    sp.putString(crn, "img_path3", "");
                }
            } else if (im_no == 4) {
                img_4.setImageResource(R.drawable.mat_pick_img);
                close_4.setVisibility(View.GONE);
                if (sp.getString(crn, "img_path4").equals("")) {
                    img_path_photo.add(close_4.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_path4")).delete();
                    sp.putString(crn, "img_path4", "");
                }
            } else if (im_no == 5) {
                // Slots 5 and 6 queue horoscope URLs in img_path_jathagam.
                img_horo_front.setImageResource(R.drawable.mat_pick_img);
                close_horo_front.setVisibility(View.GONE);
                if (sp.getString(crn, "img_horo_front_path").equals("")) {
                    img_path_jathagam.add(close_horo_front.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_horo_front_path")).delete();
                    sp.putString(crn, "img_horo_front_path", "");
                }
            } else if (im_no == 6) {
                img_horo_back.setImageResource(R.drawable.mat_pick_img);
                close_horo_back.setVisibility(View.GONE);
                if (sp.getString(crn, "img_horo_back_path").equals("")) {
                    img_path_jathagam.add(close_horo_back.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_horo_back_path")).delete();
                    sp.putString(crn, "img_horo_back_path", "");
                }
            } else if (im_no == 7) {
                // Slots 7 and 8 queue proof URLs in img_path_proof.
                img_proof_front.setImageResource(R.drawable.mat_pick_img);
                close_proof_front.setVisibility(View.GONE);
                if (sp.getString(crn, "img_proof_front_path").equals("")) {
                    img_path_proof.add(close_proof_front.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_proof_front_path")).delete();
                    sp.putString(crn, "img_proof_front_path", "");
                }
            } else if (im_no == 8) {
                img_proof_back.setImageResource(R.drawable.mat_pick_img);
                close_proof_back.setVisibility(View.GONE);
                if (sp.getString(crn, "img_proof_back_path").equals("")) {
                    img_path_proof.add(close_proof_back.getTag().toString());
                } else {
                    new File(sp.getString(crn, "img_proof_back_path")).delete();
                    sp.putString(crn, "img_proof_back_path", "");
                }
            }
        } else {
            // Outside edit mode the images shown here come from local copies, so the file is
            // deleted and the key blanked without checking the stored path.
            if (im_no == 1) {
                img_1.setImageResource(R.drawable.mat_pick_img);
                close_1.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_path1")).delete();
                sp.putString(crn, "img_path1", "");
            } else if (im_no == 2) {
                img_2.setImageResource(R.drawable.mat_pick_img);
                close_2.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_path2")).delete();
                sp.putString(crn, "img_path2", "");
            } else if (im_no == 3) {
                img_3.setImageResource(R.drawable.mat_pick_img);
                close_3.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_path3")).delete();
                sp.putString(crn, "img_path3", "");
            } else if (im_no == 4) {
                img_4.setImageResource(R.drawable.mat_pick_img);
                close_4.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_path4")).delete();
                sp.putString(crn, "img_path4", "");
            } else if (im_no == 5) {
                img_horo_front.setImageResource(R.drawable.mat_pick_img);
                close_horo_front.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_horo_front_path")).delete();
                sp.putString(crn, "img_horo_front_path", "");
            } else if (im_no == 6) {
                img_horo_back.setImageResource(R.drawable.mat_pick_img);
                close_horo_back.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_horo_back_path")).delete();
                sp.putString(crn, "img_horo_back_path", "");
            } else if (im_no == 7) {
                img_proof_front.setImageResource(R.drawable.mat_pick_img);
                close_proof_front.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_proof_front_path")).delete();
                sp.putString(crn, "img_proof_front_path", "");
            } else if (im_no == 8) {
                img_proof_back.setImageResource(R.drawable.mat_pick_img);
                close_proof_back.setVisibility(View.GONE);
                new File(sp.getString(crn, "img_proof_back_path")).delete();
                sp.putString(crn, "img_proof_back_path", "");
            }
        }
    }


    /**
     * Stores the slot code first, because onActivityResult and onRequestPermissionsResult read
     * req_code later to build the request code. On Android 6 and above without read storage
     * permission, it shows a dialog and returns without picking. If an earlier denial set the
     * permission flag to yes, that dialog leads to the app settings screen; otherwise it leads to
     * a runtime permission request.
     */
    public void image_pick(int code) {
        this.req_code = code;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context_con, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (sp.getString(context_con, "permission").equals("yes")) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context_con);
                    alertBuilder.setTitle("மாதிரி செயலி");
                    alertBuilder.setMessage("படத்தை Upload செய்ய நீங்கள் Settings பகுதியில் Storage Permission - ஐ Allow செய்ய வேண்டும்.");
                    alertBuilder.setPositiveButton("Ok", this::openAppSettings);
                    alertBuilder.create().show();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder MyAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(context_con);
                    MyAlertDialog.setTitle("மாதிரி செயலி");
                    MyAlertDialog.setMessage("படத்தை Upload செய்ய பின்வரும் Permission - ஐ Allow செய்யவும்.");
                    DialogInterface.OnClickListener OkClick = this::requestStoragePermission;
                    MyAlertDialog.setPositiveButton("Ok", OkClick);
                    MyAlertDialog.create().show();
                }
                return;
            }
            Mat_Utils.createFolder();
            Intent photo_pic = new Intent();
            photo_pic.setType("image/*");
            photo_pic.setAction("android.intent.action.PICK");
            photo_pic.putExtra("aspectX", 2);
            photo_pic.putExtra("aspectY", 2);
            try {
                photo_pic.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(photo_pic, "Complete action using"), this.req_code + 100);
                return;
            } catch (ActivityNotFoundException e) {
                return;
            }
        }
        // Below Android 6 storage permission is granted at install time, so the picker opens
        // directly.
        Mat_Utils.createFolder();
        Intent photo_pic2 = new Intent();
        photo_pic2.setType("image/*");
        photo_pic2.setAction("android.intent.action.PICK");
        photo_pic2.putExtra("aspectX", 2);
        photo_pic2.putExtra("aspectY", 2);
        try {
            photo_pic2.putExtra("return-data", true);
            startActivityForResult(Intent.createChooser(photo_pic2, "Complete action using"), this.req_code + 100);
        } catch (ActivityNotFoundException e2) {
        }
    }


    /**
     * Requests the storage permission with request code 200, which onRequestPermissionsResult
     * checks.
     */
    private void requestStoragePermission(DialogInterface dialog, int which) {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Opens this app's details page in system settings so the user can grant storage access by
     * hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", context_con.getPackageName(), null));
        startActivityForResult(settingsIntent, 200);
    }

    /**
     * Negative-button handler for delete_img; closing the dialog is all that happens.
     */
    public static void onNoClick(DialogInterface dialog, int which) {
    }


    /**
     * Slot code (100 to 107) of the pending pick, kept across the permission request and the
     * picker round trip.
     */
    public int req_code;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 200 belongs to this fragment's permission dialog.
        if (requestCode != 200) {
            return;
        }
        // When permission is granted, the picker opens at once for the slot saved in req_code, so
        // the user does not have to tap again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("", "Permission has been denied by user");
            Mat_Utils.createFolder();
            Intent photo_pic = new Intent();
            photo_pic.setType("image/*");
            photo_pic.setAction("android.intent.action.PICK");
            photo_pic.putExtra("aspectX", 2);
            photo_pic.putExtra("aspectY", 2);
            try {
                photo_pic.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(photo_pic, "Complete action using"), this.req_code + 100);
            } catch (ActivityNotFoundException e) {
            }
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // When permission is denied and the system no longer offers a rationale, the user has
            // chosen not to be asked again. The flag is then stored, so the next pick goes to the
            // settings dialog.
            boolean permissionStatus;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                permissionStatus = false;
            } else {
                permissionStatus = shouldShowRequestPermissionRationale(permissions[0]);
            }
            if (!permissionStatus) {
                sp.putString(context_con, "permission", "yes");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        this.edit = arguments.getString("edit");

    }

    /**
     * Returns the size of the content behind uri in whole megabytes, from the provider's
     * OpenableColumns.SIZE column. Integer division rounds down: 3,500,000 bytes gives 3,417 KB
     * and then 3 MB. A missing cursor, row or size gives 0. The result is only logged here.
     */
    public long getSize(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
        String path = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (!cursor.isNull(idx)) {
                        path = cursor.getString(idx);
                    }
                }
            }
            return path == null ? 0 : (((Long.parseLong(path) / 1024) / 1024));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Routes picker results by request code. Codes 200 to 207 fill the eight slots, and 208 fills
     * the government proof view owned by Mat_Step_three_fragment. Each image goes into its folder
     * (Profile, Horoscope, Proof or Govt) under the path key that the slot's restoration and
     * deletion code read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(requestCode + " path " + requestCode);
        System.out.println(requestCode + " path " + data);
        // Results that arrive with the raw slot codes 100 to 107 open the chooser again using
        // req_code plus 100, so the next result lands in the 200 range.
        if (requestCode == 100 || requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104 || requestCode == 105 || requestCode == 106 || requestCode == 107) {
            Uri uri = data.getData();
            Intent photo_pic = new Intent();
            photo_pic.setType("image/*");
            photo_pic.setAction("android.intent.action.PICK");
            photo_pic.putExtra("aspectX", 2);
            photo_pic.putExtra("aspectY", 2);
            try {
                photo_pic.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(photo_pic, "Complete action using"), this.req_code + 100);
            } catch (ActivityNotFoundException e) {
            }
            System.out.println("path " + uri);
        } else if (requestCode == 200) {
            // A cancelled or failed pick leaves the slot as it was.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // A returned URI is preferred. It is shown at once and copied into the Profile folder
            // by img_save, which also compresses the copy and stores its path under img_path1.
            Uri selectedImageUri = data.getData();
            System.out.println("res " + selectedImageUri);
            if (selectedImageUri != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri));
                img_1.setImageURI(selectedImageUri);
                close_1.setVisibility(View.VISIBLE);
                img_save(selectedImageUri, "Brinoria_Matrimony/Profile/", "img_path1");
                return;
            }
            // Without a URI, the picker may return a bitmap in the data extra, which persistImage
            // writes as WEBP. With neither, the close view is hidden, since the slot has nothing
            // to delete.
            Bitmap thumbnail = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail != null) {
                img_1.setImageBitmap(thumbnail);
                close_1.setVisibility(View.VISIBLE);
                persistImage(thumbnail, "Brinoria_Matrimony/Profile/", "img_path1");
                return;
            }
            close_1.setVisibility(View.GONE);
        } else if (requestCode == 201) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri selectedImageUri2 = data.getData();
            System.out.println("res " + selectedImageUri2);
            if (selectedImageUri2 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri2));
                img_2.setImageURI(selectedImageUri2);
                close_2.setVisibility(View.VISIBLE);
                img_save(selectedImageUri2, "Brinoria_Matrimony/Profile/", "img_path2");
                return;
            }
            Bitmap thumbnail2 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail2 != null) {
                img_2.setImageBitmap(thumbnail2);
                close_2.setVisibility(View.VISIBLE);
                persistImage(thumbnail2, "Brinoria_Matrimony/Profile/", "img_path2");
                return;
            }
            close_2.setVisibility(View.GONE);
        } else if (requestCode == 202) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri selectedImageUri3 = data.getData();
            System.out.println("res " + selectedImageUri3);
            if (selectedImageUri3 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri3));
                img_3.setImageURI(selectedImageUri3);
                close_3.setVisibility(View.VISIBLE);
                img_save(selectedImageUri3, "Brinoria_Matrimony/Profile/", "img_path3");
                return;
            }
            Bitmap thumbnail3 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail3 != null) {
                img_3.setImageBitmap(thumbnail3);
                close_3.setVisibility(View.VISIBLE);
                persistImage(thumbnail3, "Brinoria_Matrimony/Profile/", "img_path3");
                return;
            }
            close_3.setVisibility(View.GONE);
        } else if (requestCode == 203) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri selectedImageUri4 = data.getData();
            System.out.println("res " + selectedImageUri4);
            if (selectedImageUri4 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri4));
                img_4.setImageURI(selectedImageUri4);
                close_4.setVisibility(View.VISIBLE);
                img_save(selectedImageUri4, "Brinoria_Matrimony/Profile/", "img_path4");
                return;
            }
            Bitmap thumbnail4 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail4 != null) {
                img_4.setImageBitmap(thumbnail4);
                close_4.setVisibility(View.VISIBLE);
                persistImage(thumbnail4, "Brinoria_Matrimony/Profile/", "img_path4");
                return;
            }
            close_4.setVisibility(View.GONE);
        } else if (requestCode == 204) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Horoscope results (204 and 205) go to the Horoscope folder under the front and back
            // keys.
            Uri selectedImageUri5 = data.getData();
            System.out.println("res " + selectedImageUri5);
            if (selectedImageUri5 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri5));
                img_horo_front.setImageURI(selectedImageUri5);
                close_horo_front.setVisibility(View.VISIBLE);
                img_save(selectedImageUri5, "Brinoria_Matrimony/Horoscope/", "img_horo_front_path");
                return;
            }
            Bitmap thumbnail5 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail5 != null) {
                img_horo_front.setImageBitmap(thumbnail5);
                close_horo_front.setVisibility(View.VISIBLE);
                persistImage(thumbnail5, "Brinoria_Matrimony/Horoscope/", "img_horo_front_path");
                return;
            }
            close_horo_front.setVisibility(View.GONE);
        } else if (requestCode == 205) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri selectedImageUri7 = data.getData();
            System.out.println("res " + selectedImageUri7);
            if (selectedImageUri7 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri7));
                img_horo_back.setImageURI(selectedImageUri7);
                close_horo_back.setVisibility(View.VISIBLE);
                img_save(selectedImageUri7, "Brinoria_Matrimony/Horoscope/", "img_horo_back_path");
                return;
            }
            Bitmap thumbnail7 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail7 != null) {
                img_horo_back.setImageBitmap(thumbnail7);
                close_horo_back.setVisibility(View.VISIBLE);
                persistImage(thumbnail7, "Brinoria_Matrimony/Horoscope/", "img_horo_back_path");
                return;
            }
            close_horo_back.setVisibility(View.GONE);
        } else if (requestCode == 206) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Proof results (206 and 207) go to the Proof folder under the proof front and back
            // keys.
            Uri selectedImageUri8 = data.getData();
            System.out.println("res " + selectedImageUri8);
            if (selectedImageUri8 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri8));
                img_proof_front.setImageURI(selectedImageUri8);
                close_proof_front.setVisibility(View.VISIBLE);
                img_save(selectedImageUri8, "Brinoria_Matrimony/Proof/", "img_proof_front_path");
                return;
            }
            Bitmap thumbnail8 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail8 != null) {
                img_proof_front.setImageBitmap(thumbnail8);
                close_proof_front.setVisibility(View.VISIBLE);
                persistImage(thumbnail8, "Brinoria_Matrimony/Proof/", "img_proof_front_path");
                return;
            }
            close_proof_front.setVisibility(View.GONE);
        } else if (requestCode == 207) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri selectedImageUri9 = data.getData();
            System.out.println("res " + selectedImageUri9);
            if (selectedImageUri9 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri9));
                img_proof_back.setImageURI(selectedImageUri9);
                close_proof_back.setVisibility(View.VISIBLE);
                img_save(selectedImageUri9, "Brinoria_Matrimony/Proof/", "img_proof_back_path");
                return;
            }
            Bitmap thumbnail9 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail9 != null) {
                img_proof_back.setImageBitmap(thumbnail9);
                close_proof_back.setVisibility(View.VISIBLE);
                persistImage(thumbnail9, "Brinoria_Matrimony/Proof/", "img_proof_back_path");
                return;
            }
            close_proof_back.setVisibility(View.GONE);
        } else if (requestCode == 208) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Code 208 updates Mat_Step_three_fragment's static views, so that fragment's view
            // must exist. Its folder argument has no trailing slash, which makes no difference
            // when File joins the path.
            Uri selectedImageUri10 = data.getData();
            System.out.println("res " + selectedImageUri10);
            if (selectedImageUri10 != null) {
                System.out.println("size---" + getSize(context_con, selectedImageUri10));
                Mat_Step_three_fragment.img_govt.setImageURI(selectedImageUri10);
                Mat_Step_three_fragment.close_govt.setVisibility(View.VISIBLE);
                img_save(selectedImageUri10, "Brinoria_Matrimony/Govt", "img_path_govt");
                return;
            }
            Bitmap thumbnail10 = (Bitmap) data.getExtras().getParcelable("data");
            if (thumbnail10 != null) {
                Mat_Step_three_fragment.img_govt.setImageBitmap(thumbnail10);
                Mat_Step_three_fragment.close_govt.setVisibility(View.VISIBLE);
                persistImage(thumbnail10, "Brinoria_Matrimony/Govt", "img_path_govt");
                return;
            }
            Mat_Step_three_fragment.close_govt.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the picked content into a new file in folder fol under the private files directory,
     * shrinks it with imageCompress and records the path under preference key path. The name joins
     * the date and time numbers; a time of 09:05:07 gives 90507. Two saves in the same second into
     * one folder get the same name, and the second overwrites the first.
     */
    public void img_save(Uri uri, String fol, String path) {
        String dates = getTodaysDate();
        String times = getCurrentTime();
        String picname = dates + "_" + times;
        byte[] buf = new byte[1024];
        InputStream in = null;
        OutputStream out = null;
        // Creates the folder on first use. upload later lists every file in it, not only those
        // whose paths are kept in preferences.
        File f = new File(context_con.getFilesDir(), fol);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The copy is named .webp before any conversion; imageCompress rewrites it as WEBP in
        // place.
        File file = new File(f.getAbsolutePath(), picname + "_image.webp");
        try {
            in = context_con.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns zero or -1.
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, Math.max(0, len));
            }
            // Setting each stream to null after closing it keeps the catch block from closing it a
            // second time.
            in.close();
            in = null;
            out.close();
            out = null;
        } catch (Exception e) {
            Log.e("Something went wrong.", String.valueOf(e));
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            // On any failure the partial copy is deleted and the key is left unchanged, while the
            // view already shows the picked image.
            file.delete();
            return;
        }
        // Compression reads the file and writes the result back to the same file.
        imageCompress(file.toString(), file.toString());
        // The path is stored only after a successful copy; the restoration code in onCreateView
        // reads this key.
        sp.putString(context_con, "" + path, file.getPath());
    }

    /**
     * Saves a returned bitmap straight to WEBP at quality 100 in folder fol, named as in img_save,
     * and stores the file path under key path. No resizing is applied here, and the key is written
     * even when the write throws.
     */
    public void persistImage(Bitmap bitmap, String fol, String path) {
        String dates = getTodaysDate();
        String times = getCurrentTime();
        String picname = dates + "_" + times;
        OutputStream out = null;
        File f = new File(context_con.getFilesDir(), fol);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f.getAbsolutePath(), picname + "_image.webp");
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
        sp.putString(context_con, "" + path, file.getPath());
    }

    /**
     * Resizes the image at path to fit within 612 by 816 pixels while keeping its aspect ratio,
     * applies its EXIF rotation and writes the result back over path as WEBP.
     */
    private void imageCompress(String path, String newpath) {
        // The path goes through getRealPathFromURI; when the resolver returns no cursor for it,
        // the same path comes back.
        String resultPath = getRealPathFromURI(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes bounds only, so no pixel memory is used and only outWidth and
        // outHeight are filled.
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(resultPath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float compWidth = 612.0f;
        float compHeight = 816.0f;
        float imgRatio = (float) actualWidth / actualHeight;

        // Only images larger than the bounds shrink. Images narrower than 0.75 are fitted by
        // height: 1000x4000 has ratio 0.25 and becomes 204x816. Wider ones are fitted by width:
        // 4000x3000 (ratio 1.33) becomes 612x459. An exact 0.75 ratio, such as 3000x4000, becomes
        // 612x816.
        if (actualHeight > compHeight || actualWidth > compWidth) {
            if (imgRatio < compWidth / compHeight) {
                actualWidth = (int) ((compHeight / actualHeight) * actualWidth);
                actualHeight = (int) compHeight;
            } else if (imgRatio > compWidth / compHeight) {
                actualHeight = (int) ((compWidth / actualWidth) * actualHeight);
                actualWidth = (int) compWidth;
            } else {
                actualHeight = (int) compHeight;
                actualWidth = (int) compWidth;

            }
        }

        // The sample size from utils makes the second decode load a reduced bitmap. inPurgeable
        // and inInputShareable are legacy flags that newer Android versions ignore.
        options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // An out-of-memory decode abandons compression and leaves the copied file as it was.
        try {
            //          load the bitmap from its path
            bitmap = BitmapFactory.decodeFile(resultPath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return;

        }
        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // outWidth and outHeight now describe the sampled bitmap, so the ratios scale it to the
        // target. If 4000x3000 is sampled by 4, it decodes as 1000x750 and both ratios are 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling around the centre, with the bitmap drawn centred, makes the scaled image fill
        // the target canvas. FILTER_BITMAP_FLAG smooths the downscale.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        //noinspection ConstantConditions
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            // EXIF orientations 6, 3 and 8 become rotations of 90, 180 and 270 degrees. Other
            // values leave the matrix as identity and the copy unrotated. EXIF is read from the
            // file before it is overwritten below.
            exif = new ExifInterface(resultPath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }

            // createBitmap with the matrix produces the rotated copy; with an identity matrix the
            // picture is unchanged.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            // Overwrites the file with the resized, rotated WEBP at quality 100.
            out = new FileOutputStream(path);

            //          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a content URI string to the file path in MediaStore's DATA column, or to the URI's own
     * path when the resolver gives no cursor.
     */
    public String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context_con.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Packs the date into one number: year Y, month 3 and day 5 give Y*10000 + 305. Calendar
     * months start at 0, hence the +1.
     */
    public String getTodaysDate() {
        final Calendar c = Calendar.getInstance();
        int todaysDate = (c.get(Calendar.YEAR) * 10000) +
                ((c.get(Calendar.MONTH) + 1) * 100) +
                (c.get(Calendar.DAY_OF_MONTH));
        Log.w("DATE:", String.valueOf(todaysDate));
        return (String.valueOf(todaysDate));
    }

    /**
     * Packs the time as hours*10000 + minutes*100 + seconds without leading zeros, so 09:05:07
     * gives 90507 and 14:30:00 gives 143000.
     */
    public String getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        int currentTime = (c.get(Calendar.HOUR_OF_DAY) * 10000) +
                (c.get(Calendar.MINUTE) * 100) +
                (c.get(Calendar.SECOND));
        Log.w("TIME:", String.valueOf(currentTime));
        return (String.valueOf(currentTime));
    }


    /**
     * Moves the registration back one page. The shared step counter never drops below zero here,
     * the step indicator follows it, and the pager moves to the previous item.
     */
    public static void goToPreviousStep(View view) {
        if (Mat_Registration_New.currentStep > 0) {
            Mat_Registration_New.currentStep--;
        }
        Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
        Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);
    }


    /**
     * The host context must implement Close_Activity, or the cast throws ClassCastException. The
     * reference is used to close the host after a successful upload.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        close_activity = (Close_Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressBar is dismissed only if it was set and is showing; upload uses progressDialog
        // instead.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, progressBar is dismissed whenever it is set, whether or not it is showing.
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    /**
     * Editing an existing profile submits straight away; a new registration shows the confirmation
     * dialog first.
     */
    private void onCompleteClick(View view) {
        if (edit.equals("yes")) {
            submit_data_server(context_con);
        } else {
            conform_dialog(context_con);
        }
    }

    /**
     * Shows gender, date of birth and caste from the local profile row so the user can confirm
     * before the upload. Continue submits and Edit jumps back to the first step; touching outside
     * the dialog does not close it.
     */
    private void conform_dialog(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_conformation);
        dialog.setCanceledOnTouchOutside(false);
        TextView pro_gender = dialog.findViewById(R.id.pro_gender);
        TextView pro_date_of_birth = dialog.findViewById(R.id.pro_date_of_birth);
        TextView pro_caste = dialog.findViewById(R.id.pro_caste);
        TextView buttonContinue = dialog.findViewById(R.id.buttonContinue);
        TextView buttonedit = dialog.findViewById(R.id.buttonedit);

        // Without a profile row, the three fields keep the layout's text. The date of birth is
        // shown as date-month-year.
        Cursor query = mydatabase.rawQuery("select * from profile where userid=?", new String[]{sp.getString(context, "user_id")});
        if (query.getCount() != 0) {
            query.moveToFirst();
            pro_gender.setText(query.getString(query.getColumnIndex("gender")));
            pro_date_of_birth.setText(query.getString(query.getColumnIndex("date")) + "-" + query.getString(query.getColumnIndex("month")) + "-" + query.getString(query.getColumnIndex("year")));
            pro_caste.setText(query.getString(query.getColumnIndex("caste")));
        }
        query.close();


        buttonContinue.setOnClickListener(view -> submitFromDialog(dialog, view));
        buttonedit.setOnClickListener(view -> editFromDialog(dialog, view));
        dialog.show();
    }

    /**
     * Submits, then closes the dialog. upload runs the request on its own thread, so closing does
     * not wait for it.
     */
    private void submitFromDialog(Dialog dialog, View view) {
        submit_data_server(context_con);
        dialog.cancel();
    }

    // Sends the user back to the first registration step
    public static void editFromDialog(Dialog dialog, View view) {
        // Resets the shared step counter along with the pager and the indicator, so all three
        // agree.
        Mat_Registration_New.currentStep = 0;
        Mat_Registration_New.viewPager.setCurrentItem(0);
        Mat_Registration_New.stepView.go(0, true);
        dialog.cancel();
    }

    /**
     * Builds the text and file parts from the views of all steps, shows a non-cancellable progress
     * dialog and sends the request on a background thread. The reply reaches handleResult on the
     * UI thread through mHandler.
     */
    private void upload() {
        System.out.println("mother name" + mother_name.getText().toString());

        progressDialog = new ProgressDialog(context_con);
        // Files are listed further down, so load here still holds the value an earlier call left.
        if (load != 0) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMax(100);
        }
        progressDialog.setMessage("Uploading wait for few minutes... ");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Both maps are cleared so that parts from an earlier attempt are not sent again.
        formFields.clear();
        fileFields.clear();

        formFields.put("action", "register");
        formFields.put("user_id", "" + sp.getString(context_con, "user_id"));
        // Choice fields send the value stored in their view tag, while typed fields send their
        // text.
        formFields.put("primary[profile_for]", "" + profile.getTag().toString());
        // Typed text has the characters - + ^ : , and ' removed, so "A-B, C'D" is sent as "AB CD".
        formFields.put("primary[name]", "" + name.getText().toString().replaceAll("[-+^:,']", ""));
        formFields.put("primary[gender]", "" + gender.getTag().toString());
        // The date of birth is sent as year-month-date, built from the three pickers' texts.
        formFields.put("primary[dob]", "" + year.getText() + "-" + month.getText() + "-" + date.getText());
        formFields.put("primary[mobile1]", "" + mobile.getText().toString());
        formFields.put("primary[caste]", "" + caste.getTag().toString());
        formFields.put("primary[mother_tongue]", "" + mother.getTag().toString());
        formFields.put("primary[marital_status]", "" + marital_status.getTag().toString());
        formFields.put("primary[religion]", "" + religin.getTag().toString());
        formFields.put("primary[creator_name]", "" + creator_name.getText().toString().replaceAll("[-+^:,']", ""));
        formFields.put("primary[email]", "" + email.getText().toString());

        formFields.put("secondary[sub_caste]", "" + sub_caste.getText().toString().trim().replaceAll("[-+^:,']", ""));
        formFields.put("secondary[gothram]", "" + gothram.getText().toString().trim().replaceAll("[-+^:,']", ""));
        formFields.put("secondary[height]", "" + height.getTag().toString());
        formFields.put("secondary[weight]", "" + weight.getTag().toString());
        formFields.put("secondary[body_type]", "" + body_type.getTag().toString());
        formFields.put("secondary[complexion]", "" + complexion.getTag().toString());
        formFields.put("secondary[disability]", "" + any_disability.getTag().toString());
        formFields.put("secondary[rasi]", "" + rasi.getTag().toString());
        formFields.put("secondary[star]", "" + natchathiram.getTag().toString());
        formFields.put("secondary[having_dosham]", "" + having_dhosam.getTag().toString());
        // active and hod_inter are sent in their toString() form.
        formFields.put("secondary[dosham]", "" + active.toString());

        formFields.put("secondary[country]", "" + country.getTag().toString());
        // When the state picker has text, the picker tags are sent for state, city and district;
        // otherwise the typed state, city and district are sent.
        if (state.length() != 0) {
            formFields.put("secondary[state]", "" + state.getTag().toString());
            formFields.put("secondary[city]", "" + city.getTag().toString());
            formFields.put("secondary[district]", "" + district.getTag());
        } else {
            formFields.put("secondary[state]", "" + edt_state.getText().toString().replaceAll("[-+^:,']", ""));
            formFields.put("secondary[city]", "" + edt_city.getText().toString().replaceAll("[-+^:,']", ""));
            formFields.put("secondary[district]", "" + edt_district.getText().toString().replaceAll("[-+^:,']", ""));
        }
        formFields.put("secondary[eating_habits]", "" + eating_habit.getTag().toString());
        formFields.put("secondary[drinking_habits]", "" + drinking_habit.getTag().toString());
        formFields.put("secondary[smoking_habits]", "" + smoking_habit.getTag().toString());
        formFields.put("secondary[qualification]", "" + education.getTag().toString());
        formFields.put("secondary[occupation]", "" + occupation.getTag().toString());
        formFields.put("secondary[employed_in]", "" + employed.getTag().toString());
        formFields.put("secondary[annual_income]", "" + annual_income.getTag().toString());
        formFields.put("secondary[family_status]", "" + family_status.getTag().toString());
        formFields.put("secondary[family_type]", "" + family_type.getTag().toString());
        formFields.put("secondary[family_value]", "" + family_value.getTag().toString());
        formFields.put("secondary[father_name]", "" + father_name.getText().toString().trim().replaceAll("[-+^:,']", ""));
        formFields.put("secondary[father_status]", "" + father_status.getTag().toString());
        formFields.put("secondary[mother_name]", "" + mother_name.getText().toString());
        formFields.put("secondary[mother_status]", "" + mother_status.getTag().toString());
        formFields.put("secondary[married_brothers]", "" + brother_married.getTag().toString());
        formFields.put("secondary[unmarried_brothers]", "" + brother_unmarried.getTag().toString());
        formFields.put("secondary[married_sisters]", "" + sister_married.getTag().toString());
        formFields.put("secondary[unmarried_sisters]", "" + sister_unmarried.getTag().toString());
        formFields.put("secondary[hobby]", "" + hod_inter.toString());
        formFields.put("secondary[work_country]", "" + work_country.getTag().toString());
        // The work location follows the same rule: picker tags when work_state has text, typed
        // values otherwise.
        if (work_state.length() != 0) {
            formFields.put("secondary[work_state]", "" + work_state.getTag().toString());
            formFields.put("secondary[work_city]", "" + work_city.getTag());
        } else {
            formFields.put("secondary[work_state]", "" + edt_work_state.getText().toString().replaceAll("[-+^:,']", ""));
            formFields.put("secondary[work_city]", "" + edt_work_city.getText().toString().replaceAll("[-+^:,']", ""));
        }


        // Comma-joined server URLs of deleted images, prepared by submit_data_server.
        formFields.put("profile_delete", tyemp_photo);
        formFields.put("delete_jathagam", tyemp_jathagam);
        formFields.put("delete_address", tyemp_proof);
        formFields.put("delete_govt_proof", tyemp_govt);

        formFields.put("secondary[aboutus]", "" + about.getText().toString().replaceAll("[-+^:,']", ""));
        // vcode carries the stored version value; this lookup uses getActivity() rather than
        // context_con.
        formFields.put("vcode", "" + sp.getString(getActivity(), "version"));

        // A checked box sends 0 and an unchecked box sends 1.
        if (photo_check.isChecked()) {
            formFields.put("primary[photo_show]", "0");
        } else {
            formFields.put("primary[photo_show]", "1");
        }


        // Each file in the Profile folder is attached as photos[0], photos[1] and so on, whether
        // or not a slot key points to it. The index follows the order that File.list returns,
        // which need not match slot order.
        String ExternalStorageDirectoryPath = context_con.getFilesDir().toString();
        File profileDir = new File(ExternalStorageDirectoryPath + "/Brinoria_Matrimony/Profile/");
        profileDir.mkdirs();
        // list() returns null when the path is not a readable directory. The other three folders
        // are scanned only inside this branch, that is, only when the Profile folder listed
        // successfully.
        String[] children1 = profileDir.list();
        if (children1 != null) {


            if (children1.length > 0) {
                for (int j = 0; j < children1.length; j++) {
                    File photoFile = new File(profileDir, children1[j]);

                    load = 1;
                    fileFields.put("photos[" + j + "]", photoFile + "");
                    System.out.println("=== ss1 " + photoFile);

                }
            }

            // Horoscope files become jathakam_proof[j], proof files address_proof[j] and
            // government files govt_proof[j], each indexed within its own folder.
            String ExternalStorageDirectoryPath2 = context_con.getFilesDir().toString();
            File horoscopeDir = new File(ExternalStorageDirectoryPath2 + "/Brinoria_Matrimony/Horoscope/");
            horoscopeDir.mkdirs();
            String[] children2 = horoscopeDir.list();
            if (children2 != null) {
                if (children2.length > 0) {
                    for (int j = 0; j < children2.length; j++) {
                        File horoscopeFile = new File(horoscopeDir, children2[j]);
                        load = 1;
                        fileFields.put("jathakam_proof[" + j + "]", horoscopeFile + "");
                        System.out.println("=== ss2 " + horoscopeFile);
                    }
                }
            }
            String ExternalStorageDirectoryPath3 = context_con.getFilesDir().toString();
            File proofDir = new File(ExternalStorageDirectoryPath3 + "/Brinoria_Matrimony/Proof/");
            proofDir.mkdirs();
            String[] children3 = proofDir.list();
            if (children3 != null) {
                if (children3.length > 0) {
                    for (int j = 0; j < children3.length; j++) {
                        File proofFile = new File(proofDir, children3[j]);
                        load = 1;
                        fileFields.put("address_proof[" + j + "]", proofFile + "");
                        System.out.println("=== ss3 " + proofFile);
                    }
                }
            }

            String ExternalStorageDirectoryPath4 = context_con.getFilesDir().toString();
            File govtDir = new File(ExternalStorageDirectoryPath4 + "/Brinoria_Matrimony/Govt/");
            govtDir.mkdirs();
            String[] children4 = govtDir.list();
            if (children4 != null) {
                if (children4.length > 0) {
                    for (int j = 0; j < children4.length; j++) {
                        File govtFile = new File(govtDir, children4[j]);
                        load = 1;
                        fileFields.put("govt_proof[" + j + "]", govtFile + "");
                        System.out.println("=== ss4 " + govtFile);
                    }
                }
            }
        }
        // The handler is created on the calling thread's looper. The worker sends one empty
        // message when the request ends, and handleMessage moves the work to the UI thread before
        // any view is touched.
        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable resultRunnable = this::handleResult;
                getActivity().runOnUiThread(resultRunnable);
            }

            // Interprets the server reply, which is a JSON array. If several objects come back,
            // the last one's status and message win.
            private void handleResult() {

                if (load != 0) {
                    progressDialog.setProgress(100);
                }
                // status is reset so that a failed parse leads to the generic toast instead of
                // reusing an old status.
                status = null;
                try {
                    Log.println(Log.INFO, "======result_result ", result_result);
                    JSONArray arr = new JSONArray(result_result);
                    System.out.println("Date_value:" + arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object1 = arr.getJSONObject(i);

                        status = object1.getString("status");
                        if (status.equals("success")) {
                            edit_status = object1.getString("edit_status");
                        }
                        message = object1.getString("message");
                    }
                } catch (JSONException e) {
                    System.out.println("rrrr " + e);
                }

                // On success, the local records are brought in line with the server and the local
                // image copies are removed.
                if (status != null && status.equals("success")) {

                    sp.putString(context_con, "profile_verify", "yes");
                    sp.putInt(context_con, "load", 0);


                    // Upserts the profile row's edit_status by checking for an existing row first.
                    String userId = sp.getString(context_con, "user_id");
                    Cursor query = mydatabase.rawQuery("select * from profile where userid=?", new String[]{userId});
                    if (query.getCount() != 0) {
                        query.moveToFirst();
                        mydatabase.execSQL("Update profile set edit_status=? where userid=?", new Object[]{edit_status, userId});

                    } else {
                        mydatabase.execSQL("INSERT INTO profile(userid,edit_status) values (?,?);", new Object[]{userId, edit_status});
                    }
                    query.close();


                    // The about text is stored with the same characters stripped as were sent, and
                    // onCreateView reads it back next time.
                    String aboutText = about.getText().toString().replaceAll("[-+^:,']", "");
                    Cursor profileFourCursor = mydatabase.rawQuery("select * from profile_four where userid=?", new String[]{userId});
                    if (profileFourCursor.getCount() == 0) {
                        mydatabase.execSQL("INSERT INTO profile_four(userid,about) values (?,?);", new Object[]{userId, aboutText});
                    } else {
                        mydatabase.execSQL("Update profile_four set about=? where userid=?", new Object[]{aboutText, userId});
                    }
                    profileFourCursor.close();

                    // Deletes every file in the four upload folders so the next upload starts
                    // empty; the folders themselves remain.
                    String path = context_con.getFilesDir().toString();
                    File directory1 = new File(path + "/Brinoria_Matrimony/Profile");
                    if (directory1.isDirectory()) {
                        String[] children1 = directory1.list();
                        if (children1 != null) {
                            for (int i = 0, len = children1.length; i < len; i++) {
                                new File(directory1, children1[i]).delete();
                            }
                        }
                    }
                    File directory2 = new File(path + "/Brinoria_Matrimony/Horoscope");
                    if (directory2.isDirectory()) {
                        String[] children2 = directory2.list();
                        if (children2 != null) {
                            for (int i = 0, len = children2.length; i < len; i++) {
                                new File(directory2, children2[i]).delete();
                            }
                        }
                    }
                    File directory3 = new File(path + "/Brinoria_Matrimony/Proof");
                    if (directory3.isDirectory()) {
                        String[] children3 = directory3.list();
                        if (children3 != null) {
                            for (int i = 0, len = children3.length; i < len; i++) {
                                new File(directory3, children3[i]).delete();
                            }
                        }
                    }
                    File directory4 = new File(path + "/Brinoria_Matrimony/Govt");
                    if (directory4.isDirectory()) {
                        String[] children4 = directory4.list();
                        if (children4 != null) {
                            for (int i = 0, len = children4.length; i < len; i++) {
                                new File(directory4, children4[i]).delete();
                            }
                        }
                    }
                    // Blanks every slot key, including the government proof key, to match the
                    // emptied folders.
                    sp.putString(context_con, "img_path1", "");
                    sp.putString(context_con, "img_path2", "");
                    sp.putString(context_con, "img_path3", "");
                    sp.putString(context_con, "img_path4", "");
                    sp.putString(context_con, "img_horo_front_path", "");
                    sp.putString(context_con, "img_horo_back_path", "");
                    sp.putString(context_con, "img_proof_front_path", "");
                    sp.putString(context_con, "img_proof_back_path", "");
                    sp.putString(context_con, "img_path_govt", "");


                    System.out.println("edit 8 " + edit);

                    edit.equals("yes");

                    // Closes the host through Close_Activity once the local state is saved.
                    close_activity.close();
                    Mat_Match_Alaram_Receiver alaramReceiver = new Mat_Match_Alaram_Receiver();
                    // The match alarm is scheduled only when match_alarm has no value yet, and the
                    // key is then set. The OTP alarm is cancelled on every success.
                    if (sp.getString(context_con, "match_alarm").equals("")) {
                        sp.putString(context_con, "match_alarm", "yes");
                        try {
                            alaramReceiver.SetAlarm1(context_con, "tomo");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    Mat_Otp_Alaram_Receiver alaram = new Mat_Otp_Alaram_Receiver();
                    alaram.CancelAlarm(context_con);


                    try {
                        // Any exception from dismissing the dialog is only printed, so the success
                        // path still completes.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (status != null && status.equals("failed")) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // A failed status shows the server's own message text.
                    MaterialToast.makeDefaultToast(context_con, message).show();
                } else {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Any other outcome, such as an empty or unparseable reply, shows a generic
                    // retry message.
                    MaterialToast.makeDefaultToast(context_con, "Some Problem Plese Try Again").show();
                }
            }
        };
        // Worker thread that writes the multipart body and reads the reply. It touches the UI only
        // through runOnUiThread and mHandler.
        new Thread() {
            // Converts bytes sent into a percentage; 512 of 2048 bytes gives 25. At exactly 99 the
            // message switches to a finalizing note. It runs only after a chunk of file data is
            // read, and totalBytes includes that file's length, so it is not zero there.
            private void updateProgress(long progressBytes, long totalBytes) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    int percent = (int) (progressBytes * 100L / totalBytes);
                    progressDialog.setProgress(percent);
                    if (percent == 99) {
                        progressDialog.setMessage("Finalizing upload...");
                    } else {
                        progressDialog.setMessage("Uploading wait for few minutes... " + percent + "%");
                    }
                }
            }

            public void run() {
                String lineEnd = "\r\n";
                String twoHyphens = "--";

                String result = null;
                try {
                    // The boundary comes from the current time. The closing boundary is that
                    // boundary with -- on both sides, wrapped in CRLF.
                    String boundary = "===" + System.currentTimeMillis() + "===";
                    String endBoundary = "\r\n" + twoHyphens + boundary + twoHyphens + "\r\n";
                    String charset = "UTF-8";
                    URL url = new URL(Mat_Utils.URL);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Enabling output makes HttpURLConnection send the request as a POST.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                    ArrayList<String> formDataHeaders = new ArrayList<>();
                    String postContent = "";
                    // Each text field becomes one part with its own headers. The parts are kept in
                    // a list for writing and also concatenated into postContent, only to measure
                    // the byte length.
                    for (Map.Entry<String, String> entry : formFields.entrySet()) {

                        String formData = twoHyphens + boundary + "\r\n" +
                                "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n" +
                                "Content-Type: text/plain; charset=UTF-8\r\n\r\n" +
                                entry.getValue() + "\r\n";
                        formDataHeaders.add(formData);
                        postContent += formData;
                    }


                    ArrayList<File> uploadFileList = new ArrayList<>();
                    ArrayList<String> fileDataHeaders = new ArrayList<>();
                    PrintWriter writer = null;
                    FileInputStream in = null;

                    try {
                        long uploadFileSize = 0;
                        for (Map.Entry<String, String> entry : fileFields.entrySet()) {
                            // The file name is the text after the last slash of the stored path.
                            // The folder is recognised from the path, so the file is reopened
                            // under getFilesDir().
                            String fileName = entry.getValue().substring(entry.getValue().lastIndexOf("/") + 1);
                            System.out.println("===error1 " + entry.getValue());
                            System.out.println("===error2 " + fileName);
                            File uploadFile = null;
                            if (entry.getValue().contains("Brinoria_Matrimony/Profile/")) {
                                uploadFile = new File(context_con.getFilesDir().getPath(), "Brinoria_Matrimony/Profile/" + fileName);
                            }
                            if (entry.getValue().contains("Brinoria_Matrimony/Horoscope/")) {
                                uploadFile = new File(context_con.getFilesDir().getPath(), "Brinoria_Matrimony/Horoscope/" + fileName);
                            }
                            if (entry.getValue().contains("Brinoria_Matrimony/Proof/")) {
                                uploadFile = new File(context_con.getFilesDir().getPath(), "Brinoria_Matrimony/Proof/" + fileName);
                            }
                            if (entry.getValue().contains("Brinoria_Matrimony/Govt/")) {
                                uploadFile = new File(context_con.getFilesDir().getPath(), "Brinoria_Matrimony/Govt/" + fileName);
                            }
                            // Per-file part header with the field name, the file name and a
                            // content type guessed from the extension.
                            String fileHeader1 = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                    + uploadFile.getName() + "\"\r\n"
                                    + "Content-Type: "
                                    + URLConnection.guessContentTypeFromName(uploadFile.getAbsolutePath())
                                    + "\r\n" + "Content-Transfer-Encoding: binary" + "\r\n" + "\r\n";
                            uploadFileList.add(uploadFile);
                            fileDataHeaders.add(fileHeader1);
                            // The body length adds each file's size plus the CRLF written after
                            // its bytes, and the header text is appended to postContent.
                            uploadFileSize += uploadFile.length();
                            uploadFileSize += lineEnd.getBytes(charset).length;
                            postContent += fileHeader1;
                        }

                        // Fixed-length streaming needs the exact byte count: form parts and file
                        // headers in UTF-8, the file bytes, one CRLF per file and the end
                        // boundary. Two files of 1,000 and 2,000 bytes add 3,004 to the header
                        // bytes. The count must stay in step with what is written below.
                        long dataLength;

                        //Total Data Length to post
                        dataLength = postContent.getBytes(charset).length + uploadFileSize + endBoundary.getBytes(charset).length;

                        //Setting the Content Length in the Request Header Part
                        connection.setRequestProperty("Content-length", dataLength + "");
                        // Fixed-length mode streams the body instead of buffering all of it in
                        // memory first.
                        connection.setFixedLengthStreamingMode((int) dataLength);
                        connection.connect();

                        OutputStream os;
                        //===============================Start of Writing into Output Stream=======================
                        os = new BufferedOutputStream(connection.getOutputStream());
                        // Text goes through the UTF-8 writer and file bytes go straight to os.
                        // Flushing the writer before each raw write keeps the two in order in the
                        // stream.
                        writer = new PrintWriter(new OutputStreamWriter(os, charset), true);
                        // Write the text fields (Form UI Data)


                        for (int i = 0; i < formDataHeaders.size(); i++) {
                            writer.append((CharSequence) formDataHeaders.get(i)).flush();
                        }


                        // Progress counts only file bytes against the total file size, so the
                        // percentage ignores the small text parts.
                        final long totalFileSize = uploadFileSize;
                        int progressBytes = 0;
                        //Writing files into the Output stream
                        byte[] bbuf = new byte[1024];
                        int len;
                        for (int i = 0; i < uploadFileList.size(); i++) {
                            //Write the Data Header Text
                            writer.append((CharSequence) fileDataHeaders.get(i)).flush();

                            //Now the File Data
                            in = new FileInputStream(uploadFileList.get(i));
                            BufferedInputStream bis = new BufferedInputStream(in);
                            // Each 1 KB chunk is written, and the running total is posted to the
                            // UI thread as a progress update.
                            while ((len = bis.read(bbuf)) != -1) {
                                os.write(bbuf, 0, len);
                                writer.flush();
                                progressBytes += len;

                                final long progress = progressBytes;
                                getActivity().runOnUiThread(() -> updateProgress(progress, totalFileSize));


                            }
                            //Close(Breaking Boundary)
                            os.write("\r\n".getBytes());
                            // The CRLF written after the file data ends the part before the next
                            // boundary; it is one of the bytes counted per file above.
                            os.flush();
                            bis.close();
                        }
                        // The end boundary closes the body; closing the writer also closes the
                        // connection's output stream.
                        writer.append(endBoundary).flush();
                        writer.close();
                        //===============================END of Sending File in the Output Stream=======================
                    } catch (Exception e) {
                        // A failure while writing is only printed; the code still goes on to read
                        // the response.
                        System.out.println("===error3 " + e.getMessage());
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (writer != null) {
                            writer.close();
                        }
                    }


                    // A non-200 status is turned into an exception, so the reply stays empty.
                    StringBuilder result1 = new StringBuilder();
                    try {
                        // Checks server's status code first
                        int status = connection.getResponseCode();
                        if (status != HttpURLConnection.HTTP_OK) {
                            throw new IOException("Server returned non-OK status: " + status + " " + connection.getResponseMessage());
                        }
                        // The reply is read line by line and joined without line breaks, which
                        // JSON parsing does not need.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset), 8);

                        String line;
                        while ((line = reader.readLine()) != null) {
                            result1.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                    } catch (Exception e) {
                        System.out.println("===error4 " + e.getMessage());
                        Log.println(Log.INFO, "===error4", e.getMessage());
                    }

                    try {
                        System.out.println("===error5 " + result1.toString());
                        Log.println(Log.INFO, "======error5 ", result1.toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        System.out.println("===error6 " + e.getMessage());
                        Log.println(Log.INFO, "===error6", e.getMessage());
                    }
                    result = result1.toString();

                    System.out.println("result from server : " + result);
                    Log.println(Log.INFO, "response", result);

                } catch (IOException ex) {
                    System.out.println("===result error1 : " + ex.getMessage());
                    Log.println(Log.INFO, "response", ex.getMessage());
                    ex.printStackTrace();

                }
                result_result = result;
                // result_result is written just before this message is sent, so handleResult reads
                // the new reply.
                mHandler.sendEmptyMessage(0);

            }


        }.start();
    }


    /**
     * Checks the network and the required fields of the earlier steps in a fixed order, showing a
     * toast for the first check that fails. When all pass, it saves the earlier steps through
     * their own methods, joins the deletion lists and calls upload.
     */
    public void submit_data_server(Context con) {
        Toast toast;
        // Default message, kept when the name label matches none of the known labels below.
        String message = "Enter the Name";
        // Without a network, the check stops at once with the connection toast at the end.
        if (Mat_Utils.isNetworkAvailable(con)) {
            if (creator_name.getText().length() != 0) {
                // A choice field counts as missing when it is empty or shows "Not Specify".
                if (profile.getText().length() != 0 && !profile.getText().equals("Not Specify")) {
                    if (name.getText().length() != 0) {
                        if (gender.getText().length() != 0 && !gender.getText().equals("Not Specify")) {
                            // At least one of date, month and year must be set before each is
                            // checked against its placeholder text (Date, Month, Year). An
                            // untouched birth date therefore gets the single "Select Date of
                            // Birth" message.
                            if (date.getText().length() != 0 || month.getText().length() != 0 || year.getText().length() != 0) {
                                if (date.getText().length() != 0 && !date.getText().equals("Date")) {
                                    if (month.getText().length() != 0 && !month.getText().equals("Month")) {
                                        if (year.getText().length() != 0 && !year.getText().equals("Year")) {
                                            if (email.getText().length() != 0 && email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                                                // The mobile text must be exactly 10 characters.
                                                if (mobile.length() != 0 && mobile.length() == 10) {
                                                    if (marital_status.getText().length() != 0 && !marital_status.getText().equals("Not Specify")) {
                                                        if (mother.getText().length() != 0 && !mother.getText().equals("Not Specify")) {
                                                            if (religin.getText().length() != 0 && !religin.getText().equals("Not Specify")) {
                                                                if (caste.getText().length() != 0 && !caste.getText().equals("Not Specify")) {
                                                                    // When having_dhosam is Yes, the dosham choice must
                                                                    // be non-empty. Otherwise that check is skipped, and
                                                                    // the remaining checks are the same.
                                                                    if (having_dhosam.getText().equals("Yes")) {
                                                                        if (dhosam.length() != 0) {
                                                                            if (country.getText().length() != 0) {
                                                                                // State, district and city each pass when either the
                                                                                // picker or the typed field has text.
                                                                                if (state.getText().length() != 0 || edt_state.getText().length() != 0) {
                                                                                    if (district.getText().length() != 0 || edt_district.getText().length() != 0) {
                                                                                        if (city.getText().length() != 0 || edt_city.getText().length() != 0) {
                                                                                            // New instances of the earlier step fragments run
                                                                                            // their save methods with this context before upload
                                                                                            // reads their static fields.
                                                                                            new Mat_Step_one_fragment().click_function_1(con);
                                                                                            new Mat_Step_two_fragment().click_fun1(con);
                                                                                            new Mat_Step_three_fragment().data_in(con);
                                                                                            // ArrayList.toString gives "[u1, u2]"; dropping the
                                                                                            // brackets and every space leaves "u1,u2". Spaces
                                                                                            // inside a URL are removed as well.
                                                                                            if (img_path_photo.size() != 0) {
                                                                                                tyemp_photo = img_path_photo.toString();
                                                                                                String sss1 = tyemp_photo;
                                                                                                tyemp_photo = sss1.substring(1, sss1.length() - 1);
                                                                                                tyemp_photo = tyemp_photo.replace(" ", "");
                                                                                            }
                                                                                            if (img_path_jathagam.size() != 0) {
                                                                                                tyemp_jathagam = img_path_jathagam.toString();
                                                                                                String ssss1 = tyemp_jathagam;
                                                                                                tyemp_jathagam = ssss1.substring(1, ssss1.length() - 1);
                                                                                                tyemp_jathagam = tyemp_jathagam.replace(" ", "");
                                                                                            }
                                                                                            if (img_path_proof.size() != 0) {
                                                                                                tyemp_proof = img_path_proof.toString();
                                                                                                String ssset1 = tyemp_proof;
                                                                                                tyemp_proof = ssset1.substring(1, ssset1.length() - 1);
                                                                                                tyemp_proof = tyemp_proof.replace(" ", "");
                                                                                            }
                                                                                            if (img_path_govt.size() != 0) {
                                                                                                tyemp_govt = img_path_govt.toString();
                                                                                                String ssset2 = tyemp_govt;
                                                                                                tyemp_govt = ssset2.substring(1, ssset2.length() - 1);
                                                                                                tyemp_govt = tyemp_govt.replace(" ", "");
                                                                                            }

                                                                                            System.out.println("---------- temp delete" + tyemp_proof);
                                                                                            upload();
                                                                                        } else {
                                                                                            message = "Select / Enter City Living in";
                                                                                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                            toast.show();
                                                                                        }
                                                                                    } else {
                                                                                        message = "Select / Enter District Living in";
                                                                                        toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                        toast.show();
                                                                                    }
                                                                                } else {
                                                                                    message = "Select / Enter State Living in";
                                                                                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                    toast.show();
                                                                                }
                                                                            } else {
                                                                                message = "Select Country Living in";
                                                                                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                toast.show();
                                                                            }
                                                                        } else {
                                                                            message = "Choose Dhosam";
                                                                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                            toast.show();
                                                                        }
                                                                    } else {
                                                                        // Without dosham, the location checks and the
                                                                        // save-and-upload steps repeat the branch above.
                                                                        if (country.getText().length() != 0) {
                                                                            if (state.getText().length() != 0 || edt_state.getText().length() != 0) {
                                                                                if (district.getText().length() != 0 || edt_district.getText().length() != 0) {
                                                                                    if (city.getText().length() != 0 || edt_city.getText().length() != 0) {
                                                                                        new Mat_Step_one_fragment().click_function_1(con);
                                                                                        new Mat_Step_two_fragment().click_fun1(con);
                                                                                        new Mat_Step_three_fragment().data_in(con);

                                                                                        if (img_path_photo.size() != 0) {
                                                                                            tyemp_photo = img_path_photo.toString();
                                                                                            String sss = tyemp_photo;
                                                                                            tyemp_photo = sss.substring(1, sss.length() - 1);
                                                                                            tyemp_photo = tyemp_photo.replace(" ", "");
                                                                                        }
                                                                                        if (img_path_jathagam.size() != 0) {
                                                                                            tyemp_jathagam = img_path_jathagam.toString();
                                                                                            String ssss = tyemp_jathagam;
                                                                                            tyemp_jathagam = ssss.substring(1, ssss.length() - 1);
                                                                                            tyemp_jathagam = tyemp_jathagam.replace(" ", "");
                                                                                        }
                                                                                        if (img_path_proof.size() != 0) {
                                                                                            tyemp_proof = img_path_proof.toString();
                                                                                            String sset = tyemp_proof;
                                                                                            tyemp_proof = sset.substring(1, sset.length() - 1);
                                                                                            tyemp_proof = tyemp_proof.replace(" ", "");
                                                                                        }
                                                                                        if (img_path_govt.size() != 0) {
                                                                                            tyemp_govt = img_path_govt.toString();
                                                                                            String sset = tyemp_govt;
                                                                                            tyemp_govt = sset.substring(1, sset.length() - 1);
                                                                                            tyemp_govt = tyemp_govt.replace(" ", "");
                                                                                        }

                                                                                        System.out.println("---------- temp delete" + tyemp_photo);
                                                                                        upload();
                                                                                    } else {
                                                                                        message = "Select / Enter City Living in";
                                                                                        toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                        toast.show();
                                                                                    }
                                                                                } else {
                                                                                    message = "Select / Enter District Living in";
                                                                                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                    toast.show();
                                                                                }
                                                                            } else {
                                                                                message = "Select / Enter State Living in";
                                                                                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                                toast.show();
                                                                            }
                                                                        } else {
                                                                            message = "Select Country Living in";
                                                                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                            toast.show();
                                                                        }

                                                                    }
                                                                } else {
                                                                    message = "Choose Caste";
                                                                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                    toast.show();
                                                                }
                                                            } else {
                                                                message = "Choose Religion";
                                                                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                                toast.show();
                                                            }
                                                        } else {
                                                            message = "Choose Mother Tongue";
                                                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                            toast.show();
                                                        }
                                                    } else {
                                                        message = "Choose Marital Status";
                                                        toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                        toast.show();
                                                    }
                                                } else {
                                                    message = "Enter Valid Mobile Number";
                                                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                    toast.show();
                                                }
                                            } else {
                                                message = "Enter Valid Email Id";
                                                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                                toast.show();
                                            }
                                        } else {
                                            message = "Choose Year";
                                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                            toast.show();
                                        }
                                    } else {
                                        message = "Choose Month";
                                        toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                        toast.show();
                                    }
                                } else {
                                    message = "Choose Date";
                                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                    toast.show();
                                }
                            } else {
                                message = "Select Date of Birth";
                                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                                toast.show();
                            }
                        } else {
                            message = "Choose Gender";
                            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                            toast.show();
                        }
                    } else {
                        // The name prompt is chosen to match the label shown by step one; an
                        // unknown label keeps the default message.
                        String label = txt_chane_name.getText().toString();
                        if (label.equals("எனது பெயர் *")) {
                            message = "உங்கள் பெயரை உள்ளிடவும்";
                        } else if (label.equals("உங்கள் மகனின் பெயர் *")) {
                            message = "உங்கள் மகனின் பெயரை உள்ளிடவும்";
                        } else if (label.equals("உங்கள் மகளின் பெயர் *")) {
                            message = "உங்கள் மகளின் பெயரை உள்ளிடவும்";
                        } else if (label.equals("உங்கள் சகோதரனின் பெயர் *")) {
                            message = "உங்கள் சகோதரனின் பெயரை உள்ளிடவும்";
                        } else if (label.equals("உங்கள் சகோதரியின் பெயர் *")) {
                            message = "உங்கள் சகோதரியின் பெயரை உள்ளிடவும்";
                        } else if (label.equals("வரன் தேடும் உறவினரின் பெயர் *")) {
                            message = "வரன் தேடும் உறவினரின் பெயரை உள்ளிடவும்";
                        } else if (label.equals("வரன் தேடும் நண்பரின் பெயர் *")) {
                            message = "வரன் தேடும் நண்பரின் பெயரை உள்ளிடவும்";
                        }
                        toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                        toast.show();
                    }
                } else {
                    message = "Choose Profile Created For";
                    toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                    toast.show();
                }
            } else {
                message = "Enter Your Name";
                toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
                toast.show();
            }
        } else {
            // Without a network, the connection message is shown and nothing else runs.
            message = "இணைய இணைப்பை சரிபார்க்கவும்";
            toast = MaterialToast.makeColoredToast(con, message, Toast.LENGTH_SHORT, null, false);
            toast.show();
        }
    }


    public void about() {

        StringBuilder builder = new StringBuilder();
        builder.append("My name is ");
        builder.append(name.getText().toString());

        // Each emptiness check compares the view text with ""; below, a picked city takes
        // precedence over a typed one.
        if (occupation.getText().equals("") &&
                (employed.getText().equals("") || employed.getText().equals("Not Working")) &&
                education.getText().equals("") &&
                family_status.getText().equals("") &&
                family_type.getText().equals("") &&
                family_value.getText().equals("") &&
                city.getText().equals("") &&
                edt_city.getText().toString().equals("")) {
            builder.append(" and I grew up in a good family.");
        } else {
            if (!occupation.getText().equals("")) {
                builder.append(" and I am working as a ");
                builder.append(occupation.getText().toString());
            }
            if (!employed.getText().equals("") && !employed.getText().equals("Not Working")) {
                builder.append(" in the ");
                builder.append(employed.getText().toString());
                builder.append(" sector.");
            }
            if (!education.getText().equals("")) {
                builder.append(" I have completed my ");
                builder.append(education.getText().toString());
                builder.append(".");
            }
            if (!family_status.getText().equals("")) {
                builder.append(" I grew up in a ");
                builder.append(family_status.getText().toString());
                builder.append(", ");
            }
            if (!family_type.getText().equals("")) {
                builder.append(family_type.getText().toString());
                builder.append(" family");
            }
            if (!family_value.getText().equals("")) {
                builder.append(" with ");
                builder.append(family_value.getText().toString());
                builder.append(" values.");
            }
            if (!city.getText().equals("")) {
                builder.append(" Currently settled in ");
                builder.append(city.getText().toString());
                builder.append(".");
            } else if (!edt_city.getText().toString().equals("")) {
                builder.append(" Currently settled in ");
                builder.append(edt_city.getText().toString());
                builder.append(".");
            }
        }

        StringBuilder builder_three = builder;
        about.setText(builder_three.toString());

        int position = builder_three.length();

        // The cursor moves to the end only for text shorter than 299 characters; longer text keeps
        // the position that setText leaves.
        if (position < 299) {
            about.setSelection(position);
        }
    }


}
