package app.sticker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.view.AspectRatioPreviewView;

import java.util.Arrays;
import java.util.List;

import app.crop.CropController;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {
    /**
     * Fixed ratios ordered from widest to tallest, 3:2 down to 2:3. The 1:1 entry sits at index 3.
     */
    public List<a.o.a.a_2> ratios = Arrays.asList(
            new a.o.a.a_2(3, 2),
            new a.o.a.a_2(4, 3),
            new a.o.a.a_2(5, 4),
            new a.o.a.a_2(1, 1),
            new a.o.a.a_2(4, 5),
            new a.o.a.a_2(3, 4),
            new a.o.a.a_2(2, 3)
    );
    public AspectRatioAdapter.OnRatioSelectedListener listener;
    public AspectRatioPreviewView selectedView;
    
    /**
     * The default selection is taken by index. Reordering the list changes the default ratio.
     */
    public a.o.a.a_2 selectedRatio = ratios.get(3);

    /**
     * Marker interface with no methods. When used, the listener is cast to CropController.
     */
    public interface OnRatioSelectedListener {
    }

    @Override
    public void onBindViewHolder(AspectRatioViewHolder holder, int position) {
        a.o.a.a_2 ratio = ratios.get(position);
        holder.preview.setAspectRatio(ratio);
        
        // Binding sets the selected state only for the matching ratio and never unsets it.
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
            // Clicking the view that is already selected only re-reads its ratio. Nothing is
            // redrawn and no listener is called.
            if (selectedView == preview) {
                selectedRatio = preview.getRatio();
                return;
            }
            
            // A view showing the already selected ratio changes nothing.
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
                // Requires the listener to be a CropController.
                CropController cropController = (CropController) listener;
                a.o.a.i.c_2 overlayConfig = cropController.cropView.d_4;
                overlayConfig.a();
            }
        }
    }
}
