/*
 * Stateless click listener, shared through its static instance, that selects tab 0 of
 * MainProductView's static tabLayout.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.MainProductView;

public final class ProductViewClickListener implements View.OnClickListener {

    public static final ProductViewClickListener instance = new ProductViewClickListener();

    @Override
    public final void onClick(View v) {
        int defaultIndex = MyProductsFragment.defaultIndex;
        MainProductView.tabLayout.getTabAt(0).select();
    }
}
