package biling_code;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the in-app purchase page: billing is an outside service that is not rebuilt here,
 * so the page only says that nothing was bought and the "add_remove" flag stays unset.
 */
public class Purchase_Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Purchases are not available: not purchased.");
        setContentView(text);
    }
}
