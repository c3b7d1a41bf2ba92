/*
 * Volley success callback that fills the My Profile screen from the server's reply. It clears the
 * image list and parses the response as a JSON array, recording each element's status and message
 * on the activity. For a success element it sets the email-verification views, stores the
 * photo_show flag, collects visible photo URLs, loads up to two horoscope images and rewrites the
 * user's rows in six local SQLite tables using statements sent by the server. Afterwards the
 * stored status decides between setting up the image slider and calling assign_value, or showing
 * the no-data panel with a message and a retry button. The progress dialog is dismissed on the
 * success, failure and parse-error paths.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyProfileResponseListener implements com.android.volley.Response.Listener
{
    public final Mat_My_Profile profile;
    public final ProgressDialog progressDialog;

    public MyProfileResponseListener(Mat_My_Profile profile, ProgressDialog progressDialog) {
        this.profile = profile;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        final Mat_My_Profile profile = this.profile;
        final ProgressDialog progressDialog = this.progressDialog;
        final String response = (String) result;
        Log.println(Log.INFO, "response", response);
        Log.println(Log.INFO, "response", response);
        try {


            // Clearing first makes a reload replace the slider images rather than add to them; the
            // list is emptied even if parsing then fails.
            profile.img.clear();

            JSONArray registration = new JSONArray(response);

            System.out.println("Date_value:" + registration.length());
            for (int i = 0; i < registration.length(); i++) {
                JSONObject jsonobj = registration.getJSONObject(i);
                // status and message are overwritten for each element, so with several elements
                // the checks after the loop see only the last element's values.
                profile.status = jsonobj.getString("status");
                profile.message = jsonobj.getString("message");
                if (profile.status.equals("success")) {

                    // An email_verify of 0 shows the verify-mail prompt and hides the tick; any
                    // other value, not only 1, shows the tick.
                    if (jsonobj.getString("email_verify").equals("0")) {
                        profile.tick_tick.setVisibility(View.GONE);
                        profile.verify_mail.setVisibility(View.VISIBLE);
                    } else {
                        profile.tick_tick.setVisibility(View.VISIBLE);
                        profile.verify_mail.setVisibility(View.GONE);
                    }


                    // getInt throws if photo_show is missing or not numeric. This call sits
                    // outside the inner try blocks, so the outer catch then shows the error panel.
                    profile.sp.putInt(profile, "check_photo", jsonobj.getInt("photo_show"));
                    try {
                        // The profile field holds a JSON array encoded as a string, hence the
                        // second parse. A bad or missing value only skips the photos, because this
                        // block catches its own JSONException.
                        JSONArray profile_array = new JSONArray(jsonobj.getString("profile"));
                        System.out.println("Date_value: proof" + profile_array.length());
                        for (int j = 0; j < profile_array.length(); j++) {
                            JSONObject profile_jsonobj = profile_array.getJSONObject(j);

                            // Only entries flagged imgstatus yes are kept, so img can be shorter
                            // than the array.
                            if (profile_jsonobj.getString("imgstatus").equals("yes")) {
                                profile.img.add(profile_jsonobj.getString("img"));
                                System.out.println("Date_value:123 " + profile_jsonobj.getString("img"));
                                System.out.println("Date_value:123 " + profile.img);
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }

                    try {
                        // jathakam is also a string-encoded array. Only indexes 0 and 1 map to the
                        // front and back image views; later entries can change main_horo but load
                        // no image.
                        JSONArray profile1_array = new JSONArray(jsonobj.getString("jathakam"));
                        System.out.println("Date_value: proof" + profile1_array.length());
                        for (int k = 0; k < profile1_array.length(); k++) {
                            JSONObject profile_hor = profile1_array.getJSONObject(k);

                            // If the first entry is not visible, the whole horoscope section is
                            // hidden; a second entry that is not visible changes nothing.
                            if (profile_hor.getString("imgstatus").equals("yes")) {
                                profile.main_horo.setVisibility(View.VISIBLE);
                                // Each visible entry resets both image views to no resource before
                                // loading its own slot.
                                profile.horo_front.setImageResource(0);
                                profile.horo_back.setImageResource(0);
                                if (k == 0) {
                                    profile.horo_front.setVisibility(View.VISIBLE);
                                    // Disk and memory caching are both turned off, so each load
                                    // fetches the image from its URL rather than from a cache.
                                    com.bumptech.glide.Glide.with(profile).load(profile_hor.getString("img")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile.horo_front);
                                }

                                if (k == 1) {
                                    profile.horo_back.setVisibility(View.VISIBLE);
                                    com.bumptech.glide.Glide.with(profile).load(profile_hor.getString("img")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(profile.horo_back);

                                }


                            } else if (k == 0)

                                profile.main_horo.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }

                    try {
                        System.out.println("mmmmmm11  " + jsonobj.getString("querys"));
                        // querys is another string-encoded array; each element carries one SQL
                        // statement per local table.
                        JSONArray querys = new JSONArray(jsonobj.getString("querys"));
                        System.out.println("mmmmmm12  " + querys.length());
                        for (int i2 = 0; i2 < querys.length(); i2++) {
                            JSONObject querysArrayJSONObject = querys.getJSONObject(i2);
                            System.out.println("mmmmmm13  " + querysArrayJSONObject);
                            System.out.println("mmmmmm14  " + querysArrayJSONObject.getString("profile_one"));
                            System.out.println("mmmmmm15  " + querysArrayJSONObject.getString("profile_two"));
                            System.out.println("lll server  " + querysArrayJSONObject.getString("profile_three"));
                            System.out.println("mmmmmm17  " + querysArrayJSONObject.getString("profile_four"));
                            System.out.println("mmmmmm18  " + querysArrayJSONObject.getString("profile_extra"));

                            // The user's existing rows are deleted from all six tables before the
                            // server's statements run, so each element replaces the user's local
                            // copy. The user id is read from the sp store.
                            profile.mydatabase.execSQL("delete from profile where userid='" + profile.sp.getString(profile, "user_id") + "'");
                            profile.mydatabase.execSQL("delete from profile_two where userid='" + profile.sp.getString(profile, "user_id") + "'");
                            profile.mydatabase.execSQL("delete from profile_three where userid='" + profile.sp.getString(profile, "user_id") + "'");
                            profile.mydatabase.execSQL("delete from profile_four where userid='" + profile.sp.getString(profile, "user_id") + "'");
                            profile.mydatabase.execSQL("delete from profile_extra where userid='" + profile.sp.getString(profile, "user_id") + "'");
                            profile.mydatabase.execSQL("delete from district where userid='" + profile.sp.getString(profile, "user_id") + "'");

                            // The prints above already read profile_one to profile_extra, so a
                            // missing one of those keys throws before any delete. A missing
                            // district key throws only after the deletes and the first five
                            // statements have run.
                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("profile_one"));

                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("profile_two"));

                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("profile_three"));

                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("profile_four"));

                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("profile_extra"));

                            profile.mydatabase.execSQL(querysArrayJSONObject.getString("district"));
                        }
                    } catch (JSONException e2) {
                        System.out.println("rrrr query" + e2);
                    }
                }


                System.out.println("rrrr " + profile.status);
            }
            // This reads the status left by the last element; an empty array leaves whatever
            // status the activity held before.
            if (profile.status.equals("success")) {
                Mat_My_Profile.no_data_found.setVisibility(View.GONE);
                // The adapter is attached here, after img has been refilled.
                profile.sliderView.setSliderAdapter(profile.adapter);


                // The arrows appear only when there is more than one image; with one image or
                // none, both stay hidden.
                if (profile.img.size() > 1) {


                    if (profile.sliderView.getCurrentPagePosition() != 0) {
                        // Here the last page is fixed at position 4, so with five images position
                        // 4 hides next. NextImageClickListener instead compares the position with
                        // img.size() - 1. At position 0 only the next arrow is shown.
                        if ((profile.sliderView.getCurrentPagePosition()) == 4) {
                            profile.next_image.setVisibility(View.INVISIBLE);
                        } else {
                            profile.next_image.setVisibility(View.VISIBLE);
                        }
                        profile.previous_image.setVisibility(View.VISIBLE);
                    } else {
                        profile.next_image.setVisibility(View.VISIBLE);
                        profile.previous_image.setVisibility(View.INVISIBLE);
                    }


                } else {
                    profile.next_image.setVisibility(View.INVISIBLE);
                    profile.previous_image.setVisibility(View.INVISIBLE);
                }

                progressDialog.dismiss();
                // assign_value runs only on success, after the dialog has been dismissed.
                profile.assign_value();

            } else {
                progressDialog.dismiss();
                Mat_My_Profile.no_data_found.setVisibility(View.VISIBLE);
                // An empty server message falls back to a fixed built-in text; otherwise the
                // server's message is shown below two blank lines.
                if (profile.message.equals("")) {
                    Mat_My_Profile.resend.setText("\n" + "\n" + "\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd,\n\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. ");
                } else {
                    Mat_My_Profile.resend.setText("\n" + "\n" + profile.message);
                }

                Mat_My_Profile.retry.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e3) {
            // Any JSON failure outside the inner try blocks ends here, such as a reply that is not
            // an array or a missing status, message, email_verify or photo_show. It shows the same
            // fixed text and retry button as an empty server message.
            progressDialog.dismiss();
            Mat_My_Profile.no_data_found.setVisibility(View.VISIBLE);
            Mat_My_Profile.resend.setText("\n" + "\n" + "\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd,\n\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd. ");
            Mat_My_Profile.retry.setVisibility(View.VISIBLE);
        }
    }
}
