/*
 * Keeps one option highlighted in the payment dialog when the net_pay row is tapped. This row gets
 * select_payment and select_check, and the row and check image chosen before get deselect_payment
 * and deselect_check.
 */
package app.quadevik.ui;

import android.view.View;
import android.widget.ImageView;

import brinoria.tamilcalender.R;

import app.util.StringUtils;

public class NetBankingOptionClickListener implements View.OnClickListener {
  public final PdfListAdapter adapter;
  public final View[] views;
  public final ImageView checkIcon;
  public final View[] selectedView;
  public final ImageView[] checkIcons;
  public final ImageView[] checkIcons1;

  public NetBankingOptionClickListener(PdfListAdapter adapter, View[] selectedView, View[] views, ImageView[] checkIcons, ImageView checkIcon, ImageView[] checkIcons1) {
    this.adapter = adapter;
    this.selectedView = selectedView;
    this.views = views;
    this.checkIcons = checkIcons;
    this.checkIcon = checkIcon;
    this.checkIcons1 = checkIcons1;
  }

  /**
   * selectedView and checkIcons take the new choice before the reset, and views and checkIcons1
   * then take it over. PdfActionClickListener creates all four arrays and shares them with the
   * other option listeners.
   */
  @Override public void onClick(View v) {
    selectedView[0] = v;
    if (views[0] != null) {
      StringUtils.setViewBackgroundRes(adapter.context, R.drawable.deselect_payment, views[0]);
      views[0] = selectedView[0];
    } else {
      views[0] = selectedView[0];
    }

    checkIcons[0] = checkIcon;
    if (checkIcons1[0] != null) {
      checkIcons1[0].setImageResource(R.drawable.deselect_check);
      checkIcons1[0] = checkIcons[0];
    } else {
      checkIcons1[0] = checkIcons[0];
    }

    StringUtils.setViewBackgroundRes(adapter.context, R.drawable.select_payment, selectedView[0]);
    checkIcons[0].setImageResource(R.drawable.select_check);
  }
}
