/*
 * Shows a full-screen list of installed activities that accept a plain-text send, and on a tap
 * passes the title and message from the launching intent's extras to the chosen one, then
 * finishes. onCreate queries the package manager, filters the result and stores it in the
 * shareTargets field. The inner ShareAdapter draws its rows from that field, and the click
 * listener indexes it by the tapped position, so both always see the same filtered list. Two
 * specific package names get a view intent whose URI carries the encoded message; other packages
 * get a send intent restricted to their package.
 */
package gartevik;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class Share_Activity extends AppCompatActivity {
  /**
   * Both default to empty, but Bundle.getString returns null for a missing key, so either can
   * become null when extras exist without that key.
   */
  public String message = "", title = "";
  public List<ResolveInfo> shareTargets;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both the platform and the support-library forms remove the title bar; window features must
    // be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.share_dialog);
    // A tap outside the dialog-styled window does not close it, so the screen closes only after a
    // target is picked.
    setFinishOnTouchOutside(false);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      title = bundle.getString("title");
      message = bundle.getString("message");
    }

    ListView shareList = findViewById(R.id.share_list);
    TextView tit_txt = findViewById(R.id.tit_txt);
    tit_txt.setBackgroundColor(CalendarUtils.getThemeColor(Share_Activity.this));
    List<ResolveInfo> shareTargets = new ArrayList<>();
    PackageManager packageManager = Share_Activity.this.getPackageManager();

    // A probe intent used only for the query: its text/plain type decides which activities match,
    // and its extra text is never sent.
    Intent mainIntent = new Intent(Intent.ACTION_SEND, null);
    mainIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
    mainIntent.setType("text/plain");

    shareTargets = packageManager.queryIntentActivities(mainIntent, 0);
    // Drop Maps and the system chooser from the offered targets
    for (int x = 0; x < shareTargets.size(); x++) {
      ResolveInfo info = shareTargets.get(x);
      if (info.activityInfo.packageName.equals("com.google.android.apps.maps") || info.activityInfo.packageName.equals("android")) {
        shareTargets.remove(x);
        x--;
      }
    }

    // The local list shadows the field, so it is copied here for the adapter and click listener to
    // read.
    this.shareTargets = shareTargets;
    if (shareTargets == null)
      return;
    shareList.setAdapter(new ShareAdapter());
    shareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions line up with the field's indices because the adapter draws rows from this same
        // list.
        ResolveInfo selectedApp = Share_Activity.this.shareTargets.get(position);
        System.out.println("activityInfo.packageName: " + selectedApp.activityInfo.packageName);
        if (selectedApp.activityInfo.packageName.equals("com.whatsapp")) {
          // Uri.encode escapes the message for the query string, so "a b" becomes "a%20b".
          Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(message));
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.setType("text/*");
          intent.putExtra(Intent.EXTRA_SUBJECT, title);
          // This second setAction replaces ACTION_SEND, so the intent goes out as a view of the
          // URI with the text in its query, and setPackage limits it to that one app.
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(uri);
          intent.setPackage("com.whatsapp");
          startActivity(intent);
          finish();


        } else if(selectedApp.activityInfo.packageName.equals("com.whatsapp.w4b")){
          Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(message));
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.setType("text/*");
          intent.putExtra(Intent.EXTRA_SUBJECT, title);
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(uri);
          intent.setPackage("com.whatsapp.w4b");
          startActivity(intent);
          finish();

        }else if (selectedApp.activityInfo.packageName.equals("com.google.android.apps.maps")) {
          Intent targetedShareIntent = new Intent();
          targetedShareIntent.setComponent(new ComponentName("com.google.android.apps.docs", "com.google.android.apps.docs.app.SendTextToClipboardActivity"));
          targetedShareIntent.setAction(android.content.Intent.ACTION_SEND);
          targetedShareIntent.setType("text/plain");
          targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "text to copy to clipboard");
          startActivity(targetedShareIntent);
          finish();
        } else {
          // Any other target gets a plain send intent with subject and text, limited to the
          // selected activity's package.
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
          shareIntent.putExtra(Intent.EXTRA_TEXT, message);
          shareIntent.setPackage("" + selectedApp.activityInfo.packageName);
          shareIntent.setType("text/*");
          startActivity(shareIntent);
          // Finishing after the launch keeps the list from reappearing when the user returns from
          // the target app.
          finish();
        }

      }
    });

  }


  /**
   * Holds a row's child views and is stored in the row's tag, so a recycled row skips the
   * findViewById lookups.
   */
  public static class ViewHolder {
    public ImageView icon;
    public TextView label, packageName;

  }

  /**
   * Reads the outer shareTargets field on each call rather than keeping its own copy; its package
   * manager supplies icons and labels.
   */
  public class ShareAdapter extends BaseAdapter {
    public PackageManager packageManager = null;

    public ShareAdapter() {
      packageManager = getPackageManager();
    }

    @Override
    public int getCount() {
      return shareTargets.size();
    }

    @Override
    public Object getItem(int position) {
      return shareTargets.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every row reports id 0; the click listener works from the position, not the id.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(Share_Activity.this).inflate(R.layout.layout_share_app, parent, false);
        holder.icon = convertView.findViewById(R.id.iv_logo);
        holder.label = convertView.findViewById(R.id.tv_app_name);
        holder.packageName = convertView.findViewById(R.id.tv_app_package_name);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      ResolveInfo res = shareTargets.get(position);
      // Icon and label are loaded from the package manager each time a row is bound, including
      // recycled rows.
      holder.icon.setImageDrawable(res.loadIcon(packageManager));
      holder.label.setText(res.loadLabel(packageManager));
      holder.packageName.setText(res.activityInfo.packageName);
      return convertView;
    }
  }


}
