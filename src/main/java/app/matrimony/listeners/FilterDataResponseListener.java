/*
 * Builds the option list for one filter key in Mat_Filter once the request returns and opens the
 * matching panel. Labels go into data_list and ids into crt_id and temp_id, either from a locally
 * generated age range or from the JSON array in the response. Then one of three panels is shown:
 * first for annual_income, third for the height, weight and age range spinners, and second as a
 * multiple-choice list for every other key. The second and third panels take their preselection
 * from the user's profileFilterTable row, and the end drawer is toggled last.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.view.GravityCompat;

import com.android.volley.Response;

import brinoria.matrimony_lib.Mat_Filter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills the filter lists from the response (or with the age range), shows the matching filter panel and toggles the drawer. */
public final class FilterDataResponseListener implements Response.Listener {
    public final Mat_Filter filter;
    /**
     * Filter name such as age, rasi or qualification; it decides both how the list is filled and
     * which of the three panels is shown.
     */
    public final String key;
    public final ProgressDialog progress;
    public final String column;
    public FilterDataResponseListener(Mat_Filter filter, String key, ProgressDialog progress, String column) {
        this.filter = filter; this.key = key; this.progress = progress; this.column = column;
    }

    @Override public void onResponse(Object result) {
        String response = (String) result;
        System.out.println("rrrr " + response);
        // For age the response body is used only by the log line above, and the list comes from
        // the user's gender.
        if (key.equals("age")) {
            // If the profile table has no row for the user, geg_gen keeps whatever value it held
            // before this call.
            Cursor cursor = filter.mydatabase.rawQuery("select * from profile where userid='" + filter.sp.getString(filter, "user_id") + "'", null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                filter.geg_gen = "" + cursor.getString(cursor.getColumnIndex("gender"));
            }
            cursor.close();
            Cursor filterCursor = filter.mydatabase.rawQuery("select * from profileFilterTable where ID='" + filter.sp.getString(filter, "user_id") + "'", null);
            if (filterCursor.getCount() != 0) {
                filterCursor.moveToFirst();
                filter.val_val = filterCursor.getInt(filterCursor.getColumnIndex("age_from"));
            }
            filterCursor.close();
            // The loops stop before 61, so "Male" gives ages 18 to 60 (43 entries) and any other
            // gender gives 21 to 60 (40 entries).
            if (filter.geg_gen.equals("Male")) {
                for (int i = 18; i < 61; i++) {
                    // Each age serves as both label and id, e.g. label "25" with id 25; data_id is
                    // not filled for age.
                    filter.data_list.add(i + "");
                    filter.crt_id.add(i);
                    filter.temp_id.add(i);
                }
            } else {
                System.out.println("hhh " + filter.val_val);
                for (int i = 21; i < 61; i++) {
                    filter.data_list.add(i + "");
                    filter.crt_id.add(i);
                    filter.temp_id.add(i);
                }
            }
        } else {
            try {
                // Each element needs english and id, plus tamil for rasi and star; a missing field
                // throws, which ends the loop but keeps the entries already added.
                JSONArray jsonarry = new JSONArray(response);
                for (int i = 0; i < jsonarry.length(); i++) {
                    JSONObject json = jsonarry.getJSONObject(i);
                    if (key.equals("rasi") || key.equals("star")) {
                        filter.data_list.add(json.getString("tamil") + " (" + json.getString("english") + ")");
                    } else {
                        filter.data_list.add(json.getString("english"));
                    }
                    filter.crt_id.add(json.getInt("id"));
                    filter.temp_id.add(json.getInt("id"));
                    filter.data_id.add(json.getInt("id") + "");

                    // Qualification items are also written to the local education table as ed_id
                    // (the id as text), education (english) and education_key (the result field).
                    if (key.equals("qualification")) {
                        System.out.println("iddddd " + json.getInt("id"));
                        filter.mydatabase.execSQL("INSERT INTO education(ed_id,education,education_key) values (?,?,?);",
                                new Object[]{String.valueOf(json.getInt("id")), json.getString("english"), json.getString("result")});
                    }
                }
            } catch (JSONException e) {
                System.out.println("rrrr error" + e);
            }
        }
        // The progress dialog is cancelled on every path, including after a parse failure, before
        // the panel is built.
        progress.cancel();
        if (key.equals("annual_income")) {
            filter.second.setVisibility(View.GONE);
            filter.third.setVisibility(View.GONE);
            filter.first.setVisibility(View.VISIBLE);
            filter.data_adapter = new ArrayAdapter<String>(filter, android.R.layout.simple_spinner_dropdown_item, filter.data_list);
            filter.listView.setAdapter(filter.data_adapter);
            filter.listView.setVisibility(View.VISIBLE);
            filter.no_match.setVisibility(View.GONE);
            filter.line_extra.setVisibility(View.GONE);
            filter.search_bar.setText("");
        } else if (key.equals("height") || key.equals("weight") || key.equals("age")) {
            // These four names pick the profileFilterTable columns for the range, e.g. height uses
            // height_from, height_to, height_id_from and height_id_to; SpinnerLoadResponseListener
            // later writes through from_clm and from_id_clm.
            if (key.equals("height")) {
                filter.to_clmn = "height_to";
                filter.from_clm = "height_from";
                filter.from_id_clm = "height_id_from";
                filter.to_id_clm = "height_id_to";
            } else if (key.equals("weight")) {
                filter.to_clmn = "weight_to";
                filter.from_clm = "weight_from";
                filter.from_id_clm = "weight_id_from";
                filter.to_id_clm = "weight_id_to";
            } else {
                filter.to_clmn = "age_to";
                filter.from_clm = "age_from";
                filter.from_id_clm = "age_id_from";
                filter.to_id_clm = "age_id_to";
            }
            filter.second.setVisibility(View.GONE);
            filter.first.setVisibility(View.GONE);
            filter.third.setVisibility(View.VISIBLE);

            // Both spinners share one adapter, so they always offer the same labels in the same
            // order.
            filter.adapter_spin = new ArrayAdapter<String>(filter, android.R.layout.simple_spinner_item, filter.data_list);
            filter.adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            filter.from_spinner.setAdapter(filter.adapter_spin);
            filter.to_spinner.setAdapter(filter.adapter_spin);

            Cursor cursor = filter.mydatabase.rawQuery("select * from profileFilterTable where ID='" + filter.sp.getString(filter, "user_id") + "'", null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                // Selection is by label text, and ArrayAdapter.getPosition gives -1 when the
                // stored value is not among the labels.
                filter.from_spinner.setSelection(filter.adapter_spin.getPosition(cursor.getString(cursor.getColumnIndex(filter.from_clm))));
                filter.to_spinner.setSelection(filter.adapter_spin.getPosition(cursor.getString(cursor.getColumnIndex(filter.to_clmn))));
            }
            cursor.close();
        } else {
            filter.first.setVisibility(View.GONE);
            filter.third.setVisibility(View.GONE);
            filter.second.setVisibility(View.VISIBLE);

            filter.data_adapter = new ArrayAdapter<String>(filter, android.R.layout.simple_list_item_multiple_choice, filter.data_list);
            filter.listView1.setAdapter(filter.data_adapter);
            filter.listView1.setVisibility(View.VISIBLE);
            filter.no_match1.setVisibility(View.GONE);
            filter.line_extra1.setVisibility(View.GONE);
            filter.search_bar1.setText("");

            Cursor cursor = filter.mydatabase.rawQuery("select * from profileFilterTable where ID='" + filter.sp.getString(filter, "user_id") + "'", null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                String listyyy = cursor.getString(cursor.getColumnIndex(column));
                // Stored value looks like "[1, 2, 3]": strip the brackets and spaces
                String ll = listyyy.substring(1, cursor.getString(cursor.getColumnIndex(column)).length() - 1).replace(" ", "");
                System.out.println(" iiiiilll mm" + ll);
                // A stored "0" or an empty list means no restriction, so every row is checked and
                // every temp_id goes into active; e.g. "[]" strips to "" and checks all rows.
                if (ll.equals("0") || ll.equals("")) {
                    for (int i = 0; i < filter.temp_id.size(); i++) {
                        filter.listView1.setItemChecked(i, true);
                        filter.active.add(filter.temp_id.get(i));
                    }
                } else {
                    // Otherwise each comma-separated id is added to active, e.g. "[3, 7]" becomes
                    // "3,7" and adds 3 and 7; a non-numeric part throws NumberFormatException
                    // here.
                    String[] strarry = ll.split(",");
                    for (String s1 : strarry) {
                        filter.active.add(Integer.parseInt(s1));
                    }
                    if (filter.active.size() != 0) {
                        // Rows are matched to ids by index in temp_id, so data_list and temp_id
                        // must be filled in the same order, as the loops above do.
                        for (int i = 0; i < filter.temp_id.size(); i++) {
                            filter.listView1.setItemChecked(i, false);
                            if (filter.active.contains(filter.temp_id.get(i))) {
                                filter.listView1.setItemChecked(i, true);
                            }
                        }
                    }
                }
            }
            cursor.close();
        }
        // The same response either opens or closes the end drawer, depending on whether it is open
        // now.
        if (filter.drawer.isDrawerOpen(GravityCompat.END)) {
            filter.drawer.closeDrawer(GravityCompat.END);
        } else {
            filter.drawer.openDrawer(GravityCompat.END);
        }
        filter.view_view.setClickable(true);
    }
}
