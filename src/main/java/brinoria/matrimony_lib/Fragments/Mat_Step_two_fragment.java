/*
 * Shows the second registration step, where the user picks physical, astrological and location
 * details from server lists and the choices are saved to a local SQLite database. On creation, the
 * saved row for the current user_id is loaded from the profile_two and district tables, and each
 * selector's text and tag are filled from it. Tapping a selector posts a request to the master
 * URL. The returned labels and ids fill a list in the end-side drawer, and a search bar filters
 * that list. Picking a row writes the label into the selector's text and its id into the
 * selector's tag. Continue validates the fields, saves them and moves the shared step view and
 * view pager of Mat_Registration_New forward; skip moves them back one page.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.toast.MaterialToast;

/**
 * Each selector TextView keeps its display label as text and its chosen id as tag. view_view
 * records which selector opened the drawer, so a later list pick knows which field to fill.
 */
public class Mat_Step_two_fragment extends Fragment implements View.OnClickListener {
    /**
     * Typed location fields, shown instead of the state, city and district pickers when the
     * country is not India.
     */
    public static EditText edt_district, edt_state, edt_city;
    public static EditText sub_caste, gothram, search_bar, search_bar1;
    /**
     * Read-only selectors and labels; most open the drawer list through onClick.
     */
    public static TextView complexion, skip, city, district, state, country, dhosam, weight, con, having_dhosam, height, nav_title, nav_title_one, rasi, body_type, any_disability, natchathiram;
    public static LinearLayout liner_having_dosam;
    public static DrawerLayout drawer;
    /**
     * Opened in onCreateView before inisiation runs, because inisiation reads from it straight
     * away.
     */
    public static SQLiteDatabase mydatabase;
    public static Mat_SharedPreference sp;
    /**
     * Ids of the chosen dosham entries, shared statically. It is saved as its toString, such as
     * "[1, 2]", in dhosam_id and parsed back from that form in inisiation.
     */
    public static ArrayList<Integer> active = new ArrayList<Integer>();
    /**
     * The adapter last attached to either drawer list; the item-click handlers read labels from it
     * by position.
     */
    public ArrayAdapter<String> data_adapter;
    /**
     * Every label from the last master response, unfiltered; the search watchers filter from this
     * list.
     */
    public ArrayList<String> data_list;
    public ArrayList<String> data_id;
    /**
     * Set from the "edit" argument. When it equals "yes", click_fun skips the local save and
     * data_in does not set the register_one preference.
     */
    public String edit = "";
    /**
     * Holds the text of the master.json asset once onCreateView has read it; stays null if reading
     * fails.
     */
    public String json = null;
    public ListView listView, listView1;
    public NavigationView navigationView2;
    public Context context;
    public LinearLayout line_extra, line_extra1;
    public LinearLayout no_match, line_slip, no_match1;
    /**
     * Drawer panels: first holds the single-choice list and second holds the multi-choice dosham
     * list. Only one of them is visible at a time.
     */
    public RelativeLayout first, second;
    /**
     * Ids parallel to the rows now in data_adapter, so adapter position i maps to temp_id.get(i);
     * each filter pass rebuilds it.
     */
    public ArrayList<Integer> temp_id = new ArrayList<Integer>();
    /**
     * Ids parallel to data_list, filled only from the server response, so filtering can take the
     * matching id for each kept label.
     */
    public ArrayList<Integer> crt_id = new ArrayList<Integer>();

    private View step_view;

    private RequestQueue requestQueue;

    /**
     * The selector view from the last onClick; both the list handlers and assign_data_array act on
     * it.
     */
    public View view_view;

