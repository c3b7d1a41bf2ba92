/*
 * On the dialog's OK, saves the chosen matrimony language and opens matrimony with four empty
 * arguments.
 */
package ui;

import android.content.Context;
import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** Stores the chosen matrimony language and opens matrimony. */
public class LanguageOkListener implements DialogInterface.OnClickListener {
    public final Main_open_new activity;

    public LanguageOkListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A selectedLanguage of 1 stores "en"; any other value, 0 included, stores "ta". commit
        // writes synchronously, so the value is saved before openMatrimony runs.
        activity.getSharedPreferences("matrimony", Context.MODE_PRIVATE).edit().putString("mat_lang", activity.selectedLanguage == 1 ? "en" : "ta").commit();
        activity.openMatrimony("", "", "", "");
    }
}
