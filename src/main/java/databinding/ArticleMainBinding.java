/*
 * Holds the article tabs screen's views, found once by id from its LinearLayout root: a back
 * arrow, a TabLayout over a ViewPager2, a progress bar, and a no-internet layout with its message.
 * Linking tabs to pages and switching between the progress, pages and no-internet views are left
 * to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of article_activity_main, the article tabs.
 */
public final class ArticleMainBinding {
    public final LinearLayout root;
    public final View backArrow;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ProgressBar progressBar;
    public final LinearLayout noInternetLayout;
    public final TextView noInternetText;

    private ArticleMainBinding(LinearLayout root) {
        this.root = root;
        backArrow = root.findViewById(R.id.backArrow);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        progressBar = root.findViewById(R.id.progressBar);
        noInternetLayout = root.findViewById(R.id.noInternetLayout);
        noInternetText = root.findViewById(R.id.noInternetText);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ArticleMainBinding inflate(LayoutInflater inflater) {
        // The cast needs a LinearLayout top element, and with no parent the caller attaches root
        // itself.
        return new ArticleMainBinding((LinearLayout) inflater.inflate(R.layout.article_activity_main, null, false));
    }
}
