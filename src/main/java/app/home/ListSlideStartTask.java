/*
 * Third step of the empty-home placeholder sequence, run 3500 ms after the view is created. If
 * there are still no packs, it uses the slide-in animator, calls addItem(2) and scrolls the
 * placeholder list to position 2; otherwise it hides the placeholder list.
 */
package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import a.m.a.backup.StickerPackManager;

import android.view.View;

import java.util.ArrayList;

public class ListSlideStartTask implements Runnable {
  public final HomeFragment fragment;
  public final jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator;
  public final LayoutTypeAdapter adapter;

  public ListSlideStartTask(HomeFragment fragment, jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator,
      LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(2);
      // Position 2 is within the 0..3 range that jumpToPage accepts.
      HomeFragment.jumpToPage(fragment, 2);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
