/*
 * Subclass of c_2 whose override of y() shows the LinearLayout passed in at construction and
 * prints a marker line to standard output; that container is the only state it keeps.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import brinoria.tamilcalender.Main_open_new;
import p.h.b.d.a.c_2;

public class AdVisibilityListener extends c_2 {
    public final LinearLayout adContainer;

    // Constructor with two parameters
    public AdVisibilityListener(Main_open_new activity, LinearLayout adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void y() {
        adContainer.setVisibility(View.VISIBLE);
        System.out.println("------------ad ok");
    }
}
