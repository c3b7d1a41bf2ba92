package brinoria.tamilcalender;
import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import bmi.BMI;

import eltazo.Main_cash;

import g.b.c.i_2;

import interest.gst.emi.calculator.CompoundInterest;
import interest.gst.emi.calculator.EMICalulcation;
import interest.gst.emi.calculator.GstCalulation;
import interest.gst.emi.calculator.SimpleInterestActivity;

import java.util.Calendar;

import jothidamQa.Web_Activity;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_MainActivity;

import notes.Note_Activity;

import shoplist.Shop;

import dorvovia.Clock_Activity;
import dorvovia.Dateplus_MainActivity;
import dorvovia.EBbill_Activity;
import dorvovia.Fuelcost_Activity;
import dorvovia.HW_Chart_Activity;
import dorvovia.NW_Activity;
import dorvovia.Percentage_Activity;
import dorvovia.Toss_Activity;
import dorvovia.internetspeed.Internet_Mainactivity;

import stop_watch.Main_stop;

import unitconverter.UnitActivity;

/**
 * Single click handler for a grid of tagged views. Each tag either opens one activity or shows a
 * dialog, toast or permission flow. Shared state goes through the preferences store before the
 * launch.
 */
public class Main_palan extends i_2 {
    /**
     * Every case except "303", "230" and "203" writes through this field, so it must be assigned
     * before the first click reaches click_palan.
     */
    public PreferenceStore settings;
    /**
     * Stays 0 unless tag "213" sets it. Tag "214" sets it back to 0, so a value left by "213" does
     * not carry into the other camera path.
     */
    public int pendingAction = 0;

    /**
     * Starts as an empty string rather than null so that currentTitle.equals(...) in the sign
     * cases cannot throw. While it is empty, those cases always take the network branch.
     */
    public String currentTitle = "";

