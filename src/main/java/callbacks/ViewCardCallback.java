package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.CardListVC;

/** On the visiting card's home page, the card button: the templates to choose from. */
public final class ViewCardCallback implements View.OnClickListener {
    private final Activity activity;

    public ViewCardCallback(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CardListVC.class));
    }
}
