/*
 * Chooses which of the two drawing paths onDraw takes in the text-with-background views.
 */
package com.ixleto.sticker.zalvotor.adjust;

public enum TextViewWithBackground$Companion$DrawStyle {
    WITH_BACKGROUND,
    WITHOUT_BACKGROUND;

}
