/*
 * View click handler on the match list screen. When Mat_Utils reports an available network, it
 * starts Mat_My_Profile with the list activity as the context. Otherwise it stays on the current
 * screen and shows a short colored toast with a fixed message.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.Mat_Utils;

public final class MatchProfileClickListener implements View.OnClickListener {
    public final Mat_Match_List matchList;

    public MatchProfileClickListener(Mat_Match_List matchList) {
        this.matchList = matchList;
    }

    @Override
    public final void onClick(View v) {
        if (Mat_Utils.isNetworkAvailable(matchList)) {
            matchList.startActivity(new Intent(matchList, Mat_My_Profile.class));
        } else {
            app.toast.MaterialToast.makeColoredToast(matchList, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }
    }
}
