/*
 * Fills a titled service-list section. Each section item becomes a HashMap of string fields, which
 * a ServiceAdapter displays and connects to the caller's onclick listener. Sections of type
 * template_tirumana_list add two further fields to each map. The list is shown in a one-column
 * grid that does not scroll vertically.
 */
package brinoria.tamilcalender.solrevia;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import solrevia.DynamicItemUtils;
import solrevia.adapter.DynamicHomeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kq.k_2;

import k10.HomeResponse;

import qy.ListBinding;

import ty.ServiceAdapter;

import xn.ItemClickListener;

public final class DynamicTemplateServiceKt {

    /**
     * The title is set even for an empty section; with no items the recycler keeps its previous
     * layout manager and adapter.
     */
    public static final void bindServiceTemplate(Context context, DynamicHomeAdapter.ListViewHolder viewHolder, HomeResponse.Section sect, ItemClickListener onclick) {
        k_2.f(context, "context");
        k_2.f(viewHolder, "viewHolder");
        k_2.f(onclick, "onclick");

        ListBinding binding = viewHolder.getBinding();

        binding.titleText.setText(sect.getTitle());

        if (sect.getItems().size() != 0) {

            ArrayList arrayList = new ArrayList();
            int item_count = DynamicItemUtils.getItemCount(sect);

            for (int s = 0; s < item_count; ++s) {

                HashMap sectionItem = new HashMap();
                // The section title and the location go through k_2.c, while the other fields are
                // appended to "", so a null one becomes the text "null".
                String value = sect.getTitle();
                k_2.c(value);
                sectionItem.put("cat_title", value);
                // Both the section's type and the item's own type are stored, under "type" and
                // "item_type".
                sectionItem.put("type", sect.getType() + "");
                sectionItem.put("item_type", sect.getItems().get(s).getType() + "");
                sectionItem.put("type_name", sect.getItems().get(s).getType_name() + "");
                sectionItem.put("id", sect.getItems().get(s).getId() + "");
                sectionItem.put("title", sect.getItems().get(s).getTitle() + "");
                value = sect.getItems().get(s).getLocation();
                k_2.c(value);
                sectionItem.put("location", value);
                // The item's URL is stored under the "image" key.
                sectionItem.put("image", sect.getItems().get(s).getUrl() + "");
                sectionItem.put("click_url", sect.getItems().get(s).getClickUrl() + "");
                sectionItem.put("click_button_name", sect.getItems().get(s).getClick_button_name() + "");

                // Only template_tirumana_list sections add "user_id" and "service_type", so maps
                // built for other section types lack those keys entirely.
                if (k_2.a(sect.getType(), "template_tirumana_list")) {
                    sectionItem.put("user_id", sect.getItems().get(s).getUser_id() + "");
                    sectionItem.put("service_type", sect.getItems().get(s).getService_type() + "");
                }

                arrayList.add(sectionItem);

            }

            ServiceAdapter serviceAdapter = new ServiceAdapter(context, arrayList, onclick);

            // A single column gives one service per row, and the recycler does not scroll
            // vertically by itself.
            GridLayoutManager grid = new GridLayoutManager(context, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            binding.recyclerView.setLayoutManager(grid);
            binding.recyclerView.setAdapter(serviceAdapter);
        }
    }
}
