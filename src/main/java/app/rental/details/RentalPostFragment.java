/*
 * Builds one step of a property-posting form, where a user lists a property for rent or for sale
 * and gives its location, prices, contact details and up to six photos. onCreateView binds the
 * widgets and wires their listeners, and when the stored mode is "editt" it fills them from
 * Post_Activity.detailItems. Districts come from DistrictFetchTask, and each district's cities are
 * parsed from the city JSON stored with that district. Each photo slot sets imageIndex, goes
 * through the storage-permission dialog to the cropper, and is shown again from onResume through
 * loadImageFromUri. On submit, validated values go into Post_Activity's static fields and into the
 * paired Main_add_rent lists. For type "3", RentPostTask uploads them; for other types the pager
 * moves to the next page.
 */
package app.rental.details;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageView;

import cropping.CropImageRequest;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rental.Main_Rental;
import rental.Main_add_rent;
import rental.Post_Activity;

/**
 * Fragment for the address and details page. Nearly all of its behaviour depends on two preference
 * strings: "rentt_types" ("3" means the full form, submitted from this page) and "rentt_modes"
 * ("editt" means an existing post is being edited). getUserType splits rent from sale.
 */
public class RentalPostFragment extends Fragment {

    public AppCompatEditText districtEdit, placeEdit, addressEdit, landmarkEdit, pincodeEdit;
    public AppCompatEditText rentEdit, depositEdit, maintenanceFeeEdit, totalAreaEdit;
    public AppCompatEditText contactEdit, phoneEdit, descriptionEdit, talukEdit;
    public AppCompatSpinner noticePeriodSpinner;
    public AppCompatTextView mapText;
    public AppCompatCheckBox sameAddressCheck, electricityCheck, waterCheck;
    public AppCompatRadioButton anyTimeRadio,specificTimeRadio;
    public ImageView photo1View, photo2View, photo3View, photo4View, photo5View, photo6View;
    public View clearImage1Button, clearImage2Button, clearImage3Button, clearImage4Button, clearImage5Button, clearImage6Button;
    public PreferenceStore preferences;
    public LinearLayout maintenanceLayout,otherFeeLayout, noticeTimeLayout,saleLayout;
    public TextView availableLabel,rentLabel,depositLabel;
    public TextView fromDayText, fromTimeText;
    /**
     * Date and time last picked or loaded. fromMonth is 1-based, so it is shifted by one whenever
     * it goes to or comes from Calendar or DatePickerDialog, which count months from zero.
     */
    public int fromDay, fromMonth, fromYear, fromHour, fromMinute;
    public AppCompatRadioButton availableNowRadio,availableDateRadio,maintenanceYesRadio,maintenanceNoRadio;
    public LinearLayout maintenanceFeeLayout,dateCard;
    public CardView timeCard;
    public RadioButton ownerRadio,dealerRadio,builderRadio;
    public RadioGroup sellerTypeGroup;
    /**
     * Gives loadImageFromUri the sample size for the bounds-only decode. It is built in
     * onCreateView, so that method has to run before any photo is loaded.
     */
    public BitmapHelper sampleSizeCalculator;
    /**
     * Filled by DistrictFetchTask. Each item's key is the district id, its title is the district
     * name, and its subtitle is the raw JSON array of that district's cities, which the taluk
     * click handler parses.
     */
    public ArrayList<TitleItem> districts = new ArrayList<>();
    /**
     * Rebuilt from the chosen district's subtitle each time the taluk field is tapped, so it only
     * ever holds the cities of the district that is currently selected.
     */
    public ArrayList<TitleItem> cities = new ArrayList<>();
    /**
     * The photo slot (1 to 6) the user tapped last. The click handler, getImageFilePath,
     * loadSavedImages and loadImageFromUri's onPostExecute all read it, so it decides which file
     * is written and which view shows the result. It is 0 until a slot is tapped, and then
     * loadSavedImages loads nothing.
     */
    public int imageIndex;

    /**
     * Starts the cropper with guidelines on. Its output goes to the app folder on external
     * storage, under the name the photo click saved in the "user_image_name" preference. If no
     * activity can handle the crop request, the code logs it and shows a retry toast instead of
     * crashing.
     */
    public void openCropper() {


        try {
            CropImageRequest request = CropImageRequest.newRequest(null);
            CropImageView.Guidelines guideMode = CropImageView.Guidelines.ON;
            request.options.guidelines = guideMode;

            // The file name comes from the preference, not from imageIndex. The click handlers set
            // both to the same slot number, so with slot 3 this file is user_image_3.jpg, the same
            // path getImageFilePath(3) builds. That is the path onResume later checks.
            request.options.customOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/" + preferences.getString2(getActivity(), "user_image_name") + ".jpg"));
            // Nothing here waits for the crop result. When the fragment resumes, loadSavedImages
            // picks up the written file if it exists for the current slot.
            request.start(getActivity());

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            CalendarUtils.showCenteredToast(getActivity(),"Try again...");
        }
    }

