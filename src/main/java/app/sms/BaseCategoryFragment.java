/*
 * Fixed grid of top-level message categories, reused by subclasses that pick the layout, the
 * layout manager and the animation list. When the view is created, it builds one SmsMessage per
 * hard-coded category key. It hands them to a CategoryAdapter and then plays a layout animation
 * over the grid. Taps on the cards are handled by CategoryAdapter and CategoryClickListener, not
 * by this class.
 */
package app.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TamilSmsDatabaseHelper;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

/**
 * Subclasses must return at least one animation, because onViewCreated reads the first entry.
 */
public abstract class BaseCategoryFragment extends Fragment {
    /**
     * The categories list is passed by reference to CategoryAdapter, so the adapter reads these
     * same objects. The handler is shared for posted work and is cleared when the view is
     * destroyed.
     */
    public RecyclerView recyclerView; public ArrayList<SmsMessage> categories = new ArrayList<>(); public final Handler handler = new Handler(); public CategoryAdapter categoryAdapter; public AnimationOption[] animations; public AnimationOption selectedAnimation;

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
        // An empty array from getAnimations throws ArrayIndexOutOfBoundsException here.
        selectedAnimation = animations[0];

        TamilSmsDatabaseHelper database = new TamilSmsDatabaseHelper(getActivity());

        recyclerView = view.findViewById(R.id.recycler_view);
        // The same spacing resource is applied to every side of each card by
        // SpacingItemDecoration.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.lrtbp_5);
        recyclerView.setLayoutManager(createLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        // These keys must match, exactly and case-sensitively, the titles that CategoryAdapter
        // translates. They are also the category values stored in preferences and used in SQL
        // lookups. Array order is display order.
        String[] a = {
                "GREETINGS",
                "WISHES",
                "FESTIVALS",
                "GOD",
                "LEADERS POETRY",
                "LEADERS QUOTES",
                "LOVE",
                "POETRY",
                "NATURE",
                "QUOTES",
                "OTHERS",
        };

        // The fragment can get a new view while it is kept alive, which calls this method again.
        // Clearing first stops the eleven entries from being appended twice.
        categories.clear();
        for (String k : a) {
            SmsMessage message = new SmsMessage();
            message.title = k;
            categories.add(message);
        }

        // This assumes the fragment is attached: getActivity() supplies both the context and the
        // fragment manager that the bottom sheets use.
        categoryAdapter = new CategoryAdapter(getActivity(), categories, getActivity().getSupportFragmentManager());
        recyclerView.setAdapter(categoryAdapter);

        // The layout animation is set before notifying and scheduling, so the freshly bound cards
        // are the ones that animate in.
        recyclerView.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.grid_layout_animation_scale_random));
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops any pending runnables, so none runs against a view that no longer exists.
        handler.removeCallbacksAndMessages(null);
    }
}
