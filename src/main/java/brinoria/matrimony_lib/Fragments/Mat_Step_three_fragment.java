/*
 * Runs the third step of a multi-step profile registration, a form of lifestyle, education, work,
 * family and hobby fields that the user fills mostly by picking from server-supplied lists shown
 * in a side drawer. Tapping a field records it in view_view and calls assign_data_array, which
 * POSTs the field's key to the master URL. The reply fills data_list with labels and
 * crt_id/temp_id with ids, then opens the drawer with a single-choice list or, for hobbies, a
 * multiple-choice list. Picking an item writes the label to the field's text and the id to its
 * tag, and data_in or local_data_save later writes both into the SQLite tables profile_three and
 * profile_extra. A government-employee image is chosen through the system chooser, copied into app
 * storage, and its path is kept in shared preferences under img_path_govt. The database handle,
 * most views and the selected hobby ids are static, so onCreateView must have run before any
 * static member or outside caller touches them.
 */
package brinoria.matrimony_lib.Fragments;

import app.toast.MaterialToast;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_ImageLoadingUtils;
import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment that is its own click listener: every picker field passes itself to onClick, which
 * stores it in view_view so the list, search and "send" handlers can tell which field is being
 * filled.
 */
public class Mat_Step_three_fragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout of the step; handlers compare view_view against step_view.findViewById(...)
     * to decide which field a pick or search belongs to.
     */
    private View step_view;
    /**
     * Created on the first list request and stopped and cleared in onDestroy, so a later request
     * builds a fresh queue.
     */
    private RequestQueue requestQueue;
    /**
     * Two panels inside the drawer: second holds the multiple-choice hobby list and its search
     * box, first holds the single-choice list used by every other field; onMasterDataLoaded shows
     * one and hides the other.
     */
    public RelativeLayout first, second;
    /**
     * Locked closed in inisiation, so it opens and closes only through the openDrawer/closeDrawer
     * calls in this class.
     */
    public static DrawerLayout drawer;
    public NavigationView navigationView2;
    /**
     * listView shows single-choice lists, listView1 the multiple-choice hobby list.
     */
    public ListView listView, listView1;
    /**
     * Static handle to the local "matrimony" database, replaced on each onCreateView and used by
     * every query and write in this class, including the static-reached paths.
     */
    public static SQLiteDatabase mydatabase;
    public static Mat_SharedPreference sp;
    public Context context;
    /**
     * edit is "yes" when an existing profile is being edited; it decides whether local_data_save
     * runs, whether register_one is set, and how image picking and deletion behave. json receives
     * the text of the master.json asset and stays null if that read fails.
     */
    public String edit = "", json = null;
    /**
     * The field last tapped; every list click, search and free-text handler branches on it, so it
     * must be set by onClick before a list opens.
     */
    public View view_view;
    public static TextView nav_title;
    /**
     * Replaced on each list load and on every search keystroke. For an ArrayAdapter getItemId
     * returns the row position, which the click handler uses as an index into temp_id.
     */
    public ArrayAdapter<String> data_adapter;
    /**
     * Labels of the list most recently loaded, in server order; cleared at the start of each
     * request and refilled in onMasterDataLoaded.
     */
    public ArrayList<String> data_list, data_id;
    /**
     * crt_id holds the ids parallel to data_list as loaded; temp_id holds the ids of the rows
     * currently shown. Example: data_list [Alpha, Beta, Gamma] with crt_id [5, 6, 7]; typing "be"
     * leaves one row, so temp_id becomes [6] and tapping that row tags the field with 6.
     */
    public ArrayList<Integer> crt_id = new ArrayList<>(), temp_id = new ArrayList<>();
    /**
     * Selected hobby ids, static so they survive recreation of the fragment. They are saved as
     * their list text, for example "[1, 2, 3]", and parsed back from that form in inisiation.
     */
    public static ArrayList<Integer> hod_inter = new ArrayList<>();
    /**
     * Collects the tag of a server-side government image when it is deleted while editing and no
     * local copy path is stored.
     */
    public static ArrayList<String> img_path_govt = new ArrayList<>();
    public static EditText search_bar, search_bar1, extra_data, extra_data1, father_name, mother_name;
    public static LinearLayout no_match, no_match1, line_extra, line_extra1, anual_main, line_govt, line_slip, work_main, occupation_main;
    public static TextView eating_habit, drinking_habit, smoking_habit, education, occupation, employed, annual_income, family_status, family_type, family_value,
            father_status, mother_status, brother_married, brother_unmarried,
            sister_married, sister_unmarried, hobby_interests, txt_send, txt_send1, work_country, work_state, work_city, skip, con, enter_extra, close_govt;
    /**
     * Shows the picked government image; tapping it starts image picking, and close_govt beside it
     * starts deletion.
     */
    public static ImageView img_govt;
    public static EditText edt_work_state, edt_work_city;
    public Mat_ImageLoadingUtils utils;
    /**
     * Request code given to image_pick; the chooser is started with req_code + 100, so
     * image_pick(108) yields results under 208.
     */
    public int req_code;


    /**
     * Builds the fragment with its edit flag in the arguments; creating it any other way leaves
     * getArguments() null and the reads in onActivityCreated and onCreateView would fail.
     */
    public static Mat_Step_three_fragment newInstance(String edit) {

        Mat_Step_three_fragment fragment = new Mat_Step_three_fragment();
        Bundle b = new Bundle();
        b.putString("edit", edit);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-reads the edit flag after the activity is ready; onCreateView has already read the
        // same value.
        edit = getArguments().getString("edit");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers so no further queued list requests are sent
        // after the fragment is destroyed; nulling it makes assign_data_array build a new one if
        // needed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Read here as well because onCreateView runs before onActivityCreated, and the listeners
        // wired below need edit.
        edit = getArguments().getString("edit");
        // Context is taken from the container, so the fragment must be added to a parent view; a
        // null container would throw here.
        context = container.getContext();

        System.out.println("---------editthree " + edit);
        step_view = inflater.inflate(R.layout.mat_profile_three, container, false);
        // The database is opened each time the view is created and kept in a static field, which
        // the static members also use; the handle of an earlier view is closed first.
        if (mydatabase != null) {
            mydatabase.close();
        }
        mydatabase = container.getContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        // sp must be set before inisiation, which reads user_id from it to load saved values.
        sp = new Mat_SharedPreference();

        // Binds all views and loads saved values; it depends on step_view, context, mydatabase and
        // sp being set by the lines above.
        inisiation();

        try {
            AssetManager am = container.getContext().getAssets();
            InputStream inputStream = am.open("master.json");

            // The asset's available() byte count is taken as its size and the whole file is read
            // in one call; an IOException is only printed and json stays null.
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            inputStream.read(buffer);

            inputStream.close();

            json = new String(buffer, StandardCharsets.UTF_8);
            System.out.println("json " + json);

        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("eeeee " + ex);
        }


        // Applies a single-choice pick: the field named by view_view gets the row label as text
        // and, for most fields, an id from temp_id as tag. Because getItemId equals the row
        // position and temp_id is rebuilt together with each filtered list, position p always
        // names the id of the label shown at p.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            if (view_view == step_view.findViewById(R.id.eating_habits)) {
                eating_habit.setText(data_adapter.getItem(position));
                eating_habit.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.drinking_habits)) {
                drinking_habit.setText(data_adapter.getItem(position));
                drinking_habit.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.smoking_habits)) {
                smoking_habit.setText(data_adapter.getItem(position));
                smoking_habit.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.hobby_interest)) {
                // Hobbies are chosen in the multiple-choice list; this branch sets only the text
                // and no id tag.
                hobby_interests.setText(data_adapter.getItem(position));
            } else if (view_view == step_view.findViewById(R.id.education)) {
                education.setText(data_adapter.getItem(position));
                education.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.occupation)) {
                occupation.setText(data_adapter.getItem(position));
                occupation.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.employed)) {
                employed.setText(data_adapter.getItem(position));
                employed.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));

                // Choosing "Not Working" hides and empties income, occupation, work location and
                // the government image path, so a later save stores empty values for them instead
                // of stale ones.
                if (employed.getText().toString().equals("Not Working")) {
                    anual_main.setVisibility(View.GONE);
                    annual_income.setText("");
                    annual_income.setTag("");

                    occupation_main.setVisibility(View.GONE);
                    occupation.setText("");
                    occupation.setTag("");

                    work_main.setVisibility(View.GONE);
                    work_country.setText("");
                    work_country.setTag("");
                    work_state.setText("");
                    work_state.setTag("");
                    work_city.setText("");
                    work_city.setTag("");
                    edt_work_state.setText("");
                    edt_work_city.setText("");

                    line_govt.setVisibility(View.GONE);
                    sp.putString(context, "img_path_govt", "");

                } else {

                    // Only "Government" shows the image row; any other working choice hides it and
                    // shows income, occupation and work location again.
                    if (employed.getText().toString().equals("Government")) {
                        line_govt.setVisibility(View.VISIBLE);
                    } else {
                        line_govt.setVisibility(View.GONE);
                    }
                    anual_main.setVisibility(View.VISIBLE);
                    occupation_main.setVisibility(View.VISIBLE);
                    work_main.setVisibility(View.VISIBLE);

                }

            } else if (view_view == step_view.findViewById(R.id.annual_income)) {
                annual_income.setText(data_adapter.getItem(position));
                annual_income.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.family_status)) {
                family_status.setText(data_adapter.getItem(position));
                family_status.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.family_type)) {
                family_type.setText(data_adapter.getItem(position));
                family_type.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.family_value)) {
                family_value.setText(data_adapter.getItem(position));
                family_value.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.father_status)) {
                father_status.setText(data_adapter.getItem(position));
                // Father's and mother's status take their id from crt_id, the unfiltered id list,
                // rather than temp_id; the two hold the same ids in the same order until the
                // search box filters the list.
                father_status.setTag(crt_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.mother_status)) {
                mother_status.setText(data_adapter.getItem(position));
                mother_status.setTag(crt_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.broter_married)) {
                brother_married.setText(data_adapter.getItem(position));
                brother_married.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.brother_unmarried)) {
                brother_unmarried.setText(data_adapter.getItem(position));
                brother_unmarried.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.sister_married)) {
                sister_married.setText(data_adapter.getItem(position));
                sister_married.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.sister_unmarried)) {
                sister_unmarried.setText(data_adapter.getItem(position));
                sister_unmarried.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.work_country)) {
                work_country.setText(data_adapter.getItem(position));
                work_country.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));

                // For "India" state and city come from server lists, so the free-text boxes are
                // hidden and emptied; for any other country the free-text boxes are shown and the
                // picked state and city text and tags are cleared.
                if (work_country.getText().toString().equals("India")) {
                    edt_work_city.setVisibility(View.GONE);
                    edt_work_state.setVisibility(View.GONE);
                    edt_work_city.setText("");
                    edt_work_state.setText("");
                    work_city.setVisibility(View.VISIBLE);
                    work_state.setVisibility(View.VISIBLE);
                } else {
                    edt_work_city.setVisibility(View.VISIBLE);
                    edt_work_state.setVisibility(View.VISIBLE);
                    work_city.setVisibility(View.GONE);
                    work_state.setVisibility(View.GONE);
                    work_city.setText("");
                    work_state.setText("");
                    work_city.setTag("");
                    work_state.setTag("");
                }

            } else if (view_view == step_view.findViewById(R.id.work_state)) {

                work_state.setText(data_adapter.getItem(position));
                work_state.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
                // A new state clears the city, so a city from the previous state is never kept
                // with it.
                work_city.setText("");
                work_city.setTag("");
            } else if (view_view == step_view.findViewById(R.id.work_city)) {
                work_city.setText(data_adapter.getItem(position));
                work_city.setTag(temp_id.get((int) data_adapter
                        .getItemId(position)));
            }
            // Clearing the search box fires its watcher, which rebuilds the list with every entry
            // (an empty string matches all), so the next time the drawer opens it shows the full
            // list.
            drawer.closeDrawer(GravityCompat.END);
            search_bar.setText("");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);

        });

        // Filters the single-choice list as the user types. Education is matched against the local
        // education table, which onMasterDataLoaded fills from the qualification reply; every
        // other field is matched in memory against data_list.
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                ArrayList<String> list1 = new ArrayList<>();

                if (view_view == step_view.findViewById(R.id.education)) {

                    System.out.println("ok ok ok");

                    String data1 = sequence + "";
                    // Everything but letters and digits is dropped before the text is placed
                    // inside the LIKE pattern. Example: "B.Sc" becomes "BSc", giving '%BSc%'
                    // against education_key.
                    String data_value = data1.replaceAll("[^a-zA-Z0-9]", "");

                    Cursor cursor = mydatabase.rawQuery("select * from education where education_key like '%" + data_value + "%' ", null);

                    // The do-while needs at least one row after moveToFirst, which the count check
                    // guarantees; with no rows list1 stays empty and the no-match view appears.
                    if (cursor.getCount() != 0) {
                        list1.clear();
                        temp_id.clear();
                        cursor.moveToFirst();
                        do {

                            list1.add(cursor.getString(cursor.getColumnIndex("education")));
                            temp_id.add(cursor
                                    .getInt(cursor
                                            .getColumnIndex("ed_id")));
                            cursor.moveToNext();
                            System.out.println("ok vee");
                        } while (!cursor.isAfterLast());
                    }
                    cursor.close();


                } else {

                    list1.clear();
                    temp_id.clear();
                    for (int i = 0; i < data_list.size(); i++) {

                        // Case-insensitive substring match, e.g. "eng" keeps "Engineer". The id
                        // taken from crt_id at the same index goes into temp_id, so temp_id stays
                        // aligned with list1 row by row.
                        if (data_list.get(i).toUpperCase().contains(sequence.toString().toUpperCase())) {
                            list1.add(data_list.get(i));
                            temp_id.add((int) (crt_id.get(i)));
                            System.out.println("iiiiikkk " + crt_id.get(i));

                        }
                    }
                }

                // With no matches the list is hidden; for education and occupation a free-text box
                // is also shown, with a prompt naming the field, so the user can enter a value not
                // in the list.
                if (list1.size() == 0) {
                    listView.setVisibility(View.GONE);
                    no_match.setVisibility(View.VISIBLE);

                    if (view_view == step_view.findViewById(R.id.occupation) || view_view == step_view.findViewById(R.id.education)) {
                        line_extra.setVisibility(View.VISIBLE);
                        if (view_view == step_view.findViewById(R.id.education)) {
                            enter_extra.setText(" நீங்கள் தேடிய Qualification இல்லை, எனவே உங்களது Qualification-யை  கீழே உள்ள Box-ல் உள்ளீடு(Type) செய்து அனுப்பவும்.");
                            extra_data.setHint("Enter Qualification");
                        } else if (view_view == step_view.findViewById(R.id.occupation)) {
                            enter_extra.setText(" நீங்கள் தேடிய Occupation இல்லை, எனவே உங்களது Occupation-யை  கீழே உள்ள Box-ல் உள்ளீடு(Type) செய்து அனுப்பவும்.");
                            extra_data.setHint("Enter Occupation");
                        } else {
                            return;
                        }


                        // Copies what was typed into the free-text box so the user need not retype
                        // it.
                        extra_data.setText(search_bar.getText());
                    } else {

                        line_extra.setVisibility(View.GONE);
                    }

                } else {
                    // A new adapter is built on every keystroke, so row positions always refer to
                    // list1 and therefore to temp_id.
                    data_adapter = new ArrayAdapter<>(
                            container.getContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            list1);
                    listView.setAdapter(data_adapter);
                    listView.setVisibility(View.VISIBLE);

                    no_match.setVisibility(View.GONE);
                    line_extra.setVisibility(View.GONE);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Same in-memory filter for the hobby list, always against data_list and crt_id, followed
        // by re-ticking rows whose ids are already selected.
        search_bar1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
                ArrayList<String> list1 = new ArrayList<>();
                list1.clear();
                temp_id.clear();
                for (int i = 0; i < data_list.size(); i++) {

                    if (data_list.get(i).toUpperCase().contains(sequence.toString().toUpperCase())) {
                        list1.add(data_list.get(i));
                        temp_id.add(crt_id.get(i));
                    }
                }

                if (list1.size() == 0) {
                    listView1.setVisibility(View.GONE);
                    no_match1.setVisibility(View.VISIBLE);

                    if (view_view == step_view.findViewById(R.id.occupation) || view_view == step_view.findViewById(R.id.education)) {
                        line_extra1.setVisibility(View.VISIBLE);
                    } else {
                        line_extra1.setVisibility(View.GONE);
                    }

                } else {
                    data_adapter = new ArrayAdapter<String>(
                            container.getContext(),
                            android.R.layout.simple_list_item_multiple_choice,
                            list1);
                    listView1.setAdapter(data_adapter);
                    listView1.setVisibility(View.VISIBLE);

                    no_match1.setVisibility(View.GONE);
                    line_extra1.setVisibility(View.GONE);
                }

                // re-check the hobbies that were already selected
                for (int i1 = 0; i1 < temp_id.size(); i1++) {

                    // Ticks row i1 when its id is in hod_inter. Example: temp_id [4, 7, 9] and
                    // hod_inter [9, 2] tick row 2 only; row positions match temp_id because both
                    // came from the same filter pass.
                    for (int d1 = 0; d1 < hod_inter.size(); d1++) {
                        System.out.println(hod_inter.get(d1) + " iiiiilll " + temp_id.get(i1));
                        if (hod_inter.get(d1).equals(temp_id.get(i1))) {
                            listView1.setItemChecked(i1, true);

                        }


                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });


        listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rebuilds the selected hobby ids from the ticked rows of the list as currently filtered.
        // Positions marked true add their id once; positions marked false remove it. Since
        // temp_id.get returns an Integer, hod_inter.remove removes by value rather than by index.
        listView1.setOnItemClickListener((parent, view, position, id) -> {

            StringBuilder s = new StringBuilder();
            SparseBooleanArray checked = listView1.getCheckedItemPositions();

            for (int j = 0; j < checked.size(); j++) {

                if (checked.get(checked.keyAt(j))) {

                    if (!hod_inter.contains(temp_id.get(checked.keyAt(j)))) {
                        hod_inter.add(temp_id.get(checked.keyAt(j)));
                        System.out.println(hod_inter + "------- temp ");
                    }
                } else {
                    hod_inter.remove(temp_id.get(checked.keyAt(j)));
                }
            }
            String s1 = "";
            // Builds the comma-separated hobby text by walking i from 0 up to data_list.size(): an
            // id i in hod_inter shows the label at position i - 1. Example: labels [Music,
            // Reading, Travel] and hod_inter [3, 1] give "Music, Travel", in list order rather
            // than pick order.
            for (int i = 0; i <= data_list.size(); i++) {

                if (hod_inter.contains(i)) {

                    s.append(s1);
                    s.append(data_list.get(i - 1));
                    s1 = ", ";
                }
                System.out.println(" ------ppppp ss " + s);
            }
            hobby_interests.setText(s);
        });

        return step_view;
    }

    /**
     * Binds every view of the layout, wires the listeners, and fills the form from the rows saved
     * for the current user_id in profile_three and profile_extra, so reopening the step shows
     * earlier answers.
     */
    private void inisiation() {

        utils = new Mat_ImageLoadingUtils(context);

        line_slip = step_view.findViewById(R.id.skip_lay);

        anual_main = step_view.findViewById(R.id.anual_main);

        work_main = step_view.findViewById(R.id.main_work_location);

        occupation_main = step_view.findViewById(R.id.occupation_main);

        drawer = step_view.findViewById(R.id.drawer_layout);
        // Locking closed stops the user from swiping the drawer open; the code still opens it once
        // a list has loaded.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        navigationView2 = step_view.findViewById(R.id.nav_view2);
        first = step_view.findViewById(R.id.first);
        second = step_view.findViewById(R.id.second);

        nav_title = step_view.findViewById(R.id.nav_titile);

        con = step_view.findViewById(R.id.buttonContinue);

        listView = step_view.findViewById(R.id.list);

        listView1 = step_view.findViewById(R.id.list1);

        search_bar = step_view.findViewById(R.id.search_bar);

        search_bar1 = step_view.findViewById(R.id.search_bar1);

        eating_habit = step_view.findViewById(R.id.eating_habits);
        drinking_habit = step_view.findViewById(R.id.drinking_habits);
        smoking_habit = step_view.findViewById(R.id.smoking_habits);
        education = step_view.findViewById(R.id.education);
        occupation = step_view.findViewById(R.id.occupation);
        employed = step_view.findViewById(R.id.employed);
        annual_income = step_view.findViewById(R.id.annual_income);
        family_status = step_view.findViewById(R.id.family_status);
        family_type = step_view.findViewById(R.id.family_type);
        family_value = step_view.findViewById(R.id.family_value);
        father_name = step_view.findViewById(R.id.father_name);
        father_status = step_view.findViewById(R.id.father_status);
        mother_name = step_view.findViewById(R.id.mother_name);
        mother_status = step_view.findViewById(R.id.mother_status);
        brother_married = step_view.findViewById(R.id.broter_married);
        brother_unmarried = step_view.findViewById(R.id.brother_unmarried);
        sister_married = step_view.findViewById(R.id.sister_married);
        sister_unmarried = step_view.findViewById(R.id.sister_unmarried);
        skip = step_view.findViewById(R.id.skip);
        hobby_interests = step_view.findViewById(R.id.hobby_interest);
        no_match = step_view.findViewById(R.id.no_match);
        no_match1 = step_view.findViewById(R.id.no_match1);
        extra_data = step_view.findViewById(R.id.extra_data);
        extra_data1 = step_view.findViewById(R.id.extra_data1);
        txt_send = step_view.findViewById(R.id.txt_send);
        txt_send1 = step_view.findViewById(R.id.txt_send1);
        line_extra = step_view.findViewById(R.id.line_extra);
        line_extra1 = step_view.findViewById(R.id.line_extra1);
        enter_extra = step_view.findViewById(R.id.enter_extra);
        work_country = step_view.findViewById(R.id.work_country);
        work_state = step_view.findViewById(R.id.work_state);
        work_city = step_view.findViewById(R.id.work_city);
        edt_work_city = step_view.findViewById(R.id.edt_work_city);
        edt_work_state = step_view.findViewById(R.id.edt_work_state);

        img_govt = step_view.findViewById(R.id.img_govt);

        close_govt = step_view.findViewById(R.id.close_govt);

        line_govt = step_view.findViewById(R.id.line_govt);


        // Accepts a value typed into the free-text box. The characters - + ^ : , and ' are
        // stripped and the result is used as both text and tag, so the tag holds text rather than
        // a numeric id; e.g. "B.E, CSE" becomes "B.E CSE". An empty box does nothing.
        txt_send.setOnClickListener(view -> {
            if (extra_data.getText().length() != 0) {
                System.out.println(" extra");
                if (view_view == step_view.findViewById(R.id.education)) {
                    education.setText((extra_data.getText().toString().replaceAll("[-+^:,']", "")));
                    education.setTag((extra_data.getText().toString().replaceAll("[-+^:,']", "")));
                    System.out.println("extra id" + (crt_id.get(crt_id.size() - 1) + 1));
                } else if (view_view == step_view.findViewById(R.id.occupation)) {
                    occupation.setText((extra_data.getText().toString().replaceAll("[-+^:,']", "")));
                    occupation.setTag((extra_data.getText().toString().replaceAll("[-+^:,']", "")));
                    System.out.println("extra id" + (crt_id.get(crt_id.size() - 1) + 1));
                }

                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });



        // Same as the box above but for the hobby panel's free-text box; the text is used as it
        // is, without stripping characters.
        txt_send1.setOnClickListener(view -> {

            if (extra_data1.getText().length() != 0) {
                System.out.println(" extra one ");
                if (view_view == step_view.findViewById(R.id.education)) {
                    education.setText(extra_data1.getText());
                    education.setTag(extra_data1.getText());

                    System.out.println(" extra one id " + (crt_id.get(crt_id.size() - 1) + 1));
                } else if (view_view == step_view.findViewById(R.id.occupation)) {
                    occupation.setText(extra_data.getText());
                    occupation.setTag(extra_data.getText());
                    System.out.println("extra id" + (crt_id.get(crt_id.size() - 1) + 1));
                }

                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });

        // Tapping the image starts picking; the close button asks before deleting.
        img_govt.setOnClickListener(this::onPickImageClick);

        close_govt.setOnClickListener(this::onDeleteImageClick);

        // Fresh lists for each view creation; assign_data_array clears data_list again before each
        // load.
        data_list = new ArrayList<>();
        data_id = new ArrayList<>();

        // Each picker field sends its taps to onClick, which loads the matching list.
        this.eating_habit.setOnClickListener(this);
        this.drinking_habit.setOnClickListener(this);
        this.smoking_habit.setOnClickListener(this);
        this.hobby_interests.setOnClickListener(this);
        this.education.setOnClickListener(this);
        this.occupation.setOnClickListener(this);
        this.employed.setOnClickListener(this);
        this.annual_income.setOnClickListener(this);
        this.family_status.setOnClickListener(this);
        this.family_type.setOnClickListener(this);
        this.family_value.setOnClickListener(this);
        this.father_status.setOnClickListener(this);
        this.mother_status.setOnClickListener(this);
        this.brother_married.setOnClickListener(this);
        this.brother_unmarried.setOnClickListener(this);
        this.sister_married.setOnClickListener(this);
        this.sister_unmarried.setOnClickListener(this);
        this.work_country.setOnClickListener(this);
        this.work_state.setOnClickListener(this);
        this.work_city.setOnClickListener(this);

        // Restores step-three answers saved for the current user; nothing is filled when no row
        // exists.
        Cursor cursor1 = mydatabase.rawQuery("select * from profile_three where userid=?", new String[]{String.valueOf(sp.getString(getActivity(), "user_id"))});
        if (cursor1.getCount() != 0) {
            cursor1.moveToFirst();
            eating_habit.setText(cursor1.getString(cursor1.getColumnIndex("eating_habit")));
            drinking_habit.setText(cursor1.getString(cursor1.getColumnIndex("drinking_habit")));
            smoking_habit.setText(cursor1.getString(cursor1.getColumnIndex("smoking_habit")));
            education.setText(cursor1.getString(cursor1.getColumnIndex("education")));
            occupation.setText(cursor1.getString(cursor1.getColumnIndex("occupation")));
            employed.setText(cursor1.getString(cursor1.getColumnIndex("employed")));
            annual_income.setText(cursor1.getString(cursor1.getColumnIndex("annual_income")));
            family_status.setText(cursor1.getString(cursor1.getColumnIndex("family_status")));
            family_type.setText(cursor1.getString(cursor1.getColumnIndex("family_type")));
            family_value.setText(cursor1.getString(cursor1.getColumnIndex("family_value")));
            father_name.setText(cursor1.getString(cursor1.getColumnIndex("father_name")));
            father_status.setText(cursor1.getString(cursor1.getColumnIndex("father_status")));
            mother_name.setText(cursor1.getString(cursor1.getColumnIndex("mother_name")));
            mother_status.setText(cursor1.getString(cursor1.getColumnIndex("mother_status")));
            brother_married.setText(cursor1.getString(cursor1.getColumnIndex("married_brothers")));
            brother_unmarried.setText(cursor1.getString(cursor1.getColumnIndex("unmarried_brothers")));
            sister_married.setText(cursor1.getString(cursor1.getColumnIndex("married_sisters")));
            sister_unmarried.setText(cursor1.getString(cursor1.getColumnIndex("unmarried_sisters")));
            // Ids are restored into the tags as strings, while picks made in this session store
            // Integer tags; String.valueOf at save time writes both the same way.
            eating_habit.setTag(cursor1.getString(cursor1.getColumnIndex("eating_habit_id")));
            drinking_habit.setTag(cursor1.getString(cursor1.getColumnIndex("drinking_habit_id")));
            smoking_habit.setTag(cursor1.getString(cursor1.getColumnIndex("smoking_habit_id")));

            System.out.println("llllem " + eating_habit.getTag());
            System.out.println("llllfm " + drinking_habit.getTag());
            System.out.println("llllgm " + smoking_habit.getTag());

            education.setTag(cursor1.getString(cursor1.getColumnIndex("education_id")));
            occupation.setTag(cursor1.getString(cursor1.getColumnIndex("occupation_id")));
            employed.setTag(cursor1.getString(cursor1.getColumnIndex("employed_id")));
            annual_income.setTag(cursor1.getString(cursor1.getColumnIndex("annual_income_id")));
            family_status.setTag(cursor1.getString(cursor1.getColumnIndex("family_status_id")));
            family_type.setTag(cursor1.getString(cursor1.getColumnIndex("family_type_id")));
            family_value.setTag(cursor1.getString(cursor1.getColumnIndex("family_value_id")));
            father_status.setTag(cursor1.getString(cursor1.getColumnIndex("father_status_id")));
            mother_status.setTag(cursor1.getString(cursor1.getColumnIndex("mother_status_id")));
            brother_married.setTag(cursor1.getString(cursor1.getColumnIndex("married_brothers_id")));
            brother_unmarried.setTag(cursor1.getString(cursor1.getColumnIndex("unmarried_brothers_id")));
            sister_married.setTag(cursor1.getString(cursor1.getColumnIndex("married_sisters_id")));
            sister_unmarried.setTag(cursor1.getString(cursor1.getColumnIndex("unmarried_sisters_id")));

            // The loaded employment value gets the same rule as a fresh pick, hiding and clearing
            // dependent sections for "Not Working".
            if (employed.getText().toString().equals("Not Working")) {
                anual_main.setVisibility(View.GONE);
                annual_income.setTag("");
                annual_income.setText("");

                occupation_main.setVisibility(View.GONE);
                occupation.setTag("");
                occupation.setText("");

                work_main.setVisibility(View.GONE);
                work_country.setText("");
                work_country.setTag("");
                work_state.setText("");
                work_state.setTag("");
                work_city.setText("");
                work_city.setTag("");
                edt_work_state.setText("");
                edt_work_city.setText("");
                line_govt.setVisibility(View.GONE);
                sp.putString(context, "img_path_govt", "");
            } else {

                if (employed.getText().toString().equals("Government")) {
                    line_govt.setVisibility(View.VISIBLE);
                    // The close button is shown only when a local image path is stored in
                    // preferences.
                    if (!sp.getString(context, "img_path_govt").equals("")) {
                        close_govt.setVisibility(View.VISIBLE);
                    }else {
                        close_govt.setVisibility(View.GONE);
                    }
                } else {
                    line_govt.setVisibility(View.GONE);
                }
                anual_main.setVisibility(View.VISIBLE);
                occupation_main.setVisibility(View.VISIBLE);
                work_main.setVisibility(View.VISIBLE);
            }
        }

        cursor1.close();

        Cursor cursor2 = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{String.valueOf(sp.getString(getActivity(), "user_id"))});
        if (cursor2.getCount() != 0) {
            cursor2.moveToFirst();

            // Hobby text and ids come from profile_extra; the id list is parsed only when the
            // saved text is non-empty.
            hobby_interests.setText(cursor2.getString(cursor2.getColumnIndex("hobby")));

            if (hobby_interests.getText().length() != 0) {
                // stored as a list string like "[1, 2, 3]"
                String hody_sem = cursor2.getString(cursor2.getColumnIndex("hobby_id")).substring(1, cursor2.getString(cursor2.getColumnIndex("hobby_id")).length() - 1);
                System.out.println("--------hobby");
                // Example: "[1, 2, 3]" is cut to "1, 2, 3", spaces are removed, and the split
                // gives 1, 2 and 3. The ids are appended to the static hod_inter, which keeps its
                // entries across fragment instances, so an id already there is not added again.
                String s[] = hody_sem.replace(" ", "").split(",");
                for (String hobby_sem : s) {
                    int hobby_id = Integer.parseInt(hobby_sem);
                    if (!hod_inter.contains(hobby_id)) {
                        hod_inter.add(hobby_id);
                    }

                }
            }

            // The saved country decides the work-location layout: none shows the pickers empty,
            // "India" restores picked state and city with their ids, any other country restores
            // the free-text boxes.
            work_country.setTag(cursor2.getString(cursor2.getColumnIndex("work_country_id")));

            work_country.setText(cursor2.getString(cursor2.getColumnIndex("work_country")));


            if (work_country.getText().toString().equals("")) {
                edt_work_city.setVisibility(View.GONE);
                edt_work_state.setVisibility(View.GONE);
                work_city.setVisibility(View.VISIBLE);
                work_state.setVisibility(View.VISIBLE);
            } else if (work_country.getText().toString().equals("India")) {
                edt_work_city.setVisibility(View.GONE);
                edt_work_state.setVisibility(View.GONE);
                edt_work_city.setText("");
                edt_work_state.setText("");
                work_city.setVisibility(View.VISIBLE);
                work_state.setVisibility(View.VISIBLE);

                work_state.setText(cursor2.getString(cursor2.getColumnIndex("work_state")));
                work_city.setText(cursor2.getString(cursor2.getColumnIndex("work_city")));

                work_state.setTag(cursor2.getString(cursor2.getColumnIndex("work_state_id")));
                work_city.setTag(cursor2.getString(cursor2.getColumnIndex("work_city_id")));

            } else {
                edt_work_city.setVisibility(View.VISIBLE);
                edt_work_state.setVisibility(View.VISIBLE);
                work_city.setVisibility(View.GONE);
                work_state.setVisibility(View.GONE);
                work_city.setText("");
                work_state.setText("");
                // Tags are nulled here but set to "" in the list handler; data_in treats both as
                // "use the free-text boxes", while the saved id columns receive "null" for a null
                // tag and "" for an empty one.
                work_city.setTag(null);
                work_state.setTag(null);

                edt_work_state.setText(cursor2.getString(cursor2.getColumnIndex("work_state")));
                edt_work_city.setText(cursor2.getString(cursor2.getColumnIndex("work_city")));


            }

        }
        cursor2.close();


        // Continue runs click_fun with the edit flag; skip steps back without saving.
        con.setOnClickListener(this::onContinueClick);

        skip.setOnClickListener(Mat_Step_three_fragment::onPreviousClick);


    }


    /**
     * Saves both tables for the current user_id, inserting when no row exists and updating
     * otherwise. State and city come from the pickers when work_state has a non-empty tag, else
     * from the free-text boxes. Example: India with state tag "12" saves the picked names; another
     * country, whose state tag is "" or null, saves the typed names.
     */
    public void data_in(Context context) {

        String stet = "", city = "";
        if (work_state != null) {
            if (work_state.getTag() != null) {
                if (work_state.getTag().toString().length() != 0) {
                    // The same characters stripped elsewhere (- + ^ : , ') are removed from the
                    // saved state and city names.
                    stet = "" + work_state.getText().toString().replaceAll("[-+^:,']", "");
                    city = "" + work_city.getText().toString().replaceAll("[-+^:,']", "");
                } else {
                    stet = "" + edt_work_state.getText().toString().replaceAll("[-+^:,']", "");
                    city = "" + edt_work_city.getText().toString().replaceAll("[-+^:,']", "");
                }
            } else {
                stet = "" + edt_work_state.getText().toString().replaceAll("[-+^:,']", "");
                city = "" + edt_work_city.getText().toString().replaceAll("[-+^:,']", "");
            }

        }

        Cursor cursor1 = mydatabase.rawQuery("select * from profile_three where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        // The row count chooses insert or update; moveToFirst on an empty cursor does not change
        // that choice.
        if (cursor1.getCount() == 0) {
            cursor1.moveToFirst();

            // 35 columns and 35 placeholders in five groups of seven. The id columns run eating,
            // smoking, drinking, and the argument list follows that same order, so adding a column
            // means adding a placeholder and an argument at the matching place.
            mydatabase.execSQL("INSERT INTO profile_three("
                    + "userid,"
                    + "eating_habit,"
                    + "drinking_habit,"
                    + "smoking_habit,"
                    + "education,"
                    + "occupation,"
                    + "employed,"
                    + "annual_income,"
                    + "family_status,"
                    + "family_type,"
                    + "family_value,"
                    + "father_name,"
                    + "father_status,"
                    + "mother_name,"
                    + "mother_status,"
                    + "married_brothers,"
                    + "unmarried_brothers,"
                    + "married_sisters,"
                    + "unmarried_sisters ,"
                    + "eating_habit_id,"
                    + "smoking_habit_id,"
                    + "drinking_habit_id,"
                    + "education_id,"
                    + "occupation_id,"
                    + "employed_id,"
                    + "annual_income_id,"
                    + "family_status_id ,"
                    + "family_type_id,"
                    + "family_value_id,"
                    + "father_status_id,"
                    + "mother_status_id,"
                    + "married_brothers_id,"
                    + "unmarried_brothers_id,"
                    + "married_sisters_id,"
                    + "unmarried_sisters_id) values "
                    + "(?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?)", new Object[]{
                    String.valueOf(sp.getString(context, "user_id")),
                    eating_habit.getText().toString(),
                    drinking_habit.getText().toString(),
                    smoking_habit.getText().toString(),
                    education.getText().toString(),
                    occupation.getText().toString(),
                    employed.getText().toString(),
                    annual_income.getText().toString(),
                    family_status.getText().toString(),
                    family_type.getText().toString(),
                    family_value.getText().toString(),
                    father_name.getText().toString().replaceAll("[-+^:,']", ""),
                    father_status.getText().toString(),
                    mother_name.getText().toString().replaceAll("[-+^:,']", ""),
                    mother_status.getText().toString(),
                    brother_married.getText().toString(),
                    brother_unmarried.getText().toString(),
                    sister_married.getText().toString(),
                    sister_unmarried.getText().toString(),
                    String.valueOf(eating_habit.getTag()),
                    String.valueOf(smoking_habit.getTag()),
                    String.valueOf(drinking_habit.getTag()),
                    String.valueOf(education.getTag()),
                    String.valueOf(occupation.getTag()),
                    String.valueOf(employed.getTag()),
                    String.valueOf(annual_income.getTag()),
                    String.valueOf(family_status.getTag()),
                    String.valueOf(family_type.getTag()),
                    String.valueOf(family_value.getTag()),
                    String.valueOf(father_status.getTag()),
                    String.valueOf(mother_status.getTag()),
                    String.valueOf(brother_married.getTag()),
                    String.valueOf(brother_unmarried.getTag()),
                    String.valueOf(sister_married.getTag()),
                    String.valueOf(sister_unmarried.getTag())});

        } else {


            System.out.println("llllew " + eating_habit.getTag());
            System.out.println("llllfw " + drinking_habit.getTag());
            System.out.println("llllgw " + smoking_habit.getTag());


            // 34 assignments plus the userid in the where clause make 35 arguments; here the id
            // columns run eating, drinking, smoking, and the values follow that order.
            mydatabase.execSQL("Update profile_three set " +
                    "eating_habit=?," +
                    "drinking_habit=?," +
                    "smoking_habit=?," +
                    "education=?," +
                    "occupation=?," +
                    "employed=?," +
                    "annual_income=?," +
                    "family_status=?," +
                    "family_type=?," +
                    "family_value=?," +
                    "father_name=?," +
                    "father_status=?," +
                    "mother_name=?," +
                    "mother_status=?," +
                    "married_brothers=?," +
                    "unmarried_brothers=?," +
                    "married_sisters=?," +
                    "unmarried_sisters=?," +
                    "eating_habit_id=?," +
                    "drinking_habit_id=?," +
                    "smoking_habit_id=?," +
                    "education_id=?," +
                    "occupation_id=?," +
                    "employed_id=?," +
                    "annual_income_id=?," +
                    "family_status_id=?," +
                    "family_type_id=?," +
                    "family_value_id=?," +
                    "father_status_id=?," +
                    "mother_status_id=?," +
                    "married_brothers_id=?," +
                    "unmarried_brothers_id=?," +
                    "married_sisters_id=?," +
                    "unmarried_sisters_id=?" +

                    " where userid=?", new Object[]{
                    eating_habit.getText().toString(),
                    drinking_habit.getText().toString(),
                    smoking_habit.getText().toString(),
                    education.getText().toString(),
                    occupation.getText().toString(),
                    employed.getText().toString(),
                    annual_income.getText().toString(),
                    family_status.getText().toString(),
                    family_type.getText().toString(),
                    family_value.getText().toString(),
                    father_name.getText().toString().replaceAll("[-+^:,']", ""),
                    father_status.getText().toString(),
                    mother_name.getText().toString().replaceAll("[-+^:,']", ""),
                    mother_status.getText().toString(),
                    brother_married.getText().toString(),
                    brother_unmarried.getText().toString(),
                    sister_married.getText().toString(),
                    sister_unmarried.getText().toString(),
                    String.valueOf(eating_habit.getTag()),
                    String.valueOf(drinking_habit.getTag()),
                    String.valueOf(smoking_habit.getTag()),
                    String.valueOf(education.getTag()),
                    String.valueOf(occupation.getTag()),
                    String.valueOf(employed.getTag()),
                    String.valueOf(annual_income.getTag()),
                    String.valueOf(family_status.getTag()),
                    String.valueOf(family_type.getTag()),
                    String.valueOf(family_value.getTag()),
                    String.valueOf(father_status.getTag()),
                    String.valueOf(mother_status.getTag()),
                    String.valueOf(brother_married.getTag()),
                    String.valueOf(brother_unmarried.getTag()),
                    String.valueOf(sister_married.getTag()),
                    String.valueOf(sister_unmarried.getTag()),
                    String.valueOf(sp.getString(context, "user_id"))});

        }
        cursor1.close();

        Cursor cursor2 = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        if (cursor2.getCount() == 0) {

            // hod_inter.toString() stores the ids in bracketed list form such as "[1, 2, 3]",
            // which inisiation cuts and splits back into integers.
            mydatabase.execSQL("INSERT INTO profile_extra(userid,hobby,"
                    + "hobby_id,work_country,work_state,work_city,"
                    + "work_country_id,work_state_id,work_city_id) values "
                    + "(?,?,?,?,?,?,?,?,?)", new Object[]{
                    String.valueOf(sp.getString(context, "user_id")),
                    hobby_interests.getText().toString(),
                    hod_inter.toString(),
                    work_country.getText().toString(),
                    stet,
                    city,
                    String.valueOf(work_country.getTag()),
                    String.valueOf(work_state.getTag()),
                    String.valueOf(work_city.getTag())});
        } else {

            mydatabase.execSQL("Update profile_extra set" + " "
                    + "hobby=?" +
                    " ,hobby_id=?" +

                    ",work_country=?" +
                    ",work_state=?" +
                    ",work_city=?" +
                    ",work_country_id=?" +
                    " ,work_state_id=?" +
                    " ,work_city_id=?" +
                    " where userid=?", new Object[]{
                    hobby_interests.getText().toString(),
                    hod_inter.toString(),
                    work_country.getText().toString(),
                    stet,
                    city,
                    String.valueOf(work_country.getTag()),
                    String.valueOf(work_state.getTag()),
                    String.valueOf(work_city.getTag()),
                    String.valueOf(sp.getString(context, "user_id"))});
        }
        cursor2.close();

        // Marks the first registration pass as done only for a new profile, not when editing.
        if (!edit.equals("yes")) {
            sp.putString(context, "register_one", "yes");
        }


    }

    /**
     * Handles image picking. image_pick(108) starts the chooser with request code 208. A 208
     * result with a content Uri is copied and compressed; without a Uri, a bitmap in the "data"
     * extra is written out directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println(requestCode + " path " + requestCode);
        System.out.println(requestCode + " path " + data);


        // A 108 result starts the chooser again with request code req_code + 100.
        if (requestCode == 108) {
            Uri imageUri = data.getData();

            Intent intent;

            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 2);

            try {
                intent.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), req_code + 100);
            } catch (ActivityNotFoundException ignored) {
            }

            System.out.println("path " + imageUri);

        } else if (requestCode == 208) {
            // A cancelled pick changes nothing, so the current image and stored path stay.
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                System.out.println("res " + selectedImage);
                if (selectedImage != null) {
                    img_govt.setImageURI(selectedImage);
                    close_govt.setVisibility(View.VISIBLE);
                    // The Uri branch shows the image before copying, so the preview appears even
                    // if the copy later fails and no path is stored.
                    img_save(selectedImage, "Brinoria_Matrimony/Govt", "img_path_govt");
                } else {
                    Bitmap imageBitmap = (Bitmap) data.getExtras().getParcelable("data");
                    if (imageBitmap != null) {
                        img_govt.setImageBitmap(imageBitmap);
                        close_govt.setVisibility(View.VISIBLE);
                        persistImage(imageBitmap, "Brinoria_Matrimony/Govt", "img_path_govt");
                    } else {
                        close_govt.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Records the tapped field, hides the keyboard, starts loading its list and titles the drawer.
     * Education, occupation, annual income, country, state and city show the search box; branches
     * that fall through hide it, and branches that return early without setting it leave it as it
     * was.
     */
    @Override
    public void onClick(View v) {

        view_view = v;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(view_view.getWindowToken(), 0);

        if (view_view == step_view.findViewById(R.id.eating_habits)) {
            assign_data_array("eating_habits");

            nav_title.setText("Eating Habits");
        } else if (view_view == step_view.findViewById(R.id.drinking_habits)) {

            assign_data_array("drinking_habits");
            nav_title.setText("Drinking Habits");
        } else if (view_view == step_view.findViewById(R.id.smoking_habits)) {

            assign_data_array("smoking_habits");
            nav_title.setText("Smoking Habits");
        } else if (view_view == step_view.findViewById(R.id.hobby_interest)) {

            // Hobbies open in the second panel, which has its own search box, so search_bar is
            // left alone.
            assign_data_array("hobby");

            nav_title.setText("Hobbies & Interests");

            return;
        } else if (view_view == step_view.findViewById(R.id.education)) {

            assign_data_array("qualification");

            nav_title.setText("Education");

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else if (view_view == step_view.findViewById(R.id.occupation)) {

            assign_data_array("occupation");

            nav_title.setText("Occupation");

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else if (view_view == step_view.findViewById(R.id.employed)) {

            assign_data_array("employed_in");

            nav_title.setText("Employed");
        } else if (view_view == step_view.findViewById(R.id.annual_income)) {

            assign_data_array("annual_income");

            nav_title.setText("Annual Income");

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else if (view_view == step_view.findViewById(R.id.family_status)) {

            assign_data_array("family_status");

            nav_title.setText("Family Status");
        } else if (view_view == step_view.findViewById(R.id.family_type)) {

            assign_data_array("family_type");

            nav_title.setText("Family Type");
        } else if (view_view == step_view.findViewById(R.id.family_value)) {

            assign_data_array("family_value");

            nav_title.setText("Family Value");
        } else if (view_view == step_view.findViewById(R.id.father_status)) {

            assign_data_array("father_status");

            nav_title.setText("Father's Status");
        } else if (view_view == step_view.findViewById(R.id.mother_status)) {

            assign_data_array("mother_status");

            nav_title.setText("Mother's Status");
        } else if (view_view == step_view.findViewById(R.id.broter_married)) {

            assign_data_array("married_brothers");
            nav_title.setText("Married Brother(s)");

            return;
        } else if (view_view == step_view.findViewById(R.id.brother_unmarried)) {
            assign_data_array("unmarried_brothers");
            nav_title.setText("Unmarried Brother(s)");

            return;
        } else if (view_view == step_view.findViewById(R.id.sister_married)) {

            assign_data_array("married_sisters");
            nav_title.setText("Married Sister(s)");

            return;
        } else if (view_view == step_view.findViewById(R.id.sister_unmarried)) {

            assign_data_array("unmarried_sisters");
            nav_title.setText("Unmarried Sister(s)");

            return;
        } else if (view_view == step_view.findViewById(R.id.work_country)) {

            assign_data_array("country");

            nav_title.setText("Country");

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else if (view_view == step_view.findViewById(R.id.work_state)) {

            // State and city lists need the parent's id, so they load only once a country (or
            // state) has text; the text length checks only that something is there.
            if (work_country.length() != 0) {
                assign_data_array("state");

                nav_title.setText("State");
            } else {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select Country").show();
            }

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else if (view_view == step_view.findViewById(R.id.work_city)) {

            if (work_state.length() != 0) {
                assign_data_array("city");
                nav_title.setText("City");
            } else {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select State").show();
            }

            search_bar.setVisibility(View.VISIBLE);
            return;
        } else {
            return;
        }

        search_bar.setVisibility(View.GONE);

    }

    /**
     * Only prints the Volley error; the caller restores the dialog and clickability.
     */
    public static void logError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * load the list for the given field from the server
     */
    public void assign_data_array(String data) {

        // Without a network only a toast is shown; the field stays clickable and no list opens.
        if (Mat_Utils.isNetworkAvailable(context)) {
            ProgressDialog dialog = new ProgressDialog(
                    getActivity());
            // The dialog cannot be dismissed by the user and closes only when the request succeeds
            // or fails.
            dialog.setCancelable(false);
            dialog.setMessage("Loading Please Wait.");
            dialog.show();

            // The field stays unclickable until the request succeeds or fails. This stops a
            // second tap from starting another request for the same list.
            view_view.setClickable(false);

            // Lists are emptied before the request, so while it runs no old ids can be matched
            // against a new list.
            data_list.clear();
            temp_id.clear();
            crt_id.clear();

            extra_data.setText("");
            extra_data1.setText("");

            StringRequest request = new StringRequest(
                    Request.Method.POST,
                    Mat_Utils.MASTER_URL,
                    response -> onMasterDataLoaded(data, dialog, response),
                    error -> {
                        logError(error);
                        dialog.cancel();
                        view_view.setClickable(true);
                    }
            ) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    StringBuilder mm = new StringBuilder();

                    // The action parameter is the field key, e.g. "occupation", and user_id comes
                    // from preferences.
                    mm.append(data).append("");
                    params.put("action", mm.toString());
                    mm = new StringBuilder();
                    mm.append(sp.getString(context, "user_id")).append("");
                    params.put("user_id", mm.toString());

                    if (data.equals("state")) {
                        // For state and city the parent's tag is sent as countryid or stateid, so
                        // the country or state must have been picked from its list.
                        params.put("countryid", new StringBuilder().append("").append(work_country.getTag().toString()).toString());
                    }
                    if (data.equals("city")) {
                        params.put("stateid", new StringBuilder().append("").append(work_state.getTag().toString()).toString());
                    }

                    return params;
                }
            };

            // One queue is shared by all requests of this fragment.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);
        } else {
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * go to the next step
     * @param context: context
     * @param edit   : "yes" when editing an existing profile
     */
    public void click_fun(Context context, String edit) {

        // When editing, nothing is saved here; data_in is the save path, while a new profile is
        // saved by local_data_save before moving on.
        System.out.println("-------- edit " + edit);

        if (!edit.equals("yes")) {
            local_data_save(context);
        }

        // The previous button is always shown from this step onward.
        Mat_Registration_New.previous.setVisibility(View.VISIBLE);

        // Moves to the next step while one exists. Example: with 4 steps and currentStep 2, it
        // becomes 3 and the pager moves one page; at 3 the indicator is marked done and the page
        // stays.
        if (Mat_Registration_New.currentStep < Mat_Registration_New.stepView.getStepCount() - 1) {
            Mat_Registration_New.currentStep++;
            Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
            Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() + 1);
        } else {
            Mat_Registration_New.stepView.done(true);
        }

        // Calls about() on a new, unattached step-four instance, so that method works through
        // whatever it reaches from outside this instance.
        Mat_Step_four_fragment stepFour = new Mat_Step_four_fragment();
        stepFour.about();
    }

    /**
     * save the step three data to the local database
     * @param context context
     */
    private void local_data_save(Context context) {
        // Same profile_three insert-or-update as data_in, but profile_extra gets only the hobby
        // columns: an update leaves saved work location untouched and an insert leaves it unset.
        Cursor cursor1 = mydatabase.rawQuery("select * from profile_three where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        if (cursor1.getCount() == 0) {
            cursor1.moveToFirst();

            mydatabase.execSQL("INSERT INTO profile_three("
                    + "userid,"
                    + "eating_habit,"
                    + "drinking_habit,"
                    + "smoking_habit,"
                    + "education,"
                    + "occupation,"
                    + "employed,"
                    + "annual_income,"
                    + "family_status,"
                    + "family_type,"
                    + "family_value,"
                    + "father_name,"
                    + "father_status,"
                    + "mother_name,"
                    + "mother_status,"
                    + "married_brothers,"
                    + "unmarried_brothers,"
                    + "married_sisters,"
                    + "unmarried_sisters ,"
                    + "eating_habit_id,"
                    + "smoking_habit_id,"
                    + "drinking_habit_id,"
                    + "education_id,"
                    + "occupation_id,"
                    + "employed_id,"
                    + "annual_income_id,"
                    + "family_status_id ,"
                    + "family_type_id,"
                    + "family_value_id,"
                    + "father_status_id,"
                    + "mother_status_id,"
                    + "married_brothers_id,"
                    + "unmarried_brothers_id,"
                    + "married_sisters_id,"
                    + "unmarried_sisters_id) values "
                    + "(?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?)", new Object[]{
                    String.valueOf(sp.getString(context, "user_id")),
                    eating_habit.getText().toString(),
                    drinking_habit.getText().toString(),
                    smoking_habit.getText().toString(),
                    education.getText().toString(),
                    occupation.getText().toString(),
                    employed.getText().toString(),
                    annual_income.getText().toString(),
                    family_status.getText().toString(),
                    family_type.getText().toString(),
                    family_value.getText().toString(),
                    father_name.getText().toString().replaceAll("[-+^:,']", ""),
                    father_status.getText().toString(),
                    mother_name.getText().toString().replaceAll("[-+^:,']", ""),
                    mother_status.getText().toString(),
                    brother_married.getText().toString(),
                    brother_unmarried.getText().toString(),
                    sister_married.getText().toString(),
                    sister_unmarried.getText().toString(),

                    String.valueOf(eating_habit.getTag()),

                    String.valueOf(smoking_habit.getTag()),
                    String.valueOf(drinking_habit.getTag()),

                    String.valueOf(education.getTag()),
                    String.valueOf(occupation.getTag()),
                    String.valueOf(employed.getTag()),
                    String.valueOf(annual_income.getTag()),
                    String.valueOf(family_status.getTag()),
                    String.valueOf(family_type.getTag()),
                    String.valueOf(family_value.getTag()),
                    String.valueOf(father_status.getTag()),
                    String.valueOf(mother_status.getTag()),
                    String.valueOf(brother_married.getTag()),
                    String.valueOf(brother_unmarried.getTag()),
                    String.valueOf(sister_married.getTag()),
                    String.valueOf(sister_unmarried.getTag())});
        } else {

            mydatabase.execSQL("Update profile_three set " +
                    "eating_habit=?," +
                    "drinking_habit=?," +
                    "smoking_habit=?," +
                    "education=?," +
                    "occupation=?," +
                    "employed=?," +
                    "annual_income=?," +
                    "family_status=?," +
                    "family_type=?," +
                    "family_value=?," +
                    "father_name=?," +
                    "father_status=?," +
                    "mother_name=?," +
                    "mother_status=?," +
                    "married_brothers=?," +
                    "unmarried_brothers=?," +
                    "married_sisters=?," +
                    "unmarried_sisters=?," +
                    "eating_habit_id=?," +
                    "drinking_habit_id=?," +
                    "smoking_habit_id=?," +
                    "education_id=?," +
                    "occupation_id=?," +
                    "employed_id=?," +
                    "annual_income_id=?," +
                    "family_status_id=?," +
                    "family_type_id=?," +
                    "family_value_id=?," +
                    "father_status_id=?," +
                    "mother_status_id=?," +
                    "married_brothers_id=?," +
                    "unmarried_brothers_id=?," +
                    "married_sisters_id=?," +
                    "unmarried_sisters_id=?" +

                    " where userid=?", new Object[]{
                    eating_habit.getText().toString(),
                    drinking_habit.getText().toString(),
                    smoking_habit.getText().toString(),
                    education.getText().toString(),
                    occupation.getText().toString(),
                    employed.getText().toString(),
                    annual_income.getText().toString(),
                    family_status.getText().toString(),
                    family_type.getText().toString(),
                    family_value.getText().toString(),
                    father_name.getText().toString().replaceAll("[-+^:,']", ""),
                    father_status.getText().toString(),
                    mother_name.getText().toString().replaceAll("[-+^:,']", ""),
                    mother_status.getText().toString(),
                    brother_married.getText().toString(),
                    brother_unmarried.getText().toString(),
                    sister_married.getText().toString(),
                    sister_unmarried.getText().toString(),
                    String.valueOf(eating_habit.getTag()),
                    String.valueOf(drinking_habit.getTag()),
                    String.valueOf(smoking_habit.getTag()),
                    String.valueOf(education.getTag()),
                    String.valueOf(occupation.getTag()),
                    String.valueOf(employed.getTag()),
                    String.valueOf(annual_income.getTag()),
                    String.valueOf(family_status.getTag()),
                    String.valueOf(family_type.getTag()),
                    String.valueOf(family_value.getTag()),
                    String.valueOf(father_status.getTag()),
                    String.valueOf(mother_status.getTag()),
                    String.valueOf(brother_married.getTag()),
                    String.valueOf(brother_unmarried.getTag()),
                    String.valueOf(sister_married.getTag()),
                    String.valueOf(sister_unmarried.getTag()),
                    String.valueOf(sp.getString(context, "user_id"))});


        }
        cursor1.close();

        Cursor cursor2 = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{String.valueOf(sp.getString(context, "user_id"))});
        if (cursor2.getCount() == 0) {

            mydatabase.execSQL("INSERT INTO profile_extra(userid,hobby,hobby_id) values "
                    + "(?,?,?)", new Object[]{
                    String.valueOf(sp.getString(context, "user_id")),
                    hobby_interests.getText().toString(),
                    hod_inter.toString()});
        } else {
            mydatabase.execSQL("Update profile_extra set" + " "
                    + "hobby=?" +
                    ", hobby_id=?" +
                    " where userid=?", new Object[]{
                    hobby_interests.getText().toString(),
                    hod_inter.toString(),
                    String.valueOf(sp.getString(context, "user_id"))});
        }
        cursor2.close();
    }

    /**
     * goto previous fragment
     * @param v click view
     */
    public static void onPreviousClick(View v) {

        // The step counter stops at 0, while the pager is still asked to move back one page.
        if (Mat_Registration_New.currentStep > 0) {
            Mat_Registration_New.currentStep--;
        }
        Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
        Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);
    }

    /**
     * Receives the result of the storage request made with code 200. On a grant the chooser opens
     * exactly as in image_pick; on a denial with no rationale to show, the "permission" preference
     * is set so the next pick goes to the settings dialog instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 200) {
            // Only one permission is requested, so index 0 is its result.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("", "Permission has been denied by user");
                Mat_Utils.createFolder();
                Intent intent;

                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 2);

                try {
                    intent.putExtra("return-data", true);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), req_code + 100);
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale returns false after a "don't ask again"
                // denial, which is the case recorded here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permissions[0])) {
                    sp.putString(getActivity(), "permission", "yes");
                }
            }
        }
    }

    /**
     * pick an image from the gallery
     * @param req_code request code
     */
    public void image_pick(int req_code) {

        // Kept so the chooser request code can be derived here and in the permission and result
        // handlers.
        this.req_code = req_code;

        Intent intent;

        // From Android 6 storage access is checked at run time; older versions grant it at
        // install, so the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // "yes" means an earlier denial was final, so only the settings screen can grant
                // access.
                if (sp.getString(getActivity(), "permission").equals("yes")) {
                    // permission was denied permanently, so send the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Sample App");
                    builder.setMessage("படத்தை Upload செய்ய நீங்கள் Settings பகுதியில் Storage Permission - ஐ Allow செய்ய வேண்டும்.");

                    builder.setPositiveButton("Ok", this::openAppSettings);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

                    builder.setTitle("Sample App");
                    builder.setMessage("படத்தை Upload செய்ய பின்வரும் Permission - ஐ Allow செய்யவும்.");
                    builder.setPositiveButton("Ok", this::requestStoragePermission);

                    androidx.appcompat.app.AlertDialog alertDialogBuilder = builder.create();
                    alertDialogBuilder.show();
                }

                return;
            } else {
                // Makes the app folder before picking, through Mat_Utils.createFolder.
                Mat_Utils.createFolder();
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 2);

                try {
                    intent.putExtra("return-data", true);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), req_code + 100);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        } else {
            Mat_Utils.createFolder();
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 2);

            try {
                intent.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), req_code + 100);
            } catch (ActivityNotFoundException ignored) {
            }
        }

    }


    /**
     * Opens this app's details screen; its result comes back under request code 200, which
     * onActivityResult does not handle, so returning from settings does nothing further.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
                getActivity().getPackageName(), null);
        intent.setData(uri);

        startActivityForResult(intent, 200);
    }

    /**
     * Uses code 200, the value onRequestPermissionsResult checks for.
     */
    private void requestStoragePermission(DialogInterface dialog, int which) {

        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                200);

    }

    /**
     * Turns a Uri string into a file path: when the resolver returns no cursor, as for a plain
     * file path without a scheme, the Uri's path is returned, so such a path passes through
     * unchanged; otherwise the MediaStore DATA column of the first row is returned.
     */
    public String getRealPathFromURI(String data) {

        Uri contentUri = Uri.parse(data);

        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        } else {

            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            } finally {
                cursor.close();
            }
        }

    }


    /**
     * @param data       uri of the picked image
     * @param foleder_name folder name of image path
     * @param sp_name    shared key name
     */
    public void img_save(Uri data, String foleder_name, String sp_name) {

        // Name is date, underscore, time, e.g. a pick at 09:05:07 gives a time part of 90507,
        // since the number has no leading zero.
        String timestamp = getTodaysDate() + "_"
                + getCurrentTime();

        // Images go under the app's internal files directory in the given sub-folder, made on
        // first use.
        File file = new File(context.getFilesDir(), foleder_name);
        if (!file.exists()) {
            file.mkdirs();
        }

        File mypath = new File(file.getAbsolutePath(),
                timestamp + "_image.webp");


        // Copies the picked content in 1 KB chunks; copyOfRange writes only the bytes actually
        // read. Any failure deletes the partial file and returns before a path is stored.
        byte[] b = new byte[1024];

        try (InputStream inputStream = context.getContentResolver().openInputStream(data);
             OutputStream out = new FileOutputStream(mypath)) {
            int read = 0;
            while ((read = inputStream.read(b)) > 0) {
                out.write(Arrays.copyOfRange(b, 0, Math.max(0, read)));
            }
        } catch (Exception e) {
            Log.e("Something went wrong.", e + "");
            mypath.delete();
            return;
        }
        // The copy is overwritten by a resized, rotated WEBP version, and only then is its path
        // saved under sp_name.
        imageCompress(mypath.toString(), mypath.toString());

        sp.putString(context, "" + sp_name, mypath.getPath());

    }

    /**
     * Writes a bitmap returned by the picker as WEBP at quality 100 into the same folder and
     * naming scheme; the path is stored even when writing throws, as the error is only logged.
     */
    public void persistImage(Bitmap bitmap, String foleder_name, String sp_name) {

        String timestamp = getTodaysDate() + "_"
                + getCurrentTime();

        File file = new File(context.getFilesDir(), foleder_name);
        if (!file.exists()) {
            file.mkdirs();
        }

        File mypath = new File(file.getAbsolutePath(),
                timestamp + "_image.webp");

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        sp.putString(context, "" + sp_name, mypath.getPath());

    }

    /**
     * Year, month and day packed into one number: year * 10000 + month * 100 + day, with month
     * counted from 1 after Calendar's zero-based month.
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
     * Hour, minute and second packed the same way: e.g. 14:30:05 gives 14 * 10000 + 30 * 100 + 5 =
     * 143005.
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
     * Shrinks the image at filepath to fit 612 x 816 while keeping its aspect ratio, turns it
     * upright from its EXIF orientation, and writes it back to filepath as WEBP. Decoding is done
     * twice: first for the size only, then with a sample size so the full image is not loaded.
     */
    private void imageCompress(String filepath, String savepath) {

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio;
        float maxRatio;

        String realPath = getRealPathFromURI(filepath);

        Bitmap bmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds no pixels are decoded; only outWidth and outHeight are filled.
        bmp = BitmapFactory.decodeFile(realPath, options);

        //Redefine image if it is too much large.
        final int actualHeight = options.outHeight;
        final int actualWidth = options.outWidth;

        // Compares the image's width/height ratio with 612/816 = 0.75. Example: 4000 x 3000 has
        // ratio 1.33 > 0.75, so width is capped: 612 / 4000 = 0.153, giving 612 x 459. A 3000 x
        // 4000 image has ratio 0.75 and becomes exactly 612 x 816. An image within both limits
        // keeps its size.
        imgRatio = (float) actualWidth / (float) actualHeight;
        maxRatio = maxWidth / maxHeight;

        int reqHeight;
        int reqWidth;
        //Calculate Image Ratio
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                reqWidth = (int) (imgRatio * actualWidth);
                reqHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                reqWidth = (int) maxWidth;
                reqHeight = (int) (imgRatio * actualHeight);
            } else {
                reqWidth = (int) maxWidth;
                reqHeight = (int) maxHeight;
            }
        } else {
            reqHeight = actualHeight;
            reqWidth = actualWidth;
        }

        // The sample size from Mat_ImageLoadingUtils is used for the second decode, which reads a
        // reduced bitmap instead of the full image.
        int inSampleSize = utils.calculateInSampleSize(options, reqWidth, reqHeight);

        //Resize bitmap
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];
        try {
            bmp = BitmapFactory.decodeFile(realPath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // outWidth and outHeight now describe the sampled bitmap, so these ratios map it onto the
        // target size. Example: 4000 x 3000 sampled by 4 gives 1000 x 750; ratioX = 612 / 1000 =
        // 0.612 and ratioY = 459 / 750 = 0.612.
        float ratioX = reqWidth / (float) options.outWidth;
        float ratioY = reqHeight / (float) options.outHeight;
        float middleX = reqWidth / 2.0f;
        float middleY = reqHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling around the target's centre, together with drawing the bitmap centred on that
        // point, makes the scaled image fill the target exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(realPath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);

            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation 6, 3 and 8 are the standard codes for images to be turned 90, 180
            // and 270 degrees; any other value leaves the bitmap as drawn.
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
            // The rotated copy replaces scaledBitmap; an EXIF read failure skips rotation and the
            // unrotated bitmap is still written.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (FileOutputStream out = new FileOutputStream(filepath)) {

            //write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * When editing, a tap is ignored while the close button is visible, so an existing image has
     * to be deleted before another is picked; a new profile can always pick.
     */
    private void onPickImageClick(View v) {

        if (edit.equals("yes")) {
            if (close_govt.getVisibility() == View.VISIBLE) {
            } else {
                image_pick(108);
            }

        } else {
            image_pick(108);
        }
    }

    /**
     * Id 1 is the only case the delete handler acts on, the government image.
     */
    private void onDeleteImageClick(View v) {
        delete_img(1, getActivity());
    }

    private void onContinueClick(View v) {
        click_fun(getActivity(), edit);
    }

    /**
     * Handles a list reply: a JSON array of objects with "english" labels and "id" values, plus
     * "result" keys for qualifications. Labels and ids are appended to data_list, crt_id and
     * temp_id, then the matching panel is shown and the drawer toggled. A JSON error stops parsing
     * and keeps the entries read so far.
     */
    private void onMasterDataLoaded(String data, ProgressDialog dialog, String response) {

        System.out.println("rrrr " + response);

        Log.println(Log.INFO,"response",response);

        // The education table is emptied on every reply and refilled only for "qualification"; the
        // education search reads only from this table.
        mydatabase.execSQL("delete from education");
        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                data_list.add(jsonObject.getString("english"));
                crt_id.add(jsonObject.getInt("id"));
                temp_id.add(jsonObject.getInt("id"));

                if (data.equals("qualification")) {
                    mydatabase.execSQL("INSERT INTO education(ed_id,"
                            + "education,education_key) values (?,?,?)", new Object[]{
                            String.valueOf(jsonObject.getInt("id")),
                            jsonObject.getString("english"),
                            jsonObject.getString("result")});
                }

            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }

        dialog.cancel();

        if (data.equals("hobby")) {

            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);

            data_adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_multiple_choice,
                    data_list);
            listView1.setAdapter(data_adapter);

            listView1.setVisibility(View.VISIBLE);
            no_match1.setVisibility(View.GONE);
            line_extra1.setVisibility(View.GONE);

            // Clearing hobby search fires its watcher, which rebuilds the list and re-ticks
            // selected rows; the loop below ticks them against the full list as well.
            search_bar1.setText("");

            if (hod_inter.size() != 0) {
                for (int i1 = 0; i1 < temp_id.size(); i1++) {

                    for (int d1 = 0; d1 < hod_inter.size(); d1++) {
                        System.out.println(hod_inter.get(d1) + " iiiiilll " + temp_id.get(i1));
                        if (hod_inter.get(d1).equals(temp_id.get(i1))) {
                            listView1.setItemChecked(i1, true);

                        }

                    }
                }
            }


        } else {


            // Every field except hobbies uses the single-choice panel.
            second.setVisibility(View.GONE);
            first.setVisibility(View.VISIBLE);

            data_adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_dropdown_item,
                    data_list);
            listView.setAdapter(data_adapter);
            listView.setVisibility(View.VISIBLE);

            no_match.setVisibility(View.GONE);
            line_extra.setVisibility(View.GONE);

            search_bar.setText("");
        }
        // The drawer is normally closed when a list finishes loading, so this toggle opens it.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            drawer.openDrawer(GravityCompat.END);
        }

        // Re-enables the field disabled when the request started.
        view_view.setClickable(true);

    }

    /**
     * Deletes the government image after confirmation and clears its stored path. When editing
     * with no local path stored, the shown image is identified by close_govt's tag, which is added
     * to img_path_govt; when a local path exists, that file is deleted. A new profile deletes the
     * local file directly.
     */
    private void onDeleteImageConfirmed(int requestCode, Context context, DialogInterface dialog, int which) {
        if (edit.equals("yes")) {

            switch (requestCode) {
                case 1:


                    img_govt.setImageResource(R.drawable.mat_pick_img);
                    close_govt.setVisibility(View.GONE);

                    if (sp.getString(context, "img_path_govt").equals("")) {
                        if (close_govt.getTag() != null) {
                            img_path_govt.add(close_govt.getTag().toString());

                            System.out.println("------ eeee" + img_path_govt);
                        }
                    } else {
                        File file = new File(sp.getString(context, "img_path_govt"));
                        file.delete();
                    }
                    sp.putString(context, "img_path_govt", "");

                    break;
            }

        } else {

            switch (requestCode) {
                case 1:

                    img_govt.setImageResource(R.drawable.mat_pick_img);
                    close_govt.setVisibility(View.GONE);

                    File file = new File(sp.getString(context, "img_path_govt"));
                    file.delete();
                    sp.putString(context, "img_path_govt", "");

                    break;
            }
        }
    }

    /**
     * Asks for confirmation before deleting; the positive button passes id on to
     * onDeleteImageConfirmed, and the negative button does nothing beyond the dialog closing.
     */
    public void delete_img(int id, Context context) {

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);

        dialog.setTitle("Sample App");
        dialog.setMessage("இந்த படத்தை Delete செய்கிறீர்களா?");
        dialog.setPositiveButton("ஆம்", (dialogInterface, which) -> onDeleteImageConfirmed(id, context, dialogInterface, which));
        dialog.setNegativeButton("இல்லை", Mat_Step_three_fragment::doNothing);

        dialog.create().show();

    }

    /**
     * No-op handler; AlertDialog buttons dismiss their dialog themselves, so nothing else is
     * needed.
     */
    public static void doNothing(DialogInterface dialog, int which) {
    }

}
