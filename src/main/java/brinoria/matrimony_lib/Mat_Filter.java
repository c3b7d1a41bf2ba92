/*
 * Lets the user view and edit partner-search criteria kept in a single SQLite row of
 * profileFilterTable, keyed by the "user_id" preference. Tapping a criterion label runs onClick,
 * which records the label in view_view and calls assign_data_array. That method POSTs to the
 * master URL, and onDataResponse fills the parallel lists data_list, data_id, crt_id and temp_id.
 * It then shows one of three end-drawer panels: a single-choice list, a searchable multi-choice
 * list, or a from/to spinner pair. Item clicks and spinner selections write straight back to the
 * row, and data_load repaints the summary labels from it. The options menu can reset the row to
 * defaults.
 */
package brinoria.matrimony_lib;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import com.android.volley.toolbox.Volley;
import app.toast.MaterialToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for every criterion label. All loaded-list state lives
 * in public fields shared by the network callback, the list and spinner listeners and the search
 * watchers, so those handlers rely on what the previous one left behind.
 */
public class Mat_Filter extends AppCompatActivity implements View.OnClickListener {


    /**
     * Toolbar set as the support action bar in onCreate, with the up arrow enabled; the home item
     * finishes the activity.
     */
    public Toolbar toolbar;
    /**
     * End-side drawer that holds the three editing panels. inzilation locks it closed, so it only
     * opens when onDataResponse calls openDrawer.
     */
    public androidx.drawerlayout.widget.DrawerLayout drawer;
    public com.google.android.material.navigation.NavigationView navigationView2;
    /**
     * Opened in onCreate as the private "matrimony" database. It is read and written for the
     * profile, profileFilterTable and education tables.
     */
    public android.database.sqlite.SQLiteDatabase mydatabase;
    /**
     * Supplies the "user_id" string that keys every profile and profileFilterTable query and
     * update in this activity, and stores the "filter" flag after a reset.
     */
    public Mat_SharedPreference sp;

    /**
     * Summary labels, one per criterion. Each shows the stored selection and, when clicked, opens
     * that criterion's editor through onClick.
     */
    public TextView age_txt, mother_tougue_txt, maritial_status_txt, height_txt, weight_txt, body_type_txt, complexion_txt, disability_txt, rasi_txt, natchathiram_txt,
            dosam_txt, country_txt, state_txt, district_txt, eating_habit_txt, drinking_habit_txt, smoking_habit_txt, education_txt, occupation_txt, employed_txt,
            annual_income_txt, family_status_txt, family_type_txt, family_value_txt;
    /**
     * Drawer panels. first holds the single-choice list used for annual income, second holds the
     * multi-choice list, and third holds the from/to spinners. onDataResponse makes exactly one of
     * them visible.
     */
    public RelativeLayout first, second, third;
    /**
     * Headings of the three panels. onClick sets navi_title for annual income, navi_title_two for
     * height, weight and age, and navi_title_one for every other criterion.
     */
    public TextView navi_title, navi_title_one, navi_title_two, ok_filter, ok_navi_txt;
    /**
     * listView is the single-choice list in the first panel; listView1 is the multi-choice list in
     * the second panel and is put into CHOICE_MODE_MULTIPLE in onCreate.
     */
    public ListView listView, listView1;
    /**
     * search_bar narrows listView and search_bar1 narrows listView1. Both rebuild temp_id to match
     * the narrowed rows.
     */
    public EditText search_bar, search_bar1;
    /**
     * The criterion label last clicked. data_set and onAnnualIncomeItemClick compare it with each
     * label's view to pick the columns to write, and the search watchers check it for the
     * education label. It is made unclickable while a load is in flight.
     */
    public View view_view;
    public Spinner from_spinner, to_spinner;
    /**
     * Joined display text of the current multi-choice selection, built in data_set before the
     * empty-selection fallback is applied.
     */
    public String value_value;

    /**
     * adapter_spin backs the range spinners and is replaced whenever a spinner list is rebuilt.
     * data_adapter backs whichever list is showing and is replaced on each search.
     */
    public ArrayAdapter<String> adapter_spin, data_adapter;
    /**
     * from_clm, to_clmn, from_id_clm and to_id_clm name the label and id columns of the range
     * being edited, and are set in onDataResponse. main_json_name is the action re-requested by
     * the spinner listeners and is set only for height and weight. user_select is the criterion
     * last requested. geg_gen is the gender read from the profile row.
     */
    public String from_clm, to_clmn, from_id_clm, to_id_clm, main_json_name, user_select, geg_gen;
    /**
     * Id given to the leading "Any" or "Doesn`t Matter" entry. A 0 inside active means that entry
     * is ticked.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * data_list holds the display labels of the loaded criterion and data_id holds the server ids
     * as strings at the same indexes. The label builder maps an id to its label through
     * data_id.indexOf. data_id includes the leading "0" entry when one was added.
     */
    public ArrayList<String> data_list, data_id;
    /**
     * Ids of the rows currently shown, index-aligned with the visible adapter. Searches rebuild
     * it, so a list position always maps to an id through it.
     */
    public ArrayList<Integer> temp_id = new ArrayList<>();
    /**
     * Ids currently ticked in the multi-choice list. It is saved verbatim through
     * active.toString(), for example "[3, 7]".
     */
    public ArrayList<Integer> active = new ArrayList<>();
    /**
     * Ids of the full loaded list, parallel to data_list. Searches leave it unchanged, and the
     * "Any" toggle uses it to tick or clear every row.
     */
    public ArrayList<Integer> crt_id = new ArrayList<>();
    /**
     * age_from value read in onDataResponse for the age criterion; it is only printed.
     */
    public int val_val;
    /**
     * no_match and no_match1 are shown when a search leaves no rows in their list. line_extra and
     * line_extra1 are hidden whenever a list is loaded or searched.
     */
    public LinearLayout no_match, no_match1, line_extra, line_extra1;

