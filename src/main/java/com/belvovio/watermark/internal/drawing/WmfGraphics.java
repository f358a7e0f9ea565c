/*
 * Records drawing calls as metafile records appended to a BitmapImage rather than painting pixels.
 * Each drawing method casts float coordinates to int, wraps the pen or brush in a color record,
 * and brackets the shape records between beginObject and endObject, which number records from the
 * shared objectIndex counter. Fill methods also switch to opaque background mode with the brush
 * color around an outline draw, then emit a new brush record. Clipping is kept as a list of
 * integer rectangles, rewritten per combine mode and emitted as a region record. Translate and
 * scale calls are mirrored in an AffineTransform, and many other settings throw
 * NotSupportedException.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.records.shape.ExtRectRecord;
import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.bitmap.internal.codec.CharsetTextRecord;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfLineTo;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfMetafileRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfPolygon;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfPolyline;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord1048;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord2071;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord2074;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRectangle;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfTextOut;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ClassRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ColorShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ConstantRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.EmbeddedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ImageRecord;
import com.belvovio.watermark.internal.region.ColorBrush;
import com.belvovio.watermark.internal.region.LogFont;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord1042;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord258;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord260;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord302;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord513;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord521;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord529;
import com.belvovio.watermark.internal.core.base.system.internal.staterecords.WmfRecord532;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Graphics implementation whose state is the target metafile, a mirrored transform, the clip
 * rectangle list and the object slot counter; nearly every drawing call appends records to the
 * metafile in a fixed order.
 */
class WmfGraphics extends Graphics {
    /**
     * Destination of every record; its width and height also seed the default clip rectangle and
     * the area covered by clear.
     */
    private BitmapImage metafile;
    /**
     * Holds 0 or 1 only, since setCompositingMode rejects any other value before storing it.
     */
    private int CompositingMode = 0;
    /**
     * Mirrors each translate and scale record emitted, so resetTransform can work out how to undo
     * them and getTransformMatrix can report them.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * Also serves as the unit that drawImageSection compares srcUnit against; starts at 2 and can
     * never be set to 0.
     */
    private int InterpolationMode = 2;
    /**
     * The union of these rectangles is the current clip; it starts as one rectangle covering the
     * whole image, and getClipBounds reads element 0, so it needs at least one entry.
     */
    private ResizableList<IntRectangle> clipRegions = new ResizableList<IntRectangle>();

    // Index of the next object slot in the metafile's object table.
    private int objectIndex = 0;
    /**
     * Slot number at which the most recent clip region record was selected; stays -1 until the
     * first clip call.
     */
    private int clipObjectIndex = -1;
    /**
     * Last color applied by applyBackground, reset to white by resetBackground; restoreBrush emits
     * a brush of this color.
     */
    private Color backgroundColor = Color.WHITE;

    /**
     * Only records the target and the full-image clip rectangle; no metafile records are written
     * until a drawing or state call.
     */
    public WmfGraphics(BitmapImage bitmapImage) {
        this.metafile = bitmapImage;
        this.clipRegions.add(new IntRectangle(0, 0, bitmapImage.getWidth(), bitmapImage.getHeight()));
    }

    @Override
    public void dispose() {
    }

    @Override
    public void clear(Color2 color) {
        // Covers one pixel beyond the image on each side: for a 100x50 image the rectangle starts
        // at (-1,-1) with size 101x51, spanning x from -1 to 100 and y from -1 to 50.
        fillRectangles(new SolidBrush(color), -1, -1, this.metafile.getWidth() + 1, this.metafile.getHeight() + 1);
    }

