/*
 * Runs a filter screen where the user picks a district, a taluk or city, gender, yes or no for
 * education, an experience range and, for some service types, categories. The screen is prefilled
 * from the first map in the static CalendarServiceHomePage.searchResults list. onCreate builds the
 * shared Retrofit client in RetrofitProvider if there is none yet. It also reads sytaria_type from
 * PreferenceStore, which sets the headings and decides whether fetchCategories runs.
 * fetchCategories and fetchDistricts post form maps through ApiService, and their callbacks fill
 * the lists and open the search dialogs. The listener classes get this activity, whose fields and
 * getters are public. The clear menu action empties searchResults and resets every widget.
 */
package brinoria.calendar.services.library.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import action.NoCheckListener;

import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;

import click.DistrictClickListener;
import click.SetButtonClickListener;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import pick.DistrictPickedListener;


import model.CategoryItem;
import filters.FilterOption;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;
import kotlin.text.StringsKt;

import listener.AboveFiveCheckListener;
import listener.CategoryCheckedListener;
import listener.CategoryResetCheckListener;
import listener.EqualOneCheckListener;
import listener.FemaleCheckListener;
import listener.MaleCheckListener;
import listener.ThreeToFiveCheckListener;
import listener.YesCheckListener;


import data.CategoryResponse;
import models.DistrictModel;

import com.google.android.flexbox.FlexboxLayout;
import brinoria.calendar.services.library.R;

import org.json.JSONException;

import pick.RefreshListener;

import tap.TalukClickListener;

import task.SpinnerStatusHandler;

import toggle.TwoToThreeCheckListener;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ol.AppConfig;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * Fields are public, and each listener below is built with this activity, so the state here can be
 * reached from those listener classes.
 */
public final class CalendarServiceFilter extends AppCompatActivity {

    /**
     * filterMode starts at 0, the same as this value, so until filterMode is changed a successful
     * fetchDistricts opens the district picker rather than the city picker.
     */
    public static final int defaultFilterMode = 0;

    public Toolbar toolbar;

    /**
     * Read only in fetchDistricts: it is compared with defaultFilterMode to choose which picker
     * opens after the districts load.
     */
    public int filterMode;

    public ApiService apiService;
    public PreferenceStore prefs;

    public LinearLayout categoryContainer;

    public FlexboxLayout categoryFlexLayout;

    public AppCompatRadioButton maleRadio;

    public AppCompatRadioButton femaleRadio;

    public AppCompatRadioButton yesRadio;

    public AppCompatRadioButton noRadio;

    public AppCompatRadioButton equalOneRadio;

    public AppCompatRadioButton twoToThreeRadio;

    public AppCompatRadioButton threeToFiveRadio;

    public AppCompatRadioButton aboveFiveRadio;

    /**
     * Used as a picker field, not for typing: its text holds the shown district name and its tag
     * holds the district id that showCityPicker matches against.
     */
    public AppCompatEditText districtSpinner;

    public AppCompatEditText talukSpinner;

    public CardView buttonCard;

    public TextView categoryText;
    /**
     * Null until onCreateOptionsMenu stores it, and onOptionsItemSelected looks up the clear item
     * through it.
     */
    public Menu optionsMenu;

