/*
 * Inflates kp_alphabet and keeps its toolbar and list, found once by id under a LinearLayout root.
 * The private constructor leaves inflate as the only way in.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.tamilcalender.R;

/** The views of kp_alphabet: KpAlphabet's toolbar and its list of dreams. */
public final class KpAlphabetBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private KpAlphabetBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static KpAlphabetBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new KpAlphabetBinding((LinearLayout) inflater.inflate(R.layout.kp_alphabet, null, false));
    }
}
