/*
 * Shows the activity_repeat layout over the reminder_test1 window background and binds six
 * TextViews to click listeners. Each listener is built with this activity and an integer code, the
 * listeners hold all the behaviour, and the activity itself keeps no state.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import brinoria.tamilcalender.R;

import kotlin.jvm.internal.Intrinsics;

import la.ActionClickListener;

import m8.ContainerClickListener;
import m8.DismissClickListener;
import m8.MenuClickListener;

import s7.DelayClickListener;

import g.LongDelayClickListener;

public final class Repeat extends Activity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        // A tap outside the window leaves the activity open, matching NotificationMessage.
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();

        window.setBackgroundDrawableResource(R.drawable.reminder_test1);

        TextView fivemin = (TextView)this.findViewById(R.id.txt5min1);
        TextView ten = (TextView)this.findViewById(R.id.txt10min);
        TextView fivteen = (TextView)this.findViewById(R.id.txt15min);
        TextView thrty = (TextView)this.findViewById(R.id.txt30min);
        TextView hur = (TextView)this.findViewById(R.id.txt1hur);
        TextView hrtwo = (TextView)this.findViewById(R.id.txt2hur);

        // Each view is checked just before its listener is set, so a view id absent from the
        // layout stops onCreate with an exception at that view, and the views before it keep their
        // listeners.
        Intrinsics.checkNotNull(fivemin);
        // Each integer second argument is passed as-is, and each listener class defines its
        // meaning.
        fivemin.setOnClickListener(new ContainerClickListener(this, 2));
        Intrinsics.checkNotNull(ten);
        ten.setOnClickListener(new DismissClickListener(this, 2));
        Intrinsics.checkNotNull(fivteen);
        fivteen.setOnClickListener(new MenuClickListener(this, 2));
        Intrinsics.checkNotNull(thrty);
        thrty.setOnClickListener(new ActionClickListener(this, 1));
        Intrinsics.checkNotNull(hur);
        hur.setOnClickListener(new DelayClickListener(this, 2));
        Intrinsics.checkNotNull(hrtwo);
        hrtwo.setOnClickListener(new LongDelayClickListener(this, 4));

    }
}
