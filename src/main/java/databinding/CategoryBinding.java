/*
 * Builds a binding in one of two ways. inflate creates the full category layout and looks up all
 * six child views by id. The public constructor wraps views the caller already holds and leaves
 * the other four null. Code using a binding must know which way it was made before it touches
 * layoutLoading, layoutMenu, linearLayDismiss or linearLaySave.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brinoria.tamilcalender.R;

/**
 * The views of category, the preferred-category choice; the registration's category step
 * (fragment_dynamic_fav_category) has the box and the list only.
 */
public final class CategoryBinding {
    public final RelativeLayout root;
    public final LinearLayout layoutLoading;
    public final LinearLayout layoutMenu;
    public final CheckBox checkBoxAll;
    public final LinearLayout linearCategory;
    public final LinearLayout linearLayDismiss;
    public final LinearLayout linearLaySave;

    private CategoryBinding(View v) {
        // The cast needs the category layout's top view to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        root = (RelativeLayout) v;
        layoutLoading = v.findViewById(R.id.layoutLoading);
        layoutMenu = v.findViewById(R.id.layoutMenu);
        checkBoxAll = v.findViewById(R.id.checkBoxAll);
        linearCategory = v.findViewById(R.id.linearCategory);
        linearLayDismiss = v.findViewById(R.id.linearLayDismiss);
        linearLaySave = v.findViewById(R.id.linearLaySave);
    }

    /**
     * Serves layouts that carry only the tick box and the list; calling a method on any of the
     * four fields set to null below throws NullPointerException.
     */
    public CategoryBinding(RelativeLayout root, CheckBox checkBoxAll, LinearLayout linearCategory) {
        this.root = root;
        this.checkBoxAll = checkBoxAll;
        this.linearCategory = linearCategory;
        this.layoutLoading = null;
        this.layoutMenu = null;
        this.linearLayDismiss = null;
        this.linearLaySave = null;
    }

    public static CategoryBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // and the root's layout_ attributes are not applied. The caller must add root to a window
        // or dialog itself.
        return new CategoryBinding(inflater.inflate(R.layout.category, null, false));
    }
}
