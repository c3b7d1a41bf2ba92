/*
 * Shows a single-field profile prompt whose content depends on the update_type intent extra, lets
 * the user pick or type that one value, and sends it to the server. onCreate reads the user's id,
 * mobile and stored info from preferences, registers the view model observers, and fills the
 * pickers from lists cached in preferences. When the district or rasi list is still empty, a tap
 * fetches master data instead, and onMasterLoaded fills the lists it receives and shows the
 * section for the current type. Selections land in the input_user_* fields, which updateUser
 * checks per type before building the request map. A success response stores the returned user
 * JSON and closes the screen, and skip closes it after writing update_type plus "_skip" as false.
 */
package solrevia.user_register;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import network.ApiInterface;
import network.HttpClientBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import my.Constants;
import my.PrefsHelper;

import databinding.ActivityUserInterestCategoryBinding;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import solrevia.mvvm.DynamicRequestParams;
import solrevia.mvvm.DynamicViewModel;
import solrevia.mvvm.DynamicViewModelFactory;
import solrevia.support.CommonString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import model.MasterResponse.District;
import model.HomeMap;
import model.MasterResponse;
import model.OptionItem;
import model.Rasi;


/**
 * Runs as a dialog-styled activity: onCreate removes the title, makes the window background
 * transparent and turns off finishing on an outside touch, so a stray tap beside the card does not
 * dismiss the prompt.
 */
public final class ActivityUserInterestCategory extends AppCompatActivity {
    /**
     * View binding inflated in onCreate; it is null until setBinding runs there, so no getBinding
     * call may happen earlier.
     */
    public ActivityUserInterestCategoryBinding binding;
    /**
     * Assigned in initViewModel; getMaster and updateUser both go through it, so they only work
     * after onCreate has called initViewModel.
     */
    public DynamicViewModel viewModel;
    /**
     * Shared by onCreate for the user id, mobile, stored user JSON and cached option lists, and by
     * onSkipClicked for the skip flag.
     */
    private final PrefsHelper sharedPreference = new PrefsHelper();
    /**
     * Key that picks the visible section, the fields updateUser sends, the icon and title, and the
     * skip preference key; it stays "" when the intent has no extras, and then no named switch
     * case matches.
     */
    private String update_type = "";
    /**
     * Read from preferences in onCreate and sent with every update request together with
     * input_user_mobile.
     */
    private String input_user_id = "";
    private String input_user_name = "";
    private String input_user_mobile = "";
    private String input_user_dob = "";
    /**
     * Each *_id field holds the chosen option's id as a string, with "" meaning nothing chosen
     * yet; updateUser rejects "" for the fields its case needs.
     */
    private String input_user_district_id = "";
    private String input_user_district_title = "";
    private String input_user_city_id = "";
    private String input_user_city_title = "";
    private String input_user_gender_id = "";
    private String input_user_gender_title = "";
    private String input_user_marriage_status_id = "";
    private String input_user_marriage_status_title = "";
    private String input_user_rasi_id = "";
    private String input_user_rasi_title = "";
    private String input_user_star_id = "";
    private String input_user_star_title = "";
    /**
     * Full districts with their nested cities; cityList searches it for the chosen district.
     * onCreate may replace it with the list restored from preferences, which is why it is not
     * final.
     */
    private ArrayList<District> districtCityList = new ArrayList<>();
    /**
     * Flat id/title options for the district search dialog, rebuilt by loadDistrict from whatever
     * list it is given.
     */
    private final ArrayList<OptionItem> districtList = new ArrayList<>();
    /**
     * Full rasi entries with nested stars, searched by starList; like districtCityList it can be
     * swapped for the cached list in onCreate.
     */
    private ArrayList<Rasi> rasiStarList = new ArrayList<>();
    /**
     * Flat id/title options for the rasi search dialog, rebuilt by loadRasiSart.
     */
    private final ArrayList<OptionItem> rasiList = new ArrayList<>();

    /**
     * Builds the city options for the district whose id is stored as districtText's tag, then
     * opens a searchable picker. For example, with tag "5" and a district of id 5 holding two
     * cities, the dialog lists those two cities with their Tamil names as titles.
     */
    private final void cityList() {
        ArrayList<OptionItem> localArrayList1 = new ArrayList<>();
        int i = this.districtCityList.size();
        for (int k = 0; k < i; k++) {
            // Ids are compared as strings because the tag holds the string id set by
            // onDistrictSelected; a null tag would throw here, which onCityClicked avoids by
            // requiring a chosen district first.
            if (!Objects.equals(String.valueOf(this.districtCityList.get(k).getId()), getBinding().districtText.getTag().toString())) {
                continue;
            }
            List<District.City> cities = this.districtCityList.get(k).getCity();
            // A matched district whose city list is null throws here instead of showing an empty
            // picker.
            Objects.requireNonNull(cities);
            int m = cities.size();
            for (int n = 0; n < m; n++) {
                cities = this.districtCityList.get(k).getCity();
                Objects.requireNonNull(cities);
                String cityId = String.valueOf(cities.get(n).getId());
                cities = this.districtCityList.get(k).getCity();
                Objects.requireNonNull(cities);
                String local = String.valueOf(cities.get(n).getTamil());
                localArrayList1.add(new OptionItem(cityId, local));
            }
        }
        // With no matching district or no cities, nothing is shown and no message appears.
        if (!localArrayList1.isEmpty()) {
            CommonString commonString = CommonString.INSTANCE;
            String messageCity = commonString.getMessageCity();
            String messageSearch = commonString.getMessageSearch();
            // The search dialog calls back with the chosen item; the selection handler is
            // responsible for dismissing it.
            SimpleSearchDialogCompat<OptionItem> cityBuilder = new SimpleSearchDialogCompat<>(this, messageCity, messageSearch, null, localArrayList1,
                    (dialog, item, index) -> onCitySelected(this, dialog, item, index));
            cityBuilder.show();
        }
    }

