/*
 * Maps a tool's display name to the screen that runs it, so taps from the grid and from search
 * results both go through the static open method. Most names choose a screen class, store the name
 * under "fess_title" and start it. The network tools, the tracker and the camera tools are handled
 * inside the switch and return early. The return value says whether the name was recognised; an
 * unknown name returns false and does nothing.
 */
package clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import age.age_diff;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import bmi.BMI;
import brinoria.budget.cashbook.cashbook_lib.activities.Expense_MainActivity;
import brinoria.dictionary.dictionarylib.ui.ActivityStart;
import brinoria.tamilcalender.App_search_Activity1;
import brinoria.tamilcalender.Compasss_Activity;
import brinoria.tamilcalender.Dorvovia;
import brinoria.tamilcalender.Dorvovia_search;
import brinoria.tamilcalender.Main_palan;
import brinoria.tamilcalender.Webview_Activity1;
import brinoria.tamilcalender.audio_play;
import com.example.counter_lib.Counter_MainActivity;
import dorvovia.Clock_Activity;
import dorvovia.Dateplus_MainActivity;
import dorvovia.EBbill_Activity;
import dorvovia.Fuelcost_Activity;
import dorvovia.HW_Chart_Activity;
import dorvovia.NW_Activity;
import dorvovia.Percentage_Activity;
import dorvovia.Toss_Activity;
import dorvovia.internetspeed.Internet_Mainactivity;
import eltazo.Main_cash;
import interest.gst.emi.calculator.CompoundInterest;
import interest.gst.emi.calculator.EMICalulcation;
import interest.gst.emi.calculator.GstCalulation;
import interest.gst.emi.calculator.SimpleInterestActivity;
import market.activity.Main_market;
import notes.Note_Activity;
import shoplist.Shop;
import stop_watch.Main_stop;
import unitconverter.UnitActivity;

/**
 * A tap on a smart tool of the grid: opens the tool its name names, as Main_palan's tool tiles
 * (tags 201 to 230) open them, with the tool's title stored under "fess_title". The tools whose
 * screens are not in this build (Tamil keyboard, Text to speech, Speech to text) open nothing here;
 * the Tracker shows Main_palan's tracker dialog.
 */
public class ItemClickListener implements View.OnClickListener {
    /**
     * This is the adapter's context cast to Activity. The cast throws ClassCastException if that
     * adapter holds a context that is not an activity.
     */
    public final Activity activity;
    public final String name;

    /** A tool of the grid; each of its items is "name,icon". */
    public ItemClickListener(Dorvovia.ToolAdapter adapter, int position) {
        this.activity = (Activity) adapter.context;
        // Grid items hold "name,icon" in the pair's second part, and only the text before the
        // first comma is kept. For example, "Notes,x" gives "Notes".
        this.name = adapter.getItemList().get(position).second.split(",")[0];
    }

    /** A tool found by the smart tools' search. */
    public ItemClickListener(Dorvovia_search.SearchResultAdapter adapter, int position) {
        this.activity = (Activity) adapter.context;
        // Search results carry the plain title, so nothing is split. The title must still equal a
        // case label exactly to open anything.
        this.name = adapter.items.get(position).title;
    }

    @Override
    public void onClick(View v) {
        // The boolean from open is ignored here, so an unknown name makes the tap do nothing.
        open(activity, name);
    }

