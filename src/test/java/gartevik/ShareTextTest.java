/*
 * Registers text-receiving apps with the shadow PackageManager and opens Share_Activity with
 * message and title extras. It then checks that picking an app from the list starts an ACTION_SEND
 * aimed at that app's package, with the message as EXTRA_TEXT, and that the share screen finishes.
 */
package gartevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.tamilcalender.R;

/** Share text (link route "share:"): the apps that take text are listed and the chosen one gets it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTextTest {

    /**
     * Fills in the package, class name, application info and label, which is enough for the share
     * list to show and launch the app. It is registered for the exact intent ACTION_SEND with type
     * text/plain, so only intents matching that action and type resolve to it.
     */
    private static void installTextApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void theChosenAppReceivesTheMessage() {
        installTextApp("org.example.notes", "Notes");
        installTextApp("org.example.chat", "Chat");
        Intent route = new Intent(RuntimeEnvironment.getApplication(), Share_Activity.class)
                .putExtra("message", "இனிய பொங்கல் வாழ்த்துகள்").putExtra("title", "மாதிரி தமிழ் நாட்காட்டி");
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, route).setup().get();

        ListView apps = share.findViewById(R.id.share_list);
        assertEquals(2, apps.getAdapter().getCount());
        // Item 1 is the second app installed, the Chat one. The started intent is expected to name
        // its package.
        shadowOf(apps).performItemClick(1);

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.chat", sent.getPackage());
        assertEquals("இனிய பொங்கல் வாழ்த்துகள்", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(true, share.isFinishing());
    }
}
