/*
 * Handles the server reply to the step-four upload, which is held in the fragment's static
 * result_result, and acts on its status. Each element of the JSON array overwrites the static
 * status, message and, on success, edit_status, so the last element decides the outcome. On
 * success it marks the profile verified and upserts edit_status and the about text into the local
 * profile and profile_four tables. It then wipes four image folders and their saved paths, closes
 * the activity, schedules the match alarm once and cancels the OTP alarm. On "failed" it shows the
 * server message, and each branch ends by dismissing the progress dialog if it is showing.
 */
package app.matrimony.listeners2;

import android.database.Cursor;
import android.net.ParseException;
import android.util.Log;

import java.io.File;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$10;
import brinoria.matrimony_lib.Mat_Match_Alaram_Receiver;
import brinoria.matrimony_lib.Mat_Otp_Alaram_Receiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.toast.MaterialToast;

public final class FourthStepResultRunnable implements Runnable {
    /**
     * Reaches the fragment through its this$0 field, and run reads it again on every call.
     */
    public final Mat_Step_four_fragment$10 fragmentCallback;

    public FourthStepResultRunnable(Mat_Step_four_fragment$10 fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public final void run() {
        // The progress dialog is set to 100 only when load is nonzero, and this happens before the
        // reply is parsed.
        Mat_Step_four_fragment fragment = fragmentCallback.this$0;
            if(fragment.load != 0)
            {
                fragment.progressDialog.setProgress(100);
            }
            try {
                Log.i("======result_result ",Mat_Step_four_fragment.result_result);

                // A malformed reply is logged and status is cleared, so the branches below only
                // dismiss the dialog.
                JSONArray jsonArray = new JSONArray(Mat_Step_four_fragment.result_result);
                System.out.println("Date_value:"+jsonArray.length());
                // With several elements only the last one's status and message survive. An element
                // missing "message", or "edit_status" on success, throws and lands in the catch.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    Mat_Step_four_fragment.status = json_data.getString("status");
                    if (Mat_Step_four_fragment.status.equals("success")) {
                        Mat_Step_four_fragment.edit_status = json_data.getString("edit_status");
                    }
                    Mat_Step_four_fragment.message = json_data.getString("message");
                }
            } catch (JSONException e) {
                System.out.println("rrrr " + e);
                Mat_Step_four_fragment.status = null;
            }
            // An empty array reads no element, so status keeps whatever the previous reply left in
            // the shared static field.
            if (Mat_Step_four_fragment.status != null && Mat_Step_four_fragment.status.equals("success")) {
                // Records the profile as verified and stores load as 0 in preferences.
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "profile_verify", "yes");
                Mat_Step_four_fragment.sp.putInt(fragment.context_con, "load", 0);
                // This is an upsert keyed on the user_id preference: it updates edit_status on an
                // existing profile row, or inserts a row holding only userid and edit_status.
                Cursor cursor =   Mat_Step_four_fragment.mydatabase.rawQuery("select * from profile where userid=?", new String[]{String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con, "user_id"))});

                if(cursor.getCount() != 0)
                {
                    cursor.moveToFirst();
                    Mat_Step_four_fragment.mydatabase.execSQL("Update profile set edit_status=? where userid=?", new Object[]{String.valueOf(Mat_Step_four_fragment.edit_status), String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con, "user_id"))});
                }
                else
                {
                    Mat_Step_four_fragment.mydatabase.execSQL("INSERT INTO profile(userid,edit_status) values (?,?);", new Object[]{String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con,"user_id")), String.valueOf(Mat_Step_four_fragment.edit_status)});
                }
                // Closed before the same variable is reused for the profile_four query.
                cursor.close();
    			cursor =   Mat_Step_four_fragment.mydatabase.rawQuery("select * from profile_four where userid=?", new String[]{String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con, "user_id"))});

                if(cursor.getCount() == 0)
                {
                   Mat_Step_four_fragment.mydatabase.execSQL("INSERT INTO profile_four(userid,about) values (?,?);", new Object[]{String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con,"user_id")), Mat_Step_four_fragment.about.getText().toString().replaceAll("[-+^:,']","")});
                }else
                {
                	Mat_Step_four_fragment.mydatabase.execSQL("Update profile_four set about=? where userid=?", new Object[]{Mat_Step_four_fragment.about.getText().toString().replaceAll("[-+^:,']",""), String.valueOf(Mat_Step_four_fragment.sp.getString(fragment.context_con, "user_id"))});
                }
                cursor.close();

                // Deletes each file directly inside the Profile folder of app storage without
                // recursing. A missing folder is skipped because isDirectory returns false.
                File directory = new File(fragment.context_con.getFilesDir() + "/Brinoria_Matrimony/Profile");
                if (directory.isDirectory()) {
                    String[] images_array = directory.list();
                    // File.list can return null on an I/O error, hence the check before looping.
                    if (images_array != null) {

                        for (String image_array : images_array) {

                            new File(directory, image_array).delete();
                        }
                    }
                }

                // The same flat cleanup repeats for the Horoscope, Proof and Govt folders.
                File directory1 = new File(fragment.context_con.getFilesDir() + "/Brinoria_Matrimony/Horoscope");
                if (directory1.isDirectory()) {
                    String[] images_array = directory1.list();
                    if (images_array != null) {

                        for (String image_array : images_array) {

                            new File(directory1, image_array).delete();
                        }
                    }
                }
                File directory2 = new File(fragment.context_con.getFilesDir() + "/Brinoria_Matrimony/Proof");
                if (directory2.isDirectory()) {
                    String[] images_array = directory2.list();
                    if (images_array != null) {

                        for (String image_array : images_array) {

                            new File(directory2, image_array).delete();
                        }
                    }
                }

                File directory3 = new File(fragment.context_con.getFilesDir() + "/Brinoria_Matrimony/Govt");
                if (directory3.isDirectory()) {
                    String[] images_array = directory3.list();
                    if (images_array != null) {

                        for (String image_array : images_array) {

                            new File(directory3, image_array).delete();
                        }
                    }
                }

                // Blanks the saved paths for every deleted image: four profile slots, horoscope
                // front and back, proof front and back, and the government image. This way no
                // preference still points at a removed file.
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_path1", "");
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_path2", "");
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_path3", "");
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_path4", "");

                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_horo_front_path", "");
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_horo_back_path", "");

                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_proof_front_path", "");
                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_proof_back_path", "");

                Mat_Step_four_fragment.sp.putString(fragment.context_con, "img_path_govt", "");

                System.out.println("edit 8 "+fragment.edit);
                if(fragment.edit.equals("yes")){

                }

                // The code below still runs after this call returns, so the alarms and dialog
                // dismissal still happen.
                fragment.close_activity.close();

				/**matches alaram*/

                Mat_Match_Alaram_Receiver mi= new Mat_Match_Alaram_Receiver();
                // match_alarm works as a once-only flag. The first success sets it to "yes" and
                // calls SetAlarm1 with "tomo", and later successes find it non-empty and skip.
                if(Mat_Step_four_fragment.sp.getString(fragment.context_con, "match_alarm").equals(""))
                {
                    Mat_Step_four_fragment.sp.putString(fragment.context_con, "match_alarm", "yes");
                    try {
                        mi.SetAlarm1(fragment.context_con,"tomo");
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                // The OTP alarm is cancelled on every success, whether or not the match alarm was
                // just scheduled.
                new Mat_Otp_Alaram_Receiver().CancelAlarm(fragment.context_con);
                try {
                    // Any exception thrown while dismissing is only printed, so the method still
                    // finishes.
                    if(fragment.progressDialog.isShowing()){
                        fragment.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (Mat_Step_four_fragment.status != null && Mat_Step_four_fragment.status.equals("failed")) {
                try {
                    if(fragment.progressDialog.isShowing()){
                        fragment.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the message from the last reply element after the dialog has closed.
                MaterialToast.makeDefaultToast(fragment.context_con, Mat_Step_four_fragment.message).show();


            }
            else
            {
                // Reached when status is null after a parse failure or holds anything other than
                // success or failed. Only the dialog is closed.
                try {
                    if(fragment.progressDialog.isShowing()){
                        fragment.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


    }
}
