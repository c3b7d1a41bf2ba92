/*
 * Bottom sheet listing the distinct sub-categories of one category in a two-column grid.
 * setupDialog inflates the sheet and queries the database for sub-category names, stored as each
 * SmsMessage's date. It binds them through SubCategoryAdapter and then hooks a callback that
 * dismisses the fragment once the sheet is swiped fully hidden. The category and context come only
 * from the two-argument constructor, so both are null when the framework uses the no-argument one.
 */
package app.sms;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.TamilSmsDatabaseHelper;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class SubCategoryBottomSheet extends BottomSheetDialogFragment {
    public View contentView;
    public TamilSmsDatabaseHelper database;
    /**
     * Rows are appended in setupDialog and never cleared.
     */
    public ArrayList<SmsMessage> subCategories = new ArrayList<>();
    public SubCategoryAdapter adapter;
    /**
     * Without this, a sheet dragged to STATE_HIDDEN would leave the dialog fragment open behind an
     * invisible sheet. Sliding is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                dismiss();

            }
        }
    };

    public String category; public Context context;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated without a parent; the dialog supplies the container in setContentView.
        contentView = View.inflate(getContext(), R.layout.bottom_sheet_activity, null);


        RecyclerView recyclerView = contentView.findViewById(R.id.listt);

        int spacing = getResources().getDimensionPixelOffset(R.dimen.lrtbp_5);

        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        database = new TamilSmsDatabaseHelper(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SubCategoryAdapter(context, subCategories, getFragmentManager());
        recyclerView.setAdapter(adapter);

        // Quotes are doubled so the category cannot break out of the SQL literal
        Cursor cursor = database.queryDatabase("select distinct SUB_CATEGORY from tamilsms WHERE category = '" + String.valueOf(category).replace("'", "''") + "' order by SUB_CATEGORY asc");

        // With no rows, moveToFirst returns false and the count check below skips the loop.
        cursor.moveToFirst();

        if (cursor.getCount() != 0) {
            do {
                SmsMessage message = new SmsMessage();
                // The column is looked up by name, so this works regardless of its position in the
                // result.
                message.date = (cursor.getString(cursor.getColumnIndex("SUB_CATEGORY")));
                subCategories.add(message);
            } while (cursor.moveToNext());
            cursor.close();
        }
        adapter = new SubCategoryAdapter(context, subCategories, getFragmentManager());
        recyclerView.setAdapter(adapter);

        // The content must be in the dialog before getParent() below, which returns the bottom
        // sheet frame.
        dialog.setContentView(contentView);

        // That frame is a child of the dialog's CoordinatorLayout, which is where
        // BottomSheetBehavior is attached.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // The instanceof test already excludes null.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(callback);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SubCategoryBottomSheet() {

    }

    public SubCategoryBottomSheet(Context context, String category) {
        this.context = context;
        this.category = category;

    }
}
