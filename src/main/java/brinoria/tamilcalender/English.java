/*
 * Builds a fragment that lists a fixed set of other apps, one inflated row per package, from five
 * parallel arrays. Each row shows a title, description, logo, banner and a fixed rating. It offers
 * Install when the package is absent, or Open and Share when it is present. Tapping the row or
 * Install opens the app's store details page with a referrer parameter; Open launches the
 * installed app; Share sends the description and store link through a chooser.
 */
package brinoria.tamilcalender;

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

public class English extends Fragment{  
	
	LinearLayout app_view;
	
	/**
	 * app_pack sets the loop length, so the logo, banner, title and description arrays must each
	 * have at least as many entries, in the same order.
	 */
	String[] app_pack = { "brinoria.math.aptitude", "com.brinoria.bestenglishgrammar",
			"brinoria.math.logicalreasoning", "brinoria.numberreasoningpuzzle",
			"brinoria.quiz" };
	
	int[] app_logo = { R.drawable.aptitude, R.drawable.grammar,
			R.drawable.logical, R.drawable.number,
			R.drawable.quiz
			 };
	
	int[] ads_back = { R.drawable.apt_ads, R.drawable.eng_ads, R.drawable.logical_ads,
			R.drawable.nrp_ads, R.drawable.quiz_ads
			 };
	
	String[] app_tit = { "Aptitude Test and Preparation", "Basic English Grammar Practice",
			"Logical Reasoning Test", "Number Reasoning Puzzle",
			"General Knowledge Quiz"
			} ;
	
	String[] app_desc = { "Aptitude Test and Preparation app is a collection of quantitative ",
			"English Grammar Free is the structure of expressions in the English language.",
			"Logical reasoning Test plays a major role in all the competitive exams, bank exams and other entrance test of various institutions.",
			"Simple and addictive game version! It kindles the Curiosity to know about next levels. ",
			"GK Quiz is a form of game in which everything can assets their knowledge."
			};
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nit_apps_viewlay, container, false);
		
		app_view = (LinearLayout) rootView.findViewById(R.id.app_view);
		
		for (int i = 0; i < app_pack.length; i++) {
			final View main = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.nit_app_view, null);
				
			TextView app_title = (TextView) main.findViewById(R.id.app_title);
			ImageView img_logo = (ImageView) main.findViewById(R.id.img_logo);
			ImageView back_img = (ImageView) main.findViewById(R.id.back_img);
			final TextView app_dec = (TextView) main.findViewById(R.id.app_dec);

			final RatingBar ratingBar = (RatingBar) main.findViewById(R.id.ratingBar);

			final Button install = (Button) main.findViewById(R.id.btn_ins);
			final Button open = (Button) main.findViewById(R.id.btn_open);
			final Button shr = (Button) main.findViewById(R.id.btn_shr);
			
			// The install check runs twice per package. Installed packages hide Install; absent
			// ones hide Open and Share, so exactly one group stays visible.
			if (appInstalledOrNot(app_pack[i])) {
				install.setVisibility(View.GONE);
			} 
			if(!appInstalledOrNot(app_pack[i])){
				open.setVisibility(View.GONE);
				shr.setVisibility(View.GONE);
			}
			
			
			// The rating is fixed at 4.5 out of 5 for every app; it is not read from anywhere.
			ratingBar.setMax(5);ratingBar.setRating((float) 4.5);
		
			app_title.setText(app_tit[i]);
			app_dec.setText(app_desc[i]);
			img_logo.setImageResource(app_logo[i]);
			back_img.setImageResource(ads_back[i]);
				
			// Each listener reads the row index back from a view tag because the loop variable i
			// changes on each pass and is not effectively final, so the anonymous classes cannot
			// capture it.
			main.setTag(i);	
			main.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
							+ app_pack[Integer.parseInt(main.getTag().toString())] + "&referrer=utm_source%3DTC_MORE")));
				}

			});
			
			install.setTag(i);
			install.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
							+ app_pack[Integer.parseInt( install.getTag().toString())] + "&referrer=utm_source%3DTC_MORE")));
				}

			});

			open.setTag(i);
			open.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage( app_pack[ Integer.parseInt(open.getTag().toString()) ]);
					// getLaunchIntentForPackage returns null when no launch entry is found, for
					// example if the app was removed after the list was built; in that case the
					// tap does nothing.
					if (launchIntent != null) {
						startActivity(launchIntent);
					}
				}

			});
			
			shr.setTag(i);
			shr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					String msg = app_dec.getText().toString();
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SEND);
					i.setType("text/*");
					// The description is joined directly to "Click to download:", so the
					// description text supplies any separating space.
					i.putExtra(Intent.EXTRA_TEXT, msg + "Click to download:" + "\n" + "http://play.google.com/store/apps/details?id="
							+ app_pack[Integer.parseInt(shr.getTag().toString())] + "&referrer=utm_source%3DTC_MORE");

					startActivity(Intent.createChooser(i, "Share via"));
				}

			});

			app_view.addView(main);

		}
		
		return rootView;
	}
	
	/**
	 * Asks PackageManager for the package's info. A NameNotFoundException means it is not
	 * installed, and any successful lookup counts as installed.
	 */
	private boolean appInstalledOrNot(String uri) {

		PackageManager packageManager = getActivity().getPackageManager();

		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
}
