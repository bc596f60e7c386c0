/*
 * Builds the help screen around a collapsing toolbar. Every built-in title is blanked, and a
 * HelpTitleAnimator attached to the app bar's offset changes drives the separate title TextView
 * instead. The toolbar becomes the action bar with an up arrow, and the status bar takes the same
 * colour as the collapsed title.
 */
package com.ixleto.sticker.activity;

import a.m.a.export.HelpTitleAnimator;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class HelpActivity extends BaseActivity
{
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.a7);
    applyStatusBarColor(this, R.color.nj);
    Toolbar localToolbar = findViewById(R.id.jo);
    localToolbar.setTitle("");
    setSupportActionBar(localToolbar);
    // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
    // above.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    AppBarLayout localAppBarLayout = findViewById(R.id.j9);
    TextView localTextView = findViewById(R.id.jn);
    CollapsingToolbarLayout localCollapsingToolbarLayout = findViewById(R.id.j_);
    localCollapsingToolbarLayout.setTitle("");
    localCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.nj));
    localCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.nj));
    // This call replaces the colour set on the line above: an ARGB value of 0 is fully
    // transparent, so the expanded title stays invisible.
    localCollapsingToolbarLayout.setExpandedTitleColor(0);
    // The animator receives every vertical offset change of the app bar and updates the TextView
    // from it.
    localAppBarLayout.addOnOffsetChangedListener(new HelpTitleAnimator(this, localTextView));
  }
}
