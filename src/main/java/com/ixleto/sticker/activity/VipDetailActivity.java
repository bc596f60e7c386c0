/*
 * Shows the VIP detail page with a custom status bar, a close icon that finishes the activity and
 * a title built from a format string.
 */
package com.ixleto.sticker.activity;

import app.sticker.util.StickerUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class VipDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.af);

        // Status bar color
        BaseActivity.applyStatusBarColor(this, R.color.nj);
        // Called after the color is applied, so it acts on the status bar as just configured.
        StickerUtils.setTransparentStatusBar(this);
        ((ImageView) findViewById(R.id.fa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.ff);
        // The title is the R.string.j5 format with the R.string.a6 text inserted as its argument.
        title.setText(getResources().getString(R.string.j5, getString(R.string.a6)));
    }
}
