package shortcutgrid;

import java.util.HashMap;

/** Told which shortcut row (its btn_iem fields) was tapped in the shortcuts grid. */
public interface ShortcutClickListener {
    void onShortcutClick(HashMap<String, String> map);
}
