/*
 * Handles a tap on a category or alphabet row: it saves the chosen text, then opens Kp_alphabet
 * with the fragment's mode and that text.
 */
package app.alphabet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import melveren.activity.Kp_alphabet;

public class AlphabetItemClickListener implements View.OnClickListener {
    public final int position;

    public final AlphabetFragment.AlphabetAdapter owner;


 public AlphabetItemClickListener(AlphabetFragment.AlphabetAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this.owner.fragment.getActivity(), Kp_alphabet.class);
        // commit writes synchronously, so "fess_title" in the "pref" file already holds the chosen
        // text when the new activity is started.
        this.owner.fragment.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("fess_title", this.owner.items.get(position)).commit();
        // The int mode is sent as a string; for example, mode 1 becomes "1".
        intent.putExtra("vall", "" + this.owner.fragment.mode);
        intent.putExtra("where", this.owner.items.get(position));
        this.owner.fragment.startActivity(intent);
    }
}
