/*
 * Holds the style and text of one text sticker and can be written into a Parcel and rebuilt from
 * it. The setters store values without checking them, and getText and setText choose between the
 * two forms of the text. The Parcel constructor and writeToParcel must stay in step field by
 * field, because a Parcel carries no field names, only values in order.
 */
package ja.burhanrashid52.data;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Style and content of one text sticker, as the text editor edits it: colours (text, outline,
 * background), gradient, alignment, size, curve, the chosen option tabs, and the text itself,
 * plain and with colour spans.
 */
public class EditorTextInfo implements Parcelable {

    private int textColor = Color.WHITE;
    private int backgroundColor;
    private int borderColor;
    private boolean borderEnable;
    private int gravity = Gravity.CENTER;
    /**
     * In sp, 24..60 on the size slider; 42 is its middle.
     */
    private int textSize = 42;
    private int textIndex;
    private int optIndex;
    private int curveProgress;
    /**
     * Starts empty rather than null, so getText on a new object gives an empty text.
     */
    private String inputText = "";
    /**
     * Null until set. While it is set, getText returns it, so changing inputText alone does not
     * change what is shown.
     */
    private Spannable spannableString;
    private ShaderEntry shaderEntry;

    public EditorTextInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must go at the same place in the other, or every later read picks up the wrong value.
     */
    protected EditorTextInfo(Parcel in) {
        textColor = in.readInt();
        backgroundColor = in.readInt();
        borderColor = in.readInt();
        // The flag travels as a byte: any nonzero value reads back as true.
        borderEnable = in.readByte() != 0;
        gravity = in.readInt();
        textSize = in.readInt();
        textIndex = in.readInt();
        optIndex = in.readInt();
        curveProgress = in.readInt();
        inputText = in.readString();
        // The TextUtils creator reads back what TextUtils.writeToParcel wrote, spans included. It
        // returns a CharSequence, so the result is wrapped to fit the Spannable field, and the
        // null check keeps an unset value unset.
        CharSequence spanned = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        spannableString = spanned == null ? null : new SpannableString(spanned);
        // ShaderEntry's class loader is passed so its CREATOR can be found while reading.
        shaderEntry = in.readParcelable(ShaderEntry.class.getClassLoader());
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isBorderEnable() {
        return borderEnable;
    }

    public void setBorderEnable(boolean borderEnable) {
        this.borderEnable = borderEnable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextIndex() {
        return textIndex;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public int getOptIndex() {
        return optIndex;
    }

    public void setOptIndex(int optIndex) {
        this.optIndex = optIndex;
    }

    public int getCurveProgress() {
        return curveProgress;
    }

    public void setCurveProgress(int curveProgress) {
        this.curveProgress = curveProgress;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public Spannable getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(Spannable spannableString) {
        this.spannableString = spannableString;
    }

    public ShaderEntry getShaderEntry() {
        return shaderEntry;
    }

    public void setShaderEntry(ShaderEntry shaderEntry) {
        this.shaderEntry = shaderEntry;
    }

    /**
     * The text to show: the coloured text when there is one, else the plain input.
     */
    public CharSequence getText() {
        // For example, with inputText "Hi" and no spans this returns "Hi"; once a coloured copy is
        // set, that copy is returned even if inputText changes later.
        return spannableString != null ? spannableString : inputText;
    }

    /**
     * Shows the current text, with its colours, in the given view.
     */
    public void setText(TextView textView) {
        textView.setText(getText());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
        dest.writeInt(borderColor);
        dest.writeByte((byte) (borderEnable ? 1 : 0));
        dest.writeInt(gravity);
        dest.writeInt(textSize);
        dest.writeInt(textIndex);
        dest.writeInt(optIndex);
        dest.writeInt(curveProgress);
        dest.writeString(inputText);
        // Only spans that implement ParcelableSpan are written. Any other span is left out and
        // does not come back when the object is read.
        TextUtils.writeToParcel(spannableString, dest, flags);
        // A null shaderEntry is written as null and reads back as null.
        dest.writeParcelable(shaderEntry, flags);
    }

    public static final Creator<EditorTextInfo> CREATOR = new Creator<EditorTextInfo>() {
        @Override
        public EditorTextInfo createFromParcel(Parcel in) {
            return new EditorTextInfo(in);
        }

        @Override
        public EditorTextInfo[] newArray(int size) {
            return new EditorTextInfo[size];
        }
    };
}
