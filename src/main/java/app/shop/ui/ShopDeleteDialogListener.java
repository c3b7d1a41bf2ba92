/*
 * Delete-icon handler for a saved shop list. It builds a full-screen translucent dialog from
 * nodate_dia that asks whether to delete the list. btnSet is wired to DeleteShopListener for this
 * row and btnok to DismissDialogListener, and then the dialog is shown. ShowDeleteDialogListener
 * builds the same dialog for single items.
 */
package app.shop.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.callbacks.CalendarUtils;
import app.shop.DeleteShopListener;
import app.shop.DismissDialogListener;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class ShopDeleteDialogListener implements View.OnClickListener {

    public final int position;

    public final ShopListAdapter adapter;

    public ShopDeleteDialogListener(ShopListAdapter shopListAdapter, int position) {
        this.adapter = shopListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog1=new Dialog(adapter.context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.setContentView(R.layout.nodate_dia);

        // Whatever setDialogLayout returns is cast to Button and used as the confirm button.
        // head_txt and editText1 must be AppCompatTextView, or their casts throw.
        Button btnSet= (Button) StringUtils.setDialogLayout(dialog1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.id.btnSet);
        Button btnok=(Button) dialog1.findViewById(R.id.btnok);
        TextView head_txt=(AppCompatTextView) dialog1.findViewById(R.id.head_txt);
        TextView editText1=(AppCompatTextView) dialog1.findViewById(R.id.editText1);

        btnSet.setText("ஆம்");
        btnok.setText("இல்லை");
        head_txt.setVisibility(View.GONE);
        editText1.setText("இந்த மளிகை பட்டியலை நீக்க வேண்டுமா?");

        // Both buttons use the current theme colour from the adapter's context, with white words.
        btnSet.setBackgroundColor(CalendarUtils.getThemeColor(adapter.context));
        btnok.setBackgroundColor(CalendarUtils.getThemeColor(adapter.context));
        btnSet.setTextColor(Color.WHITE);
        btnok.setTextColor(Color.WHITE);

        // position is the row index captured at bind time. DeleteShopListener uses it against
        // Shop.shopList and closes this dialog after deleting.
        btnSet.setOnClickListener(new DeleteShopListener(position, dialog1));

        btnok.setOnClickListener(new DismissDialogListener(dialog1));

        dialog1.show();

    }
}
