/*
 * Holds two TextView fields and one ImageView field together in one object.
 */
package brinoria.tamilcalender;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
        TextView tvAppName;
        TextView tvPackageName;
        ImageView ivLogo;
}
