/*
 * Makes the owner's category layout visible, then renders the "category" string from the owner's
 * JSON object. If reading that string throws JSONException, the layout is hidden again, so a
 * failed read leaves nothing shown.
 */
package app.listeners2;

import android.view.View;

import org.json.JSONException;

import sytaria.Main_Reg2;

public class CategoryLoadRunnable implements Runnable {
    public final Main_Reg2.category source;

    public CategoryLoadRunnable(Main_Reg2.category source) {
        this.source = source;
    }

    @Override
    public void run() {
        this.source.owner.cate_lay.setVisibility(View.VISIBLE);
        try {
            Main_Reg2 mainReg2 = this.source.owner;
            mainReg2.renderCategories(mainReg2.json_obj.getString("category"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.source.owner.cate_lay.setVisibility(View.GONE);
        }
    }
}
