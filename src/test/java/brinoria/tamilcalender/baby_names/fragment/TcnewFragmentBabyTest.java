/*
 * Robolectric tests that host TcnewFragmentBaby in a bare AppCompatActivity and pass a JSON array
 * of key/value objects as the "babyNamesList" argument. As the first row's two text views show,
 * the key is the name and the value its meaning. An empty string hides the list and shows the
 * empty layout with its message.
 */
package brinoria.tamilcalender.baby_names.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import brinoria.tamilcalender.R;

/** The newer baby-names list (TcnewFragmentBaby), hosted with its "babyNamesList" argument as the code reads it. */
@RunWith(RobolectricTestRunner.class)
public class TcnewFragmentBabyTest {

    /**
     * commitNow attaches the fragment synchronously to the content frame. Idling the main looper
     * then runs posted work such as the list's layout, so getChildAt(0) finds a bound row.
     */
    private View show(String json) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TcnewFragmentBaby list = new TcnewFragmentBaby();
        Bundle args = new Bundle();
        args.putString("babyNamesList", json);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ShadowLooper.idleMainLooper();
        return list.requireView();
    }

    @Test
    public void theNamesPassedInAreListedWithTheirMeanings() {
        View view = show("[{\"key\":\"அருண்\",\"value\":\"சூரியன்\"},{\"key\":\"மதி\",\"value\":\"நிலா\"}]");
        RecyclerView names = view.findViewById(R.id.names_recycler);
        assertEquals(View.VISIBLE, names.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty_layout).getVisibility());
        // Two objects in the JSON give two adapter items, in array order.
        assertEquals(2, names.getAdapter().getItemCount());
        View first = names.getChildAt(0);
        assertEquals("அருண்", ((TextView) first.findViewById(R.id.namee)).getText().toString());
        assertEquals("சூரியன்", ((TextView) first.findViewById(R.id.menn)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheNoNamesMessage() {
        // An empty string, not "[]", is passed, and the screen treats it as no names rather than
        // failing.
        View view = show("");
        assertEquals(View.GONE, view.findViewById(R.id.names_recycler).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("தேடிய எழுத்தில் பெயர் ஏதும் இல்லை", ((TextView) view.findViewById(R.id.empty_text)).getText().toString());
    }
}
