/*
 * Small replacement for antrace's Utils (a JNI binding of potrace, which cannot load here): a pure
 * Java tracer that follows the outer edge of the white shape in a black and white bitmap and gives
 * it back as a closed polygon of corner segments, in potrace coordinates.
 */
package com.jiangpeng.android.antrace;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline tracing.
 */
public class Utils {

    // Directions in bitmap coordinates (y down), turning clockwise: east, south, west, north.
    private static final int[] DX = {1, 0, -1, 0};
    private static final int[] DY = {0, 1, 0, -1};

    /**
     * Traces the outer edge of the first white shape (found scanning rows from the top) along the
     * pixel borders. Diagonal neighbours count as apart. Returns null when the bitmap has no white
     * pixel.
     */
    public static Objects.path traceImage(Bitmap bitmap) {
        // potrace returns every outline as a linked list of paths and fits curveto segments where
        // it can; this stub returns only the first outline, built from corner segments alone.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] white = new boolean[width * height];
        int start = -1;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            white[i] = Color.alpha(p) > 0 && (Color.red(p) + Color.green(p) + Color.blue(p)) / 3 >= 128;
            if (white[i] && start < 0) {
                start = i;
            }
        }
        if (start < 0) {
            return null;
        }

        // Walk the pixel corners with the white side on the right, starting east along the top
        // edge of the first white pixel, and keep the corners where the direction changes.
        final int startX = start % width;
        final int startY = start / width;
        List<int[]> vertices = new ArrayList<>();
        int x = startX;
        int y = startY;
        int dir = 0;
        do {
            x += DX[dir];
            y += DY[dir];
            int newDir = nextDirection(white, width, height, x, y, dir);
            if (newDir != dir) {
                vertices.add(new int[]{x, y});
            }
            dir = newDir;
        } while (x != startX || y != startY || dir != 0);

        int n = vertices.size();
        Objects.curve curve = new Objects.curve();
        curve.n = n;
        curve.tag = new int[n];
        curve.c = new Objects.dpoint[n][3];
        for (int i = 0; i < n; i++) {
            int[] vertex = vertices.get(i);
            int[] next = vertices.get((i + 1) % n);
            curve.tag[i] = Objects.curve.POTRACE_CORNER;
            curve.c[i][1] = new Objects.dpoint(vertex[0], height - vertex[1]);
            // potrace ends a corner segment halfway to the next corner.
            curve.c[i][2] = new Objects.dpoint((vertex[0] + next[0]) / 2.0, height - (vertex[1] + next[1]) / 2.0);
        }
        Objects.path path = new Objects.path();
        path.curve = curve;
        return path;
    }

    /**
     * The direction to go on from corner (x, y) after arriving in direction dir, looking at the two
     * pixels ahead: left of the way and right of it.
     */
    private static int nextDirection(boolean[] white, int width, int height, int x, int y, int dir) {
        int leftX;
        int leftY;
        int rightX;
        int rightY;
        switch (dir) {
            case 0: // east
                leftX = x; leftY = y - 1; rightX = x; rightY = y;
                break;
            case 1: // south
                leftX = x; leftY = y; rightX = x - 1; rightY = y;
                break;
            case 2: // west
                leftX = x - 1; leftY = y; rightX = x - 1; rightY = y - 1;
                break;
            default: // north
                leftX = x - 1; leftY = y - 1; rightX = x; rightY = y - 1;
                break;
        }
        boolean left = isWhite(white, width, height, leftX, leftY);
        boolean right = isWhite(white, width, height, rightX, rightY);
        if (right && left) {
            return (dir + 3) % 4;
        } else if (right) {
            return dir;
        }
        // No white ahead on the right (also when only the diagonal one is white): turn right.
        return (dir + 1) % 4;
    }

    private static boolean isWhite(boolean[] white, int width, int height, int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height && white[y * width + x];
    }
}
