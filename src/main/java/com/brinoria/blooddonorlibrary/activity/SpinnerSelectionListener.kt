package com.brinoria.blooddonorlibrary.activity

import android.view.View
import android.widget.AdapterView

/**
 * Both callbacks are empty, so attaching this listener leaves spinner selection behaviour
 * unchanged.
 */
class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {

    // Called when a new item is selected; nothing to do here
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
    }

    // Called when the spinner has no selection
    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
