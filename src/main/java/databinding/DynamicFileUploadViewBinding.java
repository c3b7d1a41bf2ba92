package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_file_upload_view layout: a picture to upload (its label and the picture, tapped to choose one). setViewData shows the field's values. */
public final class DynamicFileUploadViewBinding {
    public final View root;
    public final TextView labelTxt;
    public final ImageView uploadImg;

    DynamicFileUploadViewBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        uploadImg = root.findViewById(R.id.uploadImg);
    }

    public static DynamicFileUploadViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicFileUploadViewBinding(inflater.inflate(R.layout.dynamic_file_upload_view, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
    }
}
