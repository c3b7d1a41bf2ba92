/*
 * Finds the nearby company screen's views once after inflating. It keeps the map last passed to
 * setMessageMap and writes that map's texts into the title and message views.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's activity_employer_near_by_company layout: setMessageMap shows
 * the map's "title" and "message".
 */
public final class EmployerNearByCompanyBinding {
    public final View root;
    public final View back;
    public final TextView title;
    public final TextView message;
    public final RecyclerView jobRv;
    /**
     * Null until setMessageMap runs. getMessageMap returns that same map object.
     */
    private HashMap<String, String> messageMap;

    EmployerNearByCompanyBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        message = root.findViewById(R.id.message);
        jobRv = root.findViewById(R.id.jobRv);
    }

    public static EmployerNearByCompanyBinding inflate(LayoutInflater inflater) {
        return new EmployerNearByCompanyBinding(inflater.inflate(R.layout.activity_employer_near_by_company, null, false));
    }

    public HashMap<String, String> getMessageMap() {
        return messageMap;
    }

    /**
     * A key missing from the map hands setText a null, and the TextView then shows empty text. A
     * null map is stored first, and then map.get throws a NullPointerException.
     */
    public void setMessageMap(HashMap<String, String> map) {
        messageMap = map;
        title.setText(map.get("title"));
        message.setText(map.get("message"));
    }
}
