/*
 * Turns a tapped service entry into the prefs "fess_title" and "sytaria_type" and opens
 * sytaria_main. On the screen whose outer.title is "மற்ற ஆன்மிக சேவைகள்", both values come from
 * the item's "name" and "id". Everywhere else, the item's "icon" label chooses fixed values. One
 * icon loads a sub-list in place, and any icon not matched does nothing.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.sytaria_main;
import sytaria.service_dia_fun;

/**
 * Handles a tap on a service item. It stores "fess_title" and "sytaria_type" in prefs, then
 * opens sytaria_main. When offline, the tap only shows a toast.
 */
public final class ServiceItemClickListener implements View.OnClickListener {
  private final sytaria.ServiceItemHolder holder;
  private final int position;

  public ServiceItemClickListener(sytaria.ServiceItemHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    if (CalendarUtils.isNetworkConnected(holder.context)) {
      Intent intent;
      // The title is checked first, so on that screen the item's "icon" is never read.
      if (holder.outer.title.equals("மற்ற ஆன்மிக சேவைகள்")) {
        holder.outer.prefs.putString2(holder.context, "fess_title",
            StringUtils.appendValue(holder.items.get(position), "name", StringUtils.newBuilderFrom("")));
        holder.outer.prefs.putString2(holder.context, "sytaria_type",
            StringUtils.appendValue(holder.items.get(position), "id", StringUtils.newBuilderFrom("")));
        intent = new Intent(holder.context, sytaria_main.class);
      } else if (holder.items.get(position).get("icon").equals("ஜோதிடர்")) {
        holder.outer.prefs.putString2(holder.context, "fess_title", "ஜோதிடர்கள்");
        holder.outer.prefs.putString2(holder.context, "sytaria_type", "ஜோதிடர்");
        intent = new Intent(holder.context, sytaria_main.class);
      } else if (holder.items.get(position).get("icon").equals("ஐயர்")) {
        holder.outer.prefs.putString2(holder.context, "fess_title", "ஐயர் / புரோகிதர்கள்");
        holder.outer.prefs.putString2(holder.context, "sytaria_type", "ஐயர்");
        intent = new Intent(holder.context, sytaria_main.class);
      } else if (holder.items.get(position).get("icon").equals("வாஸ்து நிபுணர்")) {
        holder.outer.prefs.putString2(holder.context, "fess_title", "வாஸ்து நிபுணர்கள்");
        holder.outer.prefs.putString2(holder.context, "sytaria_type", "வாஸ்து நிபுணர்");
        intent = new Intent(holder.context, sytaria_main.class);
      } else {
        // This test is inverted: every icon except "எண்கணிதம்" lands inside it. Only "மற்ற ஆன்மிக
        // சேவைகள்" stores prefs, and it runs ServiceLoader on this screen instead of opening an
        // activity. Every other icon returns with nothing done.
        if (!holder.items.get(position).get("icon").equals("எண்கணிதம்")) {
          if (holder.items.get(position).get("icon").equals("மற்ற ஆன்மிக சேவைகள்")) {
            holder.outer.prefs.putString2(holder.context, "fess_title", "மற்ற ஆன்மிக சேவைகள்");
            holder.outer.prefs.putString2(holder.context, "sytaria_type", "மற்ற ஆன்மிக சேவைகள்");
            holder.outer.new ServiceLoader(null).execute();
          }
          return;
        }
        // As in the branches above, the stored title differs from the stored type.
        holder.outer.prefs.putString2(holder.context, "fess_title", "எண் கணித நிபுணர்");
        holder.outer.prefs.putString2(holder.context, "sytaria_type", "எண்கணிதம்");
        intent = new Intent(holder.context, sytaria_main.class);
      }
      // Each branch that reaches this point has set intent to open sytaria_main.
      holder.outer.startActivity(intent);
    } else {
      CalendarUtils.showCenteredToast(holder.context, "இணையதள சேவையை சரிபார்க்கவும் ");
    }
  }
}
