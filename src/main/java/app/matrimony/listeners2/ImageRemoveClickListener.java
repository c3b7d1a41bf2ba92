/*
 * Dialog button handler that clears the image picked into img_govt on the step-three screen, for
 * request code 1 only. It resets the view to the picker placeholder, hides close_govt, deletes the
 * local file whose path is stored under "img_path_govt", then blanks that stored path. Any other
 * request code returns without changing anything.
 */
package app.matrimony.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.R;

public final class ImageRemoveClickListener implements DialogInterface.OnClickListener {
    public final Mat_Step_three_fragment fragment;
    public final int requestCode;
    public final Context context;

    public ImageRemoveClickListener(Mat_Step_three_fragment fragment, int requestCode, Context context) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        File file;
        // In edit mode the image may have no local file. When the stored path is empty, the close
        // button's tag (if any) is added to img_path_govt, and the method returns before any
        // delete or preference write.
        if (fragment.edit.equals("yes")) {
            switch (requestCode) {

                case 1:
                    Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                    Mat_Step_three_fragment.close_govt.setVisibility(View.GONE);
                    if (Mat_Step_three_fragment.sp.getString(context, "img_path_govt").equals("")) {
                        // No local file: remember the already uploaded image instead
                        if (Mat_Step_three_fragment.close_govt.getTag() != null) {
                            Mat_Step_three_fragment.img_path_govt.add(Mat_Step_three_fragment.close_govt.getTag().toString());
                            System.out.println("------ eeee" + Mat_Step_three_fragment.img_path_govt);
                        }
                        return;
                    } else {
                        file = new File(Mat_Step_three_fragment.sp.getString(context, "img_path_govt"));
                    }
                    break;
                default:
                    return;
            }
        } else {


            switch (requestCode) {

                case 1:

                    Mat_Step_three_fragment.img_govt.setImageResource(R.drawable.mat_pick_img);
                    Mat_Step_three_fragment.close_govt.setVisibility(View.GONE);
                    // Outside edit mode the stored path is used as it is, with no emptiness check.
                    file = new File(Mat_Step_three_fragment.sp.getString(context, "img_path_govt"));
                    break;
                default:
                    return;
            }
        }

        // This is reached only for request code 1, and in edit mode only when a path is stored.
        // The result of delete is ignored, and the stored path is cleared either way.
        file.delete();
        Mat_Step_three_fragment.sp.putString(context, "img_path_govt", "");
    }
}
