/*
 * Stateless dialog button listener, so one static instance is shared by every dialog that
 * registers it. The dialog and button index passed to onClick are not used.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

public final class MatchDialogClick implements DialogInterface.OnClickListener {
   public static final MatchDialogClick instance = new MatchDialogClick();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // Only reads the adapter's preferences; nothing else happens on click
      Mat_SharedPreference sp = Mat_Match_Adapter.sp;
   }
}
