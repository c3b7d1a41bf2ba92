/*
 * Forwards a click to Local_Ads_post.dele_fun with the code 11; PostDeleteClick22 differs only by
 * passing 22.
 */
package ads.listeners;

import android.view.View;

import brinoria.localads_lib.Local_Ads_post;

public final class PostDeleteClick11 implements View.OnClickListener {

    public final Local_Ads_post post;

    public PostDeleteClick11(Local_Ads_post post) {
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        post.dele_fun(11);
    }
}
