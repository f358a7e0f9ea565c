/*
 * Draws onto an image through the java.awt.Graphics2D of the image's own frame buffer, and maps
 * the surface's drawing state onto Java2D: page unit and scale, a world matrix, combined clips,
 * and rendering, interpolation and text hints. Outlines are built as GraphicsPath objects and
 * stroked by pathRenderer. Fills go to shapeRenderer, raster images to imageRenderer, and
 * metafiles are played record by record through a callback under one composed transform. Text gets
 * the same font preparation in drawTextInternal and measureTextCore; tab-stop text is split into
 * segments by layoutNextSegment and placed by alignLines, and other text goes straight to
 * drawTextCore. The transform methods keep currentTransform equal to the inverse of baseMatrix,
 * which getClipRegion needs to report the device-space clip in world coordinates. Saved states
 * form a stack linked through sceneHead.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.composite.CompositeController;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.ScriptFontData;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.UnicodeScript;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.ShapeConverter;
import com.belvovio.watermark.internal.calendars.Culture;
import org.apache.poi.util.LocaleID;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.SourceHolder;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.StateSnapshot;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.EmfMetafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRenderer;
import com.belvovio.watermark.internal.text.layout.LineLayout;
import com.belvovio.watermark.internal.text.layout.LayoutLine;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.FontHelper;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only images whose pixel format lacks the transparency flag can back this surface, and drawing
 * writes directly into that image's buffer.
 */
class ImageGraphics extends Graphics
{
    /**
     * The Java2D context that every drawing call ends in. Many methods change its paint,
     * transform, clip, stroke or hints for one call and put them back in finally blocks.
     */
    Graphics2D graphics;
    /**
     * Read by isVisible: the values 2 and 4 make the surface report itself as not visible.
     * setTextClass stores any value without checking it.
     */
    private int textClass = 0;
    /**
     * The mode that getInterpolation reports. setInterpolation maps the request onto it (0 and 1
     * become 3, 2 becomes 7), and getInterpolation rewrites it when the live Graphics2D hint
     * belongs to a different family.
     */
    private Integer interpolationValue = 3;
    /**
     * The mode exactly as last passed to setInterpolation, kept next to the mapped
     * interpolationValue; equals compares both fields.
     */
    Integer interpolationSetting = 3;
    /**
     * Holds the composite rule read by getMode and setMode, and the gamma mode read by getTextMode
     * and setTextMode. The constructor creates it last.
     */
    private CompositeController compositeController;
    /**
     * The last value given to setRenderingMode. getAntialiasing does not read this field; it reads
     * back the hints that were set.
     */
    private int renderingMode = 0;
    private int levelOfDetail = 4;
    /**
     * The current text rendering mode. setTextAntialias also writes the matching hints. resetHints
     * sets the field to 0 but writes different hints, so measureTextCore puts the mode back
     * afterwards through setTextAntialias.
     */
    private int textAntialias;
    ImageEncoder image;
    /**
     * Horizontal resolution of the image, used as the device scale in unit conversions.
     * renderMetafile replaces it with an EMF metafile's preferred resolution while the records
     * play, and then restores it.
     */
    private float scaleX;
    private float scaleY;
    /**
     * The world transform. The transform methods concatenate into this object and then recompute
     * currentTransform; getCurrentMatrix returns baseMatrix.copy().
     */
    Matrix baseMatrix;
    /**
     * Page unit and page scale. buildTransform combines them into the page-to-device scaling used
     * for clips, and createTextTransform applies them to text.
     */
    private int pageUnit = 1;
    private float pageScale = 1f;
    /**
     * Inverse of the world matrix. It is refreshed after each multiply, rotate, scale, translate
     * or set of the matrix and after clip modes 0 and 5. resetClip and resetTransform set it to
     * identity. getClipRegion uses it to map the clip back into world coordinates.
     */
    private AffineTransform currentTransform = new AffineTransform();
    /**
     * Pixel size of the image at construction time; only equals reads it here.
     */
    Rectangle bounds;
    private IntPoint2 position = new IntPoint2(0, 0);
    /**
     * Top of the saved-state stack. Each StateSnapshot links to the state pushed before it through
     * its parent, and null means the stack is empty.
     */
    private StateSnapshot sceneHead = null;
    /**
     * Fills shapes, paths and regions for the fill methods. Field initialisers run before the
     * constructor body, so this renderer and the two below receive this surface while graphics and
     * image are still null.
     */
    @Deprecated
    private FillRenderer shapeRenderer = new FillRenderer(this);
    /**
     * Strokes every outline: drawPath, and each shape helper that builds a GraphicsPath, ends up
     * here.
     */
    private PathRenderer pathRenderer = new PathRenderer(this);
    /**
     * Does the work for every raster drawImage overload; those overloads only forward their
     * arguments.
     */
    private ImageDrawer imageRenderer = new ImageDrawer(this);

    /**
     * Rejects a null image and any pixel format with the transparency flag set. It then takes the
     * Graphics2D of the image's frame buffer, so all drawing lands in the image itself.
     */
    public ImageGraphics(ImageEncoder image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (ImageEncoder.hasTransparencyFlag(image.getPixelFormat()))
        {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }
        this.graphics = (Graphics2D) image.getFrameCache().getBuffer().getBufferedImage().getGraphics();
        this.image = image;
        // A fresh Matrix becomes the world transform; everything else reads it through
        // getBaseMatrix.
        setBaseMatrix(new Matrix());

        getGraphics2().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        // Defaults: interpolation 3 (bilinear hint), text mode 0, rendering mode 3 (speed,
        // antialiasing off) and level of detail 4. None of these setters touches
        // compositeController, which is only created at the end of the constructor.
        setInterpolation(3);
        setTextAntialias(0);
        setRenderingMode(3);
        setLevelOfDetail(4);
        // The image's DPI becomes the device scale for the unit conversions in measuring, clipping
        // and metafile scaling.
        this.scaleX = this.image.getDpiX();
        this.scaleY = this.image.getDpiY();
        this.bounds = new Rectangle(this.image.getWidth(), this.image.getHeight());

        compositeController = new CompositeController(this);
    }

    /**
     * Returns the live matrix object. Changing it directly does not update currentTransform,
     * unlike the transform methods.
     */
    Matrix getBaseMatrix()
    {
        return baseMatrix;
    }

    /**
     * Replaces the world matrix object but does not recompute currentTransform.
     */
    public void setBaseMatrix(Matrix baseMatrix)
    {
        this.baseMatrix = baseMatrix;
    }

    @Override
    public Graphics2D getGraphics2() 
    {
        return this.graphics;
    }

    boolean isVisible()
    {
        return getTextClass() != 4
                && getTextClass() != 2;
    }

    /**
     * Disposes the Graphics2D taken from the image buffer in the constructor; no other resource is
     * released here.
     */
    @Override
    public void dispose()
    {
        getGraphics2().dispose();
    }

    /**
     * Fills all space inside the current clip region with the specified color.
     * 
     * @param color The fill color.
     */
    @Override
    public void fill(Color2 color)
    {
        // The composite mode is saved first and restored in the outer finally, because the
        // quantizing branch switches to mode 1 for this fill only.
        int mode = getMode();
        try
        {
            // Quantize the channels to the alpha step when the image keeps an alpha channel.
            if ((ImageEncoder.hasAlphaFlag(image.getNativeFormat()) && (color.getAlpha() & 0xff) < 255))
            {
                int i = color.getAlpha() & 0xff;
                // Each channel is rounded to a multiple of 255 / alpha. Example: alpha 128 gives d
                // of about 1.992, so red 200 becomes round(100.4) = 100, and 100 times d is 199.2,
                // cast to 199. With alpha 0, d is infinite, the product is NaN, and the cast turns
                // it into 0.
                double d = 255.0 / i;
                color = Color2.fromArgb(i,
                        (int)(Math.round((color.getRed() & 0xff)/  d) *  d),
                        (int)(Math.round((color.getGreen() & 0xff)/d)* d),
                        (int)(Math.round((color.getBlue() & 0xff)/ d)* d));
                setMode(1);
            }

            // The clip is read, cleared and restored, and its area is filled directly, so exactly
            // the clip area is painted. With no clip, the fill covers the area of a new
            // PathDrawing, the same default that applyClipArea and getClipBounds use.
            Shape clip = getGraphics2().getClip();

            getGraphics2().setClip(null);
            Area area = new Area(clip == null ? new PathDrawing().getArea() : clip);
            // Paint and clip are restored in finally, even when the fill throws.
            Paint paint = getGraphics2().getPaint();
            try
            {
                getGraphics2().setPaint(Color2.toAwtColor(color));
                getGraphics2().fill(area);
            }
            finally
            {
                getGraphics2().setPaint(paint);
                getGraphics2().setClip(clip);
            }
        }
        finally
        {
            setMode(mode);
        }
    }

