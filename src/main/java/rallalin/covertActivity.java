/*
 * Converts a number typed in one of four time units into the other three and lets the user share
 * the result as text. The activity wires its views in onCreate, then a text watcher and the unit
 * spinner both route into updateConversion, which parses the field and writes four result views,
 * echoing the raw input into the slot of the chosen unit. The share menu later reads those result
 * views back along with their title views, so it depends on updateConversion having run for the
 * current input. Analytics is set up in onCreate and used in onResume, which Android always calls
 * after onCreate.
 */
package rallalin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.converter.NumberFormatter;

import brinoria.tamilcalender.R;

public class covertActivity extends AppCompatActivity {
    public AppCompatSpinner unitSpinner;
    public AppCompatEditText inputField;
    public TextView resultView1, resultView2, resultView3, resultView4;
    public TextView titleView1, titleView2, titleView3, titleView4;
    public NumberFormatter converter = new NumberFormatter();

    /**
     * Array order is the contract for the spinner position, the switch cases in updateConversion
     * and the unit label in the share text; reordering one without the others mislabels every
     * result.
     */
    public String[] unitNames = {" நாழிகை", " நிமிடங்கள்", " மணி நேரம்", " நாள்"};
    public PreferenceStore stringHelper;

    /**
     * Does nothing on empty text; the listeners handle that case themselves by writing "0" into
     * all four views. Each case sets all four result views, with the view at the selected index
     * showing the typed string unchanged rather than a reformatted number.
     */
    public void updateConversion() {
        if (inputField.getText().toString().length() > 0) {
            // Skip conversion for invalid input states
            if (inputField.getText().toString().length() == 1 &&
                inputField.getText().toString().equals(".")) {
                return;
            }
            if (inputField.getText().toString().length() == 2 &&
                inputField.getText().toString().equals("0.")) {
                return;
            }

            float inputValue = Float.parseFloat(inputField.getText().toString());
            int selectedUnit = unitSpinner.getSelectedItemPosition();
            int precision = 6;

            // Example for case 0 with input 2: view2 gets 48, view3 gets formatTime(2880) which is
            // "0:48:00", and view4 gets 48 / 1440, about 0.033333 before formatting.
            switch (selectedUnit) {
                case 0: // Input: நாழிகை
                    resultView1.setText("" + inputField.getText().toString());
                    resultView2.setText("" + converter.formatNumber(inputValue * 24, precision, 0));
                    // The float product is cast to int, which drops the fraction, so 0.01 becomes
                    // 14.4 and then formatTime(14) gives "0:00:14".
                    resultView3.setText("" + formatTime((int) (inputValue * 24 * 60)));
                    resultView4.setText("" + converter.formatNumber((inputValue * 24) / 1440, precision, 0));
                    break;

                case 1: // Input: நிமிடங்கள்
                    resultView1.setText("" + converter.formatNumber(inputValue / 24, precision, 0));
                    resultView2.setText("" + inputField.getText().toString());
                    resultView3.setText("" + formatTime((int) (inputValue * 60)));
                    resultView4.setText("" + converter.formatNumber((inputValue / 60) / 24, precision, 0));
                    break;

                case 2: // Input: மணி நேரம்
                    resultView1.setText("" + converter.formatNumber((inputValue * 60) / 24, precision, 0));
                    resultView2.setText("" + converter.formatNumber(inputValue * 60, precision, 0));
                    resultView3.setText("" + inputField.getText().toString());
                    resultView4.setText("" + converter.formatNumber(inputValue / 24, precision, 0));
                    break;

                case 3: // Input: நாள்
                    resultView1.setText("" + converter.formatNumber(((inputValue * 24) * 60) / 24, precision, 0));
                    resultView2.setText("" + converter.formatNumber((inputValue * 24) * 60, precision, 0));
                    resultView3.setText("" + converter.formatNumber(inputValue * 24, precision, 0));
                    resultView4.setText("" + inputField.getText().toString());
                    break;
            }
        }
    }

