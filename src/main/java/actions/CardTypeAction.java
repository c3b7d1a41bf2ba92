/*
 * Opens the next screen for a tapped template row. The item at the holder's current position
 * decides the screen: another CardListVC list or the MainActivityVC editor. Its title goes along
 * in either case as the tag extra.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.CardListVC;
import com.brinoria.visitingcardlibrary.MainActivityVC;

import visitingcard.CardItem;

/**
 * Choosing a template: from the list of all templates, its front and back; from those, the editor
 * on that side.
 */
public final class CardTypeAction implements View.OnClickListener {
    private final CardListVC activity;
    private final CardListVC.CardAdapter.CardViewHolder holder;

    public CardTypeAction(CardListVC activity, CardListVC.CardAdapter.CardViewHolder holder, int which) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getBindingAdapterPosition reads the row's position when it is tapped, not when it was
        // bound, so the lookup stays right after the list shifts.
        CardItem item = activity.cardItems.get(holder.getBindingAdapterPosition());
        Intent intent;
        // A null side marks an entry that lists more templates; any other side is passed to the
        // editor as pagetype.
        if (item.side == null) {
            intent = new Intent(activity, CardListVC.class);
        } else {
            intent = new Intent(activity, MainActivityVC.class);
            intent.putExtra("pagetype", item.side);
        }
        intent.putExtra("tag", item.title);
        activity.startActivity(intent);
    }
}