    /**
     * Stores the chosen city both as visible text and as the tag, and records its id for
     * updateUser; the city title field is left as it was.
     */
    private static final void onCitySelected(ActivityUserInterestCategory activity, BaseSearchDialogCompat dialog, OptionItem item, int index) {
        activity.getBinding().cityText.setText(item.getTitle());
        activity.getBinding().cityText.setTag(item.getId());
        activity.input_user_city_id = item.getId();
        dialog.dismiss();
    }

    /**
     * Opens the district picker over the districtList options; callers only reach this when
     * districtCityList is non-empty, which loadDistrict pairs with filling these options.
     */
    private final void districtList() {
        String messageDistrict = CommonString.INSTANCE.getMessageDistrict();
        String messageSearch = CommonString.INSTANCE.getMessageSearch();
        SimpleSearchDialogCompat<OptionItem> districtBuilder = new SimpleSearchDialogCompat<>(this, messageDistrict, messageSearch, null, districtList,
                (dialog, item, index) -> onDistrictSelected(this, dialog, item, index));
        districtBuilder.show();
    }

    /**
     * Choosing a district clears any city text, tag and id, because the previous city may not
     * belong to the new district and updateUser would otherwise send a mismatched pair.
     */
    private static final void onDistrictSelected(ActivityUserInterestCategory activity, BaseSearchDialogCompat dialog, OptionItem item, int index) {
        activity.getBinding().districtText.setText(item.getTitle());
        activity.getBinding().districtText.setTag(item.getId());
        activity.getBinding().cityText.setText("");
        activity.getBinding().cityText.setTag("");
        activity.input_user_district_id = item.getId();
        activity.input_user_city_id = "";
        dialog.dismiss();
    }

    /**
     * Requests the master arrays (districts, rasi and gender lists) and shows a loading dialog;
     * onMasterLoaded or onErrorMessage later dismisses Constants.loadingDialog when the view model
     * reports back.
     */
    private final void getMaster() {
        Constants.createLoadingDialog(this, CommonString.INSTANCE.getMessageLoading()).show();
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put("action", "getMasterArray");
        System.out.println("-- retrofit input : " + localHashMap);
        getViewModel().getMaster(localHashMap);
    }

