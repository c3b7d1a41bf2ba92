/*
 * Lists languages as radio buttons, one per map in items, taking each label from its "language"
 * entry. The row whose "id" equals selectedId is checked while binding. selectedId is filled from
 * preferences on the first getView call that finds it null. Check changes go to a
 * LanguageCheckListener created for each position.
 */
package app.quadevik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

import app.quadevik.PrefsHelper;
import app.util.StringUtils;

/**
 * Adapter for Choosing Languages
 */

public class LanguageAdapter extends BaseAdapter {
  public ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
  public Context context;
  public PrefsHelper prefs;
  public CompoundButton checkedButton;
  public RadioButton radioButton;
  /** The language chosen in this list: the saved "Language_id" until a row is checked. */
  public Object selectedId;

  public LanguageAdapter(Context baseActivity, ArrayList<HashMap<String, Object>> item) {
    super();
    this.context = baseActivity;
    this.items = item;
    prefs = new PrefsHelper();
  }

  public int getCount() {
    return items.size();
  }

  /**
   * Returns the position itself, not the map stored at that position.
   */
  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    convertView = LayoutInflater.from(context).inflate(R.layout.language_layout_pdf, parent, false);
    radioButton = convertView.findViewById(R.id.txt_language);
    radioButton.setText(StringUtils.newBuilderFrom("").append(items.get(position).get("language")).toString());
    // The listener is attached before setChecked below, so checking the saved language during
    // binding also invokes LanguageCheckListener for that position.
    radioButton.setOnCheckedChangeListener(new LanguageCheckListener(this, position));
    if (selectedId == null) {
      selectedId = prefs.getString3(context, "Language_id");
    }
    if (selectedId.equals(items.get(position).get("id"))) {
      radioButton.setChecked(true);
      checkedButton = radioButton;
    }

    return convertView;
  }
}
