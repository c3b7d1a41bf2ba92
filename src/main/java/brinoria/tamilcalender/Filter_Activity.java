/*
 * Lets the user choose topics (several at once) or one district, state or country, depending on
 * whether the "filters_action" preference equals "topics". FilterListLoader posts that action to
 * the server and fills items, marking rows checked from the saved comma-separated ids.
 * FilterAdapter's checkbox listener rewrites the visible flags that serve as checked state. Save
 * joins the count values of checked rows, stores them in preferences, and runs FilterUpdateTask,
 * which posts them with the device's Android id and then closes the screen.
 */
package brinoria.tamilcalender;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fenteto.ItemInfo;
import app.callbacks.CalendarUtils;
import app.callbacks.FilterToastRunnable;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter_Activity extends AppCompatActivity {
    /**
     * Shared by the adapter, the loader and the save button. In each ItemInfo, title is the label,
     * count is the server id and visible is the checked state.
     */
    public ArrayList<ItemInfo> items=new ArrayList<ItemInfo>();
    public FilterAdapter adapter;
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;
    public int selectedCount=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.filter_lay);
        this.setFinishOnTouchOutside(false);

        prefs=new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);

        ListView listt=(ListView)findViewById(R.id.listt);
        adapter=new FilterAdapter();
        listt.setAdapter(adapter);

        LinearLayout tit_lay=(LinearLayout)findViewById(R.id.tit_lay);
        TextView tit_txt=(TextView)findViewById(R.id.tit_txt);
        String txt="";
        // Any value other than "topics" selects the district/state/country mode, here and in every
        // later check of this preference.
        if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){
            txt="உங்களுக்கு விருப்பமான தலைப்பை தேர்வு செய்க";
        }else {
            txt="நீங்கள் தமிழ்நாடு, புதுச்சேரியில் இருப்பின் உங்கள் மாவட்டத்தையும், மற்ற மாநிலங்களாக இருப்பின் மாநிலத்தையும், மற்ற நாடுகளாக இருப்பின் நாட்டையும் தேர்வு செய்யவும்.";
        }
        tit_txt.setText(txt);

        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(Filter_Activity.this));
        Button cncl_but=(Button)findViewById(R.id.cncl_but);
        Button save_but=(Button)findViewById(R.id.save_but);

        cncl_but.setTextColor(CalendarUtils.getThemeColor(Filter_Activity.this));
        save_but.setTextColor(CalendarUtils.getThemeColor(Filter_Activity.this));

        save_but.setOnClickListener(new View.OnClickListener() {
            // Belongs to the listener and is reset on each click, so ids never carry over from an
            // earlier save.
            String selectedIds="";
            @Override
            public void onClick(View v) {
                if(CalendarUtils.isNetworkConnected(Filter_Activity.this)){
                    selectedIds="";
                    // Builds the id list from checked rows in order. For example, with counts 0
                    // (checked), 4 (checked), 9 (unchecked) and 12 (checked), the result is
                    // "0,4,12".
                    for (int i=0;i<items.size();i++){
                        if(items.get(i).visible){
                            if(selectedIds.length() == 0){
                                selectedIds=StringUtils.newBuilderFrom("").append(items.get(i).count).toString();
                            }else {
                                selectedIds=new StringBuilder().append(selectedIds).append(",").append(items.get(i).count).toString();
                            }
                        }
                    }
                    // When nothing is checked, only a message is shown; no preference is written
                    // and no request is sent.
                    if(selectedIds.length() == 0){
                        CalendarUtils.showCenteredToast(Filter_Activity.this,prefs.getString2(Filter_Activity.this,"filters_action").equals("topics") ? "ஏதேனும் ஒரு தலைப்பை தேர்வு செய்யவும்" : "ஏதேனும் ஒரு மாவட்டம் / மாநிலம் / நாடு தேர்வு செய்யவும்");
                    }else {
                        // The preference must be written before the task runs, because
                        // FilterUpdateTask reads the ids back from preferences rather than from
                        // this field.
                        if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){
                            prefs.putString2(Filter_Activity.this,"filters_action_topics",selectedIds);
                        }else {
                            prefs.putString2(Filter_Activity.this,"filters_action_district",selectedIds);
                        }
                        new FilterUpdateTask().execute();
                    }

                }else {
                    CalendarUtils.showCenteredToast(Filter_Activity.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        cncl_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new FilterListLoader().execute();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen-view event with a fixed screen name each time the activity resumes.
        Bundle screenName = StringUtils.newBundle(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Dist_Heading");
        screenName.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenName);
    }
    public class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int pos) {
            // Returns the position itself, not the ItemInfo; rows read items directly.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater)getApplicationContext().
                    getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and the recycled view is ignored, so each
            // checkbox gets a fresh listener.
            view = li.inflate(R.layout.filter_item, null);

            CheckBox mTextView = (CheckBox) view.findViewById(R.id.checkbox);
            mTextView.setText(items.get(position).title);
            // The state is set before the listener is attached, so restoring it does not run the
            // toggle logic below.
            mTextView.setChecked(items.get(position).visible);
            // The tag carries the row position, which the listener reads back to find its
            // ItemInfo.
            mTextView.setTag(position);

            mTextView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                    if(isChecked){
                        if(!prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){

                            // Districts allow a single selection only
                            for (int a=0;a<items.size();a++){
                                // In district mode, checking one row unchecks all the others, so
                                // only one id can be saved.
                                if(a==Integer.valueOf(buttonView.getTag().toString())){
                                    items.get(a).visible=true;
                                }else {
                                    items.get(a).visible=false;
                                }
                            }
                        }else{
                            // Row 0 is the "all topics" entry
                            if (Integer.valueOf(buttonView.getTag().toString())==0){
                                for (int a=0;a<items.size();a++){

                                    items.get(a).visible=true;
                                }
                            }else {
                                // Checking a single topic clears the "all" row. For example,
                                // checking row 3 with row 0 checked leaves row 3 checked and row 0
                                // unchecked.
                                items.get(Integer.valueOf(buttonView.getTag().toString())).visible=true;
                                items.get(0).visible=false;
                            }
                        }
                    }else{
                        if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){

                            // Unchecking "all" clears every topic.
                            if (Integer.valueOf(buttonView.getTag().toString())==0){
                                for (int a=0;a<items.size();a++){

                                    items.get(a).visible=false;
                                }
                            }else {
                                // Unchecking any single topic also clears "all", since not every
                                // topic is selected any more.
                                items.get(0).visible=false;
                                items.get(Integer.valueOf(buttonView.getTag().toString())).visible=false;
                            }
                        }else {
                            // In district mode, unchecking the only checked row leaves none, and
                            // Save will then refuse to save.
                            items.get(Integer.valueOf(buttonView.getTag().toString())).visible=false;
                        }
                    }

                    // All rows are rebuilt, so the other checkboxes show the flags changed above.
                    adapter.notifyDataSetChanged();
                }
            });

            return view;
        }
    }
    /**
     * Loads the selectable entries from the server and marks those already saved as checked.
     */
    public class FilterListLoader extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed in onPostExecute through the shared
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Filter_Activity.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }
        @Override
        public String doInBackground(String... params) {
            String responsee = "";
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {

                json.put("action",prefs.getString2(Filter_Activity.this,"filters_action")+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A blocking network call, which is why it runs in doInBackground.
            responsee=client.postJson("https://calendar-server.example/apps/gcmdata/api.php", json);
            return StringUtils.concatTwoStrings("", responsee);
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // The list is cleared first. On a JSONException it stays empty or partly filled,
                // and a message is shown to the user.
                items.clear();

                // The response must be a JSON array; anything else throws and shows the connection
                // message.
                JSONArray jarr=new JSONArray(result);

                // In topic mode, the "all" entry with id 0 is added first, so it is always row 0,
                // which the checkbox logic depends on.
                if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){
                    // Leading "all" entry with id 0
                    ItemInfo info = new ItemInfo();
                    info.title="அனைத்தும்";
                    info.count=0;

                    // "all" is checked only if the saved list contains "0". For example, "0,4,12"
                    // checks it and "4,12" does not.
                    String[] distavail=prefs.getString2(Filter_Activity.this,"filters_action_topics").split("\\,");
                    if(distavail.length!=0){
                        selectedCount=distavail.length;
                        for (int i=0;i<distavail.length;i++){
                            if(distavail[i].equals("0")){
                                info.visible=true;
                                break;
                            }else{
                                info.visible=false;
                            }
                        }
                    }else{
                        info.visible=false;
                    }
                    items.add(info);
                }

                if(jarr.length()>0) {
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject ObjData = jarr.getJSONObject(i);
                        if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){

                            ItemInfo info = new ItemInfo();
                            info.title=ObjData.getString("topic");
                            info.count=Integer.parseInt(ObjData.getString("topic_id"));

                            String[] distavail=prefs.getString2(Filter_Activity.this,"filters_action_topics").split("\\,");
                            selectedCount=prefs.getString2(Filter_Activity.this,"filters_action_topics").length();
                            if(distavail.length!=0){
                                for (int md=0;md<distavail.length;md++){
                                    // A topic is checked when its topic_id string equals one saved
                                    // id exactly. For example, "12" matches "4,12" but "1" does
                                    // not.
                                    if(distavail[md].equals(""+ObjData.getString("topic_id"))){
                                        info.visible=true;
                                        break;
                                    }else{
                                        info.visible=false;
                                    }
                                }
                                items.add(info);
                            }else {
                                info.visible=false;
                                items.add(info);
                            }

                        }else{
                            ItemInfo info = new ItemInfo();
                            info.title=ObjData.getString("district");
                            info.count=Integer.parseInt(ObjData.getString("district_id"));

                            selectedCount=prefs.getString2(Filter_Activity.this,"filters_action_district").length();
                            // Only one district id is saved, so the whole saved string is compared
                            // with district_id.
                            if(prefs.getString2(Filter_Activity.this,"filters_action_district").equals(""+ObjData.getString("district_id"))){
                                info.visible=true;
                            }else {
                                info.visible=false;
                            }
                            items.add(info);
                        }
                    }
                }

                adapter.notifyDataSetChanged();

            }catch (JSONException e){
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                CalendarUtils.showCenteredToast(Filter_Activity.this,"இணையதள சேவையை சரிபார்க்கவும் ");
            }
            try {
                // Kept in its own try, so a failed dismiss does not affect the list already shown.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the saved selection to the server, then shows a message and closes the activity.
     */
    public class FilterUpdateTask extends AsyncTask<String, Integer, String> {
        public final Filter_Activity activity = Filter_Activity.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Filter_Activity.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }
        @Override
        public String doInBackground(String... aurl) {
            // Reads the ids that the Save click stored just before this task started.
            String divisinid="";
            if(prefs.getString2(Filter_Activity.this,"filters_action").equals("topics")){
                String android_id = CalendarUtils.getAndroidId(Filter_Activity.this);
                divisinid=prefs.getString2(Filter_Activity.this,"filters_action_topics");
                JsonHttpClient client = new JsonHttpClient();
                JSONObject json = new JSONObject();
                try {
                    // The "email" field carries the device's Android id.
                    json.put("email", android_id);
                    json.put("topicid",divisinid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The topic response is discarded; the district response below is only printed.
                // doInBackground always returns "".
                client.postJson("https://calendar-server.example/appgcm/gcmcalendar/topicupdate.php", json);
            }else{
                String android_id = CalendarUtils.getAndroidId(Filter_Activity.this);
                divisinid=prefs.getString2(Filter_Activity.this,"filters_action_district");
                JsonHttpClient client = new JsonHttpClient();
                JSONObject json = new JSONObject();
                try {
                    json.put("email", android_id);
                    json.put("districtid",divisinid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String response = client.postJson("https://calendar-server.example/appgcm/gcmcalendar/districtupdate.php", json);
                System.out.println(divisinid+" response : "+response);
            }

            return "";
        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // onPostExecute already runs on the UI thread, so the runnable runs at once, before
            // the dialog is dismissed.
            Filter_Activity.this.runOnUiThread(new FilterToastRunnable(this));

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The screen closes whatever the server replied.
            Filter_Activity.this.finish();

        }
    }

}
