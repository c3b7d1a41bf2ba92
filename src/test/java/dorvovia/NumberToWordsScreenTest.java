/*
 * Types numbers into NW_Activity's field and checks that the words follow the text as it changes,
 * in lakh and crore grouping. It then checks that the copy icon puts the number and its words on
 * the clipboard, and that with nothing typed it only shows a toast.
 */
package dorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;

/** Number to words (tool tag 221): words in Indian grouping as the number is typed, then copied. */
@RunWith(RobolectricTestRunner.class)
public class NumberToWordsScreenTest {

    @Test
    public void aNumberIsWrittenInWordsAndCopied() {
        NW_Activity a = Robolectric.buildActivity(NW_Activity.class).setup().get();
        EditText number = a.findViewById(R.id.num_edit);
        TextView words = a.findViewById(R.id.result);

        // 123456 splits as 1 lakh (100000), 23 thousand and 456. 300 has no "and" because its tens
        // and units are zero. 25000000 is 2 crore (20000000) plus 50 lakh (5000000).
        number.setText("123456");
        assertEquals("One Lakh Twenty Three Thousand Four Hundred and Fifty Six", words.getText().toString());
        number.setText("300");
        assertEquals("Three Hundred", words.getText().toString());
        number.setText("25000000");
        assertEquals("Two Crore Fifty Lakh", words.getText().toString());

        a.findViewById(R.id.img_copy).performClick();
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // contains is used rather than equals, so the clip may hold other text around the two
        // lines. The number copied is the last one typed.
        assertTrue(copied, copied.contains("Number : 25000000\n\nWord : Two Crore Fifty Lakh"));
    }

    @Test
    public void anEmptyNumberHasNothingToCopy() {
        NW_Activity a = Robolectric.buildActivity(NW_Activity.class).setup().get();
        a.findViewById(R.id.img_copy).performClick();
        assertEquals("தகவல் ஏதும் இல்லை", ShadowToast.getTextOfLatestToast());
    }
}