    @Override
    public void drawArc(Pen pen, FloatRectangle rect, float f1, float f2)
    {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), f1, f2);
    }

    /**
     * Each outline shape is turned into a GraphicsPath and passed to drawPath, so every outline
     * shares pathRenderer's stroking.
     */
    @Override
    public void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        GraphicsPath path = new GraphicsPath();
        path.addArc(x, y, width, height, startAngle, sweepAngle);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen pen, FloatPoint[] points)
    {
        GraphicsPath path = new GraphicsPath();
        path.addBeziers(points);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen pen, FloatPoint[] points, float tension, int fillMode)
    {
        GraphicsPath path = new GraphicsPath(fillMode);
        path.addCurve(points, tension);
        drawPath(pen, path);
    }


    /**
     * Uses a default tension of 0.5.
     */
    @Override
    public void drawCurve(Pen pen, IntPoint2[] points)
    {
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Throws on a null array, then draws the curve through drawCurveSegment from offset 0 with
     * count points.length - 1.
     */
    public void drawCurve(Pen pen, IntPoint2[] points, float tension)
    {
        if (points == null)
        {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurveSegment(pen, points, 0, points.length - 1, tension);
    }

    public void drawCurveSegment(Pen pen, IntPoint2[] points, int offset, int count, float tension) 
    {
        GraphicsPath path = new GraphicsPath();
        path.addCurveSegment(points, offset, count, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurveSegment(Pen pen, FloatPoint[] points, int offset, int count, float tension) 
    {
        GraphicsPath path = new GraphicsPath();
        path.addCurveSegment(points, offset, count, tension);
        drawPath(pen, path);
    }
    
    @Override
    public void drawEllipse(Pen pen, FloatRectangle rect)
    {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void drawEllipse(Pen pen, float x, float y, float width, float height)
    {
        GraphicsPath path = new GraphicsPath();
        path.addEllipse(x, y, width, height);
        pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawImage(ImageEncoder image, IntPoint2 point)
    {
        imageRenderer.drawAtIntPoint(image, point);
    }

    @Override
    public void drawImage(ImageEncoder image, FloatPoint point)
    {
        imageRenderer.drawAtPoint(image, point);
    }

    @Override
    public void drawImage(ImageEncoder image, FloatRectangle rect)
    {
        imageRenderer.drawInRect(image, rect);
    }

    @Override
    public void drawImage(ImageEncoder image, int x, int y)
    {
        imageRenderer.drawAtIntCoords(image, x, y);
    }

    @Override
    public void drawImage(ImageEncoder image, IntRectangle destRect, IntRectangle srcRect, int unit)
    {
        imageRenderer.drawBetweenRects(image, destRect, srcRect, unit);
    }

    @Override
    public void drawImage(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int unit)
    {
        imageRenderer.drawRectToRect(image, destRect, srcRect, unit);
    }

    @Override
    public void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit)
    {
        imageRenderer.drawToTriangleWithRect(image, destPoints, srcRect, unit);
    }

    @Override
    public void drawImage(ImageEncoder image, int x, int y, int width, int height)
    {
        imageRenderer.drawIntRect(image, x, y, width, height);
    }

    @Override
    public void drawImage(ImageEncoder image, FloatPoint[] destPoints, FloatRectangle srcRect, int unit, DrawOptions attributes)
    {
        imageRenderer.drawToTriangleWithFilter(image, destPoints, srcRect, unit, attributes);
    }

    @Override
    public void drawImage(ImageEncoder image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit,
            DrawOptions attributes)
    {
        imageRenderer.drawShapeWithEffects(image, destRect, srcX, srcY, srcWidth, srcHeight, unit, attributes);
    }

    @Override
    public void drawImage(ImageEncoder image, Matrix matrix)
    {
        imageRenderer.drawWithTransform(image, matrix, false);
    }

    /**
     * The null check has to come first, because the image's own width and height are read to size
     * the destination rectangle.
     */
    @Override
    public void drawImageUnscaled(ImageEncoder image, int x, int y)
    {
        if (image == null)
        {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawLine(Pen pen, int x1, int y1, int x2, int y2)
    {
        drawLine(pen, (float)x1, (float)y1, (float)x2, (float)y2);
    }

    @Override
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2)
    {
        // Identical end points draw nothing, so a zero-length line never reaches pathRenderer.
        if ((x1 == x2) && (y1 == y2))
        {
            return;
        }

        GraphicsPath path = new GraphicsPath();
        path.addLine(x1, y1, x2, y2);
        drawPath(pen, path);
    }

    @Override
    public void drawLines(Pen pen, FloatPoint[] points)
    {
        GraphicsPath path = new GraphicsPath();
        path.addLines(points);
        pathRenderer.drawPath(pen, path);
    }

    /**
     * Returns a copy of the world matrix taken on entry. When the page unit is not a simple unit
     * and converting the vertical resolution from unit 2 to the page unit differs from 1 by more
     * than 0.001, it also multiplies the matching unit scale into the surface's world matrix, with
     * order 1.
     */
    Matrix getCurrentMatrixOf()
    {
        Matrix matrix = getCurrentMatrix();
        if ((Math.abs(GraphicsHelper.convertLength(2, getPageUnit(), getScaleY()) - 1f) > 0.001) &&
                !GraphicsHelper.isSimpleUnit(getPageUnit()))
        {
            float scaleXValue = GraphicsHelper.convertLength(2, getPageUnit(), getScaleX());
            float scaleYValue = GraphicsHelper.convertLength(2, getPageUnit(), getScaleY());

            multiplyTransform(new Matrix(scaleXValue, 0, 0, scaleYValue, 0, 0), 1);
        }
        return matrix;
    }

    @Override
    public void drawPath(Pen pen, GraphicsPath path)
    {
        pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawPie(Pen pen, FloatRectangle rect, float f1, float f2)
    {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), f1, f2);
    }

    public void drawPie(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        GraphicsPath path = new GraphicsPath();
        path.addPie(x, y, width, height, startAngle, sweepAngle);
        drawPath(pen, path);
    }

    @Override
    public void drawRectangle(Pen pen, float x, float y, float width, float height) 
    {
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(x, y, width, height);
        pathRenderer.drawPath(pen, path);
    }

    /**
     * A null array raises NullPointerException from the loop. Each rectangle is stroked as a
     * separate path.
     */
    @Override
    public void drawRectangles(Pen pen, FloatRectangle[] rects) 
    {
        for (FloatRectangle rect: rects)
        {
            drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect)
    {
        drawTextInternal(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), null);
    }

    /**
     * The point overloads pass infinite width and height. drawTextCore then skips clipping, and
     * the line-alignment box shrinks to 0 by 0.
     */
    @Override
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point) 
    {
        drawTextInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatPoint point, StringFormat format) 
    {
        drawTextInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    @Override
    public void drawString(String text, TextFont font, TransformablePaint brush, FloatRectangle rect, StringFormat format) 
    {
        drawTextInternal(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format);
    }

    @Override
    public void drawString(String text, TextFont font, TransformablePaint brush, float x, float y, StringFormat format) 
    {
        drawTextInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /**
     * A large but finite bound used wherever layout or measuring needs "no limit" while the
     * arithmetic must stay finite. The measuring methods clamp results to it unless the format
     * sets no-clip, and adjustSizeForOrientation treats widths at or above it as unbounded.
     */
    static int unlimited = 999999;

    /**
     * One laid-out piece of a line: a word, a single space, or the empty marker that starts each
     * line. index is the offset of text in the whole string, so the next piece starts at index +
     * text.length(). When a leading tab is consumed, index goes up by one so that this sum still
     * holds. located records that setLocation stored the drawn position.
     */
    class Segment 
    {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        String text = "";
        int index = 0;
        boolean tabbed = false;
        boolean located = false;

        public void setLocation(float x, float y)
        {
            this.x = x;
            this.y = y;
            this.located = true;
        }

        @Override
        public String toString()
        {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + index + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * The segments of one visual line in order; the first is the line's start marker. tabWidths
     * holds one running total per tab region: the gap each tab jumps is appended, and the width of
     * each fitting segment is added to the last entry. width runs from the first segment's x to
     * the right edge of the last segment that fits.
     */
    class Line
    {
        List<Segment> segments = new ArrayList<Segment>();
        List<Float> tabWidths = new ArrayList<Float>();
        Segment lastTab = null;
        float width = 0;

        @Override
        public String toString()
        {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                s += i + "-" + tabWidths.get(i) + " ";
            return s;
        }
    }

    /**
     * Appends the next piece of text to lines. It returns the tab counter for the next call, or -1
     * when the text is used up or no further line fits in the rectangle's height. Each call
     * handles one piece: a single space, a newline (which opens a new line and returns 0), or a
     * run up to the next space, newline or tab. The start offset is recomputed from the last
     * segment, so between calls only this method may change lines.
     */
    private int layoutNextSegment(String text, List<Line> lines, int index, TextFont font, FloatRectangle rect, StringFormat format)
    {
        FloatRectangle rect2 = rect.copy();

        // A new list or line gets an empty start segment at the rectangle's top-left. Its
        // zero-length text makes the first piece start at offset 0.
        if (lines.isEmpty())
            lines.add(new Line());

        Line line = lines.get(lines.size() - 1);

        if (line.segments.isEmpty())
        {
            Segment segment = new Segment();
            segment.x = rect2.getX();
            segment.y = rect2.getY();
            line.segments.add(segment);
        }

        Segment last = line.segments.get(line.segments.size() - 1);
        // Example: for "ab cd", after the piece "ab" at index 0 the next call starts at 2 and
        // produces the single space; the call after that produces "cd" from offset 3.
        int start = last.index + last.text.length();

        if (start >= text.length()) return -1;

        // Measuring uses a deep clone with format flag bit 2 cleared, so the caller's format is
        // never changed here.
        StringFormat format2 = (StringFormat) format.deepClone();
        format2.setFormatFlags(format2.getFormatFlags() & ~2);

        String rest = text.substring(start);

        // The height of one space is the line step: each new line sits spaceHeight below the line
        // before it.
        float spaceHeight = measureString(" ", font, unlimited, format2).getHeight();

        Segment segment = new Segment();
        segment.index = start;
        segment.x = last.x;
        segment.y = last.y;
        segment.height = spaceHeight;

        if (rest.startsWith(" "))
        {
            segment.text = rest.substring(0, 1);
            segment.x += last.width;
        }
        else if (rest.startsWith("\n"))
        {
            // The newline is consumed by raising index while text stays empty, so the next call
            // starts after it. The new line begins at the left edge one step down.
            segment.index++;
            segment.x = rect2.getX();
            segment.y += spaceHeight;
            Line newLine = new Line();
            newLine.segments.add(segment);
            lines.add(newLine);
            return 0;
        }
        else
        {
            // Example: the rest "word\tnext more" ends the run at the tab (offset 4), because the
            // tab comes before the space at 9. The tab search skips the first character, so a run
            // that begins with a tab keeps it and is handled as a tabbed piece below.
            int length = rest.length();

            int indexOf = rest.indexOf(" ");
            if (indexOf > 0 && indexOf < length)
                length = indexOf;

            indexOf = rest.indexOf("\n");
            if (indexOf > 0 && indexOf < length)
                length = indexOf;


            int tabIndex = rest.substring(1).indexOf("\t") + 1;

            if (tabIndex > 0 && tabIndex < length)
                length = tabIndex;

            segment.text = rest.substring(0, length);
            segment.x += last.width;
        }


        // Remembers the tab counter on entry, so a tab can be rolled back if its piece does not
        // fit.
        int startIndex = index;

        // The value left in firstTabOffset[0] is added only for the first stop of each cycle
        // through tabStops.
        float[] firstTabOffset = new float[]{0};
        float[] tabStops = format != null ? format.getTabStops(firstTabOffset) : null;

        if (segment.text.startsWith("\t"))
        {
            if (tabStops == null || tabStops.length <= 0)
            {
                segment.width = measureText(segment.text, font, format2).getWidth();
            }
            else
            {
                segment.text = segment.text.substring(1);
                segment.index++;
                segment.width = measureText(segment.text, font, format2).getWidth();
                // With tab stops, the leading tab is dropped from the text and the piece jumps to
                // stop index % stops.length. The stop is measured from the previous tab's position
                // on this line, or from the rectangle's left edge. Example: stops {40}, left edge
                // 0, a first piece "ab" 15 wide, then "\tcd": f = 40 > 15, so 25 is recorded as
                // the tab gap and "cd" starts at 40.
                float f = tabStops[index % tabStops.length] + (line.lastTab == null ? rect2.getX() : line.lastTab.x);

                if ((index % tabStops.length) == 0)
                    f += firstTabOffset[0];

                if (f > segment.x)
                {
                    line.tabWidths.add(f - segment.x);
                    segment.x = f;
                }
                else if (format.isDirectionVertical())
                {
                    f = tabStops[index % tabStops.length] + last.x;
                    if ((index % tabStops.length) == 0)
                        f += firstTabOffset[0];
                    line.tabWidths.add(f - segment.x);
                    segment.x = f;
                }
                else
                    line.tabWidths.add(0f);

                // The counter goes up once per consumed tab and is returned, so successive tabs on
                // a line step through the stop list.
                line.lastTab = segment;
                index++;
                segment.tabbed = true;
            }
        }
        else
        {
            segment.width = measureText(segment.text, font, format2).getWidth();
        }

        // Makes sure a running total exists before segment widths are added to its last entry
        // below.
        if (line.tabWidths.isEmpty())
            line.tabWidths.add(0f);

        // Under no-wrap, the piece is always appended to the current line, even when it overflows.
        if (format.isNoWrap())
        {
            line.segments.add(segment);

            if (segment.text.length() != 0)
            {
                // If the piece fits, or clipping is off, the line width and the current tab region
                // grow by it.
                if (segment.x + segment.width <= rect2.getWidth() + rect2.getX() || format.isNoClip())
                {
                    line.width = segment.x + segment.width - line.segments.get(0).x;
                    line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
                }
                else
                {
                    // For an overflowing piece, f is an extra allowance of 0.463 em, or 0 for
                    // generic typographic formats.
                    float f = format.isGenericTypographic() ? 0f : 0.463f * font.getEmSize();

                    float width = measureText(
                        segment.text.substring(0, 1),
                        font, format2).getWidth();

                    // For horizontal text, or vertical text whose first character already
                    // overflows, the piece adds nothing to the line width. Any tab it consumed is
                    // undone by restoring the counter and clearing tabbed.
                    if (!format.isDirectionVertical() || (segment.x + width + f >= rect2.getWidth() + rect2.getX()))
                    {
                        if (index > startIndex)
                            line.tabWidths.remove(line.tabWidths.size() - 1);

                        segment.tabbed = false;
                        index = startIndex;
                    }
                    else
                    {
                        // Cut the segment to the characters that still fit.
                        float width1 = width;
                        int i = 2;

                        // Grows the prefix one character at a time, starting at two characters. On
                        // exit, i - 1 characters fit and width1 is their width. Example: for
                        // "abcd" where "abc" overflows, the loop stops at i = 3 and the text is
                        // cut to "ab".
                        while (i < segment.text.length())
                        {
                            width = measureText(
                                    segment.text.substring(0, i),
                                    font, format2).getWidth();

                            if (segment.x + width + f >= rect2.getWidth() + rect2.getX())
                                break;

                            width1 = width;
                            i++;
                        }

                        segment.width = width1;
                        segment.text = segment.text.substring(0, i - 1);
                        line.width = segment.x + segment.width - line.segments.get(0).x;
                        line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
                    }
                }
            }
        }
        else if (segment.x + segment.width <= rect2.getWidth() + rect2.getX())
        {
            // With wrapping on, a piece that fits is appended and extends the line and its tab
            // region.
            line.segments.add(segment);
            line.width = segment.x + segment.width - line.segments.get(0).x;
            line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
        }
        else if (segment.y + segment.height + spaceHeight <= rect2.getHeight() + rect2.getY())
        {
            Line newLine = new Line();
            // If a tabbed piece follows a plain word, that word moves to the new line and this
            // tabbed piece is not appended at all. The next call computes its start from the moved
            // word and lays it out again.
            if (segment.tabbed && last != null && !last.tabbed && line.segments.size() > 1)
            {
                line.segments.remove(last);
                line.width -= last.width;
                line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) - last.width);

                // The tab counter restarts at 0 for the new line, and the moved word goes to the
                // left edge one line step lower.
                index = 0;
                last.x = (startIndex < index) ? rect2.getX() + tabStops[0] : rect2.getX();
                last.y += spaceHeight;

                newLine.segments.add(last);
                newLine.width = last.width + last.x - line.segments.get(0).x;
                newLine.tabWidths.add(last.width + ((startIndex < index) ? tabStops[0] : 0));
            }
            else
            {
                // Otherwise the overflowing piece itself opens the new line at the left edge, one
                // step down.
                segment.x = rect2.getX();
                segment.y += spaceHeight;
                newLine.segments.add(segment);

                newLine.width = segment.width + segment.x - line.segments.get(0).x;
                newLine.tabWidths.add(segment.width + 0);
            }

            lines.add(newLine);
        }
        else
        {
            // There is no room below, so the piece is discarded and -1 ends the layout; text past
            // the bottom of the rectangle is never laid out.
            segment.text = "";
            segment.x = 0;
            segment.y = 0;
            segment.width = 0;
            segment.height = 0;
            return -1;
        }

        return index;
    }

    /**
     * Returns the bounding size of the laid-out segments, counting only those whose right edge is
     * within width. Widths are measured from each line's first x and heights from the first line's
     * top, so the result is a size with x and y at 0. Example: one line starting at 0 whose
     * segments end at 15 and 40 gives width 40.
     */
    private FloatRectangle measureLines(List<Line> lines, float width, float height)
    {
        FloatRectangle rect = new FloatRectangle(0, 0, 0, 0);

        if (lines.isEmpty() || lines.get(0).segments.isEmpty())
            return rect;

        float startY = lines.get(0).segments.get(0).y;

        for (Line line : lines)
        {
            float startX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (Segment segment : line.segments)
            {

                if (rect == null)
                {
                    rect = new FloatRectangle(segment.x, segment.y, segment.width, segment.height);
                }

                if (segment.x + segment.width <= width)
                {
                    if (rect.getX() > segment.x)
                        rect.setX(segment.x);
                    if (rect.getY() > segment.y)
                        rect.setY(segment.y);

                    if (rect.getWidth() < segment.x + segment.width - startX)
                        rect.setWidth(segment.x + segment.width - startX);
                    if (rect.getHeight() < segment.y + segment.height - startY)
                        rect.setHeight(segment.y + segment.height - startY);
                }
            }
        }

        return rect;
    }

    /**
     * Positions and draws every laid-out segment. Each segment is shifted for horizontal alignment
     * using its line's left and right margins in rect, and for line alignment using the block's
     * top and bottom margins. It is then drawn alone with alignment reset, so drawTextCore does
     * not align it again. When flag is true, drawTextCore returns the position without painting,
     * and the segment records it through setLocation.
     */
    private void alignLines(List<Line> lines, FloatRectangle rect, TextFont font, TextFont font2, TransformablePaint brush, StringFormat format, boolean flag)
    {
        // The first line needs a real piece besides its start marker; otherwise there is nothing
        // to draw.
        if (lines.isEmpty() || lines.get(0).segments.size() < 2) return;
        float leading = LineLayout.computeLeading(format, font.getEmSize(), 0.0);
        float spacing = LineLayout.computeSpacing(format, getGraphics2().getFontRenderContext(), font, 0.0);

        // Overflowing segments are still drawn only when both no-clip and no-wrap are set; in
        // every other case segments past the right edge are skipped.
        boolean unclipped = format.isNoClip() && format.isNoWrap();

        float startY = lines.get(0).segments.get(0).y;
        float topMargin = startY - rect.getY();
        // The block height assumes every line is as tall as the first real piece of the first
        // line. Example: rect y 0 and height 100, start 0, three lines of height 20: top margin 0
        // and bottom margin 40, so line alignment 1 moves every segment down 20.
        float bottomMargin = rect.getY() + rect.getHeight() - (startY + lines.size() * lines.get(0).segments.get(1).height);

        for (Line line : lines)
        {
            // Under no-wrap, unless the format is both generic typographic and no-clip, a space or
            // tab that sits just before the first segment reaching past width - spacing is taken
            // off the line width. Trailing blanks then do not count toward alignment.
            if ((!format.isGenericTypographic() || !format.isNoClip()) && format.isNoWrap())
            {
                // Drop a trailing space or tab from the line width.
                float lineStartX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
                for (int i = 1; i < line.segments.size(); i++)
                {
                    Segment segment = line.segments.get(i);
                    if (segment.x + segment.width - lineStartX > line.width - spacing)
                    {
                        Segment segment2 = line.segments.get(i - 1);
                        if (segment2.text.equalsIgnoreCase(" ") || segment2.text.equalsIgnoreCase("\t"))
                        {
                            line.width -= segment2.width;
                        }

                        break;
                    }
                }
            }

            float startX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;

            float leftMargin = startX - rect.getX();
            float rightMargin = rect.getX() + rect.getWidth() - (startX + line.width + spacing);

            int segmentIndex = 0;
            int tabIndex = 0;

            // Running total of tab regions, used to mirror right-to-left lines. It starts with the
            // first region and grows by the next region at each tabbed segment.
            float lastTabWidthsSummary = line.tabWidths.isEmpty() ? 0 : line.tabWidths.get(0);

            float startSegmentX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;

            for (Segment segment3 : line.segments)
            {
                segmentIndex++;

                if (!unclipped && (segment3.x + segment3.width > rect.getWidth() + rect.getX()))
                {
                    continue;
                }
                // For right-to-left horizontal text, each segment keeps its offset from the start
                // of its tab region, but the region is placed from rect's right edge, minus
                // leading. Example: rect from 0 to 200, one region totalling 50, leading 0: a
                // segment 10 past the region start lands at 200 - 50 + 10 = 160.
                if (format.isDirectionRightToLeft() && !format.isDirectionVertical())
                {
                    if (segment3.tabbed)
                    {
                        startSegmentX = segment3.x;
                        tabIndex++;
                        if (line.tabWidths.size() > tabIndex)
                            lastTabWidthsSummary += line.tabWidths.get(tabIndex);
                    }

                    segment3.x = rect.getX() + rect.getWidth() - lastTabWidthsSummary + segment3.x - startSegmentX - leading;

                    if (!unclipped && (segment3.x + segment3.width > rect.getWidth() + rect.getX()))
                    {
                        continue;
                    }

                    // Alignment is mirrored here: far alignment moves segments left, and center
                    // alignment moves them half as far. A first segment that is tabbed is pinned
                    // to rect's left edge instead.
                    if (format.getAlignment() == 2)
                    {
                        if (segmentIndex == 1 && segment3.tabbed)
                            segment3.x = rect.getX();
                        else
                            segment3.x -= (rightMargin - leftMargin);
                    }
                    else if (format.getAlignment() == 1)
                        segment3.x -= ((rightMargin - leftMargin) / 2);

                    if (format.getLineAlignment() == 2)
                        segment3.y += (bottomMargin - topMargin);
                    else if (format.getLineAlignment() == 1)
                        segment3.y += ((bottomMargin - topMargin) / 2);

                    if (segment3.text.length() == 0)
                    {
                        continue;
                    }

                    if (segmentIndex == 1)
                    {
                        startSegmentX = segment3.x;
                    }

                    if (!unclipped && !(segment3.x + segment3.width <= rect.getWidth() + rect.getX()))
                    {
                        continue;
                    }
                    // Each segment is drawn as plain top-left text: alignment and line alignment
                    // 0, format flag bit 1 cleared, unlimited width and the segment's own height.
                    StringFormat format3 = (StringFormat) format.deepClone();
                    format3.setAlignment(0);
                    format3.setLineAlignment(0);
                    format3.setFormatFlags(format3.getFormatFlags() & ~1);
                    FloatPoint location = drawTextAt(segment3.text, font, font2, brush, segment3.x, segment3.y,
                            unlimited, segment3.height, format3, flag);

                    if (flag)
                    {
                        segment3.setLocation(location.getX(), location.getY());
                    }
                }
                else
                {
                    // Left to right, far and center alignment shift segments right by the margin
                    // difference. A tabbed first segment under far alignment is placed from rect's
                    // right edge using the line width, its own offset and the spacing.
                    if (format.getAlignment() == 2)
                    {
                        if (segmentIndex == 1 && segment3.tabbed)
                            segment3.x = rect.getX() + rect.getWidth() - (line.width - (segment3.x - rect.getX()) + spacing);
                        else
                            segment3.x += (rightMargin - leftMargin);
                    }
                    else if (format.getAlignment() == 1)
                        segment3.x += ((rightMargin - leftMargin) / 2);

                    if (format.getLineAlignment() == 2)
                        segment3.y += (bottomMargin - topMargin);
                    else if (format.getLineAlignment() == 1)
                        segment3.y += ((bottomMargin - topMargin) / 2);

                    if (segment3.tabbed)
                        tabIndex++;
                    if (segment3.text.length() == 0)
                    {
                        continue;
                    }
                    // After the shift, only the segment's start is tested against the right edge.
                    // Under no-wrap with clipping, the width passed to drawTextNoAdjust below
                    // limits what gets painted.
                    if (!unclipped && !(segment3.x < rect.getWidth() + rect.getX()))
                    {
                        continue;
                    }

                    StringFormat format4 = (StringFormat) format.deepClone();
                    format4.setAlignment(0);
                    format4.setLineAlignment(0);
                    // Vertical text swaps the axes. The segment's x becomes a distance below
                    // rect's top, and its horizontal position comes from rect's height and left
                    // edge and the segment's depth, stepping by one segment height per line index.
                    if (format.isDirectionVertical())
                    {
                        float f3 = rect.getHeight() + rect.getX() - (segment3.y - rect.getY())
                                + segment3.height * (2 * lines.indexOf(line) - lines.size());
                        FloatPoint location = drawTextNoAdjust(segment3.text, font, font2, brush,
                                f3, rect.getY() + segment3.x - rect.getX(),
                                segment3.height,
                                format.isNoClip() ? unlimited : rect.getWidth() + rect.getX() - segment3.x, format4,
                                flag);

                        if (flag)
                        {
                            segment3.setLocation(location.getX(), location.getY());
                        }
                    }
                    else
                    {
                        // The width limit is the room left to the right edge only under no-wrap
                        // with clipping; otherwise it is unlimited.
                        FloatPoint location = drawTextNoAdjust(segment3.text, font, font2, brush, segment3.x, segment3.y,
                                (!format.isNoClip() && format.isNoWrap()) ? rect.getWidth() + rect.getX() - segment3.x : unlimited,
                                segment3.height,
                                format4, flag);

                        if (flag)
                        {
                            segment3.setLocation(location.getX(), location.getY());
                        }
                    }
                }
            }
        }
    }

    /**
     * Size is the widest segment advance by the builder's line advance. Both are limited to
     * unlimited unless no-clip is set, and the result is converted from unit 2 to the page unit.
     * Empty or null text returns a fresh copy of FloatSize.Empty, so callers may modify it.
     */
    private FloatSize measureText(String text, TextFont font, StringFormat format)
    {
        float width = unlimited;
        float height = unlimited;

        if (text == null || text.isEmpty())
        {
            return FloatSize.Empty.copy();
        }

        LineLayout semanticBuilder = new LineLayout(this, text, font, getGraphics2().getFontRenderContext(), format, width, height);

        float x = 0;

        for (LayoutLine shape = semanticBuilder.nextSegment(); shape != null; shape = semanticBuilder.nextSegment())
        {
            float w = shape.getTextLayout().getAdvance();
            if (w > x)
                x = w;
        }
        float h = semanticBuilder.getLineAdvance();

        // For vertical text the two measures are exchanged before clamping and unit conversion.
        if (format != null && format.isDirectionVertical())
        {
            float tmp = x;
            x = h;
            h = tmp;
        }

        if (format == null || !format.isNoClip())
        {
            if (x > width)
                x = width;
            if (h > height)
                h = height;
        }

        return new FloatSize(
                (float)GraphicsHelper.convertUnitValue(2, pageUnit, x),
                (float)GraphicsHelper.convertUnitValue(2, pageUnit, h));
    }

    /**
     * True only when the format is non-null, the text contains a tab, and the format has real tab
     * stops; an empty stop list or a single stop of 0 counts as none. Example: stops {0} with
     * "a\tb" give false, while stops {0, 40} give true.
     */
    private static boolean containsTabs(String text, StringFormat format)
    {
        if (format != null && text.contains("\t"))
        {
            float[] fs = format.getTabStops(new float[] {0});
            if (fs.length == 0 || (fs.length == 1 && fs[0] == 0))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Appends every match of the number pattern and its start offset to the two lists in text
     * order, so values and positions stay index-aligned. A match is an optional sign, digits, and
     * optionally a comma or dot followed by more digits. Example: "x 12.5 and -3" yields "12.5" at
     * 2 and "-3" at 11.
     */
    private static void findNumbers(String text, Ref<List<String>> values, Ref<List<Integer>> positions)
    {
        Pattern pattern;

        pattern = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", Pattern.UNIX_LINES | Pattern.CASE_INSENSITIVE
                | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);

        Matcher matcher = pattern.matcher(text);

        matcher.reset();
        while (matcher.find()) {
            values.value.add(matcher.group(1));
            positions.value.add(matcher.start(1));
        }
    }

    /**
     * Rewrites the numbers in text with the native digits and decimal separator of the culture
     * named by the format's digit-substitution language. This happens only when that language is
     * positive and the substitution method is 2 or 3; otherwise the text is returned as is.
     */
    private String applyLocalizedDigits(String text, StringFormat format, Ref<TextFont> font)
    {
        int language = format.getDigitSubstitutionLanguage();

        if (language > 0 && (format.getDigitSubstitutionMethod() == 3 || format.getDigitSubstitutionMethod() == 2))
        {
            // An LCID that LocaleID cannot resolve yields an empty culture tag.
            Culture culture = Culture.getCultureInfo(LocaleID.lookupByLcid(language) == null ? "" : LocaleID.lookupByLcid(language).getLanguageTag());
            String result = text;
            // A culture whose name ends in IN is replaced by one of two fixed cultures, chosen by
            // the substitution method.
            if (culture.getName().endsWith("IN"))
            {
                if (format.getDigitSubstitutionMethod() == 2)
                {
                    culture = Culture.getCultureInfo("en-IN");
                }
                else
                {
                    culture = Culture.getCultureInfo("mr-IN");
                }
            }

            Ref<List<String>> refNumbers = new Ref<List<String>>(new ArrayList<String>());
            Ref<List<Integer>> refNumberStartPos = new Ref<List<Integer>>(new ArrayList<Integer>());
            findNumbers(result, refNumbers, refNumberStartPos);

            List<int[]> rangeIndexes = new ArrayList<int[]>();
            if (culture.getName().startsWith("ar"))
            {
                // Numbers separated only by whitespace form one range that is written right to left.
                int iStart = 0;
                int iEnd = iStart;
                // Walks the gaps between neighbouring numbers; a gap that contains any
                // non-whitespace word closes the current range. Example: "12 34, 5" gives ranges
                // {0, 1} and {2, 2}, and the first range is rewritten as "34 12" with the space
                // between kept.
                for (int i = 0; i < refNumberStartPos.value.size() - 1; i++)
                {
                    String substring = result.substring(refNumberStartPos.value.get(i) +
                            refNumbers.value.get(i).length(), refNumberStartPos.value.get(i + 1));

                    String[] words = substring.split("[\\s]+");
                    if (words.length == 1 && words[0].length() > 0 || words.length > 1)
                    {
                        rangeIndexes.add(new int[] {iStart, iEnd});
                        iStart = i + 1;
                    }
                    iEnd = i + 1;
                }
                if (!refNumberStartPos.value.isEmpty())
                {
                    rangeIndexes.add(new int[] {iStart, iEnd});
                }
                // The language's digit substitution is set on the culture's number format before
                // its native digits are read below.
                culture.getNumberFormat().setDigitSubstitution(language);
                for (int[] rangesArray: rangeIndexes)
                {
                    String newText = "";

                    // A range's numbers are emitted last to first. Each number except the first
                    // one is followed by the gap that came before it in the text, so the gaps also
                    // appear in reverse order.
                    for (int i2 = 0; i2 <= rangesArray[1] - rangesArray[0]; i2++)
                    {
                        // Only the first comma or dot becomes the culture's decimal separator.
                        // Then each ASCII digit 0 to 9 is replaced by the native digit at that
                        // index.
                        String numberText = refNumbers.value.get(rangesArray[1] - i2).replaceFirst("[\\.,]", culture.getNumberFormat().getNumberDecimalSeparator());
                        for (int i = 0; i < 10; i++)
                        {
                            numberText = numberText.replaceAll(new Integer(i).toString(), culture.getNumberFormat().getNativeDigits()[i]);
                        }

                        // In a range of two or more numbers, a leading sign moves to the end of
                        // its number.
                        if ((rangesArray[1] > rangesArray[0]) && (numberText.startsWith("+") || numberText.startsWith("-")))
                        {
                            numberText = numberText.substring(1) + numberText.charAt(0);
                        }
                        newText += numberText;

                        if (i2 < rangesArray[1] - rangesArray[0])
                        {
                            newText += result.substring(refNumberStartPos.value.get(rangesArray[1] - i2 - 1) +
                                    refNumbers.value.get(rangesArray[1] - i2 - 1).length(),
                                    refNumberStartPos.value.get(rangesArray[1] - i2));
                        }
                    }

                    // The range's span in result, from the first number's start to the last
                    // number's end, is replaced by the rebuilt text.
                    result = result.substring(0, refNumberStartPos.value.get(rangesArray[0])) + newText
                            + result.substring(refNumberStartPos.value.get(rangesArray[1]) +
                                    refNumbers.value.get(rangesArray[1]).length());
                }
            }
            else
            {
                // For all other cultures, each number is converted in place, working left to
                // right.
                for (int i = 0; i < refNumbers.value.size(); i++)
                {
                    String numberText = refNumbers.value.get(i).replaceFirst("[\\.,]", culture.getNumberFormat().getNumberDecimalSeparator());
                    for (int i2 = 0; i2 < 10; i2++)
                    {
                        numberText = numberText.replaceAll(new Integer(i2).toString(), culture.getNumberFormat().getNativeDigits()[i2]);
                    }
                    result = result.substring(0, refNumberStartPos.value.get(i)) + numberText
                            + result.substring(refNumberStartPos.value.get(i) +
                                    refNumbers.value.get(i).length());
                }
            }

            return result;
        }

        return text;

    }

    /**
     * Collapses each run of one of the four repeated combining marks to a single mark. One
     * replaceAll pass only halves a run, so the loop repeats until the length stops changing.
     * Example: three marks in a row become two, then one.
     */
    private static String stripCombiningMarks(String text)
    {
        String[] marks = new String[]{"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"};

        String copy = text;

        for (String mark : marks)
        {
            do
            {
                String old = copy;
                copy = copy.replaceAll(mark, mark.substring(1));
                if (copy.length() == old.length())
                    break;
            } while (true);
        }

        return copy;
    }

    /**
     * Prepares text and font the same way measureTextCore does, then passes everything to
     * layoutText with drawing enabled. With a font, the steps run in a fixed order: localize
     * digits (only when a format is given), replace ellipses, pick a fallback font, possibly swap
     * the font and search for a fallback again, strip nulls and repeated marks, map symbol text
     * for the chosen font, adjust y for the ascent, then apply format spacing and special hints.
     */
    private void drawTextInternal(String s, TextFont font, TransformablePaint brush, float x, float y, float width, float height, StringFormat stringFormat)
    {
        boolean isSpacingFont = false;

        TextFont originalFont = font;
        if (font != null)
        {
            if (stringFormat != null)
            {
                Ref<TextFont> refFont = new Ref<TextFont>(font);
                s = applyLocalizedDigits(s, stringFormat, refFont);
                font = refFont.value;
            }

            String originalFontName = font.getFontName();

            String symbolText = TextFontUtil.replaceEllipsis(font, s);

            TextFont scaledFont = TextFontUtil.getFallbackFont(font, symbolText);
            String fallbackFontName = scaledFont.getFontName();

            scaledFont = replaceCalibriFont(scaledFont);

            // usedFallback is true only when replaceCalibriFont changed the font name, and only
            // then is a second fallback search run.
            boolean usedFallback = !fallbackFontName.equalsIgnoreCase(scaledFont.getFontName());
            if (usedFallback)
            {
                scaledFont = TextFontUtil.findFallbackFont(scaledFont, symbolText, 1);
            }

            symbolText = stripNulls(symbolText);

            symbolText = stripCombiningMarks(symbolText);

            s = TextFontUtil.mapSymbolText(scaledFont.getFontName(), symbolText);

            // The ascent adjustment uses the first font and its name, and runs only when no font
            // swap happened and the line alignment is top; a missing format counts as top.
            if (!usedFallback && (stringFormat == null || stringFormat.getLineAlignment() == 0))
            {
                y = TextFontUtil.adjustAscent(this, originalFont, originalFontName, s, y);
            }
            font = FontHelper.applyFontSpacing(scaledFont, stringFormat, getTextAntialias());

            isSpacingFont = applyArialHints(font, stringFormat, getTextAntialias());
        }

        // If the final font keeps the first font's name, originalFont is dropped and layoutText
        // receives null as the source font.
        if (font != null && originalFont != null && originalFont.getFontName().equalsIgnoreCase(font.getFontName()))
        {
            originalFont = null;
        }

        layoutText(s, font, originalFont, brush, x, y, width, height, stringFormat, false);

        // applyArialHints turned text antialiasing off, so the current text mode is applied again
        // to restore the hints it implies.
        if (isSpacingFont)
        {
            setTextAntialias(getTextAntialias());
        }
    }

    /**
     * Turns text antialiasing off for one font name when the text mode is 2, the font style is not
     * 0 and the format is not generic typographic. It returns true so that the caller restores the
     * hints after drawing.
     */
    private boolean applyArialHints(TextFont font, StringFormat format, int textAntialias)
    {
        String fontName = font.getFontName();

        if (fontName.equalsIgnoreCase("Arial") && (format == null || !format.isGenericTypographic())
        && textAntialias == 2
        && font.getStyle() != 0)
        {
            RenderingHints hints = getGraphics2().getRenderingHints();

            hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

            getGraphics2().setRenderingHints(hints);
            return true;
        }

        return false;
    }

    /**
     * Changes the box only for generic typographic formats with a bounded width below unlimited.
     * The width grows by a tenth of the font's maximum advance, or becomes unbounded when both
     * no-clip and no-wrap are set. Width means height for vertical formats, and the result is
     * swapped back. Example: width 200 with a maximum advance of 30 becomes 203.
     */
    private FloatSize adjustSizeForOrientation(TextFont font, FloatSize size, StringFormat format)
    {
        float width = ((format == null) || (!format.isDirectionVertical()))
            ? size.getWidth()
            : size.getHeight();

        if ((width >= 2.1474836E09F) || (width >= Float.POSITIVE_INFINITY) || (width >= unlimited) ||
                (format == null) || (!format.isGenericTypographic()))
        {
            return size;
        }

        float so = (format == null || !format.isDirectionVertical()) ? size.getHeight() : size.getWidth();

        float width2;
        float size2 = -0.1f;

        if ((format.isNoClip()) && (format.isNoWrap()))
        {
            width2 = Float.POSITIVE_INFINITY;
        }
        else
        {
            FontMetrics metrics = this.getGraphics2().getFontMetrics(TextFont.toAwtFont(font));

            if (metrics.getFont().isItalic())
            {
                width2 = width - size2 * metrics.getMaxAdvance();
            }
            else
            {
                width2 = width - size2 * metrics.getMaxAdvance();
            }

        }

        return format == null || !format.isDirectionVertical() ? new FloatSize(width2, so) : new FloatSize(so, width2);
    }

    private static boolean hasFixedDigitWidth(Graphics p, TextFont font)
    {
        return measureDigitWidth(p, font) != -1;
    }

    /**
     * Returns the advance shared by a set of sample characters, or -1 as soon as two of them
     * differ, so a positive result means the font is monospaced for these samples. It first
     * compares the widths table at char codes 0, 1, 2, 5 and 8 (only when the table has more than
     * 8 entries), then the ten listed characters. A zero width never sets the reference width, but
     * it does count as a mismatch once a width is set.
     */
    private static float measureDigitWidth(Graphics p, TextFont font)
    {
        FontMetrics fm = Graphics.graphicsOf(p).getFontMetrics(TextFont.toAwtFont(font));
        int[] nativeWidths = fm.getWidths();

        int[] digits = nativeWidths.length > 8 ? new int[] {0, 1, 2, 5, 8} : new int[0];
        char[] letters = new char[] {' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
        int digitsWidth = 0;

        for (int digit : digits)
        {
            if (digitsWidth == 0 && nativeWidths[digit] != 0)
                digitsWidth = nativeWidths[digit];
            if (digitsWidth != 0 && nativeWidths[digit] != digitsWidth)
                return -1f;
        }

        if (digitsWidth == 0)
            digitsWidth = fm.charWidth(letters[0]);

        for (char letter : letters)
        {
            int width = fm.charWidth(letter);
            if (digitsWidth == 0 && width != 0)
                digitsWidth = width;
            if (digitsWidth != 0 && width != digitsWidth)
                return -1f;
        }

        return digitsWidth;
    }

    /**
     * Chooses between drawing directly and laying out tabs. Without effective tab stops, the text
     * goes to drawTextBlock and null is returned. With tabs, layoutNextSegment splits the text
     * until it returns -1, then alignLines places and draws the segments (or only records
     * positions when performDraw is true), and the lines are returned.
     */
    private List<Line> layoutText(String s,
            TextFont font, TextFont normalFont,
            TransformablePaint brush,
            float x, float y, float width, float height,
            StringFormat stringFormat, boolean performDraw)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }

        if (font == null)
        {
            throw new ArgumentNullException("font");
        }

        FloatRectangle drawingRect;
        // When the text has tabs but there is no format, a default format gets one tab stop scaled
        // from the width of a space; monospaced fonts use the smaller factor. Example: space width
        // 3 and em size 10 give 3 * (9.5 + 4) = 40.5 for a proportional font and 3 * (5.5 + 1) =
        // 19.5 for a monospaced one.
        if (s.contains("\t") && stringFormat == null)
        {
            stringFormat = (StringFormat) StringFormat.create().deepClone();
            float charwidth = Graphics.graphicsOf(this).getFontMetrics(TextFont.toAwtFont(font)).charWidth(' ');
            if (!hasFixedDigitWidth(this, font))
                stringFormat.setTabStops(0, new float[] {charwidth * (9.5f + font.getEmSize() * 0.4f)});
            else
                stringFormat.setTabStops(0, new float[] {charwidth * (5.5f + font.getEmSize() * 0.1f)});
        }
        else if (stringFormat == null || !containsTabs(s, stringFormat))
        {
            // Tab-free text with a generic typographic or missing format and a positive box has
            // the box widened first by adjustSizeForOrientation.
            if (!s.contains("\t") && (stringFormat == null || stringFormat.isGenericTypographic()) && width > 0 && height > 0)
            {
                FloatSize sizeAdjusted = adjustSizeForOrientation(font, new FloatSize(width, height), stringFormat);
                width = sizeAdjusted.getWidth();
                height = sizeAdjusted.getHeight();
            }

            drawTextBlock(s, font, normalFont, brush, x, y, width, height, stringFormat);
            return null;
        }

        if (stringFormat != null && stringFormat.isGenericTypographic() && stringFormat.isNoWrap())
        {
            // Sets flag 0x4000 on stringFormat itself, which is the caller's own object unless it
            // was created above; the layout then works on a deep clone.
            stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x4000);
        }

        int index = 0;

        List<Line> lines = new ArrayList<Line>();

        drawingRect = new FloatRectangle(x, y, width, height);
        StringFormat format = (StringFormat) stringFormat.deepClone();

        // Vertical text is laid out in a box with width and height exchanged. For left-to-right
        // reading, line alignments 0 and 2 are swapped in the clone.
        if (stringFormat.isDirectionVertical())
        {
            drawingRect = new FloatRectangle(x, y, height, width);
            if (!format.isDirectionRightToLeft())
            {
                if (format.getLineAlignment() == 0)
                    format.setLineAlignment(2);
                else if (format.getLineAlignment() == 2)
                    format.setLineAlignment(0);
            }
        }

        while (index >= 0)
        {
            index = layoutNextSegment(s, lines, index, font, drawingRect, format);
        }
        alignLines(lines, drawingRect, font, normalFont, brush, format, performDraw);

        return lines;
    }

    private void drawTextBlock(String text, TextFont font, TextFont sourceFont, TransformablePaint brush, float x, float y, float w, float h, StringFormat format)
    {
        drawTextRaw(text, font, sourceFont, brush, x, y, w, h, format, false);
    }

    /**
     * drawTextAt, drawTextNoAdjust and drawTextRaw differ only in the last two flags they pass to
     * drawTextCore. Only drawTextAt allows font conversion, and only drawTextRaw, whose
     * allowLayout is false, runs the fit-to-width step.
     */
    private FloatPoint drawTextAt(String text, TextFont font, TextFont sourceFont, TransformablePaint brush, float x, float y, float w, float h, StringFormat format,
            boolean offsetJaPt)
    {
        return drawTextCore(text, font, sourceFont, brush, x, y, w, h, format, offsetJaPt, true, true);
    }

    private FloatPoint drawTextNoAdjust(String text, TextFont font, TextFont sourceFont, TransformablePaint brush, float x, float y, float w, float h, StringFormat format,
            boolean offsetJaPt)
    {
        return drawTextCore(text, font, sourceFont, brush, x, y, w, h, format, offsetJaPt, false, true);
    }

    private FloatPoint drawTextRaw(String text, TextFont font, TextFont sourceFont, TransformablePaint brush, float x, float y, float w, float h, StringFormat format,
            boolean offsetJaPt)
    {
        return drawTextCore(text, font, sourceFont, brush, x, y, w, h, format, offsetJaPt, false, false);
    }

    /**
     * Draws text in the box (x, y, w, h) after moving it for line alignment, and returns the moved
     * position. The Graphics2D paint and transform are replaced while drawing and always restored.
     * The clip is narrowed to the box as it was on entry, unless the box is unbounded or the
     * format is no-clip. When offsetJaPt is true, the method returns right after the move, before
     * anything is painted.
     */
    private FloatPoint drawTextCore(String text, TextFont font, TextFont sourceFont, TransformablePaint brush, float x, float y, float w, float h, StringFormat format,
            boolean offsetJaPt, boolean allowFontConversion, boolean allowLayout)
    {
        if (brush == null) throw new ArgumentNullException("brush");

        if (font == null) throw new ArgumentNullException("font");

        // A width of zero means unbounded.
        if (w == 0) w = Float.POSITIVE_INFINITY;

        // The box as it was on entry, before alignment moves it; the clip below uses it.
        float xInit = w;
        float yInit = h;

        float xCrd = x;
        float yCrd = y;

        final boolean alignCenter = (format != null) && (format.getAlignment() == 1);
        final boolean alignFar = (format != null) && (format.getAlignment() == 2);
        final boolean renderDrawString = (format != null) && format.isGenericTypographic();
        final boolean isVertical = (format != null) && (format.isDirectionVertical());

        boolean hasTabs = containsTabs(text, format);

        // Offset the text by its line alignment.
        if (format != null && format.getLineAlignment() != 0)
        {
            FloatSize size = measureTextLayout(text, font, format,
                    format.isDirectionVertical() ? unlimited : w,
                    format.isDirectionVertical() ? h : unlimited,
                    null).copy();

            float wFixed = w;
            float hFixed = h;

            // An unbounded width sets both box sizes to zero, so the margin equals minus the text
            // size and the text moves up (or left, for vertical text) by its full size, or by half
            // when centered. Example: h 100, text height 20, line alignment 1: y moves down 40 and
            // h shrinks to 60.
            if (FloatExtensions.isInfinity(w))
            {
                wFixed = 0.0f;
                hFixed = 0.0f;
            }

            float margin = format.isDirectionVertical() ? (wFixed - size.getWidth()) : (hFixed - size.getHeight());
            float lineOffset = format.getLineAlignment() == 1 ? (margin / 2) : margin;

            if (format.isDirectionVertical())
            {
                // Vertical right-to-left text with far line alignment is not moved horizontally.
                if (!(format.isDirectionRightToLeft() && (format.getLineAlignment() == 2)))
                    x += lineOffset;

                if (!(FloatExtensions.isInfinity(w)))
                    w -= lineOffset;
            }
            else
            {
                y += lineOffset;

                if (!(FloatExtensions.isInfinity(h)))
                    h -= lineOffset;
            }

        }

        if (offsetJaPt)
        {
            return new FloatPoint(x, y);
        }

        Paint paintSaved = getGraphics2().getPaint();

        AffineTransform grAffineTransform = getGraphics2().getTransform();

        try
        {
            getGraphics2().setPaint(brush);
            // Text is drawn under createTextTransform, which is the world matrix with the page
            // unit and page scale applied.
            getGraphics2().setTransform(createTextTransform());
            Shape clipSaved = null;

            boolean isInfiniteRect = FloatExtensions.isInfinity(w) || (format != null)
                    && (format.isNoClip());

            // The clip rectangle is in the text transform's coordinates and uses the box from
            // before alignment.
            if (!(isInfiniteRect) && (w != 0) && (h != 0))
            {
                clipSaved = getGraphics2().getClip();
                getGraphics2().clip(new Rectangle2D.Float(xCrd, yCrd, xInit, yInit));
            }

            try
            {
                int oldFontUnit = font.getUnit();

                TextFont renderFont = FontHelper.convertFontToUnit(this, font);

                TextFont sourceFontCopy = sourceFont == null ? sourceFont : FontHelper.convertFontToUnit(this, sourceFont);

                // The fit-to-width step runs only when allowLayout is false and the box is
                // bounded, tab-free and not generic typographic. If the unwrapped text is wider
                // than w but wrapping it in w would not make it 1.5 times taller, w grows to the
                // text width and x moves back for center or far alignment. Example: w 100, text
                // width 110, centered: x -= 5 and w becomes 110.
                if (!(isInfiniteRect) && !(hasTabs) && !(renderDrawString) && !(allowLayout))
                {
                    if (!(isVertical))
                    {
                        FloatSize layoutSize = measureTextLayout(text, renderFont, format, w, unlimited, null).copy();
                        FloatSize fs2 = measureTextLayout(text, renderFont, format, unlimited, h, null).copy();

                        if ((w < fs2.getWidth()) && (layoutSize.getHeight() < (fs2.getHeight() * 1.5f)))
                        {
                            if (alignCenter)
                            {
                                x -= Math.abs(w - fs2.getWidth()) / 2;
                            }

                            if (alignFar)
                            {
                                x -= Math.abs(w - fs2.getWidth());
                            }

                            w = fs2.getWidth();
                        }
                    }
                    else
                    {
                        // The same test for vertical text, using heights and moving y.
                        FloatSize layoutSize = measureTextLayout(text, renderFont, format, unlimited, h, null).copy();
                        FloatSize fs2 = measureTextLayout(text, renderFont, format, w, unlimited, null).copy();

                        if ((h < fs2.getHeight()) && (layoutSize.getWidth() < (fs2.getWidth() * 1.5f)))
                        {
                            if (alignCenter)
                            {
                                y -= Math.abs(h - fs2.getHeight()) / 2;
                            }

                            if (alignFar)
                            {
                                y -= Math.abs(h - fs2.getHeight());
                            }

                            h = fs2.getHeight();
                        }
                    }
                }

                LineLayout semanticBuilder = new LineLayout(this, text, renderFont, sourceFontCopy, oldFontUnit,
                        getGraphics2().getFontRenderContext(), format, w, h, allowFontConversion, 1);

                // The layout's rotation is applied to the Graphics2D once, before any segment is
                // drawn.
                getGraphics2().transform(semanticBuilder.getRotation());

                // Iterate over segments
                LayoutLine shape = semanticBuilder.nextSegment();
                while (shape != null)
                {
                    // Each segment saves the transform and restores it after drawing, so the shear
                    // used for synthetic italic never carries over to the next segment.
                    AffineTransform currentTransform = getGraphics2().getTransform();
                    Matrix searchedTransform = new Matrix();

                    searchedTransform.multiply(Matrix.wrap(currentTransform));

                    float dx = 0;

                    // Fonts without a real italic face are sheared.
                    if (renderFont.isItalic() && TextFont.toAwtFont(renderFont).getItalicAngle() == 0f)
                    {
                        searchedTransform.getTransform().concatenate(AffineTransform.getShearInstance(-0.17, 0.0));
                        getGraphics2().setTransform(searchedTransform.getTransform());

                        GraphicsPath path = new GraphicsPath();
                        FloatSize tmpSize = measureString(text, renderFont, new FloatPoint(x, y), format).copy();

                        path.addRectangle(x, y, tmpSize.getWidth(), tmpSize.getHeight());
                        path.transform(Matrix.wrap(AffineTransform.getShearInstance(-0.17, 0.0)));

                        // dx is x minus a point interpolated between the sheared rectangle's first
                        // and last points at the ratio ascent / height; it shifts the sheared text
                        // back toward its unsheared position.
                        FontMetrics fm = getGraphics2().getFontMetrics(TextFont.toAwtFont(renderFont));
                        if (path.getPointCount() > 0)
                            dx = x - (path.getPoints()[0].getX() + (path.getLastPoint().getX() - path.getPoints()[0].getX()) * fm.getAscent() / fm.getHeight());
                    }
                    TextLayout textLayout = shape.getTextLayout();

                    // A segment with zero baseline, ascent and descent but a positive advance is
                    // moved down by 0.85 em. The change to y persists for later segments and for
                    // the returned point.
                    if (shape.getOffset() == 0 && textLayout.getBaseline() == 0 && textLayout.getAscent() == 0 && textLayout.getDescent() == 0
                    && textLayout.getAdvance() > 0 && textLayout.getVisibleAdvance() > 0 && w > 0 && h > 0)
                    {
                        y += renderFont.getEmSize() * 0.85;
                    }

                    // A texture brush saves and restores its own graphics state around each
                    // segment it paints.
                    if (brush instanceof TextureBrush)
                    {
                        ((TextureBrush)brush).saveGraphicsState(this);
                        try
                        {
                            shape.draw(getGraphics2(), x + dx, y);
                        }
                        finally
                        {
                            ((TextureBrush)brush).restoreGraphicsState(this);
                        }
                    }
                    else
                    {
                        shape.draw(getGraphics2(), x + dx, y);
                    }

                    getGraphics2().setTransform(currentTransform);
                    shape = semanticBuilder.nextSegment();
                }

            }
            finally
            {
                // The clip was read and narrowed under the text transform, so that transform is
                // set again before the saved clip is put back.
                if (!(isInfiniteRect) && (w != 0) && (h != 0))
                {
                    getGraphics2().setTransform(createTextTransform());
                    getGraphics2().setClip(clipSaved);
                }
            }
        }
        finally
        {
            // The caller's transform and paint are restored last, on every path out of the method.
            getGraphics2().setTransform(grAffineTransform);
            getGraphics2().setPaint(paintSaved);
        }
        return new FloatPoint(x, y);
    }

    /**
     * Links the new state above the current head; popContainer undoes the link.
     */
    private void pushState(StateSnapshot state)
    {
        state.setParent(sceneHead);
        sceneHead = state;
    }

    /**
     * Unlinks and returns the head. The stack must not be empty, because the head's parent is
     * read.
     */
    private StateSnapshot popContainer()
    {
        StateSnapshot state = sceneHead;
        sceneHead = sceneHead.getParent();
        return state;
    }

    /**
     * Follows parent links from the head, looking for the same object. restoreState uses it to
     * ignore states that are no longer on the stack.
     */
    private boolean containsState(StateSnapshot snapshot)
    {
        StateSnapshot current = sceneHead;
        do
        {
            if (current == snapshot)
                return true;
            current = current.getParent();
        }
        while (current != null);

        return false;
    }


    /**
     * Restores the snapshot held in the container; containers and plain states share one stack.
     */
    @Override
    public void restoreContainer(SourceHolder container)
    {
        if (container == null)
        {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        restoreState(container.getSource());
    }

    /**
     * Pushes a state with the identity matrix and flag true; beginContainer() pushes one with flag
     * false.
     */
    @Override
    public SourceHolder saveContainer()
    {
        return new SourceHolder(createState(Matrix.IDENTITY, true));
    }

    /**
     * Pushes a state whose matrix maps srcRect onto destRect. The matrix is then scaled uniformly
     * by the factor obtained by converting 1 page unit to unit 2 and that result from unit 2 to
     * scaleUnit.
     */
    @Override
    public SourceHolder beginContainer(FloatRectangle destRect, FloatRectangle srcRect, int scaleUnit)
    {
        Matrix destMatrix = new Matrix(srcRect.copy(),
                new FloatPoint[] {
                    new FloatPoint(destRect.getX(), destRect.getY()),
                    new FloatPoint(destRect.getX() + destRect.getWidth(), destRect.getY()),
                    new FloatPoint(destRect.getX(), destRect.getY() + destRect.getHeight())
                });

        float factor = (float)GraphicsHelper.convertUnitValue(2, scaleUnit, GraphicsHelper.convertUnitValue(getPageUnit(), 2, 1.0));

        destMatrix.scale(factor, factor);

        return new SourceHolder(createState(destMatrix, true));
    }

    /**
     * Each new snapshot is pushed immediately, so every begin or save call must be matched by a
     * restore to unwind the stack.
     */
    private StateSnapshot createState(Matrix matrix, boolean a)
    {
        StateSnapshot state = new StateSnapshot(this, matrix, a);
        pushState(state);
        return state;
    }

    @Override
    public StateSnapshot beginContainer()
    {
        return createState(Matrix.IDENTITY, false);
    }

    /**
     * Pops every state pushed after the given one, then that state itself, and restores the
     * surface from it; a state that is not on the stack is ignored. Example: stack A, B, C with C
     * on top: restoreState(B) pops C and B, leaves A as the head and applies B.
     */
    @Override
    public void restoreState(StateSnapshot state)
    {
        if (containsState(state))
        {
            StateSnapshot snapshot = popContainer();
            while (snapshot != state)
            {
                snapshot = popContainer();
            }
            state.restore(this);
        }
    }

    @Override
    public void fillCurve(TransformablePaint paintareaold, FloatPoint[] points, int fillMode, float tension)
    {
        GraphicsPath path = new GraphicsPath(fillMode);
        path.addCurve(points, tension);
        fillPath(paintareaold, path);
    }

    @Override
    public void fillEllipse(TransformablePaint brush, FloatRectangle rect)
    {
        fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Ellipses are passed to shapeRenderer as a Java2D shape, not as a GraphicsPath.
     */
    public void fillEllipse(TransformablePaint brush, float x, float y, float w, float h) 
    {
        shapeRenderer.fillShape(brush, new Ellipse2D.Float(x, y, w, h));
    }

    /**
     * Every path fill, including pies, polygons, curves and rectangle arrays, ends in
     * shapeRenderer.fill2.
     */
    @Override
    public void fillPath(TransformablePaint brush, GraphicsPath path) 
    {
        shapeRenderer.fill2(brush, path);
    }

    @Override
    public void fillPie(TransformablePaint paintareaold, float f1, float f2, float f3, float f4, float f5, float f6)
    {
        GraphicsPath path = new GraphicsPath();
        path.addPie(f1, f2, f3, f4, f5, f6);
        fillPath(paintareaold, path);
    }

    @Override
    public void fillPolygon(TransformablePaint paintareaold, FloatPoint[] points)
    {
        fillPolygon(paintareaold, points, 0);
    }

    /**
     * The overload without a fill mode uses mode 0.
     */
    public void fillPolygon(TransformablePaint paintareaold, FloatPoint[] points, int fillMode)
    {
        GraphicsPath path = new GraphicsPath(fillMode);
        path.addPolygon(points);
        fillPath(paintareaold, path);
    }

    @Override
    public void fillRectangle(TransformablePaint paintareaold, FloatRectangle rect)
    {
        fillRectangle(paintareaold, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(TransformablePaint paintareaold, IntRectangle rect)
    {
        fillRectangle(paintareaold, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(TransformablePaint paintareaold, int x, int y, int width, int height)
    {
        fillRectangle(paintareaold, (float)x, (float)y, (float)width, (float)height);
    }

    @Override
    public void fillRectangle(TransformablePaint paintareaold, float x, float y, float width, float height)
    {
        if (paintareaold instanceof TextureBrush && ((TextureBrush) paintareaold).getWrapMode() == 4)
        {
            // Filling may change the brush transform; restore it afterwards.
            Matrix savedTransform = ((TextureBrush) paintareaold).getTransform();
            try
            {
                shapeRenderer.fillShape(paintareaold, new Rectangle2D.Float(x, y, width, height));
            }
            finally
            {
                ((TextureBrush) paintareaold).setTransform(savedTransform);
            }
        }
        else
        {
            shapeRenderer.fillShape(paintareaold, new Rectangle2D.Float(x, y, width, height));
        }
    }

    /**
     * Unlike drawRectangles, this rejects both a null and an empty array; each rectangle is filled
     * as its own path.
     */
    @Override
    public void fillRectangles(TransformablePaint paintareaold, FloatRectangle[] rects)
    {
        if(rects == null)
        {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }

        if(rects.length == 0)
        {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }

        for(FloatRectangle rect: rects)
        {
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(rect);
            fillPath(paintareaold, path);
        }
    }

    @Override
    public void fillRegion(TransformablePaint paintareaold, PathDrawing region)
    {
        shapeRenderer.fillShape(paintareaold, region);
    }

    /**
     * Every measureString overload goes through measureTextLayout, which applies the full font
     * preparation of measureTextCore.
     */
    @Override
    public FloatSize measureString(String text, TextFont font)
    {
        return measureTextLayout(text, font, (StringFormat) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, (int[]) null);
    }

    @Override
    public FloatSize measureString(String text, TextFont font, FloatSize layoutArea, StringFormat format)
    {
        return measureTextLayout(text, font, format, layoutArea.getWidth(), layoutArea.getHeight(), null);
    }

    /**
     * Bounds the width and leaves the height at unlimited.
     */
    @Override
    public FloatSize measureString(String text, TextFont font, int width, StringFormat format)
    {
        return measureTextLayout(text, font, format, (float)width, (float)unlimited, null);
    }

    @Override
    public FloatSize measureString(String text, TextFont font, FloatPoint layoutArea, StringFormat format)
    {
        return measureTextLayout(text, font, format, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * Measures with originalLayout true, which skips the fallback font, symbol mapping and
     * special-character steps as well as the unit conversions.
     */
    @Override
    public FloatSize measureStringLimit(String text, TextFont font, int width, StringFormat format)
    {
        return measureTextCore(text, font, format, (float)width, (float)unlimited, null, false, true, true);
    }

    /**
     * Removes trailing spaces, tabs, carriage returns and line feeds; null and empty strings are
     * returned as given. Example: "ab \t\n" becomes "ab", and a string of only spaces becomes
     * empty.
     */
    private static String trimTrailingWhitespace(String s)
    {
        if (s == null || s.length() == 0)
        {
            return s;
        }

        int newLen = s.length();
        int end = newLen;
        while (newLen-- > 0 && (s.charAt(newLen) == ' ' || s.charAt(newLen) == '\t' || 
                s.charAt(newLen) == '\r' || s.charAt(newLen) == '\n'))
        {
            end = newLen;
        }
        return s.substring(0, end);
    }

    private FloatSize measureTextLayout(String s, TextFont font, StringFormat stringFormat,
            float w, float h, int[] indexes)
    {

        return measureTextCore(s, font, stringFormat, w, h, indexes, false, false, true);
    }

    /**
     * Measures text the way drawTextInternal prepares it and returns its size. When indexes is
     * given, it receives the segment count and the committed character offset. The text mode is
     * saved, the hints are reset while mode 0 is active, and the mode is applied again in finally
     * on every return path. sizeImpl marks the inner calls of the italic comparison so that
     * comparison is not repeated. originalLayout skips font preparation and unit scaling.
     * avoidSpecialCalibri false stops measureSpecialCharacter from being entered again.
     */
    private FloatSize measureTextCore(String s, TextFont font, StringFormat stringFormat,
        float w, float h, int[] indexes, boolean sizeImpl, boolean originalLayout, boolean avoidSpecialCalibri)
    {
        int textRenderingHint = getTextAntialias();

        String originalText = s;
        boolean adjustAscent = false;
        String fontName = "";
        final boolean isRenderDrawString = (stringFormat != null) && stringFormat.isGenericTypographic();
        boolean useDefaultAlias = textRenderingHint == 0;

        try
        {
            if (textRenderingHint == 0)
            {
                resetHints();
            }
            // When given, indexes must hold at least two entries. They are zeroed first, so early
            // returns report 0.
            if (indexes != null)
            {
                indexes[0] = 0;
                indexes[1] = 0;
            }
            if (s == null || s.isEmpty())
            {
                return FloatSize.Empty.copy();
            }
            if (font != null)
            {
                fontName = font.getFontName();
                // Fonts smaller than one point are measured enlarged and scaled back.
                if (font.getNativeFont().getSize() == 0 && font.getNativeFont().getSize2D() > 0)
                {
                    float scale = font.getNativeFont().getSize2D();
                    // Example: with getSize2D 0.25 the factor is 4 / 0.25 = 16, so the text is
                    // measured at 16 times the em size and box and the result is divided by 16. A
                    // unit-1 font becomes unit 2 in the enlarged copy.
                    float factor = scale >= 1f ? 4f : 4f / scale;

                    FloatSize size = measureTextCore(
                        s,
                        font.getUnit() == 1 ? new TextFont(font.getFamily(), font.getEmSize() * factor, font.getStyle(), 2, font.getCharSet(), font.isVertical()) : new TextFont(font.getFamily(), font.getEmSize() * factor, font.getStyle(), font.getUnit(), font.getCharSet(), font.isVertical()),
                            stringFormat,
                            w * factor,
                            h * factor,
                            indexes,
                            sizeImpl,
                            originalLayout,
                            avoidSpecialCalibri);

                    return new FloatSize(size.getWidth() / factor, size.getHeight() / factor);
                }

                // The same preparation as drawTextInternal, plus two measuring-only steps:
                // adjustCalibriEnding may replace a trailing space, and measureSpecialCharacter
                // may answer for a single listed script character.
                if (!originalLayout)
                {
                    String symbolText = TextFontUtil.replaceEllipsis(font, s);
                    TextFont fallbackFont = TextFontUtil.getFallbackFont(font, symbolText);
                    String fallbackFontName = fallbackFont.getFontName();

                    font = replaceCalibriFont(fallbackFont);

                    boolean changed = !fallbackFontName.equalsIgnoreCase(font.getFontName());
                    if (changed)
                    {
                        font = TextFontUtil.findFallbackFont(font, symbolText, 1);
                    }

                    symbolText = stripNulls(symbolText);

                    symbolText = stripCombiningMarks(symbolText);

                    symbolText = TextFontUtil.mapSymbolText(font.getFontName(), symbolText);

                    // adjustAscent is set only when the font was not swapped and the line
                    // alignment is top or there is no format; it decides whether
                    // TextFontUtil.offsetPoint may adjust the result at the end.
                    if (!changed && (stringFormat == null || stringFormat.getLineAlignment() == 0))
                    {
                        adjustAscent = true;
                    }

                    s = adjustCalibriEnding(font.getFontName(), symbolText, stringFormat);

                    Ref<FloatSize> refResult = new Ref<FloatSize>(null);
                    if (avoidSpecialCalibri && measureSpecialCharacter(s, font, stringFormat, w, h, indexes, sizeImpl, originalLayout, avoidSpecialCalibri, refResult))
                    {
                        return refResult.value;
                    }
                }
            }

            // Italic typographic text is measured both italic and regular.
            if (!sizeImpl && stringFormat != null && stringFormat.isGenericTypographic() && font.getStyle() == 2)
            {
                TextFont regularFont = new TextFont(font, 0);
                if (!stringFormat.isMeasureTrailingSpaces())
                {
                    s = trimTrailingWhitespace(s);
                }
                FloatSize italicSize = measureTextCore(s, font, stringFormat, w, h, indexes, true, originalLayout, true);
                FloatSize regularSize = measureTextCore(s, regularFont, stringFormat, w, h, indexes, true, originalLayout, true);
                // For horizontal text, the italic size wins, narrowed by a quarter em, when the
                // regular size is more than 1 wider. One font name instead always gets the italic
                // width minus a fifth em. In all other cases the regular size is returned.
                // Vertical text compares heights the same way.
                if (!stringFormat.isDirectionVertical())
                {
                    if (regularSize.getWidth() > italicSize.getWidth() + 1f)
                    {
                        italicSize.setWidth(italicSize.getWidth() - font.getEmSize() / 4f);
                        return italicSize;
                    }
                    if ("Calibri".equalsIgnoreCase(font.getFontName()))
                    {
                        return new FloatSize(italicSize.getWidth() - font.getEmSize() / 5f, italicSize.getHeight());
                    }
                    return regularSize;
                }
                if (regularSize.getHeight() > italicSize.getHeight() + 1f)
                {
                    italicSize.setHeight(italicSize.getHeight() - font.getNativeFont().getSize2D() / 4f);
                    return italicSize;
                }
                return regularSize;
            }

            if (s == null || s.isEmpty())
            {
                return FloatSize.Empty.copy();
            }
            // With effective tab stops, the size comes from the same segment layout used for
            // drawing, in a box at (0, 0), and is swapped back for vertical text.
            if (containsTabs(s, stringFormat))
            {
                List<Line> lines = new ArrayList<Line>();

                FloatRectangle r = new FloatRectangle(0, 0, w, h);
                int index = 0;
                while (index >= 0)
                {
                    index = layoutNextSegment(s, lines, index, font, r, stringFormat);
                }
                FloatRectangle rDimension = measureLines(lines, w, h);

                FloatSize retval = stringFormat.isDirectionVertical() ? new FloatSize(rDimension.getHeight(), rDimension.getWidth()) : new FloatSize(rDimension.getWidth(), rDimension.getHeight());
                return retval;
            }

            // A width of zero or less means unbounded.
            if (w <= 0)
                w = 2147483647f;
            // Bold italic fonts are measured with style bit 2 cleared.
            if (font != null && font.isItalic() && font.isBold())
            {
                font = new TextFont(font, font.getStyle() & ~2);
            }

            float scale = 1;
            FloatSize tmpSize = new FloatSize(1, 1);

            // When the font unit differs from the page unit, bounded sides of the box are scaled
            // by unit scale over resolution before layout; unbounded sides are left as they are.
            if (!(originalLayout) && font != null && font.getUnit() != getPageUnit())
            {
                tmpSize = new FloatSize(w >= unlimited ? 1f : scale * GraphicsHelper.getUnitScaleX() / getScaleX(),
                        h >= unlimited ? 1f : scale * GraphicsHelper.getUnitScaleY() / getScaleY());
            }

            LineLayout semanticBuilder = new LineLayout(this, s,
                font,
                getGraphics2().getFontRenderContext(),
                stringFormat,
                w * tmpSize.getWidth(),
                h * tmpSize.getHeight(),
                originalLayout ? 0 : 1);

            float maxWidth = 0;
            int index = 0;
            char lastCharacterOfLongestSegment = 0;
            // Tracks the widest segment and its last character, which the trailing-advance
            // corrections below use.
            for (LayoutLine shape = semanticBuilder.nextSegment(); shape != null; shape = semanticBuilder.nextSegment())
            {
                index++;
                float width = shape.getWidth();
                if (width > maxWidth)
                {
                    lastCharacterOfLongestSegment = shape.getText().charAt(shape.getText().length() - 1);
                    maxWidth = width;
                }
            }

            float width;

            // Width corrections depend on the format and text mode. Generic typographic formats
            // lose the format spacing, then gain the last character's advance in text mode 3 or a
            // small amount for long, unbounded, upright text. Other non-zero modes subtract the
            // spacing and add the last character's advance. Mode 0 subtracts a third of the
            // spacing and, for proportional fonts, a width term.
            if ((stringFormat != null) && stringFormat.isGenericTypographic())
            {
                width = maxWidth - LineLayout.computeSpacing(stringFormat, getGraphics2().getFontRenderContext(), font, maxWidth);

                if (getTextAntialias() == 3)
                {
                    width += LineLayout.computeCharAdvance(stringFormat, lastCharacterOfLongestSegment,
                        getGraphics2().getFontRenderContext(), font, width);
                }
                else if (!originalLayout && w >= unlimited && !font.isItalic() && font.getStyle() != 2 && !sizeImpl)
                {
                    float averageWidth = (float)TextFont.toAwtFont(font).getMaxCharBounds
                            (getGraphics2().getFontRenderContext()).getWidth();

                    // Example: a maximum character width of 20 and em size 10 add 20 * 0.45 / (20
                    // + 25) = 0.2.
                    if (s.length() > 1 && width > averageWidth * 0.77f)
                    {
                        width = (float)(width + averageWidth * 0.45 / (averageWidth + 2.5 * font.getEmSize()));
                    }
                }
            }
            else if (!useDefaultAlias)
            {
                float spacedWidth = maxWidth - LineLayout.computeSpacing(stringFormat == null ? new StringFormat() : stringFormat,
                    getGraphics2().getFontRenderContext(), font, maxWidth);
                width = spacedWidth + LineLayout.computeCharAdvance(stringFormat == null ? new StringFormat() : stringFormat,
                    lastCharacterOfLongestSegment,
                    getGraphics2().getFontRenderContext(), font, spacedWidth);
            }
            else
            {
                width = maxWidth - LineLayout.computeSpacing(stringFormat == null ? new StringFormat() : stringFormat,
                    getGraphics2().getFontRenderContext(), font, maxWidth) / 3f;

                // Example: if the average width of '1', '3' and space is 7 and em is 10, then 10.5
                // - 8.3 = 2.2 is subtracted; an average of 5 gives -0.8, so nothing is subtracted.
                if (useDefaultAlias && !hasFixedDigitWidth(this, font))
                {
                    float maxWidth2 = averageCharWidth(font, "13 ".toCharArray());
                    float fontSize1 = font.getEmSize();

                    if (maxWidth2 * 1.5f + fontSize1 * -0.83f > 0)
                        width -= maxWidth2 * 1.5f + fontSize1 * -0.83f;
                }
            }

            // For a face whose plain style is already slanted, the font size times the tangent of
            // its italic angle is removed. Bold slanted faces are instead recomputed, from string
            // bounds for generic typographic formats or from maxWidth otherwise.
            if (font.getNativeFont().deriveFont(0).getItalicAngle() != 0f)
            {
                double widthCalc = font.getNativeFont().getSize2D() * Math.tan(font.getNativeFont().getItalicAngle());
                width = (float)(width - widthCalc);
                if (font.isBold())
                {
                    double widthRectangle = font.getNativeFont().deriveFont(0).getStringBounds(s, getGraphics2().getFontRenderContext()).getWidth();
                    if (stringFormat != null && stringFormat.isGenericTypographic())
                    {
                        width = (float)(widthRectangle + widthCalc * s.length() / 9.0);
                    }
                    else
                        width = maxWidth - (float)(widthCalc * 5.0 / 3.0 + widthCalc * s.length() / 5.0);
                }
            }

            // When no segment was produced, the height is em plus descent and leading, and the
            // width is about 0.476 times that height plus 0.463 em. Example: em 10, descent 2 and
            // leading 0 give height 12 and width about 10.34. A bounded w replaces the width.
            if (index == 0)
            {
                FloatSize resultFontSize = new FloatSize(0, 0);
                LineMetrics metrics = font.getNativeFont().getLineMetrics(s, getGraphics2().getFontRenderContext());
                resultFontSize.setHeight(font.getEmSize() + metrics.getDescent() + metrics.getLeading());
                resultFontSize.setWidth(resultFontSize.getHeight() * 0.463f * 1.028f + 0.463f * font.getEmSize());

                if (stringFormat != null && stringFormat.isDirectionVertical())
                {
                    float maxWidth2 = resultFontSize.getWidth();
                    resultFontSize.setWidth(resultFontSize.getHeight());
                    resultFontSize.setHeight(maxWidth2);
                }
                if (w < 2147483647f)
                {
                    return new FloatSize(w, resultFontSize.getHeight());
                }

                return resultFontSize;
            }

            float height = semanticBuilder.getLineAdvance();

            if (stringFormat != null && stringFormat.isDirectionVertical())
            {
                float tmp = height;
                height = width;
                width = tmp;
            }

            // Generic typographic text in one font name is made 22% taller.
            if (stringFormat != null && font != null && stringFormat.isGenericTypographic() && font.getFontName().equalsIgnoreCase("Calibri"))
            {
                height *= 1.22f;
            }

            // indexes[0] receives the number of segments and indexes[1] the layout's committed
            // offset.
            if (indexes != null)
            {
                indexes[0] = index;
                indexes[1] = semanticBuilder.getCommittedOffset();
            }

            // The size is converted from layout units to the page through scaleFontSize and the
            // resolution scaling, except when originalLayout is set or the font unit is 0.
            if (!(originalLayout)
                && font.getUnit() != 0)
            {
                FloatSize size = new FloatSize(scaleFontSize(width, font), scaleFontSize(height, font));
                FloatSize scaledSize = GraphicsHelper.scaleSize(size,
                    GraphicsHelper.getUnitScaleX(), GraphicsHelper.getUnitScaleY(),
                    getScaleX(), getScaleY());
                width = scaledSize.getWidth();
                height = scaledSize.getHeight();
            }

            // The result is clamped to the box unless the format is no-clip.
            if ((stringFormat == null || !stringFormat.isNoClip()))
            {
                if (width > w)
                {
                    width = w;
                }

                if (height > h)
                {
                    height = h;
                }
            }

            FloatSize dimension = new FloatSize(width, height);
            if (!adjustAscent)
            {
                return adjustCalibriSpacing(dimension, font, s, originalText, stringFormat);
            }

            // With adjustAscent set, TextFontUtil.offsetPoint may still change the result, but
            // only for non-generic text in text mode 0 whose size adjustCalibriSpacing left
            // unchanged.
            FloatSize result2 = adjustCalibriSpacing(dimension, font, s, originalText, stringFormat);

            if (!isRenderDrawString && dimension.equals(result2) && useDefaultAlias)
            {
                result2 = TextFontUtil.offsetPoint(this, font, fontName, originalText, result2);
            }

            return result2;
        }
        finally
        {
            // Applies the saved text mode again, which undoes resetHints.
            setTextAntialias(textRenderingHint);
        }
    }

    /**
     * Mean advance of the given characters, taken from the Graphics2D's metrics for the font.
     */
    private float averageCharWidth(TextFont font, char[] list)
    {
        FontMetrics metrics = Graphics.graphicsOf(this).getFontMetrics(TextFont.toAwtFont(font));
        float sumWidth = 0;
        for (char ch: list)
        {
            sumWidth += (float)metrics.charWidth(ch);
        }
        return sumWidth / list.length;
    }

    /**
     * Converts from unit 2 to the page unit only when the page unit is neither 1 nor 2 and the
     * font unit is neither 0 nor 2; otherwise the size is returned unchanged.
     */
    private float scaleFontSize(float size, TextFont font)
    {
        float result;
        if (getPageUnit() != 2 && getPageUnit() != 1 && font.getUnit() != 2 && font.getUnit() != 0)
        {
            result = (float)GraphicsHelper.convertUnitValue(2, getPageUnit(), size);
        }
        else
        {
            result = size;
        }
        return result;
    }

    @Override
    public void concatenateMatrix(Matrix matrix)
    {
        multiplyTransform(matrix, 0);
    }

    /**
     * Rejects null and non-invertible matrices, then concatenates the matrix onto the world matrix
     * in the given order and recomputes currentTransform as its inverse. The invertibility check
     * matters because that inverse is always taken.
     */
    @Override
    public void multiplyTransform(Matrix matrix, int order)
    {
        if(matrix == null)
        {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }

        if(!matrix.isInvertible())
        {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        concatenateMatrix(matrix.getTransform(), order);
        currentTransform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Clears the clip and sets currentTransform to identity, whatever the world matrix currently
     * is.
     */
    @Override
    public void resetClip()
    {
        currentTransform = new AffineTransform();
        setClip((Shape) null);
    }

    /**
     * Sets the world matrix to identity in place; currentTransform becomes identity too, which is
     * its inverse.
     */
    @Override
    public void resetTransform()
    {
        getBaseMatrix().setIdentity();
        currentTransform = new AffineTransform();
    }

    /**
     * The angle is in degrees and is converted to radians for Java2D.
     */
    @Override
    public void rotateBy(float angle, int order)
    {
        concatenateMatrix(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
        currentTransform = invertMatrix(getCurrentMatrix());
    }

    @Override
    public void scale(float sx, float sy)
    {
        scaleBy(sx, sy, 0);
    }

    /**
     * A zero factor is rejected because it would make the world matrix singular, and
     * currentTransform could then not be computed.
     */
    @Override
    public void scaleBy(float sx, float sy, int order)
    {
        if(sx == 0 || sy == 0)
        {
            throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
        }
        concatenateMatrix(AffineTransform.getScaleInstance(sx, sy), order);
        currentTransform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Replaces the clip with a copy of rect, in world coordinates, using mode 0.
     */
    @Override
    public void transformRect(FloatRectangle rect)
    {
        clipRect(rect.copy(), 0);
    }

    /**
     * The one-argument clip methods use mode 0, which replaces the current clip.
     */
    public void clipPath(GraphicsPath path)
    {
        clipPath(path, 0);
    }

    @Override
    public void clipRegion(PathDrawing region)
    {
        clipRegion(region, 0);
    }

    @Override
    public void clipRect(FloatRectangle rect, int mode)
    {
        applyClipArea(new Area(FloatRectangle.toRectangle2D(rect)), mode);
    }

    /**
     * Regions that are not simple for this surface go through applyClipArea; simple ones go
     * through applyClipRegion, which handles each mode itself.
     */
    @Override
    public void clipRegion(PathDrawing region, int mode)
    {
        if(region == null)
        {
            throw new ArgumentNullException("region");
        }

        if(!region.isSimpleFor(this))
        {
            applyClipArea((Area) region.getArea().clone(), mode);
            return;
        }
        applyClipRegion(region, mode);
    }

    /**
     * The path is converted to a Java2D shape and then combined like any other clip area.
     */
    @Override
    public void clipPath(GraphicsPath path, int mode)
    {
        if(path == null)
        {
            throw new ArgumentNullException("path");
        }
        applyClipArea(new Area(ShapeConverter.toShape(path.getNativePath())), mode);
    }

    /**
     * For simple regions: modes 0 and 2 clear the clip, and mode 1 clears it when the current clip
     * is also simple and otherwise intersects. Modes 3 to 5 combine the region's area the way
     * applyClipArea does, and any other mode throws.
     */
    private void applyClipRegion(PathDrawing newClip, int mode)
    {
        Area newClipArea = (Area) newClip.getArea().clone();
        boolean oldIsSimple = getClipRegion().isSimpleFor(this);
        switch(mode)
        {
            case 0:
                setClip((Shape) null);
                break;
            case 1:
                if(oldIsSimple)
                {
                    setClip((Shape) null);
                    break;
                }
                applyClipArea(newClipArea, mode);
                break;
            case 2:
                setClip((Shape) null);
                break;
            case 3:
            case 4:
            case 5:
                applyClipArea(newClipArea, mode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    /**
     * Maps the new clip into device space through the world matrix and then the page transform
     * from buildTransform, and rounds it. Mode 0 replaces the clip. Modes 1 to 4 combine it with
     * the current clip by intersection, union, exclusive or, and subtraction of the new area. Mode
     * 5 keeps the new area minus the current clip. Modes 0 and 5 also recompute currentTransform.
     */
    private void applyClipArea(Area newClip, int mode)
    {
        Shape newMask = GraphicsHelper.roundRectangle(GraphicsHelper.simplifyTransformedShape(GraphicsHelper.simplifyTransformedShape(newClip,
                getCurrentMatrix().getTransform()), buildTransform(this)));

        if(mode == 0)
        {
            currentTransform = invertMatrix(getCurrentMatrix());
            setClip(newMask);
        }
        else
        {
            Shape clip = getGraphics2().getClip();
            // When there is no clip, the default PathDrawing area is used, so the combining modes
            // still have a current area to work with.
            Shape oldMask = (clip == null) ? new PathDrawing().getArea() : clip;
            Area updatesMask = new Area(GraphicsHelper.roundRectangle(oldMask));
            Area newMaskArea = new Area(newMask);

            switch(mode)
            {
                case 1:
                    updatesMask.intersect(newMaskArea);
                    setClip(updatesMask);
                    break;
                case 2:
                    updatesMask.add(newMaskArea);
                    setClip(updatesMask);
                    break;
                case 3:
                    updatesMask.exclusiveOr(newMaskArea);
                    setClip(updatesMask);
                    break;
                case 4:
                    updatesMask.subtract(newMaskArea);
                    setClip(updatesMask);
                    break;
                case 5:
                    newMaskArea.subtract(updatesMask);
                    setClip(newMaskArea);
                    currentTransform = invertMatrix(getCurrentMatrix());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    /**
     * Inverts a copy, so the argument is left unchanged, and returns the copy's transform.
     */
    static AffineTransform invertMatrix(Matrix matrix)
    {
        Matrix copyMatrix = matrix.copy();
        copyMatrix.invert();
        return copyMatrix.getTransform();
    }

    /**
     * Null clears the clip. A clip that simplifies to a rectangle at least as wide or as tall as
     * the default PathDrawing bounds is cleared as well. A smaller rectangle is set in its
     * simplified form, and any other shape is set as passed.
     */
    void setClip(Shape mask)
    {
        if(mask == null)
        {
            getGraphics2().setClip(null);
        }
        else
        {
            Shape resultMask = GraphicsHelper.simplifyRectangle(mask);
            if(resultMask instanceof Rectangle2D.Double)
            {
                // A rectangle covering the whole surface means no clip.
                Rectangle rectClip = new PathDrawing().getBounds();
                Rectangle2D.Double rect = (Rectangle2D.Double)resultMask;
                if(rect.getWidth() >= rectClip.width || rect.getHeight() >= rectClip.height)
                {
                    getGraphics2().setClip(null);
                }
                else
                {
                    getGraphics2().setClip(rect);
                }
            }
            else
            {
                getGraphics2().setClip(mask);
            }

        }
    }

    /**
     * Builds the page-to-device transform: a resolution scale when the unit is not simple, the
     * page scale when the unit is not 1, then the conversion of one page unit to unit 1. Because
     * of Java2D concatenation order, the last factor is applied to points first.
     */
    static AffineTransform buildTransform(Graphics g)
    {
        AffineTransform transform = new AffineTransform();
        if(!GraphicsHelper.isSimpleUnit(g.getPageUnit()))
        {
            AffineTransform t = new AffineTransform();
            t.scale(g.getScaleX() / GraphicsHelper.getUnitScaleX(),
                    g.getScaleY() / GraphicsHelper.getUnitScaleY());
            transform.concatenate(t);
        }
        if(g.getPageUnit() != 1)
        {
            AffineTransform t = new AffineTransform();
            t.scale(g.getPageScale(), g.getPageScale());
            transform.concatenate(t);
        }
        AffineTransform ptTransform = new AffineTransform();
        double scale = GraphicsHelper.convertUnitValue(g.getPageUnit(), 1, 1.0);
        ptTransform.scale(scale, scale);
        transform.concatenate(ptTransform);
        return transform;
    }

    /**
     * Returns identity when the page transform cannot be inverted; the exception message is only
     * traced.
     */
    static AffineTransform buildInverseTransform(Graphics g)
    {
        AffineTransform transform = buildTransform(g);
        try
        {
            return transform.createInverse();
        }
        catch(NoninvertibleTransformException e)
        {
            Trace.writeDebug(e.getMessage());
        }
        return new AffineTransform();
    }

    @Override
    public void translate(float dx, float dy)
    {
        translateBy(dx, dy, 0);
    }

    @Override
    public void translateBy(float dx, float dy, int order)
    {
        concatenateMatrix(AffineTransform.getTranslateInstance(dx, dy), order);
        currentTransform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Maps the device clip back through the inverse page transform and then currentTransform into
     * world coordinates. When there is no clip, a new PathDrawing is returned.
     */
    @Override
    public PathDrawing getClipRegion()
    {
        Shape shape = getGraphics2().getClip();
        if(shape == null)
        {
            return new PathDrawing();
        }

        Area area = new Area(shape);
        area = area.createTransformedArea(buildInverseTransform(this));
        area = area.createTransformedArea(currentTransform);
        return toRegion(area);
    }

    private PathDrawing toRegion(Shape shape)
    {
        if(shape == null)
            return null;
        GraphicsPath path = GraphicsPath.fromShape(shape);
        return new PathDrawing(path);
    }


    /**
     * Takes the clip's bounding box and maps it back to world coordinates like getClipRegion, but
     * with a freshly computed inverse of the world matrix, then returns the bounds of the result.
     */
    @Override
    public FloatRectangle getClipBounds()
    {
        Area clipPath;
        Shape clip = getGraphics2().getClip();
        if(clip == null)
        {
            clipPath = new PathDrawing().getArea();
        }
        else
        {
            clipPath = new Area(clip.getBounds2D());
        }
        clipPath = clipPath.createTransformedArea(buildInverseTransform(this));
        Area transformedPath = new Area(clipPath).createTransformedArea(invertMatrix(getCurrentMatrix()));
        Rectangle2D clipBounds = transformedPath.getBounds2D();
        return new FloatRectangle((float)clipBounds.getX(), (float)clipBounds.getY(), (float)clipBounds.getWidth(), (float)clipBounds.getHeight());
    }

    /**
     * Gets the composite mode of this surface.
     * 
     * @return A {@code int} value that represents composite mode.
     */
    @Override
    public int getMode()
    {
        return compositeController.getCompositeRule();
    }

    /**
     * Sets the composite mode of this surface.
     * 
     * @param value A {@code int} value that represents composite mode.
     */
    @Override
    public void setMode(int value)
    {
        compositeController.setCompositeRule(value);
    }

    @Override
    public int getTextMode()
    {
        return compositeController.getGammaMode();
    }

    /**
     * Stores the mode in the composite controller and sets the alpha interpolation hint: speed for
     * 0, 1 and 4, quality for 2 and 3. Other values leave the hint unchanged.
     */
    @Override
    public void setTextMode(int value)
    {
        compositeController.setGammaMode(value);

        RenderingHints hints = getGraphics2().getRenderingHints();

        switch (value)
        {
            case 0:
            case 1:
            case 4:
                hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;

            case 2:
            case 3:
                hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;

            default:
                break;
        }
        getGraphics2().setRenderingHints(hints);
    }

    /**
     * Gets the horizontal resolution of this surface.
     * 
     * @return The value, in pixel per inch, of the horizontal resolution of this surface.
     */
    @Override
    public float getScaleX()
    {
        return scaleX;
    }

    /**
     * Gets the vertical resolution of this surface.
     * 
     * @return The value, in pixel per inch, of the vertical resolution of this surface.
     */
    @Override
    public float getScaleY()
    {
        return scaleY;
    }

    /**
     * Gets interpolation mode associated with this surface.
     * 
     * @return The interpolation mode associated with this surface.
     */
    @Override
    public int getInterpolation()
    {
        // Reconciles the stored mode with the live hint. Bilinear keeps 2, 3 or 6 and otherwise
        // reports 3; bicubic keeps 1, 4 or 7 and otherwise reports 4; nearest neighbour reports 5;
        // any other hint, or none, reports 0. The result is written back, so a hint changed
        // elsewhere updates the field.
        RenderingHints hints = getGraphics2().getRenderingHints();
        if (hints.containsKey(RenderingHints.KEY_INTERPOLATION))
        {
            Object hint = hints.get(RenderingHints.KEY_INTERPOLATION);
            if (hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            {
                if ((interpolationValue == 3) ||
                        (interpolationValue == 6) ||
                        (interpolationValue == 2))
                {
                    return interpolationValue;
                }
                else
                {
                    interpolationValue = 3;
                }
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            {
                if ((interpolationValue == 4) ||
                        (interpolationValue == 7) ||
                        (interpolationValue == 1))
                {
                    return interpolationValue;
                }
                else
                {
                    interpolationValue = 4;
                }
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            {
                interpolationValue = 5;
            }
            else
            {
                interpolationValue = 0;
            }
        }
        else
        {
            interpolationValue = 0;
        }
        return interpolationValue;
    }

    /**
     * Sets interpolation mode for the surface.
     * 
     * @param value The interpolation mode associated with this surface.
     */
    @Override
    public void setInterpolation(int value)
    {
        // 0, 1, 3 and 6 select bilinear, 2, 4 and 7 select bicubic, and 5 selects nearest
        // neighbour. The stored value is what getInterpolation will report: 0 and 1 become 3, and
        // 2 becomes 7. Example: setInterpolation(1) followed by getInterpolation() returns 3,
        // while interpolationSetting keeps 1.
        RenderingHints hints = getGraphics2().getRenderingHints();
        switch (value)
        {
            case -1:
                throw new ArgumentException();
            case 0:
            case 1:
            case 3:
            case 6:
                interpolationSetting = value;
                interpolationValue = value != 1 && value != 0 ? value : 3;
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                interpolationSetting = value;
                interpolationValue = value == 2 ? 7 : value;
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                interpolationSetting = value;
                interpolationValue = value;
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException();
        }
        getGraphics2().setRenderingHints(hints);
    }

    /**
     * Gets the scaling factor used for page-to-device transformation.
     * 
     * @return The value of the scaling factor.
     */
    @Override
    public float getPageScale()
    {
        return pageScale;
    }

    /**
     * Sets the value of the scaling factor used for page-to-device transformation.
     * 
     * @throws ArgumentException PageScale property's value can not be {@code &lt; = 0} .
     * @param value Arbitrary number.
     */
    @Override
    public void setPageScale(float value)
    {
        if (value <= 0)
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        pageScale = value;
    }

    /**
     * Gets the unit of measurement for this surface.
     * 
     * @return A value of the enum that specifies the unit of measurement for this surface.
     */
    @Override
    public int getPageUnit()
    {
        return pageUnit;
    }

    /**
     * Sets the unit of measurement for this surface.
     * 
     * @throws ArgumentException Bad argument.
     * @param value A value of the enum.
     */
    @Override
    public void setPageUnit(int value)
    {
        // Only 0 is rejected; every other value is stored as given.
        if (value == 0)
            throw new ArgumentException("Bad argument", "value");
        pageUnit = value;
    }

    /**
     * Scales the world transform by the factors, the scaling applied first.
     */
    void setOrigin(float sx, float sy)
    {
        scale(sx, sy);
    }

    /**
     * Sets the Graphics2D stroke to the thinnest line the device draws (java.awt.BasicStroke of
     * width 0), so lines drawn through the page transform stay one device pixel wide whatever the
     * page unit and scale.
     */
    void applyPageScale()
    {
        getGraphics2().setStroke(new BasicStroke(0f));
    }

    /**
     * The page unit, as ImageDrawer reads it when it converts an image's size to the page.
     */
    int pageScale()
    {
        return pageUnit;
    }

    /**
     * The page scale, as ImageDrawer reads it when it converts an image's size to the page.
     */
    float pageUnit()
    {
        return pageScale;
    }

    /**
     * The horizontal resolution of the surface, in dots per inch.
     */
    float renderingMode()
    {
        return scaleX;
    }

    /**
     * The vertical resolution of the surface, in dots per inch.
     */
    float levelOfDetail()
    {
        return scaleY;
    }

    /**
     * Plays a metafile image into the parallelogram of destPoints, as drawImagePoints does.
     */
    void drawBitmap(BitmapImage metafile, FloatPoint[] destPoints, FloatRectangle srcRect, int srcPageUnit,
        GraphicsCallback callback)
    {
        drawImagePoints(metafile, destPoints, srcRect, srcPageUnit, callback);
    }

    /**
     * Draws the source rectangle of an image into the destination rectangle, as drawImage does.
     */
    void drawBitmap(ImageEncoder image, FloatRectangle destRect, FloatRectangle srcRect, int unit)
    {
        drawImage(image, destRect, srcRect, unit);
    }

    /**
     * Fills a region with a brush, as fillRegion does.
     */
    void drawWithBrush(TransformablePaint brush, PathDrawing region)
    {
        fillRegion(brush, region);
    }

    /**
     * The world matrix with the page unit and page scale concatenated. drawTextCore draws text and
     * sets the text clip under it.
     */
    AffineTransform createTextTransform()
    {
        return GraphicsHelper.concatenateUnitScale(getCurrentMatrix().getTransform(), getPageUnit(), getPageScale());
    }

    @Override
    public int getTextClass()
    {
        return textClass;
    }

    @Override
    public void setTextClass(int value)
    {
        textClass = value;
    }

    @Override
    public IntPoint2 getPosition()
    {
        return position;
    }

    @Override
    public void setPosition(IntPoint2 value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("Argument cannot be null");
        }
        position = value;
    }

    int getRenderingMode()
    {
        return renderingMode;
    }

    @Override
    public int getAntialiasing()
    {
        // Derived from the hints, not from the stored rendering mode. Antialiasing on reports 4,
        // or 3 when the rendering hint is speed; default, off or missing antialiasing reports 3.
        // Example: setRenderingMode(2) sets quality with antialiasing on, so 4 is reported.
        RenderingHints hints = getGraphics2().getRenderingHints();
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING))
        {
            Object hint = hints.get(RenderingHints.KEY_ANTIALIASING);
            if (hint == RenderingHints.VALUE_ANTIALIAS_ON)
            {
                if (hints.containsKey(RenderingHints.KEY_RENDERING))
                {
                    hint = hints.get(RenderingHints.KEY_RENDERING);
                    if (hint == RenderingHints.VALUE_RENDER_QUALITY)
                        return 4;
                    else if (hint == RenderingHints.VALUE_RENDER_SPEED)
                        return 3;
                }
                return 4;
            }
            else if (hint == RenderingHints.VALUE_ANTIALIAS_DEFAULT)
            {
                return 3;
            }
        }
        return 3;
    }

    /**
     * Specifies the rendering quality.
     * 
     * @param value Rendering mode of the surface.
     */
    @Override
    public void setRenderingMode(int value)
    {
        // 0, 1 and 3 choose the speed rendering hint with antialiasing off; 2 and 4 choose quality
        // with antialiasing on.
        this.renderingMode = value;

        RenderingHints hints = getGraphics2().getRenderingHints();

        switch (value)
        {
            case 0:
            case 1:
            case 3:
                hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        getGraphics2().setRenderingHints(hints);
    }

    @Override
    public int getLevelOfDetail()
    {
        return levelOfDetail;
    }

    /**
     * @param value A {@code int} from 0 to 12.
     */
    @Override
    public void setLevelOfDetail(int value)
    {
        if (value < 0 || value > 12)
            throw new ArgumentException();
        levelOfDetail = value;
    }

    /**
     * Gets the rendering mode for text associated with this surface.
     * 
     * @return The rendering mode for text associated with the surface.
     */
    @Override
    public int getTextAntialias()
    {
        return textAntialias;
    }

    /**
     * Sets the rendering mode for text associated with the surface.
     * 
     * @param value The text renderer mode.
     */
    @Override
    public void setTextAntialias(int value)
    {
        textAntialias = value;

        RenderingHints hints = getGraphics2().getRenderingHints();

        // Mode 0 turns text antialiasing on with fractional metrics off, 1 turns both off, 2, 4
        // and 5 turn both on, and 3 uses font-table (GASP) antialiasing with fractional metrics
        // off. Other values store the mode but leave the hints alone.
        switch (value)
        {
            case 0:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;

            case 1:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;

            case 2:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;

            case 3:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;

            case 4:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;

            case 5:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;

            default:
                break;
        }
        getGraphics2().setRenderingHints(hints);
    }

    /**
     * Sets text mode 0 without mode 0's hints: default text and shape antialiasing with fractional
     * metrics on. measureTextCore calls this for mode 0 and applies the saved mode again
     * afterwards.
     */
    private void resetHints()
    {
        textAntialias = 0;
        RenderingHints hints = getGraphics2().getRenderingHints();

        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        getGraphics2().setRenderingHints(hints);
    }

    @Override
    public Matrix getCurrentMatrix()
    {
        return getBaseMatrix().copy();
    }

    /**
     * Keeps the existing world matrix object and writes matrix into it through copyTo, then
     * recomputes currentTransform. A null argument raises NullPointerException here, not
     * ArgumentNullException.
     */
    @Override
    public void setCurrentMatrix(Matrix matrix)
    {
        if(matrix == null)
        {
           throw new NullPointerException("Value of 'value' cannot be null");
        }
        if(!matrix.isInvertible())
        {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        matrix.copyTo(getBaseMatrix());
        currentTransform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Box-blurs an image when either radius is below 1; when both radii are at least 1, the source
     * itself is returned. Each radius r becomes min(1 / r, 6), and the box reaches floor(that *
     * 1.5 / 1.25) pixels. Example: radius 0.5 gives 2, then floor(2.4) = 2; radius 0 gives 6 and a
     * reach of 7.
     */
    static Bitmap blurBitmap(Bitmap sourceBufferedImage, float radiusX, float radiusY)
    {
        radiusX = Math.abs(radiusX);
        radiusY = Math.abs(radiusY);
        if (radiusX >= 1 && radiusY >= 1)
        {
            return sourceBufferedImage;
        }

        radiusX = Math.min(1 / radiusX, 6);
        radiusY = Math.min(1 / radiusY, 6);

        int boxCountX = (int) Math.floor(radiusX * 1.5f / 1.25f);
        int boxCountY = (int) Math.floor(radiusY * 1.5f / 1.25f);

        Bitmap resultImage;
        // Formats with the transparency flag are drawn into a new bitmap of a fixed pixel format;
        // other formats are deep-cloned.
        if (ImageEncoder.hasTransparencyFlag(sourceBufferedImage.getPixelFormat()))
        {
            resultImage = new Bitmap(sourceBufferedImage.getWidth(), sourceBufferedImage.getHeight(), 2498570);
            Graphics.fromImage(resultImage).drawImage(sourceBufferedImage, new IntPoint2(0, 0));
        } 
        else
        {
            resultImage = (Bitmap)sourceBufferedImage.deepClone();
        }

        int width1 = sourceBufferedImage.getWidth();
        int height1 = sourceBufferedImage.getHeight();

        // All channels are copied out first, so each average reads unblurred pixels and never ones
        // already written.
        int[][][] argb = new int[width1][height1][4];
        for (int x1 = 0; x1 < width1; x1++)
        {
            for (int y1 = 0; y1 < height1; y1++)
            {
                Color2 color = sourceBufferedImage.getPixel(x1, y1);
                argb[x1][y1][0] = color.getAlpha() & 0xff;
                argb[x1][y1][1] = color.getRed() & 0xff;
                argb[x1][y1][2] = color.getGreen() & 0xff;
                argb[x1][y1][3] = color.getBlue() & 0xff;
            }
        }

        // Box blur: average each channel over the neighbouring box.
        for (int x1 = 0; x1 < width1; x1++)
        {
            for (int y1 = 0; y1 < height1; y1++)
            {
                int mean0 = 0;
                int mean1 = 0;
                int mean2 = 0;
                int mean3 = 0;
                int count = 0;
                // The window covers x1 - reach up to x1 + reach - 1, clamped to the image, and
                // likewise for y; integer division truncates the means. Example: reach 2 at x1 = 0
                // averages columns 0 and 1. A reach of 0 in either direction leaves count at 0, so
                // the pixel keeps its copied value.
                int startX = Math.max(0, x1 - boxCountX);

                while (startX >= 0 && startX < width1 && startX < x1 + boxCountX)
                {
                    int startY = Math.max(0, y1 - boxCountY);
                    while (startY >= 0 && startY < height1 && startY < y1 + boxCountY)
                    {
                        mean0 += argb[startX][startY][0];
                        mean1 += argb[startX][startY][1];
                        mean2 += argb[startX][startY][2];
                        mean3 += argb[startX][startY][3];
                        count++;

                        startY++;
                    }

                    startX++;
                }
                if (count > 0)
                {
                    resultImage.setPixel(x1, y1, 
                            Color2.fromArgb(
                                    mean0 / count, 
                                    mean1 / count, 
                                    mean2 / count, 
                                    mean3 / count));
                }
            }
        }
        return resultImage;
    }

    private static String stripNulls(String text)
    {
        return text.replaceAll("\0", "");
    }

    /**
     * Compares the argument with the java.version system property. It returns null when reading
     * the property throws, for example when a security manager denies access.
     */
    private static Boolean isJavaVersion(String version)
    {
        try
        {
            return version.equalsIgnoreCase(System.getProperty("java.version"));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * For one font name, returns a font of a substitute family with the same size, style, unit,
     * character set and orientation. This happens when java.version equals either of two exact
     * strings, or when neither check could read the property. Otherwise the font is returned
     * unchanged.
     */
    private static TextFont replaceCalibriFont(TextFont font)
    {
        if (!"Calibri".equalsIgnoreCase(font.getFontName()))
            return font;

        Boolean is_6_45_version = isJavaVersion("1.6.0_45");
        Boolean is_7_21_version = isJavaVersion("1.7.0_21");
        if (((is_6_45_version == null) && (is_7_21_version == null))
        || ((is_6_45_version != null) && (is_6_45_version))
        || ((is_7_21_version != null) && (is_7_21_version)))
        {
            return new TextFont(
                "Times New Roman", font.getEmSize(), font.getStyle(), font.getUnit(), font.getCharSet(), font.isVertical());
        }
        return font;
    }

    /**
     * For that font, text longer than one character that ends in a space has the space replaced by
     * the letter i. adjustCalibriSpacing later spots this case because the unprocessed text still
     * ends in a space.
     */
    private static String adjustCalibriEnding(String fontName, String text, StringFormat format)
    {
        if ("Calibri".equalsIgnoreCase(fontName))
        {
            if ((text != null) && (text.length() > 1) && text.endsWith(" "))
            {
                return text.substring(0, text.length() - 1) + "i";
            }
        }
        return text;
    }

    /**
     * Corrects sizes for one font name, using emSize = height * 1.238. Generic typographic text
     * changes only after a replaced ending: all-blank text gets width 0, and unmeasured trailing
     * spaces subtract emSize / 6.5. In text mode 0 the height becomes emSize. When trailing spaces
     * are not measured, all-blank text becomes emSize / 4 by emSize; otherwise the width drops by
     * emSize / 4.52 after a replaced ending, or by emSize / 25. Example: height 20 gives emSize
     * 24.76 and a 5.48 reduction.
     */
    private FloatSize adjustCalibriSpacing(FloatSize size, TextFont font, String text, String textEx, StringFormat format)
    {
        if ("Calibri".equalsIgnoreCase(font.getFontName()))
        {
            if ((text != null) && (text.length() > 0))
            {
                boolean isGeneric = format != null && format.isGenericTypographic();
                int textRenderingHint = getTextAntialias();
                float emSize = size.getHeight() * 1.238f;

                boolean useOffset = (format == null || !format.isMeasureTrailingSpaces())
                    && textEx.endsWith(" ");

                boolean adjustEnding = (textEx.endsWith(" ") && text.endsWith("i")) && (text.length() > 1);

                String measuredText = textEx.trim();
                int spacesCount = textEx.length() - measuredText.length();

                if (isGeneric)
                {
                    if (adjustEnding)
                    {
                        if (measuredText.length() == 0)
                        {
                            return new FloatSize(0, size.getHeight());
                        }

                        if (useOffset)
                        {
                            return new FloatSize(size.getWidth() - emSize / 6.5f, size.getHeight());
                        }
                    }
                    return size;
                }

                if (textRenderingHint == 0)
                {
                    if (useOffset)
                    {
                        if (measuredText.length() == 0)
                        {
                            return new FloatSize(emSize / 4, emSize);
                        }

                        if (adjustEnding)
                        {
                            return new FloatSize(size.getWidth() - emSize / 4.52f, emSize);
                        }
                        return new FloatSize(size.getWidth() - emSize / 25, emSize);
                    }
                    return new FloatSize(size.getWidth(), emSize);
                }
            }
        }
        return size;
    }

    /**
     * Answers the measurement of a single character of one of three scripts, in specific fonts,
     * from a table. It returns true and sets result only when the character is listed. A listing
     * gives a substitute character whose measured width is multiplied by the factor; a factor of 0
     * gives width 0 with the substitute's height. The inner measurement passes avoidSpecialCalibri
     * false, so it cannot come back here.
     */
    private boolean measureSpecialCharacter(String text, TextFont font, StringFormat format,
            float w, float h, int[] indexes, boolean sizeImpl, boolean originalLayout,
            boolean avoidSpecialCalibri, Ref<FloatSize> result)
    {
        if (result == null)
        {
            return false;
        }

        if (text.length() > 1)
        {
            return false;
        }

        if (text.length() <= 0)
        {
            return false;
        }

        char c = text.charAt(0);

        String fontName = font.getFontName();

        // fontIds[i] is the index of the matched font in script i's list, or -1. A font name
        // listed for several scripts marks all of them.
        int[] fontIds = new int[] { -1, -1,	-1 };

        UnicodeScript[] unicodes = new UnicodeScript[] {
                UnicodeScript.HINDI, 
                UnicodeScript.TAMIL, 
                UnicodeScript.TELUGU};

        String[][] fontEnum = new String[][] {
                new String[] { "Mangal", "Arial Unicode MS"},
                new String[] { "Latha", "Arial Unicode MS"},
                new String[] { "Gautami", "Arial Unicode MS"}};

        // Per script and font: triples of character, substitute character and width factor.
        double[][][] fontSymbols = new double[][][]{
new double[][]{ new double[] { 2366, 2346, 0.427, 2367, 2346, 0.509, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.427,}, new double[] { 2366, 2346, 0.565, 2367, 2346, 0.565, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.565 } },
new double[][]{ new double[] { 3021, 0, 0, 3007, 2975, 0.2, 3006, 2994, 0.555, 3014, 2970, 1.15, 3015, 3015, 0.5, 3016, 3016, 0.605 }, new double[] { 3021, 0, 0, 3016, 2985, 0.944, 3015, 2986, 0.98, 3007, 2975, 0.23, 3006, 2994, 0.666, 3014, 2970, 1.27,} },
new double[][]{ new double[] {3149, 0, 0, 3147, 0, 0, 3135, 0, 0,}, new double[] { 3149, 3114, 1.09, 3147, 3114, 1.39, 3135, 3114, 0.49,}}
        };

        double dc = new double[] { c }[0];

        boolean isExistFont = false;

        for (int i = 0; i < fontEnum.length; i++)
        {
            for (int j = 0; j < fontEnum[i].length; j++)
            {
                if (fontEnum[i][j].equalsIgnoreCase(fontName))
                {
                    isExistFont = true;
                    fontIds[i] = j;
                    break;
                }
            }
        }

        if (!isExistFont)
        {
            return false;
        }

        // The first script that has a matched font and whose Unicode ranges contain the character
        // decides the outcome. A hit in its table returns true, and a miss returns false without
        // trying the other scripts.
        for (int i0 = 0; i0 < unicodes.length; i0++)
        {
            if (fontIds[i0] != -1)
            {					
                int[][] ranges = ScriptFontData.getUnicodeRanges(unicodes[i0]);

                for (int j = 0; j < text.length(); j++)
                {
                    char ch = text.charAt(j);
                    for (int i = 0; i < ranges.length; i++)
                    {
                        if (ch >= ranges[i][0] && ch <= ranges[i][1])
                        {
                            if (fontEnum[i0][fontIds[i0]].equalsIgnoreCase(fontName))
                            {
                                for (int j2 = 0; j2 < fontSymbols[i0][fontIds[i0]].length; j2 += 3)
                                {
                                    if (fontSymbols[i0][fontIds[i0]][j2] == dc)
                                    {
                                        double symbolId = fontSymbols[i0][fontIds[i0]][j2 + 1];
                                        double scale = fontSymbols[i0][fontIds[i0]][j2 + 2];

                                        FloatSize szFont = measureTextCore("" + (char) symbolId, font, format, w, h, indexes, sizeImpl, originalLayout, false);

                                        if (scale == 0)
                                        {
                                            result.value = new FloatSize(0, szFont.getHeight());
                                        }
                                        else
                                            result.value = new FloatSize((float) (szFont.getWidth() * scale), szFont.getHeight());

                                        return true;
                                    }
                                }
                                return false;
                            }
                            else
                            {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Concatenates matrix onto the world matrix's transform through Matrix.concatenateInOrder, in
     * the order given by a.
     */
    private void concatenateMatrix(AffineTransform matrix, final int a)
    {
        Matrix.concatenateInOrder(getBaseMatrix().getTransform(), matrix, a);
    }

    /**
     * Draws the specified metafile at the specified location, rendering its records through the callback.
     * 
     * @param metafile The metafile to draw.
     * @param location The location of the upper-left corner of the metafile being drawn.
     * @param callback The callback invoked for each metafile record.
     */
    @Override
    public void drawImage(BitmapImage metafile, FloatPoint location, GraphicsCallback callback)
    {
        // The source rectangle is the metafile's measured image size. The unit is 2 for a
        // placeable metafile whose renderer reports it as not wrapped, and 3 otherwise.
        drawImageScaled(metafile, location, metafile.measureImage(new int[1]), imageMode(metafile), callback);
    }

    /**
     * Draws the specified portion of a metafile at the specified location.
     * 
     * @param metafile The metafile to draw.
     * @param point The location of the upper-left corner of the metafile being drawn.
     * @param rect The portion of the metafile to draw.
     * @param unit The unit of measure of {@code rect}.
     * @param callback The callback invoked for each metafile record.
     */
    public void drawImageScaled(BitmapImage metafile, FloatPoint point, FloatRectangle rect, int unit, GraphicsCallback callback) 
    {
        Rectangle2D.Float bounds = metafile.getMetafile().getFrame();
        // Frame size per pixel scales the destination. Example: a frame 2000 wide on an image 1000
        // pixels wide doubles the converted width.
        float w = (float)bounds.getWidth() / metafile.getWidth();
        float h = (float)bounds.getHeight() / metafile.getHeight();

        // The source size is converted from unit to unit 2 before scaling. The three points are
        // the top-left, top-right and bottom-left corners.
        float newWidth = (float)GraphicsHelper.convertUnitValue(unit, 2, rect.getWidth());
        float newHeight = (float)GraphicsHelper.convertUnitValue(unit, 2, rect.getHeight());

        drawImagePoints(metafile, new FloatPoint[]{
            point, 
            new FloatPoint(point.getX() + newWidth * w, point.getY()), 
            new FloatPoint(point.getX(), point.getY() + newHeight * h)},
            rect, unit, callback);
    }

    /**
     * Draws the specified portion of a metafile into the parallelogram given by three points.
     * 
     * @param metafile The metafile to draw.
     * @param destPoints The upper-left, upper-right and lower-left corners of the destination.
     * @param srcRect The portion of the metafile to draw.
     * @param srcPageUnit The unit of measure of {@code srcRect}.
     * @param callback The callback invoked for each metafile record.
     */
    public void drawImagePoints(BitmapImage metafile, FloatPoint[] destPoints, FloatRectangle srcRect,
        int srcPageUnit, GraphicsCallback callback)
    {
        // Converts srcRect to unit 2 and builds the matrix that maps it onto the parallelogram; a
        // singular or NaN mapping draws nothing.
        FloatRectangle convertedRect = GraphicsHelper.convertRectangle(srcPageUnit, 2, srcRect);

        Matrix matrix = new Matrix(convertedRect, destPoints);

        if (!matrix.isInvertible() || Double.isNaN(matrix.getTransform().getDeterminant()))
        {
            return;
        }

        AffineTransform transform = matrix.getTransform();

        // When the source unit is not 2, the resolution ratio between the surface and the metafile
        // is concatenated.
        AffineTransform scaleTransform = computeMetafileScale(metafile, srcPageUnit);

        if (scaleTransform != null)
        {
            transform.concatenate(scaleTransform);
        }

        // The current clip is saved in world coordinates. While the records play, it is replaced
        // by the destination parallelogram (mode 0); afterwards clipRegion puts the saved clip
        // back.
        PathDrawing currentClip = getClipRegion();

        GraphicsPath path = buildCurvePath(destPoints);
        clipPath(path);

        renderMetafile(metafile, callback, transform);

        clipRegion(currentClip);
    }

    private boolean isWrapped(BitmapImage metafile) 
    {
        return metafile.getMetafileHeader().isPlaceable() 
                && !((MetafileRenderer)metafile.getMetafile()).isWrapped();
    }
    
    private int imageMode(BitmapImage metafile) 
    {
        return isWrapped(metafile) ? 2 : 3;
    }

    /**
     * Combines the device transform, the world matrix and the placement transform into one
     * Graphics2D transform, then passes every record to the callback in order. For EMF types the
     * resolution fields are swapped out; they are restored in finally together with the transform.
     * endRecords runs even when a callback throws.
     */
    private void renderMetafile(final BitmapImage metafile, final GraphicsCallback callback, AffineTransform transform)
    {
        AffineTransform currentMatrix = getGraphics2().getTransform();
        float savedScaleX = scaleX;
        float savedScaleY = scaleY;
        try
        {
            transform.preConcatenate(baseMatrix.getTransform());
            if (currentMatrix != null)
            {
                transform.preConcatenate(currentMatrix);
            }

            getGraphics2().setTransform(transform);

            Metafile metafileObject = metafile.getMetafile();
            int metafileType = metafileObject.getType();

            // EMF records are rendered at the metafile's own resolution.
            if (metafileType == 4 || metafileType == 5)
            {
                EmfMetafile emfMetafile = (EmfMetafile) metafileObject;
                scaleX = emfMetafile.getPreferredDpiX();
                scaleY = emfMetafile.getPreferredDpiY();
            }
            try
            {
                Collection2 iterator = metafile.getRecords(this);
                int counter = 0;
                while (iterator.hasNext())
                {
                    counter++;
                    MetafileRecord record = (MetafileRecord) iterator.next();
                    callback.onRecord(metafile, record, this, null);
                }
            }
            finally
            {
                metafile.endRecords(this);
            }
            
        }
        finally
        {
            scaleX = savedScaleX;
            scaleY = savedScaleY;

            getGraphics2().setTransform(currentMatrix);
        }
    }

    /**
     * Example: a surface at 96 dpi and a metafile at 72 dpi on both axes give a scale of about
     * 1.33. Unit 2 returns null, meaning no extra scale is applied.
     */
    private AffineTransform computeMetafileScale(BitmapImage metafile, int srcPageUnit)
    {
        if (srcPageUnit != 2)
        {
            return AffineTransform.getScaleInstance(
                getScaleX() / metafile.getDpiX(), 
                getScaleY() / metafile.getDpiY());
        }
        return null;
    }

    /**
     * Example: corners (0,0), (10,0) and (0,5) give a centre of (5, 2.5) and a fourth corner of
     * (10, 5). The path visits the corners in the order first, second, fourth, third.
     */
    private GraphicsPath buildCurvePath(FloatPoint[] destPoints)
    {
        // The fourth corner of the parallelogram mirrors the first one across the centre.
        FloatPoint pt = new FloatPoint((destPoints[1].getX() + destPoints[2].getX()) / 2f, (destPoints[1].getY() + destPoints[2].getY()) / 2f);

        FloatPoint[] bezierCurve = new FloatPoint[] {
            destPoints[0],
            destPoints[1],
            new FloatPoint(
                2f * pt.getX() - destPoints[0].getX(),
                2f * pt.getY() - destPoints[0].getY()), 
            destPoints[2]};

        byte[] curveTypes = new byte[] {0, 1, 1, 1};

        final GraphicsPath path = new GraphicsPath(bezierCurve, curveTypes);
        return path;
    }

    @Override
    public boolean equals(Object obj)
    {
        return equals(this, obj);
    }

    /**
     * Compares surface state rather than identity: the clip (by equality, or failing that by path
     * points), text mode, both interpolation fields, the Graphics2D object, the head of the state
     * stack, the page scale by its bits, page unit, text class, position, level of detail, text
     * rendering mode, world matrix and bounds.
     */
    public static boolean equals(ImageGraphics a, Object obj)
    {
        if (a == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ImageGraphics))
            return false;
        ImageGraphics other = (ImageGraphics) obj;

        if (a.getGraphics2().getClip() == null)
        {
            if (other.getGraphics2().getClip() != null)
                return false;
        }
        else if (!a.getGraphics2().getClip().equals(other.getGraphics2().getClip()))
        {
            GraphicsPath p1 = GraphicsPath.fromShape(a.getGraphics2().getClip());

            GraphicsPath p2 = GraphicsPath.fromShape(other.getGraphics2().getClip());
            
            if (!Arrays.equals(p1.getPoints(), p2.getPoints()))
            {
                return false;
            }                
        }
        if (a.getTextMode() != other.getTextMode())
            return false;
        if (a.interpolationValue == null)
        {
            if (other.interpolationValue != null)
                return false;
        }
        else if (!a.interpolationValue.equals(other.interpolationValue))
            return false;
        if (a.interpolationSetting == null)
        {
            if (other.interpolationSetting != null)
                return false;
        }
        else if (!a.interpolationSetting.equals(other.interpolationSetting))
            return false;
        if (a.graphics == null)
        {
            if (other.graphics != null)
                return false;
        }
        else if (!a.graphics.equals(other.graphics))
            return false;
        if (a.sceneHead == null)
        {
            if (other.sceneHead != null)
                return false;
        }
        else if (!a.sceneHead.equals(other.sceneHead))
            return false;
        if (Float.floatToIntBits(a.pageScale) != Float.floatToIntBits(other.pageScale))
            return false;
        if (a.pageUnit != other.pageUnit)
            return false;
        if (a.textClass != other.textClass)
            return false;
        if (a.position == null)
        {
            if (other.position != null)
                return false;
        }
        else if (!a.position.equals(other.position))
            return false;
        if (a.levelOfDetail != other.levelOfDetail)
            return false;
        if (a.textAntialias != other.textAntialias)
            return false;
        if (a.baseMatrix == null)
        {
            if (other.baseMatrix != null)
                return false;
        }
        else if (!a.baseMatrix.equals(other.baseMatrix))
            return false;
        if (a.bounds == null)
        {
            if (other.bounds != null)
                return false;
        }
        else if (!a.bounds.equals(other.bounds))
            return false;
        return true;
    }    
}
