package com.ixleto.sticker.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.sticker.util.PhotoPickerFragment;

import com.ixleto.sticker.view.MaxHeightRecyclerView;

import java.io.File;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Photo picker screen: hosts PhotoPickerFragment, which fills the grid and the album dropdown
 * (photoList under the contentLayout header, emptyView dims the grid behind it). A chosen photo
 * goes back as the 1101 result to DetailsActivity, which crops it into its own pack; from any
 * other screen the picker opens the crop screen itself, for a new sticker.
 */
public class SelectPhotoActivity extends BaseActivity implements PhotoPickerFragment.OnPhotoChosenListener {
    public MaxHeightRecyclerView photoList;
    public LinearLayout contentLayout;
    public View emptyView;
    public View adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        Toolbar toolbar = findViewById(R.id.select_photo_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.b3));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.photoList = findViewById(R.id.select_photo_album_list);
        this.contentLayout = findViewById(R.id.select_photo_album_header);
        this.emptyView = findViewById(R.id.select_photo_dim);
        this.adLayout = findViewById(R.id.select_photo_ad);
        // The fragment reads the fields above in onCreateView, so they are set first. After a
        // recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.select_photo_container, new PhotoPickerFragment())
                    .commit();
        }
    }

    @Override
    public void onPhotoChosen(String path) {
        // The chosen path is handed on as a file URI.
        Uri uri = Uri.fromFile(new File(path));
        // getCallingActivity is null unless the picker was started for a result, so only a
        // DetailsActivity request gets the photo back.
        ComponentName caller = getCallingActivity();
        if (caller != null && DetailsActivity.class.getName().equals(caller.getClassName())) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else if (!this.navigating) {
            startActivity(CropActivity.createIntent(this, uri));
            this.navigating = true;
        }
        // The picker closes in every branch, including when a crop screen is already opening.
        finish();
    }
}
