/*
 * Collects the last page of a rent or sale listing form (price, deposit, maintenance, extra
 * charges, availability date, contact, preferred call time, amenities and up to six photos), then
 * posts the whole listing as one multipart request. saveFormSelections copies the choice-type
 * fields into the static Post_Activity.formValueG to formValueN strings. restoreSavedSelections
 * copies them back, so those choices survive leaving the page; in edit mode the fields are first
 * seeded from Post_Activity.detailItems.get(0). A photo tap records the slot, checks storage
 * permission and opens the cropper, which writes user_image_N.jpg. On resume, processPickedImage
 * shrinks and rotates that file in place, shows it and stores a Base64 string whose length decides
 * whether the file is uploaded. The submit button validates the form, appends key/value pairs to
 * the parallel Main_add_rent.fifthList and sixthList, and starts RentPostTask, which sends those
 * and the earlier pages' pairs together with the photo files.
 */
package app.rental.details;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.fenteto.ItemInfo;
import app.event.handlers.BitmapHelper;
import app.event.handlers.MultipartUploader;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import cropping.CropImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rental.Main_Rental;
import rental.Main_add_rent;
import rental.Post_Activity;

/**
 * Holds the form views and its state in public fields; one instance drives the photo slots, the
 * static form mirror in Post_Activity and the upload task.
 */
public class AdditionalDetailsFragment extends Fragment {
    /**
     * Photo slot from 1 to 6 that is waiting for a picked image, set by the photo taps and reset
     * to 0 by a confirmed delete; getImageFilePath, reloadPendingImage and processPickedImage's
     * result step all read it, so it must still name the tapped slot when the cropper returns.
     */
    public int imageSlot;
    /**
     * Previews for the six photo slots; tapping one starts the pick flow for that slot and a
     * finished pick or edit-mode load shows the image in it.
     */
    public ImageView photoView1, photoView2, photoView3, photoView4, photoView5, photoView6;
    /**
     * Per-slot remove buttons, hidden until their slot holds an image; each opens
     * showDeleteImageDialog with its own slot number.
     */
    public View photoRemove1, photoRemove2, photoRemove3, photoRemove4, photoRemove5, photoRemove6;
    public AppCompatSpinner buildTypeSpinner, buildAgeSpinner, waterTimeSpinner, noticeTimeSpinner;
    public AppCompatCheckBox otherChargesCheck1, otherChargesCheck2;
    /**
     * Each numbered pair acts as a yes/no choice: the listeners in onCreateView check the tapped
     * button and uncheck its partner, and the save, restore and submit code reads the pair as "1",
     * "2" or empty when neither is checked.
     */
    public AppCompatRadioButton ownerPlaceRadio1, ownerPlaceRadio2, maintenanceRadio1, maintenanceRadio2, availableFromRadio1, availableFromRadio2;
    public AppCompatRadioButton preferredTimeRadio1, preferredTimeRadio2;
    /**
     * Date and time entry cards, shown only while the second availability or second call-time
     * option is chosen; tapping them opens the pickers.
     */
    public CardView dateCard, timeCard;
    public TextView fromDayText, fromTimeText, rentText, availTimeText, buildAgeText;
    public AppCompatEditText depositEdit, contactEdit, contactPhoneEdit, maintenanceFeeEdit, descriptionEdit, rentEdit;
    public PreferenceStore preferences;
    public BitmapHelper MyUtils;
    /**
     * Availability date with a 1-based month, as the date picker's result is stored with +1 and
     * shown as day/month/year; it is turned back to 0-based only when handed to DatePickerDialog.
     */
    public int fromYear, fromMonth, fromDay;
    /**
     * Preferred call time in 24-hour form, used to preset the time picker and to build the 12-hour
     * text for fromTimeText.
     */
    public int fromHour, fromMinute;
    public LinearLayout amenitiesLayout, maintenanceFeeLayout, maintenanceLayout, otherFeeLayout, noticeTimeLayout, buildTypeLayout, ownerPlaceLayout;
    /**
     * One ItemInfo per amenity checkbox, in the same order as the boxes, so a box's tag is its
     * index here; visible means checked and count holds the amenity id that goes into the posted
     * amenities list.
     */
    public ArrayList<ItemInfo> amenities = new ArrayList<>();
    /**
     * Base64 copies of the slot images; RentPostTask attaches slot N's file only when its string
     * is longer than 5 characters, so an empty string means the slot has no photo to upload.
     */
    public String image1Encoded = "", image2Encoded = "", image3Encoded = "", image4Encoded = "", image5Encoded = "", image6Encoded = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view, sets up labels and visibility by listing type, wires all listeners,
        // seeds edit-mode values, reapplies the static mirror and finally builds the amenity
        // checkboxes from stored JSON.
        View inflate = inflater.inflate(R.layout.additional_details, container, false);
        // Must be created before getUserTypeCode and every preference read below, as all of them
        // go through this store.
        preferences = new PreferenceStore();
        CardView note_card = inflate.findViewById(R.id.but_card);
        CardView note_card1 = inflate.findViewById(R.id.but_card1);
        Button note_txt = inflate.findViewById(R.id.submit);
        Button note_txt1 = inflate.findViewById(R.id.submit1);
        // Kept for processPickedImage, which asks it for the decode sample size.
        MyUtils = new BitmapHelper(getActivity());

        amenitiesLayout = inflate.findViewById(R.id.amenities_check_lay);
        rentText = inflate.findViewById(R.id.rent_txt);
        rentEdit = inflate.findViewById(R.id.rent_edit);
        depositEdit = inflate.findViewById(R.id.deposit_edit);
        contactEdit = inflate.findViewById(R.id.contact_edit);
        contactPhoneEdit = inflate.findViewById(R.id.contactphone_edit);
        maintenanceFeeEdit = inflate.findViewById(R.id.maintain_fee_edit);
        buildAgeSpinner = inflate.findViewById(R.id.bulid_age_spinner);
        waterTimeSpinner = inflate.findViewById(R.id.water_time_spinner);
        noticeTimeSpinner = inflate.findViewById(R.id.notice_time_spinner);
        buildTypeSpinner = inflate.findViewById(R.id.bulid_type_spinner);

        ownerPlaceRadio1 = inflate.findViewById(R.id.owner_place1);
        ownerPlaceRadio2 = inflate.findViewById(R.id.owner_place2);
        maintenanceRadio1 = inflate.findViewById(R.id.maintanance1);
        maintenanceRadio2 = inflate.findViewById(R.id.maintanance2);

        otherChargesCheck1 = inflate.findViewById(R.id.other_charges1);
        otherChargesCheck2 = inflate.findViewById(R.id.other_charges2);

        availableFromRadio1 = inflate.findViewById(R.id.available_from1);
        availableFromRadio2 = inflate.findViewById(R.id.available_from2);
        dateCard = inflate.findViewById(R.id.date_card);
        timeCard = inflate.findViewById(R.id.time_card);
        fromDayText = inflate.findViewById(R.id.from_day);
        fromTimeText = inflate.findViewById(R.id.from_time);
        availTimeText = inflate.findViewById(R.id.avil_time_txt);
        buildAgeText = inflate.findViewById(R.id.bulid_age_txt);

        preferredTimeRadio1 = inflate.findViewById(R.id.prefered_time_to_call1);
        preferredTimeRadio2 = inflate.findViewById(R.id.prefered_time_to_call2);

        descriptionEdit = inflate.findViewById(R.id.description_edit);

        ownerPlaceLayout = inflate.findViewById(R.id.owner_place_lay);
        maintenanceFeeLayout = inflate.findViewById(R.id.maintain_fee_lay);
        maintenanceLayout = inflate.findViewById(R.id.maintanance_lay);
        otherFeeLayout = inflate.findViewById(R.id.other_fee_lay);
        noticeTimeLayout = inflate.findViewById(R.id.notice_time_lay);
        buildTypeLayout = inflate.findViewById(R.id.bulid_type_lay);

        // getUserTypeCode returns 1 for a "rental" user: rent wording, other-charges and
        // notice-period sections visible and the building-type row hidden; any other type gets the
        // sale wording and hides other charges and notice period.
        if (getUserTypeCode() == 1) {
            rentText.setText("வாடகை*");
            maintenanceLayout.setVisibility(View.VISIBLE);
            otherFeeLayout.setVisibility(View.VISIBLE);
            availTimeText.setText("வாடகைக்கு கிடைக்கும் நாள்");
            noticeTimeLayout.setVisibility(View.VISIBLE);
            buildTypeLayout.setVisibility(View.GONE);

        } else {
            rentText.setText("விலை*");
            maintenanceLayout.setVisibility(View.VISIBLE);
            otherFeeLayout.setVisibility(View.GONE);
            availTimeText.setText("விலைக்கு கிடைக்கும் நாள்");
            noticeTimeLayout.setVisibility(View.GONE);
            // For sales the building-type row is shown for every rentt_types value except "3".
            if (!preferences.getString2(getActivity(), "rentt_types").equals("3")) {
                buildTypeLayout.setVisibility(View.VISIBLE);
            } else {
                buildTypeLayout.setVisibility(View.GONE);
            }
        }

        // The owner-place row is shown only when rentt_types is "1"; "4" and every other value
        // hide it.
        if (preferences.getString2(getActivity(), "rentt_types").equals("1")) {
            ownerPlaceLayout.setVisibility(View.VISIBLE);
        } else if (preferences.getString2(getActivity(), "rentt_types").equals("4")) {
            ownerPlaceLayout.setVisibility(View.GONE);
        } else {
            ownerPlaceLayout.setVisibility(View.GONE);
        }


