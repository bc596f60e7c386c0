/*
 * Second step of the empty-home placeholder sequence, run 2500 ms after the view is created. If
 * there are still no packs, it switches the placeholder list to the fade-in animator and calls
 * addItem(1); otherwise it hides the placeholder list.
 */
package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import a.m.a.backup.StickerPackManager;

import android.view.View;

import java.util.ArrayList;

public class ListAlphaStartTask implements Runnable {
  public final HomeFragment fragment;
  public final jp.wasabeef.recyclerview.animators.FadeInAnimator animator;
  public final LayoutTypeAdapter adapter;

  public ListAlphaStartTask(HomeFragment fragment, jp.wasabeef.recyclerview.animators.FadeInAnimator animator, LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    // The count is checked at run time, because packs may have loaded since the step was
    // scheduled.
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(1);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
