/*
 * Drives the shopping-list screens end to end under Robolectric, clicking views as a user would:
 * start a list from Shop, pick a category and an item through search dialogs, save the list under
 * a title, then clone, edit, preview and delete saved rows. The helpers build on each other:
 * openShop starts Shop, addItem calls pick twice on the latest dialog, and saveAs opens the save
 * screen. Each child activity is built by hand from the intent its parent started, taken with
 * getNextStartedActivity. Results are read from the static fields Shop.shopList and
 * List_Activity.shopItems, and before each read of Shop.shopList the tests pause and resume Shop.
 */
package shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.LibraryScreensTap;
import brinoria.tamilcalender.R;

/** Shopping list (tool tag 211): lists made from the bundled item catalogue, kept in myDB. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    /**
     * Stores a title under "fess_title" before setup, so the preference is present when Shop is
     * created; idling the main looper then runs posted work before the test starts clicking.
     */
    private static ActivityController<Shop> openShop() {
        new PreferenceStore().putString2(RuntimeEnvironment.getApplication(), "fess_title", "மளிகை பட்டியல்");
        ActivityController<Shop> shop = Robolectric.buildActivity(Shop.class).setup();
        ShadowLooper.idleMainLooper();
        return shop;
    }

    /**
     * Types the needle into the latest dialog's search box and requires exactly one match before
     * clicking position 0, so a search matching zero or several entries fails here instead of
     * picking a wrong row; the needle is also the assertion message.
     */
    private static void pick(String needle) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.picker_search)).setText(needle);
        ListView list = dialog.findViewById(R.id.picker_list);
        assertEquals(needle, 1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
    }

    /** From the list screen: choose category and item, give the quantity and unit, add it. */
    private static void addItem(List_Activity list, String category, String item, String quantity, int unit) {
        // The category is chosen before the item, and unit is a spinner position, not a unit name,
        // so 0 selects the first entry.
        list.findViewById(R.id.cat_card).performClick();
        pick(category);
        list.findViewById(R.id.search_card).performClick();
        pick(item);
        ((EditText) list.findViewById(R.id.qunty_txt)).setText(quantity);
        ((android.widget.Spinner) list.findViewById(R.id.quantit_spin)).setSelection(unit);
        // The fab adds the item; without a category or quantity it shows a toast instead, as
        // anItemNeedsACategoryAndAQuantity checks.
        list.findViewById(R.id.fab).performClick();
    }

    private static void saveAs(List_Activity list, String title) {
        list.findViewById(R.id.save_card).performClick();
        // save_card starts shop_list_add, and that intent is used to build it so the title can be
        // typed and saved.
        shop_list_add save = Robolectric.buildActivity(shop_list_add.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) save.findViewById(R.id.edit_notes)).setText(title);
        save.findViewById(R.id.save_but).performClick();
    }

    /** The saved lists' row at the position, scrolled to as a user would. */
    private static View row(Shop shop, int position) {
        RecyclerView rv = shop.findViewById(R.id.listt);
        // Finding the row is delegated to LibraryScreensTap.row for the saved lists' RecyclerView.
        return brinoria.tamilcalender.LibraryScreensTap.row(rv, position);
    }

    @Test
    public void aListIsMadeClonedEditedPreviewedAndDeleted() {
        ActivityController<Shop> shop = openShop();
        shop.get().findViewById(R.id.save_card).performClick();
        List_Activity list = Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        addItem(list, "Grocery", "Rice", "5", 0);
        addItem(list, "Vegetables", "Onion", "2", 0);
        // Two addItem calls leave two entries in the static List_Activity.shopItems.
        assertEquals(2, List_Activity.shopItems.size());
        saveAs(list, "Pongal");

        // Pausing and resuming Shop comes before the saved lists are read back.
        shop.pause().resume();
        assertEquals(1, Shop.shopList.size());
        assertEquals("Pongal", Shop.shopList.get(0).second);

        // clone: a second list with the same items
        View row = row(shop.get(), 0);
        // The clone opens a new List_Activity already holding the source's two items, which the
        // next assertion checks.
        LibraryScreensTap.tap(row.findViewById(R.id.clone_lay));
        List_Activity clone = Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        assertEquals(2, List_Activity.shopItems.size());
        saveAs(clone, "Pongal again");
        shop.pause().resume();
        assertEquals(2, Shop.shopList.size());

        // edit the first list: one more item, then its preview
        row = row(shop.get(), 1);
        // After cloning, the original list sits at position 1 and the clone at 0; the later delete
        // of row 0 leaves only "Pongal". Saving the edit under the same title keeps the count at
        // two.
        LibraryScreensTap.tap(row.findViewById(R.id.edit_lay));
        List_Activity edit = Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        addItem(edit, "Grocery", "Dal", "1", 2);
        saveAs(edit, "Pongal");
        shop.pause().resume();
        row = row(shop.get(), 1);
        LibraryScreensTap.tap(row.findViewById(R.id.view_lay));
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        // The preview is read as the HTML handed to the WebView; the test expects unit position 0
        // to show as "Kgs" and position 2 as "Pkts".
        String html = shadowOf((WebView) preview.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("அரிசி") && html.contains("5 Kgs"));
        assertTrue(html, html.contains("பருப்பு") && html.contains("1 Pkts"));

        // delete the clone
        row = row(shop.get(), 0);
        LibraryScreensTap.tap(row.findViewById(R.id.del_but));
        Dialog question = ShadowDialog.getLatestDialog();
        // Both checks require a contrast ratio of at least 4.5: the question text against white,
        // and the yes button's text against the theme colour.
        assertTrue(ColorUtils.calculateContrast(((TextView) question.findViewById(R.id.editText1)).getCurrentTextColor(), Color.WHITE) >= 4.5);
        Button yes = question.findViewById(R.id.btnSet);
        assertTrue(ColorUtils.calculateContrast(yes.getCurrentTextColor(), CalendarUtils.getThemeColor(shop.get())) >= 4.5);
        yes.performClick();   // "ஆம்"
        // Confirming removes only the clone.
        assertEquals(1, Shop.shopList.size());
        assertEquals("Pongal", Shop.shopList.get(0).second);
    }

    @Test
    public void anItemAddedWithAOneLetterEnglishNameIsListedUnderItsTamilName() {
        ActivityController<Shop> shop = openShop();
        shop.get().findViewById(R.id.save_card).performClick();
        List_Activity list = Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.cat_card).performClick();
        pick("Grocery");
        list.findViewById(R.id.search_card).performClick();
        // picker_add in the item dialog opens Item_add to define a new catalogue item.
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_add).performClick();
        Item_add add = Robolectric.buildActivity(Item_add.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_tam)).setText("பால்");
        ((EditText) add.findViewById(R.id.edit_eng)).setText("M");
        ((EditText) add.findViewById(R.id.edit_thung)).setText("Paal");
        // The new item has a one-letter English name, "M", and is then picked by searching "Paal";
        // the list row must show its Tamil name.
        add.findViewById(R.id.add_card).performClick();
        addItem(list, "Grocery", "Paal", "1", 0);
        View row = LibraryScreensTap.row(list.findViewById(R.id.recyclerview), 0);
        assertEquals("பால்", ((TextView) row.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void aClosedListLeavesNoReceiverBehind() {
        ActivityController<Shop> shop = openShop();
        shop.get().findViewById(R.id.save_card).performClick();
        // The list screen is created and destroyed at once; afterwards no receiver for the
        // "finish" action may still be registered.
        Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("finish")).isEmpty());
    }

    @Test
    public void anItemNeedsACategoryAndAQuantity() {
        ActivityController<Shop> shop = openShop();
        shop.get().findViewById(R.id.save_card).performClick();
        List_Activity list = Robolectric.buildActivity(List_Activity.class, shadowOf(shop.get()).getNextStartedActivity()).setup().get();
        // With nothing chosen, the fab only shows the category toast.
        list.findViewById(R.id.fab).performClick();
        assertEquals("வகையை தேர்வு செய்க", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.cat_card).performClick();
        pick("Grocery");
        list.findViewById(R.id.search_card).performClick();
        pick("Rice");
        // With a category and item but an empty quantity, the fab shows the quantity toast.
        list.findViewById(R.id.fab).performClick();
        assertEquals("பொருளின் அளவை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        // Saving with no items added shows a third toast instead of opening the save screen.
        list.findViewById(R.id.save_card).performClick();
        assertEquals("தகவல் ஏதும் பதிவிடப்படவில்லை", ShadowToast.getTextOfLatestToast());
    }
}
