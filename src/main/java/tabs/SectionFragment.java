package tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * One section of the home pager: a title and the buttons of the screens that the section
 * reaches. Each entry is {label, screen class}, and for a screen titled by "fess_title" the title
 * stored there first; a screen that is not in this build is not shown.
 */
public abstract class SectionFragment extends Fragment {
    public abstract String title();

    public abstract String[][] entries();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_section, container, false);
        ((TextView) view.findViewById(R.id.section_title)).setText(title());
        LinearLayout items = view.findViewById(R.id.section_items);
        for (String[] entry : entries()) {
            if (!inBuild(entry[1])) {
                continue;
            }
            Button button = new Button(requireContext());
            button.setText(entry[0]);
            button.setOnClickListener(v -> {
                if (entry.length > 2) {
                    new PreferenceStore().putString2(requireContext(), "fess_title", entry[2]);
                }
                open(entry[1]);
            });
            items.addView(button);
        }
        return view;
    }

    /** A screen is offered when its class is in this build and the manifest registers it. */
    public boolean inBuild(String screen) {
        try {
            Class.forName(screen, false, requireContext().getClassLoader());
        } catch (ClassNotFoundException e) {
            return false;
        }
        return new Intent().setClassName(requireContext(), screen).resolveActivity(requireContext().getPackageManager()) != null;
    }

    public void open(String screen) {
        startActivity(new Intent().setClassName(requireContext(), screen));
    }
}