    /**
     * One CategoryItem is appended for each category checkbox built, and the clear action empties
     * the list before it builds the checkboxes again.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * When the clear action finds items here, it rebuilds the checkboxes from this list and sends
     * no new request. When the list is empty, it fetches the categories again.
     */
    public ArrayList<CategoryResponse.Category> categoryList = new ArrayList<>();
    /**
     * Filled from the get_district response. Each FilterOption carries a district id, a name and
     * that district's city list.
     */
    public ArrayList<FilterOption> districtList = new ArrayList<>();
    /**
     * Rebuilt by showCityPicker from the selected district only, and passed to the city search
     * dialog.
     */
    public ArrayList<FilterOption> cityList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cst_layout_filter);

        prefs = new PreferenceStore();

        // Connect and read timeouts are two minutes each. The client and the Gson below take
        // effect only if the shared Retrofit instance has not been built yet.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2L, TimeUnit.MINUTES);
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.addInterceptor(LoggerHolder.interceptor);
        OkHttpClient httpClient = builder.build();

        com.google.gson.GsonBuilder configBuilder = new com.google.gson.GsonBuilder();
        // Lenient Gson also accepts JSON that strict parsing would reject, such as unquoted names
        // or single-quoted strings.
        configBuilder.setLenient();
        com.google.gson.Gson config = configBuilder.create();

        // The shared client is built only once.
        if (RetrofitProvider.retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(httpClient);
            retrofitBuilder.baseUrl(AppConfig.apiBaseUrl);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(config));
            // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
            retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            RetrofitProvider.retrofit = retrofitBuilder.build();
        }
        Retrofit retrofit = RetrofitProvider.retrofit;
        // apiService must be set here before fetchCategories or fetchDistricts run, because both
        // skip the request when it is null.
        apiService = retrofit.create(ApiService.class);

        androidx.appcompat.widget.Toolbar tb = findViewById(R.id.toolbar);
        AppBarLayout apb = findViewById(R.id.appbar);
        // Assigns the toolbar field and installs it as the action bar in one step, so the field is
        // non-null for the setTitle call that follows.
        setSupportActionBar(toolbar = tb);
        toolbar.setTitle("வடிகட்டல்");
        getSupportActionBar().setTitle("வடிகட்டல்");
        // The up arrow comes back as android.R.id.home in onOptionsItemSelected, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The same theme colour is applied to the toolbar, the app bar and the button card, so the
        // three match.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        apb.setBackgroundColor(CalendarUtils.getThemeColor(this));

        buttonCard = findViewById(R.id.but_card);
        buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));

        categoryFlexLayout = findViewById(R.id.cate_lay);
        maleRadio = findViewById(R.id.gendar1);
        femaleRadio = findViewById(R.id.gendar2);
        yesRadio = findViewById(R.id.yes_no1);
        noRadio = findViewById(R.id.yes_no2);
        equalOneRadio = findViewById(R.id.exp1);
        twoToThreeRadio = findViewById(R.id.exp2);
        threeToFiveRadio = findViewById(R.id.exp3);
        aboveFiveRadio = findViewById(R.id.exp4);
        categoryContainer = findViewById(R.id.cat_layy);
        districtSpinner = findViewById(R.id.district_spinner);
        talukSpinner = findViewById(R.id.taluk_spinner);
        categoryText = findViewById(R.id.cate_txt);
        // Both are locals because they are needed only here: one for its click listener, the other
        // for the heading text.
        Button setButton = findViewById(R.id.set_btn);
        TextView eduTextView = findViewById(R.id.edu_txt);

        // Known sytaria_type values get a fixed heading. Any other type, or none, gets the
        // fess_title value with " கல்வி" appended.
        String title;
        String sytariaType = prefs.getString(this, "sytaria_type");
        if (sytariaType != null) {
            switch (sytariaType) {
                case "வாஸ்து நிபுணர்":
                    title = "வாஸ்து நிபுணர் கல்வி";
                    break;
                case "எண்கணிதம்":
                    title = "எண் கணித நிபுணர் கல்வி";
                    break;
                case "ஜோதிடர்":
                    title = "ஜோதிட கல்வி";
                    break;
                case "ஐயர்":
                    title = "புரோகிதர் கல்வி";
                    break;
                default:
                    title = prefs.getString(this, "fess_title") + " கல்வி";
                    break;
            }
        } else {
            title = prefs.getString(this, "fess_title") + " கல்வி";
        }
        // For example, a sytaria_type of "ஜோதிடர்" gives the fixed heading "ஜோதிட கல்வி", while an
        // unknown type gives the fess_title value followed by " கல்வி".
        eduTextView.setText(title);

        // Only the first map of the shared searchResults is read. An empty list leaves every
        // widget in its layout state.
        if (CalendarServiceHomePage.searchResults.size() != 0) {
            if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("district_txt")).length() > 0) {
                // The text gets the shown name and the tag gets the id. Later code reads the id
                // back through getTag, so both must be set together.
                getDistrictSpinner().setText("" + CalendarServiceHomePage.searchResults.get(0).get("district_txt"));
                getDistrictSpinner().setTag("" + CalendarServiceHomePage.searchResults.get(0).get("district"));
            }

            if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("city_txt")).length() != 0) {
                getTalukSpinner().setText("" + CalendarServiceHomePage.searchResults.get(0).get("city_txt"));
                getTalukSpinner().setTag("" + CalendarServiceHomePage.searchResults.get(0).get("city"));
            }

            // Matching is exact against two fixed strings: "ஆண்" checks the male radio, "பெண்"
            // checks the female radio, and any other value unchecks both.
            if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("gender")).equals("ஆண்")) {
                getMaleRadio().setChecked(true);
                getFemaleRadio().setChecked(false);
            } else if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("gender")).equals("பெண்")) {
                getMaleRadio().setChecked(false);
                getFemaleRadio().setChecked(true);
            } else {
                getMaleRadio().setChecked(false);
                getFemaleRadio().setChecked(false);
            }

            // Education is stored as a code: "1" checks yes, "2" checks no, and anything else
            // leaves both unchecked.
            if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("education")).equals("1")) {
                getYesRadio().setChecked(true);
                getNoRadio().setChecked(false);
            } else if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("education")).equals("2")) {
                getYesRadio().setChecked(false);
                getNoRadio().setChecked(true);
            } else {
                getYesRadio().setChecked(false);
                getNoRadio().setChecked(false);
            }

            // The four codes "equal-1", "2-3", "3-5" and "above-5" each check exactly one
            // experience radio. An empty or unknown code unchecks all four.
            if (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("exp_minValue")).length() != 0) {
                switch (String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("exp_minValue"))) {
                    case "equal-1":
                        getEqualOneRadio().setChecked(true);
                        getTwoToThreeRadio().setChecked(false);
                        getThreeToFiveRadio().setChecked(false);
                        getAboveFiveRadio().setChecked(false);
                        break;
                    case "2-3":
                        getEqualOneRadio().setChecked(false);
                        getTwoToThreeRadio().setChecked(true);
                        getThreeToFiveRadio().setChecked(false);
                        getAboveFiveRadio().setChecked(false);

                        break;
                    case "3-5":
                        getEqualOneRadio().setChecked(false);
                        getTwoToThreeRadio().setChecked(false);
                        getThreeToFiveRadio().setChecked(true);
                        getAboveFiveRadio().setChecked(false);

                        break;
                    case "above-5":
                        getEqualOneRadio().setChecked(false);
                        getTwoToThreeRadio().setChecked(false);
                        getThreeToFiveRadio().setChecked(false);
                        getAboveFiveRadio().setChecked(true);
                        break;
                    default:
                        getEqualOneRadio().setChecked(false);
                        getTwoToThreeRadio().setChecked(false);
                        getThreeToFiveRadio().setChecked(false);
                        getAboveFiveRadio().setChecked(false);
                        break;
                }
            } else {
                getEqualOneRadio().setChecked(false);
                getTwoToThreeRadio().setChecked(false);
                getThreeToFiveRadio().setChecked(false);
                getAboveFiveRadio().setChecked(false);
            }
        }


        // The check listeners are attached only after the prefill above, so the setChecked calls
        // made during prefill do not trigger them.
        getMaleRadio().setOnCheckedChangeListener(new MaleCheckListener(this));
        getFemaleRadio().setOnCheckedChangeListener(new FemaleCheckListener(this));
        getEqualOneRadio().setOnCheckedChangeListener(new EqualOneCheckListener(this));
        getTwoToThreeRadio().setOnCheckedChangeListener(new TwoToThreeCheckListener(this));
        getThreeToFiveRadio().setOnCheckedChangeListener(new ThreeToFiveCheckListener(this));
        getAboveFiveRadio().setOnCheckedChangeListener(new AboveFiveCheckListener(this));
        getYesRadio().setOnCheckedChangeListener(new YesCheckListener(this));
        getNoRadio().setOnCheckedChangeListener(new NoCheckListener(this));


        // StringsKt.equals with false compares case-sensitively and accepts a null receiver, so a
        // missing sytaria_type never matches.
        if (StringsKt.equals(prefs.getString(this, "sytaria_type"), "ஐயர்", false)) {
            // Throws the same exception type, naming the layout id, as the getters at the end of
            // the class.
            if (categoryText == null) {
                throw new UninitializedPropertyAccessException("cate_txt");
            }

            categoryText.setText("பூஜை வகைகள்");
        }

        // The district and taluk fields act as buttons: each click listener is given this
        // activity, and so is the set button's listener.
        getDistrictSpinner().setOnClickListener(new DistrictClickListener(this));
        getTalukSpinner().setOnClickListener(new TalukClickListener(this));
        setButton.setOnClickListener(new SetButtonClickListener(this));


        // The category section is shown only for the types "ஜோதிடர்" and "ஐயர்", and only then are
        // categories requested. A null type hides the section, because both not-equal tests are
        // true.
        if (!StringsKt.equals(prefs.getString(this, "sytaria_type"), "ஜோதிடர்", false) && !StringsKt.equals(prefs.getString(this, "sytaria_type"), "ஐயர்", false)) {
            getCategoryContainer().setVisibility(View.GONE);
        } else {
            getCategoryContainer().setVisibility(View.VISIBLE);
            fetchCategories();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        getMenuInflater().inflate(R.menu.cst_menu_filter, _menu);
        this.optionsMenu = _menu;
        MenuItem item = _menu.findItem(R.id.action_dash);
        item.setIcon(R.drawable.cst_filter_remove);

        // Debug output that prints the size, keys and values of the saved filter to standard
        // output.
        System.out.println("=== filter_values.size() " + CalendarServiceHomePage.searchResults.size());
        if (CalendarServiceHomePage.searchResults.size() != 0) {
            System.out.println("=== filter_values " + CalendarServiceHomePage.searchResults.get(0).keySet());
            System.out.println("=== filter_values " + CalendarServiceHomePage.searchResults.get(0).values());
            for (String key : CalendarServiceHomePage.searchResults.get(0).keySet()) {
                System.out.println("=== filter_values key1 : " + key);
                System.out.println("=== filter_values key2 : " + CalendarServiceHomePage.searchResults.get(0).get(key));
                if (!CalendarServiceHomePage.searchResults.get(0).get(key).equals("")) {
                    item.setVisible(true);
                    break;
                } else {
                    item.setVisible(false);
                }
            }
        } else {
            item.setVisible(false);
        }

        // Passes the stored menu to the superclass, which is the same object that was received.
        return super.onCreateOptionsMenu(optionsMenu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_dash) {
            // The item is hidden because, after the steps below, no filter value is left to clear.
            optionsMenu.findItem(R.id.action_dash).setIcon(R.drawable.cst_filter_remove);
            optionsMenu.findItem(R.id.action_dash).setVisible(false);
            // searchResults is static on CalendarServiceHomePage, so clearing it here also drops
            // the filter that the home page holds.
            CalendarServiceHomePage.searchResults.clear();
            categories.clear();
            getDistrictSpinner().setText("");
            getDistrictSpinner().setTag("");
            getTalukSpinner().setText("");
            getTalukSpinner().setTag("");
            getEqualOneRadio().setChecked(false);
            getTwoToThreeRadio().setChecked(false);
            getThreeToFiveRadio().setChecked(false);
            getAboveFiveRadio().setChecked(false);
            getMaleRadio().setChecked(false);
            getFemaleRadio().setChecked(false);
            getYesRadio().setChecked(false);
            getNoRadio().setChecked(false);
            // With categories already loaded, the checkboxes are rebuilt all unchecked and get
            // CategoryResetCheckListener. isCategorySelected is not consulted, because it reads
            // searchResults.get(0) and the list was just emptied.
            if (categoryList.size() > 0) {
                List<CategoryResponse.Category> result = categoryList;
                categoryFlexLayout.removeAllViews();
                int i;
                try {
                    // keeps the JSONException handler valid for the compiler
                    if (false) {
                        throw (JSONException) null;
                    }
                    int _repeat1 = result.size() - 1;
                    if (_repeat1 >= 0)
                        for (i = 0; i <= _repeat1; i++) {
                            AppCompatCheckBox chkObj = new AppCompatCheckBox(CalendarServiceFilter.this, null);
                            String chkObj_idString = String.valueOf(result.get(i).getCategoryId());
                            // The checkbox view id is the numeric category id. A non-numeric id
                            // throws NumberFormatException, which the JSONException handler does
                            // not catch.
                            chkObj.setId(Integer.parseInt(chkObj_idString));
                            // The tag holds the list index as a string, for example "0" for the
                            // first category.
                            chkObj.setTag("" + i);
                            chkObj.setText("" + result.get(i).getCategory());
                            CategoryItem category = new CategoryItem();
                            category.setTitle("" + result.get(i).getCategory());
                            category.setEng_tit("");
                            String categoryId = result.get(i).getCategoryId();
                            category.setId(Integer.parseInt(categoryId));
                            categories.add(category);

                            chkObj.setOnCheckedChangeListener(new CategoryResetCheckListener(this, chkObj));
                            categoryFlexLayout.addView(chkObj);

                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("JSONException === // " + e);
                }
            } else {
                // Uses the same visibility rule as onCreate, and fetches again when no categories
                // were loaded before.
                if (!StringsKt.equals(prefs.getString(this, "sytaria_type"), "ஜோதிடர்", false) && !StringsKt.equals(prefs.getString(this, "sytaria_type"), "ஐயர்", false)) {
                    getCategoryContainer().setVisibility(View.GONE);
                } else {
                    getCategoryContainer().setVisibility(View.VISIBLE);
                    fetchCategories();
                }

            }


            // Set only on the clear action, after all widgets are reset.
            CalendarServiceHomePage.lastTabPosition = 1;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces every checkbox in the flex layout with one per category. When a saved filter
     * exists, each box whose id is listed in its "cate" value is checked. For example, with cate
     * "4,9", the categories with ids 4 and 9 start checked and the others start unchecked. Each
     * box also adds a CategoryItem to categories and gets CategoryCheckedListener.
     */
    public final void showCategories(List<CategoryResponse.Category> result) {
        categoryFlexLayout.removeAllViews();
        int i;
        try {
            // keeps the JSONException handler valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            int _repeat1 = result.size() - 1;
            if (_repeat1 >= 0)
                for (i = 0; i <= _repeat1; i++) {
                    AppCompatCheckBox chkObj = new AppCompatCheckBox(CalendarServiceFilter.this, null);
                    String chkObj_idString = String.valueOf(result.get(i).getCategoryId());
                    chkObj.setId(Integer.parseInt(chkObj_idString));
                    chkObj.setTag("" + i);
                    chkObj.setText("" + result.get(i).getCategory());
                    CategoryItem category = new CategoryItem();
                    category.setTitle("" + result.get(i).getCategory());
                    category.setEng_tit("");
                    String categoryId = result.get(i).getCategoryId();
                    category.setId(Integer.parseInt(categoryId));

                    // isCategorySelected needs at least one saved map because it reads index 0, so
                    // it is called only when searchResults is non-empty.
                    if (CalendarServiceHomePage.searchResults.size() != 0) {
                        category.setSelected(isCategorySelected(String.valueOf(result.get(i).getCategoryId())));
                        // The same lookup runs twice: once to mark the model and once to check the
                        // box. The box is checked before its listener is attached, so this does
                        // not trigger the listener.
                        chkObj.setChecked(isCategorySelected(String.valueOf(result.get(i).getCategoryId())));
                    } else {
                        category.setSelected(false);
                    }

                    categories.add(category);

                    chkObj.setOnCheckedChangeListener(new CategoryCheckedListener(this, chkObj));
                    categoryFlexLayout.addView(chkObj);

                }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("JSONException === // " + e);
        }
    }

    /**
     * Splits the saved "cate" value on commas and compares each piece exactly with the given id.
     * For example, "3,7,12" matches "7" but not "1". Spaces are not trimmed, so "3, 7" does not
     * match "7". searchResults must not be empty.
     */
    public final boolean isCategorySelected(String string) {
        List<String> cateArr = StringsKt.split(String.valueOf(CalendarServiceHomePage.searchResults.get(0).get("cate")), new String[]{","}, false, 0);

        for (String cateId : cateArr) {
            if (Objects.equals(cateId, "" + string)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requests the categories for the current sytaria_type. The progress dialog is dismissed on
     * every callback path.
     */
    public final void fetchCategories() {
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_category");
        // String concatenation turns a null preference into the text "null", so the type field is
        // always present in the map.
        map.put("type", "" + prefs.getString(this, "sytaria_type"));
        System.out.println("== map : " + map);
        Call<ArrayList<CategoryResponse.Category>> call;
        // When apiService is null, no request is sent and neither callback runs.
        if (apiService == null) {
            call = null;
        } else {
            call = apiService.getCategoryList(map);
        }
        if (call != null) {
            call.enqueue(new Callback<ArrayList<CategoryResponse.Category>>() {
                @Override
                public void onFailure(Call<ArrayList<CategoryResponse.Category>> call, Throwable t) {
                    System.out.println("=== onFailure : " + t);
                    // The dialog is dismissed only if it is still showing, so a dismissal made
                    // elsewhere does not matter.
                    call.cancel();
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                    CalendarUtils.showToast(CalendarServiceFilter.this, "Something went wrong. Please try after some time");
                }

                @Override
                public void onResponse(Call<ArrayList<CategoryResponse.Category>> call, Response<ArrayList<CategoryResponse.Category>> response) {
                    if (response.isSuccessful()) {
                        // A null or empty body changes no views, and the dialog is still dismissed
                        // below.
                        if (response.body() != null && !response.body().isEmpty()) {
                            try {
                                // keeps the JSONException handler valid for the compiler
                                if (false) {
                                    throw (JSONException) null;
                                }
                                // The server marks "no categories" with a first item whose
                                // category text is "Failed". That case hides the flex layout
                                // instead of filling it.
                                if (!StringsKt.equals(response.body().get(0).getCategory(), "Failed", false)) {
                                    // runOnUiThread runs the handler at once when it is called on
                                    // the main thread, which is where these callbacks are
                                    // delivered.
                                    runOnUiThread(new SpinnerStatusHandler(CalendarServiceFilter.this, response));
                                } else {
                                    categoryFlexLayout.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println("JSONException === // " + e);
                            }
                        }
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                    } else {
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                        CalendarUtils.showToast(CalendarServiceFilter.this, "Something went wrong. Please try after some time");
                    }
                }
            });
        }
    }

    /**
     * Finds the district whose id equals the district field's tag as a string and copies its
     * cities into cityList. For example, tag "5" matching a district with two cities gives two
     * options. Each option is built as FilterOption(id, name, name). The search dialog opens with
     * RefreshListener only when at least one city was found, so an unselected or unknown district
     * opens nothing.
     */
    public final void showCityPicker() {
        cityList.clear();
        // The upper bound is size minus one, so an empty districtList skips the loop entirely.
        for (int dist_item = 0, _repeat7 = districtList.size() - 1; dist_item <= _repeat7; dist_item++) {
            System.out.println("=== dist_item : " + districtList.get(dist_item).getId());
            System.out.println("=== dist_item : " + getDistrictSpinner().getTag());
            if (Objects.equals(districtList.get(dist_item).getId(), "" + this.getDistrictSpinner().getTag())) {
                // cityList is cleared before the search, so without a match it stays empty.
                cityList.clear();
                for (int k = 0, _repeat12 = ((districtList.get(dist_item).getCity()).size() - 1); k <= _repeat12; k++) {
                    String city_id = ((districtList.get(dist_item).getCity()).get(k)).getCity_id();
                    String city_name = ((districtList.get(dist_item).getCity()).get(k)).getCity_name();
                    // The city name is passed twice, for the second and the third FilterOption
                    // values.
                    FilterOption category = new FilterOption(city_id, city_name, ((districtList.get(dist_item).getCity()).get(k)).getCity_name());
                    cityList.add(category);
                }

                break;
            }
        }


        if (!cityList.isEmpty()) {
            SimpleSearchDialogCompat<FilterOption> pickerDialog = new SimpleSearchDialogCompat<>(this, "நகரத்தை தேர்வு செய்க ",
                    "நகரத்தை தேட", null, cityList, new RefreshListener(this));
            pickerDialog.show();
        }
    }


    /**
     * Requests the district list with action get_district while a progress dialog is shown. On
     * success it rebuilds districtList and opens the district or city picker, depending on
     * filterMode. Every callback path dismisses the dialog if it is still showing, and failures
     * show a toast.
     */
    public final void fetchDistricts() {
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_district");
        System.out.println("== map : " + map);
        Call<ArrayList<DistrictModel>> call;
        if (apiService == null) {
            call = null;
        } else {
            call = apiService.getDistricts(map);
        }
        if (call != null) {
            call.enqueue(new Callback<ArrayList<DistrictModel>>() {
                @Override
                public void onFailure(Call<ArrayList<DistrictModel>> call, Throwable t) {
                    System.out.println("=== onFailure : " + t);
                    call.cancel();
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                    CalendarUtils.showToast(CalendarServiceFilter.this, "Something went wrong. Please try after some time");
                }

                @Override
                public void onResponse(Call<ArrayList<DistrictModel>> call, Response<ArrayList<DistrictModel>> response) {
                    if (response.isSuccessful()) {
                        System.out.println("=== onResponse : " + response);
                        // The list is replaced on every successful response, not merged with the
                        // previous one. response.body() is read without a null check.
                        districtList.clear();
                        for (int i = 0, _repeat3 = (response.body().size() - 1); i <= _repeat3; i++) {

                            // Each option keeps the district's city list from the response, so
                            // showCityPicker can build the cities without another request.
                            FilterOption category = new FilterOption(response.body().get(i).getDistrict_id(),
                                    response.body().get(i).getDistrict_name(), (response.body().get(i).getCity()));
                            districtList.add(category);
                        }
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }

                        // With a non-empty list, each branch opens its picker and returns before
                        // the toast below is reached.
                        if (filterMode == defaultFilterMode) {
                            if (districtList.size() != 0) {
                                showDistrictPicker();
                                return;
                            }
                        } else {
                            if (districtList.size() != 0) {
                                showCityPicker();
                                return;
                            }
                        }
                        // Only an empty district list reaches this line, and it shows a message.
                        CalendarUtils.showToast(CalendarServiceFilter.this, "Something went wrong. Please try after some time");

                    } else {
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                        CalendarUtils.showToast(CalendarServiceFilter.this, "Something went wrong. Please try after some time");
                    }
                }
            });
        }
    }

    /**
     * Opens the searchable district dialog, with DistrictPickedListener receiving the choice, only
     * when at least one district is loaded. With an empty list nothing opens.
     */
    public final void showDistrictPicker() {
        if (!districtList.isEmpty()) {
            SimpleSearchDialogCompat<FilterOption> districtPicker = new SimpleSearchDialogCompat<>(this, "மாவட்டத்தை தேர்வு செய்க ",
                    "மாவட்டத்தை தேட", null, districtList, new DistrictPickedListener(this));
            districtPicker.show();
        }
    }

    /**
     * Each getter returns its view field, or throws UninitializedPropertyAccessException naming
     * the layout id when the field is still null. That happens before onCreate has looked the view
     * up, or when the layout lacks that id.
     */
    public final LinearLayout getCategoryContainer() {
        if (categoryContainer == null) {
            throw new UninitializedPropertyAccessException("cat_layy");
        }

        return categoryContainer;
    }

    /**
     * Both the text and the tag of this field are read through this getter, so a missing view
     * fails with the "district_spinner" name rather than a NullPointerException.
     */
    public final AppCompatEditText getDistrictSpinner() {
        if (districtSpinner == null) {
            throw new UninitializedPropertyAccessException("district_spinner");
        }

        return districtSpinner;
    }

    public final AppCompatRadioButton getEqualOneRadio() {
        if (equalOneRadio == null) {
            throw new UninitializedPropertyAccessException("exp1");
        }

        return equalOneRadio;
    }

    public final AppCompatRadioButton getTwoToThreeRadio() {
        if (twoToThreeRadio == null) {
            throw new UninitializedPropertyAccessException("exp2");
        }

        return twoToThreeRadio;
    }

    public final AppCompatRadioButton getThreeToFiveRadio() {
        if (threeToFiveRadio == null) {
            throw new UninitializedPropertyAccessException("exp3");
        }

        return threeToFiveRadio;
    }

    public final AppCompatRadioButton getAboveFiveRadio() {
        if (aboveFiveRadio == null) {
            throw new UninitializedPropertyAccessException("exp4");
        }

        return aboveFiveRadio;
    }

    public final AppCompatRadioButton getMaleRadio() {
        if (maleRadio == null) {
            throw new UninitializedPropertyAccessException("gendar1");
        }

        return maleRadio;
    }

    public final AppCompatRadioButton getFemaleRadio() {
        if (femaleRadio == null) {
            throw new UninitializedPropertyAccessException("gendar2");
        }

        return femaleRadio;
    }

    public final AppCompatEditText getTalukSpinner() {
        if (talukSpinner == null) {
            throw new UninitializedPropertyAccessException("taluk_spinner");
        }

        return talukSpinner;
    }

    public final AppCompatRadioButton getYesRadio() {
        if (yesRadio == null) {
            throw new UninitializedPropertyAccessException("yes_no1");
        }

        return yesRadio;
    }

    public final AppCompatRadioButton getNoRadio() {
        if (noRadio == null) {
            throw new UninitializedPropertyAccessException("yes_no2");
        }

        return noRadio;
    }
}
