/*
 * Lists the signed-in user's stored notifications from a local SQLite table and lets the user
 * select rows for deletion. loadNotifications reads up to 150 of the newest rows into parallel
 * arrays and a list of maps, which NotiAdapter draws one row each. The checked array holds one
 * selection flag per row. The toolbar actions and the back key flip selectMode, allChecked and
 * singleMode, rebuild checked and then call notifyDataSetChanged so every visible row redraws. For
 * select-all, selectedids collects an " or id='…'" clause that showDeleteDialog passes, with a
 * mode flag, to YesClickListener. The database handle opened in onCreate serves every query and is
 * closed in onDestroy.
 */
package brinoria.matrimony_lib.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import brinoria.matrimony_lib.Mat_SharedPreference;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import callbacks.DismissListener;
import callbacks.ItemClickListener;
import callbacks.ItemLongClickListener;
import callbacks.MenuHelper;
import callbacks.NoClickListener;
import callbacks.YesClickListener;

import brinoria.matrimony_lib.R;

import binding.TextBinder;

/**
 * Displays the notification history list from the local database.
 *
 * Shows past notifications with their text, dates and times.
 * Supports a selection mode for deleting one, several or all notifications.
 */
public class Mat_Noti_Fragment extends BaseActivity {
    public ListView listView;
    public LayoutInflater inflater;
    /**
     * Opened in onCreate, read by loadNotifications and closed in onDestroy, so queries only work
     * between those two calls.
     */
    public SQLiteDatabase db4;
    /**
     * Parallel arrays indexed by list position, each sized to the row count of the last query;
     * ishow decides the row background in getView.
     */
    public String[] titlee, messagee, datee, timee, image_filee, gotoo, user_idd, action_namee, titlea,
            messageta, btn_titleta;
    public int[] ids, ishow;
    /**
     * Set to 1 when the last load found no rows and to 0 otherwise; the refresh action only enters
     * selection mode while it is 0.
     */
    public int isempty = 0;
    public RelativeLayout noti;
    public LinearLayout ads;
    public NotiAdapter adaptr;
    /**
     * One map per row, in the same order as the arrays; some keys differ from their column names,
     * for example "goto" is stored as "go_to" and "isshow" as "isclose".
     */
    public ArrayList<HashMap<String, Object>> addlist;
    /**
     * Filled in onCreateOptionsMenu; onKeyDown and onOptionsItemSelected call findItem on it, so
     * they rely on the menu having been created.
     */
    public Menu menu = null;


    /**
     * One flag per entry of addlist, read by getView; every mode change replaces it with a fresh
     * array so its length keeps matching the list.
     */
    public boolean[] checked;

    /**
     * Empty means nothing is selected, and the delete action does nothing then; with ids {5, 4}
     * the select-all loop builds " or id='5' or id='4'".
     */
    public String selectedids = "";
    public Boolean selectMode = false, singleMode = false, allChecked = false;
    /**
     * The only row marked checked when singleMode is true.
     */
    public int selectedPosition = 0;

    public Mat_SharedPreference prefs = new Mat_SharedPreference();

    /**
     * Inflates the notification list layout, sets up the toolbar, opens the
     * local SQLite database, references the ad container, then loads all
     * cached notifications into the adapter.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the window content from being captured in screenshots or shown on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.mat_noti_view);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Opens the app-private database named "matrimony", creating it if absent; the query below
        // reads its mat_notification table.
        db4 = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.notification));
        setToolbar(toolbar);

        noti = findViewById(R.id.txtNoNotification);
        ads = findViewById(R.id.ads_lay);

        listView = findViewById(R.id.listView1);
        // Runs after noti, ads and listView are looked up, because it sets their visibility.
        loadNotifications();

    }

    /**
     * Closes the local database handle opened in onCreate.
     */
    @Override
    public void onDestroy() {
        // Releases the handle opened in onCreate.
        db4.close();
        super.onDestroy();
    }

