/*
 * Shows a progress view while a background task loads the sticker packs and runs
 * StickerPackChecker on each one. Then it starts MainActivity with the list and finishes itself,
 * with transitions turned off. The task reaches the activity only through a weak reference, so a
 * pending load does not keep a destroyed screen in memory. onDestroy cancels the task, and
 * AsyncTask then skips onPostExecute, so no MainActivity is started after the activity is gone. On
 * failure the list is null, but the hand-off still happens.
 */
package com.ixleto.sticker.activity;

import app.sticker.core.common.StickerPackChecker;
import app.sticker.util.StickerUtils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixleto.sticker.data.StickerPack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class EntryActivity extends AppCompatActivity {
  public View progressView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a6);
    // Passing zero for both animations removes the enter transition, so the hand-off looks like
    // one screen.
    overridePendingTransition(0,0);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    progressView = findViewById(R.id.ha);
    // This is assigned before execute so that onDestroy can always find and cancel the task, even
    // when creation ends early.
    loadTask = new LoadPacksTask(this);
    loadTask.execute();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (loadTask != null && !loadTask.isCancelled()) {
      // Passing true interrupts the worker thread if it is still inside getStickerPacks or a
      // check.
      loadTask.cancel(true);
    }
  }

  public static class LoadPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {

    public final WeakReference<EntryActivity> activityRef;

    public LoadPacksTask(EntryActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
      try {
        // The activity is used as the Context. It is null once the activity has been collected,
        // and the load is then skipped with the default message.
        Context context = activityRef.get();
        if (context == null) {
          return Pair.create("could not fetch sticker packs", null);
        }
        ArrayList<StickerPack> stickerPackList = StickerUtils.getStickerPacks(context);
        // If any single pack fails its check, the exception reaches the catch below, and the whole
        // list is dropped, not just that pack.
        for (StickerPack stickerPack : stickerPackList) {
          StickerPackChecker.check(context, stickerPack);
        }
        return Pair.create(null, stickerPackList);
      } catch (Exception e) {
        Log.e("EntryActivity", "error fetching sticker packs", e);
        // getMessage() can be null, and onPostExecute then falls back to the default text.
        return Pair.create(e.getMessage(), null);
      }
    }

    @Override
    public void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
      EntryActivity entryActivity = activityRef.get();
      // If the activity was collected, nothing further happens: no toast and no navigation.
      if (entryActivity != null) {
        // This is null after a failed load; the error is then shown, and MainActivity, which
        // loads the packs itself, is still started.
        ArrayList<StickerPack> stickerPackList = stringListPair.second;
        entryActivity.progressView.setVisibility(View.GONE);
        if (stickerPackList == null) {
          String message = stringListPair.first != null ? stringListPair.first : "could not fetch sticker packs";
          Toast.makeText(entryActivity, message, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(entryActivity, MainActivity.class);
        // The extra is put even when the list is null, so MainActivity has to handle a missing
        // list.
        intent.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);
        entryActivity.startActivity(intent);
        entryActivity.finish();
        // This is called after finish() so that the closing of this screen is not animated either.
        entryActivity.overridePendingTransition(0,0);
      }
    }
  }

  public LoadPacksTask loadTask;
}
