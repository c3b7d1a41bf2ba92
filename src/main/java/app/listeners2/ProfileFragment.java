/*
 * Shows the signed-up user's profile, plan and visibility settings for the currently selected
 * registration type, and lets the user hide details, delete the account or open related screens.
 * onCreateView binds every view and creates the PreferenceStore, so it must run before onResume,
 * the switch handler, any dialog or any task. Each onResume starts FetchUserTask, which copies the
 * server record into preferences, keeps deleteFlag and the photo URLs in fields, and fills the
 * views. The switch handler reads those stored flags to choose a dialog, whose buttons start
 * DndUpdateTask or DeleteUserTask; all three tasks share the static CalendarUtils.progressDialog.
 */
package app.listeners2;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.sytaria_main;

/**
 * Profile screen for the registered user of the current "sytaria_type". Every preference key
 * used here has that type appended, so each type keeps its own separate copy of the registration
 * data.
 */
public class ProfileFragment extends Fragment {
    public static final int ZERO = 0;
    public String photoUrl = "";
    /**
     * Other-photo URL from the latest fetch, read by the tap handler on otherPhotoImage. It starts
     * empty, so a tap before any fetch has succeeded fails the length check and only shows a
     * toast.
     */
    public String otherPhotoUrl = "";
    /**
     * Created in onCreateView rather than here. The dialogs, the switch handler and all three
     * tasks dereference it, so none of them may run before the view has been created.
     */
    public PreferenceStore preferences;
    public ScrollView scrollView;
    public TextView nameText, phoneText, districtText, talukText,
            categoryText, educationText, experienceText, emailText, otherText;
    public TextView submitText, activeText;
    public ImageView activeImage, photoImage, otherPhotoImage;
    public LinearLayout bottomLayout;
    public LinearLayout emailLayout, educationLayout, categoryLayout, deleteLayout;
    public TextView addressText, upgradeText;
    public CardView buttonCard, planCard, upgradeCard;
    public CardView invoiceCard, upcomingInvoiceCard;
    public TextView planNameText, upcomingPlanNameText, amountText, upcomingAmountText;
    public TextView startDateText, upcomingStartDateText, endDateText, upcomingEndDateText;
    public CardView upcomingPlanCard;
    public RelativeLayout emptyLayout;
    /**
     * Mirrors the server's is_dnd flag: FetchUserTask unchecks it for "0" and checks it for any
     * other value. Its click handler decides what to do from the stored preferences, not from its
     * own checked state.
     */
    public SwitchCompat activeSwitch;
    public TextView invoiceText, upcomingInvoiceText;
    // =================fb youtube links===============//
    public LinearLayout facebookLayout, youtubeLayout, webLayout;
    public TextView facebookText, youtubeText, webText;
    // =================address===================//
    public TextView viewsText, callsText;
    public TextView doorNoText, streetText, placeNameText, pincodeText;
    public LinearLayout doorNoLayout, streetLayout, placeNameLayout, addressLayout, pincodeLayout;
    // ==============kyc=========//
    public LinearLayout kycLayout;
    public ImageView kycImage;
    public TextView kycText;
    /**
     * Copy of the record's is_delete value from the last successful fetch. It is only overwritten
     * when parsing reaches that field, so after a failed or empty response the earlier value still
     * decides whether the delete dialog opens.
     */
    public String deleteFlag = "";
    public CardView imageCards;

    /**
     * Returns true once the current date has reached the day fifteen days before the end date,
     * both given as yyyy-MM-dd text. The end date is moved back with Calendar, rebuilt from its
     * year, month and day, parsed again and compared with the parsed current date. Either string
     * failing to parse is logged and yields false.
     */
    public boolean isRenewalDue(String endDateStr, String currentDateStr) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("check_end_date" + " : " + endDateStr);
        Calendar cal = Calendar.getInstance();
        try {
            Date endDate = sdf.parse(endDateStr);
            Date currentDate = sdf.parse(currentDateStr);
            System.out.println("check_end_date" + " : " + currentDateStr);
            cal.setTime(endDate);
            // Worked example: an end date on day 20 of a month gives a threshold of day 5 of that
            // month, while an end date on day 10 of a month that follows a 30-day month rolls back
            // to day 25 of that earlier month.
            cal.add(Calendar.DATE, -15);

            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to get the 1-based month that the
            // yyyy-MM-dd pattern expects when the string is parsed back.
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            String newDateStr = CalendarUtils.padTwoDigits(year + "") + "-" + CalendarUtils.padTwoDigits(month + "") + "-" + CalendarUtils.padTwoDigits(date + "");
            // newDate and currentDate both come from the same pattern, so each is midnight of its
            // day in the default time zone and compareTo acts as a comparison of calendar days.
            Date newDate = sdf.parse(newDateStr);

            System.out.println("check_end_date" + " : " + newDateStr);
            System.out.println("check_end_date" + " : " + currentDate.compareTo(newDate));
            // A result of zero or more means the current day is on or after the threshold. With
            // the day-5 threshold above, a current date of day 5 or day 6 returns true and day 4
            // returns false.
            if (currentDate.compareTo(newDate) >= 0) {
                System.out.println("check_end_date" + " : " + "if");
                result = true;
            } else {
                System.out.println("check_end_date" + " : " + "else");
            }
        } catch (ParseException e) {
            // The result stays false here, so FetchUserTask treats an unparsable date as not yet
            // due and hides the renewal option.
            e.printStackTrace();
            System.out.println("check_end_date" + " : " + e);
        }