        // note_txt is the back button, which saves the mirror and moves the pager to page index 1.
        note_txt.setText("முன் பகுதி");

        photoView1 = inflate.findViewById(R.id.img1);
        photoView2 = inflate.findViewById(R.id.img2);
        photoView3 = inflate.findViewById(R.id.img3);
        photoView4 = inflate.findViewById(R.id.img4);
        photoView5 = inflate.findViewById(R.id.img5);
        photoView6 = inflate.findViewById(R.id.img6);

        photoRemove1 = inflate.findViewById(R.id.img1_r);
        photoRemove2 = inflate.findViewById(R.id.img2_r);
        photoRemove3 = inflate.findViewById(R.id.img3_r);
        photoRemove4 = inflate.findViewById(R.id.img4_r);
        photoRemove5 = inflate.findViewById(R.id.img5_r);
        photoRemove6 = inflate.findViewById(R.id.img6_r);

        // All remove buttons start hidden; the edit-mode image loader and a finished pick reveal
        // them slot by slot.
        photoRemove1.setVisibility(View.GONE);
        photoRemove2.setVisibility(View.GONE);
        photoRemove3.setVisibility(View.GONE);
        photoRemove4.setVisibility(View.GONE);
        photoRemove5.setVisibility(View.GONE);
        photoRemove6.setVisibility(View.GONE);

