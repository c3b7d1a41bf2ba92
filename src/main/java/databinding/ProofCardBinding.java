/*
 * Inflates dynamic_proof_child against a parent and keeps its single RecyclerView. It also keeps
 * the string map last passed to setMap, for getMap.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's dynamic_proof_child layout (a card's grid of proofs). */
public final class ProofCardBinding {
    public final View root;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    private HashMap<String, String> map;

    ProofCardBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ProofCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ProofCardBinding(inflater.inflate(R.layout.dynamic_proof_child, parent, false));
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        // Only stores the map; unlike the group, multi and single card bindings, no view is filled
        // from it here.
        this.map = map;

    }

    static String text(HashMap<String, String> map, String key) {
        // A missing key or null value gives an empty string.
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
