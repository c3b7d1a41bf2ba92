/*
 * Shows the outcome of a profile registration or edit for the current "sytaria_type", reading
 * every value from the registering activity's preference store through the held RegisterTask. In
 * edit mode it shows a toast, closes any progress dialog and finishes the activity. Otherwise it
 * builds a full-screen dialog and fills it with the saved values for that type, read from keys
 * made of a field name plus the type. It then adjusts visibility and hints by type, wires the two
 * action cards and shows the dialog. The progress dialog is dismissed only at the end of either
 * branch.
 */
package app.listeners2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.tamilcalender.R;


import sytaria.Main_Reg2;
import sytaria.sytaria_main;

/**
 * Runnable that carries no state of its own beyond the RegisterTask, so each run re-reads the
 * preference store and reflects whatever was saved last.
 */
public class
ProfileEditRunnable implements Runnable {
    /**
     * Source of the activity (regActivity) whose preference store, context and lifecycle every
     * step of run uses.
     */
    public final Main_Reg2.RegisterTask holder;

    /**
     * Stores the task as given; no check is made here, so a missing task only fails once run
     * dereferences it.
     */
    public ProfileEditRunnable(Main_Reg2.RegisterTask holder) {
        this.holder = holder;
    }

    /**
     * Chooses between the two branches from one stored mode value, so run should execute only
     * after the registration values and that mode have been saved.
     */
    @Override
    public void run() {

        // The mode flag is stored per type, so the key is "prigi_modes" followed by the current
        // sytaria_type value; any value other than "edit_profile" leads to the preview dialog.
        if (holder.regActivity.preference.getString2(holder.regActivity, "prigi_modes" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).equals("edit_profile")) {
            CalendarUtils.showCenteredToast(holder.regActivity, "தகவல் புதுப்பிக்கப்பட்டது");
            ArrayList<HashMap<String, Object>> items = sytaria_main.items;
            // The progress dialog is a shared static; if it is null or can no longer be dismissed,
            // the exception is printed and ignored so finish still runs.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Finishing happens after the toast is queued, so the message can still appear over
            // the previous screen.
            holder.regActivity.finish();
        } else {
            // Fails fast with a NullPointerException before the Dialog constructor receives a null
            // context.
            Objects.requireNonNull(holder.regActivity);
            // Full-screen light theme without a title bar, so the layout fills the whole window.
            final Dialog dialog = new Dialog(holder.regActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.sytaria_edit_dia);

            // Cancelable means back press closes the dialog without going through either action
            // card.
            dialog.setCancelable(true);
            ImageView profile_Img = (ImageView) dialog.findViewById(R.id.pro_img);

            // Variable names do not follow the view ids: tv_pin holds pro_district, tv_state holds
            // pro_phone, tv_city holds pro_mail, tv_dob holds pro_sex, tv_address holds pro_murai,
            // ev_address holds pro_edu and ev_dob holds pro_exp, and the later steps write to them
            // by these names.
            TextView tv_name = (TextView) dialog.findViewById(R.id.pro_name);
            AppCompatEditText tv_pin = (AppCompatEditText) dialog.findViewById(R.id.pro_district);
            TextView tv_state = (TextView) dialog.findViewById(R.id.pro_phone);
            AppCompatEditText tv_city = (AppCompatEditText) dialog.findViewById(R.id.pro_mail);
            AppCompatEditText tv_dob = (AppCompatEditText) dialog.findViewById(R.id.pro_sex);
            EditText tv_address = (AppCompatEditText) dialog.findViewById(R.id.pro_murai);

            EditText ev_address = (AppCompatEditText) dialog.findViewById(R.id.pro_edu);

            AppCompatEditText ev_dob = (AppCompatEditText) dialog.findViewById(R.id.pro_exp);
            ImageView other_Img = (ImageView) dialog.findViewById(R.id.pro_other_img);
            CardView yes = (CardView) dialog.findViewById(R.id.pro_yes);
            CardView editinfo = (CardView) dialog.findViewById(R.id.pro_edit);

            EditText other_details = (AppCompatEditText) dialog.findViewById(R.id.pro_other_det);
            AppCompatEditText ev_taluk = (AppCompatEditText) dialog.findViewById(R.id.pro_taluk);
            AppCompatEditText ev_fb = (AppCompatEditText) dialog.findViewById(R.id.pro_fb);
            AppCompatEditText ev_youtube = (AppCompatEditText) dialog.findViewById(R.id.pro_youtube);
            AppCompatEditText ev_web = (AppCompatEditText) dialog.findViewById(R.id.pro_web);
            AppCompatEditText door_no = (AppCompatEditText) dialog.findViewById(R.id.pro_door_no_txt);
            AppCompatEditText place_txt = (AppCompatEditText) dialog.findViewById(R.id.pro_place_txt);
            AppCompatEditText our_txt = (AppCompatEditText) dialog.findViewById(R.id.pro_oour_txt);
            AppCompatEditText pincode_txt = (AppCompatEditText) dialog.findViewById(R.id.pro_pincode_txt);

            // Row containers whose visibility is switched below; hiding a container hides its
            // label and field together.
            LinearLayout edu_lay = (LinearLayout) dialog.findViewById(R.id.edu_lay);
            LinearLayout murai_lay1 = (LinearLayout) dialog.findViewById(R.id.pro_murai_lay);
            LinearLayout web_lay = (LinearLayout) dialog.findViewById(R.id.web_lay);
            LinearLayout youtube_lay = (LinearLayout) dialog.findViewById(R.id.youtube_lay);
            LinearLayout fb_lay = (LinearLayout) dialog.findViewById(R.id.fb_lay);
            LinearLayout other_layy = (LinearLayout) dialog.findViewById(R.id.other_layy);


            // Floating-label wrappers that get the same hint text as the fields they wrap, so both
            // update in the type branches below.
            TextInputLayout murai_input_layout = (TextInputLayout) dialog.findViewById(R.id.murai_lay);
            TextInputLayout edu_input_layout = (TextInputLayout) dialog.findViewById(R.id.edu_inputlay);
            TextInputLayout exp_input_layout = (TextInputLayout) dialog.findViewById(R.id.exp_lay);

            // Stored registration values are keyed by field name plus the selected sytaria type
            tv_name.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_name" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));

            // String concatenation with "" turns a null result into the text "null", so a missing
            // key shows that word rather than throwing at this step.
            tv_pin.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_district_name" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            ev_taluk.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_taluk_name" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            tv_state.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_phone" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));

            tv_city.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_email" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            tv_dob.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_gender" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            ev_dob.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_experience" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));

            // These three fields first get the raw stored value; the checks further down then
            // replace the Facebook and YouTube text with a prefixed form when the value is long
            // enough.
            ev_fb.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_fb_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            ev_youtube.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_youtube_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            ev_web.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_web_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            pincode_txt.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_pincode" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            door_no.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_door_no" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            place_txt.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_street" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            our_txt.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_place_name" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            // Carriage-return and newline pairs are stripped before display, while a lone newline
            // is kept.
            String otherDetails = ("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_other_details" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type"))).replaceAll("\r\n", "");
            other_details.setText("" + otherDetails);
            // The whole other-details row is hidden when the text is empty or only whitespace, for
            // example "   " after trimming has length 0.
            if (otherDetails.trim().length() == 0) {
                other_layy.setVisibility(View.GONE);
            }


            // A stored photo value of four characters or fewer counts as no photo; for example
            // "null" has length 4 and falls through to the default drawable.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_photo" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 4) {
                //sytaria_reg_photo
                Glide.with(holder.regActivity).load(holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_photo" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type"))).placeholder(R.drawable.progi_profile).error(R.drawable.progi_profile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL).into(profile_Img);
            } else {
                // Explicitly sets the fallback image so the view never keeps an old image when no
                // photo is stored.
                profile_Img.setImageResource(R.drawable.progi_profile);
            }

            // With a value longer than four characters the row is shown and the field is rewritten
            // with the Facebook address prefix in front of the stored handle, replacing the raw
            // text set earlier.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_fb_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 4) {
                fb_lay.setVisibility(View.VISIBLE);
                ev_fb.setText("https://www.facebook.com/" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_fb_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            } else {
                fb_lay.setVisibility(View.GONE);
            }
            // Same rule as Facebook, using the YouTube prefix; a value of four characters or fewer
            // hides the row.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_youtube_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 4) {
                youtube_lay.setVisibility(View.VISIBLE);
                ev_youtube.setText("https://www.youtube.com/" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_youtube_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
            } else {
                youtube_lay.setVisibility(View.GONE);
            }
            // The web row uses the same length rule but keeps the raw stored value with no prefix
            // added.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_web_links" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 4) {
                web_lay.setVisibility(View.VISIBLE);
            } else {
                web_lay.setVisibility(View.GONE);
            }



            //off_photo
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_off_photo" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 4) {
                // Glide skips both memory and disk caching and loads at full size, so an image
                // replaced at the same location is fetched fresh each time the dialog opens.
                Glide.with(holder.regActivity).load(holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_off_photo" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type"))).placeholder(R.drawable.logi2024).error(R.drawable.logi2024).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL).into(other_Img);
            } else {
                other_Img.setImageResource(R.drawable.logi2024);
            }
            // The method row is shown only for the types "ஜோதிடர்" and "ஐயர்"; every other type
            // hides it, although its hint is still set below.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("ஜோதிடர்") || holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("ஐயர்")) {
                murai_lay1.setVisibility(View.VISIBLE);
            } else {
                murai_lay1.setVisibility(View.GONE);
            }


            // Flag "1" shows the stored education text; any other flag shows a fixed Tamil
            // placeholder instead.
            if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_is_education" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).equals("1")) {
                ev_address.setText("" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_education" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")));
                edu_lay.setVisibility(View.VISIBLE);

            } else {
                ev_address.setText("இல்லை");

                // The row stays visible only for a flag longer than one character: "0" or "" hides
                // it, while for example "10" shows it with the placeholder text.
                if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_is_education" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type")).length() > 1) {
                    edu_lay.setVisibility(View.VISIBLE);
                } else {
                    edu_lay.setVisibility(View.GONE);
                }
            }


            // The type chain below sets the education, experience and method hints; the "ஐயர்"
            // test is cached here, and the remaining types are read again in each branch.
            boolean isIyer = holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("ஐயர்");
            // Default method hint; the "வாஸ்து நிபுணர்" branch does not reassign it, so the
            // wrapper at the end relies on this initial value for that type.
            String strning = "வாஸ்து பார்க்கும் முறை";
            if (isIyer) {
                ev_address.setHint("புரோகிதர் கல்வி தகுதி");
                edu_input_layout.setHint("புரோகிதர் கல்வி தகுதி");
                ev_dob.setHint("புரோகிதர் துறையில் அனுபவம்(வருடம்)");
                exp_input_layout.setHint("புரோகிதர் துறையில் அனுபவம்(வருடம்)");
                strning = ("பூஜை வகை");
                tv_address.setHint(strning);
            } else if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("ஜோதிடர்")) {
                ev_address.setHint("ஜோதிட கல்வி தகுதி");
                edu_input_layout.setHint("ஜோதிட கல்வி தகுதி");
                ev_dob.setHint("ஜோதிட துறையில் அனுபவம்(வருடம்)");
                exp_input_layout.setHint("ஜோதிட துறையில் அனுபவம்(வருடம்)");
                strning = ("ஜோதிடம் பார்க்கும் முறை");
                tv_address.setHint(strning);
            } else if (holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
                ev_address.setHint("வாஸ்து நிபுணர் கல்வி தகுதி");
                edu_input_layout.setHint("வாஸ்து நிபுணர் கல்வி தகுதி");
                ev_dob.setHint("வாஸ்து துறையில் அனுபவம்(வருடம்)");
                exp_input_layout.setHint("வாஸ்து துறையில் அனுபவம்(வருடம்)");
                tv_address.setHint("வாஸ்து பார்க்கும் முறை");
            } else if (!holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type").equals("எண்கணிதம்")) {
                ev_address.setHint(holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " கல்வி தகுதி");
                edu_input_layout.setHint(holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " கல்வி தகுதி");
                exp_input_layout.setHint(holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " துறையில் அனுபவம்(வருடம்)");
                ev_dob.setHint(holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " துறையில் அனுபவம்(வருடம்)");
                tv_address.setHint(holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " பார்க்கும் முறை");
                strning = holder.regActivity.preference.getString2(holder.regActivity, "fess_title") + " பார்க்கும் முறை";
            } else {

                // Reached only when the type equals "எண்கணிதம்".
                ev_address.setHint("எண் கணித நிபுணர் கல்வி தகுதி");
                edu_input_layout.setHint("எண் கணித நிபுணர் கல்வி தகுதி");
                exp_input_layout.setHint("எண் கணித துறையில் அனுபவம்(வருடம்)");
                ev_dob.setHint("எண் கணித துறையில் அனுபவம்(வருடம்)");
                tv_address.setHint("எண் கணிதம் பார்க்கும் முறை");
                strning = "எண் கணிதம் பார்க்கும் முறை";
            }
            // Runs after every branch, so the method wrapper always gets the final strning value.
            murai_input_layout.setHint(strning);

            // Category names are shown in the method field, replacing nothing but its text; an
            // empty value leaves the field blank.
            String check = holder.regActivity.preference.getString2(holder.regActivity, "sytaria_reg_category_name" + holder.regActivity.preference.getString2(holder.regActivity, "sytaria_type"));
            if (check != null && check.length() > 0) {
                // Stored category list ends with a trailing separator
                tv_address.setText(check.substring(0, check.length() - 1));

            }

            // Both listeners receive the activity and the dialog, so they can act on either.
            yes.setOnClickListener(new PaymentStartListener(holder.regActivity, dialog));
            editinfo.setOnClickListener(new FocusDismissListener(holder.regActivity, dialog));
            // The dialog is shown before the progress dialog is closed, so no bare screen appears
            // between the two.
            dialog.show();
            // Same guarded dismissal as in the edit branch; a failure here is printed and the
            // shown dialog stays open.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