    /**
     * Queries the current user's notifications, shows the empty view if there
     * are none, otherwise parses the titles, messages, dates and "go to"
     * actions into arrays and populates the list adapter with them.
     */
    public void loadNotifications() {
        // Newest first by id, capped at 150 rows, filtered to the user_id stored in preferences,
        // which is bound as a query argument.
        Cursor cursor = db4.rawQuery("select * from mat_notification where main_user_id=? order by id desc limit 150 ",
                new String[]{String.valueOf(prefs.getString(this, "user_id"))});

        // The empty case only swaps the visible views and sets isempty; addlist, the arrays and
        // the adapter keep whatever the previous load left, which is null on a first load.
        if (cursor.getCount() == 0) {
            noti.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ads.setVisibility(View.GONE);
            isempty = 1;
            ads.setVisibility(View.GONE);
        } else {
            isempty = 0;
            noti.setVisibility(View.GONE);

            addlist = new ArrayList<HashMap<String, Object>>();

            // Every array is sized to the row count, so index ig1 is at once the cursor position
            // and the list position.
            ids = new int[cursor.getCount()];

            ishow = new int[cursor.getCount()];

            titlee = new String[cursor.getCount()];
            messagee = new String[cursor.getCount()];
            datee = new String[cursor.getCount()];
            timee = new String[cursor.getCount()];
            image_filee = new String[cursor.getCount()];
            gotoo = new String[cursor.getCount()];
            user_idd = new String[cursor.getCount()];
            action_namee = new String[cursor.getCount()];

            titlea = new String[cursor.getCount()];
            messageta = new String[cursor.getCount()];
            btn_titleta = new String[cursor.getCount()];


            for (int ig1 = 0; ig1 < cursor.getCount(); ig1++) {

                // Walks the rows in query order, so position 0 holds the highest id.
                cursor.moveToPosition(ig1);

                ids[ig1] = cursor.getInt(cursor.getColumnIndex("id"));

                ishow[ig1] = cursor.getInt(cursor.getColumnIndex("isshow"));

                titlee[ig1] = cursor.getString(cursor.getColumnIndex("mat_tit"));
                messagee[ig1] = cursor.getString(cursor.getColumnIndex("mat_msg"));
                datee[ig1] = cursor.getString(cursor.getColumnIndex("date"));
                timee[ig1] = cursor.getString(cursor.getColumnIndex("time"));
                image_filee[ig1] = cursor.getString(cursor.getColumnIndex("mat_bm"));
                gotoo[ig1] = cursor.getString(cursor.getColumnIndex("goto"));
                user_idd[ig1] = cursor.getString(cursor.getColumnIndex("user_id"));
                action_namee[ig1] = cursor.getString(cursor.getColumnIndex("actions"));

                titlea[ig1] = cursor.getString(cursor.getColumnIndex("mat_tit_ta"));
                messageta[ig1] = cursor.getString(cursor.getColumnIndex("mat_msg_ta"));
                btn_titleta[ig1] = cursor.getString(cursor.getColumnIndex("mat_bm_ta"));

                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put("idd", ids[ig1]);
                hm.put("mat_tit", titlee[ig1]);
                hm.put("isclose", ishow[ig1]);
                hm.put("mat_msg", messagee[ig1]);
                hm.put("date", datee[ig1]);
                hm.put("time", timee[ig1]);
                hm.put("mat_bm", image_filee[ig1]);
                hm.put("go_to", gotoo[ig1]);
                hm.put("user_id", user_idd[ig1]);
                hm.put("actions", action_namee[ig1]);

                hm.put("mat_tit_ta", titlea[ig1]);
                hm.put("mat_msg_ta", messageta[ig1]);
                hm.put("mat_bm_ta", btn_titleta[ig1]);

                addlist.add(hm);

            }
            // Sized after the list is filled and all false, so no row starts out selected.
            checked = new boolean[addlist.size()];

            // The adapter is given addlist as its backing list, so the list and the adapter share
            // the same entries.
            adaptr = new NotiAdapter(this, R.layout.mat_notify_item, addlist);
            listView.setAdapter(adaptr);

        }
        cursor.close();

    }

    /**
     * Draws each map from addlist and reads selectMode, checked, ishow and prefs from the
     * enclosing activity, so those must be updated before notifyDataSetChanged is called.
     */
    public class NotiAdapter extends ArrayAdapter<HashMap<String, Object>> {
        public NotiAdapter(Context context, int resource,
                           ArrayList<HashMap<String, Object>> objects) {
            super(context, resource, objects);
        }

        /**
         * A single field shared by every call; it is reassigned in each getView and holds only the
         * row currently being bound.
         */
        public ViewHolder holder = null;

        public class ViewHolder {
            public TextView title;
            public TextView count;
            public TextView time_txt;
            public TextView date_txt;
            public AppCompatCheckBox checkk;
            public LinearLayout line_main;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row inflates the layout once and caches its views in the tag; a recycled row
            // reuses that cached holder.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.mat_notify_item, null);
                holder = new ViewHolder();

