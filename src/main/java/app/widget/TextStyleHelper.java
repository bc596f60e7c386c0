package app.widget;

import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.model.ItemInfo;

/**
 * Lets the user pick a range of a TextView by dragging over it. The range is marked with
 * highlightSpan and kept in itemInfo (width is its start, height its end, label the picked text);
 * two round handles show its ends. A tap without dragging clears the range.
 */
public class TextStyleHelper {
    public final TextView textView;
    public final BackgroundColorSpan highlightSpan;
    public ItemInfo itemInfo;
    private final GradientDrawable startHandle;
    private final GradientDrawable endHandle;
    private final int handleSize;
    private int anchor;

    public TextStyleHelper(TextStyleHelperBuilder builder) {
        this.textView = builder.textView;
        this.highlightSpan = new BackgroundColorSpan(builder.shadowColor);
        // Converts dp to pixels and truncates: 12 dp at density 2.75 gives 33 px.
        this.handleSize = (int) (builder.shadowRadius * textView.getResources().getDisplayMetrics().density);
        this.startHandle = createHandle(builder.textColor);
        this.endHandle = createHandle(builder.textColor);
        // Re-set as SPANNABLE so that select can cast getText() to Spannable and set the marker on
        // it.
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The offset is read for every action. It is -1 while the view has no layout, and
                // select then ignores it.
                int offset = textView.getOffsetForPosition(event.getX(), event.getY());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down offset is the fixed end; later moves extend the range from it
                        // in either direction.
                        anchor = offset;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // min/max lets a backward drag work: anchor 10 and finger at 4 marks
                        // 4..10.
                        select(Math.min(anchor, offset), Math.max(anchor, offset));
                        break;
                    case MotionEvent.ACTION_UP:
                        // Nothing changes the anchor during moves, so equal offsets mean the
                        // finger lifted where it went down, even after a drag. That counts as a
                        // tap.
                        if (offset == anchor) {
                            reset();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the TextView's own selection and click handling from
                // running.
                return true;
            }
        });
    }

    private GradientDrawable createHandle(int color) {
        GradientDrawable handle = new GradientDrawable();
        handle.setShape(GradientDrawable.OVAL);
        handle.setColor(color);
        return handle;
    }

    /**
     * Marks start..end (end exclusive) and stores it; an empty range only moves the anchor.
     */
    public void select(int start, int end) {
        // An empty or negative range leaves both the current marker and the stored range
        // untouched.
        if (start < 0 || end <= start) {
            return;
        }
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) {
            textView.setText(text, TextView.BufferType.SPANNABLE);
            text = textView.getText();
        }
        // Clamped because a span end past the text length makes setSpan throw.
        end = Math.min(end, text.length());
        if (end <= start) {
            return;
        }
        ((Spannable) text).setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (itemInfo == null) {
            itemInfo = new ItemInfo();
        }
        itemInfo.width = start;
        itemInfo.height = end;
        itemInfo.label = text.subSequence(start, end).toString();
        placeHandle(startHandle, start);
        placeHandle(endHandle, end);
    }

    private void placeHandle(GradientDrawable handle, int offset) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        int line = layout.getLineForOffset(offset);
        int x = (int) layout.getPrimaryHorizontal(offset) + textView.getTotalPaddingLeft() - textView.getScrollX();
        int y = layout.getLineBottom(line) + textView.getTotalPaddingTop() - textView.getScrollY();
        // Centred on the offset and hanging below the line: x 100 and size 33 give bounds 84..116.
        handle.setBounds(x - handleSize / 2, y, x + handleSize / 2, y + handleSize);
        // Removed first so the same drawable is never held twice by the overlay.
        textView.getOverlay().remove(handle);
        textView.getOverlay().add(handle);
    }

    /**
     * Clears the picked range and its marker.
     */
    public void reset() {
        finishEditing();
        itemInfo = null;
    }

    /**
     * Removes the marker and the handles from the text view; the stored range stays.
     */
    public void finishEditing() {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(highlightSpan);
        }
        textView.getOverlay().remove(startHandle);
        textView.getOverlay().remove(endHandle);
    }

    /**
     * Settings of the helper: the marker colour (shadowColor), the handle size in dp
     * (shadowRadius) and the handle colour (textColor).
     */
    public static class TextStyleHelperBuilder {
        public final TextView textView;
        public int shadowColor;
        public float shadowRadius;
        public int textColor;

        public TextStyleHelperBuilder(TextView textView) {
            this.textView = textView;
        }
    }
}
