/*
 * Holds the drawing state that all renderers share: a Graphics over a bitmap, set up once at
 * construction, a current Matrix with a stack for nested transforms, and a direction that is
 * cached from the base transform. Subclasses do the actual path, text and image drawing, and they
 * receive each new transform through applyTransform. The helper methods here wrap rectangles,
 * ellipses and polylines in temporary paths and pass them to render. Text width is measured one
 * character at a time, with rounding chosen by the font and the first character. Calls to
 * concatTransform and popTransform go in pairs, and dispose frees only the graphics and bitmap
 * this instance owns.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CharUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.TextLayout2;

/**
 * Base class for all renderers
 */
abstract class BaseRenderer implements Disposable
{
    private LineEffect owner;

    public LineEffect getOwner()
    {
        return this.owner;
    }

    public void setOwner(LineEffect value)
    {
        this.owner = value;
    }

    /**
     * Initializes a new instance of the {@link BaseRenderer} class.
     *
     * @param bitmap The bitmap.
     */
    protected BaseRenderer(Bitmap bitmap)
    {
        // The scale starts at zero, which getScale reads as "not yet computed".
        this.scale = new FloatPoint(0, 0);
        this.paint = new StringFormat(StringFormat.createGenericTypographic());
        this.paint.setFormatFlags(this.paint.getFormatFlags() | 0x800);
        // A bitmap passed in by the caller is borrowed and never disposed by release. Without one,
        // a 32 by 32 bitmap is created and owned.
        if (bitmap != null)
        {
            this.bitmap = bitmap;
            this.ownsBitmap = false;
        }
        else
        {
            this.bitmap = new Bitmap(32, 32);
            this.ownsBitmap = true;
        }

        // The resolution is set on a borrowed bitmap too, so the caller's bitmap is changed.
        this.bitmap.setResolution(96, 96);
        this.graphics = Graphics.fromBitmap(this.bitmap);
        this.transform = new Matrix(1, 0, 0, 1, 0, 0);
        // These quality modes are fixed here. Later, setSmoothing switches only the smoothing
        // mode, between 4 and 3.
        this.graphics.setInterpolationMode(6);
        this.graphics.setTextRenderingMode(4);
        this.graphics.setSmoothingMode(4);
        this.graphics.setPixelOffsetMode(4);
        // The Graphics is always created here, so release always disposes it.
        this.ownsGraphics = true;
    }

    /**
     * Reference to the bitmap used for drawing
     */
    protected Bitmap bitmap;

    protected final Graphics graphics;

    /**
     * <b>true</b> for the owning bitmap.
     */
    protected boolean ownsBitmap;

    /**
     * <b>true</b> for the owning graphics.
     */
    protected final boolean ownsGraphics;

    /**
     * Default StringFormat object for measuring text
     */
    protected final StringFormat paint;

    /**
     * Current transform. getTransform hands out copies, so callers cannot change the stored matrix
     * in place.
     */
    private Matrix transform;

    /**
     * Holds the transforms that concatTransform replaces. popTransform restores them in reverse
     * order.
     */
    protected final Stack2<Matrix> transformStack = new Stack2<Matrix>(3);

    /**
     * Clip saved for restoreClip. It is applied back only when the graphics is not owned.
     */
    protected com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix clip;

    abstract FloatRectangle getClipBounds();

    abstract void applyBounds(FloatRectangle value);

    public Matrix getTransform()
    {
        return this.transform != null ? this.transform.copy() : null;
    }

    public void setTransform(Matrix value)
    {
        // A null value becomes a new default Matrix, so the stored transform is never null after
        // this call.
        if (value == null)
            value = new Matrix();

        this.transform = value;
        this.applyTransform(value);
    }

    public void concatTransform(Matrix value)
    {
        // The previous transform is pushed before it is combined, so a matching popTransform
        // brings it back.
        this.transformStack.push(this.transform);
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix valueMatrix = MatrixUtils.toGradientMatrix(value);
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m = MatrixUtils.toGradientMatrix(this.transform);
        // Both matrices are converted to the gradient form so they can be multiplied. The result
        // goes through setTransform, so subclasses receive it via applyTransform.
        m.multiply(valueMatrix);
        this.setTransform(MatrixUtils.toMatrix(m));
    }

    public Matrix popTransform()
    {
        Matrix transform = this.transformStack.pop();
        this.setTransform(transform);
        return transform;
    }

    protected abstract Matrix getBaseTransform();

    protected abstract void applyTransform(Matrix value);

