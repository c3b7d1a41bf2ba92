package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_infoview layout: a note of the form (its icon and text). setViewData shows the field's values. */
public final class DynamicInfoviewBinding {
    public final View root;
    public final ImageView infoImg;
    public final TextView infoTxt;

    DynamicInfoviewBinding(View root) {
        this.root = root;
        infoImg = root.findViewById(R.id.infoImg);
        infoTxt = root.findViewById(R.id.infoTxt);
    }

    public static DynamicInfoviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicInfoviewBinding(inflater.inflate(R.layout.dynamic_infoview, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(infoTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        infoTxt.setText(FormViews.label(map));
    }
}
