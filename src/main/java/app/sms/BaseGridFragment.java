/*
 * Loads one grid of messages from the local SMS database and shows them in a RecyclerView. It
 * reads the category, sub-category and type chosen earlier from PreferenceStore, escapes them, and
 * queries either the Text or the IMAGES column depending on whether the type is "txt". Each
 * returned row becomes an SmsMessage whose text field holds that column. Those messages are bound
 * through SmsAdapter. The layout animation runs only for text grids.
 */
package app.sms;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PreferenceStore;
import app.callbacks.TamilSmsDatabaseHelper;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

/**
 * Grid of messages for the category, sub-category and type stored in PreferenceStore. Subclasses supply
 * the layout, the layout manager and a non-empty animation list.
 */
public abstract class BaseGridFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * This list is static, so every instance of any subclass shares it. Clearing or refilling it
     * in one grid changes the data under another grid's adapter.
     */
    public static ArrayList<SmsMessage> categoryItems = new ArrayList<>();
    public final Handler handler = new Handler();
    public TamilSmsDatabaseHelper database;

    public SmsAdapter adapter;
    public PreferenceStore prefs;
    public AnimationOption[] animations;
    public AnimationOption selectedAnimation;

    public abstract AnimationOption[] getAnimations();

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        animations = getAnimations();
        // Throws if a subclass returns an empty array.
        selectedAnimation = animations[0];

        recyclerView = view.findViewById(R.id.recycler_view);
        Context context = recyclerView.getContext();

        int spacing = getResources().getDimensionPixelOffset(R.dimen.lrtbp_5);
        recyclerView.setLayoutManager(createLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        database = new TamilSmsDatabaseHelper(getActivity());
        prefs = new PreferenceStore();
        Cursor cursor;
        // "TYPEE", "value" and "SUB_Cat" are written by the category and sub-category click
        // listeners before this screen opens.
        String typee = prefs.getString2(context, "TYPEE");
        String categoryname = prefs.getString2(context, "value");

        String subcat = prefs.getString2(context, "SUB_Cat");

        // Quotes are doubled so stored values cannot break out of the SQL literals
        String safeTypee = String.valueOf(typee).replace("'", "''");
        String safeCategory = String.valueOf(categoryname).replace("'", "''");
        String safeSubcat = String.valueOf(subcat).replace("'", "''");

        // Text grids read the Text column and every other type reads IMAGES. Either way the value
        // lands in SmsMessage.text, so SmsAdapter must know which kind it holds.
        if (prefs.getString2(context, "TYPEE").equals("txt")) {
            cursor = database.queryDatabase("select Text from tamilsms WHERE category ='" + safeCategory + "' and SUB_CATEGORY = '" + safeSubcat + "' and TYPE = '" + safeTypee + "' order by CATEGORY asc");

            // Logs the query with the raw, unescaped values, for debugging only.
            System.out.println(prefs.getString2(context, "TYPEE") + "=====/// " + "select Text from tamilsms WHERE category ='" + categoryname + "' and SUB_CATEGORY = '" + subcat + "' and TYPE = '" + typee + "' order by CATEGORY asc");
        } else {
            cursor = database.queryDatabase("select IMAGES from tamilsms WHERE category ='" + safeCategory + "' and SUB_CATEGORY = '" + safeSubcat + "' and TYPE = '" + safeTypee + "' order by CATEGORY asc");
            System.out.println(prefs.getString2(context, "TYPEE") + "=====/// " + "select Text from tamilsms WHERE category ='" + categoryname + "' and SUB_CATEGORY = '" + subcat + "' and TYPE = '" + typee + "' order by CATEGORY asc");
        }

        // Cleared before refilling, because the static list would otherwise keep rows from the
        // previous grid.
        categoryItems.clear();

        // An adapter is attached only when rows come back. With zero rows, a fresh view has no
        // adapter and shows an empty grid.
        if (cursor.getCount() != 0) {
            // The cursor must be on the first row before the do-while reads it. The loop ends when
            // moveToNext returns false after the last row.
            cursor.moveToFirst();
            do {
                SmsMessage smsMessage = new SmsMessage();
                smsMessage.text = (cursor.getString(0));
                categoryItems.add(smsMessage);
            } while (cursor.moveToNext());
            // With the two-column manager from ScaleRandomFragment, five rows fill three grid
            // rows.
            adapter = new SmsAdapter(getActivity(), categoryItems, getActivity().getSupportFragmentManager());
            recyclerView.setAdapter(adapter);
        }
        cursor.close();

        prefs = new PreferenceStore();

        // Image grids skip the layout animation and appear at once.
        if (prefs.getString2(getActivity(), "TYPEE").equals("txt")) {
            recyclerView.setLayoutAnimation(
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                            R.anim.grid_layout_animation_scale_random));
            // The null check covers the zero-row case, where no adapter was set above.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            recyclerView.scheduleLayoutAnimation();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes every pending message, since passing null matches all tokens.
        handler.removeCallbacksAndMessages(null);
    }
}
