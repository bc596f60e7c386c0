package com.ixleto.sticker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import a.m.a.export.NoopClickListener;
import a.m.a.export.ResultBackClickListener;
import a.m.a.export.ResultShowTask;
import app.ads.AdCache;
import app.ads.AdNetworkAd;
import app.prefs.AppPreferences;
import app.util.AppStorage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.io.File;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Shown over the pack details after a sticker is saved: the new sticker (or the pack's tray when
 * none is passed) and the pack it went into. An interstitial, when one is ready, is shown over the
 * adLayout cover, which swallows taps until ResultShowTask hides it again.
 */
public class ResultActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;
    public View adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPack pack = getIntent().getParcelableExtra("sticker_pack_data");
        // Without a pack there is nothing to show. The screen closes before any layout is set.
        if (pack == null) {
            finish();
            return;
        }
        Sticker sticker = getIntent().getParcelableExtra("sticker_pack_sticker");
        setContentView(R.layout.activity_result);
        Toolbar toolbar = findViewById(R.id.result_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.b3));
        toolbar.setTitle(R.string.ir);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ImageView stickerView = findViewById(R.id.result_sticker);
        // Falls back to the pack's tray image when no sticker is passed.
        String fileName = sticker != null ? sticker.imageFileName : pack.trayImageFile;
        File file = AppStorage.getStickerFile(pack.identifier, fileName);
        // An edited sticker keeps its file name, so the cache is skipped to show the new image.
        Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(stickerView);
        TextView messageView = findViewById(R.id.result_message);
        messageView.setText(getString(R.string.result_saved, pack.name));
        findViewById(R.id.result_back).setOnClickListener(new ResultBackClickListener(this));
        this.adLayout = findViewById(R.id.result_ad);
        // The no-op listener makes the cover consume taps, so nothing beneath it is hit while the
        // ad is pending.
        this.adLayout.setOnClickListener(NoopClickListener.INSTANCE);
        showInterstitialAd();
    }

    /**
     * Shows the result interstitial if one is cached; non-VIP users only, unless the ad switch
     * says otherwise.
     */
    public final void showInterstitialAd() {
        // The second argument applies when the switch is unset: ads stay on only for users who
        // have not bought.
        if (!AdCache.isAdEnabled("ad_result", !AppPreferences.isAlreadyBought())) {
            return;
        }
        AdNetworkAd ad = AdCache.get("result_InterstitialAd", this).getReadyAd();
        if (ad != null) {
            // The cover goes up before the delayed show. When no ad is ready, it stays hidden and
            // the screen is usable at once.
            this.adLayout.setVisibility(View.VISIBLE);
            this.adLayout.postDelayed(new ResultShowTask(this, ad), 500L);
        }
    }
}
