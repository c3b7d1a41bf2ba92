/*
 * Shows a refreshable list of demo ads fetched from the server for the item id kept in shared
 * preferences. onCreate hides the filter, business, profile and add controls, wires the adapter
 * and swipe listener, then calls on_load. on_load and resetAndReload clear the rows and paging
 * counters before calling date_load. date_load sends the request on a worker thread and passes the
 * raw reply through a Handler to the UI thread, where it is parsed into players, the one list held
 * by both the activity and CustomListAdapter. Tapping a row copies its fields into shared
 * preferences and opens the demo view screen.
 */
package brinoria.localads_lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Main_Ads_demo extends AppCompatActivity {

    public ListView listView;
    public SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Rows of the list, one map per ad keyed by the JSON field names. The adapter holds this same
     * instance, so it is cleared and refilled in place and never replaced.
     */
    public ArrayList<HashMap<String, Object>> players;
    public CustomListAdapter adapter;
    public RelativeLayout empty_lay;
    public TextView catt_spinner, district_spinner, taluk_spinner;
    /**
     * Sent as the request's "limit" and advanced by each reply's row count unless the reply is the
     * no-data marker. Both callers of date_load reset it to 0 first, so a fresh load sends "0".
     */
    public int preLast_id = 0;
    public ImageView empty_imgg;
    public TextView empty_txttt;
    /**
     * end1 is set to 1 for a no-data reply and to 0 for a reply with rows. While it is 1, the
     * counter update and adapter refresh after parsing are skipped. An empty array leaves it
     * unchanged.
     */
    public int end = 0, end1 = 0;

    public View footerView;
    public SharedPreference sharedPreference;
    /**
     * preLast grows by a reply's row count only when the list then holds more than four rows.
     */
    public int preLast, Last;
    public View mProgressBarFooter;
    public int first_size = 0, last_size = 0;
    public int stop_load = 0;
    public String district_txt = "", taluk_txt = "", cate = "";
    /**
     * Created lazily by the adapter's first getView and reused for every later row.
     */
    public LayoutInflater inflater;

    /**
     * Run by swipe-to-refresh. Besides what on_load does, it clears the district and taluk labels
     * and their tags and sets stop_load back to 0 before reloading.
     */
    private void resetAndReload() {
        preLast_id = 0;
        preLast = Last = 0;

        // The rows are emptied and the adapter notified before the request starts, so old ads
        // disappear while new ones load.
        players.clear();
        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        district_txt = "";
        taluk_txt = "";
        cate = "";
        district_spinner.setText("");
        district_spinner.setTag("");
        taluk_spinner.setText("");
        taluk_spinner.setTag("");
        preLast_id = 0;
        preLast = Last = 0;

        // The spinner stays on until the reply handler in date_load turns it off.
        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        stop_load = 0;
        date_load(sharedPreference.getString(Main_Ads_demo.this, "L_ads_item_id"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loa_local_ads);

        sharedPreference = new SharedPreference();
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        district_spinner = findViewById(R.id.district_spinner);
        taluk_spinner = findViewById(R.id.taluk_spinner);
        catt_spinner = findViewById(R.id.catt_spinner);

        LinearLayout biscation = findViewById(R.id.bissiness);

        // The filter labels and business section are laid out by loa_local_ads but hidden on this
        // screen.
        district_spinner.setVisibility(View.GONE);
        taluk_spinner.setVisibility(View.GONE);
        catt_spinner.setVisibility(View.GONE);
        biscation.setVisibility(View.GONE);

        listView = findViewById(R.id.list);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        players = new ArrayList<HashMap<String, Object>>();
        adapter = new CustomListAdapter(Main_Ads_demo.this, players);

        ImageView add_user = findViewById(R.id.add_user);
        ImageView ads_info = findViewById(R.id.ads_info);

        ((View) add_user.getParent()).setVisibility(View.GONE);
        ads_info.setVisibility(View.GONE);
        findViewById(R.id.ads_info_txt).setVisibility(View.GONE);
        FloatingActionButton fab = findViewById(R.id.fab);

        ((View) fab.getParent()).setVisibility(View.GONE);
        // Only the exact text "Registration complete" counts as registered. Any other stored value
        // gets the plus icon.
        if (sharedPreference.getString(Main_Ads_demo.this, "L_ads_reg_comp_status").equals("Registration complete")) {
            add_user.setImageResource(R.drawable.ic_profile_1);
        } else {
            add_user.setImageResource(R.drawable.ic_plus);
        }

        // fab and add_user route the same way. With no network a toast is shown. A registered user
        // opens Main_Ads_admin. Otherwise the stored mobile number is blanked and Main_Ads_num
        // opens. Both containers are hidden above, so these listeners act only if the views are
        // shown again.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkAvailable_l(Main_Ads_demo.this)) {
                    Utils.toast_center_l(Main_Ads_demo.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else if (sharedPreference.getString(Main_Ads_demo.this, "L_ads_reg_comp_status").equals("Registration complete")) {
                    startActivity(new Intent(Main_Ads_demo.this, Main_Ads_admin.class));
                } else {
                    sharedPreference.putString(Main_Ads_demo.this, "L_ads_mobileno", "");
                    startActivity(new Intent(Main_Ads_demo.this, Main_Ads_num.class));
                }
            }
        });

        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isNetworkAvailable_l(Main_Ads_demo.this)) {
                    Utils.toast_center_l(Main_Ads_demo.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else if (sharedPreference.getString(Main_Ads_demo.this, "L_ads_reg_comp_status").equals("Registration complete")) {
                    startActivity(new Intent(Main_Ads_demo.this, Main_Ads_admin.class));
                } else {
                    sharedPreference.putString(Main_Ads_demo.this, "L_ads_mobileno", "");
                    startActivity(new Intent(Main_Ads_demo.this, Main_Ads_num.class));
                }
            }
        });


        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Both footers are inflated once and then added to or removed from the list as loads
        // finish. ListView.removeFooterView just returns false when the view is not attached.
        mProgressBarFooter = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);

        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        swipe_refresh_layout.setOnRefreshListener(() -> resetAndReload());
        // Starts the first load as soon as the views are wired.
        on_load();
    }

    /**
     * Clears rows, footers and paging counters and starts a load. Unlike resetAndReload, it leaves
     * the district and taluk labels and stop_load as they are.
     */
    public void on_load() {
        preLast_id = 0;
        preLast = Last = 0;

        district_txt = "";
        taluk_txt = "";
        cate = "";

        players.clear();
        listView.removeFooterView(mProgressBarFooter);
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        swipe_refresh_layout.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        date_load(sharedPreference.getString(Main_Ads_demo.this, "L_ads_item_id"));
    }

    /**
     * Shows a modal progress dialog, fetches on a worker thread and processes the reply on the UI
     * thread. Only the reply handler closes the dialog, so each call relies on its worker sending
     * a message.
     */
    public void date_load(final String post_id) {
        //displaying the progress bar while user_activity is loading data
        Utils.mProgress_l(Main_Ads_demo.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        //http requesting to the server for getting data
        final Handler handler = new Handler(Looper.myLooper()) {
            // The handler is bound to the caller's looper. date_load is called from onCreate and
            // the refresh listener on the main thread, so handleMessage already runs there, and
            // runOnUiThread executes the runnable at once.
            @Override
            public void handleMessage(final Message msg) {
                final Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        boolean load_failed = false;

                        try {
                            JSONArray jsonArray = null;
                            // A null reply makes msg.obj.toString() throw NullPointerException.
                            // The general catch below turns that into load_failed, which shows the
                            // no-network message.
                            if (msg != null && msg.obj.toString() != null) {
                                jsonArray = new JSONArray(msg.obj.toString());
                                // Each reply replaces the rows instead of appending, even though
                                // preLast_id advances like a paging offset.
                                players.clear();
                                if (jsonArray.length() > 0) {
                                    // Quotes are stripped before the test, so a reply such as
                                    // [{"status":"No Data"}] becomes [{status:No Data}] and
                                    // matches.
                                    if (msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                        end1 = 1;

                                    } else {
                                        end1 = 0;

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // getString throws JSONException if a key is absent.
                                            // The catch below then notifies the adapter, and
                                            // rows already added earlier in this loop stay in
                                            // players.
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            map.put("post_id", obj.getString("post_id"));
                                            map.put("img1", obj.getString("img1"));
                                            map.put("status", obj.getString("status"));
                                            // CR-LF pairs are removed from img2 before it is
                                            // stored. A lone line feed is kept.
                                            map.put("img2", obj.getString("img2").replaceAll("\r\n", ""));

                                            map.put("whats_number", obj.getString("whats_number"));
                                            map.put("youtube_url", obj.getString("youtube_url"));
                                            map.put("fb_url", obj.getString("fb_url"));
                                            map.put("mobileno", obj.getString("mobileno"));
                                            map.put("userid", obj.getString("userid"));

                                            players.add(map);
                                        }
                                    }
                                }
                            }

                            // For example, a reply of 6 rows with preLast_id 0 gives preLast_id 6.
                            // Since 6 > 4, preLast becomes 6 and the progress footer replaces the
                            // end footer. A reply of 3 rows only refreshes the adapter.
                            if (end1 == 0) {
                                preLast_id = preLast_id + jsonArray.length();

                                if (players.size() > 4) {
                                    preLast = preLast + jsonArray.length();

                                    adapter.notifyDataSetChanged();
                                    listView.removeFooterView(footerView);
                                    listView.addFooterView(mProgressBarFooter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (final JSONException e) {
                            // Malformed JSON or a missing field ends up here. load_failed stays
                            // false, so an empty list shows the no-ads message and not the
                            // no-network one.
                            System.out.println("EXJSONException===" + e);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any other failure, such as a null reply, marks the load failed for
                            // the empty-state choice below.
                            load_failed = true;
                        }

                        try {
                            // Utils.mProgress is the static dialog shown at the start of
                            // date_load. A failure to dismiss it is only printed, so the list
                            // still updates.
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The progress footer is removed here in every case, including when it was
                        // just added above for a long reply.
                        listView.removeFooterView(mProgressBarFooter);
                        swipe_refresh_layout.setRefreshing(false);
                        // The empty message is picked by whether the load succeeded and by
                        // network availability when the reply arrives, not when the request was
                        // sent.
                        if (players.size() == 0) {
                            empty_lay.setVisibility(View.VISIBLE);
                            if (!load_failed && Utils.isNetworkAvailable_l(Main_Ads_demo.this)) {
                                empty_imgg.setImageResource(R.drawable.empty_data);
                                empty_txttt.setText("விளம்பரங்கள் ஏதும் இல்லை");
                            } else {
                                empty_imgg.setImageResource(R.drawable.no_net);
                                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                            }
                            listView.setVisibility(View.GONE);
                        } else {
                            empty_lay.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                runOnUiThread(r);
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                String url = Utils.user_ads_post;
                HttpHandler h = new HttpHandler();
                ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> p1 = new HashMap<>();
                p1.put("limit", "" + preLast_id);
                p1.put("action", "get_demo_post");
                p1.put("post_id", post_id);

                param.add(p1);

                String result = h.makeServiceCall(url, param);
                Log.i("EVENT", post_id + " response : " + result);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Adapts the activity's players list. It reads sharedPreference and the inflater field of the
     * enclosing Main_Ads_demo, so it needs that instance.
     */
    public class CustomListAdapter extends BaseAdapter {
        private Context activity;
        public ArrayList<HashMap<String, Object>> players;

        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> a) {
            activity = context;
            this.players = a;
        }

        public int getCount() {
            return players.size();
        }

        public Object getItem(int position) {
            return players.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // A recycled row view is reused as it comes. Only a missing convertView causes an
            // inflate, with no parent passed.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.ads_list_item, null);
            }

            ImageView image_view_imgg = vi.findViewById(R.id.ads_image_view);

            TextView status_txt = vi.findViewById(R.id.status_txt);

            // The status label shows only on ads whose userid matches the stored L_ads_userid. The
            // "" + prefix would turn a null preference into the text "null".
            if (players.get(position).get("userid").toString().equals("" + sharedPreference.getString(activity, "L_ads_userid"))) {
                status_txt.setVisibility(View.VISIBLE);
            } else {
                status_txt.setVisibility(View.GONE);
            }

            // A throwaway ImageView only supplies local_xml_loading as a drawable. The cast
            // requires that resource to be an animation list, and the started animation becomes
            // Glide's placeholder.
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.local_xml_loading);
            AnimationDrawable progressAnimation = (AnimationDrawable) imageView.getDrawable();
            progressAnimation.start();

            // Memory and disk caches are both skipped, so img1 is fetched again each time a row is
            // bound, including when scrolling back to it.
            GlideApp.with(activity)
                    .load(players.get(position).get("img1").toString())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder((progressAnimation))
                    .dontAnimate()
                    .dontTransform()
                    .into(image_view_imgg);

            // With network, a tap hands the row's fields to Main_Ads_view_demo through shared
            // preferences and not as intent extras. Without network only a toast is shown.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable_l(activity)) {
                        sharedPreference.putString(activity, "L_ads_post_id", players.get(position).get("post_id").toString());
                        sharedPreference.putString(activity, "L_ads_Img", players.get(position).get("img2").toString());
                        sharedPreference.putString(activity, "L_ads_phone", players.get(position).get("mobileno").toString());
                        sharedPreference.putString(activity, "L_ads_whats_number", players.get(position).get("whats_number").toString());
                        sharedPreference.putString(activity, "L_ads_fb_url", players.get(position).get("fb_url").toString());
                        sharedPreference.putString(activity, "L_ads_tube_url", players.get(position).get("youtube_url").toString());
                        Intent intent = new Intent(activity, Main_Ads_view_demo.class);
                        startActivity(intent);
                    } else {
                        Utils.toast_center_l(activity, "இணைய சேவையை சரிபார்க்கவும்...");
                    }

                }
            });

            // The same view is returned whether it was recycled or newly inflated, with its image,
            // label and click listener rebound for this position.
            return vi;
        }
    }


}