    /** Opens the tool named; false when no tool of that name is in this build. */
    public static boolean open(Activity activity, String name) {
        // A new store object is made on each call. It is used only for the sound flag and for the
        // title written before launch.
        PreferenceStore settings = new PreferenceStore();
        Class<?> screen;
        // Matching is exact and case-sensitive. A name must equal a label character for character,
        // including Tamil text and any trailing space.
        switch (name) {
            case "ரொக்க எண்ணிக்கை": screen = Main_cash.class; break;
            case "மளிகை பட்டியல்": screen = Shop.class; break;
            case "வயதை கணக்கிட / வித்தியாசம்": screen = age_diff.class; break;
            case "BMI கணக்கிட": screen = BMI.class; break;
            case "விலை நிலவரம்": screen = Main_market.class; break;
            case "Eng - Tam Dictionary": screen = ActivityStart.class; break;
            case "Counter": screen = Counter_MainActivity.class; break;
            case "Cash Book": screen = Expense_MainActivity.class; break;
            case "TNEB Bill Calculator": screen = EBbill_Activity.class; break;
            case "மணியோசை":
            case "Om Sound":
                // one player for both sounds; the flag picks the sound
                settings.putInt2(activity, "sound_falggg", name.equals("Om Sound") ? 1 : 0);
                // Both sound names then take the common launch path, which also stores the tapped
                // name as the title.
                screen = audio_play.class;
                break;
            case "Stop Watch": screen = Main_stop.class; break;
            case "Compass": screen = Compasss_Activity.class; break;
            case "Simple Interest": screen = SimpleInterestActivity.class; break;
            case "Compound Interest": screen = CompoundInterest.class; break;
            case "EMI Calculator": screen = EMICalulcation.class; break;
            case "GST Calculator": screen = GstCalulation.class; break;
            case "Unit Converter": screen = UnitActivity.class; break;
            case "Percentage Calculator":
            // Two names lead to the same percentage screen.
            case "Discount/Percentage Calculator": screen = Percentage_Activity.class; break;
            case "Notes": screen = Note_Activity.class; break;
            case "Height / Weight Chart": screen = HW_Chart_Activity.class; break;
            case "Internet Speed Meter":
            case "Petrol price":
            case "IFSC":
                // The connection is checked before anything is launched. When offline, a centred
                // toast is shown and true is returned, because the name was recognised even though
                // nothing opened.
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return true;
                }
                // Of the three network tools, only the speed meter has its own screen and takes
                // the common launch path, so only it gets "fess_title" written.
                if (name.equals("Internet Speed Meter")) {
                    screen = Internet_Mainactivity.class;
                    break;
                }
                // the web pages of Main_palan's tags 509 and 212
                activity.startActivity(new Intent(activity, Webview_Activity1.class).putExtra("title", name).putExtra("message",
                        name.equals("IFSC") ? "https://app-content.example/namtamil/ifsc/index.php" : "https://prices.example/pertol_price/"));
                // The web view gets the tool name as "title" and the page address as "message".
                // Returning here skips the "fess_title" write.
                return true;
            case "Calendar Date(+/-)": screen = Dateplus_MainActivity.class; break;
            case "Mileage Calculator": screen = Fuelcost_Activity.class; break;
            case "World Clock": screen = Clock_Activity.class; break;
            case "Number to Word": screen = NW_Activity.class; break;
            case "Coin Toss": screen = Toss_Activity.class; break;
            // The tracker is a dialog shown by Main_palan over the current activity, so no screen
            // is started and no title is stored.
            case "Tracker":
                Main_palan.showTrackerDialog(activity);
                return true;
            case "QR Scanner":
            case "Torch":
                // the camera tools ask for the camera first (0 scanner, 1 torch)
                int tool = name.equals("Torch") ? 1 : 0;
                // Only these three activity types offer checkCameraPermission, so each is tested
                // in turn. Each records a pending code before asking: 10213 for the scanner, 0 for
                // the torch. App_search_Activity1 keeps that code in req_code instead of
                // pendingAction.
                if (activity instanceof Dorvovia) {
                    ((Dorvovia) activity).pendingAction = tool == 0 ? 10213 : 0;
                    ((Dorvovia) activity).checkCameraPermission(tool);
                } else if (activity instanceof Dorvovia_search) {
                    ((Dorvovia_search) activity).pendingAction = tool == 0 ? 10213 : 0;
                    ((Dorvovia_search) activity).checkCameraPermission(tool);
                } else if (activity instanceof App_search_Activity1) {
                    ((App_search_Activity1) activity).req_code = tool == 0 ? 10213 : 0;
                    ((App_search_Activity1) activity).checkCameraPermission(tool);
                } else {
                    // From any other activity the camera tools cannot start, so false is returned,
                    // as for an unknown name.
                    return false;
                }
                return true;
            // Names without a case reach here, and the method returns false before anything is
            // stored or started.
            default:
                return false;
        }
        // Reached only from cases that set screen and break out of the switch. The title is
        // written before startActivity.
        settings.putString2(activity, "fess_title", name);
        activity.startActivity(new Intent(activity, screen));
        return true;
    }
}
