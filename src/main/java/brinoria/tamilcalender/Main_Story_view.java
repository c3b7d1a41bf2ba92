package brinoria.tamilcalender;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.calendar2.StoryFragment;
import app.callbacks.PreferenceStore;

/**
 * The story pages that a card of Main_story1 opens: Main_story1.storyEntries holds the loaded
 * stories (image, title and content joined by '), and "story_poss" the tapped one. Each page is a
 * StoryFragment, which shows the story and saves it to (or removes it from) story_saved.
 */
public class Main_Story_view extends AppCompatActivity {
    public PreferenceStore prefs = new PreferenceStore();
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daypager);
        final String[] entries = Main_story1.storyEntries;
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return entries == null ? 0 : entries.length;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new StoryFragment();
                Bundle args = new Bundle();
                args.putString("title", entries[position]);
                fragment.setArguments(args);
                return fragment;
            }
        });
        viewPager.setCurrentItem(prefs.getInt2(this, "story_poss"));
    }
}
