/*
 * Shows a palette of twelve fixed colors plus a preview card, and marks the saved color with a
 * check image. onCreate inflates the layout, checks for every required view and builds a
 * ColorLayoutBinding, then reads the stored hex code under "color_codee1" to paint the preview and
 * choose which check to show. Each palette row, the save and cancel buttons and the custom picker
 * card then get their own click listener, which receives this activity and, for the rows, the
 * binding. The public fields binding, colorPrefs and selectedColor are the state shared with those
 * listeners. Last, a bundle naming the screen is passed to the analytics instance.
 */
package brinoria.tamilcalender;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import views.ViewFinder;

import toasts.ToastClickListener;

import colorclicks.ExitDialogClickListener;
import colorclicks.ColorClickListener;
import colorclicks.SaveClickListener;

import sourceclicks.CashinFilterClickListener;
import sourceclicks.SourceClickListener;

import cashoutclicks.CashoutFilterClickListener;

import closeclicks.CloseClickListener;

import backclicks.BackClickListener;

import exitclicks.ExitClickListener;

import selectclicks.ApplyClickListener;
import selectclicks.DialogClickListener;
import selectclicks.ResetClickListener;
import selectclicks.SelectClickListener;

import prefs.PrefsHelper;

import bindings.ColorLayoutBinding;

import dialogclicks.DialogButtonListener;

public final class ColorActivity1 extends AppCompatActivity {

    public FirebaseAnalytics firebaseAnalytics;
    public ColorLayoutBinding binding;

    /**
     * Created in onCreate before any read of the stored color, so it is null until then.
     */
    public PrefsHelper colorPrefs;
    /**
     * Hex code of the current choice. It is empty until the switch in onCreate copies it from the
     * saved value.
     */
    public String selectedColor = "";

    public static final int INITIAL_INDEX = 0;

