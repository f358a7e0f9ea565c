package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.Size2;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfTextOut;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfTransform;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters.ColorConverter;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.LogBrush;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * The device the WMF records are played on: a Java2D surface, the object table, the playback
 * state, the clipping region and the current brush. Logical units map to the surface through the
 * origin and the window and viewport extents (MS-WMF 3.1.5, MM_ANISOTROPIC).
 */
public class GdiGraphics {
    /** TernaryRasterOperation values (MS-WMF 2.1.1.31) that need no source. */
    private static final int BLACKNESS = 0x00000042;
    private static final int PATCOPY = 0x00F00021;
    private static final int WHITENESS = 0x00FF0062;
    /** ExtTextOutOptions (MS-WMF 2.1.2.2). */
    private static final int ETO_OPAQUE = 0x0002;
    private static final int ETO_CLIPPED = 0x0004;

    private final Graphics2D target;
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private final GdiState state = new GdiState();
    private final GdiObjectTable objectTable = new GdiObjectTable(objects);
    private java.awt.Color currentBrush = java.awt.Color.WHITE;
    /** The clipping region in logical units; null while nothing clips. */
    private Area clip;

    public GdiGraphics(Graphics2D target) {
        this.target = target;
    }

    public Map<Integer, Object> getObjects() {
        return objects;
    }

    public GdiObjectTable getObjectTable() {
        return objectTable;
    }

    /** The playback state, as the records that move the position and the origin name it. */
    public GdiState getDeviceState() {
        return state;
    }

    /** Sets the current position (META_MOVETO). */
    public void moveTo(int x, int y) {
        state.setCurrentPosition(new PointD(x, y));
    }

    public void setCurrentPosition(PointD value) {
        state.setCurrentPosition(value);
    }

    /** Strokes a line between the points in the foreground colour. */
    public void drawLine(PointF from, PointF to) {
        Graphics2D g = begin();
        try {
            g.setColor(state.getForegroundColor());
            g.draw(new Line2D.Float(from.getX(), from.getY(), to.getX(), to.getY()));
        } finally {
            g.dispose();
        }
    }

    /** Outlines the rectangle in the foreground colour. */
    public void drawRectangle(Rectangle2D.Float rectangle) {
        Graphics2D g = begin();
        try {
            g.setColor(state.getForegroundColor());
            g.draw(rectangle);
        } finally {
            g.dispose();
        }
    }

    /** Takes the rectangle out of the clipping region (META_EXCLUDECLIPRECT). */
    public void excludeClipRect(Rectangle2D.Float rectangle) {
        Area area = clip != null ? clip
                : new Area(new Rectangle2D.Float(-Short.MAX_VALUE, -Short.MAX_VALUE, 2f * Short.MAX_VALUE, 2f * Short.MAX_VALUE));
        area.subtract(new Area(rectangle));
        clip = area;
    }

    /** Cuts the clipping region to the rectangle (META_INTERSECTCLIPRECT). */
    public void intersectClipRect(Rectangle2D.Float rectangle) {
        if (clip == null) {
            clip = new Area(rectangle);
        } else {
            clip.intersect(new Area(rectangle));
        }
    }

    public GdiState getState() {
        return state;
    }

    public java.awt.Color getCurrentBrush() {
        return currentBrush;
    }

    public void setCurrentBrush(java.awt.Color value) {
        currentBrush = value;
    }

    /**
     * Copies the source rectangle of the bitmap onto the destination rectangle (EMR_BITBLT's
     * fields). Without a bitmap, the operations that take no source fill the destination.
     */
    public void bitBlt(WmfBitmap bitmap, int x, int y, int width, int height, int rasterOperation, int srcX, int srcY,
            AffineTransform sourceTransform, int backgroundColor, int usage) {
        BufferedImage image = bitmap == null ? null : bitmap.toImage();
        Graphics2D g = begin();
        try {
            if (image != null) {
                if (sourceTransform != null) {
                    g.transform(sourceTransform);
                }
                g.drawImage(image, x, y, x + width, y + height, srcX, srcY, srcX + width, srcY + height, null);
            } else {
                java.awt.Color fill = rasterOperation == BLACKNESS ? java.awt.Color.BLACK
                        : rasterOperation == WHITENESS ? java.awt.Color.WHITE
                        : rasterOperation == PATCOPY ? currentBrush : null;
                if (fill != null) {
                    g.setColor(fill);
                    g.fillRect(x, y, width, height);
                }
            }
        } finally {
            g.dispose();
        }
    }

    /** Fills the polygon with the brush, then outlines it with the pen. */
    public void drawPolyPolygon(java.awt.Point[] points, Color pen, java.awt.Color brush) {
        Polygon polygon = new Polygon();
        for (java.awt.Point point : points) {
            polygon.addPoint(point.x, point.y);
        }
        Graphics2D g = begin();
        try {
            g.setColor(brush);
            g.fill(polygon);
            g.setColor(pen.toNative());
            g.draw(polygon);
        } finally {
            g.dispose();
        }
    }

