/*
 * Inflates the activity_main2 layout and attaches a BackClickListener, built from this activity
 * and the code 1, to the view with id back1. No other state or lifecycle handling happens here.
 */
package com.example.mylibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamilcalender.R;

import kotlin.jvm.internal.Intrinsics;

import n8.BackClickListener;

public final class MainActivity2 extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        View backButton = (Button) this.findViewById(R.id.back1);
        Intrinsics.checkNotNull(backButton);
        backButton.setOnClickListener(new BackClickListener(this, 1));
    }
}
