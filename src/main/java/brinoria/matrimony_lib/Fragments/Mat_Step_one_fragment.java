/*
 * Runs the first registration step of a profile form. It binds the form views, pre-fills them from
 * the local SQLite tables profile and profile_extra, and lets the user pick coded values from a
 * searchable list in a right-hand drawer. onClick fills data_list either locally (date, month,
 * year) or through assign_data_array and parseOptions over Volley, and the list's item click
 * writes the chosen text and id back into the tapped field. click_function validates, saves
 * through local_data_save and advances the host step view; click_function_1 validates and saves
 * through data_in, which can also seed profileFilterTable. Views, database handle and edit flag
 * are static, shared by every instance.
 */
package brinoria.matrimony_lib.Fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.Mat_Utils;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

/**
 * Acts as the click listener for the nine picker fields set up in onCreateView, and uses method
 * references for the Continue button, the locked email container and the dialog buttons.
 */
public class Mat_Step_one_fragment extends Fragment implements View.OnClickListener {

    /**
     * Root inflated from mat_profile. Every findViewById lookup resolves inside it, including the
     * identity checks in onClick and the item click handler that decide which field a pick belongs
     * to.
     */
    private View step_view;
    /**
     * Created lazily by the first assign_data_array call and reused for later picks. onDestroy
     * stops it and sets it back to null, so a later view gets a fresh queue.
     */
    private RequestQueue requestQueue;
    public Context context;
    /**
     * Handle to the private "matrimony" database. It is static, so it is replaced by whichever
     * instance last ran onCreateView.
     */
    public static SQLiteDatabase mydatabase;
    /**
     * Holds the full text of the master.json asset after onCreateView, or stays null when the
     * asset could not be opened or read.
     */
    public String json = null;

    /**
     * Each onClick shows first and hides second before any picker opens.
     */
    public RelativeLayout first, second;

    /**
     * Shared preference helper read for "user_id" in every query and request, and for
     * "mobile_number" when the form opens.
     */
    public static Mat_SharedPreference sp;

    /**
     * Picker fields. Each keeps the visible choice in its text and the matching option id in its
     * tag. Tags are Integers after a pick from the list and Strings after loading from the profile
     * table.
     */
    public static TextView profile, gender, mother, religin, caste, mobile, date, month, year;

    public TextView nav_title;

    /**
     * Kept separate but handled like the other pickers, except that onClick opens its list without
     * checking the edit lock.
     */
    public static TextView marital_status;

    public static TextView con;
    /**
     * Static fields: another instance's onCreateView replaces these references, and validation and
     * saving read whichever views were bound last.
     */
    public static EditText name;
    public static EditText email;

    /**
     * The field whose tap opened the drawer. The item click handler compares it by identity to
     * decide where the chosen text and id go. assign_data_array disables it while a request runs,
     * and parseOptions or the error callback re-enables it.
     */
    public View view_view;
    public NavigationView navigationView2;
    public static DrawerLayout drawer;
    public ListView listView;
    /**
     * search_bar filters the open list; creator_name holds the name of the person filling the form
     * and is saved to profile_extra.
     */
    public static EditText search_bar, creator_name;
    /**
     * Texts of every option for the currently open picker, in the same order as crt_id. Each
     * onClick branch clears and refills it before the drawer opens.
     */
    public ArrayList<String> data_list;
    /**
     * Adapter currently attached to listView. It is swapped for a new one whenever the search text
     * changes or a picker is loaded.
     */
    public ArrayAdapter<String> data_adapter;
    /**
     * no_match is shown instead of the list when a search matches nothing. line_extra is hidden
     * whenever the list is refreshed.
     */
    public static LinearLayout no_match, line_extra;
    /**
     * Container around the email field. It only takes clicks when the profile row's edit_status is
     * "no", and a click then shows the locked dialog.
     */
    public static LinearLayout main_email;
    /**
     * Label above the name field. Its text is switched by profile id, and click_function matches
     * that text to pick the toast shown when the name is empty.
     */
    public static TextView txt_chane_name;
    /**
     * Copied from the "edit" argument in onCreateView. The value "yes" makes click_function skip
     * saving and makes data_in skip the filter table.
     */
    public static String edit = "";
    /**
     * Ids for the rows the list currently shows, in adapter order. The item handler reads it by
     * position, so it must always stay aligned with data_adapter.
     */
    public List<Integer> temp_id = new ArrayList<>();
    /**
     * Ids for every entry of data_list, index for index. The search watcher copies from it into
     * temp_id for the entries that match.
     */
    public List<Integer> crt_id = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the argument stored by newInstance. A fragment created any other way has no
        // arguments, and this line would throw.
        edit = getArguments().getString("edit");
        System.out.println("---------editone " + edit);

        // The container's context is kept for toasts, preferences, the progress dialog and the
        // request queue. onCreateView therefore expects a non-null container.
        context = container.getContext();
        step_view = inflater.inflate(R.layout.mat_profile, container, false);
        // Opens or creates the database before inisiation, because inisiation queries it right
        // away to pre-fill the form.
        mydatabase = getActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        sp = new Mat_SharedPreference();
        // Must run after inflation and after mydatabase is set, since it finds every view inside
        // step_view and then queries the profile tables.
        inisiation();


        // Reads the whole master.json asset into json. On an IOException the error is printed and
        // json stays null; nothing else in setup depends on it.
        try {
            InputStream is = getActivity().getAssets().open("master.json");

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8 into one string.
            json = new String(buffer, "UTF-8");
            System.out.println("json " + json);

        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("eeeee " + ex);
        }
        data_list = new ArrayList<>();

