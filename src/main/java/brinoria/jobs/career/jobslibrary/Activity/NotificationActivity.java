/*
 * Shows the rows of the local SQLite table noti_cal, newest first, in a RecyclerView, and routes a
 * tapped row to a screen chosen by its type column. The rows are loaded once into messages, and
 * the same list is handed to NotificationAdapter, whose callbacks drive this activity. A long
 * press starts a support action mode that tracks the selected rows and offers a confirmed delete
 * from both the list and the table. The database handle opened during loading stays in myDB for
 * the whole activity and is closed in onDestroy.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import registry.AppRegistry;
import kotlin.text.StringsKt;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import brinoria.jobs.career.jobslibrary.employer.activity.Dynamic_Employer_Common_Redirect_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import app.callbacks.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener, so row taps, long presses and icon taps from the list come back
 * to the overrides below.
 */
public final class NotificationActivity extends AppCompatActivity implements NotificationAdapter.Listener {

    /**
     * Created in createView and reused for every action mode this activity starts.
     */
    public ActionModeCallback actionModeCallback;
    /**
     * Null whenever no selection mode is active. onDestroyActionMode resets it to null, and
     * enableActionMode and onRowLongClicked check it before starting a new mode.
     */
    private ActionMode actionMode;

    /**
     * Holds the rows in the order of the query, highest id first. Positions reported by the
     * adapter index straight into this list.
     */
    public ArrayList<NotificationMessage> messages;
    public RecyclerView mRecyclerView;
    public NotificationAdapter mAdapter;
    /**
     * Opened in loadNotificaion and kept open for the delete and update statements. It is closed
     * only in onDestroy.
     */
    public SQLiteDatabase myDB;
    /**
     * dnf is the empty-state layout shown when there are no rows. adLayout is hidden on every path
     * in this class.
     */
    public LinearLayout dnf, adLayout;
    public PreferenceStore pref;
    private TextView delete_info_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity in the shared AppRegistry collection. onDestroy removes it again.
        AppRegistry.activities.add(this);
        setContentView(R.layout.activity_notification);
        // Must run before createView, which reads messages to decide between the list and the
        // empty state.
        loadNotificaion();
        pref = new PreferenceStore();
        // Stores the flag "nactivity" as 1 each time this screen is created. The same key and
        // value are also passed as extras when a notification view is opened.
        pref.putInt(this, "nactivity", 1);
        createView();
    }

    /**
     * Reads every column of noti_cal into a fresh list of NotificationMessage objects. If the
     * table has no rows, moveToFirst returns false and messages stays empty. getColumnIndexOrThrow
     * throws if any of the eleven columns is missing.
     */
    private void loadNotificaion() {
        messages = new ArrayList<>();
        myDB = openOrCreateDatabase("jobsDB", MODE_PRIVATE, null);
        Cursor cursor = myDB.rawQuery("select * from noti_cal ORDER BY id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                notificationMessage.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                notificationMessage.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
                notificationMessage.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                notificationMessage.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                notificationMessage.setIsshow(cursor.getInt(cursor.getColumnIndexOrThrow("isshow")));
                notificationMessage.setIsclose(cursor.getInt(cursor.getColumnIndexOrThrow("isclose")));
                notificationMessage.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                notificationMessage.setBm(cursor.getString(cursor.getColumnIndexOrThrow("bm")));
                notificationMessage.setNtype(cursor.getString(cursor.getColumnIndexOrThrow("ntype")));
                notificationMessage.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                messages.add(notificationMessage);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, but myDB stays open for later statements.
        cursor.close();
    }

    private void createView() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setSubtitleTextColor(Color.WHITE);
        mToolbar.setTitle(R.string.notification);

        actionModeCallback = new ActionModeCallback();

        dnf = findViewById(R.id.dnf);
        adLayout = findViewById(R.id.adLayout);
        delete_info_text = findViewById(R.id.delete_info_text);
        adLayout.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        // With rows present, the list is bound to the adapter. With none, only dnf is shown, and
        // the list and the delete hint are hidden.
        if (messages != null)
            if (messages.size() != 0) {
                mAdapter = new NotificationAdapter(this, messages, this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                adLayout.setVisibility(View.GONE);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mAdapter);
            } else {
                adLayout.setVisibility(View.GONE);
                dnf.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                delete_info_text.setVisibility(View.GONE);
            }
    }

    /**
     * Called by the adapter on a normal tap. While any row is selected, a tap only toggles that
     * row's selection and opens nothing.
     */
    @Override
    public void onMessageRowClicked(int position) {
        if (mAdapter.getSelectedItemCount() > 0) {
            enableActionMode(position);
        } else {
            NotificationMessage message = messages.get(position);
            // Marks the row as opened in memory and redraws the list. Clearing the recycled view
            // pool makes rows be rebound rather than reused with stale looks.
            message.setIsclose(1);
            messages.set(position, message);
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();

            String type = message.getType();
            String ntype = message.getNtype();
            String notification_message = message.getMessage();
            String bm = message.getBm();
            String id = String.valueOf(message.getId());
            AppLogger.Companion.log("NotificatioView======", "type=== " + type + " ntype=== " + ntype + " jobid=== " + notification_message + " title=== " + bm + " id=== " + id);

            // Writes the same opened flag to the table, so the row still counts as opened when the
            // list is reloaded.
            String repla2 = "update noti_cal set isclose='1' where id='" + id + "'";
            myDB.execSQL(repla2);
            AppUtils.PQ(repla2);

            Intent intent;
            // The type column picks the target screen. A type that matches no case still leaves
            // the row marked as opened but starts nothing.
            switch (type) {
                case "s":
                    // Only ntype "bi" or "bt" opens anything here. The message holds job ids:
                    // "12,15" opens a job list whose fav value is "12,15", and "12" opens the
                    // single job view with JOB_ID "12". A null message opens nothing.
                    if ("bi".equals(ntype) || "bt".equals(ntype)) {
                        if (notification_message != null) {
                            AppLogger.Companion.log("jobIds", "" + notification_message);
                            if (notification_message.contains(",")) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("name", bm);
                                hashMap.put("action", "favjobs");
                                hashMap.put("fav", notification_message);
                                hashMap.put("Notifyid", id);
                                hashMap.put("msg", "வேலைகள் காலாவதியாகியிருக்கலாம் (Jobs may be Expired)");
                                intent = new Intent(this, Dynamic_Job_List_Activity.class);
                                intent.putExtra("hashMap", hashMap);
                                startActivity(intent);
                            } else {
                                intent = new Intent(this, Single_Job_View_Activity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("JOB_ID", notification_message);
                                bundle.putString("position", "0");
                                bundle.putString("via", "DIRECT");
                                bundle.putString("from_view", "Notification");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                // Both "st" and "w" open Notification_View_Activity with the row id. "st" passes
                // the id under "idd" and "w" passes it under "id".
                case "st":
                    AppLogger.Companion.log("STA", "opens");
                    intent = new Intent(this, Notification_View_Activity.class).putExtra("idd", message.getId()).putExtra("nactivity", 1);
                    startActivity(intent);
                    break;
                case "w":
                    intent = new Intent(this, Notification_View_Activity.class).putExtra("id", message.getId()).putExtra("nactivity", 1);
                    startActivity(intent);
                    break;
                // The message is treated as a URI and passed as intent data to the employer
                // redirect screen. The opened flag is written to the table a second time here.
                case "jobspro_save":
                    AppLogger.Companion.log("STA", "opens");

                    String repla = "update noti_cal set isclose='1' where id='" + message.getId() + "'";
                    myDB.execSQL(repla);
                    AppUtils.PQ(repla);

                    startActivity(new Intent(this, Dynamic_Employer_Common_Redirect_Activity.class).setData(Uri.parse(message.getMessage())));
                    break;
                // Builds a job-list query whose action defaults to "search". The message chooses
                // extra filters: "homeCentral" adds mode "3" and "homeFreshers" adds experience
                // "100,101". "homePopularEmp" and "homeAlljobs" replace the action. Any other
                // message sends only action, name and Notifyid.
                case "cj":
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "search");
                    map.put("name", bm);
                    switch (notification_message) {
                        case "homeFreshers":
                            map.put("experience", "100,101");
                            break;
                        case "homePrivate":
                            map.put("mode", "1");
                            break;
                        case "homeConsultancy":
                            map.put("mode", "4");
                            break;
                        case "homeCentral":
                            map.put("mode", "3");
                            break;
                        case "homeState":
                            map.put("mode", "2");
                            break;
                        case "homePopularEmp":
                            map.put("action", "popular_employers_list");
                            break;
                        case "homeAlljobs":
                            map.put("action", "getjobs");
                            map.put("order", "3");
                            break;
                    }
                    map.put("Notifyid", id);
                    intent = new Intent(this, Dynamic_Job_List_Activity.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                    break;
                // The message text is passed unchanged as the district filter.
                case "dj":
                    map = new HashMap<>();
                    map.put("name", bm);
                    map.put("action", "search");
                    map.put("district_wise", notification_message);
                    map.put("Notifyid", id);
                    intent = new Intent(this, Dynamic_Job_List_Activity.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                    break;
                case "fj":
                    map = new HashMap<>();
                    map.put("name", bm);
                    map.put("action", "getjobs");
                    // Surrounding whitespace is trimmed before the message is used as the order
                    // value, so " 3 " becomes "3".
                    map.put("order", StringsKt.trim((CharSequence) notification_message).toString());
                    map.put("Notifyid", id);
                    intent = new Intent(this, Dynamic_Job_List_Activity.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                    break;
                // Turns a nested JSON message into comma-joined search filters for the job list
                // screen.
                case "dynamic":
                    intent = new Intent(this, Dynamic_Job_List_Activity.class);
                    HashMap<String, String> hashMap = new HashMap<>();
                    List<String> districts = new ArrayList<>();
                    List<String> qualifications = new ArrayList<>();
                    List<String> jobTitles = new ArrayList<>();
                    List<String> loc = new ArrayList<>();

                    try {
                        // The payload is nested three levels deep: outer keys, then field names,
                        // then value objects. Each level's value is read as a string and parsed
                        // again. Only the field name picks the bucket, and outer keys are ignored.
                        // For example, {"a":{"district":{"0":"X","1":"Y"}}} fills districts with [X, Y].
                        // Unknown field names are skipped.
                        JSONObject json = new JSONObject(notification_message);
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            JSONObject second = new JSONObject(json.getString(key).toString());
                            Iterator<String> k1 = second.keys();
                            while (k1.hasNext()) {
                                String key1 = k1.next();
                                JSONObject third = new JSONObject(second.getString(key1).toString());
                                Iterator<String> k4 = third.keys();
                                while (k4.hasNext()) {
                                    String key4 = k4.next();
                                    switch (key1) {
                                        case "applyfrom":
                                        case "joblocation":
                                            loc.add(third.getString(key4));
                                            break;
                                        case "sQualification":
                                        case "gQualification":
                                            qualifications.add(third.getString(key4));
                                            break;
                                        case "district":
                                            districts.add(third.getString(key4));
                                            break;
                                        case "job_title":
                                            jobTitles.add(third.getString(key4));
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // If the JSON is malformed, parsing stops at that point. The lists keep
                        // whatever was collected before the error, and the job list screen is
                        // still started.
                        e.printStackTrace();
                    }
                    // Districts are appended after locations. For example, loc [A] and districts [B] give
                    // district_wise "A,B". Empty lists give an empty string.
                    loc.addAll(districts);

                    hashMap.put("action", "search");
                    hashMap.put("name", String.valueOf(bm));
                    hashMap.put("Notifyid", id);
                    // district_string is always "1" here, unlike the "dj" case, which sends only
                    // district_wise.
                    hashMap.put("district_string", "1");
                    // For example, qualifications [BSc, MSc] become "BSc,MSc". Both sQualification
                    // and gQualification values end up in this one field.
                    hashMap.put("qualification", String.join(",", qualifications));
                    hashMap.put("job-cat", String.join(",", jobTitles));
                    hashMap.put("district_wise", String.join(",", loc));
                    intent.putExtra("hashMap", hashMap);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Starts the action mode only if none is running, then toggles the tapped row. The count shown
     * in the title is updated by toggleSelection.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * Keeps the action mode in step with the selection. When the count drops to zero, the mode is
     * finished, which runs onDestroyActionMode. Otherwise the title shows the count, for example
     * "3", and invalidate asks for the menu to be prepared again.
     */
    private void toggleSelection(int position) {
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();

        if (count == 0) {
            if (actionMode != null) actionMode.finish();
        } else {
            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(count));
            }
            if (actionMode != null) {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this screen. The item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppRegistry.activities.remove(this);
        // Closes the handle opened in loadNotificaion. No later statement may use myDB after this
        // point.
        myDB.close();
    }

    /**
     * Changes the in-memory isclose flag from the row's isshow value: isshow 0 gives 1, and any
     * other value gives 0. Nothing is written to the table, so the change does not survive a
     * reload.
     */
    @Override
    public void onIconImportantClicked(int position) {
        NotificationMessage message = messages.get(position);
        message.setIsclose(message.getIsshow() == 0 ? 1 : 0);
        messages.set(position, message);
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIconClicked() {
    }

    /**
     * Starts the action mode if needed and selects the long-pressed row. The null check inside
     * enableActionMode then skips starting a second mode.
     */
    @Override
    public void onRowLongClicked(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        enableActionMode(position);
    }

    /**
     * Used as the negative button of the delete dialog. It only cancels the dialog and leaves the
     * selection in place.
     */
    public static final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Asks for confirmation before deleting the selected rows. setCancelable(false) means only the
     * two buttons can close the dialog. The positive button deletes first and only then finishes
     * the mode, because finishing runs onDestroyActionMode, which clears the selection that
     * deleteMessages reads.
     */
    private void delete(ActionMode mode) {
        Dialog dialog = new AlertDialog.Builder(this).setMessage("தேர்வு செய்த அறிவிப்புகளை நீக்க விரும்புகிறீர்களா?").setCancelable(false).setPositiveButton("ஆம்", (dialog1, which) -> {
            deleteMessages();
            if (mode != null) mode.finish();
            dialog1.dismiss();
        }).setNegativeButton("இல்லை", new CancelClickListener()).create();
        dialog.show();
    }

    /**
     * Deletes each selected row from noti_cal by id and removes it from the adapter. The loop
     * walks the selected positions from last to first; when they are in ascending order, removing
     * later rows first keeps the earlier positions valid.
     */
    private void deleteMessages() {
        mAdapter.resetAnimationIndex();
        List<Integer> selectedItemPositions = mAdapter.getSelectedItems();
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            // The id is read before removeData is called, while the position still points at the
            // selected row.
            int id = messages.get(selectedItemPositions.get(i)).getId();
            System.out.println("Item Removed : " + id);
            myDB.execSQL("delete from noti_cal where id = " + id);
            mAdapter.removeData(selectedItemPositions.get(i));
        }
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
        // If no rows are left, the screen switches to the same empty state that createView shows
        // at start-up.
        if (messages.size() == 0) {
            adLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            dnf.setVisibility(View.VISIBLE);
            delete_info_text.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the delete menu for the selection mode and resets the list when the mode ends.
     */
    public final class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so each invalidate
            // from toggleSelection leaves the inflated menu as it is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Delete is the only handled item. It opens the confirmation dialog, and the mode
            // stays active until the user confirms.
            if (item.getItemId() == R.id.action_delete) {
                delete(mode);
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mAdapter.clearSelections();
            actionMode = null;
            // The refresh is posted to the RecyclerView, so it runs on a later pass of the UI
            // thread instead of inside the mode teardown.
            mRecyclerView.post(() -> {
                mAdapter.resetAnimationIndex();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under this fixed name on every resume, not just on first creation.
        AppUtils.Fire_Base_Analytic(this, "JOB_EMPLOYER_NOTIFICATION_PAGE");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after super has filled it, so a recreated activity gets no saved
        // state and reloads everything from the table in onCreate.
        outState.clear();
    }

    /**
     * Plain accessors for the fields above. Replacing mAdapter, messages or myDB through them
     * changes what every callback in this class uses.
     */
    public ActionMode getActionMode() {
        return actionMode;
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public ActionModeCallback getActionModeCallback() {
        return actionModeCallback;
    }

    public void setActionModeCallback(ActionModeCallback actionModeCallback) {
        this.actionModeCallback = actionModeCallback;
    }

    public LinearLayout getAdLayout() {
        return adLayout;
    }

    public void setAdLayout(LinearLayout adLayout) {
        this.adLayout = adLayout;
    }

    public LinearLayout getDnf() {
        return dnf;
    }

    public void setDnf(LinearLayout dnf) {
        this.dnf = dnf;
    }

    public NotificationAdapter getMAdapter() {
        return mAdapter;
    }

    public void setMAdapter(NotificationAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public RecyclerView getMRecyclerView() {
        return mRecyclerView;
    }

    public void setMRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public ArrayList<NotificationMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<NotificationMessage> messages) {
        this.messages = messages;
    }

    public SQLiteDatabase getMyDB() {
        return myDB;
    }

    public void setMyDB(SQLiteDatabase myDB) {
        this.myDB = myDB;
    }

    public PreferenceStore getPref() {
        return pref;
    }

    public void setPref(PreferenceStore pref) {
        this.pref = pref;
    }
}