        return result;
    }

    /**
     * Shown for an account whose is_delete flag marks it deleted, either at the end of a fetch or
     * from a tap on the switch. It offers only the OK path, which logs the user out of this type's
     * registration.
     */
    public void showDeleteInfoDialog() {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // Not cancelable, so the back key and touches outside the dialog cannot close it; the user
        // has to press OK.
        dialog.setCancelable(false);

        Button submitButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button cancelButton = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView txt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView titile = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView okcard = (CardView) dialog.findViewById(R.id.ok_card);
        CardView cancelcard = (CardView) dialog.findViewById(R.id.cancel_card);

        submitButton.setText("சரி");
        cancelButton.setText("வெளியேறு");

        okcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        titile.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        // Hiding the cancel card leaves OK as the only visible button, so this dialog always ends
        // in the logout below.
        cancelcard.setVisibility(View.GONE);
        txt.setText("தங்களின் கணக்கு Delete செய்யப்பட்டுள்ளது. உங்களது கணக்கை திரும்ப பெற அல்லது  ஏதேனும் சந்தேகம் இருப்பின் 9000000000 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        txt.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the completion status for this type marks registration as not done.
                // sytaria_main is then started fresh, without this profile.
                preferences.putString2(getActivity(), "sytaria_reg_comp_status" + preferences.getString2(getActivity(), "sytaria_type"), "");
                Intent ii = new Intent(getActivity(), sytaria_main.class);
                // The Intent is built while the activity is still live; finish is then called
                // before startActivity, which is issued through this fragment.
                getActivity().finish();
                startActivity(ii);

            }
        });
        dialog.show();
    }

    /**
     * Shared confirmation dialog. type 0 is the notice for an account whose is_active is "0", type
     * 2 asks to confirm deletion, and any other type handles the do-not-disturb setting with ddl
     * as the dnd_value to send: 1 and 2 each get their own fixed message, and any other ddl gets a
     * question with its own button labels. ddl is ignored when type is 0 or 2.
     */
    public void showConfirmDialog(int type, int ddl) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);

        Button submitButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button cancelButton = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView txt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView tit = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView okcard = (CardView) dialog.findViewById(R.id.ok_card);
        CardView cancelcard = (CardView) dialog.findViewById(R.id.cancel_card);

        // type 2 gets English Yes/No labels; every other type starts with the Tamil OK and exit
        // labels, which the ddl branch further down may replace.
        if (type == 2) {
            submitButton.setText("Yes");
            cancelButton.setText("No");
        } else {
            submitButton.setText("சரி");
            cancelButton.setText("வெளியேறு");

        }

        okcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        tit.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        if (type == 0) {
            String msg = "";
            // The cancel card is hidden for type 0, so only OK remains, and the OK handler does
            // nothing for type 0 except dismiss.
            cancelcard.setVisibility(View.GONE);
            msg = "தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் 9000000000 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)";
            txt.setText(msg);

        } else if (type == 2) {
            // Deletion needs both buttons: Yes starts DeleteUserTask and No only dismisses,
            // because the cancel handler skips the switch reset for type 2.
            cancelcard.setVisibility(View.VISIBLE);
            String msg = "";
            msg = "உங்களது கணக்கை Delete செய்ய விரும்புகிறீர்களா? ஆம் எனில்  Yes Button-ஐ கிளிக் செய்யவும். வெளியேற No Button-ஐ கிளிக் செய்யவும்.";
            txt.setText(msg);

        } else {

            if (ddl == 1) {
                txt.setText("உங்களது தகவல்கள் 2 நாட்களுக்கு பயனாளருக்கு கணிப்பிக்கப்படாது");
            } else if (ddl == 2) {
                txt.setText("உங்கள் தொலைபேசி எண் 2 நாட்களுக்கு பயனாளருக்கு கணிப்பிக்கப்படாது");
            } else {
                // Reached for any ddl other than 1 or 2; the switch handler passes 0 when DND is
                // already on, so confirming here sends dnd_value 0.
                txt.setText("உங்களது தகவல் பயனாளருக்கு காண்பிக்க வேண்டுமா?");
                submitButton.setText("ஆம்");
                cancelButton.setText("இல்லை");
            }
            cancelcard.setVisibility(View.VISIBLE);
        }

        txt.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // By the time a click listener on the switch runs, the switch has already toggled
                // itself, so cancelling a non-delete dialog flips it once more to undo the user's
                // tap.
                if (type != 2) {
                    if (activeSwitch.isChecked()) {
                        activeSwitch.setChecked(false);
                    } else {
                        activeSwitch.setChecked(true);
                    }

                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 0 skips every network call and falls through to dismiss.
                if (type != 0) {

                    if (type == 2) {

                        if (CalendarUtils.isNetworkConnected(getActivity())) {
                            new DeleteUserTask()
                                    .execute(""
                                            + preferences.getString2(getActivity(),
                                            "sytaria_reg_userid" + preferences.getString2(getActivity(), "sytaria_type")));
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                            // Returning before dismiss keeps the dialog open while offline, so the
                            // user can try again or press the other button.
                            return;
                        }

                    } else {
                        // dnd on and off
                        if (CalendarUtils.isNetworkConnected(getActivity())) {
                            // The task receives ddl as text for dnd_value and the user id stored
                            // under this type's key. The switch is left as it is until a later
                            // fetch rewrites it from the server.
                            new DndUpdateTask()
                                    .execute((ddl) + "",
                                            "" + preferences.getString2(getActivity(),
                                            "sytaria_reg_userid" + preferences.getString2(getActivity(), "sytaria_type")));
                        } else {
                            CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                            return;
                        }

                    }


                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Support contact dialog with both buttons visible and its own title. The call and close
     * actions come from DialPhoneClickListener and CloseDialogClickListener, each constructed with
     * this dialog.
     */
    public void showContactDialog() {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);

        Button submitButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button cancelButton = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView txt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancelcard = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView okcard = (CardView) dialog.findViewById(R.id.ok_card);
        TextView tit = (AppCompatTextView) dialog.findViewById(R.id.textView1);

        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        okcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        tit.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));


        cancelcard.setVisibility(View.VISIBLE);
        String msg = "";
        msg = "ஏதேனும் சந்தேகம் இருப்பின் 9000000000 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)";
        txt.setText(msg);
        cancelButton.setText("வெளியேற");
        submitButton.setText("அழைக்க");
        tit.setText("சேவை மையம்");


        submitButton.setOnClickListener(new DialPhoneClickListener(this, dialog));
        cancelButton.setOnClickListener(new CloseDialogClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.progi_user, container, false);
        // A new store is created on every view creation; everything below and all later callbacks
        // use this instance.
        preferences = new PreferenceStore();

        // ================kyc============//
        this.kycLayout = (LinearLayout) rootView.findViewById(R.id.layout_kyc);
        this.kycImage = (ImageView) rootView.findViewById(R.id.image_kyc);
        this.kycText = (TextView) rootView.findViewById(R.id.text_kyc);

        this.nameText = (TextView) rootView.findViewById(R.id.name_txt);
        this.phoneText = (TextView) rootView.findViewById(R.id.phone_txt);
        this.districtText = (TextView) rootView.findViewById(R.id.dist_txt);
        this.talukText = (TextView) rootView.findViewById(R.id.taluk_txt);
        this.categoryText = (TextView) rootView.findViewById(R.id.cate_txt);
        this.educationText = (TextView) rootView.findViewById(R.id.edu_txt);
        this.experienceText = (TextView) rootView.findViewById(R.id.exp_txt);
        this.emailText = (TextView) rootView.findViewById(R.id.email_txt);
        this.otherText = (TextView) rootView.findViewById(R.id.other_txt);

        LinearLayout progress_lay = (LinearLayout) rootView.findViewById(R.id.progress_lay);

        LinearLayout progress_layn = (LinearLayout) rootView.findViewById(R.id.progress_lay);

        this.activeImage = (ImageView) rootView.findViewById(R.id.active_img);
        this.activeText = (TextView) rootView.findViewById(R.id.active_txt);
        this.bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_lay);
        this.emailLayout = (LinearLayout) rootView.findViewById(R.id.email_lay);
        this.educationLayout = (LinearLayout) rootView.findViewById(R.id.edu_lay);
        this.categoryLayout = (LinearLayout) rootView.findViewById(R.id.cate_lay);
        this.deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_lay);
        this.addressText = (TextView) rootView.findViewById(R.id.address_txt);
        this.upgradeText = (TextView) rootView.findViewById(R.id.upgrade_txt);
        this.planNameText = (TextView) rootView.findViewById(R.id.plan_name_txt);
        this.upcomingPlanNameText = (TextView) rootView.findViewById(R.id.plan_name_txt1);
        this.amountText = (TextView) rootView.findViewById(R.id.amt_txt);
        this.upcomingAmountText = (TextView) rootView.findViewById(R.id.amt_txt1);
        this.startDateText = (TextView) rootView.findViewById(R.id.st_date_txt);
        this.upcomingStartDateText = (TextView) rootView.findViewById(R.id.st_date_txt1);
        this.endDateText = (TextView) rootView.findViewById(R.id.ed_date_txt);
        this.upcomingEndDateText = (TextView) rootView.findViewById(R.id.ed_date_txt1);
        this.upcomingInvoiceText = (TextView) rootView.findViewById(R.id.invoice_txt1);

        this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_lay);

        // The DND switch. Its checked state is set by FetchUserTask and by the dialogs' cancel
        // buttons, and its click listener is installed at the end of this method.
        this.activeSwitch = (SwitchCompat) rootView.findViewById(R.id.active_desh);

        this.facebookLayout = (LinearLayout) rootView.findViewById(R.id.fb_lay);
        this.youtubeLayout = (LinearLayout) rootView.findViewById(R.id.youtube_lay);
        this.webLayout = (LinearLayout) rootView.findViewById(R.id.web_lay);

        this.facebookText = (TextView) rootView.findViewById(R.id.fb_txt);
        this.youtubeText = (TextView) rootView.findViewById(R.id.youtube_txt);
        this.webText = (TextView) rootView.findViewById(R.id.web_txt);

        this.callsText = (TextView) rootView.findViewById(R.id.callstxt);
        this.viewsText = (TextView) rootView.findViewById(R.id.views_txt);

        this.doorNoText = (TextView) rootView.findViewById(R.id.door_no_txt);
        this.streetText = (TextView) rootView.findViewById(R.id.place_txt);
        this.placeNameText = (TextView) rootView.findViewById(R.id.oour_txt);
        this.pincodeText = (TextView) rootView.findViewById(R.id.pincode_txt);

        doorNoLayout = (LinearLayout) rootView.findViewById(R.id.door_no_lay);
        streetLayout = (LinearLayout) rootView.findViewById(R.id.place_lay);
        placeNameLayout = (LinearLayout) rootView.findViewById(R.id.oour_lay);
        pincodeLayout = (LinearLayout) rootView.findViewById(R.id.pincode_lay);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.address_lay);


        this.photoImage = (ImageView) rootView.findViewById(R.id.img);

        this.otherPhotoImage = (ImageView) rootView.findViewById(R.id.img1);

        CardView regi_status = (CardView) rootView.findViewById(R.id.numedit_card);


        ImageView infoButton = (ImageView) rootView.findViewById(R.id.info_btn);
        ImageView infoButton1 = (ImageView) rootView.findViewById(R.id.info_btn1);

        ImageView editImage = (ImageView) rootView.findViewById(R.id.edit_img);
        ImageView deleteImage = (ImageView) rootView.findViewById(R.id.delete_img);

        TextView call1 = (TextView) rootView.findViewById(R.id.call1);

        View call2 = rootView.findViewById(R.id.call2);
        ImageView call3 = (ImageView) rootView.findViewById(R.id.call3);

        this.invoiceText = (TextView) rootView.findViewById(R.id.invoice_txt);
        this.upgradeCard = (CardView) rootView.findViewById(R.id.upgrade_card);
        this.invoiceCard = (CardView) rootView.findViewById(R.id.invoice_card);
        this.upcomingInvoiceCard = (CardView) rootView.findViewById(R.id.invoice_card1);
        this.imageCards = (CardView) rootView.findViewById(R.id.img_cards);
        buttonCard = (CardView) rootView.findViewById(R.id.but_card);
        planCard = (CardView) rootView.findViewById(R.id.plan_card);
        upcomingPlanCard = (CardView) rootView.findViewById(R.id.plan_card1);
        this.submitText = (TextView) rootView.findViewById(R.id.submit);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
        // Only this card takes the theme colour here; each dialog colours its own cards from the
        // same CalendarUtils.getThemeColor call every time it opens.
        buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        // Each listener object below is constructed with this fragment, and the ones inside the
        // DND dialog also with its buttons and dialog. Only the other-photo tap and the switch are
        // handled inline.
        call1.setOnClickListener(new ReloadOnClickListener(this));
        call2.setOnClickListener(new RefreshOnClickListener(this));
        call3.setOnClickListener(new ForwardClickListener(this));
        infoButton1.setOnClickListener(new ShowClickCountClickListener(this));
        infoButton.setOnClickListener(new InfoDialogClickListener(this));
        editImage.setOnClickListener(new EditProfileClickListener(this));
        deleteImage.setOnClickListener(new RegistrationOptionClickListener(this));
        regi_status.setOnClickListener(new RegStatusClickListener(this));
        submitText.setOnClickListener(new ContinueClickListener(this));
        upgradeCard.setOnClickListener(new RegistrationClickListener(this));
        invoiceCard.setOnClickListener(new CalendarDownloadClickListener(this));
        upcomingInvoiceCard.setOnClickListener(new PdfDownloadListener(this));
        photoImage.setOnClickListener(new OpenImageSliderClickListener(this));

        otherPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline taps only show a toast. Online taps still need a URL longer than five
                // characters, which rules out the initial empty value.
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    if (otherPhotoUrl.length() > 5) {
                        // The URL and a start index of 0 are handed to Activity_slider through
                        // preferences under the shared keys imageurl and image_poss_val; the
                        // Intent itself carries no extras.
                        preferences.putString2(getActivity(), "imageurl", otherPhotoUrl);
                        preferences.putInt2(getActivity(), "image_poss_val", 0);

                        Intent intent = new Intent(getActivity(), Activity_slider.class);
                        startActivity(intent);
                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "புகைப்படம் ஏதும் இல்லை");
                    }

                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Decision order: a deleted account gets the delete notice, an inactive one gets the type
        // 0 notice, and an active one gets the DND choice dialog when is_dnd is "0" or the
        // showConfirmDialog(1, 0) question otherwise. All three flags come from preferences
        // written by the last successful fetch, so a tap before any fetch uses whatever was stored
        // earlier for this type.
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString2(getActivity(), "sytaria_reg_is_delete"+preferences.getString2(getActivity(),"sytaria_type")).equals("0")) {

                    if (preferences.getString2(getActivity(), "sytaria_reg_is_active"+preferences.getString2(getActivity(),"sytaria_type")).equals("0")) {

                        // The tap has already toggled the switch; flipping it back keeps it on the
                        // server's value, since this branch sends nothing.
                        if (activeSwitch.isChecked()) {
                            activeSwitch.setChecked(false);
                        } else {
                            activeSwitch.setChecked(true);
                        }
                        showConfirmDialog(0, 0);


                    } else {

                        if (preferences.getString2(getActivity(), "sytaria_reg_is_dnd"+preferences.getString2(getActivity(),"sytaria_type")).equals("0")) {
                            //dnd = off


                            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                            // Built inline from the send_feedback1 layout rather than info_dia;
                            // that layout supplies six radio buttons, of which only the first two
                            // are used.
                            dialog.setContentView(R.layout.send_feedback1);
                            dialog.setCancelable(false);
                            Button submitButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
                            TextView tit = (TextView) dialog.findViewById(R.id.textView1);
                            CardView cardcolor = (CardView) dialog.findViewById(R.id.butcard);
                            final RadioButton b1 = (RadioButton) dialog.findViewById(R.id.rdbut1);
                            final RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rdbut2);
                            final RadioButton b3 = (RadioButton) dialog.findViewById(R.id.rdbut3);
                            final RadioButton b4 = (RadioButton) dialog.findViewById(R.id.rdbut4);
                            final RadioButton b5 = (RadioButton) dialog.findViewById(R.id.rdbut5);
                            final RadioButton b6 = (RadioButton) dialog.findViewById(R.id.rdbut6);
                            Button cancelButton = (AppCompatButton) dialog.findViewById(R.id.btncancel);
                            CardView cancelcard = (CardView) dialog.findViewById(R.id.cancel_card);
                            Button close = (Button) dialog.findViewById(R.id.close_but);

                            tit.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                            cardcolor.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                            cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
                            cancelcard.setVisibility(View.VISIBLE);
                            cancelButton.setText("வெளியேறு");
                            // The close button and radio buttons 3 to 6 are hidden, leaving two
                            // choices whose labels are set just below.
                            close.setVisibility(View.GONE);
                            b4.setVisibility(View.GONE);
                            b5.setVisibility(View.GONE);
                            b6.setVisibility(View.GONE);
                            b3.setVisibility(View.GONE);
                            tit.setText("Do not distrub");
                            b1.setText("தொலைபேசி எண்ணை மறைக்க");
                            b2.setText("அனைத்து தகவலையும் மறைக்க");
                            submitButton.setText("சரி");

                            // The two radio buttons are tied together by listeners that each
                            // receive both buttons. The submit listener gets both buttons and the
                            // dialog, and the cancel listener gets the fragment and the dialog.
                            b1.setOnCheckedChangeListener(new RadioGroupToggleListener(b2, b1));
                            b2.setOnCheckedChangeListener(new RadioPairListener(b2, b1));
                            cancelButton.setOnClickListener(new ToggleCheckDismissListener(ProfileFragment.this, dialog));
                            submitButton.setOnClickListener(new RegistrationOptionClickListener2(ProfileFragment.this, b1, b2, dialog));

                            dialog.show();


                        } else {
                            // DND is already on, so the question path is used; ddl 0 makes a
                            // confirmed answer send dnd_value 0.
                            showConfirmDialog(1, 0);
                        }

                    }
                } else {
                    // Any is_delete value other than "0", including an empty one, routes here.
                    showDeleteInfoDialog();
                }


            }
        });


        return rootView;


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView and again whenever the user comes back to this screen,
        // so every return reloads the profile from the server. Offline, the profile content and
        // bottom bar are hidden and the empty layout is shown instead.
        if (CalendarUtils.isNetworkConnected(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // params[0] is the user id stored for the current type and params[1] is the type
            // itself.
            new FetchUserTask()
                    .execute("" + preferences.getString2(getActivity(), "sytaria_reg_userid" + preferences.getString2(getActivity(), "sytaria_type")),
                            "" + preferences.getString2(getActivity(), "sytaria_type"));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the user record, saves every field into type-suffixed preferences, then fills the
     * views. The progress dialog opened in onPreExecute is dismissed through
     * CalendarUtils.progressDialog.
     */
    private class FetchUserTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... params) {

            JsonHttpClient c = new JsonHttpClient();
            String url = "https://api.example/calendar/services/api/data_1.php";

            ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> parms = new HashMap<String, String>();
            // The request is a single map of form fields in a one-element list, posted as action
            // existing_user with the user id and type.
            parms.put("action", "existing_user");
            parms.put("userid", params[0]);
            parms.put("type", params[1]);

            searchList.add(parms);

            // The raw response text goes straight to onPostExecute; no parsing happens on the
            // background thread.
            String result = c.postRequest(url, searchList);
            System.out.println("" + params[0] + "response : " + result);
            return result;


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Everything below, including dismissing the progress dialog and the delete check,
            // runs only for a non-null response that comes while the user is still on the page.
            if (result != null && getActivity() != null) {
                System.out.println("Update===" + result);
                try {

                    // The response is expected to be a JSON array and only its first object is
                    // read. An empty array skips all writes and view updates but still reaches the
                    // dialog dismissal and delete check below.
                    JSONArray array = new JSONArray(result);
                    if (array.length() > 0) {
                        JSONObject jo = array.getJSONObject(0);

                        // PUT ALL PREFERENCE STORE
                        preferences.putString2(getActivity(), "sytaria_reg_comp_status" + preferences.getString2(getActivity(), "sytaria_type"),
                                "Registration complete");

                        // After the completion status set just above, every record field is
                        // written under its type-suffixed key before any view is touched, so the
                        // switch handler sees the fresh values even if a later view step throws.
                        preferences.putString2(getActivity(), "sytaria_reg_userid" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("userid"));
                        preferences.putString2(getActivity(), "sytaria_reg_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("name"));
                        preferences.putString2(getActivity(), "sytaria_reg_type" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("type"));
                        preferences.putString2(getActivity(), "sytaria_reg_category" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("category"));
                        preferences.putString2(getActivity(), "sytaria_reg_gender" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("gender"));
                        preferences.putString2(getActivity(), "sytaria_reg_district" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("district"));
                        preferences.putString2(getActivity(), "sytaria_reg_taluk" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("city"));
                        preferences.putString2(getActivity(), "sytaria_reg_phone" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("mobileno"));
                        preferences.putString2(getActivity(), "sytaria_reg_email" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("email"));
                        preferences.putString2(getActivity(), "sytaria_reg_is_education" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("is_education"));
                        preferences.putString2(getActivity(), "sytaria_reg_education" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("education"));
                        preferences.putString2(getActivity(), "sytaria_reg_experience" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("experience"));
                        preferences.putString2(getActivity(), "sytaria_reg_other_details" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("other_details"));
                        preferences.putString2(getActivity(), "sytaria_reg_otp" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("otp"));
                        preferences.putString2(getActivity(), "sytaria_reg_photo" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("photo"));
                        preferences.putString2(getActivity(), "sytaria_reg_off_photo" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("other_photo"));
                        preferences.putString2(getActivity(), "sytaria_reg_is_active" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("is_active"));
                        preferences.putString2(getActivity(), "sytaria_reg_is_verify" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("is_verify"));
                        preferences.putString2(getActivity(), "sytaria_reg_district_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("district_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_taluk_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("city_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_category_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("category_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_start_date" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("start_date"));
                        preferences.putString2(getActivity(), "sytaria_reg_end_date" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("end_date"));
                        preferences.putString2(getActivity(), "sytaria_reg_paystatus" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("paystatus"));
                        preferences.putString2(getActivity(), "sytaria_reg_transaction_status" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("transaction_status"));
                        preferences.putString2(getActivity(), "sytaria_reg_plan_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("plan_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_paid_amt" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("paid_amt"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_plan_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_plan_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_start_date" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_start_date"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_end_date" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_end_date"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_paystatus" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_paystatus"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_transaction_status" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_transaction_status"));
                        preferences.putString2(getActivity(), "sytaria_reg_upcoming_paid_amt" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("upcoming_paid_amt"));
                        preferences.putString2(getActivity(), "sytaria_reg_premium_status" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("premium_status"));

                        preferences.putString2(getActivity(), "sytaria_reg_fb_links" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("fb_links"));
                        preferences.putString2(getActivity(), "sytaria_reg_youtube_links" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("youtube_links"));
                        preferences.putString2(getActivity(), "sytaria_reg_web_links" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("web_links"));
                        preferences.putString2(getActivity(), "sytaria_reg_callcount" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("callcount"));
                        preferences.putString2(getActivity(), "sytaria_reg_viewcount" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("viewcount"));


                        preferences.putString2(getActivity(), "sytaria_reg_is_dnd" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("is_dnd"));
                        preferences.putString2(getActivity(), "sytaria_reg_is_delete" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("is_delete"));
                        preferences.putString2(getActivity(), "sytaria_reg_pincode" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("pincode"));
                        preferences.putString2(getActivity(), "sytaria_reg_door_no" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("door_no"));
                        preferences.putString2(getActivity(), "sytaria_reg_place_name" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("place_name"));
                        preferences.putString2(getActivity(), "sytaria_reg_street" + preferences.getString2(getActivity(), "sytaria_type"),
                                "" + jo.getString("street"));


                        // Kept in a field because the delete check runs after the try block, where
                        // jo is out of scope.
                        deleteFlag = jo.getString("is_delete");

                        // SET TO THE VIEWPAGE
                        if (jo.getString("fb_links").trim().length() > 0) {

                            // Any copy of the fixed site prefix in the stored value is removed and
                            // the prefix is added once, so a bare handle and a full link display
                            // the same way. The YouTube row below does the same with its own
                            // prefix.
                            facebookLayout.setVisibility(View.VISIBLE);
                            facebookText.setText("https://www.facebook.com/"
                                    + jo.getString("fb_links").replaceAll("https://www.facebook.com/", ""));
                        } else {
                            facebookLayout.setVisibility(View.GONE);
                        }
                        if (jo.getString("youtube_links").trim().length() > 0) {
                            youtubeLayout.setVisibility(View.VISIBLE);
                            youtubeText.setText("https://www.youtube.com/"
                                    + jo.getString("youtube_links").replaceAll("https://www.youtube.com/", ""));

                        } else {
                            youtubeLayout.setVisibility(View.GONE);
                        }
                        // Counts are shown exactly as the server sends them, with no number
                        // formatting.
                        callsText.setText("" + jo.getString("callcount"));
                        viewsText.setText("" + jo.getString("viewcount"));

                        doorNoText.setText("" + jo.getString("door_no"));
                        streetText.setText("" + jo.getString("street"));
                        placeNameText.setText("" + jo.getString("place_name"));
                        pincodeText.setText("" + jo.getString("pincode"));

                        // Each structured address row is hidden when its field is empty and shown
                        // again once it is filled.
                        if (jo.getString("door_no").length() == 0) {
                            doorNoLayout.setVisibility(View.GONE);
                        } else {
                            doorNoLayout.setVisibility(View.VISIBLE);
                        }
                        if (jo.getString("street").length() == 0) {
                            streetLayout.setVisibility(View.GONE);
                        } else {
                            streetLayout.setVisibility(View.VISIBLE);
                        }
                        if (jo.getString("place_name").length() == 0) {
                            placeNameLayout.setVisibility(View.GONE);
                        } else {
                            placeNameLayout.setVisibility(View.VISIBLE);
                        }
                        if (jo.getString("pincode").length() == 0) {
                            pincodeLayout.setVisibility(View.GONE);
                        } else {
                            pincodeLayout.setVisibility(View.VISIBLE);
                        }
                        // The free-text address is only a fallback: it appears when all four
                        // structured fields are empty and is hidden as soon as any one is filled.
                        // For example, a record with only a pincode shows the pincode row and
                        // hides the free-text address.
                        if (jo.getString("door_no").length() == 0
                                && jo.getString("street").length() == 0
                                && jo.getString("place_name").length() == 0
                                && jo.getString("pincode").length() == 0) {
                            addressLayout.setVisibility(View.VISIBLE);
                            addressText.setText("" + jo.getString("address"));
                        } else {
                            addressLayout.setVisibility(View.GONE);
                        }

                        if (jo.getString("web_links").trim().length() > 0) {
                            webLayout.setVisibility(View.VISIBLE);
                            webText.setText("" + jo.getString("web_links"));
                        } else {
                            webLayout.setVisibility(View.GONE);
                        }

                        // kyc
                        if (jo.getString("is_kyc_verify").trim().equals("1")) {
                            // The KYC row is always visible; only "1", after trimming, gets the
                            // verified background, tick icon and text, and every other value gets
                            // the not-verified style.
                            kycLayout.setVisibility(View.VISIBLE);
                            kycLayout.setBackgroundResource(R.drawable.tc_kyc_bg1);
                            kycImage.setImageResource(R.drawable.tick_01);
                            kycText.setText("KYC Verified");
                        } else {
                            kycLayout.setVisibility(View.VISIBLE);
                            kycLayout.setBackgroundResource(R.drawable.tc_kyc_bg2);
                            kycImage.setImageResource(R.drawable.ic_closee1);
                            kycText.setText("KYC not verified");
                        }
                        // set to the view page
                        nameText.setText("" + jo.getString("name"));
                        phoneText.setText("" + jo.getString("mobileno"));

                        // Exactly "1" takes one suffix; every other value, including "0" and an
                        // empty string, takes the other suffix.
                        if (jo.getString("experience").equals("1")) {
                            experienceText.setText("" + jo.getString("experience") + " வருடம்");
                        } else {
                            experienceText.setText("" + jo.getString("experience") + " வருடங்கள்");
                        }

                        districtText.setText("" + jo.getString("district_name"));
                        talukText.setText("" + jo.getString("city_name"));

                        // The last character is dropped, so "Tailor," shows as "Tailor"; the
                        // length check avoids substring(0, -1) on an empty name. With an empty
                        // name the text view keeps its earlier text and the row is hidden just
                        // below.
                        if (jo.getString("category_name") != null && jo.getString("category_name").length() > 0) {
                            String cat_txt = "" + jo.getString("category_name");
                            categoryText.setText(cat_txt.substring(0, cat_txt.length() - 1));
                        }

                        // The delete control is offered only for an account whose is_active is not
                        // "0".
                        if (jo.getString("is_active").equals("0")) {

                            deleteLayout.setVisibility(View.GONE);
                        } else {
                            deleteLayout.setVisibility(View.VISIBLE);
                        }
                        // setChecked does not invoke the switch's OnClickListener, so syncing it
                        // here never opens a dialog.
                        if (jo.getString("is_dnd").equals("0")) {
                            activeSwitch.setChecked(false);
                        } else {
                            activeSwitch.setChecked(true);
                        }
                        if (jo.getString("category_name").trim().length() > 0) {
                            categoryLayout.setVisibility(View.VISIBLE);
                        } else {
                            categoryLayout.setVisibility(View.GONE);
                        }
                        // Plan rules: a Free plan shows the upgrade card; a paid plan shows the
                        // invoice and shows the renewal card only from fifteen days before its end
                        // date; a paid plan whose end date is "0000-00-00" hides the upgrade card;
                        // no plan hides the plan card but keeps the bottom bar.
                        if (jo.getString("plan_name").trim().length() > 0) {
                            planCard.setVisibility(View.VISIBLE);
                            planNameText.setText("" + jo.getString("plan_name"));
                            startDateText.setText("" + CalendarUtils.reverseSpacedDate("" + jo.getString("start_date")));
                            endDateText.setText("" + CalendarUtils.reverseSpacedDate("" + jo.getString("end_date")));

                            // Only the exact text Free counts as a free plan, and its amount is
                            // shown without the rupee sign.
                            if (jo.getString("paid_amt").equals("Free")) {
                                invoiceText.setVisibility(View.GONE);
                                invoiceCard.setVisibility(View.GONE);

                                upgradeText.setVisibility(View.VISIBLE);
                                upgradeCard.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                amountText.setText(jo.getString("paid_amt"));

                            } else {
                                amountText.setText("₹" + jo.getString("paid_amt"));
                                invoiceText.setVisibility(View.VISIBLE);
                                invoiceCard.setVisibility(View.VISIBLE);

                                if (!jo.getString("end_date").equals("0000-00-00")) {

                                    // server_date stands in for today, so the check follows the
                                    // server's clock rather than the device's. With an end date on
                                    // day 20 and a server date on day 6 of the same month, the
                                    // threshold is day 5 and RENEWAL is shown.
                                    if (isRenewalDue("" + jo.getString("end_date"), "" + jo.getString("server_date"))) {
                                        upgradeCard.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        upgradeText.setText("RENEWAL");
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                        upgradeText.setVisibility(View.GONE);
                                        upgradeCard.setVisibility(View.GONE);
                                    }
                                } else {

                                    upgradeCard.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            planCard.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }

                        // Runs after the plan block, so it overrides it: any upcoming_plan_name
                        // other than "-" hides the bottom bar, upgrade text and upgrade card
                        // whatever was decided above, and shows the upcoming plan card.
                        if (!jo.getString("upcoming_plan_name").equals("-")) {
                            bottomLayout.setVisibility(View.GONE);
                            upgradeText.setVisibility(View.GONE);
                            upgradeCard.setVisibility(View.GONE);
                            upcomingPlanCard.setVisibility(View.VISIBLE);
                            upcomingPlanNameText.setText("" + jo.getString("upcoming_plan_name"));
                            upcomingAmountText.setText("₹" + jo.getString("upcoming_paid_amt"));
                            upcomingStartDateText.setText("" + CalendarUtils.reverseSpacedDate("" + jo.getString("upcoming_start_date")));
                            upcomingEndDateText.setText("" + CalendarUtils.reverseSpacedDate("" + jo.getString("upcoming_end_date")));
                            // The upcoming invoice follows the same Free rule as the current plan,
                            // but the upcoming amount always gets the rupee sign, even when it is
                            // Free.
                            if (jo.getString("upcoming_paid_amt").equals("Free")) {
                                upcomingInvoiceText.setVisibility(View.GONE);
                                upcomingInvoiceCard.setVisibility(View.GONE);
                            } else {
                                upcomingInvoiceText.setVisibility(View.VISIBLE);
                                upcomingInvoiceCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            upcomingPlanCard.setVisibility(View.GONE);
                        }

                        // Education, other details and email are each shown only when non-blank
                        // after trimming; for other details the text view itself is hidden rather
                        // than a wrapping layout.
                        if (jo.getString("education").trim().length() > 0) {
                            educationText.setText("" + jo.getString("education"));
                            educationLayout.setVisibility(View.VISIBLE);
                        } else {
                            educationLayout.setVisibility(View.GONE);
                        }

                        if (jo.getString("other_details").trim().length() > 0) {
                            otherText.setText("" + jo.getString("other_details"));
                            otherText.setVisibility(View.VISIBLE);
                        } else {
                            otherText.setVisibility(View.GONE);
                        }

                        if (jo.getString("email").trim().length() > 0) {
                            emailText.setText("" + jo.getString("email"));
                            emailLayout.setVisibility(View.VISIBLE);
                        } else {
                            emailLayout.setVisibility(View.GONE);
                        }


                        // to_pay wins over is_active: an unpaid account shows Inactive even when
                        // is_active is "1"; otherwise only "1" shows Live.
                        if (jo.getString("paystatus").equals("to_pay")) {
                            activeImage.setImageResource(R.drawable.card);
                            activeText.setText("Inactive");
                            activeText.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (jo.getString("is_active").equals("1")) {
                                activeImage.setImageResource(R.drawable.bg1);
                                activeText.setText("Live");
                                activeText.setTextColor(getResources().getColor(R.color.thick_green));
                            } else {
                                activeImage.setImageResource(R.drawable.card);
                                activeText.setText("Inactive");
                                activeText.setTextColor(getResources().getColor(R.color.red));
                            }

                        }

                        // Only PENDING changes the button label; TXN_SUCCESS and any other status
                        // produce the same text.
                        if (jo.getString("transaction_status").equals("TXN_SUCCESS")) {
                            submitText.setText("பணம் செலுத்த");
                        } else if (jo.getString("transaction_status").equals("PENDING")) {
                            submitText.setText("Payment Bending");
                        } else {
                            submitText.setText("பணம் செலுத்த");
                        }
                        // These fields keep this fetch's URLs after jo goes out of scope; the
                        // other-photo tap handler reads otherPhotoUrl.
                        photoUrl = jo.getString("photo");
                        otherPhotoUrl = jo.getString("other_photo");

                        // Values of five characters or fewer count as no photo. Memory and disk
                        // caching are both turned off, so every fetch downloads the image again
                        // and a replaced photo at the same URL shows at once.
                        if (jo.getString("photo").length() > 5) {
                            Glide.with(getActivity())
                                    .load((jo.getString("photo")))
                                    .placeholder(R.drawable.sytaria_empty)
                                    .error(R.drawable.sytaria_empty)
                                    .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(photoImage);
                        } else {
                            photoImage.setImageResource(R.drawable.sytaria_empty);
                        }

                        if (jo.getString("other_photo").length() > 5) {
                            Glide.with(getActivity())
                                    .load((jo.getString("other_photo")))
                                    .placeholder(R.drawable.sytaria_empty)
                                    .error(R.drawable.sytaria_empty)
                                    .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(otherPhotoImage);
                            // The card holding the second image appears only when that image
                            // exists.
                            imageCards.setVisibility(View.VISIBLE);
                        } else {
                            otherPhotoImage.setImageResource(R.drawable.sytaria_empty);
                            imageCards.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    // A missing key makes getString throw, which stops processing at that point:
                    // preferences and views handled earlier keep their new values, later ones keep
                    // their old values, and the code still goes on to dismiss the dialog.
                    System.out.println("EXJSONException===" + e);
                }

                try {
                    // Any exception from the dismissal is printed and ignored, so the delete check
                    // below still runs.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deleteFlag.equals("1")) {
                    // onPostExecute already runs on the main thread, so runOnUiThread runs the
                    // dialog at once; because the check follows the dismissal, the progress dialog
                    // is gone first.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDeleteInfoDialog();
                        }
                    });
                }
            }
        }
    }


    /**
     * Sends a DND change: params[0] is the dnd_value and params[1] the user id. On a dnd_updated
     * reply it stores the value the server returns under this type's is_dnd key and shows one of
     * three toasts for 0, 1 or any other value; any other status shows a separate fixed toast.
     */
    public class DndUpdateTask extends AsyncTask<String, String, String> {
        /**
         * Holds the enclosing fragment; the task's methods also reach it directly through the
         * implicit outer reference.
         */
        public final ProfileFragment fragment = ProfileFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        protected String doInBackground(String... params) {


            JsonHttpClient c = new JsonHttpClient();
            String url = "https://api.example/calendar/services/api/data_1.php";

            ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> parms = new HashMap<String, String>();
            // Posted as action dnd with the value and the user id, both as text.
            parms.put("action", "dnd");
            parms.put("dnd_value", "" + params[0]);
            parms.put("userid", "" + params[1]);

            searchList.add(parms);

            String result = "";

            // Concatenating onto "" turns a null response into the text "null", which JSONArray
            // rejects, so a failed request ends in the JSONException branch rather than a
            // NullPointerException.
            result += c.postRequest(url, searchList);

            return result;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println("response : " + result);
            // A reply that comes after the user has left the page has nothing left to show.
            if (getActivity() == null) {
                return;
            }
            try {
                // An empty array also ends in the JSONException branch, since getJSONObject(0)
                // throws.
                JSONArray array = new JSONArray(result);
                JSONObject jo = array.getJSONObject(0);

                if (jo.getString("status").equals("dnd_updated")) {
                    // The stored value is the one the server echoes back, not the one sent, and
                    // the switch is not touched here; the next fetch sets it from is_dnd.
                    preferences.putString2(getActivity(), "sytaria_reg_is_dnd" + preferences.getString2(getActivity(), "sytaria_type"), jo.getString("dnd_value"));

                    if (jo.getString("dnd_value").equals("0")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarUtils.showCenteredToast(getActivity(), "உங்களது தகவல்கள் பயனாளருக்கு காண்பிக்கப்படும்");
                            }
                        });
                    } else if (jo.getString("dnd_value").equals("1")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarUtils.showCenteredToast(getActivity(), "உங்களது தொலைபேசி எண் பயனாளருக்கு காண்பிக்கப்படாது");
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarUtils.showCenteredToast(getActivity(), "உங்களது தகவல் பயனாளருக்கு காண்பிக்கப்படாது");
                            }
                        });
                    }

                } else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CalendarUtils.showCenteredToast(getActivity(), "சற்று தாமதத்திற்கு வருந்துகின்றோம்");
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("=== JSONException " + e);
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Deletes the account for params[0], the user id. On "success" it clears the completion status
     * and restarts sytaria_main, the same logout steps as the OK button of showDeleteInfoDialog.
     */
    public class DeleteUserTask extends AsyncTask<String, String, String> {
        public final ProfileFragment fragment = ProfileFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        protected String doInBackground(String... params) {

            JsonHttpClient c = new JsonHttpClient();
            String url = "https://api.example/calendar/services/api/data_1.php";

            ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> parms = new HashMap<String, String>();
            // Only the user id is sent with action delete_user; the type is not part of the
            // request.
            parms.put("action", "delete_user");
            parms.put("userid", "" + params[0]);

            searchList.add(parms);

            String result = "";

            result += c.postRequest(url, searchList);
            // Logs the user id that was sent, not the response; the response is printed in
            // onPostExecute.
            System.out.println("response :" + params[0]);
            return result;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("response : " + result);
            // A reply that comes after the user has left the page has nothing left to show.
            if (getActivity() == null) {
                return;
            }

            try {
                JSONArray array = new JSONArray(result);
                JSONObject jo = array.getJSONObject(0);

                // Only the exact status success logs out; any other status, or a reply that is not
                // a non-empty JSON array, leaves the user on this screen.
                if (jo.getString("status").equals("success")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the completion status before finishing, so sytaria_main
                            // starts with registration marked as not done for this type.
                            preferences.putString2(getActivity(), "sytaria_reg_comp_status" + preferences.getString2(getActivity(), "sytaria_type"), "");

                            Intent ii = new Intent(getActivity(), sytaria_main.class);
                            getActivity().finish();
                            startActivity(ii);
                        }
                    });
                } else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CalendarUtils.showCenteredToast(getActivity(), "சற்று தாமதத்திற்கு வருந்துகின்றோம்");
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("=== JSONException " + e);
            }

            // On success this runs after finish and startActivity, because the runnable above ran
            // at once on the main thread.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends the value stored under key to the caller's builder and returns the whole builder
     * contents, not just the stored value. For example, a builder holding "ab" and a stored "cd"
     * returns "abcd" and leaves "abcd" in the builder.
     */
    public static String appendFragmentPreference(ProfileFragment fragment, PreferenceStore prefs, String key, StringBuilder builder) {
        builder.append(prefs.getString2(fragment.getActivity(), key));
        return builder.toString();
    }
}
