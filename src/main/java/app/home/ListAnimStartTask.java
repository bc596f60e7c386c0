/*
 * First step of the empty-home placeholder sequence, run 1000 ms after the view is created. If
 * there are still no packs, it sets the slide-in animator on the placeholder list and calls
 * addItem(0); otherwise it hides the placeholder list.
 */
package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import a.m.a.backup.StickerPackManager;

import android.view.View;

import java.util.ArrayList;

public class ListAnimStartTask implements Runnable {
  public final HomeFragment fragment;
  public final jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator;
  public final LayoutTypeAdapter adapter;

  public ListAnimStartTask(HomeFragment fragment, jp.wasabeef.recyclerview.animators.SlideInLeftAnimator animator, LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    // The count is checked at run time, so packs loaded during the delay stop the sequence here.
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(0);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
