/*
 * Collects an electricity service type, consumed units and contracted load, checks them, and opens
 * EBresult_Activity. Choosing a spinner entry sets selectedPosition and serviceType and shows or
 * hides the load row. The calculate click reads those fields and both inputs, writes them to
 * PreferenceStore under "EB_" keys, then runs the checks for the chosen type. It starts the result
 * screen only when those checks pass. Clear sends the spinner back to the prompt entry, and a
 * change to that entry hides the form through onItemSelected.
 */
package dorvovia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class EBbill_Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public String serviceType,unitsText,loadText;
    public EditText unitsInput, loadInput;
    public PreferenceStore storage;
    public LinearLayout mainLayout, emptyLayout;
    /**
     * Index of the prompt entry "PLEASE SELECT SERVICE TYPE", which counts as no service type
     * chosen.
     */
    public static final int defaultSpinnerPosition = 0;
    public Spinner serviceTypeSpinner;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public Button calculateButton, clearButton;
    /**
     * Only unitsValue has an explicit initializer; selectedPosition starts at the int default of 0
     * as a field.
     */
    public int selectedPosition,unitsValue = 0;
    public LinearLayout loadLayout;
    /**
     * Parsed from loadInput on each calculate click; it stays 0 when parsing fails.
     */
    public float contractedLoad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebbill);
        serviceTypeSpinner = (Spinner) findViewById(R.id.servicetype);
        clearButton = (Button) findViewById(R.id.btnclear);
        calculateButton = (Button) findViewById(R.id.btncalculate);
        unitsInput = (EditText) findViewById(R.id.getunits);
        loadInput = (EditText) findViewById(R.id.getload);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
        mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        storage = new PreferenceStore();
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title comes from the "fess_title" preference; concatenating with "" turns a null
            // result into the text "null" rather than throwing.
            toolbar.setTitle("" + storage.getString2(this, "fess_title"));
            getSupportActionBar().setTitle("" + storage.getString2(this, "fess_title"));

            CardView calulate_card=(CardView)findViewById(R.id.but_card);
            CardView clear_card=(CardView)findViewById(R.id.but_card1);
            calulate_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            clear_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        loadLayout = (LinearLayout)findViewById(R.id.loadlayout);
        serviceTypeSpinner.setOnItemSelectedListener(this);
        ArrayList<String> list = new ArrayList<String>();
        // The list index of each entry is the number tested in selectedPosition checks, so
        // reordering or inserting entries changes which inputs each type needs.
        list.add("PLEASE SELECT SERVICE TYPE");//0
        list.add("Domestic-IA");//1
        list.add("Commercial-V");//2
        list.add("Railway,police,Defence Colonies-IC");//3
        list.add("Recg.Edu-Instn Declared by Govt II-B(1)");//4
        list.add("Private Edu.Instutions and Hostels II-B(2)");//5
        list.add("Actual Places of Public Worship-IIC");//6
        list.add("Cottage and Tiny Industries III-A(1)");//7
        list.add("Powerloom III-A(2)");//8
        list.add("Industries Metro III-B");//9
        list.add("Temporary Supply-VI");//10

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceTypeSpinner.setAdapter(adapter);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    unitsText = unitsInput.getText().toString();
                    loadText = loadInput.getText().toString();
                    // Both numbers are reset before parsing, so a failed parse leaves 0 and the
                    // zero-value toast fires instead of stale numbers from an earlier click. For
                    // example, units "12" with an empty load gives unitsValue 12;
                    // Float.parseFloat("") then throws, and contractedLoad stays 0.
                    unitsValue = 0;
                    contractedLoad = 0;
                 unitsValue = Integer.parseInt(unitsInput.getText().toString());
                  // If the units parse throws, this line is skipped, so a bad units value also
                  // leaves contractedLoad at 0.
                  contractedLoad = Float.parseFloat(loadInput.getText().toString());
                }
                catch (Exception e) {
                    System.out.println("numeric exception" + e);
                }
                // Everything is stored before validation, so the preferences are overwritten even
                // when a toast stops navigation.
                storage.putString2(EBbill_Activity.this,"EB_gettext",unitsText);
                storage.putString2(EBbill_Activity.this,"EB_gettext2",loadText);
                storage.putString2(EBbill_Activity.this,"EB_getunits",unitsInput.getText().toString());
                storage.putString2(EBbill_Activity.this,"EB_getload",loadInput.getText().toString());
                storage.putString2(EBbill_Activity.this,"EB_sertype",serviceType);
                storage.putInt2(EBbill_Activity.this,"EB_pos",selectedPosition);
                // The spinner's live position is tested instead of selectedPosition, because
                // onItemSelected does not reset selectedPosition when the prompt entry is chosen
                // again.
                if (serviceTypeSpinner.getSelectedItemPosition()!=defaultSpinnerPosition)
                {
                   // Types 1 and 3 hide the load row in onItemSelected, so only the units are
                   // checked here.
                   if (selectedPosition == 1||selectedPosition == 3 )
                    {
                        // An empty field is reported before the zero check, so the user sees
                        // "Enter the Consumed Units" rather than the zero message for blank input.
                        if (!TextUtils.isEmpty(unitsText)) {
                            if (unitsValue != 0 ) {
                                Intent intent = new Intent(EBbill_Activity.this, EBresult_Activity.class);
                                startActivity(intent);
                            }else
                                CalendarUtils.showCenteredToast(EBbill_Activity.this,"Zero value is not Allowed");

                        } else
                            CalendarUtils.showCenteredToast(EBbill_Activity.this, "Enter the Consumed Units" );
                    }
                    else if (selectedPosition == 2||selectedPosition == 4||selectedPosition == 5||selectedPosition == 6||
                            selectedPosition == 7||selectedPosition == 8||selectedPosition == 9||selectedPosition == 10)
                    {
                        // Types 2 and 4 to 10 need both units and load, checked in order: units
                        // present, units nonzero, load present, load nonzero. The first failure
                        // shows its toast and stops.
                        if (!TextUtils.isEmpty(unitsText)) {
                            if (unitsValue != 0 ) {
                                if (!TextUtils.isEmpty(loadText)) {
                                    if (contractedLoad != 0) {
                                        Intent intent = new Intent(EBbill_Activity.this, EBresult_Activity.class);
                                        startActivity(intent);
                                    }else
                                        CalendarUtils.showCenteredToast(EBbill_Activity.this,"Zero value is not Allowed");

                                }
                                else
                                    CalendarUtils.showCenteredToast(EBbill_Activity.this,"Enter the Contracted Loads" );
                            }
                            else
                                CalendarUtils.showCenteredToast(EBbill_Activity.this,"Zero value is not Allowed");

                        }
                        else
                            CalendarUtils.showCenteredToast(EBbill_Activity.this,"Enter the Consumed Units" );

                    }
                    else
                    {
                        // Any position not listed above opens the result screen with no input
                        // checks.
                        Intent intent = new Intent(EBbill_Activity.this, EBresult_Activity.class);
                        startActivity(intent);

                    }
                }
                else
                {
                    CalendarUtils.showCenteredToast(EBbill_Activity.this,"Select the Service type" );
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Selecting position 0 makes onItemSelected hide the form and blank serviceType
                // when the selection actually changes. The text fields are also cleared here
                // because onItemSelected clears them only for positive positions.
                serviceTypeSpinner.setSelection(defaultSpinnerPosition);
                unitsInput.setText("");
                loadInput.setText("");
            }
        });
        serviceTypeSpinner.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Touching the spinner dismisses the keyboard for either input, so the dropdown is
                // not covered.
                InputMethodManager imm= (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(unitsInput.getWindowToken(), 0);

                imm.hideSoftInputFromWindow(loadInput.getWindowToken(), 0);

                // Returning false leaves the touch unconsumed, so the spinner still opens its
                // dropdown.
                return false;
            }
        });

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // login is the label of the chosen entry and becomes serviceType.
        String login = adapterView.getItemAtPosition(pos).toString();

        // Position 0 is the prompt, so only real service types show the form.
        if (pos > 0) {

                emptyLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

                selectedPosition=pos;
               serviceType = login;
            System.out.println("====" + serviceType);
            // Both inputs are cleared on every real selection, so numbers typed for one type do
            // not carry over to another.
            loadInput.setText("");
            unitsInput.setText("");
            // Types 1 and 3 take no contracted load, so the load row is hidden for them and shown
            // for every other positive position.
            if (selectedPosition==1 || selectedPosition==3)
            {
                loadLayout.setVisibility(View.GONE);
            }
            else
            {
                loadLayout.setVisibility(View.VISIBLE);
            }

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            // serviceType is blanked, but selectedPosition keeps its last positive value, which is
            // why the calculate click checks the spinner position directly.
            serviceType = "";


        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back closes this screen directly and consumes the key, so the default back handling
            // does not run.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow also closes the screen; the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {finish();}
        return super.onOptionsItemSelected(item);
    }
}
