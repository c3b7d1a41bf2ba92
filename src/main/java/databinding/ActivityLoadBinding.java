package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import brinoria.tamilcalender.R;

/** The views of activity_load, the in-app page of the dynamic profile pages. */
public final class ActivityLoadBinding {
    public final RelativeLayout root;
    public final WebView webView;

    private ActivityLoadBinding(RelativeLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public static ActivityLoadBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_load, null, false);
        return new ActivityLoadBinding((RelativeLayout) view, view.findViewById(R.id.webView));
    }
}