    /**
     * Resets the user's filter row to defaults. It reads gender, caste, caste id and birth year
     * from the profile row, builds a full ContentValues of default labels and ids, updates the
     * row, then repaints the labels, shows a toast and sets the "filter" preference to "yes".
     * Nothing is written unless profileFilterTable already has a row. A profile row with a numeric
     * year is needed for the age arithmetic.
     */
    private void filter_data_insert(final Context context) {

        // Takes the first profile row for this user. With no row, gender, caste and year stay
        // empty strings.
        Cursor c = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
        String gender = "";
        String year = "";
        String caste = "";
        String caste_id = "";
        if (c.getCount() != 0) {
            c.moveToFirst();
            gender = c.getString(c.getColumnIndex("gender"));
            caste = c.getString(c.getColumnIndex("caste"));
            caste_id = c.getString(c.getColumnIndex("caste_id"));
            year = c.getString(c.getColumnIndex("year"));
        }
        c.close();

        // This checks only that the table holds some row; the update below chooses this user's row
        // by its WHERE clause.
        Cursor filterCursor = mydatabase.rawQuery("select * from profileFilterTable", null);
        try {
            if (filterCursor.getCount() != 0) {
                System.out.println("-----filter");
                ContentValues cv = new ContentValues();
                // Rewrites ID with the same user id, so the row key is unchanged by the update.
                cv.put("ID", sp.getString(context, "user_id"));
                // Worked case: if the profile year is 30 below the current year, a "Male" profile
                // gets an age range of 18 to 30. Any other gender, including an empty one, gets 30
                // to 60. Age ids equal the ages themselves, matching the age list built in
                // onDataResponse.
                if (gender.equals("Male")) {
                    cv.put("age_from", "18");
                    cv.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    cv.put("age_id_from", "18");
                    cv.put("age_id_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    System.out.println("from --- " + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                } else {
                    System.out.println("from -- " + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    cv.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    cv.put("age_to", "60");
                    cv.put("age_id_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    cv.put("age_id_to", "60");
                }
                cv.put("mother_tongue", "Any");
                // Multi-choice ids are stored in bracketed list form, the same shape
                // active.toString() writes in data_set. This lets hasZeroId and the bracket
                // stripping in onDataResponse read a default row and an edited row alike.
                cv.put("mother_tongue_id", "[0]");
                cv.put("caste", caste);
                // Caste is the one criterion seeded from the user's own profile rather than a
                // wildcard, stored as a one-element list such as "[12]".
                cv.put("caste_id", "[" + caste_id + "]");

                cv.put("marital_status", "Doesn`t Matter");
                cv.put("marital_status_id", "[0]");
                // Range labels must match entries of the fetched height and weight lists exactly,
                // because onDataResponse restores each spinner by looking up the stored label with
                // getPosition.
                cv.put("height_from", "4ft 6in / 137 cms");
                cv.put("height_to", "7ft / 213 cms");
                cv.put("height_id_from", "1");
                cv.put("height_id_to", "31");
                cv.put("weight_from", "41 Kg");
                cv.put("weight_to", "150 Kg");
                cv.put("weight_id_from", "1");
                cv.put("weight_id_to", "110");
                cv.put("body_type", "Doesn`t Matter");
                cv.put("body_type_id", "[0]");
                cv.put("complexion", "Doesn`t Matter");
                cv.put("complexion_id", "[0]");
                cv.put("disability", "Doesn`t Matter");
                cv.put("disability_id", "[0]");
                cv.put("rasi", "Any");
                cv.put("rasi_id", "[0]");
                cv.put("star", "Any");
                cv.put("star_id", "[0]");
                cv.put("having_dosham", "Doesn`t Matter");
                cv.put("having_dosham_id", "[0]");
                cv.put("country", "Any");
                cv.put("country_id", "[0]");
                cv.put("state", "Any");
                cv.put("state_id", "[0]");
                cv.put("city", "Any");
                cv.put("city_id", "[0]");
                cv.put("eating_habits", "Doesn`t Matter");
                cv.put("eating_habits_id", "[0]");
                cv.put("drinking_habits", "Doesn`t Matter");
                cv.put("drinking_habits_id", "[0]");
                cv.put("smoking_habits", "Doesn`t Matter");
                cv.put("smoking_habits_id", "[0]");
                cv.put("qualification", "Any");
                cv.put("qualification_id", "[0]");
                cv.put("occupation", "Any");
                cv.put("occupation_id", "[0]");
                cv.put("employed_in", "Any");
                cv.put("employed_in_id", "[0]");
                cv.put("annual_income", "Doesn`t Matter");
                // Annual income is single-choice, so its id is stored as a plain number without
                // brackets, as onAnnualIncomeItemClick also writes it.
                cv.put("annual_income_id", "0");
                cv.put("family_status", "Doesn`t Matter");
                cv.put("family_status_id", "[0]");
                cv.put("family_type", "Doesn`t Matter");
                cv.put("family_type_id", "[0]");
                cv.put("family_value", "Doesn`t Matter");
                cv.put("family_value_id", "[0]");
                // The user id is inserted into the WHERE clause without quotes, so it is compared
                // as a number.
                mydatabase.update("profileFilterTable", cv, "ID =" + sp.getString(context, "user_id"), null);
                // Repaints every summary label from the freshly reset row before the toast is
                // shown.
                data_load();
                MaterialToast.makeColoredToast(Mat_Filter.this, "Filter Reset Successfully", Toast.LENGTH_SHORT, null, false).show();
                sp.putString(Mat_Filter.this, "filter", "yes");
            }
        } finally {
            filterCursor.close();
        }
    }

    /**
     * Starts loading the value list for one criterion. name is both the POST action and the
     * criterion key. gg chooses the leading entry: 0 adds "Any", 1 adds "Doesn`t Matter", both
     * with id 0, and 2 adds none. clmn is the filter column whose stored ids re-tick the
     * multi-choice list; it is "" where unused. Without a network connection it only shows a toast
     * and leaves all state untouched.
     */
    public void assign_data_array(String name, int gg, String clmn) {
        if (Mat_Utils.isNetworkAvailable(Mat_Filter.this)) {
            // The non-cancelable dialog stays up until the success or error callback cancels it.
            final ProgressDialog p_Dialog = new ProgressDialog(Mat_Filter.this);
            p_Dialog.setCancelable(false);
            p_Dialog.setMessage("Loading Please Wait.");
            p_Dialog.show();
            // Blocks repeat clicks on the same criterion until the response or an error
            // re-enables it.
            view_view.setClickable(false);
            // Spinner listeners read user_select to decide between the locally built age list and
            // a server re-fetch.
            user_select = name;
            // All five lists are cleared before the leading entry is added, so index 0 of
            // data_list, temp_id, crt_id and data_id is the id-0 entry whenever gg is 0 or 1.
            data_list.clear();
            data_id.clear();
            temp_id.clear();
            crt_id.clear();
            active.clear();
            if (gg == 0) {
                // The education table is emptied for every gg 0 criterion, but only qualification
                // reseeds it with an "Any" row. The qualification response then refills it for the
                // education search.
                mydatabase.execSQL("delete from education");
                if (name.equals("qualification")) {
                    mydatabase.execSQL("INSERT INTO education(ed_id,education,education_key) values ('0','Any','Any');");
                }
                data_list.add("Any");
                temp_id.add(ZERO_VALUE);
                crt_id.add(ZERO_VALUE);
                data_id.add("0");
            } else if (gg == 1) {
                data_list.add("Doesn`t Matter");
                temp_id.add(ZERO_VALUE);
                crt_id.add(ZERO_VALUE);
                data_id.add("0");
            }

            // Volley delivers both callbacks on the main thread. On success, onDataResponse builds
            // the list and re-enables the label. On error, the dialog is cancelled and the label
            // made clickable again, leaving the lists holding only the leading entry.
            final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.MASTER_URL,
                    response -> onDataResponse(name, p_Dialog, clmn, response), error -> {
                        logVolleyError(error);
                        p_Dialog.cancel();
                        view_view.setClickable(true);
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The action sent is the criterion name as given by onClick, for example
                    // "district" even though its ids are stored in city_id. The "star" action also
                    // sends rassid "0".
                    params.put("action", "" + name);
                    params.put("user_id", "" + sp.getString(Mat_Filter.this, "user_id"));
                    if (name.equals("star")) {
                        params.put("rassid", "0");
                    }
                    return params;
                }
            };
            // A new request queue is created for each load.
            Volley.newRequestQueue(Mat_Filter.this).add(request);
        } else {
            MaterialToast.makeColoredToast(Mat_Filter.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /**
     * Prints a failed request to standard output; it is also the error callback of
     * assign_data_array.
     */
    public static void logVolleyError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * Reports whether a stored id list contains id 0 as a whole element. Brackets are removed and
     * the text split on commas. "[0]" and "[3, 0]" give true, while "[10]" and "[]" give false,
     * because each trimmed piece must equal "0" exactly.
     */
    private static boolean hasZeroId(String ids) {
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            if (id.trim().equals("0")) {
                return true;
            }
        }
        return false;
    }

    // Fills the drawer list or the range spinners with the values loaded for the selected filter
    private void onDataResponse(String name, ProgressDialog p_Dialog, String clmn, String response) {
        System.out.println("rrrr " + response);
        // Age values are generated locally and the response body is ignored. The gender comes from
        // the profile row, and the shown range ends at 60.
        if (name.equals("age")) {
            Cursor c = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                geg_gen = "" + c.getString(c.getColumnIndex("gender"));
            }
            c.close();
            // Reads the stored age_from into val_val, which is only printed.
            Cursor filterCursor = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
            if (filterCursor.getCount() != 0) {
                filterCursor.moveToFirst();
                val_val = filterCursor.getInt(filterCursor.getColumnIndex("age_from"));
            }
            filterCursor.close();
            // A "Male" profile gets ages 18 to 60 (43 entries); any other value gets 21 to 60 (40
            // entries). Each age serves as its own id in crt_id and temp_id, and data_id is left
            // without entries.
            if (geg_gen.equals("Male")) {
                for (int i = 18; i < 61; i++) {
                    data_list.add("" + i);
                    crt_id.add(i);
                    temp_id.add(i);
                }
            } else {
                System.out.println("hhh " + val_val);
                for (int i = 21; i < 61; i++) {
                    data_list.add("" + i);
                    crt_id.add(i);
                    temp_id.add(i);
                }
            }
        } else {
            try {
                // Other criteria expect a JSON array of objects carrying "english" and "id". Rasi
                // and star show "tamil (english)" instead. Entries are appended after the leading
                // id-0 entry, so server rows start at index 1 whenever gg was 0 or 1.
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (!name.equals("rasi") && !name.equals("star")) {
                        data_list.add(jsonObject.getString("english"));
                    } else {
                        data_list.add(jsonObject.getString("tamil") + " (" + jsonObject.getString("english") + ")");
                    }
                    crt_id.add(jsonObject.getInt("id"));
                    temp_id.add(jsonObject.getInt("id"));
                    data_id.add("" + jsonObject.getInt("id"));
                    // Qualification rows are also copied into the education table with their
                    // "result" value as education_key, so the search watchers can match on that
                    // key.
                    if (name.equals("qualification")) {
                        System.out.println("iddddd " + jsonObject.getInt("id"));
                        mydatabase.execSQL("INSERT INTO education(ed_id,education,education_key) values (?,?,?);",
                                new Object[]{String.valueOf(jsonObject.getInt("id")), jsonObject.getString("english"),
                                        jsonObject.getString("result")});
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
            }
        }
        p_Dialog.cancel();
        // Annual income uses the single-choice list in the first panel. The search text is cleared
        // so the new list starts unfiltered.
        if (name.equals("annual_income")) {
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            first.setVisibility(View.VISIBLE);
            data_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, data_list);
            listView.setAdapter(data_adapter);
            listView.setVisibility(View.VISIBLE);
            no_match.setVisibility(View.GONE);
            line_extra.setVisibility(View.GONE);
            search_bar.setText("");
        } else {
            Cursor c;
            // Every criterion except height, weight and age uses the multi-choice panel. Stored
            // ticks are restored from the column named by clmn.
            if (!name.equals("height") && !name.equals("weight") && !name.equals("age")) {
                first.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                data_adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, data_list);
                listView1.setAdapter(data_adapter);
                listView1.setVisibility(View.VISIBLE);
                no_match1.setVisibility(View.GONE);
                line_extra1.setVisibility(View.GONE);
                search_bar1.setText("");
                c = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    // stored ids look like "[1, 2, 3]"
                    String ids = c.getString(c.getColumnIndex(clmn))
                            .substring(1, c.getString(c.getColumnIndex(clmn)).length() - 1).replace(" ", "");
                    System.out.println(" iiiiilll mm" + ids);
                    // A stored "0" or an empty list means no specific choice, so every row is
                    // ticked and every shown id goes into active. Otherwise each id is parsed into
                    // active, and each row whose temp_id is listed gets ticked. For "[3, 7]", rows
                    // with ids 3 and 7 are ticked. For "[0, 3]", row 0 is ticked too, since its id
                    // is 0.
                    if (!ids.equals("0") && !ids.equals("")) {
                        for (String id : ids.split(",")) {
                            active.add(Integer.parseInt(id));
                        }
                        if (active.size() != 0) {
                            for (int i = 0; i < temp_id.size(); i++) {
                                listView1.setItemChecked(i, false);
                                if (active.contains(temp_id.get(i))) {
                                    listView1.setItemChecked(i, true);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < temp_id.size(); i++) {
                            listView1.setItemChecked(i, true);
                            active.add(temp_id.get(i));
                        }
                    }
                }
            } else {
                // Chooses the four range columns that the spinner listeners will update for the
                // criterion just loaded.
                if (name.equals("height")) {
                    to_clmn = "height_to";
                    from_clm = "height_from";
                    from_id_clm = "height_id_from";
                    to_id_clm = "height_id_to";
                } else if (name.equals("weight")) {
                    to_clmn = "weight_to";
                    from_clm = "weight_from";
                    from_id_clm = "weight_id_from";
                    to_id_clm = "weight_id_to";
                } else {
                    to_clmn = "age_to";
                    from_clm = "age_from";
                    from_id_clm = "age_id_from";
                    to_id_clm = "age_id_to";
                }
                second.setVisibility(View.GONE);
                first.setVisibility(View.GONE);
                third.setVisibility(View.VISIBLE);
                // Both spinners start on one adapter over data_list. The listeners later give one
                // of them its own rebuilt list.
                adapter_spin = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data_list);
                adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                from_spinner.setAdapter(adapter_spin);
                to_spinner.setAdapter(adapter_spin);
                // Each spinner is restored by looking up the stored label in the list, so stored
                // range labels must match list entries exactly. Selection changes made here reach
                // the spinner listeners set in onCreate.
                c = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                if (c.getCount() != 0) {
                    c.moveToFirst();
                }
                from_spinner.setSelection(adapter_spin.getPosition(c.getString(c.getColumnIndex(from_clm))));
                to_spinner.setSelection(adapter_spin.getPosition(c.getString(c.getColumnIndex(to_clmn))));
            }
            c.close();
        }
        // Toggles the end drawer. It is locked against swipes, so this call is how a loaded panel
        // is brought into view.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
        view_view.setClickable(true);
    }

    /**
     * Repaints all 24 summary labels from the user's filter row, and does nothing when there is no
     * row. Nine text criteria show the localized "any" string when their stored label contains
     * "Any". Eleven others show the localized "does not matter" string when hasZeroId finds 0 in
     * their id column. Annual income, height, weight and age are shown as stored.
     */
    private void data_load() {
        Cursor c = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            if (c.getString(c.getColumnIndex("mother_tongue")).contains("Any")) {
                mother_tougue_txt.setText(getResources().getString(R.string.any));
            } else {
                mother_tougue_txt.setText(c.getString(c.getColumnIndex("mother_tongue")));
            }
            // Example: marital_status_id "[0]" shows the localized string, while "[2, 5]" shows
            // the stored joined label. "[]", written when every tick is cleared, shows the stored
            // "Doesn`t Matter" text.
            if (hasZeroId(c.getString(c.getColumnIndex("marital_status_id")))) {
                maritial_status_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                maritial_status_txt.setText(c.getString(c.getColumnIndex("marital_status")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("body_type_id")))) {
                body_type_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                body_type_txt.setText(c.getString(c.getColumnIndex("body_type")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("complexion_id")))) {
                complexion_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                complexion_txt.setText(c.getString(c.getColumnIndex("complexion")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("disability_id")))) {
                disability_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                disability_txt.setText(c.getString(c.getColumnIndex("disability")));
            }
            if (c.getString(c.getColumnIndex("rasi")).contains("Any")) {
                rasi_txt.setText(getResources().getString(R.string.any));
            } else {
                rasi_txt.setText(c.getString(c.getColumnIndex("rasi")));
            }
            if (c.getString(c.getColumnIndex("star")).contains("Any")) {
                natchathiram_txt.setText(getResources().getString(R.string.any));
            } else {
                natchathiram_txt.setText(c.getString(c.getColumnIndex("star")));
            }
            if (c.getString(c.getColumnIndex("country")).contains("Any")) {
                country_txt.setText(getResources().getString(R.string.any));
            } else {
                country_txt.setText(c.getString(c.getColumnIndex("country")));
            }
            if (c.getString(c.getColumnIndex("state")).contains("Any")) {
                state_txt.setText(getResources().getString(R.string.any));
            } else {
                state_txt.setText(c.getString(c.getColumnIndex("state")));
            }
            if (c.getString(c.getColumnIndex("city")).contains("Any")) {
                district_txt.setText(getResources().getString(R.string.any));
            } else {
                district_txt.setText(c.getString(c.getColumnIndex("city")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("eating_habits_id")))) {
                eating_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                eating_habit_txt.setText(c.getString(c.getColumnIndex("eating_habits")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("drinking_habits_id")))) {
                drinking_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                drinking_habit_txt.setText(c.getString(c.getColumnIndex("drinking_habits")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("smoking_habits_id")))) {
                smoking_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                smoking_habit_txt.setText(c.getString(c.getColumnIndex("smoking_habits")));
            }
            if (c.getString(c.getColumnIndex("qualification")).contains("Any")) {
                education_txt.setText(getResources().getString(R.string.any));
            } else {
                education_txt.setText(c.getString(c.getColumnIndex("qualification")));
            }
            if (c.getString(c.getColumnIndex("occupation")).contains("Any")) {
                occupation_txt.setText(getResources().getString(R.string.any));
            } else {
                occupation_txt.setText(c.getString(c.getColumnIndex("occupation")));
            }
            if (c.getString(c.getColumnIndex("employed_in")).contains("Any")) {
                employed_txt.setText(getResources().getString(R.string.any));
            } else {
                employed_txt.setText(c.getString(c.getColumnIndex("employed_in")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("family_type_id")))) {
                family_type_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_type_txt.setText(c.getString(c.getColumnIndex("family_type")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("family_status_id")))) {
                family_status_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_status_txt.setText(c.getString(c.getColumnIndex("family_status")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("family_value_id")))) {
                family_value_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_value_txt.setText(c.getString(c.getColumnIndex("family_value")));
            }
            if (hasZeroId(c.getString(c.getColumnIndex("having_dosham_id")))) {
                dosam_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                dosam_txt.setText(c.getString(c.getColumnIndex("having_dosham")));
            }
            annual_income_txt.setText(c.getString(c.getColumnIndex("annual_income")));
            // Height puts a line break before the upper bound, while weight and age stay on one
            // line. The spinner listeners repaint these three labels the same way.
            height_txt.setText(c.getString(c.getColumnIndex("height_from")) + " to\n" + c.getString(c.getColumnIndex("height_to")));
            weight_txt.setText(c.getString(c.getColumnIndex("weight_from")) + " to " + c.getString(c.getColumnIndex("weight_to")));
            age_txt.setText(c.getString(c.getColumnIndex("age_from")) + " to " + c.getString(c.getColumnIndex("age_to")));

        }
        c.close();

    }

    /**
     * Binds every view, creates data_list and data_id, locks the drawer and registers the activity
     * as the click listener of each of the 24 criterion labels. It must run after setContentView
     * and before data_load, which writes into these labels.
     */
    private void inzilation() {
        ok_filter = (TextView) findViewById(R.id.ok_filter);
        data_list = new ArrayList<>();
        data_id = new ArrayList<>();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Swipe gestures cannot open or close the drawer; onDataResponse, the Done action, the
        // annual income click and the back key drive it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        first = (RelativeLayout) findViewById(R.id.first);
        second = (RelativeLayout) findViewById(R.id.second);
        navi_title = (TextView) findViewById(R.id.nav_titile);
        navi_title_one = (TextView) findViewById(R.id.nav_titile_one);
        navi_title_two = (TextView) findViewById(R.id.nav_titile_two);

        third = (RelativeLayout) findViewById(R.id.third);

        listView = (ListView) findViewById(R.id.list);
        listView1 = (ListView) findViewById(R.id.list1);
        search_bar = (EditText) findViewById(R.id.search_bar);
        search_bar1 = (EditText) findViewById(R.id.search_bar1);

        from_spinner = (Spinner) findViewById(R.id.from_spinner);
        to_spinner = (Spinner) findViewById(R.id.to_spinner);

        age_txt = (TextView) findViewById(R.id.age_txt);
        mother_tougue_txt = (TextView) findViewById(R.id.mother_tougue_txt);
        maritial_status_txt = (TextView) findViewById(R.id.maritial_status_txt);
        height_txt = (TextView) findViewById(R.id.height_txt);
        weight_txt = (TextView) findViewById(R.id.weight_txt);
        body_type_txt = (TextView) findViewById(R.id.body_type_txt);
        complexion_txt = (TextView) findViewById(R.id.complexion_txt);
        disability_txt = (TextView) findViewById(R.id.disability_txt);
        rasi_txt = (TextView) findViewById(R.id.rasi_txt);
        natchathiram_txt = (TextView) findViewById(R.id.natchathiram_txt);
        dosam_txt = (TextView) findViewById(R.id.dosam_txt);
        country_txt = (TextView) findViewById(R.id.country_txt);
        state_txt = (TextView) findViewById(R.id.state_txt);
        district_txt = (TextView) findViewById(R.id.district_txt);
        eating_habit_txt = (TextView) findViewById(R.id.eating_habit_txt);
        drinking_habit_txt = (TextView) findViewById(R.id.drinking_habit_txt);
        smoking_habit_txt = (TextView) findViewById(R.id.smoking_habit_txt);
        education_txt = (TextView) findViewById(R.id.education_txt);
        occupation_txt = (TextView) findViewById(R.id.occupation_txt);
        employed_txt = (TextView) findViewById(R.id.employed_txt);
        annual_income_txt = (TextView) findViewById(R.id.annual_income_txt);
        family_status_txt = (TextView) findViewById(R.id.family_status_txt);
        family_type_txt = (TextView) findViewById(R.id.family_type_txt);
        family_value_txt = (TextView) findViewById(R.id.family_value_txt);

        no_match = (LinearLayout) findViewById(R.id.no_match);
        no_match1 = (LinearLayout) findViewById(R.id.no_match1);
        line_extra = (LinearLayout) findViewById(R.id.line_extra);
        line_extra1 = (LinearLayout) findViewById(R.id.line_extra1);

        mother_tougue_txt.setOnClickListener(this);
        maritial_status_txt.setOnClickListener(this);
        body_type_txt.setOnClickListener(this);
        complexion_txt.setOnClickListener(this);
        disability_txt.setOnClickListener(this);
        rasi_txt.setOnClickListener(this);
        natchathiram_txt.setOnClickListener(this);
        country_txt.setOnClickListener(this);
        state_txt.setOnClickListener(this);
        district_txt.setOnClickListener(this);
        eating_habit_txt.setOnClickListener(this);
        drinking_habit_txt.setOnClickListener(this);
        smoking_habit_txt.setOnClickListener(this);
        education_txt.setOnClickListener(this);
        occupation_txt.setOnClickListener(this);
        employed_txt.setOnClickListener(this);
        family_status_txt.setOnClickListener(this);
        family_type_txt.setOnClickListener(this);
        family_value_txt.setOnClickListener(this);
        annual_income_txt.setOnClickListener(this);
        height_txt.setOnClickListener(this);
        weight_txt.setOnClickListener(this);
        dosam_txt.setOnClickListener(this);
        age_txt.setOnClickListener(this);
        // The OK action leaves this screen for Mat_Filter_List.
        ok_filter.setOnClickListener(this::openFilterList);
        // the multi-choice list saves each tick as it is made, so Done only closes the drawer
        ok_navi_txt = (TextView) findViewById(R.id.txt_done);
        ok_navi_txt.setOnClickListener(v -> drawer.closeDrawer(Gravity.END));

    }

    /**
     * Starts Mat_Filter_List with a plain intent carrying no extras.
     */
    private void openFilterList(View v) {
        Intent in = new Intent(Mat_Filter.this, Mat_Filter_List.class);
        startActivity(in);
    }

    /**
     * Click handler of the annual income list. It saves the tapped row only while the annual
     * income label is the open criterion. ArrayAdapter.getItemId returns the position, so the id
     * comes from temp_id at that position. Example: a search leaves rows with temp_id [4, 9];
     * tapping the second saves its label and "9". In every case it then closes the drawer, clears
     * the search and hides the keyboard.
     */
    private void onAnnualIncomeItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (view_view == findViewById(R.id.annual_income_txt)) {
            annual_income_txt.setText(data_adapter.getItem(position));
            mydatabase.execSQL("Update profileFilterTable set annual_income=?, annual_income_id=? where ID=?",
                    new Object[]{data_adapter.getItem(position),
                            String.valueOf(temp_id.get((int) data_adapter.getItemId(position))),
                            sp.getString(Mat_Filter.this, "user_id")});

        }
        drawer.closeDrawer(Gravity.END);
        search_bar.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    /**
     * Applies a tap in the multi-choice list to active, then saves through data_set. A tap on an
     * ordinary row walks getCheckedItemPositions. Each checked position adds its temp_id to active
     * if absent, and each unchecked one removes it and clears the "Any" tick and every 0 in
     * active. A tap on the leading "Any" or "Doesn`t Matter" row ticks all rows and fills active
     * from crt_id, or clears them all.
     */
    private void onMultiChoiceItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        StringBuilder sb = new StringBuilder();
        SparseBooleanArray sbArray = new SparseBooleanArray();
        sbArray.clear();
        int temp;
        if (!listView1.getItemAtPosition(position).toString().equals("Any") && !listView1.getItemAtPosition(position).toString().equals("Doesn`t Matter")) {
            // The returned array holds a key for each position that has been toggled, with true
            // for ticked, so unticked rows also appear and are handled by the else branch.
            sbArray = listView1.getCheckedItemPositions();
            System.out.println(" ------jjjjj sbArray " + sbArray);
            System.out.println(" ------sbArray size" + temp_id.size());
            for (int i = 0; i < sbArray.size(); i++) {
                System.out.println(" ------jjjjj " + i);
                System.out.println(" ------jjjjj g " + sbArray.keyAt(i));

                temp = sbArray.keyAt(i);
                System.out.println(" ------temp key" + sbArray.keyAt(i));
                if (sbArray.get(temp)) {
                    if (temp_id.size() > i) {
                        System.out.println("  ------jjjjj temp " + temp_id);
                        System.out.println(" ------temp" + temp_id.get(sbArray.keyAt(i)));
                        // ArrayList.remove with an Integer elsewhere removes by value. Here
                        // contains stops the same id from being added twice.
                        if (!active.contains(temp_id.get(sbArray.keyAt(i)))) {
                            active.add(temp_id.get(sbArray.keyAt(i)));

                            System.out.println(active.size() +"  value  "+ (data_id.size() - 1));
                            // data_id counts the leading "0" entry, so this holds when every real
                            // entry is ticked. Example: data_id ["0","1","2","3"] with 1, 2 and 3
                            // ticked gives 3 == 4 - 1, so 0 is added and the "Any" row is ticked
                            // as well.
                            if(data_id.size() - 1 == active.size())
                            {
                                active.add(0);
                                if (listView1.getItemAtPosition(0).toString().equals("Any") || listView1.getItemAtPosition(0).toString().equals("Doesn`t Matter")) {
                                    listView1.setItemChecked(0, true);
                                    System.out.println(" ------sbArray active ff " + active);
                                }
                            }

                            System.out.println(" ------sbArray active kk " + active);
                        }

                    }
                } else {
                    System.out.println(" ------sbArray active" + active);
                    System.out.println(" ------sbArray active" + temp_id);
                    System.out.println(" ------sbArray acti " + sbArray.keyAt(i));
                    if (temp_id.size() > i) {
                        // temp_id.get returns an Integer, so this removes the id by value rather
                        // than by index.
                        active.remove(temp_id.get(sbArray.keyAt(i)));
                    }

                    // Unticking any ordinary row means not everything is selected, so the "Any"
                    // row is unticked and 0 is dropped from active.
                    if (listView1.getItemAtPosition(0).toString().equals("Any") || listView1.getItemAtPosition(0).toString().equals("Doesn`t Matter")) {
                        listView1.setItemChecked(0, false);
                    }

                    sbArray = listView1.getCheckedItemPositions();
                    System.out.println(" ------sssss arrayfffggg" + sbArray);
                    if (active.contains(0)) {
                        for (int p = 0; p < active.size(); p++) {
                            if (active.get(p) == 0) {
                                active.remove(p);
                            }
                        }
                    }

                }

            }

        } else {
            sbArray = listView1.getCheckedItemPositions();
            System.out.println(" ------jjjjj sbArray " + sbArray);
            System.out.println(" ------jjjjj g " + sbArray.keyAt(position));
            System.out.println("  ------jjjjj temp " + temp_id);

            temp = sbArray.keyAt(position);
            // The set is rebuilt from scratch, so toggling "Any" replaces any mix of earlier ticks
            // with all rows or with none.
            active.clear();
            if (sbArray.get(temp)) {
                System.out.println("  ------jjjjj temp " + temp_id);
                for (int t = 0; t < crt_id.size(); t++) {
                    active.add(crt_id.get(t));
                    listView1.setItemChecked(t, true);
                }
            } else {
                for (int y = 0; y < crt_id.size(); y++) {
                    active.remove(crt_id.get(y));
                    listView1.setItemChecked(y, false);
                }
            }
        }
        System.out.println(" ------sbArray bb " + active);
        System.out.println(" ------ppppp fff " + data_list);
        System.out.println(" ------ppppp gg " + temp_id);
        System.out.println(" ------ppppp kk " + crt_id);
        // Builds the saved label text in active order by mapping each id through data_id to
        // data_list, joined with ", ". Example: active [3, 7] gives "Label3, Label7". Ids missing
        // from data_id are skipped, and 0 adds the leading entry's label.
        String ff = "";
        for (int xx = 0; xx < active.size(); xx++) {
            System.out.println("" + xx);
            if (data_id.contains("" + active.get(xx))) {
                sb.append(ff);
                sb.append(data_list.get(data_id.indexOf("" + active.get(xx))));
                ff = ", ";
            }
            System.out.println(" ------ppppp ss " + sb);

        }
        data_set(sb);
    }

