package brinoria.tamilcalender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The old drawer calendar's menu rows: each DrawerItem's title (in the bamini font, as the
 * screen's texts are written) and its icon when it has one.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private final Context context;
    private final int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResID, parent, false);
        }
        DrawerItem item = getItem(position);
        TextView name = view.findViewById(R.id.drawer_itemName);
        ImageView icon = view.findViewById(R.id.drawer_icon);
        Utils.settypeface(context, name);
        name.setText(item.getItemName1());
        if (item.getImgResID() != 0) {
            icon.setImageResource(item.getImgResID());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        return view;
    }
}
