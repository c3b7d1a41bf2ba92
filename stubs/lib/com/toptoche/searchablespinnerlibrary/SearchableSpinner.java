package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Stand-in for the searchable-spinner library (com.toptoche, not served by Maven Central): a
 * spinner that keeps the search dialog's title and button text; picking works as a plain spinner.
 */
public class SearchableSpinner extends AppCompatSpinner {

    private String title = "";
    private String positiveButton = "";

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    public String getPositiveButton() {
        return positiveButton;
    }
}
