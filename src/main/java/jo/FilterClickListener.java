/*
 * One click listener is shared by four screens. The constructor used sets one of four references,
 * and onClick branches on them in a fixed order: EB bill, rental start, rental list, and last the
 * market rates home. The bill branch reads both input fields and saves them with the chosen
 * service to preferences. It then checks them in turn and either shows the first failing message
 * or opens the result screen.
 */
package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.MainActivity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import fn.FilterDialog;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarUtils;
import android.text.TextUtils;
import dorvovia.tneb.EBbill_Activity;
import dorvovia.tneb.EBresult_Activity;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/**
 * The market rates home's grains tile: the day's rates of category 5; the rental library's start:
 * the toolbar's back; the rental list: the filter; the newer EB bill input's Calculate: keeps the
 * entries (as the older EBbill_Activity does) and, when they are complete, opens the result.
 */
public class FilterClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final MainActivity_Rental_Lib rentalMain;
    public final Common_List_Activity_Rental_Lib rentalList;
    public final EBbill_Activity bill;

    public FilterClickListener(MarketRatesHome marketHome) {
        this(marketHome, null, null);
    }

    public FilterClickListener(MainActivity_Rental_Lib rentalMain) {
        this(null, rentalMain, null);
    }

    public FilterClickListener(Common_List_Activity_Rental_Lib rentalList) {
        this(null, null, rentalList);
    }

    /**
     * The three single-screen constructors delegate here. bill always stays null on this path, so
     * onClick never takes the bill branch for them.
     */
    FilterClickListener(MarketRatesHome marketHome, MainActivity_Rental_Lib rentalMain, Common_List_Activity_Rental_Lib rentalList) {
        this.marketHome = marketHome;
        this.rentalMain = rentalMain;
        this.rentalList = rentalList;
        this.bill = null;
    }

    public FilterClickListener(EBbill_Activity bill) {
        this.marketHome = null;
        this.rentalMain = null;
        this.rentalList = null;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        if (bill != null) {
            calculateBill();
            return;
        }
        if (rentalMain != null) {
            rentalMain.finish();
            return;
        }
        if (rentalList != null) {
            FilterDialog.show(rentalList);
            return;
        }
        // Reached only when bill, rentalMain and rentalList are all null, which means the
        // market-home constructor was used. Position 5 selects the rates category that
        // MarketRatesView shows.
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 5), "தானியங்கள்");
    }

    /** Units-only types (positions 1 and 3) need units; the others need units and a load; zero is refused. */
    private void calculateBill() {
        bill.getunits = bill.unitsval.getText().toString();
        bill.getload = bill.loadval.getText().toString();
        // units and loadvalue start at zero, so an unparsable field leaves zero in place and the
        // later checks refuse it instead of crashing.
        int units = 0;
        bill.loadvalue = 0;
        // Both parses share one try. If the units text fails to parse, the load is never parsed.
        // For example, units "abc" with load "2.5" leaves units 0 and loadvalue 0.
        try {
            units = Integer.parseInt(bill.getunits);
            bill.loadvalue = Float.parseFloat(bill.getload);
        } catch (Exception e) {
            System.out.println("numeric exception" + e);
        }
        // The raw texts are stored before any check runs, so even refused entries are kept. The
        // units text is saved under two keys, "EB_gettext" and "EB_getunits", and the load text
        // likewise under "EB_gettext2" and "EB_getload".
        PreferenceStore store = bill.helper;
        store.putString2(bill, "EB_gettext", bill.getunits);
        store.putString2(bill, "EB_gettext2", bill.getload);
        store.putString2(bill, "EB_getunits", bill.getunits);
        store.putString2(bill, "EB_getload", bill.getload);
        store.putString2(bill, "EB_sertype", bill.servicearr);
        store.putInt2(bill, "EB_pos", bill.servicepos);
        // The checks run in this order and only the first failure is shown. For example, service
        // position 2 with units "120" and an empty load gives "Enter the Contracted Loads".
        if (bill.constype.getSelectedItemPosition() == EBbill_Activity.DEFAULT_VALUE) {
            CalendarUtils.showCenteredToast(bill, "Select the Service type");
        } else if (TextUtils.isEmpty(bill.getunits)) {
            CalendarUtils.showCenteredToast(bill, "Enter the Consumed Units");
        } else if (units == 0) {
            CalendarUtils.showCenteredToast(bill, "Zero value is not Allowed");
        } else if (bill.servicepos != 1 && bill.servicepos != 3 && TextUtils.isEmpty(bill.getload)) {
            CalendarUtils.showCenteredToast(bill, "Enter the Contracted Loads");
        } else if (bill.servicepos != 1 && bill.servicepos != 3 && bill.loadvalue == 0) {
            CalendarUtils.showCenteredToast(bill, "Zero value is not Allowed");
        } else {
            bill.startActivity(new Intent(bill, EBresult_Activity.class));
        }
    }
}
