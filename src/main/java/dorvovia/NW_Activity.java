/*
 * An Android screen that turns a number typed into an edit field into words, updating a result
 * view on every keystroke through NumberToWords. Two buttons reuse that result: copy puts a fixed
 * promotional text wrapping the number and words on the clipboard, and share passes a similar text
 * to CalendarUtils.shareCalendarLink. The toolbar title is read from PreferenceStore under the key
 * "fess_title", and the toolbar and app bar take the theme colour from CalendarUtils.
 */
package dorvovia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

import eltazo.ui.NumberToWords;
import app.util.StringUtils;

public class NW_Activity extends AppCompatActivity {
    /**
     * Only used in onCreate to look up the toolbar title.
     */
    public PreferenceStore titleLoader;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nw);
        titleLoader = new PreferenceStore();
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        // The getSupportActionBar() calls below return the action bar backed by this toolbar only
        // after this registration.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The "" + prefix turns a null lookup into the text "null" instead of passing null to
        // setTitle.
        toolbar.setTitle("" + titleLoader.getString2(NW_Activity.this, "fess_title"));
        getSupportActionBar().setTitle("" + titleLoader.getString2(NW_Activity.this, "fess_title"));


        AppCompatEditText num_edit = (AppCompatEditText) findViewById(R.id.num_edit);
        final AppCompatTextView result = (AppCompatTextView) findViewById(R.id.result);
        ImageView img_copy = (ImageView) findViewById(R.id.img_copy);
        ImageView img_share = (ImageView) findViewById(R.id.img_share);


        // Gives the number field focus so typing goes to it at once.
        num_edit.requestFocus();

        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                // An empty result means the field is empty, because onTextChanged clears it, so
                // only a toast is shown and nothing is copied.
                if (result.getText().toString().length() == 0) {
                    msg = "தகவல் ஏதும் இல்லை";
                } else {
                    // The builder yields "Number : <typed text>\n\nWord : <words>", which
                    // concatThreeStrings places between the fixed header and footer texts.
                    StringBuilder builder = new StringBuilder("Number : ");
                    StringUtils.appendEditTextAndString(num_edit, builder, "\n\nWord : ");
                    String shareText = StringUtils.concatThreeStrings("சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய : http://short-link.example/a1\n\n", builder.append(result.getText().toString()).toString(), " \n\nதமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   http://short-link.example/a1");


                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // "text label" is the clip's description, not part of the pasted text.
                    ClipData clip = ClipData.newPlainText("text label", shareText);
                    clipboard.setPrimaryClip(clip);
                    msg = "தகவல் நகலெடுக்கப்பட்டது";
                }

                // Both branches end here, so a toast appears whether or not anything was copied.
                CalendarUtils.showCenteredToast(NW_Activity.this, msg);


            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same empty-result check as the copy button, so nothing is shared before
                // a number is typed.
                if (result.getText().toString().length() == 0) {

                    CalendarUtils.showCenteredToast(NW_Activity.this, "தகவல் ஏதும் இல்லை");
                } else {
                    StringBuilder builder = new StringBuilder("Number : ");
                    StringUtils.appendEditTextAndString(num_edit, builder, "\n\nWord : ");
                    String msg = StringUtils.concatThreeStrings("சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய : http://short-link.example/b2\n\n", builder.append(result.getText().toString()).toString(), " \n\nதமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   http://short-link.example/b2");
                    // The message is built like the copied text; only the embedded link differs.
                    CalendarUtils.shareCalendarLink(NW_Activity.this, msg);
                }
            }
        });


        num_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = "";
                // An empty field skips parsing and leaves text empty, which clears the result
                // view.
                if (StringUtils.editTextCharCount(num_edit) != 0) {
                    String word = NumberToWords.numberToWords(StringUtils.parseEditTextInt(num_edit));
                    // strip a trailing " and" from the words
                    if (word.length() > 4 && word.substring(word.length() - 4).equals(" and")) {
                        // For example, if word were "one hundred and" (15 chars), the last 4 are "
                        // and", so the first 11 remain: "one hundred".
                        word = word.substring(0, word.length() - 4);
                    }
                    text = word;
                }
                // Runs on every change, so the result always matches the field's current contents.
                result.setText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout ads_lay = findViewById(R.id.ads_lay);

        // The same theme colour goes to both the toolbar and its AppBarLayout so they match.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(NW_Activity.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(NW_Activity.this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here and returns true, so the event is consumed and not
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow closes the screen; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
