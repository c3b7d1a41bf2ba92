package app.quadevik.ui;

import android.widget.CompoundButton;

/**
 * Handles selection (checking) of a language option button.
 * Ensures only one is checked at a time and stores the chosen language in preferences.
 */
public final class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int position; // Position of the checked language
    public final LanguageAdapter adapter; // Reference to the adapter

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LanguageAdapter currentAdapter = this.adapter;
        int position = this.position;

        // A false event stores nothing, so the saved language stays the last one checked. This
        // includes the event raised by the setChecked(false) below, if that button uses this
        // listener.
        if (isChecked) {
            // Uncheck the previously checked button, if any
            if (currentAdapter.checkedButton != null) {
                // Unchecking the previous button first keeps at most one language button checked.
                currentAdapter.checkedButton.setChecked(false);
            }
            // Store the new checked button
            currentAdapter.checkedButton = button;
            currentAdapter.selectedId = currentAdapter.items.get(position).get("id");

            // Persist selected language and its ID in preferences
            if (currentAdapter.items.get(position).get("id").equals("1")) {
                currentAdapter.prefs.putString3(currentAdapter.context, "Language1", "english");
                currentAdapter.prefs.putString3(currentAdapter.context, "Language_id1", "1");
            }
            if (currentAdapter.items.get(position).get("id").equals("2")) {
                currentAdapter.prefs.putString3(currentAdapter.context, "Language1", "tamil");
                currentAdapter.prefs.putString3(currentAdapter.context, "Language_id1", "2");
            }
            if (currentAdapter.items.get(position).get("id").equals("3")) {
                currentAdapter.prefs.putString3(currentAdapter.context, "Language1", "telugu");
                currentAdapter.prefs.putString3(currentAdapter.context, "Language_id1", "3");
            }
            if (currentAdapter.items.get(position).get("id").equals("4")) {
                currentAdapter.prefs.putString3(currentAdapter.context, "Language1", "hindi");
                currentAdapter.prefs.putString3(currentAdapter.context, "Language_id1", "4");
            }
            if (currentAdapter.items.get(position).get("id").equals("5")) {
                currentAdapter.prefs.putString3(currentAdapter.context, "Language1", "kannada");
                currentAdapter.prefs.putString3(currentAdapter.context, "Language_id1", "5");
            }
        }
    }

    public LanguageCheckListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