    /**
     * Handles every tagged tile on the screen. All branches share the one intent variable and the
     * single startActivity call at the end.
     */
    public void click_palan(View view) {
        Intent intent = null;
        // The tag string alone picks the branch, so every clickable view must carry a tag. A view
        // with no tag makes getTag() return null, and toString() then throws a
        // NullPointerException before any case runs.
        switch (view.getTag().toString()) {
            case "9":
                settings.putString2(this, "fess_catt", "hindu_fes");
                // The festival titles use U+00A0 no-break spaces between words. Code that compares
                // fess_title against literal text must use the same characters, because a plain
                // space will not match.
                settings.putString2(this, "fess_title", "இந்து\u00a0பண்டிகைகள்");
                // The year is read at click time in the default time zone. A list opened just
                // before midnight on the last day of the year is stored with the old year.
                Calendar calendar = Calendar.getInstance();
                // The year is stored as text, for example "2024" rather than an int, because
                // putString2 is used for every festival key.
                settings.putString2(this, "fess_year", calendar.get(Calendar.YEAR) + "");
                // Tags "9" to "12" differ only in the category key and title. All four open the
                // same festival screen for the current year.
                intent = new Intent(this, Main_festival.class);

            break;
            case "10":
                settings.putString2(this, "fess_catt", "chirs_fes");
                settings.putString2(this, "fess_title", "கிறிஸ்தவ\u00a0பண்டிகைகள்");
                Calendar calendar4 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar4.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "11":
                settings.putString2(this, "fess_catt", "muslim_fes");
                settings.putString2(this, "fess_title", "முஸ்லீம்\u00a0பண்டிகைகள்");
                Calendar calendar1 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar1.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "12":
                settings.putString2(this, "fess_catt", "gov_holiday");
                settings.putString2(this, "fess_title", "அரசாங்க\u00a0விடுமுறை\u00a0நாட்கள்");
                Calendar calendar2 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar2.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "101":
                // The same tag opens different screens depending on currentTitle. When it equals
                // the title stored by case "130", the static sign text opens with no network
                // check. Otherwise the network-only forecast screen opens.
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    // share_show is 0 for these sign-info pages and 1 for the star pages in
                    // 401–427. Each branch sets it explicitly, so no earlier value is inherited.
                    settings.putInt2(this,"share_show",0);
                    // In this branch Webview_Activity receives sign text in "message", while the
                    // star cases pass an asset path in the same extra.
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மேஷம் ராசி பற்றி");
                    // The index is the tag minus 101. For example, "101" gives 0 and "112" gives
                    // 11. The cases are listed out of numeric order, which does not matter in a
                    // string switch, but each index must still match its own tag.
                    intent.putExtra("message", rasiDetails[0]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    // "rasii" holds the ASCII key and "rasii2" the display name for the same sign.
                    // The two must always be written as a pair.
                    settings.putString2(this, "rasii", "mesam");
                    settings.putString2(this, "rasii2", "மேஷம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "102":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "ரிஷபம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[1]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "risabam");
                    settings.putString2(this, "rasii2", "ரிஷபம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "104":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கடகம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[3]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kadakam");
                    settings.putString2(this, "rasii2", "கடகம்");
                    intent = new Intent(this, Main_rasipalan.class);

                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "103":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மிதுனம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[2]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "mithunam");
                    settings.putString2(this, "rasii2", "மிதுனம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "107":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "துலாம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[6]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "thulam");
                    settings.putString2(this, "rasii2", "துலாம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "109":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "தனுசு ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[8]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "dhanusu");
                    settings.putString2(this, "rasii2", "தனுசு");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "108":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "விருச்சகம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[7]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "viruchakam");
                    settings.putString2(this, "rasii2", "விருச்சகம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "110":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மகரம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[9]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "makaram");
                    settings.putString2(this, "rasii2", "மகரம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "106":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கன்னி ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[5]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kanni");
                    settings.putString2(this, "rasii2", "கன்னி");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "111":

                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கும்பம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[10]);
                }else  if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kumbam");
                    settings.putString2(this, "rasii2", "கும்பம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "112":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மீனம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[11]);
                }else  if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "meenam");
                    settings.putString2(this, "rasii2", "மீனம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "105":
                if (currentTitle.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "சிம்மம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[4]);
                } else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "simmam");
                    settings.putString2(this, "rasii2", "சிம்மம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "130":
                // This reopens the same class for a sub-menu. The title is written both as an
                // extra and as the fess_title preference so the two sources always agree. The
                // string must stay identical to the one tested in the sign cases.
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", "ராசி பற்றிய தகவல்கள்");
                settings.putString2(this, "fess_title", "ராசி பற்றிய தகவல்கள்");
            break;

            case "131":
                String starTitle = "நட்சத்திரம் பற்றிய தகவல்கள்";
                settings.putString2(this, "fess_title", starTitle);
                intent = new Intent(this, Main_palan.class);
                // Same pattern as "130", with the star-info title. The extra and the preference
                // must be kept equal.
                intent.putExtra("fess_title", starTitle);
            break;

            case "132":
                String todayTitle = ("இன்றைய தின சிறப்புகள்");
                // The fess_title value is written before the local variable is reused for the
                // events date. Swapping the two lines would store the date as the title.
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", todayTitle);
                    // The "" + prefix turns the result into a String whatever type getEventsDate
                    // returns. The only difference between the today and tomorrow branches is the
                    // argument, 0 or 1.
                    todayTitle = "" + getEventsDate(0);
                    settings.putString2(this, "events_dates", todayTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "133":
                String tomorrowTitle = ("நாளைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", tomorrowTitle);
                    tomorrowTitle = "" + getEventsDate(1);
                    settings.putString2(this, "events_dates", tomorrowTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "602":
                // Tags "601" and "602" repeat the title and argument pairs of "132" and "133". A
                // change to one of these pairs must also be made in its twin.
                String iii = ("நாளைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", iii);
                    iii = "" + getEventsDate(1);
                    settings.putString2(this, "events_dates", iii);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "601":

                String tr = ("இன்றைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", tr);
                    tr = "" + getEventsDate(0);
                    settings.putString2(this, "events_dates", tr);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "603":

                // The week and month entries share the same target activity. They differ from the
                // day entries only in the stored title and the getEventsDate argument.
                String weekTitle = ("இந்த வார சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", weekTitle);
                    weekTitle = "" + getEventsDate(0);
                    settings.putString2(this, "events_dates", weekTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "604":

                String rt = ("இந்த மாத சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", rt);
                    rt = "" + getEventsDate(1);
                    settings.putString2(this, "events_dates", rt);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "701":
                // Tags "701" to "703" all open Noti_Mark. The fess_title value written just before
                // is the only thing that distinguishes them.
                String rt1 = ("அறிவிப்புகள்");
                settings.putString2(this, "fess_title", rt1);
                    intent = new Intent(this, Noti_Mark.class);
            break;
            case "702":
                String rt2 = ("ஜோதிட கேள்வி பதில்கள்");
                settings.putString2(this, "fess_title", rt2);
                intent = new Intent(this, Noti_Mark.class);
            break;
            case "703":
                String rt5 = ("கதைகள் / கட்டுரைகள்");
                settings.putString2(this, "fess_title", rt5);
                intent = new Intent(this, Noti_Mark.class);
            break;
            // the page address goes in the "title" extra
            case "010010":
                if (CalendarUtils.isNetworkConnected(this)) {
                    String ct4 = "https://app-content.example/rasipalan/rasipalan/rasifullview.php";
                    intent = new Intent(this, Web_Activity.class).putExtra("title", ct4);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "010011":
                if (CalendarUtils.isNetworkConnected(this)) {
                    String ct2 = "https://app-content.example/rasipalan/rasipalan/rasifullview.php?type=tomorrow&from=tc";
                    intent = new Intent(this, Web_Activity.class).putExtra("title", ct2);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;


            case "13":

                // Tags "13" to "19" each reopen this class with a forecast-type title. Only the
                // title distinguishes them, so that string is what sets the content of the next
                // screen.
                String i181 = "தினசரி ராசிபலன்";
                settings.putString2(this, "fess_title", i181);
                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i181);
            break;

            case "14":

                String i151 = "வார ராசிபலன்";
                settings.putString2(this, "fess_title", i151);


                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i151);
            break;
            case "15":

                String i161 = "மாத ராசிபலன்";
                settings.putString2(this, "fess_title", i161);

                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i161);
            break;
            case "16":

                String yearTitle = "ஆண்டு ராசிபலன்";
                settings.putString2(this, "fess_title", yearTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", yearTitle);
            break;
            case "17":

                String guruTitle = "குரு பெயர்ச்சி";
                settings.putString2(this, "fess_title", guruTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", guruTitle);
            break;
            case "18":

                String saniTitle = "சனிப் பெயர்ச்சி";
                settings.putString2(this, "fess_title", saniTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", saniTitle);
            break;
            case "19":

                String rahuTitle = "ராகு கேது";
                settings.putString2(this, "fess_title", rahuTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", rahuTitle);
            break;

            case "201":
                // The age calculator is a dialog in this activity, so there is no intent to start
                // and the method returns.
                showAgeCalcDialog();
            return;
            case "203":
                intent = new Intent(this, BMI.class);
            break;
            case "204":
                // The cash-count title is stored before opening Main_cash, in the same way as the
                // other tool entries.
                String cash = "ரொக்க எண்ணிக்கை";
                settings.putString2(this, "fess_title", cash);
                intent = new Intent(this, Main_cash.class);
            break;
            case "205":

                // "205" and "206" open the same player. The flag value, 0 or 1, is the only
                // difference between the two entries.
                settings.putInt2(this, "sound_falggg", 0);
                intent = new Intent(this, audio_play.class);
            break;
            case "206":
                settings.putInt2(this, "sound_falggg", 1);
                intent = new Intent(this, audio_play.class);
            break;
            // The braces give each block its own scope for its local variable. The break inside
            // still leaves the switch.
            case "207": {
                String intent1 = "Stop Watch";
                settings.putString2(this, "fess_title", intent1);
                intent = new Intent(this, Main_stop.class);
                break;
            }
            case "208": {
                String intent12 = "Compass";
                settings.putString2(this, "fess_title", intent12);
                intent = new Intent(this, Compasss_Activity.class);
                break;
            }
            case "209": {
                String intent121 = "Notes";
                settings.putString2(this, "fess_title", intent121);
                intent = new Intent(this, Note_Activity.class);
                break;
            }
            case "210": {
                String intent1211 = "Unit Converter";
                settings.putString2(this, "fess_title", intent1211);
                intent = new Intent(this, UnitActivity.class);
                break;
            }
            case "211":
                // The shopping-list title is stored before opening Shop, in the same way as the
                // other tool entries.
                String shope = "மளிகை பட்டியல்";
                settings.putString2(this, "fess_title", shope);
                intent = new Intent(this, Shop.class);
            break;
            case "212":
                // Every network-backed entry follows the same rule: with no connection it shows
                // the toast and returns, so no intent is built and nothing is written.
                if (CalendarUtils.isNetworkConnected(this)) {
                    // Webview_Activity1 receives the page address in the "message" extra and a
                    // display title in "title". Every web entry from "212" and "501"–"514" follows
                    // this layout.
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "IFSC"
                    ).putExtra("message", "https://app-content.example/namtamil/ifsc/index.php");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "213":
                // The value is assigned before the permission check is started, so it is already
                // in place whatever path checkCameraPermission takes.
                pendingAction = 10213;
                // No intent is built here. The permission helper decides what happens next, so the
                // method returns instead of reaching startActivity.
                checkCameraPermission(0);
            return;
            case "214":
                pendingAction = 0;
                checkCameraPermission(1);
            return;
            case "215":
                // Same as "201": the dialog is shown here and the method returns without launching
                // anything.
                showTrackerDialog();
                return;
            case "216":
                // Calculator and tool entries from "216" to "228" only store a display title and
                // open their screen. None of them checks the network.
                settings.putString2(this, "fess_title",
                        "Simple Interest");
                intent = new Intent(this, SimpleInterestActivity.class);
            break;
            case "217":
                settings.putString2(this, "fess_title",
                        "Compound Interest");
                intent = new Intent(this, CompoundInterest.class);
            break;
            case "218":

                settings.putString2(this, "fess_title",
                        "EMI Calculator");
                intent = new Intent(this, EMICalulcation.class);
            break;
            case "219":
                settings.putString2(this, "fess_title",
                        "GST Calculator");
                intent = new Intent(this, GstCalulation.class);
            break;
            case "220":
                settings.putString2(this, "fess_title",
                        "World Clock");
                intent = new Intent(this, Clock_Activity.class);
            break;
            case "221":
                settings.putString2(this, "fess_title",
                        "Number to Word");
                intent = new Intent(this, NW_Activity.class);
            break;
            case "222":
                settings.putString2(this, "fess_title",
                        "Coin Toss");
                intent = new Intent(this, Toss_Activity.class);
            break;
            case "223":
                settings.putString2(this, "fess_title",
                        "TNEB Bill Calculator");
                intent = new Intent(this, EBbill_Activity.class);
            break;
            case "224":
                settings.putString2(this, "fess_title",
                        "Height / Weight Chart");
                intent = new Intent(this, HW_Chart_Activity.class);
            break;
            case "225":
                // The title is written only after the connectivity check passes, so an offline
                // click leaves fess_title unchanged.
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title",
                            "Internet Speed Meter");
                    intent = new Intent(this, Internet_Mainactivity.class);
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "226":
                settings.putString2(this, "fess_title",
                        "Calendar Date(+/-)");
                intent = new Intent(this, Dateplus_MainActivity.class);
            break;

            case "227":
                settings.putString2(this, "fess_title",
                        "Mileage Calculator");
                intent = new Intent(this, Fuelcost_Activity.class);
            break;
            case "228":
                settings.putString2(this, "fess_title", "Percentage Calculator");
                intent = new Intent(this, Percentage_Activity.class);
            break;

            // This entry writes no fess_title, so that preference keeps whatever value an earlier
            // click left.
            case "230":
                intent = new Intent(this, Expense_MainActivity.class);
            break;

            case "301":
                // Resets the shortcut and ad flags to 0 and sets click_date1 to today's date, with
                // an offset of 0 days. click_year is cleared to "" so no earlier year selection
                // carries into the day screen.
                settings.putInt2(this, "month_click", 0);
                intent = new Intent(this, Temp_date_2.class);
                settings.putInt2(this, "OPEN_SHORTCUTS_day", 0);
                settings.putInt2(this, "adss_val", 0);
                settings.putString2(this, "click_date1", CalendarUtils.getDateAfterDays(0) + "");
                settings.putString2(this, "click_year", "");
            break;
            // The month view clears both click_date1 and click_year. Unlike "301", it does not
            // touch month_click or OPEN_SHORTCUTS_day.
            case "302":
                intent = new Intent(this, Temp_month_1.class);
                settings.putInt2(this, "adss_val", 0);
                settings.putString2(this, "click_date1", "");
                settings.putString2(this, "click_year", "");

            break;
            case "303":
                // The yearly view is opened with no stored state written first.
                intent = new Intent(this, Main_yearly.class);
            break;

            case "401":
                // For tags "401" to "427", the asset file number is the tag minus 400. For
                // example, "410" opens file 10 and "427" opens file 27. These pages are bundled
                // assets, so no network check is needed.
                settings.putInt2(this, "Webview_Activity_add", 0);
                // Star pages set share_show to 1, while the sign-info pages set it to 0.
                // Webview_Activity_add is reset to 0 on every star page.
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அஸ்வினி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/01.aswini.html");
                break;

            case "402":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பரணி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/02.bharani.html");
                break;

            case "403":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "கிருத்திகை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/03.kiruththikai.html");
                break;

            case "404":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ரோகிணி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/04.rohini.html");
                break;

            case "405":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மிருகசீரிஷம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/05.mirukaserisham.html");
                break;

            case "406":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "திருவாதிரை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/06.thiruvaathirai.html");
                break;

            case "407":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "புனர்பூசம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/07.punarpoosam.html");
                break;

            case "408":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூசம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/08.poosam.html");
                break;

            case "409":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ஆயில்யம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/09.aayilyam.html");
                break;

            case "410":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மகம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/10.magam.html");
                break;

            case "411":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூரம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/11.pooram.html");
                break;

            case "412":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திரம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/12.uththiram.html");
                break;

            case "413":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அஸ்தம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/13.aastham.html");
                break;

            case "414":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சித்திரை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/14.siththirai.html");
                break;

            case "415":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சுவாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/15.swathi.html");
                break;

            case "416":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "விசாகம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/16.visaagam.html");
                break;

            case "417":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அனுஷம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/17.anusham.html");
                break;

            case "418":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "கேட்டை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/18.keettai.html");
                break;

            case "419":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மூலம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/19.muulam.html");
                break;

            case "420":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூராடம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/20.pooradam.html");
                break;

            case "421":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திராடம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/21.uthiraadam.html");
                break;

            case "422":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "திருவோணம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/22.thiruvoonam.html");
                break;

