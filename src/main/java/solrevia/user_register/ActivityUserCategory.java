/*
 * Shows and edits the registration category fields: name, mobile, date of birth, gender, marriage
 * status, district and city, rasi and star. Values saved through PrefsHelper fill the views at
 * start, and each later change is copied into the matching setter on ActivityUserReg.Companion.
 * The choice lists come from one master request made through DynamicViewModel, and its observer
 * fills the district and rasi lists and builds the gender and marriage radio buttons. District
 * with city, and rasi with star, are linked pairs: the second list is filtered by the first one's
 * id, which is kept in the view tag. Changing the first choice clears the second.
 */
package solrevia.user_register;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import solrevia.mvvm.DynamicRequestParams;
import solrevia.mvvm.DynamicViewModel;
import solrevia.mvvm.DynamicViewModelFactory;
import solrevia.support.CommonString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import my.Constants;
import my.PrefsHelper;

import databinding.ActivityUserCategoryBinding;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;

import model.MasterResponse.District;
import model.MasterResponse;
import model.OptionItem;
import model.Rasi;

import network.ApiInterface;
import network.HttpClientBuilder;

public final class ActivityUserCategory extends AppCompatActivity {

    /**
     * Created in initViewModel at the end of onCreate; getMaster and both observers use it, so it
     * must exist before any master request.
     */
    public DynamicViewModel viewModel;
    private final PrefsHelper sharedPreference = new PrefsHelper();
    /**
     * Inflated and set first in onCreate; every view access below goes through it.
     */
    public ActivityUserCategoryBinding binding;

    private String userId = "";
    private String userName = "";
    private String userMobile = "";
    private String userDob = "";
    private String userAge = "";

    /**
     * The gender and marriage ids are read again when master data arrives, to check the radio
     * button whose server id matches when both are compared as decimal strings.
     */
    private String userGenderId = "";
    private String userGenderName = "";
    private String userMarriageStatusId = "";
    private String userMarriageStatusName = "";

    private String userDistrictId = "";
    private String userDistrictName = "";
    private String userCityId = "";
    private String userCityName = "";
    private String userRasiId = "";
    private String userRasiName = "";
    private String userStarId = "";
    private String userStarName = "";

    /**
     * Full district entries with their nested cities, which cityList needs for filtering. While
     * empty it also means master data hasn't loaded, so the district and city click handlers
     * request it instead of opening a dialog.
     */
    private final ArrayList<District> districtCityList = new ArrayList<>();
    /**
     * Flat id/title pairs built from the same districts, in the form the search dialog takes.
     */
    private final ArrayList<OptionItem> districtList = new ArrayList<>();

    /**
     * Plays the same role for rasi entries with nested stars, read by starList and by the rasi and
     * star click handlers.
     */
    private final ArrayList<Rasi> rasiStarList = new ArrayList<>();
    private final ArrayList<OptionItem> rasiList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(ActivityUserCategoryBinding.inflate(getLayoutInflater(), null));
        setContentView(binding.rootView);
        // Each saved value is read before the views are filled, so the fields hold the saved
        // profile before any listener can run.
        userId = sharedPreference.getString(this, "TC_USER_ID");
        userName = sharedPreference.getString(this, "TC_USER_NAME");
        userMobile = sharedPreference.getString(this, "TC_USER_MOBILE");
        userDob = sharedPreference.getString(this, "TC_USER_DOB");
        userAge = sharedPreference.getString(this, "TC_USER_AGE");

        userGenderId = sharedPreference.getString(this, "TC_USER_GENDER_ID");
        userGenderName = sharedPreference.getString(this, "TC_USER_GENDER_NAME");

        userMarriageStatusId = sharedPreference.getString(this, "TC_USER_MARRIAGE_STATUS_ID");
        userMarriageStatusName = sharedPreference.getString(this, "TC_USER_MARRIAGE_STATUS_NAME");