    /**
     * Base64 text of each slot's photo. Empty means the slot has no photo. RentPostTask only
     * checks whether a string is longer than 5 characters, and then uploads the slot's JPEG file
     * rather than this text. Clearing a string therefore drops that photo from the upload.
     */
    public String image1Data = "",image2Data= "",image3Data = "",image4Data = "",image5Data = "",image6Data = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.post_details_area_dup, container, false);

        // Both helpers are created before any listener can run. Every handler below reads
        // preferences, and loadImageFromUri needs sampleSizeCalculator.
        preferences = new PreferenceStore();
        sampleSizeCalculator = new BitmapHelper(getActivity());

        // Extra section that is shown only for type "3", where this page collects every detail and
        // submits it directly.
        LinearLayout hiddenLay = (LinearLayout) view.findViewById(R.id.additional_lay);

        CardView but_card = (CardView) view.findViewById(R.id.but_card);
        Button submit = (Button) view.findViewById(R.id.submit);
        // Tints the submit button's card with the user's theme colour, the same colour used for
        // the dialog buttons.
        but_card.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        sellerTypeGroup = (RadioGroup) view.findViewById(R.id.seller_type);
        districtEdit = (AppCompatEditText) view.findViewById(R.id.district_spinner);
        talukEdit = (AppCompatEditText) view.findViewById(R.id.taluk_spinner);
        placeEdit = (AppCompatEditText) view.findViewById(R.id.place_spinner);
        addressEdit = (AppCompatEditText) view.findViewById(R.id.address_edit);
        landmarkEdit = (AppCompatEditText) view.findViewById(R.id.landmark_edit);
        pincodeEdit = (AppCompatEditText) view.findViewById(R.id.pincode_edit);
        mapText = (AppCompatTextView) view.findViewById(R.id.map_edit);
        saleLayout = view.findViewById(R.id.is_sale);
        noticePeriodSpinner = (AppCompatSpinner) view.findViewById(R.id.notice_time_spinner);
        maintenanceYesRadio = (AppCompatRadioButton) view.findViewById(R.id.maintanance1);
        maintenanceNoRadio = (AppCompatRadioButton) view.findViewById(R.id.maintanance2);
        maintenanceFeeLayout = (LinearLayout) view.findViewById(R.id.maintain_fee_lay);
        otherFeeLayout=view.findViewById(R.id.other_fee_lay);
        availableNowRadio = (AppCompatRadioButton) view.findViewById(R.id.available_from1);
        availableDateRadio = (AppCompatRadioButton) view.findViewById(R.id.available_from2);
        dateCard = (LinearLayout) view.findViewById(R.id.date_card);
        timeCard = (CardView) view.findViewById(R.id.time_card);
        fromDayText = (TextView) view.findViewById(R.id.from_day);
        fromTimeText = (TextView) view.findViewById(R.id.from_time);

        depositLabel = (TextView) view.findViewById(R.id.vivaram_txt);
        rentLabel = (TextView) view.findViewById(R.id.rent_txt);
        availableLabel = (TextView) view.findViewById(R.id.available_txt);

        anyTimeRadio = (AppCompatRadioButton) view.findViewById(R.id.prefered_time_to_call1);
        specificTimeRadio = (AppCompatRadioButton) view.findViewById(R.id.prefered_time_to_call2);
        descriptionEdit = (AppCompatEditText) view.findViewById(R.id.description_edit);
        electricityCheck = (AppCompatCheckBox) view.findViewById(R.id.other_charges1);
        waterCheck = (AppCompatCheckBox) view.findViewById(R.id.other_charges2);

        totalAreaEdit = (AppCompatEditText) view.findViewById(R.id.total_area_edit);

        rentEdit = (AppCompatEditText) view.findViewById(R.id.rent_edit);
        depositEdit = (AppCompatEditText) view.findViewById(R.id.deposit_edit);
        contactEdit = (AppCompatEditText) view.findViewById(R.id.contact_edit);

        phoneEdit = (AppCompatEditText) view.findViewById(R.id.contactphone_edit);
        maintenanceFeeEdit = (AppCompatEditText) view.findViewById(R.id.maintain_fee_edit);

        descriptionEdit = (AppCompatEditText) view.findViewById(R.id.description_edit);

        sameAddressCheck = (AppCompatCheckBox) view.findViewById(R.id.addres_chk);

        maintenanceLayout = (LinearLayout) view.findViewById(R.id.maintainance_lay);
        noticeTimeLayout = (LinearLayout) view.findViewById(R.id.notice_time_lay);
        photo1View = (ImageView) view.findViewById(R.id.img1);
        photo2View = (ImageView) view.findViewById(R.id.img2);
        photo3View = (ImageView) view.findViewById(R.id.img3);
        photo4View = (ImageView) view.findViewById(R.id.img4);
        photo5View = (ImageView) view.findViewById(R.id.img5);
        photo6View = (ImageView) view.findViewById(R.id.img6);
        clearImage1Button = view.findViewById(R.id.img1_r);
        clearImage2Button = view.findViewById(R.id.img2_r);
        clearImage3Button = view.findViewById(R.id.img3_r);
        clearImage4Button = view.findViewById(R.id.img4_r);
        clearImage5Button = view.findViewById(R.id.img5_r);
        clearImage6Button = view.findViewById(R.id.img6_r);

        ownerRadio = (RadioButton) view.findViewById(R.id.owner);
        dealerRadio = (RadioButton) view.findViewById(R.id.dealer);
        builderRadio = (RadioButton) view.findViewById(R.id.builder);


        // Every remove button starts hidden. Each one becomes visible only when its slot gets an
        // image, either from edit-mode loading or from loadImageFromUri.
        clearImage1Button.setVisibility(View.GONE);
        clearImage2Button.setVisibility(View.GONE);
        clearImage3Button.setVisibility(View.GONE);
        clearImage4Button.setVisibility(View.GONE);
        clearImage5Button.setVisibility(View.GONE);
        clearImage6Button.setVisibility(View.GONE);

        // Highlights the chosen seller type. All three buttons are reset to black first and then
        // the checked one is turned white, so exactly one label stands out whichever button was
        // selected before.
        sellerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected

                RadioButton mRadioButton = (RadioButton) group.findViewById(checkedId);
                if (mRadioButton.isChecked()) {
                    ownerRadio.setTextColor(getResources().getColor(R.color.black));
                    dealerRadio.setTextColor(getResources().getColor(R.color.black));
                    builderRadio.setTextColor(getResources().getColor(R.color.black));
                    mRadioButton.setTextColor(getResources().getColor(R.color.white));
                }

            }

        });

        // Rent users (type 1) get rent labels and the sale-only section stays hidden. Sale users
        // get price labels and the sale section, and the maintenance, other-fee and notice-period
        // sections are hidden. The submit path still sends those hidden fields with whatever they
        // hold.
        if (getUserType() == 1) {
            depositLabel.setText("வாடகை விவரங்கள்");
            rentLabel.setText("வாடகை*");
            availableLabel.setText("வாடகைக்கு கிடைக்கும் நாள்");
            saleLayout.setVisibility(View.GONE);

        } else {
            depositLabel.setText("விற்பனை விவரங்கள்");
            rentLabel.setText("விலை*");
            availableLabel.setText("விலைக்கு கிடைக்கும் நாள்");
            saleLayout.setVisibility(View.VISIBLE);
            otherFeeLayout.setVisibility(View.GONE);
            maintenanceLayout.setVisibility(View.GONE);
            noticeTimeLayout.setVisibility(View.GONE);
        }

        // Restores the same-address tick from the shared state. It runs before the listener below
        // is attached, so restoring the tick does not overwrite the address field or write the
        // state back.
        if (!Post_Activity.sameAddressState.equals("") && Post_Activity.sameAddressState.equals("1")) {
            sameAddressCheck.setChecked(true);
        } else
            sameAddressCheck.setChecked(false);

        // Ticking copies the registered address (preference "rental_reg_address1") into the
        // address field and records "1". Unticking clears the field and records "0", so the tick
        // survives this fragment being rebuilt.
        sameAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Post_Activity.sameAddressState = "1";
                    addressEdit.setText("" + preferences.getString2(getActivity(), "rental_reg_address1"));
                } else {
                    addressEdit.setText("");
                    Post_Activity.sameAddressState = "0";
                }
            }
        });

        // Type "3" shows the extra section and gives the button its final submit label. Other
        // types hide it and label the button to go to the next page, which matches the two
        // branches of the submit handler.
        if (preferences.getString2(getActivity(), "rentt_types").equals("3")) {
            hiddenLay.setVisibility(View.VISIBLE);
            submit.setText("சமர்ப்பிக்க");

        } else {
            hiddenLay.setVisibility(View.GONE);
            submit.setText("அடுத்து");
        }

        // Picking a notice period only closes the soft keyboard. The chosen value is read at
        // submit time from getSelectedItem.
        noticePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CalendarUtils.hideKeyboard(getActivity(), view);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The two maintenance buttons are kept exclusive by hand. The checked one unticks the
        // other, and that second change arrives with isChecked false, which this code ignores, so
        // the two listeners do not loop. "Yes" reveals the fee field.
        maintenanceYesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {
                    maintenanceYesRadio.setChecked(true);
                    maintenanceNoRadio.setChecked(false);

                    maintenanceFeeLayout.setVisibility(View.VISIBLE);

                }

            }

        });

        maintenanceNoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {
                    // Choosing "no" empties the fee, so an old amount is not sent with maintenance
                    // switched off.
                    maintenanceFeeEdit.setText("");
                    maintenanceYesRadio.setChecked(false);
                    maintenanceNoRadio.setChecked(true);

                    maintenanceFeeLayout.setVisibility(View.GONE);

                }

            }

        });

        // Same hand-kept exclusivity as the maintenance buttons. "Any time" hides the time card,
        // and the specific-time button below shows it.
        anyTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {

                    anyTimeRadio.setChecked(true);
                    specificTimeRadio.setChecked(false);

                    timeCard.setVisibility(View.GONE);

                }

            }

        });

        specificTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {

                    anyTimeRadio.setChecked(false);
                    specificTimeRadio.setChecked(true);

                    timeCard.setVisibility(View.VISIBLE);

                }

            }

        });

        // The charge checkboxes only close the keyboard. Their label text is what the submit
        // handler sends.
        electricityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CalendarUtils.hideKeyboard(getActivity(), buttonView);
            }

        });

        waterCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CalendarUtils.hideKeyboard(getActivity(), buttonView);
            }

        });

        // Contact name and phone default to the registration values. In edit mode with type "3"
        // they are replaced below with the post's own contact details.
        contactEdit.setText("" + preferences.getString2(getActivity(), "rental_reg_name"));
        phoneEdit.setText("" + preferences.getString2(getActivity(), "rental_reg_phone"));

        // Edit mode: every field is filled from the first map in Post_Activity.detailItems, using
        // the key names the server returns.
        if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {

            // Only the exact strings "Owner", "Dealer" and "Builder" check a button. Any other
            // value leaves all three unchecked, and a sale user then has to pick one again before
            // submitting.
            if (preferences.getString2(getActivity(), "owner_radio").equals("Owner")) {
                ownerRadio.setChecked(true);
            } else if (preferences.getString2(getActivity(), "owner_radio").equals("Dealer")) {
                dealerRadio.setChecked(true);
            } else if (preferences.getString2(getActivity(), "owner_radio").equals("Builder")) {
                builderRadio.setChecked(true);
            }

            // District and taluk are stored as "id-name". For "12-Name", index 0 ("12") goes into
            // the tag, which is sent, and index 1 ("Name") goes into the visible text. Both values
            // must contain a '-', otherwise index 1 does not exist.
            String[] district_split = Post_Activity.detailItems.get(0).get("district").toString().split("\\-");
            String[] taluk_split = Post_Activity.detailItems.get(0).get("taluk").toString().split("\\-");

            districtEdit.setText("" + district_split[1]);
            districtEdit.setTag("" + district_split[0]);

            talukEdit.setText("" + taluk_split[1]);
            talukEdit.setTag("" + taluk_split[0]);

            addressEdit.setText("" + Post_Activity.detailItems.get(0).get("address1").toString());
            landmarkEdit.setText("" + Post_Activity.detailItems.get(0).get("landmark").toString());
            pincodeEdit.setText("" + Post_Activity.detailItems.get(0).get("pincode").toString());

            mapText.setText("" + Post_Activity.detailItems.get(0).get("map").toString());

            placeEdit.setText("" + Post_Activity.detailItems.get(0).get("place").toString());

            // Ticks same-address only when the stored address equals the registered one exactly.
            // The listener is attached by now, so the tick also copies that same address back in
            // and records "1".
            if (preferences.getString2(getActivity(), "rental_reg_address1").equals(Post_Activity.detailItems.get(0).get("address1").toString())) {
                sameAddressCheck.setChecked(true);
            }

            // Seeds the shared location fields as well. For types other than "3", onResume fills
            // the widgets from these, so the loaded values survive a pause.
            Post_Activity.districtName = new StringBuilder("").append(district_split[1]).toString();
            Post_Activity.districtId = new StringBuilder("").append(district_split[0]).toString();
            Post_Activity.talukName = new StringBuilder("").append(taluk_split[1]).toString();
            Post_Activity.talukId = new StringBuilder("").append(taluk_split[0]).toString();
            Post_Activity.placeName = "" + Post_Activity.detailItems.get(0).get("place").toString();
            Post_Activity.address = "" + Post_Activity.detailItems.get(0).get("address1").toString();
            Post_Activity.landmark = "" + Post_Activity.detailItems.get(0).get("landmark").toString();
            Post_Activity.pincode = "" + Post_Activity.detailItems.get(0).get("pincode").toString();
            Post_Activity.mapLocation = "" + Post_Activity.detailItems.get(0).get("map").toString();

            // The full details are loaded only for type "3", because only that type shows and
            // submits them on this page.
            if (preferences.getString2(getActivity(), "rentt_types").equals("3")) {

                rentEdit.setText("" + Post_Activity.detailItems.get(0).get("rent").toString());
                depositEdit.setText("" + Post_Activity.detailItems.get(0).get("deposit").toString());
                contactEdit.setText("" + Post_Activity.detailItems.get(0).get("contact").toString());
                phoneEdit.setText("" + Post_Activity.detailItems.get(0).get("contact_number").toString());

                if (Post_Activity.detailItems.get(0).get("description").toString().trim().length() == 0) {
                    descriptionEdit.setText("");
                } else {
                    descriptionEdit.setText("" + Post_Activity.detailItems.get(0).get("description").toString());
                }

                // A stored "0" is shown as an empty field instead of zero. The total area below
                // follows the same rule.
                if (Post_Activity.detailItems.get(0).get("maintanance_fee").toString().length() != 0 && Post_Activity.detailItems.get(0).get("maintanance_fee").toString().equals("0")) {
                    maintenanceFeeEdit.setText("");
                } else {
                    maintenanceFeeEdit.setText("" + Post_Activity.detailItems.get(0).get("maintanance_fee").toString());
                }

                if (Post_Activity.detailItems.get(0).get("tarea").toString().length() != 0 && Post_Activity.detailItems.get(0).get("tarea").toString().equals("0")) {
                    totalAreaEdit.setText("");
                } else {
                    totalAreaEdit.setText("" + Post_Activity.detailItems.get(0).get("tarea").toString());

                }

                // "1" is yes and "2" is no, the same codes the submit handler writes. Any other
                // value leaves both maintenance buttons unchecked.
                if (Post_Activity.detailItems.get(0).get("maintanance").toString().equals("1")) {
                    maintenanceYesRadio.setChecked(true);
                    maintenanceNoRadio.setChecked(false);
                } else if (Post_Activity.detailItems.get(0).get("maintanance").toString().equals("2")) {
                    maintenanceYesRadio.setChecked(false);
                    maintenanceNoRadio.setChecked(true);
                } else {
                    maintenanceYesRadio.setChecked(false);
                    maintenanceNoRadio.setChecked(false);
                }

                // other_charges is a comma-joined list of checkbox labels, built the same way at
                // submit. Both boxes are cleared first, and each one is ticked only if its exact
                // label appears in the list.
                String otherlist[] = Post_Activity.detailItems.get(0).get("other_charges").toString().split("\\,");

                electricityCheck.setChecked(false);
                waterCheck.setChecked(false);

                for (int i = 0; i < otherlist.length; i++) {
                    if (otherlist[i].equals("மின்சாரம்")) {
                        electricityCheck.setChecked(true);
                    }
                    if (otherlist[i].equals("நீர் கட்டணம்")) {
                        waterCheck.setChecked(true);
                    }
                }

                // Selects the notice-period entry whose text equals the stored value. If none
                // matches, the spinner keeps its default position.
                String[] list = getResources().getStringArray(R.array.notice_period);
                for (int i = 0; i < list.length; i++) {
                    if (list[i].equals(new StringBuilder("").append(Post_Activity.detailItems.get(0).get("notice_period").toString()).toString())) {
                        noticePeriodSpinner.setSelection(i);
                        break;
                    }
                }

                // An empty value leaves both availability buttons as they were. The "immediately"
                // keyword, the same literal the submit handler sends, ticks the now-button.
                // Anything else is read as a date.
                if (Post_Activity.detailItems.get(0).get("available_from").toString().length() > 0) {

                    if (Post_Activity.detailItems.get(0).get("available_from").toString().equals("உடனடியாக")) {
                        fromDayText.setText("");
                        availableNowRadio.setChecked(true);
                        availableDateRadio.setChecked(false);
                        dateCard.setVisibility(View.GONE);

                    } else {
                        availableDateRadio.setChecked(true);
                        availableNowRadio.setChecked(false);
                        dateCard.setVisibility(View.VISIBLE);
                        if (Post_Activity.detailItems.get(0).get("available_from").toString().length() != 0) {
                            // The date text is read as year-month-day: part 0 is the year, part 1
                            // the month and part 2 the day. It is then shown as day/month/year,
                            // which is also the format the date picker writes and the submit
                            // handler sends back.
                            String[] date_split = Post_Activity.detailItems.get(0).get("available_from").toString().split("-");


                            if (date_split.length != 0) {
                                for (int i = 0; i < date_split.length; i++) {

                                    if (i == 2) {
                                        fromDay = Integer.parseInt(date_split[i]);
                                    }
                                    if (i == 1) {
                                        fromMonth = Integer.parseInt(date_split[i]);
                                    }
                                    if (i == 0) {
                                        fromYear = Integer.parseInt(date_split[i]);
                                    }

                                }

                                fromDayText.setText("" + fromDay + "/" + fromMonth + "/" + fromYear);

                            } else {
                                fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());

                            }
                        } else {
                            fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());
                        }

                    }
                }

                // The "any time" keyword, the same literal sent at submit, ticks that button. Any
                // other text is taken to be a time already in the form the time picker writes, and
                // is shown as it is.
                if (Post_Activity.detailItems.get(0).get("prefered_time_to_call").toString().length() > 0) {
                    if (Post_Activity.detailItems.get(0).get("prefered_time_to_call").toString().equals("எப்போது வேண்டுமானாலும்")) {

                        fromTimeText.setText("");
                        anyTimeRadio.setChecked(true);
                        specificTimeRadio.setChecked(false);

                    } else {
                        specificTimeRadio.setChecked(true);
                        anyTimeRadio.setChecked(false);
                        fromTimeText.setText(Post_Activity.detailItems.get(0).get("prefered_time_to_call").toString());

                    }

                }

                // images is a comma-separated list of image locations. For each slot whose entry
                // is longer than 5 characters, Glide shows the remote image, the remove button
                // appears, and the slot's Base64 is made from the local user_image_N.jpg. That
                // local file is what RentPostTask uploads later.
                String[] image_nos = Post_Activity.detailItems.get(0).get("images").toString().split("\\,");

                if (image_nos.length > 0) {

                    for (int i = 0; i < image_nos.length; i++) {

                        // The length above 5 used here is the same threshold RentPostTask uses, so
                        // a slot loaded in this step counts as filled when the post is uploaded.
                        if (i == 0 && image_nos[0].length() > 5) {
                            image1Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_1.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[0]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo1View);
                            clearImage1Button.setVisibility(View.VISIBLE);
                        }
                        if (i == 1 && image_nos[1].length() > 5) {
                            image2Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_2.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[1]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo2View);
                            clearImage2Button.setVisibility(View.VISIBLE);
                        }
                        if (i == 2 && image_nos[2].length() > 5) {
                            image3Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_3.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[2]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo3View);
                            clearImage3Button.setVisibility(View.VISIBLE);
                        }
                        if (i == 3 && image_nos[3].length() > 5) {
                            image4Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_4.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[3]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo4View);
                            clearImage4Button.setVisibility(View.VISIBLE);
                        }
                        if (i == 4 && image_nos[4].length() > 5) {
                            image5Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_5.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[4]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo5View);
                            clearImage5Button.setVisibility(View.VISIBLE);
                        }

                        if (i == 5 && image_nos[5].length() > 5) {
                            image6Data = encodeBitmap(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_6.jpg").getPath()));
                            Glide.with(getActivity()).load(image_nos[5]).placeholder(R.drawable.add_image).error(R.drawable.add_image).override(Target.SIZE_ORIGINAL).into(photo6View);
                            clearImage6Button.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }

        }

        // With no network, only a toast is shown. Otherwise, a district list that has already been
        // loaded is reused. If it is empty, DistrictFetchTask loads it and opens the dialog itself
        // when it finishes.
        districtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }

                if (districts.size() != 0) {
                    showDistrictDialog();
                } else {
                    new DistrictFetchTask().execute();
                }
            }
        });


        // Needs a district first. The handler finds the district whose key equals the district
        // field's tag and parses its city JSON. Each city's id becomes the key, and its name is
        // used as both title and subtitle. If no city is found, nothing is shown.
        talukEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (districtEdit.getText().toString().length() != 0) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (districts.get(i).key.equals(new StringBuilder("").append(districtEdit.getTag().toString()).toString())) {

                            try {
                                // Cleared only when the matching district is found, right before
                                // that district's cities are added.
                                cities.clear();
                                JSONArray cityArray = new JSONArray(districts.get(i).subtitle);
                                for (int j = 0; j < cityArray.length(); j++) {
                                    JSONObject city = cityArray.getJSONObject(j);
                                    TitleItem map = new TitleItem(city.getString("city_id"), city.getString("city_name"), city.getString("city_name"));
                                    cities.add(map);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    if (cities.isEmpty()) {
                        return;
                    }

                    // The chosen city is handled by TypeSelectCallback, which receives this
                    // fragment.
                    new SimpleSearchDialogCompat<TitleItem>(getActivity(), "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cities, new TypeSelectCallback(RentalPostFragment.this)).show();

                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "மாவட்டத்தை தேர்வு செய்க");

                }

            }
        });

        // Each photo slot stores its number in imageIndex and the matching file name in the
        // preference. openCropper uses the name, and getImageFilePath uses the index, so the two
        // must name the same slot. Focus is cleared before the permission dialog or the cropper
        // opens.
        photo1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 1;
                preferences.putString2(getActivity(), "user_image_name", "user_image_1");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });

        photo2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 2;
                preferences.putString2(getActivity(), "user_image_name", "user_image_2");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });

        photo3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 3;
                preferences.putString2(getActivity(), "user_image_name", "user_image_3");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });

        photo4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 4;
                preferences.putString2(getActivity(), "user_image_name", "user_image_4");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });
        photo5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 5;
                preferences.putString2(getActivity(), "user_image_name", "user_image_5");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });
        photo6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIndex = 6;
                preferences.putString2(getActivity(), "user_image_name", "user_image_6");
                clearEditFocus();
                showStoragePermissionDialog();
            }
        });

        // Each remove button asks for confirmation before clearing its slot.
        clearImage1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(1);
            }
        });
        clearImage2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(2);
            }
        });
        clearImage3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(3);
            }
        });
        clearImage4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(4);
            }
        });
        clearImage5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(5);
            }
        });
        clearImage6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(6);
            }
        });
        // Same hand-kept exclusivity as the other radio pairs. "Now" hides the date card, and the
        // date button below shows it.
        availableNowRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {
                    availableNowRadio.setChecked(true);
                    availableDateRadio.setChecked(false);
                    dateCard.setVisibility(View.GONE);

                }

            }

        });

        availableDateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);

                if (isChecked) {
                    availableNowRadio.setChecked(false);
                    availableDateRadio.setChecked(true);
                    dateCard.setVisibility(View.VISIBLE);

                }

            }

        });

        // Picks the start value for the date dialog. In edit mode a loaded date is kept, and today
        // is used only if no day is set (fromDay 0). In new mode it always starts at today.
        dateCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Calendar instance = Calendar.getInstance();

                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    if (fromDay == 0) {
                        fromDay = instance.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH is zero-based, so 1 is added to keep fromMonth 1-based.
                        // It is taken away again when it is passed to the dialog below.
                        fromMonth = instance.get(Calendar.MONTH) + 1;
                        fromYear = instance.get(Calendar.YEAR);
                    }

                } else {
                    fromDay = instance.get(Calendar.DAY_OF_MONTH);
                    fromMonth = instance.get(Calendar.MONTH) + 1;
                    fromYear = instance.get(Calendar.YEAR);
                }

                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                fromYear = year;
                                // The picker's month is zero-based. Storing it plus 1 makes the
                                // shown text day/month/year with a normal month number.
                                fromMonth = monthOfYear + 1;
                                fromDay = dayOfMonth;

                                fromDayText.setText("" + fromDay + "/" + fromMonth + "/" + fromYear);

                            }
                        }, fromYear, fromMonth - 1, fromDay);
                // Days before today cannot be picked, so a newly chosen date is never in the past.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis());
                dpd.show();

            }
        });

        // Works out the time the picker opens at. With no text, it opens at the current time.
        // Otherwise the shown text is parsed as "hh : mm a" and written as 24-hour "HH:mm". For
        // example, "02 : 30 PM" becomes "14:30", which gives fromHour 14 and fromMinute 30.
        timeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Calendar instance = Calendar.getInstance();

                if (fromTimeText.getText().toString().length() == 0) {
                    fromHour = instance.get(Calendar.HOUR_OF_DAY);
                    fromMinute = instance.get(Calendar.MINUTE);
                    System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);

                } else {
                    String time = fromTimeText.getText().toString();

                    String time_rep = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat askedFormat = new SimpleDateFormat("hh : mm a");
                    Date date;
                    try {
                        date = askedFormat.parse(time);
                        time_rep = sdf.format(date);
                        System.out.println("time_txt TIME : " + time_rep);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("time_txt TIME : " + e);
                    }

                    // If parsing failed, time_rep is still empty, and the picker falls back to the
                    // current time instead of the old value.
                    if (time_rep.length() != 0) {
                        String[] time_splist = time_rep.split(":");
                        if (time_splist.length != 0) {
                            for (int i = 0; i < time_splist.length; i++) {

                                if (i == 1) {
                                    fromMinute = Integer.parseInt(time_splist[i]);
                                }
                                if (i == 0) {
                                    fromHour = Integer.parseInt(time_splist[i]);
                                }

                            }
                        } else {
                            fromHour = instance.get(Calendar.HOUR_OF_DAY);
                            fromMinute = instance.get(Calendar.MINUTE);

                            System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);
                        }
                    } else {
                        fromHour = instance.get(Calendar.HOUR_OF_DAY);
                        fromMinute = instance.get(Calendar.MINUTE);

                        System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);
                    }
                }

                // false selects 12-hour display. The chosen time is stored as text through
                // CalendarUtils.formatTime12h, and that text is what the parse above reads back.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hour, int min) {
                        fromHour = hour;
                        fromMinute = min;
                        System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);


                        fromTimeText.setText(CalendarUtils.formatTime12h(fromHour, fromMinute));
                    }
                }, fromHour, fromMinute, false);
                timePickerDialog.show();
            }


        });


        // Checks run in the order of the form, and the first one that fails shows its own toast
        // and stops. Network access is checked first, because the type "3" path uploads right
        // away.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }

                // Only sale users (type 2) must say who is posting. Rent posts send an empty
                // posted_by.
                if (getUserType() == 2) {

                    if (!ownerRadio.isChecked() && !dealerRadio.isChecked() && !builderRadio.isChecked()) {
                        CalendarUtils.showCenteredToast(getActivity(), "நீங்கள் யார் என்று தேர்வு செய்க");
                        return;
                    }

                }

                if (districtEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "மாவட்டத்தை தேர்வு செய்க");
                    return;
                }

                if (talukEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "நகரத்தை தேர்வு செய்க");
                    return;
                }

                if (placeEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "இடத்தை உள்ளிடவும்");
                    return;
                }

                if (addressEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "முகவரியை உள்ளிடவும்");
                    return;
                }

                if (pincodeEdit.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "பின்கோடை உள்ளிடவும்");
                    return;
                }

                // The trimmed pincode must be exactly 6 characters. For example, "12345" is
                // rejected here, even though it passed the empty check above.
                if (pincodeEdit.getText().toString().trim().length() != 6) {
                    CalendarUtils.showCenteredToast(getActivity(), "சரியான பின்கோடை உள்ளிடவும்");
                    return;
                }


                if (preferences.getString2(getActivity(), "rentt_types").equals("3")) {

                    if (totalAreaEdit.getText().toString().trim().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "பரப்பளவை உள்ளிடவும்");
                        return;
                    }

                    // Text with a dot is read as a float and other text as an int. Both are
                    // rejected if the value is zero, so "0" and "0.0" both fail. The field is
                    // assumed to hold a number.
                    if (totalAreaEdit.getText().toString().contains(".")) {
                        if (Float.parseFloat(totalAreaEdit.getText().toString()) == 0) {
                            CalendarUtils.showCenteredToast(getActivity(), "சரியான பரப்பளவை உள்ளிடவும்");
                            return;
                        }
                    } else {
                        int length = Integer.parseInt(totalAreaEdit.getText().toString());
                        if (length == 0) {
                            CalendarUtils.showCenteredToast(getActivity(), "சரியான பரப்பளவை உள்ளிடவும்");
                            return;
                        }
                    }

                    if (rentEdit.getText().toString().trim().length() == 0) {
                        if (getUserType() == 1) {
                            CalendarUtils.showCenteredToast(getActivity(), "வாடகையை உள்ளிடவும்");
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "விலையை உள்ளிடவும்");
                        }
                        return;
                    }

                    // A rent or price of zero is rejected. The toast wording follows the user
                    // type, just like the empty check above.
                    if (Integer.parseInt(rentEdit.getText().toString()) == 0) {
                        if (getUserType() == 1) {
                            CalendarUtils.showCenteredToast(getActivity(), "சரியான வாடகை தொகையை உள்ளிடவும்");
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "சரியான விலை தொகையை உள்ளிடவும்");
                        }
                        return;
                    }

                    if (depositEdit.getText().toString().trim().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "முன் பணத்தை உள்ளிடவும்");
                        return;
                    }

                    if (Integer.parseInt(depositEdit.getText().toString()) == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "சரியான முன் பணத்தை உள்ளிடவும்");
                        return;
                    }

                    // The fee is required only when maintenance is "yes". A missing value and a
                    // zero value get different toasts.
                    if (maintenanceYesRadio.isChecked()) {
                        if (maintenanceFeeEdit.getText().toString().trim().length() == 0) {
                            CalendarUtils.showCenteredToast(getActivity(), "பராமரிப்பு தொகையை உள்ளிடவும்");
                            return;
                        } else {
                            int length = Integer.parseInt(maintenanceFeeEdit.getText().toString());
                            if (length == 0) {
                                CalendarUtils.showCenteredToast(getActivity(), "சரியான பராமரிப்பு தொகையை உள்ளிடவும்");
                                return;
                            }
                        }

                    }

                    // A specific availability date must actually have been picked. With "now"
                    // checked, this check does not apply.
                    if (availableDateRadio.isChecked() && fromDayText.getText().toString().length() == 0) {
                        if (getUserType() == 1) {
                            CalendarUtils.showCenteredToast(getActivity(), "வாடகைக்கு கிடைக்கும் தேதியை உள்ளிடவும்");
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "விலைக்கு கிடைக்கும் தேதியை உள்ளிடவும்");
                        }
                        return;
                    }

                    if (contactEdit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நபரின் பெயரை உள்ளிடவும்");
                        return;
                    }

                    if (phoneEdit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நபரின் தொலைபேசி எண்ணை உள்ளிடவும்");
                        return;
                    }


                    // A preferred time must be picked when the specific-time option is on.
                    if (specificTimeRadio.isChecked() && fromTimeText.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நேரத்தை உள்ளிடவும்");
                        return;
                    }


                    // The two lists are parallel: firstList[i] is a form key and secondList[i] is
                    // its value. RentPostTask sends them in pairs by index. They are cleared so
                    // that a second press does not send the entries twice, and every add below
                    // must be matched one-to-one.
                    Main_add_rent.firstList.clear();
                    Main_add_rent.secondList.clear();

                    // Copies the location into the shared fields before sending. Post_Activity and
                    // onResume read them from there.
                    Post_Activity.districtName = new StringBuilder("").append(districtEdit.getText().toString()).toString();
                    Post_Activity.districtId = new StringBuilder("").append(districtEdit.getTag().toString()).toString();
                    Post_Activity.talukName = new StringBuilder("").append(talukEdit.getText().toString()).toString();
                    Post_Activity.talukId = new StringBuilder("").append(talukEdit.getTag().toString()).toString();
                    Post_Activity.placeName = new StringBuilder("").append(placeEdit.getText().toString()).toString();
                    Post_Activity.address = new StringBuilder("").append(addressEdit.getText().toString()).toString();
                    Post_Activity.landmark = new StringBuilder("").append(landmarkEdit.getText().toString()).toString();
                    Post_Activity.pincode = new StringBuilder("").append(pincodeEdit.getText().toString()).toString();
                    Post_Activity.mapLocation = new StringBuilder("").append(mapText.getText().toString()).toString();

                    Main_add_rent.firstList.add("property[district]");
                    // The district and taluk ids come from the tags set by the search dialogs or
                    // by edit-mode loading. The visible names are not sent.
                    Main_add_rent.secondList.add(new StringBuilder("").append(districtEdit.getTag().toString()).toString());

                    Main_add_rent.firstList.add("property[taluk]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(talukEdit.getTag().toString()).toString());

                    Main_add_rent.firstList.add("property[place]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(placeEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[address1]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(addressEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[landmark]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(landmarkEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[pincode]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(pincodeEdit.getText().toString()).toString());


                    Main_add_rent.firstList.add("property[map]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(mapText.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[rent]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(rentEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[deposit]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(depositEdit.getText().toString()).toString());

                    // Maintenance is sent as "1" for yes, "2" for no, or empty when neither button
                    // is ticked. Edit-mode loading reads the same codes.
                    Main_add_rent.firstList.add("property[maintanance]");
                    if (maintenanceYesRadio.isChecked()) {
                        Main_add_rent.secondList.add("1");
                    } else if (maintenanceNoRadio.isChecked()) {
                        Main_add_rent.secondList.add("2");
                    } else {
                        Main_add_rent.secondList.add("");
                    }

                    Main_add_rent.firstList.add("property[maintanance_fee]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(maintenanceFeeEdit.getText().toString()).toString());

                    // The checked labels are joined with a comma, in the order electricity then
                    // water, which is exactly how edit mode splits and matches them. With neither
                    // box ticked, an empty value still keeps the lists paired.
                    Main_add_rent.firstList.add("property[other_charges]");
                    if (electricityCheck.isChecked() && waterCheck.isChecked()) {
                        Main_add_rent.secondList.add(new StringBuilder("").append(electricityCheck.getText().toString()).append(",").append(waterCheck.getText().toString()).toString());
                    } else if (electricityCheck.isChecked() && !waterCheck.isChecked()) {
                        Main_add_rent.secondList.add(new StringBuilder("").append(electricityCheck.getText().toString()).toString());
                    } else if (!electricityCheck.isChecked() && waterCheck.isChecked()) {
                        Main_add_rent.secondList.add(new StringBuilder("").append(waterCheck.getText().toString()).toString());
                    } else if (!electricityCheck.isChecked() && !waterCheck.isChecked()) {
                        Main_add_rent.secondList.add("");
                    }

                    // fromDayText has already been filled, so resetting these to now does not
                    // change the date sent below. Later pickers in edit mode then open at the
                    // current time, because fromDay is no longer 0.
                    Calendar instance = Calendar.getInstance();

                    fromHour = instance.get(Calendar.HOUR_OF_DAY);
                    fromMinute = instance.get(Calendar.MINUTE);
                    fromDay = instance.get(Calendar.DAY_OF_MONTH);
                    fromMonth = instance.get(Calendar.MONTH) + 1;
                    fromYear = instance.get(Calendar.YEAR);

                    Main_add_rent.firstList.add("property[available_from]");
                    if (availableNowRadio.isChecked()) {
                        // The "immediately" keyword sent here is the literal that edit-mode
                        // loading compares against. A picked date is sent in its displayed
                        // day/month/year form.
                        Main_add_rent.secondList.add("உடனடியாக");
                    } else if (availableDateRadio.isChecked()) {
                        Main_add_rent.secondList.add(new StringBuilder("").append(fromDayText.getText().toString()).toString());
                    } else {
                        Main_add_rent.secondList.add("");
                    }
                    Main_add_rent.firstList.add("property[tarea]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(totalAreaEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[contact]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(contactEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[contact_number]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(phoneEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[prefered_time_to_call]");
                    if (anyTimeRadio.isChecked()) {
                        // Sends the "any time" keyword, the picked time text, or empty. Edit-mode
                        // loading reads these back the same way.
                        Main_add_rent.secondList.add("எப்போது வேண்டுமானாலும்");
                    } else if (specificTimeRadio.isChecked()) {
                        Main_add_rent.secondList.add(new StringBuilder("").append(fromTimeText.getText().toString()).toString());
                    } else {
                        Main_add_rent.secondList.add("");
                    }

                    Main_add_rent.firstList.add("property[notice_period]");
                    // The notice period is sent as the spinner's text, even for sale users, whose
                    // notice section is hidden.
                    Main_add_rent.secondList.add(new StringBuilder("").append(noticePeriodSpinner.getSelectedItem().toString()).toString());

                    Main_add_rent.firstList.add("property[description]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(descriptionEdit.getText().toString()).toString());

                    // RentPostTask uploads these lists along with the filled photo slots.
                    new RentPostTask().execute();

                } else {

                    // Types other than "3" send only the location from this page. The lists are
                    // rebuilt from scratch, and the seller type is saved in the "post_by"
                    // preference so a later page can read it.
                    Main_add_rent.firstList.clear();
                    Main_add_rent.secondList.clear();

                    Post_Activity.districtName = new StringBuilder("").append(districtEdit.getText().toString()).toString();
                    Post_Activity.districtId = new StringBuilder("").append(districtEdit.getTag().toString()).toString();
                    Post_Activity.talukName = new StringBuilder("").append(talukEdit.getText().toString()).toString();
                    Post_Activity.talukId = new StringBuilder("").append(talukEdit.getTag().toString()).toString();
                    Post_Activity.placeName = new StringBuilder("").append(placeEdit.getText().toString()).toString();
                    Post_Activity.address = new StringBuilder("").append(addressEdit.getText().toString()).toString();
                    Post_Activity.landmark = new StringBuilder("").append(landmarkEdit.getText().toString()).toString();
                    Post_Activity.pincode = new StringBuilder("").append(pincodeEdit.getText().toString()).toString();
                    Post_Activity.mapLocation = new StringBuilder("").append(mapText.getText().toString()).toString();

                    Main_add_rent.firstList.add("property[district]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(districtEdit.getTag().toString()).toString());

                    Main_add_rent.firstList.add("property[taluk]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(talukEdit.getTag().toString()).toString());

                    Main_add_rent.firstList.add("property[place]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(placeEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[address1]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(addressEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[landmark]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(landmarkEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[pincode]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(pincodeEdit.getText().toString()).toString());

                    Main_add_rent.firstList.add("property[map]");
                    Main_add_rent.secondList.add(new StringBuilder("").append(mapText.getText().toString()).toString());

                    if (ownerRadio.isChecked()) {
                        preferences.putString2(getActivity(), "post_by", "Owner");
                    } else if (dealerRadio.isChecked()) {
                        preferences.putString2(getActivity(), "post_by", "Dealer");
                    } else if (builderRadio.isChecked()) {
                        preferences.putString2(getActivity(), "post_by", "Builder");
                    }

                    // Moves the shared pager one page forward to the next step of the form.
                    Main_add_rent.viewPager.setCurrentItem(Main_add_rent.viewPager.getCurrentItem() + 1);

                }

            }
        });

        return view;
    }

    /**
     * Shows a full-screen yes/no dialog for deleting the photo in slot imageNumber (1 to 6).
     */
    public void showDeleteImageDialog(int imageNumber) {
        Dialog dialog2 = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog2.setContentView(R.layout.nodate_dia);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnSet = (Button) dialog2.findViewById(R.id.btnSet);
        Button btnok = (Button) dialog2.findViewById(R.id.btnok);
        TextView head_txt = (TextView) dialog2.findViewById(R.id.head_txt);
        TextView editText1 = (TextView) dialog2.findViewById(R.id.editText1);

        btnSet.setText("ஆம்");
        btnok.setText("இல்லை");
        head_txt.setVisibility(View.GONE);
        editText1.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        btnSet.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        btnok.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slot's data, remove button and thumbnail are reset before the file is
                // touched. Even if the file cannot be deleted, the emptied Base64 makes
                // RentPostTask skip this slot.
                if (imageNumber == 1) {
                    image1Data = "";
                    clearImage1Button.setVisibility(View.GONE);
                    photo1View.setImageResource(R.drawable.add_image);
                } else if (imageNumber == 2) {
                    image2Data = "";
                    clearImage2Button.setVisibility(View.GONE);
                    photo2View.setImageResource(R.drawable.add_image);
                } else if (imageNumber == 3) {
                    image3Data = "";
                    clearImage3Button.setVisibility(View.GONE);
                    photo3View.setImageResource(R.drawable.add_image);
                } else if (imageNumber == 4) {
                    image4Data = "";
                    clearImage4Button.setVisibility(View.GONE);
                    photo4View.setImageResource(R.drawable.add_image);
                } else if (imageNumber == 5) {
                    image5Data = "";
                    clearImage5Button.setVisibility(View.GONE);
                    photo5View.setImageResource(R.drawable.add_image);
                } else if (imageNumber == 6) {
                    image6Data = "";
                    clearImage6Button.setVisibility(View.GONE);
                    photo6View.setImageResource(R.drawable.add_image);
                }


                try {
                    // From Android M on, the file is deleted only if storage permission has
                    // already been granted. On older versions it is deleted straight away. Any
                    // error is logged and the dialog still closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        int storagePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                            File file = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_" + imageNumber + ".jpg");
                            if (file.exists()) {

                                file.delete();
                            }

                        }
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_" + imageNumber + ".jpg");
                        if (file.exists()) {

                            file.delete();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog2.dismiss();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Does nothing when no districts are loaded. Picking a district sets its name and id and
     * clears the taluk's text and tag, because the previous city belongs to the old district.
     */
    public void showDistrictDialog() {
        if (districts.isEmpty()) {
            return;
        }

        new SimpleSearchDialogCompat<TitleItem>(getActivity(), "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new SearchResultListener() {

            @Override
            public void onSelected(BaseSearchDialogCompat dialog, Object item, int position) {
                TitleItem mySubCatItem = (TitleItem) item;


                districtEdit.setText("" + mySubCatItem.title);

                districtEdit.setTag("" + mySubCatItem.key);
                talukEdit.setText("");
                talukEdit.setTag("");
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // 153 matches the request code in showStoragePermissionDialog. If permission is granted,
        // the preference is set to 1 and the cropper opens at once.
        if (requestCode == 153) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                preferences.putInt2(getActivity(), "permission", 1);
                openCropper();

            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Denied with no rationale to show: the preference is set to 2, so the next
                // permission dialog sends the user to app settings. Denied with a rationale: the
                // preference is set back to 0, so the system request is made again.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {

                    preferences.putInt2(getActivity(), "permission", 2);

                } else {

                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        preferences.putInt2(getActivity(), "permission", 0);

                    }
                }

            }
        }
    }

    /**
     * Clears focus from the text fields before the cropper opens. This runs only for type "3"; for
     * other types nothing is cleared.
     */
    public void clearEditFocus() {

        if (preferences.getString2(getActivity(), "rentt_types").equals("3")) {

            if (placeEdit.isFocused())
                placeEdit.clearFocus();
            if (addressEdit.isFocused())
                addressEdit.clearFocus();
            if (landmarkEdit.isFocused())
                landmarkEdit.clearFocus();
            if (pincodeEdit.isFocused())
                pincodeEdit.clearFocus();
            if (totalAreaEdit.isFocused())
                totalAreaEdit.clearFocus();
            if (contactEdit.isFocused())
                contactEdit.clearFocus();
            if (phoneEdit.isFocused())
                phoneEdit.clearFocus();
            if (rentEdit.isFocused())
                rentEdit.clearFocus();
            if (depositEdit.isFocused())
                depositEdit.clearFocus();

            // The maintenance fee field is included only while it is visible.
            if (maintenanceFeeEdit.getVisibility() == View.VISIBLE && maintenanceFeeEdit.isFocused())
                maintenanceFeeEdit.clearFocus();

            if (descriptionEdit.isFocused())
                descriptionEdit.clearFocus();
        }
    }

    /**
     * Path of the file for the current slot, imageIndex.
     */
    public String getImageFilePath() {
        return getImageFilePath(imageIndex);
    }

    /** The same file for the given slot; Main_add_rent downloads an edited plot's photos to it. */
    public static String getImageFilePath(int imageIndex) {
        File folder = new File(Environment.getExternalStorageDirectory().getPath(),"ExampleSoft/Tamil Calendar/");
        if (!folder.exists())
            folder.mkdirs();

        File image = new File(folder.getAbsolutePath() + "/user_image_" + imageIndex + ".jpg");

        return image.getAbsolutePath();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the current slot's photo once storage can be read. This also covers returning
        // from the cropper, which writes that slot's file while the fragment is paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadSavedImages();
            }
        } else {
            loadSavedImages();

        }

        // For types other than "3", the widgets are refilled from the shared fields. Empty ones
        // are skipped, so the defaults set in onCreateView stay in place.
        if (!(preferences.getString2(getActivity(), "rentt_types").equals("3"))) {
            if (Post_Activity.districtName.length() != 0)
                districtEdit.setText("" + Post_Activity.districtName);
            if (Post_Activity.districtId.length() != 0)
                districtEdit.setTag("" + Post_Activity.districtId);
            if (Post_Activity.talukName.length() != 0)
                talukEdit.setText("" + Post_Activity.talukName);
            if (Post_Activity.talukId.length() != 0)
                talukEdit.setTag("" + Post_Activity.talukId);
            if (Post_Activity.address.length() != 0)
                addressEdit.setText("" + Post_Activity.address);
            if (Post_Activity.landmark.length() != 0)
                landmarkEdit.setText("" + Post_Activity.landmark);
            if (Post_Activity.pincode.length() != 0)
                pincodeEdit.setText("" + Post_Activity.pincode);
            if (Post_Activity.mapLocation.length() != 0)
                mapText.setText("" + Post_Activity.mapLocation);
            if (Post_Activity.placeName.length() != 0)
                placeEdit.setText("" + Post_Activity.placeName);


        }
    }

    /**
     * Compresses the bitmap as WEBP at quality 100 and Base64-encodes the bytes. The result is
     * only tested for length to mark a slot as filled. The bitmap must not be null.
     */
    public String encodeBitmap(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream ;
        byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        byte[] byteArray;
        byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Uploads a type "3" post as a multipart form. A progress dialog is shown first, the form is
     * sent on the background thread, and on the main thread the result decides between a success
     * dialog and a toast that closes the activity.
     */
    public class RentPostTask extends AsyncTask<String, Void, String> {
        public final RentalPostFragment owner = RentalPostFragment.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Fixed paths of the six slot files. Only slots whose Base64 is filled are attached.
            File i1 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_1.jpg");
            File i2 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_2.jpg");
            File i3 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_3.jpg");
            File i4 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_4.jpg");
            File i5 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_5.jpg");
            File i6 = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_6.jpg");

            String result = null;

            try {
                String charset = "UTF-8";
                int mode = Main_Rental.defaultValue;
                String url = "https://www.rental-app.example/rental/api/data.php";
                MultipartUploader multipart = new MultipartUploader(url, charset);

                multipart.addFormField("action", "rent_post");
                multipart.addFormField("from_app", "TC");

                String owner = "";
                if (ownerRadio.isChecked()) {
                    owner = "Owner";
                } else if (dealerRadio.isChecked()) {
                    owner = "Dealer";
                } else if (builderRadio.isChecked()) {
                    owner = "Builder";
                }

                // Rent posts send "rent" with an empty posted_by. Sale posts send "sale" with the
                // seller type read from the radio buttons at upload time.
                if (getUserType() == 1) {
                    multipart.addFormField("rent_sale", "rent");
                    multipart.addFormField("posted_by", "" + "");
                } else {
                    multipart.addFormField("rent_sale", "sale");
                    multipart.addFormField("posted_by", "" + owner);
                }


                multipart.addFormField("user_id", "" + preferences.getString2(getActivity(), "rental_reg_user_id"));

                // edit_id is added only in edit mode, and then the stored post id goes with the
                // form.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt"))
                    multipart.addFormField("edit_id", "" + preferences.getString2(getActivity(), "rentt_type_idd"));

                multipart.addFormField("property[type]", "" + preferences.getString2(getActivity(), "rentt_types"));


                // Every filled slot is attached under the same array field, in slot order. For
                // example, if only slots 1 and 4 are filled, two files are sent, first
                // user_image_1.jpg and then user_image_4.jpg.
                if (image1Data.length() > 5) {
                    System.out.println("result : str_img1" + image1Data.length());
                    multipart.addFilePart("rental_images[]", i1);
                }
                if (image2Data.length() > 5) {
                    System.out.println("result : str_img2" + image2Data.length());
                    multipart.addFilePart("rental_images[]", i2);
                }
                if (image3Data.length() > 5) {
                    System.out.println("result : str_img3" + image3Data.length());
                    multipart.addFilePart("rental_images[]", i3);
                }
                if (image4Data.length() > 5) {
                    System.out.println("result : str_img4" + image4Data.length());
                    multipart.addFilePart("rental_images[]", i4);
                }
                if (image5Data.length() > 5) {
                    System.out.println("result : str_img5" + image5Data.length());
                    multipart.addFilePart("rental_images[]", i5);
                }
                if (image6Data.length() > 5) {
                    System.out.println("result : str_img6" + image6Data.length());
                    multipart.addFilePart("rental_images[]", i6);
                }


                // Sends the pairs built by the submit handler. The two lists must be the same
                // length.
                for (int i = 0; i < Main_add_rent.firstList.size(); i++) {

                    multipart.addFormField(Main_add_rent.firstList.get(i), Main_add_rent.secondList.get(i));

                    System.out.println("basic details1=== " + Main_add_rent.firstList.get(i) + "   " + Main_add_rent.secondList.get(i));
                }


                result = String.valueOf(multipart.getResponse());


            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("result : " + e);

            }
            // On IOException, result is still null, and "" + null returns the text "null". That
            // text contains no "success", so onPostExecute takes the failure branch.
            return "" + result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println("result : " + result);
            // Success means only that the response text contains "success". Either way
            // Post_Activity.reloadPending is set to 1 afterwards. On failure, the progress dialog
            // is dismissed and the activity is closed.
            if (result.contains("success")) {

                getActivity().runOnUiThread(new RentalInfoDialogTask(this));

            } else {
                getActivity().runOnUiThread(new RentalToastTask(this));
                try {
                    CalendarUtils.progressDialog.dismiss();
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            Post_Activity.reloadPending = 1;

        }
    }

    /**
     * Loads only the slot in imageIndex, and only when its file exists. Before any slot is tapped
     * (index 0), nothing is loaded.
     */
    public    void loadSavedImages(){

        if(imageIndex==1){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_1.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }

        }
        if(imageIndex==2){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_2.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }

        }
        if(imageIndex==3){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_3.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }


        }
        if(imageIndex==4){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_4.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }

        }
        if(imageIndex==5){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_5.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }

        }
        if(imageIndex==6){
            File image = new File(Environment.getExternalStorageDirectory().getPath(), "ExampleSoft/Tamil Calendar/user_image_6.jpg");
            if (image.exists()){
                loadImageFromUri(getImageFilePath());
            }

        }
    }
    /**
     * In the background, the slot file is decoded at reduced size, scaled to fit within 612×816,
     * rotated upright from its EXIF tag, and written back as JPEG to the slot's path. Then, on the
     * main thread, it is shown in the slot and its Base64 is stored.
     */
    public void loadImageFromUri(final String uri) {

        //Loading images
        new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... arg0) {

                Uri returnUri = Uri.parse(uri);
                Cursor returnCursor =
                        getActivity().getContentResolver().query(returnUri, null, null, null, null);

                String imagePath = null;
                // When the resolver returns no cursor, the path of the given text is used
                // directly. Otherwise the "_data" column of the first row is used.
                if (returnCursor == null) {
                    imagePath = returnUri.getPath();
                } else {
                    returnCursor.moveToFirst();
                    imagePath = returnCursor.getString(returnCursor.getColumnIndex("_data"));
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // This bounds-only decode fills outWidth and outHeight without allocating pixels,
                // so bmp is still null here.
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float imgRatio = (float) actualWidth / actualHeight;

                // Fits the image in 612×816 while keeping its shape. For example, 4000×3000 (ratio
                // 1.33) becomes 612 wide and 612/4000×3000 = 459 high. 1500×4000 (ratio 0.375)
                // becomes 816 high and 306 wide. Exactly 0.75 gives 612×816. Smaller images keep
                // their size.
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;

                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        actualWidth = (int) (maxHeight / actualHeight * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        actualHeight = (int) (maxWidth / actualWidth * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }

                }

                // A coarse power-of-two sample size is used, so the real decode below does not
                // load the full-resolution picture into memory.
                options.inSampleSize = sampleSizeCalculator.calculateInSampleSize(options, actualWidth, actualHeight);

                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16 * 1024];
                // If the decode runs out of memory, bmp stays null, so the null check below
                // returns early and the slot stays unchanged.
                try {
                    bmp = BitmapFactory.decodeFile(imagePath, options);
                } catch (OutOfMemoryError exception) {
                    exception.printStackTrace();
                }
                Bitmap scaledBitmap = null;
                try {
                    scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    exception.printStackTrace();
                }
                if (bmp == null || scaledBitmap == null) {
                    return null;
                }



                // The ratios compare the target size with the sampled decode size, and scaling
                // happens around the centre. For example, a 2000×1500 decode drawn into 612×459
                // uses 0.306 on both axes, so the centred bitmap exactly fills the canvas.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;
                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

                ExifInterface exif;
                try {
                    exif = new ExifInterface(imagePath);

                    // Standard EXIF orientation values: 6 rotates 90°, 3 rotates 180° and 8
                    // rotates 270°. Any other value leaves the image as it is. If the EXIF cannot
                    // be read, the image is kept unrotated.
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
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                            true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Writes over the slot file that was just read. From now on that file is the
                // reduced, upright copy that RentPostTask uploads.
                String filePath = getImageFilePath();

                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(filePath);
                    /* Write bitmap to file using JPEG and 80% quality hint for JPEG. */
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The path is returned only when both bitmaps were made. A null return tells
                // onPostExecute to leave the slot as it is.
                return filePath;
            }

            @Override
            protected void onPostExecute(String value) {
                super.onPostExecute(value);
                if (value == null) {
                    return;
                }


                // The rewritten file is decoded again for display and encoding. imageIndex is read
                // when the task finishes, so the picture goes to whichever slot is current at that
                // moment.
                String bitmapPath = Environment.getExternalStorageDirectory() + "//ExampleSoft/Tamil Calendar/user_image_" + imageIndex + ".jpg";
                final File fa = new File(bitmapPath);

                Bitmap image16 = null;

                image16 = BitmapFactory.decodeFile(fa.getPath());
                if (imageIndex == 1) {
                    clearImage1Button.setVisibility(View.VISIBLE);
                    photo1View.setImageBitmap(image16);
                    image1Data = encodeBitmap(image16);

                } else if (imageIndex == 2) {
                    clearImage2Button.setVisibility(View.VISIBLE);
                    photo2View.setImageBitmap(image16);
                    image2Data = encodeBitmap(image16);
                } else if (imageIndex == 3) {
                    clearImage3Button.setVisibility(View.VISIBLE);
                    photo3View.setImageBitmap(image16);
                    image3Data = encodeBitmap(image16);
                } else if (imageIndex == 4) {
                    clearImage4Button.setVisibility(View.VISIBLE);
                    photo4View.setImageBitmap(image16);
                    image4Data = encodeBitmap(image16);
                }
                // Slots 5 and 6 are tested in a second chain. For indexes 1 to 4 neither test
                // matches, so each slot is still set only once.
                if (imageIndex == 5) {
                    clearImage5Button.setVisibility(View.VISIBLE);
                    photo5View.setImageBitmap(image16);
                    image5Data = encodeBitmap(image16);
                } else if (imageIndex == 6) {
                    clearImage6Button.setVisibility(View.VISIBLE);
                    photo6View.setImageBitmap(image16);
                    image6Data = encodeBitmap(image16);
                }

            }
        }.execute();
    }

    /**
     * Chooses the thank-you text by user type: one version names the rent section and the other
     * the sale section, with mobile inserted in both.
     */
    public void setNoticeText(AppCompatTextView noticeText,String mobile){
        String msg="";
        if (getUserType()==1) {
            msg = "தங்கள் பதிவுக்கு நன்றி! \nதங்கள் சமர்ப்பித்த பதிவானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு வாடகை - " +mobile + " பகுதியில் காண்பிக்கப்படும்.";
        }else{
            msg = "தங்கள் பதிவுக்கு நன்றி! \nதங்கள் சமர்ப்பித்த பதிவானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு விற்பனை - " +mobile + " பகுதியில் காண்பிக்கப்படும்.";
        }
        noticeText.setText(msg);
    }

    /**
     * From Android M on, without storage permission, a dialog is shown whose text and button
     * depend on the stored "permission" value. With 2 (permanently denied) it opens the app's
     * settings page. Otherwise it makes the system request with code 153. With permission, or on
     * older versions, the cropper opens directly.
     */
    public void showStoragePermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog2 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog2.setContentView(R.layout.permission_dialog_layout);
                TextView pMsgText = (TextView) dialog2.findViewById(R.id.permission_ok);
                TextView msg = (TextView) dialog2.findViewById(R.id.txt);
                TextView msg2 = (TextView) dialog2.findViewById(R.id.txtfd);
                msg2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

                if (preferences.getInt2(getActivity(), "permission") == 2) {
                    msg.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                } else {
                    msg.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                }


                pMsgText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (preferences.getInt2(getActivity(), "permission") == 2) {

                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        } else {

                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                        }

                        dialog2.dismiss();
                    }
                });
                dialog2.show();

            } else {
                openCropper();

            }

        } else {
            openCropper();
        }
    }

    /**
     * Returns 1 only when the "user_type" preference is exactly "rental". Any other value,
     * including empty, returns 2 (sale).
     */
    public int getUserType() {
        if (preferences.getString2(getActivity(), "user_type").equals("rental"))
            return 1;
        else
            return 2;
    }

    /**
     * Posts a JSON request for the district list while a progress dialog shows. The parsed list
     * opens the district dialog, or a retry toast is shown if the list is empty.
     */
    public class DistrictFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            JsonHttpClient jsonParser = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "GetDistricttaluk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int mode = Main_Rental.defaultValue;
            String URL = "https://www.rental-app.example/rental/api/data.php";
            String stringr = jsonParser.postJson(URL, json);
            // A null reply becomes the text "null", which fails JSON parsing below and ends in the
            // retry toast.
            return new StringBuilder("").append(stringr).toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The list is cleared before parsing so a retry does not add duplicates. If
                // parsing fails partway, the districts parsed before the error are kept.
                districts.clear();

                JSONArray districtArray = new JSONArray(result);
                for (int i = 0; i < districtArray.length(); i++) {
                    JSONObject districtObject = districtArray.getJSONObject(i);
                    // The district's "city" value is kept as the item's subtitle, unparsed. The
                    // taluk click handler parses it into cities later.
                    TitleItem subcatitem = new TitleItem(districtObject.getString("district_id"), districtObject.getString("district_name"), districtObject.getString("city"));
                    districts.add(subcatitem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog opens only if at least one district was parsed. Otherwise a retry toast
            // is shown, and the next tap fetches the list again, since districts is still empty.
            if (districts.size() != 0) {
                showDistrictDialog();
            } else {
                CalendarUtils.showCenteredToast(getActivity(), "Try again...");

            }

        }
    }


}
