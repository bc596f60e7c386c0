package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import app.backup.StickerDataStore;

import android.view.View;

import java.util.ArrayList;

/**
 * Last placeholder step: adds item 3 and jumps to it, unless packs have appeared by now.
 */
public class ListBounceStartTask implements Runnable {
  public final HomeFragment fragment;
  public final i.a.a.a.f_2 animator;
  public final LayoutTypeAdapter adapter;

  public ListBounceStartTask(HomeFragment fragment, i.a.a.a.f_2 animator,
      LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    if (((ArrayList) StickerDataStore.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(3);
      HomeFragment.jumpToPage(fragment, 3);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
