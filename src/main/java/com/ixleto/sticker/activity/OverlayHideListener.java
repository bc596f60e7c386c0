/*
 * Click listener that hides MainActivity's empty-state overlay, which also returns the button
 * pulse to its default colour.
 */
package com.ixleto.sticker.activity;

import android.view.View;

public class OverlayHideListener implements View.OnClickListener {

  public final MainActivity activity;

  public OverlayHideListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setOverlayVisible(false);
  }
}
