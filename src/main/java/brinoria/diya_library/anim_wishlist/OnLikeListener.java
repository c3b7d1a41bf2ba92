package brinoria.diya_library.anim_wishlist;

/**
 * Told when a LikeButton is turned on or off by a tap.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
