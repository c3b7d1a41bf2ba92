/*
 * Shows a full-screen checklist of filter choices and writes each tick back into static lists
 * owned by other screens. On create, the stored "filters_value" picks the level (district, taluk,
 * product/type, state, or post-ad district) and "activity_value" picks which screen's lists to
 * use. Taluk and product lists are rebuilt each time from the entries ticked one level up, linked
 * by matching an entry's position to its parent's count. The adapter edits the shared lists in
 * place through each ItemInfo's visible flag, which serves as the checked state. Tapping the card
 * clears the lists that depend on this level, closes the screen and sets "action_filter" to true.
 */
package buy.sale;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.cardview.widget.CardView;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;

import dornelor.Main_Post_ads;
import dornelor.Main_Post_ads1;

import app.fenteto.ItemInfo;

import brinoria.tamilcalender.R;

import today.event.Main_Event;

/**
 * Filter picker screen; all selection state lives in the ItemInfo objects of the static lists it
 * is handed, not in this activity.
 */
public class Fliter_list extends AppCompatActivity {

    /**
     * Preference wrapper; every branch below re-reads "filters_value", "activity_value", "status"
     * and "category_need" from it rather than caching them.
     */
    public PreferenceStore filterStore;
    /**
     * Adapter bound to whichever shared list the filters_value branch in onCreate chose.
     */
    public FilterAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both the framework and AppCompat title removals are requested here, before
        // setContentView, because window features must be requested before the content view is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touching outside the window does not close the screen, so the card click handler is the
        // only in-screen path that sets "action_filter".
        setFinishOnTouchOutside(false);
        setContentView(R.layout.tc_layout_filter_list);
        filterStore = new PreferenceStore();
        CardView cv = findViewById(R.id.but_card);
        ListView lv = findViewById(R.id.listt);
        // The confirm card is tinted with the theme color that CalendarUtils computes for this
        // context.
        cv.setBackgroundColor(CalendarUtils.getThemeColor(Fliter_list.this));


