package app.sms;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.tamilcalender.R;

/**
 * This fragment shows the GridLayoutManager option, for GridLayouts.
 */
public class GridLayoutConfig extends BaseCategoryFragment {

    /**
     * Provides the Scale animation option for this layout.
     *
     * @return Animation option array for this layout.
     */
    @Override
    public AnimationOption[] getAnimations() {
        // Only one option is offered, so any choice for this layout always resolves to the scale
        // animation.
        return new AnimationOption[]{
                new AnimationOption("Scale random",
                        R.anim.grid_layout_animation_scale_random)
        };
    }

    /**
     * Returns a GridLayoutManager
     *
     * @return LayoutManager for GridLayout.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager(final Context context) {
        // Three columns, each item taking one cell, so seven messages fill rows of 3, 3 and 1.
        return new GridLayoutManager(context, 3);
    }

    /**
     * Returns the Layout for this Fragment
     *
     * @return R.layout.frag_grid
     */
    @Override
    public int getLayoutResId() {
        return R.layout.frag_grid;
    }
}
