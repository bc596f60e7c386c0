package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;

import app.backup.StickerDataStore;

import android.view.View;

import java.util.ArrayList;

/**
 * Third placeholder step: adds item 2 and jumps to it so the new item is in view, unless packs
 * have appeared.
 */
public class ListSlideStartTask implements Runnable {
  public final HomeFragment fragment;
  public final i.a.a.a.f_2 animator;
  public final LayoutTypeAdapter adapter;

  public ListSlideStartTask(HomeFragment fragment, i.a.a.a.f_2 animator,
      LayoutTypeAdapter adapter) {
    this.fragment = fragment;
    this.animator = animator;
    this.adapter = adapter;
  }

  @Override public void run() {
    if (((ArrayList) StickerDataStore.getInstance().getPacks()).size() <= 0) {
      fragment.adPlaceholderList.setItemAnimator(animator);
      adapter.addItem(2);
      HomeFragment.jumpToPage(fragment, 2);
    } else {
      fragment.adPlaceholderList.setVisibility(View.GONE);
    }
  }
}
