/*
 * Shows a popup built from strings saved in preferences: a title, a see-more label, an HTML-or-URL
 * description, an image URL and a click URL. onCreate binds the layout by hand and reads those
 * five values. It renders the description in a JavaScript-enabled WebView, either by loading it as
 * a URL or by wrapping it in an HTML page with a bundled font. It hides each title, label or image
 * section whose value is empty or unusable. PopUpImageListener swaps the progress indicator for
 * the image once Glide finishes.
 */
package brinoria.tamilcalender.solrevia.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.bumptech.glide.Glide;

import clicks.ClickListener;

import databinding.PopupBinding;

import solrevia.support.CommonString;

import helpers.LongClickBlocker;
import helpers.PopupWebViewClient;

import java.util.Locale;

import my.PrefsHelper;

import brinoria.tamilcalender.R;

import state.PopupStateHolder;

import views.ViewFinder;

public final class AppOpenPopUpContent extends AppCompatActivity {
    public PopupBinding binding;
    public PrefsHelper sharedPreference;
    public String dialogTitle = "";
    public String dialogSeeMoreTitle = "";
    public String dialogDescription = "";
    public String dialogImageUrl = "";
    public String dialogClickUrl = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

        // Bind the popup layout; the first missing child view aborts with its resource name
        View root = getLayoutInflater().inflate(R.layout.layout_dynamic_template_content_item_popup, null, false);
        ProgressBar progressIndicator = (ProgressBar) requireChildView(root, R.id.circularProgressIndicator);
        ImageView closeImage = (ImageView) requireChildView(root, R.id.imageCLose);
        ImageView imageView = (ImageView) requireChildView(root, R.id.imageView);
        // The bottom layout, main content, scroll view and skip text are only checked for
        // presence; their references are not kept in the binding.
        requireChildView(root, R.id.layoutBottom);
        requireChildView(root, R.id.main_content);
        requireChildView(root, R.id.nestedScrollView);
        RelativeLayout imageLayout = (RelativeLayout) requireChildView(root, R.id.relativeLayoutImageView);
        TextView continueText = (TextView) requireChildView(root, R.id.textViewContinue);
        requireChildView(root, R.id.textViewSkip);
        TextView titleText = (TextView) requireChildView(root, R.id.textViewTitle);
        WebView webView = (WebView) requireChildView(root, R.id.webView);
        // The root is cast to RelativeLayout, so a layout with a different root type throws
        // ClassCastException here.
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new PopupBinding(rootLayout, progressIndicator, closeImage, imageView, imageLayout, continueText,
                titleText, webView);
        setContentView(rootLayout);

        // Must be set before the reads below, since getSharedPreference returns this field and
        // would return null earlier.
        sharedPreference = new PrefsHelper();

        PopupStateHolder.getInstance().setAppOpen(false);

        dialogTitle = getSharedPreference().getString(this,"TC_APP_POPUP_DIALOG_TITLE");
        dialogSeeMoreTitle = getSharedPreference().getString(this,"TC_APP_POPUP_DIALOG_SEE_MORE_TITLE");
        dialogDescription = getSharedPreference().getString(this,"TC_APP_POPUP_DIALOG_DES");
        dialogImageUrl = getSharedPreference().getString(this,"TC_APP_POPUP_DIALOG_IMAGE_URL");
        dialogClickUrl = getSharedPreference().getString(this,"TC_APP_POPUP_DIALOG_CLICK_URL");

        // Unwrap a description that is a link inside a paragraph tag
        if (dialogDescription.length() > 0 &&
                dialogDescription.toLowerCase(Locale.getDefault()).contains("<p>https")) {
            dialogDescription = dialogDescription.replace("<p>https", "https");
            dialogDescription = dialogDescription.replace("</p>", "");
        }

        binding.webView.setVisibility(View.VISIBLE);
        binding.webView.setOnLongClickListener(new LongClickBlocker());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // setForceDark is only called when the WebView reports the feature; it turns force-dark
        // off so the popup page keeps its own colours.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            WebSettingsCompat.setForceDark(binding.webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }

        // An empty description leaves the WebView visible but with nothing loaded.
        if (dialogDescription.length() > 0) {
            // A description starting with http or www is treated as a URL and loaded
            // directly, not rendered as HTML.
            if (dialogDescription.trim().startsWith("http") ||
                    dialogDescription.trim().startsWith("www")) {
                binding.webView.loadUrl(dialogDescription);
            } else {
                // String.join with an empty separator concatenates the head and opening body tag,
                // the raw description, and the closing tags, so the description is inserted as
                // HTML. The @font-face rule points at a font file in the app's assets.
                String appFont = String.join("", "<!DOCTYPE html><html>\n" +
                                "<head>\n" +
                                "    <style> \n" +
                                "        body { font-size:16px; } \n" +
                                "        table { font-size:20px; <font face='bamini' > }\n" +
                                "    </style>\n" +
                                "\n" +
                                "    <style> \n" +
                                "        @font-face { \n" +
                                "            font-family:'bamini'; \n" +
                                "            src: url('file:///android_asset/baamini.ttf') \n" +
                                "        } \n" +
                                "    </style> \n" +
                                "</head>\n" +
                                "<body>",
                        dialogDescription, "</body></html>");
                // Loaded as HTML in UTF-8 with no history URL.
                binding.webView.loadDataWithBaseURL("", appFont, "text/html", "utf-8", null);
            }
        }

        binding.webView.setWebViewClient(new PopupWebViewClient(AppOpenPopUpContent.this));

        // An empty title hides the view; otherwise the title is URL-decoded and then parsed as
        // HTML with flag 0 (legacy mode), so tags like <b> become styled text.
        if (dialogTitle.length() > 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(HtmlCompat.fromHtml(CommonString.INSTANCE.getURLDecoderText(dialogTitle), 0));
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        // The see-more label follows the same rule as the title, shown through the continue text.
        if (dialogSeeMoreTitle.length() > 0) {
            binding.continueText.setVisibility(View.VISIBLE);
            binding.continueText.setText(HtmlCompat.fromHtml(CommonString.INSTANCE.getURLDecoderText(dialogSeeMoreTitle), 0));
        } else {
            binding.continueText.setVisibility(View.GONE);
        }

        if (dialogImageUrl.contains("https")) {
            binding.imageLayout.setVisibility(View.VISIBLE);
            // The listener reveals the image view and hides the spinner whether the load succeeds
            // or fails.
            Glide.with(AppOpenPopUpContent.this).load(dialogImageUrl).listener(new PopUpImageListener(binding))
                    .into(binding.imageView);
        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }

        binding.closeImage.setOnClickListener(new ClickListener(AppOpenPopUpContent.this, 22));
        binding.continueText.setOnClickListener(new ClickListener(AppOpenPopUpContent.this, 18));
    }

    /**
     * Looks up a child by ID and throws NullPointerException naming the resource, e.g. "Missing
     * required view with ID: <package>:id/webView". A layout missing any checked view therefore
     * fails at once in onCreate.
     */
    private static View requireChildView(View root, int id) {
        View child = ViewFinder.findChildViewById(id, root);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    public final PrefsHelper getSharedPreference() {
        return sharedPreference;
    }
}
