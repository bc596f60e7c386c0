/*
 * Small replacement for the PhotoEditor library's TextStyleBuilder: a map of text styles that is
 * applied to a TextView in one call.
 */
package ja.burhanrashid52.photoeditor;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects text styles and applies them to a text view.
 */
public class TextStyleBuilder {

    /**
     * Style values by kind.
     */
    public Map<TextStyle, Object> values = new HashMap<>();

    /**
     * Applies the collected styles to the given view.
     */
    public void applyStyle(TextView textView) {
        for (Map.Entry<TextStyle, Object> entry : values.entrySet()) {
            // Only color here; the library also applies size, font.
            switch (entry.getKey()) {
                case COLOR:
                    textView.setTextColor((Integer) entry.getValue());
                    break;
            }
        }
    }

    public enum TextStyle {
        COLOR
    }
}