    /** Strokes the lines through the points with the pen; a polyline is not filled. */
    public void drawPolyline(java.awt.Point[] points, Color pen, Color brush) {
        if (points.length == 0) {
            return;
        }
        Path2D.Float path = new Path2D.Float();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        Graphics2D g = begin();
        try {
            g.setColor(pen.toNative());
            g.draw(path);
        } finally {
            g.dispose();
        }
    }

    /** Stretches the bitmap onto the destination rectangle. */
    public void drawBitmap(WmfBitmap bitmap, Point2D.Float location, SizeF size, int rasterOperation) {
        drawImage(bitmap.toImage(), location, size, rasterOperation);
    }

    /** Stretches the image onto the destination rectangle. */
    public void drawImage(BufferedImage image, Point2D.Float location, SizeF size, int rasterOperation) {
        if (image == null) {
            return;
        }
        Graphics2D g = begin();
        try {
            AffineTransform place = new AffineTransform();
            place.translate(location.x, location.y);
            place.scale(size.getWidth() / image.getWidth(), size.getHeight() / image.getHeight());
            g.drawImage(image, place, null);
        } finally {
            g.dispose();
        }
    }

    /** Strokes a line from the current position to the point, which becomes the position (META_LINETO). */
    public void lineTo(int x, int y) {
        PointD from = state.getCurrentPosition();
        Graphics2D g = begin();
        try {
            g.setColor(state.getForegroundColor());
            g.draw(new Line2D.Double(from == null ? 0 : from.getX(), from == null ? 0 : from.getY(), x, y));
        } finally {
            g.dispose();
        }
        state.setCurrentPosition(new PointD(x, y));
    }