        userDistrictId = sharedPreference.getString(this, "TC_USER_DISTRICT_ID");
        userDistrictName = sharedPreference.getString(this, "TC_USER_DISTRICT_NAME");
        userCityId = sharedPreference.getString(this, "TC_USER_CITY_ID");
        userCityName = sharedPreference.getString(this, "TC_USER_CITY_NAME");


        userRasiId = sharedPreference.getString(this, "TC_USER_RASI_ID");
        userRasiName = sharedPreference.getString(this, "TC_USER_RASI_NAME");

        userStarId = sharedPreference.getString(this, "TC_USER_STAR_ID");
        userStarName = sharedPreference.getString(this, "TC_USER_STAR_NAME");

        // Name and mobile are pushed into ActivityUserReg at once, so its copy matches the
        // prefilled text even if the user never edits them.
        binding.nameInput.setText(userName);
        ActivityUserReg.Companion.setInput_user_name(userName);

        binding.mobileInput.setText(userMobile);
        ActivityUserReg.Companion.setInput_user_mobile(userMobile);

        binding.dobText.setText(userDob);

        // The view tag keeps the id beside the shown name. cityList and starList read the tags of
        // the district and rasi texts to filter the second list.
        binding.districtText.setText(userDistrictName);
        binding.districtText.setTag(userDistrictId);

        binding.cityText.setText(userCityName);
        binding.cityText.setTag(userCityId);

        binding.rasiText.setText(userRasiName);
        binding.rasiText.setTag(userRasiId);

        binding.starText.setText(userStarName);
        binding.starText.setTag(userStarId);

        binding.dobText.setText(userDob);

        // c is taken once, when the screen is created. It gives the picker's first start date and
        // its upper limit, so no date after that moment can be picked.
        Calendar c = Calendar.getInstance();
        // single-element holders so the date callback can update the picker's start values
        final int[] thisAYear = {c.get(Calendar.YEAR)};
        final int[] thisAMonth = {c.get(Calendar.MONTH)};
        final int[] thisADay = {c.get(Calendar.DAY_OF_MONTH)};

        binding.dobLayout.setOnClickListener(view -> {
            DatePickerDialog dpd = new DatePickerDialog(this,
                    (picker, year, monthOfYear, dayOfMonth) -> {
                        // Saving the picked values makes the next opening of the dialog start at
                        // the last chosen date instead of the creation date.
                        thisAMonth[0] = monthOfYear;
                        thisADay[0] = dayOfMonth;
                        thisAYear[0] = year;
                        // DatePicker months start at zero, so one is added, and both parts are
                        // padded to two digits. For example, 5 March 2001 (monthOfYear 2) shows as
                        // "05/03/2001" and is stored as "2001-03-05".
                        String mnt = String.valueOf(monthOfYear + 1);
                        String mntDay = String.valueOf(dayOfMonth);
                        String showMnt = mnt.length() < 2 ? "0" + mnt : "" + mnt;
                        String showDay = mntDay.length() < 2 ? "0" + mntDay : "" + mntDay;
                        binding.dobText.setText(showDay + "/" + showMnt + "/" + thisAYear[0]);
                        ActivityUserReg.Companion.setInput_user_dob(thisAYear[0] + "-" + showMnt + "-" + showDay);
                    }, thisAYear[0], thisAMonth[0], thisADay[0]);
            dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
            dpd.show();
        });

        // The district and city dialogs need the loaded lists. When those are empty, a tap only
        // starts a new master request, and since getMaster opens no dialog, the user has to tap
        // again after the data arrives.
        binding.districtLayout.setOnClickListener(view -> {
            if (districtCityList.size() != 0)
                districtList();
            else {
                getMaster();
            }
        });

        binding.cityLayout.setOnClickListener(view -> {
            if (districtCityList.size() != 0)
                cityList();
            else {
                getMaster();
            }
        });

        // The same rule applies to rasi and star, keyed on rasiStarList.
        binding.rasiLayout.setOnClickListener(view -> {
            if (rasiStarList.size() != 0)
                rasiList();
            else {
                getMaster();
            }
        });

