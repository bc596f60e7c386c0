/*
 * RecyclerView adapter that shows seven fixed aspect ratios as previews and tracks one selection.
 * selectedRatio holds the chosen ratio, and selectedView holds the preview currently marked as
 * selected. Binding marks the preview whose ratio matches selectedRatio. A click moves the mark,
 * updates selectedRatio and, when a listener is set, reapplies the overlay settings of the
 * CropController that the listener must be.
 */
package app.sticker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.view.AspectRatioPreviewView;

import java.util.Arrays;
import java.util.List;

import app.crop.CropController;
import app.crop.model.AspectRatio;
import cropview.config.ShapeSettings;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {
    public List<AspectRatio> ratios = Arrays.asList(
            new AspectRatio(3, 2),
            new AspectRatio(4, 3),
            new AspectRatio(5, 4),
            new AspectRatio(1, 1),
            new AspectRatio(4, 5),
            new AspectRatio(3, 4),
            new AspectRatio(2, 3)
    );
    public AspectRatioAdapter.OnRatioSelectedListener listener;
    public AspectRatioPreviewView selectedView;
    
    /**
     * Index 3 of the list is 1:1, so the square ratio starts selected.
     */
    public AspectRatio selectedRatio = ratios.get(3);

    public interface OnRatioSelectedListener {
    }

    @Override
    public void onBindViewHolder(AspectRatioViewHolder holder, int position) {
        AspectRatio ratio = ratios.get(position);
        holder.preview.setAspectRatio(ratio);
        
        // A matching ratio is marked selected and remembered as selectedView, which the click
        // handler compares against.
        if (ratio.equals(selectedRatio)) {
            selectedView = holder.preview;
            selectedView.setSelected(true);
        }
        
    }

    @Override
    public AspectRatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c4, parent, false);
        return new AspectRatioViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public class AspectRatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AspectRatioPreviewView preview;

        public AspectRatioViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.c9);
            preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on the preview already marked only refreshes selectedRatio from it and skips
            // the listener.
            if (selectedView == preview) {
                selectedRatio = preview.getRatio();
                return;
            }
            
            // A different preview whose ratio equals selectedRatio is ignored, so the overlay is
            // not reapplied.
            if (preview.getRatio().equals(selectedRatio)) {
                return;
            }
            
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            preview.setSelected(true);
            selectedRatio = preview.getRatio();
            
            selectedView = preview;
            if (listener != null) {
                // The listener must be a CropController; any other implementation throws
                // ClassCastException here.
                CropController cropController = (CropController) listener;
                ShapeSettings overlayConfig = cropController.cropView.overlaySettings;
                overlayConfig.apply();
            }
        }
    }
}
