/*
 * Hands every click to the fragment's showContactDialog, ignoring which view was clicked.
 */
package app.listeners2;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ForwardClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showContactDialog();
    }
}
