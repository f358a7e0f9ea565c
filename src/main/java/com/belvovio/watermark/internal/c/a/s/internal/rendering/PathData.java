package com.belvovio.watermark.internal.c.a.s.internal.rendering;

/**
 * The points of a path, each with an x, y and z value, held as consecutive triples.
 */
public class PathData {
    private final float[] points;

    public PathData(float[] points) {
        this.points = points;
    }

    public int getPointCount() {
        return points == null ? 0 : points.length / 3;
    }

    /**
     * Walks the points of a path: a point is selected by its index and its values are read by
     * index.
     */
    public static class PointIterator {
        private final PathData path;
        private int current;

        public PointIterator(PathData path) {
            this.path = path;
        }

        public int getPointCount() {
            return path.getPointCount();
        }

        public void selectPoint(int index) {
            current = index;
        }

        public int getCurrentIndex() {
            return current;
        }

        public float getX(int index) {
            return path.points[index * 3];
        }

        public float getY(int index) {
            return path.points[index * 3 + 1];
        }

        public float getZ(int index) {
            return path.points[index * 3 + 2];
        }
    }
}