                holder.title = (TextView) convertView.findViewById(R.id.textView1);
                holder.count = (TextView) convertView.findViewById(R.id.cunt);
                holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
                holder.date_txt = (TextView) convertView.findViewById(R.id.date_txt);
                holder.checkk = (AppCompatCheckBox) convertView.findViewById(R.id.checkk);
                holder.line_main = (LinearLayout) convertView.findViewById(R.id.line_main);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!selectMode) {
                holder.checkk.setVisibility(View.GONE);
            } else {
                holder.checkk.setVisibility(View.VISIBLE);
            }

            // Indexed by position, so checked must have at least as many entries as the adapter
            // has rows.
            holder.checkk.setChecked(checked[position]);

            System.out.println("------bm : " + addlist.get(position).get("bm"));

            // When the "mat_lang" preference is "ta" the title shows the mat_bm_ta value;
            // otherwise it shows mat_bm, not mat_tit.
            if (prefs.getString(Mat_Noti_Fragment.this, "mat_lang").equals("ta")) {
                TextBinder.bind(addlist.get(position), "mat_bm_ta", new StringBuilder(), holder.title);
            } else {
                TextBinder.bind(addlist.get(position), "mat_bm", new StringBuilder(), holder.title);
            }
            TextBinder.bind(addlist.get(position), "time", new StringBuilder(), holder.time_txt);
            TextBinder.bind(addlist.get(position), "date", new StringBuilder(), holder.date_txt);
            // Running number starting at 1, so the first row shows "1".
            holder.count.setText("" + (position + 1));
            // The checkbox passes flag 0 and the whole row below passes flag 1, both with the same
            // position.
            holder.checkk.setOnClickListener(new ItemClickListener(Mat_Noti_Fragment.this, position, 0));

            // Rows with isshow equal to 1 get a white background; every other value gets grey.
            if (ishow[position] == 1) {
                holder.line_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.line_main.setBackgroundColor(Color.parseColor("#DDDDDD"));
            }

            convertView.setOnClickListener(new ItemClickListener(Mat_Noti_Fragment.this, position, 1));

            convertView.setOnLongClickListener(new ItemLongClickListener(Mat_Noti_Fragment.this, position));


