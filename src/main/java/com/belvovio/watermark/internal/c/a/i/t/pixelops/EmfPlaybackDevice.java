package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.t.brushes.BrushSpec;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectInt;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PenObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * The device EMF records are played on (MS-EMF 3.1): a Java2D surface with the device context's
 * state, object table, clipping and meta regions, saved states and path bracket. Shapes are given
 * in logical units and drawn through the world and page transforms; filled with the selected
 * brush by the polygon fill mode and outlined with the selected pen. Between EMR_BEGINPATH and
 * EMR_ENDPATH the shapes go into the path instead. Regions of EMR_EXTSELECTCLIPRGN are in device
 * units; the other regions and rectangles are logical.
 */
public class EmfPlaybackDevice {
    /** TernaryRasterOperation values (MS-WMF 2.1.1.31) that need no source. */
    private static final int BLACKNESS = 0x00000042;
    private static final int PATCOPY = 0x00F00021;
    private static final int WHITENESS = 0x00FF0062;
    private static final int DSTINVERT = 0x00550009;
    /** ExtTextOutOptions (MS-WMF 2.1.2.2). */
    private static final int ETO_OPAQUE = 0x0002;
    private static final int ETO_CLIPPED = 0x0004;

    private final Graphics2D target;
    private EmfPlaybackState state = new EmfPlaybackState();
    private final EmfObjectTable objectTable = new EmfObjectTable();
    /**
     * Set by the EMF+ header while every EMF+ record met so far is one this device plays: the EMF
     * drawing records, which then repeat the EMF+ ones (dual) or are absent (EMF+ only), draw
     * nothing but after EmfPlusGetDC.
     */
    private boolean plusPlays;
    /** The last EMF+ record was EmfPlusGetDC (2.3.3.1): the EMF records after it draw. */
    private boolean plusGetDc;
    /** Set once an EMF+ record is met that this device does not play: the EMF records draw from then on. */
    private boolean plusFallback;
    /** The dpi that EMF+ units other than pixels are taken at: the EMF+ header's, else 96. */
    private double plusDpi = 96;
    /** The EMF+ page transform (MS-EMFPLUS 2.3.9.3): page units to device pixels at the EMF+ dpi. */
    private final AffineTransform plusPage = new AffineTransform();
    /** SetAntiAliasMode (MS-EMFPLUS 2.3.6.1): shapes smoothed; off by default, as in GDI+. */
    private boolean plusSmoothing;
    /** SetTextRenderingHint (2.3.6.7): text smoothed but for the single-bit hints 1 and 2. */
    private boolean plusTextSmoothing = true;
    /** SetInterpolationMode (2.3.6.5): nearest neighbour for mode 5, bicubic for 4 and 7, else bilinear. */
    private Object plusInterpolation = java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    /** SetCompositingMode (2.3.6.2): SourceCopy (1) replaces the surface's pixels. */
    private boolean plusSourceCopy;
    /** The EMF+ world and page transforms and clip kept by Save and the containers, by stack index. */
    private final java.util.Map<Integer, Object[]> plusSaved = new java.util.HashMap<Integer, Object[]>();
    /** The EMF+ clip in device units (MS-EMFPLUS 2.3.1); null while nothing clips. */
    private Area plusClip;
    /** The EMF+ objects by id (MS-EMFPLUS 2.3.5.1), kept for the whole metafile. */
    private final java.util.Map<Integer, Object> plusObjects = new java.util.HashMap<Integer, Object>();
    /** The clipping region in device units; null while nothing clips. */
    private Area clip;
    /** The meta region in device units; null while there is none. */
    private Area metaRegion;
    private final List<Object[]> savedStates = new ArrayList<Object[]>();
    /** The path in device units; open while the bracket is. */
    private Path2D.Double path;
    private boolean pathOpen;

    public EmfPlaybackDevice(Graphics2D target) {
        this.target = target;
    }

    public EmfPlaybackState getState() {
        return state;
    }

    public EmfObjectTable getObjectTable() {
        return objectTable;
    }

    // --- drawing -------------------------------------------------------------------------------

    public void drawLine(Point2 start, Point2 end) {
        draw(new Line2D.Double(start.getX(), start.getY(), end.getX(), end.getY()), false, true, true);
    }

    /** Sets the pixel in the pen's colour (the record's own colour does not reach the device). */
    public void setPixel(Point2 point) {
        if (pathOpen) {
            return;
        }
        Point2D p = state.getDeviceTransform().transform(new Point2D.Double(point.getX(), point.getY()), null);
        Graphics2D g = deviceGraphics();
        try {
            g.setColor(argb(objectTable.getSelectedPen().getArgb32ColorRef()));
            g.fillRect((int) Math.floor(p.getX()), (int) Math.floor(p.getY()), 1, 1);
        } finally {
            g.dispose();
        }
    }

    public void drawPolyline(Point2[] points) {
        draw(polyline(points, false), false, true, true);
    }

    public void drawPolygon(Point2[] points) {
        draw(polyline(points, true), true, true, false);
    }

    public void drawPolyPolyline(Point2[][] polylines) {
        Path2D.Double shape = new Path2D.Double();
        for (Point2[] points : polylines) {
            shape.append(polyline(points, false), false);
        }
        draw(shape, false, true, false);
    }

    public void drawPolyPolygon(Point2[][] polygons) {
        Path2D.Double shape = new Path2D.Double(fillRule());
        for (Point2[] points : polygons) {
            shape.append(polyline(points, true), false);
        }
        draw(shape, true, true, false);
    }

    /** Cubic Beziers: the first point starts them, each further three points make one curve. */
    public void drawBeziers(Point2[] points) {
        if (points.length == 0) {
            return;
        }
        Path2D.Double shape = new Path2D.Double();
        shape.moveTo(points[0].getX(), points[0].getY());
        for (int i = 1; i + 2 < points.length; i += 3) {
            shape.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
        }
        draw(shape, false, true, true);
    }

    /**
     * Lines and Beziers from the current position, each point by its type (MS-WMF 2.1.1.22
     * PointEnum: 6 move to, 2 line to, 4 Bezier to, with 1 closing the figure); the current
     * position moves to the last point.
     */
    public void polyDraw(Point2[] points, byte[] types) {
        Path2D.Double shape = new Path2D.Double();
        Point2 current = state.getCurrentPosition();
        shape.moveTo(current.getX(), current.getY());
        int count = Math.min(points.length, types.length);
        for (int i = 0; i < count; i++) {
            int type = types[i] & 0xFF;
            Point2 p = points[i];
            if ((type & 6) == 6) {
                shape.moveTo(p.getX(), p.getY());
            } else if ((type & 4) == 4 && i + 2 < count) {
                shape.curveTo(p.getX(), p.getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
                i += 2;
                type = types[i] & 0xFF;
            } else {
                shape.lineTo(p.getX(), p.getY());
            }
            if ((type & 1) == 1) {
                shape.closePath();
            }
            current = points[i];
        }
        state.setCurrentPosition(current.copy());
        draw(shape, false, true, true);
    }

    public void drawRectangle(RectF rect) {
        draw(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), true, true, false);
    }

