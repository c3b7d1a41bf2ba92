/*
 * Shows one employee's profile and lets the user edit it, working from three sources: the stored
 * preferences, a profile fetch sent to the server, and a set of pick-from-list dialogs.
 * parseProfile copies a server JSON profile into profileData and into preferences, and
 * updateProfileView redraws the screen only from preferences. Dialog selections go into the shared
 * selected* lists and the education id fields, and onItemSelect keeps them in step with the open
 * dialog's list and chip row. The build*Params methods read the raw category, education, language
 * and experience strings that parseProfile left in profileData. Each one removes its raw entry and
 * writes bracketed form-style keys in its place, so each must run after the profile has been
 * parsed and before postProfileUpdate sends the map.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ContainerClickListener;
import actions.DismissClickListener;
import actions.MenuClickListener;

import adapters.CategoryAdapter;
import adapters.JobListAdapter;

import callbacks.IndexedResponseListener;

import chips.MoreChipClickListener;

import clicks.FieldClickListener;
import clicks.OptionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;


import databinding.EducationDialogBinding;
import databinding.ProfileViewBinding;


import handlers.FilterUpdateListener;

import imaging.ImageLoaders;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import z8.ChipItemBinding;

import xv.FilterDialogBinding;

import listener.OnItemSelectListener;


import media.MediaUtils;


import brinoria.jobs.career.jobslibrary.Activity.EducationGroup;
import brinoria.jobs.career.jobslibrary.Activity.EducationItem;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;
import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.receivers.DailyNotifyReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import pdf.ExportPdfClickListener;

import profile.CategoryClickListener;
import profile.ChipRemoveListener;
import profile.ClickListener;
import profile.CloseClickListener;
import profile.ErrorListener;
import profile.FilterDismissListener;
import profile.FilterTextWatcher;
import profile.GroupClickListener;
import profile.NextButtonListener;
import profile.PgClickListener;
import profile.ProfileEditListener;
import profile.ProfileFetchRequest;
import profile.ProfileUpdateRequest;
import profile.ProfileVolleyRequest;
import profile.ResponseListener;
import profile.ResumeClickListener;
import profile.ResumeUploadRunnable;
import profile.SectionToggleListener;

import regex.RegexReplacer;


import state.PopupStateHolder;

import threads.UploadThread;

import views.ViewFinder;

/**
 * Implements OnItemSelectListener so that the list adapters created in showFilterDialog can report
 * taps through onItemSelect with this activity as the listener.
 */