        // Each remove button passes its own slot number, which selects the encoded string, the
        // preview and the file name user_image_N.jpg to clear.
        photoRemove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(1);
            }
        });

        photoRemove2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(2);
            }
        });

        photoRemove3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(3);
            }
        });

        photoRemove4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(4);
            }
        });

        photoRemove5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(5);
            }
        });

        photoRemove6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteImageDialog(6);
            }
        });

        // Slot 1 tap: the preference name becomes the crop output file name in launchCropImage,
        // the mirror is saved because the crop screen takes the foreground, focus is dropped from
        // text fields, and checkStoragePermission either asks for permission or opens the cropper
        // directly.
        photoView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                imageSlot = 1;
                preferences.putString2(getActivity(), "user_image_name", "user_image_1");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });

        photoView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same steps as slot 1; the slot number and the user_image_N preference name must
                // agree, because launchCropImage writes the file from the name while
                // processPickedImage and reloadPendingImage read it back by the number.
                imageSlot = 2;
                preferences.putString2(getActivity(), "user_image_name", "user_image_2");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });

        photoView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 3 follows the same pattern, with both the number and the file name set to
                // 3.
                imageSlot = 3;
                preferences.putString2(getActivity(), "user_image_name", "user_image_3");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });

        photoView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 4 follows the same pattern, with both the number and the file name set to
                // 4.
                imageSlot = 4;
                preferences.putString2(getActivity(), "user_image_name", "user_image_4");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });

        photoView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 5 follows the same pattern, with both the number and the file name set to
                // 5.
                imageSlot = 5;
                preferences.putString2(getActivity(), "user_image_name", "user_image_5");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });

        photoView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 6 follows the same pattern, with both the number and the file name set to
                // 6.
                imageSlot = 6;
                preferences.putString2(getActivity(), "user_image_name", "user_image_6");
                saveFormSelections();
                clearEditFocus();
                checkStoragePermission();
            }
        });


        // Checking one owner-place option unchecks the other; the partner's listener then fires
        // with false and does nothing, so the pair never loops.
        ownerPlaceRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    ownerPlaceRadio1.setChecked(true);
                    ownerPlaceRadio2.setChecked(false);
                }
            }
        });

        ownerPlaceRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    ownerPlaceRadio1.setChecked(false);
                    ownerPlaceRadio2.setChecked(true);
                }
            }
        });

        // Choosing maintenance option 1 reveals the fee field, which the submit step then requires
        // to hold a non-zero number.
        maintenanceRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    maintenanceRadio1.setChecked(true);
                    maintenanceRadio2.setChecked(false);
                    maintenanceFeeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Choosing maintenance option 2 empties and hides the fee field, so the fee is posted as
        // an empty value. Because setChecked runs this listener, edit-mode seeding that checks
        // this option clears the fee too.
        maintenanceRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    maintenanceFeeEdit.setText("");                      // clear
                    maintenanceRadio1.setChecked(false);
                    maintenanceRadio2.setChecked(true);
                    maintenanceFeeLayout.setVisibility(View.GONE);
                }
            }
        });

        // The first availability option clears the chosen date text and hides the date card, so a
        // date left from earlier is not saved or posted; submit then sends the fixed literal
        // instead of a date.
        availableFromRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    fromDayText.setText("");
                    availableFromRadio1.setChecked(true);
                    availableFromRadio2.setChecked(false);
                    dateCard.setVisibility(View.GONE);
                }
            }
        });

        // The second availability option reveals the date card but keeps any date already shown,
        // and submit then requires that text to be non-empty.
        availableFromRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    availableFromRadio1.setChecked(false);
                    availableFromRadio2.setChecked(true);
                    dateCard.setVisibility(View.VISIBLE);
                }
            }
        });

        // The first call-time option clears the time text and hides the time card, so no stale
        // time reaches formValueJ, which would otherwise recheck option 2 on restore.
        preferredTimeRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    fromTimeText.setText("");
                    preferredTimeRadio1.setChecked(true);
                    preferredTimeRadio2.setChecked(false);
                    timeCard.setVisibility(View.GONE);

                }
            }
        });

        // The second call-time option reveals the time card; submit then requires a picked time.
        preferredTimeRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
                if (isChecked) {
                    preferredTimeRadio1.setChecked(false);
                    preferredTimeRadio2.setChecked(true);
                    timeCard.setVisibility(View.VISIBLE);
                }
            }
        });

        // The picker start date: in edit mode a date already parsed from the listing or the mirror
        // is kept unless fromDay is still 0; for a new listing it is always reset to today.
        dateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    if (fromDay == 0) {
                        fromDay = c.get(Calendar.DAY_OF_MONTH);
                        fromMonth = c.get(Calendar.MONTH) + 1;
                        fromYear = c.get(Calendar.YEAR);
                    }
                } else {
                    fromDay = c.get(Calendar.DAY_OF_MONTH);
                    fromMonth = c.get(Calendar.MONTH) + 1;
                    fromYear = c.get(Calendar.YEAR);
                }
                // The picker reports a 0-based month, so month 2 with day 5 is stored as fromMonth
                // 3 and shown as "5/3/" plus the year, the day/month/year text that formValueI and
                // restoreSavedSelections parse back.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        fromYear = year;
                        fromMonth = month + 1;
                        fromDay = day;
                        fromDayText.setText(new StringBuilder().append(fromDay).append("/").append(fromMonth).append("/").append(fromYear).toString());
                    }
                }, fromYear, fromMonth - 1, fromDay);

                // Days before the present moment cannot be chosen.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Presets the picker: an empty time text means the current time; otherwise the text is
        // read back as a time.
        timeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar cal = Calendar.getInstance();

                if (fromTimeText.length() == 0) {
                    fromHour = cal.get(Calendar.HOUR_OF_DAY);
                    fromMinute = cal.get(Calendar.MINUTE);
                    System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);
                } else {
                    // The text is parsed with the "hh : mm a" pattern and rewritten as "HH:mm", so
                    // "07 : 30 PM" becomes "19:30"; if parsing fails the result stays empty and
                    // the current time is used.
                    String avl_time = fromTimeText.getText().toString();
                    String time = "";
                    SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat inputFormat = new SimpleDateFormat("hh : mm a");
                    try {
                        time = outputFormat.format(inputFormat.parse(avl_time));
                        System.out.println("time_txt TIME : " + time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("time_txt TIME : " + e);
                    }

                    if (time.length() != 0) {
                        // "19:30" splits into ["19", "30"]; piece 0 becomes fromHour and piece 1
                        // fromMinute.
                        String[] get_d = time.split("\\:");
                        if (get_d.length != 0) {
                            for (int m = 0; m < get_d.length; ++m) {
                                if (m == 1) {
                                    fromMinute = Integer.parseInt(get_d[m]);
                                }
                                if (m == 0)
                                    fromHour = Integer.parseInt(get_d[m]);
                            }
                        } else {
                            fromHour = cal.get(Calendar.HOUR_OF_DAY);
                            fromMinute = cal.get(Calendar.MINUTE);
                            System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);
                        }
                    } else {
                        fromHour = cal.get(Calendar.HOUR_OF_DAY);
                        fromMinute = cal.get(Calendar.MINUTE);
                        System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);
                    }
                }

                // A 12-hour picker (the false flag); the chosen hour and minute are stored in
                // 24-hour fields and shown through CalendarUtils.formatTime12h, whose text the
                // parse above reads back when the card is tapped again.
                final TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int hour, int munit) {

                        fromHour = hour;
                        fromMinute = munit;

                        System.out.println("time_txt TIME : " + fromHour + ":" + fromMinute);

                        String s = CalendarUtils.formatTime12h(fromHour, fromMinute);
                        fromTimeText.setText(s);
                    }

                }, fromHour, fromMinute, false);
                timePickerDialog.show();

            }
        });

        // Selecting a notice period only hides the keyboard; the selection is read at submit time.
        noticeTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CalendarUtils.hideKeyboard(getActivity(), view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinner_touch is reset to 0 on every view creation and set to 1 only by a real touch, so
        // the building-type item listener ignores the selection callbacks from the initial layout
        // and from the edit-mode setSelection calls, which set up the age adapter themselves.
        preferences.putInt2(getActivity(), "spinner_touch", 0);
        buildTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                preferences.putInt2(getActivity(), "spinner_touch", 1);
                // Returning false leaves the touch to the spinner so it still opens its list.
                return false;
            }
        });


        // After a real touch, position 1 loads the age list into the second spinner and position 2
        // loads the finish list, each with its own heading; position 0 leaves the current list.
        buildTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CalendarUtils.hideKeyboard(getActivity(), view);
                if (preferences.getInt2(getActivity(), "spinner_touch") == 1) {
                    if (position == 1) {
                        String[] list_list = getResources().getStringArray(R.array.age_bulid);
                        ArrayAdapter<String> statesList = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list_list);
                        statesList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        buildAgeSpinner.setAdapter(statesList);
                        buildAgeText.setText("கட்டிட வயது");
                    } else if (position == 2) {
                        String[] list_list = getResources().getStringArray(R.array.type_finish);
                        ArrayAdapter<String> statesList = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list_list);
                        statesList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        buildAgeSpinner.setAdapter(statesList);
                        buildAgeText.setText("கட்டிட விவரம்");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Age and water selections only hide the keyboard; their text is read at submit.
        buildAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CalendarUtils.hideKeyboard(getActivity(), view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        waterTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CalendarUtils.hideKeyboard(getActivity(), view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The extra-charge boxes only hide the keyboard here; their state is read by
        // saveFormSelections and the submit handler.
        otherChargesCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
            }
        });
        otherChargesCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), buttonView);
            }
        });


        // Contact name and phone are prefilled from the registration preferences; edit mode below
        // replaces them with the listing's own contact.
        contactEdit.setText("" + preferences.getString2(getActivity(), "rental_reg_name"));
        contactPhoneEdit.setText("" + preferences.getString2(getActivity(), "rental_reg_phone"));

        /*edit*/
        if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {

            // Edit mode seeds the fields from the listing record Post_Activity.detailItems.get(0).
            // For the choice groups, a non-empty mirror value (formValueK to N, I, J) wins over
            // the record, since it holds what the user already changed.
            System.out.println("click_get : oncall edit");

            // Stored property_type "0" selects building-type position 1 with the age list and "1"
            // selects position 2 with the finish list, matching the submit step that maps the
            // spinner labels back to "0" and "1"; spinner_touch is still 0, so the item listener
            // does not rebuild the list.
            if (Post_Activity.detailItems.get(0).get("property_type").equals("0")) {
                buildTypeSpinner.setSelection(1);
                String[] list_list = getResources().getStringArray(R.array.age_bulid);
                ArrayAdapter<String> statesList = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list_list);
                statesList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                buildAgeSpinner.setAdapter(statesList);
                buildAgeText.setText("கட்டிட வயது");
            } else if (Post_Activity.detailItems.get(0).get("property_type").equals("1")) {
                buildTypeSpinner.setSelection(2);
                String[] list_list = getResources().getStringArray(R.array.type_finish);
                ArrayAdapter<String> statesList = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list_list);
                statesList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                buildAgeSpinner.setAdapter(statesList);
                buildAgeText.setText("கட்டிட விவரம்");
            }


            // property_age is looked for by index in the finish list and then in the age list; a
            // match in either sets the age spinner to that index, and when both match the second
            // search sets the final index.
            String[] list_value = getResources().getStringArray(R.array.type_finish);
            for (int i = 0; i < list_value.length; i++) {
                if (list_value[i].equals(Post_Activity.detailItems.get(0).get("property_age").toString())) {
                    buildAgeSpinner.setSelection(i);
                    break;
                }
            }

            String[] list_list = getResources().getStringArray(R.array.age_bulid);
            for (int i = 0; i < list_list.length; i++) {
                if (list_list[i].equals(Post_Activity.detailItems.get(0).get("property_age").toString())) {
                    buildAgeSpinner.setSelection(i);
                    break;
                }
            }

            // Water availability is matched by exact text; no match leaves the spinner's first
            // item.
            String[] list_water = getResources().getStringArray(R.array.water_serv);
            for (int i = 0; i < list_water.length; i++) {
                if (list_water[i].equals(Post_Activity.detailItems.get(0).get("water_availability").toString())) {
                    waterTimeSpinner.setSelection(i);
                    break;
                }
            }

            // Owner place comes from the record's "1"/"2" when formValueK is empty and from
            // formValueK otherwise; any other value leaves both options unchecked.
            if (Post_Activity.formValueK.length() == 0) {
                if (Post_Activity.detailItems.get(0).get("owner_place").equals("1")) {
                    ownerPlaceRadio1.setChecked(true);
                    ownerPlaceRadio2.setChecked(false);
                } else if (Post_Activity.detailItems.get(0).get("owner_place").equals("2")) {
                    ownerPlaceRadio1.setChecked(false);
                    ownerPlaceRadio2.setChecked(true);
                } else {
                    ownerPlaceRadio1.setChecked(false);
                    ownerPlaceRadio2.setChecked(false);
                }
            } else {
                if (Post_Activity.formValueK.equals("1")) {
                    ownerPlaceRadio1.setChecked(true);
                    ownerPlaceRadio2.setChecked(false);
                } else if (Post_Activity.formValueK.equals("2")) {
                    ownerPlaceRadio1.setChecked(false);
                    ownerPlaceRadio2.setChecked(true);
                } else {
                    ownerPlaceRadio1.setChecked(false);
                    ownerPlaceRadio2.setChecked(false);
                }
            }


            // Rent, deposit and contact fields are copied from the record as text.
            rentEdit.setText("" + Post_Activity.detailItems.get(0).get("rent").toString());
            depositEdit.setText("" + Post_Activity.detailItems.get(0).get("deposit").toString());
            contactEdit.setText("" + Post_Activity.detailItems.get(0).get("contact").toString());
            contactPhoneEdit.setText("" + Post_Activity.detailItems.get(0).get("contact_number").toString());

            // A description of only blanks is shown as empty.
            if (Post_Activity.detailItems.get(0).get("description").toString().trim().length() == 0) {
                descriptionEdit.setText("");
            } else {
                descriptionEdit.setText("" + Post_Activity.detailItems.get(0).get("description").toString());
            }

            // A stored fee of "0" is shown as an empty field; any other value, including an empty
            // one, is shown as stored.
            if (Post_Activity.detailItems.get(0).get("maintanance_fee").toString().length() != 0) {
                if (Post_Activity.detailItems.get(0).get("maintanance_fee").equals("0")) {
                    maintenanceFeeEdit.setText("");
                    // no fee
                } else {
                    maintenanceFeeEdit.setText("" + Post_Activity.detailItems.get(0).get("maintanance_fee").toString());
                }

            } else {
                maintenanceFeeEdit.setText("" + Post_Activity.detailItems.get(0).get("maintanance_fee").toString());
            }

            System.out.println("====maintanance : " + Post_Activity.formValueL);
            System.out.println("====maintanance : " + Post_Activity.detailItems.get(0).get("maintanance").toString());

            // Maintenance comes from the record when formValueL is empty. Checking a radio runs
            // its listener, so "1" reveals the fee field, and "2" hides it and empties the fee
            // just filled above.
            if (Post_Activity.formValueL.length() == 0) {
                if (Post_Activity.detailItems.get(0).get("maintanance").toString().equals("1")) {
                    maintenanceRadio1.setChecked(true);
                    maintenanceRadio2.setChecked(false);
                } else if (Post_Activity.detailItems.get(0).get("maintanance").toString().equals("2")) {
                    maintenanceRadio1.setChecked(false);
                    maintenanceRadio2.setChecked(true);
                } else {
                    maintenanceRadio1.setChecked(false);
                    maintenanceRadio2.setChecked(false);
                }
            } else {
                if (Post_Activity.formValueL.equals("1")) {
                    maintenanceRadio1.setChecked(true);
                    maintenanceRadio2.setChecked(false);
                    maintenanceFeeLayout.setVisibility(View.VISIBLE);
                } else if (Post_Activity.formValueL.equals("2")) {
                    maintenanceRadio1.setChecked(false);
                    maintenanceRadio2.setChecked(true);
                } else {
                    // none
                    maintenanceRadio1.setChecked(false);
                    maintenanceRadio2.setChecked(false);
                }
            }


            // other_charges is split on commas and each piece compared with the two fixed charge
            // labels; both boxes are cleared first, so only listed charges end up checked.
            String[] list_other = Post_Activity.detailItems.get(0).get("other_charges").toString().split("\\,");
            otherChargesCheck1.setChecked(false);
            otherChargesCheck2.setChecked(false);
            for (int i = 0; i < list_other.length; i++) {
                if (list_other[i].equals("மின்சாரம்")) {
                    otherChargesCheck1.setChecked(true);
                }
                if (list_other[i].equals("நீர் கட்டணம்")) {
                    otherChargesCheck2.setChecked(true);
                }
            }


            // Notice period is matched by exact text against the notice_period array.
            String[] list_notice = getResources().getStringArray(R.array.notice_period);
            for (int i = 0; i < list_notice.length; i++) {
                if (list_notice[i].equals(Post_Activity.detailItems.get(0).get("notice_period").toString())) {
                    noticeTimeSpinner.setSelection(i);
                    break;
                }
            }

            // With no availability in the mirror, the record's available_from decides the option:
            // the fixed literal selects option 1 and clears the date, while any other value
            // selects option 2 and is read as a date.
            if (Post_Activity.formValueM.length() == 0) {
                if (Post_Activity.detailItems.get(0).get("available_from").toString().length() > 0) {
                    if (Post_Activity.detailItems.get(0).get("available_from").equals("உடனடியாக")) {
                        fromDayText.setText("");
                        availableFromRadio1.setChecked(true);
                        availableFromRadio2.setChecked(false);
                        dateCard.setVisibility(View.GONE);
                        // The choice is also written to formValueM; saveFormSelections below
                        // recomputes it from the radios in any case.
                        Post_Activity.formValueM = "" + availableFromRadio1.getText().toString();
                    } else {
                        availableFromRadio2.setChecked(true);
                        availableFromRadio1.setChecked(false);
                        dateCard.setVisibility(View.VISIBLE);
                        if (Post_Activity.detailItems.get(0).get("available_from").toString().length() == 0) {
                            fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());
                        } else {
                            // Record dates split on "-" as year, month, day, so three pieces give
                            // fromYear, fromMonth and fromDay. The display is the day through
                            // CalendarUtils.padTwoDigits, then month and year joined by "/".
                            String[] get_d1 = Post_Activity.detailItems.get(0).get("available_from").toString().split("-");
                            if (get_d1.length != 0) {
                                for (int k1 = 0; k1 < get_d1.length; ++k1) {
                                    if (k1 == 2) {
                                        fromDay = Integer.parseInt(get_d1[k1]);
                                    }
                                    if (k1 == 1) {
                                        fromMonth = Integer.parseInt(get_d1[k1]);
                                    }
                                    if (k1 == 0) {
                                        fromYear = Integer.parseInt(get_d1[k1]);
                                    }
                                }
                                fromDayText.setText(CalendarUtils.padTwoDigits("" + fromDay) + "/" + "" + fromMonth + "/" + fromYear);
                            } else {
                                fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());
                            }
                        }
                    }
                }
            } else {
                // With a saved availability choice, the literal selects option 1 and any other
                // label selects option 2 with the date card shown.
                if (Post_Activity.formValueM.equals("உடனடியாக")) {
                    fromDayText.setText("");
                    availableFromRadio1.setChecked(true);
                    availableFromRadio2.setChecked(false);
                    dateCard.setVisibility(View.GONE);
                } else {
                    availableFromRadio2.setChecked(true);
                    availableFromRadio1.setChecked(false);
                    dateCard.setVisibility(View.VISIBLE);
                }

                // formValueI holds the shown day/month/year text, so piece 0 is the day, 1 the
                // month and 2 the year; "5/3/" plus a year sets fromDay 5 and fromMonth 3.
                if (Post_Activity.formValueI.length() != 0) {
                    String[] get_d = Post_Activity.formValueI.split("\\/");
                    if (get_d.length != 0) {
                        for (int k = 0; k < get_d.length; ++k) {
                            if (k == 0) {
                                fromDay = Integer.parseInt(get_d[k]);
                            }
                            if (k == 1) {
                                fromMonth = Integer.parseInt(get_d[k]);
                            }
                            if (k == 2) {
                                fromYear = Integer.parseInt(get_d[k]);
                            }
                        }
                        fromDayText.setText(CalendarUtils.padTwoDigits("" + fromDay) + "/" + "" + fromMonth + "/" + fromYear);
                    } else {
                        fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());
                    }
                }
            }

            // With no saved call-time choice, a non-empty record value selects option 1 for the
            // fixed any-time literal; any other text selects option 2 and is shown as the time.
            if (Post_Activity.formValueN.length() == 0) {
                if (Post_Activity.detailItems.get(0).get("prefered_time_to_call").toString().length() > 0) {
                    if (Post_Activity.detailItems.get(0).get("prefered_time_to_call").equals("எப்போது வேண்டுமானாலும்")) {
                        fromTimeText.setText("");
                        preferredTimeRadio1.setChecked(true);
                        preferredTimeRadio2.setChecked(false);
                    } else {
                        preferredTimeRadio2.setChecked(true);
                        preferredTimeRadio1.setChecked(false);
                        fromTimeText.setText(Post_Activity.detailItems.get(0).get("prefered_time_to_call").toString());
                    }
                }
            } else {
                // A saved call-time choice is reapplied; only the second branch shows the time
                // card directly.
                if (Post_Activity.formValueN.equals("எப்போது வேண்டுமானாலும்")) {
                    preferredTimeRadio1.setChecked(true);
                    preferredTimeRadio2.setChecked(false);
                } else {
                    timeCard.setVisibility(View.VISIBLE);
                    preferredTimeRadio2.setChecked(true);
                    preferredTimeRadio1.setChecked(false);
                }
                // A saved time text always forces option 2 and is shown again, even if the saved
                // choice was option 1.
                if (Post_Activity.formValueJ.length() != 0) {
                    preferredTimeRadio2.setChecked(true);
                    preferredTimeRadio1.setChecked(false);
                    fromTimeText.setText(Post_Activity.formValueJ);
                }
            }

            // images is a comma-separated list; entry t feeds slot t+1, and only the first six
            // entries are used. A slot is loaded from its entry with Glide and gets a remove
            // button only when the local user_image_(t+1).jpg exists and the entry is longer than
            // 5 characters; with no local file the slot shows the add-image placeholder.
            String[] get_img = Post_Activity.detailItems.get(0).get("images").toString().split("\\,");
            if (get_img.length > 0) {
                for (int t = 0; t < get_img.length; t++) {
                    if (t == 0) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_1.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[0].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[0])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView1);
                                photoRemove1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove1.setVisibility(View.GONE);
                            photoView1.setImageResource(R.drawable.add_image);
                        }
                    }

                    if (t == 1) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_2.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[1].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[1])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView2);
                                photoRemove2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove2.setVisibility(View.GONE);
                            photoView2.setImageResource(R.drawable.add_image);
                        }
                    }

                    if (t == 2) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_3.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[2].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[2])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView3);
                                photoRemove3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove3.setVisibility(View.GONE);
                            photoView3.setImageResource(R.drawable.add_image);
                        }
                    }

                    if (t == 3) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_4.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[3].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[3])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView4);
                                photoRemove4.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove4.setVisibility(View.GONE);
                            photoView4.setImageResource(R.drawable.add_image);
                        }
                    }

                    if (t == 4) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_5.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[4].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[4])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView5);
                                photoRemove5.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove5.setVisibility(View.GONE);
                            photoView5.setImageResource(R.drawable.add_image);
                        }
                    }

                    if (t == 5) {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_6.jpg");
                        if (mediaStorageDir.exists()) {
                            if (get_img[5].length() > 5) {
                                Glide.with(getActivity())
                                        .load(get_img[5])
                                        .placeholder(R.drawable.add_image)
                                        .error(R.drawable.add_image)
                                        .override(Target.SIZE_ORIGINAL)
                                        .into(photoView6);
                                photoRemove6.setVisibility(View.VISIBLE);
                            }
                        } else {
                            photoRemove6.setVisibility(View.GONE);
                            photoView6.setImageResource(R.drawable.add_image);
                        }
                    }
                }
            }
            // ImageLoadTask fills the Base64 strings from the local files in the background, which
            // is what makes RentPostTask attach the existing photos; saveFormSelections then
            // copies the seeded choices into the mirror.
            new ImageLoadTask().execute(); // encode the saved images
            saveFormSelections();
        } /*edit*/

        // Runs in both modes, so any choices saved earlier in this session override the defaults
        // just set.
        restoreSavedSelections();

        // Back button: saves the mirror first so these choices survive the page change.
        note_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFormSelections();
                Main_add_rent.viewPager.setCurrentItem(1);

            }
        });

        // Submit: the ids of checked amenities are joined with commas, so checked ids 3 and 7 give
        // "3,7" and none gives "".
        note_txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ids = "";
                for (int i = 0; i < amenities.size(); i++) {
                    if (amenities.get(i).visible) {
                        // A comma is added only when ids already holds an id, so the list never
                        // starts with a comma.
                        ids = (ids.length() > 0 ? new StringBuilder().append(ids).append(",") : new StringBuilder("")).append(amenities.get(i).count).toString();
                    }
                }

                // Checks run in this order; the first failure shows a toast and returns before any
                // list is touched or a request starts.
                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                if (rentEdit.getText().toString().trim().length() == 0) {
                    if (getUserTypeCode() == 1) {
                        CalendarUtils.showCenteredToast(getActivity(), "வாடகையை உள்ளிடவும்");
                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "விலையை உள்ளிடவும்");
                    }
                    return;
                }

                // parseInt reads the trimmed text as an int, so "0" and "000" are both rejected as
                // a zero amount.
                if (Integer.parseInt(rentEdit.getText().toString().trim()) == 0) {
                    if (getUserTypeCode() == 1) {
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

                // The same zero rule applies to the deposit.
                if (Integer.parseInt(depositEdit.getText().toString().trim()) == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "சரியான முன் பணத்தை உள்ளிடவும்");
                    return;
                }

                // The fee is required and must be non-zero only when maintenance option 1 is
                // checked.
                if (maintenanceRadio1.isChecked()) {
                    if (maintenanceFeeEdit.getText().toString().trim().length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "பராமரிப்பு தொகையை உள்ளிடவும்");
                        return;
                    }
                    if (Integer.parseInt(maintenanceFeeEdit.getText().toString().trim()) == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "சரியான பராமரிப்பு தொகையை உள்ளிடவும்");
                        return;
                    }
                }
                // A date is required only for the second availability option.
                if (availableFromRadio2.isChecked()) {
                    if (fromDayText.length() == 0) {
                        if (getUserTypeCode() == 1) {
                            CalendarUtils.showCenteredToast(getActivity(), "வாடகைக்கு கிடைக்கும் தேதியை உள்ளிடவும்");
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "விலைக்கு கிடைக்கும் தேதியை உள்ளிடவும்");
                        }
                        return;
                    }
                }

                // Name and phone are checked for emptiness without trimming, so text of only
                // spaces passes.
                if (contactEdit.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நபரின் பெயரை உள்ளிடவும்");
                    return;
                }
                if (contactPhoneEdit.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நபரின் தொலைபேசி எண்ணை உள்ளிடவும்");
                    return;
                }

                // A time is required only for the second call-time option.
                if (preferredTimeRadio2.isChecked()) {
                    if (fromTimeText.length() == 0) {
                        CalendarUtils.showCenteredToast(getActivity(), "தொடர்பு கொள்ளும் நேரத்தை உள்ளிடவும்");
                        return;
                    }
                }

                // fifthList and sixthList are parallel: the key at index i pairs with the value at
                // index i, and RentPostTask walks them by index. They are emptied first so a
                // repeated submit does not repeat keys, and every key added below has exactly one
                // value added right after it.
                Main_add_rent.fifthList.clear();
                Main_add_rent.sixthList.clear();

                Main_add_rent.fifthList.add("amenities");
                Main_add_rent.sixthList.add("" + ids);
                //For PROPERTY TYPE

                Main_add_rent.fifthList.add("property[property_type]");
                // The two fixed building-type labels map to "0" and "1", the codes the edit-mode
                // seeding reads back; any other selection, such as position 0, posts "".
                if (buildTypeSpinner.getSelectedItem().toString().equals("பழைய கட்டிடம்")) {
                    Main_add_rent.sixthList.add("0");
                } else if (buildTypeSpinner.getSelectedItem().toString().equals("புதிய கட்டிடம்")) {
                    Main_add_rent.sixthList.add("1");
                } else {
                    Main_add_rent.sixthList.add("");
                }

                //For AGE
                Main_add_rent.fifthList.add("property[property_age]");
                // Age and water are posted as the shown item text, the same text the edit-mode
                // seeding matches.
                Main_add_rent.sixthList.add("" + buildAgeSpinner.getSelectedItem().toString());

                Main_add_rent.fifthList.add("property[water_availability]");
                Main_add_rent.sixthList.add("" + waterTimeSpinner.getSelectedItem().toString());

                Main_add_rent.fifthList.add("property[owner_place]");

                // Owner place posts "1", "2" or "" when neither option is checked.
                if (ownerPlaceRadio1.isChecked()) {
                    Main_add_rent.sixthList.add("1");
                } else if (ownerPlaceRadio2.isChecked()) {
                    Main_add_rent.sixthList.add("2");
                } else {
                    Main_add_rent.sixthList.add("");
                }

                //For RENT
                Main_add_rent.fifthList.add("property[rent]");
                Main_add_rent.sixthList.add("" + rentEdit.getText().toString());

                //For DEPOSIT

                Main_add_rent.fifthList.add("property[deposit]");
                Main_add_rent.sixthList.add("" + depositEdit.getText().toString());


                //For MAINTENANCE
                Main_add_rent.fifthList.add("property[maintanance]");

                // Maintenance posts "1", "2" or "" in the same way; the fee below is empty
                // whenever option 2 cleared it.
                if (maintenanceRadio1.isChecked()) {
                    Main_add_rent.sixthList.add("1");
                } else if (maintenanceRadio2.isChecked()) {
                    Main_add_rent.sixthList.add("2");
                } else {
                    Main_add_rent.sixthList.add("");
                }


                //For MAINTENANCE FEE
                Main_add_rent.fifthList.add("property[maintanance_fee]");
                Main_add_rent.sixthList.add("" + maintenanceFeeEdit.getText().toString());


                //For OTHER CHARGES
                Main_add_rent.fifthList.add("property[other_charges]");

                // Checked charges are posted as their labels joined by a comma, box 1 first, the
                // format that the edit seeding and restoreSavedSelections split back.
                if (otherChargesCheck1.isChecked() && otherChargesCheck2.isChecked()) {
                    Main_add_rent.sixthList.add("" + otherChargesCheck1.getText().toString() + "," + otherChargesCheck2.getText().toString());
                } else if (otherChargesCheck1.isChecked() && !otherChargesCheck2.isChecked()) {
                    Main_add_rent.sixthList.add("" + otherChargesCheck1.getText().toString());
                } else if (!otherChargesCheck1.isChecked() && otherChargesCheck2.isChecked()) {
                    Main_add_rent.sixthList.add("" + otherChargesCheck2.getText().toString());
                } else if (!otherChargesCheck1.isChecked() && !otherChargesCheck2.isChecked()) {
                    Main_add_rent.sixthList.add("");
                }

                // The date and time fields are reset to now here; the posted date and time come
                // from the text views below, not from these fields.
                Calendar cal = Calendar.getInstance();
                fromHour = cal.get(Calendar.HOUR_OF_DAY);
                fromMinute = cal.get(Calendar.MINUTE);
                fromDay = cal.get(Calendar.DAY_OF_MONTH);
                fromMonth = cal.get(Calendar.MONTH) + 1;
                fromYear = cal.get(Calendar.YEAR);
                //For AVAILABLE FROM

                Main_add_rent.fifthList.add("property[available_from]");

                // Availability posts the fixed literal for option 1, the shown day/month/year text
                // for option 2, or "" when neither is checked.
                if (availableFromRadio1.isChecked()) {
                    Main_add_rent.sixthList.add("உடனடியாக");
                } else if (availableFromRadio2.isChecked()) {
                    Main_add_rent.sixthList.add("" + fromDayText.getText().toString());
                } else {
                    Main_add_rent.sixthList.add("");
                }

                //For CONTACT
                Main_add_rent.fifthList.add("property[contact]");
                Main_add_rent.sixthList.add("" + contactEdit.getText().toString());

                //For CONTACT PHONE
                Main_add_rent.fifthList.add("property[contact_number]");
                Main_add_rent.sixthList.add("" + contactPhoneEdit.getText().toString());

                Main_add_rent.fifthList.add("property[prefered_time_to_call]");
                // Call time posts the fixed any-time literal, the shown 12-hour time, or "".
                if (preferredTimeRadio1.isChecked()) {
                    Main_add_rent.sixthList.add("எப்போது வேண்டுமானாலும்");
                } else if (preferredTimeRadio2.isChecked()) {
                    Main_add_rent.sixthList.add("" + fromTimeText.getText().toString());
                } else {
                    Main_add_rent.sixthList.add("");
                }

                Main_add_rent.fifthList.add("property[notice_period]");
                Main_add_rent.sixthList.add("" + noticeTimeSpinner.getSelectedItem().toString());

                //For DESCRIPTION
                Main_add_rent.fifthList.add("property[description]");
                Main_add_rent.sixthList.add("" + descriptionEdit.getText().toString());

                // Starts the upload once every pair is queued.
                new RentPostTask().execute();

            }
        });


        try {

            // get_property holds a JSON array; every object whose amenities string is longer than
            // 4 characters rebuilds the amenity boxes, and a later one replaces an earlier one
            // because populateAmenities clears first. Malformed JSON is caught and leaves no
            // boxes.
            JSONArray get_array_tamil = new JSONArray(preferences.getString2(getActivity(), "get_property"));
            for (int k = 0; k < get_array_tamil.length(); ++k) {
                final JSONObject j = get_array_tamil.getJSONObject(k);
                if (j.getString("amenities").length() > 4) {
                    populateAmenities(j.getString("amenities"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inflate;
    }

    /**
     * Parses a JSON array of objects with id, name and postkey, and builds one checkbox and one
     * ItemInfo per object. The view and the list are cleared first, so the list index, the box tag
     * and the loop index stay equal.
     */
    public void populateAmenities(String value) {
        try {
            JSONArray res = new JSONArray(value);
            amenitiesLayout.removeAllViews();
            amenities.clear();
            for (int i = 0; i < res.length(); i++) {
                JSONObject j = res.getJSONObject(i);
                final AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity(), null);
                // The view id and ItemInfo.count both come from parsing the id text as an int.
                checkBox.setId(Integer.parseInt(j.getString("id")));
                checkBox.setTag("" + i);
                checkBox.setText("" + j.getString("name"));

                final ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "" + j.getString("name");
                itemInfo.label = "" + j.getString("postkey");
                itemInfo.count = Integer.parseInt(j.getString("id"));

                boolean isAmenity;
                // Initial check state: in edit mode it comes from the record's amenities;
                // otherwise from formValueG when that holds a saved selection; with no saved
                // selection every amenity starts unchecked.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    isAmenity = isAmenityInProperty(j.getString("id"));
                    itemInfo.visible = isAmenity;
                    checkBox.setChecked(isAmenity);
                } else {
                    if (Post_Activity.formValueG.length() == 0) {
                        itemInfo.visible = false;
                    } else {
                        isAmenity = isAmenityInSelection(j.getString("id"));
                        itemInfo.visible = isAmenity;
                        checkBox.setChecked(isAmenity);
                    }
                }

                amenities.add(itemInfo);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                        // The tag is the index into amenities, so toggling a box updates exactly
                        // its own entry, which the submit and save steps read.
                        amenities.get(Integer.parseInt(checkBox.getTag().toString())).visible = isChecked;
                    }
                });
                amenitiesLayout.addView(checkBox);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This opens the crop picker with guidelines set to CropImageView.Guidelines.ON. If no activity can
     * handle it, a toast is shown instead.
     */
    public void launchCropImage() {
        try {
            CropImageRequest request = CropImageRequest.newRequest(null);
            CropImageView.Guidelines d = CropImageView.Guidelines.ON;
            request.options.guidelines = d;
            // The crop result is written to the file named by the user_image_name preference set
            // by the photo tap, the same user_image_N.jpg that reloadPendingImage and
            // processPickedImage read.
            request.options.customOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/" + preferences.getString2(getActivity(), "user_image_name") + ".jpg"));
            request.start(getActivity());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            CalendarUtils.showCenteredToast(getActivity(), "Try again...");
        }
    }

    public void saveFormSelections() {
        String ids = "";
        for (int i = 0; i < amenities.size(); i++) {
            if (amenities.get(i).visible) {
                ids = (ids.length() > 0 ? new StringBuilder().append(ids).append(",") : new StringBuilder("")).append(amenities.get(i).count).toString();
            }
        }
        // Same comma-joined id format as the submit step, which isAmenityInSelection splits back.
        Post_Activity.formValueG = "" + ids;/*amenities*/

        // Charge labels joined by a comma, box 1 first, which restoreSavedSelections splits on
        // commas.
        if (otherChargesCheck1.isChecked() && otherChargesCheck2.isChecked()) {
            Post_Activity.formValueH = "" + otherChargesCheck1.getText().toString() + "," + otherChargesCheck2.getText().toString();/*other_charges Multiple*/
        } else if (otherChargesCheck1.isChecked() && !otherChargesCheck2.isChecked()) {
            Post_Activity.formValueH = "" + otherChargesCheck1.getText().toString();/*other_charges Multiple*/
        } else if (!otherChargesCheck1.isChecked() && otherChargesCheck2.isChecked()) {
            Post_Activity.formValueH = "" + otherChargesCheck2.getText().toString();/*other_charges Multiple*/
        } else if (!otherChargesCheck1.isChecked() && !otherChargesCheck2.isChecked()) {
            Post_Activity.formValueH = "";/*other_charges Multiple*/
        }

        // The shown texts are stored as they are: the date as day/month/year and the time in
        // 12-hour form.
        Post_Activity.formValueI = "" + fromDayText.getText().toString();/*available_from*/
        Post_Activity.formValueJ = "" + fromTimeText.getText().toString();/*prefered_time_to_call*/

        if (ownerPlaceRadio1.isChecked()) {
            Post_Activity.formValueK = "1";
        } else if (ownerPlaceRadio2.isChecked()) {
            Post_Activity.formValueK = "2";
        } else {
            Post_Activity.formValueK = "";
        }

        if (maintenanceRadio1.isChecked()) {
            Post_Activity.formValueL = "1";
        } else if (maintenanceRadio2.isChecked()) {
            Post_Activity.formValueL = "2";
        } else {
            Post_Activity.formValueL = "";
        }

        // M and N store the radio labels, and the restore code compares them with the fixed
        // literals to decide which option to check.
        if (availableFromRadio1.isChecked()) {
            Post_Activity.formValueM = "" + availableFromRadio1.getText().toString();
        } else if (availableFromRadio2.isChecked()) {
            Post_Activity.formValueM = "" + availableFromRadio2.getText().toString();
        } else {
            Post_Activity.formValueM = "";
        }
        System.out.println("click_get : t " + Post_Activity.formValueM);
        System.out.println("click_get : t " + Post_Activity.formValueI);

        if (preferredTimeRadio1.isChecked()) {
            Post_Activity.formValueN = "" + preferredTimeRadio1.getText().toString();
        } else if (preferredTimeRadio2.isChecked()) {
            Post_Activity.formValueN = "" + preferredTimeRadio2.getText().toString();
        } else {
            Post_Activity.formValueN = "";
        }
        System.out.println("click_get : v " + Post_Activity.formValueN);
        System.out.println("click_get : v " + Post_Activity.formValueJ);

    }

    /**
     * Splits the record's comma-separated amenity ids and compares each with id as text; "2,5,9"
     * with "5" gives true, "12" does not match "2", and an empty list gives false.
     */
    public boolean isAmenityInProperty(String id) {
        boolean lr_t = false;
        String[] aminities = Post_Activity.detailItems.get(0).get("amenities").toString().split("\\,");
        for (int m = 0; m < aminities.length; m++) {
            if (aminities[m].equals("" + id)) {
                lr_t = true;
                break;
            } else {
                lr_t = false;
            }
        }
        return lr_t;
    }

    /**
     * Same exact-text check against formValueG, the ids saved by saveFormSelections.
     */
    public boolean isAmenityInSelection(String id) {
        boolean lr_t = false;
        String[] aminities = Post_Activity.formValueG.split("\\,");
        for (int m = 0; m < aminities.length; m++) {
            if (aminities[m].equals("" + id)) {
                lr_t = true;
                break;
            } else {
                lr_t = false;
            }
        }
        return lr_t;
    }

    /**
     * Asks in a full-screen dialog whether to delete slot's photo; "no" only closes it.
     */
    public void showDeleteImageDialog(final int slot) {
        final Dialog mNetworkDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mNetworkDialog.setContentView(R.layout.nodate_dia);
        mNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btnok = mNetworkDialog.findViewById(R.id.btnSet);
        Button btnno = mNetworkDialog.findViewById(R.id.btnok);
        TextView headtxt = mNetworkDialog.findViewById(R.id.head_txt);
        TextView sub = mNetworkDialog.findViewById(R.id.editText1);

        btnok.setText("ஆம்");
        btnno.setText("இல்லை");
        headtxt.setVisibility(View.GONE);

        sub.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        btnok.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        btnno.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed delete empties the slot's Base64 string, which keeps RentPostTask
                // from attaching its file. It also hides the remove button, restores the
                // placeholder and sets imageSlot to 0 so the next resume does not reprocess a
                // slot.
                imageSlot = 0;
                if (slot == 1) {
                    image1Encoded = "";
                    photoRemove1.setVisibility(View.GONE);
                    photoView1.setImageResource(R.drawable.add_image);
                } else if (slot == 2) {
                    image2Encoded = "";
                    photoRemove2.setVisibility(View.GONE);
                    photoView2.setImageResource(R.drawable.add_image);
                } else if (slot == 3) {
                    image3Encoded = "";
                    photoRemove3.setVisibility(View.GONE);
                    photoView3.setImageResource(R.drawable.add_image);
                } else if (slot == 4) {
                    image4Encoded = "";
                    photoRemove4.setVisibility(View.GONE);
                    photoView4.setImageResource(R.drawable.add_image);
                } else if (slot == 5) {
                    image5Encoded = "";
                    photoRemove5.setVisibility(View.GONE);
                    photoView5.setImageResource(R.drawable.add_image);
                } else if (slot == 6) {
                    image6Encoded = "";
                    photoRemove6.setVisibility(View.GONE);
                    photoView6.setImageResource(R.drawable.add_image);
                }

                try {
                    // On API 23 and later the local file is deleted only when write permission is
                    // granted; earlier versions always try. Any exception is printed, and the
                    // dialog still closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            File mediaStorageDir = new File(android.os.Environment
                                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_" + slot + ".jpg");
                            if (mediaStorageDir.exists()) {
                                mediaStorageDir.delete();
                            }
                        }
                    } else {
                        File mediaStorageDir = new File(android.os.Environment
                                .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_" + slot + ".jpg");
                        if (mediaStorageDir.exists()) {
                            mediaStorageDir.delete();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mNetworkDialog.dismiss();
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkDialog.dismiss();
            }
        });
        mNetworkDialog.show();
    }

    /**
     * Drops focus from whichever text field has it before the photo flow leaves this screen; the
     * fee field is checked only while it is visible.
     */
    public void clearEditFocus() {
        if (contactEdit.isFocused()) {
            contactEdit.clearFocus();
        }

        if (contactPhoneEdit.isFocused()) {
            contactPhoneEdit.clearFocus();
        }

        if (rentEdit.isFocused()) {
            rentEdit.clearFocus();
        }

        if (depositEdit.isFocused()) {
            depositEdit.clearFocus();
        }

        if (maintenanceFeeEdit.getVisibility() == View.VISIBLE) {
            if (maintenanceFeeEdit.isFocused()) {
                maintenanceFeeEdit.clearFocus();
            }
        }

        if (descriptionEdit.isFocused()) {
            descriptionEdit.clearFocus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 153 is the request made by checkStoragePermission. A grant records 1 and opens the
        // cropper at once. A denial records 2 when the system will no longer show a rationale,
        // which makes the next prompt send the user to app settings, and 0 when it still will.
        if (requestCode == 153) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preferences.putInt2(getActivity(), "permission", 1);
                launchCropImage();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    preferences.putInt2(getActivity(), "permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    preferences.putInt2(getActivity(), "permission", 0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Returning from the crop screen resumes the fragment; with storage access,
        // reloadPendingImage processes the file for the pending slot, and does nothing while
        // imageSlot is 0.
        super.onResume();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            reloadPendingImage();
        }
    }

    /**
     * Background loader for edit mode that turns the locally saved copies of the record's photos
     * into Base64 strings, so the upload treats them as present.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageLoadTask extends AsyncTask<String, String, String> {

        public ImageLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Entry t stands for slot t+1; a slot is encoded only when its record entry is longer
            // than 5 characters and its local file exists, and slots past the sixth entry are
            // ignored.
            String[] get_img = Post_Activity.detailItems.get(0).get("images").toString().split("\\,");

            if (get_img.length > 0) {
                for (int t = 0; t < get_img.length; t++) {
                    if (t == 0) {
                        if (get_img[0].length() > 5) {
                            // File collapses the doubled slash, so this is the same path
                            // getImageFilePath(1) builds.
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_1.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image1Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }

                    if (t == 1) {
                        if (get_img[1].length() > 5) {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_2.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image2Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }

                    if (t == 2) {
                        if (get_img[2].length() > 5) {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_3.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image3Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }

                    if (t == 3) {
                        if (get_img[3].length() > 5) {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_4.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image4Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }

                    if (t == 4) {
                        if (get_img[4].length() > 5) {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_5.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image5Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }

                    if (t == 5) {
                        if (get_img[5].length() > 5) {
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "//AppFolder/Tamil Calendar/user_image_6.jpg");
                            if (mediaStorageDir.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                                image6Encoded = encodeBitmapToBase64(bitmap);
                            }
                        }
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the whole listing as multipart form data while a progress dialog is shown, then shows
     * a success dialog or a toast and finishes the activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class RentPostTask extends AsyncTask<String, String, String> {
        public final AdditionalDetailsFragment owner = AdditionalDetailsFragment.this;

        public RentPostTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The failure branch in onPostExecute dismisses this dialog through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the request throws IOException, res stays null and "" + res gives "null", which
            // lacks "success" and so takes the failure branch.
            String res = null;
            File f1 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_1.jpg");
            File f2 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_2.jpg");
            File f3 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_3.jpg");
            File f4 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_4.jpg");
            File f5 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_5.jpg");
            File f6 = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_6.jpg");

            try {
                int rentalValue = Main_Rental.defaultValue;
                // UTF-8 form post; action and from_app are sent first on every request.
                MultipartUploader multipart = new MultipartUploader("https://www.rentals.example/rental/api/data.php", "UTF-8");
                multipart.addFormField("action", "rent_post");
                multipart.addFormField("from_app", "TC");

                String user_id = preferences.getString2(getActivity(), "post_by");
                // Rent listings send rent_sale "rent" with an empty posted_by; sale listings send
                // "sale" with the post_by preference.
                if (getUserTypeCode() == 1) {
                    multipart.addFormField("rent_sale", "rent");
                    multipart.addFormField("posted_by", "");
                } else {
                    multipart.addFormField("rent_sale", "sale");
                    multipart.addFormField("posted_by", "" + user_id);
                }

                // edit_id is sent only in edit mode, taken from the rentt_type_idd preference.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    multipart.addFormField("edit_id", "" + preferences.getString2(getActivity(), "rentt_type_idd"));
                }

                multipart.addFormField("user_id", "" + preferences.getString2(getActivity(), "rental_reg_user_id"));

                multipart.addFormField("property[type]", "" + preferences.getString2(getActivity(), "rentt_types"));

                // Each slot whose Base64 string is longer than 5 characters adds its file under
                // the repeated rental_images[] key, in slot order; a cleared slot adds nothing.
                if (image1Encoded.length() > 5) {
                    System.out.println("result : str_img1" + image1Encoded.length());
                    multipart.addFilePart("rental_images[]", f1);
                }
                if (image2Encoded.length() > 5) {
                    System.out.println("result : str_img2" + image2Encoded.length());
                    multipart.addFilePart("rental_images[]", f2);
                }
                if (image3Encoded.length() > 5) {
                    System.out.println("result : str_img3" + image3Encoded.length());
                    multipart.addFilePart("rental_images[]", f3);
                }
                if (image4Encoded.length() > 5) {
                    System.out.println("result : str_img4" + image4Encoded.length());
                    multipart.addFilePart("rental_images[]", f4);
                }
                if (image5Encoded.length() > 5) {
                    System.out.println("result : str_img5" + image5Encoded.length());
                    multipart.addFilePart("rental_images[]", f5);
                }
                if (image6Encoded.length() > 5) {
                    System.out.println("result : str_img6" + image6Encoded.length());
                    multipart.addFilePart("rental_images[]", f6);
                }

                System.out.println("basic details1=== action:rent_post");
                System.out.println("basic details1=== user_id:" + preferences.getString2(getActivity(), "rental_reg_user_id"));
                System.out.println("basic details1=== property[type]:" + preferences.getString2(getActivity(), "rentt_types"));

                // The first/second and third/fourth list pairs are sent like fifth/sixth: key i
                // with value i, so each value list must be at least as long as its key list.
                for (int i = 0; i < Main_add_rent.firstList.size(); i++) {
                    multipart.addFormField(Main_add_rent.firstList.get(i), Main_add_rent.secondList.get(i));
                    System.out.println("basic details1=== " + Main_add_rent.firstList.get(i) + ":" + Main_add_rent.secondList.get(i));
                }

                for (int i = 0; i < Main_add_rent.thirdList.size(); i++) {
                    multipart.addFormField(Main_add_rent.thirdList.get(i), Main_add_rent.fourthList.get(i));
                    System.out.println("basic details1=== " + Main_add_rent.thirdList.get(i) + ":" + Main_add_rent.fourthList.get(i));
                }

                for (int i = 0; i < Main_add_rent.fifthList.size(); i++) {
                    multipart.addFormField(Main_add_rent.fifthList.get(i), Main_add_rent.sixthList.get(i));
                    System.out.println("basic details1=== " + Main_add_rent.fifthList.get(i) + ":" + Main_add_rent.sixthList.get(i));
                }
                // The response is turned into text, so a null response becomes "null".
                res = String.valueOf(multipart.getResponse());
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("result : " + e);
            }
            return "" + res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("result : " + result);
            System.out.println("result : " + result);
            System.out.println("result : " + result);
            // A response containing "success" shows the info dialog on the UI thread. Any other
            // result shows a toast, closes the progress dialog and finishes the activity. Both
            // paths set reloadPending to 1.
            if (result.contains("success")) {
                getActivity().runOnUiThread(new PostInfoDialogTask(this));
            } else {
                getActivity().runOnUiThread(new PostToastTask(this));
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
     * Shrinks a picked image to fit 612 by 816, applies its EXIF rotation and writes it as JPEG
     * quality 80 to the current slot's file; the result step then shows it and stores its Base64
     * string.
     */
    public void processPickedImage(final String file) {
        new AsyncTask<String, String, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected String doInBackground(String... strings) {
                float w = 612.0f;
                float h = 816.0f;
                Uri photoUri = Uri.parse(file);
                // The path is looked up through the content resolver; when the query returns null,
                // the Uri's own path is used.
                Cursor cursor = getActivity().getContentResolver().query(photoUri, null, null, null, null);
                String path;
                if (cursor == null) {
                    path = photoUri.getPath();
                } else {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    cursor.close();
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode: bitmap is null here and only outWidth and outHeight are
                // filled.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float imgRatio = (float) actualWidth / (float) actualHeight;
                float maxRatio = w / h;
                // The target keeps the aspect ratio within the box. 4000x3000 has ratio 1.33 >
                // 0.75, so it becomes 612x459. 1000x3000 has ratio 0.33 and becomes 272x816.
                // 3000x4000 matches 0.75 exactly and becomes 612x816. An image inside the box
                // keeps its size.
                if (actualHeight > h || actualWidth > w) {
                    if (imgRatio < maxRatio) {
                        imgRatio = h / (float) actualHeight;
                        actualWidth = (int) (imgRatio * (float) actualWidth);
                        actualHeight = (int) h;
                    } else if (imgRatio > maxRatio) {
                        imgRatio = w / (float) actualWidth;
                        actualHeight = (int) (imgRatio * (float) actualHeight);
                        actualWidth = (int) w;
                    } else {
                        actualHeight = (int) h;
                        actualWidth = (int) w;
                    }
                }
                // The helper picks a sample size for the target size so the full decode below uses
                // less memory.
                options.inSampleSize = MyUtils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16 * 1024];

                // Out-of-memory errors in either allocation are caught, leave null and make the
                // task return null, so the preview stays unchanged.
                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError exception) {
                    exception.printStackTrace();
                }
                Bitmap scaledBitmap = null;
                try {
                    scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    exception.printStackTrace();
                }
                if (bitmap == null || scaledBitmap == null) {
                    return null;
                }
                // After the sampled decode, outWidth and outHeight give the decoded bitmap's size,
                // so these ratios map it onto the target: a 1000x750 decode into 612x459 gives
                // 0.612 for both.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;
                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                // scale the decoded bitmap into the target size, centred
                Matrix scaleMatrix = new Matrix();
                // Scaling around the centre while drawing the bitmap centred on that point makes
                // it fill the target canvas.
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                try {
                    ExifInterface exifInterface = new ExifInterface(path);
                    // EXIF orientation 6 rotates 90 degrees, 3 rotates 180 and 8 rotates 270; any
                    // other value leaves an identity matrix, so the copy below is unrotated.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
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
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The output path is the slot file, usually also the input; the source was fully
                // decoded before the stream opens, so overwriting it is fine.
                String filePath = getImageFilePath();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filePath);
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
                return filePath;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // null means decoding or allocation failed, and the slot is left as it was.
                if (s == null) {
                    return;
                }
                // The written file is read back for the slot in imageSlot; slot 0 after a delete
                // matches no branch, so nothing is shown.
                String strMyImagePath = Environment.getExternalStorageDirectory() + "//AppFolder/Tamil Calendar/user_image_" + imageSlot + ".jpg";
                File mediaStorageDir = new File(strMyImagePath);
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath());
                if (imageSlot == 1) {
                    photoRemove1.setVisibility(View.VISIBLE);
                    photoView1.setImageBitmap(myBitmap);
                    image1Encoded = encodeBitmapToBase64(myBitmap);
                } else if (imageSlot == 2) {
                    photoRemove2.setVisibility(View.VISIBLE);
                    photoView2.setImageBitmap(myBitmap);
                    image2Encoded = encodeBitmapToBase64(myBitmap);
                } else if (imageSlot == 3) {
                    photoRemove3.setVisibility(View.VISIBLE);
                    photoView3.setImageBitmap(myBitmap);
                    image3Encoded = encodeBitmapToBase64(myBitmap);
                } else if (imageSlot == 4) {
                    photoRemove4.setVisibility(View.VISIBLE);
                    photoView4.setImageBitmap(myBitmap);
                    image4Encoded = encodeBitmapToBase64(myBitmap);
                } else if (imageSlot == 5) {
                    photoRemove5.setVisibility(View.VISIBLE);
                    photoView5.setImageBitmap(myBitmap);
                    image5Encoded = encodeBitmapToBase64(myBitmap);
                } else if (imageSlot == 6) {
                    photoRemove6.setVisibility(View.VISIBLE);
                    photoView6.setImageBitmap(myBitmap);
                    image6Encoded = encodeBitmapToBase64(myBitmap);
                }
            }
        }.execute(new String[0]);
    }

    /**
     * Reapplies the static mirror to the choice groups; each group changes only when its mirror
     * value is non-empty, except availability, whose options are always unchecked first.
     */
    public void restoreSavedSelections() {
        if (Post_Activity.formValueH.length() != 0) {
            // H is split on commas and both boxes are cleared before the listed labels are checked
            // again.
            String[] list_other = Post_Activity.formValueH.split("\\,");
            System.out.println("onresum_set : " + Post_Activity.formValueH);
            otherChargesCheck1.setChecked(false);
            otherChargesCheck2.setChecked(false);
            for (int i = 0; i < list_other.length; i++) {
                if (list_other[i].equals("மின்சாரம்")) {
                    otherChargesCheck1.setChecked(true);
                }
                if (list_other[i].equals("நீர் கட்டணம்")) {
                    otherChargesCheck2.setChecked(true);
                }
            }
        }

        if (Post_Activity.formValueK.length() != 0) {
            if (Post_Activity.formValueK.equals("1")) {
                ownerPlaceRadio1.setChecked(true);
                ownerPlaceRadio2.setChecked(false);
            } else if (Post_Activity.formValueK.equals("2")) {
                ownerPlaceRadio1.setChecked(false);
                ownerPlaceRadio2.setChecked(true);
            } else {
                ownerPlaceRadio1.setChecked(false);
                ownerPlaceRadio2.setChecked(false);
            }
        }


        // L "1" also shows the fee field directly; checking option 2 runs its listener, which
        // clears and hides the fee.
        if (Post_Activity.formValueL.length() != 0) {
            if (Post_Activity.formValueL.equals("1")) {
                maintenanceRadio1.setChecked(true);
                maintenanceRadio2.setChecked(false);
                maintenanceFeeLayout.setVisibility(View.VISIBLE);
            } else if (Post_Activity.formValueL.equals("2")) {
                maintenanceRadio1.setChecked(false);
                maintenanceRadio2.setChecked(true);
            } else {
                // none
                maintenanceRadio1.setChecked(false);
                maintenanceRadio2.setChecked(false);
            }
        }


        // Both options are unchecked before the mirror is read, so an empty formValueM leaves
        // neither availability option selected.
        availableFromRadio1.setChecked(false);
        availableFromRadio2.setChecked(false);
        if (Post_Activity.formValueM.length() != 0) {
            if (Post_Activity.formValueM.equals("உடனடியாக")) {
                fromDayText.setText("");
                availableFromRadio1.setChecked(true);
                availableFromRadio2.setChecked(false);
                dateCard.setVisibility(View.GONE);
            } else {
                availableFromRadio2.setChecked(true);
                availableFromRadio1.setChecked(false);
                dateCard.setVisibility(View.VISIBLE);
            }
        }
        if (Post_Activity.formValueI.length() != 0) {
            String[] get_d = Post_Activity.formValueI.split("\\/");
            if (get_d.length != 0) {
                for (int k = 0; k < get_d.length; ++k) {
                    if (k == 0) {
                        fromDay = Integer.parseInt(get_d[k]);
                    }
                    if (k == 1) {
                        fromMonth = Integer.parseInt(get_d[k]);
                    }
                    if (k == 2) {
                        fromYear = Integer.parseInt(get_d[k]);
                    }
                }
                fromDayText.setText(fromDay + "/" + fromMonth + "/" + fromYear);
            } else {
                fromDayText.setText(Post_Activity.detailItems.get(0).get("available_from").toString());
            }
        }


        if (Post_Activity.formValueN.length() > 0) {
            if (Post_Activity.formValueN.equals("எப்போது வேண்டுமானாலும்")) {
                preferredTimeRadio1.setChecked(true);
                preferredTimeRadio2.setChecked(false);
            } else {
                timeCard.setVisibility(View.VISIBLE);
                preferredTimeRadio2.setChecked(true);
                preferredTimeRadio1.setChecked(false);
            }
        }
        // A saved time text forces the second call-time option, as in the edit-mode seeding.
        if (Post_Activity.formValueJ.length() != 0) {
            preferredTimeRadio2.setChecked(true);
            preferredTimeRadio1.setChecked(false);
            fromTimeText.setText(Post_Activity.formValueJ);
        }

    }

    public void setPostingNotice(AppCompatTextView t, String str_phone) {
        String notice;
        // The thank-you text depends on the listing type; str_phone is inserted between the fixed
        // opening and the closing phrase.
        if (getUserTypeCode() == 1) {
            notice = "தங்கள் பதிவுக்கு நன்றி! \nதங்கள் சமர்ப்பித்த பதிவானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு வாடகை - ";
        } else {
            notice = "தங்கள் பதிவுக்கு நன்றி! \nதங்கள் சமர்ப்பித்த பதிவானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு விற்பனை - ";
        }
        t.setText(new StringBuilder().append(notice).append(str_phone).append(" பகுதியில் காண்பிக்கப்படும்.").toString());
    }

    public void checkStoragePermission() {
        // On API 23 and later without write permission, a dialog explains the need first. Its
        // button opens the app's settings page when the last denial was final (permission 2), and
        // otherwise requests the permission with code 153. With permission, or below API 23, the
        // cropper opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            final Dialog permissionDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            permissionDialog.setContentView(R.layout.permission_dialog_layout);
            TextView butOk = permissionDialog.findViewById(R.id.permission_ok);
            TextView txt = permissionDialog.findViewById(R.id.txt);
            TextView rel_tbar = permissionDialog.findViewById(R.id.txtfd);

            rel_tbar.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            if (preferences.getInt2(getActivity(), "permission") == 2) {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
            } else {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
            }
            butOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferences.getInt2(getActivity(), "permission") == 2) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                    }
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();
        } else {
            launchCropImage(); // open the image picker
        }
    }

    public String getImageFilePath() {
        // Resolves to the file of the slot in imageSlot.
        return getImageFilePath(imageSlot);
    }

    /** The same file for the given slot; Main_add_rent downloads an edited listing's photos to it. */
    public static String getImageFilePath(int slot) {
        // Creates the folder if it is missing and returns its absolute path plus "/user_image_"
        // plus the slot number plus ".jpg", so slot 3 gives user_image_3.jpg in that folder.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return new StringBuilder().append(mediaStorageDir.getAbsolutePath()).append("/user_image_").append(slot).append(".jpg").toString();
    }

    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Compresses to WebP at quality 100 and encodes with Base64 DEFAULT; in this class the
        // result is only checked for length or reset to empty.
        image.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Runs processPickedImage for the pending slot only when its file exists. A file already
     * written by processPickedImage fits the box and carries no EXIF rotation, so reprocessing it
     * on a later resume does not change its size or rotation.
     */
    public void reloadPendingImage() {
        if (imageSlot == 1) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_1.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }

        if (imageSlot == 2) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_2.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }
        if (imageSlot == 3) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_3.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }
        if (imageSlot == 4) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_4.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }
        if (imageSlot == 5) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_5.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }
        if (imageSlot == 6) {
            File mediaStorageDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), "AppFolder/Tamil Calendar/user_image_6.jpg");
            if (mediaStorageDir.exists()) {
                processPickedImage(getImageFilePath());
            }
        }
    }

    public int getUserTypeCode() {
        // 1 when user_type is "rental", 2 for every other value; callers pick rent or sale wording
        // and form fields from it.
        if (preferences.getString2(getActivity(), "user_type").equals("rental")) {
            return 1;
        } else {
            return 2;
        }
    }
}
