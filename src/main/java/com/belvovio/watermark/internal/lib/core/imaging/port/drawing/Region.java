package com.belvovio.watermark.internal.lib.core.imaging.port.drawing;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * An area of the drawing surface (.NET {@code System.Drawing.Region}). A new region is infinite;
 * the infinite region is the GDI+ one, the square from -4194304 of side 8388608.
 */
public class Region {
    private static final float INFINITE_START = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    private Area area;

    public Region() {
        makeInfinite();
    }

    public Region(RectF rect) {
        area = new Area(rect.getRectangle());
    }

    public Region(Area area) {
        this.area = new Area(area);
    }

    public void makeEmpty() {
        area = new Area();
    }

    public void makeInfinite() {
        area = new Area(new Rectangle2D.Float(INFINITE_START, INFINITE_START, INFINITE_SIZE, INFINITE_SIZE));
    }

    /** Adds the rectangle to the region. */
    public void union(RectF rect) {
        area.add(new Area(rect.getRectangle()));
    }

    /** Adds the rectangle to the region. */
    public void unionRect(Rect rect) {
        area.add(toArea(rect));
    }

    /** Keeps only what is also in the other region. */
    public void intersect(Region region) {
        area.intersect(region.area);
    }

    /** Adds the other region. */
    public void union(Region region) {
        area.add(region.area);
    }

    /** Keeps what is in exactly one of the two regions. */
    public void xor(Region region) {
        area.exclusiveOr(region.area);
    }

    /** Takes the other region away. */
    public void exclude(Region region) {
        area.subtract(region.area);
    }

    /** Becomes the part of the other region outside this one. */
    public void complement(Region region) {
        Area result = new Area(region.area);
        result.subtract(area);
        area = result;
    }

    public void intersectRect(Rect rect) {
        intersect(new Region(toArea(rect)));
    }

    public void xorRect(Rect rect) {
        xor(new Region(toArea(rect)));
    }

    public void excludeRect(Rect rect) {
        exclude(new Region(toArea(rect)));
    }

    public void complementRect(Rect rect) {
        complement(new Region(toArea(rect)));
    }

    private static Area toArea(Rect rect) {
        return new Area(new Rectangle2D.Float(rect.getLeft(), rect.getTop(),
                rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop()));
    }

    /** Whether the region is the infinite one. */
    public boolean isInfinite() {
        return area.equals(new Area(new Rectangle2D.Float(INFINITE_START, INFINITE_START, INFINITE_SIZE, INFINITE_SIZE)));
    }

    /**
     * The region, mapped through the matrix, as rectangles of whole device units (.NET
     * Region.GetRegionScans): bands from top to bottom, the spans of each band from left to right.
     * A pixel belongs to the region when its centre does.
     */
    public com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF[] getRegionScans(
            com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        Area mapped = area.createTransformedArea(matrix.toAffineTransform());
        java.util.List<com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF> scans =
                new java.util.ArrayList<com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF>();
        if (mapped.isEmpty()) {
            return new com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF[0];
        }
        if (mapped.isRectangular()) {
            Rectangle2D b = mapped.getBounds2D();
            float left = Math.round(b.getMinX());
            float top = Math.round(b.getMinY());
            scans.add(new com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF(left, top,
                    Math.round(b.getMaxX()) - left, Math.round(b.getMaxY()) - top));
            return scans.toArray(new com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF[0]);
        }
        java.awt.Rectangle bounds = mapped.getBounds();
        java.awt.image.BufferedImage mask = new java.awt.image.BufferedImage(bounds.width, bounds.height,
                java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        java.awt.Graphics2D g = mask.createGraphics();
        try {
            g.setColor(java.awt.Color.WHITE);
            g.translate(-bounds.x, -bounds.y);
            g.fill(mapped);
        } finally {
            g.dispose();
        }
        java.util.List<int[]> bandSpans = null;
        int bandTop = 0;
        for (int row = 0; row <= bounds.height; row++) {
            java.util.List<int[]> spans = new java.util.ArrayList<int[]>();
            if (row < bounds.height) {
                int start = -1;
                for (int col = 0; col <= bounds.width; col++) {
                    boolean inside = col < bounds.width && (mask.getRGB(col, row) & 0xFFFFFF) != 0;
                    if (inside && start < 0) {
                        start = col;
                    } else if (!inside && start >= 0) {
                        spans.add(new int[] { start, col });
                        start = -1;
                    }
                }
            }
            if (bandSpans != null && !sameSpans(bandSpans, spans)) {
                for (int[] span : bandSpans) {
                    scans.add(new com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF(
                            bounds.x + span[0], bounds.y + bandTop, span[1] - span[0], row - bandTop));
                }
                bandSpans = null;
            }
            if (bandSpans == null && !spans.isEmpty()) {
                bandSpans = spans;
                bandTop = row;
            }
        }
        return scans.toArray(new com.belvovio.watermark.internal.imaging.core.graphics.system.geometry.RectF[0]);
    }

    private static boolean sameSpans(java.util.List<int[]> a, java.util.List<int[]> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i)[0] != b.get(i)[0] || a.get(i)[1] != b.get(i)[1]) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return area.isEmpty();
    }

    /** A copy of the region's area. */
    public Area getArea() {
        return new Area(area);
    }

    /** Moves the region by the offsets. */
    public void translate(float dx, float dy) {
        area.transform(java.awt.geom.AffineTransform.getTranslateInstance(dx, dy));
    }
}
