package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose measured size grows by 5dp per side. At density 2 that adds 20 px to both width
 * and height.
 */
public class PaddingEditorText extends AppCompatEditText {

  public PaddingEditorText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaddingEditorText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent measures first, and the padding is added to its result.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Get the measured width and height
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    // Add x and y padding to the width and height
    int xPadding = Math.round(Resources.getSystem().getDisplayMetrics().density * 5) * 2;
    int yPadding = Math.round(Resources.getSystem().getDisplayMetrics().density * 5) * 2;

    // Set the new dimensions with added padding
    setMeasuredDimension(width + xPadding, height + yPadding);
  }

}
