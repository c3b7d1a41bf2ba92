/*
 * Opens ViewCardImageVC with an asset URL of the template's screenshot in the "filename" extra.
 */
package visitingcard;

import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.CardListVC;
import com.brinoria.visitingcardlibrary.ViewCardImageVC;

/** "View" on a template: shows its picture full screen. */
public final class ViewTemplateListener implements View.OnClickListener {
    private final CardListVC activity;
    private final int position;

    public ViewTemplateListener(CardListVC activity, int position, int which) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ViewCardImageVC.class);
        // The template is looked up by position when the click happens, so cardItems must still
        // hold that index; its imagePath is joined to the templatescreenshot asset folder URL.
        intent.putExtra("filename", "file:///android_asset/templatescreenshot/" + activity.cardItems.get(position).imagePath);
        activity.startActivity(intent);
    }
}
