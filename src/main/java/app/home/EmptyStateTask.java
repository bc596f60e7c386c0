/*
 * Final step of the empty-home placeholder sequence, run 6000 ms after the view is created. If
 * there are still no packs and the placeholder list is showing, it reports an empty state to the
 * fragment's listener; otherwise it hides the placeholder list.
 */
package app.home;

import a.m.a.backup.StickerPackManager;

import android.view.View;

import java.util.ArrayList;

public class EmptyStateTask implements Runnable {
  public final HomeFragment fragment;

  public EmptyStateTask(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() <= 0
        && fragment.adPlaceholderList.getVisibility() == View.VISIBLE) {
      HomeFragment.EmptyStateListener listener = fragment.emptyStateListener;
      if (listener != null) {
        listener.onEmptyStateChanged(true);
      }
    } else {
      // Also reached when there are no packs but the placeholder list is already hidden.
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