        binding.starLayout.setOnClickListener(view -> {
            if (rasiStarList.size() != 0)
                starList();
            else {
                getMaster();
            }
        });

        binding.nameInput.addTextChangedListener(new NameTextWatcher());
        initViewModel();
    }


    private void initViewModel() {
        // The API client and the identifying values below are bundled into DynamicRequestParams
        // for the view model factory, all passed as strings.
        ApiInterface apiInterface = HttpClientBuilder.baseUrl(CommonString.INSTANCE.getBaseUrl()).create(ApiInterface.class);
        String loginId = Constants.getUserId(this);
        int languageId = Constants.getLanguageId(this);
        String hasDeviceId = Constants.getAndroidId(this);
        String appVersion = Constants.getVersionName(this);
        String packageName = getPackageName();
        SharedPreferences prefs = getSharedPreferences(
                "pref", MODE_PRIVATE
        );
        // The add_remove flag in the private "pref" file becomes 1 when true and 0 when false or
        // absent.
        int addAddRemove = prefs.getBoolean("add_remove", false) ? 1 : 0;
        setViewModel(new ViewModelProvider(
                this,
                new DynamicViewModelFactory(
                        new DynamicRequestParams(
                                apiInterface,
                                loginId, String.valueOf(languageId), hasDeviceId,
                                String.valueOf(appVersion), String.valueOf(packageName),
                                String.valueOf(addAddRemove)
                        )
                )
        ).get(DynamicViewModel.class));

        // Each master response first closes the loading dialog that getMaster opened, if it is
        // still showing. It then refreshes only the lists that came back non-empty, so an empty
        // list leaves the earlier data in place.
        getViewModel().getGetMaster().observe(this, it -> {
            if (Constants.loadingDialog.isShowing())
                Constants.loadingDialog.dismiss();
            if (!it.getDistrict().isEmpty()) {
                loadDistrict(it.getDistrict());
            }
            if (!it.getRasi().isEmpty()) {
                loadRasiSart(it.getRasi());
            }
            if (!it.getGender().isEmpty()) {
                loadGender(it.getGender());
            }
            if (!it.getMartialStatus().isEmpty()) {
                loadMarriageStatus(it.getMartialStatus());
            }
        });

        // Failures also close the loading dialog, so it doesn't stay up after an error, and the
        // message is shown in a short toast centred on the screen.
        getViewModel().getErrorMessage().observe(this, err -> {
            if (Constants.loadingDialog.isShowing())
                Constants.loadingDialog.dismiss();
            Toast toast = Toast.makeText(this, err, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
        // The first master request is made here, after both observers are attached.
        getMaster();
    }


    private void getMaster() {
        // A loading dialog opens on every call, repeat taps included, and only the result or error
        // observer dismisses it.
        Constants.createLoadingDialog(this, CommonString.INSTANCE.getMessageLoading()).show();
        HashMap<String, String> hm = new HashMap<>();
        hm.put("action", "getMasterArray");
        System.out.println("-- retrofit input : " + hm);
        // The only parameter is the action name. The result comes back through the getGetMaster
        // observer, not as a return value.
        getViewModel().getMaster(hm);
    }

    /**
     * Radio buttons are made from the server list, and each server id becomes the view id. An id
     * already in the group is skipped, so a repeated master response adds only new entries and
     * keeps the user's current choice.
     */
    private void loadGender(List<MasterResponse.Gender> genderList) {
        int size = genderList.size();
        for (int i = 0; i < size; i++) {
            if (binding.genderGroup.findViewById(genderList.get(i).getId()) != null) continue;
            RadioButton radioSexButton = new RadioButton(this);
            ViewGroup.MarginLayoutParams psLlp = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            psLlp.setMargins(15, 15, 15, 15);
            radioSexButton.setLayoutParams(psLlp);
            radioSexButton.setText(genderList.get(i).getGender());
            radioSexButton.setId(genderList.get(i).getId());
            // The saved id string is compared with the server id's int value turned into a string;
            // for example, a saved "2" checks the button with id 2.
            radioSexButton.setChecked(Objects.equals(userGenderId, String.valueOf(genderList.get(i).getId().intValue())));
            binding.genderGroup.addView(radioSexButton);
        }

        // On the first load this listener is attached after the buttons are added, so the
        // preselected button is not passed on. ActivityUserReg receives checkedId as the gender id
        // when the checked button changes.
        binding.genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            System.out.println("user gender id : " + checkedId);
            ActivityUserReg.Companion.setInput_user_gender_id(String.valueOf(checkedId));
        });
    }

    /**
     * Follows the same pattern as loadGender for marriage status: each button is labelled with its
     * entry's getTamil text, and the checked id goes to setInput_user_marriage_status_id.
     */
    private void loadMarriageStatus(List<MasterResponse.MarriageStatus> marriageStatusList) {
        int size = marriageStatusList.size();
        for (int i = 0; i < size; i++) {
            if (binding.marriageStatusGroup.findViewById(marriageStatusList.get(i).getId()) != null) continue;
            RadioButton radioSexButton = new RadioButton(this);
            ViewGroup.MarginLayoutParams psLlp = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            psLlp.setMargins(15, 15, 15, 15);
            radioSexButton.setLayoutParams(psLlp);
            radioSexButton.setText(marriageStatusList.get(i).getTamil());
            radioSexButton.setId(marriageStatusList.get(i).getId());
            radioSexButton.setChecked(
                    Objects.equals(userMarriageStatusId, String.valueOf(marriageStatusList.get(i).getId().intValue())));
            binding.marriageStatusGroup.addView(radioSexButton);
        }

        binding.marriageStatusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            System.out.println("user marriage status id : " + checkedId);
            ActivityUserReg.Companion.setInput_user_marriage_status_id(String.valueOf(checkedId));
        });
    }


    /**
     * Both district lists are replaced rather than appended to, so a repeated response leaves no
     * duplicates. Ids and titles are turned into strings for OptionItem.
     */
    private void loadDistrict(List<District> districtList) {
        districtCityList.clear();
        districtCityList.addAll(districtList);
        this.districtList.clear();
        int size = districtList.size();
        for (int i = 0; i < size; i++) {
            OptionItem history = new OptionItem(
                    String.valueOf(districtList.get(i).getId()), String.valueOf(districtList.get(i).getTamil())
            );
            this.districtList.add(history);
        }
    }

    /**
     * Works like loadDistrict for rasi entries, keeping the nested star lists in rasiStarList for
     * starList.
     */
    private void loadRasiSart(List<Rasi> rasiList) {
        rasiStarList.clear();
        rasiStarList.addAll(rasiList);
        this.rasiList.clear();
        int size = rasiList.size();
        for (int i = 0; i < size; i++) {
            OptionItem history = new OptionItem(String.valueOf(rasiList.get(i).getId()),
                    String.valueOf(rasiList.get(i).getTamil()));
            this.rasiList.add(history);
        }
    }


    // District List
    private void districtList() {
        // Picking a district stores its id in the tag and in ActivityUserReg. It also clears the
        // city text, tag and id, since the old city may belong to another district.
        new SimpleSearchDialogCompat<>(
                this,
                "மாவட்டத்தை தேர்ந்தெடுக்கவும்",
                "தேடல்",
                null,
                districtList,
                (dialog, item, position) -> {
                    binding.districtText.setText(item.getTitle());
                    binding.districtText.setTag(item.getId());
                    binding.cityText.setText("");
                    binding.cityText.setTag("");
                    ActivityUserReg.Companion.setInput_user_district_id(item.getId());
                    ActivityUserReg.Companion.setInput_user_city_id("");
                    dialog.dismiss();
                }
        ).show();
    }

    private void cityList() {
        // Only the cities of the district whose id, as a string, equals the district text's tag
        // are offered; for example, tag "4" collects the cities of the entry with id 4.
        ArrayList<OptionItem> districtFilterList = new ArrayList<>();
        int size = districtCityList.size();
        for (int i = 0; i < size; i++) {
            if (String.valueOf(districtCityList.get(i).getId()).equals(binding.districtText.getTag().toString())) {
                int cityCount = districtCityList.get(i).getCity().size();
                for (int cityIndex = 0; cityIndex < cityCount; cityIndex++) {
                    OptionItem history = new OptionItem(
                            String.valueOf(districtCityList.get(i).getCity().get(cityIndex).getId()),
                            String.valueOf(districtCityList.get(i).getCity().get(cityIndex).getTamil())
                    );
                    districtFilterList.add(history);
                }
            }
        }
        // When nothing matches, for example before any district is chosen, no dialog appears and
        // nothing changes.
        if (!districtFilterList.isEmpty()) {
            new SimpleSearchDialogCompat<>(
                    this,
                    "நகரத்தை தேர்ந்தெடுக்கவும்",
                    "தேடல்",
                    null,
                    districtFilterList,
                    (dialog, item, position) -> {
                        binding.cityText.setText(item.getTitle());
                        binding.cityText.setTag(item.getId());
                        ActivityUserReg.Companion.setInput_user_city_id(item.getId());
                        dialog.dismiss();
                    }
            ).show();
        }
    }

    // -------------------------------------------------------list Dilog

    private void rasiList() {
        // Choosing a rasi clears the star text, tag and id, in the same way that picking a
        // district clears the city.
        new SimpleSearchDialogCompat<>(
                this,
                "ராசியைத் தேர்ந்தெடுக்கவும்",
                "தேடல்",
                null,
                rasiList,
                (dialog, item, position) -> {
                    binding.rasiText.setText(item.getTitle());
                    binding.rasiText.setTag(item.getId());
                    binding.starText.setText("");
                    binding.starText.setTag("");
                    ActivityUserReg.Companion.setInput_user_rasi_id(item.getId());
                    ActivityUserReg.Companion.setInput_user_star_id("");
                    dialog.dismiss();
                }
        ).show();
    }

    private void starList() {
        ArrayList<OptionItem> districtFilterList = new ArrayList<>();
        int size = rasiStarList.size();
        for (int i = 0; i < size; i++) {
            // Stars are kept only for the rasi whose id string equals the rasi text's tag, the
            // same filter cityList applies to districts.
            if (String.valueOf(rasiStarList.get(i).getId()).equals(binding.rasiText.getTag().toString())) {
                int cityCount = rasiStarList.get(i).getStar().size();
                for (int cityIndex = 0; cityIndex < cityCount; cityIndex++) {
                    OptionItem history = new OptionItem(
                            String.valueOf(rasiStarList.get(i).getStar().get(cityIndex).getId()),
                            String.valueOf(rasiStarList.get(i).getStar().get(cityIndex).getTamil())
                    );
                    districtFilterList.add(history);
                }
            }
        }
        // An empty filter result shows no dialog, and the current star stays as it is.
        if (!districtFilterList.isEmpty()) {
            new SimpleSearchDialogCompat<>(
                    this,
                    "நட்சத்திரத்தை தேர்ந்தெடுக்கவும்",
                    "தேடல்",
                    null,
                    districtFilterList,
                    (dialog, item, position) -> {
                        binding.starText.setText(item.getTitle());
                        binding.starText.setTag(item.getId());
                        ActivityUserReg.Companion.setInput_user_star_id(item.getId());
                        dialog.dismiss();
                    }
            ).show();
        }
    }

    public final ActivityUserCategoryBinding getBinding() {
        return binding;
    }

    public final void setBinding(ActivityUserCategoryBinding binding) {
        this.binding = binding;
    }

    public final PrefsHelper getSharedPreference() {
        return sharedPreference;
    }

    /**
     * Returns null until initViewModel has run in onCreate.
     */
    public final DynamicViewModel getViewModel() {
        return viewModel;
    }

    public final void setViewModel(DynamicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
