package pp;

import android.content.Intent;

/**
 * What a rental list row hands back to its screen: the public list keeps its rows to itself;
 * the user's own list opens a listing and asks before stopping, showing or deleting a post.
 */
public interface ListActionListener {
    default void onIntentReceived(Intent intent) {
    }

    default void onItemAction(String action, int position, String id, String type) {
    }

    default void openActivity(Intent intent) {
    }

    default void showPostDialog(String postId, int position, String messageCode, String itemType) {
    }
}
