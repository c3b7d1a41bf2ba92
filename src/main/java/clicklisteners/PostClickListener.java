/*
 * Checks that a name was typed, then writes each details field, trimmed, into the activity's
 * preference store under fixed keys. It marks the profile complete and closes the screen. Changing
 * a key here changes where that value is stored.
 */
package clicklisteners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinoria.visitingcardlibrary.ProfileAddVC;

/** The details screen's post button: keeps the card's details (a name is needed) for the templates. */
public final class PostClickListener implements View.OnClickListener {
    private final ProfileAddVC activity;

    public PostClickListener(ProfileAddVC activity, int which) {
        this.activity = activity;
    }

    /**
     * Stores the trimmed text of one field; an empty field is stored as an empty string, not
     * skipped.
     */
    private void put(String key, EditText edit) {
        activity.sp.putString(activity, key, edit.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Only the name is required. The check uses the trimmed text, so a name of only spaces
        // counts as empty and nothing is saved.
        if (activity.nameEdit.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Enter your name", Toast.LENGTH_SHORT).show();
            return;
        }
        put("name", activity.nameEdit);
        put("designation", activity.designationEdit);
        put("company", activity.companyEdit);
        put("companytag", activity.inlineEdit);
        put("mobile_1", activity.mobileEdit);
        put("mobile_2", activity.mobileAltEdit);
        put("address_1", activity.addressOneEdit);
        put("address_2", activity.addressTwoEdit);
        put("address_3", activity.addressThreeEdit);
        put("email", activity.emailEdit);
        put("website", activity.webEdit);
        // The upload URL is copied from the activity's field as it stands, then the completion
        // flag "yes" is written.
        activity.sp.putString(activity, "uploadurl", activity.Uploadurl);
        activity.sp.putString(activity, "profilecomplete", "yes");
        Toast.makeText(activity, "Details saved", Toast.LENGTH_SHORT).show();
        // Finishing only after every value is stored returns the user to the previous screen.
        activity.finish();
    }
}
