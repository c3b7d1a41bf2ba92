/*
 * Fills the photo step from a server reply, a JSON array whose entries each carry a status and
 * four nested arrays: profile photos, jathakam images, ID proof and a government proof. Each
 * nested value is stored as a string on the fragment, reparsed, and mapped by index onto fixed
 * image slots. For each slot it loads a URL with Glide and shows the matching close button, tagged
 * with that URL. The government proof goes to static views of Mat_Step_three_fragment. The
 * progress dialog passed in is dismissed after a top-level parse failure, or once every entry has
 * been handled without error.
 */
package app.matrimony.listeners2;

import android.app.ProgressDialog;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$2;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$3;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$4;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$5;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$6;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$7;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$8;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$9;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.a.d.Response;
import p.c.a.Glide;
import p.c.a.n.v.DiskCacheStrategy;

public final class StepFourResponseListener implements Response.Listener {
    public final Mat_Step_four_fragment fragment;
    /**
     * The dialog shown while the request ran; on the success path this listener is what closes it.
     */
    public final ProgressDialog progressDialog;

    public StepFourResponseListener(Mat_Step_four_fragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object raw) {
        Mat_Step_four_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        // Precondition: the reply must be a String, or this cast throws ClassCastException.
        String response = (String) raw;

        // log: Date_value: photo
        System.out.println("Date_value: photo" + response);

        JSONArray array;
        try {
            // A reply that is not a JSON array ends handling here: the error is logged, the dialog
            // closed, and every image view left as it was.
            array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
        } catch (JSONException e) {
            System.out.println("rrrr " + e);
            progressDialog.dismiss();
            return;
        }

        // Entries are handled in order, and each one overwrites the five fields on the fragment,
        // so after the loop those fields hold the last entry's values.
        for (int i = 0; i < array.length(); i++) {
            try {
                // All five keys must be present; a missing key throws to the outer catch below and
                // stops the loop.
                JSONObject json = array.getJSONObject(i);
                // These fields keep the string form of each value; profile, jathakam, idproof and
                // govt_proof are reparsed as arrays below, shaped like
                // [{"imgstatus":"yes","img":"<url>"}].
                fragment.status_one = json.getString("status");
                fragment.pro_state = json.getString("profile");
                fragment.horo_state = json.getString("jathakam");
                fragment.proof_state = json.getString("idproof");
                fragment.proof_govt = json.getString("govt_proof");

                // Any status other than success skips every image section for this entry, but the
                // loop goes on and the dialog is still dismissed at the end.
                if (fragment.status_one.equals("success")) {
                    // Profile photos
                    try {
                        // Each of the four sections has its own try, so a malformed section is
                        // logged and the sections after it still run.
                        JSONArray pro = new JSONArray(fragment.pro_state);
                        System.out.println("Date_value: pro" + fragment.pro_state);
                        // Index k picks the slot: 0 fills img_1, 1 fills img_2, 2 fills img_3 and
                        // 3 fills img_4.
                        for (int k = 0; k < pro.length(); k++) {
                            JSONObject p = pro.getJSONObject(k);
                            // For an entry with imgstatus yes, slot k is loaded and the other
                            // three views are set to the placeholder resource. When k is 4 or more
                            // no branch matches, so all four get the placeholder and nothing is
                            // loaded.
                            if (p.getString("imgstatus").equals("yes")) {
                                if (k == 0) {
                                    // Loads the img URL with memory caching skipped and
                                    // mat_pick_img as the placeholder until it arrives, and
                                    // attaches the fragment callback Mat_Step_four_fragment$2. The
                                    // other slots use the same chain with $3 to $9.
                                    Glide.with(fragment.context_con).load(p.getString("img"))
                                            .diskCacheStrategy(DiskCacheStrategy.b)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.mat_pick_img)
                                            .listener(new Mat_Step_four_fragment$2(fragment))
                                            .into(fragment.img_1);
                                    fragment.close_1.setVisibility(View.VISIBLE);
                                    // Storing the URL as the close button's tag ties the button to
                                    // the image now shown in this slot.
                                    fragment.close_1.setTag(p.getString("img"));
                                } else {
                                    fragment.img_1.setImageResource(R.drawable.mat_pick_img);
                                }
                                if (k == 1) {
                                    Glide.with(fragment.context_con).load(p.getString("img"))
                                            .diskCacheStrategy(DiskCacheStrategy.b)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.mat_pick_img)
                                            .listener(new Mat_Step_four_fragment$3(fragment))
                                            .into(fragment.img_2);
                                    fragment.close_2.setVisibility(View.VISIBLE);
                                    fragment.close_2.setTag(p.getString("img"));
                                } else {
                                    fragment.img_2.setImageResource(R.drawable.mat_pick_img);
                                }
                                if (k == 2) {
                                    Glide.with(fragment.context_con).load(p.getString("img"))
                                            .diskCacheStrategy(DiskCacheStrategy.b)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.mat_pick_img)
                                            .listener(new Mat_Step_four_fragment$4(fragment))
                                            .into(fragment.img_3);
                                    fragment.close_3.setVisibility(View.VISIBLE);
                                    fragment.close_3.setTag(p.getString("img"));
                                } else {
                                    fragment.img_3.setImageResource(R.drawable.mat_pick_img);
                                }
                                if (k == 3) {
                                    Glide.with(fragment.context_con).load(p.getString("img"))
                                            .diskCacheStrategy(DiskCacheStrategy.b)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.mat_pick_img)
                                            .listener(new Mat_Step_four_fragment$5(fragment))
                                            .into(fragment.img_4);
                                    fragment.close_4.setVisibility(View.VISIBLE);
                                    fragment.close_4.setTag(p.getString("img"));
                                } else {
                                    fragment.img_4.setImageResource(R.drawable.mat_pick_img);
                                }
                            } else {
                                // An entry without imgstatus yes resets all four slots, whatever
                                // its index, and shows the complete view.
                                fragment.img_1.setImageResource(R.drawable.mat_pick_img);
                                fragment.img_2.setImageResource(R.drawable.mat_pick_img);
                                fragment.img_3.setImageResource(R.drawable.mat_pick_img);
                                fragment.img_4.setImageResource(R.drawable.mat_pick_img);
                                fragment.complete.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }

                    // Horoscope (jathakam) images
                    try {
                        // Jathakam entries use only index 0 (front) and index 1 (back). A yes
                        // entry at index 2 or later changes nothing.
                        JSONArray horo = new JSONArray(fragment.horo_state);
                        System.out.println("Date_value: horo" + horo.length());
                        for (int k = 0; k < horo.length(); k++) {
                            JSONObject h = horo.getJSONObject(k);
                            if (h.getString("imgstatus").equals("yes")) {
                                if (k == 0) {
                                    if (h.getString("imgstatus").equals("yes")) {
                                        Glide.with(fragment.context_con).load(h.getString("img"))
                                                .diskCacheStrategy(DiskCacheStrategy.b)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.mat_pick_img)
                                                .listener(new Mat_Step_four_fragment$6(fragment))
                                                .into(fragment.img_horo_front);
                                        fragment.close_horo_front.setVisibility(View.VISIBLE);
                                        fragment.close_horo_front.setTag(h.getString("img"));
                                    } else {
                                        fragment.img_horo_front.setImageResource(R.drawable.mat_pick_img);
                                    }
                                }
                                if (k == 1) {
                                    if (h.getString("imgstatus").equals("yes")) {
                                        Glide.with(fragment.context_con).load(h.getString("img"))
                                                .diskCacheStrategy(DiskCacheStrategy.b)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.mat_pick_img)
                                                .listener(new Mat_Step_four_fragment$7(fragment))
                                                .into(fragment.img_horo_back);
                                        fragment.close_horo_back.setVisibility(View.VISIBLE);
                                        fragment.close_horo_back.setTag(h.getString("img"));
                                    } else {
                                        fragment.img_horo_back.setImageResource(R.drawable.mat_pick_img);
                                    }
                                }
                            } else {
                                // A non-yes entry at any index resets both the front and back
                                // jathakam views to the placeholder.
                                fragment.img_horo_front.setImageResource(R.drawable.mat_pick_img);
                                fragment.img_horo_back.setImageResource(R.drawable.mat_pick_img);
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }

                    // ID proof images
                    try {
                        JSONArray proof = new JSONArray(fragment.proof_state);
                        System.out.println("Date_value: proof" + proof.length());
                        // Same mapping as the jathakam images: index 0 fills img_proof_front,
                        // index 1 fills img_proof_back, and a non-yes entry resets both.
                        for (int k = 0; k < proof.length(); k++) {
                            JSONObject pf = proof.getJSONObject(k);
                            if (pf.getString("imgstatus").equals("yes")) {
                                if (k == 0) {
                                    if (pf.getString("imgstatus").equals("yes")) {
                                        Glide.with(fragment.context_con).load(pf.getString("img"))
                                                .diskCacheStrategy(DiskCacheStrategy.b)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.mat_pick_img)
                                                .listener(new Mat_Step_four_fragment$8(fragment))
                                                .into(fragment.img_proof_front);
                                        fragment.close_proof_front.setVisibility(View.VISIBLE);
                                        fragment.close_proof_front.setTag(pf.getString("img"));
                                    } else {
                                        fragment.img_proof_front.setImageResource(R.drawable.mat_pick_img);
                                    }
                                }
                                if (k == 1) {
                                    if (pf.getString("imgstatus").equals("yes")) {
                                        Glide.with(fragment.context_con).load(pf.getString("img"))
                                                .diskCacheStrategy(DiskCacheStrategy.b)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.mat_pick_img)
                                                .listener(new Mat_Step_four_fragment$9(fragment))
                                                .into(fragment.img_proof_back);
                                        fragment.close_proof_back.setVisibility(View.VISIBLE);
                                        fragment.close_proof_back.setTag(pf.getString("img"));
                                    } else {
                                        fragment.img_proof_back.setImageResource(R.drawable.mat_pick_img);
                                    }
                                }
                            } else {
                                fragment.img_proof_front.setImageResource(R.drawable.mat_pick_img);
                                fragment.img_proof_back.setImageResource(R.drawable.mat_pick_img);
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }

                    // Government proof image (shown on step three)
                    try {
                        // Only index 0 of govt_proof is loaded, into the static img_govt and
                        // close_govt of Mat_Step_three_fragment, with no load callback attached.
                        // Those static views must already be set when this reply arrives.
                        JSONArray gov = new JSONArray(fragment.proof_govt);
                        System.out.println("Date_value: proof" + gov.length());
                        for (int k = 0; k < gov.length(); k++) {
                            JSONObject gv = gov.getJSONObject(k);
                            if (gv.getString("imgstatus").equals("yes")) {
                                if (k == 0) {
                                    if (gv.getString("imgstatus").equals("yes")) {
                                        Glide.with(fragment.context_con).load(gv.getString("img"))
                                                .diskCacheStrategy(DiskCacheStrategy.b)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.mat_pick_img)
                                                .into(Mat_Step_three_fragment.img_govt);
                                        Mat_Step_three_fragment.close_govt.setVisibility(View.VISIBLE);
                                        Mat_Step_three_fragment.close_govt.setTag(gv.getString("img"));
                                    } else {
                                        Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                                    }
                                }
                            } else {
                                // A non-yes entry at any index resets img_govt to the placeholder.
                                Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                            }
                        }
                    } catch (JSONException e) {
                        System.out.println("rrrr " + e);
                    }
                }

                // Logs the fragment class's static status, not the status_one just read from this
                // entry.
                System.out.println("rrrr " + Mat_Step_four_fragment.status);
            } catch (JSONException e) {
                // A malformed entry stops processing; the dialog is left open
                System.out.println("rrrr " + e);
                return;
            }
        }

        // Reached only after every entry parses; for a readable array, this is the one place the
        // dialog closes.
        progressDialog.dismiss();
    }
}