            return convertView;

        }
    }

    /**
     * Shows an AlertDialog confirming deletion of one or all notifications.
     * The message text varies based on mode (single vs all).
     *
     * @param selectedids the query fragment identifying which rows to delete
     * @param mode        0 for single selection, 1 for select-all
     */
    public void showDeleteDialog(final String selectedids, final int mode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Mode 0 selects the single-delete message; any other value selects the delete-all
        // message.
        String m = mode == 0 ? getResources().getString(R.string.notification_delete) : getResources().getString(R.string.notification_delete_all);
        alertDialogBuilder.setMessage(m);
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), NoClickListener.INSTANCE);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new YesClickListener(this, mode, selectedids));

        // Dismissing with back or by an outside touch goes to DismissListener rather than to
        // either button.
        alertDialogBuilder.setOnCancelListener(new DismissListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Keeps a reference to the options menu and inflates the toolbar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        getMenuInflater().inflate(R.menu.mat_noti_toolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Intercepts the Back key to exit selection mode if active, otherwise
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (selectMode) {
                // Leaving selection mode shows only the refresh item again, hides the up arrow and
                // clears every selection field.
                MenuItem delete = menu.findItem(R.id.action_delete);
                MenuItem refresh = menu.findItem(R.id.action_refresh);
                MenuItem all = menu.findItem(R.id.action_all);
                MenuItem no = menu.findItem(R.id.action_no);
                delete.setVisible(false);
                all.setVisible(false);
                no.setVisible(false);
                refresh.setVisible(true);
                getActionBarHelper().setDisplayHomeAsUpEnabled(false);
                getActionBarHelper().setDisplayShowHomeEnabled(false);

                selectedids = "";
                selectMode = false;
                singleMode = false;

                selectedPosition = 0;
                allChecked = false;
                // A new boolean array already holds false everywhere, so the loop below only
                // repeats that.
                checked = new boolean[addlist.size()];

                for (int i = 0; i < addlist.size(); i++) {
                    checked[i] = false;
                }
                adaptr.notifyDataSetChanged();
            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles toolbar menu actions: refresh (enter select mode and show
     * delete/all buttons), delete (confirm deletion), select-all, and
     * deselect-all. Also handles the home/back button to cancel selection mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // With no rows the tap is consumed without changing any state.
            if (isempty == 0) {
                item.setVisible(false);
                MenuItem delete = menu.findItem(R.id.action_delete);
                MenuItem all = menu.findItem(R.id.action_all);
                MenuItem no = menu.findItem(R.id.action_no);
                delete.setVisible(true);
                all.setVisible(true);
                no.setVisible(false);
                getActionBarHelper().setDisplayHomeAsUpEnabled(true);
                getActionBarHelper().setDisplayShowHomeEnabled(true);

                selectedids = "";
                // Because selectMode is set to true and singleMode to false just before it, the
                // branch below fills every flag with the current allChecked.
                selectMode = true;
                singleMode = false;

                selectedPosition = 0;
                if (selectMode) {
                    checked = new boolean[addlist.size()];
                    for (int i = 0; i < addlist.size(); i++) {
                        if (singleMode) {
                            checked[i] = selectedPosition == i ? true : false;
                        } else {
                            checked[i] = allChecked;
                        }
                    }
                } else {
                    checked = new boolean[addlist.size()];
                }
                adaptr.notifyDataSetChanged();
            }
            return true;
        } else if (id == R.id.action_delete) {
            // Nothing happens until selectedids is non-empty; allChecked picks mode 1 (all) over
            // mode 0.
            if (!selectedids.equals("")) {
                if (allChecked) {
                    showDeleteDialog(selectedids, 1);
                } else {
                    showDeleteDialog(selectedids, 0);
                }
            }
            return true;
        } else if (id == R.id.action_all) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            MenuItem refresh = menu.findItem(R.id.action_refresh);
            MenuItem all = menu.findItem(R.id.action_all);

            MenuHelper.setActionVisibility(menu, R.id.action_no, delete, true, true);

            all.setVisible(false);
            refresh.setVisible(false);

            selectedids = "";

            // Appends one clause per loaded id; with ids {5, 4} the result is " or id='5' or
            // id='4'".
            for (int i = 0; i < ids.length; i++) {
                selectedids = selectedids + " or id='" + ids[i] + "'";
            }
            selectMode = true;
            allChecked = true;
            singleMode = false;

            // Every flag becomes true, so each row is drawn checked.
            checked = new boolean[addlist.size()];

            for (int i = 0; i < addlist.size(); i++) {
                checked[i] = allChecked;
            }

            adaptr.notifyDataSetChanged();
            return true;
        } else if (id == R.id.action_no) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            MenuItem refresh = menu.findItem(R.id.action_refresh);
            MenuItem no = menu.findItem(R.id.action_no);
            MenuHelper.setActionVisibility(menu, R.id.action_all, delete, true, true);
            no.setVisible(false);
            refresh.setVisible(false);

            selectedids = "";
            selectMode = true;
            allChecked = false;
            singleMode = false;

            checked = new boolean[addlist.size()];

            for (int i = 0; i < addlist.size(); i++) {
                checked[i] = allChecked;
            }

            adaptr.notifyDataSetChanged();
            return true;
        } else if (id == android.R.id.home) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            MenuItem refresh = menu.findItem(R.id.action_refresh);
            MenuItem all = menu.findItem(R.id.action_all);
            MenuItem no = menu.findItem(R.id.action_no);
            delete.setVisible(false);
            all.setVisible(false);
            no.setVisible(false);
            refresh.setVisible(true);
            getActionBarHelper().setDisplayHomeAsUpEnabled(false);
            getActionBarHelper().setDisplayShowHomeEnabled(false);

            selectedids = "";
            selectMode = false;
            singleMode = false;

            selectedPosition = 0;
            allChecked = false;
            // selectMode was just set to false, so only the else branch runs and checked becomes
            // an all-false array.
            if (selectMode) {
                checked = new boolean[addlist.size()];
                for (int i = 0; i < addlist.size(); i++) {
                    if (singleMode) {
                        checked[i] = selectedPosition == i ? true : false;
                    } else {
                        checked[i] = allChecked;
                    }
                }

            } else {
                checked = new boolean[addlist.size()];
            }

            adaptr.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true only if every flag is set, and also for an empty array; checked must be
     * non-null.
     */
    public boolean isAllChecked() {
        for (boolean ch : checked) {
            if (!ch) {
                return false;
            }
        }
        return true;
    }


}
