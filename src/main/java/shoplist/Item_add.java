/*
 * Adds a shopping-list item with a Tamil name, an English name and a third name under a category
 * picked from a spinner. onCreate fills two spinners from the distinct category pairs in shop_list
 * and preselects the entry whose label equals the "catt" extra. The add card's handler checks the
 * three fields in turn, rejects apostrophes and names already present in any of the three name
 * columns, then inserts a row. The category for that row comes from the two halves of the spinner
 * label. It then re-reads the last row to append a PickerItem to List_Activity.searchItems, and
 * ends each tap with one toast giving the outcome.
 */
package shoplist;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import eltazo.ui.CustomKeyboardController;

import pickerdata.model.PickerItem;

import app.shop.ShopDatabaseHelper;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class Item_add extends AppCompatActivity {
  public String selectedCategory = "";
  public CustomKeyboardController hexView;
  public Toolbar toolbar;
  public AppCompatEditText tamil_edit, eng_edit, thung_edit;
  public ShopDatabaseHelper db;
  public CardView add_card;
  public AppCompatSpinner sp, sp1;
  public String[] name, name_eng;
  public int index = 0;

  // Characters that may not be typed into the item fields
  public String blockedChars = "~^|'";
  /**
   * Returning "" discards the inserted text and null keeps it; a backspace passes an empty source,
   * which contains() matches, but discarding an empty insert changes nothing.
   */
  public InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // This tests whether the whole inserted text is a substring of blockedChars. A single typed blocked
      // character is dropped, but pasted text such as "a'b" passes, which is why the save handler
      // checks for the apostrophe again.
      if (source != null && blockedChars.contains(("" + source))) {
        return "";
      }
      return null;
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shop_item_add);
    db = new ShopDatabaseHelper(this);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    toolbar.setTitle("புதிய பொருட்களை சேர்க்க");
    getSupportActionBar().setTitle("புதிய பொருட்களை சேர்க்க");

    // The custom keyboard is bound only to the Tamil field; the focus listener below shows it on
    // focus and hides it on blur.
    hexView = new CustomKeyboardController(this, R.id.keyboardview, R.xml.hexkbd1);
    hexView.bindEditText(R.id.edit_tam);

    add_card = findViewById(R.id.add_card);
    tamil_edit = findViewById(R.id.edit_tam);
    eng_edit = findViewById(R.id.edit_eng);
    thung_edit = findViewById(R.id.edit_thung);
    // The filter keeps no state, so one instance serves all three fields.
    tamil_edit.setFilters(new InputFilter[]{filter});
    eng_edit.setFilters(new InputFilter[]{filter});
    thung_edit.setFilters(new InputFilter[]{filter});
    sp = findViewById(R.id.tam_spin);
    sp1 = findViewById(R.id.eng_spin);
    tamil_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (!b) {
          hexView.hideKeyboard();
        } else {
          hexView.showKeyboard(view);
        }
      }
    });
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The value is compared against spinner labels of the form "cat_eng / cat_tam" built below.
      this.selectedCategory = extras.getString("catt");
    }

    // Column 0 is cat_tam and column 1 is cat_eng; DISTINCT yields one row per category pair.
    Cursor cursor = db.getReadableDatabase().rawQuery("SELECT DISTINCT cat_tam,cat_eng FROM shop_list;", null);
    db.cursor = cursor;
    if (cursor.getCount() != 0) {
      name = new String[cursor.getCount()];
      name_eng = new String[cursor.getCount()];
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        // A row with cat_eng "Fruit" and cat_tam "T" gives the label "Fruit / T", English half
        // first.
        name[i] = cursor.getString(1) + " / " + cursor.getString(0);
        // If several labels match, the last one wins; with no match index stays 0 and the first
        // category is selected.
        if (selectedCategory.equals("" + name[i])) {
          index = i;
        }
        name_eng[i] = cursor.getString(1);

      }

    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_item, name);
    adapter.setDropDownViewResource(R.layout.spinitem);
    sp.setAdapter(adapter);
    sp.setSelection(index);

    ArrayAdapter<String> adapter_eng = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_item, name_eng);
    adapter_eng.setDropDownViewResource(R.layout.spinitem);
    sp1.setAdapter(adapter_eng);
    add_card.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        String message = "";

        // The checks run in a fixed order (Tamil, English and third name non-empty, then no
        // apostrophe in each), and the first one that fails picks the message.
        if (StringUtils.trimmedLength(tamil_edit) != 0) {
          if (StringUtils.trimmedLength(eng_edit) != 0) {
            if (StringUtils.trimmedLength(thung_edit) != 0) {
              // The queries below wrap each value in single quotes, so a value containing one
              // would end the literal early.
              if (!tamil_edit.getText().toString().contains("'")) {
                if (!eng_edit.getText().toString().contains("'")) {
                  if (!thung_edit.getText().toString().contains("'")) {
                    // Each name is looked up in its own column, and a match in any one of them
                    // rejects the item as already added.
                    Cursor cursor = db.runQuery("select * from shop_list where item_tam = '" + tamil_edit.getText().toString() + "' ");
                    Cursor cursor_eng = db.runQuery("select * from shop_list where  item_eng = '" + eng_edit.getText().toString() + "' ");
                    Cursor cursor_thung = db.runQuery("select * from shop_list where  item_tng = '" + thung_edit.getText().toString() + "'  ");
                    if (cursor.getCount() == 0 && cursor_eng.getCount() == 0 && cursor_thung.getCount() == 0) {
                      String string_sp = sp.getSelectedItem().toString();
                      // Splitting "Fruit / T" gives ["Fruit", "T"], so parts[1] goes to cat_tam
                      // and parts[0] to cat_eng, reversing the label order built in onCreate.
                      String[] parts = string_sp.split(" / ");

                      String sql = "INSERT INTO shop_list(cat_tam,cat_eng,item_tam,item_eng,item_tng) values ('" + parts[1] + "','" + parts[0] + "','" + tamil_edit.getText().toString() + "','" + eng_edit.getText().toString() + "','" + thung_edit.getText().toString() + "');";
                      db.getReadableDatabase().execSQL(sql);
                      // The last row of this query is read back to get the inserted item's id and
                      // stored fields.
                      Cursor cursor1 = db.getReadableDatabase().rawQuery("select * from shop_list", null);
                      db.cursor = cursor1;
                      cursor1.moveToLast();
                      // The item label is "item_eng / item_tam / item_tng" and the category label
                      // "cat_eng / cat_tam", appended to the static list held by List_Activity.
                      List_Activity.searchItems.add(new PickerItem(cursor1.getString(cursor1.getColumnIndex("id")), cursor1.getString(cursor1.getColumnIndex("item_eng")) + " / " + cursor1.getString(cursor1.getColumnIndex("item_tam")) + " / " + cursor1.getString(cursor1.getColumnIndex("item_tng")), cursor1.getString(cursor1.getColumnIndex("cat_eng")) + " / " + cursor1.getString(cursor1.getColumnIndex("cat_tam"))));
                      eng_edit.setText("");
                      thung_edit.setText("");
                      tamil_edit.setText("");
                      // Refocusing the Tamil field runs the focus listener, which shows the custom
                      // keyboard again for the next entry.
                      tamil_edit.requestFocus();
                      message = "புதிய பொருள் சேர்க்கப்பட்டது";
                    } else {
                      message = "ஏற்கனவே பொருள் சேர்க்கப்பட்டுவிட்டது";
                    }

                  } else {
                    message = "பின்வரும் குறியீடுகளை நீக்கவும் (" + blockedChars + ")";
                  }
                } else {
                  message = "பின்வரும் குறியீடுகளை நீக்கவும் (" + blockedChars + ")";
                }
              } else {
                message = "பின்வரும் குறியீடுகளை நீக்கவும் (" + blockedChars + ")";
              }
            } else {
              message = "பொருளின் ஆங்கில-தமிழ் பெயரை உள்ளிடவும்";
            }
          } else {
            message = "பொருளின் ஆங்கிலம் பெயரை உள்ளிடவும்";
          }
        } else {
          message = "பொருளின் தமிழ் பெயரை உள்ளிடவும்";
        }

        // Every path through the nested checks sets exactly one message, so each tap shows one
        // toast.
        CalendarUtils.showCenteredToast(Item_add.this, message);

      }
    });

    toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Item_add.this));
    add_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Item_add.this));

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow has the id android.R.id.home and simply closes this screen.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }

  }
}
