/*
 * Shows a screen of twelve color swatch cards, each with a tick image, and marks the swatch that
 * matches the color saved in preferences. onCreate inflates the layout by hand, checks that every
 * required view exists, and wraps the views in a ColorLayBinding. It then hides all ticks, shows
 * the one for the saved color, and records that color in selectedColor. It gives each card and
 * both buttons its own click listener, which gets this activity and, for the cards, the binding.
 * Finally it logs a screen_view event to Firebase Analytics.
 */
package brinoria.tamilcalender;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import views.ViewFinder;

import listeners.ApplyClickListener;
import listeners.DialogActionListener;
import listeners.ExitDialogClickListener;
import listeners.ExportPdfClickListener;

import handlers.ThemeClickListener;
import handlers.ResetClickListener;

import app.callbacks.PreferenceStore;

import databinding.ColorLayBinding;

import actions.CloseClickListener;
import actions.NextButtonListener;

import callbacks.BackClickListener;
import callbacks.CopyClickListener;

import clicks.ShareClickListener;

import events.DeleteClickListener;

import controls.EditClickListener;

import widgets.ExportExcelClickListener;

public final class ColorActivity extends AppCompatActivity {
  public static final int defaultIndex = 0;

  /**
   * Holds every view of the screen; it is assigned in onCreate before any listener is built, so
   * listeners that receive it see the inflated views.
   */
  public ColorLayBinding binding;

  public PreferenceStore sharedPreference;

  /**
   * Starts empty and, after onCreate, holds one of the twelve hex strings in the switch below; it
   * is public and mutable, so code outside this class can read or replace it.
   */
  public String selectedColor = "";

  public FirebaseAnalytics analytics;