    /**
     * Fills the shape with the current brush where it is closed and a brush is set, then outlines it
     * in the foreground colour (the shape records of MS-WMF 2.3.3); a path is filled by the
     * polygon fill mode (ALTERNATE even-odd, WINDING non-zero).
     */
    public void drawShape(java.awt.Shape shape, boolean closed) {
        if (shape instanceof Path2D) {
            ((Path2D) shape).setWindingRule(state.getPolyFillMode() == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        }
        Graphics2D g = begin();
        try {
            if (closed && currentBrush != null) {
                g.setColor(currentBrush);
                g.fill(shape);
            }
            g.setColor(state.getForegroundColor());
            g.draw(shape);
        } finally {
            g.dispose();
        }
    }

    private final java.util.ArrayDeque<Object[]> savedStates = new java.util.ArrayDeque<Object[]>();

    /** Keeps the playback state, the clipping region and the brush on the stack (META_SAVEDC). */
    public void saveDc() {
        savedStates.push(new Object[] { state.copy(), clip == null ? null : new Area(clip), currentBrush });
    }

    /**
     * Restores a saved state (META_RESTOREDC): a negative number counts back from the last one
     * saved (-1 the last), a positive one names the saved state by its place from the first (1).
     */
    public void restoreDc(int savedDc) {
        int pops = savedDc < 0 ? -savedDc : savedStates.size() - savedDc + 1;
        if (pops <= 0 || pops > savedStates.size()) {
            return;
        }
        Object[] saved = null;
        for (int i = 0; i < pops; i++) {
            saved = savedStates.pop();
        }
        state.restore((GdiState) saved[0]);
        clip = (Area) saved[1];
        currentBrush = (java.awt.Color) saved[2];
    }

    /** Moves the clipping region by the offsets (META_OFFSETCLIPRGN). */
    public void offsetClip(int dx, int dy) {
        if (clip != null) {
            clip.transform(AffineTransform.getTranslateInstance(dx, dy));
        }
    }

    /** Makes the region the clipping region; no region clips nothing (META_SELECTCLIPREGION). */
    public void selectClipRegion(EmfRegion region) {
        if (region == null) {
            clip = null;
            return;
        }
        Area area = new Area();
        for (Rectangle2 r : region.getRects()) {
            area.add(new Area(new Rectangle2D.Float(r.getX(), r.getY(), r.getWidth(), r.getHeight())));
        }
        clip = area;
    }

    /** Puts the object at the lowest free index of the object table (MS-WMF) and gives the index. */
    public int addObject(Object value) {
        int index = 0;
        while (objects.containsKey(index)) {
            index++;
        }
        objects.put(index, value);
        return index;
    }

    /** Frees the index of the object table (META_DELETEOBJECT). */
    public void deleteObject(int index) {
        objects.remove(index);
    }

    /** The clipping region in logical units, or null while nothing clips. */
    public Area getClip() {
        return clip == null ? null : new Area(clip);
    }

    private Graphics2D begin() {
        Graphics2D g = (Graphics2D) target.create();
        PointD viewportOrigin = state.getViewportOrigin();
        if (viewportOrigin != null) {
            g.translate(viewportOrigin.getX(), viewportOrigin.getY());
        }
        Size window = state.getWindowExtent();
        Size viewport = state.getViewportExtent();
        if (window != null && viewport != null && window.getWidth() != 0 && window.getHeight() != 0) {
            g.scale((double) viewport.getWidth() / window.getWidth(), (double) viewport.getHeight() / window.getHeight());
        }
        PointD origin = state.getOrigin();
        if (origin != null) {
            g.translate(-origin.getX(), -origin.getY());
        }
        if (clip != null) {
            g.clip(clip);
        }
        return g;
    }

    /**
     * Draws the text at its reference point in the text colour, over the rectangle filled with
     * the background colour when ETO_OPAQUE is set and clipped to it when ETO_CLIPPED is set; the
     * characters advance by the spacing values when there are any. Measuring draws nothing. The
     * result is the bounds of the text.
     */
    public Rectangle2[] drawText(EmfTextOut textOut, int graphicsMode, float exScale, float eyScale, boolean measure) {
        String text = textOut.getStringBuffer() == null ? "" : textOut.getStringBuffer();
        if (textOut.getChars() >= 0 && textOut.getChars() < text.length()) {
            text = text.substring(0, textOut.getChars());
        }
        Point2 reference = textOut.getReference();
        int x = reference == null ? 0 : reference.getX();
        int y = reference == null ? 0 : reference.getY();
        Graphics2D g = begin();
        try {
            FontMetrics metrics = g.getFontMetrics();
            int[] dx = textOut.getDxBuffer();
            int width = 0;
            for (int i = 0; i < text.length(); i++) {
                width += dx != null && i < dx.length ? dx[i] : metrics.charWidth(text.charAt(i));
            }
            Rectangle2 bounds = new Rectangle2(x, y, width, metrics.getAscent() + metrics.getDescent());
            if (!measure) {
                Rectangle2 box = textOut.getRectangle();
                if (box != null && (textOut.getOptions() & ETO_OPAQUE) != 0) {
                    g.setColor(state.getBackgroundColor().toNative());
                    g.fillRect(box.getX(), box.getY(), box.getWidth(), box.getHeight());
                }
                if (box != null && (textOut.getOptions() & ETO_CLIPPED) != 0) {
                    g.clipRect(box.getX(), box.getY(), box.getWidth(), box.getHeight());
                }
                g.setColor(state.getTextColor().toNative());
                int position = x;
                for (int i = 0; i < text.length(); i++) {
                    g.drawString(String.valueOf(text.charAt(i)), position, y + metrics.getAscent());
                    position += dx != null && i < dx.length ? dx[i] : metrics.charWidth(text.charAt(i));
                }
            }
            return new Rectangle2[] { bounds };
        } finally {
            g.dispose();
        }
    }

    /** Fills the region with the current brush (META_PAINTREGION). */
    public void paintRegion(EmfRegion region) {
        fill(region, currentBrush);
    }

    /** Fills the region with the brush at the index of the object table (META_FILLREGION). */
    public void fillRegion(EmfRegion region, int brushIndex) {
        fill(region, brushColor(brushIndex));
    }

    /**
     * Draws a border around each rectangle of the region with the brush at the index, the given
     * width and height thick (META_FRAMEREGION).
     */
    public void frameRegion(int width, int height, EmfRegion region, int brushIndex) {
        if (region == null) {
            return;
        }
        Graphics2D g = begin();
        try {
            g.setColor(brushColor(brushIndex));
            for (Rectangle2 r : region.getRects()) {
                g.fillRect(r.getX(), r.getY(), r.getWidth(), height);
                g.fillRect(r.getX(), r.getY() + r.getHeight() - height, r.getWidth(), height);
                g.fillRect(r.getX(), r.getY(), width, r.getHeight());
                g.fillRect(r.getX() + r.getWidth() - width, r.getY(), width, r.getHeight());
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * A block transfer without a source (META_BITBLT without a bitmap): the raster operations
     * that need no source fill the destination, under the record's transform.
     */
    public void stretchBlt(WmfTransform transform, Point2 destination, Size2 size, int rasterOperation) {
        java.awt.Color fill = rasterOperation == BLACKNESS ? java.awt.Color.BLACK
                : rasterOperation == WHITENESS ? java.awt.Color.WHITE
                : rasterOperation == PATCOPY ? currentBrush : null;
        if (fill == null) {
            return;
        }
        Graphics2D g = begin();
        try {
            if (transform != null) {
                g.transform(transform.toAffineTransform());
            }
            g.setColor(fill);
            g.fillRect(destination.getX(), destination.getY(), size.getWidth(), size.getHeight());
        } finally {
            g.dispose();
        }
    }

    private void fill(EmfRegion region, java.awt.Color color) {
        if (region == null) {
            return;
        }
        Graphics2D g = begin();
        try {
            g.setColor(color);
            for (Rectangle2 r : region.getRects()) {
                g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            }
        } finally {
            g.dispose();
        }
    }

    /** The colour of the brush at the index: a LogBrush's colour, else the current brush. */
    private java.awt.Color brushColor(int brushIndex) {
        Object brush = objects.get(brushIndex);
        if (brush instanceof LogBrush && ((LogBrush) brush).getColor() != null) {
            return ColorConverter.from(((LogBrush) brush).getColor().getValue()).toColor().toNative();
        }
        return currentBrush;
    }
}
