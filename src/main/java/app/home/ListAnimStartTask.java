package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import app.backup.StickerDataStore;

import android.view.View;

import java.util.ArrayList;

/**
 * First placeholder step: adds item 0, or hides the placeholder if packs now exist.
 */
public class ListAnimStartTask implements Runnable {
  public final HomeFragment fragment;
  public final i.a.a.a.f_2 animator;
  public final LayoutTypeAdapter adapter;

  public ListAnimStartTask(HomeFragment fragment, i.a.a.a.f_2 animator, LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    if (((ArrayList) StickerDataStore.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(0);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
