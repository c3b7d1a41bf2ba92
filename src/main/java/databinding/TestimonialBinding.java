/*
 * Inflates the shared recyclerview layout and keeps its back button, title bar, list, floating
 * button, info text, loading image and progress bar. Each view is looked up once in the
 * constructor, so callers read fields instead of searching the tree. An id missing from the layout
 * leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's list screen layout (recyclerview) as the testimonials use it.
 */
public final class TestimonialBinding {
    public final RelativeLayout root;
    public final ImageView back;
    public final LinearLayout titleLay;
    public final RecyclerView mRecyclerView;
    public final ExtendedFloatingActionButton fab;
    public final TextView infoTxt;
    public final ImageView imgLoading;
    public final ProgressBar progressBar;

    private TestimonialBinding(RelativeLayout root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        titleLay = root.findViewById(R.id.title_lay);
        mRecyclerView = root.findViewById(R.id.mRecyclerView);
        fab = root.findViewById(R.id.fab);
        infoTxt = root.findViewById(R.id.infoTxt);
        imgLoading = root.findViewById(R.id.imgLoading);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Returns the inflated root, which the caller passes to setContentView or adds to a container.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    public static TestimonialBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with no parent; the cast fails if the layout's root view is not a
        // RelativeLayout.
        return new TestimonialBinding((RelativeLayout) inflater.inflate(R.layout.recyclerview, null, false));
    }
}