    /**
     * Binds every view from step_view and fills the fields from any saved row for the current
     * user. It needs step_view, mydatabase and sp to be set first, which onCreateView does before
     * calling it.
     */
    private void inisiation() {
        line_slip = step_view.findViewById(R.id.skip_lay);

        drawer = step_view.findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer; code still opens and closes it through
        // openDrawer and closeDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView2 = step_view.findViewById(R.id.nav_view2);
        first = step_view.findViewById(R.id.first);
        second = step_view.findViewById(R.id.second);
        nav_title = step_view.findViewById(R.id.nav_titile);
        nav_title_one = step_view.findViewById(R.id.nav_titile_one);
        con = step_view.findViewById(R.id.buttonContinue);
        listView = step_view.findViewById(R.id.list);
        listView1 = step_view.findViewById(R.id.list1);
        search_bar = step_view.findViewById(R.id.search_bar);
        search_bar1 = step_view.findViewById(R.id.search_bar1);
        height = step_view.findViewById(R.id.height);
        weight = step_view.findViewById(R.id.weight);
        body_type = step_view.findViewById(R.id.body_type);
        complexion = step_view.findViewById(R.id.complexion);
        any_disability = step_view.findViewById(R.id.any_disability);
        rasi = step_view.findViewById(R.id.rasi);
        natchathiram = step_view.findViewById(R.id.natchathiram);
        having_dhosam = step_view.findViewById(R.id.having_dhosam);
        dhosam = step_view.findViewById(R.id.dhosam);
        country = step_view.findViewById(R.id.country);
        state = step_view.findViewById(R.id.state);
        city = step_view.findViewById(R.id.city);
        district = step_view.findViewById(R.id.district);
        edt_district = step_view.findViewById(R.id.edt_district);
        sub_caste = step_view.findViewById(R.id.sub_caste);
        gothram = step_view.findViewById(R.id.gothram);
        edt_city = step_view.findViewById(R.id.edt_city);
        edt_state = step_view.findViewById(R.id.edt_state);
        liner_having_dosam = step_view.findViewById(R.id.liner_having_dosam);
        // Hidden by default; it is shown only when having_dhosam reads "Yes".
        liner_having_dosam.setVisibility(View.GONE);
        skip = step_view.findViewById(R.id.skip);
        no_match = step_view.findViewById(R.id.no_match);
        no_match1 = step_view.findViewById(R.id.no_match1);
        line_extra = step_view.findViewById(R.id.line_extra);
        line_extra1 = step_view.findViewById(R.id.line_extra1);


        // Looks up the saved row for this user. With no row, every field keeps its layout default
        // and only the listeners are attached below.
        Cursor profileCursor = mydatabase.rawQuery("select * from profile_two where userid=?", new String[]{"" + sp.getString(getActivity(), "user_id")});
        if (profileCursor.getCount() != 0) {
            profileCursor.moveToFirst();

            // Text columns hold the labels shown to the user; the *_id columns below hold the ids
            // and go into the tags.
            sub_caste.setText(profileCursor.getString(profileCursor.getColumnIndex("sub_caste")));
            gothram.setText(profileCursor.getString(profileCursor.getColumnIndex("gothram")));
            height.setText(profileCursor.getString(profileCursor.getColumnIndex("height")));
            weight.setText(profileCursor.getString(profileCursor.getColumnIndex("weight")));
            body_type.setText(profileCursor.getString(profileCursor.getColumnIndex("body_type")));
            complexion.setText(profileCursor.getString(profileCursor.getColumnIndex("complexion")));
            any_disability.setText(profileCursor.getString(profileCursor.getColumnIndex("any_disability")));
            rasi.setText(profileCursor.getString(profileCursor.getColumnIndex("rasi")));
            natchathiram.setText(profileCursor.getString(profileCursor.getColumnIndex("natchathiram")));
            having_dhosam.setText(profileCursor.getString(profileCursor.getColumnIndex("having_dhosam")));
            dhosam.setText(profileCursor.getString(profileCursor.getColumnIndex("dhosam")));
            country.setText(profileCursor.getString(profileCursor.getColumnIndex("country")));

            // Tags are restored as the strings stored in the database, while list picks set
            // Integer tags; both become the same text when saved with "" + tag.
            height.setTag(profileCursor.getString(profileCursor.getColumnIndex("height_id")));
            weight.setTag(profileCursor.getString(profileCursor.getColumnIndex("weight_id")));
            body_type.setTag(profileCursor.getString(profileCursor.getColumnIndex("body_type_id")));
            complexion.setTag(profileCursor.getString(profileCursor.getColumnIndex("complexion_id")));
            any_disability.setTag(profileCursor.getString(profileCursor.getColumnIndex("any_disability_id")));
            rasi.setTag(profileCursor.getString(profileCursor.getColumnIndex("rasi_id")));
            natchathiram.setTag(profileCursor.getString(profileCursor.getColumnIndex("natchathiram_id")));
            having_dhosam.setTag(profileCursor.getString(profileCursor.getColumnIndex("having_dhosam_id")));


            // An empty having_dhosam hides the dosham row, "Yes" shows it and restores the saved
            // ids, and any other value hides it and clears the dosham text, tag and ids.
            if (having_dhosam.getText().equals("")) {
                liner_having_dosam.setVisibility(View.GONE);
            } else {
                if (having_dhosam.getText().equals("Yes")) {
                    liner_having_dosam.setVisibility(View.VISIBLE);
                    // dhosam_id is stored as a list string such as "[1, 2]"
                    String hhh = profileCursor.getString(profileCursor.getColumnIndex("dhosam_id")).substring(1, profileCursor.getString(profileCursor.getColumnIndex("dhosam_id")).length() - 1);
                    // Trims the brackets and spaces, then splits on commas: "[1, 2]" becomes "1,
                    // 2", then "1,2", then the parts "1" and "2", and each part is parsed into an
                    // Integer.
                    String a[] = hhh.replace(" ", "").split(",");
                    System.out.println("--------dhosham");
                    // Cleared first because active is static and may still hold ids from an
                    // earlier fragment instance.
                    active.clear();
                    for (String hh : a) {
                        active.add(Integer.parseInt(hh));
                        System.out.println("--------dhosham " + active);
                    }
                } else {
                    liner_having_dosam.setVisibility(View.GONE);
                    dhosam.setText("");
                    dhosam.setTag("");
                    active.clear();
                }
            }


            country.setTag(profileCursor.getString(profileCursor.getColumnIndex("country_id")));


            // With no country saved, the pickers are shown and the typed fields are hidden, which
            // is the default India-style layout.
            if (country.getText().toString().equals("")) {
                edt_state.setVisibility(View.GONE);
                edt_city.setVisibility(View.GONE);
                edt_district.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                city.setVisibility(View.VISIBLE);
                district.setVisibility(View.VISIBLE);
            } else {
                // For India, state and city come from profile_two with their ids, the typed fields
                // are emptied, and the district is read from its own table.
                if (country.getText().toString().equals("India")) {
                    edt_state.setVisibility(View.GONE);
                    edt_city.setVisibility(View.GONE);
                    edt_district.setVisibility(View.GONE);

                    edt_state.setText("");
                    edt_city.setText("");
                    edt_district.setText("");
                    state.setVisibility(View.VISIBLE);
                    city.setVisibility(View.VISIBLE);
                    district.setVisibility(View.VISIBLE);
                    state.setText(profileCursor.getString(profileCursor.getColumnIndex("state")));
                    city.setText(profileCursor.getString(profileCursor.getColumnIndex("city")));
                    state.setTag(profileCursor.getString(profileCursor.getColumnIndex("state_id")));
                    city.setTag(profileCursor.getString(profileCursor.getColumnIndex("city_id")));

                    // The district is kept in a separate district table keyed by userid, not in
                    // profile_two.
                    Cursor districtCursor = mydatabase.rawQuery("select * from district where userid=?", new String[]{"" + sp.getString(getActivity(), "user_id")});
                    if (districtCursor.getCount() != 0) {
                        districtCursor.moveToFirst();
                        district.setText(districtCursor.getString(districtCursor.getColumnIndex("district")));
                        district.setTag(districtCursor.getString(districtCursor.getColumnIndex("district_id")));
                    }
                    districtCursor.close();

                } else {
                    state.setText("");
                    city.setText("");
                    district.setText("");

                    state.setTag(null);
                    city.setTag(null);
                    district.setTag(null);

                    edt_state.setVisibility(View.VISIBLE);
                    edt_city.setVisibility(View.VISIBLE);
                    edt_district.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);
                    city.setVisibility(View.GONE);
                    district.setVisibility(View.GONE);

                    // The same state and city columns fill the typed fields here, because both
                    // modes save into those columns.
                    edt_state.setText(profileCursor.getString(profileCursor.getColumnIndex("state")));
                    edt_city.setText(profileCursor.getString(profileCursor.getColumnIndex("city")));

                    Cursor districtCursor = mydatabase.rawQuery("select * from district where userid=?", new String[]{"" + sp.getString(getActivity(), "user_id")});
                    if (districtCursor.getCount() != 0) {
                        districtCursor.moveToFirst();
                        edt_district.setText(districtCursor.getString(districtCursor.getColumnIndex("district")));
                    }
                    districtCursor.close();
                }
            }

        }
        profileCursor.close();


