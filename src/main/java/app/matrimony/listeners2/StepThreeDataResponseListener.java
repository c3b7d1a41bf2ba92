/*
 * Handles the reply to a lookup for one step-three registration field, chosen by type. Each array
 * entry's english text is added to data_list, and its id to both crt_id and temp_id. For the
 * qualification type, the local education table is cleared first and then refilled with each
 * entry's id, english and result. The progress dialog is then cancelled. The hobby type shows a
 * multiple-choice list with matching ids from hod_inter checked; every other type shows a
 * dropdown-style list. Finally the drawer is toggled, and view_view is made clickable.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.view.GravityCompat;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class StepThreeDataResponseListener implements Response.Listener {
    public final Mat_Step_three_fragment fragment;
    public final String type;
    public final ProgressDialog progressDialog;

    @Override
    public final void onResponse(Object result) {
        Mat_Step_three_fragment fragment = this.fragment;
        String type = this.type;
        ProgressDialog progressDialog = this.progressDialog;
        String response = (String) result;

                System.out.println("rrrr " + response);
                Log.println(Log.INFO, "response", response);

                // The education table is emptied only for qualification replies, which refill it.
                if (type.equals("qualification")) {
                    // The delete runs before parsing, so a reply that fails to parse leaves the
                    // table empty.
                    Mat_Step_three_fragment.mydatabase.execSQL("delete from education");
                }

                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Entries are only appended, and nothing here clears data_list, crt_id or
                        // temp_id; the three lists stay aligned by index only if they start out
                        // the same length.
                        fragment.data_list.add(object.getString("english"));
                        fragment.crt_id.add(Integer.valueOf(object.getInt("id")));
                        fragment.temp_id.add(Integer.valueOf(object.getInt("id")));

                        if (type.equals("qualification")) {
                            // Server values are bound as parameters, not concatenated into the SQL text
                            Mat_Step_three_fragment.mydatabase.execSQL("INSERT INTO education(ed_id,education,education_key) values (?,?,?);", new Object[]{String.valueOf(object.getInt("id")), object.getString("english"), object.getString("result")});

                        }


                    }


                } catch (JSONException e) {
                    // A parse failure still falls through to the UI steps below, which show
                    // whatever entries were added before it.
                    System.out.println("rrrr error" + e);

                }
                // Cancelled after parsing on every path, including a JSON failure, because the
                // catch block does not return.
                progressDialog.cancel();

                if (type.equals("hobby")) {
                    fragment.first.setVisibility(View.GONE);
                    fragment.second.setVisibility(View.VISIBLE);
                    // A new adapter is built over the same data_list each time and set on
                    // listView1 with multiple-choice rows.
                    fragment.data_adapter =  new ArrayAdapter<String>( fragment.context, android.R.layout.simple_list_item_multiple_choice, fragment.data_list) ;
                    fragment.listView1.setAdapter( fragment.data_adapter);
                    fragment.listView1.setVisibility(View.VISIBLE);
                    Mat_Step_three_fragment.no_match1.setVisibility(View.GONE);
                    Mat_Step_three_fragment.line_extra1.setVisibility(View.GONE);
                    Mat_Step_three_fragment.search_bar1.setText("");
                    // Checks the row at each index whose temp_id value equals a hod_inter entry.
                    // For example, if temp_id is [4, 9, 12] and hod_inter holds 9, row 1 is
                    // checked. temp_id holds Integer values, and equals never matches an Integer
                    // to a String, so a row is checked only if hod_inter holds Integers.
                    if (Mat_Step_three_fragment.hod_inter.size() != 0) {
                        for (int i = 0; i < fragment.temp_id.size(); i++) {
                            for (int j = 0; j < Mat_Step_three_fragment.hod_inter.size(); j++) {
                                System.out.println(Mat_Step_three_fragment.hod_inter.get(j)+" iiiiilll "+ fragment.temp_id.get(i));
                                if (Mat_Step_three_fragment.hod_inter.get(j).equals(fragment.temp_id.get(i))) {
                                    fragment.listView1.setItemChecked(i, true);

                                }

                            }

                        }
                    }



                } else {
                    fragment.second.setVisibility(View.GONE);
                    fragment.first.setVisibility(View.VISIBLE);
                    // Every type other than hobby uses listView with dropdown-style rows and hides
                    // the hobby panel.
                    fragment.data_adapter =  new ArrayAdapter<String>( fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.data_list) ;
                    fragment.listView.setAdapter( fragment.data_adapter);
                    fragment.listView.setVisibility(View.VISIBLE);
                    Mat_Step_three_fragment.no_match.setVisibility(View.GONE);
                    Mat_Step_three_fragment.line_extra.setVisibility(View.GONE);
                    Mat_Step_three_fragment.search_bar.setText("");


                }

                // Opens the drawer if it is closed and closes it if it is open, so a reply that
                // arrives while the drawer is open closes it.
                if (Mat_Step_three_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                    Mat_Step_three_fragment.drawer.closeDrawer(GravityCompat.END);
                } else {
                    Mat_Step_three_fragment.drawer.openDrawer(GravityCompat.END);

                }
        // Runs on every path through this method, including after a parse failure.
        fragment.view_view.setClickable(true);



    }

    /**
     * type controls both the database work and which list is shown; any value other than
     * qualification or hobby only fills the lists and shows the dropdown list.
     */
    public StepThreeDataResponseListener(Mat_Step_three_fragment fragment, String type, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.type = type;
        this.progressDialog = progressDialog;
    }
}
