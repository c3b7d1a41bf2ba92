/*
 * Binds three kinds of home-screen section from a HomeResponse: a banner of two images, a titled
 * menu grid, and a grid of vertical images. Each method takes the binding from its view holder and
 * sizes its work by DynamicItemUtils.getItemCount. The banner loads its two images directly with
 * Glide. The two grid methods instead copy the items into SectionItem objects or string maps and
 * hand them to a RecyclerView adapter. Both grids use GridLayoutManager subclasses that refuse
 * vertical scrolling, and taps are routed to the caller's onclick listener.
 */
package brinoria.tamilcalender.solrevia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

import solrevia.DynamicItemUtils;
import solrevia.adapter.DynamicHomeAdapter;
import solrevia.adapter.ImageGridAdapter;

import observer.ImageLoadListener;
import observer.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import kq.k_2;

import k10.HomeResponse;

import m9.ImageDataSource;

import markers.ImageLoadException;

import qy.BannerBinding;
import qy.MenuBinding;
import qy.VerticalBinding;

import xn.ItemClickListener;

import er.ImageClickListener;
import i8.BannerClickListener;
import my.MenuClickListener;
import f.MenuAdapter;

public final class DynamicImageTemplate {

    /**
     * The section is bound only when its item count is exactly two; any other count leaves the
     * banner views unchanged, including their loaders and any earlier images.
     */
    public static void bindBannerTemplate(Context context, DynamicHomeAdapter.BannerViewHolder viewHolder, HomeResponse.Section sect, ItemClickListener onclick) {
        k_2.f(context, "context");
        k_2.f(viewHolder, "viewHolder");
        k_2.f(onclick, "onclick");
        BannerBinding binding = viewHolder.getBinding();

        if (DynamicItemUtils.getItemCount(sect) == 2) {
            HomeResponse.Section.SectionItem bannertep = sect.getItems().get(0);

            // The first item fills firstImage, and both the failure callback and the success
            // callback hide firstLoader, so the spinner disappears either way.
            RequestManager requestBuilder = Glide.b(context).c(context);
            requestBuilder.i((ImageOptions) r_2.b());
            RequestBuilder<Drawable> listener = requestBuilder.f(bannertep.getUrl()).M(new ImageLoadListener() {

                @Override
                public final boolean onLoadFailed(ImageLoadException exception, Object model, Target target, boolean isFirstResource) {
                    k_2.f(target, "target");
                    binding.firstLoader.setVisibility(8);
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, ImageDataSource dataSource, boolean isFirstResource) {
                    k_2.f(model, "model");
                    k_2.f(dataSource, "dataSource");
                    binding.firstLoader.setVisibility(8);
                    return false;
                }
            });

            listener.J(binding.firstImage);

            // Each image gets its own listener holding its own item, so a tap reports the item
            // shown in that slot.
            BannerClickListener clickListener = new BannerClickListener(bannertep, onclick, context, 4);
            binding.firstImage.setOnClickListener(clickListener);

            // The second item is bound the same way to secondImage and secondLoader.
            HomeResponse.Section.SectionItem bannertep1 = sect.getItems().get(1);

            RequestManager requestBuilder1 = Glide.b(context).c(context);
            requestBuilder1.i((ImageOptions) r_2.b());
            RequestBuilder<Drawable> listener1 = requestBuilder1.f(bannertep1.getUrl()).M(new ImageLoadListener() {

                @Override
                public final boolean onLoadFailed(ImageLoadException exception, Object model, Target target, boolean isFirstResource) {
                    k_2.f(target, "target");
                    binding.secondLoader.setVisibility(8);
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, ImageDataSource dataSource, boolean isFirstResource) {
                    k_2.f(model, "model");
                    k_2.f(dataSource, "dataSource");
                    binding.secondLoader.setVisibility(8);
                    return false;
                }
            });

            listener1.J(binding.secondImage);

            binding.secondImage.setOnClickListener(new ImageClickListener(bannertep1, onclick, context));
        }
    }

    /**
     * The title is set even for an empty section. The grid, the option icon and its click handler
     * are configured only when items exist; with no items the recycler keeps its earlier
     * visibility and adapter.
     */
    public static void bindMenuTemplate(Context context, DynamicHomeAdapter.MenuViewHolder viewHolder, HomeResponse.Section sect, ItemClickListener onclick) {
        k_2.f(context, "context");
        k_2.f(viewHolder, "viewHolder");
        k_2.f(onclick, "onclick");
        MenuBinding binding = viewHolder.getBinding();
        binding.titleText.setText(sect.getTitle());
        binding.optionImage.setTag(sect.getTitle());

        if (sect.getItems().size() != 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);

            // The option icon is shown only for the offline menu type, although its click listener
            // is attached for every non-empty section.
            if (k_2.a(sect.getType(), "template_home_menu_offline")) {
                binding.optionImage.setVisibility(View.VISIBLE);
            } else {
                binding.optionImage.setVisibility(View.GONE);
            }

            // Each fresh SectionItem copies only the title, URL and click URL, and appending ""
            // turns a null field into the text "null" rather than null.
            ArrayList arrayList = new ArrayList();
            int item_count = DynamicItemUtils.getItemCount(sect);
            for (int items = 0; items < item_count; ++items) {
                HomeResponse.Section.SectionItem sectionItem = new HomeResponse.Section.SectionItem();
                sectionItem.setTitle(sect.getItems().get(items).getTitle() + "");
                sectionItem.setUrl(sect.getItems().get(items).getUrl() + "");
                sectionItem.setClickUrl(sect.getItems().get(items).getClickUrl() + "");
                arrayList.add(sectionItem);
            }

            MenuAdapter menuAdapter = new MenuAdapter(context, arrayList, onclick);

            // Four columns: for example, 6 items fill one full row and two cells of a second row.
            GridLayoutManager grid = new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.recyclerView.setLayoutManager(grid);
            binding.recyclerView.setAdapter(menuAdapter);

            binding.optionImage.setOnClickListener(new MenuClickListener(onclick, sect, sect, 1));
        }

    }

    /**
     * Turns each item into a map with "url" and "click_url" keys for ImageGridAdapter; when the
     * count is zero, the recycler is left untouched.
     */
    public static void loadTemplateImageVertical(Context context, DynamicHomeAdapter.VerticalImageViewHolder viewHolder, HomeResponse.Section sect) {
        k_2.f(context, "context");
        k_2.f(viewHolder, "viewHolder");

        VerticalBinding binding = viewHolder.getBinding();

        if (DynamicItemUtils.getItemCount(sect) != 0) {
            ArrayList verticalimage = new ArrayList();

            int myivComponentCount = DynamicItemUtils.getItemCount(sect);

            for (int i = 0; i < myivComponentCount; ++i) {
                HashMap map1 = new HashMap();
                map1.put("url", sect.getItems().get(i).getUrl() + "");
                map1.put("click_url", sect.getItems().get(i).getClickUrl() + "");
                verticalimage.add(map1);
            }

            ImageGridAdapter gridAdapter = null;
            GridLayoutManager grid = null;

            // The layout mode is fixed to a two-column grid
            if (k_2.a("grid", "grid")) {
                // The same span count goes to both the adapter and the manager; for example, 5
                // images take three rows, and the last row holds one image.
                int spanCount = 2;
                gridAdapter = new ImageGridAdapter(context, verticalimage, spanCount);
                grid = new GridLayoutManager(context, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

            }

            // The grid branch always runs, so the manager and adapter set here are the ones built
            // above, not null.
            binding.recyclerView.setLayoutManager(grid);
            binding.recyclerView.setAdapter(gridAdapter);
        }
    }

}
