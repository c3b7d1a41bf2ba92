/*
 * Fills a titled job-list section. Each section item is flattened into a HashMap of string fields
 * under keys such as "jobid", "employer_name" and "posteddate". The maps are passed to a
 * JobsAdapter, which is shown in a one-column grid that does not scroll vertically.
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

import ty.JobsAdapter;

public final class DynamicTemplateJobsKt {

    /**
     * The title is set even when there are no items; an empty item list leaves the recycler with
     * whatever layout manager and adapter it had before.
     */
    public static final void bindJobsTemplate(Context context, DynamicHomeAdapter.ListViewHolder viewHolder, HomeResponse.Section sect) {
        k_2.f(context, "context");
        k_2.f(viewHolder, "viewHolder");

        ListBinding binding = viewHolder.getBinding();

        binding.titleText.setText(sect.getTitle());

        if (sect.getItems().size() != 0) {

            ArrayList arrayList = new ArrayList();
            int item_count = DynamicItemUtils.getItemCount(sect);

            for (int s = 0; s < item_count; ++s) {
                HashMap sectionItem = new HashMap();
                // The section title, job id, employer name and location go through k_2.c before
                // being stored as they are. The remaining fields are appended to "", so a null one
                // becomes the text "null".
                String value = sect.getTitle();
                k_2.c(value);
                // Every map repeats the section title under "cat_title".
                sectionItem.put("cat_title", value);
                sectionItem.put("id", sect.getItems().get(s).getId() + "");
                String id = sect.getItems().get(s).getJobid();
                k_2.c(id);
                sectionItem.put("jobid", id);
                sectionItem.put("title", sect.getItems().get(s).getTitle() + "");
                value = sect.getItems().get(s).getEmployer_name();
                k_2.c(value);
                sectionItem.put("employer_name", value);
                value = sect.getItems().get(s).getJoblocation();
                k_2.c(value);
                sectionItem.put("joblocation", value);
                sectionItem.put("posteddate", sect.getItems().get(s).getPosteddate() + "");
                sectionItem.put("noofvancancy", sect.getItems().get(s).getNoofvancancy() + "");
                sectionItem.put("image", sect.getItems().get(s).getImage() + "");
                sectionItem.put("click_url", sect.getItems().get(s).getClickUrl() + "");
                sectionItem.put("click_button_name", sect.getItems().get(s).getClick_button_name() + "");
                sectionItem.put("type_name", sect.getItems().get(s).getType_name() + "");
                arrayList.add(sectionItem);
            }

            JobsAdapter jobsAdapter = new JobsAdapter(context, arrayList);

            // A single column makes the grid a vertical list with one job per row, and the
            // recycler does not scroll vertically on its own.
            GridLayoutManager grid = new GridLayoutManager(context, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.recyclerView.setLayoutManager(grid);
            binding.recyclerView.setAdapter(jobsAdapter);
        }
    }
}
