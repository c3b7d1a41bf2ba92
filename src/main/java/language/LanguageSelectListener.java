/*
 * Records the tapped row of a language list dialog in Main_open_new.selectedLanguage; nothing else
 * is applied here.
 */
package language;

import android.content.DialogInterface;

import brinoria.tamilcalender.Main_open_new;

/** Keeps the language chosen in the list. */
public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Main_open_new activity;

    public LanguageSelectListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row's position, counted from 0.
        activity.selectedLanguage = which;
    }
}
