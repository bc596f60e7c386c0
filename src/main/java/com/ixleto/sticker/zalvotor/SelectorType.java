/*
 * Selection shapes: a dragged oval or rectangle, or a freehand lasso.
 */
package com.ixleto.sticker.zalvotor;

public enum SelectorType {
    Circle,
    Square,
    Freehand
}
