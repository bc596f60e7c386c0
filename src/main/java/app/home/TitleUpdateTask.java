/*
 * Copies the owner's message into its tipView when that view is set, reading the message at run
 * time.
 */
package app.home;

import android.widget.TextView;

public final class TitleUpdateTask implements Runnable {

  public final AdController owner;

  public TitleUpdateTask(AdController owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    AdController owner = this.owner;
    TextView titleView = owner.tipView;
    if (titleView != null) {
      titleView.setText(owner.message);
    }
  }
}
