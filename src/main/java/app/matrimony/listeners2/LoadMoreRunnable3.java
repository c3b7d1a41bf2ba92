/*
 * Runnable that asks the viewed-profiles fragment to load its next page through loadMore, then
 * prints a marker line to standard output.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

public final class LoadMoreRunnable3 implements Runnable {
   public final Mat_Viewed_profile fragment;

   public LoadMoreRunnable3(Mat_Viewed_profile fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run(){
      Mat_Viewed_profile fragment = this.fragment;

      fragment.loadMore();
      System.out.println("--------------kkkk");
   }
}
