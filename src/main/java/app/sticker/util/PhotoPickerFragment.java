/*
 * Shows the photo picker: a four-column grid from its own layout, plus an album list, a header and
 * a dim view that belong to the hosting SelectPhotoActivity. onCreateView wires these views, sets
 * the title and starts LoadImagesTask on a background pool. That task posts PopulateGridTask,
 * which creates gridAdapter and the album adapter, so gridAdapter is null until then. The fragment
 * owns the albums and path lists and hands them to the adapters by reference. setAlbumListVisible
 * opens or closes the album list together with the dim view and the status bar color.
 */
package app.sticker.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.BaseFragment;
import app.util.AppExecutors;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.SelectPhotoActivity;
import com.ixleto.sticker.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class PhotoPickerFragment extends BaseFragment {
    public View loadingView;
    public RecyclerView gridView;
    public TextView albumNameText;
    public PhotoGridAdapter gridAdapter;
    public MaxHeightRecyclerView albumRecycler;
    public OnPhotoChosenListener chosenListener;
    public SelectPhotoActivity pickerActivity;

    /**
     * Both start at 30; pageSize is passed to PhotoGridAdapter.
     */
    public int pageSize, maxItems;
    public ArrayList<PhotoAlbum> albums;
    public List<String> allPaths;
    public List<String> currentPaths;

    public interface OnPhotoChosenListener {
        void onPhotoChosen(String str);
    }

    public PhotoPickerFragment() {
        this.maxItems = 30;
        this.albums = new ArrayList<>();
        this.currentPaths = new ArrayList<>();
        this.allPaths = new ArrayList<>();
        this.pageSize = this.maxItems;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bx, viewGroup, false);
        this.gridView = inflate.findViewById(R.id.lk);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.hostActivity, 4);
        this.gridView.setLayoutManager(gridLayoutManager);
        this.loadingView = inflate.findViewById(R.id.pl);
        // The host must be SelectPhotoActivity, or this cast throws ClassCastException.
        this.pickerActivity = (SelectPhotoActivity) getActivity();
        this.albumRecycler = this.pickerActivity.photoList;
        this.albumRecycler.setLayoutManager(new LinearLayoutManager(this.hostActivity));

        LinearLayout layout = this.pickerActivity.contentLayout;
        // Tapping the header toggles the album list.
        layout.setOnClickListener(new PickerToggleListener(this));
        this.albumNameText = layout.findViewById(R.id.rf);
        this.pickerActivity.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerFragment.this.setAlbumListVisible(false);
            }
        });
        // Otherwise chosenListener stays null, and the grid listeners then drop the chosen path.
        if (getActivity() instanceof OnPhotoChosenListener) {
            this.chosenListener = (OnPhotoChosenListener) getActivity();
        }
        String shareName = getString(R.string.dq);
        this.title = shareName;
        // The title is always stored, but it is shown on the activity and action bar only when the
        // fragment is attached.
        if (isAdded() && getActivity()!= null)
        {
            this.hostActivity.setTitle(shareName);
            Activity activity = this.hostActivity;
            if(activity instanceof AppCompatActivity) {
                ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(this.title);
                }
            }
        }
        // Album loading runs off the main thread; the views above must exist before it posts back.
        AppExecutors.cachedPool.execute(new LoadImagesTask(this));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needs onCreateView to have run, since albumRecycler is assigned there. Opening shows the
     * list and dim view with the aw status bar color; closing hides both and sets nj.
     */
    public void setAlbumListVisible(boolean z) {
        if (z) {
            this.albumRecycler.setVisibility(View.VISIBLE);
            BaseActivity.applyStatusBarColor(hostActivity, R.color.aw);
    
            if(pickerActivity!=null) pickerActivity.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.albumRecycler.setVisibility(View.GONE);
            BaseActivity.applyStatusBarColor(hostActivity, R.color.nj);
            
            if(pickerActivity!=null) {
                pickerActivity.emptyView.setVisibility(View.GONE);
            }
        }
    }


}
