package callbacks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Told by the cash book's account sheet which account was chosen (its acID, ac_name and isActive
 * fields) with the list that the sheet showed; action names what was done ("fromSelect").
 */
public interface AccountSelectListener {
    void onAccountSelected(String action, ArrayList<HashMap<String, String>> list, HashMap<String, String> selectedData);
}