        // Continue runs click_fun through onContinueClicked; skip steps the registration pager
        // back one page.
        con.setOnClickListener(this::onContinueClicked);
        skip.setOnClickListener(Mat_Step_two_fragment::goToPreviousStep);

    }


    /**
     * getArguments must be non-null, which newInstance ensures; edit is read again here from the
     * same bundle as in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        edit = getArguments().getString("edit");
    }

    /**
     * Stops pending requests and drops the queue; assign_data_array builds a new one lazily if it
     * is called again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Stores the tapped view, hides the keyboard and loads the option list for that selector.
     * Selectors with short lists return early with the search bar hidden. The others fall through
     * to show the search bar, and a view that matches no selector returns without changing
     * anything.
     */
    @Override
    public void onClick(View view) {
        view_view = view;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view_view.getWindowToken(), 0);

        // Views are matched by identity against findViewById results, so view_view must be one of
        // the views inside step_view.
        if (view_view == step_view.findViewById(R.id.height)) {

            assign_data_array("height");
            nav_title.setText("Height");

        } else if (view_view == step_view.findViewById(R.id.weight)) {

            assign_data_array("weight");
            nav_title.setText("Weight");

        } else if (view_view == step_view.findViewById(R.id.body_type)) {

            assign_data_array("body_type");
            nav_title.setText("Body Type");
            search_bar.setVisibility(View.GONE);
            return;
        } else if (view_view == step_view.findViewById(R.id.complexion)) {

            assign_data_array("complexion");
            nav_title.setText("Complexion");
            search_bar.setVisibility(View.GONE);
            return;
        } else if (view_view == step_view.findViewById(R.id.any_disability)) {

            assign_data_array("disability");
            nav_title.setText("Any Disability");
            search_bar.setVisibility(View.GONE);
            return;
        } else if (view_view == step_view.findViewById(R.id.rasi)) {

            assign_data_array("rasi");
            nav_title.setText("Zodiac (ராசி)");
        } else if (view_view == step_view.findViewById(R.id.natchathiram)) {

            // The star request sends rasi's tag, so a rasi must be chosen first; otherwise only a
            // toast is shown.
            if (rasi.length() == 0) {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select Rasi").show();
            } else {
                assign_data_array("star");
                nav_title.setText("Star (நட்சத்திரம்)");
            }
            // The search bar is hidden on both branches, including when only the toast appeared.
            search_bar.setVisibility(View.GONE);
            return;
        } else if (view_view == step_view.findViewById(R.id.having_dhosam)) {

            assign_data_array("having_dosham");
            nav_title.setText("Having Dosham? (தோஷம் இருக்கிறதா?)");
            search_bar.setVisibility(View.GONE);
            return;

        } else if (view_view == step_view.findViewById(R.id.dhosam)) {

            // Dosham uses the second panel's own title and search bar, because its list is the
            // multi-choice listView1.
            assign_data_array("dosham");
            nav_title_one.setText("Dosham (தோஷம்)");
            search_bar1.setVisibility(View.GONE);
            return;

        } else if (view_view == step_view.findViewById(R.id.country)) {

            assign_data_array("country");
            nav_title.setText("Country");

        } else if (view_view == step_view.findViewById(R.id.state)) {

            // Location picks form a chain, country then state then district then city; each one
            // needs the one before it, since its request sends that parent's tag.
            if (country.length() == 0) {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select Country Living in").show();
            } else {
                assign_data_array("state");
                nav_title.setText("State");
            }

        } else if (view_view == step_view.findViewById(R.id.district)) {

            if (state.length() == 0) {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select State Living in").show();
            } else {
                assign_data_array("district");
                nav_title.setText("District");
            }
        } else if (view_view == step_view.findViewById(R.id.city)) {
            if (district.length() == 0) {
                MaterialToast.makeDefaultToast(getActivity(), "Please Select District Living in").show();
            } else {
                assign_data_array("city");
                nav_title.setText("City");
            }
        } else return;

        // Reached only by height, weight, rasi, country, state, district and city, whose lists can
        // be long enough to need searching.
        search_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the edit flag, inflates the layout, opens the "matrimony" database and calls
     * inisiation. It then reads the master.json asset, attaches the selector listeners and sets up
     * both drawer lists with their search watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        edit = getArguments().getString("edit");
        System.out.println("---------edittwo " + edit);
        step_view = inflater.inflate(R.layout.mat_profile_two, container, false);

        // container's context is used here, so this code assumes the fragment is attached to a
        // non-null parent view group.
        mydatabase = container.getContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);

        // Must be set before inisiation, which reads user_id through it.
        sp = new Mat_SharedPreference();

        context = container.getContext();

        inisiation();

        try {
            // Sizes the buffer from available() and fills it with one read call, then decodes the
            // bytes as UTF-8. On an IOException the error is printed and json stays null.
            InputStream is = container.getContext().getAssets().open("master.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.println("json " + json);

        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("eeeee " + ex);
        }

        // Created here and only cleared afterwards, so assign_data_array and the watchers always
        // work on these same list objects.
        data_list = new ArrayList<>();
        data_id = new ArrayList<>();

        height.setOnClickListener(this);
        weight.setOnClickListener(this);
        body_type.setOnClickListener(this);
        complexion.setOnClickListener(this);
        any_disability.setOnClickListener(this);
        rasi.setOnClickListener(this);
        natchathiram.setOnClickListener(this);
        having_dhosam.setOnClickListener(this);
        dhosam.setOnClickListener(this);
        country.setOnClickListener(this);
        state.setOnClickListener(this);
        city.setOnClickListener(this);
        district.setOnClickListener(this);

        // Fills the field that opened the drawer. For an ArrayAdapter, getItemId returns the
        // position, so the id comes from temp_id at that same index. Example: data_list [A, B, C]
        // with ids [5, 7, 9] filtered by "c" leaves one row C with temp_id [9], so tapping row 0
        // sets the tag to 9.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (view_view == step_view.findViewById(R.id.height)) {

                height.setText(data_adapter.getItem(position));

                height.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.weight)) {
                weight.setText(data_adapter.getItem(position));

                weight.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.body_type)) {

                body_type.setText(data_adapter.getItem(position));

                body_type.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.complexion)) {

                complexion.setText(data_adapter.getItem(position));

                complexion.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.any_disability)) {

                any_disability.setText(data_adapter.getItem(position));

                any_disability.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.rasi)) {

                // Choosing a rasi clears the star, because the star list depends on the rasi id.
                rasi.setText(data_adapter.getItem(position));
                rasi.setTag(temp_id.get((int) data_adapter.getItemId(position)));
                natchathiram.setText("");
                natchathiram.setTag("");
            } else if (view_view == step_view.findViewById(R.id.natchathiram)) {

                natchathiram.setText(data_adapter.getItem(position));

                natchathiram.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            } else if (view_view == step_view.findViewById(R.id.having_dhosam)) {

                having_dhosam.setText(data_adapter.getItem(position));

                having_dhosam.setTag(temp_id.get((int) data_adapter.getItemId(position)));
                // Only the exact text "Yes" keeps the dosham row; any other answer hides it and
                // clears the chosen dosham text, tag and ids.
                if (having_dhosam.getText().equals("Yes")) {
                    liner_having_dosam.setVisibility(View.VISIBLE);
                } else {
                    liner_having_dosam.setVisibility(View.GONE);
                    dhosam.setText("");
                    dhosam.setTag("");
                    active.clear();
                }
            } else if (view_view == step_view.findViewById(R.id.country)) {
                country.setText(data_adapter.getItem(position));

                country.setTag(temp_id.get((int) data_adapter.getItemId(position)));

                // For India, the typed fields are hidden and emptied and the pickers are shown.
                // For any other country, the pickers are hidden and their texts and tags are
                // cleared to null, so saving falls back to the typed values.
                if (country.getText().toString().equals("India")) {
                    edt_state.setVisibility(View.GONE);
                    edt_city.setVisibility(View.GONE);
                    edt_district.setVisibility(View.GONE);

                    edt_state.setText("");
                    edt_city.setText("");
                    edt_district.setText("");

                    state.setVisibility(View.VISIBLE);
                    city.setVisibility(View.VISIBLE);
                    district.setVisibility(View.VISIBLE);

                } else {
                    edt_state.setVisibility(View.VISIBLE);
                    edt_city.setVisibility(View.VISIBLE);
                    edt_district.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);
                    city.setVisibility(View.GONE);
                    district.setVisibility(View.GONE);

                    city.setText("");
                    state.setText("");
                    district.setText("");
                    city.setTag(null);
                    state.setTag(null);
                    district.setTag(null);
                }

            } else if (view_view == step_view.findViewById(R.id.state)) {

                // A new state makes the old district and city invalid, so both are cleared; a new
                // district likewise clears the city.
                state.setText(data_adapter.getItem(position));

                state.setTag(temp_id.get((int) data_adapter.getItemId(position)));

                city.setText("");
                city.setTag(null);
                district.setText("");
                district.setTag(null);

            } else if (view_view == step_view.findViewById(R.id.district)) {
                district.setText(data_adapter.getItem(position));

                district.setTag(temp_id.get((int) data_adapter.getItemId(position)));
                city.setText("");
                city.setTag(null);
            } else if (view_view == step_view.findViewById(R.id.city)) {

                city.setText(data_adapter.getItem(position));

                city.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            }

            // Clearing the search text runs the watcher with an empty query, which matches every
            // label and so restores the full list for the next opening.
            drawer.closeDrawer(GravityCompat.END);
            search_bar.setText("");
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
        });

        // Filters the single-choice list by a case-insensitive substring. temp_id is rebuilt from
        // crt_id in step with the kept labels, so positions still map to ids. An empty query
        // matches every label.
        search_bar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final ArrayList<String> data_list1 = new ArrayList<>();
                data_list1.clear();
                temp_id.clear();

                for (int i = 0; i < data_list.size(); i++) {
                    if (data_list.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                        data_list1.add(data_list.get(i));
                        temp_id.add(crt_id.get(i));
                        System.out.println("iiiiikkk " + crt_id.get(i));
                    }
                }

                // On no match, the list is hidden and the no_match view is shown; data_adapter
                // keeps pointing at the previous adapter.
                if (data_list1.size() != 0) {
                    data_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, data_list1);
                    listView.setAdapter(data_adapter);
                    listView.setVisibility(View.VISIBLE);
                    no_match.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    no_match.setVisibility(View.VISIBLE);
                }
                line_extra.setVisibility(View.GONE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            public void afterTextChanged(Editable s) {
                // empty
            }
        });

        // Filters the dosham list the same way. Each new adapter starts with no rows checked, so
        // the loop below re-checks every row whose id is in active.
        search_bar1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final ArrayList<String> data_list1 = new ArrayList<>();
                data_list1.clear();
                temp_id.clear();
                for (int i = 0; i < data_list.size(); i++) {
                    if (data_list.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                        data_list1.add(data_list.get(i));
                        temp_id.add(crt_id.get(i));
                    }
                }
                if (data_list1.size() != 0) {
                    data_adapter = new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_multiple_choice, data_list1);
                    listView1.setAdapter(data_adapter);
                    listView1.setVisibility(View.VISIBLE);
                    no_match1.setVisibility(View.GONE);

                } else {
                    listView1.setVisibility(View.GONE);
                    no_match1.setVisibility(View.VISIBLE);
                }
                line_extra1.setVisibility(View.GONE);
                System.out.println("iiiii " + active);
                System.out.println("iiiiikkk " + temp_id);
                // Example: temp_id [3, 8, 11] with active [8] checks row 1 only.
                for (int i = 0; i < temp_id.size(); i++) {
                    for (int j = 0; j < active.size(); j++) {
                        System.out.println(active.get(j) + " iiiiilll " + temp_id.get(i));
                        if (active.get(j).equals(temp_id.get(i))) {
                            listView1.setItemChecked(i, true);
                        }
                    }

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            public void afterTextChanged(Editable s) {
                // empty
            }
        });
        // Multiple-choice mode makes the list keep per-row checked states, which
        // onDhosamItemChecked reads.
        listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView1.setOnItemClickListener(this::onDhosamItemChecked);

        return step_view;
    }

    /**
     * Loads the option list named by name from the master URL, but only when the network is
     * available. Without a network, only a toast is shown and the drawer does not open. While the
     * request runs, a non-cancelable dialog is shown and the tapped selector is made unclickable
     * so it cannot send the same request twice. Success goes to onMasterDataResponse and failure
     * goes to logRequestError; both paths close the dialog and make the selector clickable again.
     */
    public void assign_data_array(final String name) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            final ProgressDialog p = new ProgressDialog(getActivity());
            p.setCancelable(false);
            p.setMessage("Loading Please Wait.");
            p.show();
            // view_view is set by onClick before this call, and both response paths make it
            // clickable again.
            view_view.setClickable(false);

            // All three lists are emptied before the request, so the response appends to empty
            // lists. If the request fails, they stay empty.
            data_list.clear();
            temp_id.clear();

            crt_id.clear();

            StringRequest stringRequest_se = new StringRequest(Request.Method.POST, Mat_Utils.MASTER_URL, response -> onMasterDataResponse(name, p, response), error -> { logRequestError(error); p.cancel(); view_view.setClickable(true); }) {

                // Volley calls this when it builds the POST body. It always sends action and
                // user_id, plus the id of the parent pick for dependent lists.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "" + name);
                    params.put("user_id", "" + sp.getString(context, "user_id"));

                    // Sends rasi's tag as text; onClick only asks for stars once rasi has text.
                    if (name.equals("star"))
                        params.put("rassid", "" + rasi.getTag().toString());

                    if (name.equals("state"))
                        params.put("countryid", "" + country.getTag().toString());

                    if (name.equals("city")) {

                        System.out.println(name + " uuuuuu " + state.getTag().toString());
                        // When state's tag reads exactly "1", the city list is requested by
                        // district id as distid; for any other state, it is requested by stateid.
                        if (state.getTag().toString().equals("1")) {
                            params.put("distid", "" + district.getTag().toString());
                            System.out.println(name + " uuuuuueee " + district.getTag().toString());
                        } else params.put("stateid", "" + state.getTag().toString());
                    }

                    if (name.equals("district"))
                        params.put("stateid", "" + state.getTag().toString());
                    return params;
                }
            };
            // One queue is created lazily and reused for each later request, until onDestroy stops
            // it.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest_se);
        } else
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses a JSON array of objects with "id" and "english", plus "tamil" for rasi and star,
     * whose label becomes "tamil (english)". Each id goes into both crt_id and temp_id in the same
     * order as its label. A JSON error stops the loop but keeps the items read so far, and the
     * dialog is still closed.
     */
    private void onMasterDataResponse(String name, ProgressDialog dialog, String response) {
        System.out.println("rrrr " + response);
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (!name.equals("rasi") && !name.equals("star")) {
                    data_list.add(item.getString("english"));
                } else {
                    data_list.add(item.getString("tamil") + " (" + item.getString("english") + ")");
                }
                crt_id.add(item.getInt("id"));
                temp_id.add(item.getInt("id"));
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
        dialog.cancel();
        // Dosham switches the drawer to the multi-choice panel, while every other list uses the
        // single-choice panel; in both cases the adapter is rebuilt from data_list.
        if (name.equals("dosham")) {
            // dosham allows several choices, shown in the second drawer list
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            data_adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, data_list);
            listView1.setAdapter(data_adapter);
            listView1.setVisibility(View.VISIBLE);
            no_match1.setVisibility(View.GONE);
            line_extra1.setVisibility(View.GONE);
            // The earlier choices are then re-checked by id, so the user sees their saved dosham
            // picks when the list reopens.
            search_bar1.setText("");
            if (active.size() != 0) {
                for (int i = 0; i < temp_id.size(); i++) {
                    for (int j = 0; j < active.size(); j++) {
                        System.out.println(active.get(j) + " iiiiilll " + temp_id.get(i));
                        if (active.get(j).equals(temp_id.get(i))) {
                            listView1.setItemChecked(i, true);
                        }
                    }
                }
            }
        } else {
            second.setVisibility(View.GONE);
            first.setVisibility(View.VISIBLE);
            data_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, data_list);
            listView.setAdapter(data_adapter);
            listView.setVisibility(View.VISIBLE);
            no_match.setVisibility(View.GONE);
            line_extra.setVisibility(View.GONE);
            search_bar.setText("");
        }
        // Toggles the drawer, opening it when closed and closing it when open. Swipes cannot open
        // it, so only code changes its state.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            drawer.openDrawer(GravityCompat.END);
        }
        // Runs after every successful response, including one whose JSON failed to parse.
        view_view.setClickable(true);
    }

    /**
     * Prints the Volley error to standard output; the error callback in assign_data_array also
     * closes the dialog.
     */
    public static void logRequestError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one that is missing.
     * When having_dhosam is "Yes", dosham is checked first, then country, state, district and
     * city. On success, it saves locally unless edit is "yes", then either marks the step view
     * done at the last step or moves the step counter, step view and pager forward by one.
     */
    public void click_fun(Context ctx, String edit) {

        if (having_dhosam.getText().equals("Yes")) {
            if (dhosam.length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select Dhosam", Toast.LENGTH_SHORT, null, false).show();
            } else if (country.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select Country Living in", Toast.LENGTH_SHORT, null, false).show();
            } else if (state.getText().length() == 0 && edt_state.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter State Living in", Toast.LENGTH_SHORT, null, false).show();
            } else if (district.getText().length() == 0 && edt_district.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter District Living in", Toast.LENGTH_SHORT, null, false).show();
            } else if (city.getText().length() == 0 && edt_city.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter City Living in", Toast.LENGTH_SHORT, null, false).show();
            } else {
                if (!edit.equals("yes"))
                    local_data_save(ctx);
                Mat_Registration_New.previous.setVisibility(View.VISIBLE);
                // Example: with 4 steps, currentStep 3 satisfies 3 >= 3, so the step view is
                // marked done and the pager stays where it is; with currentStep 1, it moves to 2.
                if (Mat_Registration_New.currentStep >= Mat_Registration_New.stepView.getStepCount() - 1) {
                    Mat_Registration_New.stepView.done(true);
                    return;
                }
                Mat_Registration_New.currentStep++;
                Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
                Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() + 1);
            }
        } else {

            // The same location checks without the dosham check, because the dosham row is hidden
            // unless having_dhosam is "Yes".
            if (country.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select Country Living in", Toast.LENGTH_SHORT, null, false).show();
            } else if (state.getText().length() == 0 && edt_state.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter State Living in ", Toast.LENGTH_SHORT, null, false).show();
            } else if (district.getText().length() == 0 && edt_district.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter District Living in", Toast.LENGTH_SHORT, null, false).show();
            } else if (city.getText().length() == 0 && edt_city.getText().length() == 0) {
                MaterialToast.makeColoredToast(ctx, "Select / Enter City Living in", Toast.LENGTH_SHORT, null, false).show();
            } else {
                if (!edit.equals("yes"))
                    local_data_save(ctx);
                Mat_Registration_New.previous.setVisibility(View.VISIBLE);
                if (Mat_Registration_New.currentStep >= Mat_Registration_New.stepView.getStepCount() - 1) {
                    Mat_Registration_New.stepView.done(true);
                    return;
                }
                Mat_Registration_New.currentStep++;
                Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
                Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Passes the activity as context, along with the edit flag read from the arguments.
     */
    private void onContinueClicked(View view) {
        click_fun(getActivity(), edit);
    }

    /**
     * Static so skip can use it as a method reference. The counter never goes below 0, but the
     * step view and pager are updated either way, with the pager asked for the page before its
     * current one.
     */
    public static void goToPreviousStep(View v) {

        if (Mat_Registration_New.currentStep > 0)
            Mat_Registration_New.currentStep -= 1;

        Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
        Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);
    }

    /**
     * Checks only the dosham rule, then saves through data_in; it neither validates the location
     * fields nor moves the pager.
     */
    public void click_fun1(Context ctx) {

        if (having_dhosam.getText().equals("Yes") && dhosam.length() == 0) {
            MaterialToast.makeColoredToast(ctx, "Select Dhosam", Toast.LENGTH_SHORT, null, false).show();
        } else {
            data_in(ctx);
        }
    }

    /**
     * Picks the location source, then inserts or updates this user's rows in profile_two and
     * district. The picker texts are used when state's tag is non-null and its text is non-empty;
     * otherwise the typed fields are used. Null tags are saved as the text "null" by the "" + tag
     * concatenation.
     */
    private void local_data_save(Context ctx) {

        String state1 = "", city1 = "", district1 = "";
        if (state != null) {
            if (state.getTag() != null) {
                if (state.getTag().toString().length() != 0) {
                    // The character class removes every -, +, ^, :, comma and apostrophe; for
                    // example "St. John's" becomes "St. Johns".
                    state1 = "" + state.getText().toString().replaceAll("[-+^:,']", "");
                    city1 = "" + city.getText().toString().replaceAll("[-+^:,']", "");
                    district1 = "" + district.getText().toString().replaceAll("[-+^:,']", "");
                } else {

                    state1 = "" + edt_state.getText().toString().replaceAll("[-+^:,']", "");
                    city1 = "" + edt_city.getText().toString().replaceAll("[-+^:,']", "");
                    district1 = "" + edt_district.getText().toString().replaceAll("[-+^:,']", "");
                }
            } else {
                state1 = "" + edt_state.getText().toString().replaceAll("[-+^:,']", "");
                city1 = "" + edt_city.getText().toString().replaceAll("[-+^:,']", "");
                district1 = "" + edt_district.getText().toString().replaceAll("[-+^:,']", "");
            }
        }
        Cursor profileCursor = mydatabase.rawQuery("select * from profile_two where userid=?", new String[]{"" + sp.getString(ctx, "user_id")});

        // No row for this user means an insert; otherwise the existing row is updated, so each
        // user keeps at most one row from this code.
        if (profileCursor.getCount() == 0) {
            profileCursor.moveToFirst();


            System.out.println("----------dhosham " + active.toString());

            // The 27 placeholders match the 27 listed columns in order: 15 labels, with state and
            // city taken from state1 and city1, then 12 ids, with dhosam_id taken from active's
            // toString.
            mydatabase.execSQL("INSERT INTO profile_two(userid,sub_caste,gothram,height,weight,body_type,complexion,any_disability,rasi,natchathiram,having_dhosam,dhosam,country," +
                    "state,city,height_id,weight_id,body_type_id,complexion_id,any_disability_id,rasi_id,natchathiram_id,having_dhosam_id,dhosam_id,country_id,state_id,city_id) values " +
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + sub_caste.getText().toString().replaceAll("[-+^:,']", ""), "" + gothram.getText().toString().replaceAll("[-+^:,']", ""),
                            "" + height.getText(), "" + weight.getText(), "" + body_type.getText(), "" + complexion.getText(), "" + any_disability.getText(),
                            "" + rasi.getText(), "" + natchathiram.getText(), "" + having_dhosam.getText(), "" + dhosam.getText(), "" + country.getText().toString(),
                            "" + state1, "" + city1,
                            "" + height.getTag(), "" + weight.getTag(), "" + body_type.getTag(), "" + complexion.getTag(), "" + any_disability.getTag(),
                            "" + rasi.getTag(), "" + natchathiram.getTag(), "" + having_dhosam.getTag(), active.toString(), "" + country.getTag(), "" + state.getTag(), "" + city.getTag()});
        } else {
            // Updates the same 26 columns in the same value order, with the user id bound last for
            // the WHERE clause.
            mydatabase.execSQL("Update profile_two set sub_caste=?,gothram=?,height=?,weight=?,body_type=?,complexion=?,any_disability=?,rasi=?," +
                    "natchathiram=?,having_dhosam=?,dhosam=?,country=?,state=?,city=?," +
                    "height_id=?,weight_id=?,body_type_id=?,complexion_id=?,any_disability_id=?,rasi_id=?,natchathiram_id=?,having_dhosam_id=?,dhosam_id=?,country_id=?,state_id=?,city_id=?" +
                    " where userid=?",
                    new Object[]{"" + sub_caste.getText().toString().replaceAll("[-+^:,']", ""), "" + gothram.getText().toString().replaceAll("[-+^:,']", ""),
                            "" + height.getText(), "" + weight.getText(), "" + body_type.getText(), "" + complexion.getText(), "" + any_disability.getText(),
                            "" + rasi.getText(), "" + natchathiram.getText(), "" + having_dhosam.getText(), "" + dhosam.getText(), "" + country.getText().toString(), "" + state1, "" + city1,
                            "" + height.getTag(), "" + weight.getTag(), "" + body_type.getTag(), "" + complexion.getTag(), "" + any_disability.getTag(),
                            "" + rasi.getTag(), "" + natchathiram.getTag(), "" + having_dhosam.getTag(), active.toString(), "" + country.getTag(), "" + state.getTag(), "" + city.getTag(),
                            "" + sp.getString(ctx, "user_id")});
        }
        profileCursor.close();

        // The district label and id are upserted into their own table; the update also rewrites
        // userid to the same value.
        Cursor districtCursor = mydatabase.rawQuery("select * from district where userid=?", new String[]{"" + sp.getString(ctx, "user_id")});
        if (districtCursor.getCount() == 0) {
            districtCursor.moveToFirst();
            mydatabase.execSQL("INSERT INTO district(userid,district,district_id) values (?,?,?);",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + district1, "" + district.getTag()});
        } else {
            mydatabase.execSQL("Update district set userid=?,district=?,district_id=? where userid=?;",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + district1, "" + district.getTag(), "" + sp.getString(ctx, "user_id")});
        }

        districtCursor.close();

    }

    /**
     * Saves the profile exactly as local_data_save does. When not in edit mode, it also sets the
     * register_one preference to "yes" after both tables are written.
     */
    private void data_in(Context ctx) {

        String state1 = "", city1 = "", district1 = "";
        System.out.println("" + active + "------- temp send");
        if (state != null) {
            if (state.getTag() != null) {
                if (state.getTag().toString().length() != 0) {
                    state1 = "" + state.getText().toString().replaceAll("[-+^:,']", "");
                    city1 = "" + city.getText().toString().replaceAll("[-+^:,']", "");
                    district1 = "" + district.getText().toString().replaceAll("[-+^:,']", "");
                } else {

                    state1 = "" + edt_state.getText().toString().replaceAll("[-+^:,']", "");
                    city1 = "" + edt_city.getText().toString().replaceAll("[-+^:,']", "");
                    district1 = "" + edt_district.getText().toString().replaceAll("[-+^:,']", "");
                }
            } else {
                state1 = "" + edt_state.getText().toString().replaceAll("[-+^:,']", "");
                city1 = "" + edt_city.getText().toString().replaceAll("[-+^:,']", "");
                district1 = "" + edt_district.getText().toString().replaceAll("[-+^:,']", "");
            }
        }

        Cursor profileCursor = mydatabase.rawQuery("select * from profile_two where userid=?", new String[]{"" + sp.getString(ctx, "user_id")});
        if (profileCursor.getCount() == 0) {
            profileCursor.moveToFirst();


            System.out.println("----------dhosham server " + active.toString());

            mydatabase.execSQL("INSERT INTO profile_two(userid,sub_caste,gothram,height,weight,body_type,complexion,any_disability,rasi,natchathiram,having_dhosam,dhosam,country," +
                    "state,city,height_id,weight_id,body_type_id,complexion_id,any_disability_id,rasi_id,natchathiram_id,having_dhosam_id,dhosam_id,country_id,state_id,city_id) values " +
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + sub_caste.getText().toString().replaceAll("[-+^:,']", ""), "" + gothram.getText().toString().replaceAll("[-+^:,']", ""),
                            "" + height.getText(), "" + weight.getText(), "" + body_type.getText(), "" + complexion.getText(), "" + any_disability.getText(),
                            "" + rasi.getText(), "" + natchathiram.getText(), "" + having_dhosam.getText(), "" + dhosam.getText(), "" + country.getText().toString(),
                            "" + state1, "" + city1,
                            "" + height.getTag(), "" + weight.getTag(), "" + body_type.getTag(), "" + complexion.getTag(), "" + any_disability.getTag(),
                            "" + rasi.getTag(), "" + natchathiram.getTag(), "" + having_dhosam.getTag(), active.toString(), "" + country.getTag(), "" + state.getTag(), "" + city.getTag()});
        } else {
            mydatabase.execSQL("Update profile_two set sub_caste=?,gothram=?,height=?,weight=?,body_type=?,complexion=?,any_disability=?,rasi=?," +
                    "natchathiram=?,having_dhosam=?,dhosam=?,country=?,state=?,city=?," +
                    "height_id=?,weight_id=?,body_type_id=?,complexion_id=?,any_disability_id=?,rasi_id=?,natchathiram_id=?,having_dhosam_id=?,dhosam_id=?,country_id=?,state_id=?,city_id=?" +
                    " where userid=?",
                    new Object[]{"" + sub_caste.getText().toString().replaceAll("[-+^:,']", ""), "" + gothram.getText().toString().replaceAll("[-+^:,']", ""),
                            "" + height.getText(), "" + weight.getText(), "" + body_type.getText(), "" + complexion.getText(), "" + any_disability.getText(),
                            "" + rasi.getText(), "" + natchathiram.getText(), "" + having_dhosam.getText(), "" + dhosam.getText(), "" + country.getText().toString(), "" + state1, "" + city1,
                            "" + height.getTag(), "" + weight.getTag(), "" + body_type.getTag(), "" + complexion.getTag(), "" + any_disability.getTag(),
                            "" + rasi.getTag(), "" + natchathiram.getTag(), "" + having_dhosam.getTag(), active.toString(), "" + country.getTag(), "" + state.getTag(), "" + city.getTag(),
                            "" + sp.getString(ctx, "user_id")});
        }
        profileCursor.close();

        Cursor districtCursor = mydatabase.rawQuery("select * from district where userid=?", new String[]{"" + sp.getString(ctx, "user_id")});
        if (districtCursor.getCount() == 0) {
            districtCursor.moveToFirst();
            mydatabase.execSQL("INSERT INTO district(userid,district,district_id) values (?,?,?);",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + district1, "" + district.getTag()});
        } else {
            mydatabase.execSQL("Update district set userid=?,district=?,district_id=? where userid=?;",
                    new Object[]{"" + sp.getString(ctx, "user_id"), "" + district1, "" + district.getTag(), "" + sp.getString(ctx, "user_id")});
        }

        districtCursor.close();

        // Written only after both tables are saved, so the flag is set only when data_in finishes
        // without throwing.
        if (!edit.equals("yes")) {
            sp.putString(ctx, "register_one", "yes");
        }

    }

    /**
     * Applies a pick from listView to the field in view_view, the same way as the item listener
     * set in onCreateView: it sets the label and id, clears dependent fields, closes the drawer
     * and resets the search.
     */
    private void onListItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view_view == step_view.findViewById(R.id.height)) {

            height.setText(data_adapter.getItem(position));

            height.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.weight)) {
            weight.setText(data_adapter.getItem(position));

            weight.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.body_type)) {

            body_type.setText(data_adapter.getItem(position));

            body_type.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.complexion)) {

            complexion.setText(data_adapter.getItem(position));

            complexion.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.any_disability)) {

            any_disability.setText(data_adapter.getItem(position));

            any_disability.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.rasi)) {

            rasi.setText(data_adapter.getItem(position));
            rasi.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            natchathiram.setText("");
            natchathiram.setTag("");
        } else if (view_view == step_view.findViewById(R.id.natchathiram)) {

            natchathiram.setText(data_adapter.getItem(position));

            natchathiram.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        } else if (view_view == step_view.findViewById(R.id.having_dhosam)) {

            having_dhosam.setText(data_adapter.getItem(position));

            having_dhosam.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            if (having_dhosam.getText().equals("Yes")) {
                liner_having_dosam.setVisibility(View.VISIBLE);
            } else {
                liner_having_dosam.setVisibility(View.GONE);
                dhosam.setText("");
                dhosam.setTag("");
                active.clear();
            }
        } else if (view_view == step_view.findViewById(R.id.country)) {
            country.setText(data_adapter.getItem(position));

            country.setTag(temp_id.get((int) data_adapter.getItemId(position)));

            if (country.getText().toString().equals("India")) {
                edt_state.setVisibility(View.GONE);
                edt_city.setVisibility(View.GONE);
                edt_district.setVisibility(View.GONE);

                edt_state.setText("");
                edt_city.setText("");
                edt_district.setText("");

                state.setVisibility(View.VISIBLE);
                city.setVisibility(View.VISIBLE);
                district.setVisibility(View.VISIBLE);

            } else {
                edt_state.setVisibility(View.VISIBLE);
                edt_city.setVisibility(View.VISIBLE);
                edt_district.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
                city.setVisibility(View.GONE);
                district.setVisibility(View.GONE);

                city.setText("");
                state.setText("");
                district.setText("");
                city.setTag(null);
                state.setTag(null);
                district.setTag(null);
            }

        } else if (view_view == step_view.findViewById(R.id.state)) {

            state.setText(data_adapter.getItem(position));

            state.setTag(temp_id.get((int) data_adapter.getItemId(position)));

            city.setText("");
            city.setTag(null);
            district.setText("");
            district.setTag(null);

        } else if (view_view == step_view.findViewById(R.id.district)) {
            district.setText(data_adapter.getItem(position));

            district.setTag(temp_id.get((int) data_adapter.getItemId(position)));
            city.setText("");
            city.setTag(null);
        } else if (view_view == step_view.findViewById(R.id.city)) {

            city.setText(data_adapter.getItem(position));

            city.setTag(temp_id.get((int) data_adapter.getItemId(position)));
        }

        drawer.closeDrawer(GravityCompat.END);
        search_bar.setText("");
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    /**
     * Rebuilds the dosham selection from listView1's checked states. The id of each checked row is
     * added to active if not already there, and each unchecked row's id is removed. Since
     * temp_id.get returns an Integer, remove takes the remove(Object) overload and drops that
     * value, not an index. Rows outside the current adapter are not visited, so their ids stay in
     * active as they were.
     */
    private void onDhosamItemChecked(AdapterView<?> parent, View view, int position, long id) {

        StringBuilder hashTags = new StringBuilder();

        SparseBooleanArray checked = listView1.getCheckedItemPositions();
        String selectedItems = "";
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(checked.keyAt(i))) {

                if (!active.contains(temp_id.get(checked.keyAt(i)))) {
                    active.add(temp_id.get(checked.keyAt(i)));
                    System.out.println("" + active + "------- temp ");
                }

                // The separator starts empty and becomes ", " after the first label, so two
                // checked rows X and Z give the text "X, Z".
                hashTags.append(selectedItems);
                hashTags.append(data_adapter.getItem(checked.keyAt(i)));
                selectedItems = ", ";
            } else {
                active.remove(temp_id.get(checked.keyAt(i)));
            }
        }
        dhosam.setText(hashTags);
    }

    /**
     * Puts the edit flag in the "edit" argument; onCreateView and onActivityCreated read it from
     * getArguments, so the fragment needs this bundle.
     */
    public static Mat_Step_two_fragment newInstance(String editvlaue) {
        Mat_Step_two_fragment test = new Mat_Step_two_fragment();
        Bundle args = new Bundle();
        args.putString("edit", editvlaue);
        test.setArguments(args);
        return test;
    }

}