    @Override
    public void drawArc(Pen pen, FloatRectangle floatRectangle, float startAngle, float sweepAngle) {
        drawArcCoords(pen, floatRectangle.getX(), floatRectangle.getY(), floatRectangle.getWidth(), floatRectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArcCoords(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Every value, angles included, is truncated toward zero, so a start angle of 45.9 becomes
        // 45; width and height arrive in drawArcRecord under the parameter names x2 and y2.
        drawArcRecord(new ColorShortRecord(pen), (int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) sweepAngle);
    }

    @Override
    public void drawBeziers(Pen pen, FloatPoint[] points) {
        // The curves are built into a path and drawn through drawPath, which flattens them to a
        // single polyline.
        GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addBeziers(points);
        drawPath(pen, graphicsPath);
    }

    @Override
    public void drawCurve(Pen pen, FloatPoint points[], float tension, int fillMode) {
        // The fill mode is given to the path only; drawPath then outlines it, so the mode affects
        // nothing but the path itself.
        GraphicsPath graphicsPath = new GraphicsPath(fillMode);
        graphicsPath.addCurve(points, tension);
        drawPath(pen, graphicsPath);
    }

    @Override
    public void drawCurvePoints(Pen pen, IntPoint2[] points) {
        // Uses a fixed tension of 0.5.
        drawCurveTension(pen, points, 0.5f);
    }

    public void drawCurveTension(Pen pen, IntPoint2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        } else {
            // Asks for one segment fewer than the point count from offset 0, so 4 points give 3
            // segments; a null array is rejected here before any record is written.
            drawCurveSegmentInt(pen, points, 0, points.length - 1, tension);
        }
    }

    public void drawCurveSegmentInt(Pen pen, IntPoint2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addCurveSegment(points, offset, numberOfSegments, tension);
        drawPath(pen, graphicsPath);
    }

    @Override
    public void drawCurveSegment(Pen pen, FloatPoint[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addCurveSegment(points, offset, numberOfSegments, tension);
        drawPath(pen, graphicsPath);
    }

    @Override
    public void drawRectangle(Pen pen, FloatRectangle r) {
        drawRectangleF(pen, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void drawRectangleF(Pen pen, float x, float y, float width, float height) {
        // Truncates each coordinate toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
        drawRectangleInt(pen, (int) x, (int) y, (int) width, (int) height);
    }

    public void drawRectangleInt(Pen pen, int x, int y, int width, int height) {
        // Emits the pen record, then one rectangle record inside a single object bracket.
        drawRectRecord(new ColorShortRecord(pen), x, y, width, height);
    }

    @Override
    public void drawImageAtPoint(ImageEncoder image, IntPoint2 point) {
        drawImageAt(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageAtFloatPoint(ImageEncoder image, FloatPoint point) {
        drawImageAt(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageInRect(ImageEncoder image, FloatRectangle rect) {
        drawImageRect(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImageAt(ImageEncoder image, int x, int y) {
        // Destination size equals the image size, so the image is placed without scaling.
        drawImageRect(image, x, y, image.getWidth(), image.getHeight());
    }

    public void drawImageAt(ImageEncoder image, float x, float y) {
        drawImageAt(image, (int) x, (int) y);
    }

    @Override
    public void drawImageSectionInt(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int srcUnit) {
        // Widens the integer rectangles to float rectangles so both entry points share one
        // implementation.
        drawImageSection(image, FloatRectangle.fromIntRectangle(destRect), FloatRectangle.fromIntRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImageSection(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int srcUnit) {
        FloatRectangle source = srcRect;
        // The source rectangle is converted only when srcUnit differs from the current
        // interpolation mode; drawImageRect passes that mode itself, so whole-image draws skip the
        // conversion.
        if (srcUnit != getInterpolationMode()) {
            source = GraphicsHelper.convertRectangle(srcUnit, getInterpolationMode(), srcRect);
        }
        // The source is rounded to the nearest integer here, unlike the truncation used for the
        // destination and everywhere else in this class.
        int sourceX = Math.round(source.getX());
        int sourceY = Math.round(source.getY());
        int sourceWidth = Math.round(source.getWidth());
        int sourceHeight = Math.round(source.getHeight());
        // Only the far edges are clamped: with image width 100, sourceX 80 and width 30, the width
        // becomes 20; a negative origin is left as is.
        if (sourceX + sourceWidth > image.getWidth()) {
            sourceWidth = image.getWidth() - sourceX;
        }
        if (sourceY + sourceHeight > image.getHeight()) {
            sourceHeight = image.getHeight() - sourceY;
        }
        // Source row measured from the bottom edge of the image.
        int flippedY = image.getHeight() - (sourceY + sourceHeight);
        // With image height 100, sourceY 10 and sourceHeight 30, the record's source row is 100 -
        // 40 = 60; the native image data must be a BufferedImage or the cast throws
        // ClassCastException.
        ExtRectRecord record = new ExtRectRecord(new BmpImage((BufferedImage) image.getImageData()
                .getNativeObject(), true, null), new Rectangle(sourceX, flippedY, sourceWidth, sourceHeight),
                new Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect.getHeight()));
        // Image records are added directly, with no pen or brush record and no object bracket
        // around them.
        this.metafile.addRecord(record);
    }

    @Override
    public void drawImageParallelogram(ImageEncoder image, FloatPoint[] points, FloatRectangle srcRect, int srcUnit) {
        // Parallelogram destinations are not implemented and throw on every call.
        throw new NotImplementedException();
    }

    @Override
    public void drawImageParallelogramWithAttributes(ImageEncoder image, FloatPoint[] points, FloatRectangle srcRect, int srcUnit,
            DrawOptions attributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageRect(ImageEncoder image, int x, int y, int width, int height) {
        // Uses the whole image as source and the current interpolation mode as its unit, so no
        // unit conversion happens in drawImageSection.
        drawImageSectionInt(image, new IntRectangle(x, y, width, height), new IntRectangle(0, 0, image.getWidth(), image.getHeight()), getInterpolationMode());
    }

    public void drawImageRect(ImageEncoder image, float x, float y, float width, float height) {
        drawImageRect(image, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawImageSectionWithAttributes(ImageEncoder image, IntRectangle destRect, int srcX, int srcY, int srcWidth,
            int srcHeight, int srcUnit, DrawOptions attributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageUnscaled(ImageEncoder image, int x, int y) {
        // Passes the image's own size as destination size, so source and destination match.
        drawImageUnscaledRect(image, x, y, image.getWidth(), image.getHeight());
    }

    public void drawImageUnscaledRect(ImageEncoder image, int x, int y, int width, int height) {
        // Unlike drawImageSection, the source rectangle is always the full image from (0,0), with
        // no unit conversion, clamping or bottom-up flip, while the destination takes the given
        // width and height.
        ExtRectRecord record = new ExtRectRecord(new BmpImage((BufferedImage) image.getImageData()
                .getNativeObject(), true, null), new Rectangle(0, 0, image.getWidth(), image.getHeight()), new Rectangle(x, y, width, height));
        this.metafile.addRecord(record);
    }

    @Override
    public void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
        // A line is recorded as a two-point path: a start record for the first point and one
        // line-to record for the second.
        Point[] points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        drawLinesRecord(new ColorShortRecord(pen), points);
    }

    @Override
    public void drawLineF(Pen pen, float x1, float y1, float x2, float y2) {
        // Truncates the endpoints toward zero before delegating.
        drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    @Override
    public void drawLines(Pen pen, FloatPoint[] floatPoints) {
        // Points are truncated by toPoints; fewer than two points makes drawLinesRecord throw
        // ArgumentException before any record is added.
        drawLinesRecord(new ColorShortRecord(pen), toPoints(floatPoints));
    }

    @Override
    public void drawPath(Pen pen, GraphicsPath graphicsPath) {
        // Every path outline goes through drawPathRecord, which flattens a copy and records it as
        // one polyline.
        drawPathRecord(new ColorShortRecord(pen), graphicsPath);
    }

    @Override
    public void drawPie(Pen pen, FloatRectangle r, float startAngle, float sweepAngle) {
        drawPieCoords(pen, r.getX(), r.getY(), r.getWidth(), r.getHeight(), startAngle, sweepAngle);
    }

    public void drawPieCoords(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Floats are kept here so drawPieRecord can compute the arc endpoints before its rectangle
        // is truncated.
        drawPieRecord(new ColorShortRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    public void drawRectangles(Pen pen, int x, int y, int width, int height) {
        // Wraps the single rectangle in an array so it shares the multi-rectangle record path.
        drawRectanglesRecord(new ColorShortRecord(pen), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void drawRectanglesF(Pen pen, float x, float y, float width, float height) {
        drawRectangles(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawRectangleSizes(Pen pen, FloatRectangle[] rects) {
        // Each rectangle is truncated to integers, and all of them are recorded inside one object
        // bracket.
        drawRectanglesRecord(new ColorShortRecord(pen), toRectangleSizes(rects));
    }

    @Override
    public void drawString(String s, TextFont font, TransformablePaint brush, FloatRectangle layoutRectangle) {
        // A null format means no format record is written before the text.
        drawStringInRectFormat(s, font, brush, layoutRectangle, (StringFormat) null);
    }

    @Override
    public void drawStringAt(String s, TextFont font, TransformablePaint brush, FloatPoint point) {
        // A null format means no format record is written before the text.
        drawStringAtFormat(s, font, brush, point, (StringFormat) null);
    }

    @Override
    public void drawStringAtFormat(String s, TextFont font, TransformablePaint brush, FloatPoint point,
                                   StringFormat format) {
        // Records in order: the font record, an object slot, the text color from the brush, an
        // optional format record, the Unicode text at the truncated point, then the slot is
        // released.
        LogFont logFont = new LogFont(font.getNativeFont());

        ImageRecord imageRecord = new ImageRecord(logFont);
        this.metafile.addRecord(imageRecord);
        beginObject();
        // Brushes other than solid or gradient brushes give Color2.getEmpty() here.
        this.metafile.addRecord(new WmfRecord521(Color2.toAwtColor(resolveNativeState(brush))));
        if (format != null)
            this.metafile.addRecord(new WmfRecord302(format));
        // The anchor point is truncated toward zero, so (12.8, 5.2) is recorded as (12, 5).
        this.metafile.addRecord(new WmfTextOut(new CharsetTextRecord(s, Encoding.getJavaCharset(Encoding.getUnicode()), new Point((int) point.getX(), (int) point.getY()))));
        endObject();
    }

    @Override
    public void drawStringInRectFormat(String s, TextFont font, TransformablePaint brush, FloatRectangle rect,
                                       StringFormat format) {
        // Same record sequence as drawStringAtFormat, except the text record carries a truncated
        // layout rectangle instead of a point.
        LogFont logFont = new LogFont(font.getNativeFont());

        ImageRecord imageRecord = new ImageRecord(logFont);
        this.metafile.addRecord(imageRecord);
        beginObject();
        this.metafile.addRecord(new WmfRecord521(Color2.toAwtColor(resolveNativeState(brush))));
        if (format != null)
            this.metafile.addRecord(new WmfRecord302(format));
        this.metafile.addRecord(new WmfTextOut(new CharsetTextRecord(s, Encoding.getJavaCharset(Encoding.getUnicode()),
                new Rectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()))));
        endObject();
    }

    @Override
    public void drawStringAtXY(String s, TextFont font, TransformablePaint brush, float x, float y, StringFormat format) {
        // Packs the coordinates into a FloatPoint and reuses the point-anchored text path.
        drawStringAtFormat(s, font, brush, new FloatPoint(x, y), format);
    }

    @Override
    public void applySource(SourceHolder sourceHolder) {
    }

    @Override
    public SourceHolder getSourceHolder() {
        return null;
    }

    @Override
    public SourceHolder createLayer(FloatRectangle layer, FloatRectangle clip, int hint) {
        return null;
    }

    /**
     * No state snapshots are kept: this returns null and applyState does nothing, so saving and
     * restoring state leaves the metafile unchanged.
     */
    @Override
    public StateSnapshot captureState() {
        return null;
    }

    @Override
    public void applyState(StateSnapshot snapshot) {
    }

    @Override
    public void fillCurve(TransformablePaint brush, FloatPoint points[], int fillMode, float tension) {
        // Builds the curve with the given fill mode and tension, then fills it through the path
        // fill route.
        GraphicsPath graphicsPath = new GraphicsPath(fillMode);
        graphicsPath.addCurve(points, tension);
        fillPath(brush, graphicsPath);
    }

    @Override
    public void fillPath(TransformablePaint brush, GraphicsPath graphicsPath) {
        // The brush is turned into a ColorRecord, which supplies the background color and the pen
        // used for the outline.
        fillPathRecord(ColorRecord.fromBrush(brush), graphicsPath);
    }

    @Override
    public void fillPie(TransformablePaint brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Floats are passed through so the pie endpoints are computed before truncation.
        fillPieRecord(ColorRecord.fromBrush(brush), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void fillRectangle(TransformablePaint brush, FloatRectangle r) {
        fillRectangleF(brush, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void fillRectangleF(TransformablePaint brush, float x, float y, float width, float height) {
        // Truncates toward zero before delegating.
        fillRectangleInt(brush, (int) x, (int) y, (int) width, (int) height);
    }

    public void fillRectangleInt(TransformablePaint brush, int x, int y, int width, int height) {
        // Records the rectangle with the same shape record drawRectangle uses, unlike
        // fillRectangles, which uses the multi-rectangle record.
        fillRectWithBrush(ColorRecord.fromBrush(brush), x, y, width, height);
    }

    @Override
    public void fillRectangles(TransformablePaint brush, int x, int y, int width, int height) {
        // A single rectangle goes through the multi-rectangle fill path.
        fillRectanglesRecord(ColorRecord.fromBrush(brush), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void fillRectanglesF(TransformablePaint brush, float x, float y, float width, float height) {
        fillRectangles(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillRectangleRect(TransformablePaint brush, FloatRectangle rect) {
        // Unpacks the float rectangle and truncates it in fillRectanglesF.
        fillRectanglesF(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangleBounds(TransformablePaint brush, IntRectangle rect) {
        // Integer rectangles pass straight through without truncation.
        fillRectangles(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillPolygon(TransformablePaint brush, FloatPoint[] floatPoints) {
        // Vertices are truncated to integer points before the polygon record is built.
        fillPolygonWithBrush(ColorRecord.fromBrush(brush), toPoints(floatPoints));
    }

    @Override
    public void fillRectangleSizes(TransformablePaint brush, FloatRectangle[] rects) {
        // All rectangles share one brush, one background switch and one object bracket.
        fillRectanglesRecord(ColorRecord.fromBrush(brush), toRectangleSizes(rects));
    }

    /**
     * Path drawings are ignored: nothing is recorded for them.
     */
    @Override
    public void fillDrawing(TransformablePaint brush, PathDrawing drawing) {
    }

    @Override
    public FloatSize measureString(String string, TextFont font) {
        // Text measurement throws, except measureStringOffset, which returns null.
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public FloatSize measureStringLayout(String string, TextFont font, FloatSize layoutSize, StringFormat format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public FloatSize measureStringOffset(String string, TextFont font, int offset, StringFormat format) {
        // Returns null instead of throwing, so callers must handle a missing size.
        return null;
    }

    @Override
    public FloatSize measureStringLines(String string, TextFont font, int width, StringFormat format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public FloatSize measureStringAt(String string, TextFont font, FloatPoint origin, StringFormat format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void setTransform(Matrix matrix) {
        // Replacing the transform outright is unsupported; only translate, scale and
        // resetTransform change it.
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(Matrix matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void resetClip() {
        // Resets the clip to the full image, emits the region, records its slot and selects it;
        // beginObject has no matching endObject here, so with objectIndex 3 the region uses slot 3
        // and the counter stays at 4.
        this.clipRegions = new ResizableList<IntRectangle>();
        this.clipRegions.add(new IntRectangle(0, 0, this.metafile.getWidth(), this.metafile.getHeight()));
        this.metafile.addRecord(new EmbeddedRecord(new RectangleRegion(toRectangles(this.clipRegions.toArray(new IntRectangle[0])))));
        this.clipObjectIndex = this.objectIndex;
        beginObject();
        this.metafile.addRecord(new WmfMetafileRecord(this.clipObjectIndex));
    }

    @Override
    public void resetTransform() {
        // First undoes the translation read from the mirror, truncated to int, then divides out
        // the scale with its reciprocal; each step is both recorded and applied to the mirror so
        // they stay in step, and a scale of 2 records and applies 0.5.
        this.metafile.addRecord(new WmfRecord529((int) (-this.transform.getTranslateX()), (int) (-this.transform.getTranslateY())));
        this.transform.translate((int) (-this.transform.getTranslateX()), (int) (-this.transform.getTranslateY()));
        this.metafile.addRecord(new WmfRecord1042(1.0f / (float) this.transform.getScaleX(), 1.0f / (float) this.transform.getScaleY()));
        this.transform.scale(1.0f / (float) this.transform.getScaleX(), 1.0f / (float) this.transform.getScaleY());
    }

    @Override
    public void setRenderingFlag(float contrast, int renderingHint) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void scale(float sx, float sy) {
        // Uses matrix order 0.
        scaleWithMode(sx, sy, 0);
    }

    @Override
    public void scaleWithMode(float sx, float sy, int matrixOrder) {
        // Order 1 is not implemented; any other value is treated like order 0.
        if (matrixOrder == 1) {
            throw new NotImplementedException();
        }

        // The record is written before the mirror is updated, so both always reflect the same
        // factors.
        this.metafile.addRecord(new WmfRecord1042(sx, sy));
        this.transform.scale(sx, sy);
    }

    @Override
    public void setClip(FloatRectangle rect) {
        // Truncates the rectangle toward zero before replacing the clip.
        setClip2(new IntRectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
    }

    public void setClip2(IntRectangle rect) {
        // Replaces every clip rectangle with this one, then emits and selects the region exactly
        // as resetClip does, leaving objectIndex one higher.
        this.clipRegions = new ResizableList<IntRectangle>();
        this.clipRegions.add(rect);
        this.metafile.addRecord(new EmbeddedRecord(new RectangleRegion(toRectangles(this.clipRegions.toArray(new IntRectangle[0])))));
        this.clipObjectIndex = this.objectIndex;
        beginObject();
        this.metafile.addRecord(new WmfMetafileRecord(this.clipObjectIndex));
    }

    @Override
    public void setClipPath(PathDrawing drawing) {
        // Only rectangular clips can be expressed; path clips throw.
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    /**
     * Mode 0 replaces the clip; 1 intersects each stored rectangle with rect in place; 2 appends
     * rect, which may overlap; 3 keeps the parts outside the overlap on both sides; 4 removes rect
     * from the regions; 5 keeps only the parts of rect outside every region. Other values throw
     * before any record is written.
     */
    public void combineClip(IntRectangle rect, int combineMode) {
        switch (combineMode) {
            case 0:
                this.clipRegions.clear();
                this.clipRegions.addItem(rect);
                break;
            case 1:
                ResizableList<IntRectangle> listReplace = new ResizableList<IntRectangle>();
                for (IntRectangle r : this.clipRegions) {
                    r.intersectWith(rect);

                    listReplace.addItem(r);
                }
                this.clipRegions = listReplace;
                break;
            case 2:
                this.clipRegions.addItem(rect);
                break;
            case 3:
                // Mode 3 builds two lists: nofu holds the current regions with rect cut out, and
                // nof holds rect with each current region cut out in turn.
                ResizableList<IntRectangle> nofu = addNonOverlapping(rect, clipRegions);
                ResizableList<IntRectangle> nof = new ResizableList<IntRectangle>();
                nof.addItem(rect);
                for (IntRectangle r : clipRegions) {
                    // Each pass replaces nof with only those of its pieces lying outside r, so
                    // after the loop nothing in nof overlaps any old region.
                    nof = addNonOverlapping(r, nof);
                }
                this.clipRegions = nofu;
                this.clipRegions.addCollection(nof);
                break;
            case 4:
                clipRegions = addNonOverlapping(rect, clipRegions);
                break;
            case 5:
                nof = new ResizableList<IntRectangle>();
                nof.addItem(rect);
                for (IntRectangle r : clipRegions) {
                    nof = addNonOverlapping(r, nof);
                }
                this.clipRegions = nof;
                break;
            default:
                throw new ArgumentOutOfRangeException("combineMode");
        }
        // Every valid mode ends by emitting the new region, noting its slot and selecting it,
        // which leaves objectIndex one higher.
        this.metafile.addRecord(new EmbeddedRecord(new RectangleRegion(toRectangles(this.clipRegions.toArray(new IntRectangle[0])))));
        this.clipObjectIndex = this.objectIndex;
        beginObject();
        this.metafile.addRecord(new WmfMetafileRecord(this.clipObjectIndex));
    }

    @Override
    public void combineClipRect(FloatRectangle rect, int combineMode) {
        combineClip(new IntRectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()), combineMode);
    }

    @Override
    public void combineClipPath(PathDrawing drawing, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void combineClipGraphicsPath(GraphicsPath graphicsPath, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void translate(float x, float y) {
        // Uses matrix order 0.
        translateWithMode(x, y, 0);
    }

    @Override
    public void translateWithMode(float x, float y, int matrixOrder) {
        if (matrixOrder == 1) {
            throw new NotImplementedException();
        }

        // Both the record and the mirror get the truncated offsets, so a translate of 2.7 moves by
        // 2.
        this.metafile.addRecord(new WmfRecord529((int) x, (int) y));

        this.transform.translate((int) x, (int) y);
    }

    @Override
    public PathDrawing getClipPath() {
        // Builds one rectangle per clip region, so overlaps from mode 2 remain separate
        // rectangles.
        PathDrawing pathDrawing = new PathDrawing();
        for (IntRectangle r : this.clipRegions) {
            pathDrawing.addRect(r);
        }
        return pathDrawing;
    }

    @Override
    public FloatRectangle getClipBounds() {
        // Unions the bounds of every region starting from element 0; with regions (0,0,10,10) and
        // (20,5,5,5) the result is (0,0,25,10).
        FloatRectangle bounds = FloatRectangle.fromIntRectangle(this.clipRegions.get_Item(0));
        for (int i = 1; i < this.clipRegions.size(); i++) {
            bounds = FloatRectangle.union(bounds, FloatRectangle.fromIntRectangle(this.clipRegions.get_Item(i)));
        }
        return bounds;
    }

    @Override
    public Graphics2D getGraphics2D() {
        // No Java2D context exists for a metafile, so this returns null.
        return null;
    }

    @Override
    public int getCompositingMode() {
        return this.CompositingMode;
    }

    @Override
    public void setCompositingMode(int value) {
        // Only 0 and 1 are accepted; anything else throws before state or records change.
        if (value < 0 || value > 1) {
            throw new ArgumentException("invalid compositing mode");
        }

        this.CompositingMode = value;
        // Mode 1 records function code 13 and mode 0 records 15, written as one WmfRecord260.
        int function = 0;
        if (this.CompositingMode == 1) {
            function = 13;
        } else {
            function = 15;
        }
        this.metafile.addRecord(new WmfRecord260((short) function));
    }

    @Override
    public int getRenderingQuality() {
        // Quality is fixed at 0 and its setter ignores the value.
        return 0;
    }

    @Override
    public void setRenderingQuality(int value) {
    }

    @Override
    public float getPageWidth() {
        // Page size comes from the metafile, not from the clip or transform.
        return this.metafile.getPageWidth();
    }

    @Override
    public float getPageHeight() {
        return this.metafile.getPageHeight();
    }

    @Override
    public int getTextRenderingHint() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setTextRenderingHint(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public float getTextContrast() {
        // Text contrast is fixed at 0 and its setter ignores the value.
        return 0.0F;
    }

    @Override
    public void setTextContrast(float value) {
    }

    @Override
    public int getInterpolationMode() {
        return this.InterpolationMode;
    }

    @Override
    public void setInterpolationMode(int value) {
        // Only 0 is rejected; any other value is stored without writing a record and is used only
        // by drawImageSection's unit check.
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        this.InterpolationMode = value;
    }

    @Override
    public int getSmoothingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setSmoothingMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public IntPoint2 getRenderingOrigin() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setRenderingOrigin(IntPoint2 value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getPixelOffsetMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setPixelOffsetMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getColorRenderingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setColorRenderingMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getCompositingQuality() {
        return 0;
    }

    @Override
    public void setCompositingQuality(int value) {
    }

    @Override
    public Matrix getTransformMatrix() {
        // The matrix wraps the mirror, which reflects only translate, scale and resetTransform
        // calls made on this object.
        Matrix matrix = Matrix.wrap(transform);
        return matrix;
    }

    @Override
    public void setTransformMatrix(Matrix matrix) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void drawGraphicsState(BitmapImage bitmap, FloatPoint point, Graphics.GraphicsCallback callback) {
    }

    @Override
    public void drawImageTransformed(ImageEncoder image, Matrix matrix) {
        // Matrix-transformed images throw on every call.
        throw new NotSupportedException();
    }

    /**
     * Despite their names, x2 and y2 carry width and height and form the bounding rectangle
     * directly; the record stores that rectangle and the two endpoints from getArcEndpoints inside
     * one object bracket.
     */
    private void drawArcRecord(ColorShortRecord colorShortRecord, int x1, int y1, int x2, int y2, int startAngle, int sweepAngle) {
        this.metafile.addRecord(colorShortRecord);
        beginObject();
        Rectangle rectangle = new Rectangle(x1, y1, x2, y2);
        // The integer values are widened back to float for the endpoint calculation.
        Point[] points = getArcEndpoints(x1, y1, x2, y2, startAngle, sweepAngle);
        this.metafile.addRecord(new WmfRecord2071(rectangle, points[0], points[1]));
        endObject();
    }

    /**
     * Pen record, slot, one rectangle record, slot released: the basic bracket every outline uses.
     */
    private void drawRectRecord(ColorShortRecord colorShortRecord, int x, int y, int width, int height) {
        this.metafile.addRecord(colorShortRecord);
        beginObject();
        this.metafile.addRecord(new WmfRecord1048(new Rectangle(x, y, width, height)));
        endObject();
    }

    /**
     * Fill sequence: brush record and slot, opaque background in the brush color, outline with the
     * brush's pen, background back to transparent, slot released, then restoreBrush; with a start
     * index of k this emits slots k, k+1, k+1, k, k and leaves objectIndex at k+1.
     */
    private void fillRectWithBrush(ColorRecord colorRecord, int x, int y, int width, int height) {
        this.metafile.addRecord(colorRecord);
        beginObject();
        // A null color skips the background switch, but resetBackground still runs afterward.
        applyBackground(colorRecord.getColor());
        drawRectRecord(colorRecord.getPenRecord(), x, y, width, height);
        resetBackground();
        endObject();
        // resetBackground has just set backgroundColor to white, so the brush emitted here is
        // white.
        restoreBrush();
    }

    /**
     * Outlines the path with the record's pen while the background is opaque in the brush color,
     * then restores a brush just like the other fills.
     */
    private void fillPathRecord(ColorRecord record, GraphicsPath graphicsPath) {
        ((GraphicsPath) graphicsPath.deepClone()).closeFigure();
        this.metafile.addRecord(record);
        beginObject();
        applyBackground(record.getColor());
        drawPathRecord(record.getPenRecord(), graphicsPath);
        resetBackground();
        endObject();
        restoreBrush();
    }

    private void drawPathRecord(ColorShortRecord colorShortRecord, GraphicsPath graphicsPath) {
        // A copy is flattened so the caller's path keeps its curves; when flatten returns false
        // nothing is recorded, not even the pen record.
        GraphicsPath deepClone = (GraphicsPath) graphicsPath.deepClone();
        if (deepClone.getNativePath().flatten(null, 25.0f)) {
            this.metafile.addRecord(colorShortRecord);
            beginObject();

            // All flattened points are truncated and joined into one polyline, in path order.
            FloatPoint[] floatPoints = deepClone.getPoints();
            Point[] points = new Point[floatPoints.length];
            for (int i = 0; i < floatPoints.length; i++) {
                points[i] = new Point((int) floatPoints[i].getX(), (int) floatPoints[i].getY());
            }

            this.metafile.addRecord(new WmfPolyline(points));
            endObject();
        }
    }

    /**
     * Same fill bracket as fillRectWithBrush, with a pie outline drawn in the middle.
     */
    private void fillPieRecord(ColorRecord colorRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        this.metafile.addRecord(colorRecord);
        beginObject();
        applyBackground(colorRecord.getColor());
        drawPieRecord(colorRecord.getPenRecord(), x, y, width, height, startAngle, sweepAngle);
        resetBackground();
        endObject();
        restoreBrush();
    }

    /**
     * The rectangle is truncated, but the endpoints come from the untruncated floats, so they may
     * differ by a pixel from an int-based arc.
     */
    private void drawPieRecord(ColorShortRecord colorShortRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        this.metafile.addRecord(colorShortRecord);
        beginObject();
        Rectangle rectangle = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] points = getArcEndpoints(x, y, width, height, startAngle, sweepAngle);
        this.metafile.addRecord(new WmfRecord2074(rectangle, points[0], points[1]));
        endObject();
    }

    /**
     * Pen record, slot, one polygon record with every point, slot released.
     */
    private void drawPolygonRecord(ColorShortRecord colorShortRecord, Point[] points) {
        this.metafile.addRecord(colorShortRecord);
        beginObject();

        this.metafile.addRecord(new WmfPolygon(points));
        endObject();
    }

    /**
     * Same fill bracket as the others, around a polygon outline.
     */
    private void fillPolygonWithBrush(ColorRecord colorRecord, Point[] points) {
        this.metafile.addRecord(colorRecord);
        beginObject();
        applyBackground(colorRecord.getColor());
        drawPolygonRecord(colorRecord.getPenRecord(), points);
        resetBackground();
        endObject();
        restoreBrush();
    }

    /**
     * The first point becomes a start record and each later point a line-to record, so 3 points
     * give one WmfRecord532 and two WmfLineTo records.
     */
    private void drawLinesRecord(ColorShortRecord colorShortRecord, Point[] points) {
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }
        this.metafile.addRecord(colorShortRecord);
        beginObject();

        this.metafile.addRecord(new WmfRecord532(points[0].x, points[0].y));
        for (int i = 1; i < points.length; i++) {
            this.metafile.addRecord(new WmfLineTo(points[i].x, points[i].y));
        }

        endObject();
    }

    /**
     * One rectangle record per entry inside a single bracket; an empty array still writes the pen
     * record and the bracket.
     */
    private void drawRectanglesRecord(ColorShortRecord colorShortRecord, Rectangle[] rectangles) {
        this.metafile.addRecord(colorShortRecord);
        beginObject();
        for (int i = 0; i < rectangles.length; i++) {
            this.metafile.addRecord(new WmfRectangle(rectangles[i]));
        }

        endObject();
    }

    /**
     * All rectangles share one brush, one background switch and one restoreBrush.
     */
    private void fillRectanglesRecord(ColorRecord colorRecord, Rectangle[] rectangles) {
        this.metafile.addRecord(colorRecord);
        beginObject();
        applyBackground(colorRecord.getColor());
        drawRectanglesRecord(colorRecord.getPenRecord(), rectangles);
        resetBackground();
        endObject();
        restoreBrush();
    }

    /**
     * Converts each clip rectangle with IntRectangle.toRectangle for the region record.
     */
    private Rectangle[] toRectangles(IntRectangle[] intRectangles) {
        Rectangle[] rectangles = new Rectangle[intRectangles.length];
        for (int i = 0; i < intRectangles.length; i++) {
            rectangles[i] = IntRectangle.toRectangle(intRectangles[i]);
        }

        return rectangles;
    }

    /**
     * Each value is truncated toward zero, so (1.9, 2.1, 10.5, 4.99) becomes (1, 2, 10, 4).
     */
    private Rectangle[] toRectangleSizes(FloatRectangle[] rects) {
        Rectangle[] rectangles = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            rectangles[i] = new Rectangle((int) rects[i].getX(), (int) rects[i].getY(), (int) rects[i].getWidth(), (int) rects[i].getHeight());
        }

        return rectangles;
    }

    /**
     * Uses a circle whose radius is half the smaller side, with angles in degrees; a positive
     * sweep returns the end angle first. For x=0,y=0,w=100,h=60, start 0, sweep 90: center
     * (50,30), radius 30, giving (50,60) then (80,30).
     */
    private Point[] getArcEndpoints(float x1, float y1, float width, float height, float startAngle, float sweepAngle) {
        float centerX = x1 + (width / 2.0f);
        double centerY = y1 + (height / 2.0f);
        double radiusX = Math.min(width / 2.0f, height / 2.0f);
        float firstAngle;
        float secondAngle;
        if (sweepAngle < 0.0f) {
            firstAngle = startAngle;
            secondAngle = startAngle + sweepAngle;
        } else {
            firstAngle = startAngle + sweepAngle;
            secondAngle = startAngle;
        }

        Point start = new Point((int) (centerX + (radiusX * Math.cos((firstAngle * Math.PI) / 180.0d))), (int) (centerY + (radiusX * Math.sin((firstAngle * Math.PI) / 180.0d))));
        Point end = new Point((int) (centerX + (radiusX * Math.cos((secondAngle * Math.PI) / 180.0d))), (int) (centerY + (radiusX * Math.sin((secondAngle * Math.PI) / 180.0d))));

        return new Point[]{start, end};
    }

    /**
     * Truncates toward zero, so -1.5 becomes -1 and 3.7 becomes 3.
     */
    private Point[] toPoints(FloatPoint[] floatPoints) {
        Point[] points = new Point[floatPoints.length];
        for (int i = 0; i < floatPoints.length; i++) {
            points[i] = new Point((int) floatPoints[i].getX(), (int) floatPoints[i].getY());
        }

        return points;
    }

    /**
     * Emits a ClassRecord with the current index and then advances it; from 2 this writes
     * ClassRecord(2) and leaves 3.
     */
    private void beginObject() {
        this.metafile.addRecord(new ClassRecord(this.objectIndex++));
    }

    private void endObject() {
        // Decrements before writing, so it reuses the index of the matching beginObject: from 3
        // this writes ConstantRecord(2) and leaves 2.
        this.metafile.addRecord(new ConstantRecord(--this.objectIndex));
    }

    // Switches to opaque background mode with the given color.
    private void applyBackground(Color color) {
        // A null color writes no record and leaves backgroundColor unchanged.
        if (color != null) {
            this.metafile.addRecord(new WmfRecord258((short) 2));
            this.metafile.addRecord(new WmfRecord513(color));
            this.backgroundColor = color;
        }
    }

    /**
     * Always writes the mode record with value 1 and resets the remembered color to white, whether
     * or not applyBackground changed it.
     */
    private void resetBackground() {
        this.metafile.addRecord(new WmfRecord258((short) 1));
        this.backgroundColor = Color.WHITE;
    }

    /**
     * Writes a brush of the remembered color and takes a slot with no matching endObject, so each
     * call leaves objectIndex one higher.
     */
    private void restoreBrush() {
        this.metafile.addRecord(new ColorRecord(new ColorBrush(this.backgroundColor)));
        beginObject();
    }

    /**
     * Solid brushes give their delegate color and gradient brushes their primary color; any other
     * type, or null, gives Color2.getEmpty().
     */
    private Color2 resolveNativeState(TransformablePaint transformablePaint) {
        Color2 color = Color2.getEmpty();
        if (transformablePaint instanceof SolidBrush) {
            color = ((SolidBrush) transformablePaint).getDelegate();
        } else if (transformablePaint instanceof GradientBrush2) {
            color = ((GradientBrush2) transformablePaint).getPrimaryColor();
        }

        return color;
    }

    // Splits every rectangle around its overlap with avoid into up to eight non-overlapping pieces.
    private ResizableList<IntRectangle> addNonOverlapping(IntRectangle avoid, ResizableList<IntRectangle> available) {
        // Builds a new list and leaves available unchanged; non-overlapping regions are added as
        // the same objects.
        ResizableList<IntRectangle> list = new ResizableList<IntRectangle>();
        for (IntRectangle region : available) {
            // Works on a copy because intersectWith changes its receiver, and the stored region
            // must stay intact.
            IntRectangle intersect = region.copy();
            intersect.intersectWith(avoid);
            if (!intersect.isEmpty())
            {
                IntRectangle[] pieces = new IntRectangle[8];
                // Cuts a 3x3 grid around the intersection and drops the center; region (0,0,10,10)
                // with avoid (3,3,4,4) gives pieces such as (0,0,3,3), (3,0,4,3), (7,0,3,3) and
                // (7,7,3,3).
                pieces[0] = new IntRectangle(region.getLeft(), region.getTop(), intersect.getLeft() - region.getLeft(), intersect.getTop() - region.getTop());
                pieces[1] = new IntRectangle(intersect.getLeft(), region.getTop(), intersect.getWidth(), intersect.getTop() - region.getTop());
                pieces[2] = new IntRectangle(intersect.getRight(), region.getTop(), region.getRight() - intersect.getRight(), intersect.getTop() - region.getTop());
                pieces[3] = new IntRectangle(region.getLeft(), intersect.getTop(), intersect.getLeft() - region.getLeft(), intersect.getHeight());
                pieces[4] = new IntRectangle(intersect.getRight(), intersect.getTop(), region.getRight() - intersect.getRight(), intersect.getHeight());
                pieces[5] = new IntRectangle(region.getLeft(), intersect.getBottom(), intersect.getLeft() - region.getLeft(), region.getBottom() - intersect.getBottom());
                pieces[6] = new IntRectangle(intersect.getLeft(), intersect.getBottom(), intersect.getWidth(), region.getBottom() - intersect.getBottom());
                pieces[7] = new IntRectangle(intersect.getRight(), intersect.getBottom(), region.getRight() - intersect.getRight(), region.getBottom() - intersect.getBottom());
                for (int j = 0; j < pieces.length; j++)
                {
                    // Pieces of zero width or height, as when the intersection touches an edge of
                    // the region, are dropped.
                    if (pieces[j].getWidth() > 0 && pieces[j].getHeight() > 0)
                    {
                        addIfNotContained(list, pieces[j]);
                    }
                }
            }
            else
            {
                // A region that does not overlap avoid is kept whole.
                addIfNotContained(list, region);
            }
        }
        return list;
    }

    /**
     * Adds the candidate avoid only when no rectangle already in the list contains it; it checks
     * only that direction and never removes an existing entry.
     */
    private static void addIfNotContained(ResizableList<IntRectangle> available, IntRectangle avoid) {
        boolean contained = false;
        for (IntRectangle r : available) {
            if (r.contains(avoid)) {
                contained = true;
                break;
            }
        }
        if (!contained) {
            available.addItem(avoid);
        }
    }

}
