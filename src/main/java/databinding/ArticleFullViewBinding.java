/*
 * Holds the article page's views, each found once by id from the LinearLayout root in the private
 * constructor. The loading and main views, the like and unlike views, and the comment box with its
 * post layout are only exposed here, and nothing in this class changes their visibility.
 * setCollectionDetails stores the ArticleDetail for getCollectionDetails and copies three of its
 * values into text views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.brinoria.jobslibrary.article_models.ArticleDetail;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of article_activity_full_view, one article's page; setCollectionDetails shows an
 * article's title, organisation and text in it.
 */
public final class ArticleFullViewBinding {
    public final LinearLayout root;
    public final View backArrow;
    public final View loading;
    public final View mainView;
    public final TextView articleTitle;
    public final TextView txtOrg;
    public final TextView viewText;
    public final View addressLayout;
    public final TextView descAddress;
    public final View likeLayout;
    public final View likeView;
    public final View unLikeView;
    public final TextView likeCount;
    public final TextView commentCount;
    public final View btnLayout;
    public final View unLike;
    public final AppCompatEditText mycomments;
    public final View postLayout;
    /**
     * Holds the last article given to setCollectionDetails and is null before the first call.
     */
    private ArticleDetail collectionDetails;

    private ArticleFullViewBinding(LinearLayout root) {
        this.root = root;
        backArrow = root.findViewById(R.id.backArrow);
        loading = root.findViewById(R.id.loading);
        mainView = root.findViewById(R.id.mainView);
        articleTitle = root.findViewById(R.id.articleTitle);
        txtOrg = root.findViewById(R.id.txtOrg);
        viewText = root.findViewById(R.id.viewText);
        addressLayout = root.findViewById(R.id.addressLayout);
        descAddress = root.findViewById(R.id.descAddress);
        likeLayout = root.findViewById(R.id.likeLayout);
        likeView = root.findViewById(R.id.likeView);
        unLikeView = root.findViewById(R.id.unLikeView);
        likeCount = root.findViewById(R.id.likeCount);
        commentCount = root.findViewById(R.id.commentCount);
        btnLayout = root.findViewById(R.id.btnLayout);
        unLike = root.findViewById(R.id.unLike);
        mycomments = root.findViewById(R.id.mycomments);
        postLayout = root.findViewById(R.id.postLayout);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public ArticleDetail getCollectionDetails() {
        return collectionDetails;
    }

    public void setCollectionDetails(ArticleDetail details) {
        // details must be non-null. Only the title, company name and description are set; the like
        // and comment counts and the address stay as they were.
        collectionDetails = details;
        articleTitle.setText(details.getTitle());
        txtOrg.setText(details.getCompanyName());
        viewText.setText(details.getDescription());
    }

    public static ArticleFullViewBinding inflate(LayoutInflater inflater) {
        // The cast needs a LinearLayout top element. The root is not attached to any parent.
        return new ArticleFullViewBinding((LinearLayout) inflater.inflate(R.layout.article_activity_full_view, null, false));
    }
}
