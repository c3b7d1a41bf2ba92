/*
 * Shows a counter read from private SharedPreferences at startup, with the minus, reset and plus
 * buttons sharing one CounterClickListener built from this activity. onCreate loads the stored
 * count, writes it into counterText through CounterTextUpdater, then makes the toolbar the action
 * bar and routes its navigation click to NavigationClickListener. Back opens a full-screen dialog
 * whose two buttons hand off to DismissClickListener2 and RateClickListener.
 */
package com.example.counter_lib;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brinoria.tamilcalender.R;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import counter.CounterClickListener;
import counter.CounterTextUpdater;
import counter.RateClickListener;

import dialogs.DismissClickListener2;

import java.util.Objects;

import navigation.NavigationClickListener;

import kotlin.jvm.internal.Intrinsics;

import storage.CounterDataStore;

public final class Counter_MainActivity extends AppCompatActivity {
  public static final int INITIAL_COUNT = 0;

  public CounterDataStore helper = new CounterDataStore();

  /**
   * Set from COUNTER_VALUE in onCreate, or 0 when nothing is stored under that key.
   */
  public int count;

  public TextView counterText;

  public Toolbar toolbar;


  /**
   * Created during field initialization, before onCreate assigns counterText, and shared by all
   * three buttons.
   */
  public final View.OnClickListener  buttonClickListener = new CounterClickListener(this);


    /**
     * Does not call super, so back alone never finishes the activity; it only shows the dialog.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.counter_back_dia);


        // Results are not null-checked; both ids must exist in counter_back_dia, or setting the
        // listeners throws.
        Button btnRelease = (Button) dialog.findViewById(R.id.btnrelease);
        Button btnRates = (Button) dialog.findViewById(R.id.btnrates);



        btnRelease.setOnClickListener(new DismissClickListener2(dialog, 1));

        btnRates.setOnClickListener(new RateClickListener(this));

        dialog.show();


    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.counter_activity_main);

    View counter_Txt = findViewById(R.id.counterTxt);
     Intrinsics.checkNotNullExpressionValue(counter_Txt, "findViewById(R.id.counterTxt)");
    counterText = (TextView) counter_Txt;

    View minus_Btn = findViewById(R.id.minusBtn);
    Intrinsics.checkNotNullExpressionValue(minus_Btn, "findViewById(R.id.minusBtn)");
    ( (Button) minus_Btn).setOnClickListener(buttonClickListener);

    View reset_Btn = findViewById(R.id.resetBtn);
    Intrinsics.checkNotNullExpressionValue(reset_Btn, "findViewById(R.id.resetBtn)");
    ( (Button) reset_Btn).setOnClickListener(buttonClickListener);

    View plus_Btn = findViewById(R.id.plusBtn);
    Intrinsics.checkNotNullExpressionValue(plus_Btn, "findViewById(R.id.plusBtn)");
    ( (Button) plus_Btn).setOnClickListener(buttonClickListener);

    Objects.requireNonNull(helper);
    // The file name and key must match whatever writes the count,
    // or nothing is found and the default is used.
    SharedPreferences sharedPreferences = getSharedPreferences("COUNTER_LIB", MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences,
            "context.getSharedPreferences(\n            PREFS_NAME,\n            Context.MODE_PRIVATE\n        )");
    count = sharedPreferences.getInt("COUNTER_VALUE", 0);

    TextView counterTextView = counterText;
    // Throws an uninitialized-property exception naming counterTxt if the field is null at this
    // point.
    if (counterTextView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("counterTxt");
        throw null;
    }
    CounterTextUpdater.appendAndSetText(new StringBuilder(), count, "", counterTextView);

      View toolbar_Id = findViewById(R.id.toolbar);
      Intrinsics.checkNotNullExpressionValue(toolbar_Id, "findViewById(R.id.toolbar)");
      toolbar = (Toolbar) toolbar_Id;

    // Goes through the AppCompat delegate, the same path setSupportActionBar takes, and must come
    // before getSupportActionBar is read.
    getDelegate().setSupportActionBar(toolbar);
      ActionBar actionBarHelper = getSupportActionBar();
      // Each action-bar setting is skipped when no action bar exists, so a theme that supplies
      // none does not crash here.
      if (actionBarHelper != null) {
          actionBarHelper.setDisplayHomeAsUpEnabled(true);
      }
      actionBarHelper = getSupportActionBar();
      if (actionBarHelper != null) {
          actionBarHelper.setDisplayShowHomeEnabled(true);
      }

      if (toolbar == null) {
          Intrinsics.throwUninitializedPropertyAccessException("toolbar");
          throw null;
      }
      // Set a listener for the back button/navigation click
      toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
  }
}
