/*
 * Inflates a screen with four cards: two sell cards, each tied to another package, and two buy
 * cards that open the Main_buy_cat screen. A sell card launches its package when installed,
 * otherwise opens that package's store page when online, otherwise shows a fixed toast. A buy card
 * first checks the network, then writes a title and a category key through prefs and starts
 * Main_buy_cat. onResume hides a sell card whose package is installed, so it relies on the card
 * fields set in onCreateView.
 */
package app.fenteto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import buy.sale.Main_buy_cat;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

public class FenteToFragment extends Fragment {

    /**
     * Kept as fields, unlike the buy cards, because onResume must reach them after onCreateView
     * returns.
     */
    public CardView agricultureCard, cattleCard;
    /**
     * Created in onCreateView; the buy-card listeners write through it when clicked.
     */
    public PreferenceStore prefs;

    public FenteToFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_fenteto, container, false);
        prefs = new PreferenceStore();
        // CardView extends FrameLayout, so the cast result fits the FrameLayout variable; these
        // stay local because only their listeners use them.
        FrameLayout buyLay1 = (CardView) view.findViewById(R.id.buy_lay1);
        FrameLayout buyLay2 = (CardView) view.findViewById(R.id.buy_lay2);
        agricultureCard = (CardView) view.findViewById(R.id.sale_lay1);
        cattleCard = (CardView) view.findViewById(R.id.sale_lay2);

        // Choice order: installed package wins, then an online store page, then the offline toast,
        // so the store is never opened without a connection.
        agricultureCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isPackageInstalled(getActivity(), "brinoria.tamil.vivasayam.agriculture.market")) {
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("brinoria.tamil.vivasayam.agriculture.market");
                    startActivity(launchIntent);
                } else {
                    if (CalendarUtils.isNetworkConnected(getActivity())) {
                        // The referrer value is URL-encoded, so %3D becomes '=' and the store
                        // receives utm_source=TC_BUY_SALE as one query value.
                        String url = "https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTC_BUY_SALE";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });

        // Same three-way choice as the first sell card, for the second package.
        cattleCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isPackageInstalled(getActivity(), "brinoria.tamil.madu.cattle.cow.breeding")) {
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("brinoria.tamil.madu.cattle.cow.breeding");
                    startActivity(launchIntent);
                } else {
                    if (CalendarUtils.isNetworkConnected(getActivity())) {
                        String url = "https://play.google.com/store/apps/details?id=brinoria.tamil.madu.cattle.cow.breeding&referrer=utm_source%3DTC_BUY_SALE";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });

        // Network is checked before anything is written, so offline clicks leave the stored keys
        // unchanged and only show the toast.
        buyLay1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    // Both keys are stored before startActivity, so they already hold this card's
                    // values when Main_buy_cat starts; here vanga_item becomes "vivasayam".
                    prefs.putString2(getActivity(), "fess_title", "விவசாய பொருட்கள் வாங்க");
                    prefs.putString2(getActivity(), "vanga_item", "vivasayam");
                    Intent intent = new Intent(getActivity(), Main_buy_cat.class);
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Differs from the first buy card only in the stored values, for example vanga_item
        // becomes "madu".
        buyLay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(getActivity())) {
                    prefs.putString2(getActivity(), "fess_title", "மாடு வாங்க");
                    prefs.putString2(getActivity(), "vanga_item", "madu");
                    Intent intent = new Intent(getActivity(), Main_buy_cat.class);
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

        return view;
    }

    /**
     * Runs each time the fragment returns to the foreground, for example after a store visit, so a
     * newly installed package hides its card without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Hide the sell cards once the matching app is installed
        if (CalendarUtils.isPackageInstalled(getActivity(), "brinoria.tamil.vivasayam.agriculture.market"))
            agricultureCard.setVisibility(View.GONE);

        // Each check is independent, so both cards can be hidden; nothing here makes a card
        // visible again.
        if (CalendarUtils.isPackageInstalled(getActivity(), "brinoria.tamil.madu.cattle.cow.breeding"))
            cattleCard.setVisibility(View.GONE);
    }
}