    /**
     * Saves the multi-choice result for whichever criterion view_view names: the joined text goes
     * to the label column and active.toString() to the id column. An empty selection stores the
     * text fallback "Any" or "Doesn`t Matter" with id list "[]". When 0 is in active, the label
     * shows the localized wildcard string instead of the joined names. Annual income, height,
     * weight and age have no branch here.
     */
    private void data_set(StringBuilder sb) {
        value_value = "" + sb;
        // Each branch repeats the same steps for its own label and columns. Only the column names
        // and the fallback text differ.
        if (view_view == findViewById(R.id.mother_tougue_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                mother_tougue_txt.setText(getResources().getString(R.string.any));
            } else {
                mother_tougue_txt.setText(value_value);

            }

            // The row is chosen by user id as a bound argument, and the id column receives the
            // list text exactly as shown, for example "[3, 7]".
            mydatabase.execSQL("Update profileFilterTable set mother_tongue=?, mother_tongue_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.maritial_status_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                maritial_status_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                maritial_status_txt.setText(value_value);
            }

            mydatabase.execSQL("Update profileFilterTable set marital_status=?, marital_status_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.body_type_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                body_type_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                body_type_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set body_type=?, body_type_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.complexion_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                complexion_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                complexion_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set complexion=?, complexion_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.disability_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                disability_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                disability_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set disability=?, disability_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.rasi_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            System.out.println(" ------sssss active " + active);
            System.out.println(" ------sssss active " + sb);
            if (active.contains(0)) {
                rasi_txt.setText(getResources().getString(R.string.any));
            } else {
                rasi_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set rasi=?, rasi_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.natchathiram_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                natchathiram_txt.setText(getResources().getString(R.string.any));
            } else {
                natchathiram_txt.setText(value_value);
            }
            // The natchathiram label is stored in the star and star_id columns.
            mydatabase.execSQL("Update profileFilterTable set star=?, star_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.country_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                country_txt.setText(getResources().getString(R.string.any));
            } else {
                country_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set country=?, country_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.state_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                state_txt.setText(getResources().getString(R.string.any));
            } else {
                state_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set state=?, state_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.district_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                district_txt.setText(getResources().getString(R.string.any));
            } else {
                district_txt.setText(value_value);
            }
            // The district label is stored in the city and city_id columns, matching the "city_id"
            // column passed by onClick.
            mydatabase.execSQL("Update profileFilterTable set city=?, city_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.eating_habit_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                eating_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                eating_habit_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set eating_habits=?, eating_habits_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.drinking_habit_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                drinking_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                drinking_habit_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set drinking_habits=?, drinking_habits_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.smoking_habit_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                smoking_habit_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                smoking_habit_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set smoking_habits=?, smoking_habits_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.family_status_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                family_status_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_status_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set family_status=?, family_status_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.family_type_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                family_type_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_type_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set family_type=?, family_type_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.family_value_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                family_value_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                family_value_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set family_value=?, family_value_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.dosam_txt)) {
            if (value_value.equals("")) {
                sb.append("Doesn`t Matter");
                value_value = "Doesn`t Matter";
            }
            if (active.contains(0)) {
                dosam_txt.setText(getResources().getString(R.string.does_not_matter));
            } else {
                dosam_txt.setText(value_value);
            }
            // The dosam label is stored in having_dosham and having_dosham_id.
            mydatabase.execSQL("Update profileFilterTable set having_dosham=?, having_dosham_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.education_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                education_txt.setText(getResources().getString(R.string.any));
            } else {
                education_txt.setText(value_value);
            }
            // The education label is stored in qualification and qualification_id.
            mydatabase.execSQL("Update profileFilterTable set qualification=?, qualification_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.occupation_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                occupation_txt.setText(getResources().getString(R.string.any));
            } else {
                occupation_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set occupation=?, occupation_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        } else if (view_view == findViewById(R.id.employed_txt)) {
            if (value_value.equals("")) {
                sb.append("Any");
                value_value = "Any";
            }
            if (active.contains(0)) {
                employed_txt.setText(getResources().getString(R.string.any));
            } else {
                employed_txt.setText(value_value);
            }
            mydatabase.execSQL("Update profileFilterTable set employed_in=?, employed_in_id=? where ID=?",
                    new Object[]{sb.toString(), active.toString(), sp.getString(Mat_Filter.this, "user_id")});
        }
    }

    /**
     * Records the clicked label in view_view before any load starts, because the later list and
     * spinner handlers decide what to write by comparing against it. It then requests that
     * criterion's values and sets the heading of the panel that will show them. The heading
     * appears at once, while the request is still running.
     */
    @Override
    public void onClick(View v) {
        view_view = v;
        if (v == findViewById(R.id.mother_tougue_txt)) {
            assign_data_array("mother_tongue", 0, "mother_tongue_id");
            navi_title_one.setText("Mother Tongue");
        } else if (v == findViewById(R.id.maritial_status_txt)) {
            assign_data_array("marital_status", 1, "marital_status_id");
            navi_title_one.setText("Marital Status");
        } else if (v == findViewById(R.id.body_type_txt)) {
            assign_data_array("body_type", 1, "body_type_id");
            navi_title_one.setText("Body Type");
        } else if (v == findViewById(R.id.complexion_txt)) {
            assign_data_array("complexion", 1, "complexion_id");
            navi_title_one.setText("Complexion");
        } else if (v == findViewById(R.id.disability_txt)) {
            assign_data_array("disability", 1, "disability_id");
            navi_title_one.setText("Any Disability");
        } else if (v == findViewById(R.id.rasi_txt)) {
            assign_data_array("rasi", 0, "rasi_id");
            navi_title_one.setText("Zodiac (ராசி)");
        } else if (v == findViewById(R.id.natchathiram_txt)) {
            assign_data_array("star", 0, "star_id");
            navi_title_one.setText("Star (நட்சத்திரம்)");
        } else if (v == findViewById(R.id.country_txt)) {
            assign_data_array("country", 0, "country_id");
            navi_title_one.setText("Country");
        } else if (v == findViewById(R.id.state_txt)) {
            assign_data_array("state", 0, "state_id");
            navi_title_one.setText("State");
        } else if (v == findViewById(R.id.district_txt)) {
            // District is requested under the action "district" but its restored ticks come from
            // city_id.
            assign_data_array("district", 0, "city_id");
            navi_title_one.setText("District");
        } else if (v == findViewById(R.id.eating_habit_txt)) {
            assign_data_array("eating_habits", 1, "eating_habits_id");
            navi_title_one.setText("Eating Habits");
        } else if (v == findViewById(R.id.drinking_habit_txt)) {
            assign_data_array("drinking_habits", 1, "drinking_habits_id");
            navi_title_one.setText("Drinking Habits");
        } else if (v == findViewById(R.id.smoking_habit_txt)) {
            assign_data_array("smoking_habits", 1, "smoking_habits_id");
            navi_title_one.setText("Smoking Habits");
        } else if (v == findViewById(R.id.education_txt)) {
            assign_data_array("qualification", 0, "qualification_id");
            navi_title_one.setText("Education");
        } else if (v == findViewById(R.id.occupation_txt)) {
            assign_data_array("occupation", 0, "occupation_id");
            navi_title_one.setText("Occupation");
        } else if (v == findViewById(R.id.employed_txt)) {
            assign_data_array("employed_in", 0, "employed_in_id");
            navi_title_one.setText("Employed");
        } else if (v == findViewById(R.id.family_status_txt)) {
            assign_data_array("family_status", 1, "family_status_id");
            navi_title_one.setText("Family Status");
        } else if (v == findViewById(R.id.family_type_txt)) {
            assign_data_array("family_type", 1, "family_type_id");
            navi_title_one.setText("Family Type");
        } else if (v == findViewById(R.id.family_value_txt)) {
            assign_data_array("family_value", 1, "family_value_id");
            navi_title_one.setText("Family Value");
        } else if (v == findViewById(R.id.annual_income_txt)) {
            // Annual income passes an empty column, since its single-choice panel restores no
            // ticks.
            assign_data_array("annual_income", 1, "");
            navi_title.setText("Annual Income");
        } else if (v == findViewById(R.id.dosam_txt)) {
            assign_data_array("having_dosham", 1, "having_dosham_id");
            navi_title_one.setText("Dosham (தோஷம்)");
        } else if (v == findViewById(R.id.height_txt)) {
            // main_json_name is set for height and weight so the spinner listeners can re-request
            // the same list. Age never re-requests, because its list is generated locally.
            assign_data_array("height", 2, "");
            navi_title_two.setText("Height");
            main_json_name = "height";
        } else if (v == findViewById(R.id.weight_txt)) {
            assign_data_array("weight", 2, "");
            main_json_name = "weight";
            navi_title_two.setText("weight");
        } else if (v == findViewById(R.id.age_txt)) {
            assign_data_array("age", 2, "");
            navi_title_two.setText("Age");
        }
    }


    /**
     * Order matters. The layout must be set before views are bound, the database and preferences
     * must exist before data_load reads the row, and the labels must be bound before data_load
     * fills them. The spinner, list and search listeners are registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mat_filter);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Filter");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Opens or creates the app's private "matrimony" database. The tables it reads are
        // expected to exist already.
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        sp = new Mat_SharedPreference();

        inzilation();


        data_load();



        // spinner iteam select listener

        from_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Handles the re-requested height or weight list after the lower bound passes the
            // upper one. It parses the list into fresh arrays and, if position i exists in it,
            // gives to_spinner its own adapter selected at i. It then writes that label and id as
            // the upper bound, so the range becomes a single value. If the list has i or fewer
            // entries, nothing changes.
            private void applyToSpinnerData(ArrayList<String> value_main_data, ArrayList<Integer> temp_main_id, int i, String response) {
                System.out.println("rrrr " + response);
                try {
                    JSONArray array = new JSONArray(response);
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject jsonObject = array.getJSONObject(k);
                        value_main_data.add(jsonObject.getString("english"));
                        temp_main_id.add(jsonObject.getInt("id"));
                    }
                } catch (JSONException e) {
                    System.out.println("rrrr error" + e);
                }
                if (value_main_data.size() <= i) {
                    return;
                }
                adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                to_spinner.setAdapter(adapter_spin);
                to_spinner.setSelection(i);
                System.out.println(value_main_data.get(i) + "uuuuuff" + temp_main_id.get(i));
                mydatabase.execSQL("Update profileFilterTable set " + to_clmn + "=?, " + to_id_clm + "=? where ID=?",
                        new Object[]{value_main_data.get(i), String.valueOf(temp_main_id.get(i)), sp.getString(Mat_Filter.this, "user_id")});
            }

            private void logSpinnerError(VolleyError error) {
                System.out.println("rrrr " + error);
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

                Cursor c = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                c.moveToFirst();

                System.out.println("aaaa from " + i);



                // Age positions map to ages by adding the list's first age.
                if (user_select.equals("age")) {
                    final ArrayList<String> value_main_data = new ArrayList<>();
                    final ArrayList<Integer> temp_main_id = new ArrayList<>();
                    System.out.println("uuuuuuutttttt");
                    Cursor profileCursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                    if (profileCursor.getCount() != 0) {
                        profileCursor.moveToFirst();
                        geg_gen = "" + profileCursor.getString(profileCursor.getColumnIndex("gender"));
                    }
                    profileCursor.close();

                    System.out.println("gen---- " + geg_gen);



                    // Worked case for a non-male profile: position 5 is age 26. If age_id_to is
                    // stored as 24, then 24 < 26, so to_spinner is rebuilt over 21 to 60 and
                    // selected at 5, and "26" is written as the upper bound. For a "Male" profile
                    // the same position means age 23.
                    if (geg_gen.equals("Male")) {
                        int aa = 18;
                        if (Integer.parseInt(c.getString(c.getColumnIndex(to_id_clm))) < i + aa) {
                            value_main_data.clear();
                            temp_main_id.clear();

                            for (int h = aa; h < 61; h++) {
                                value_main_data.add("" + h);
                                temp_main_id.add(h);
                            }
                            adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                            adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            to_spinner.setAdapter(adapter_spin);
                            to_spinner.setSelection(i);
                            System.out.println(value_main_data.get(i) + "uuuuuff" + temp_main_id.get(i));
                            mydatabase.execSQL("Update profileFilterTable set " + to_clmn + "=?, " + to_id_clm + "=? where ID=?",
                                    new Object[]{value_main_data.get(i), String.valueOf(temp_main_id.get(i)), sp.getString(Mat_Filter.this, "user_id")});


                        } else {
                            System.out.println("ok----");
                        }
                    } else {
                        int aa = 21;

                        if (Integer.parseInt(c.getString(c.getColumnIndex(to_id_clm))) < i + aa) {
                            value_main_data.clear();
                            temp_main_id.clear();

                            for (int h = aa; h < 61; h++) {
                                value_main_data.add("" + h);
                                temp_main_id.add(h);
                            }
                            adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                            adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            to_spinner.setAdapter(adapter_spin);
                            to_spinner.setSelection(i);
                            System.out.println(value_main_data.get(i) + "uuuuuff" + temp_main_id.get(i));
                            mydatabase.execSQL("Update profileFilterTable set " + to_clmn + "=?, " + to_id_clm + "=? where ID=?",
                                    new Object[]{value_main_data.get(i), String.valueOf(temp_main_id.get(i)), sp.getString(Mat_Filter.this, "user_id")});


                        } else {
                            System.out.println("ok----");
                        }
                    }

                    // For age the label doubles as the id, so the spinner's own text is written to
                    // both from columns.
                    mydatabase.execSQL("Update profileFilterTable set " + from_clm + "=?, " + from_id_clm + "=? where ID=?",
                            new Object[]{String.valueOf(from_spinner.getItemAtPosition(i)), String.valueOf(from_spinner.getItemAtPosition(i)),
                                    sp.getString(Mat_Filter.this, "user_id")});
                    c.close();




                } else {
                    // The stored upper id is compared with i + 1, which treats list position i as
                    // id i + 1. When the lower bound passes it, the list is fetched again and
                    // applyToSpinnerData moves the upper bound to match.
                    if (Integer.parseInt(c.getString(c.getColumnIndex(to_id_clm))) < i + 1) {
                        final ArrayList<String> value_main_data = new ArrayList<>();
                        final ArrayList<Integer> temp_main_id = new ArrayList<>();
                        value_main_data.clear();
                        temp_main_id.clear();

                        final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.MASTER_URL,
                                response -> applyToSpinnerData(value_main_data, temp_main_id, i, response), this::logSpinnerError) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("action", "" + main_json_name);
                                return params;
                            }

                        };
                        Volley.newRequestQueue(Mat_Filter.this).add(request);
                    } else {
                        System.out.println("ok");
                    }

                    // Range lists have no leading wildcard entry, so temp_id at the spinner
                    // position is that row's id. The lower bound is saved at once, while any
                    // upper-bound change arrives later with the response.
                    mydatabase.execSQL("Update profileFilterTable set " + from_clm + "=?, " + from_id_clm + "=? where ID=?",
                            new Object[]{String.valueOf(from_spinner.getItemAtPosition(i)), String.valueOf(temp_id.get(i)),
                                    sp.getString(Mat_Filter.this, "user_id")});
                    c.close();
                }

                // Re-reads the row after the writes above so the summary labels show both bounds
                // as stored. The asynchronous upper-bound change is not reflected until a later
                // repaint.
                Cursor filterCursor = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                filterCursor.moveToFirst();
                height_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("height_from")) + " to\n" + filterCursor.getString(filterCursor.getColumnIndex("height_to")));
                weight_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("weight_from")) + " to " + filterCursor.getString(filterCursor.getColumnIndex("weight_to")));
                age_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("age_from")) + " to " + filterCursor.getString(filterCursor.getColumnIndex("age_to")));
                filterCursor.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        to_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Mirror of applyToSpinnerData for the lower bound. When the upper bound drops below
            // the lower, it gives from_spinner the re-requested list selected at position j and
            // writes that entry as the lower bound.
            private void applyFromSpinnerData(ArrayList<String> value_main_data, ArrayList<Integer> temp_main_id, int j, String response) {
                System.out.println("rrrr " + response);
                try {
                    JSONArray array = new JSONArray(response);
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject jsonObject = array.getJSONObject(k);
                        value_main_data.add(jsonObject.getString("english"));
                        temp_main_id.add(jsonObject.getInt("id"));
                    }
                } catch (JSONException e) {
                    System.out.println("rrrr error" + e);
                }
                if (value_main_data.size() <= j) {
                    return;
                }
                adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                from_spinner.setAdapter(adapter_spin);
                from_spinner.setSelection(j);
                mydatabase.execSQL("Update profileFilterTable set " + from_clm + "=?, " + from_id_clm + "=? where ID=?",
                        new Object[]{value_main_data.get(j), String.valueOf(temp_main_id.get(j)), sp.getString(Mat_Filter.this, "user_id")});
            }

            private void logSpinnerError(VolleyError error) {
                System.out.println("rrrr " + error);
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int j, long l) {
                Cursor c = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                c.moveToFirst();

                System.out.println("aaaa to " + j);


                if (user_select.equals("age")) {
                    final ArrayList<String> value_main_data = new ArrayList<>();
                    final ArrayList<Integer> temp_main_id = new ArrayList<>();
                    System.out.println("uuuuuuuvvvvv");
                    Cursor profileCursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                    if (profileCursor.getCount() != 0) {
                        profileCursor.moveToFirst();
                        geg_gen = "" + profileCursor.getString(profileCursor.getColumnIndex("gender"));
                    }
                    profileCursor.close();
                    // Worked case for a "Male" profile: position 4 is age 22. If age_id_from is
                    // stored as 25, then 25 > 22, so from_spinner is rebuilt over 18 to 60,
                    // selected at 4, and "22" is written as the lower bound.
                    if (geg_gen.equals("Male")) {
                        int ff = 18;
                        if (Integer.parseInt(c.getString(c.getColumnIndex(from_id_clm))) > ff + j) {
                            value_main_data.clear();
                            temp_main_id.clear();

                            for (int i = ff; i < 61; i++) {
                                value_main_data.add("" + i);
                                temp_main_id.add(i);
                            }
                            adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                            adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            from_spinner.setAdapter(adapter_spin);
                            from_spinner.setSelection(j);
                            System.out.println(value_main_data.get(j) + "uuuuutt" + temp_main_id.get(j));
                            mydatabase.execSQL("Update profileFilterTable set " + from_clm + "=?, " + from_id_clm + "=? where ID=?",
                                    new Object[]{value_main_data.get(j), String.valueOf(temp_main_id.get(j)), sp.getString(Mat_Filter.this, "user_id")});

                        } else {
                            System.out.println("ok");
                        }
                    } else {
                        Cursor age = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                        if (age.getCount() != 0) {
                            age.moveToFirst();
                            age.getInt(age.getColumnIndex("year"));
                        }
                        age.close();
                        int aa = 21;
                        if (Integer.parseInt(c.getString(c.getColumnIndex(from_id_clm))) > aa + j) {
                            value_main_data.clear();
                            temp_main_id.clear();

                            for (int i = aa; i < 61; i++) {
                                value_main_data.add("" + i);
                                temp_main_id.add(i);
                            }
                            adapter_spin = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, value_main_data);
                            adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            from_spinner.setAdapter(adapter_spin);
                            from_spinner.setSelection(j);
                            System.out.println(value_main_data.get(j) + "uuuuutt" + temp_main_id.get(j));
                            mydatabase.execSQL("Update profileFilterTable set " + from_clm + "=?, " + from_id_clm + "=? where ID=?",
                                    new Object[]{value_main_data.get(j), String.valueOf(temp_main_id.get(j)), sp.getString(Mat_Filter.this, "user_id")});

                        } else {
                            System.out.println("ok");
                            age.close();
                        }
                    }

                    // The upper age label comes from to_spinner at j, while its id is read from
                    // from_spinner at the same position.
                    mydatabase.execSQL("Update profileFilterTable set " + to_clmn + "=?, " + to_id_clm + "=? where ID=?",
                            new Object[]{String.valueOf(to_spinner.getItemAtPosition(j)), String.valueOf(from_spinner.getItemAtPosition(j)),
                                    sp.getString(Mat_Filter.this, "user_id")});
                    c.close();


                } else {
                    // The stored lower id is compared with j + 1, treating position j as id j + 1.
                    // When it is larger, the list is re-requested and applyFromSpinnerData lowers
                    // the lower bound to match.
                    if (Integer.parseInt(c.getString(c.getColumnIndex(from_id_clm))) > j + 1) {
                        final ArrayList<String> value_main_data = new ArrayList<>();
                        final ArrayList<Integer> temp_main_id = new ArrayList<>();
                        value_main_data.clear();
                        temp_main_id.clear();

                        final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.MASTER_URL,
                                response -> applyFromSpinnerData(value_main_data, temp_main_id, j, response), this::logSpinnerError) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("action", "" + main_json_name);
                                return params;
                            }

                        };
                        Volley.newRequestQueue(Mat_Filter.this).add(request);
                    } else {
                        System.out.println("ok");
                    }

                    // Saves the upper bound with the id taken from temp_id at position j, which
                    // lines up with the unprefixed range list.
                    mydatabase.execSQL("Update profileFilterTable set " + to_clmn + "=?, " + to_id_clm + "=? where ID=?",
                            new Object[]{String.valueOf(to_spinner.getItemAtPosition(j)), String.valueOf(temp_id.get(j)),
                                    sp.getString(Mat_Filter.this, "user_id")});
                    c.close();
                }

                Cursor filterCursor = mydatabase.rawQuery("select * from profileFilterTable where ID='" + sp.getString(Mat_Filter.this, "user_id") + "'", null);
                filterCursor.moveToFirst();
                height_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("height_from")) + " to\n" + filterCursor.getString(filterCursor.getColumnIndex("height_to")));
                weight_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("weight_from")) + " to " + filterCursor.getString(filterCursor.getColumnIndex("weight_to")));
                age_txt.setText(filterCursor.getString(filterCursor.getColumnIndex("age_from")) + " to " + filterCursor.getString(filterCursor.getColumnIndex("age_to")));
                filterCursor.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Single-choice clicks are handled by onAnnualIncomeItemClick.
        listView.setOnItemClickListener(this::onAnnualIncomeItemClick);

        // Narrows the single-choice list on each keystroke. temp_id is rebuilt to the ids of the
        // rows kept, so click positions still map to the right ids.
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final ArrayList<String> temp_data = new ArrayList<>();

                // While education is the open criterion, matches come from the education table by
                // education_key. Everything except letters and digits is stripped first, so "B.Sc"
                // searches for "BSc".
                if (view_view == findViewById(R.id.education_txt)) {
                    System.out.println("ok ok ok");
                    String ww = "" + charSequence;
                    ww = ww.replaceAll("[^a-zA-Z0-9]", "");
                    Cursor educationCursor = mydatabase.rawQuery("select * from education where education_key like '%" + ww + "%' ", null);
                    if (educationCursor.getCount() != 0) {
                        temp_data.clear();
                        temp_id.clear();
                        educationCursor.moveToFirst();
                        // The cursor is already known to be non-empty, so rows are read from the
                        // first until the cursor passes the last.
                        while (true) {
                            temp_data.add(educationCursor.getString(educationCursor.getColumnIndex("education")));
                            temp_id.add(educationCursor.getInt(educationCursor.getColumnIndex("id")));
                            educationCursor.moveToNext();
                            System.out.println("ok vee");
                            if(educationCursor.isAfterLast())
                                break;
                        }
                    }
                    educationCursor.close();
                } else {
                    temp_data.clear();
                    temp_id.clear();
                    // Case-insensitive substring match over data_list, keeping each match's
                    // crt_id. Example: data_list ["Any", "Alpha", "Beta"] with crt_id [0, 4, 9]
                    // and text "al" keeps only "Alpha", with temp_id [4]. Empty text keeps every
                    // row.
                    for (int i3 = 0; i3 < data_list.size(); i3++) {
                        if (data_list.get(i3).toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            temp_data.add(data_list.get(i3));
                            temp_id.add(crt_id.get(i3));
                            System.out.println("iiiiikkk " + crt_id.get(i3));
                        }
                    }
                }

                // A new adapter is built from the matches; with none, the list is hidden and the
                // no-match view shown.
                if (temp_data.size() != 0) {
                    data_adapter = new ArrayAdapter<String>(Mat_Filter.this, android.R.layout.simple_spinner_dropdown_item, temp_data);
                    listView.setAdapter(data_adapter);
                    listView.setVisibility(View.VISIBLE);
                    no_match.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    no_match.setVisibility(View.VISIBLE);
                }
                line_extra.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Narrows the multi-choice list on each keystroke. Afterwards it re-ticks the kept rows
        // whose ids are already in active, so ticks made before the search stay visible.
        search_bar1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                final ArrayList<String> temp_data = new ArrayList<>();
                // For education with non-empty text, rows come from the education table ordered by
                // ed_id. temp_id takes ed_id, which holds the server id inserted in onDataResponse
                // and so matches the ids in active. Empty text falls back to the plain substring
                // filter.
                if (view_view == findViewById(R.id.education_txt)) {
                    if (s.length() != 0) {
                        System.out.println("ok ok ok");
                        String ww = "" + s;
                        ww = ww.replaceAll("[^a-zA-Z0-9]", "").replaceAll(" ", "");

                        Cursor educationCursor = mydatabase.rawQuery("select * from education where education_key like '%" + ww + "%' order by ed_id asc", null);
                        if (educationCursor.getCount() != 0) {
                            temp_data.clear();
                            temp_id.clear();
                            educationCursor.moveToFirst();
                            while (true) {
                                temp_data.add(educationCursor.getString(educationCursor.getColumnIndex("education")));
                                temp_id.add(educationCursor.getInt(educationCursor.getColumnIndex("ed_id")));
                                System.out.println("iiiiiggg " + educationCursor.getInt(educationCursor.getColumnIndex("id")));
                                educationCursor.moveToNext();
                                System.out.println("ok vee");
                                if(educationCursor.isAfterLast())
                                    break;
                            }
                        }
                        educationCursor.close();
                    } else {
                        temp_data.clear();
                        temp_id.clear();
                        for (int i3 = 0; i3 < data_list.size(); i3++) {
                            if (data_list.get(i3).toUpperCase().contains(s.toString().toUpperCase())) {
                                temp_data.add(data_list.get(i3));
                                temp_id.add(crt_id.get(i3));
                                System.out.println("iiiiikkk dd jjj " + crt_id.get(i3));
                            }
                        }
                    }
                } else {
                    temp_data.clear();
                    temp_id.clear();
                    for (int i3 = 0; i3 < data_list.size(); i3++) {
                        if (data_list.get(i3).toUpperCase().contains(s.toString().toUpperCase())) {
                            temp_data.add(data_list.get(i3));
                            temp_id.add(crt_id.get(i3));
                            System.out.println("iiiiikkk dd  " + crt_id.get(i3));
                        }
                    }
                }

                // The new adapter starts with no ticks; the loop below restores them from active
                // by id, so selections made before searching survive.
                if (temp_data.size() != 0) {
                    data_adapter = new ArrayAdapter<String>(Mat_Filter.this, android.R.layout.simple_list_item_multiple_choice, temp_data);
                    listView1.setAdapter(data_adapter);
                    listView1.setVisibility(View.VISIBLE);
                    no_match1.setVisibility(View.GONE);
                } else {
                    listView1.setVisibility(View.GONE);
                    no_match1.setVisibility(View.VISIBLE);
                }
                line_extra1.setVisibility(View.GONE);
                System.out.println("iiiii " + active);
                System.out.println("iiiiikkk ff " + temp_id);
                for (int i3 = 0; i3 < temp_id.size(); i3++) {
                    if (active.contains(temp_id.get(i3))) {
                        listView1.setItemChecked(i3, true);
                    }
                }

                // When every real entry is ticked, the leading row is ticked and 0 added to
                // active, as the click handler does. This also runs when the list is not narrowed
                // at all.
                if(data_id.size() - 1 == active.size())
                {
                    if(listView1.getItemAtPosition(0).toString().equals("Any") || listView1.getItemAtPosition(0).toString().equals("Doesn`t Matter")) {
                        listView1.setItemChecked(0, true);
                        active.add(0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Multi-choice mode is set once here, before any list is loaded, so later adapters keep
        // tick state through getCheckedItemPositions.
        listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);



        // Runs the same steps as onMultiChoiceItemClick for each tap: update active from the
        // checked positions or the wildcard row, build the joined label text, and save through
        // data_set. Every tap writes to the database immediately.
        listView1.setOnItemClickListener((parent,view,position,id)->
        {
            StringBuilder sb = new StringBuilder();
            SparseBooleanArray sbArray = new SparseBooleanArray();
            sbArray.clear();
            int temp;
            if (!listView1.getItemAtPosition(position).toString().equals("Any") && !listView1.getItemAtPosition(position).toString().equals("Doesn`t Matter")) {
                sbArray = listView1.getCheckedItemPositions();
                System.out.println(" ------jjjjj sbArray " + sbArray);
                System.out.println(" ------sbArray size" + temp_id.size());
                for (int i = 0; i < sbArray.size(); i++) {
                    System.out.println(" ------jjjjj " + i);
                    System.out.println(" ------jjjjj g " + sbArray.keyAt(i));

                    temp = sbArray.keyAt(i);
                    System.out.println(" ------temp key" + sbArray.keyAt(i));
                    if (sbArray.get(temp)) {
                        if (temp_id.size() > i) {
                            System.out.println("  ------jjjjj temp " + temp_id);
                            System.out.println(" ------temp" + temp_id.get(sbArray.keyAt(i)));
                            if (!active.contains(temp_id.get(sbArray.keyAt(i)))) {
                                active.add(temp_id.get(sbArray.keyAt(i)));

                                System.out.println(active.size() +"  value  "+ (data_id.size() - 1));
                                // Example: with data_id ["0","1","2"], ticking rows 1 and 2 makes
                                // active [1, 2], of size 2 == 3 - 1. So 0 is appended and the
                                // wildcard row ticked, and data_set then shows the localized
                                // wildcard text.
                                if(data_id.size() - 1 == active.size())
                                {
                                    active.add(0);
                                    if (listView1.getItemAtPosition(0).toString().equals("Any") || listView1.getItemAtPosition(0).toString().equals("Doesn`t Matter")) {
                                        listView1.setItemChecked(0, true);
                                        System.out.println(" ------sbArray active ff " + active);
                                    }

                                }

                                System.out.println(" ------sbArray active kk " + active);
                            }

                        }
                    } else {
                        System.out.println(" ------sbArray active" + active);
                        System.out.println(" ------sbArray active" + temp_id);
                        System.out.println(" ------sbArray acti " + sbArray.keyAt(i));
                        if (temp_id.size() > i) {
                            // Removal is by the Integer value of the row's id, not by list index.
                            active.remove(temp_id.get(sbArray.keyAt(i)));
                        }

                        if (listView1.getItemAtPosition(0).toString().equals("Any") || listView1.getItemAtPosition(0).toString().equals("Doesn`t Matter")) {
                            listView1.setItemChecked(0, false);
                        }

                        sbArray = listView1.getCheckedItemPositions();
                        System.out.println(" ------sssss arrayfffggg" + sbArray);
                        if (active.contains(0)) {
                            for (int p = 0; p < active.size(); p++) {
                                if (active.get(p) == 0) {
                                    active.remove(p);
                                }
                            }
                        }

                    }

                }

            } else {
                sbArray = listView1.getCheckedItemPositions();
                System.out.println(" ------jjjjj sbArray " + sbArray);
                System.out.println(" ------jjjjj g " + sbArray.keyAt(position));
                System.out.println("  ------jjjjj temp " + temp_id);

                temp = sbArray.keyAt(position);
                // Tapping the wildcard row discards earlier ticks: afterwards active holds every
                // id in crt_id, or none.
                active.clear();
                if (sbArray.get(temp)) {
                    System.out.println("  ------jjjjj temp " + temp_id);
                    for (int t = 0; t < crt_id.size(); t++) {
                        active.add(crt_id.get(t));
                        listView1.setItemChecked(t, true);
                    }
                } else {
                    for (int y = 0; y < crt_id.size(); y++) {
                        active.remove(crt_id.get(y));
                        listView1.setItemChecked(y, false);
                    }
                }
            }
            System.out.println(" ------sbArray bb " + active);
            System.out.println(" ------ppppp fff " + data_list);
            System.out.println(" ------ppppp gg " + temp_id);
            System.out.println(" ------ppppp kk " + crt_id);
            String ff = "";
            for (int xx = 0; xx < active.size(); xx++) {
                System.out.println("" + xx);
                // Ids absent from data_id, such as those of the locally built age list, add
                // nothing to the saved text.
                if (data_id.contains("" + active.get(xx))) {
                    sb.append(ff);
                    sb.append(data_list.get(data_id.indexOf("" + active.get(xx))));
                    ff = ", ";
                }
                System.out.println(" ------ppppp ss " + sb);

            }
            // Saves to the columns of the criterion named by view_view; for criteria without a
            // branch there, nothing is written.
            data_set(sb);

        });
    }

    /**
     * Inflates the filter menu, which supplies the action_edit item handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mat_filter, menu);
        return true;
    }

    /**
     * Back is consumed one step at a time: first clear the single-choice search text, then the
     * multi-choice search text, then close the drawer, and only then finish. Example: with the
     * drawer open and text in search_bar1, the first press clears the text, the second closes the
     * drawer and the third leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (search_bar.length() != 0) {
                search_bar.setText("");
            } else if (search_bar1.length() != 0) {
                search_bar1.setText("");
            } else if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home finishes the activity and action_edit resets every criterion through
     * filter_data_insert. Both cases still pass the item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.action_edit) {

            filter_data_insert(this);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends the stored preference for key and then suffix to builder, and returns the builder's
     * whole text. Because builder is mutated, repeated calls accumulate. Example: builder "a=",
     * stored "5" and suffix ";" return "a=5;".
     */
    public static String appendFilterPreference(Mat_SharedPreference pref, Mat_Filter context, String key, StringBuilder builder, String suffix) {
        builder.append(pref.getString(context, key));
        builder.append(suffix);
        return builder.toString();
    }
}
