/*
 * Two-column message grid that uses the frag_grid layout and the scale-random layout animation.
 */
package app.sms;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.tamilcalender.R;

public class ScaleRandomFragment extends BaseGridFragment {

    @Override
    public AnimationOption[] getAnimations() {
        // One entry is enough, because BaseGridFragment only reads index 0.
        return new AnimationOption[]{new AnimationOption("Scale random", R.anim.grid_layout_animation_scale_random),};
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two spans per row.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_grid;
    }
}
