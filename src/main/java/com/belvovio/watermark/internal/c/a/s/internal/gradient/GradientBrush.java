/*
 * Paints a path gradient: the brush keeps a GraphicsPath, a centre (start) point and colour,
 * surround colours, a blend or interpolation-colour table and a wrap mode, and hands itself and
 * its path to a GradientPaintContext when Java2D asks for a context. Both constructors run
 * initPath, which validates the path, reads its bounds, installs default tables and puts the start
 * point at the mean of the flattened path points. Several setters rerun initPath with flags that
 * reset the blend or interpolation table, so call order matters. The focus and triangle setters
 * compute a blend curve and install it through setBlend.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient2.GradientPaintContext;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class GradientBrush extends TransformablePaint
{
    /**
     * Blend table: values hold positions and baseValues the factors; setBlend requires both arrays
     * to have the same length and, with more than one entry, positions that run from 0 to 1.
     */
    private CoordinateBuffer blend;
    private Color2 startColor = new Color2();
    private FloatPoint startPoint = new FloatPoint();
    private FloatPoint endPoint = new FloatPoint();
    /**
     * Bounds of the current path, refreshed by every initPath call.
     */
    private FloatRectangle wrapTransform = new FloatRectangle();
    private Color2[] colors;
    private PointStore interpolationColors;
    /**
     * 4 is the Clamp constant registered by WrapMode.
     */
    private int wrapMode = 4; // Clamp
    private GraphicsPath path;
    private boolean gammaCorrected = false;
    private boolean blendSet = false;
    private float focus = 1.0f;
    private float scale = 1.0f;
    /**
     * Set by setInterpolationColors; while it is true getBlend returns null, and while it is false
     * getInterpolationColors replaces the table with a default.
     */
    private boolean interpolationSet = false;
    /**
     * Set to true by setBlend and cleared by setInterpolationColors.
     */
    private boolean blendFlag = false;

    @Override
    protected Paint getBasePaint()
    {
        return this;
    }

    @Override
    public int getTransparency()
    {
        if (isTransformDirty())
            return java.awt.Transparency.OPAQUE;
        else
            return java.awt.Transparency.TRANSLUCENT;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        // The context gets the brush for its colour settings and the stored path, not a copy, as
        // its geometry.
        return new GradientPaintContext(cm, deviceBounds, userBounds, xform, hints, this, this.path);
    }

    /**
     * Defaults createEmpty to true, so when colours are set the start colour becomes Color2 empty
     * rather than the default colour.
     */
    private void initPath(GraphicsPath path, int wrapMode, boolean setColors, boolean useBounds, boolean initBlend, boolean initInterpolation)
    {
        initPath(path, wrapMode, setColors, useBounds, initBlend, initInterpolation, true);
    }

    /**
     * Validation happens before any field is written, so a call that throws leaves the brush as it
     * was. The flags pick what is reset: setColors resets the start and surround colours,
     * useBounds recomputes the start point, and initBlend and initInterpolation reset those
     * tables.
     */
    private void initPath(GraphicsPath path, int wrapMode, boolean setColors, boolean useBounds, boolean initBlend, boolean initInterpolation, boolean createEmpty)
    {
        if (path == null)
            throw new ArgumentNullException("Argument path cannot be null");
        // A path with empty bounds is rejected with OutOfMemoryException, the same type the points
        // constructor uses for too few points.
        if (path.getBounds().isEmpty())
            throw new OutOfMemoryException("Argument path cannot be empty");
        if (!EnumBase.isDefined(WrapMode.class, wrapMode))
            throw new InvalidEnumArgumentException("Argument value [" + wrapMode + "] is invalid for Enum type 'wrapMode'");

        this.path = path;
        this.wrapMode = wrapMode;
        this.wrapTransform = path.getBounds3();

        if (initInterpolation)
        {
            // Default table: one stop, colour ARGB 0, at position 0.
            this.interpolationColors = new PointStore(1);
            this.interpolationColors.getPoints()[0] = Color2.fromArgb(0);
            this.interpolationColors.getValues()[0] = 0.0f;
        }

        if (initBlend)
        {
            // Default blend: one entry, factor 1 at position 0, locked.
            this.blend = new CoordinateBuffer(1);
            this.blend.forceBaseValues(new float[] {1});
            this.blend.forceValues(new float[] {0});
            this.blend.lock();
        }

        if (setColors)
        {
            // The path constructor passes false here and gets the default colour; the points
            // constructor goes through the overload and gets the empty colour.
            if (createEmpty)
                Color2.getEmpty().copyTo(this.startColor);
            else
                Color2.getDefaultColor().copyTo(this.startColor);
            this.colors = new Color2[] {Color2.getDefaultColor()};
        }

        // Flattening runs on a deep copy so the stored path keeps its curves; the flattened points
        // serve only the centroid below.
        GraphicsPath clon = (GraphicsPath) path.deepClone();
        clon.flatten();
        FloatPoint[] points = clon.getPoints();

        if (useBounds)
        {
            // Adds every flattened point onto the current start point, then divides by the count.
            // Starting from (0, 0), the points (0, 0), (4, 0) and (4, 2) give (8, 2) / 3 = (2.67,
            // 0.67). Only the constructors pass useBounds true.
            for (int i = 0; i < points.length; i++)
            {
                this.startPoint.setX(this.startPoint.getX() + points[i].getX());
                this.startPoint.setY(this.startPoint.getY() + points[i].getY());
            }

            this.startPoint.setX(this.startPoint.getX() / points.length);
            this.startPoint.setY(this.startPoint.getY() / points.length);
        }
    }

    public GradientBrush(GraphicsPath path)
    {
        // The caller's path is cloned so that later edits to it don't reach the brush; a null path
        // reaches initPath and raises ArgumentNullException there.
        GraphicsPath clon = path != null ? (GraphicsPath) path.deepClone() : null;
        initPath(clon, 4, true, true, true, true, false);
    }

    public GradientBrush(FloatPoint[] points)
    {
        this(points, 4);
    }

    public GradientBrush(FloatPoint[] points, int wrapMode)
    {
        if(points == null)
            throw new ArgumentNullException("Argument 'points' cannot be null");
        // Fewer than two points cannot make a line.
        if(points.length < 2)
            throw new OutOfMemoryException("Gradient points count must be 2 or more");

        GraphicsPath path =  new GraphicsPath();
        // The points become connected lines; the six-argument initPath leaves the start colour
        // empty.
        path.addLines(points);

        initPath(path, wrapMode, true, true, true, true);
    }

    public CoordinateBuffer getBlend()
    {
        // Once interpolation colours are set the blend is hidden. Otherwise a missing blend is
        // rebuilt lazily as factor 1 at position 0, without the lock that initPath applies.
        if(this.interpolationSet)
            return null;

        if(this.blend == null)
        {
            float[] values = new float[]{1};
            float[] baseValues = new float[]{0};

            CoordinateBuffer coords = new CoordinateBuffer();
            coords.forceBaseValues(values);
            coords.forceValues(baseValues);

            this.blend = coords;
        }

        return this.blend;
    }

    public void setBlend(CoordinateBuffer blend)
    {
        if(blend == null)
            throw new NullReferenceException("The blend value cannot be null");
        // Checks that both arrays have equal lengths and, for two or more entries, that the first
        // position is 0 and the last is 1; a single entry passes with any position. For example,
        // positions {0, 0.5, 1} pass and {0.1, 1} throw ArgumentException.
        if(blend.getValues().length != blend.getBaseValues().length)
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        if(blend.getValues().length > 1 && (blend.getValues()[0] != 0f || blend.getValues()[blend.getValues().length - 1] != 1f))
            throw new ArgumentException("Parameter's value is invalid");

        // The caller's buffer itself is stored and locked, not a copy.
        this.blend = blend;
        this.blend.lock();
        this.blendFlag = true;
    }

    public Color2 getStartColor()
    {
        // Returns the live instance, so changes made by the caller alter the brush.
        return startColor;
    }

    public void setStartColor(Color2 startColor)
    {
        // Copies into the existing field, then initPath resets the blend and the interpolation
        // table to their defaults. A blend set earlier is lost, and interpolationSet keeps its
        // value.
        startColor.copyTo(this.startColor);
        initPath(this.path, this.wrapMode, false, false, true, true);
    }

    public FloatPoint getStartPoint()
    {
        return startPoint;
    }

    public void setStartPoint(FloatPoint startPoint)
    {
        startPoint.copyTo(this.startPoint);
        // With all flags false, initPath only re-checks the path and refreshes wrapTransform, so
        // the centroid is not recomputed over the point just copied in.
        initPath(this.path, this.wrapMode, false, false, false, false);
    }

    public FloatPoint getEndPoint()
    {
        return endPoint;
    }

    public void setEndPoint(FloatPoint endPoint)
    {
        // Unlike the other point and colour setters, this one does not call initPath.
        endPoint.copyTo(this.endPoint);
    }

    public PointStore getInterpolationColors()
    {
        // The default one-stop black table is built anew on every call until
        // setInterpolationColors runs, replacing whatever initPath or earlier calls left.
        if(interpolationSet == false)
        {
            float[] values = new float[] {0};
            PointStore store = new PointStore();
            store.setPoints(new Color2[] {Color2.BLACK.copy()});
            store.setValues(values);

            interpolationColors = store;
        }

        return interpolationColors;
    }

    public void setInterpolationColors(PointStore interpolation)
    {
        // Both flags change before the null check, so a null argument throws after
        // interpolationSet is already true and blendFlag is already false.
        interpolationSet = true;
        blendFlag = false;
        if (interpolation == null)
            throw new NullPointerException("The InterpolationColors value cannot be null");
        this.interpolationColors = interpolation;
        // initInterpolation is false, so the table just stored survives; the blend is reset.
        initPath(this.path, this.wrapMode, false, false, true, false);
    }

    public Color2[] getColors()
    {
        // Copies each colour so callers can't change the stored ones.
        if(colors == null)
            return new Color2[]{Color2.getDefaultColor()};
        Color2[] res = new Color2[colors.length];
        for(int i = 0; i < colors.length; i++)
        {
            res[i] = colors[i].copy();
        }
        return res;
    }

    public void setColors(Color2[] argbColors)
    {
        if(argbColors == null)
            throw new NullReferenceException("Argument value cannot be null");
        if(argbColors.length == 0)
            throw new ArgumentException("Argument value cannot be empty");
        // There can be at most one surround colour per path point.
        if(argbColors.length > path.getPointCount())
            throw new ArgumentException("Parameter is not valid");

        ResizableList<Color2> colorsList = new ResizableList<Color2>(argbColors.length);
        int endIndex = argbColors.length;

        // endIndex marks the start of the trailing run of empty colours. The first empty colour
        // after a non-empty one sets it, and any non-empty colour resets it to the length.
        for(int i = 0; i < argbColors.length; i++)
        {
            if(argbColors[i].isEmpty())
            {
                if(endIndex == argbColors.length)
                {
                    endIndex = i;
                }
            }
            else
            {
                endIndex = argbColors.length;
            }
            colorsList.addItem(argbColors[i].copy());
        }

        // Removes from the back so lower indices stay valid, and keeps one empty colour at the
        // start of the trailing run. For example, [red, empty, empty, empty] gives endIndex 1 and
        // leaves [red, empty]; with no empty colours endIndex equals the length and nothing is
        // removed.
        for(int i = argbColors.length - 1; i >= endIndex + 1; i--)
        {
            colorsList.remove(i);
        }

        this.colors = colorsList.toArray(new Color2[colorsList.size()]);
        // The trimmed copies are stored, then the blend and interpolation table are reset.
        initPath(this.path, this.wrapMode, false, false, true, true);
    }

    public Matrix getTransform()
    {
        return this.getMatrix();
    }

    public void setTransform4(Matrix value)
    {
        this.setMatrix(value);
    }

    public int getWrapMode()
    {
        return wrapMode;
    }

    public void setWrapMode(int wrapMode)
    {
        if(!EnumBase.isDefined(WrapMode.class, wrapMode))
            throw new InvalidEnumArgumentException("The value of argument 'value' is invalid for Enum type 'WrapMode'");
        this.wrapMode = wrapMode;
    }

    public void multiplyTransform(Matrix matrix)
    {
        super.applyMatrix(matrix);
    }

    public void multiplyTransformOrdered(Matrix matrix, int order)
    {
        super.applyMatrixWithMode(matrix, order);
    }

    public void scaleBrush(float angle, int order)
    {
        super.rotate(angle, order);
    }

    private void setGammaCorrected(boolean gammaCorrected)
    {
        this.gammaCorrected = gammaCorrected;
        // Records that gamma was set explicitly, alongside the value.
        this.blendSet = true;
    }

    public void setFocusScale(float focus, float scale)
    {
        if (focus > 1 || focus < 0)
            throw new ArgumentException("Parameter 'focus' is not valid");

        if (scale > 1 || scale < 0)
            throw new ArgumentException("Parameter 'scale' is not valid");

        setGammaCorrected(false);
        this.focus = focus;
        this.scale = scale;
        // initPath must run before buildFocusColors because it resets the blend to its default.
        // The new blend is installed afterwards through setBlend, which also sets blendFlag.
        initPath(this.path, this.wrapMode, false, false, true, true);
        buildFocusColors(focus, scale);
    }

    // build gradient for FocusScale
    private void buildFocusColors(float a, float d)
    {
        this.focus = a;
        this.scale = d;

        float sigma = 2;
        int k = 511;
        // At focus 0 or 1 one half of the curve has zero width, and its ramp would divide by a
        // zero deviation, so only the other half is built, in 256 entries with the end at index
        // 255.
        if ((a == 0) || (a == 1))
        {
            k = 256;
        }
        float[] vals = new float[k];
        float[] xvals = new float[k];

        // Focus 0 gives factor d at position 0, falling to 0 at position 1.
        if (a == 0)
        {
            vals[0] = a;
            xvals[0] = d;
            fillRampOffset(vals, xvals, 0, a, d, sigma);
            vals[vals.length - 1] = 1;
            xvals[vals.length - 1] = 0;
        }
        else if (a == 1)
        {
            // Focus 1 gives factor 0 at position 0, rising to d at position 1.
            vals[0] = 0;
            xvals[0] = 0;
            fillRamp(vals, xvals, a, d, sigma);
            vals[vals.length - 1] = a;
            xvals[vals.length - 1] = d;
        }
        else
        {
            vals[0] = 0;
            xvals[0] = 0;
            fillRamp(vals, xvals, a, d, sigma);
            vals[255] = a;
            xvals[255] = d;
            fillRampOffset(vals, xvals, 255, a, d, sigma);
            vals[vals.length - 1] = 1;
            xvals[vals.length - 1] = 0;
        }

        CoordinateBuffer buffer = new CoordinateBuffer();
        buffer.setBaseValues(xvals);
        buffer.setValues(vals);

        this.setBlend(buffer);
    }

    /**
     * Fills indices 1 to 254 with positions a/255 apart and factors normalised so the erf curve
     * runs from 0 at position 0 to d at position a. sigma 2 makes the deviation a/4, so the
     * half-width a/2 spans two deviations; for example, a = 0.5 gives deviation 0.125, mean 0.25
     * and a step of about 0.00196.
     */
    private void fillRamp(float[] vals, float[] xvals, float a, float d, float sigma)
    {
        float mean;
        float deviation;
        float min;
        float max;
        float dx;
        deviation = a / (2 * sigma);
        mean = a / 2;
        dx = a / 255;
        min = 0.5f * (1 + erfApprox(0, deviation, mean));
        max = 0.5f * (1 + erfApprox(a, deviation, mean)) - min;

        float xstep = dx;

        // now generate the left hand side of ramp
        for (int i = 1; i < 255; i++, xstep += dx)
        {
            vals[i] = xstep;
            xvals[i] = (d / max) * (0.5f * (1 + erfApprox(xstep, deviation, mean)) - min);
        }
    }

    /**
     * Mirrors fillRamp over [a, 1], starting at index offset + 1: the mean is (1 + a)/2, the
     * deviation is (1 - a)/4, and factors fall through 1 - erf from d at a to 0 at 1.
     */
    private void fillRampOffset(float[] vals, float[] xvals, int offset, float a, float d, float sigma)
    {
        float mean;
        float deviation;
        float min;
        float max;
        float dx;
        deviation = (1 - a) / (2 * sigma);
        mean = (1 + a) / 2;

        dx = (1 - a) / 255;

        min = 0.5f * (1 - erfApprox(1, deviation, mean));
        max = 0.5f * (1 - erfApprox(a, deviation, mean)) - min;

        float xstep = a + dx;

        for (int i = 1; i < 255; i++, xstep += dx)
        {
            vals[i + offset] = xstep;
            xvals[i + offset] = (d / max) * (0.5f * (1 - erfApprox(xstep, deviation, mean)) - min);
        }
    }

    // series approximation of the error function of the normalized value
    float erfApprox(float x, float sigma, float mean)
    {
        // Scales a truncated series in odd powers up to 11 by 2/sqrt(pi), applied to (x -
        // mean)/(sigma * sqrt 2). The ramps pass x within two deviations of the mean, so the
        // argument stays within about ±1.41.
        float x1 = (float) ((2 / Math.sqrt(Math.PI)));
        float x2 = (float) ((x - mean) / sigma / Math.sqrt(2));
        float res
                = x1 * (float) ( x2
                -
                ( (Math.pow(x2, 3)) / 3)
                +
                ( (Math.pow(x2, 5)) / 10 )
                -
                ( (Math.pow(x2, 7)) / 42 )
                +
                ( (Math.pow(x2, 9)) / 216 )
                -
                ( (Math.pow(x2, 11)) / 1420 )
        );
        return res;
    }

    public void scaleBrushOrdered(float sx, float sy, int order)
    {
        super.translateWithMode(sx, sy, order);
    }

    @Override
    public Object deepClone()
    {
        // Starts from copyPaint, then replaces the path, tables, start point and colour, and wrap
        // bounds with fresh copies before copying the scalar settings.
        GradientBrush tmp = (GradientBrush) this.copyPaint();

        if(tmp.colors != null)
        {
            ArrayUtil.copy(ArrayUtil.wrap(tmp.colors), 0, ArrayUtil.wrap(tmp.colors), 0, tmp.colors.length);
        }
        if(tmp.path != null)
            tmp.path = (GraphicsPath) tmp.path.deepClone();

        if(interpolationColors != null)
        {
            tmp.interpolationColors = new PointStore();

            // An array clone copies references, so the Color2 stops stay shared between the two
            // brushes.
            if(this.interpolationColors.getPoints() != null)
                tmp.interpolationColors.setPoints(this.interpolationColors.getPoints().clone());

            if(interpolationColors.getValues() != null)
                tmp.interpolationColors.setValues(interpolationColors.getValues().clone());
        }

        if(blend != null)
        {
            tmp.blend = new CoordinateBuffer();

            if(blend.getBaseValues() != null)
                tmp.blend.forceBaseValues(blend.getBaseValues().clone());

            if(blend.getValues() != null)
                tmp.blend.forceValues(blend.getValues().clone());

            // The lock state is carried over along with the arrays.
            tmp.blend.locked = blend.locked;
        }

        tmp.startPoint = this.startPoint.copy();
        tmp.startColor = this.startColor.copy();
        tmp.wrapTransform = this.wrapTransform.copy();

        tmp.gammaCorrected = this.gammaCorrected;
        tmp.blendSet = this.blendSet;
        tmp.scale = this.scale;
        tmp.focus = this.focus;
        tmp.interpolationSet = this.interpolationSet;
        tmp.blendFlag = this.blendFlag;
        tmp.endPoint = this.endPoint;
        tmp.wrapMode = this.wrapMode;

        return tmp;
    }

    public void setTransform(Matrix value)
    {
        setTransform4(value);
    }

    /**
     * Sets the colours at the points of the path (= setColors; .NET SurroundColors).
     */
    public void setSurroundColors(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color[] surroundColors)
    {
        if (surroundColors == null)
            throw new NullReferenceException("Argument value cannot be null");
        // Null or empty elements become Color2 empty; setColors then trims trailing empties and
        // checks the count against the path's points.
        Color2[] colors = new Color2[surroundColors.length];
        for (int i = 0; i < surroundColors.length; i++)
        {
            colors[i] = toColor2(surroundColors[i]);
        }
        setColors(colors);
    }

    /**
     * Sets the colour at the centre point (= setStartColor; .NET CenterColor).
     */
    public void setCenterColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color centerColor)
    {
        setStartColor(toColor2(centerColor));
    }

    private static Color2 toColor2(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color)
    {
        // Both null and empty map to Color2 empty; any other colour goes by its ARGB value.
        return color == null || color.isEmpty() ? Color2.getEmpty() : Color2.fromArgb(color.toArgb());
    }

    /**
     * Sets a blend that falls off linearly from the centre colour (.NET SetBlendTriangularShape):
     * from each point of the path (position 0) the centre colour's share rises to scale at focus
     * along the way to the centre (position 1) and falls back to 0 at the centre; focus 0 puts the
     * peak on the path, focus 1 at the centre. Both must lie in [0, 1].
     */
    public void setBlendTriangularShape(float focus, float scale)
    {
        if (focus > 1 || focus < 0)
            throw new ArgumentException("Parameter 'focus' is not valid");

        if (scale > 1 || scale < 0)
            throw new ArgumentException("Parameter 'scale' is not valid");

        // Unlike setFocusScale, this leaves gammaCorrected and blendSet as they are.
        this.focus = focus;
        this.scale = scale;
        initPath(this.path, this.wrapMode, false, false, true, true);
        float[] positions;
        float[] factors;
        // The end cases avoid a repeated position, since focus 0 would otherwise give positions
        // {0, 0, 1}. For example, focus 0.3 and scale 0.8 give positions {0, 0.3, 1} and factors
        // {0, 0.8, 0}.
        if (focus == 0)
        {
            positions = new float[]{0, 1};
            factors = new float[]{scale, 0};
        }
        else if (focus == 1)
        {
            positions = new float[]{0, 1};
            factors = new float[]{0, scale};
        }
        else
        {
            positions = new float[]{0, focus, 1};
            factors = new float[]{0, scale, 0};
        }
        CoordinateBuffer buffer = new CoordinateBuffer();
        // Factors go to baseValues and positions to values, the layout that setBlend checks.
        buffer.setBaseValues(factors);
        buffer.setValues(positions);
        this.setBlend(buffer);
    }

    /**
     * Moves the brush's transform by the offsets (= scaleBrushOrdered; .NET TranslateTransform),
     * before or after it by the order.
     */
    public void translateBrushOrdered(float dx, float dy, int order)
    {
        scaleBrushOrdered(dx, dy, order);
    }

    /**
     * Turns the brush's transform by the angle in degrees (= scaleBrush; .NET RotateTransform),
     * before or after it by the order.
     */
    public void rotateBrush(float angle, int order)
    {
        scaleBrush(angle, order);
    }

    /**
     * Sets the centre point of the path gradient (CenterPointF of MS-EMFPLUS 2.2.2.29).
     */
    public void setCenterPoint(FloatPoint centerPoint)
    {
        setStartPoint(centerPoint);
    }
}