    public void translateAligned(float x, float y, int alignment)
    {
        // Works on a copy of the current transform and stores the copy back, so a matrix already
        // pushed by concatTransform is not altered.
        Matrix transform = this.getTransform();
        transform.translate(x, y, alignment);
        this.setTransform(transform);
    }

    public void translate(float x, float y)
    {
        this.translateAligned(x, y, 0);
    }

    protected void resetScale()
    {
        // Zeroing both parts makes the next getScale call recompute the direction from the base
        // transform.
        this.scale.setY(0.0f);
        this.scale.setX(0.0f);
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract int getAlignment();

    /**
     * Gets the indent.
     */
    public abstract int getIndent();

    public abstract void render(GraphicsPath path, Brush2 lineFormat, ShapeFill fill);

    /**
     * Draws a path with a line and a fill (see render), under the name the chart renderers call.
     */
    public void draw(GraphicsPath path, Brush2 lineFormat, ShapeFill fill)
    {
        render(path, lineFormat, fill);
    }

    /**
     * Draws a path with a line and a fill (see render), under the name the axis grid lines call.
     */
    public void drawPath(GraphicsPath path, Brush2 lineFormat, ShapeFill fill)
    {
        render(path, lineFormat, fill);
    }

    public void renderInRect(FloatRectangle rect, Brush2 lineFormat, ShapeFill fill)
    {
        GraphicsPath rectPath = new GraphicsPath();
        try
        {
            // Renders a copy of rect as a rectangle path. The temporary path is disposed even if
            // render throws.
            rectPath.addRectangle(rect.copy());
            this.render(rectPath, lineFormat, fill);
        }
        finally
        {
            if (rectPath != null)
                rectPath.dispose();
        }
    }

    public void renderClipped(FloatRectangle rect, Brush2 lineFormat, ShapeFill fill)
    {
        GraphicsPath rectPath = new GraphicsPath();
        try
        {
            // The path is the ellipse inscribed in a copy of rect. FilledLabel uses this to draw
            // its round shape when the value is not positive.
            rectPath.addEllipse(rect.copy());
            this.render(rectPath, lineFormat, fill);
        }
        finally
        {
            if (rectPath != null)
                rectPath.dispose();
        }
    }

    public void renderPath(Brush2 lineFormat, FloatPoint... p)
    {
        GraphicsPath path = new GraphicsPath();
        try
        {
            // The points are joined in order as connected segments, and null is passed as the
            // fill.
            path.addLines(p);
            this.render(path, lineFormat, null);
        }
        finally
        {
            if (path != null)
                path.dispose();
        }
    }

    public final FloatSize measureText(String text, RenderContext context)
    {
        // Strips a leading U+202D and trailing U+202C pair, so a wrapped "AB" of length 4 becomes
        // "AB". Strings of two characters or fewer are left unchanged.
        if (text.length() > 2 && text.charAt(0) == '\u202d' && text.charAt(text.length() - 1) == '\u202c') //left-to-right override markers
            text = StringHelper.substringLength(text, 1, text.length() - 2);
        FontFace fontFace = context.getFaceInfo();
        FloatSize result = new FloatSize(0, 0);

        // Retries the measurement when an exception arises; the last failure is rethrown.
        final int retryCount = 3;
        for (int i = 0; i < retryCount; i++)
        {
            // needLower records whether this attempt upper-cased the text, so the finally block
            // lower-cases it whether or not measuring succeeded.
            boolean needLower = false;
            try
            {
                TextFont foundFont = fontFace.getFontFace();
                // For right-to-left layout (direction 1), when the text starts with an RTL
                // character, a resized font is built from the same family and style. Its size is
                // the original size times the face ratio, or times 0.8 when the ratio is NaN; for
                // example, 10pt becomes 8pt.
                if (context.getTextDirection() == 1 && text.length() > 0 && CharUnicodeInfo.isRightToLeft(text.charAt(0)))
                {
                    if (FloatExtensions.floatEquals(fontFace.getRatio(), Float.NaN))
                        foundFont = context.getFontFactory().createFromName(fontFace.getFontFace().getFamily().getName3(), fontFace.getFontFace().getSizeInPoints() * 0.8f, fontFace.getStyleFlags());
                    else
                        foundFont = context.getFontFactory().createFromName(fontFace.getFontFace().getFamily().getName3(), fontFace.getFontFace().getSizeInPoints() * fontFace.getRatio(), fontFace.getStyleFlags());
                    text = StringHelper.toUpperCase(text);
                    needLower = true;
                }
                // The layout uses this renderer's graphics and typographic format, and it is
                // disposed after each attempt.
                TextLayout2 textLayout2 = new TextLayout2(this.graphics, this.paint);
                try
                {
                    // Text starting with a symbol is measured in one call. Its width is multiplied
                    // by 0.875 and rounded to the nearest eighth, so 16 becomes 14 and 10 becomes
                    // 8.75.
                    if (text.length() > 0 && CharUtils.isSymbol(text.charAt(0)))
                    {
                        final float SCALE_KOEFFICIENT = 0.875f;
                        result = textLayout2.measure(text, foundFont).copy();
                        result.setWidth((float) MathUtils.roundToEven(result.getWidth() * SCALE_KOEFFICIENT * 8)/8);
                    }
                    else if (foundFont.getFontName().equals("Calibri") && foundFont.getStyle() == 2)
                    {
                        float dx = foundFont.getEmSize() * 0.03f;
                        FloatSize size;
                        for (int k = 0; k < text.length(); k++)
                        {
                            size = textLayout2.measure(StringHelper.repeat(text.charAt(k), 1), foundFont).copy();
                            result.setWidth(result.getWidth() + (float) MathUtils.roundToEven((size.getWidth() - dx) * 8)/8);
                            if (size.getHeight() > result.getHeight())
                                result.setHeight(size.getHeight());
                        }
                    }
                    else
                    {
                        FloatSize size;
                        for (int k = 0; k < text.length(); k++)
                        {
                            size = textLayout2.measure(StringHelper.repeat(text.charAt(k), 1), foundFont).copy();

                            // Above an em size of 10 the raw widths are summed. At 10 or below,
                            // each glyph width is first rounded to an eighth, so 5.3 adds 5.25.
                            if (foundFont.getEmSize() > 10)
                                result.setWidth(result.getWidth() + size.getWidth());
                            else
                                result.setWidth(result.getWidth() + (float) MathUtils.roundToEven(size.getWidth() * 8)/8);

                            // The height is that of the tallest single glyph, not a sum.
                            if (size.getHeight() > result.getHeight())
                                result.setHeight(size.getHeight());
                        }
                    }
                }
                finally
                {
                    if (textLayout2 != null)
                        textLayout2.dispose();
                }
                // Leaving the loop here stops the retries after the first successful measurement.
                break;
            }
            catch (RuntimeException e)
            {
                // Failures on the first two attempts are swallowed and the measurement runs again.
                // The third failure propagates to the caller.
                if (i == retryCount - 1)
                    throw e;
            }
            finally {
                if (needLower)
                    text = StringHelper.toLower(text);
            }
        }

        // Spacing applies only when the character spacing exceeds 0.005 in size or a space width
        // is set. Only non-space characters are counted.
        if (text.length() > 0 && (MathUtils.abs(context.getCharSpacing()) > 0.005 || !FloatExtensions.isZero(context.getSpaceWidth())))
        {
            int notSpaceCount = 0;
            for (int k = 0; k < text.length(); k++)
                if (!CharUtils.isSpaceChar(text.charAt(k)))
                    notSpaceCount++;

            // A nonzero space width replaces the measured width outright, and then spacing is
            // added per counted character. For example, "a b" with spacing 1.5 gains 3.0.
            if (!FloatExtensions.isZero(context.getSpaceWidth()))
                result.setWidth(context.getSpaceWidth() * notSpaceCount);

            result.setWidth(result.getWidth() + notSpaceCount * context.getCharSpacing());
        }
        return result;
    }

    public abstract void drawText(String text, FloatRectangle location, RenderContext context);

    public void visitStart(SpanTarget target)
    {
    }

    public void onReset()
    {
    }

    public void visitEnd(SpanTarget target)
    {
    }

    public void onResize()
    {
    }

    public void onFinish()
    {
    }

    public void onBegin()
    {
    }

    public void onUpdate()
    {
    }

    public abstract void drawShape(PictureImage image, FloatRectangle source, FloatRectangle target, ShapeOptions options);

    public void drawShapeAt(PictureImage image, FloatRectangle rectangle, ShapeOptions options)
    {
        // The given rectangle is passed as the source, and the image's own position and size as
        // the target.
        drawShape(image, rectangle.copy(), new FloatRectangle(image.getX(), image.getY(), image.getWidth(), image.getHeight()), options);
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or
     * resetting unmanaged resources.
     */
    @Override
    public void dispose()
    {
        // The clip is restored before release, because release disposes the graphics the clip is
        // set on.
        this.restoreClip();
        this.release(true);
        DisposalRegistry.unregister(this);
    }

    protected void drawUnderline(FloatRectangle rect, float unitHeight, RenderContext renderer, boolean shadow)
    {
        float y = rect.getY();
        float x = rect.getX();
        if (shadow)
        {
            // A shadow underline is shifted along the cached scale direction, scaled by the unit
            // scale divided by 15. For example, direction (0.707, 0.707) with unit scale 15 moves
            // it about 0.7 right and down.
            FloatPoint offset = this.getScale().copy();
            x += (offset.getX() * renderer.getUnitScale() / 15);
            y += (offset.getY() * renderer.getUnitScale() / 15);
        }

        GraphicsPath underline = new GraphicsPath(1);
        // Bars are 6% of the unit height thick and sit 72% of the way down. For example, height 20
        // gives a 1.2 bar at 14.4, and style 2 gives bars at 13.2 and 15.6. Any other style leaves
        // the path empty.
        float height = unitHeight * 0.06f;
        switch (renderer.getUnderlineStyle())
        {
            case 1:
                underline.addRectangle(new FloatRectangle(x, y + unitHeight * 0.72f, rect.getWidth(), height));
                break;
            case 2:
                underline.addRectangle(new FloatRectangle(x, y + unitHeight * 0.72f - height, rect.getWidth(), height));
                underline.addRectangle(new FloatRectangle(x, y + unitHeight * 0.72f + height, rect.getWidth(), height));
                break;
        }

        if (shadow)
        {
            // For the shadow, the pen and fill are rebuilt from the underline fill's color. If
            // there is no underline pen, the shadow is drawn with a null pen.
            Brush2 pen = null;
            if (renderer.getUnderlinePen() != null)
            {
                pen = renderer.toLineFormat(renderer.getUnderlinePen());
                pen.setPath(renderer.getUnderlineFill().getColor());
            }

            this.render(underline, pen, renderer.toFill(renderer.getUnderlineFill().getColor()));
        }
        else
        {
            this.render(underline, renderer.getUnderlinePen(), renderer.getUnderlineFill());
        }
    }

    protected void release(boolean disposing)
    {
        // The disposed flag is set even when disposing is false, so a later call frees nothing.
        // Only owned objects are disposed.
        if (!this.disposed)
            if (disposing)
            {
                if (this.ownsGraphics)
                    this.graphics.dispose();

                if (this.ownsBitmap)
                    this.bitmap.dispose();
            }
        this.disposed = true;
    }

    private boolean disposed;

    private FloatPoint scale = new FloatPoint();

    FloatPoint getScale()
    {
        // A near-zero cached value means "not yet computed". In that case the base transform maps
        // the point (1,1) and the result is normalised to unit length; the identity transform
        // gives about (0.707, 0.707).
        if (MathUtils.abs(scale.getX()) + MathUtils.abs(scale.getY()) < 0.00001)
        {
            Matrix matrix = MatrixUtils.copyMatrix(this.getBaseTransform().copy());
            FloatPoint[] p = new FloatPoint[]{new FloatPoint(1, 1)};
            MatrixUtils.transformPoints(matrix, p);
            double s = MathUtils.sqrt(p[0].getX() * p[0].getX() + p[0].getY() * p[0].getY());
            this.scale = new FloatPoint((float) (p[0].getX() / s), (float) (p[0].getY() / s));
        }
        return this.scale;
    }

    void restoreClip()
    {
        if (!this.ownsGraphics && this.clip != null)
            this.graphics.setClip(this.clip);
    }

    final void setSmoothing(boolean value)
    {
        this.graphics.setSmoothingMode(value ? 4 : 3);
    }

    protected static float computeScaledWidth(FontFace fontFace, Graphics graphics)
    {
        FontFamily family = fontFace.getFontFace().getFamily();
        // Font height on this graphics, times the family's ascent divided by its line spacing,
        // both taken for the face's style flags.
        return fontFace.getFontFace().getHeightFor(graphics) *
            family.getAscent2(fontFace.getStyleFlags()) / family.getLineSpacing(fontFace.getStyleFlags());
    }

    static Color2 desaturate(Color2 color)
    {
        // Only the red channel changes: it is scaled by 98/255 and rounded, so 255 becomes 98.
        // Alpha, green and blue are masked to 0..255 and kept.
        int val2 = TypeUtils.roundTo(CoreUtils.unsignedByteToFloat(color.getRed()) / 255.0 * 98.0 / 255.0 * 255.0, 14);
        return Color2.fromArgb(color.getAlpha() & 0xFF, val2, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
    }

    public final Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public final Graphics getGraphics()
    {
        return this.graphics;
    }
}
