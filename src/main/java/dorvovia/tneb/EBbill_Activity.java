/*
 * Shows the bill-input form: a spinner of ten service types with a prompt entry at index 0, fields
 * for consumed units and connected load, and calculate and clear buttons. onCreate wires the views
 * and themes the toolbar and button cards. It hands the calculate button, the clear button and the
 * spinner's touch handling to listener objects built with this activity. Each spinner selection
 * decides which layout and which input rows are visible, and records the chosen index and label in
 * the public servicepos and servicearr fields. Both the back key and the toolbar home button close
 * the activity.
 */
package dorvovia.tneb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.callbacks.PreferenceStore;
import hp.SpinnerTouchListener;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jo.FilterClickListener;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.R;

import np.ClearClickListener;

public class EBbill_Activity extends BaseActivity implements
        Spinner.OnItemSelectedListener {
    public String servicearr;
    public EditText unitsval, loadval;
    public LinearLayout loadlayout;
    public String getunits, getload;
    public int servicepos;
    public int pos = 0;
    public PreferenceStore helper;
    public Spinner constype;
    public Button calculate, clear;
    public Toolbar mToolbar;
    public LinearLayout emptylay, mainlay;
    public float loadvalue;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ebbill);
        constype = (Spinner) findViewById(R.id.servicetype);
        clear = (Button) findViewById(R.id.btnclear);
        calculate = (Button) findViewById(R.id.btncalculate);
        unitsval = (EditText) findViewById(R.id.getunits);
        loadval = (EditText) findViewById(R.id.getload);
        emptylay = (LinearLayout) findViewById(R.id.empty_lay);
        mainlay = (LinearLayout) findViewById(R.id.main_lay);

        helper = new PreferenceStore();
        mToolbar = (Toolbar) findViewById(R.id.toolbarTneb);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title is read from PreferenceStore under "fess_title" and joined to an empty string,
        // so a null result shows as the text "null" instead of failing.
        mToolbar.setTitle("" + helper.getString(EBbill_Activity.this, "fess_title"));
        getSupportActionBar().setTitle("" + helper.getString(EBbill_Activity.this, "fess_title"));

        CardView calbt = (CardView) findViewById(R.id.but_card);
        CardView clrbt = (CardView) findViewById(R.id.but_card1);

        calbt.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        clrbt.setCardBackgroundColor(CalendarUtils.getThemeColor(this));

        loadlayout = (LinearLayout) findViewById(R.id.loadlayout);
        constype.setOnItemSelectedListener(this);
        List<String> conslist = new ArrayList<String>();
        // Index 0 is only a prompt, and onItemSelected treats any position above 0 as a real
        // choice. The order of these entries therefore fixes the servicepos value each type
        // produces: Commercial-V gives 2 and Temporary Supply-VI gives 10.
        conslist.add("PLEASE SELECT SERVICE TYPE");
        conslist.add("Domestic-IA");
        conslist.add("Commercial-V");
        conslist.add("Railway,police,Defence Colonies-IC");

        conslist.add("Recg.Edu-Instn Declared by Govt II-B(1)");
        conslist.add("Private Edu.Instutions and Hostels II-B(2)");
        conslist.add("Actual Places of Public Worship-IIC");
        conslist.add("Cottage and Tiny Industries III-A(1)");
        conslist.add("Powerloom III-A(2)");
        conslist.add("Industries Metro III-B");
        conslist.add("Temporary Supply-VI");

        // Creating adapter for spinner
        ArrayAdapter<String> conadpt = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item_tneb, conslist);

        // Drop down layout style - list view with radio button
        conadpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        constype.setAdapter(conadpt);
        calculate.setOnClickListener(new FilterClickListener(this));

        clear.setOnClickListener(new ClearClickListener(this));
        constype.setOnTouchListener(new SpinnerTouchListener(this));
        mToolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String selected = parent.getItemAtPosition(position).toString();

        // Position 0, the prompt, hides the form and shows the empty layout. Any other position
        // shows the form.
        if (position > 0) {
            emptylay.setVisibility(View.GONE);
            mainlay.setVisibility(View.VISIBLE);
            servicepos = position;
            servicearr = selected;
            System.out.println("====" + servicearr);
            // Both inputs are cleared on every real selection, so values typed for one service
            // type never carry over to another.
            loadval.setText("");
            unitsval.setText("");
            // Domestic-IA (1) and Railway,police,Defence Colonies-IC (3) hide the load row. Every
            // other type shows it.
            if (servicepos == 1 || servicepos == 3) {
                loadlayout.setVisibility(View.GONE);
            } else {
                loadlayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptylay.setVisibility(View.VISIBLE);
            mainlay.setVisibility(View.GONE);
            // Only the label is cleared here, so servicepos keeps the index of the last real
            // choice.
            servicearr = "";
        }

    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar's up button closes the activity, and the item is still passed on to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) finish();

        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard as the activity leaves the foreground. The check guards against
        // the field never having been assigned.
        if (unitsval != null)
            CalendarUtils.hideKeyboard(this, unitsval);

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly and consumes the event, so the superclass handler never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
