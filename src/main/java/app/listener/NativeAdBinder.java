/*
 * Listens to a Facebook Audience Network native ad and builds its view once it loads. onAdLoaded
 * inflates native_ad_layout1 into the held NativeAdLayout, fills the title, body, social context,
 * sponsored label and call-to-action from the ad, and registers the view for interaction. onError
 * hides the outer container instead. The activity supplies both the log tag and the Context used
 * for inflation, and the media, click and impression callbacks do nothing.
 */
package app.listener;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import raldatix.porutham_view;

public class NativeAdBinder implements NativeAdListener {
    public final porutham_view activity;
    public final LinearLayout adContainer;
    public final NativeAd nativeAd;
    public final NativeAdLayout adLayout;

    public NativeAdBinder(porutham_view activity, LinearLayout adContainer, NativeAd nativeAd, NativeAdLayout adLayout) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.nativeAd = nativeAd;
        this.adLayout = adLayout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append("Native ad is loaded and ready to be displayed!");
        Log.d(activity.tag, sb.toString());
        NativeAd nativeAd2 = this.nativeAd;
        // The loaded ad is compared by identity, so a callback for any other NativeAd instance, or
        // when no ad was given, builds nothing.
        if (nativeAd2 != null && nativeAd2 == ad) {
            inflateAd(activity, nativeAd2, this.adLayout);
        }
    }

    public void onAdClicked(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        Log.e(activity.tag, "Native ad failed to load: " + adError.getErrorMessage());
        // GONE removes the container from layout, so a failed ad slot takes no space.
        this.adContainer.setVisibility(View.GONE);
    }

    public void onLoggingImpression(Ad ad) {
    }

    private void inflateAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Unregistering first releases any view an earlier registration tied to this ad before the
        // new view is registered below.
        nativeAd.unregisterView();
        // Inflated with attachToRoot false so the layout params come from nativeAdLayout, then
        // added by hand on the next line.
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_layout1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Clearing before adding at index 0 leaves the AdOptionsView as the only child of the
        // choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = (MediaView) adView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView socialContextView = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // Invisible keeps the button's space in the layout.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are handed to the SDK as clickable views.
        ArrayList clickableViews = new ArrayList();
        clickableViews.add(titleView);
        clickableViews.add(button);
        // The media and icon views are passed as the ad's media and icon slots for the SDK to
        // fill; none of the setters above touch them.
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
    }
}
