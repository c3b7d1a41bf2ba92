/*
 * Confirms a district choice: closes the dialog, joins the activity's districtIds into the
 * comma-separated selectedDistrictIds, joins districtNames the same way into districtTextView, and
 * prints both strings to standard output.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.util.StringUtils;

import maraige_service.ActivityMarriageServiceAdd;

public class DistrictSelectionConfirmListener implements View.OnClickListener {
    public final ActivityMarriageServiceAdd.DistrictSelectionHolder holder;
    public final Dialog dialog;

    public DistrictSelectionConfirmListener(ActivityMarriageServiceAdd.DistrictSelectionHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Reset first, so a repeated confirm rebuilds the string instead of adding to the earlier
        // one.
        holder.activity.selectedDistrictIds = "";
        // The first id goes in without a separator and each later one is prefixed with a comma;
        // ids 4, 9, 12 give "4,9,12", and an empty list leaves "".
        for (int i = 0; i < holder.activity.districtIds.size(); i++) {
            if (holder.activity.selectedDistrictIds.length() > 0) {
                holder.activity.selectedDistrictIds = holder.activity.selectedDistrictIds + "," + holder.activity.districtIds.get(i);
            } else {
                holder.activity.selectedDistrictIds = StringUtils.newBuilderFrom("").append(holder.activity.districtIds.get(i)).toString();
            }
        }
        // Names are joined the same way, so [A, B] gives "A,B"; an empty list shows an empty
        // label.
        String distrcitName = "";
        for (int i = 0; i < holder.activity.districtNames.size(); i++) {
            if (distrcitName.length()>0){
                distrcitName = StringUtils.newBuilderTwoStrings(distrcitName, ",").append(holder.activity.districtNames.get(i)).toString();
            }
            else {
                distrcitName= StringUtils.newBuilderFrom("").append(holder.activity.districtNames.get(i)).toString();
            }
        }
        StringUtils.setTextConcat("",distrcitName,holder.activity.districtTextView);

        StringUtils.printAppended(StringUtils.newBuilderFrom("=== service seleted district id "),holder.activity.selectedDistrictIds, System.out);
        StringUtils.printConcat("=== service seleted district name ",distrcitName, System.out);
    }
}
