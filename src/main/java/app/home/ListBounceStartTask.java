/*
 * Fourth step of the empty-home placeholder sequence, run 4500 ms after the view is created. If
 * there are still no packs, it uses the slide-in animator, calls addItem(3) and scrolls the
 * placeholder list to position 3; otherwise it hides the placeholder list.
 */
package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import a.m.a.backup.StickerPackManager;

import android.view.View;

import java.util.ArrayList;

public class ListBounceStartTask implements Runnable {
  public final HomeFragment fragment;
  public final jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator;
  public final LayoutTypeAdapter adapter;

  public ListBounceStartTask(HomeFragment fragment, jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator,
      LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(3);
      // Position 3 is within the 0..3 range that jumpToPage accepts.
      HomeFragment.jumpToPage(fragment, 3);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
