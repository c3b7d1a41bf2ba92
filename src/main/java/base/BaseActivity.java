package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The common base of the app's screens. */
public class BaseActivity extends AppCompatActivity {

    /** Makes the screen's toolbar its action bar. */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar set by setToolbar (null before). */
    public ActionBar getActionBarHelper() {
        return getSupportActionBar();
    }
}
