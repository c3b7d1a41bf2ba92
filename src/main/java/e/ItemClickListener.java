package e;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import image_slider.Activity_slider;
import brinoria.calendar.services.library.activity.CalendarServiceHomePage;
import brinoria.calendar.services.library.activity.CalendarServiceMainPage;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;
import jl.ServiceMenu;

/**
 * A tap on a tile of the services grid opens the services of that type (its name and list title
 * kept for the screens after it); a tap on a provider's photo in the preview opens the photos full
 * size at that photo.
 */
public class ItemClickListener implements View.OnClickListener {
    public final CalendarServicesPreview.ImagePagerAdapter adapter;
    public final CalendarServiceMainPage.MenuAdapter menu;
    public final int position;

    public ItemClickListener(CalendarServicesPreview.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.menu = null;
        this.position = position;
    }

    public ItemClickListener(CalendarServiceMainPage.MenuAdapter menu, int position) {
        this.adapter = null;
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (menu != null) {
            ServiceMenu item = menu.items.get(position);
            PreferenceStore prefs = new PreferenceStore();
            prefs.putString(menu.context, "sytaria_type", item.name);
            prefs.putString(menu.context, "fess_title", item.title);
            menu.context.startActivity(new Intent(menu.context, CalendarServiceHomePage.class));
            return;
        }
        if (!CalendarUtils.isNetworkConnected(adapter.context)) {
            CalendarUtils.showCenteredToast(adapter.context, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString(adapter.context, "imageurl", CalendarServicesPreview.imageUrl);
        prefs.putInt(adapter.context, "image_poss_val", position);
        adapter.context.startActivity(new Intent(adapter.context, Activity_slider.class));
    }
}
