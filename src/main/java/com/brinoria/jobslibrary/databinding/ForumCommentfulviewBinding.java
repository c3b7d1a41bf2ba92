/*
 * Inflates forum_commentfulview without a parent and looks each of its views up once by id, so
 * callers reach the views through fields instead of repeated findViewById calls. The caller must
 * attach getRoot() itself, for example with setContentView.
 */
package com.brinoria.jobslibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.jobs.career.jobslibrary.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The views of forum_commentfulview, the screen of one forum question with its answers.
 */
public final class ForumCommentfulviewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipe;
    public final ShimmerFrameLayout shimmerview;
    public final NestedScrollView nest;
    public final ImageView profileimg;
    public final TextView fullCompanyName;
    public final TextView qdate;
    public final TextView question;
    public final TextView commentcount;
    public final CardView recyclecard;
    public final RecyclerView recyclerview;
    public final LinearLayout nocommentlay;
    public final TextView notext;
    /**
     * Typed as View, so these two fields work whatever widget the layout uses for them.
     */
    public final View addpost;
    public final View sendcomment;

    /**
     * Private, so instances come only from inflate, which passes the inflated layout as root.
     * findViewById returns null for an id that is missing from the layout, so a field can end up
     * null instead of the constructor failing.
     */
    private ForumCommentfulviewBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        swipe = root.findViewById(R.id.swipe);
        shimmerview = root.findViewById(R.id.shimmerview);
        nest = root.findViewById(R.id.nest);
        profileimg = root.findViewById(R.id.profileimg);
        fullCompanyName = root.findViewById(R.id.fullCompanyName);
        qdate = root.findViewById(R.id.qdate);
        question = root.findViewById(R.id.question);
        commentcount = root.findViewById(R.id.commentcount);
        recyclecard = root.findViewById(R.id.recyclecard);
        recyclerview = root.findViewById(R.id.recyclerview);
        nocommentlay = root.findViewById(R.id.nocommentlay);
        notext = root.findViewById(R.id.notext);
        addpost = root.findViewById(R.id.addpost);
        sendcomment = root.findViewById(R.id.sendcomment);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ForumCommentfulviewBinding inflate(LayoutInflater inflater) {
        // The cast requires the root of the layout to be a LinearLayout. With no parent, the
        // root's own layout_ attributes are not turned into layout params at this point.
        return new ForumCommentfulviewBinding((LinearLayout) inflater.inflate(R.layout.forum_commentfulview, null, false));
    }
}
