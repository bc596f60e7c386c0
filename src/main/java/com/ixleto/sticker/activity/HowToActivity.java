/*
 * Shows the how-to content as a vertical list filled by HelpAdapter, under a toolbar titled from a
 * string resource. The toolbar is installed as the action bar and shows an up arrow. The adapter
 * is given this activity as its context.
 */
package com.ixleto.sticker.activity;

import app.sticker.ui.adapter.HelpAdapter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class HowToActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.a8);

    final Toolbar toolbar = findViewById(R.id.pv);
    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.b3));
    toolbar.setTitle(R.string.h9);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    RecyclerView recyclerView = findViewById(R.id.q3);
    // false keeps the normal top-to-bottom order, not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(new HelpAdapter(this));
  }
}
