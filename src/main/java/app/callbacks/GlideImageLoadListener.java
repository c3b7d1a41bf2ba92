/*
 * Load listener for an item image that shows the holder's item card once the resource is ready; a
 * failed load leaves the card's visibility unchanged. Both callbacks return false, and the adapter
 * argument is not kept.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;
import p.c.a.n.a_2;
import p.c.a.n.v.r_2;
import p.c.a.r.g_2;
import p.c.a.r.l.j_2;

public class GlideImageLoadListener implements g_2 {

    public final Main_open_new.ItemAdapter.ItemHolder holder;

    public GlideImageLoadListener(Main_open_new.ItemAdapter adapter, Main_open_new.ItemAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(r_2 e, Object model, j_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, j_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.itemCard.setVisibility(View.VISIBLE);
        return false;
    }
}
