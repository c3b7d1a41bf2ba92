/*
 * Clears one of eight image slots on the step-four screen when a dialog button wired to it is
 * pressed; which is not read. position chooses the slot: 1 to 4 are img_1 to img_4, 5 and 6 the
 * horo front and back, 7 and 8 the proof front and back. Every slot resets its image view to the
 * pick placeholder and hides its close button, then handles the path stored under that slot's key
 * in sp. In edit mode an empty stored path sends the close button's tag to img_path_photo,
 * img_path_jathagam or img_path_proof by slot kind; any other case deletes the stored file and
 * blanks the key.
 */
package app.matrimony.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.R;

public final class ClearImageClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Mat_Step_four_fragment mat_Step_four_fragment = this.fragment;
        int position = this.position;
        Context context = this.context;
        // edit must not be null; any value other than "yes" takes the non-edit branches below,
        // which never queue a tag.
        if (mat_Step_four_fragment.edit.equals("yes")) {
            // editing: an image without a local path is an uploaded one, so its tag is queued for removal
            if (position == 1) {
                // The view and close button are reset before the path check, so both edit cases
                // leave the slot showing the placeholder.
                Mat_Step_four_fragment.img_1.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_1.setVisibility(View.GONE);
                // An empty value under img_path1 takes the tag branch; any other value is used as
                // a file path to delete.
                if (Mat_Step_four_fragment.sp.getString(context, "img_path1").equals("")) {
                    // The close button's tag is the value queued; getTag() must not be null, or
                    // toString() throws.
                    Mat_Step_four_fragment.img_path_photo.add(Mat_Step_four_fragment.close_1.getTag().toString());
                    // Debug print of the queued list; only slot 1 logs it.
                    app.util.StringUtils.printListToStream(app.util.StringUtils.newBuilderFrom("------ eeee"), Mat_Step_four_fragment.img_path_photo, System.out);
                    // Each branch returns at once, so one click clears at most one slot.
                    return;
                } else {
                    // File.delete() reports failure by returning false, which is ignored, so a
                    // missing file does not stop the key from being blanked.
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_path1")).delete();
                    // Blanking the key means a later clear of this slot in edit mode takes the tag
                    // branch instead.
                    Mat_Step_four_fragment.sp.putString(context, "img_path1", "");
                    return;
                }
            }
            // Slots 2 to 4 follow slot 1 exactly, each with its own view, close button and
            // img_path key.
            if (position == 2) {
                Mat_Step_four_fragment.img_2.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_2.setVisibility(View.GONE);
                if (Mat_Step_four_fragment.sp.getString(context, "img_path2").equals("")) {
                    Mat_Step_four_fragment.img_path_photo.add(Mat_Step_four_fragment.close_2.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_path2")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_path2", "");
                    return;
                }
            }
            if (position == 3) {
                Mat_Step_four_fragment.img_3.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_3.setVisibility(View.GONE);
                if (Mat_Step_four_fragment.sp.getString(context, "img_path3").equals("")) {
                    Mat_Step_four_fragment.img_path_photo.add(Mat_Step_four_fragment.close_3.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_path3")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_path3", "");
                    return;
                }
            }
            if (position == 4) {
                Mat_Step_four_fragment.img_4.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_4.setVisibility(View.GONE);
                if (Mat_Step_four_fragment.sp.getString(context, "img_path4").equals("")) {
                    Mat_Step_four_fragment.img_path_photo.add(Mat_Step_four_fragment.close_4.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_path4")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_path4", "");
                    return;
                }
            }
            // Slots 5 and 6 queue their tags in img_path_jathagam rather than img_path_photo.
            if (position == 5) {
                Mat_Step_four_fragment.img_horo_front.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_horo_front.setVisibility(View.GONE);
                // The horo slots use keys img_horo_front_path and img_horo_back_path rather than
                // numbered img_path keys.
                if (Mat_Step_four_fragment.sp.getString(context, "img_horo_front_path").equals("")) {
                    Mat_Step_four_fragment.img_path_jathagam.add(Mat_Step_four_fragment.close_horo_front.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_horo_front_path")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_horo_front_path", "");
                    return;
                }
            }
            if (position == 6) {
                Mat_Step_four_fragment.img_horo_back.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_horo_back.setVisibility(View.GONE);
                if (Mat_Step_four_fragment.sp.getString(context, "img_horo_back_path").equals("")) {
                    Mat_Step_four_fragment.img_path_jathagam.add(Mat_Step_four_fragment.close_horo_back.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_horo_back_path")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_horo_back_path", "");
                    return;
                }
            }
            // Slots 7 and 8 queue their tags in img_path_proof.
            if (position == 7) {
                Mat_Step_four_fragment.img_proof_front.setImageResource(R.drawable.mat_pick_img);
                Mat_Step_four_fragment.close_proof_front.setVisibility(View.GONE);
                if (Mat_Step_four_fragment.sp.getString(context, "img_proof_front_path").equals("")) {
                    Mat_Step_four_fragment.img_path_proof.add(Mat_Step_four_fragment.close_proof_front.getTag().toString());
                    return;
                } else {
                    new File(Mat_Step_four_fragment.sp.getString(context, "img_proof_front_path")).delete();
                    Mat_Step_four_fragment.sp.putString(context, "img_proof_front_path", "");
                    return;
                }
            }
            // Any position other than 1 to 8, such as 0 or 9, returns with nothing changed.
            if (position != 8) {
                return;
            }
            // Slot 8 runs unguarded here because the check above has already returned for every
            // other position.
            Mat_Step_four_fragment.img_proof_back.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_proof_back.setVisibility(View.GONE);
            if (Mat_Step_four_fragment.sp.getString(context, "img_proof_back_path").equals("")) {
                Mat_Step_four_fragment.img_path_proof.add(Mat_Step_four_fragment.close_proof_back.getTag().toString());
                return;
            } else {
                new File(Mat_Step_four_fragment.sp.getString(context, "img_proof_back_path")).delete();
                Mat_Step_four_fragment.sp.putString(context, "img_proof_back_path", "");
                return;
            }
        }
        // Outside edit mode no tag is queued: each slot deletes whatever path is stored and blanks
        // its key.
        if (position == 1) {
            Mat_Step_four_fragment.img_1.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_1.setVisibility(View.GONE);
            // Deletion runs whatever the stored value is, and its boolean result is discarded.
            new File(Mat_Step_four_fragment.sp.getString(context, "img_path1")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_path1", "");
            return;
        }
        if (position == 2) {
            Mat_Step_four_fragment.img_2.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_2.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_path2")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_path2", "");
            return;
        }
        if (position == 3) {
            Mat_Step_four_fragment.img_3.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_3.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_path3")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_path3", "");
            return;
        }
        if (position == 4) {
            Mat_Step_four_fragment.img_4.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_4.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_path4")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_path4", "");
            return;
        }
        if (position == 5) {
            Mat_Step_four_fragment.img_horo_front.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_horo_front.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_horo_front_path")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_horo_front_path", "");
            return;
        }
        if (position == 6) {
            Mat_Step_four_fragment.img_horo_back.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_horo_back.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_horo_back_path")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_horo_back_path", "");
            return;
        }
        if (position == 7) {
            Mat_Step_four_fragment.img_proof_front.setImageResource(R.drawable.mat_pick_img);
            Mat_Step_four_fragment.close_proof_front.setVisibility(View.GONE);
            new File(Mat_Step_four_fragment.sp.getString(context, "img_proof_front_path")).delete();
            Mat_Step_four_fragment.sp.putString(context, "img_proof_front_path", "");
            return;
        }
        // Same bound as in edit mode: only position 8 gets past this check.
        if (position != 8) {
            return;
        }
        Mat_Step_four_fragment.img_proof_back.setImageResource(R.drawable.mat_pick_img);
        Mat_Step_four_fragment.close_proof_back.setVisibility(View.GONE);
        new File(Mat_Step_four_fragment.sp.getString(context, "img_proof_back_path")).delete();
        Mat_Step_four_fragment.sp.putString(context, "img_proof_back_path", "");
    }

    /**
     * position is fixed per listener, so each slot needs its own instance.
     */
    public ClearImageClickListener(Mat_Step_four_fragment mat_Step_four_fragment, int position, Context context) {
        this.fragment = mat_Step_four_fragment;
        this.position = position;
        this.context = context;
    }
    /**
     * Used only for sp reads and writes; the slot's views come from static fields.
     */
    public final Context context;
    /**
     * Read only for its edit flag; every view and list touched is static on
     * Mat_Step_four_fragment.
     */
    public final Mat_Step_four_fragment fragment;
    /**
     * Slot number 1 to 8 as laid out above; other values make onClick do nothing.
     */
    public final int position;
}
