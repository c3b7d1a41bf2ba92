/*
 * Applies the shop filter chosen in a dialog. It resets the shop screen's list counters and turns
 * the three shop-type check boxes into a display label plus a comma-separated tag. It then derives
 * the district, city and shop-type filter strings from the tags of the shop screen's text views.
 * When the device is online, it clears the list, removes both footers, starts a fresh refresh task
 * and closes the dialog. When offline, it only shows a toast and the dialog stays open.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import grocery_store.Main_QShop;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

public class FilterApplyClickListener implements View.OnClickListener {
    public final Main_QShop shop;
    public final CheckBox groceryBox;
    public final CheckBox vegetableBox;
    public final CheckBox fruitBox;
    public final Dialog dialog;

    public FilterApplyClickListener(Main_QShop shop, CheckBox groceryBox, CheckBox vegetableBox, CheckBox fruitBox, Dialog dialog) {
        this.shop = shop;
        this.groceryBox = groceryBox;
        this.vegetableBox = vegetableBox;
        this.fruitBox = fruitBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The counters are reset before anything else, and this happens even when the network
        // check below fails and no reload follows.
        shop.listLimit = 0;
        shop.loadedCount = 0;
        shop.scrollMark = 0;
        shop.allLoaded = 0;

        shop.noFilterIcon.setVisibility(View.VISIBLE);
        // Combinations are tested from three boxes down to one, so the three-box case must come
        // first or a two-box branch would catch it. For example, grocery plus fruit gives tag
        // "1,3". With nothing checked the tag is empty and the text goes back to the shop-type
        // label.
        if (groceryBox.isChecked() && vegetableBox.isChecked() && fruitBox.isChecked()) {
            shop.shopTypeText.setText("மளிகைக் கடை,காய்கறிக் கடை,பழக்கடை");
            shop.shopTypeText.setTag("1,2,3");
        } else if (groceryBox.isChecked() && vegetableBox.isChecked()) {
            shop.shopTypeText.setText("மளிகைக் கடை,காய்கறிக் கடை");
            shop.shopTypeText.setTag("1,2");
        } else if (groceryBox.isChecked() && fruitBox.isChecked()) {
            shop.shopTypeText.setText("மளிகைக் கடை,பழக்கடை");
            shop.shopTypeText.setTag("1,3");
        } else if (vegetableBox.isChecked() && fruitBox.isChecked()) {
            shop.shopTypeText.setText("காய்கறிக் கடை,பழக்கடை");
            shop.shopTypeText.setTag("2,3");
        } else if (groceryBox.isChecked()) {
            shop.shopTypeText.setText("மளிகைக் கடை");
            shop.shopTypeText.setTag("1");
        } else if (vegetableBox.isChecked()) {
            shop.shopTypeText.setText("காய்கறிக் கடை");
            shop.shopTypeText.setTag("2");
        } else if (fruitBox.isChecked()) {
            shop.shopTypeText.setText("பழக்கடை");
            shop.shopTypeText.setTag("3");
        } else {
            shop.shopTypeText.setText("கடை வகை");
            shop.shopTypeText.setTag("");
        }

        // Each filter comes from its view's tag, and only when the view's text differs from its
        // label text. A view still showing the label yields an empty filter.
        if (StringUtils.textEquals(shop.districtText, "மாவட்டம்")) {
            shop.districtFilter = "";
        } else {
            shop.districtFilter = StringUtils.appendTagText(shop.districtText, StringUtils.newBuilderFrom(""));
        }

        if (StringUtils.textEquals(shop.talukText, "நகரம்")) {
            shop.cityFilter = "";
        } else {
            shop.cityFilter = StringUtils.appendTagText(shop.talukText, StringUtils.newBuilderFrom(""));
        }

        if (StringUtils.textEquals(shop.shopTypeText, "கடை வகை")) {
            shop.shopTypeFilter = "";
        } else {
            shop.shopTypeFilter = StringUtils.appendTagText(shop.shopTypeText, StringUtils.newBuilderFrom(""));
        }

        // The filter strings above are already stored at this point. Offline, the list is left
        // untouched and the dialog is not dismissed, so the user can retry.
        if (!CalendarUtils.isNetworkConnected(shop)) {
            CalendarUtils.showCenteredToast(shop, "இணையதள சேவையை சரிபார்க்கவும் ");
        } else {

            // The old items and both footers are removed and the adapter is notified before the
            // refresh task starts, so the cleared list is shown while the new load runs.
            shop.shopItems.clear();
            shop.shopList.removeFooterView(shop.progressFooter);
            shop.shopList.removeFooterView(shop.endFooter);
            shop.shopAdapter.notifyDataSetChanged();
            shop.new ShopRefreshTask().execute();

            shop.noFilterIcon.setVisibility(View.VISIBLE);
            dialog.dismiss();

        }

    }
}
