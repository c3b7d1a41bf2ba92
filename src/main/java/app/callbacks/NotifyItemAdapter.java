/*
 * ArrayAdapter over parallel arrays. For each position it inflates a row holding three text
 * values, an overlay label and an optional icon. Every array is read at the same position, so each
 * must be at least as long as senduser, which backs the adapter's count.
 */
package app.callbacks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brinoria.tamilcalender.R;

public class NotifyItemAdapter extends ArrayAdapter<String> {

    public final Activity activity;
    public final int[] notibadge, imageId_btn;
    public final String[] web, senduser, refid;

    public NotifyItemAdapter(Activity activity, String[] web, String[] senduser, String[]time, int[] imageId_btn, int[] notibadge) {
        super(activity, R.layout.notify_item, senduser);
        this.activity = activity;
        this.web = web;
        this.senduser = senduser;
        // The time array is stored as refid and shown in the third text view.
        this.refid = time;
        this.imageId_btn = imageId_btn;
        this.notibadge = notibadge;

    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call; the view passed in for reuse is never used.
        View rowView = inflater.inflate(R.layout.notes_item, null, true);

        TextView txt =  rowView.findViewById(R.id.textView1);
        TextView txt1 =  rowView.findViewById(R.id.textView2);
        TextView give_type = rowView.findViewById(R.id.textView3);
        TextView txt_over = rowView.findViewById(R.id.over_txt);
        ImageView img_cancel = rowView.findViewById(R.id.icon);

        txt.setText(this.web[position]);
        txt1.setText(this.senduser[position]);
        give_type.setText(this.refid[position]);

        // A badge value of 2 shows the over_txt label; any other value hides it.
        if (notibadge[position] == 2) {
            txt_over.setVisibility(View.VISIBLE);
        } else {
            txt_over.setVisibility(View.GONE);
        }

        // An icon value of 0 hides the icon. Any nonzero value shows it, and only -1 also sets the
        // delete drawable, so other values keep whatever image the layout gives.
        if (imageId_btn[position] == 0) {
            img_cancel.setVisibility(View.GONE);
        } else {
            int url = imageId_btn[position];
            img_cancel.setVisibility(View.VISIBLE);
            if (url == -1) {
                img_cancel.setImageResource(R.drawable.delete_icon);
            }
        }
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int value = imageId_btn[position];
            }
        });
        return rowView;
    }
}