    /**
     * Error observer: closes the loading dialog if it is showing, then shows the message as a
     * short centered toast.
     */
    private static final void onErrorMessage(ActivityUserInterestCategory activity, String it) {
        Dialog loadingDialog = Constants.loadingDialog;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Every toast on this screen uses the same duration and gravity.
        Toast toast = Toast.makeText(activity, it, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Update observer: the loading dialog is closed in every case, but only a status of exactly
     * "success" saves the user and closes the screen; any other status leaves the form open with
     * no message.
     */
    private static final void onUserUpdated(PrefsHelper preference, ActivityUserInterestCategory activity, HomeMap user) {
        Dialog loadingDialog = Constants.loadingDialog;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (Objects.equals(user.getStatus(), "success")) {
            // The returned user is stored as JSON under TC_USER_INFO, the same key onCreate reads
            // to greet the user by name.
            preference.putString(activity, "TC_USER_INFO", new Gson().toJson(user));
            // String.valueOf turns a missing message into the text "null" rather than throwing.
            Toast toast = Toast.makeText(activity, String.valueOf(user.getMsg()), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.finish();
        }
    }

    /**
     * Builds the API client and per-device request parameters, creates the view model through its
     * factory, and subscribes to its three live results; it must run before any click can call
     * getMaster or updateUser.
     */
    private final void initViewModel() {
        String baseUrl = CommonString.INSTANCE.getBaseUrl();
        ApiInterface apiInterface = HttpClientBuilder.baseUrl(baseUrl).create(ApiInterface.class);
        String deviceId = Constants.getDeviceId(this);
        int versionCode = Constants.getVersionCode(this);
        String versionName = Constants.getVersionName(this);
        String osVersion = Constants.getOsVersion();
        String deviceModel = Constants.getDeviceModel();
        PrefsHelper localPrefsHelper = new PrefsHelper();
        // The add_remove preference is passed as "1" when true and "0" otherwise.
        int j = localPrefsHelper.getBoolean(this, "add_remove") ? 1 : 0;
        // Every parameter is handed over as a string, so the numeric version code is converted by
        // concatenation.
        DynamicRequestParams requestParams = new DynamicRequestParams(apiInterface, deviceId, "" + versionCode, versionName,
                "" + osVersion, "" + deviceModel, "" + j);
        DynamicViewModelFactory factory = new DynamicViewModelFactory(requestParams);
        ViewModelProvider localViewModelProvider = new ViewModelProvider(this, factory);
        this.setViewModel(localViewModelProvider.get(DynamicViewModel.class));
        // Observers are tied to this activity's lifecycle, so results arriving while it is stopped
        // are delivered once it is active again.
        getViewModel().getGetMaster().observe(this, masterResponse -> onMasterLoaded(masterResponse));
        getViewModel().getUpdateUser().observe(this, user -> onUserUpdated(localPrefsHelper, this, user));
        getViewModel().getErrorMessage().observe(this, message -> onErrorMessage(this, message));
    }

    // Fills the pickers from the master data and shows the section of the current update type.
    private void onMasterLoaded(MasterResponse masterResponse) {
        // Master data closes the loading dialog first so that a later exception in the parsing
        // below does not leave it on screen.
        Dialog loadingDialog = Constants.loadingDialog;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        List<District> district = masterResponse.getDistrict();
        // A response whose district list is null throws here; only an empty list is skipped
        // quietly.
        Objects.requireNonNull(district);
        if (!district.isEmpty()) {
            List<District> district1 = masterResponse.getDistrict();
            Objects.requireNonNull(district1);
            loadDistrict(district1);
        }
        List<Rasi> rasi = masterResponse.getRasi();
        Objects.requireNonNull(rasi);
        if (!rasi.isEmpty()) {
            List<Rasi> rasi1 = masterResponse.getRasi();
            Objects.requireNonNull(rasi1);
            loadRasiSart(rasi1);
        }
        // Marriage status options are not read from master data; they come only from preferences
        // in onCreate.
        List<MasterResponse.Gender> gender = masterResponse.getGender();
        Objects.requireNonNull(gender);
        if (!gender.isEmpty()) {
            List<MasterResponse.Gender> gender1 = masterResponse.getGender();
            Objects.requireNonNull(gender1);
            loadGender(gender1);
        }
        // Master data fills every list it carries, but only the section for the current update
        // type is made visible.
        getBinding().districtLayout.setVisibility(View.GONE);
        getBinding().cityLayout.setVisibility(View.GONE);
        getBinding().rasiLayout.setVisibility(View.GONE);
        getBinding().starLayout.setVisibility(View.GONE);
        getBinding().genderLayout.setVisibility(View.GONE);
        // The load calls above made the district, city, rasi, star and gender sections visible,
        // and the five GONE calls undo that; the name, dob and marriage status sections keep the
        // visibility onCreate gave them until this switch shows one of them.
        switch (getUpdate_type()) {
            // Only this path reveals nameExtraLayout, which onCreate keeps hidden.
            case "reminder_user_name":
                getBinding().nameLayout.setVisibility(View.VISIBLE);
                getBinding().nameExtraLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_dob":
                getBinding().dobLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_raasi_star":
                getBinding().rasiLayout.setVisibility(View.VISIBLE);
                getBinding().starLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_gender":
                getBinding().genderLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_marriage_status":
                getBinding().marriageStatusLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_district_city":
                getBinding().districtLayout.setVisibility(View.VISIBLE);
                getBinding().cityLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the districts into the cached list and rebuilds the flat picker options from the
     * given list, using each district's id and Tamil name.
     */
    private final void loadDistrict(List<District> districtList) {
        // The list restored from preferences is the stored list itself
        if (districtList != this.districtCityList) {
            // Master data is appended to whatever is already cached; the option list below is
            // built from the argument only.
            this.districtCityList.addAll(districtList);
        }
        // Clearing first keeps repeated loads from listing each district more than once in the
        // picker.
        this.districtList.clear();
        int i = districtList.size();
        for (int j = 0; j < i; j++) {
            OptionItem localOptionItem = new OptionItem(String.valueOf(districtList.get(j).getId()), String.valueOf(districtList.get(j).getTamil()));
            this.districtList.add(localOptionItem);
        }
        // Both sections are shown here, though onMasterLoaded hides them again unless the update
        // type asks for them.
        this.getBinding().districtLayout.setVisibility(View.VISIBLE);
        this.getBinding().cityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one black radio button per gender to the gender group, using the master id as the
     * button's view id so the checked id maps straight back to the gender id.
     */
    private final void loadGender(List<MasterResponse.Gender> masterList) {
        int k = masterList.size();
        for (int m = 0; m < k; m++) {
            RadioButton radioButton = new RadioButton(this);
            // Both dimensions are wrap-content, and the 15 margins are in pixels, not
            // density-independent units.
            ViewGroup.MarginLayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
            layoutParams.setMargins(15, 15, 15, 15);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(masterList.get(m).getGender());
            Integer id = masterList.get(m).getId();
            Objects.requireNonNull(id);
            // Gender ids must be distinct, because the radio group tracks the checked button by
            // view id; a null id throws before any button is added for that entry.
            radioButton.setId(id);
            int i = Color.parseColor("#000000");
            radioButton.setButtonTintList(ColorStateList.valueOf(i));
            radioButton.setTextColor(ColorStateList.valueOf(i));
            this.getBinding().genderGroup.addView(radioButton);
        }
        // The listener is set after all buttons exist so that adding them triggers no selection.
        this.getBinding().genderGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(this, group, checkedId));
        this.getBinding().genderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Records the checked button's view id, which loadGender set to the gender's master id, as the
     * value updateUser sends.
     */
    private static final void onGenderChecked(ActivityUserInterestCategory activity, RadioGroup group, int checkedId) {
        System.out.println("user gender id : " + checkedId);
        activity.input_user_gender_id = String.valueOf(checkedId);
    }

    /**
     * Same layout as loadGender, but titles come from the Tamil name and buttons go into the
     * marriage status group.
     */
    private final void loadMarriageStatus(List<MasterResponse.MarriageStatus> masterList) {
        int k = masterList.size();
        for (int m = 0; m < k; m++) {
            RadioButton radioButton = new RadioButton(this);
            ViewGroup.MarginLayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
            layoutParams.setMargins(15, 15, 15, 15);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(masterList.get(m).getTamil());
            Integer id = masterList.get(m).getId();
            Objects.requireNonNull(id);
            // The master id becomes the view id, so onMarriageStatusChecked receives it directly
            // as the status id.
            radioButton.setId(id);
            int i = Color.parseColor("#000000");
            radioButton.setButtonTintList(ColorStateList.valueOf(i));
            radioButton.setTextColor(ColorStateList.valueOf(i));
            this.getBinding().marriageStatusGroup.addView(radioButton);
        }
        this.getBinding().marriageStatusGroup.setOnCheckedChangeListener((group, checkedId) -> onMarriageStatusChecked(this, group, checkedId));
        this.getBinding().marriageStatusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the checked status id for the marriage status request.
     */
    private static final void onMarriageStatusChecked(ActivityUserInterestCategory activity, RadioGroup group, int checkedId) {
        System.out.println("user marriage status id : " + checkedId);
        activity.input_user_marriage_status_id = String.valueOf(checkedId);
    }

    /**
     * Mirrors loadDistrict for rasi: caches the rasi entries and rebuilds the rasi picker options
     * from the given list.
     */
    private final void loadRasiSart(List<Rasi> rasiList) {
        // The list restored from preferences is the stored list itself
        if (rasiList != this.rasiStarList) {
            this.rasiStarList.addAll(rasiList);
        }
        // Rebuilding from scratch keeps the picker free of repeated rasi entries across loads.
        this.rasiList.clear();
        int i = rasiList.size();
        for (int j = 0; j < i; j++) {
            OptionItem localOptionItem = new OptionItem(String.valueOf(rasiList.get(j).getId()), String.valueOf(rasiList.get(j).getTamil()));
            this.rasiList.add(localOptionItem);
        }
        // Rasi and star sections are shown together, since a star can only be picked after a rasi.
        this.getBinding().rasiLayout.setVisibility(View.VISIBLE);
        this.getBinding().starLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Writes false under update_type plus "_skip" and closes the screen; for the type
     * "reminder_user_dob" the key is "reminder_user_dob_skip". No request is sent.
     */
    private static final void onSkipClicked(ActivityUserInterestCategory activity, View view) {
        PrefsHelper localPrefsHelper = activity.sharedPreference;
        String skipKey = activity.update_type;
        String str2 = "_skip";
        skipKey = skipKey + str2;
        Boolean localBoolean = Boolean.FALSE;
        localPrefsHelper.putBoolean(activity, skipKey, localBoolean);
        activity.finish();
    }

    /**
     * Without a network connection only a message is shown and no request is built.
     */
    private static final void onSubmitClicked(ActivityUserInterestCategory activity, View view) {
        boolean i = Constants.isNetworkAvailable(activity);
        if (!i) {
            Constants.showMessage(activity, CommonString.INSTANCE.getMessageNetCheck());
        } else {
            activity.updateUser();
        }
    }

    /**
     * With no cached districts the tap only starts a master fetch; the picker does not open on its
     * own when data arrives, so a second tap is needed.
     */
    private static final void onDistrictClicked(ActivityUserInterestCategory activity, View it) {
        int i = activity.districtCityList.size();
        if (i != 0) {
            activity.districtList();
        } else {
            activity.getMaster();
        }
    }

    /**
     * A chosen district is required first, because cityList reads the district tag that
     * onDistrictSelected sets together with this text.
     */
    private static final void onCityClicked(ActivityUserInterestCategory activity, View it) {
        boolean i = activity.getBinding().districtText.getText().toString().length() == 0;
        if (i) {
            String messageDistrict = CommonString.INSTANCE.getMessageDistrict();
            Toast toast = Toast.makeText(activity, messageDistrict, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // After the district check, the same fetch-or-open rule as the district picker
            // applies.
            int i2 = activity.districtCityList.size();
            if (i2 != 0) {
                activity.cityList();
            } else {
                activity.getMaster();
            }
        }
    }

    /**
     * Same fetch-or-open rule as for districts, keyed on the cached rasi list.
     */
    private static final void onRasiClicked(ActivityUserInterestCategory activity, View it) {
        int i = activity.rasiStarList.size();
        if (i != 0) {
            activity.rasiList();
        } else {
            activity.getMaster();
        }
    }

    /**
     * A star needs a chosen rasi, because starList filters by the rasi tag set in onRasiSelected.
     */
    private static final void onStarClicked(ActivityUserInterestCategory activity, View it) {
        boolean i = activity.getBinding().rasiText.getText().toString().length() == 0;
        if (i) {
            String messageRasi = CommonString.INSTANCE.getMessageRasi();
            Toast toast = Toast.makeText(activity, messageRasi, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            int i2 = activity.rasiStarList.size();
            if (i2 != 0) {
                activity.starList();
            } else {
                activity.getMaster();
            }
        }
    }

    /**
     * Opens the searchable rasi picker over the options rebuilt by loadRasiSart.
     */
    private final void rasiList() {
        String messageRasi = CommonString.INSTANCE.getMessageRasi();
        String messageSearch = CommonString.INSTANCE.getMessageSearch();
        SimpleSearchDialogCompat<OptionItem> rasiBuilder = new SimpleSearchDialogCompat<>(this, messageRasi, messageSearch, null, rasiList,
                (dialog, item, index) -> onRasiSelected(this, dialog, item, index));
        rasiBuilder.show();
    }

    /**
     * Picking a rasi clears the star text, tag and id, since a star chosen earlier may belong to
     * another rasi.
     */
    private static final void onRasiSelected(ActivityUserInterestCategory activity, BaseSearchDialogCompat dialog, OptionItem item, int index) {
        activity.getBinding().rasiText.setText(item.getTitle());
        activity.getBinding().rasiText.setTag(item.getId());
        activity.getBinding().starText.setText("");
        activity.getBinding().starText.setTag("");
        activity.input_user_rasi_id = item.getId();
        activity.input_user_star_id = "";
        dialog.dismiss();
    }

    /**
     * Collects the stars of the rasi whose id matches rasiText's tag and opens them in a search
     * dialog; for a tag "3" and a rasi with id 3 holding three stars, three options are offered.
     */
    private final void starList() {
        ArrayList<OptionItem> localArrayList1 = new ArrayList<>();
        int i = this.rasiStarList.size();
        for (int k = 0; k < i; k++) {
            String id = String.valueOf(this.rasiStarList.get(k).getId());
            // Non-matching rasi entries are skipped; the id string is reused below for each star's
            // id.
            boolean bl = !Objects.equals(id, getBinding().rasiText.getTag().toString());
            if (bl) {
                continue;
            }
            List<Rasi.Star> stars = this.rasiStarList.get(k).getStar();
            // A matched rasi with a null star list throws here.
            Objects.requireNonNull(stars);
            int m = stars.size();
            for (int n = 0; n < m; n += 1) {
                stars = this.rasiStarList.get(k).getStar();
                Objects.requireNonNull(stars);
                id = String.valueOf(stars.get(n).getId());
                stars = this.rasiStarList.get(k).getStar();
                Objects.requireNonNull(stars);
                String local = String.valueOf(stars.get(n).getTamil());
                localArrayList1.add(new OptionItem(id, local));
            }
        }
        // No matching rasi or no stars means no dialog and no message.
        if (!localArrayList1.isEmpty()) {
            CommonString commonString = CommonString.INSTANCE;
            String messageStar = commonString.getMessageStar();
            String messageSearch = commonString.getMessageSearch();
            SimpleSearchDialogCompat<OptionItem> starBuilder = new SimpleSearchDialogCompat<>(this, messageStar, messageSearch, null, localArrayList1,
                    (dialog, item, index) -> onStarSelected(this, dialog, item, index));
            starBuilder.show();
        }
    }

    /**
     * Shows the chosen star and keeps its id for the raasi/star request.
     */
    private static final void onStarSelected(ActivityUserInterestCategory activity, BaseSearchDialogCompat dialog, OptionItem item, int index) {
        activity.getBinding().starText.setText(item.getTitle());
        activity.getBinding().starText.setTag(item.getId());
        activity.input_user_star_id = item.getId();
        dialog.dismiss();
    }

    /**
     * Builds the update request: the action, user id and mobile are always sent, and the update
     * type adds its own field after a check. A failed check shows a centered toast and returns
     * before the loading dialog or any request.
     */
    private final void updateUser() {
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put("action", "userDetailsUpdate");
        localHashMap.put("user_id", input_user_id);
        localHashMap.put("mobile", input_user_mobile);
        String updateType = update_type;
        switch (updateType) {
            case "reminder_user_name": {
                // The name is read from the input field here, not from input_user_name. Only a
                // blank result after trimming is rejected.
                if (String.valueOf(getBinding().nameInput.getText()).trim().length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageName();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The trimmed text is sent, so leading and trailing spaces never reach the server.
                localHashMap.put("name", String.valueOf(getBinding().nameInput.getText()).trim());
                break;
            }
            // This type sends only the base fields.
            case "reminder_user_category": {
                break;
            }
            case "reminder_user_dob": {
                // input_user_dob is filled only by the date picker, in year-month-day form, so an
                // untouched picker blocks the request.
                if (input_user_dob.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageDob();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_dob.length() > 0) {
                    localHashMap.put("dob", input_user_dob);
                }
                break;
            }
            case "reminder_user_raasi_star": {
                // Rasi is checked before star, so with both missing the user sees the rasi message
                // first.
                if (input_user_rasi_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageRasi();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_star_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageStar();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_rasi_id.length() > 0) {
                    localHashMap.put("rasi", input_user_rasi_id);
                }
                if (input_user_star_id.length() > 0) {
                    localHashMap.put("star", input_user_star_id);
                }
                break;
            }
            case "reminder_user_gender": {
                // The gender id is the view id of the checked radio button.
                if (input_user_gender_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageGender();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_gender_id.length() > 0) {
                    localHashMap.put("gender", input_user_gender_id);
                }
                break;
            }
            case "reminder_user_marriage_status": {
                if (input_user_marriage_status_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageMarriedStatus();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_marriage_status_id.length() > 0) {
                    // The key is sent exactly as written here.
                    localHashMap.put("martial_status", input_user_marriage_status_id);
                }
                break;
            }
            case "reminder_user_district_city": {
                // District is checked before city; a district change clears the city id, so a new
                // district always needs a new city.
                if (input_user_district_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageDistrict();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_city_id.length() == 0) {
                    String stringResult = CommonString.INSTANCE.getMessageCity();
                    Toast toast = Toast.makeText(this, stringResult, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (input_user_district_id.length() > 0) {
                    localHashMap.put("district", input_user_district_id);
                }
                if (input_user_city_id.length() > 0) {
                    localHashMap.put("city", input_user_city_id);
                }
                break;
            }
            // Unknown types, including "", still send the base request with no extra field.
            default: {
                break;
            }
        }
        System.out.println("-- retrofit input : " + localHashMap);
        // The loading dialog is closed by onUserUpdated or onErrorMessage when the view model
        // reports back.
        Constants.createLoadingDialog(this, CommonString.INSTANCE.getMessageLoading()).show();
        getViewModel().updateUser(localHashMap);
    }

    /**
     * Returns null before onCreate has called setBinding.
     */
    public final ActivityUserInterestCategoryBinding getBinding() {
        return this.binding;
    }

    public final String getInput_user_city_id() {
        return this.input_user_city_id;
    }

    public final String getInput_user_city_title() {
        return this.input_user_city_title;
    }

    public final String getInput_user_district_id() {
        return this.input_user_district_id;
    }

    public final String getInput_user_district_title() {
        return this.input_user_district_title;
    }

    public final String getInput_user_dob() {
        return this.input_user_dob;
    }

    public final String getInput_user_gender_id() {
        return this.input_user_gender_id;
    }

    public final String getInput_user_gender_title() {
        return this.input_user_gender_title;
    }

    public final String getInput_user_id() {
        return this.input_user_id;
    }

    public final String getInput_user_marriage_status_id() {
        return this.input_user_marriage_status_id;
    }

    public final String getInput_user_marriage_status_title() {
        return this.input_user_marriage_status_title;
    }

    public final String getInput_user_mobile() {
        return this.input_user_mobile;
    }

    public final String getInput_user_name() {
        return this.input_user_name;
    }

    public final String getInput_user_rasi_id() {
        return this.input_user_rasi_id;
    }

    public final String getInput_user_rasi_title() {
        return this.input_user_rasi_title;
    }

    public final String getInput_user_star_id() {
        return this.input_user_star_id;
    }

    public final String getInput_user_star_title() {
        return this.input_user_star_title;
    }

    public final PrefsHelper getSharedPreference() {
        return this.sharedPreference;
    }

    /**
     * Read by onMasterLoaded to decide which section to reveal after master data arrives.
     */
    public final String getUpdate_type() {
        return this.update_type;
    }

    public final DynamicViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Order matters here: the binding must exist before any view access, update_type must be read
     * before the icon, title and cached lists that depend on it, and the view model must exist
     * before any click can trigger a request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is the no-title window feature; it is requested through both the platform and
        // the support call.
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
        // A colour of 0 is fully transparent, letting the layout's own shape show as a floating
        // card.
        ColorDrawable localColorDrawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(localColorDrawable);
        ActivityUserInterestCategoryBinding localBinding = ActivityUserInterestCategoryBinding.inflate(this.getLayoutInflater());
        this.setBinding(localBinding);
        this.setFinishOnTouchOutside(false);
        View localView = this.getBinding().root;
        this.setContentView(localView);
        Bundle extras = this.getIntent().getExtras();
        // If extras exist but carry no update_type, requireNonNull throws and the activity fails
        // to start.
        if (extras != null) {
            String updateType = extras.getString("update_type");
            Objects.requireNonNull(updateType);
            this.update_type = updateType;
        }
        // User id and mobile are read once here and go into every update request.
        this.input_user_id = this.sharedPreference.getString(this, "TC_USER_ID");
        this.input_user_mobile = this.sharedPreference.getString(this, "TC_USER_MOBILE");
        Objects.requireNonNull(this.sharedPreference);
        String userInfoJson = this.sharedPreference.getString(this, "TC_USER_INFO");
        System.out.println("TC_USER_INFO : ".concat(userInfoJson));
        // Only a non-empty stored JSON is parsed; a stored user without a name throws at
        // requireNonNull.
        if (userInfoJson.length() > 0) {
            java.lang.reflect.Type userType = new TypeToken<HomeMap>() {
            }.getType();
            HomeMap userInfo = (HomeMap) new Gson().fromJson(userInfoJson, userType);
            System.out.println("TC_USER_INFO : ".concat(userInfoJson));
            String name = userInfo.getName();
            Objects.requireNonNull(name);
            this.input_user_name = name;
        }
        // The view model is created before cached lists are loaded, though those loads only touch
        // views and fields.
        this.initViewModel();
        CommonString localCommonString = CommonString.INSTANCE;
        // The icon and title text are both looked up by update_type.
        this.getBinding().iconImage.setImageResource(localCommonString.getIcon(this.update_type));
        // With a known name, a greeting line and a blank line come before the type's title; the
        // name used is the one read from preferences at this moment.
        if (this.input_user_name.length() > 0) {
            String title = "வணக்கம், " + this.input_user_name + "\n\n";
            String localString4 = localCommonString.getTitle(this.update_type);
            title = title + localString4;
            this.getBinding().titleText.setText(title);
        } else {
            this.getBinding().titleText.setText(localCommonString.getTitle(this.update_type));
        }
        // Shows the type's section and, where a cached list exists in preferences, fills its
        // picker at once so no master fetch is needed.
        switch (this.update_type) {
            case "reminder_user_name":
                this.getBinding().nameLayout.setVisibility(View.VISIBLE);
                // The extra name section stays hidden here and is only shown after master data
                // loads.
                this.getBinding().nameExtraLayout.setVisibility(View.GONE);
                break;
            case "reminder_user_category":
                break;
            case "reminder_user_dob":
                this.getBinding().dobLayout.setVisibility(View.VISIBLE);
                break;
            case "reminder_user_reg":
                break;
            case "reminder_user_raasi_star": {
                java.lang.reflect.Type localType = new TypeToken<ArrayList<Rasi>>() {
                }.getType();
                Object localObject1 = new Gson().fromJson(this.sharedPreference.getString(this, "tc_user_raasi_star"), localType);
                // A null parse result falls back to an empty list, which leaves the click handlers
                // to fetch master data.
                this.rasiStarList = localObject1 != null ? (ArrayList<Rasi>) localObject1 : new ArrayList<>();
                if (!this.rasiStarList.isEmpty()) {
                    // Passing the field itself makes loadDistrict's counterpart skip the append
                    // and only rebuild options.
                    this.loadRasiSart(this.rasiStarList);
                }
                break;
            }
            case "reminder_user_gender": {
                java.lang.reflect.Type localType = new TypeToken<ArrayList<MasterResponse.Gender>>() {
                }.getType();
                // Cached genders become radio buttons immediately, with no network call.
                ArrayList<MasterResponse.Gender> list = (ArrayList<MasterResponse.Gender>) new Gson()
                        .fromJson(this.sharedPreference.getString(this, "tc_user_gender"), localType);
                if (!list.isEmpty()) {
                    this.loadGender(list);
                }
                break;
            }
            case "reminder_user_marriage_status": {
                java.lang.reflect.Type localType = new TypeToken<ArrayList<MasterResponse.MarriageStatus>>() {
                }.getType();
                // Marriage status buttons are built only from this cached list.
                ArrayList<MasterResponse.MarriageStatus> list = (ArrayList<MasterResponse.MarriageStatus>) new Gson()
                        .fromJson(this.sharedPreference.getString(this, "tc_user_married_status"), localType);
                if (!list.isEmpty()) {
                    this.loadMarriageStatus(list);
                }
                break;
            }
            case "reminder_user_district_city": {
                java.lang.reflect.Type localType = new TypeToken<ArrayList<District>>() {
                }.getType();
                Object localObject1 = new Gson().fromJson(this.sharedPreference.getString(this, "tc_user_district_city"), localType);
                // Same null fallback as for rasi, so an empty cache makes district taps fetch
                // master data.
                this.districtCityList = localObject1 != null ? (ArrayList<District>) localObject1 : new ArrayList<>();
                if (!this.districtCityList.isEmpty()) {
                    this.loadDistrict(this.districtCityList);
                }
                break;
            }
            default:
                break;
        }
        // Skip and submit are wired after the sections are prepared.
        this.getBinding().skipButton.setOnClickListener(view -> onSkipClicked(this, view));
        this.getBinding().submitButton.setOnClickListener(view -> onSubmitClicked(this, view));
        // Read once here; it seeds the first date shown and, below, the latest date allowed.
        Calendar calendar = Calendar.getInstance();
        // Single-element arrays let the listener update values that the next dialog opens at,
        // since lambdas can only capture effectively final variables.
        int[] n_year = {calendar.get(Calendar.YEAR)};
        int[] n_month = {calendar.get(Calendar.MONTH)};
        int[] n_day = {calendar.get(Calendar.DAY_OF_MONTH)};
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            // Keeps the picked date for reopening, shows it as day/month/year and stores
            // year-month-day for updateUser.
            public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                n_month[0] = month;
                n_day[0] = dayOfMonth;
                n_year[0] = year;
                // DatePicker months start at 0, so 1 is added before display; month index 2
                // becomes "03".
                int month2 = month + 1;
                String monthStr = String.valueOf(month2);
                int len = monthStr.length();
                int c = 2;
                // Values with fewer than two digits get a leading zero; day 7 becomes "07", giving
                // "07/03/" plus the year on screen and the year plus "-03-07" in input_user_dob.
                if (len < c) {
                    monthStr = "0" + month2;
                } else {
                    monthStr = "" + month2;
                }
                String dayStr = String.valueOf(dayOfMonth);
                int len2 = dayStr.length();
                c = 2;
                if (len2 < c) {
                    dayStr = "0" + dayOfMonth;
                } else {
                    dayStr = "" + dayOfMonth;
                }
                TextView dobText = getBinding().dobText;
                String date = dayStr + "/" + monthStr + "/" + year;
                dobText.setText(date);
                input_user_dob = year + "-" + monthStr + "-" + dayStr;
            }
        };
        // A new dialog is built on each tap, opening at the last picked date or at today's date
        // the first time.
        this.getBinding().dobSelect.setOnClickListener(view -> {
            DatePickerDialog dialog = new DatePickerDialog(this, listener, n_year[0], n_month[0], n_day[0]);
            // The limit is the time this activity was created, because calendar is read once in
            // onCreate. No later date can be picked.
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dialog.show();
        });
        this.getBinding().districtSelect.setOnClickListener(view -> onDistrictClicked(this, view));
        this.getBinding().citySelect.setOnClickListener(view -> onCityClicked(this, view));
        this.getBinding().rasiSelect.setOnClickListener(view -> onRasiClicked(this, view));
        this.getBinding().starSelect.setOnClickListener(view -> onStarClicked(this, view));
        // Mirrors the name field into input_user_name on every change; both callbacks store the
        // same text.
        TextWatcher nameWatcher = new TextWatcher() {

            public void afterTextChanged(Editable text) {
                // An empty field stores "", the same value as a name that was never typed.
                int length = text.length();
                boolean bl = length > 0;
                if (bl) {
                    setInput_user_name(text.toString());
                } else {
                    setInput_user_name("");
                }
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Runs before afterTextChanged with the same text, so the field ends up with the
            // latest text either way.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                int length = text.length();
                boolean bl = length > 0;
                if (bl) {
                    setInput_user_name(text.toString());
                } else {
                    setInput_user_name("");
                }
            }
        };
        // updateUser reads the input field directly, so this watcher only keeps input_user_name in
        // step with it.
        this.getBinding().nameInput.addTextChangedListener(nameWatcher);
    }

    /**
     * Must run in onCreate before any getBinding call.
     */
    public final void setBinding(ActivityUserInterestCategoryBinding binding) {
        this.binding = binding;
    }

    public final void setInput_user_city_id(String set) {
        this.input_user_city_id = set;
    }

    public final void setInput_user_city_title(String set) {
        this.input_user_city_title = set;
    }

    public final void setInput_user_district_id(String set) {
        this.input_user_district_id = set;
    }

    public final void setInput_user_district_title(String set) {
        this.input_user_district_title = set;
    }

    public final void setInput_user_dob(String set) {
        this.input_user_dob = set;
    }

    public final void setInput_user_gender_id(String set) {
        this.input_user_gender_id = set;
    }

    public final void setInput_user_gender_title(String set) {
        this.input_user_gender_title = set;
    }

    public final void setInput_user_id(String set) {
        this.input_user_id = set;
    }

    public final void setInput_user_marriage_status_id(String set) {
        this.input_user_marriage_status_id = set;
    }

    public final void setInput_user_marriage_status_title(String set) {
        this.input_user_marriage_status_title = set;
    }

    public final void setInput_user_mobile(String set) {
        this.input_user_mobile = set;
    }

    /**
     * Called by the name watcher on each edit; the greeting in the title was built once in
     * onCreate and is not refreshed by this.
     */
    public final void setInput_user_name(String set) {
        this.input_user_name = set;
    }

    public final void setInput_user_rasi_id(String set) {
        this.input_user_rasi_id = set;
    }

    public final void setInput_user_rasi_title(String set) {
        this.input_user_rasi_title = set;
    }

    public final void setInput_user_star_id(String set) {
        this.input_user_star_id = set;
    }

    public final void setInput_user_star_title(String set) {
        this.input_user_star_title = set;
    }

    public final void setUpdate_type(String set) {
        this.update_type = set;
    }

    /**
     * Called from initViewModel before the observers are attached, because they read the model
     * through getViewModel.
     */
    public final void setViewModel(DynamicViewModel dynamicViewModel) {
        this.viewModel = dynamicViewModel;
    }
}
