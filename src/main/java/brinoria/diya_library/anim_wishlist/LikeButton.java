/*
 * An image view that keeps a liked flag and two drawable ids. setOnLikeListener also registers the
 * view as its own click handler, so taps reach this code only after it has run. Each tap then
 * flips the flag, shows the matching picture and calls liked or unLiked.
 */
package brinoria.diya_library.anim_wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The wishlist heart: a tap turns it on or off, shows the like or the unlike picture, and tells
 * the OnLikeListener.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {
    private int likeDrawableRes, unlikeDrawableRes;
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        super(context);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the new picture at once only when the button is currently liked; otherwise the id is
     * just stored and first appears after a tap turns the button on.
     */
    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        if (liked) {
            setImageResource(resId);
        }
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        if (!liked) {
            setImageResource(resId);
        }
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        setImageResource(liked ? likeDrawableRes : unlikeDrawableRes);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }
}
