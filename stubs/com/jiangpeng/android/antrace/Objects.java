/*
 * Small replacement for antrace's data holders (antrace is a JNI binding of potrace, which cannot
 * load here): a traced path holds one closed curve of segments in potrace's layout.
 */
package com.jiangpeng.android.antrace;

/**
 * potrace's data types, as antrace names them.
 */
public class Objects {

    /**
     * A point in potrace coordinates (origin bottom left, y up).
     */
    public static class dpoint {
        public double x;
        public double y;

        public dpoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A closed curve of n segments. Segment i has the tag POTRACE_CURVETO (c[i][0], c[i][1] are
     * control points, c[i][2] the end point) or POTRACE_CORNER (c[i][1] is the corner, c[i][2] the
     * end point). It starts at the end point of the last segment.
     */
    public static class curve {
        public static final int POTRACE_CURVETO = 1;
        public static final int POTRACE_CORNER = 2;

        public int n;
        public int[] tag;
        public dpoint[][] c;
    }

    /**
     * A traced outline.
     */
    public static class path {
        /**
         * Unlike potrace's path, this holds no next link or sign.
         */
        public curve curve;
    }
}
