package bundle;

import android.content.Context;
import android.os.UserManager;

public final class StorageState {

    /**
     * @return whether the current user's credential-encrypted storage is unlocked.
     */
    public static boolean isUserUnlocked2(Context context) {
        // Before the user first unlocks after boot, credential-encrypted storage cannot be read.
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager.isUserUnlocked();
    }
}