    public void drawEllipse(RectF rect) {
        draw(new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), true, true, false);
    }

    /** A rectangle whose corners are quarters of the ellipse of the corner size. */
    public void drawRoundRect(RectF rect, SizeF corner) {
        draw(new RoundRectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), corner.getWidth(), corner.getHeight()), true, true, false);
    }

    /** The arc of the ellipse from the radial through the start point to the one through the end point. */
    public void drawArc(RectInt box, PointD start, PointD end) {
        draw(arc(box, start, end, Arc2D.OPEN), false, true, true);
    }

    public void drawChord(RectInt box, PointD start, PointD end) {
        draw(arc(box, start, end, Arc2D.CHORD), true, true, false);
    }

    public void drawPie(RectInt box, PointD start, PointD end) {
        draw(arc(box, start, end, Arc2D.PIE), true, true, false);
    }

    /**
     * A line from the current position to the start of the arc of the circle the box bounds, then
     * the arc, counter-clockwise from the start angle by the sweep, in degrees (EMR_ANGLEARC); the
     * current position moves to the end of the arc.
     */
    public void drawAngleArc(RectF box, float startAngle, float sweepAngle) {
        Arc2D.Double arc = new Arc2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight(), startAngle, sweepAngle, Arc2D.OPEN);
        Path2D.Double shape = new Path2D.Double();
        Point2 current = state.getCurrentPosition();
        shape.moveTo(current.getX(), current.getY());
        shape.append(arc, true);
        Point2D endPoint = arc.getEndPoint();
        state.setCurrentPosition(new Point2((int) Math.round(endPoint.getX()), (int) Math.round(endPoint.getY())));
        draw(shape, false, true, true);
    }

    private Arc2D.Double arc(RectInt box, PointD start, PointD end, int type) {
        double cx = box.getX() + box.getWidth() / 2.0;
        double cy = box.getY() + box.getHeight() / 2.0;
        double w = box.getWidth() == 0 ? 1 : box.getWidth();
        double h = box.getHeight() == 0 ? 1 : box.getHeight();
        double a0 = Math.toDegrees(Math.atan2(-(start.getY() - cy) / h, (start.getX() - cx) / w));
        double a1 = Math.toDegrees(Math.atan2(-(end.getY() - cy) / h, (end.getX() - cx) / w));
        double extent;
        if (state.getArcDirection() == 2) {
            extent = -(((a0 - a1) % 360 + 360) % 360);
            if (extent == 0) {
                extent = -360;
            }
        } else {
            extent = ((a1 - a0) % 360 + 360) % 360;
            if (extent == 0) {
                extent = 360;
            }
        }
        return new Arc2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight(), a0, extent, type);
    }

    private static Path2D.Double polyline(Point2[] points, boolean close) {
        Path2D.Double shape = new Path2D.Double();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                shape.moveTo(points[i].getX(), points[i].getY());
            } else {
                shape.lineTo(points[i].getX(), points[i].getY());
            }
        }
        if (close && points.length > 0) {
            shape.closePath();
        }
        return shape;
    }

    private int fillRule() {
        return state.getPolyFillMode() == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD;
    }

    /**
     * Draws the logical shape: filled with the brush and outlined with the pen as asked; inside a
     * path bracket it goes into the path instead, connected to the figure where asked.
     */
    private void draw(Shape shape, boolean fill, boolean stroke, boolean connect) {
        AffineTransform device = state.getDeviceTransform();
        if (pathOpen) {
            path.append(device.createTransformedShape(shape), connect && path.getCurrentPoint() != null);
            return;
        }
        if (state.getRop2Mode() == 11) {
            return;
        }
        Graphics2D g = deviceGraphics();
        try {
            if (state.getRop2Mode() >= 1 && state.getRop2Mode() <= 16 && state.getRop2Mode() != 13) {
                g.setComposite(new Rop2Composite(state.getRop2Mode()));
            }
            g.transform(device);
            if (fill) {
                java.awt.Paint paint = brushPaint(objectTable.getSelectedBrush());
                if (paint != null) {
                    g.setPaint(paint);
                    Path2D.Double filled = new Path2D.Double(fillRule());
                    filled.append(shape, false);
                    g.fill(filled);
                }
            }
            if (stroke) {
                strokeWithPen(g, shape, scaleOf(device));
            }
        } finally {
            g.dispose();
        }
    }

    private void strokeWithPen(Graphics2D g, Shape shape, double scale) {
        PenObject pen = objectTable.getSelectedPen();
        if ((pen.getPenStyle() & 0x0F) == 5) {
            return;
        }
        g.setColor(argb(pen.getArgb32ColorRef()));
        g.setStroke(penStroke(pen, scale));
        g.draw(shape);
    }

    /**
     * The pen as a stroke (MS-WMF 2.1.1.23 PenStyle): a width of 0 is one device pixel; the end cap
     * round, square or flat; the join round, bevel or miter; dashes, dots and user styles in
     * units of the width.
     */
    private BasicStroke penStroke(PenObject pen, double scale) {
        int style = pen.getPenStyle();
        float width = pen.getWidth() <= 0 ? (float) (1 / Math.max(scale, 1e-9)) : pen.getWidth();
        int cap = ((style >> 8) & 0x0F) == 1 ? BasicStroke.CAP_SQUARE : ((style >> 8) & 0x0F) == 2 ? BasicStroke.CAP_BUTT : BasicStroke.CAP_ROUND;
        int join = ((style >> 12) & 0x0F) == 1 ? BasicStroke.JOIN_BEVEL : ((style >> 12) & 0x0F) == 2 ? BasicStroke.JOIN_MITER : BasicStroke.JOIN_ROUND;
        float unit = Math.max(width, (float) (1 / Math.max(scale, 1e-9)));
        float[] dash;
        switch (style & 0x0F) {
            case 1:
                dash = new float[]{3 * unit, unit};
                break;
            case 2:
                dash = new float[]{unit, unit};
                break;
            case 3:
                dash = new float[]{3 * unit, unit, unit, unit};
                break;
            case 4:
                dash = new float[]{3 * unit, unit, unit, unit, unit, unit};
                break;
            case 7: {
                int[] entries = pen.getStyleEntry();
                dash = null;
                if (entries.length > 0) {
                    dash = new float[entries.length % 2 == 0 ? entries.length : entries.length * 2];
                    for (int i = 0; i < dash.length; i++) {
                        dash[i] = Math.max(1, entries[i % entries.length]) * unit;
                    }
                }
                break;
            }
            default:
                dash = null;
                break;
        }
        float miter = Math.max(1f, state.getMiterLimit());
        return dash == null ? new BasicStroke(width, cap, join, miter) : new BasicStroke(width, cap, join, miter, dash, 0f);
    }

    private static double scaleOf(AffineTransform t) {
        return Math.sqrt(Math.abs(t.getDeterminant()));
    }

    /**
     * The brush as a paint: a solid colour, a hatch (MS-WMF 2.1.1.12 HatchStyle, 8 by 8 pixels
     * in the brush colour over the background colour, or nothing behind it in transparent mode), a
     * pattern bitmap; null for the null brush.
     */
    private java.awt.Paint brushPaint(Object brush) {
        if (brush instanceof LogBrush) {
            LogBrush b = (LogBrush) brush;
            switch (b.getBrushStyle()) {
                case 1:
                    return null;
                case 2:
                    return hatch(b.getBrushHatch(), argb(b.getArgb32ColorRef()));
                default:
                    return argb(b.getArgb32ColorRef());
            }
        }
        WmfBitmap bitmap = brush instanceof BrushSpec ? ((BrushSpec) brush).getBitmap() : brush instanceof WmfBitmap ? (WmfBitmap) brush : null;
        BufferedImage image = bitmap == null ? null : bitmap.toImage();
        if (image != null) {
            Point2D origin = new Point2D.Double(state.getBrushOrigin().getX(), state.getBrushOrigin().getY());
            return new java.awt.TexturePaint(image, new Rectangle2D.Double(origin.getX(), origin.getY(), image.getWidth(), image.getHeight()));
        }
        return null;
    }

    private java.awt.Paint hatch(int style, Color color) {
        BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        if (state.getBackgroundMode() == 2) {
            Graphics2D g = tile.createGraphics();
            g.setColor(argb(state.getBackgroundColor()));
            g.fillRect(0, 0, 8, 8);
            g.dispose();
        }
        int rgb = color.getRGB();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean on;
                switch (style) {
                    case 0:
                        on = y == 4;
                        break;
                    case 1:
                        on = x == 4;
                        break;
                    case 2:
                        on = x == y;
                        break;
                    case 3:
                        on = x == 7 - y;
                        break;
                    case 4:
                        on = x == 4 || y == 4;
                        break;
                    default:
                        on = x == y || x == 7 - y;
                        break;
                }
                if (on) {
                    tile.setRGB(x, y, rgb);
                }
            }
        }
        return new java.awt.TexturePaint(tile, new Rectangle2D.Double(0, 0, 8, 8));
    }

    private static Color argb(int value) {
        return new Color(value, true);
    }

    /**
     * A graphics on the surface in device units, clipped to the clip and meta regions; one that
     * draws nothing while the EMF+ records of the metafile stand for its EMF drawing records
     * (MS-EMFPLUS 1.3.1: an EMF+ player ignores them but after EmfPlusGetDC).
     */
    private Graphics2D deviceGraphics() {
        Graphics2D g = clippedGraphics();
        if (plusPlays && !plusGetDc) {
            g.setClip(new Rectangle2D.Double(0, 0, 0, 0));
        }
        return g;
    }

    /** A graphics on the surface in device units, clipped to the clip and meta regions. */
    private Graphics2D clippedGraphics() {
        Graphics2D g = (Graphics2D) target.create();
        Area effective = clip == null ? null : new Area(clip);
        if (metaRegion != null) {
            if (effective == null) {
                effective = new Area(metaRegion);
            } else {
                effective.intersect(metaRegion);
            }
        }
        if (effective != null) {
            g.clip(effective);
        }
        return g;
    }

    // --- paths ---------------------------------------------------------------------------------

    public void beginPath() {
        path = new Path2D.Double(fillRule());
        pathOpen = true;
    }

    public void endPath() {
        pathOpen = false;
    }

    public void closeFigure() {
        if (path != null && path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    public void abortPath() {
        path = null;
        pathOpen = false;
    }

    public void fillPath() {
        paintPath(true, false);
    }

    public void strokePath() {
        paintPath(false, true);
    }

    public void strokeAndFillPath() {
        paintPath(true, true);
    }

    /** Fills and outlines the closed path in device units, and discards it. */
    private void paintPath(boolean fill, boolean stroke) {
        if (path == null || pathOpen) {
            return;
        }
        Path2D.Double shape = path;
        shape.setWindingRule(fillRule());
        path = null;
        Graphics2D g = deviceGraphics();
        try {
            if (fill) {
                java.awt.Paint paint = brushPaint(objectTable.getSelectedBrush());
                if (paint != null) {
                    g.setPaint(paint);
                    g.fill(shape);
                }
            }
            if (stroke) {
                AffineTransform device = state.getDeviceTransform();
                double scale = scaleOf(device);
                PenObject pen = objectTable.getSelectedPen();
                if ((pen.getPenStyle() & 0x0F) != 5) {
                    g.setColor(argb(pen.getArgb32ColorRef()));
                    BasicStroke s = penStroke(pen, scale);
                    g.setStroke(new BasicStroke((float) (s.getLineWidth() * scale), s.getEndCap(), s.getLineJoin(), s.getMiterLimit(),
                            scaled(s.getDashArray(), scale), 0f));
                    g.draw(shape);
                }
            }
        } finally {
            g.dispose();
        }
    }

    private static float[] scaled(float[] dash, double scale) {
        if (dash == null) {
            return null;
        }
        float[] result = new float[dash.length];
        for (int i = 0; i < dash.length; i++) {
            result[i] = (float) (dash[i] * scale);
        }
        return result;
    }

    // --- clipping ------------------------------------------------------------------------------

    private Area deviceArea(Shape logical) {
        return new Area(state.getDeviceTransform().createTransformedShape(logical));
    }

    private static Area everything() {
        return new Area(new Rectangle2D.Double(-1e7, -1e7, 2e7, 2e7));
    }

    public void intersectClipRect(RectInt rect) {
        Area area = deviceArea(new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
        if (clip == null) {
            clip = area;
        } else {
            clip.intersect(area);
        }
    }

    public void excludeClipRect(RectInt rect) {
        Area area = clip == null ? everything() : clip;
        area.subtract(deviceArea(new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
        clip = area;
    }

    /** Moves the clipping region by the logical offset. */
    public void offsetClip(int dx, int dy) {
        if (clip == null) {
            return;
        }
        Point2D d = state.getDeviceTransform().deltaTransform(new Point2D.Double(dx, dy), null);
        clip.transform(AffineTransform.getTranslateInstance(d.getX(), d.getY()));
    }

    /** The meta region becomes its intersection with the clipping region, which is reset (EMR_SETMETARGN). */
    public void setMetaRegion() {
        if (clip != null) {
            if (metaRegion == null) {
                metaRegion = new Area(clip);
            } else {
                metaRegion.intersect(clip);
            }
        }
        clip = null;
    }

    /** Combines the region (device units) with the clipping region: 1 and, 2 or, 3 xor, 4 diff, 5 copy. */
    public void selectClipRegion(int mode, EmfRegion region) {
        Area area = null;
        if (region != null && region.getRects() != null) {
            area = new Area();
            for (Rectangle2 r : region.getRects()) {
                area.add(new Area(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight())));
            }
        }
        combineClip(mode, area);
    }

    /** Combines the path with the clipping region, and discards the path. */
    public void selectClipPath(int mode) {
        if (path == null) {
            return;
        }
        Area area = new Area(path);
        path = null;
        pathOpen = false;
        combineClip(mode, area);
    }

    private void combineClip(int mode, Area area) {
        if (mode == 5) {
            clip = area == null ? null : new Area(area);
            return;
        }
        if (area == null) {
            return;
        }
        Area current = clip == null ? everything() : clip;
        switch (mode) {
            case 1:
                current.intersect(area);
                break;
            case 2:
                current.add(area);
                break;
            case 3:
                current.exclusiveOr(area);
                break;
            case 4:
                current.subtract(area);
                break;
            default:
                break;
        }
        clip = current;
    }

    // --- saved states --------------------------------------------------------------------------

    public void saveDc() {
        savedStates.add(new Object[]{state.copy(), clip == null ? null : new Area(clip), metaRegion == null ? null : new Area(metaRegion), objectTable.copySelection()});
    }

    /** Restores the state saved -n levels back for a negative n, the nth saved for a positive n. */
    public void restoreDc(int savedDc) {
        int index = savedDc < 0 ? savedStates.size() + savedDc : savedDc - 1;
        if (index < 0 || index >= savedStates.size()) {
            return;
        }
        Object[] saved = savedStates.get(index);
        while (savedStates.size() > index) {
            savedStates.remove(savedStates.size() - 1);
        }
        state = (EmfPlaybackState) saved[0];
        clip = (Area) saved[1];
        metaRegion = (Area) saved[2];
        objectTable.restoreSelection((EmfObjectTable) saved[3]);
    }

    // --- regions -------------------------------------------------------------------------------

    public void fillRegion(EmfRegion region, int brushIndex) {
        fillRects(region, brushPaint(objectTable.getObject(brushIndex)));
    }

    public void paintRegion(EmfRegion region) {
        fillRects(region, brushPaint(objectTable.getSelectedBrush()));
    }

    /** A border of the given width and height inside each rectangle of the region. */
    public void frameRegion(int width, int height, EmfRegion region, int brushIndex) {
        if (region == null || region.getRects() == null) {
            return;
        }
        java.awt.Paint paint = brushPaint(objectTable.getObject(brushIndex));
        if (paint == null) {
            return;
        }
        Area frame = new Area();
        for (Rectangle2 r : region.getRects()) {
            Area outer = new Area(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
            outer.subtract(new Area(new Rectangle2D.Double(r.getX() + width, r.getY() + height, r.getWidth() - 2.0 * width, r.getHeight() - 2.0 * height)));
            frame.add(outer);
        }
        fillLogical(frame, paint);
    }

    private void fillRects(EmfRegion region, java.awt.Paint paint) {
        if (region == null || region.getRects() == null || paint == null) {
            return;
        }
        Area area = new Area();
        for (Rectangle2 r : region.getRects()) {
            area.add(new Area(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight())));
        }
        fillLogical(area, paint);
    }

    private void fillLogical(Shape shape, java.awt.Paint paint) {
        Graphics2D g = deviceGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.setPaint(paint);
            g.fill(shape);
        } finally {
            g.dispose();
        }
    }

    // --- bitmaps -------------------------------------------------------------------------------

    /**
     * A bit-block transfer onto the destination rectangle: the source rectangle of the bitmap
     * through the ternary raster operation, or, without a bitmap, the operations that need no
     * source (black, white, the brush, inverting the destination, the others through the brush).
     */
    public void bitBlt(WmfBitmap bitmap, int xDest, int yDest, int cxDest, int cyDest, int rasterOperation, int xSrc, int ySrc,
            XForm sourceXform, int bkSrcArgb32Color, int usageSrc) {
        BufferedImage image = bitmap == null ? null : bitmap.toImage();
        if (image != null) {
            drawImage(image, xDest, yDest, cxDest, cyDest, xSrc, ySrc, cxDest, cyDest, 1f, rasterOperation);
        } else {
            fillOperation(rasterOperation, new Rectangle2D.Double(xDest, yDest, cxDest, cyDest));
        }
    }

    /** The whole bitmap stretched onto the destination rectangle. */
    public void stretchBlt(WmfBitmap bitmap, Point2 destination, Size size, int rasterOperation) {
        BufferedImage image = bitmap == null ? null : bitmap.toImage();
        if (image != null) {
            drawImage(image, destination.getX(), destination.getY(), size.getWidth(), size.getHeight(), 0, 0, image.getWidth(), image.getHeight(), 1f, rasterOperation);
        } else {
            fillOperation(rasterOperation, new Rectangle2D.Double(destination.getX(), destination.getY(), size.getWidth(), size.getHeight()));
        }
    }

    /** The device-independent bitmap stretched onto the destination rectangle. */
    public void stretchDiBits(WmfBitmap bitmap, Point2 destination, Size size, int rasterOperation) {
        stretchBlt(bitmap, destination, size, rasterOperation);
    }

    /**
     * The source rectangle blended onto the destination (MS-WMF 2.2.2.3 BLENDFUNCTION): at the
     * source constant alpha (bits 16 to 23), through the pixels' own alpha when the alpha format
     * (bits 24 to 31) is AC_SRC_ALPHA.
     */
    public void alphaBlend(WmfBitmap bitmap, RectInt destination, RectInt source, int blendFunction, XForm sourceXform, int bkSrcArgb32Color) {
        BufferedImage image = bitmap == null ? null : bitmap.toImage();
        if (image == null) {
            return;
        }
        float constant = ((blendFunction >> 16) & 0xFF) / 255f;
        if (((blendFunction >> 24) & 0xFF) != 1) {
            BufferedImage opaque = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = opaque.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            image = opaque;
        }
        drawImage(image, destination.getX(), destination.getY(), destination.getWidth(), destination.getHeight(),
                source.getX(), source.getY(), source.getWidth(), source.getHeight(), constant);
    }

    private void drawImage(BufferedImage image, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, float alpha) {
        drawImage(image, dx, dy, dw, dh, sx, sy, sw, sh, alpha, 0x00CC0020);
    }

    /** The image drawn through a ternary raster operation (SRCCOPY draws it as it is). */
    private void drawImage(BufferedImage image, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, float alpha, int rasterOperation) {
        if (pathOpen || dw == 0 || dh == 0) {
            return;
        }
        Graphics2D g = deviceGraphics();
        try {
            int index = (rasterOperation >> 16) & 0xFF;
            if (index != 0xCC) {
                g.setComposite(new Rop3Composite(index, false, solidBrushRgb()));
            }
            g.transform(state.getDeviceTransform());
            g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
                    state.getStretchMode() == 4 ? java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR : java.awt.RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            if (alpha < 1f) {
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, alpha)));
            }
            g.drawImage(image, dx, dy, dx + dw, dy + dh, sx, sy, sx + sw, sy + sh, null);
        } finally {
            g.dispose();
        }
    }

    private void fillOperation(int rasterOperation, Rectangle2D.Double rect) {
        java.awt.Paint paint;
        switch (rasterOperation) {
            case BLACKNESS:
                paint = Color.BLACK;
                break;
            case WHITENESS:
                paint = Color.WHITE;
                break;
            case PATCOPY:
                paint = brushPaint(objectTable.getSelectedBrush());
                break;
            case DSTINVERT: {
                Graphics2D g = deviceGraphics();
                try {
                    g.transform(state.getDeviceTransform());
                    g.setXORMode(Color.BLACK);
                    g.setColor(Color.WHITE);
                    g.fill(rect);
                } finally {
                    g.dispose();
                }
                return;
            }
            default: {
                // Other operations that need no source (MS-WMF 2.1.1.31): the brush through the
                // operation's truth table.
                java.awt.Paint brush = brushPaint(objectTable.getSelectedBrush());
                Graphics2D g = deviceGraphics();
                try {
                    g.transform(state.getDeviceTransform());
                    g.setComposite(new Rop3Composite((rasterOperation >> 16) & 0xFF, true, 0));
                    g.setPaint(brush != null ? brush : Color.BLACK);
                    g.fill(rect);
                } finally {
                    g.dispose();
                }
                return;
            }
        }
        if (paint != null) {
            fillLogical(rect, paint);
        }
    }

    /** The colour of the selected brush where it is one colour (the pattern of a raster operation); else black. */
    private int solidBrushRgb() {
        java.awt.Paint paint = brushPaint(objectTable.getSelectedBrush());
        return paint instanceof Color ? ((Color) paint).getRGB() & 0xFFFFFF : 0;
    }

    // --- text ----------------------------------------------------------------------------------

    /**
     * Draws the text of a text record in the text colour and the selected font (MS-EMF 2.2.5
     * EmrText): at its reference point or, with TA_UPDATECP, at the current position, which then
     * advances; aligned by the text alignment (TA_RIGHT 2, TA_CENTER 6; TA_BOTTOM 8, TA_BASELINE
     * 24, else the top); over its rectangle filled with the background colour for ETO_OPAQUE and
     * clipped to it for ETO_CLIPPED, over the text's box in opaque background mode; the characters
     * (or glyph indices, ETO_GLYPH_INDEX) advance by the spacing values where there are any (the
     * horizontal ones of pairs with ETO_PDY).
     */
    public void drawText(TextObject text, int graphicsMode, float exScale, float eyScale) {
        String s = text.getStringBuffer() == null ? "" : text.getStringBuffer();
        if (text.getChars() >= 0 && text.getChars() < s.length()) {
            s = s.substring(0, text.getChars());
        }
        int align = state.getTextAlignmentMode();
        Point2 reference = (align & 1) == 1 ? state.getCurrentPosition() : text.getReference();
        double x = reference == null ? 0 : reference.getX();
        double y = reference == null ? 0 : reference.getY();
        java.awt.Font font = font(objectTable.getSelectedFont());
        Graphics2D g = deviceGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.setFont(font);
            java.awt.FontMetrics metrics = g.getFontMetrics();
            int[] dx = text.getDxBuffer();
            // ETO_GLYPH_INDEX (MS-EMF 2.1.11): the string holds glyph indices of the font, drawn
            // only where the JDK has the font's family (another font's indices are other glyphs);
            // ETO_PDY: the spacing values come in pairs, the horizontal one first.
            boolean glyphIndexes = (text.getOptions() & 0x0010) != 0;
            boolean drawGlyphs = !glyphIndexes || objectTable.getSelectedFont() instanceof LogFont
                    && ((LogFont) objectTable.getSelectedFont()).getFacename() != null
                    && font.getFamily(java.util.Locale.ROOT).equalsIgnoreCase(((LogFont) objectTable.getSelectedFont()).getFacename().trim());
            int step = (text.getOptions() & 0x2000) != 0 ? 2 : 1;
            double[] advances = new double[s.length()];
            double width = 0;
            for (int i = 0; i < s.length(); i++) {
                if (dx != null && i * step < dx.length) {
                    advances[i] = dx[i * step];
                } else if (glyphIndexes) {
                    advances[i] = font.createGlyphVector(g.getFontRenderContext(), new int[]{s.charAt(i)}).getGlyphMetrics(0).getAdvance();
                } else {
                    advances[i] = metrics.charWidth(s.charAt(i));
                }
                width += advances[i];
            }
            if ((align & 6) == 6) {
                x -= width / 2;
            } else if ((align & 2) == 2) {
                x -= width;
            }
            double baseline;
            if ((align & 24) == 24) {
                baseline = y;
            } else if ((align & 8) == 8) {
                baseline = y - metrics.getDescent();
            } else {
                baseline = y + metrics.getAscent();
            }
            Rectangle2 box = text.getRectangle();
            if (box != null && (text.getOptions() & ETO_OPAQUE) != 0) {
                g.setColor(argb(state.getBackgroundColor()));
                g.fill(new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
            }
            if (box != null && (text.getOptions() & ETO_CLIPPED) != 0) {
                g.clip(new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
            }
            if (state.getBackgroundMode() == 2) {
                g.setColor(argb(state.getBackgroundColor()));
                g.fill(new Rectangle2D.Double(x, baseline - metrics.getAscent(), width, metrics.getAscent() + metrics.getDescent()));
            }
            g.setColor(argb(state.getTextColor()));
            double position = x;
            for (int i = 0; i < s.length(); i++) {
                if (glyphIndexes) {
                    if (drawGlyphs) {
                        g.drawGlyphVector(font.createGlyphVector(g.getFontRenderContext(), new int[]{s.charAt(i)}), (float) position, (float) baseline);
                    }
                } else {
                    g.drawString(String.valueOf(s.charAt(i)), (float) position, (float) baseline);
                }
                position += advances[i];
            }
            if ((align & 1) == 1) {
                state.setCurrentPosition(new Point2((int) Math.round(position), (int) Math.round(y)));
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * The font of a LogFont (MS-WMF 2.2.1.2): a negative height is the character height, a
     * positive one the cell height (taken as the character height less an eighth); weights from
     * 600 are bold; the stock fonts are the sans-serif font 12 units high.
     */
    private static java.awt.Font font(LogFont logFont) {
        if (logFont == null) {
            return new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12);
        }
        int style = (logFont.getWeight() >= 600 ? java.awt.Font.BOLD : 0) | (logFont.getItalic() != 0 ? java.awt.Font.ITALIC : 0);
        float size = logFont.getHeight() < 0 ? -logFont.getHeight() : logFont.getHeight() * 7f / 8f;
        if (size == 0) {
            size = 12;
        }
        String face = logFont.getFacename() == null || logFont.getFacename().trim().isEmpty() ? java.awt.Font.SANS_SERIF : logFont.getFacename().trim();
        java.awt.Font font = new java.awt.Font(face, style, 1).deriveFont(size);
        java.util.Map<java.awt.font.TextAttribute, Object> attributes = new java.util.HashMap<java.awt.font.TextAttribute, Object>();
        if (logFont.getUnderline() != 0) {
            attributes.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);
        }
        if (logFont.getStrikeout() != 0) {
            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);
        }
        if (logFont.getEscapement() != 0) {
            font = font.deriveFont(AffineTransform.getRotateInstance(Math.toRadians(-logFont.getEscapement() / 10.0)));
        }
        return attributes.isEmpty() ? font : font.deriveFont(attributes);
    }

    // --- EMF+ ----------------------------------------------------------------------------------

    /**
     * Plays the EMF+ records of a comment block (MS-EMFPLUS 2.3) through the EMF page mapping and
     * the EMF+ world transform: Clear, FillRects, DrawRects, FillPolygon, FillEllipse, DrawEllipse,
     * FillPie, DrawLines, DrawPie, DrawArc, DrawBeziers, DrawCurve, DrawClosedCurve,
     * FillClosedCurve, FillPath, DrawPath, DrawImage, DrawImagePoints, DrawString, DrawDriverString,
     * FillRegion, the page and world transform records, Save, Restore and the containers (their
     * transforms, clip and modes), ResetClip, SetClipRect, SetClipPath, SetClipRegion, OffsetClip,
     * SetAntiAliasMode, SetTextRenderingHint, SetInterpolationMode and SetCompositingMode.
     * Brushes fill with their paint (brushPaint); pens stroke with their width, brush paint and
     * dashes.
     * Records of other types draw nothing here.
     */
    public void drawTarget(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target) {
        AffineTransform world = target.getWorldTransform();
        for (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord record : target.getRecords()) {
            int type = record.getType() & 0xFFFF;
            boolean post = record.isFlagSet(13);
            plusGetDc = type == 0x4004;
            if (type == 0x4001 && !plusFallback) {
                plusPlays = true;
            } else if (!plusPlayed(type)) {
                keepGdiDrawing();
            }
            try {
                switch (type) {
                    case 0x4008:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord && ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord) record).getObjectData() != null) {
                            plusObjects.put(Integer.valueOf(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord) record).getObjectId() & 0xFF), ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord) record).getObjectData());
                        }
                        break;
                    case 0x4009:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusClearRecord) {
                            Graphics2D g = plusGraphics();
                            try {
                                g.setComposite(AlphaComposite.Src);
                                g.setColor(argb(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusClearRecord) record).getColor()));
                                g.fill(g.getClip() != null ? g.getClip() : new Rectangle2D.Double(-1e7, -1e7, 2e7, 2e7));
                            } finally {
                                g.dispose();
                            }
                        }
                        break;
                    case 0x400A:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRectsRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRectsRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRectsRecord) record;
                            Path2D.Double shape = new Path2D.Double();
                            for (com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect : r.getRects()) {
                                shape.append(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), false);
                            }
                            plusFill(target, world, shape, r.isColor(), r.getBrushId());
                        }
                        break;
                    case 0x400B:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawRectsRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawRectsRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawRectsRecord) record;
                            Path2D.Double shape = new Path2D.Double();
                            for (com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect : r.getRects()) {
                                shape.append(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), false);
                            }
                            plusStroke(target, world, shape, r.getObjectId());
                        }
                        break;
                    case 0x400C:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathRecord) record;
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = r.getPoints();
                            Path2D.Double shape = new Path2D.Double(Path2D.WIND_EVEN_ODD);
                            for (int i = 0; points != null && i < points.length; i++) {
                                if (i == 0) {
                                    shape.moveTo(points[i].getX(), points[i].getY());
                                } else {
                                    shape.lineTo(points[i].getX(), points[i].getY());
                                }
                            }
                            shape.closePath();
                            plusFill(target, world, shape, record.isFlagSet(15), r.getBrushId());
                        }
                        break;
                    case 0x400E:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillEllipseRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillEllipseRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillEllipseRecord) record;
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = r.getRect();
                            plusFill(target, world, new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), r.isColor(), r.getBrushId());
                        }
                        break;
                    case 0x4014:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathDataRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathDataRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathDataRecord) record;
                            Shape shape = plusPath(target, r.getObjectId());
                            if (shape != null) {
                                plusFill(target, world, shape, r.isColor(), r.getBrushId());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4015:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPathRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPathRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPathRecord) record;
                            Shape shape = plusPath(target, r.getObjectId());
                            if (shape != null) {
                                plusStroke(target, world, shape, r.getPenId());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x400D:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPolygonRecord) {
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPolygonRecord) record).getPoints();
                            Path2D.Double shape = new Path2D.Double();
                            for (int i = 0; points != null && i < points.length; i++) {
                                if (i == 0) {
                                    shape.moveTo(points[i].getX(), points[i].getY());
                                } else {
                                    shape.lineTo(points[i].getX(), points[i].getY());
                                }
                            }
                            if (post && points != null && points.length > 0) {
                                shape.closePath();
                            }
                            plusStroke(target, world, shape, record.getFlagsLowByte());
                        }
                        break;
                    case 0x4010:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPieRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPieRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPieRecord) record;
                            plusFill(target, world, plusArc(r.getBounds(), r.getStartAngle(), r.getSweepAngle(), Arc2D.PIE), r.isColor(), r.getBrushId());
                        }
                        break;
                    case 0x4011:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusPieRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusPieRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusPieRecord) record;
                            plusStroke(target, world, plusArc(r.getBounds(), r.getStartAngle(), r.getSweepAngle(), Arc2D.PIE), r.getObjectId());
                        }
                        break;
                    case 0x4012:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawArcRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawArcRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawArcRecord) record;
                            plusStroke(target, world, plusArc(r.getBounds(), r.getStartAngle(), r.getSweepAngle(), Arc2D.OPEN), r.getObjectId());
                        }
                        break;
                    case 0x402A:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetWorldTransformRecord) {
                            world.setTransform(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetWorldTransformRecord) record).getMatrix().getTransform());
                        }
                        break;
                    case 0x402B:
                        world.setToIdentity();
                        break;
                    case 0x402C:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusMultiplyWorldTransformRecord) {
                            multiply(world, ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusMultiplyWorldTransformRecord) record).getMatrix().getTransform(), post);
                        }
                        break;
                    case 0x402D:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusTranslateWorldTransformRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusTranslateWorldTransformRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusTranslateWorldTransformRecord) record;
                            multiply(world, AffineTransform.getTranslateInstance(r.getDx(), r.getDy()), r.isPostMultiplied());
                        }
                        break;
                    case 0x402E:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusScaleWorldTransformRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusScaleWorldTransformRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusScaleWorldTransformRecord) record;
                            multiply(world, AffineTransform.getScaleInstance(r.getSx(), r.getSy()), r.isPostMultiplied());
                        }
                        break;
                    case 0x402F:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRotateWorldTransformRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRotateWorldTransformRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRotateWorldTransformRecord) record;
                            multiply(world, AffineTransform.getRotateInstance(Math.toRadians(r.getAngle())), r.isPostMultiplied());
                        }
                        break;
                    case 0x400F:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRectangleRecord) {
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRectangleRecord) record).getRectangle();
                            if (rect != null) {
                                plusStroke(target, world, new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), record.getFlagsLowByte());
                            }
                        }
                        break;
                    case 0x4019:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCurveRecord) {
                            // DrawBeziers (2.3.4.3): a start point, then three points for each curve.
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCurveRecord) record).getPoints();
                            if (points != null && points.length >= 4) {
                                Path2D.Double shape = new Path2D.Double();
                                shape.moveTo(points[0].getX(), points[0].getY());
                                for (int i = 1; i + 2 < points.length; i += 3) {
                                    shape.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
                                }
                                plusStroke(target, world, shape, record.getFlagsLowByte());
                            }
                        }
                        break;
                    case 0x4016:
                        // FillClosedCurve (2.3.4.11): a closed cardinal spline; bit 13 the winding fill mode.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillClosedCurveRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillClosedCurveRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillClosedCurveRecord) record;
                            Path2D.Double shape = cardinalSpline(r.getPoints(), r.getTension(), true, -1);
                            if (shape != null) {
                                shape.setWindingRule(record.isFlagSet(13) ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
                                plusFill(target, world, shape, record.isFlagSet(15), r.getBrushId());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4017:
                        // DrawClosedCurve (2.3.4.3): a closed cardinal spline with the pen of the low byte.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCardinalCurveRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCardinalCurveRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCardinalCurveRecord) record;
                            Path2D.Double shape = cardinalSpline(r.getPoints(), r.getTension(), true, -1);
                            if (shape != null) {
                                plusStroke(target, world, shape, record.getFlagsLowByte());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4018:
                        // DrawCurve (2.3.4.4): an open cardinal spline of the given number of segments.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawClosedCurveRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawClosedCurveRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawClosedCurveRecord) record;
                            Path2D.Double shape = cardinalSpline(r.getPoints(), r.getTension(), false, r.getNumSegments());
                            if (shape != null) {
                                plusStroke(target, world, shape, record.getFlagsLowByte());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4025:
                    case 0x4028:
                        // Save and BeginContainerNoParams (2.3.7.5, 2.3.7.3) keep the transforms under the stack index.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusStackIndexRecord) {
                            plusSaved.put(Integer.valueOf(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusStackIndexRecord) record).getStackIndex()), new Object[]{new AffineTransform(world), new AffineTransform(plusPage), plusClip == null ? null : new Area(plusClip), new Object[]{plusSmoothing, plusTextSmoothing, plusInterpolation, plusSourceCopy}});
                        }
                        break;
                    case 0x4027:
                        // BeginContainer (2.3.7.2): keeps the transforms, then maps the source rectangle onto the destination.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusBeginContainerRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusBeginContainerRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusBeginContainerRecord) record;
                            plusSaved.put(Integer.valueOf(r.getStackIndex()), new Object[]{new AffineTransform(world), new AffineTransform(plusPage), plusClip == null ? null : new Area(plusClip), new Object[]{plusSmoothing, plusTextSmoothing, plusInterpolation, plusSourceCopy}});
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF src = r.getSrcRect();
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF dst = r.getDestRect();
                            if (src != null && dst != null && src.getWidth() != 0 && src.getHeight() != 0) {
                                double sx = dst.getWidth() / (double) src.getWidth();
                                double sy = dst.getHeight() / (double) src.getHeight();
                                world.concatenate(new AffineTransform(sx, 0, 0, sy, dst.getX() - sx * src.getX(), dst.getY() - sy * src.getY()));
                            }
                        }
                        break;
                    case 0x4026:
                    case 0x4029:
                        // Restore and EndContainer (2.3.7.4, 2.3.7.1) bring the transforms kept under the index back.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusStackIndexRecord) {
                            Object[] saved = plusSaved.remove(Integer.valueOf(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusStackIndexRecord) record).getStackIndex()));
                            if (saved != null) {
                                world.setTransform((AffineTransform) saved[0]);
                                plusPage.setTransform((AffineTransform) saved[1]);
                                plusClip = (Area) saved[2];
                                Object[] modes = (Object[]) saved[3];
                                plusSmoothing = (Boolean) modes[0];
                                plusTextSmoothing = (Boolean) modes[1];
                                plusInterpolation = modes[2];
                                plusSourceCopy = (Boolean) modes[3];
                            }
                        }
                        break;
                    case 0x401E:
                        // SetAntiAliasMode: bit 0 of the flags.
                        plusSmoothing = (record.getFlags() & 1) != 0;
                        break;
                    case 0x401F:
                        // SetTextRenderingHint: the hint in the low byte.
                        plusTextSmoothing = record.getFlagsLowByte() != 1 && record.getFlagsLowByte() != 2;
                        break;
                    case 0x4021:
                        // SetInterpolationMode: the mode in the low byte.
                        int mode = record.getFlagsLowByte();
                        plusInterpolation = mode == 5 ? java.awt.RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                                : mode == 4 || mode == 7 ? java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC : java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                        break;
                    case 0x4023:
                        // SetCompositingMode: the mode in the low byte.
                        plusSourceCopy = record.getFlagsLowByte() == 1;
                        break;
                    case 0x4031:
                        // ResetClip (2.3.1.2).
                        plusClip = null;
                        break;
                    case 0x4032:
                        // SetClipRect (2.3.1.5): the rectangle combined by the mode in bits 8 to 11.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetTransformRecord && ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetTransformRecord) record).getTransformRectangle() != null) {
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetTransformRecord) record).getTransformRectangle();
                            plusCombineClip(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), world, (record.getFlags() >> 8) & 0xF);
                        }
                        break;
                    case 0x4033:
                        // SetClipPath (2.3.1.4): the path object of the low byte, combined by the mode in bits 8 to 11.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetWorldTransformRecord) {
                            Shape shape = plusPath(target, record.getFlagsLowByte());
                            if (shape != null) {
                                plusCombineClip(shape, world, (record.getFlags() >> 8) & 0xF);
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4035:
                        // OffsetClip (2.3.1.1): moves the clip by a vector in world units.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusOffsetClipRecord && plusClip != null) {
                            AffineTransform total = state.getDeviceTransform();
                            total.concatenate(plusPage);
                            total.concatenate(world);
                            Point2D delta = total.deltaTransform(new Point2D.Double(((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusOffsetClipRecord) record).getDx(), ((com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusOffsetClipRecord) record).getDy()), null);
                            plusClip.transform(AffineTransform.getTranslateInstance(delta.getX(), delta.getY()));
                        }
                        break;
                    case 0x4013:
                        // FillRegion (2.3.4.13): the region object of the low byte.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRegionRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRegionRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRegionRecord) record;
                            Area area = plusRegion(target, r.getObjectId());
                            if (area != null) {
                                plusFill(target, world, area, r.isColor(), r.getBrushId());
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4034:
                        // SetClipRegion (2.3.1.6): the region object of the low byte, combined by the mode in bits 8 to 11.
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetPaletteRecord) {
                            Area area = plusRegion(target, record.getFlagsLowByte());
                            if (area != null) {
                                plusCombineClip(area, world, (record.getFlags() >> 8) & 0xF);
                            } else {
                                keepGdiDrawing();
                            }
                        }
                        break;
                    case 0x4030:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetPageTransformRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetPageTransformRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSetPageTransformRecord) record;
                            double scale = r.getPageScale() * unitToPixels(r.getPageUnit());
                            plusPage.setToScale(scale, scale);
                        }
                        break;
                    case 0x401A:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImageRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImageRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImageRecord) record;
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF src = r.getSrcRect();
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF dst = r.getRect();
                            if (src != null && dst != null && src.getWidth() != 0 && src.getHeight() != 0) {
                                AffineTransform place = new AffineTransform(dst.getWidth() / src.getWidth(), 0, 0, dst.getHeight() / src.getHeight(), dst.getX(), dst.getY());
                                plusImage(target, world, r.getFlagsLowByte(), src, place);
                            }
                        }
                        break;
                    case 0x401B:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImagePointsRecord) {
                            com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImagePointsRecord r = (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImagePointsRecord) record;
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF src = r.getSrcRect();
                            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = r.getPoints();
                            if (src != null && points != null && points.length >= 3 && src.getWidth() != 0 && src.getHeight() != 0) {
                                // The points are the upper-left, upper-right and lower-left corners of the destination (2.3.4.9).
                                AffineTransform place = new AffineTransform(
                                        (points[1].getX() - points[0].getX()) / src.getWidth(), (points[1].getY() - points[0].getY()) / src.getWidth(),
                                        (points[2].getX() - points[0].getX()) / src.getHeight(), (points[2].getY() - points[0].getY()) / src.getHeight(),
                                        points[0].getX(), points[0].getY());
                                plusImage(target, world, r.getFlagsLowByte(), src, place);
                            }
                        }
                        break;
                    case 0x4036:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDriverStringRecord) {
                            plusDriverString(target, world, (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDriverStringRecord) record);
                        }
                        break;
                    case 0x401C:
                        if (record instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawStringRecord) {
                            plusString(target, world, (com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawStringRecord) record);
                        }
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ex) {
                // A record that does not play leaves the EMF records as the picture; the next
                // records still play.
                com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger.error("Emf+ record " + Integer.toHexString(type) + " not played: " + ex.getMessage());
                keepGdiDrawing();
            }
        }
    }

    /**
     * Draws the source rectangle of an image object (MS-EMFPLUS 2.2.1.4) through place, which maps
     * the source rectangle's origin and size to the destination: compressed bitmaps through
     * ImageIO, pixel bitmaps of 24 and 32 bits and indexed ones, EMF pictures played on their own;
     * WMF pictures draw nothing here.
     */
    private void plusImage(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, AffineTransform world, int imageId, com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF src, AffineTransform place) {
        Object value = plusObject(target, imageId);
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage)) {
            keepGdiDrawing();
            return;
        }
        com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage plusImage = (com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage) value;
        // A metafile's picture starts at its bounds' corner, which the source rectangle counts from.
        int[] origin = new int[2];
        BufferedImage image = plusImage.getImageType() == 2 ? plusMetafile(plusImage, origin) : plusBitmap(plusImage);
        if (image == null) {
            keepGdiDrawing();
            return;
        }
        Graphics2D g = plusGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.transform(plusPage);
            g.transform(world);
            g.transform(place);
            g.clip(new Rectangle2D.Float(0, 0, src.getWidth(), src.getHeight()));
            g.drawImage(image, AffineTransform.getTranslateInstance(origin[0] - src.getX(), origin[1] - src.getY()), null);
        } finally {
            g.dispose();
        }
    }

    /**
     * The picture of a metafile image object (2.2.2.27) of an EMF type (3 EMF, 4 EMF+ only, 5 EMF+
     * dual): played by a device of its own on an image of its bounds (MS-EMF 2.2.9, in device
     * units), whose corner goes to origin. Null for WMF and for bounds that give no picture.
     */
    private static BufferedImage plusMetafile(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage image, int[] origin) {
        byte[] data = image.getData();
        int type = image.getMetafileType();
        if (data == null || data.length < 24 || (type != 3 && type != 4 && type != 5) || littleInt(data, 0) != 1) {
            return null;
        }
        int left = littleInt(data, 8);
        int top = littleInt(data, 12);
        int width = littleInt(data, 16) - left + 1;
        int height = littleInt(data, 20) - top + 1;
        if (width <= 0 || height <= 0 || (long) width * height > 16L * 1024 * 1024) {
            return null;
        }
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = picture.createGraphics();
        try {
            g.translate(-left, -top);
            RecordPlayer player = new RecordPlayer(new com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord(), new EmfPlaybackDevice(g), 0);
            com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading.EmfRecordReader reader = new com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading.EmfRecordReader(
                    new com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext(new com.belvovio.watermark.internal.io.MemoryStream(data)));
            reader.start(null);
            while (!reader.isEnd()) {
                com.belvovio.watermark.internal.metafile.records.EmfRecord record = reader.readRecord();
                if (record != null) {
                    player.playRecord(record);
                }
            }
        } catch (RuntimeException ex) {
            return null;
        } finally {
            g.dispose();
        }
        origin[0] = left;
        origin[1] = top;
        return picture;
    }

    /** The pixels of a bitmap image object (2.2.2.2): type 1 compressed (PNG, JPEG, GIF, BMP...), type 0 pixel data by its pixel format (2.1.1.25). */
    private static BufferedImage plusBitmap(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage image) {
        byte[] data = image.getData();
        if (image.getImageType() != 1 || data == null) {
            return null;
        }
        if (image.getBitmapType() == 1) {
            try {
                return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            } catch (java.io.IOException ex) {
                return null;
            }
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int stride = image.getStride();
        int format = image.getPixelFormat();
        if (width <= 0 || height <= 0 || stride <= 0) {
            return null;
        }
        int offset = 0;
        int[] palette = null;
        if ((format & 0x00010000) != 0) {
            // Indexed formats carry an EmfPlusPalette first (2.2.2.28): flags, count, ARGB entries.
            int count = data.length >= 8 ? littleInt(data, 4) : 0;
            palette = new int[Math.max(0, Math.min(count, 256))];
            for (int i = 0; i < palette.length && 8 + 4 * i + 4 <= data.length; i++) {
                palette[i] = littleInt(data, 8 + 4 * i);
            }
            offset = 8 + 4 * Math.max(count, 0);
        }
        int bits = (format >> 8) & 0xFF;
        boolean alpha = (format & 0x00040000) != 0;
        boolean premultiplied = (format & 0x00080000) != 0;
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            int row = offset + y * stride;
            for (int x = 0; x < width; x++) {
                int argb;
                if (bits == 32 && row + 4 * x + 4 <= data.length) {
                    int i = row + 4 * x;
                    int a = alpha ? data[i + 3] & 0xFF : 0xFF;
                    int r = data[i + 2] & 0xFF;
                    int gr = data[i + 1] & 0xFF;
                    int b = data[i] & 0xFF;
                    if (premultiplied && a != 0 && a != 0xFF) {
                        r = Math.min(255, r * 255 / a);
                        gr = Math.min(255, gr * 255 / a);
                        b = Math.min(255, b * 255 / a);
                    }
                    argb = (a << 24) | (r << 16) | (gr << 8) | b;
                } else if (bits == 24 && row + 3 * x + 3 <= data.length) {
                    int i = row + 3 * x;
                    argb = 0xFF000000 | ((data[i + 2] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i] & 0xFF);
                } else if (palette != null && (bits == 1 || bits == 4 || bits == 8) && row + (x * bits) / 8 < data.length) {
                    int perByte = 8 / bits;
                    int shift = (perByte - 1 - x % perByte) * bits;
                    int index = ((data[row + x / perByte] & 0xFF) >> shift) & ((1 << bits) - 1);
                    argb = index < palette.length ? palette[index] : 0;
                } else {
                    return y == 0 && x == 0 ? null : result;
                }
                result.setRGB(x, y, argb);
            }
        }
        return result;
    }

    /** The region object of an id (2.2.1.8) as an area in world units; null when the id holds none. */
    private Area plusRegion(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, int id) {
        Object value = plusObject(target, id);
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegion) || ((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegion) value).getRegionNode() == null) {
            return null;
        }
        return regionArea(((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegion) value).getRegionNode());
    }

    /**
     * A region node (2.2.2.40): a rectangle, a path, empty or infinite, or two nodes combined by
     * the node type (2.1.1.27): and, or, XOR, exclude, complement.
     */
    private static Area regionArea(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegionNode node) {
        if (node == null) {
            return new Area();
        }
        switch (node.getNodeType()) {
            case 0x10000000:
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = node.getRect();
                return rect == null ? new Area() : new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
            case 0x10000001:
                return node.getPath() == null ? new Area() : new Area(pathShape(node.getPath()));
            case 0x10000003:
                return new Area(new Rectangle2D.Double(-1e7, -1e7, 2e7, 2e7));
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Area left = regionArea(node.getLeft());
                Area right = regionArea(node.getRight());
                switch (node.getNodeType()) {
                    case 1:
                        left.intersect(right);
                        return left;
                    case 2:
                        left.add(right);
                        return left;
                    case 3:
                        left.exclusiveOr(right);
                        return left;
                    case 4:
                        left.subtract(right);
                        return left;
                    default:
                        right.subtract(left);
                        return right;
                }
            default:
                return new Area();
        }
    }

    /**
     * EMF records draw from now on: an EMF+ record that this device does not play leaves the
     * metafile's EMF records as its picture (the EMF+ comments that do play still draw).
     */
    public void keepGdiDrawing() {
        plusFallback = true;
        plusPlays = false;
    }

    /**
     * The EMF+ record types (2.1.1.1) this device plays or that change nothing it draws: all but
     * StrokeFillPath and unknown types.
     */
    static boolean plusPlayed(int type) {
        switch (type) {
            case 0x4037:
                return false;
            default:
                return type >= 0x4001 && type <= 0x403A;
        }
    }

    /**
     * A cardinal spline through the points as Bezier segments: between two points the control
     * points lie a third of the tension along the tangents given by their neighbours (the ends
     * being their own neighbours on an open curve); segments below 0 draw them all. Null for no
     * points.
     */
    private static Path2D.Double cardinalSpline(com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points, float tension, boolean closed, int segments) {
        if (points == null || points.length == 0) {
            return null;
        }
        int n = points.length;
        int count = closed ? n : n - 1;
        if (segments >= 0 && segments < count) {
            count = segments;
        }
        double t = tension / 3.0;
        Path2D.Double shape = new Path2D.Double();
        shape.moveTo(points[0].getX(), points[0].getY());
        for (int i = 0; i < count; i++) {
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p0 = points[closed ? (i - 1 + n) % n : Math.max(i - 1, 0)];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p1 = points[i % n];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p2 = points[(i + 1) % n];
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p3 = points[closed ? (i + 2) % n : Math.min(i + 2, n - 1)];
            shape.curveTo(p1.getX() + t * (p2.getX() - p0.getX()), p1.getY() + t * (p2.getY() - p0.getY()),
                    p2.getX() - t * (p3.getX() - p1.getX()), p2.getY() - t * (p3.getY() - p1.getY()),
                    p2.getX(), p2.getY());
        }
        if (closed) {
            shape.closePath();
        }
        return shape;
    }

    /** A graphics on the device clipped by the EMF clip and the EMF+ clip. */
    private Graphics2D plusGraphics() {
        Graphics2D g = clippedGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, plusSmoothing ? java.awt.RenderingHints.VALUE_ANTIALIAS_ON : java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, plusTextSmoothing ? java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON : java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, plusInterpolation);
        if (plusSourceCopy) {
            g.setComposite(AlphaComposite.Src);
        }
        if (plusClip != null) {
            g.clip(plusClip);
        }
        return g;
    }

    /**
     * Combines a shape in world units with the EMF+ clip by a CombineMode (2.1.1.4): replace,
     * intersect, union, XOR, exclude, complement; no clip stands for the whole plane.
     */
    private void plusCombineClip(Shape shape, AffineTransform world, int mode) {
        AffineTransform total = state.getDeviceTransform();
        total.concatenate(plusPage);
        total.concatenate(world);
        Area area = new Area(total.createTransformedShape(shape));
        Area plane = new Area(new Rectangle2D.Double(-1e7, -1e7, 2e7, 2e7));
        Area current = plusClip == null ? plane : plusClip;
        switch (mode) {
            case 0:
                plusClip = area;
                break;
            case 1:
                area.intersect(current);
                plusClip = area;
                break;
            case 2:
                if (plusClip != null) {
                    plusClip.add(area);
                }
                break;
            case 3:
                area.exclusiveOr(current);
                plusClip = area;
                break;
            case 4:
                current = new Area(current);
                current.subtract(area);
                plusClip = current;
                break;
            case 5:
                area.subtract(current);
                plusClip = area;
                break;
            default:
                break;
        }
    }

    /**
     * Draws an EmfPlusDrawDriverString (2.3.4.6): each glyph at its position (the baseline origin),
     * or from the first position on by the glyphs' advances (RealizedAdvance, 0x4), through the
     * optional matrix. With CmapLookup (0x1) the glyphs are characters; else they are glyph indices
     * of the font, drawn only where the JDK has a font of that family, since another font's glyph
     * indices would draw other glyphs.
     */
    private void plusDriverString(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, AffineTransform world, com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDriverStringRecord r) {
        Object value = plusObject(target, r.getFlagsLowByte());
        Color color = plusBrushColor(target, r.isFlagSet(15), r.getBrushId());
        short[] glyphs = r.getGlyphs();
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] positions = r.getPositions();
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont) || color == null || glyphs == null || positions == null || positions.length == 0) {
            keepGdiDrawing();
            return;
        }
        com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont plusFont = (com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont) value;
        java.awt.Font font = plusAwtFont(plusFont);
        boolean characters = (r.getDriverStringOptionsFlags() & 0x1) != 0;
        if (!characters && (plusFont.getFamilyName() == null || !font.getFamily(java.util.Locale.ROOT).equalsIgnoreCase(plusFont.getFamilyName().trim()))) {
            keepGdiDrawing();
            return;
        }
        boolean realizedAdvance = (r.getDriverStringOptionsFlags() & 0x4) != 0;
        Graphics2D g = plusGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.transform(plusPage);
            g.transform(world);
            if (r.getMatrixPresent() == 1 && r.getTransform() != null) {
                g.transform(r.getTransform().getTransform());
            }
            g.setColor(color);
            java.awt.font.FontRenderContext context = g.getFontRenderContext();
            java.awt.font.GlyphVector vector;
            if (characters) {
                char[] text = new char[glyphs.length];
                for (int i = 0; i < glyphs.length; i++) {
                    text[i] = (char) glyphs[i];
                }
                vector = font.createGlyphVector(context, text);
            } else {
                int[] codes = new int[glyphs.length];
                for (int i = 0; i < glyphs.length; i++) {
                    codes[i] = glyphs[i] & 0xFFFF;
                }
                vector = font.createGlyphVector(context, codes);
            }
            float x0 = positions[0].getX();
            float y0 = positions[0].getY();
            for (int i = 0; i < vector.getNumGlyphs(); i++) {
                if (realizedAdvance || i >= positions.length) {
                    Point2D natural = vector.getGlyphPosition(i);
                    vector.setGlyphPosition(i, new Point2D.Double(x0 + natural.getX(), y0 + natural.getY()));
                } else {
                    vector.setGlyphPosition(i, new Point2D.Float(positions[i].getX(), positions[i].getY()));
                }
            }
            g.drawGlyphVector(vector, 0, 0);
        } finally {
            g.dispose();
        }
    }

    /** The JDK font of an EMF+ font object (2.2.1.3): family, style flags, the em size by its unit at the EMF+ dpi. */
    private java.awt.Font plusAwtFont(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont plusFont) {
        float size = (float) (plusFont.getEmSize() * unitToPixels(plusFont.getSizeUnit()));
        int flags = plusFont.getFontStyleFlags();
        String family = plusFont.getFamilyName() == null || plusFont.getFamilyName().trim().isEmpty() ? java.awt.Font.SANS_SERIF : plusFont.getFamilyName().trim();
        java.awt.Font font = new java.awt.Font(family, ((flags & 1) != 0 ? java.awt.Font.BOLD : 0) | ((flags & 2) != 0 ? java.awt.Font.ITALIC : 0), 1).deriveFont(size > 0 ? size : 12f);
        java.util.Map<java.awt.font.TextAttribute, Object> attributes = new java.util.HashMap<java.awt.font.TextAttribute, Object>();
        if ((flags & 4) != 0) {
            attributes.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);
        }
        if ((flags & 8) != 0) {
            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);
        }
        if (!attributes.isEmpty()) {
            font = font.deriveFont(attributes);
        }
        return font;
    }

    /**
     * Pixels in one of a unit (MS-EMFPLUS 2.1.1.33) at the EMF+ header's dpi (96 until a header
     * gives one): world, display and pixel 1, point, inch, document (1/300 inch), millimetre.
     */
    private double unitToPixels(int unit) {
        switch (unit) {
            case 3:
                return plusDpi / 72.0;
            case 4:
                return plusDpi;
            case 5:
                return plusDpi / 300.0;
            case 6:
                return plusDpi / 25.4;
            default:
                return 1.0;
        }
    }

    /** The logical dpi of the EMF+ header (MS-EMFPLUS 2.3.3.3); values of 0 or less leave 96. */
    public void setPlusDpi(int dpiX, int dpiY) {
        if (dpiX > 0 && dpiY > 0) {
            plusDpi = (dpiX + dpiY) / 2.0;
        }
    }

    private static int littleInt(byte[] data, int i) {
        return (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8) | ((data[i + 2] & 0xFF) << 16) | ((data[i + 3] & 0xFF) << 24);
    }

    /**
     * Draws an EmfPlusDrawString (2.3.4.14) with its font object (2.2.1.3; the size by its unit at
     * the EMF+ dpi), the brush colour and the string format's alignments (2.2.1.9: near, centre, far) in
     * the layout rectangle; a line for each line break, wrapped at spaces to the rectangle's width.
     */
    private void plusString(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, AffineTransform world, com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawStringRecord r) {
        Object value = plusObject(target, r.getFlagsLowByte());
        String text = r.getStringData();
        Color color = plusBrushColor(target, r.isFlagSet(15), r.getBrushId());
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont) || text == null || color == null) {
            keepGdiDrawing();
            return;
        }
        java.awt.Font font = plusAwtFont((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusFont) value);
        Object formatValue = plusObject(target, r.getFormatId());
        int alignment = formatValue instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormat ? ((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormat) formatValue).getStringAlignment() : 0;
        int lineAlignment = formatValue instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormat ? ((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.StringFormat) formatValue).getLineAlign() : 0;
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = r.getLayoutRect();
        Graphics2D g = plusGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.transform(plusPage);
            g.transform(world);
            g.setFont(font);
            g.setColor(color);
            java.awt.FontMetrics metrics = g.getFontMetrics();
            String[] lines = wrapLines(text.split("\r?\n", -1), metrics, rect.getWidth());
            float lineHeight = metrics.getHeight();
            float top = rect.getY();
            if (rect.getHeight() > 0 && lineAlignment != 0) {
                float free = rect.getHeight() - lineHeight * lines.length;
                top += lineAlignment == 1 ? free / 2 : free;
            }
            for (int i = 0; i < lines.length; i++) {
                float x = rect.getX();
                if (rect.getWidth() > 0 && alignment != 0) {
                    float free = rect.getWidth() - metrics.stringWidth(lines[i]);
                    x += alignment == 1 ? free / 2 : free;
                }
                g.drawString(lines[i], x, top + i * lineHeight + metrics.getAscent());
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * The lines of a layout rectangle's width (a width of 0 or less does not wrap): each line broken
     * after the last space that lets it fit, a word longer than the width on a line of its own.
     */
    private static String[] wrapLines(String[] lines, java.awt.FontMetrics metrics, float width) {
        if (width <= 0) {
            return lines;
        }
        List<String> wrapped = new ArrayList<String>();
        for (String line : lines) {
            String rest = line;
            while (metrics.stringWidth(rest) > width) {
                int cut = -1;
                for (int i = rest.indexOf(' '); i > 0; i = rest.indexOf(' ', i + 1)) {
                    if (metrics.stringWidth(rest.substring(0, i)) <= width) {
                        cut = i;
                    } else {
                        break;
                    }
                }
                if (cut < 0) {
                    cut = rest.indexOf(' ');
                    if (cut <= 0) {
                        break;
                    }
                }
                wrapped.add(rest.substring(0, cut));
                rest = rest.substring(cut + 1).replaceFirst("^ +", "");
            }
            wrapped.add(rest);
        }
        return wrapped.toArray(new String[0]);
    }

    /** An EMF+ arc: its angles run clockwise from the x axis (MS-EMFPLUS 2.3.4.1), the JDK's counter-clockwise. */
    private static Arc2D.Float plusArc(com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF bounds, float startAngle, float sweepAngle, int type) {
        return new Arc2D.Float(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), -startAngle, -sweepAngle, type);
    }

    /** Post-multiplied: the matrix applies after the world transform; else before it. */
    private static void multiply(AffineTransform world, AffineTransform matrix, boolean post) {
        if (post) {
            world.preConcatenate(matrix);
        } else {
            world.concatenate(matrix);
        }
    }

    /**
     * The object of an id: the one an EmfPlusObject record played last defined (MS-EMFPLUS 2.3.5.1),
     * else one the reader holds.
     */
    private Object plusObject(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, int id) {
        short key = (short) (id & 0xFF);
        if (plusObjects.containsKey(Integer.valueOf(key))) {
            return plusObjects.get(Integer.valueOf(key));
        }
        return target.getObjects().getObjectTable().containsKey(key) ? target.getObjects().getObjectTable().get_Item(key) : null;
    }

    /** The path object (MS-EMFPLUS 2.2.1.6): each point by its type, 0 start, 1 line, 3 Bezier; 0x80 closes the figure. */
    private Shape plusPath(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, int id) {
        Object value = plusObject(target, id);
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath)) {
            return null;
        }
        return pathShape((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath) value);
    }

    private static Shape pathShape(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath p) {
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF[] points = p.getPoints();
        byte[] types = p.getPointTypes();
        Path2D.Double shape = new Path2D.Double();
        if (points == null || types == null) {
            return shape;
        }
        int count = Math.min(points.length, types.length);
        for (int i = 0; i < count; i++) {
            int t = types[i] & 0x07;
            if (t == 0 || shape.getCurrentPoint() == null) {
                shape.moveTo(points[i].getX(), points[i].getY());
            } else if (t == 3 && i + 2 < count) {
                shape.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
                i += 2;
            } else {
                shape.lineTo(points[i].getX(), points[i].getY());
            }
            if ((types[i] & 0x80) != 0) {
                shape.closePath();
            }
        }
        return shape;
    }

    /** The colour of an EMF+ brush: solid, hatch foreground, the first colour of a gradient; null for others. */
    private Color plusBrushColor(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, boolean isColor, int brushId) {
        if (isColor) {
            return argb(brushId);
        }
        Object value = plusObject(target, brushId);
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush)) {
            return null;
        }
        return brushColor((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush) value);
    }

    private static Color brushColor(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush brush) {
        switch (brush.getBrushType()) {
            case 0:
                return argb(brush.getSolidColor());
            case 1:
                return argb(brush.getForeColor());
            case 3:
                return argb(brush.getCenterColor());
            case 4:
                return argb(brush.getStartColor());
            default:
                return null;
        }
    }

    /**
     * The paint of an EMF+ brush (2.2.2.1 EmfPlusBrushData): solid; the six basic hatches (2.1.1.13:
     * horizontal, vertical, the two diagonals, cross, diagonal cross) as an 8-pixel pattern of
     * foreground on background, other hatches as their foreground; a texture as its bitmap, tiled
     * from the origin through its transform; a linear gradient between its start and end colours
     * (or its preset colours or blend factors) across its rectangle, through its transform,
     * repeated or clamped by its wrap mode (2.1.1.34); a path gradient as a radial one
     * (pathGradientPaint). Null where no paint is given (a texture that is no bitmap).
     */
    private static java.awt.Paint brushPaint(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush brush) {
        switch (brush.getBrushType()) {
            case 1:
                int style = brush.getHatchStyle();
                if (style < 0 || style > 5) {
                    return argb(brush.getForeColor());
                }
                BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < 8; x++) {
                        boolean on = style == 0 ? y == 0 : style == 1 ? x == 0 : style == 2 ? x == y : style == 3 ? x == 7 - y : style == 4 ? x == 0 || y == 0 : x == y || x == 7 - y;
                        tile.setRGB(x, y, on ? brush.getForeColor() : brush.getBackColor());
                    }
                }
                return new java.awt.TexturePaint(tile, new Rectangle2D.Double(0, 0, 8, 8));
            case 2:
                BufferedImage texture = brush.getImage() == null ? null : plusBitmap(brush.getImage());
                if (texture == null) {
                    return null;
                }
                java.awt.Paint tiled = new java.awt.TexturePaint(texture, new Rectangle2D.Double(0, 0, texture.getWidth(), texture.getHeight()));
                if ((brush.getBrushDataFlags() & 0x2) != 0 && brush.getTransform() != null) {
                    return new TransformedPaint(tiled, brush.getTransform().getTransform());
                }
                return tiled;
            case 4:
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF rect = brush.getRect();
                if (rect == null || (rect.getWidth() == 0 && rect.getHeight() == 0)) {
                    return argb(brush.getStartColor());
                }
                AffineTransform transform = new AffineTransform();
                byte[] optional = brush.getOptionalData();
                int at = 0;
                java.nio.ByteBuffer m = optional == null ? null : java.nio.ByteBuffer.wrap(optional).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if ((brush.getBrushDataFlags() & 0x2) != 0 && optional != null && optional.length >= 24) {
                    transform = new AffineTransform(m.getFloat(0), m.getFloat(4), m.getFloat(8), m.getFloat(12), m.getFloat(16), m.getFloat(20));
                    at = 24;
                }
                java.awt.MultipleGradientPaint.CycleMethod cycle = brush.getWrapMode() == 4 ? java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE
                        : brush.getWrapMode() == 0 ? java.awt.MultipleGradientPaint.CycleMethod.REPEAT : java.awt.MultipleGradientPaint.CycleMethod.REFLECT;
                float[] fractions = {0f, 1f};
                Color[] colors = {argb(brush.getStartColor()), argb(brush.getEndColor())};
                // The blend pattern (2.2.2.24): preset colours (0x04, 2.2.2.3) or horizontal blend
                // factors (0x08, 2.2.2.5), each a count, that many positions, then colours or factors.
                if ((brush.getBrushDataFlags() & 0x0C) != 0 && optional != null && optional.length >= at + 4) {
                    int count = m.getInt(at);
                    if (count >= 2 && optional.length >= at + 4 + 8L * count) {
                        float[] positions = new float[count];
                        Color[] blended = new Color[count];
                        for (int i = 0; i < count; i++) {
                            positions[i] = m.getFloat(at + 4 + 4 * i);
                            if ((brush.getBrushDataFlags() & 0x04) != 0) {
                                blended[i] = argb(m.getInt(at + 4 + 4 * count + 4 * i));
                            } else {
                                float factor = Math.max(0f, Math.min(1f, m.getFloat(at + 4 + 4 * count + 4 * i)));
                                blended[i] = mix(colors[0], colors[1], factor);
                            }
                        }
                        float[][] stops = increasingStops(positions);
                        if (stops != null) {
                            fractions = stops[0];
                            Color[] picked = new Color[fractions.length];
                            for (int i = 0; i < picked.length; i++) {
                                picked[i] = blended[(int) stops[1][i]];
                            }
                            colors = picked;
                        }
                    }
                }
                return new java.awt.LinearGradientPaint(new Point2D.Float(rect.getX(), rect.getY()), new Point2D.Float(rect.getX() + Math.max(rect.getWidth(), 1e-3f), rect.getY()),
                        fractions, colors, cycle, java.awt.MultipleGradientPaint.ColorSpaceType.SRGB, transform);
            case 3:
                java.awt.Paint radial = pathGradientPaint(brush);
                return radial != null ? radial : brushColor(brush);
            default:
                return brushColor(brush);
        }
    }

    /** A paint laid out through a transform of its own before the drawing's (a texture brush's transform). */
    private static final class TransformedPaint implements java.awt.Paint {
        private final java.awt.Paint paint;
        private final AffineTransform transform;

        TransformedPaint(java.awt.Paint paint, AffineTransform transform) {
            this.paint = paint;
            this.transform = transform;
        }

        @Override
        public java.awt.PaintContext createContext(java.awt.image.ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, java.awt.RenderingHints hints) {
            AffineTransform combined = new AffineTransform(xform);
            combined.concatenate(transform);
            return paint.createContext(cm, deviceBounds, userBounds, combined, hints);
        }

        @Override
        public int getTransparency() {
            return paint.getTransparency();
        }
    }

    /** The colour a fraction of the way from one colour to another, alpha included. */
    private static Color mix(Color from, Color to, float fraction) {
        return new Color(Math.round(from.getRed() + (to.getRed() - from.getRed()) * fraction),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * fraction),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * fraction),
                Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * fraction));
    }

    /**
     * Blend positions as the strictly increasing fractions in 0 to 1 that the JDK's gradients take,
     * with the index of the colour each one keeps (a repeated position keeps its first colour);
     * null where fewer than two remain.
     */
    private static float[][] increasingStops(float[] positions) {
        float[] fractions = new float[positions.length];
        float[] indexes = new float[positions.length];
        int n = 0;
        for (int i = 0; i < positions.length; i++) {
            float f = Math.max(0f, Math.min(1f, positions[i]));
            if (n == 0 || f > fractions[n - 1]) {
                fractions[n] = f;
                indexes[n] = i;
                n++;
            }
        }
        if (n < 2) {
            return null;
        }
        return new float[][]{java.util.Arrays.copyOf(fractions, n), java.util.Arrays.copyOf(indexes, n)};
    }

    /**
     * A path gradient (2.2.2.29) as a radial gradient from its centre colour at the centre point to
     * its first surrounding colour at the farthest point of its boundary (a path, flag 0x1, or a
     * list of points); null where the boundary does not read.
     */
    private static java.awt.Paint pathGradientPaint(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush brush) {
        byte[] optional = brush.getOptionalData();
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF center = brush.getCenterPoint();
        int[] surrounding = brush.getSurroundingColors();
        if (optional == null || optional.length < 4 || center == null || surrounding == null || surrounding.length == 0) {
            return null;
        }
        java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(optional).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int position;
        int count;
        boolean compressed = false;
        if ((brush.getBrushDataFlags() & 0x1) != 0) {
            // BoundaryPathSize, then an EmfPlusPath: version, point count, point flags, points.
            if (optional.length < 16) {
                return null;
            }
            count = data.getInt(8);
            compressed = (data.getInt(12) & 0x4000) != 0;
            if ((data.getInt(12) & 0x0800) != 0) {
                return null;
            }
            position = 16;
        } else {
            count = data.getInt(0);
            position = 4;
        }
        double radius = 0;
        for (int i = 0; i < count; i++) {
            int at = position + i * (compressed ? 4 : 8);
            if (at + (compressed ? 4 : 8) > optional.length) {
                return null;
            }
            double x = compressed ? data.getShort(at) : data.getFloat(at);
            double y = compressed ? data.getShort(at + 2) : data.getFloat(at + 4);
            radius = Math.max(radius, Math.hypot(x - center.getX(), y - center.getY()));
        }
        if (radius <= 0) {
            return null;
        }
        return new java.awt.RadialGradientPaint(new Point2D.Float(center.getX(), center.getY()), (float) radius, new float[]{0f, 1f},
                new Color[]{argb(brush.getCenterColor()), argb(surrounding[0])});
    }

    private void plusFill(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, AffineTransform world, Shape shape, boolean isColor, int brushId) {
        java.awt.Paint paint = isColor ? argb(brushId) : plusObject(target, brushId) instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush ? brushPaint((com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush) plusObject(target, brushId)) : null;
        if (paint == null) {
            keepGdiDrawing();
            return;
        }
        Graphics2D g = plusGraphics();
        try {
            g.transform(state.getDeviceTransform());
            g.transform(plusPage);
            g.transform(world);
            g.setPaint(paint);
            g.fill(shape);
        } finally {
            g.dispose();
        }
    }

    /** Strokes with the EMF+ pen (MS-EMFPLUS 2.2.1.7): its width in its unit (0 is one device pixel), start cap, join, brush paint and dashes. */
    private void plusStroke(com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget target, AffineTransform world, Shape shape, int penId) {
        Object value = plusObject(target, penId);
        if (!(value instanceof com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPen)) {
            keepGdiDrawing();
            return;
        }
        com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPen pen = (com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPen) value;
        java.awt.Paint color = pen.getBrush() == null ? Color.BLACK : brushPaint(pen.getBrush());
        if (color == null) {
            keepGdiDrawing();
            return;
        }
        Graphics2D g = plusGraphics();
        try {
            AffineTransform total = state.getDeviceTransform();
            total.concatenate(plusPage);
            total.concatenate(world);
            g.transform(total);
            float width = pen.getPenWidth() <= 0 ? (float) (1 / Math.max(scaleOf(total), 1e-9)) : (float) (pen.getPenWidth() * unitToPixels(pen.getPenUnit()));
            float[] dashes = pen.getLineStyle() != 0 ? pen.getDashedLineData() : null;
            // LineCap (2.1.1.18): square and round ends, and their anchors; the others end flat.
            // LineJoin (2.1.1.19): bevel, round; miter and clipped miter.
            int startCap = pen.getStartCap() & 0x0F;
            int cap = startCap == 1 ? BasicStroke.CAP_SQUARE : startCap == 2 ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT;
            int join = pen.getJoin() == 1 ? BasicStroke.JOIN_BEVEL : pen.getJoin() == 2 ? BasicStroke.JOIN_ROUND : BasicStroke.JOIN_MITER;
            if (dashes != null && dashes.length > 0) {
                float[] scaledDashes = new float[dashes.length];
                for (int i = 0; i < dashes.length; i++) {
                    scaledDashes[i] = Math.max(dashes[i], 0.01f) * width;
                }
                g.setStroke(new BasicStroke(width, cap, join, Math.max(1f, pen.getMiterLimit()), scaledDashes, pen.getDashOffset() * width));
            } else {
                g.setStroke(new BasicStroke(width, cap, join, Math.max(1f, pen.getMiterLimit())));
            }
            g.setPaint(color);
            g.draw(shape);
        } finally {
            g.dispose();
        }
    }
    /**
     * A ternary raster operation (MS-WMF 2.1.1.31) as a composite: the operation index (bits 16 to
     * 23 of the code) is the truth table of pattern P, source S and surface D, bit P*4 + S*2 + D,
     * taken for each colour bit. The drawn pixels are the source, with P the brush colour, or,
     * for operations without a source, the pattern itself; the result is mixed into the surface by
     * the drawn coverage, the surface's alpha kept.
     */
    private static final class Rop3Composite implements java.awt.Composite {
        private final int index;
        private final boolean drawnIsPattern;
        private final int pattern;

        Rop3Composite(int index, boolean drawnIsPattern, int pattern) {
            this.index = index;
            this.drawnIsPattern = drawnIsPattern;
            this.pattern = pattern;
        }

        static int apply(int index, int p, int s, int d) {
            int result = 0;
            for (int k = 0; k < 8; k++) {
                if (((index >> k) & 1) != 0) {
                    result |= ((k & 4) != 0 ? p : ~p) & ((k & 2) != 0 ? s : ~s) & ((k & 1) != 0 ? d : ~d);
                }
            }
            return result & 0xFFFFFF;
        }

        @Override
        public java.awt.CompositeContext createContext(final java.awt.image.ColorModel srcColorModel, final java.awt.image.ColorModel dstColorModel, java.awt.RenderingHints hints) {
            return new java.awt.CompositeContext() {
                @Override
                public void dispose() {
                }

                @Override
                public void compose(java.awt.image.Raster src, java.awt.image.Raster dstIn, java.awt.image.WritableRaster dstOut) {
                    int width = Math.min(src.getWidth(), dstIn.getWidth());
                    int height = Math.min(src.getHeight(), dstIn.getHeight());
                    Object srcPixel = null;
                    Object dstPixel = null;
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            srcPixel = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPixel);
                            dstPixel = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dstPixel);
                            int drawn = srcColorModel.getRGB(srcPixel);
                            int d = dstColorModel.getRGB(dstPixel);
                            int coverage = drawn >>> 24;
                            int result = drawnIsPattern ? apply(index, drawn & 0xFFFFFF, 0, d & 0xFFFFFF) : apply(index, pattern, drawn & 0xFFFFFF, d & 0xFFFFFF);
                            int mixed = 0;
                            for (int shift = 0; shift <= 16; shift += 8) {
                                int r = (result >> shift) & 0xFF;
                                int o = (d >> shift) & 0xFF;
                                mixed |= ((o + (r - o) * coverage / 255) & 0xFF) << shift;
                            }
                            int alpha = Math.max(d >>> 24, coverage);
                            dstPixel = dstColorModel.getDataElements((alpha << 24) | mixed, dstPixel);
                            dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y, dstPixel);
                        }
                    }
                }
            };
        }
    }

    /**
     * A binary raster operation (MS-WMF 2.1.1.2) as a composite: each colour bit of the result
     * from the pen or brush colour P and the surface colour D (R2_BLACK 1 to R2_WHITE 16), mixed
     * into the surface by the drawn coverage, the surface's alpha kept.
     */
    private static final class Rop2Composite implements java.awt.Composite {
        private final int mode;

        Rop2Composite(int mode) {
            this.mode = mode;
        }

        static int apply(int mode, int p, int d) {
            switch (mode) {
                case 1:
                    return 0;
                case 2:
                    return ~(d | p);
                case 3:
                    return d & ~p;
                case 4:
                    return ~p;
                case 5:
                    return p & ~d;
                case 6:
                    return ~d;
                case 7:
                    return d ^ p;
                case 8:
                    return ~(d & p);
                case 9:
                    return d & p;
                case 10:
                    return ~(d ^ p);
                case 11:
                    return d;
                case 12:
                    return d | ~p;
                case 14:
                    return p | ~d;
                case 15:
                    return d | p;
                case 16:
                    return 0xFFFFFF;
                default:
                    return p;
            }
        }

        @Override
        public java.awt.CompositeContext createContext(final java.awt.image.ColorModel srcColorModel, final java.awt.image.ColorModel dstColorModel, java.awt.RenderingHints hints) {
            return new java.awt.CompositeContext() {
                @Override
                public void dispose() {
                }

                @Override
                public void compose(java.awt.image.Raster src, java.awt.image.Raster dstIn, java.awt.image.WritableRaster dstOut) {
                    int width = Math.min(src.getWidth(), dstIn.getWidth());
                    int height = Math.min(src.getHeight(), dstIn.getHeight());
                    Object srcPixel = null;
                    Object dstPixel = null;
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            srcPixel = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPixel);
                            dstPixel = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dstPixel);
                            int p = srcColorModel.getRGB(srcPixel);
                            int d = dstColorModel.getRGB(dstPixel);
                            int coverage = p >>> 24;
                            int result = apply(mode, p & 0xFFFFFF, d & 0xFFFFFF) & 0xFFFFFF;
                            int mixed = 0;
                            for (int shift = 0; shift <= 16; shift += 8) {
                                int r = (result >> shift) & 0xFF;
                                int o = (d >> shift) & 0xFF;
                                mixed |= ((o + (r - o) * coverage / 255) & 0xFF) << shift;
                            }
                            int alpha = Math.max(d >>> 24, coverage);
                            dstPixel = dstColorModel.getDataElements((alpha << 24) | mixed, dstPixel);
                            dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y, dstPixel);
                        }
                    }
                }
            };
        }
    }
}