        // Runs after inisiation, so the number from preferences replaces any mobile value that was
        // loaded from the profile row.
        mobile.setText(sp.getString(getActivity(), "mobile_number"));
        profile.setOnClickListener(this);
        gender.setOnClickListener(this);
        mother.setOnClickListener(this);
        caste.setOnClickListener(this);
        date.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);
        religin.setOnClickListener(this);
        marital_status.setOnClickListener(this);


        // Handles a tap on a drawer row. getItemId of an ArrayAdapter returns the row position, so
        // temp_id.get(position) gives the id of the row as currently filtered. The chosen text
        // goes into the field that opened the drawer, and its id goes into that field's tag.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // For the profile picker, the id also sets the name label and, for some ids, the
            // gender.
            if (view_view == step_view.findViewById(R.id.profile)) {
                profile.setText(data_adapter.getItem(i));
                // The stored tag is the Integer id, for example 3 for the third option returned by
                // the server.
                profile.setTag(temp_id.get((int) data_adapter.getItemId(i)));
                // Id 1 clears gender, and copies creator_name into name only when name is still
                // empty, so a typed name is kept.
                if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("1")) {
                    txt_chane_name.setText("எனது பெயர் *");
                    gender.setText("");
                    gender.setTag("");
                    if (name.length() == 0) {
                        name.setText("" + creator_name.getText().toString());
                    }
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("2")) {
                    txt_chane_name.setText("உங்கள் மகனின் பெயர் *");
                    gender.setText("Male");
                    gender.setTag("1");
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("3")) {
                    txt_chane_name.setText("உங்கள் மகளின் பெயர் *");
                    gender.setText("Female");
                    gender.setTag("2");
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("4")) {
                    txt_chane_name.setText("உங்கள் சகோதரனின் பெயர் *");
                    gender.setText("Male");
                    gender.setTag("1");
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("5")) {
                    txt_chane_name.setText("உங்கள் சகோதரியின் பெயர் *");
                    gender.setText("Female");
                    gender.setTag("2");
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("6")) {
                    txt_chane_name.setText("வரன் தேடும் உறவினரின் பெயர் *");
                    gender.setText("");
                    gender.setTag("");
                } else if (temp_id.get((int) data_adapter.getItemId(i)).toString().equals("7")) {
                    txt_chane_name.setText("வரன் தேடும் நண்பரின் பெயர் *");
                    gender.setText("");
                    gender.setTag("");
                }
            } else if (view_view == step_view.findViewById(R.id.gender)) {
                gender.setText(data_adapter.getItem(i));
                gender.setTag(temp_id.get((int) data_adapter.getItemId(i)));
                date.setText("");
                month.setText("");
                year.setText("");
            } else if (view_view == step_view.findViewById(R.id.marital_status)) {
                marital_status.setText(data_adapter.getItem(i));
                marital_status.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.mother)) {
                mother.setText(data_adapter.getItem(i));
                mother.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.caste)) {
                caste.setText(data_adapter.getItem(i));
                caste.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.date)) {
                date.setText(data_adapter.getItem(i));
                date.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.month)) {
                month.setText(data_adapter.getItem(i));
                month.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.year)) {
                year.setText(data_adapter.getItem(i));
                year.setTag(temp_id.get((int) data_adapter.getItemId(i)));
            } else if (view_view == step_view.findViewById(R.id.religin)) {
                religin.setText(data_adapter.getItem(i));
                religin.setTag(temp_id.get((int) data_adapter.getItemId(i)));
                System.out.println(data_adapter.getItem(i) + "religin " + temp_id.get((int) data_adapter.getItemId(i)));
                caste.setText("");
                caste.setTag("");
            }
            // After any pick the drawer closes and the search text is cleared, so the next picker
            // starts unfiltered. Then the keyboard is hidden.
            drawer.closeDrawer(Gravity.END);
            search_bar.setText("");
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
        });
        // Filters the open list as the user types, rebuilding the adapter on each change.
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                List<String> temp_data = new ArrayList<String>();
                temp_data.clear();
                temp_id.clear();
                for (int j = 0; j < data_list.size(); j++) {
                    // The test is a case-insensitive substring match on every entry, and temp_id
                    // is refilled from crt_id alongside it. For the date picker, typing 3 keeps
                    // 03, 13, 23, 30 and 31 with temp_id [3, 13, 23, 30, 31], so tapping the
                    // second row stores tag 13.
                    if (data_list.get(j).toUpperCase().contains(s.toString().toUpperCase())) {
                        temp_data.add(data_list.get(j));
                        temp_id.add(crt_id.get(j));
                    }
                }

                // When something matches, a new adapter over the matches is shown. When nothing
                // matches, the list is hidden and no_match is shown while data_adapter keeps its
                // previous rows. An empty search matches every entry and restores the full list.
                if (temp_data.size() != 0) {
                    data_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, temp_data);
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
            public void afterTextChanged(Editable editable) {
            }
        });

        // Continue validates the form and moves to the next step.
        con.setOnClickListener(this::onContinueClick);

        return step_view;
    }

    /**
     * Binds every view, locks the drawer so it opens only from code, and fills the form from the
     * profile and profile_extra rows for the stored user_id. It also sets the email lock and adds
     * the watcher that mirrors creator_name into name.
     */
    private void inisiation() {
        main_email = step_view.findViewById(R.id.email_main);
        drawer = step_view.findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures, so the drawer opens only through
        // openDrawer calls in onClick and parseOptions.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        navigationView2 = (NavigationView) step_view.findViewById(R.id.nav_view2);
        first = (RelativeLayout) step_view.findViewById(R.id.first);
        second = (RelativeLayout) step_view.findViewById(R.id.second);

        listView = step_view.findViewById(R.id.list);

        search_bar = step_view.findViewById(R.id.search_bar);

        profile = step_view.findViewById(R.id.profile);

        date = step_view.findViewById(R.id.date);
        month = step_view.findViewById(R.id.month);
        year = step_view.findViewById(R.id.year);

        mother = step_view.findViewById(R.id.mother);
        religin = step_view.findViewById(R.id.religin);
        caste = step_view.findViewById(R.id.caste);
        name = step_view.findViewById(R.id.name);
        email = step_view.findViewById(R.id.email);
        mobile = step_view.findViewById(R.id.mobile);
        con = step_view.findViewById(R.id.buttonContinue);
        gender = step_view.findViewById(R.id.gender);
        marital_status = step_view.findViewById(R.id.marital_status);
        no_match = step_view.findViewById(R.id.no_match);
        line_extra = step_view.findViewById(R.id.line_extra);
        txt_chane_name = step_view.findViewById(R.id.txt_chane_name);
        creator_name = step_view.findViewById(R.id.creator_name);
        nav_title = step_view.findViewById(R.id.nav_titile);

        // Only the first matching row is read. When no row exists, the fields keep their layout
        // defaults and their tags stay unset.
        Cursor cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(getActivity(), "user_id") + "'", null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            profile.setText(cursor.getString(cursor.getColumnIndex("profile")));
            name.setText(cursor.getString(cursor.getColumnIndex("name")));
            gender.setText(cursor.getString(cursor.getColumnIndex("gender")));
            date.setText(cursor.getString(cursor.getColumnIndex("date")));
            month.setText(cursor.getString(cursor.getColumnIndex("month")));
            year.setText(cursor.getString(cursor.getColumnIndex("year")));
            email.setText(cursor.getString(cursor.getColumnIndex("mail")));
            mobile.setText(cursor.getString(cursor.getColumnIndex("mobile")));
            marital_status.setText(cursor.getString(cursor.getColumnIndex("marital_status")));
            mother.setText(cursor.getString(cursor.getColumnIndex("mother_tongue")));
            religin.setText(cursor.getString(cursor.getColumnIndex("religion")));
            caste.setText(cursor.getString(cursor.getColumnIndex("caste")));
            // The ids come back as Strings, so pre-filled tags are Strings while tags set by
            // picking are Integers. No tag is loaded for date, month or year.
            profile.setTag(cursor.getString(cursor.getColumnIndex("profile_id")));
            gender.setTag(cursor.getString(cursor.getColumnIndex("gender_id")));
            marital_status.setTag(cursor.getString(cursor.getColumnIndex("marital_status_id")));
            mother.setTag(cursor.getString(cursor.getColumnIndex("mother_tongue_id")));
            caste.setTag(cursor.getString(cursor.getColumnIndex("caste_id")));
            religin.setTag(cursor.getString(cursor.getColumnIndex("religion_id")));

            System.out.println(cursor.getString(cursor.getColumnIndex("caste_id")) + " religion " + cursor.getString(cursor.getColumnIndex("religion_id")));
            // The label is chosen from the stored profile_id, using the same seven ids as the list
            // handler. Any other id leaves the layout's label text.
            if (Objects.equals(profile.getTag(), "1")) {
                txt_chane_name.setText("எனது பெயர் *");
            } else if (Objects.equals(profile.getTag(), "2")) {
                txt_chane_name.setText("உங்கள் மகனின் பெயர் *");
            } else if (Objects.equals(profile.getTag(), "3")) {
                txt_chane_name.setText("உங்கள் மகளின் பெயர் *");
            } else if (Objects.equals(profile.getTag(), "4")) {
                txt_chane_name.setText("உங்கள் சகோதரனின் பெயர் *");
            } else if (Objects.equals(profile.getTag(), "5")) {
                txt_chane_name.setText("உங்கள் சகோதரியின் பெயர் *");
            } else if (Objects.equals(profile.getTag(), "6")) {
                txt_chane_name.setText("வரன் தேடும் உறவினரின் பெயர் *");
            } else if (Objects.equals(profile.getTag(), "7")) {
                txt_chane_name.setText("வரன் தேடும் நண்பரின் பெயர் *");
            }

        }
        cursor.close();

        // Reads the row again to apply the edit lock. edit_status "no" makes email read-only with
        // black text and lets main_email take the click that shows the locked dialog.
        cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Prefixing "" turns a null edit_status into the text "null", so a missing status
            // counts as editable, just as it does when there is no row.
            if (("" + cursor.getString(cursor.getColumnIndex("edit_status"))).equals("no")) {
                email.setTextColor(Color.parseColor("#000000"));
                email.setEnabled(false);
                main_email.setClickable(true);
            } else {
                email.setEnabled(true);
                main_email.setClickable(false);
            }
        } else {
            email.setEnabled(true);
            main_email.setClickable(false);
        }
        cursor.close();

        // Pre-fills creator_name from profile_extra when a row exists for this user.
        cursor = mydatabase.rawQuery("select * from profile_extra where userid='" + sp.getString(getActivity(), "user_id") + "'", null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            creator_name.setText(cursor.getString(cursor.getColumnIndex("creator_name")));
        }
        cursor.close();

        main_email.setOnClickListener(this::showEditLockedDialog);


        // While the selected profile text contains "Myself", every change to creator_name is
        // copied into name. Once another profile option is chosen, the two fields are independent
        // again.
        creator_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (profile.length() != 0) {
                    if (profile.getText().toString().contains("Myself")) {
                        name.setText(s + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the dialog for fields that can no longer be edited. The positive button opens the
     * dialer through callSupport, and the negative button only dismisses. It is used by onClick
     * for locked fields and by the email container.
     */
    public void dia_log() {
        AlertDialog.Builder aler = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = aler.create();
        dialog.setTitle("Example Matrimony");
        dialog.setMessage("உங்களது தகவல்கள் எங்கள் குழுவினரால் verified செய்யப்பட்டுவிட்டது, எனவே திருத்தம் செய்ய இயலாது. எதாவது திருத்தம் செய்ய வேண்டுமெனில் எங்கள் சேவை மையத்தை (5550123456) தொடர்புகொள்ளவும்.(திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "CALL", this::callSupport);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CLOSE", Mat_Step_one_fragment::dismissDialog);
        dialog.show();
    }

    /**
     * Validates fields in a fixed order and shows a toast for the first one that fails. When all
     * pass, it saves locally unless edit is "yes", then advances Mat_Registration_New. The edit
     * parameter hides the static field of the same name.
     */
    public void click_function(Context context, String edit) {
        if (creator_name.getText().length() != 0) {
            // getText() returns a CharSequence, and the comparison with the text "Not Specify"
            // rejects that placeholder when it is the current text.
            if (profile.getText().length() != 0 && !profile.getText().equals("Not Specify")) {
                if (name.getText().length() != 0) {
                    if (gender.getText().length() != 0 && !gender.getText().equals("Not Specify")) {

                        // When date, month and year are all empty, the message asks for the date
                        // of birth. When any of them is set, each part is checked in turn, and the
                        // placeholders "Date", "Month" and "Year" count as missing.
                        if (date.getText().length() != 0 || month.getText().length() != 0 || year.getText().length() != 0) {
                            if (date.getText().length() != 0 && !date.getText().equals("Date")) {
                                if (month.getText().length() != 0 && !month.getText().equals("Month")) {
                                    if (year.getText().length() != 0 && !year.getText().equals("Year")) {
                                        if (email.getText().length() != 0 && email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                                            // The mobile text must be exactly ten characters long.
                                            // Its content is not checked to be digits.
                                            if (mobile.length() != 0 && mobile.length() == 10) {
                                                if (marital_status.getText().length() != 0 && !marital_status.getText().equals("Not Specify")) {
                                                    if (mother.getText().length() != 0 && !mother.getText().equals("Not Specify")) {
                                                        if (religin.getText().length() != 0 && !religin.getText().equals("Not Specify")) {
                                                            if (caste.getText().length() != 0 && !caste.getText().equals("Not Specify")) {

                                                                // When editing ("yes"), nothing is written here and
                                                                // the form only moves forward.
                                                                if (!edit.equals("yes")) {
                                                                    local_data_save(context);
                                                                }

                                                                Mat_Registration_New.previous.setVisibility(View.VISIBLE);
                                                                // With four steps and currentStep 1, currentStep
                                                                // becomes 2 and the pager moves forward one page.
                                                                // Once currentStep equals the step count minus one,
                                                                // only done(true) is called and the pager stays
                                                                // where it is.
                                                                if (Mat_Registration_New.currentStep < Mat_Registration_New.stepView.getStepCount() - 1) {
                                                                    Mat_Registration_New.currentStep++;
                                                                    Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
                                                                    Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() + 1);
                                                                } else {
                                                                    Mat_Registration_New.stepView.done(true);
                                                                }
                                                            } else {

                                                                MaterialToast.makeColoredToast(context, "Choose Caste", 0, null, false).show();

                                                            }
                                                        } else {

                                                            MaterialToast.makeColoredToast(context, "Choose Religion", 0, null, false).show();

                                                        }
                                                    } else {

                                                        MaterialToast.makeColoredToast(context, "Choose Mother Tongue", 0, null, false).show();

                                                    }
                                                } else {

                                                    MaterialToast.makeColoredToast(context, "Choose Marital Status", 0, null, false).show();

                                                }


                                            } else {

                                                MaterialToast.makeColoredToast(context, "Enter Valid Mobile Number", 0, null, false).show();

                                            }
                                        } else {

                                            MaterialToast.makeColoredToast(context, "Enter Valid Email Id", 0, null, false).show();

                                        }
                                    } else {

                                        MaterialToast.makeColoredToast(context, "Choose Year", 0, null, false).show();

                                    }
                                } else {

                                    MaterialToast.makeColoredToast(context, "Choose Month", 0, null, false).show();

                                }
                            } else {

                                MaterialToast.makeColoredToast(context, "Choose Date", 0, null, false).show();

                            }
                        } else {

                            MaterialToast.makeColoredToast(context, "Select Date of Birth", 0, null, false).show();

                        }
                    } else {

                        MaterialToast.makeColoredToast(context, "Choose Gender", 0, null, false).show();

                    }
                } else {
                    // The toast for an empty name is chosen by matching the current label to the
                    // seven profile labels. Any other label text falls back to a generic English
                    // message.
                    if (txt_chane_name.getText().equals("எனது பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் மகனின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் மகனின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் மகளின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் மகளின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் சகோதரனின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் சகோதரனின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் சகோதரியின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் சகோதரியின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("வரன் தேடும் உறவினரின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "வரன் தேடும் உறவினரின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("வரன் தேடும் நண்பரின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "வரன் தேடும் நண்பரின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else {
                        MaterialToast.makeColoredToast(context, "Enter the Name", 0, null, false).show();
                    }

                }
            } else {

                MaterialToast.makeColoredToast(context, "Choose Profile Created For", 0, null, false).show();
            }
        } else {

            MaterialToast.makeColoredToast(context, "Enter Your Name", 0, null, false).show();
        }
    }

    /**
     * Runs the same checks in the same order as click_function, but when all pass it calls
     * data_in. It neither checks the edit flag before saving nor moves the step view.
     */
    public void click_function_1(Context context) {
        System.out.println("religin id " + religin.getTag());
        if (creator_name.getText().length() != 0) {
            if (profile.getText().length() != 0 && !profile.getText().equals("Not Specify")) {
                if (name.getText().length() != 0) {
                    if (gender.getText().length() != 0 && !gender.getText().equals("Not Specify")) {

                        if (date.getText().length() != 0 || month.getText().length() != 0 || year.getText().length() != 0) {
                            if (date.getText().length() != 0 && !date.getText().equals("Date")) {
                                if (month.getText().length() != 0 && !month.getText().equals("Month")) {
                                    if (year.getText().length() != 0 && !year.getText().equals("Year")) {
                                        if (email.getText().length() != 0 && email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                                            if (mobile.length() != 0 && mobile.length() == 10) {
                                                if (marital_status.getText().length() != 0 && !marital_status.getText().equals("Not Specify")) {
                                                    if (mother.getText().length() != 0 && !mother.getText().equals("Not Specify")) {
                                                        if (religin.getText().length() != 0 && !religin.getText().equals("Not Specify")) {
                                                            if (caste.getText().length() != 0 && !caste.getText().equals("Not Specify")) {
                                                                data_in(context);
                                                            } else {
                                                                MaterialToast.makeColoredToast(context, "Choose Caste", 0, null, false).show();

                                                            }
                                                        } else {

                                                            MaterialToast.makeColoredToast(context, "Choose Religion", 0, null, false).show();

                                                        }
                                                    } else {

                                                        MaterialToast.makeColoredToast(context, "Choose Mother Tongue", 0, null, false).show();

                                                    }
                                                } else {

                                                    MaterialToast.makeColoredToast(context, "Choose Marital Status", 0, null, false).show();

                                                }


                                            } else {

                                                MaterialToast.makeColoredToast(context, "Enter Valid Mobile Number", 0, null, false).show();

                                            }
                                        } else {

                                            MaterialToast.makeColoredToast(context, "Enter Valid Email Id", 0, null, false).show();

                                        }
                                    } else {

                                        MaterialToast.makeColoredToast(context, "Choose Year", 0, null, false).show();

                                    }
                                } else {

                                    MaterialToast.makeColoredToast(context, "Choose Month", 0, null, false).show();

                                }
                            } else {

                                MaterialToast.makeColoredToast(context, "Choose Date", 0, null, false).show();

                            }
                        } else {

                            MaterialToast.makeColoredToast(context, "Select Date of Birth", 0, null, false).show();

                        }
                    } else {

                        MaterialToast.makeColoredToast(context, "Choose Gender", 0, null, false).show();

                    }
                } else {
                    if (txt_chane_name.getText().equals("எனது பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் மகனின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் மகனின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் மகளின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் மகளின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் சகோதரனின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் சகோதரனின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("உங்கள் சகோதரியின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "உங்கள் சகோதரியின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("வரன் தேடும் உறவினரின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "வரன் தேடும் உறவினரின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else if (txt_chane_name.getText().equals("வரன் தேடும் நண்பரின் பெயர் *")) {
                        MaterialToast.makeColoredToast(context, "வரன் தேடும் நண்பரின் பெயரை உள்ளிடவும்", 0, null, false).show();
                    } else {
                        MaterialToast.makeColoredToast(context, "Enter the Name", 0, null, false).show();
                    }

                }
            } else {

                MaterialToast.makeColoredToast(context, "Choose Profile Created For", 0, null, false).show();
            }
        } else {

            MaterialToast.makeColoredToast(context, "Enter Your Name", 0, null, false).show();
        }
    }

    /**
     * Inserts or updates the user's profile row from the form, then does the same for creator_name
     * in profile_extra. When edit is not "yes", it also seeds profileFilterTable. All SQL is
     * parameterised with the stored user_id.
     */
    private void data_in(Context context) {
        Cursor cursor = mydatabase.rawQuery("select * from profile where userid=?", new String[]{"" + sp.getString(context, "user_id")});
        // The row count decides between insert and update, so a user keeps at most one row written
        // by this method.
        if (cursor.getCount() == 0) {
            cursor.moveToFirst();
            // The name loses the characters - + ^ : , and ', so "Anu-Priya's" becomes "AnuPriyas".
            // Tags pass through String.valueOf, so a field whose tag was never set is stored as
            // "null".
            mydatabase.execSQL("INSERT INTO profile(userid,profile,name,gender,date,month,year,mother_tongue,religion,caste,mobile,mail,marital_status,gender_id,mother_tongue_id,religion_id,caste_id,marital_status_id,profile_id) " +
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{"" + sp.getString(context, "user_id"), profile.getText().toString(), name.getText().toString().replaceAll("[-+^:,']", ""), gender.getText().toString(), date.getText().toString(),
                            month.getText().toString(), year.getText().toString(), mother.getText().toString(), religin.getText().toString(), caste.getText().toString(), mobile.getText().toString(),
                            email.getText().toString(), marital_status.getText().toString(), String.valueOf(gender.getTag()), String.valueOf(mother.getTag()), String.valueOf(religin.getTag()), String.valueOf(caste.getTag()), String.valueOf(marital_status.getTag()), String.valueOf(profile.getTag())});


            System.out.println("religin " + religin.getTag());
        } else {
            mydatabase.execSQL("Update profile set profile=?,name=?,gender=?" +
                    ",date=?,month=?,year=?,mother_tongue=?" +
                    ",religion=?,caste=?,mobile=?" +
                    ",mail=?,marital_status=?,gender_id=?" +
                    ",mother_tongue_id=?,religion_id=?,caste_id=?,marital_status_id=?" +
                    ",profile_id=? where userid=?",
                    new Object[]{profile.getText().toString(), name.getText().toString().replaceAll("[-+^:,']", ""), gender.getText().toString(),
                            date.getText().toString(), month.getText().toString(), year.getText().toString(), mother.getText().toString(),
                            religin.getText().toString(), caste.getText().toString(), mobile.getText().toString(),
                            email.getText().toString(), marital_status.getText().toString(), String.valueOf(gender.getTag()),
                            String.valueOf(mother.getTag()), String.valueOf(religin.getTag()), String.valueOf(caste.getTag()), String.valueOf(marital_status.getTag()),
                            String.valueOf(profile.getTag()), "" + sp.getString(context, "user_id")});
            System.out.println("religin " + religin.getTag());
        }
        cursor.close();

        // profile_extra follows the same rule: insert when no row exists for the user, otherwise
        // update creator_name, with the same characters stripped.
        Cursor cursor_extra = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{"" + sp.getString(context, "user_id")});
        if (cursor_extra.getCount() == 0) {
            mydatabase.execSQL("INSERT INTO profile_extra(userid,creator_name) " +
                    "values (?,?);", new Object[]{"" + sp.getString(context, "user_id"), creator_name.getText().toString().replaceAll("[-+^:,']", "")});

        } else {
            mydatabase.execSQL("Update profile_extra set creator_name=? where userid=?", new Object[]{creator_name.getText().toString().replaceAll("[-+^:,']", ""), "" + sp.getString(context, "user_id")});
        }

        cursor_extra.close();
        // When editing, the filter table is left untouched. Otherwise the filter defaults are
        // written from the saved gender, year and caste.
        if (edit.equals("yes")) {
            System.out.println("-----filter");

        } else {
            System.out.println(caste.getText() + " caste " + caste.getTag().toString());
            filter_data_insert(context);
        }
    }

    /**
     * Writes default partner-search filters derived from gender, birth year and caste, with every
     * other criterion set to its open value. The cursor is closed in the finally block whichever
     * branch runs.
     */
    private void filter_data_insert(Context context) {
        Cursor cursor = null;
        try {
            // The count covers the whole table, not just this user. The insert branch runs only
            // while the table is empty; otherwise the update targets the row whose ID is this
            // user's id.
            cursor = mydatabase.rawQuery("select * from profileFilterTable", null);
            if (cursor.getCount() == 0) {
                System.out.println("-----filter insert");

                ContentValues values = new ContentValues();
                values.put("ID", sp.getString(context, "user_id"));
                // With C the current year and Y the chosen birth year, Male gives an age range
                // from 18 to C − Y, so a man turning 30 this year gets 18 to 30. Any other gender
                // gives C + 3 − Y up to 60, so a woman turning 25 gets 28 to 60. The year text
                // must parse as an integer.
                if (gender.getText().toString().equals("Male")) {
                    values.put("age_from", "18");
                    values.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year.getText().toString())));
                    values.put("age_id_from", "18");
                    values.put("age_id_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year.getText().toString())));
                } else {
                    values.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) + 3 - Integer.parseInt(year.getText().toString())));
                    values.put("age_to", "60");
                    values.put("age_id_from", (Calendar.getInstance().get(Calendar.YEAR) + 3 - Integer.parseInt(year.getText().toString())));
                    values.put("age_id_to", "60");
                }
                // The remaining criteria are fixed defaults. Their ids are bracketed lists, and
                // "[0]" stands for no restriction.
                values.put("mother_tongue", "Any");
                values.put("mother_tongue_id", "[0]");
                values.put("caste", "" + caste.getText().toString());
                // caste_id wraps the picked tag in brackets, so tag 12 is stored as "[12]". The
                // caste tag must be set, because toString is called on it.
                values.put("caste_id", "[" + caste.getTag().toString() + "]");
                values.put("marital_status", "Doesn`t Matter");
                values.put("marital_status_id", "[0]");
                values.put("height_from", "4ft 6in / 137 cms");
                values.put("height_to", "7ft / 213 cms");
                values.put("height_id_from", "1");
                values.put("height_id_to", "31");
                values.put("weight_from", "41 Kg");
                values.put("weight_to", "150 Kg");
                values.put("weight_id_from", "1");
                values.put("weight_id_to", "110");
                values.put("body_type", "Doesn`t Matter");
                values.put("body_type_id", "[0]");
                values.put("complexion", "Doesn`t Matter");
                values.put("complexion_id", "[0]");
                values.put("disability", "Doesn`t Matter");
                values.put("disability_id", "[0]");
                values.put("rasi", "Any");
                values.put("rasi_id", "[0]");
                values.put("star", "Any");
                values.put("star_id", "[0]");
                values.put("having_dosham", "Doesn`t Matter");
                values.put("having_dosham_id", "[0]");
                values.put("country", "Any");
                values.put("country_id", "[0]");
                values.put("state", "Any");
                values.put("state_id", "[0]");
                values.put("city", "Any");
                values.put("city_id", "[0]");
                values.put("eating_habits", "Doesn`t Matter");
                values.put("eating_habits_id", "[0]");
                values.put("drinking_habits", "Doesn`t Matter");
                values.put("drinking_habits_id", "[0]");
                values.put("smoking_habits", "Doesn`t Matter");
                values.put("smoking_habits_id", "[0]");
                values.put("qualification", "Any");
                values.put("qualification_id", "[0]");
                values.put("occupation", "Any");
                values.put("occupation_id", "[0]");
                values.put("employed_in", "Any");
                values.put("employed_in_id", "[0]");
                values.put("annual_income", "Doesn`t Matter");
                // annual_income_id is the only id written without brackets.
                values.put("annual_income_id", "0");
                values.put("family_status", "Doesn`t Matter");
                values.put("family_status_id", "[0]");
                values.put("family_type", "Doesn`t Matter");
                values.put("family_type_id", "[0]");
                values.put("family_value", "Doesn`t Matter");
                values.put("family_value_id", "[0]");
                mydatabase.insert("profileFilterTable", null, values);
            } else {
                System.out.println("-----filter update");
                ContentValues values = new ContentValues();
                values.put("ID", sp.getString(context, "user_id"));
                if (gender.getText().toString().equals("Male")) {
                    values.put("age_from", "18");
                    values.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year.getText().toString())));
                    values.put("age_id_from", "18");
                    values.put("age_id_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year.getText().toString())));
                } else {
                    values.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) + 3 - Integer.parseInt(year.getText().toString())));
                    values.put("age_to", "60");
                    values.put("age_id_from", (Calendar.getInstance().get(Calendar.YEAR) + 3 - Integer.parseInt(year.getText().toString())));
                    values.put("age_id_to", "60");
                }
                values.put("mother_tongue", "Any");
                values.put("mother_tongue_id", "[0]");
                values.put("caste", "" + caste.getText().toString());
                values.put("caste_id", "[" + caste.getTag().toString() + "]");
                values.put("marital_status", "Doesn`t Matter");
                values.put("marital_status_id", "[0]");
                values.put("height_from", "4ft 6in / 137 cms");
                values.put("height_to", "7ft / 213 cms");
                values.put("height_id_from", "1");
                values.put("height_id_to", "31");
                values.put("weight_from", "41 Kg");
                values.put("weight_to", "150 Kg");
                values.put("weight_id_from", "1");
                values.put("weight_id_to", "110");
                values.put("body_type", "Doesn`t Matter");
                values.put("body_type_id", "[0]");
                values.put("complexion", "Doesn`t Matter");
                values.put("complexion_id", "[0]");
                values.put("disability", "Doesn`t Matter");
                values.put("disability_id", "[0]");
                values.put("rasi", "Any");
                values.put("rasi_id", "[0]");
                values.put("star", "Any");
                values.put("star_id", "[0]");
                values.put("having_dosham", "Doesn`t Matter");
                values.put("having_dosham_id", "[0]");
                values.put("country", "Any");
                values.put("country_id", "[0]");
                values.put("state", "Any");
                values.put("state_id", "[0]");
                values.put("city", "Any");
                values.put("city_id", "[0]");
                values.put("eating_habits", "Doesn`t Matter");
                values.put("eating_habits_id", "[0]");
                values.put("drinking_habits", "Doesn`t Matter");
                values.put("drinking_habits_id", "[0]");
                values.put("smoking_habits", "Doesn`t Matter");
                values.put("smoking_habits_id", "[0]");
                values.put("qualification", "Any");
                values.put("qualification_id", "[0]");
                values.put("occupation", "Any");
                values.put("occupation_id", "[0]");
                values.put("employed_in", "Any");
                values.put("employed_in_id", "[0]");
                values.put("annual_income", "Doesn`t Matter");
                values.put("annual_income_id", "0");
                values.put("family_status", "Doesn`t Matter");
                values.put("family_status_id", "[0]");
                values.put("family_type", "Doesn`t Matter");
                values.put("family_type_id", "[0]");
                values.put("family_value", "Doesn`t Matter");
                values.put("family_value_id", "[0]");

                // The update writes the same columns as the insert, including ID, matching the row
                // by this user's id.
                mydatabase.update("profileFilterTable", values, "ID = ?", new String[]{"" + sp.getString(context, "user_id")});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    /**
     * Stores the edit flag in the arguments bundle that onCreateView reads, so fragments must be
     * created through this method.
     */
    public static Mat_Step_one_fragment newInstance(String edit) {
        Mat_Step_one_fragment screen1 = new Mat_Step_one_fragment();
        Bundle bundle = new Bundle();
        bundle.putString("edit", edit);
        screen1.setArguments(bundle);
        return screen1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the Volley queue and drops it, so requests still waiting are not dispatched after
        // the fragment is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    // Fields locked after verification (edit_status "no") show the support dialog instead of a picker.
    @Override
    public void onClick(View v) {
        // Remembers the tapped field for the item handler, shows the first layout, and hides the
        // keyboard before opening a picker.
        view_view = v;
        second.setVisibility(View.GONE);
        first.setVisibility(View.VISIBLE);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view_view.getWindowToken(), 0);
        Cursor cursor;
        // Profile, gender, date, month, year, religion and caste first look up the user's profile
        // row to decide whether the field is still editable.
        if (v == step_view.findViewById(R.id.profile)) {
            search_bar.setVisibility(View.GONE);

            cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
            cursor.moveToFirst();
            // getCount() == 0 is tested first, so on an empty cursor the || stops before getString
            // reads a row that does not exist. A null edit_status, or any value other than "no",
            // also opens the picker; only "no" shows the dialog.
            if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                assign_data_array("profile_for");
                nav_title.setText("யாருக்கு வரன் தேடுகிறீர்கள்");
            } else {
                dia_log();
            }
            cursor.close();
        } else if (v == step_view.findViewById(R.id.gender)) {
            search_bar.setVisibility(View.GONE);

            cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                assign_data_array("gender");
                nav_title.setText("Gender");
            } else {
                dia_log();
            }
            cursor.close();
        } else if (v == step_view.findViewById(R.id.date)) {
            // The date, month and year pickers need a gender first, because the year range depends
            // on it. Without a gender, only a toast is shown.
            if (gender.getText().length() != 0) {
                search_bar.setVisibility(View.VISIBLE);

                cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
                cursor.moveToFirst();
                if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                    nav_title.setText("Date");
                    data_list.clear();
                    temp_id.clear();
                    crt_id.clear();
                    // The date list is built locally as "01" to "31" with ids 1 to 31, whatever
                    // the chosen month. crt_id gets a copy of the ids so search can restore them.
                    for (int i = 1; i <= 31; i++) {
                        if (Integer.toString(i).length() == 1) {
                            data_list.add("0" + i);
                        } else {
                            data_list.add("" + i);
                        }
                        temp_id.add(i);
                        crt_id.add(i);
                    }

                    data_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, data_list);
                    listView.setAdapter(data_adapter);
                    // A tap while the drawer is already open closes it instead of reopening it.
                    if (!drawer.isDrawerOpen(Gravity.END)) {
                        drawer.openDrawer(Gravity.END);
                    } else {
                        drawer.closeDrawer(Gravity.END);
                    }

                } else {
                    dia_log();
                }
                cursor.close();
            } else {
                MaterialToast.makeDefaultToast(getActivity(), "Select Gender").show();
            }
        } else if (v == step_view.findViewById(R.id.month)) {
            if (gender.getText().length() != 0) {
                search_bar.setVisibility(View.VISIBLE);

                cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
                cursor.moveToFirst();
                if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                    nav_title.setText("Month");
                    data_list.clear();
                    temp_id.clear();
                    crt_id.clear();

                    // The month list is built locally as Jan to Dec with ids 1 to 12. The length
                    // test only separates one- and two-digit numbers, and each pass adds exactly
                    // one name.
                    for (int i = 1; i <= 12; i++) {

                        if (Integer.toString(i).length() == 1) {
                            if (i == 1) {
                                data_list.add("Jan");
                            }
                            if (i == 2) {
                                data_list.add("Feb");
                            }
                            if (i == 3) {
                                data_list.add("Mar");
                            }
                            if (i == 4) {
                                data_list.add("Apr");
                            }
                            if (i == 5) {
                                data_list.add("May");
                            }
                            if (i == 6) {
                                data_list.add("Jun");
                            }
                            if (i == 7) {
                                data_list.add("Jul");
                            }
                            if (i == 8) {
                                data_list.add("Aug");
                            }
                            if (i == 9) {
                                data_list.add("Sep");
                            }
                        } else {
                            if (i == 10) {
                                data_list.add("Oct");
                            }
                            if (i == 11) {
                                data_list.add("Nov");
                            }
                            if (i == 12) {
                                data_list.add("Dec");
                            }
                        }
                        temp_id.add(i);
                        crt_id.add(i);
                    }

                    data_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, data_list);
                    listView.setAdapter(data_adapter);
                    if (!drawer.isDrawerOpen(Gravity.END)) {
                        drawer.openDrawer(Gravity.END);
                    } else {
                        drawer.closeDrawer(Gravity.END);
                    }

                } else {
                    dia_log();
                }
                cursor.close();
            } else {
                MaterialToast.makeDefaultToast(getActivity(), "Select Gender").show();
            }
        } else if (v == step_view.findViewById(R.id.year)) {
            if (gender.getText().length() != 0) {
                search_bar.setVisibility(View.VISIBLE);

                cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
                cursor.moveToFirst();
                if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {

                    nav_title.setText("Year");
                    data_list.clear();
                    temp_id.clear();
                    crt_id.clear();
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Years run newest first. For Male the range is C − 21 down to C − 60, 40
                    // entries; otherwise it is C − 18 down to C − 60, 43 entries. Each id is the
                    // year itself, so picking a year stores that number as the tag.
                    if (gender.getText().equals("Male")) {
                        for (int i = year - 21; i >= year - 60; i--) {
                            data_list.add(Integer.toString(i));
                            temp_id.add(i);
                            crt_id.add(i);
                        }
                    } else {
                        for (int i = year - 18; i >= year - 60; i--) {
                            data_list.add(Integer.toString(i));
                            temp_id.add(i);
                            crt_id.add(i);
                        }
                    }


                    data_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, data_list);
                    listView.setAdapter(data_adapter);
                    if (!drawer.isDrawerOpen(Gravity.END)) {
                        drawer.openDrawer(Gravity.END);
                    } else {
                        drawer.closeDrawer(Gravity.END);
                    }

                } else {
                    dia_log();
                }
                cursor.close();
            } else {
                MaterialToast.makeDefaultToast(getActivity(), "Select Gender").show();
            }
        } else if (v == step_view.findViewById(R.id.marital_status)) {
            // Marital status and mother tongue load their lists without checking edit_status, so
            // they stay editable when other fields are locked.
            search_bar.setVisibility(View.GONE);
            assign_data_array("marital_status");
            nav_title.setText("Marital Status");
        } else if (v == step_view.findViewById(R.id.mother)) {
            // Mother tongue shows the search bar, since its list is searchable.
            assign_data_array("mother_tongue");
            nav_title.setText("Mother Tongue");

            search_bar.setVisibility(View.VISIBLE);
        } else if (v == step_view.findViewById(R.id.religin)) {
            search_bar.setVisibility(View.VISIBLE);


            cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                assign_data_array("religion");
                nav_title.setText("Religion");
            } else {
                dia_log();
            }
            cursor.close();
        } else if (v == step_view.findViewById(R.id.caste)) {
            search_bar.setVisibility(View.VISIBLE);

            cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(context, "user_id") + "'", null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0 || cursor.getString(cursor.getColumnIndex("edit_status")) == null || !cursor.getString(cursor.getColumnIndex("edit_status")).equals("no")) {
                // Caste needs a chosen religion, because assign_data_array sends religin's tag as
                // religionid.
                if (religin.getText().length() != 0) {
                    assign_data_array("caste");
                    nav_title.setText("Caste");
                } else {
                    MaterialToast.makeDefaultToast(getActivity(), "Select Religion").show();

                }
            } else {
                dia_log();
            }
            cursor.close();
        }
    }

    /**
     * Inserts or updates the profile row and the profile_extra row, just as data_in does, but
     * never touches the filter table.
     */
    private void local_data_save(Context context) {
        Cursor cursor = mydatabase.rawQuery("select * from profile where userid=?", new String[]{"" + sp.getString(context, "user_id")});
        if (cursor.getCount() == 0) {
            cursor.moveToFirst();
            mydatabase.execSQL("INSERT INTO profile(userid,profile,name,gender,date,month,year,mother_tongue,religion,caste,mobile,mail,marital_status,gender_id,mother_tongue_id,religion_id,caste_id,marital_status_id,profile_id) " +
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{"" + sp.getString(context, "user_id"), profile.getText().toString(), name.getText().toString().replaceAll("[-+^:,']", ""), gender.getText().toString(), date.getText().toString(),
                            month.getText().toString(), year.getText().toString(), mother.getText().toString(), religin.getText().toString(), caste.getText().toString(), mobile.getText().toString(),
                            email.getText().toString().replaceAll("[-+^:,']", ""), marital_status.getText().toString(), gender.getTag().toString(), mother.getTag().toString(), religin.getTag().toString(), caste.getTag().toString(), marital_status.getTag().toString(), profile.getTag().toString()});
        } else {
            mydatabase.execSQL("Update profile set profile=?,name=?,gender=?" +
                    ",date=?,month=?,year=?,mother_tongue=?" +
                    ",religion=?,caste=?,mobile=?" +
                    ",mail=?,marital_status=?,gender_id=?" +
                    ",mother_tongue_id=?,religion_id=?,caste_id=?,marital_status_id=?" +
                    ",profile_id=? where userid=?",
                    new Object[]{profile.getText().toString(), name.getText().toString().replaceAll("[-+^:,']", ""), gender.getText().toString(),
                            date.getText().toString(), month.getText().toString(), year.getText().toString(), mother.getText().toString(),
                            religin.getText().toString(), caste.getText().toString(), mobile.getText().toString(),
                            email.getText().toString().replaceAll("[-+^:,']", ""), marital_status.getText().toString(), gender.getTag().toString(),
                            mother.getTag().toString(), religin.getTag().toString(), caste.getTag().toString(), marital_status.getTag().toString(),
                            profile.getTag().toString(), "" + sp.getString(context, "user_id")});
        }
        cursor.close();

        Cursor cursor_extra = mydatabase.rawQuery("select * from profile_extra where userid=?", new String[]{"" + sp.getString(context, "user_id")});
        if (cursor_extra.getCount() == 0) {
            mydatabase.execSQL("INSERT INTO profile_extra(userid,creator_name) " +
                    "values (?,?);", new Object[]{"" + sp.getString(context, "user_id"), creator_name.getText().toString().replaceAll("[-+^:,']", "")});

        } else {
            mydatabase.execSQL("Update profile_extra set creator_name=? where userid=?", new Object[]{creator_name.getText().toString().replaceAll("[-+^:,']", ""), "" + sp.getString(context, "user_id")});
        }
        cursor_extra.close();


    }

    /**
     * Loads the options of one picker from the server. The url argument is posted as the action
     * parameter together with user_id. The success callback hands the response to parseOptions,
     * which fills the list and opens the drawer.
     */
    public void assign_data_array(String url) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            ProgressDialog pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Loading Please Wait.");
            pd.show();
            // The tapped field stays unclickable until the request succeeds or fails, which keeps a
            // second tap from sending a second request. The progress dialog cannot be cancelled by the user.
            view_view.setClickable(false);
            // The lists are cleared before the request, so a failed request leaves them empty
            // until the next successful load.
            data_list.clear();
            temp_id.clear();
            crt_id.clear();

            // On error the result is logged, the progress dialog is cancelled and the tapped field
            // is re-enabled; the drawer does not open.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Mat_Utils.MASTER_URL, response -> parseOptions(url, pd, response), error -> { logResult(error); pd.cancel(); view_view.setClickable(true); }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "" + url);
                    params.put("user_id", "" + sp.getString(context, "user_id"));
                    // Only the caste request carries religionid, taken from the chosen religion's
                    // tag.
                    if (url.equals("caste")) {
                        params.put("religionid", "" + religin.getTag());
                    }
                    return params;
                }
            };
            // The queue is created on first use and kept for the fragment's lifetime.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(jsonObjReq);
        } else {
            // Without a network nothing is cleared or sent; only a toast appears.
            MaterialToast.makeDurationToast(context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
        }
    }

    /**
     * Used as the Volley error callback; it only prints the error.
     */
    public static void logResult(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    /**
     * Parses a JSON array of option objects. Each object adds its text to data_list and its
     * integer "id" to both crt_id and temp_id, then the list is shown and the drawer toggled.
     */
    private void parseOptions(String type, ProgressDialog pd, String res) {
        System.out.println("rrrr " + res);
        try {
            JSONArray reader = new JSONArray(res);
            for (int i = 0; i < reader.length(); i++) {
                JSONObject option = reader.getJSONObject(i);
                if (type.equals("profile_for")) {
                    // profile_for rows show "tamil - english", for example a row with tamil "X"
                    // and english "Y" reads "X - Y". That is why the creator_name watcher checks
                    // profile text with contains rather than equals. Other pickers show only the
                    // English text.
                    data_list.add(option.getString("tamil") + " - " + option.getString("english"));
                } else {
                    data_list.add(option.getString("english"));
                }
                crt_id.add(option.getInt("id"));
                temp_id.add(option.getInt("id"));
            }
        } catch (JSONException jsonException) {
            // A malformed response stops parsing at the failing element. Entries added before it
            // stay, and the drawer still opens with them.
            System.out.println("rrrr error" + jsonException);

        }

        // The list is reset to fully visible and unfiltered, so results from an earlier search or
        // no-match state do not carry over.
        data_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, data_list);
        listView.setAdapter(data_adapter);
        listView.setVisibility(View.VISIBLE);
        no_match.setVisibility(View.GONE);
        line_extra.setVisibility(View.GONE);
        search_bar.setText("");
        if (!drawer.isDrawerOpen(Gravity.END)) {
            drawer.openDrawer(Gravity.END);
        } else {
            drawer.closeDrawer(Gravity.END);
        }
        // Re-enabling the tapped field here, after a successful load, ends the guard set in
        // assign_data_array.
        view_view.setClickable(true);

        pd.cancel();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callSupport(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550123456"));
        startActivity(intent);
        dialogInterface.dismiss();
    }

    /**
     * Static so it can serve as the dialog's negative button; it just dismisses.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Click handler for main_email, which takes clicks only while the profile is locked.
     */
    private void showEditLockedDialog(View view) {
        dia_log();
    }

    /**
     * Passes the static edit flag, so saving is skipped when this step was opened for editing.
     */
    private void onContinueClick(View view) {
        System.out.println("-------- edit " + edit);
        click_function(getActivity(), edit);
    }

}