  /**
   * Sets all twelve tick images to GONE so that at most one tick shows once a single swatch is
   * made visible afterwards; it reads binding, so it must not run before onCreate assigns it.
   */
  public final void hideAllColorTicks() {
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
    // Window features must be requested before setContentView adds content, which is why both
    // title requests come first.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    // Hides the status bar for this activity.
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    // Inflates with no parent and without attaching; the root is later cast to RelativeLayout and
    // passed to setContentView.
    View view = this.getLayoutInflater().inflate(R.layout.color_lay, null, false);
    // id always holds the ID being looked up, so a failed lookup can name the missing resource in
    // its message.
    int id = R.id.but_1;
    // Each lookup that returns null stops onCreate with a NullPointerException naming that ID, so
    // the binding is only built when every view is present.
    CardView but1 = (CardView) ViewFinder.findChildViewById(R.id.but_1, view);
    if(but1==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_10;
    CardView but10 = (CardView) ViewFinder.findChildViewById(R.id.but_10, view);
    if(but10==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_11;
    CardView but11 = (CardView) ViewFinder.findChildViewById(R.id.but_11, view);
    if(but11==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_12;
    CardView but12 = (CardView) ViewFinder.findChildViewById(R.id.but_12, view);
    if(but12==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_2;
    CardView but2 = (CardView) ViewFinder.findChildViewById(R.id.but_2, view);
    if(but2==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_3;
    CardView but3 = (CardView) ViewFinder.findChildViewById(R.id.but_3, view);
    if(but3==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_4;
    CardView but4 = (CardView) ViewFinder.findChildViewById(R.id.but_4, view);
    if(but4==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_5;
    CardView but5 = (CardView) ViewFinder.findChildViewById(R.id.but_5, view);
    if(but5==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_6;
    CardView but6 = (CardView) ViewFinder.findChildViewById(R.id.but_6, view);
    if(but6==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_7;
    CardView but7 = (CardView) ViewFinder.findChildViewById(R.id.but_7, view);
    if(but7==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_8;
    CardView but8 = (CardView) ViewFinder.findChildViewById(R.id.but_8, view);
    if(but8==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.but_9;
    CardView but9 = (CardView) ViewFinder.findChildViewById(R.id.but_9, view);
    if(but9==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.cncl_but;
    Button cnclBut = (Button) ViewFinder.findChildViewById(R.id.cncl_but, view);
    if(cnclBut==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_1;
    ImageView img1 = (ImageView) ViewFinder.findChildViewById(R.id.img_1, view);
    if(img1==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_10;
    ImageView img10 = (ImageView) ViewFinder.findChildViewById(R.id.img_10, view);
    if(img10==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_11;
    ImageView img11 = (ImageView) ViewFinder.findChildViewById(R.id.img_11, view);
    if(img11==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_12;
    ImageView img12 = (ImageView) ViewFinder.findChildViewById(R.id.img_12, view);
    if(img12==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_2;
    ImageView img2 = (ImageView) ViewFinder.findChildViewById(R.id.img_2, view);
    if(img2==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_3;
    ImageView img3 = (ImageView) ViewFinder.findChildViewById(R.id.img_3, view);
    if(img3==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_4;
    ImageView img4 = (ImageView) ViewFinder.findChildViewById(R.id.img_4, view);
    if(img4==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_5;
    ImageView img5 = (ImageView) ViewFinder.findChildViewById(R.id.img_5, view);
    if(img5==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_6;
    ImageView img6 = (ImageView) ViewFinder.findChildViewById(R.id.img_6, view);
    if(img6==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_7;
    ImageView img7 = (ImageView) ViewFinder.findChildViewById(R.id.img_7, view);
    if(img7==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_8;
    ImageView img8 = (ImageView) ViewFinder.findChildViewById(R.id.img_8, view);
    if(img8==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.img_9;
    ImageView img9 = (ImageView) ViewFinder.findChildViewById(R.id.img_9, view);
    if(img9==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.save_but;
    Button saveBut = (Button) ViewFinder.findChildViewById(R.id.save_but, view);
    if(saveBut==null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // Throws ClassCastException if the layout root is not a RelativeLayout.
    RelativeLayout rootView = (RelativeLayout)view;
    // Arguments must follow the parameter order of the ColorLayBinding constructor; many share a
    // type, so a swapped pair would still compile but bind the wrong views.
    binding = new ColorLayBinding(rootView, but1, but10, but11, but12, but2, but3, but4, but5, but6,
        but7, but8, but9, cnclBut, img1, img10, img11, img12, img2, img3, img4, img5, img6, img7,
        img8, img9, saveBut);
    this.setContentView(rootView);
    // Touching outside the window does not finish the activity, so leaving goes through the
    // buttons or back navigation.
    setFinishOnTouchOutside(false);

    // Created here, before the first preference read just below.
    sharedPreference = new PreferenceStore();
    analytics = FirebaseAnalytics.getInstance(this);

    // Clears every tick first, so exactly one swatch ends up ticked by the switch.
    hideAllColorTicks();

    // Reads the stored color under the key "color_codee", spelled as it stands.
    String savedColor = sharedPreference.getString(this, "color_codee");

    // img1 serves the "#990100" case below.
    ImageView defaultImg = binding.img1;

    // Kept separate from savedColor so the default branch can replace it without changing what the
    // switch tested.
    String color = savedColor;

    // Maps each known hex string to its tick image; the mapping is not in numeric order, for
    // example "#CC004C" ticks img5 and "#F37021" ticks img2. Example: a saved "#0089D0" shows img3
    // and leaves color as "#0089D0".
    switch (savedColor) {
      case "#990100":
        defaultImg.setVisibility(View.VISIBLE);
        break;
      case "#CC004C":
        binding.img5.setVisibility(View.VISIBLE);
        break;

      case "#F37021":
        binding.img2.setVisibility(View.VISIBLE);
        break;

      case "#0089D0":
        binding.img3.setVisibility(View.VISIBLE);
        break;

      case "#6460AA":
        binding.img4.setVisibility(View.VISIBLE);
        break;

      case "#0DB14B":
        binding.img6.setVisibility(View.VISIBLE);
        break;

      case "#FFB401":
        binding.img7.setVisibility(View.VISIBLE);
        break;

      case "#412249":
        binding.img8.setVisibility(View.VISIBLE);
        break;

      case "#29B39C":
        binding.img9.setVisibility(View.VISIBLE);
        break;

      case "#DDC724":
        binding.img10.setVisibility(View.VISIBLE);
        break;

      case "#2F4970":
        binding.img11.setVisibility(View.VISIBLE);
        break;

      case "#3D5BD6":
        binding.img12.setVisibility(View.VISIBLE);
        break;

      default:
        // Unknown saved color: tick the "#CC004C" swatch and fall back to "#CC004C"
        binding.img5.setVisibility(View.VISIBLE);
        color = "#CC004C";
        break;
    }

    // After the switch, color is always one of the twelve known strings, so selectedColor never
    // keeps an unrecognised saved value.
    selectedColor = color;

    // Each swatch card gets its own listener, which receives the activity and the binding.
    binding.but1.setOnClickListener(new ThemeClickListener(this, binding));

    // The pairing of cards to listeners follows field names; changing which card gets which
    // listener changes the swatch behaviour, not the tick mapping above.
    binding.but2.setOnClickListener(new BackClickListener(this, binding));

    binding.but3.setOnClickListener(new ShareClickListener(this, binding));

    binding.but4.setOnClickListener(new DeleteClickListener(this, binding));

    binding.but5.setOnClickListener(new EditClickListener(this, binding));

    binding.but6.setOnClickListener(new DialogActionListener(this, binding));

    binding.but7.setOnClickListener(new CopyClickListener(this, binding));

    binding.but8.setOnClickListener(new ResetClickListener(this, binding));

    binding.but9.setOnClickListener(new ExportPdfClickListener(this, binding));

    binding.but10.setOnClickListener(new ExportExcelClickListener(this, binding));

    // Each listener is built with this activity and the binding, so it can reach selectedColor and
    // the tick images.
    binding.but11.setOnClickListener(new ApplyClickListener(this, binding));

    binding.but12.setOnClickListener(new ExitDialogClickListener(this, binding));

    // The save and cancel buttons receive only the activity, not the binding.
    binding.saveBut.setOnClickListener(new CloseClickListener(this));

    // The cancel button is wired to NextButtonListener and the save button to CloseClickListener,
    // as named; the names are used as they stand.
    binding.cnclBut.setOnClickListener(new NextButtonListener(this));

    // screen_name and screen_class are the parameter keys of the Firebase Analytics screen_view
    // event, logged once per onCreate.
    Bundle bundle = new Bundle();
    bundle.putString("screen_name", "TC_Color_Change");
    bundle.putString("screen_class", "ColorActivity");
    // analytics is set earlier in onCreate, so the event is sent through the same instance
    // obtained there.
    FirebaseAnalytics firebaseAnalytics = this.analytics;
    firebaseAnalytics.logEvent("screen_view", bundle);
  }
}
