/*
 * Fills a fragment with one card per entry of a fixed list of Android package names, each card
 * showing a title, description, logo, background image and rating. onCreateView inflates a
 * container, then for each index inflates a card, fills it from five parallel arrays at that same
 * index, and tags the card and its buttons with the index so later clicks can find the package
 * again. A package-manager lookup decides whether a card offers an Install button or Open and
 * Share buttons. Clicks open the package's store details page, launch the installed package, or
 * share its description with a store link.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class Tamil extends Fragment {
	/**
	 * Container that receives the cards; it is assigned in onCreateView and stays null before
	 * that.
	 */
	LinearLayout app_view;
	/**
	 * Package names; the loop runs over this array's length, and each index links to the same
	 * position in the four arrays below.
	 */
	String[] app_pack = { "brinoria.tamil.word.game.solliadi",
			"brinoria.tnpsc", "com.bharathdictionary",
			"com.brinoria.tamilsms", "com.brinoria.riddles",
			"com.brinoria.tamilproverbs", "brinoria.thirukkural",
			"brinoria.technicaldictionary" };

	/**
	 * Logo drawables, in the same order as app_pack.
	 */
	int[] app_logo = { R.drawable.solliadi_logo, R.drawable.tnpsc,
			R.drawable.dic, R.drawable.sms, R.drawable.ridd, R.drawable.prov,
			R.drawable.thr, R.drawable.tech };
	/**
	 * Card background drawables, in the same order as app_pack.
	 */
	int[] ads_back = { R.drawable.solliadi_moreapps, R.drawable.tnpsc_ads,
			R.drawable.dic_ads, R.drawable.sms_ads, R.drawable.rid_ads,
			R.drawable.pro_ads, R.drawable.thi_ads, R.drawable.tech_ads };
	/**
	 * Card titles, in the same order as app_pack.
	 */
	String[] app_tit = { "\u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bbf\u0b85\u0b9f\u0bbf - \u0ba4\u0bae\u0bbf\u0bb4\u0bcb\u0b9f\u0bc1 \u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bc1", "TNPSC Tamil",
			"English to Tamil Dictionary", "Tamil SMS Text, Images Share",
			"Tamil Riddles",
			"Tamil Proverbs", "Thirukkural",
			"Technical Dictionary" };

	/**
	 * Card descriptions, in the same order as app_pack; the Share button also sends this text.
	 */
	String[] app_desc = {
			"\u0baa\u0b9f\u0bae\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1 \u0b95\u0ba3\u0bcd\u0b9f\u0bc1\u0baa\u0bbf\u0b9f\u0bbf, \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bcd \u0b95\u0ba3\u0bcd\u0b9f\u0bc1\u0baa\u0bbf\u0b9f\u0bbf, \u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb3\u0bcd \u0b9a\u0bca\u0bb2\u0bcd, \u0b9a\u0bca\u0bb2\u0bcd \u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1 \u0b8e\u0ba9 \u0ba4\u0bae\u0bbf\u0bb4\u0bcb\u0b9f\u0bc1 \u0baa\u0bcb\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bbf\u0b9f\u0bcd\u0b9f\u0bc1 \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bc8 \u0bb5\u0bc6\u0bb2\u0bcd\u0bb2\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd !",
			"\u0b95\u0bc1\u0bb0\u0bc2\u0baa\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b87\u0ba4\u0bb0 \u0baa\u0bcb\u0b9f\u0bcd\u0b9f\u0bbf \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0baf\u0bbe\u0bb0\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0b87\u0bb3\u0bc8\u0b9e\u0bb0\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b87\u0bb2\u0bb5\u0b9a \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd",
			"1,00,000 \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2 \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bc1 \u0b87\u0ba3\u0bc8\u0baf\u0bbe\u0ba9 \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f \u0b87\u0bb2\u0bb5\u0b9a \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd",
			" \u0b89\u0bb1\u0bb5\u0bc1\u0b95\u0bb3\u0bcb\u0b9f\u0bc1\u0bae\u0bcd, \u0b89\u0ba3\u0bb0\u0bcd\u0bb5\u0bc1\u0b95\u0bb3\u0bcb\u0b9f\u0bc1\u0bae\u0bcd \u0b87\u0ba3\u0bc8\u0ba8\u0bcd\u0ba4\u0bbf\u0b9f\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b85\u0ba9\u0bcd\u0baa\u0bc8 \u0b87\u0ba8\u0bcd\u0ba4 Tamil SMS \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0ba9\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bcd \u0baa\u0b95\u0bbf\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.",
			"\u0b9a\u0bbf\u0ba8\u0bcd\u0ba4\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0b9f\u0bc1\u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf \u0b87\u0bb2\u0bb5\u0b9a  \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd",
			"\u0ba8\u0bae\u0ba4\u0bc1 \u0bae\u0bc1\u0ba9\u0bcd\u0ba9\u0bcb\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bc1\u0bb0\u0bc1\u0b99\u0bcd\u0b95 \u0b95\u0bc2\u0bb1\u0bbf \u0bb5\u0bbf\u0bb3\u0b99\u0bcd\u0b95 \u0bb5\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0ba4\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b89\u0ba4\u0bbf\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4 \u0bb5\u0bbe\u0baf\u0bcd \u0bae\u0bca\u0bb4\u0bbf\u0b95\u0bb3\u0bbe\u0b95\u0bbf\u0baf \u0baa\u0bb4\u0bae\u0bca\u0bb4\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf \u0b87\u0bb2\u0bb5\u0b9a \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd",
			"\u0b88\u0bb0\u0b9f\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb2\u0b95\u0bc8 \u0b85\u0b9f\u0b95\u0bcd\u0b95\u0bbf \u0b86\u0bb3\u0bc1\u0bae\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bb3\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2 \u0bb5\u0bbf\u0bb3\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f \u0b87\u0bb2\u0bb5\u0b9a \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd",
			"\u0ba4\u0bca\u0bb4\u0bbf\u0bb2\u0bcd\u0ba8\u0bc1\u0b9f\u0bcd\u0baa \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b85\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0b8e\u0bb3\u0bbf\u0ba4\u0bbf\u0bb2\u0bcd \u0b85\u0bb1\u0bbf\u0baf \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bb5\u0b9a   \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0bb7\u0bc7\u0ba9\u0bcd" };

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned root itself.
		View rootView = inflater.inflate(R.layout.nit_apps_viewlay, container,
				false);
		app_view = (LinearLayout) rootView.findViewById(R.id.app_view);

		// Each of the other arrays must have at least app_pack.length entries, or indexing them
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < app_pack.length; i++) {
			LayoutInflater vi = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the card root's layout_* attributes are not applied; addView
			// later gives the card LinearLayout's default params.
			@SuppressLint("InflateParams")
			View main = vi.inflate(R.layout.nit_app_view, null);

			TextView app_title = (TextView) main.findViewById(R.id.app_title);
			ImageView img_logo = (ImageView) main.findViewById(R.id.img_logo);
			ImageView back_img = (ImageView) main.findViewById(R.id.back_img);
			TextView app_dec = (TextView) main.findViewById(R.id.app_dec);
			RatingBar ratingBar = (RatingBar) main.findViewById(R.id.ratingBar);
			Button install = (Button) main.findViewById(R.id.btn_ins);
			Button open = (Button) main.findViewById(R.id.btn_open);

			final Button shr = (Button) main.findViewById(R.id.btn_shr);

			// This check and the next one are complementary: an installed package's card hides
			// Install, and any other card hides Open and Share, so each card shows one of the two
			// modes. The package manager is queried twice per card.
			if (appInstalledOrNot(app_pack[i])) {
				install.setVisibility(View.GONE);
			}

			if (!appInstalledOrNot(app_pack[i])) {
				open.setVisibility(View.GONE);
				shr.setVisibility(View.GONE);
			}

			// Every card gets the same fixed rating of 4.5 out of a maximum of 5.
			ratingBar.setMax(5);
			ratingBar.setRating(4.5f);

			app_title.setText(app_tit[i]);
			app_dec.setText(app_desc[i]);
			img_logo.setImageResource(app_logo[i]);
			back_img.setImageResource(ads_back[i]);
			// The tag holds the row index as an Integer, and each handler reads it back with
			// Integer.parseInt(getTag().toString()); for example, tag 3 becomes "3", then 3, then
			// app_pack[3].
			main.setTag(i);

			// Tapping anywhere on the card opens the same store details page as the Install
			// button.
			main.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ app_pack[Integer.parseInt(main.getTag()
											.toString())]+
									"&referrer=utm_source%3DTC_MORE")));
				}
			});
			// The Install button carries its own copy of the index, so its handler does not depend
			// on the card's tag.
			install.setTag(i);
			install.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ app_pack[Integer.parseInt(install.getTag()
											.toString())]+
									"&referrer=utm_source%3DTC_MORE")));
				}
			});

			open.setTag(i);
			open.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// getLaunchIntentForPackage returns null when the package has no launchable
					// entry, and in that case the click does nothing.
					Intent launchIntent = getActivity()
							.getPackageManager().getLaunchIntentForPackage(
									app_pack[Integer.parseInt(open.getTag().toString())]);

					if (launchIntent != null) {
						startActivity(launchIntent);
					}
				}
			});

			shr.setTag(i);
			shr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The text is read from the card's description view when the button is
					// clicked, so it is the app_desc entry set above.
					String msg = app_dec.getText().toString();
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/*");

					// The shared text is the description, followed directly by "Click to
					// download:", a newline, and the store URL with the same referrer parameter as
					// the other links.
					i.putExtra(Intent.EXTRA_TEXT, msg
							+ "Click to download:" + "\n"
							+ "http://play.google.com/store/apps/details?id="
							+ app_pack[Integer.parseInt(shr.getTag().toString())]+
									"&referrer=utm_source%3DTC_MORE");
					// Wrapping the intent in a chooser asks the user to pick the receiving app on
					// every share.
					startActivity(Intent.createChooser(i, "Share via"));

				}
			});

			// Cards are appended in array order, so they appear in the same order as app_pack.
			app_view.addView(main);
		}

		return rootView;
	}

	// True when the package is installed on the device
	private boolean appInstalledOrNot(String uri) {
		// getActivity() is non-null only while the fragment is attached; onCreateView runs in that
		// state.
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		// The returned PackageInfo is discarded, so the call only serves as an existence test: it
		// returns normally for an installed package and throws NameNotFoundException otherwise.
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
