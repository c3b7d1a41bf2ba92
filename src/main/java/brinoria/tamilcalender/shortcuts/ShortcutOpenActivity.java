package brinoria.tamilcalender.shortcuts;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.IconCompat;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import kotlin.text.StringsKt;

/**
 * Has no fields, so each launch works only from the extras of its own intent, and onCreate ends by
 * finishing the task.
 */
public final class ShortcutOpenActivity extends AppCompatActivity {

    /**
     * Does all the work of the activity in one pass: window setup, extras, icon lookup, deep link
     * choice, pin request and finish. Nothing here depends on savedInstanceState beyond handing it
     * to super, and onSaveInstanceState leaves that bundle empty.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and the AppCompat requests are made, so the title bar is dropped
        // whichever window path applies, and they must come before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passed as both value and mask so only that flag changes.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps a touch outside the window from closing the activity early; the activity still
        // ends itself at the bottom of onCreate.
        this.setFinishOnTouchOutside(false);
        Bundle extras = this.getIntent().getExtras();
        // With no extras there is nothing to pin, so control drops straight to finishAffinity and
        // the user sees neither a pin request nor the toast.
        if (extras != null) {
            // id carries the shortcut's visible title and also picks its deep link, img names a
            // drawable, and tb_id feeds the shortcut id. Bundle.getString gives null for an absent
            // key; id and tb_id then turn into the text "null" in the label and id built below.
            String id = extras.getString("title");
            String img = extras.getString("img1");
            String tb_id = extras.getString("idd");

            // Some icons have a dedicated drawable for the launcher shortcut
            if (StringsKt.contains(img, "market", false)) {
                // The replacement names are only resource names; if the package has no drawable by
                // that name, the lookup below gives 0 and the shortcut is pinned without an icon.
                img = "icon_market";
            } else if (StringsKt.contains(img, "petrol_prize", false)) {
                img = "petrol_prize_shortcut";
            } else if (StringsKt.contains(img, "cash_book", false)) {
                img = "cash_book_shortcut";
            } else if (StringsKt.contains(img, "tally_icon", false)) {
                img = "tally_icon_shortcut";
            }

            // getIdentifier searches this package's drawable resources by name and returns 0 when
            // no such drawable exists. One case is a missing img extra, which String.valueOf turns
            // into the name "null". The 0 is checked before the icon is set.
            int imgId = this.getResources().getIdentifier(String.valueOf(img), "drawable", this.getPackageName());

            // Asks the framework ShortcutManager whether the default launcher accepts pin
            // requests; the pin itself is sent later through ShortcutManagerCompat. When pinning
            // is not supported, the toast branch runs and no shortcut is built.
            if (this.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported()) {
                // The shortcut id is the fixed prefix followed by the idd extra, so idd "7" gives
                // "#1017" and a missing idd gives "#101null". Two requests with the same idd
                // therefore carry the same shortcut id.
                String shortcutId = "#101" + tb_id;
                // The builder is filled in step by step below and is only built at the pin
                // request; its context and id are fixed here.
                ShortcutInfoCompat.Builder shortcutInfo = new ShortcutInfoCompat.Builder(this, shortcutId);
                // String.valueOf keeps a missing title from reaching the switch as null, where a
                // string switch would throw NullPointerException. A missing title becomes "null",
                // which matches no case and falls to the default link.
                String label = String.valueOf(id);
                // Map the shortcut title to the deep link it opens
                String deepLink;
                switch (label) {
                    // Several titles lead to paths under one shared prefix such as
                    // marraige_service_; each path is copied into the URI exactly as written, so
                    // editing a path text changes the URI stored in the shortcut.
                    case "\u0b85\u0bb4\u0b95\u0bc1 \u0ba8\u0bbf\u0bb2\u0bc8\u0baf\u0bae\u0bcd":
                        deepLink = "calendar://calendar/marraige_service_parlour";
                        break;
                    case "\u0ba8\u0bbe\u0bb4\u0bbf\u0b95\u0bc8 Converter":
                        deepLink = "calendar://calendar/nazhigai";
                        break;
                    // English titles are matched with their exact capitals too: "Tamil keyboard"
                    // matches here, but "Tamil Keyboard" would go to the default link.
                    case "Tamil keyboard":
                        deepLink = "calendar://calendar/tamil_keyboard";
                        break;
                    case "\u0bb5\u0bbe\u0bb2\u0bcd\u0baa\u0bc7\u0baa\u0bcd\u0baa\u0bb0\u0bcd (Wallpaper)":
                        deepLink = "calendar://calendar/wallpaper";
                        break;
                    case "\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd":
                        deepLink = "calendar://calendar/marriage_matching";
                        break;
                    case "\u0bae\u0ba9\u0bc8\u0baf\u0b9f\u0bbf \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0 \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/home_sasthiram";
                        break;
                    case "Simple Interest":
                        deepLink = "calendar://calendar/simple_interest";
                        break;
                    case "\u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd / \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/vasthu_data";
                        break;
                    case "\u0b9a\u0bae\u0bc8\u0baf\u0bb2\u0bcd \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc1":
                        deepLink = "calendar://calendar/samayal";
                        break;
                    case "\u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/noti_list";
                        break;
                    case "\u0b9a\u0bc7\u0bae\u0bbf\u0ba4\u0bcd\u0ba4\u0bb5\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/saved_noti";
                        break;
                    // Some path segments keep capital letters, such as Compass, Counter and Notes
                    // further down; the URI carries them unchanged.
                    case "Compass":
                        deepLink = "calendar://calendar/Compass";
                        break;
                    case "Counter":
                        deepLink = "calendar://calendar/Counter";
                        break;
                    case "EMI Calculator":
                        deepLink = "calendar://calendar/emi_calculator";
                        break;
                    case "\u0ba8\u0bbf\u0ba9\u0bc8\u0bb5\u0bc2\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd":
                        deepLink = "calendar://calendar/reminder";
                        break;
                    case "\u0b8e\u0ba3\u0bcd \u0b95\u0ba3\u0bbf\u0ba4 \u0ba8\u0bbf\u0baa\u0bc1\u0ba3\u0bb0\u0bcd":
                        deepLink = "calendar://calendar/sytaria_enkanithar";
                        break;
                    case "Cash book":
                        deepLink = "calendar://calendar/cash_book";
                        break;
                    case "\u0baa\u0bcb\u0b9f\u0bcd\u0b9f\u0bcb\u0b95\u0bbf\u0bb0\u0bbe\u0baa\u0bbf":
                        deepLink = "calendar://calendar/marraige_service_photography";
                        break;
                    // This title has commas with a space on each side; those spaces are part of
                    // the match like every other character.
                    case "\u0b87\u0bb0\u0bbe\u0b95\u0bc1 , \u0b95\u0bc1\u0bb3\u0bbf\u0b95\u0bc8 , \u0b8e\u0bae\u0b95\u0ba3\u0bcd\u0b9f\u0bae\u0bcd \u0bae\u0bc1\u0ba4\u0bb2\u0bbf\u0baf \u0b95\u0bbe\u0bb2\u0b99\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/ragu_gulikai";
                        break;
                    case "\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0baa\u0b9e\u0bcd\u0b9a\u0bbe\u0b99\u0bcd\u0b95\u0bae\u0bcd":
                        deepLink = "calendar://calendar/today_panjang";
                        break;
                    case "\u0ba4\u0bae\u0bbf\u0bb4\u0bcb\u0b9f\u0bc1 \u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bc1":
                        deepLink = "calendar://calendar/solli_adi_game";
                        break;
                    case "\u0bae\u0bc1\u0ba8\u0bcd\u0ba4\u0bc8\u0baf \u0baa\u0ba4\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/old_post";
                        break;
                    case "\u0ba4\u0ba9\u0bbf\u0bb7\u0bcd\u0b9f\u0bbe \u0baa\u0b9e\u0bcd\u0b9a\u0bae\u0bbf (\u0ba4\u0bbf\u0ba4\u0bbf / \u0b85\u0b9f\u0bc8\u0baa\u0bcd\u0baa\u0bc1)":
                        deepLink = "calendar://calendar/thithi_adaippu";
                        break;
                    case "\u0bae\u0bc1\u0ba8\u0bcd\u0ba4\u0bc8\u0baf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf":
                        deepLink = "calendar://calendar/old_caledar";
                        break;
                    case "\u0b95\u0bbe\u0b95\u0bae\u0bcd \u0b95\u0bb0\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/kakam_karaiyum_palan";
                        break;
                    case "\u0b85\u0bb4\u0b95\u0bc1 \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/beauty_tips";
                        break;
                    case "\u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bcd":
                        deepLink = "calendar://calendar/dhumal_palan";
                        break;
                    case "\u0baa\u0b9e\u0bcd\u0b9a \u0baa\u0b9f\u0bcd\u0b9a\u0bbf \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd / \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f\u0bc1":
                        deepLink = "calendar://calendar/panjac_patchi_palan";
                        break;
                    case "\u0b86\u0ba9\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bcd / \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/online_data";
                        break;
                    case "Speech to text":
                        deepLink = "calendar://calendar/speech_to_text";
                        break;
                    case "\u0bb5\u0bbe\u0bb8\u0bcd\u0ba4\u0bc1 \u0ba8\u0bbf\u0baa\u0bc1\u0ba3\u0bb0\u0bcd":
                        deepLink = "calendar://calendar/sytaria_vasthunibunar";
                        break;
                    case "\u0ba8\u0bbe\u0bb3\u0bc8\u0baf \u0ba4\u0bbf\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/tomorrow_event";
                        break;
                    case "Percentage Calculator":
                        deepLink = "calendar://calendar/percentage_calculator";
                        break;
                    case "\u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/macha_palan";
                        break;
                    case "Eng - Tam Dictionary":
                        deepLink = "calendar://calendar/eng_to_tam_dictionary";
                        break;
                    case "Stop Watch":
                        deepLink = "calendar://calendar/stop_watch";
                        break;
                    case "\u0b87\u0ba8\u0bcd\u0ba4 \u0bae\u0bbe\u0ba4 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/month_event";
                        break;
                    case "\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/marraige_service_home";
                        break;
                    case "Om Sound":
                        deepLink = "calendar://calendar/om_sound";
                        break;
                    case "\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/baby_names";
                        break;
                    case "\u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bcd \u0b87\u0ba9\u0bcd\u0bb1\u0bc1":
                        deepLink = "calendar://calendar/todayhistroy";
                        break;
                    case "\u0b9a\u0bc1\u0bb1\u0bcd\u0bb1\u0bc1\u0bb2\u0bbe \u0ba4\u0bb2\u0b99\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/tourist";
                        break;
                    case "\u0ba8\u0bbf\u0bb2 \u0b85\u0bb3\u0bb5\u0bc0\u0b9f\u0bc1":
                        deepLink = "calendar://calendar/area_calculator";
                        break;
                    case "\u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0bca\u0bb0\u0bc1\u0b9f\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bbe\u0b99\u0bcd\u0b95 \u0bb5\u0bbf\u0bb1\u0bcd\u0b95":
                        deepLink = "calendar://calendar/grocery_store";
                        break;
                    case "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0bb5\u0bbf\u0b9f\u0bc1\u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/riddles";
                        break;
                    case "\u0b8e\u0ba3\u0bcd \u0b95\u0ba3\u0bbf\u0ba4\u0bae\u0bcd":
                        deepLink = "calendar://calendar/braridor";
                        break;
                    case "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd":
                        deepLink = "calendar://calendar/sytaria_jothidar";
                        break;
                    case "\u0bb5\u0bb0\u0bc1\u0b9f\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf":
                        deepLink = "calendar://calendar/yearly_view";
                        break;
                    case "\u0baa\u0bca\u0ba9\u0bcd\u0bae\u0bca\u0bb4\u0bbf\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/quotes";
                        break;
                    case "\u0b95\u0bcc\u0bb0\u0bbf \u0baa\u0b9e\u0bcd\u0b9a\u0bbe\u0b99\u0bcd\u0b95\u0bae\u0bcd":
                        deepLink = "calendar://calendar/gowri_panjang";
                        break;
                    case "\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/thirukkural";
                        break;
                    // Some links go two segments deep, such as kirakapeyarcci/ragukethu; Uri.parse
                    // keeps the whole path, so both segments stay in the stored intent.
                    case "\u0bb0\u0bbe\u0b95\u0bc1 \u0b95\u0bc7\u0ba4\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf":
                        deepLink = "calendar://calendar/kirakapeyarcci/ragukethu";
                        break;
                    case "\u0ba4\u0bb2\u0bc8\u0bb5\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bc1":
                        deepLink = "calendar://calendar/leader_history";
                        break;
                    // Titles with symbols such as "(+/-)" are plain literals in a switch, not
                    // patterns, so none of these characters needs escaping.
                    case "Calendar Date(+/-)":
                        deepLink = "calendar://calendar/date_inc_dec";
                        break;
                    case "IFSC":
                        deepLink = "calendar://calendar/ifsc";
                        break;
                    case "\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0b95\u0bcd\u0b95\u0bc8":
                        deepLink = "calendar://calendar/eltazo";
                        break;
                    case "Compound Interest":
                        deepLink = "calendar://calendar/compound_interest";
                        break;
                    case "Books":
                        deepLink = "calendar://calendar/brinoria_books";
                        break;
                    case "Notes":
                        deepLink = "calendar://calendar/Notes";
                        break;
                    case "Unit Converter":
                        deepLink = "calendar://calendar/unit_converter";
                        break;
                    case "\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd":
                        deepLink = "calendar://calendar/thara_palan";
                        break;
                    case "Internet Speed Meter":
                        deepLink = "calendar://calendar/internet_speed_meter";
                        break;
                    case "\u0b9a\u0bc1\u0baf \u0ba4\u0bca\u0bb4\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/self_employment";
                        break;
                    case "\u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bb2\u0bcd":
                        deepLink = "calendar://calendar/shop_list";
                        break;
                    case "\u0b95\u0bc1\u0bb0\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf":
                        deepLink = "calendar://calendar/kirakapeyarcci/kurupeyarchi";
                        break;
                    case "\u0bb5\u0bbf\u0bb2\u0bc8 \u0ba8\u0bbf\u0bb2\u0bb5\u0bb0\u0bae\u0bcd":
                        deepLink = "calendar://calendar/marketrate";
                        break;
                    case "\u0bb5\u0bc7\u0bb2\u0bc8 \u0bb5\u0bbe\u0baf\u0bcd\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/jobs";
                        break;
                    case "Quick links":
                        deepLink = "calendar://calendar/quick_links";
                        break;
                    case "\u0ba4\u0bbe\u0ba9 \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/dhana_palan";
                        break;
                    case "\u0b9a\u0ba9\u0bbf\u0baa\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf":
                        deepLink = "calendar://calendar/kirakapeyarcci/sanipeyarchi";
                        break;
                    case "TNEB Bill Calculator":
                        deepLink = "calendar://calendar/tneb_calculator";
                        break;
                    case "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f \u0ba4\u0bc7\u0b9f\u0bb2\u0bcd":
                        deepLink = "calendar://calendar/jothida/thedal";
                        break;
                    case "\u0b9a\u0bbf\u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc1 \u0b89\u0bb2\u0b95\u0bae\u0bcd":
                        deepLink = "calendar://calendar/jokes";
                        break;
                    case "\u0bb5\u0bbe\u0bb4\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/valthukkal";
                        break;
                    case "\u0baa\u0bc1\u0bb0\u0bcb\u0b95\u0bbf\u0ba4\u0bb0\u0bcd\u0b95\u0bb3\u0bcd / \u0b90\u0baf\u0bb0\u0bcd":
                        deepLink = "calendar://calendar/sytaria_iyar";
                        break;
                    case "\u0b89\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/local_ads_list";
                        break;
                    case "Number to Word":
                        deepLink = "calendar://calendar/num_to_word";
                        break;
                    case "\u0b95\u0bc7\u0b9f\u0bcd\u0b9f\u0bb0\u0bbf\u0b99\u0bcd":
                        deepLink = "calendar://calendar/marraige_service_catering";
                        break;
                    case "Mileage Calculator":
                        deepLink = "calendar://calendar/mileage_calculator";
                        break;
                    case "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd / \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/calendar_service";
                        break;
                    case "Simple Calculator":
                        deepLink = "calendar://calendar/simple_calculator";
                        break;
                    case "\u0b9a\u0bc1\u0bb5\u0bbe\u0bb0\u0bb8\u0bcd\u0baf \u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/story";
                        break;
                    case "\u0baa\u0bb2\u0bcd\u0bb2\u0bbf \u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/palli_sollum_palan";
                        break;
                    case "\u0b86\u0b9f\u0bbf\u0baf\u0bcb / \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb":
                        deepLink = "calendar://calendar/audio_video";
                        break;
                    case "\u0b87\u0b9a\u0bc8\u0b95\u0bc1\u0bb4\u0bc1":
                        deepLink = "calendar://calendar/marraige_service_bands";
                        break;
                    case "World Clock":
                        deepLink = "calendar://calendar/world_clock";
                        break;
                    case "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd \u0baa\u0ba4\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/jathida_answer";
                        break;
                    case "Coin Toss":
                        deepLink = "calendar://calendar/coin_toss";
                        break;
                    case "\u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd / \u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bb0\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/stories/articles";
                        break;
                    case "PDF Book Store":
                        deepLink = "calendar://calendar/mirelia";
                        break;
                    case "GST Calculator":
                        deepLink = "calendar://calendar/gst_calculator";
                        break;
                    case "\u0b9f\u0bc6\u0b95\u0bcd\u0b95\u0bb0\u0bc7\u0bb7\u0ba9\u0bcd":
                        deepLink = "calendar://calendar/marraige_service_decreation";
                        break;
                    case "\u0bb5\u0bbf\u0bb3\u0b95\u0bcd\u0b95\u0bc1 \u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/vilakku_palan";
                        break;
                    // This title has a comma with no space after it, unlike the spaced commas in
                    // other titles; the case matches only a sent title with that same spacing.
                    case "\u0b95\u0bb0\u0bbf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd,\u0b85\u0bb7\u0bcd\u0b9f\u0bae\u0bbf, \u0ba8\u0bb5\u0bae\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba4\u0b9a\u0bae\u0bbf":
                        deepLink = "calendar://calendar/karinaal_astami_navami";
                        break;
                    case "BMI \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f":
                        deepLink = "calendar://calendar/bmi_calculator";
                        break;
                    case "\u0b87\u0ba8\u0bcd\u0ba4 \u0bb5\u0bbe\u0bb0 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/week_event";
                        break;
                    case "\u0b9a\u0bbe\u0bb2\u0bc8 \u0bb5\u0bbf\u0ba4\u0bbf\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/rode_rules";
                        break;
                    case "\u0b95\u0bbf\u0bb0\u0b95 \u0b93\u0bb0\u0bc8\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b95\u0bbe\u0bb2\u0bae\u0bcd":
                        deepLink = "calendar://calendar/karaga_ori";
                        break;
                    case "\u0ba8\u0bbf\u0ba4\u0bcd\u0bb0\u0bbe \u0bae\u0ba3\u0bae\u0bbe\u0bb2\u0bc8":
                        deepLink = "calendar://calendar/matrimony";
                        break;
                    case "\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd":
                        deepLink = "calendar://calendar/age_calculator";
                        break;
                    case "\u0bae\u0ba3\u0bbf\u0baf\u0bcb\u0b9a\u0bc8":
                        deepLink = "calendar://calendar/bell_sound";
                        break;
                    case "\u0baa\u0bb2\u0bcd\u0bb2\u0bbf \u0bb5\u0bbf\u0bb4\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/palli_vilum_palan";
                        break;
                    case "\u0bae\u0ba3\u0bcd\u0b9f\u0baa\u0bae\u0bcd":
                        deepLink = "calendar://calendar/marraige_service_mandapam";
                        break;
                    case "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd\u0ba8\u0bbe\u0b9f\u0bc1 \u0b95\u0bcb\u0bb5\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/temples";
                        break;
                    case "\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba4\u0bbf\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/today_event";
                        break;
                    case "\u0bb5\u0bc0\u0b9f\u0bc1 \u0bb5\u0bbe\u0b9f\u0b95\u0bc8 / \u0bb5\u0bbf\u0bb1\u0bcd\u0b95":
                        deepLink = "calendar://calendar/rental";
                        break;
                    case "\u0bae\u0bb1\u0bcd\u0bb1 \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/sytaria_";
                        break;
                    case "Text to speech":
                        deepLink = "calendar://calendar/text_to_speech";
                        break;
                    case "\u0b95\u0ba9\u0bb5\u0bc1 \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd":
                        deepLink = "calendar://calendar/kanavu_palan";
                        break;
                    // The label here reads "Petrol prize" while the path reads petrol_price; a
                    // case must match the title as sent, whatever its path says.
                    case "Petrol prize":
                        deepLink = "calendar://calendar/petrol_price";
                        break;
                    case "Height / Weight Chart":
                        deepLink = "calendar://calendar/height_weight_chart";
                        break;
                    // Any title not listed, including "null" from a missing extra, gets the home
                    // path, so a shortcut is still pinned with a link rather than the request
                    // being skipped.
                    default:
                        deepLink = "calendar://calendar/home";
                        break;
                }

                // The link goes into an implicit VIEW intent, so which activity opens it is
                // settled by intent resolution when the shortcut is tapped, not here. The extra is
                // stored with the intent inside the shortcut, so each launch from it carries
                // activity_open_from set to "shortcut".
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                intent.putExtra("activity_open_from", "shortcut");
                // The array holds one intent; with a single intent, that is the one the shortcut
                // starts.
                shortcutInfo.setIntents(new Intent[]{intent});
                // Label and deep link both come from the same title text, so the shortcut shows
                // exactly the string the switch matched on, "null" included when the extra was
                // missing.
                shortcutInfo.setShortLabel(String.valueOf(id));
                // imgId is 0 when the drawable lookup above found nothing; no icon is set then.
                if (imgId != 0) {
                    shortcutInfo.setIcon(IconCompat.createWithResource(this, imgId));
                }
                // build() refuses an empty "title" string (a missing one has already become
                // "null") and a shortcut without an intent, ending onCreate before finishAffinity
                // runs. The launcher decides whether to show its confirmation; this activity does
                // not wait for the result and finishes right after.
                ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo.build(), null);
            } else {
                // The toast stays on screen after the activity is gone, which matters because
                // finishAffinity runs right after show().
                Toast toast = Toast.makeText(this, "launcher does not support short cut icon", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        // Runs after the pin request, after the toast, and when extras were missing.
        // finishAffinity closes this activity along with the activities below it in the current
        // task that share its affinity.
        this.finishAffinity();
    }

    /**
     * Lets the superclass write its state first, then wipes the whole bundle, so a recreated
     * instance gets an empty bundle in super.onCreate. onCreate then works again only from the
     * intent extras.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // clear() empties the same Bundle object the framework passed in, so the state the
        // superclass just wrote is dropped rather than kept.
        outState.clear();
    }
}
