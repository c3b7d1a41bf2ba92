package visitingcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * OK on "Enter Your Card Name": keeps the card under that name in SavedJSON, its design (the
 * page's JSON) as name.json and its picture as name.png, where the saved-card screens find them.
 */
public final class SaveNameListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;
    private final Activity activity;
    private final String design;
    private final String picture;

    public SaveNameListener(EditText nameInput, Activity activity, String design, String picture) {
        this.nameInput = nameInput;
        this.activity = activity;
        this.design = design;
        this.picture = picture;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty() || name.contains("/") || name.startsWith(".")) {
            Toast.makeText(activity, "Enter the card name", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            CardFiles.write(activity, "SavedJSON", name + ".json", design.getBytes(StandardCharsets.UTF_8));
            CardFiles.write(activity, "SavedJSON", name + ".png", CardFiles.decode(picture));
            Toast.makeText(activity, "Card saved", Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(activity, "Card not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
