/*
 * Shows the ads belonging to the user id stored under L_ads_userid in a paged list filtered by
 * status, and lets the user open an ad, pause it or make it active again. Each request runs on a
 * background thread that posts to Utils.user_ads_post. Its JSON array reply is turned into row
 * maps in the shared players list on the main thread. on_load or refresh_list resets the paging
 * counters and date_load fetches the first page; scrollListener then calls load_filtter_below to
 * append pages, sending the number of rows already received as the offset. Pause and reactivate
 * requests go through data_dele, which reloads the list from the first page afterwards.
 */
package brinoria.localads_lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Nearly all state is public fields shared by the lifecycle callbacks, the row adapter and the
 * scroll listener. Network replies are applied to these fields only on the main thread, inside the
 * runnables built by date_load, data_dele and load_filtter_below.
 */
public class Main_Ads_admin_list extends AppCompatActivity {
	public TextView empty_txttt;
	public ImageView empty_imgg;
	/**
	 * preLast counts rows received by loads that succeeded. Last is the preLast value that last
	 * triggered a scroll load, set back to 0 when that load fails. A new page is requested only
	 * while preLast > Last, so one scroll position fires one request.
	 */
	public int preLast,Last;
	/**
	 * Generation of the current list. Every reset increments it, and load_filtter_below drops any
	 * reply whose captured generation no longer matches, so a late page can't be appended to a
	 * list that was cleared after it was requested.
	 */
	private int load_gen = 0;
	public RelativeLayout empty_lay;
	public SharedPreference sharedPreference;
	/**
	 * mProgressBarFooter is the loading row added while more pages may follow; footerView is the
	 * end-of-list row added once a paged load brings nothing new.
	 */
	public View mProgressBarFooter,footerView;
	public AppCompatSpinner spin_year;
	public ListView listView;
	public SwipeRefreshLayout swipe_refresh_layout;
	/**
	 * preLast_id is the offset sent as "limit" (rows received so far). end1 is 1 after a "No Data"
	 * reply. first_size and last_size hold the list size when a scroll load fires and when it
	 * returns. stop_load set to 1 blocks further scroll loads until the next reset.
	 */
	public int preLast_id=0,end=0, end1=0,first_size=0,last_size=0,stop_load=0;
	/**
	 * The same list object is handed to the adapter, so adding or clearing rows here changes what
	 * the adapter shows once notifyDataSetChanged is called.
	 */
	public ArrayList<HashMap<String, Object>> players;
	public CustomListAdapter adapter;
	/**
	 * Filled lazily by the adapter. onCreate declares a local variable with the same name, so this
	 * field stays null until the first row is bound.
	 */
	public LayoutInflater inflater;
	/**
	 * Sent as the "status" request parameter; an empty value asks for all ads.
	 */
	public String filter_val = "";
	/**
	 * Spinner positions 0 to 3; onItemSelected maps each position to a filter_val.
	 */
	public String[] get_cats = {"All Ads", "Active Ads", "Inactive Ads", "Rejected Ads"};
	/**
	 * Static, so it outlives this instance. onResume reloads the list when it finds 1 and sets it
	 * back to 0 first, so each setting triggers only one reload.
	 */
	public static int on_load = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_ads_admin_list);
		sharedPreference = new SharedPreference();
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		toolbar.setTitle("My Ads");
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("My Ads");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		empty_lay=(RelativeLayout)findViewById(R.id.empty_lay);
		empty_imgg=(ImageView)findViewById(R.id.empty_imgg);
		empty_txttt=(TextView)findViewById(R.id.empty_txttt);
		listView=(ListView)findViewById(R.id.list);
		swipe_refresh_layout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
		players = new ArrayList<HashMap<String,Object>>();
		adapter=new CustomListAdapter(this,players);
		swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both footers are inflated once and later added to or removed from the ListView as paging
		// state changes.
		mProgressBarFooter = inflater.inflate(R.layout.progress_bar_footer, null, false);
		footerView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		((ImageView)findViewById(R.id.add_user)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String msgg="";
				Intent aa;
				// Without network, or when the stored registration status differs from
				// "Registration complete", the user is sent to Main_Ads_num with the stored mobile
				// number cleared. Otherwise a stored pending_view count of zero shows a toast
				// instead of opening the post screen.
				if (Utils.isNetworkAvailable_l(Main_Ads_admin_list.this)) {
					if(!sharedPreference.getString(Main_Ads_admin_list.this,"L_ads_reg_comp_status").equals("Registration complete")){
						sharedPreference.putString(Main_Ads_admin_list.this,"L_ads_mobileno","");
						aa = new Intent(Main_Ads_admin_list.this, Main_Ads_num.class);
						startActivity(aa);
						return;
					}else{
						sharedPreference.putString(Main_Ads_admin_list.this,"L_ads_item_ad_id","");
						// pending_view must hold an integer string; Integer.parseInt throws
						// NumberFormatException on anything else.
						if (Integer.parseInt(sharedPreference.getString(Main_Ads_admin_list.this,"pending_view")) != 0) {
							aa = new Intent(Main_Ads_admin_list.this, Local_Ads_post.class);
							startActivity(aa);
							return;
						} else {
							msgg = "உங்களது விளம்பரத்தை சேர்க்க / காண்பிக்க தேவையான Views இல்லாததால், Buy Views ஐ கிளிக் செய்து Purchase செய்யவும்.";
						}
					}
				} else {
					msgg = "இணையதள சேவையை சரிபார்க்கவும் ";
				}
				Utils.toast_center_l(Main_Ads_admin_list.this, msgg);
			}
		});

		swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh_list();
			}
		});

		spin_year = (AppCompatSpinner) findViewById(R.id.catt_spinner);
		spin_year.setVisibility(View.VISIBLE);
		ArrayAdapter<String> spinadapter = new ArrayAdapter<>(this, R.layout.spinitem, get_cats);
		spin_year.setAdapter(spinadapter);
		// The initial filter follows the screen that opened this one: "Post Rejected" selects
		// Rejected Ads (3), "Post verified" selects Active Ads (1), and anything else selects All
		// Ads (0).
		if (sharedPreference.getString(Main_Ads_admin_list.this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post Rejected")) {
			spin_year.setSelection(3);
		} else if (sharedPreference.getString(Main_Ads_admin_list.this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post verified")) {
			spin_year.setSelection(1);
		} else {
			spin_year.setSelection(0);
		}
		// A Spinner reports its initial selection once laid out, so this listener also runs the
		// first load. Every later change clears the list and reloads with the new filter.
		spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					filter_val = "";
				} else if (position == 1) {
					filter_val = "active";
				} else if (position == 2) {
					filter_val = "inactive";
				} else if (position == 3) {
					filter_val = "reject";
				}
				on_load();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// Pull-to-refresh: reset paging and reload the first page
	private void refresh_list(){
		preLast_id=0; preLast=0; Last=0;
		players.clear();
		listView.removeFooterView(mProgressBarFooter);
		listView.removeFooterView(footerView);
		adapter.notifyDataSetChanged();
		preLast_id=0; preLast=0; Last=0;
		swipe_refresh_layout.setRefreshing(true);
		empty_lay.setVisibility(View.GONE);
		stop_load = 0;
		// Invalidates any scroll load still in flight (see load_gen).
		load_gen++;
		date_load(sharedPreference.getString(this,"L_ads_userid"));
	}

	/**
	 * Performs the same reset as refresh_list. It is called on a filter change, from onResume when
	 * the on_load flag is set, and after every data_dele request.
	 */
	public void on_load(){
		preLast_id=0; preLast=0; Last=0;
		players.clear();
		listView.removeFooterView(mProgressBarFooter);
		listView.removeFooterView(footerView);
		adapter.notifyDataSetChanged();
		preLast_id=0; preLast=0; Last=0;
		swipe_refresh_layout.setRefreshing(true);
		empty_lay.setVisibility(View.GONE);
		stop_load = 0;
		load_gen++;
		date_load(sharedPreference.getString(Main_Ads_admin_list.this,"L_ads_userid"));
	}

	/**
	 * Binds each row map to ads_list_item_1. getItemId returns the position, so ids change when
	 * rows are inserted or removed.
	 */
	public class CustomListAdapter extends BaseAdapter{
		private Context activity;
		public ArrayList<HashMap<String, Object>> players;
		public CustomListAdapter(Context activity, ArrayList<HashMap<String, Object>> users) {
			this.activity = activity;
			this.players=users;
		}
		@Override
		public int getCount() { return players.size(); }

		@Override
		public Object getItem(int location) { return players.get(location); }
		@Override
		public long getItemId(int position) { return position; }
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (inflater == null)
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null)
				convertView = inflater.inflate(R.layout.ads_list_item_1, null);

			// Views are looked up on every bind, recycled or not. All text, visibility and
			// listeners below are set again each time, because a recycled view still carries the
			// previous row's state.
			ImageView img_view= (ImageView) convertView.findViewById(R.id.ads_image_view);
			TextView view_txt = (TextView) convertView.findViewById(R.id.view_txt);
			TextView cat_txt = (TextView) convertView.findViewById(R.id.cat_txt);
			TextView taluk_txt = (TextView) convertView.findViewById(R.id.taluk_txt);
			TextView status_txt = (TextView) convertView.findViewById(R.id.status_txt);
			TextView status_txt1 = (TextView) convertView.findViewById(R.id.status_txt1);
			SwitchCompat swit = (SwitchCompat) convertView.findViewById(R.id.active_desh);
		// Animated placeholder shown while the image loads
		ImageView iv = new ImageView(activity);
		iv.setImageResource(R.drawable.local_xml_loading);
		AnimationDrawable loading = (AnimationDrawable)iv.getDrawable();
		loading.start();
		// Memory and disk caching are both turned off, so the img1 URL is fetched on every bind.
		// The animated drawable stays in place until the image arrives.
		GlideApp.with(activity).load(players.get(position).get("img1").toString()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(loading).dontAnimate().dontTransform().into(img_view);
		view_txt.setText(players.get(position).get("viewcount").toString() + "");
		cat_txt.setText(players.get(position).get("cat").toString() + "");
		taluk_txt.setText(players.get(position).get("city_name").toString() + "");
		status_txt1.setText("Date Expired");
		status_txt1.setBackgroundResource(R.drawable.drw_exp);
		// Any non-empty date_status shows the "Date Expired" badge; an empty string hides it.
		if (players.get(position).get("date_status").toString().equals("")){
			status_txt1.setVisibility(View.GONE);
		}else {
			status_txt1.setVisibility(View.VISIBLE);
		}
		// Checks run in priority order. Rejected (is_reject "1") beats pending (is_verify "0"),
		// and only a verified, non-rejected ad shows the switch. For such an ad, is_dnd "1" means
		// Inactive and any other value means Active.
		if(players.get(position).get("is_reject").toString().equals("1")){
			swit.setVisibility(View.GONE);
			status_txt.setText("Rejected");
			status_txt.setBackgroundResource(R.drawable.drw_reject);
			swit.setChecked(false);
		}else if(players.get(position).get("is_verify").toString().equals("0")){
			swit.setVisibility(View.GONE);
			status_txt.setText("Pending for approval");
			status_txt.setBackgroundResource(R.drawable.drw_inactive);
			swit.setChecked(false);
		}else{
			swit.setVisibility(View.VISIBLE);
			if(players.get(position).get("is_dnd").toString().equals("1")){
				status_txt.setText("Inactive");
				status_txt.setBackgroundResource(R.drawable.drw_inactive);
				swit.setChecked(false);
			} else {
				status_txt.setText("Active");
				status_txt.setBackgroundResource(R.drawable.drw_active);
				swit.setChecked(true);
			}
		}

		swit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// Tapping an active ad (is_dnd "0") asks for confirmation to pause it through
			// down_info with val 1. Tapping any other ad sends undnd_post straight away with no
			// dialog. Either way the server reply leads to a full reload.
			if(players.get(position).get("is_dnd").toString().equals("0")){
				down_info(1, position, players.get(position).get("post_id").toString() + "");
			} else {
				data_dele("undnd_post", players.get(position).get("post_id").toString() + "",position);
			}
										  }
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utils.isNetworkAvailable_l(activity)) {
					// Before Post_Details starts, the chosen post_id and the LIST origin are
					// stored in preferences. onResume clears the origin when the user comes back.
					sharedPreference.putString(Main_Ads_admin_list.this,"L_ADS_VIEW_AREA", "LIST");
					sharedPreference.putString(Main_Ads_admin_list.this,"L_ads_item_id", players.get(position).get("post_id").toString());
					Intent aa7 = new Intent(activity, Post_Details.class);
					startActivity(aa7);
				} else {
					Utils.toast_center_l(activity, "இணைய சேவையை சரிபார்க்கவும்...");
				}
			}
		});
		return convertView;
	}
}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The opener type only drives the first filter and the back navigation of this instance,
		// so it is cleared when the screen is destroyed.
		sharedPreference.putString(this, "L_ads_APP_SHOWN_WAY_TYPE", "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent aa;
		// Back is always consumed. When the screen was opened for a rejected or verified post,
		// Main_Ads is started after finishing; otherwise the screen only finishes.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (sharedPreference.getString(this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post Rejected")) {
				aa = new Intent(this, Main_Ads.class);
				finish();
				startActivity(aa);
		return true;
	} else if (sharedPreference.getString(this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post verified")) {
		aa = new Intent(this, Main_Ads.class);
		finish();
		startActivity(aa);
		return true;
	} else {
		finish();
		return true;
	}
}
	return super.onKeyDown(keyCode, event);
}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent aa;
		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up button follows the same rule as the back key, but the result of super is
				// still returned.
				if (sharedPreference.getString(this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post Rejected")) {
					aa = new Intent(this, Main_Ads.class);
					finish();
					startActivity(aa);
				} else if (sharedPreference.getString(this, "L_ads_APP_SHOWN_WAY_TYPE").equals("Post verified")) {
					aa = new Intent(this, Main_Ads.class);
					finish();
					startActivity(aa);
				} else {
					finish();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		sharedPreference.putString(Main_Ads_admin_list.this, "L_ADS_VIEW_AREA", "");
		// The flag is cleared before on_load so a reload triggered here can't repeat on the next
		// resume.
		if (on_load==1) {
			on_load=0;
			on_load();
		}
	}

		/**
		 * Loads the first page after a reset. It shows a blocking progress dialog, requests with
		 * offset preLast_id (0 after a reset), replaces players with the rows it receives, and
		 * then sets paging state and the empty view. Callers must reset the counters first, as
		 * on_load and refresh_list do.
		 */
		public void date_load(final String user_id) {
		Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
		// The Handler binds to the calling thread's looper. Every caller runs on the main thread,
		// so handleMessage already runs there, and runOnUiThread runs the runnable at once.
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {

					@Override
					public void run() {
						System.out.println("onPostExecute");

			JSONArray mainObj1=null;
			boolean load_failed = false;
			// A reply that isn't a valid JSON array raises JSONException, which only refreshes the
			// adapter and keeps load_failed false. Any other exception, for example from a null
			// reply, sets load_failed so the empty view shows the no-network message.
			try {
				if(msg!=null && msg.obj.toString()!=null){
				mainObj1 = new JSONArray(msg.obj.toString());
				players.clear();
				if (mainObj1.length()>0) {
					// The server signals an empty result with a "status":"No Data" object. Quotes
					// are stripped before matching, so the raw text must contain status:No Data
					// once they are removed. In that case no rows are added and end1 becomes 1.
					if ((msg.obj.toString().replaceAll("\"", "").contains("status:No Data"))) {
						end1=1;
					} else {
						end1=0;
						for (int i = 0; i < mainObj1.length(); i++) {
							JSONObject job_list = mainObj1.getJSONObject(i);
							HashMap<String , Object> map = new HashMap<String, Object>();
							map.put("show_app", job_list.getString("show_app"));
							map.put("post_id", job_list.getString("post_id"));
							map.put("userid", job_list.getString("userid"));
							map.put("district", job_list.getString("district"));
							map.put("city", job_list.getString("city"));
							map.put("type", job_list.getString("type"));
							map.put("cat", job_list.getString("cat"));
							map.put("img2", job_list.getString("img2").replaceAll("\r\n", ""));
							map.put("img1", job_list.getString("img1"));
							map.put("is_verify", job_list.getString("is_verify"));
							map.put("is_delete", job_list.getString("is_delete"));
							map.put("is_dnd", job_list.getString("is_dnd"));
							map.put("whats_number", job_list.getString("whats_number"));
							map.put("youtube_links", job_list.getString("youtube_links"));
							map.put("fb_links", job_list.getString("fb_links"));
							map.put("whats_number", job_list.getString("whats_number"));
							map.put("youtube_url", job_list.getString("youtube_url"));
							map.put("fb_url", job_list.getString("fb_url"));
							map.put("app_name", job_list.getString("app_name"));
							map.put("district_name", job_list.getString("district_name"));
							map.put("city_name", job_list.getString("city_name"));
							map.put("status", job_list.getString("status"));
				            map.put("viewcount", job_list.getString("viewcount"));
							map.put("is_reject", job_list.getString("is_reject"));
							map.put("date_status", job_list.getString("date_status"));

							players.add(map);
						}
					}
				}
			}
			// end1 is written only when the array is non-empty, so an empty array "[]" leaves the
			// value from the previous reply.
			if(end1==0){
				preLast_id+=mainObj1.length();
				// Scroll paging is enabled only when more than four rows arrived. With 5 rows,
				// preLast_id and preLast both become 5 and the scroll listener is installed. With
				// 4 rows, preLast stays 0, so onScroll never fires another load.
				if(players.size()>4){
				preLast+=mainObj1.length();
					adapter.notifyDataSetChanged();
					listView.removeFooterView(footerView);
					listView.addFooterView(mProgressBarFooter);
					listView.setOnScrollListener(new scrollListener());
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}catch (JSONException e) {System.out.println("EXJSONException===" + e); adapter.notifyDataSetChanged();
		} catch (Exception e) { load_failed = true; }
			try {
				Utils.mProgress.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Once the load finishes, whatever the outcome, no progress footer remains and the
			// swipe indicator stops.
			listView.removeFooterView(mProgressBarFooter);
			swipe_refresh_layout.setRefreshing(false);
			// The empty view shows "no ads" only when the request succeeded and the network is up
			// at this moment, else "no network".
			if(players.size()==0){
				empty_lay.setVisibility(View.VISIBLE);
				if(!load_failed && Utils.isNetworkAvailable_l(Main_Ads_admin_list.this)){
				empty_imgg.setImageResource(R.drawable.empty_data);
				empty_txttt.setText("விளம்பரங்கள் ஏதும் இல்லை");
			}else{
				empty_imgg.setImageResource(R.drawable.no_net);
				empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
			}
				listView.setVisibility(View.GONE);
			}else{
				empty_lay.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
		};
		runOnUiThread(myRunnable);
	}
};

		Thread thread = new Thread() {
			@Override
			public void run() {
				String url=Utils.user_ads_post;
				HttpHandler sh=new HttpHandler();
				ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> p = new HashMap<String, String>();
				// The offset is the number of rows already received, so the second request after a
				// first page of 5 sends limit=5.
				p.put("limit", preLast_id+"");
				p.put("user_id", user_id);
				p.put("status", filter_val);
				p.put("action", "get_post_details");
				param.add(p);
				String res = sh.makeServiceCall(url, param);
				Log.i("EVENT", filter_val + " response : " + res);
				Message message = new Message();
				message.obj = res;
				handler.sendMessage(message);
			}
		};
		thread.start();
	}

	/**
	 * Sends one action (dnd_post, undnd_post or delete_post) for a post. The reply text is not
	 * examined: the progress dialog is dismissed and the list is reloaded from the first page, so
	 * rows show whatever state the server now holds.
	 */
	private void data_dele(final String action, final String post_id,final int pos) {
		Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");
						// This already runs on the main thread, so runOnUiThread shows the toast
						// immediately, before the dialog is dismissed.
						if (action.equals("undnd_post")) {
							runOnUiThread(new Runnable() {
								public void run() {
									Utils.toast_center_l(Main_Ads_admin_list.this, "உங்களது விளம்பரம் பயனாளருக்கு காண்பிக்கப்படும்");
								}
							});
						}
						try {
							Utils.mProgress.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						on_load();
					}
				};
				runOnUiThread(myRunnable);
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				HttpHandler sh = new HttpHandler();
				// Making a request to url and getting response
				ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("action", action);
				p.put("post_id", post_id);
				param.add(p);
				String res = sh.makeServiceCall(Utils.user_ads_post, param);
				System.out.println("response : " + res);
				Message message = new Message();
				message.obj = res;
				handler.sendMessage(message);
			}
		};
		thread.start();
	}

	/**
	 * Appends the next page when scrollListener fires. Unlike date_load it adds to players without
	 * clearing, shows no progress dialog, and decides whether paging should stop.
	 */
	public void load_filtter_below(final String user_id) {
		// The generation is captured at request time; see load_gen.
		final int gen = load_gen;

		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");
						if (gen != load_gen) return;
						boolean failed = false;
						JSONArray mainObj1=null;
						try {
							if(msg!=null && msg.obj.toString()!=null){
								mainObj1 = new JSONArray(msg.obj.toString());
								if (mainObj1.length()>0) {
									// Requires the first element to be an object. Any other first
									// element throws JSONException, which marks this load as
									// failed.
									mainObj1.getJSONObject(0);
									if ((msg.obj.toString().replaceAll("\"", "").contains("status:No Data"))) {
										end1=1;
									} else {
										end1=0;
									for (int i = 0; i < mainObj1.length(); i++) {
										JSONObject job_list = mainObj1.getJSONObject(i);
										HashMap<String , Object> map = new HashMap<String, Object>();
										map.put("show_app", job_list.getString("show_app"));
										map.put("post_id", job_list.getString("post_id"));
										map.put("userid", job_list.getString("userid"));
										map.put("district", job_list.getString("district"));
										map.put("city", job_list.getString("city"));
										map.put("type", job_list.getString("type"));
										map.put("cat", job_list.getString("cat"));
										map.put("img2", job_list.getString("img2").replaceAll("\r\n", ""));
										map.put("img1", job_list.getString("img1"));
										map.put("is_verify", job_list.getString("is_verify"));
										map.put("is_delete", job_list.getString("is_delete"));
										map.put("is_dnd", job_list.getString("is_dnd"));
										map.put("whats_number", job_list.getString("whats_number"));
										map.put("youtube_links", job_list.getString("youtube_links"));
										map.put("fb_links", job_list.getString("fb_links"));
										map.put("whats_number", job_list.getString("whats_number"));
										map.put("youtube_url", job_list.getString("youtube_url"));
										map.put("fb_url", job_list.getString("fb_url"));
										map.put("app_name", job_list.getString("app_name"));
										map.put("district_name", job_list.getString("district_name"));
										map.put("city_name", job_list.getString("city_name"));
										map.put("status", job_list.getString("status"));
								        map.put("viewcount", job_list.getString("viewcount"));
								        map.put("is_reject", job_list.getString("is_reject"));
								        map.put("date_status", job_list.getString("date_status"));

										players.add(map);
									}
								}
								}
							}
							// Example: the page after 5 rows returns 5 more, so preLast_id and
							// preLast become 10. If the next page returns 3, they become 13.
							if(end1==0){
								preLast_id+=mainObj1.length();
								adapter.notifyDataSetChanged();
							preLast+=mainObj1.length();
							// Only a page of exactly five rows installs a fresh scroll listener
							// and the progress footer. A shorter page leaves the existing listener
							// in place, and the size check below decides whether loading ends.
							if (mainObj1.length()==5) {
							listView.setOnScrollListener(new scrollListener());
							listView.removeFooterView(footerView);
							listView.addFooterView(mProgressBarFooter);
							}
						}
						}catch (JSONException e) {System.out.println("EXJSONException===" + e); failed = true;
						} catch (Exception e) { failed = true; }
						last_size=players.size();
				        listView.removeFooterView(mProgressBarFooter);
				        swipe_refresh_layout.setRefreshing(false);
				        // Resetting Last to 0 makes preLast greater than Last again, so reaching
				        // the bottom once more retries the same offset.
				        if (failed) {
				        	Last = 0;
				        } else if(players.size()>4){
				        // first_size was recorded when the scroll load fired. If the list size is
				        // unchanged, for example after a "No Data" reply or an empty array, paging
				        // stops and the end footer is shown. Example: 13 rows before and 13 after
				        // sets stop_load to 1.
				        if (first_size==last_size) {
							stop_load = 1;
							listView.addFooterView(footerView);
				        	}
				        }
					}
				};
				runOnUiThread(myRunnable);
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				HttpHandler sh = new HttpHandler();
				// Making a request to url and getting response
				String url=Utils.user_ads_post;
				ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("limit", preLast_id+"");
				p.put("user_id", user_id);
				p.put("status", filter_val);
				p.put("action", "get_post_details");
				param.add(p);
				String res = sh.makeServiceCall(url, param);
				Message message = new Message();
				message.obj = res;
				handler.sendMessage(message);}
		};
		thread.start();
	}

	/**
	 * Triggers the next page when the list is scrolled to its end. It is installed by date_load
	 * and load_filtter_below only after a page big enough to suggest more rows.
	 */
	public class scrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The last clause holds when the final item, footers included, is on screen. With 10
			// items and 4 visible, it holds when item 6 is the first visible. preLast > Last
			// ensures one scroll position sends one request, and preLast 0 (a first page of four
			// or fewer rows) disables paging.
			if(preLast!=0 && (preLast>Last) && (firstVisibleItem == totalItemCount - visibleItemCount)){
	             Last=preLast;
	             if(stop_load==0){
	                 load_filtter_below(sharedPreference.getString(Main_Ads_admin_list.this,"L_ads_userid"));}
	                 // first_size is recorded even when stop_load blocks the request. Because the
	                 // load completes asynchronously, this is still the size before the new page
	                 // arrives.
	                 first_size=players.size();
	     }
		}
	}
	/**
	 * Shows a non-cancelable confirmation dialog. val picks the question and the action sent on
	 * confirm: 0 deletes, 1 pauses (dnd_post), and 2 reactivates (undnd_post). Any other val
	 * leaves the message text as laid out, and confirming it sends nothing.
	 */
	public void down_info(final int val, final int poss, final String post_id) {
		final Dialog rating_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
		rating_dialog.setContentView(R.layout.info_dia_l);
		rating_dialog.setCancelable(false);
		Button dialogButton = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
		Button cancel_btn = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
		TextView textt = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);
		TextView heading = (AppCompatTextView) rating_dialog.findViewById(R.id.textView1);
		heading.setVisibility(View.GONE);
		CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
		dialogButton.setText(val == 0 ? "Yes" : "சரி");
		cancel_btn.setText(val == 0 ? "No" : "வெளியேறு");
		if (val == 0) {
			cancel_card.setVisibility(View.VISIBLE);
			textt.setText("உங்களது விளம்பரத்தை Delete செய்ய விரும்புகிறீர்களா? ஆம் எனில்  Yes Button-ஐ கிளிக் செய்யவும். வெளியேற No Button-ஐ கிளிக் செய்யவும்.");
		} else if (val == 1) {
			cancel_card.setVisibility(View.VISIBLE);
			textt.setText("உங்களது விளம்பரத்தை நிறுத்த வேண்டுமா?");
			dialogButton.setText("ஆம்");
			cancel_btn.setText("இல்லை");
		} else if (val == 2) {
			cancel_card.setVisibility(View.VISIBLE);
			textt.setText("உங்களது விளம்பரத்தை பயனாளருக்கு Active வேண்டுமா?");
			dialogButton.setText("ஆம்");
			cancel_btn.setText("இல்லை");
		}
		textt.setGravity(Gravity.CENTER);
		// Tapping the switch has already flipped it on screen. Refreshing the adapter rebinds the
		// row from its unchanged map, which restores the switch.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rating_dialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		});
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without network the dialog stays open, and the adapter refresh puts the switch
				// back to the state stored in the row.
				if(Utils.isNetworkAvailable_l(Main_Ads_admin_list.this)){
					if (val == 0) {
						data_dele("delete_post", post_id, poss);
					} else if (val == 1) {
						data_dele("dnd_post", post_id, poss);
					} else if (val == 2) {
						data_dele("undnd_post", post_id, poss);
					}
					rating_dialog.dismiss();
				} else {
					Utils.toast_center_l(Main_Ads_admin_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
					adapter.notifyDataSetChanged();
				}
			}
		});
		rating_dialog.show();
	}

	/**
	 * Replaces the row at pos with a copy whose is_dnd is flipped, then refreshes the list.
	 * getView derives the badge and switch from is_dnd, so the row changes from Active to Inactive
	 * or back without a server reload. pos must be a valid index into players.
	 */
	public void notify_fun(int pos){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("show_app", players.get(pos).get("show_app"));
			map.put("post_id", players.get(pos).get("post_id"));
			map.put("userid", players.get(pos).get("userid"));
			map.put("district", players.get(pos).get("district"));
			map.put("city", players.get(pos).get("city"));
			map.put("type", players.get(pos).get("type"));
			map.put("cat", players.get(pos).get("cat"));
			map.put("img2", players.get(pos).get("img2"));
			map.put("img1", players.get(pos).get("img1"));
			map.put("is_verify", players.get(pos).get("is_verify"));
			map.put("is_delete", players.get(pos).get("is_delete"));
			// "1" becomes "0"; any other value, including "0", becomes "1".
			if(players.get(pos).get("is_dnd").toString().equals("1")) {
				map.put("is_dnd", "0");
			}else {
				map.put("is_dnd", "1");
			}
			map.put("whats_number", players.get(pos).get("whats_number"));
			map.put("youtube_links", players.get(pos).get("youtube_links"));
			map.put("fb_links", players.get(pos).get("fb_links"));
			map.put("whats_number", players.get(pos).get("whats_number"));
			map.put("youtube_url", players.get(pos).get("youtube_url"));
			map.put("fb_url", players.get(pos).get("fb_url"));
			map.put("app_name", players.get(pos).get("app_name"));
			map.put("district_name", players.get(pos).get("district_name"));
			map.put("city_name", players.get(pos).get("city_name"));
			map.put("status", players.get(pos).get("status"));
		    map.put("viewcount", players.get(pos).get("viewcount"));
		    map.put("is_reject", players.get(pos).get("is_reject"));
		    map.put("date_status", players.get(pos).get("date_status"));
			// Removing and then inserting at the same index keeps the row in place while swapping
			// in the new map.
			players.remove(pos);
			players.add(pos, map);
			adapter.notifyDataSetChanged();
		}
}
