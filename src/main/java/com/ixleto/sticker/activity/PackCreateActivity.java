package com.ixleto.sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import a.m.a.backup.StickerBackupUtils;
import app.prefs.AppPreferences;
import app.util.AppStorage;

import com.bumptech.glide.Glide;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import java.io.File;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Asks for a pack's name and author. Create mode (started by the editor, request 1002) makes a
 * new pack from the saved sticker and its tray image and opens it in DetailsActivity; rename mode
 * ("from_detail_rename", request 1008) stores the new name and author of the given pack. Both
 * return RESULT_OK once the pack is stored.
 */
public class PackCreateActivity extends BaseActivity {
    public EditText nameInput;
    public EditText publisherInput;
    public StickerPack renamePack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_create);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("from_detail_rename", false)) {
            // Rename mode needs both the flag and the pack. Without the pack the screen works in
            // create mode.
            this.renamePack = intent.getParcelableExtra("from_detail_rename_sticker_pack");
        }
        Toolbar toolbar = findViewById(R.id.pack_create_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.b3));
        toolbar.setTitle(this.renamePack != null ? R.string.pack_create_rename_title : R.string.gt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.nameInput = findViewById(R.id.pack_create_name);
        this.publisherInput = findViewById(R.id.pack_create_publisher);
        ImageView preview = findViewById(R.id.pack_create_preview);
        File previewFile;
        if (this.renamePack != null) {
            this.nameInput.setText(this.renamePack.name);
            this.publisherInput.setText(this.renamePack.publisher);
            // Rename shows the pack's tray image; create shows the image the editor passed. With
            // no path, no preview is loaded.
            previewFile = AppStorage.getStickerFile(this.renamePack.identifier, this.renamePack.trayImageFile);
        } else {
            // The default name counts the packs made so far: the first is "My pack 1".
            this.nameInput.setText(getString(R.string.pack_create_default_name, AppPreferences.getLastPackNo() + 1));
            this.publisherInput.setText(R.string.a6);
            String imagePath = intent.getStringExtra("extra_image_path");
            previewFile = imagePath != null ? new File(imagePath) : null;
        }
        if (previewFile != null) {
            Glide.with(this).load(previewFile).into(preview);
        }
        findViewById(R.id.pack_create_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    /**
     * Stores the pack under the entered name and author; both must be filled in.
     */
    public void confirm() {
        String name = this.nameInput.getText().toString().trim();
        String publisher = this.publisherInput.getText().toString().trim();
        // Input is trimmed, so a name or author of only spaces counts as missing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(publisher)) {
            Toast.makeText(this, R.string.pack_create_name_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // Guards against a double tap creating two packs. onResume clears the flag.
        if (this.navigating) {
            return;
        }
        this.navigating = true;
        if (this.renamePack != null) {
            // The pack is changed in place, so getContentValues carries the new name and author.
            this.renamePack.name = name;
            this.renamePack.publisher = publisher;
            getContentResolver().update(StickerContentProvider.INNER_PACK_URI, this.renamePack.getContentValues(), null, null);
            setResult(RESULT_OK);
            finish();
            return;
        }
        Intent intent = getIntent();
        String emoji = intent.getStringExtra("extra_sticker_emoji");
        StickerPack pack = StickerBackupUtils.createStickerPack(this, intent.getStringExtra("extra_image_path"),
                intent.getStringExtra("extra_image_head_path"), name, publisher,
                intent.getBooleanExtra("extra_has_border", false), emoji != null ? emoji : "", false);
        // Opened the way EditImageActivity.openDetailsAfterSave opens it: source 1 shows the
        // result screen for the new sticker on top of the pack.
        Intent details = new Intent(this, DetailsActivity.class);
        details.putExtra("sticker_pack_name", 1);
        // get(0) expects the new pack to hold at least the sticker just saved.
        details.putExtra("sticker_data", pack.getStickers().get(0));
        details.putExtra("sticker_pack_data", pack);
        startActivity(details);
        // RESULT_OK is set after the details screen starts; it tells the caller that the pack is
        // stored.
        setResult(RESULT_OK);
        finish();
    }
}