    /**
     * Splits a whole number of seconds into H:MM:SS; hours are not wrapped at 24, so 90000 gives
     * "25:00:00", and 3725 gives "1:02:05".
     */
    public String formatTime(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below, since all the later listeners
        // dereference these fields without null checks.
        setContentView(R.layout.fragment_convertor1);
        stringHelper = new PreferenceStore();

        analytics = FirebaseAnalytics.getInstance(this);
        LinearLayout lay_appbar = findViewById(R.id.lay_baar);
        Toolbar toolbar = findViewById(R.id.app_bar);

        // The same stored string is used for the toolbar title here and as the first line of the
        // shared text.
        toolbar.setTitle("" + stringHelper.getString2(this, "fess_title"));
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("" + stringHelper.getString2(this, "fess_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Both the outer layout and the toolbar take the theme colour so the app bar area shows
        // one colour.
        lay_appbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        unitSpinner = findViewById(R.id.spin_year);
        inputField = findViewById(R.id.edit_txt);
        resultView1 = findViewById(R.id.value1);
        resultView2 = findViewById(R.id.value2);
        resultView3 = findViewById(R.id.value3);
        resultView4 = findViewById(R.id.value4);
        titleView1 = findViewById(R.id.title1);
        titleView2 = findViewById(R.id.title2);
        titleView3 = findViewById(R.id.title3);
        titleView4 = findViewById(R.id.title4);

        inputField.requestFocus();

        // The adapter runs each unit name through Html.fromHtml, so markup in unitNames would be
        // rendered rather than shown literally.
        HtmlSpinnerAdapter spinnerAdapter = new HtmlSpinnerAdapter(this, unitNames);
        unitSpinner.setAdapter(spinnerAdapter);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (inputField.getText().toString().length() > 0) {
                    updateConversion();
                } else {
                    resultView1.setText("0");
                    resultView2.setText("0");
                    resultView3.setText("0");
                    resultView4.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Not used
            }
        });

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the keyboard whenever a unit is picked, then recomputes so the results
                // switch to the new unit immediately without retyping.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(unitSpinner.getWindowToken(), 0);
                if (inputField.getText().toString().length() > 0) {
                    updateConversion();
                } else {
                    resultView1.setText("0");
                    resultView2.setText("0");
                    resultView3.setText("0");
                    resultView4.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Not used
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies R.id.action_share, which onOptionsItemSelected checks for.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back is consumed here: the keyboard is hidden and the activity finished, and true stops the
     * default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                CalendarUtils.hideKeyboard(this, inputField);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuItem id
        int id = item.getItemId();
        String message = "";

        // Finishing does not return early, so control still reaches the share check and the super
        // call below.
        if (id == android.R.id.home) {
            CalendarUtils.hideKeyboard(this, inputField);
            finish();
        }

        if (item.getItemId() == R.id.action_share) {
            // Blocks sharing for an empty field or the exact text "0"; other zero forms such as
            // "0.0" pass through.
            if (inputField.getText().toString().length() == 0 || inputField.getText().toString().equals("0")) {
                CalendarUtils.showCenteredToast(this,"தகவலை  உள்ளிடவும்.");
            } else {
                // The text starts with the stored title and a blank line, followed by "<input>
                // <unit name> =" and then one line per other unit.
                StringBuilder shareContent = new StringBuilder(stringHelper.getString2(this, "fess_title") + "\n" + "\n");

                shareContent.append(inputField.getText().toString()).append(" ");

                message = shareContent.append(unitNames[unitSpinner.getSelectedItemPosition()]).append(" = " + "\n").toString();

                // Each branch appends the three result views other than the one at the selected
                // position, each as "<value> <title>", because the selected slot only echoes the
                // input already written above. Recreating the StringBuilder from its own contents
                // keeps the same text, so each line simply follows the one before.
                if (unitSpinner.getSelectedItemPosition() == 0) {
                    shareContent = new StringBuilder(message);
                    shareContent.append(resultView2.getText().toString()).append(" ");
                    shareContent.append(titleView2.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView3.getText().toString()).append(" ");
                    shareContent.append(titleView3.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView4.getText().toString()).append(" ");
                    message = shareContent.append(titleView4.getText().toString()).append("\n").toString();
                } else if (unitSpinner.getSelectedItemPosition() == 1) {
                    shareContent = new StringBuilder(message);
                    shareContent.append(resultView1.getText().toString()).append(" ");
                    shareContent.append(titleView1.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView3.getText().toString()).append(" ");
                    shareContent.append(titleView3.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView4.getText().toString()).append(" ");
                    message = shareContent.append(titleView4.getText().toString()).append("\n").toString();
                } else if (unitSpinner.getSelectedItemPosition() == 2) {
                    shareContent = new StringBuilder(message);
                    shareContent.append(resultView1.getText().toString()).append(" ");
                    shareContent.append(titleView1.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView2.getText().toString()).append(" ");
                    shareContent.append(titleView2.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView4.getText().toString()).append(" ");
                    message = shareContent.append(titleView4.getText().toString()).append("\n").toString();
                } else if (unitSpinner.getSelectedItemPosition() == 3) {
                    shareContent = new StringBuilder(message);
                    shareContent.append(resultView1.getText().toString()).append(" ");
                    shareContent.append(titleView1.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView2.getText().toString()).append(" ");
                    shareContent.append(titleView2.getText().toString()).append("\n");

                    shareContent = new StringBuilder(shareContent.toString());
                    shareContent.append(resultView3.getText().toString()).append(" ");
                    message = shareContent.append(titleView3.getText().toString()).append("\n").toString();
                }

                // The built message sits between a fixed header and footer; the whole string goes
                // to CalendarUtils.shareCalendarLink.
                String shareMessage = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://download.example/app" + "\n\n" + message + " \n" + "தமிழில் மிகச்சிறந்த நாட்காட்டியான  மாதிரி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://download.example/app";
                CalendarUtils.shareCalendarLink(this, shareMessage);
            }
        }
        // Reached for every menu item, including home and share, so the superclass still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class, so it can be built only with an enclosing activity instance; it holds the
     * context used to get the inflater.
     */
    public class HtmlSpinnerAdapter extends BaseAdapter {
        public Activity context;
        public String[] items;

        public HtmlSpinnerAdapter(Activity context, String[] items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the unit name, so code calling getSelectedItem
            // receives an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * BaseAdapter's default drop-down view calls getView, so the closed spinner and its list
         * use this same layout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call and convertView is never reused, which is
            // cheap enough for a four-item list.
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(Html.fromHtml(items[position]));
            return convertView;
        }
    }

    /**
     * Assigned in onCreate; onResume relies on that having happened first.
     */
    public FirebaseAnalytics analytics;

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen_view event each time the activity comes to the foreground, tagged with a
        // fixed screen name and this class's simple name.
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_rallalin");
        params.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }
}