        // filters_value 4 lists districts for posting ads; "status" equal to "renewal" selects
        // Main_Post_ads1's list, anything else selects Main_Post_ads's list, and both are shown as
        // they are with their existing ticks.
        if (filterStore.getInt2(Fliter_list.this, "filters_value") == 4) {
            if (filterStore.getString2(Fliter_list.this, "status").equals("renewal")) {
                adapter = new FilterAdapter(Main_Post_ads1.districts);
            } else {
                adapter = new FilterAdapter(Main_Post_ads.district_list);
            }
        } else if (filterStore.getInt2(Fliter_list.this, "filters_value") == 3) {

            // filters_value 3 shows the state list directly, so earlier ticks on it stay checked.
            adapter = new FilterAdapter(Main_Event.stateList);

        } else if (filterStore.getInt2(Fliter_list.this, "filters_value") == 0) {
            // filters_value 0 is the district level; activity_value 1 uses the Activity_Vanga_New
            // lists, any other value uses the Main_Event lists.
            if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                // Every district tick is cleared each time the screen opens in this mode, so the
                // user starts from an empty district selection.
                for (int i = 0; i < Activity_Vanga_New.districtFilters.size(); i++) {
                    Activity_Vanga_New.districtFilters.get(i).visible = false;
                }

                adapter = new FilterAdapter(Activity_Vanga_New.districtFilters);
            } else {
                // Cleared before rebuilding so that opening the screen again does not append
                // duplicate districts.
                Main_Event.districtList.clear();
                // Entry 0 is the "all" option
                ItemInfo s = new ItemInfo();
                s.title = "அனைத்தும்";
                s.count = 0;
                s.visible = false;
                Main_Event.districtList.add(s);
                // Districts are collected from filterList for each ticked state: an entry is kept
                // when its position equals the state's count. For example, states [all, A(count 5,
                // ticked), B(count 7, unticked)] with filterList positions 5, 5, 7 give [all, the
                // two entries with position 5].
                for (int i = 0; i < Main_Event.stateList.size(); i++) {
                    ItemInfo basin = Main_Event.stateList.get(i);

                    // The entry titled like the first "all" entry is skipped, so its count of 0
                    // never pulls districts in.
                    if (!basin.title.equals("அனைத்தும்")) {

                        if (basin.visible) {
                            for (int j = 0; j < Main_Event.filterList.size(); j++) {
                                ItemInfo star_info = Main_Event.filterList.get(j);
                                if (star_info.position == basin.count) {

                                    // New objects are added instead of the filterList entries
                                    // themselves, so ticking a district here does not change
                                    // filterList; each starts unticked.
                                    ItemInfo data = new ItemInfo();
                                    data.title = star_info.title;
                                    data.label = star_info.label;
                                    data.count = star_info.count;
                                    data.position = star_info.position;
                                    data.visible = false;
                                    Main_Event.districtList.add(data);


                                }

                            }

                        }
                    }
                }

                adapter = new FilterAdapter(Main_Event.districtList);
            }

        } else if (filterStore.getInt2(Fliter_list.this, "filters_value") == 1) {
            // filters_value 1 is the taluk level, built the same way from the ticked districts.
            if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {

                // Taluk list is emptied and reseeded with the "all" entry at index 0, which the
                // adapter relies on.
                Activity_Vanga_New.talukFilters.clear();
                ItemInfo s = new ItemInfo();
                s.title = "அனைத்தும்";
                s.count = 0;
                s.visible = false;
                Activity_Vanga_New.talukFilters.add(s);
                for (int i = 0; i < Activity_Vanga_New.districtFilters.size(); i++) {
                    ItemInfo basin = Activity_Vanga_New.districtFilters.get(i);

                    if (!basin.title.equals("அனைத்தும்")) {

                        if (basin.visible) {
                            for (int j = 0; j < Activity_Vanga_New.locationFilters.size(); j++) {
                                ItemInfo star_info = Activity_Vanga_New.locationFilters.get(j);
                                // A location belongs to a district when its position equals the
                                // district's count; the copy keeps the location's count so later
                                // ticks can be matched back to locationFilters through markById.
                                if (star_info.position == basin.count) {

                                    ItemInfo data = new ItemInfo();
                                    data.title = star_info.title;
                                    data.count = star_info.count;
                                    data.visible = false;
                                    Activity_Vanga_New.talukFilters.add(data);


                                }

                            }

                        }
                    }
                }
                adapter = new FilterAdapter(Activity_Vanga_New.talukFilters);
            } else {
                // Same rebuild as above but from Main_Event.districtList and sortList.
                Main_Event.talukList.clear();
                ItemInfo s = new ItemInfo();
                s.title = "அனைத்தும்";
                s.count = 0;
                s.visible = false;
                Main_Event.talukList.add(s);
                for (int i = 0; i < Main_Event.districtList.size(); i++) {
                    ItemInfo basin = Main_Event.districtList.get(i);
                    if (!basin.title.equals("அனைத்தும்")) {
                        if (basin.visible) {
                            for (int j = 0; j < Main_Event.sortList.size(); j++) {
                                ItemInfo star_info = Main_Event.sortList.get(j);
                                if (star_info.position == basin.count) {

                                    ItemInfo data = new ItemInfo();
                                    data.title = star_info.title;
                                    data.count = star_info.count;
                                    // Unlike the other rebuilds, the copy keeps sortList's visible
                                    // flag, so taluks ticked earlier are shown ticked again.
                                    data.visible = star_info.visible;
                                    Main_Event.talukList.add(data);


                                }

                            }

                        }
                    }
                }


                adapter = new FilterAdapter(Main_Event.talukList);
            }
        } else if (filterStore.getInt2(Fliter_list.this, "filters_value") == 2) {
            // filters_value 2 is the product level; activity_value 1 builds products from the
            // stored category, otherwise typeList is shown as it stands.
            if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                Activity_Vanga_New.productFilters.clear();
                ItemInfo s = new ItemInfo();
                s.title = "அனைத்தும்";
                s.count = 0;
                s.visible = false;
                Activity_Vanga_New.productFilters.add(s);
                for (int i = 0; i < Activity_Vanga_New.priceFilters.size(); i++) {
                    // category_need is the category id Main_buy_cat stores. It is read again on
                    // every pass of the loop.
                    if (Activity_Vanga_New.priceFilters.get(i).count == Integer.parseInt(filterStore.getString2(Fliter_list.this, "category_need"))) {
                        for (int j = 0; j < Activity_Vanga_New.qualityFilters.size(); j++) {
                            ItemInfo star_info = Activity_Vanga_New.qualityFilters.get(j);
                            // A quality entry is added when its position equals the count of the
                            // price entry that matched "category_need".
                            if (star_info.position == Activity_Vanga_New.priceFilters.get(i).count) {
                                ItemInfo data = new ItemInfo();
                                data.title = star_info.title;
                                data.count = star_info.count;
                                data.visible = false;
                                Activity_Vanga_New.productFilters.add(data);
                            }
                        }
                    }

                }
                adapter = new FilterAdapter(Activity_Vanga_New.productFilters);
            } else {
                // typeList is bound directly, so its ticks persist between openings.
                adapter = new FilterAdapter(Main_Event.typeList);
            }

        }

        // From here on the adapter mutates the chosen static list in place.
        lv.setAdapter(adapter);

        cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing after choosing districts empties the taluk list, since taluks depend on
                // which districts were ticked and are rebuilt on the next open anyway.
                if (filterStore.getInt2(Fliter_list.this, "filters_value") == 0) {
                    if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                        Activity_Vanga_New.talukFilters.clear();
                    } else {
                        Main_Event.talukList.clear();
                    }
                } else if (filterStore.getInt2(Fliter_list.this, "filters_value") == 3) {

                    if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                        Activity_Vanga_New.districtFilters.clear();
                        Activity_Vanga_New.talukFilters.clear();

                    } else {
                        Main_Event.districtList.clear();
                        Main_Event.talukList.clear();
                    }

                }

                // finish() only schedules the close, so the preference write below still runs
                // before the handler returns.
                finish();
                filterStore.putBoolean2(Fliter_list.this, "action_filter", true);

            }

        });


    }

    /**
     * List adapter that renders each ItemInfo as a checkbox and keeps its visible flag, plus the
     * matching entries in the source lists, in step with the checkbox.
     */
    public class FilterAdapter extends BaseAdapter {

        /**
         * Replaced in the constructor by the caller's list, so it refers to the same ArrayList as
         * the static field and edits are seen by the other screens.
         */
        public ArrayList<ItemInfo> items = new ArrayList<>();


        /**
         * Stores the given list by reference; no copy is made.
         */
        public FilterAdapter(ArrayList<ItemInfo> val) {

            items = val;


        }

        /**
         * Sets visible on every entry whose count equals id, so duplicate counts are all updated
         * together; the taluk copies carry the source count, which makes count act as the link
         * back to locationFilters or sortList.
         */
        private void markById(ArrayList<ItemInfo> list, int id, boolean selected) {
            for (ItemInfo info : list) {
                if (info.count == id) {
                    info.visible = selected;
                }
            }
        }

        @Override
        public int getCount() {
            // Row count equals the shared list's size at the moment the ListView asks, including
            // the "all" entry at index 0.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row from filter_item and does not use convertView.
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.filter_item, null);
            CheckBox filter_item = rowView.findViewById(R.id.checkbox);
            filter_item.setText(items.get(position).title);
            // The checked state is set before the listener is attached on the next lines, so
            // restoring a row's saved state does not fire the handler.
            filter_item.setChecked(items.get(position).visible);
            // The tag holds the row position; the handler reads it back to know which list entry
            // the checkbox belongs to.
            filter_item.setTag(position);

            filter_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Position 0 is the "all" entry, which toggles every item

                    if (isChecked) {
                        // Ticking "all" marks every entry in this list, then mirrors the change
                        // into the source list for the current level.
                        if ((int) buttonView.getTag() == 0) {
                            for (int i = 0; i < items.size(); i++) {

                                items.get(i).visible = true;


                            }
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 1) {
                                // With activity_value 1 every locationFilters entry is marked, not
                                // only those under ticked districts; otherwise the loop walks this
                                // list and maps each taluk to sortList by count.
                                int taluk_count = filterStore.getInt2(Fliter_list.this, "activity_value") == 1 ? Activity_Vanga_New.locationFilters.size() : items.size();
                                for (int i = 0; i < taluk_count; i++) {
                                    if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {

                                        Activity_Vanga_New.locationFilters.get(i).visible = true;

                                    } else if (i > 0) {

                                        // Index 0 is skipped so that the "all" entry's count of 0
                                        // is never used to mark sortList entries.
                                        markById(Main_Event.sortList, items.get(i).count, true);

                                    }


                                }

                            }

                            // For products the adapter list already is productFilters or typeList,
                            // so this loop repeats the mark on the same objects.
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 2) {

                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    for (int i = 0; i < Activity_Vanga_New.productFilters.size(); i++) {

                                        Activity_Vanga_New.productFilters.get(i).visible = true;
                                    }

                                } else {
                                    for (int i = 0; i < Main_Event.typeList.size(); i++) {
                                        Main_Event.typeList.get(i).visible = true;

                                    }

                                }


                            }
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 4) {

                                if (filterStore.getString2(Fliter_list.this, "status").equals("renewal")) {

                                    for (int i = 0; i < Main_Post_ads1.districts.size(); i++) {

                                        Main_Post_ads1.districts.get((int) buttonView.getTag()).visible = true;
                                    }
                                } else {
                                    for (int i = 0; i < Main_Post_ads.district_list.size(); i++) {

                                        Main_Post_ads.district_list.get((int) buttonView.getTag()).visible = true;
                                    }
                                }

                            }


                        } else {
                            // Ticking a single row also unticks "all", because the selection is no
                            // longer the whole list.
                            items.get((int) buttonView.getTag()).visible = true;
                            items.get(0).visible = false;

                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 1) {
                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    // Ticked taluks are copies, so the matching source entry is
                                    // found by count and marked there too.
                                    markById(Activity_Vanga_New.locationFilters, items.get((int) buttonView.getTag()).count, true);
                                } else {
                                    markById(Main_Event.sortList, items.get((int) buttonView.getTag()).count, true);

                                }

                            }

                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 2) {
                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    // Product rows are the productFilters or typeList objects
                                    // themselves, so the position indexes straight into that list.
                                    Activity_Vanga_New.productFilters.get((int) buttonView.getTag()).visible = true;
                                } else {
                                    Main_Event.typeList.get((int) buttonView.getTag()).visible = true;

                                }


                            }
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 4) {

                                if (filterStore.getString2(Fliter_list.this, "status").equals("renewal")) {

                                    for (int i = 0; i < Main_Post_ads1.districts.size(); i++) {

                                    }
                                } else {
                                    for (int i = 0; i < Main_Post_ads.district_list.size(); i++) {

                                    }
                                }

                            }

                        }
                    } else {
                        // Unticking "all" clears every entry and then, as in the tick path,
                        // mirrors the change into the level's source list.
                        if ((int) buttonView.getTag() == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).visible = false;
                            }
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 1) {
                                // Same count choice as the tick path, so untick-all reaches
                                // exactly the entries that tick-all marked.
                                int taluk_count = filterStore.getInt2(Fliter_list.this, "activity_value") == 1 ? Activity_Vanga_New.locationFilters.size() : items.size();
                                for (int i = 0; i < taluk_count; i++) {
                                    if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                        Activity_Vanga_New.locationFilters.get(i).visible = false;
                                    } else if (i > 0) {
                                        markById(Main_Event.sortList, items.get(i).count, false);
                                    }
                                }
                            }

                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 2) {
                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    for (int i = 0; i < Activity_Vanga_New.productFilters.size(); i++) {
                                        Activity_Vanga_New.productFilters.get(i).visible = false;
                                    }

                                } else {
                                    for (int i = 0; i < Main_Event.typeList.size(); i++) {
                                        Main_Event.typeList.get(i).visible = false;
                                    }

                                }


                            }

                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 4) {


                                if (filterStore.getString2(Fliter_list.this, "status").equals("renewal")) {
                                    for (int i = 0; i < Main_Post_ads1.districts.size(); i++) {
                                        Main_Post_ads1.districts.get((int) buttonView.getTag()).visible = false;

                                    }
                                } else {
                                    for (int i = 0; i < Main_Post_ads.district_list.size(); i++) {
                                        Main_Post_ads.district_list.get((int) buttonView.getTag()).visible = false;
                                    }
                                }

                            }

                        } else {
                            // Unticking any single row also unticks "all".
                            items.get(0).visible = false;
                            items.get((int) buttonView.getTag()).visible = false;
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 1) {
                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    // The source entry is found by the taluk copy's count and
                                    // unmarked so the deselection reaches locationFilters.
                                    markById(Activity_Vanga_New.locationFilters, items.get((int) buttonView.getTag()).count, false);
                                } else {
                                    markById(Main_Event.sortList, items.get((int) buttonView.getTag()).count, false);

                                }

                            }

                            // For products the row object is the list entry, so unmarking by
                            // position is enough.
                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 2) {
                                if (filterStore.getInt2(Fliter_list.this, "activity_value") == 1) {
                                    Activity_Vanga_New.productFilters.get((int) buttonView.getTag()).visible = false;
                                } else {
                                    Main_Event.typeList.get((int) buttonView.getTag()).visible = false;

                                }

                            }

                            if (filterStore.getInt2(Fliter_list.this, "filters_value") == 4) {


                                if (filterStore.getString2(Fliter_list.this, "status").equals("renewal")) {
                                    for (int i = 0; i < Main_Post_ads1.districts.size(); i++) {
                                        Main_Post_ads1.districts.get((int) buttonView.getTag()).visible = false;

                                    }
                                } else {
                                    for (int i = 0; i < Main_Post_ads.district_list.size(); i++) {
                                        Main_Post_ads.district_list.get((int) buttonView.getTag()).visible = false;


                                    }
                                }

                            }


                        }
                    }

                    // Redraws every row so that changes to the "all" row and bulk ticks show at
                    // once.
                    notifyDataSetChanged();
                }
            });

            return rowView;
        }

    }

}