    /**
     * Uses GONE rather than INVISIBLE so hidden checks take no layout space. Callers clear all
     * twelve first and then show at most one.
     */
    public final void hideAllColorChecks() {
        binding.img1.setVisibility(View.GONE);
        binding.img2.setVisibility(View.GONE);
        binding.img3.setVisibility(View.GONE);
        binding.img4.setVisibility(View.GONE);
        binding.img5.setVisibility(View.GONE);
        binding.img6.setVisibility(View.GONE);
        binding.img7.setVisibility(View.GONE);
        binding.img8.setVisibility(View.GONE);
        binding.img9.setVisibility(View.GONE);
        binding.img10.setVisibility(View.GONE);
        binding.img11.setVisibility(View.GONE);
        binding.img12.setVisibility(View.GONE);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content. The platform call
        // and the AppCompat call are both made so the title bar is dropped on either path.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawn area visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Bind the views of color_lay1; the first missing one is reported by its resource name
        View root = getLayoutInflater().inflate(R.layout.color_lay1, null, false);
        // Stays null unless every lookup in the block below succeeds.
        ColorLayoutBinding bound = null;
        // Each lookup first stores its id here, so after a break this names the view that was
        // absent. For example, if img_3 is missing, the break leaves R.id.img_3 here and the
        // message names it.
        int missingId = R.id.but_1;
        // The labeled block lets any failed lookup jump straight to the null check below, skipping
        // the binding constructor.
        findViews:
        {
            LinearLayout but1 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_1, root);
            if (but1 == null) {
                break findViews;
            }
            missingId = R.id.but_10;
            LinearLayout but10 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_10, root);
            if (but10 == null) {
                break findViews;
            }
            missingId = R.id.but_11;
            LinearLayout but11 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_11, root);
            if (but11 == null) {
                break findViews;
            }
            missingId = R.id.but_12;
            LinearLayout but12 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_12, root);
            if (but12 == null) {
                break findViews;
            }
            missingId = R.id.but_2;
            LinearLayout but2 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_2, root);
            if (but2 == null) {
                break findViews;
            }
            missingId = R.id.but_3;
            LinearLayout but3 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_3, root);
            if (but3 == null) {
                break findViews;
            }
            missingId = R.id.but_4;
            LinearLayout but4 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_4, root);
            if (but4 == null) {
                break findViews;
            }
            missingId = R.id.but_5;
            LinearLayout but5 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_5, root);
            if (but5 == null) {
                break findViews;
            }
            missingId = R.id.but_6;
            LinearLayout but6 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_6, root);
            if (but6 == null) {
                break findViews;
            }
            missingId = R.id.but_7;
            LinearLayout but7 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_7, root);
            if (but7 == null) {
                break findViews;
            }
            missingId = R.id.but_8;
            LinearLayout but8 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_8, root);
            if (but8 == null) {
                break findViews;
            }
            missingId = R.id.but_9;
            LinearLayout but9 = (LinearLayout) ViewFinder.findChildViewById(R.id.but_9, root);
            if (but9 == null) {
                break findViews;
            }
            missingId = R.id.but_lay;
            // Some views, such as this one, color_lay, scrool, text_custom_picker and tit_lay, are
            // only checked for presence and are not passed to the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(R.id.but_lay, root) == null) {
                break findViews;
            }
            missingId = R.id.card_custom_picker;
            CardView cardCustomPicker = (CardView) ViewFinder.findChildViewById(R.id.card_custom_picker, root);
            if (cardCustomPicker == null) {
                break findViews;
            }
            missingId = R.id.cncl_but;
            Button cnclBut = (Button) ViewFinder.findChildViewById(R.id.cncl_but, root);
            if (cnclBut == null) {
                break findViews;
            }
            missingId = R.id.color_lay;
            if ((LinearLayout) ViewFinder.findChildViewById(R.id.color_lay, root) == null) {
                break findViews;
            }
            missingId = R.id.color_source;
            CardView colorSource = (CardView) ViewFinder.findChildViewById(R.id.color_source, root);
            if (colorSource == null) {
                break findViews;
            }
            missingId = R.id.img_1;
            ImageView img1 = (ImageView) ViewFinder.findChildViewById(R.id.img_1, root);
            if (img1 == null) {
                break findViews;
            }
            missingId = R.id.img_10;
            ImageView img10 = (ImageView) ViewFinder.findChildViewById(R.id.img_10, root);
            if (img10 == null) {
                break findViews;
            }
            missingId = R.id.img_11;
            ImageView img11 = (ImageView) ViewFinder.findChildViewById(R.id.img_11, root);
            if (img11 == null) {
                break findViews;
            }
            missingId = R.id.img_12;
            ImageView img12 = (ImageView) ViewFinder.findChildViewById(R.id.img_12, root);
            if (img12 == null) {
                break findViews;
            }
            missingId = R.id.img_2;
            ImageView img2 = (ImageView) ViewFinder.findChildViewById(R.id.img_2, root);
            if (img2 == null) {
                break findViews;
            }
            missingId = R.id.img_3;
            ImageView img3 = (ImageView) ViewFinder.findChildViewById(R.id.img_3, root);
            if (img3 == null) {
                break findViews;
            }
            missingId = R.id.img_4;
            ImageView img4 = (ImageView) ViewFinder.findChildViewById(R.id.img_4, root);
            if (img4 == null) {
                break findViews;
            }
            missingId = R.id.img_5;
            ImageView img5 = (ImageView) ViewFinder.findChildViewById(R.id.img_5, root);
            if (img5 == null) {
                break findViews;
            }
            missingId = R.id.img_6;
            ImageView img6 = (ImageView) ViewFinder.findChildViewById(R.id.img_6, root);
            if (img6 == null) {
                break findViews;
            }
            missingId = R.id.img_7;
            ImageView img7 = (ImageView) ViewFinder.findChildViewById(R.id.img_7, root);
            if (img7 == null) {
                break findViews;
            }
            missingId = R.id.img_8;
            ImageView img8 = (ImageView) ViewFinder.findChildViewById(R.id.img_8, root);
            if (img8 == null) {
                break findViews;
            }
            missingId = R.id.img_9;
            ImageView img9 = (ImageView) ViewFinder.findChildViewById(R.id.img_9, root);
            if (img9 == null) {
                break findViews;
            }
            missingId = R.id.save_but;
            Button saveBut = (Button) ViewFinder.findChildViewById(R.id.save_but, root);
            if (saveBut == null) {
                break findViews;
            }
            missingId = R.id.scrool;
            if ((ScrollView) ViewFinder.findChildViewById(R.id.scrool, root) == null) {
                break findViews;
            }
            missingId = R.id.text_custom_picker;
            if ((TextView) ViewFinder.findChildViewById(R.id.text_custom_picker, root) == null) {
                break findViews;
            }
            missingId = R.id.tit_lay;
            if ((LinearLayout) ViewFinder.findChildViewById(R.id.tit_lay, root) == null) {
                break findViews;
            }
            missingId = R.id.view;
            View divider = ViewFinder.findChildViewById(R.id.view, root);
            if (divider == null) {
                break findViews;
            }
            // The root must be a RelativeLayout or the cast throws ClassCastException. Arguments
            // follow the lookup order, which sorts ids by name, so but10 comes before but2 and
            // must match the constructor's parameter order.
            bound = new ColorLayoutBinding((RelativeLayout) root, but1, but10, but11, but12, but2, but3,
                    but4, but5, but6, but7, but8, but9, cardCustomPicker, cnclBut, colorSource, img1,
                    img10, img11, img12, img2, img3, img4, img5, img6, img7, img8, img9, saveBut, divider);
        }
        // getResourceName gives the full name in package:type/name form, for example
        // "...:id/save_but", so the failure points to the exact view.
        if (bound == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // Assigned before setContentView and before any listener is built, since
        // hideAllColorChecks and the listeners read this field.
        binding = bound;
        setContentView(root);
        // Touches outside the window do not finish the activity; it only closes through its own
        // controls.
        this.setFinishOnTouchOutside(false);

        colorPrefs = new PrefsHelper();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Wired before the palette so the custom picker works whatever the saved color is.
        binding.cardCustomPicker.setOnClickListener(new BackClickListener(this, 11));


        // Clears all checks before the switch shows one, so at most one is visible.
        hideAllColorChecks();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored value must be a form like "#RRGGBB".
        int resColor = Color.parseColor(colorPrefs.getString(this, "color_codee1"));
        binding.colorSource.setCardBackgroundColor(resColor);

        String c = colorPrefs.getString(this, "color_codee1");

        // Show the check mark of the saved color
        switch (c) {
            // A String switch compares with equals, so matching is case-sensitive. For example,
            // "#ff3a52" does not match this case and falls to default.
            case "#FF3A52":
                binding.img1.setVisibility(View.VISIBLE);
                selectedColor = "#FF3A52";
                break;
            case "#00aaf7":
                binding.img2.setVisibility(View.VISIBLE);
                selectedColor = "#00aaf7";
                break;
            case "#8b0000":
                binding.img3.setVisibility(View.VISIBLE);
                selectedColor = "#8b0000";
                break;
            case "#21ae62":
                binding.img4.setVisibility(View.VISIBLE);
                selectedColor = "#21ae62";
                break;
            case "#f79e10":
                binding.img5.setVisibility(View.VISIBLE);
                selectedColor = "#f79e10";
                break;
            case "#2843ad":
                binding.img6.setVisibility(View.VISIBLE);
                selectedColor = "#2843ad";
                break;
            case "#6238b4":
                binding.img7.setVisibility(View.VISIBLE);
                selectedColor = "#6238b4";
                break;
            case "#ef1c63":
                binding.img8.setVisibility(View.VISIBLE);
                selectedColor = "#ef1c63";
                break;
            case "#636164":
                binding.img9.setVisibility(View.VISIBLE);
                selectedColor = "#636164";
                break;
            case "#03758f":
                binding.img10.setVisibility(View.VISIBLE);
                selectedColor = "#03758f";
                break;
            case "#B98E49":
                binding.img11.setVisibility(View.VISIBLE);
                selectedColor = "#B98E49";
                break;
            case "#e74919":
                binding.img12.setVisibility(View.VISIBLE);
                selectedColor = "#e74919";
                break;
            // Reached for a stored color outside the palette. No check is shown, selectedColor
            // takes the stored value, the preview is set again to the same parsed color, and the
            // value is also written under "color_select".
            default:
                hideAllColorChecks();
                selectedColor = colorPrefs.getString(this, "color_codee1");
                binding.colorSource.setCardBackgroundColor(Color.parseColor(colorPrefs.getString(this, "color_codee1")));
                colorPrefs.putString(this, "color_select", selectedColor);
                break;
        }

        // Each of the twelve rows gets a different listener type built with this activity and the
        // shared binding. The integer argument is passed through as given.
        binding.but1.setOnClickListener(new DialogButtonListener(this, binding, 13));

        binding.but2.setOnClickListener(new ColorClickListener(this, binding, 12));

        binding.but3.setOnClickListener(new ResetClickListener(this, binding, 22));

        binding.but4.setOnClickListener(new ExitClickListener(this, binding, 17));

        binding.but5.setOnClickListener(new SelectClickListener(this, binding, 8));

        binding.but6.setOnClickListener(new DialogClickListener(this, binding, 12));

        binding.but7.setOnClickListener(new ApplyClickListener(this, binding, 11));

        binding.but8.setOnClickListener(new SaveClickListener(this, binding, 14));


        binding.but9.setOnClickListener(new ExitDialogClickListener(this, binding, 8));

        binding.but10.setOnClickListener(new SourceClickListener(this, binding, 20));

        binding.but11.setOnClickListener(new CashinFilterClickListener(this, binding, 18));

        binding.but12.setOnClickListener(new CashoutFilterClickListener(this, binding, 14));

        // The save and cancel buttons get listeners built from the activity only, without the
        // binding.
        binding.saveBut.setOnClickListener(new CloseClickListener(this, 12));

        binding.cnclBut.setOnClickListener(new ToastClickListener(this, 11));

        // Carries the screen name and class under the "screen_name" and "screen_class" keys.
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", "TC_Color_Change");
        screenBundle.putString("screen_class", "ColorActivity1");
        firebaseAnalytics.a(screenBundle, "screen_view");
    }
}
