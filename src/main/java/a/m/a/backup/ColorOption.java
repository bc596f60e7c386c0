/*
 * Mutable holder for a font family, size, weight and bold flag, all set by the constructor.
 */
package a.m.a.backup;

public class ColorOption {
    public ColorOption(String family, int size, int weight, boolean bold) {
        this.family = family;
        this.size = size;
        this.weight = weight;
        this.bold = bold;
    }

    public String family;
    public int size;
    public int weight;
    public boolean bold;
}
