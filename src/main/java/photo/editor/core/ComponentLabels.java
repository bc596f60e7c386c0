package photo.editor.core;

/**
 * Connected-region labels of the outline pass in {@link PhotoEditorImpl#saveOutlinedImage}: one
 * label per pixel (0 = background), the last label given and the number of labels.
 */
public class ComponentLabels {
    /**
     * Static, so every outline pass uses the same arrays and counters.
     */
    public static int[][] labels;
    public static int currentLabel;
    public static int labelCount;
}
