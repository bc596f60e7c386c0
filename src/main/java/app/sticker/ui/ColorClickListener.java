package app.sticker.ui;

import android.view.View;

import com.ixleto.sticker.view.ColorPickerView;
import com.ixleto.sticker.view.TextColorPickerView;

/**
 * Click on one swatch of a {@link ColorPickerView} or {@link TextColorPickerView}: the colour
 * becomes the picked one, the picker's listener is told and the swatch is scrolled into view. The
 * swatch's parent is the picker itself.
 */
public class ColorClickListener implements View.OnClickListener {

    public final ColorPickerView.ColorAdapter colorAdapter;
    public final TextColorPickerView.ColorAdapter textColorAdapter;
    /**
     * indexOf matches by equals, so another Integer object of the same value still finds its
     * swatch.
     */
    public final Integer color;

    /**
     * Exactly one adapter is non-null, and it decides which picker type the click drives.
     */
    public ColorClickListener(ColorPickerView.ColorAdapter adapter, Integer color) {
        this.colorAdapter = adapter;
        this.textColorAdapter = null;
        this.color = color;
    }

    public ColorClickListener(TextColorPickerView.ColorAdapter adapter, Integer color) {
        this.colorAdapter = null;
        this.textColorAdapter = adapter;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        if (colorAdapter != null) {
            colorAdapter.selectedColor = color;
            colorAdapter.notifyDataSetChanged();
            // If the parent is not the picker, the colour is still picked, but no listener is told
            // and nothing scrolls.
            if (view.getParent() instanceof ColorPickerView) {
                ColorPickerView picker = (ColorPickerView) view.getParent();
                if (picker.colorSelectListener != null) {
                    picker.colorSelectListener.onColorSelected(color);
                }
                picker.smoothScrollToPosition(colorAdapter.colors.indexOf(color));
            }
        } else if (view.getParent() instanceof TextColorPickerView) {
            // setColor tells the listener, picks the colour and redraws the swatches.
            TextColorPickerView picker = (TextColorPickerView) view.getParent();
            picker.setColor(color);
            picker.smoothScrollToPosition(textColorAdapter.colors.indexOf(color));
        }
    }
}
