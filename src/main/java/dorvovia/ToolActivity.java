package dorvovia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * The frame of the small smart tools opened from the tools hub: the title it stored under
 * "fess_title", up to three inputs, a button and the result text.
 */
public abstract class ToolActivity extends AppCompatActivity {
    public PreferenceStore prefs = new PreferenceStore();
    public EditText firstInput, secondInput, thirdInput;
    public Button calculateButton;
    public TextView resultText;

    /** Sets the hints of the inputs it uses and hides the others. */
    public abstract void setUpInputs();

    /** The result for the inputs, or null after telling what is missing. */
    public abstract String result();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_lay);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(prefs.getString2(this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        firstInput = findViewById(R.id.e_first);
        secondInput = findViewById(R.id.e_second);
        thirdInput = findViewById(R.id.e_third);
        calculateButton = findViewById(R.id.calculate);
        resultText = findViewById(R.id.tool_result);
        calculateButton.setBackgroundColor(CalendarUtils.getThemeColor(this));
        setUpInputs();
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarUtils.hideKeyboard(ToolActivity.this, v);
                String text = result();
                if (text != null) {
                    resultText.setText(text);
                }
            }
        });
    }

    /** The input as a number, or NaN when it is empty or not a number. */
    public static double number(EditText input) {
        try {
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