public final class Profile_View_Activity extends AppCompatActivity implements OnItemSelectListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Set only when the edit screen launched through intentLauncher comes back with RESULT_OK. The
     * back-press callback reads it to decide whether to hand a result back to the caller.
     */
    public boolean isProfileUpdated;
    /**
     * Each show* method builds a new Dialog and replaces the one held here. The matching getter
     * throws until the first show has run.
     */
    public Dialog loading_dialog;
    public Dialog filter_dialog;
    public Dialog education_dialog;
    /**
     * Assigned in onCreate, and only after every required child view has been found.
     */
    public ProfileViewBinding binding;
    /**
     * Tells buildEducationParams to send an extra UG education entry. Every place that sets
     * isDoctorateSelected to true also sets this flag to true.
     */
    public boolean isDegreeSelected;
    /**
     * When true, buildEducationParams adds the PG entry at index 1, which moves the UG entry to
     * index 2.
     */
    public boolean isDoctorateSelected;
    /**
     * Created in onCreate. getPrefs throws if anything reads it before that.
     */
    public PreferenceStore prefs;
    /**
     * Deleted, when it exists, before each new resume upload starts.
     */
    public File resumeFile;
    public FilterDialogBinding filterBinding;
    public EducationDialogBinding educationBinding;
    /**
     * Holds field values by JSON key, first as raw strings from parseProfile and later as the
     * bracketed keys written by the build methods. Values are Object so the same map can be passed
     * to postProfileUpdate.
     */
    public final HashMap<String, Object> profileData = new HashMap<>();
    /**
     * A copy of the list shown by the most recent filter dialog. It is a new list that holds the
     * same row maps. The single-choice education branches of onItemSelect copy it back into
     * groupItems or a degree list.
     */
    public final ArrayList<HashMap<String, String>> filterItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> districtItems = new ArrayList<>();
    /**
     * Districts the user has toggled on, as maps with "id" and "title". These maps feed the chip
     * row.
     */
    public final ArrayList<HashMap<String, String>> selectedDistricts = new ArrayList<>();
    /**
     * Categories chosen so far, each with cat_id, id, final_id and title. buildCategoryParams
     * refills it from the profile JSON, and the JOBCAT branch of onItemSelect toggles entries.
     */
    public final ArrayList<HashMap<String, String>> selectedCategories = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> categoryItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> skillItems = new ArrayList<>();
    /**
     * Skills toggled on in the SKILL dialog, as id and title maps. The SKILLS branch of
     * onItemSelect keeps it unique by id.
     */
    public final ArrayList<HashMap<String, String>> selectedSkills = new ArrayList<>();
    /**
     * Rebuilt by buildLanguageExperienceParams, with one entry per language key. Each entry maps
     * that key to all of the language's own fields.
     */
    public final ArrayList<HashMap<String, HashMap<String, String>>> languageParams = new ArrayList<>();
    /**
     * Language rows with "id", "read", "write" and "speak". Only rows with at least one flag equal
     * to "1" are written into profileData.
     */
    public final ArrayList<HashMap<String, Object>> languageItems = new ArrayList<>();
    /**
     * Experience entries with a non-blank month, rebuilt from the raw experience JSON before they
     * are turned into indexed keys.
     */
    public final ArrayList<HashMap<String, String>> experienceParams = new ArrayList<>();
    /**
     * Education groups, each with a title such as "UG" or "PG" and a list of degrees. The UG and
     * PG degree lists are built by finding groups with exactly those titles.
     */
    public final ArrayList<EducationGroup> educationItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> degreeItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> groupItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> ugDegreeItems = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> pgDegreeItems = new ArrayList<>();
    /**
     * Id of the main education group and of its chosen degree, kept as strings. "0" means nothing
     * has been picked yet. showEducationDialog tests for "0" before prefilling.
     */
    public String groupQualification = "0";
    public String singleQualification = "0";
    /**
     * UG and PG group and degree ids for the extra education rows, also using "0" for none. They
     * are sent only when the matching flag is set.
     */
    public String ugGroupId = "0";
    public String ugSingleId = "0";
    public String pgGroupId = "0";
    public String pgSingleId = "0";
    /**
     * Copy of the stored resume preference, refreshed on every updateProfileView.
     */
    public String resumeUrl = "";
    /**
     * Rows for JobListAdapter as Object-valued maps copied from the String maps, because that
     * adapter takes HashMap<String, Object>. Both showFilterDialog and the SKILLS branch of
     * onItemSelect refill this same list in place.
     */
    public final ArrayList<HashMap<String, Object>> skillAdapterItems = new ArrayList<>();
    /**
     * Both launchers are registered in the constructor because the AndroidX result API requires
     * registration before the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher<String[]> filePickerLauncher;
    public final ActivityResultLauncher<Intent> intentLauncher;
    public final OnBackPressedCallback backPressedCallback;

    /**
     * Registers the document picker and the edit-screen launcher, and builds the back-press
     * handler. onCreate attaches the handler to the dispatcher.
     */
    public Profile_View_Activity() {
        super();
        ActivityResultLauncher<String[]> registerForActivityResult = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), (Uri imageUri) -> {
            if (imageUri != null) {
                // Turns the content Uri into a file path so its extension can be checked.
                String file_path = MediaUtils.getFilePath(Profile_View_Activity.this, imageUri);
                AppLogger.Companion.log("====FileDOC", "" + file_path);
                // Takes everything after the last dot, so "/docs/cv.pdf" gives "pdf". A path with
                // no dot gives index -1 + 1 = 0, and then the whole path is compared against
                // ALLOWED_EXTENSIONS.
                String substring = file_path.substring(file_path.lastIndexOf(".") + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                // A rejected file shows a toast and returns before anything is deleted or
                // uploaded.
                if (!MediaUtils.ALLOWED_EXTENSIONS.contains(substring)) {
                    AppUtils.toast_center(Profile_View_Activity.this, "Choose Correct File", 1);
                    return;
                }
                // Removes any earlier local resume copy before the new upload begins.
                File oldFile = resumeFile;
                if (oldFile != null && oldFile.exists()) {
                    File oldFile2 = resumeFile;
                    Intrinsics.checkNotNull(oldFile2);
                    oldFile2.delete();
                }
                // The upload runs on its own thread so the picker callback returns to the main
                // thread at once.
                new UploadThread(new ResumeUploadRunnable(Profile_View_Activity.this, imageUri, file_path)).start();
            }
        });
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.filePickerLauncher = registerForActivityResult;
        ActivityResultLauncher<Intent> registerForActivityResult2 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            // The profile is fetched again, and the screen is first
            // redrawn from stored preferences before the fetch has answered.
            if (activityResult.getResultCode() == RESULT_OK) {
                // From here on a back press returns RESULT_OK to whoever opened this screen.
                isProfileUpdated = true;
                showLoadingDialog();
                ProfileFetchRequest profileFetchRequest = new ProfileFetchRequest(
                    this, new ResponseListener(this, 0), new ErrorListener(this, 0)
                );
                app.paging.RequestManager.getInstance(this).addToRequestQueue(profileFetchRequest);
                updateProfileView();
            }
        });
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult2, "registerForActivityResult(...)");
        this.intentLauncher = registerForActivityResult2;
        // Enabled from the start. When the profile has changed, it returns RESULT_OK with an
        // "IS_PROFILE" extra of "NO". Otherwise it finishes without setting a result, so the
        // caller gets the default RESULT_CANCELED.
        this.backPressedCallback = new OnBackPressedCallback(true) {
            @Override public final void handleOnBackPressed() {
                if (isProfileUpdated) {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putString("IS_PROFILE", "NO");
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        };
    }

    /**
     * Clears the layout and adds one chip per comma-separated piece. Pieces are not trimmed, and
     * empty pieces are kept, so "Chennai,,Madurai" gives three chips, one of them blank. A blank
     * or whitespace-only string leaves the layout empty.
     */
    public final void populateChips(String values, Job_lib_FlexboxLayout flexboxLayout) {
        flexboxLayout.removeAllViews();
        if (StringsKt.trim(values).toString().length() > 0) {
            for (String value : StringsKt.split(values, new String[]{","}, false, 0).toArray(new String[0])) {
                ChipItemBinding inflate = ChipItemBinding.inflate(LayoutInflater.from(this));
                inflate.chipText.setText(value);
                flexboxLayout.addView(inflate.root);
                AppLogger.Companion.log("======", value);
            }
        }
    }

    /**
     * Adds chips for selectedItems without clearing the layout first, so every caller calls
     * removeAllViews before it. Titles are URL-decoded as UTF-8, which turns "+" and %-escapes
     * into their characters. Each normal chip gets a remove listener bound to both lists, the
     * limit flag and the layout.
     */
    public final void addSelectedChips(
        Job_lib_FlexboxLayout flexboxLayout, ArrayList<HashMap<String, String>> resultList, ArrayList<HashMap<String, String>> selectedItems, boolean limitChips
    ) {
        Intrinsics.checkNotNullParameter(resultList, "list");
        Intrinsics.checkNotNullParameter(selectedItems, "select_list");
        // Index of the last item. An empty selection gives -1, and nothing is drawn.
        int size = selectedItems.size() - 1;
        if (size >= 0) {
            int index = 0;
            while (true) {
                try {
                    ChipItemBinding inflate = ChipItemBinding.inflate(LayoutInflater.from(this));
                    inflate.chipText.setText(URLDecoder.decode(selectedItems.get(index).get("title"), "UTF-8"));
                    // Past the fifth chip, a single "+N More" chip replaces the rest
                    if (limitChips && index > 4) {
                        inflate.closeImage.setVisibility(View.GONE);
                        inflate.chipText.setTextColor(ContextCompat.getColor(this, R.color.job_lib_text_red));
                        // With eight items, indexes 0 to 4 become normal chips. At index 5 this
                        // chip reads "+" + (8 - 5) + " More", so "+3 More", and the method
                        // returns.
                        inflate.chipText.setText("+" + (selectedItems.size() - index) + " More");
                        inflate.chipCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.job_lib_white));
                        flexboxLayout.addView(inflate.root);
                        inflate.chipText.setOnClickListener(new MoreChipClickListener(inflate, this, 6));
                        return;
                    }
                    flexboxLayout.addView(inflate.root);
                    inflate.closeImage.setVisibility(View.VISIBLE);
                    // The tag records the item's position in selectedItems at the time the chip
                    // was drawn.
                    inflate.closeImage.setTag(Integer.valueOf(index));
                    inflate.closeImage.setOnClickListener(
                        new ChipRemoveListener(selectedItems, inflate, resultList, limitChips, this, flexboxLayout)
                    );
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The loop stops after the item at the last index has been handled.
                if (index != size) {
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Copies one field, when present, into profileData under its JSON key and into preferences.
     * category and education are split into several comma-joined preferences and ignore prefKey.
     * Every other field is stored as is under prefKey. A missing field leaves the stored preference
     * untouched.
     */
    public final void saveJsonField(String jsonKey, String prefKey, JSONObject jSONObject) throws JSONException {
        if (jSONObject.has(jsonKey)) {
            HashMap<String, Object> map2 = profileData;
            String string = jSONObject.getString(jsonKey);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The raw string goes into profileData before any branching. That way
            // buildCategoryParams and buildEducationParams can parse the original JSON again
            // later.
            map2.put(jsonKey, string);
            if (Intrinsics.areEqual(jsonKey, "category")) {
                if (jSONObject.getString(jsonKey).toString().length() > 0) {
                    // Expects three levels: category id keys, then any keys, then objects holding
                    // job_cat_name, sub_cat_name, id and final_id. For example
                    // {"3":{"0":{"job_cat_name":"A","sub_cat_name":"B","id":"7","final_id":"9"}}}
                    // stores category_id "3", category_name "A", sub_category_name "B",
                    // sub_category_id "7" and final_id "9".
                    JSONObject jSONObj1 = new JSONObject(jSONObject.getString(jsonKey).toString());
                    ArrayList<String> array1 = new ArrayList<>();
                    ArrayList<String> array2 = new ArrayList<>();
                    ArrayList<String> array3 = new ArrayList<>();
                    ArrayList<String> array4 = new ArrayList<>();
                    ArrayList<String> array5 = new ArrayList<>();
                    Iterator<String> jSONObj1Iter = jSONObj1.keys();
                    Intrinsics.checkNotNullExpressionValue(jSONObj1Iter, "keys(...)");
                    while (jSONObj1Iter.hasNext()) {
                        String k1 = jSONObj1Iter.next();
                        // Outer keys become category ids. They are never repeated because JSON
                        // object keys are unique.
                        array2.add(k1.toString());
                        JSONObject jsonObject2 = new JSONObject(jSONObj1.getString(k1).toString());
                        Iterator<String> jsonObject2Iter = jsonObject2.keys();
                        Intrinsics.checkNotNullExpressionValue(jsonObject2Iter, "keys(...)");
                        while (jsonObject2Iter.hasNext()) {
                            JSONObject jSONObject3 = new JSONObject(jsonObject2.getString(jsonObject2Iter.next()).toString());
                            Iterator<String> jSONObject3Iter = jSONObject3.keys();
                            Intrinsics.checkNotNullExpressionValue(jSONObject3Iter, "keys(...)");
                            while (jSONObject3Iter.hasNext()) {
                                String k3 = jSONObject3Iter.next();
                                // Empty values are skipped. The contains checks below keep each
                                // name or id once, in the order it is first met, even when several
                                // categories share it.
                                if (jSONObject3.getString(k3).toString().length() > 0 && k3 != null) {
                                    switch (k3) {
                                        case "job_cat_name":
                                            if (!array1.contains(jSONObject3.getString(k3))) {
                                                array1.add(jSONObject3.getString(k3));
                                            }
                                            break;
                                        case "sub_cat_name":
                                            if (!array3.contains(jSONObject3.getString(k3))) {
                                                array3.add(jSONObject3.getString(k3));
                                            }
                                            break;
                                        case "id":
                                            if (!array4.contains(jSONObject3.getString(k3))) {
                                                array4.add(jSONObject3.getString(k3));
                                            }
                                            break;
                                        case "final_id":
                                            if (!array5.contains(jSONObject3.getString(k3))) {
                                                array5.add(jSONObject3.getString(k3));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // Each list is joined with commas and no length limit, because -1 turns
                    // truncation off. updateProfileView later splits these strings back into
                    // chips.
                    getPrefs().putString(this, "category_name", CollectionsKt.joinToString(array1, ",", "", "", -1, "...", null));
                    getPrefs().putString(this, "category_id", CollectionsKt.joinToString(array2, ",", "", "", -1, "...", null));
                    getPrefs().putString(this, "sub_category_name", CollectionsKt.joinToString(array3, ",", "", "", -1, "...", null));
                    getPrefs().putString(this, "sub_category_id", CollectionsKt.joinToString(array4, ",", "", "", -1, "...", null));
                    getPrefs().putString(this, "final_id", CollectionsKt.joinToString(array5, ",", "", "", -1, "...", null));
                } else {
                    // An empty category string clears all five derived preferences, so stale chips
                    // do not survive.
                    getPrefs().putString(this, "category_name", "");
                    getPrefs().putString(this, "category_id", "");
                    getPrefs().putString(this, "sub_category_name", "");
                    getPrefs().putString(this, "sub_category_id", "");
                    getPrefs().putString(this, "final_id", "");
                }
            } else if (Intrinsics.areEqual(jsonKey, "education")) {
                // An empty education string is read as an empty object, which clears the four
                // derived preferences.
                JSONObject jSONObject4 = new JSONObject(jSONObject.getString(jsonKey).length() > 0 ? jSONObject.getString(jsonKey) : "{}");
                ArrayList<String> array6 = new ArrayList<>();
                ArrayList<String> array7 = new ArrayList<>();
                ArrayList<String> array8 = new ArrayList<>();
                ArrayList<String> array9 = new ArrayList<>();
                Iterator<String> jSONObject4Iter = jSONObject4.keys();
                Intrinsics.checkNotNullExpressionValue(jSONObject4Iter, "keys(...)");
                // Outer keys are ignored here. Each value is an object whose four qualification
                // fields are gathered into the matching lists.
                while (jSONObject4Iter.hasNext()) {
                    JSONObject jSONObject5 = new JSONObject(jSONObject4.getString(jSONObject4Iter.next()).toString());
                    Iterator<String> jSONObject5Iter = jSONObject5.keys();
                    Intrinsics.checkNotNullExpressionValue(jSONObject5Iter, "keys(...)");
                    while (jSONObject5Iter.hasNext()) {
                        String k2 = jSONObject5Iter.next();
                        if (jSONObject5.getString(k2).toString().length() > 0 && k2 != null) {
                            switch (k2) {
                                case "single_qualification":
                                    if (!array8.contains(jSONObject5.getString(k2))) {
                                        array8.add(jSONObject5.getString(k2));
                                    }
                                    break;
                                case "group_qualification_name":
                                    if (!array7.contains(jSONObject5.getString(k2))) {
                                        array7.add(jSONObject5.getString(k2));
                                    }
                                    break;
                                case "single_qualification_name":
                                    if (!array9.contains(jSONObject5.getString(k2))) {
                                        array9.add(jSONObject5.getString(k2));
                                    }
                                    break;
                                case "group_qualification":
                                    if (!array6.contains(jSONObject5.getString(k2))) {
                                        array6.add(jSONObject5.getString(k2));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // These four keys replace the prefKey passed in, so the stored values are always
                // comma-joined lists, even when there is only one entry.
                getPrefs().putString(this, "group_qualification", CollectionsKt.joinToString(array6, ",", "", "", -1, "...", null));
                getPrefs().putString(this, "group_qualification_name", CollectionsKt.joinToString(array7, ",", "", "", -1, "...", null));
                getPrefs().putString(this, "single_qualification", CollectionsKt.joinToString(array8, ",", "", "", -1, "...", null));
                getPrefs().putString(this, "single_qualification_name", CollectionsKt.joinToString(array9, ",", "", "", -1, "...", null));
            } else {
                // All other fields are stored verbatim under prefKey, which can differ from the
                // JSON key: "mobile-shown-employer" is stored as "show_mobile".
                getPrefs().putString(this, prefKey, jSONObject.getString(jsonKey));
            }
        }
    }

    /**
     * Like saveJsonField, but the value goes only into profileData and preferences are left
     * untouched.
     */
    public final void putStringField(String jsonKey, JSONObject jSONObject) throws JSONException {
        if (jSONObject.has(jsonKey)) {
            HashMap<String, Object> map2 = profileData;
            String string = jSONObject.getString(jsonKey);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            map2.put(jsonKey, string);
        }
    }

    /**
     * Copies each known field that is present. Fields missing from the response keep their old
     * preferences. The last four fields reach only profileData, so updateProfileView never shows
     * them. The empty prefKey for category goes unused, because that branch writes its own keys.
     */
    public final void parseProfile(JSONObject jSONObject) throws JSONException {
        saveJsonField("otp", "otp", jSONObject);
        saveJsonField("status", "status", jSONObject);
        saveJsonField("employee_id", "employee_id", jSONObject);
        saveJsonField("name", "name", jSONObject);
        saveJsonField("email", "email", jSONObject);
        saveJsonField("mobile1", "mobile1", jSONObject);
        saveJsonField("mobile2", "mobile2", jSONObject);
        saveJsonField("gender", "gender", jSONObject);
        saveJsonField("marital_status", "marital_status", jSONObject);
        saveJsonField("dob", "dob", jSONObject);
        saveJsonField("age", "age", jSONObject);
        saveJsonField("work_status", "work_status", jSONObject);
        saveJsonField("skills", "skills", jSONObject);
        saveJsonField("job-preferred-district", "job-preferred-district", jSONObject);
        saveJsonField("mobile-shown-employer", "show_mobile", jSONObject);
        saveJsonField("detail-shown-employer", "show_details", jSONObject);
        saveJsonField("native_location", "native_location", jSONObject);
        saveJsonField("skill_string", "skill_names", jSONObject);
        saveJsonField("otp-verified", "otp_verified", jSONObject);
        saveJsonField("photo", "photo", jSONObject);
        saveJsonField("resume", "resume", jSONObject);
        saveJsonField("certification_courses", "certification_courses", jSONObject);
        saveJsonField("is-profile-submitted", "profile_submitted", jSONObject);
        saveJsonField("job_preferred_location_name_tamil", "job_preferred_location_name_tamil", jSONObject);
        saveJsonField("job_preferred_location_name_english", "job_preferred_location_name_english", jSONObject);
        saveJsonField("job_native_city_id", "job_native_city_id", jSONObject);
        saveJsonField("job_native_district_id", "job_native_district_id", jSONObject);
        saveJsonField("native_city_english", "native_city_english", jSONObject);
        saveJsonField("native_city_tamil", "native_city_tamil", jSONObject);
        saveJsonField("native_district_english", "native_district_english", jSONObject);
        saveJsonField("native_district_tamil", "native_district_tamil", jSONObject);
        saveJsonField("language", "language", jSONObject);
        saveJsonField("education", "single_qualification", jSONObject);
        saveJsonField("experience", "experience", jSONObject);
        saveJsonField("category", "", jSONObject);
        putStringField("from_truecaller", jSONObject);
        putStringField("truecaller_signature", jSONObject);
        putStringField("sign_algorithm", jSONObject);
        putStringField("country_code", jSONObject);
    }

    /**
     * Builds a new education dialog each time and prefills it from the current id fields. A call
     * with every id at "0" shows empty fields and hides the UG and PG rows, which start hidden in
     * the layout as far as this code shows.
     */
    public final void showEducationDialog() {
        educationBinding = EducationDialogBinding.inflate(getLayoutInflater(), null);
        education_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        getEducationDialog().setContentView(educationBinding.root);
        Window dialogWindow = getEducationDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        educationBinding.cancelBtn.setVisibility(View.GONE);
        // With the cancel button gone, the update button is centred.
        educationBinding.buttonLay.setGravity(Gravity.CENTER);
        educationBinding.updateTxt.setText("UPDATE");
        educationBinding.groupEdit.setOnClickListener(new GroupClickListener(this, 1));
        educationBinding.degreeEdit.setOnClickListener(new FieldClickListener(this, 25));
        educationBinding.ugDegreeEdit.setOnClickListener(new OptionClickListener(this, 28));
        educationBinding.pgDegreeEdit.setOnClickListener(new PgClickListener(this, 1));
        educationBinding.updateCard.setOnClickListener(new CategoryClickListener(this, 1));
        // Searches every group for the degree whose id matches singleQualification. If more than
        // one matches, the last match sets the text. "0" skips the search entirely.
        for (EducationGroup education: educationItems) {
            for (EducationItem item: education.getList()) {
                if (!Intrinsics.areEqual(singleQualification, "0") && Intrinsics.areEqual(String.valueOf(item.getId()), singleQualification)) {
                    educationBinding.groupEdit.setText(education.getItem());
                    educationBinding.degreeEdit.setText(item.getItem());
                }
            }
        }
        // A stored UG degree shows the UG row, rebuilds ugDegreeItems from the group titled "UG",
        // and fills in the chosen degree's title.
        if (!Intrinsics.areEqual(ugSingleId, "0")) {
            isDegreeSelected = true;
            educationBinding.ugTitleTxt.setVisibility(View.VISIBLE);
            educationBinding.ugDegreeLay.setVisibility(View.VISIBLE);
            ugDegreeItems.clear();
            int size = educationItems.size();
            for (int i = 0; i < size; i++) {
                if (Intrinsics.areEqual(educationItems.get(i).getItem(), "UG")) {
                    ugGroupId = String.valueOf(educationItems.get(i).getId());
                    for (EducationItem item: educationItems.get(i).getList()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(item.getId()));
                        map.put("title", item.getItem());
                        if (Intrinsics.areEqual(ugSingleId, String.valueOf(item.getId()))) {
                            educationBinding.ugDegreeEdit.setText(String.valueOf(map.get("title")));
                        }
                        ugDegreeItems.add(map);
                    }
                }
            }
        }
        // A stored PG degree implies a UG entry too, so both rows are shown and both flags are
        // set, matching what buildEducationParams sends.
        if (!Intrinsics.areEqual(pgSingleId, "0")) {
            isDoctorateSelected = true;
            isDegreeSelected = true;
            educationBinding.ugTitleTxt.setVisibility(View.VISIBLE);
            educationBinding.ugDegreeLay.setVisibility(View.VISIBLE);
            educationBinding.pgTitleTxt.setVisibility(View.VISIBLE);
            educationBinding.pgDegreeLay.setVisibility(View.VISIBLE);
            pgDegreeItems.clear();
            int size = educationItems.size();
            for (int i = 0; i < size; i++) {
                if (Intrinsics.areEqual(educationItems.get(i).getItem(), "PG")) {
                    pgGroupId = String.valueOf(educationItems.get(i).getId());
                    for (EducationItem item: educationItems.get(i).getList()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(item.getId()));
                        map.put("title", item.getItem());
                        if (Intrinsics.areEqual(pgSingleId, String.valueOf(item.getId()))) {
                            educationBinding.pgDegreeEdit.setText(String.valueOf(map.get("title")));
                        }
                        pgDegreeItems.add(map);
                    }
                }
            }
        }
        if (!getEducationDialog().isShowing()) {
            getEducationDialog().show();
        }
    }

    /**
     * The education modes (EDUCATION, DEGREE, UG_DEGREE,
     * PG_DEGREE) leave the update button alone and draw no chips, because one tap in onItemSelect
     * picks the value and dismisses. SKILL uses JobListAdapter with no chip limit. Every other
     * mode uses CategoryAdapter, with chips capped at five plus "+N More".
     */
    public final void showFilterDialog(
        String title, ArrayList<HashMap<String, String>> resultList, ArrayList<HashMap<String, String>> selectedItems, String mode
    ) {
        // A new binding and dialog on every call mean the listeners attached below are the only
        // ones on these views, and nothing is left over from an earlier dialog.
        filterBinding = FilterDialogBinding.inflate(getLayoutInflater());
        filter_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        getFilterDialog().setContentView(filterBinding.root);
        Window dialogWindow = getFilterDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        filterBinding.titleText.setText(title);
        LinearLayoutManager lM1 = new LinearLayoutManager(this);
        filterBinding.filterRecycler.setLayoutManager(lM1);
        filterBinding.filterRecycler.setItemAnimator(new DefaultItemAnimator());
        // The education modes hide the update button because a single tap completes the choice.
        // Every other mode shows it.
        switch (mode) {
            case "EDUCATION":
            case "UG_DEGREE":
            case "PG_DEGREE":
            case "DEGREE":
                break;
            default:
                filterBinding.filterButton.setVisibility(View.VISIBLE);
                break;
        }
        filterBinding.filterButtonText.setText("UPDATE");
        // CategoryAdapter works directly on resultList. For SKILL the rows are first copied into
        // Object-valued maps for JobListAdapter.
        if (!Intrinsics.areEqual(mode, "SKILL")) {
            filterBinding.filterRecycler.setAdapter(
                new CategoryAdapter(this, resultList, mode, this)
            );
        } else {
            // Each row becomes a new map with the same String values, so later edits to
            // skillAdapterItems maps do not change skillItems.
            skillAdapterItems.clear();
            for (HashMap<String, String> hashMap: resultList) {
                HashMap<String, Object> childItem = new HashMap<>();
                for (Map.Entry<String, String> entry: hashMap.entrySet()) {
                    childItem.put(entry.getKey(), entry.getValue());
                }
                skillAdapterItems.add(childItem);
            }
            filterBinding.filterRecycler.setAdapter(
                new JobListAdapter(this, skillAdapterItems, this)
            );
        }
        // Taken after the adapter is set. It keeps a snapshot of the shown rows for the education
        // branches of onItemSelect.
        filterItems.clear();
        filterItems.addAll(resultList);
        switch (mode) {
            case "EDUCATION":
            case "UG_DEGREE":
            case "PG_DEGREE":
            case "DEGREE":
                break;
            case "SKILL":
                filterBinding.dynamicLay.removeAllViews();
                // Skill chips are drawn without the five-chip limit. Every other multi-select mode
                // shows at most five chips plus a "+N More" chip.
                addSelectedChips(filterBinding.dynamicLay, resultList, selectedItems, false);
                break;
            default:
                filterBinding.dynamicLay.removeAllViews();
                addSelectedChips(filterBinding.dynamicLay, resultList, selectedItems, true);
                break;
        }
        // The dismiss listener and the search watcher both get resultList, and the watcher also
        // gets the mode and the dialog binding.
        getFilterDialog().setOnDismissListener(new FilterDismissListener(resultList, this));
        FilterTextWatcher filterTextWatcher = new FilterTextWatcher(mode, resultList, this, filterBinding);
        filterBinding.searchEdit.addTextChangedListener(filterTextWatcher);
        filterBinding.filterButton.setOnClickListener(new FilterUpdateListener(this, mode, 3));
        if (!getFilterDialog().isShowing()) {
            getFilterDialog().show();
        }
    }

    /**
     * Cannot be cancelled by back or by an outside touch, so it stays open until hideLoadingDialog
     * is called. Each call creates and stores a new dialog.
     */
    public final void showLoadingDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.jobs_libs_loading_dialog, null);
        loading_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        getLoadingDialog().setContentView(inflate);
        Window dialogWindow = getLoadingDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        getLoadingDialog().setCanceledOnTouchOutside(false);
        getLoadingDialog().setCancelable(false);
        ImageView imageView = (ImageView) getLoadingDialog().findViewById(R.id.icon_img);
        // Loads the animated loading image with disk caching and the memory cache both turned off,
        // so it is decoded again each time.
        RequestManager requestManager = Glide.with(this);
        ((RequestBuilder<?>) ImageLoaders.load(R.drawable.jobs_loading, requestManager, R.drawable.jobs_loading))
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        getLoadingDialog().show();
    }

    /**
     * Does nothing when no loading dialog has been created yet or the current one is already
     * hidden.
     */
    public final void hideLoadingDialog() {
        if (loading_dialog != null && getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Turns the category selection into indexed form keys. When profileData still holds a
     * non-blank raw category string, selectedCategories is first rebuilt from it. Otherwise the
     * selections made in the dialog are used as they are.
     */
    public final void buildCategoryParams() {
        try {
            if (profileData.get("category") != null && StringsKt.trim(String.valueOf(profileData.get("category"))).toString().length() > 0) {
                selectedCategories.clear();
                JSONObject jSONObject1 = new JSONObject(String.valueOf(profileData.get("category")));
                Iterator<String> jSONObj1Iter = jSONObject1.keys();
                Intrinsics.checkNotNullExpressionValue(jSONObj1Iter, "keys(...)");
                while (jSONObj1Iter.hasNext()) {
                    String k1 = jSONObj1Iter.next();
                    // Same three-level shape that saveJsonField reads. Each innermost object
                    // becomes one selection tagged with its outer category key as cat_id.
                    JSONObject jSONObject2 = new JSONObject(jSONObject1.getString(k1).toString());
                    Iterator<String> jSONObj2Iter = jSONObject2.keys();
                    Intrinsics.checkNotNullExpressionValue(jSONObj2Iter, "keys(...)");
                    while (jSONObj2Iter.hasNext()) {
                        JSONObject jSONObject4 = new JSONObject(jSONObject2.getString(jSONObj2Iter.next()).toString());
                        HashMap<String, String> categoryObj = new HashMap<>();
                        categoryObj.put("cat_id", k1.toString());
                        Iterator<String> jSONObj4Iter = jSONObject4.keys();
                        Intrinsics.checkNotNullExpressionValue(jSONObj4Iter, "keys(...)");
                        while (jSONObj4Iter.hasNext()) {
                            String k4 = jSONObj4Iter.next();
                            if (k4 != null) {
                                switch (k4) {
                                    case "final_id":
                                        categoryObj.put("final_id", jSONObject4.getString(k4).toString());
                                        break;
                                    case "id":
                                        categoryObj.put("id", jSONObject4.getString(k4).toString());
                                        break;
                                    case "sub_cat_name":
                                        categoryObj.put("title", jSONObject4.getString(k4).toString());
                                        break;
                                    case "job_cat_name":
                                        categoryObj.put("cat_title", jSONObject4.getString(k4).toString());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        selectedCategories.add(categoryObj);
                    }
                }
            }
            // The raw JSON is removed whether or not it was present, so only the bracketed keys
            // below are left.
            profileData.remove("category");
            int i = 0;
            for (HashMap<String, String> item: selectedCategories) {
                // The counter runs across all categories and does not restart for each one. For
                // example, {cat 3, id 7, final 9} and {cat 5, id 8, final 10} give
                // category[3][0][id]=7, category[3][0][final_id]=9, category[5][1][id]=8 and
                // category[5][1][final_id]=10.
                profileData.put("category[" + item.get("cat_id") + "][" + i + "][id]", String.valueOf(item.get("id")));
                // A missing id or final_id is written as the string "null", because String.valueOf
                // receives a null.
                profileData.put("category[" + item.get("cat_id") + "][" + i + "][final_id]", String.valueOf(item.get("final_id")));
                i++;
            }
        } catch (JSONException e) {
            // Rethrows the JSONException unchecked, so this method declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the raw education JSON, which must have keys "1" to "n" with no gaps, into the id
     * fields and flags. It then writes form keys. A missing key makes getJSONObject throw, and
     * that exception is rethrown.
     */
    public final void buildEducationParams() {
        try {
            if (profileData.get("education") != null && StringsKt.trim(String.valueOf(profileData.get("education"))).toString().length() > 0) {
                JSONObject jSONObj = new JSONObject(String.valueOf(profileData.get("education")));
                int length = jSONObj.length();
                if (1 <= length) {
                    int i = 1;
                    while (true) {
                        JSONObject childObj = jSONObj.getJSONObject(String.valueOf(i));
                        // Entry "1" is always the main qualification. A later entry named "PG"
                        // fills the PG ids and sets both flags. Any other later entry fills the UG
                        // ids.
                        if (i == 1) {
                            groupQualification = childObj.getString("group_qualification").toString();
                            singleQualification = childObj.getString("single_qualification").toString();
                        } else if (Intrinsics.areEqual(childObj.getString("group_qualification_name").toString(), "PG")) {
                            isDoctorateSelected = true;
                            isDegreeSelected = true;
                            pgGroupId = childObj.getString("group_qualification").toString();
                            pgSingleId = childObj.getString("single_qualification").toString();
                        } else {
                            isDegreeSelected = true;
                            ugGroupId = childObj.getString("group_qualification").toString();
                            ugSingleId = childObj.getString("single_qualification").toString();
                        }
                        if (i != length) {
                            i++;
                        } else {
                            break;
                        }
                    }
                }
            }
            // The main entry always goes at index 0, whether the ids came from the JSON, from the
            // dialog, or are still "0".
            profileData.remove("education");
            String eduCount = "1";
            profileData.put("education[0][group_qualification]", groupQualification);
            profileData.put("education[0][single_qualification]", singleQualification);
            // With both flags set, PG goes to index 1 and UG to index 2. With only
            // isDegreeSelected set, UG goes to index 1. The flags are never reset here, so values
            // from an earlier call or from the dialog still count.
            if (isDoctorateSelected) {
                profileData.put("education[1][group_qualification]", pgGroupId);
                profileData.put("education[1][single_qualification]", pgSingleId);
                eduCount = "2";
            }
            if (isDegreeSelected) {
                profileData.put("education[" + eduCount + "][group_qualification]", ugGroupId);
                profileData.put("education[" + eduCount + "][single_qualification]", ugSingleId);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rebuilds languageParams from the raw language JSON, then writes language and experience form
     * keys. The language keys come from languageItems, not from the parsed JSON.
     */
    public final void buildLanguageExperienceParams() {
        try {
            languageParams.clear();
            // Also serves as the experience entry key, which starts at "1".
            int i = 1;
            if (profileData.get("language") != null && StringsKt.trim(String.valueOf(profileData.get("language"))).toString().length() > 0
                    && !profileData.isEmpty() && profileData.get("language") != null
                    && StringsKt.trim(String.valueOf(profileData.get("language"))).toString().length() > 0) {
                JSONObject jSONObj1 = new JSONObject(String.valueOf(profileData.get("language")));
                Iterator<String> jSONObj1Iter = jSONObj1.keys();
                Intrinsics.checkNotNullExpressionValue(jSONObj1Iter, "keys(...)");
                while (jSONObj1Iter.hasNext()) {
                    String k1 = jSONObj1Iter.next();
                    JSONObject jSONObject2 = new JSONObject(jSONObj1.getString(k1).toString());
                    HashMap<String, HashMap<String, String>> langParentObj = new HashMap<>();
                    HashMap<String, String> langChildObj = new HashMap<>();
                    Iterator<String> jSONObj2Iter = jSONObject2.keys();
                    Intrinsics.checkNotNullExpressionValue(jSONObj2Iter, "keys(...)");
                    while (jSONObj2Iter.hasNext()) {
                        String k2 = jSONObj2Iter.next();
                        langChildObj.put(k2, jSONObject2.getString(k2).toString());
                    }
                    langParentObj.put(k1, langChildObj);
                    languageParams.add(langParentObj);
                }
            }
            profileData.remove("language");
            for (HashMap<String, Object> item: languageItems) {
                // A language is skipped unless at least one of read, write or speak is exactly
                // "1". For example, id 2 with read "1", write "0" and speak "0" writes all three
                // keys under language[2].
                if (!Intrinsics.areEqual(item.get("read"), "1") && !Intrinsics.areEqual(item.get("write"), "1") && !Intrinsics.areEqual(item.get("speak"), "1")) {
                    continue;
                }
                profileData.put("language[" + item.get("id") + "][read]", String.valueOf(item.get("read")));
                profileData.put("language[" + item.get("id") + "][write]", String.valueOf(item.get("write")));
                profileData.put("language[" + item.get("id") + "][speak]", String.valueOf(item.get("speak")));
            }
            // Experience entries are read from keys "1" to "n". Entries with an empty month are
            // dropped. A missing key throws, and that exception is rethrown.
            if (profileData.get("experience") != null && StringsKt.trim(String.valueOf(profileData.get("experience"))).toString().length() > 0) {
                experienceParams.clear();
                JSONObject jSONObj = new JSONObject(String.valueOf(profileData.get("experience")));
                int length = jSONObj.length();
                if (1 <= length) {
                    while (true) {
                        JSONObject jSONObject3 = jSONObj.getJSONObject(String.valueOf(i));
                        if (jSONObject3.getString("month").toString().length() > 0) {
                            HashMap<String, String> expChildObj = new HashMap<>();
                            expChildObj.put("year", jSONObject3.getString("year").toString());
                            expChildObj.put("month", jSONObject3.getString("month").toString());
                            expChildObj.put("cat_id", jSONObject3.getString("cat_id").toString());
                            expChildObj.put("job_cat_name", jSONObject3.getString("job_cat_name").toString());
                            expChildObj.put("title", jSONObject3.getString("title").toString());
                            expChildObj.put("final_id", jSONObject3.getString("final_id").toString());
                            expChildObj.put("job_title_name", jSONObject3.getString("job_title_name").toString());
                            experienceParams.add(expChildObj);
                        }
                        if (i != length) {
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                // The raw experience string is removed only inside this branch, so a blank string
                // stays in profileData as it is.
                profileData.remove("experience");
                int index = 0;
                // Entries are renumbered from 0 so dropped ones leave no gaps. If entries 1 to 3
                // have months "3", "" and "6", entry 1 becomes experience[0] and entry 3 becomes
                // experience[1]. job_cat_name and job_title_name are stored in the params but not
                // written as keys.
                for (HashMap<String, String> item: experienceParams) {
                    profileData.put("experience[" + index + "][year]", String.valueOf(item.get("year")));
                    profileData.put("experience[" + index + "][month]", String.valueOf(item.get("month")));
                    profileData.put("experience[" + index + "][cat_id]", String.valueOf(item.get("cat_id")));
                    profileData.put("experience[" + index + "][title]", String.valueOf(item.get("title")));
                    profileData.put("experience[" + index + "][final_id]", String.valueOf(item.get("final_id")));
                    index++;
                }
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Queues the update request with the given map. It uses the same listener types as the profile
     * fetch, built with 1 where the fetch uses 0.
     */
    public final void postProfileUpdate(HashMap<String, Object> map) {
        ResponseListener responseListener = new ResponseListener(this, 1);
        ErrorListener errorListener = new ErrorListener(this, 1);
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(this, map,
                responseListener, errorListener);
        app.paging.RequestManager.getInstance(this).addToRequestQueue(profileUpdateRequest);
    }

    /**
     * Appends one category row for the picker. is_shown is "1" when the id is already selected.
     * select_count records how many were selected at that moment, and position is the index the
     * row will have. With four rows already present, the new row gets position "4".
     */
    public final void addCategoryItem(
        String id, String tamil, String title, String finalId, String categoryId
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("tamil", tamil);
        map.put("title", title);
        map.put("final_id", finalId);
        map.put("category_id", categoryId);
        map.put("is_shown", "0");
        for (HashMap<String, String> item : selectedCategories) {
            if (Intrinsics.areEqual(item.get("id"), id)) {
                map.put("is_shown", "1");
            }
        }
        map.put("select_count", String.valueOf(selectedCategories.size()));
        map.put("position", String.valueOf(categoryItems.size()));
        categoryItems.add(map);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the removal in onDestroy, so the shared MediaUtils list holds this activity
        // only while it exists.
        MediaUtils.activities.add(this);
        // Tying the callback to this lifecycle owner removes it automatically when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        View view = getLayoutInflater().inflate(R.layout.activity_profile_view, null, false);
        // id always holds the most recent id looked up. When a view is missing, the break leaves
        // id on the missing view, and the name of that resource goes into the exception thrown
        // below.
        int id = R.id.addLocation;
        bind: {
            CardView addLocation = (CardView) ViewFinder.findChildViewById(id, view);
            if (addLocation == null) break bind;
            id = R.id.addcategory;
            CardView addcategory = (CardView) ViewFinder.findChildViewById(id, view);
            if (addcategory == null) break bind;
            id = R.id.addqualification;
            CardView addqualification = (CardView) ViewFinder.findChildViewById(id, view);
            if (addqualification == null) break bind;
            id = R.id.addresume;
            CardView addresume = (CardView) ViewFinder.findChildViewById(id, view);
            if (addresume == null) break bind;
            id = R.id.addresumeTxt;
            TextView addresumeTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (addresumeTxt == null) break bind;
            id = R.id.addskill;
            CardView addskill = (CardView) ViewFinder.findChildViewById(id, view);
            if (addskill == null) break bind;
            id = R.id.addtitle;
            CardView addtitle = (CardView) ViewFinder.findChildViewById(id, view);
            if (addtitle == null) break bind;
            id = R.id.ageTxt;
            TextView ageTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (ageTxt == null) break bind;
            id = R.id.appliedJobs;
            CardView appliedJobs = (CardView) ViewFinder.findChildViewById(id, view);
            if (appliedJobs == null) break bind;
            id = R.id.backImg;
            ImageView backImg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (backImg == null) break bind;
            id = R.id.categoryArrow;
            ImageView categoryArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (categoryArrow == null) break bind;
            id = R.id.categoryCrd;
            CardView categoryCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (categoryCrd == null) break bind;
            id = R.id.categoryDynamicLay;
            Job_lib_FlexboxLayout categoryDynamicLay = (Job_lib_FlexboxLayout) ViewFinder.findChildViewById(id, view);
            if (categoryDynamicLay == null) break bind;
            id = R.id.changeEmail;
            ImageView changeEmail = (ImageView) ViewFinder.findChildViewById(id, view);
            if (changeEmail == null) break bind;
            id = R.id.changeMobile;
            CardView changeMobile = (CardView) ViewFinder.findChildViewById(id, view);
            if (changeMobile == null) break bind;
            id = R.id.deleteProfile;
            ImageView deleteProfile = (ImageView) ViewFinder.findChildViewById(id, view);
            if (deleteProfile == null) break bind;
            id = R.id.editCard;
            CardView editCard = (CardView) ViewFinder.findChildViewById(id, view);
            if (editCard == null) break bind;
            id = R.id.emailTxt;
            TextView emailTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (emailTxt == null) break bind;
            id = R.id.emilLay;
            LinearLayout emilLay = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (emilLay == null) break bind;
            id = R.id.fromId;
            TextView fromId = (TextView) ViewFinder.findChildViewById(id, view);
            if (fromId == null) break bind;
            id = R.id.genderTxt;
            TextView genderTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (genderTxt == null) break bind;
            id = R.id.jobTitleArrow;
            ImageView jobTitleArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (jobTitleArrow == null) break bind;
            id = R.id.jobTitleCrd;
            CardView jobTitleCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (jobTitleCrd == null) break bind;
            id = R.id.jobTitleDynamicLay;
            Job_lib_FlexboxLayout jobTitleDynamicLay = (Job_lib_FlexboxLayout) ViewFinder.findChildViewById(id, view);
            if (jobTitleDynamicLay == null) break bind;
            id = R.id.locationArrow;
            ImageView locationArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (locationArrow == null) break bind;
            id = R.id.locationCrd;
            CardView locationCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (locationCrd == null) break bind;
            id = R.id.locationDynamicLay;
            Job_lib_FlexboxLayout locationDynamicLay = (Job_lib_FlexboxLayout) ViewFinder.findChildViewById(id, view);
            if (locationDynamicLay == null) break bind;
            id = R.id.maritalImg;
            ImageView maritalImg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (maritalImg == null) break bind;
            id = R.id.maritalTxt;
            TextView maritalTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (maritalTxt == null) break bind;
            id = R.id.maritalView;
            TextView maritalView = (TextView) ViewFinder.findChildViewById(id, view);
            if (maritalView == null) break bind;
            id = R.id.mobileNoTxt;
            TextView mobileNoTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (mobileNoTxt == null) break bind;
            id = R.id.nameTxt;
            TextView nameTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (nameTxt == null) break bind;
            id = R.id.nativeLocation;
            TextView nativeLocation = (TextView) ViewFinder.findChildViewById(id, view);
            if (nativeLocation == null) break bind;
            id = R.id.percentageTxt;
            TextView percentageTxt = (TextView) ViewFinder.findChildViewById(id, view);
            if (percentageTxt == null) break bind;
            id = R.id.profileCrd;
            // This view is required to exist but is not passed to the binding.
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break bind;
            id = R.id.profileImg;
            ImageView profileImg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (profileImg == null) break bind;
            id = R.id.profileImgList;
            ImageView profileImgList = (ImageView) ViewFinder.findChildViewById(id, view);
            if (profileImgList == null) break bind;
            id = R.id.qualificationArrow;
            ImageView qualificationArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (qualificationArrow == null) break bind;
            id = R.id.qualificationCrd;
            CardView qualificationCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (qualificationCrd == null) break bind;
            id = R.id.qualificationDynamicLay;
            Job_lib_FlexboxLayout qualificationDynamicLay = (Job_lib_FlexboxLayout) ViewFinder.findChildViewById(id, view);
            if (qualificationDynamicLay == null) break bind;
            id = R.id.resumeArrow;
            ImageView resumeArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (resumeArrow == null) break bind;
            id = R.id.resumeCrd;
            CardView resumeCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (resumeCrd == null) break bind;
            id = R.id.resumeLay;
            LinearLayout resumeLay = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (resumeLay == null) break bind;
            id = R.id.resumeName;
            TextView resumeName = (TextView) ViewFinder.findChildViewById(id, view);
            if (resumeName == null) break bind;
            id = R.id.skillArrow;
            ImageView skillArrow = (ImageView) ViewFinder.findChildViewById(id, view);
            if (skillArrow == null) break bind;
            id = R.id.skillCrd;
            CardView skillCrd = (CardView) ViewFinder.findChildViewById(id, view);
            if (skillCrd == null) break bind;
            id = R.id.skillDynamicLay;
            Job_lib_FlexboxLayout skillDynamicLay = (Job_lib_FlexboxLayout) ViewFinder.findChildViewById(id, view);
            if (skillDynamicLay == null) break bind;
            id = R.id.timer_progress;
            ProgressBar timerProgress = (ProgressBar) ViewFinder.findChildViewById(id, view);
            if (timerProgress == null) break bind;
            id = R.id.updateresume;
            CardView updateresume = (CardView) ViewFinder.findChildViewById(id, view);
            if (updateresume == null) break bind;
            // Reached only when every lookup above found its view. This is the only place binding
            // is assigned.
            binding = new ProfileViewBinding((LinearLayout) view, addLocation, addcategory,
                    addqualification, addresume, addresumeTxt, addskill, addtitle,
                    ageTxt, appliedJobs, backImg, categoryArrow, categoryCrd,
                    categoryDynamicLay, changeEmail, changeMobile, deleteProfile, editCard,
                    emailTxt, emilLay, fromId, genderTxt, jobTitleArrow,
                    jobTitleCrd, jobTitleDynamicLay, locationArrow, locationCrd,
                    locationDynamicLay, maritalImg, maritalTxt, maritalView,
                    mobileNoTxt, nameTxt, nativeLocation, percentageTxt, profileImg,
                    profileImgList, qualificationArrow, qualificationCrd, qualificationDynamicLay,
                    resumeArrow, resumeCrd, resumeLay, resumeName, skillArrow,
                    skillCrd, skillDynamicLay, timerProgress, updateresume);
            setContentView(getBinding().root);
            // Created before any getPrefs call. updateProfileView below depends on it.
            prefs = new PreferenceStore();
            if (Intrinsics.areEqual(getPrefs().getString(this, "ACCESS_TYPE"), "APP")) {
                PopupStateHolder.getInstance().set(Boolean.FALSE);
            }
            // All add buttons, the category card and the chip areas start hidden.
            binding.addLocation.setVisibility(View.GONE);
            binding.categoryCrd.setVisibility(View.GONE);
            binding.addcategory.setVisibility(View.GONE);
            binding.addtitle.setVisibility(View.GONE);
            binding.addqualification.setVisibility(View.GONE);
            binding.addskill.setVisibility(View.GONE);
            binding.addresume.setVisibility(View.GONE);
            binding.locationDynamicLay.setVisibility(View.GONE);
            binding.categoryDynamicLay.setVisibility(View.GONE);
            binding.jobTitleDynamicLay.setVisibility(View.GONE);
            binding.qualificationDynamicLay.setVisibility(View.GONE);
            binding.skillDynamicLay.setVisibility(View.GONE);
            binding.resumeLay.setVisibility(View.GONE);
            binding.addLocation.setOnClickListener(new ProfileEditListener(this, 1));
            binding.addtitle.setOnClickListener(new GroupClickListener(this, 0));
            binding.addskill.setOnClickListener(new PgClickListener(this, 0));
            binding.addqualification.setOnClickListener(new CategoryClickListener(this, 0));
            binding.backImg.setOnClickListener(new CloseClickListener(this, 2));
            binding.editCard.setOnClickListener(new NextButtonListener(this, 1));
            binding.changeMobile.setOnClickListener(new ContainerClickListener(this, 26));
            binding.changeEmail.setOnClickListener(new DismissClickListener(this, 22));
            binding.appliedJobs.setOnClickListener(new MenuClickListener(this, 22));
            binding.deleteProfile.setOnClickListener(new ResumeClickListener(this, 0));
            // Every section card and its arrow get a toggle listener over the same binding.
            binding.locationCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.locationArrow.setOnClickListener(new SectionToggleListener(binding));
            binding.categoryCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.categoryArrow.setOnClickListener(new SectionToggleListener(binding));
            binding.jobTitleCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.jobTitleArrow.setOnClickListener(new SectionToggleListener(binding));
            binding.qualificationCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.qualificationArrow.setOnClickListener(new SectionToggleListener(binding));
            binding.skillCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.skillArrow.setOnClickListener(new SectionToggleListener(binding));
            binding.resumeCrd.setOnClickListener(new SectionToggleListener(binding));
            binding.resumeArrow.setOnClickListener(new SectionToggleListener(binding));
            // The screen is drawn from stored preferences first. The loading dialog and the
            // profile fetch follow, so cached data shows while the request is in flight.
            updateProfileView();
            showLoadingDialog();
            ProfileFetchRequest profileFetchRequest = new ProfileFetchRequest(
                this, new ResponseListener(this, 0), new ErrorListener(this, 0)
            );
            app.paging.RequestManager.getInstance(this).addToRequestQueue(profileFetchRequest);
            // A second request to a separate endpoint. It is answered by an
            // IndexedResponseListener built with 6.
            ProfileVolleyRequest profileVolleyRequest = new ProfileVolleyRequest(1,
                "https://jobs-portal.example/admin/api/index_v4.php",
                new IndexedResponseListener(this, 6), new RegexReplacer());
            app.paging.RequestManager.getInstance(this).addToRequestQueue(profileVolleyRequest);
            return;
        }
        // Resolves the id left over from the failed lookup into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        MediaUtils.activities.remove(this);
    }

    @Override
    public final void onResume() {
        // Reloads the stored photo into both image views on every resume, so a photo changed on
        // another screen shows up when the user returns.
        super.onResume();
        ImageView img1 = getBinding().profileImg;
        Intrinsics.checkNotNullExpressionValue(img1, "profileImg");
        String string = getPrefs().getString(this, "photo");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        MediaUtils.loadImage(this, img1, string, R.drawable.employee_profile);
        ImageView img2 = getBinding().profileImgList;
        Intrinsics.checkNotNullExpressionValue(img2, "profileImgList");
        String string2 = getPrefs().getString(this, "photo");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        MediaUtils.loadImage(this, img2, string2, R.drawable.employee_profile);
        Boolean appRestart = getPrefs().getBoolean(this, "app_restart");
        Intrinsics.checkNotNullExpressionValue(appRestart, "getBoolean(...)");
        // When the restart flag is set, the stored profile is cleared, alarms 1 to 4 are
        // cancelled, the sign-up and OTP flags are reset, and the screen closes. clearSavedProfile
        // sets app_restart back to false, so this runs only once per flag.
        if (appRestart.booleanValue()) {
            getPrefs().putBoolean(this, "SH_BLOCKED_USER", Boolean.FALSE);
            clearSavedProfile();
            new DailyNotifyReceiver();
            DailyNotifyReceiver.cancelAlarm(this, 1);
            DailyNotifyReceiver.cancelAlarm(this, 2);
            DailyNotifyReceiver.cancelAlarm(this, 3);
            DailyNotifyReceiver.cancelAlarm(this, 4);
            getPrefs().putBoolean(this, "SH_SIGN_UP_SUCCESS_NEW", Boolean.FALSE);
            getPrefs().putBoolean(this, "sh_otp_successNew", Boolean.FALSE);
            getPrefs().putInt(this, "emailFetch", 0);
            getPrefs().putString(this, "employee_id", "");
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Clearing after super drops everything, including the view state that super just saved,
        // so a recreated activity gets an empty bundle and redraws from preferences.
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    /**
     * Resets every profile preference, including the derived category and education keys that
     * saveJsonField writes. Strings become "", counters become 0 and flags become false. The
     * privacy and terms keys are set to "0" instead.
     */
    public final void clearSavedProfile() {
        getPrefs().putString(this, "mobile1", "");
        getPrefs().putString(this, "mobile2", "");
        getPrefs().putString(this, "name", "");
        getPrefs().putString(this, "email", "");
        getPrefs().putString(this, "show_mobile", "");
        getPrefs().putString(this, "gender", "");
        getPrefs().putString(this, "marital_status", "");
        getPrefs().putString(this, "dob", "");
        getPrefs().putString(this, "age", "");
        getPrefs().putString(this, "work_status", "");
        getPrefs().putString(this, "skills", "");
        getPrefs().putString(this, "skill_names", "");
        getPrefs().putString(this, "show_details", "");
        getPrefs().putString(this, "photo", "");
        getPrefs().putString(this, "otp", "");
        getPrefs().putString(this, "status", "");
        getPrefs().putString(this, "employee_id", "");
        getPrefs().putString(this, "job-preferred-district", "");
        getPrefs().putString(this, "native_location", "");
        getPrefs().putString(this, "otp_verified", "");
        getPrefs().putString(this, "resume", "");
        getPrefs().putString(this, "certification_courses", "");
        getPrefs().putString(this, "profile_submitted", "");
        getPrefs().putString(this, "job_preferred_location_name_tamil", "");
        getPrefs().putString(this, "job_preferred_location_name_english", "");
        getPrefs().putString(this, "job_native_city_id", "");
        getPrefs().putString(this, "job_native_district_id", "");
        getPrefs().putString(this, "native_city_english", "");
        getPrefs().putString(this, "native_city_tamil", "");
        getPrefs().putString(this, "native_district_english", "");
        getPrefs().putString(this, "native_district_tamil", "");
        getPrefs().putString(this, "language", "");
        getPrefs().putString(this, "group_qualification", "");
        getPrefs().putString(this, "group_qualification_name", "");
        getPrefs().putString(this, "single_qualification", "");
        getPrefs().putString(this, "single_qualification_name", "");
        getPrefs().putString(this, "experience", "");
        getPrefs().putString(this, "category_name", "");
        getPrefs().putString(this, "category_id", "");
        getPrefs().putString(this, "sub_category_name", "");
        getPrefs().putString(this, "sub_category_id", "");
        getPrefs().putString(this, "final_id", "");
        getPrefs().putString(this, "completed_json", "");
        getPrefs().putBoolean(this, "app_restart", Boolean.FALSE);
        getPrefs().putBoolean(this, "register_language", Boolean.FALSE);
        getPrefs().putBoolean(this, "isprofilecompleted", Boolean.FALSE);
        getPrefs().putInt(this, "change_tab", 0);
        getPrefs().putInt(this, "firsttimetemp_id", 0);
        getPrefs().putInt(this, "guide_job_click", 0);
        getPrefs().putInt(this, "personal_notification_count", 0);
        getPrefs().putInt(this, "unreg_notification_count", 0);
        getPrefs().putString(this, "notification_suffle_list", "");
        getPrefs().putInt(this, "interstitial_detail_page", 0);
        getPrefs().putString(this, "do_not_skill", "");
        getPrefs().putBoolean(this, "initial_register", Boolean.FALSE);
        getPrefs().putString(this, "user_select", "");
        getPrefs().putInt(this, "skipcount", 0);
        getPrefs().putInt(this, "app_open", 0);
        getPrefs().putString(this, "afterfiveday", "");
        getPrefs().putBoolean(this, "show_dialog", Boolean.FALSE);
        getPrefs().putString(this, "SH_PRIVACY_POLICY", "0");
        getPrefs().putString(this, "SH_TERMS_CONDITIONS", "0");
        getPrefs().putString(this, "SH_ADDED_SKILLS", "");
        getPrefs().putString(this, "SH_EMPLOYEE_ID", "");
        getPrefs().putString(this, "SH_NAME", "");
        getPrefs().putString(this, "SH_EMAIL", "");
        getPrefs().putString(this, "SH_MOBILE", "");
        getPrefs().putString(this, "SH_ALTERNATE_MOBILE", "");
        getPrefs().putString(this, "SH_MOBILE_SHOWN", "");
        getPrefs().putString(this, "SH_GENDER", "");
        getPrefs().putString(this, "SH_MARITAL_STATUS", "");
        getPrefs().putString(this, "SH_DOB", "");
        getPrefs().putString(this, "SH_AGE", "");
        getPrefs().putString(this, "SH_COURSE", "");
        getPrefs().putString(this, "SH_WORK_STATUS", "");
        getPrefs().putString(this, "SH_SKILLS", "");
        getPrefs().putString(this, "SH_JOBLOCATION", "");
        getPrefs().putString(this, "SH_CATEGORY", "");
        getPrefs().putString(this, "SH_TITLE", "");
        getPrefs().putString(this, "SH_DETAILS_SHOWN", "");
        getPrefs().putString(this, "SH_OTP", "");
        getPrefs().putString(this, "SH_PHOTO", "");
        getPrefs().putString(this, "SH_CERTIFIED_COURSE", "");
        getPrefs().putString(this, "SH_RESUME", "");
    }

    /**
     * Acts like a late-initialised property: it throws UninitializedPropertyAccessException if
     * called before onCreate has assigned binding.
     */
    public final ProfileViewBinding getBinding() {
        ProfileViewBinding binding1 = this.binding;
        if (binding1 != null) {
            return binding1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Throws until showEducationDialog has run at least once.
     */
    public final Dialog getEducationDialog() {
        Dialog dialog = this.education_dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("education_dialog");
        throw null;
    }

    /**
     * Throws until showFilterDialog has run at least once. onItemSelect relies on a filter dialog
     * having been shown.
     */
    public final Dialog getFilterDialog() {
        Dialog dialog = this.filter_dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("filter_dialog");
        throw null;
    }

    /**
     * Throws until showLoadingDialog has created a dialog. hideLoadingDialog checks the field
     * directly to avoid this.
     */
    public final Dialog getLoadingDialog() {
        Dialog dialog = this.loading_dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loading_dialog");
        throw null;
    }

    /**
     * Handles a tap from a list adapter. VIEW_TYPE picks one branch. The SKILLS check at the end
     * runs separately, keyed on source, whatever VIEW_TYPE holds.
     */
    @Override
    public final void onItemSelect(HashMap<String, Object> map, String source, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object viewType = map.get("VIEW_TYPE");
        if (Intrinsics.areEqual(viewType, "DISTRICT_SELECT")) {
            boolean isNew = true;
            // Toggles the district: an existing id is removed and nothing is added, and a new id
            // is appended. Ids are compared as strings.
            for (int i = 0; i < selectedDistricts.size(); i++) {
                if (Intrinsics.areEqual(selectedDistricts.get(i).get("id"), String.valueOf(map.get("ID")))) {
                    selectedDistricts.remove(i);
                    isNew = false;
                    break;
                }
            }
            HashMap<String, String> district = new HashMap<>();
            district.put("id", String.valueOf(map.get("ID")));
            district.put("title", String.valueOf(map.get("TITLE")));
            if (isNew) {
                selectedDistricts.add(district);
            }
            // Every row gets the new selection count, so the adapter can read the total from any
            // row after the refresh.
            for (HashMap<String, String> item : districtItems) {
                item.put("select_count", "" + selectedDistricts.size());
            }
            RecyclerView.Adapter<?> adapter = filterBinding.filterRecycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            filterBinding.dynamicLay.removeAllViews();
            // Chips are redrawn from scratch with the five-chip limit, after the layout has been
            // cleared just above.
            addSelectedChips(filterBinding.dynamicLay, districtItems, selectedDistricts, true);
        } else if (Intrinsics.areEqual(viewType, "JOBCAT")) {
            String categoryId = String.valueOf(map.get("CATEGORY_ID"));
            HashMap<String, String> category = new HashMap<>();
            category.put("cat_id",
                    StringsKt.contains(categoryId, ",", false) ? StringsKt.split(categoryId, new String[]{","}, false, 0).get(0) : categoryId);
            category.put("title", String.valueOf(map.get("TITLE")));
            category.put("id", String.valueOf(map.get("ID")));
            category.put("final_id", String.valueOf(map.get("FINAL_ID")));
            boolean found = false;
            // Same toggle as for districts, keyed on the picked row's id.
            for (int i = 0; i < selectedCategories.size(); i++) {
                if (Intrinsics.areEqual(selectedCategories.get(i).get("id"), String.valueOf(map.get("ID")))) {
                    selectedCategories.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectedCategories.add(category);
            }
            for (HashMap<String, String> item : categoryItems) {
                item.put("select_count", "" + selectedCategories.size());
            }
            RecyclerView.Adapter<?> adapter = filterBinding.filterRecycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            filterBinding.dynamicLay.removeAllViews();
            addSelectedChips(filterBinding.dynamicLay, categoryItems, selectedCategories, true);
        } else if (Intrinsics.areEqual(viewType, "EDUCATION")) {
            // Choosing a group clears all three degree fields and resets singleQualification to
            // "0", so a degree from another group cannot remain.
            educationBinding.groupEdit.setText(String.valueOf(map.get("TITLE")));
            educationBinding.degreeEdit.setText("");
            educationBinding.ugDegreeEdit.setText("");
            educationBinding.pgDegreeEdit.setText("");
            groupItems.clear();
            // Saves the group rows that were shown before the dialog closes.
            groupItems.addAll(filterItems);
            getFilterDialog().dismiss();
            degreeItems.clear();
            int size = educationItems.size();
            for (int i = 0; i < size; i++) {
                String item = educationItems.get(i).getItem();
                Object title = map.get("TITLE");
                Intrinsics.checkNotNull(title);
                if (Intrinsics.areEqual(item, title)) {
                    groupQualification = String.valueOf(educationItems.get(i).getId());
                    singleQualification = "0";
                    for (EducationItem child : educationItems.get(i).getList()) {
                        HashMap<String, String> degree = new HashMap<>();
                        degree.put("id", String.valueOf(child.getId()));
                        degree.put("title", child.getItem());
                        degreeItems.add(degree);
                    }
                }
            }
            // PG shows only the UG row. It clears the PG choice and rebuilds the UG list. If no
            // group is titled "UG", ugGroupId stays "0".
            if (Intrinsics.areEqual(map.get("TITLE"), "PG")) {
                isDegreeSelected = true;
                isDoctorateSelected = false;
                educationBinding.ugTitleTxt.setVisibility(View.VISIBLE);
                educationBinding.ugDegreeLay.setVisibility(View.VISIBLE);
                educationBinding.pgTitleTxt.setVisibility(View.GONE);
                educationBinding.pgDegreeLay.setVisibility(View.GONE);
                ugGroupId = "0";
                pgSingleId = "0";
                ugDegreeItems.clear();
                for (int i = 0; i < size; i++) {
                    if (Intrinsics.areEqual(educationItems.get(i).getItem(), "UG")) {
                        ugGroupId = String.valueOf(educationItems.get(i).getId());
                        ugSingleId = "0";
                        for (EducationItem child : educationItems.get(i).getList()) {
                            HashMap<String, String> degree = new HashMap<>();
                            degree.put("id", String.valueOf(child.getId()));
                            degree.put("title", child.getItem());
                            ugDegreeItems.add(degree);
                        }
                    }
                }
            } else if (Intrinsics.areEqual(map.get("TITLE"), "DOCTORATE")) {
                isDoctorateSelected = true;
                isDegreeSelected = true;
                educationBinding.pgTitleTxt.setVisibility(View.VISIBLE);
                educationBinding.pgDegreeLay.setVisibility(View.VISIBLE);
                educationBinding.ugTitleTxt.setVisibility(View.VISIBLE);
                educationBinding.ugDegreeLay.setVisibility(View.VISIBLE);
                ugDegreeItems.clear();
                pgDegreeItems.clear();
                for (int i = 0; i < size; i++) {
                    if (Intrinsics.areEqual(educationItems.get(i).getItem(), "UG")) {
                        ugGroupId = String.valueOf(educationItems.get(i).getId());
                        ugSingleId = "0";
                        for (EducationItem child : educationItems.get(i).getList()) {
                            HashMap<String, String> degree = new HashMap<>();
                            degree.put("id", String.valueOf(child.getId()));
                            degree.put("title", child.getItem());
                            ugDegreeItems.add(degree);
                        }
                    } else if (Intrinsics.areEqual(educationItems.get(i).getItem(), "PG")) {
                        pgGroupId = String.valueOf(educationItems.get(i).getId());
                        pgSingleId = "0";
                        for (EducationItem child : educationItems.get(i).getList()) {
                            HashMap<String, String> degree = new HashMap<>();
                            degree.put("id", String.valueOf(child.getId()));
                            degree.put("title", child.getItem());
                            pgDegreeItems.add(degree);
                        }
                    }
                }
            } else {
                // Any other group hides both extra rows and clears both flags, so
                // buildEducationParams sends only the main entry.
                isDegreeSelected = false;
                isDoctorateSelected = false;
                educationBinding.ugTitleTxt.setVisibility(View.GONE);
                educationBinding.ugDegreeLay.setVisibility(View.GONE);
                educationBinding.pgTitleTxt.setVisibility(View.GONE);
                educationBinding.pgDegreeLay.setVisibility(View.GONE);
            }
        } else if (Intrinsics.areEqual(viewType, "DEGREE")) {
            educationBinding.degreeEdit.setText(String.valueOf(map.get("TITLE")));
            // A single tap stores the degree id and closes the dialog. The UG and PG branches
            // below do the same for their own fields.
            singleQualification = String.valueOf(map.get("ID"));
            degreeItems.clear();
            degreeItems.addAll(filterItems);
            getFilterDialog().dismiss();
        } else if (Intrinsics.areEqual(viewType, "UG_DEGREE")) {
            educationBinding.ugDegreeEdit.setText(String.valueOf(map.get("TITLE")));
            ugSingleId = String.valueOf(map.get("ID"));
            ugDegreeItems.clear();
            ugDegreeItems.addAll(filterItems);
            getFilterDialog().dismiss();
        } else if (Intrinsics.areEqual(viewType, "PG_DEGREE")) {
            educationBinding.pgDegreeEdit.setText(String.valueOf(map.get("TITLE")));
            pgSingleId = String.valueOf(map.get("ID"));
            pgDegreeItems.clear();
            pgDegreeItems.addAll(filterItems);
            getFilterDialog().dismiss();
        }
        if (Intrinsics.areEqual(source, "SKILLS")) {
            // Toggles the skill by id, the same way districts and categories are toggled.
            boolean isNew = true;
            for (int i = 0; i < selectedSkills.size(); i++) {
                if (Intrinsics.areEqual(selectedSkills.get(i).get("id"), String.valueOf(map.get("ID")))) {
                    selectedSkills.remove(i);
                    isNew = false;
                    break;
                }
            }
            HashMap<String, String> skill = new HashMap<>();
            skill.put("id", String.valueOf(map.get("ID")));
            skill.put("title", String.valueOf(map.get("TITLE")));
            if (isNew) {
                selectedSkills.add(skill);
            }
            AppLogger.Companion.log("SkilllCount", String.valueOf(selectedSkills.size()));
            // Refilled in place from skillItems, which is the same list object handed to
            // JobListAdapter, after is_shown and select_count are updated on the source rows.
            skillAdapterItems.clear();
            for (HashMap<String, String> item : skillItems) {
                // Compares the row's id with the raw ID object. The selectedSkills check above
                // compares with its string form instead.
                if (Intrinsics.areEqual(item.get("id"), map.get("ID"))) {
                    item.put("is_shown", isNew ? "1" : "0");
                }
                item.put("select_count", "" + selectedSkills.size());
                HashMap<String, Object> childItem = new HashMap<>();
                for (Map.Entry<String, String> entry : item.entrySet()) {
                    childItem.put(entry.getKey(), entry.getValue());
                }
                skillAdapterItems.add(childItem);
            }
            RecyclerView.Adapter<?> adapter = filterBinding.filterRecycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            filterBinding.dynamicLay.removeAllViews();
            // Skill chips have no limit, matching how the SKILL dialog first draws them.
            addSelectedChips(filterBinding.dynamicLay, skillItems, selectedSkills, false);
        }
    }

    public final PreferenceStore getPrefs() {
        PreferenceStore prefs1 = this.prefs;
        if (prefs1 != null) {
            return prefs1;
        }
        // The exception names the property "sp", not "prefs".
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        throw null;
    }

    /**
     * Redraws every profile field from preferences alone, and never from profileData. That is why
     * it can run both before and after a fetch.
     */
    public final void updateProfileView() {
        ProfileViewBinding profileBinding = getBinding();
        TextView nameTxt = profileBinding.nameTxt;
        int total_per;
        String photo = getPrefs().getString(this, "photo");
        Intrinsics.checkNotNullExpressionValue(photo, "getString(...)");
        // Completion starts at 75 with a photo or 67 without. It then adds 8 for a resume, 9 for
        // languages and 8 for skills, so the full total is 100 and the most without a photo is 92.
        // With a photo and skills only, the total is 75 + 8 = 83.
        if (StringsKt.trim(photo).toString().length() > 0) {
            total_per = 75;
        } else {
            total_per = 67;
        }
        String resume3 = getPrefs().getString(this, "resume");
        Intrinsics.checkNotNullExpressionValue(resume3, "getString(...)");
        if (StringsKt.trim(resume3).toString().length() > 0) {
            total_per += 8;
        }
        String lang = getPrefs().getString(this, "language");
        Intrinsics.checkNotNullExpressionValue(lang, "getString(...)");
        if (StringsKt.trim(lang).toString().length() > 0) {
            total_per += 9;
        }
        String skills = getPrefs().getString(this, "skills");
        Intrinsics.checkNotNullExpressionValue(skills, "getString(...)");
        if (StringsKt.trim(skills).toString().length() > 0) {
            total_per += 8;
        }
        profileBinding.timer_progress.setProgress(total_per);
        profileBinding.percentageTxt.setText(total_per + " % Profile Completed");
        try {
            // Names are stored URL-encoded. If decoding throws for any reason, the stored text is
            // shown as it is.
            nameTxt.setText(URLDecoder.decode(getPrefs().getString(this, "name"), "UTF-8"));
        } catch (Exception e) {
            nameTxt.setText(getPrefs().getString(this, "name"));
        }
        profileBinding.nativeLocation.setText(
            getPrefs().getString(this, "native_city_english") + ", " + getPrefs().getString(this, "native_district_english")
        );
        String genderStr = getPrefs().getString(this, "gender");
        // Only "0" and "1" set the gender text. Any other value leaves the previous text in place.
        if (Intrinsics.areEqual(genderStr, "0")) {
            profileBinding.genderTxt.setText("Male");
        } else if (Intrinsics.areEqual(genderStr, "1")) {
            profileBinding.genderTxt.setText("Female");
        }
        String maritalStr = getPrefs().getString(this, "marital_status");
        Intrinsics.checkNotNullExpressionValue(maritalStr, "getString(...)");
        // A blank status hides the row. A non-blank status shows it here, but the check below
        // hides it again unless the value is exactly "0" or "1".
        boolean maritalEmpty = Intrinsics.areEqual(StringsKt.trim(maritalStr).toString(), "");
        if (maritalEmpty) {
            profileBinding.maritalImg.setVisibility(View.GONE);
            profileBinding.maritalTxt.setVisibility(View.GONE);
            profileBinding.maritalView.setVisibility(View.GONE);
        } else {
            profileBinding.maritalView.setVisibility(View.VISIBLE);
            profileBinding.maritalImg.setVisibility(View.VISIBLE);
            profileBinding.maritalTxt.setVisibility(View.VISIBLE);
        }
        if (Intrinsics.areEqual(getPrefs().getString(this, "marital_status"), "0")) {
            profileBinding.maritalTxt.setText("Unmarried");
        } else if (Intrinsics.areEqual(getPrefs().getString(this, "marital_status"), "1")) {
            profileBinding.maritalTxt.setText("Married");
        } else {
            profileBinding.maritalView.setVisibility(View.GONE);
            profileBinding.maritalImg.setVisibility(View.GONE);
            profileBinding.maritalTxt.setVisibility(View.GONE);
        }
        profileBinding.ageTxt.setText(getPrefs().getString(this, "age"));
        String employeeId = getPrefs().getString(this, "employee_id");
        profileBinding.fromId.setText(employeeId);
        String resume1 = getPrefs().getString(this, "resume");
        Intrinsics.checkNotNullExpressionValue(resume1, "getString(...)");
        // Shows the part after the last "/", so ".../files/cv.pdf" shows "cv.pdf". The button text
        // depends only on whether a resume is stored.
        if (StringsKt.trim(resume1).toString().length() > 0) {
            if (StringsKt.trim(getPrefs().getString(this, "resume").toString()).toString().length() > 0) {
                String resX1 = getPrefs().getString(this, "resume");
                Intrinsics.checkNotNull(resX1);
                String resumeStr = resX1.substring(resX1.lastIndexOf("/") + 1);
                Intrinsics.checkNotNullExpressionValue(resumeStr, "substring(...)");
                profileBinding.resumeName.setText(resumeStr);
            }
            profileBinding.addresumeTxt.setText("Remove resume");
        } else {
            profileBinding.resumeName.setText("Upload Your Resume");
            profileBinding.addresumeTxt.setText("Add resume");
        }
        // Both resume buttons get new listeners on every redraw.
        profileBinding.addresume.setOnClickListener(new ClickListener(this, 1));
        String resX2 = getPrefs().getString(this, "resume");
        Intrinsics.checkNotNullExpressionValue(resX2, "getString(...)");
        resumeUrl = resX2;
        profileBinding.updateresume.setOnClickListener(new ExportPdfClickListener(this, profileBinding, 5));
        profileBinding.ageTxt.setText(getPrefs().getString(this, "age"));
        String mobileNo = getPrefs().getString(this, "mobile1");
        profileBinding.mobileNoTxt.setText(mobileNo);
        String mailStr = getPrefs().getString(this, "email");
        Intrinsics.checkNotNullExpressionValue(mailStr, "getString(...)");
        // Only an exactly empty email hides its row. A whitespace-only value still shows the row.
        if (mailStr.length() == 0) {
            profileBinding.emilLay.setVisibility(View.GONE);
        } else {
            profileBinding.emilLay.setVisibility(View.VISIBLE);
        }
        String mail = getPrefs().getString(this, "email");
        profileBinding.emailTxt.setText(mail);
        String alternateNo = getPrefs().getString(this, "mobile2");
        Intrinsics.checkNotNullExpressionValue(alternateNo, "getString(...)");
        // A non-blank second number is shown after the first as "first | second".
        if (StringsKt.trim(alternateNo).toString().length() > 0) {
            profileBinding.mobileNoTxt.setText(
                getPrefs().getString(this, "mobile1") + " | " + getPrefs().getString(this, "mobile2")
            );
        }
        // These preferences are the comma-joined strings that saveJsonField stores. populateChips
        // splits each one back into chips.
        String jobPref = getPrefs().getString(this, "job_preferred_location_name_english");
        Intrinsics.checkNotNullExpressionValue(jobPref, "getString(...)");
        Job_lib_FlexboxLayout comp1 = profileBinding.locationDynamicLay;
        Intrinsics.checkNotNullExpressionValue(comp1, "locationDynamicLay");
        populateChips(jobPref, comp1);
        String chipData1 = getPrefs().getString(this, "category_name");
        Intrinsics.checkNotNullExpressionValue(chipData1, "getString(...)");
        Job_lib_FlexboxLayout comp2 = profileBinding.categoryDynamicLay;
        Intrinsics.checkNotNullExpressionValue(comp2, "categoryDynamicLay");
        populateChips(chipData1, comp2);
        String chipData2 = getPrefs().getString(this, "sub_category_name");
        Intrinsics.checkNotNullExpressionValue(chipData2, "getString(...)");
        Job_lib_FlexboxLayout comp3 = profileBinding.jobTitleDynamicLay;
        Intrinsics.checkNotNullExpressionValue(comp3, "jobTitleDynamicLay");
        populateChips(chipData2, comp3);
        String chipData3 = getPrefs().getString(this, "single_qualification_name");
        Intrinsics.checkNotNullExpressionValue(chipData3, "getString(...)");
        Job_lib_FlexboxLayout comp4 = profileBinding.qualificationDynamicLay;
        Intrinsics.checkNotNullExpressionValue(comp4, "qualificationDynamicLay");
        populateChips(chipData3, comp4);
        String skillNames = getPrefs().getString(this, StringsKt.trim("skill_names").toString());
        Intrinsics.checkNotNullExpressionValue(skillNames, "getString(...)");
        Job_lib_FlexboxLayout comp5 = profileBinding.skillDynamicLay;
        // An empty skill string clears the layout here. A whitespace-only string goes on to
        // populateChips, which also leaves the layout empty.
        if (skillNames.length() > 0) {
            String chipData4 = getPrefs().getString(this, "skill_names");
            Intrinsics.checkNotNullExpressionValue(chipData4, "getString(...)");
            Intrinsics.checkNotNullExpressionValue(comp5, "skillDynamicLay");
            populateChips(chipData4, comp5);
        } else {
            comp5.removeAllViews();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged. The method never returns, and its RuntimeException return type lets callers
        // write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
