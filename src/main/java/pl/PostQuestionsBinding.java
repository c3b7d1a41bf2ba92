/*
 * Holds the views of the question posting screen as final fields, set once through the
 * constructor. getRoot returns the top LinearLayout.
 */
package pl;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

/**
 * The views of forum_activity_post_questions, where a forum question is written or edited.
 */
public final class PostQuestionsBinding {
    public final LinearLayout root;
    public final CardView postquestionCard;
    public final AppCompatTextView posttext;
    public final AppCompatEditText questionField;
    public final Toolbar toolbar;

    /**
     * The arguments are stored as given, with no lookup or null check, so the caller must pass
     * views already found in the inflated layout.
     */
    public PostQuestionsBinding(LinearLayout root, CardView postquestionCard, AppCompatTextView posttext,
                                AppCompatEditText questionField, Toolbar toolbar) {
        this.root = root;
        this.postquestionCard = postquestionCard;
        this.posttext = posttext;
        this.questionField = questionField;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
