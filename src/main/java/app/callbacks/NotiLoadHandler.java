/*
 * Completes the notiview_Activity screen when this handler receives a message. On the UI thread it
 * closes the progress dialog. When message is non-null, it renders the message in an HTML page
 * whose head carries cssStyle and makes saveButton visible. It then labels the button by querying
 * notify_saved for a row with the same title and message, drawing one of two Tamil words as a
 * white text bitmap. A null message leaves the page and button untouched.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import brinoria.diya_library.R;
import brinoria.tamilcalender.notiview_Activity;

public class NotiLoadHandler extends Handler {
    public final notiview_Activity activity;
    public final ProgressDialog progressDialog;

    public NotiLoadHandler(notiview_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleMessage(Message message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                if (activity.message != null) {
                    // cssStyle is placed in the head so its rules apply to the message markup in
                    // the body.
                    String summa_value = "<!DOCTYPE html> <html><head>" + activity.cssStyle + " </head> <body ><br>" + activity.message + "<br><br><br></body></html>";
                    activity.webView.loadDataWithBaseURL("", summa_value, "text/html", "utf-8", null);
                    activity.saveButton.setVisibility(View.VISIBLE);

                    Cursor cursor = null;
                    try {
                        String query = "select * from notify_saved where  title = ? and message = ?";
                        // Bound ? arguments keep quotes in title or message from breaking the SQL.
                        // String.valueOf turns a null title into the text "null" for matching.
                        cursor = activity.database.rawQuery(query, new String[]{String.valueOf(activity.title), activity.message});

                        // No matching row draws the first word; one or more matching rows draws
                        // the second.
                        if (cursor.getCount() == 0) {
                            activity.saveButton.setImageBitmap(notiview_Activity.createTextBitmap("சேமி", activity.getResources().getDimension(R.dimen.txt_25), Color.WHITE));
                        } else {
                            activity.saveButton.setImageBitmap(notiview_Activity.createTextBitmap("நீக்கு", activity.getResources().getDimension(R.dimen.txt_25), Color.WHITE));
                        }

                    } catch (Exception e) {
                        // On a query or drawing failure the button keeps whatever image it had
                        // before.
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the cursor on every path, including when
                        // rawQuery or the bitmap step throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

            }
        });
    }
}