            case "423":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அவிட்டம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/23.avittam.html");
                break;

            case "424":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சதயம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/24.sathayam.html");
                break;

            case "425":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூரட்டாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/25.puurattaathi.html");
                break;

            case "426":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திரட்டாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/26.uththirattaathi.html");
                break;

            case "427":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ரேவதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/27.revathi.html");
                break;

            case "501":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சாலை விதிகள்"
                    ).putExtra("message", "https://app-content.example/namtamil/road_rules/index.php");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "502":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சமையல் குறிப்பு"
                    ).putExtra("message", "https://www.app-content.example/namtamil/samayal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "503":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "IFSC"
                    ).putExtra("message", "https://www.app-content.example/namtamil/ifsc/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "504":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "பொன்மொழிகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/pon_mozhigal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "505":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுவாரஸ்ய கதைகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/tamil_kathaikal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "506":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுற்றுலா தலங்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/Tamilnadu_Tours/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "507":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தமிழ்நாடு கோவில்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/temple_history/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "508":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "அழகு குறிப்புகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/alugu_kuripugal/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "509":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "Petrol price"
                    ).putExtra("message", "https://prices.example/pertol_price/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // enu kanidham
            case "510":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "எண் கணிதம்"
                    ).putExtra("message", "https://prices.example/pertol_price/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;


            case "511":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சிரிப்பு உலகம்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/jokes/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "512":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தமிழ் விடுகதைகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/tamil_vidukathaigal/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "513":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுய தொழில்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/self_employment/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "514":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தலைவர்கள் வரலாறு"
                    ).putExtra("message", "https://www.app-content.example/namtamil/leader_history/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // An unknown tag returns here, so startActivity is never reached while intent is still
            // null.
            default:
                return;
        }
        // This is the only launch point. Every case that ends in break has assigned intent, and
        // every path that should not open a screen returns earlier. Because of this, all
        // preference writes in a case finish before the activity starts.
        startActivity(intent);
    }
}
