/*
 * Fills a spinner on the filter screen from a server reply, then saves the selected entry to the
 * local filter table. The reply is a JSON array of objects with "english" and "id", which are
 * appended in step to the two lists the caller passes in, so index i in one list matches index i
 * in the other. The adapter then shows the names, and the spinner is set to the stored position.
 * The name and id at that position are written to the columns named by the screen's to_clmn and
 * to_id_clm, in the row for the current user.
 */
package app.matrimony.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import brinoria.matrimony_lib.Mat_Filter;
import brinoria.matrimony_lib.Mat_Filter$1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterSpinnerResponseListener
implements p.a.d.p_2.b_2 {
    /**
     * The index to select and save; after parsing it must be below the number of names, or get
     * throws IndexOutOfBoundsException.
     */
    public final int position;
    /**
     * The lists are appended to, not cleared, so entries already in them stay ahead of the new
     * ones and shift the indices.
     */
    public final ArrayList names;
    public final ArrayList ids;
    public final Mat_Filter$1 spinnerListener;

    public FilterSpinnerResponseListener(Mat_Filter$1 spinnerListener, ArrayList arrayList, ArrayList arrayList2, int n) {
        this.spinnerListener = spinnerListener;
        this.names = arrayList;
        this.ids = arrayList2;
        this.position = n;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Filter$1 spinnerListener = this.spinnerListener;
        ArrayList arrayList = this.names;
        ArrayList arrayList2 = this.ids;
        int n2 = this.position;
        String response = (String) result;
        System.out.println("rrrr " + response);
        try {
            // On a parse error the lists keep whatever was added so far, and the reply is not used
            // further.
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                arrayList.add(jSONObject.getString("english"));
                arrayList2.add(Integer.valueOf(jSONObject.getInt("id")));
            }
        } catch (JSONException jSONException) {
            System.out.println("rrrr error" + jSONException);
            return;
        }
        // This point is reached only when the whole reply parsed.
        spinnerListener.filter.adapter_spin = new ArrayAdapter<>(spinnerListener.filter, android.R.layout.simple_spinner_item, arrayList);
        spinnerListener.filter.adapter_spin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Mat_Filter mat_Filter = spinnerListener.filter;
        mat_Filter.to_spinner.setAdapter(mat_Filter.adapter_spin);
        spinnerListener.filter.to_spinner.setSelection(n2);
        System.out.println((String) arrayList.get(n2) + "uuuuuff" + arrayList2.get(n2));
        SQLiteDatabase mydatabase = spinnerListener.filter.mydatabase;
        // Column names are joined into the SQL text from the filter screen's fields, while the
        // three values are bound as parameters.
        String sql = "Update profileFilterTable set " + spinnerListener.filter.to_clmn + "=?, "
                + spinnerListener.filter.to_id_clm + "=? where ID=?";
        Mat_Filter mat_Filter1 = spinnerListener.filter;
        // The id is stored as a String; for example, Integer 7 becomes "7".
        mydatabase.execSQL(sql, new Object[]{(String) arrayList.get(n2), String.valueOf(arrayList2.get(n2)),
                mat_Filter1.sp.getString(mat_Filter1, "user_id")});
    }
}
