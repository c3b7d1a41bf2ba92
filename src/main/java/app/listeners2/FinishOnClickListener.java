/*
 * Calls finish() on the held service_dia_fun when the view is clicked; the clicked view itself is
 * not used.
 */
package app.listeners2;

import android.view.View;

import sytaria.service_dia_fun;

public final class FinishOnClickListener implements View.OnClickListener {
  private final service_dia_fun service;

  public FinishOnClickListener(service_dia_fun service) {
    this.service = service;
  }

  @Override
  public final void onClick(View v) {
    service.finish();
  }
}
