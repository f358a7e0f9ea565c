/*
 * Collects the resources that a rendered SVG page points to: pictures, linear and radial
 * gradients, pattern and tile fills, image fills, line-end markers and font faces. It then writes
 * them as definition elements into an SvgDocument. While shapes are drawn, the register methods
 * turn a fill or marker into a deduplication key, store its parameters in the dictionary for that
 * kind, and return the key for the caller to reference. getOrCreateId and nextId hand out ids from
 * per-type counters, so equal inputs share one id. buildDocument later walks the dictionaries in a
 * fixed order, and writtenKeys, shared by all of its loops, keeps any key from being written
 * twice.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.imaging.EncoderParameterType;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters;
import com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.imaging.Metafile;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.ColorProfileFile;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileAccess;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svglinks.SvgDefinition;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgGradient;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgLinearGradient;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgMarker;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgRadialGradient;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgRectangle;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint.SvgStop;
import com.belvovio.watermark.internal.c.a.s.internal.svgpath.SvgPath;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgshapes.SvgEllipse;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure.SvgDocument;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure.SvgGroup;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure.SvgImage;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgUse;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.svgtext.CDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.BoxValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.ColorValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.PreserveAspectRatio;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumFormatter;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.Nullable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.binary.BlockByteList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.util.ImageFactory;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PagedStream;
import com.belvovio.watermark.internal.chart.layout.rendering.internal.util.SvgPathWriter;

import java.util.Iterator;
import java.util.Map;

/**
 * Builder state for one page of SVG output; the dictionaries fill up during drawing and are only
 * read back by buildDocument.
 */
final class SvgPageBuilder
{
    /**
     * Registry that receives image bytes in resolveResourceUrl and decides how each image is
     * referenced.
     */
    private final ImageRegistry context;
    /**
     * Page number mixed into picture and image-fill id types, so page 2 produces ids such as
     * "page2-pic1".
     */
    private int pageIndex;
    /**
     * Maps each generated clip key to the source id passed to addClipPath.
     */
    private final GenericDictionary<String, String> clipSources;
    /**
     * Next clip number; starts at 0, so the first clip key is "clp_0".
     */
    private int clipCounter;

    /**
     * Last number handed out per id type; a missing type counts as 0, so the first id of a type
     * ends in 1.
     */
    private final GenericDictionary<String, Integer> idCounters = new GenericDictionary<String, Integer>();
    /**
     * Memoises getOrCreateId by key only, not by key and type, so a key seen once keeps its first
     * id even if asked for later under another type.
     */
    private final GenericDictionary<String, String> idByKey = new GenericDictionary<String, String>();
    final ResizableList<String> fontFamilies = new ResizableList<String>();

    /**
     * Picture entries by shape id, filled through addShape and written as image groups first in
     * buildDocument.
     */
    final GenericDictionary<String, PictureEntry> pictureShapes;
    /**
     * Marker definitions keyed by the id from registerArrowHead; the stored offset is handed back
     * on repeated registrations.
     */
    final GenericDictionary<String, ArrowHead> arrowHeads;
    /**
     * Linear gradients keyed by their parameter string, so identical gradients share one element.
     */
    final GenericDictionary<String, LinearGradient> linearGradients;
    /**
     * Radial gradients keyed by their parameter string; the first registration of a key is the one
     * kept.
     */
    final GenericDictionary<String, RadialGradient> radialGradients;
    /**
     * Pattern and tile fills both land here, keyed by ids of type "ptn" or "tx".
     */
    final GenericDictionary<String, PatternFill> patternFills;
    final GenericDictionary<String, PatternFill> tileFills;
    final GenericDictionary<String, ImageFill> imageFills;
    /**
     * Keys already emitted into a document, shared by every add loop in buildDocument. A second
     * buildDocument call therefore writes only entries registered since the first call.
     */
    final GenericDictionary<String, Object> writtenKeys;

    /**
     * JPEG encoder found once at class load; addPictureShapes uses it to measure a re-encoded JPEG
     * against the source bytes.
     */
    private static final ImageCodecInfo jpegFormat = findJpegFormat();

    /**
     * Starts with every dictionary empty and page index 0; the registry is kept for
     * resolveResourceUrl.
     */
    public SvgPageBuilder(ImageRegistry context)
    {
        this.context = context;
        this.pictureShapes = new GenericDictionary<String, PictureEntry>();
        this.arrowHeads = new GenericDictionary<String, ArrowHead>();
        this.clipSources = new GenericDictionary<String, String>();
        this.linearGradients = new GenericDictionary<String, LinearGradient>();
        this.radialGradients = new GenericDictionary<String, RadialGradient>();
        this.patternFills = new GenericDictionary<String, PatternFill>();
        this.tileFills = new GenericDictionary<String, PatternFill>();
        this.imageFills = new GenericDictionary<String, ImageFill>();
        this.writtenKeys = new GenericDictionary<String, Object>();
    }

    final ImageRegistry getContext()
    {
        return this.context;
    }

    public final int getPageIndex()
    {
        return this.pageIndex;
    }

    public final void setPageIndex(int value)
    {
        this.pageIndex = value;
    }

    /**
     * Returns the stored id for key, or makes a new one from the type's counter. For example, with
     * fresh counters, ("a","ptn") gives "ptn1", a repeat of "a" gives "ptn1" again, and
     * ("b","ptn") gives "ptn2".
     */
    final String getOrCreateId(String key, String type)
    {
        String id = null;
        String[] objArray1 = new String[] { id };
        if (!this.idByKey.tryGetValue(key, objArray1))
        {
            // The one-element array is an out parameter; its 0 stays when the type has no counter
            // yet.
            Integer[] objArray2 = new Integer[] { 0 };
            this.idCounters.tryGetValue(type, objArray2);
            int num = objArray2[0];
            this.idCounters.set_Item(type, num + 1);
            id = StringHelper.concatAll(type, IntHelper2.toText(num + 1));
            this.idByKey.set_Item(key, id);
        }
        else
        {
            id = objArray1[0];
        }
        return id;
    }

    /**
     * Always makes a fresh id, sharing the counter with getOrCreateId. After "ptn2" was issued,
     * nextId("ptn") returns "ptn3" without recording any key.
     */
    final String nextId(String type)
    {
        Integer[] objArray1 = new Integer[] { 0 };
        this.idCounters.tryGetValue(type, objArray1);
        int num = objArray1[0];
        this.idCounters.set_Item(type, num + 1);
        return StringHelper.concatAll(type, IntHelper2.toText(num + 1));
    }

    /**
     * Each call gives a new key even for the same source id, because the counter is
     * post-incremented: "clp_0", then "clp_1".
     */
    public final String addClipPath(String sourceId)
    {
        int cID = this.clipCounter++;
        String key = StringHelper.concatAll("clp_", IntHelper2.toText(cID));
        // addItem is used rather than set_Item; keys never repeat, since the counter only grows.
        this.clipSources.addItem(key, sourceId);
        return key;
    }

    /**
     * Turns a gradient fill (fill type 2) into a linear or radial gradient key. Direction 1 yields
     * a linear gradient whose extent is the box projected along the gradient angle. Every other
     * direction yields a radial gradient centred on a corner or on the centre of the transformed
     * box.
     */
    final String registerGradient(ShapeFill fill)
    {
        if (fill.getFillType() != 2)
        {
            throw new InvalidOperationException("saving of gradient for nongradient fill called");
        }
        // The fill angle is shifted by -90 degrees and the shape rotation is added, giving the
        // direction that coordinates are projected onto.
        float gradientAngle2 = fill.getGradientAngle() - 90 + fill.getRotation2();
        SortedList<Float, Color2> gradientStops = getGradientStops(fill);
        if (fill.getGradientDirection2() == 1)
        {
            // Normalises the angle into [0, 360); Java's % keeps the sign, so -30 becomes 330
            // after the correction below.
            float angle = gradientAngle2 % 360.0F;

            if (angle < 0.0F)
            {
                angle += 360.0F;
            }

            // Angles of 180 or more are folded back by 180 while the stop offsets are mirrored,
            // which gives the same colours on screen. For example, at 270 degrees, stops red at 0
            // and blue at 1 become blue at 0 and red at 1 at 90 degrees.
            if (angle >= 180.0F)
            {
                angle -= 180.0F;
                SortedList<Float, Color2> stops2 = new SortedList<Float, Color2>(gradientStops.size());

                for (int i = 0; i < gradientStops.size(); ++i)
                {
                    stops2.addItem(1.0F - gradientStops.getKeyCollectionView().get_Item(i),
                            gradientStops.getValueCollectionView().get_Item(i).copyColor());
                }

                gradientStops = stops2;
            }

            // The converted angle, not the raw one, feeds the projections below, so the measured
            // extent matches the direction that is stored in the gradient.
            angle = (angle / 1.0F) + 0.5F;

            angle = TypeUtils.convertValue(angle, 13) * 1;
            FloatRectangle bounds = fill.getFrame().copy();


            float maxAngle;
            float minAngle;

            // With a noticeable rotation, the frame corners are turned back by the rotation around
            // the fill centre before projecting, so the extent follows the rotated box and not the
            // axis-aligned frame.
            if (MathUtils.absFloat(fill.getRotation2()) > 0.1)
            {
                FloatPoint[] rectPoints = new FloatPoint[]
                        {
                                new FloatPoint(bounds.getLeft(), bounds.getTop()),
                                new FloatPoint(bounds.getRight(), bounds.getTop()),
                                new FloatPoint(bounds.getRight(), bounds.getBottom()),
                                new FloatPoint(bounds.getLeft(), bounds.getBottom())
                        };

                Matrix matrix = new Matrix();
                matrix.rotateAround(-fill.getRotation2(), fill.getCenter().copy());
                matrix.transformPoints(rectPoints);
                float x = projectAlongAngle(rectPoints[0].getX(), rectPoints[0].getY(), angle);
                maxAngle = x;
                minAngle = x;

                // Tracks the smallest and largest projection over the four rotated corners.
                for (int i = 1; i < rectPoints.length; ++i)
                {
                    x = projectAlongAngle(rectPoints[i].getX(), rectPoints[i].getY(), angle);

                    if (minAngle > x)
                    {
                        minAngle = x;
                    }

                    if (maxAngle < x)
                    {
                        maxAngle = x;
                    }
                }
            }
            else
            {
                // Without rotation, the four frame corners are projected directly. For angle 0 and
                // a frame at x 10 to 110, the projections are 10 and 110, so min 10 and max 110.
                float x = projectAlongAngle(bounds.getLeft(), bounds.getTop(), angle);
                maxAngle = x;
                minAngle = x;
                x = projectAlongAngle(bounds.getRight(), bounds.getTop(), angle);

                if (minAngle > x)
                {
                    minAngle = x;
                }

                if (maxAngle < x)
                {
                    maxAngle = x;
                }

                x = projectAlongAngle(bounds.getRight(), bounds.getBottom(), angle);

                if (minAngle > x)
                {
                    minAngle = x;
                }

                if (maxAngle < x)
                {
                    maxAngle = x;
                }

                x = projectAlongAngle(bounds.getLeft(), bounds.getBottom(), angle);

                if (minAngle > x)
                {
                    minAngle = x;
                }

                if (maxAngle < x)
                {
                    maxAngle = x;
                }
            }

            // Length is twice the projected span and the start offset is the minimum taken modulo
            // that length. With min 10 and max 110, the length is 200 and the offset is 10.
            float length = 2.0F * (maxAngle - minAngle);
            float startOffset = minAngle % length;

            // Java's % can return a negative value; adding the length brings it into [0, length).
            if (startOffset < 0.0F)
            {
                startOffset += length;
            }

            // Length is stored as an integer in 4096ths and the offset in 256ths of the length.
            // The example above stores 819200 and 13 (12.8 rounded to even);
            // addLinearGradientShapes divides them back.
            return this.registerLinearGradient(new LinearGradient(
                    TypeUtils.convertValue(Float.valueOf(angle), 13),
                    gradientStops,
                    TypeUtils.convertValue(Double.valueOf(MathUtils.roundToEven(length * 4096.0F)), 14),
                    TypeUtils.convertValue(Double.valueOf(MathUtils.roundToEven(256.0F * (startOffset / length))), 14)));
        }
        else
        {
            // Radial case: a zero or negative width is replaced by 1 so the height/width ratio
            // below never divides by zero.
            FloatRectangle bounds = fill.getFrame().copy();

            if (bounds.getWidth() <= 0.0F)
            {
                bounds.setWidth(1.0F);
            }

            // The aspect ratio is kept in sixteenths. A 100 by 50 frame gives 8, meaning 0.5, and
            // a ratio that converts to 0 is raised to 1 so that distance() never divides by zero.
            int aspectRatio = TypeUtils.convertValue(bounds.getHeight() / bounds.getWidth() * 16.0F, 13);

            if (aspectRatio == 0)
            {
                aspectRatio = 1;
            }

            float aspectRatio2 = (float)aspectRatio / 16.0F;


            float centerX;
            float centerY;

            // Directions 2 to 5 put the centre on the top-left, top-right, bottom-left and
            // bottom-right corner. Any other value uses the centre of the frame after the fill
            // transform.
            switch (fill.getGradientDirection2())
            {
                case 2:
                    centerX = bounds.getLeft();
                    centerY = bounds.getTop();
                    break;
                case 3:
                    centerX = bounds.getRight();
                    centerY = bounds.getTop();
                    break;
                case 4:
                    centerX = bounds.getLeft();
                    centerY = bounds.getBottom();
                    break;
                case 5:
                    centerX = bounds.getRight();
                    centerY = bounds.getBottom();
                    break;
                default:
                    {
                        FloatRectangle t = fill.getTransform().transformRect(bounds.copy()).copy();
                        centerX = ((t.getLeft() + t.getRight()) / 2.0F);
                        centerY = ((t.getTop() + t.getBottom()) / 2.0F);
                        break;
                    }
            }

            int n;
            float maxRadius;
            float radiusSum;
            FloatPoint[] tilePoints;

            // Without a tile outline of at least three points, the four frame corners are used.
            // Otherwise each outline point is used. maxRadius is the farthest point and radiusSum
            // feeds the average distance.
            if (fill.getTileSource() == null || fill.getTileSource().getPointCount() < 3)
            {
                n = 4;
                // Distances divide the vertical difference by the aspect ratio. With ratio 0.5, a
                // corner 10 above the centre counts as 20 away, so the circle later scaled by 0.5
                // vertically reaches it.
                maxRadius = distance(centerX, centerY, bounds.getLeft(), bounds.getTop(), aspectRatio2);
                radiusSum = maxRadius;
                float x = distance(centerX, centerY, bounds.getRight(), bounds.getTop(), aspectRatio2);
                if (x > maxRadius)
                {
                    maxRadius = x;
                }
                radiusSum += x;
                x = distance(centerX, centerY, bounds.getRight(), bounds.getBottom(), aspectRatio2);
                radiusSum += x;
                if (x > maxRadius)
                {
                    maxRadius = x;
                }
                x = distance(centerX, centerY, bounds.getLeft(), bounds.getBottom(), aspectRatio2);
                radiusSum += x;
                if (x > maxRadius)
                {
                    maxRadius = x;
                }
            }
            else
            {
                tilePoints = fill.getTileSource().getPoints();
                maxRadius = 0.0F;
                radiusSum = 0.0F;

                for (int i = 0; i < tilePoints.length; ++i)
                {
                    float r = distance(centerX, centerY, tilePoints[i].getX(), tilePoints[i].getY(), aspectRatio2);
                    if (r > maxRadius)
                    {
                        maxRadius = r;
                    }

                    radiusSum += r;
                }

                n = tilePoints.length;
            }

            // Coordinates get 0.5 added before conversion. radiusX is the farthest distance,
            // radiusY is the mean distance over n points, and the aspect ratio in sixteenths goes
            // along for the output transform.
            return this.registerRadialGradient(new RadialGradient(
                    gradientStops,
                    TypeUtils.convertValue(Double.valueOf(centerX + 0.5), 14),
                    TypeUtils.convertValue(Double.valueOf(centerY + 0.5), 14),
                    TypeUtils.convertValue(Double.valueOf(maxRadius + 0.5), 14),
                    TypeUtils.convertValue(Double.valueOf(radiusSum / (float)n + 0.5), 14),
                    aspectRatio));
        }
    }

    /**
     * Builds a gradient for a triangle whose edge p1-p2 is opposite p3. The direction runs from p3
     * to its foot on the line through p1 and p2. A gradient shape of 2 gives a radial gradient
     * centred on p3 instead.
     */
    final String registerTriangleGradient(ShapeFill fill, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatRectangle bounds)
    {
        float v1x = p1.getX() - p2.getX();
        float v1y = p1.getY() - p2.getY();
        float lenSq = v1y * v1y + v1x * v1x;
        // t is the signed cross product of the edge and p3-p2 over the squared edge length.
        // Scaling the edge normal by t gives the vector from p3 to its foot on the edge line. For
        // p1 (0,0), p2 (10,0) and p3 (5,5), t is 0.5 and perp is (0,-5).
        float t = (v1y * (p3.getX() - p2.getX()) - v1x * (p3.getY() - p2.getY())) / lenSq;
        float perpX = -v1y * t;
        float perpY = v1x * t;
        double angleRad = MathUtils.atan2(perpY, perpX);
        // The angle of the perpendicular in degrees, rounded to even. In the example, atan2(-5, 0)
        // gives -90.
        float angle = TypeUtils.convertValue(MathUtils.roundToEven((float)(angleRad * 180.0 / Math.PI) / 1.0F), 14) * 1;

        // Projects p3 and its foot along the angle. In the example, at -90 degrees these are -5
        // and 0, so the length is 10 and the start offset is -5 mod 10, which gives 5.
        float minProj = projectAlongAngle(p3.getX(), p3.getY(), angle);
        float maxProj = minProj;

        float v = projectAlongAngle(p3.getX() + perpX, p3.getY() + perpY, angle);

        if (minProj > v)
        {
            minProj = v;
        }

        if (maxProj < v)
        {
            maxProj = v;
        }

        float length = 2.0F * (maxProj - minProj);
        float startOffset = minProj % length;

        if (startOffset < 0.0F)
        {
            startOffset += length;
        }

        if (fill.getGradientShape2() == 2)
        {
            float circularRadius = 0.0F;
            // The radius is the aspect-scaled distance from p3 to p1 only. The comparison with the
            // 0 start just keeps it non-negative.
            float r1 = distance(p3.getX(), p3.getY(), p1.getX(), p1.getY(), bounds.getHeight() / bounds.getWidth());

            if (r1 > circularRadius)
            {
                circularRadius = r1;
            }

            SortedList<Float, Color2> stops = getGradientStops(fill);

            // Radius Y is 0 here and the aspect ratio is the bounds height over width in
            // sixteenths, converted directly without the zero guard used in registerGradient.
            return this.registerRadialGradient(new RadialGradient(
                    stops,
                    TypeUtils.convertValue(Double.valueOf(p3.getX() + 0.5), 14),
                    TypeUtils.convertValue(Double.valueOf(p3.getY() + 0.5), 14),
                    TypeUtils.convertValue(Double.valueOf(circularRadius + 0.5), 14),
                    0,
                    TypeUtils.convertValue(Float.valueOf(bounds.getHeight() / bounds.getWidth() * 16.0F), 13)));
        }
        else
        {
            SortedList<Float, Color2> stops = getGradientStops(fill);

            return this.registerLinearGradient(new LinearGradient(
                    TypeUtils.convertValue(Float.valueOf(angle), 13),
                    stops,
                    TypeUtils.convertValue(Double.valueOf(MathUtils.roundToEven(length * 4096.0F)), 14),
                    TypeUtils.convertValue(Double.valueOf(MathUtils.roundToEven(256.0F * (startOffset / length))), 14)));
        }
    }

    /**
     * The key joins the stop colours, centre, both radii and the aspect value in hex. Equal
     * parameters therefore return the same key and only the first gradient object is stored.
     */
    final String registerRadialGradient(RadialGradient gradient)
    {
        String key = StringHelper.concatObjects("rg_", stopsKey(gradient.stops), '_',
                LongConverter.toStringValue(gradient.centerX), '_',
                LongConverter.toStringValue(gradient.centerY), '_',
                LongConverter.toStringValue(gradient.radiusX), '_',
                LongConverter.toStringValue(gradient.radiusY), '_',
                IntHelper2.toFormattedText(gradient.scaleSteps, "x"));

        if (!this.radialGradients.containsKey(key))
        {
            this.radialGradients.set_Item(key, gradient);
        }

        return key;
    }

    /**
     * The key joins the stop colours, the angle, and the offset and length in hex, so repeated
     * equal gradients reuse one SVG element.
     */
    final String registerLinearGradient(LinearGradient gradient)
    {
        String key = StringHelper.concatObjects("lg_", stopsKey(gradient.stops), '_',
                LongConverter.toStringValue(gradient.angle), '_',
                IntHelper2.toFormattedText(gradient.offset, "x"), '_',
                IntHelper2.toFormattedText(gradient.length, "x"));

        if (!this.linearGradients.containsKey(key))
        {
            this.linearGradients.set_Item(key, gradient);
        }

        return key;
    }

    /**
     * Uses the fill's custom stops when it has any, otherwise builds two stops: the fore colour at
     * 0 and the back colour at 1.
     */
    private static SortedList<Float, Color2> getGradientStops(ShapeFill fill)
    {
        SortedList<Float, Color2> stops = fill.getCustomStops();

        if (stops == null)
        {
            Color2 foreColor = fill.getForeColor().copyColor();
            Color2 backColor = fill.getBackColor().copyColor();

            // single-color gradient: the second color is the first one darkened or lightened by the degree
            if (fill.getGradientColorType() == 1)
            {
                // Degrees below 10 darken toward black in ninths and degrees 10 and above lighten
                // toward white in tenths. For a red channel of 200: degree 4 gives 200*4/9 = 88,
                // degree 9 keeps 200, degree 14 gives 55*5/10+200 = 227 and degree 19 gives 255.
                int degree = fill.getGradientDegree();
                int red;
                int green;
                int blue;

                if (degree < 10)
                {
                    red = (foreColor.getRed() & 0xff) * degree / 9;
                    green = (foreColor.getGreen() & 0xff) * degree / 9;
                    blue = (foreColor.getBlue() & 0xff) * degree / 9;
                }
                else
                {
                    red = (255 - (foreColor.getRed() & 0xff)) * (degree - 9) / 10 + (foreColor.getRed() & 0xff);
                    green = (255 - (foreColor.getGreen() & 0xff)) * (degree - 9) / 10 + (foreColor.getGreen() & 0xff);
                    blue = (255 - (foreColor.getBlue() & 0xff)) * (degree - 9) / 10 + (foreColor.getBlue() & 0xff);
                }

                // The derived colour keeps the back colour's alpha and replaces its RGB,
                // overwriting the local back colour.
                Color2.fromArgb(fill.getBackColor().getAlpha() & 0xff, red, green, blue).copyTo(backColor);
            }

            stops = new SortedList<Float, Color2>(2);
            stops.set_Item(0.0F, foreColor.copyColor());
            stops.set_Item(1.0F, backColor.copyColor());
        }

        return stops;
    }

    /**
     * Encodes the stops as hex colours joined by '_', with a two-hex alpha prefix only when a
     * colour is not opaque. Only the middle stops carry an encoded offset. Opaque red to blue
     * gives "ff0000_0000ff", and an empty list gives an empty key.
     */
    private static String stopsKey(SortedList<Float, Color2> stops)
    {
        int size = stops.size();

        if (size < 1)
        {
            return "";
        }

        // 11 characters per stop minus 4 is only an initial capacity estimate; the builder grows
        // as needed.
        TextBuilder sb = new TextBuilder(11 * size - 4);
        Color2 color = stops.getValueCollectionView().get_Item(0).copyColor();

        if ((color.getAlpha() & 0xff) != 255)
        {
            sb.append(ByteHelper.format(color.getAlpha(), "x2"));
        }

        sb.appendFormat("{0:x2}{1:x2}{2:x2}", Byte.valueOf(color.getRed()), Byte.valueOf(color.getGreen()), Byte.valueOf(color.getBlue()));

        // Middle stops: a separator, then the two-character offset, then the colour. The first and
        // last stops are written without offsets.
        for (int i = 1; i < size - 1; ++i)
        {
            sb.appendChar('_');
            stops.getValueCollectionView().get_Item(i).copyTo(color);
            sb.append(encodeOffset(stops.getKeyCollectionView().get_Item(i)));

            if ((color.getAlpha() & 0xff) != 255)
            {
                sb.append(ByteHelper.format(color.getAlpha(), "x2"));
            }

            sb.appendFormat("{0:x2}{1:x2}{2:x2}", Byte.valueOf(color.getRed()), Byte.valueOf(color.getGreen()), Byte.valueOf(color.getBlue()));
        }

        if (size > 1)
        {
            sb.appendChar('_');
            stops.getValueCollectionView().get_Item(size - 1).copyTo(color);

            if ((color.getAlpha() & 0xff) != 255)
            {
                sb.append(ByteHelper.format(color.getAlpha(), "x2"));
            }

            sb.appendFormat("{0:x2}{1:x2}{2:x2}", Byte.valueOf(color.getRed()), Byte.valueOf(color.getGreen()), Byte.valueOf(color.getBlue()));
        }

        return sb.toString();
    }

    // Encodes an offset in [0, 1] as two base-36 digits.
    private static String encodeOffset(float offset)
    {
        // The offset is scaled to 0..1295 (36*36 = 1296 values) and clamped at both ends. 0.25
        // gives 324, whose digits are 9 and 0, so the result is "90"; 0.5 gives 648, which is 18
        // and 0, so "I0".
        int value = TypeUtils.convertValue(offset * 1296.0F, 13);

        if (value < 0)
        {
            value = 0;
        }

        if (value >= 1296)
        {
            value = 1295;
        }

        char[] chars = new char[2];
        int high = value / 36;
        // Digits 0-9 map to '0'-'9' (code 48 upward) and 10-35 map to 'A'-'Z' (code 65 upward).
        chars[0] = high < 10 ? (char) (48 + high) : (char) (65 + high - 10);
        int low = value % 36;
        chars[1] = low < 10 ? (char) (48 + low) : (char) (65 + low - 10);
        return StringHelper.newString(chars);
    }

    /**
     * Registers a pattern fill (fill type 3) and returns "" for any other fill. The pattern bitmap
     * is stored once as a picture shape under a per-page id, and a "ptn" id keyed by style, both
     * colours and the rotation points to it.
     */
    final String registerPatternFill(SvgGraphicsRenderer renderContext, ShapeFill fill)
    {
        if (fill.getFillType() != 3)
        {
            return "";
        }

        String patternKey = StringHelper.concatObjects(EnumFormatter.toText(PatternStyle.class, fill.getPatternStyle()), '_',
                ByteHelper.format(fill.getForeColor().getAlpha(), "x2"),
                ByteHelper.format(fill.getForeColor().getRed(), "x2"),
                ByteHelper.format(fill.getForeColor().getGreen(), "x2"),
                ByteHelper.format(fill.getForeColor().getBlue(), "x2"), '_',
                ByteHelper.format(fill.getBackColor().getAlpha(), "x2"),
                ByteHelper.format(fill.getBackColor().getRed(), "x2"),
                ByteHelper.format(fill.getBackColor().getGreen(), "x2"),
                ByteHelper.format(fill.getBackColor().getBlue(), "x2"));
        // The picture id comes from the colour/style key alone, so rotated and unrotated uses of
        // one pattern share a single bitmap entry.
        String shapeKey = this.getOrCreateId(patternKey, this.getPageKey());
        RotationEffect effect = null;

        if (fill.getRotation2() != 0.0F)
        {
            effect = RotationEffect.create(fill.getRotation2(), fill.getCenter().getX(), fill.getCenter().getY());
        }

        String effectKey = RotationEffect.toKeyString(effect);

        if (effectKey.length() != 0)
        {
            effectKey = StringHelper.concatObjects('_', effectKey);
        }

        // The full key adds the rotation, so each distinct rotation gets its own pattern element
        // while reusing the bitmap.
        String key = this.getOrCreateId(StringHelper.concatAll(patternKey, effectKey), "ptn");

        if (!this.patternFills.containsKey(key))
        {
            Bitmap image = fill.getPatternImage();
            // The bitmap is registered at the renderer's scale, but the PatternFill keeps the
            // unscaled pixel size; addPatternShapes applies the scale when writing.
            this.addSizedShape(renderContext, shapeKey, new ShapeData2(image, "picId"), image.getWidth() * renderContext.getScale(),
                    image.getHeight() * renderContext.getScale(), ImageFormat.getPng());
            this.patternFills.set_Item(key, new PatternFill(shapeKey, image.getWidth(), image.getHeight(), effect));
        }

        return key;
    }

    /**
     * Registers a tiled picture fill (fill type 4 with tile mode 0) and returns "" otherwise. The
     * tile origin is reduced into a single tile and rounded, and the picture is stored once per
     * page under a key built from the picture id, origin, size and rotation.
     */
    final String registerTileFill(SvgGraphicsRenderer renderContext, ShapeFill fill)
    {
        if (fill.getFillType() == 4 && fill.getTileMode() == 0)
        {
            String pictureId = fill.getPictureId();
            String shapeKey = this.getOrCreateId(pictureId, this.getPageKey());
            FloatRectangle tileBounds = fill.getScaledBounds(renderContext.getPageSize() * ShapeRenderer.getDpiScale()).copy();
            // Taking the origin modulo the tile size keeps only the phase: an x of 250 with tile
            // width 100 becomes 50.
            tileBounds.setX(tileBounds.getX() % tileBounds.getWidth());
            tileBounds.setY(tileBounds.getY() % tileBounds.getHeight());
            int x = TypeUtils.convertValue(MathUtils.roundToEven(tileBounds.getX()), 14);
            int y = TypeUtils.convertValue(MathUtils.roundToEven(tileBounds.getY()), 14);
            // Width and height come from the rounded right and bottom edges minus the rounded
            // origin, then are kept at 1 or more below.
            int width = TypeUtils.convertValue(MathUtils.roundToEven(tileBounds.getRight()), 14) - x;
            int height = TypeUtils.convertValue(MathUtils.roundToEven(tileBounds.getBottom()), 14) - y;

            if (height < 1)
            {
                height = 1;
            }

            if (width < 1)
            {
                width = 1;
            }

            RotationEffect effect = null;

            if (fill.getRotation2() != 0.0F)
            {
                effect = RotationEffect.create(fill.getRotation2(), fill.getCenter().getX(), fill.getCenter().getY());
            }

            String effectKey = RotationEffect.toKeyString(effect);

            if (effectKey.length() != 0)
            {
                effectKey = StringHelper.concatObjects('_', effectKey);
            }

            String key = this.getOrCreateId(StringHelper.format("tx_{0}_{1}_{2}_{3}_{4}{5}",
                    pictureId, LongConverter.toStringValue(x),
                    LongConverter.toStringValue(y),
                    LongConverter.toStringValue(width),
                    LongConverter.toStringValue(height), effectKey), "tx");

            if (!this.patternFills.containsKey(key))
            {
                ShapeData2 tileImage;

                // redraw the picture to the tile size when it does not fit the tile evenly
                if (fill.getTileScaleX() == 1.0F && fill.getTileScaleY() == 1.0F
                        && (fill.getImageBounds().getHeight() % height > height * 0.3F || fill.getImageBounds().getWidth() % width > width * 0.3F))
                {
                    ShapeData2 picture = fill.getPicture();
                    ImageEncoder image = picture == null ? null : picture.getImage();
                    // The pixel format of the target bitmap is raised to at least a fixed minimum
                    // value.
                    int pixelFormat = image.getPixelFormat();

                    if (pixelFormat < 2498570)
                    {
                        pixelFormat = 2498570;
                    }

                    Bitmap bmp = new Bitmap(width, height, pixelFormat);

                    // Metafiles are rendered through ImageFactory at the tile size. Other images
                    // are drawn into the bitmap with the graphics released in finally, so a
                    // drawing failure still frees it.
                    if (TypeUtils.isOfType(image, Metafile.class))
                    {
                        bmp = ImageFactory.renderToBitmap(image, picture.getSourceData(),
                                new FloatSize(width, height), fill.getImageAttributes(), null, true, false);
                    }
                    else
                    {
                        Graphics gr = Graphics.fromBitmap(bmp);

                        try
                        {
                            FloatRectangle dest = new FloatRectangle(0.0F, 0.0F, width, height);
                            gr.setInterpolationMode(7);
                            gr.drawImage(image, dest.copy(), fill.getImageBounds().copy(), 2);
                        }
                        finally
                        {
                            if (gr != null)
                            {
                                gr.dispose();
                            }
                        }
                    }

                    tileImage = new ShapeData2(bmp, fill.getPicture().getName());
                }
                else
                {
                    tileImage = fill.getPicture();
                }

                // The tile image is stored at the rounded tile size, and the PatternFill keeps the
                // origin for the pattern element.
                this.addSizedShape(renderContext, shapeKey, tileImage, width, height, ImageFormat.getPng());
                this.patternFills.set_Item(key, new PatternFill(shapeKey, x, y, width, height, effect));
            }

            return key;
        }

        return "";
    }

    /**
     * Registers the line end as a marker and gives its key (= {@link #registerArrowHead}).
     */
    final String registerLineMarker(SvgGraphicsRenderer renderContext, byte kind, byte widthLevel, byte heightLevel,
            boolean isStart, Color2 color, float[] offset)
    {
        return registerArrowHead(renderContext, kind, widthLevel, heightLevel, isStart, color, offset);
    }

    /**
     * Gives a marker id for a line end and writes the end's length correction into offset[0]. Kind
     * 0 means no marker and returns "none" with a zero offset. Start and end markers get separate
     * keys, since the key begins with "ms_" or "me_".
     */
    final String registerArrowHead(SvgGraphicsRenderer renderContext, byte kind, byte widthLevel, byte heightLevel, boolean isStart,
            Color2 color, float[] offset)
    {
        // Reset first so that every return path, including "none", leaves a defined offset.
        offset[0] = 0.0F;

        if (kind == 0)
        {
            return "none";
        }

        String key = this.getOrCreateId(StringHelper.concatObjects(isStart ? "ms_" : "me_",
                EnumHelper.getName(LineEndStyle.class, kind), '_',
                IntHelper2.toText(widthLevel), 'x',
                IntHelper2.toText(heightLevel), '_',
                ByteHelper.format(color.getAlpha(), "x2"),
                ByteHelper.format(color.getRed(), "x2"),
                ByteHelper.format(color.getGreen(), "x2"),
                ByteHelper.format(color.getBlue(), "x2")), "ah");

        // A known key returns the offset stored at first registration without building the shape
        // again.
        if (this.arrowHeads.containsKey(key))
        {
            offset[0] = this.arrowHeads.get_Item(key).offset;
            return key;
        }

        // ArrowHeadBuilder.build is only called here for its offset output. With line-end cropping
        // disabled, the offset stays 0.
        if (!renderContext.getOptions().getDisableLineEndCropping())
        {
            ArrowHeadBuilder.build(kind, widthLevel, heightLevel, offset);
        }

        // isStart is stored as the flipped flag, which later mirrors the marker path and negates
        // its offset.
        this.arrowHeads.set_Item(key, new ArrowHead(kind, widthLevel, heightLevel, isStart, color.copyColor(), offset[0]));
        return key;
    }

    /**
     * Registers a picture fill (fill type 4) as an image element clipped to the frame and returns
     * "" for other fills. The picture is resized when the frame and image bounds differ and
     * replaced by a texture when effects apply. Rotation is part of the key, and the key type is
     * "page{n}-im".
     */
    final String registerImageFill(SvgGraphicsRenderer renderContext, ShapeFill fill, GraphicsPath clipPath)
    {
        if (fill.getFillType() != 4)
        {
            return StringHelper.emptyString;
        }

        String pictureId = fill.getPictureId();
        String shapeKey = this.getOrCreateId(pictureId, this.getPageKey());
        IntRectangle frameRect = toIntRect(fill.getFrame().copy()).copy();
        IntRectangle imageRect = toIntRect(fill.getImageBounds().copy()).copy();
        ShapeData2 picture = fill.getPicture();
        ImageEncoder image = picture == null ? null : picture.getImage();
        ShapeData2 fillImage;

        // When the frame and image bounds have equal size, the picture is used as is; otherwise a
        // bitmap of the size from computeImageSize is drawn.
        if (fill.getFrame().getHeight() == fill.getImageBounds().getHeight() && fill.getFrame().getWidth() == fill.getImageBounds().getWidth())
        {
            fillImage = fill.getPicture();
        }
        else
        {
            int pixelFormat = image.getPixelFormat();

            if (pixelFormat < 2498570)
            {
                pixelFormat = 2498570;
            }

            FloatSize imageSize = computeImageSize(image, fill, fill.getOwner().getSettings().getDpi(), frameRect.getWidth(),
                    frameRect.getHeight()).copy();
            Bitmap bmp = new Bitmap(TypeUtils.convertValue(Float.valueOf(imageSize.getWidth()), 13),
                    TypeUtils.convertValue(Float.valueOf(imageSize.getHeight()), 13), pixelFormat);

            if (TypeUtils.isOfType(image, Metafile.class))
            {
                bmp = ImageFactory.renderToBitmap(image, picture.getSourceData(), imageSize.copy(), fill.getImageAttributes(), null,
                        true, false);
            }
            else
            {
                Graphics gr = Graphics.fromBitmap(bmp);

                try
                {
                    FloatRectangle dest = new FloatRectangle(0.0F, 0.0F, imageSize.getWidth(), imageSize.getHeight());
                    gr.setInterpolationMode(7);
                    gr.drawImage(image, dest.copy(), fill.getImageBounds().copy(), 2);
                }
                finally
                {
                    if (gr != null)
                    {
                        gr.dispose();
                    }
                }
            }

            fillImage = new ShapeData2(bmp, fill.getPicture().getName());
        }

        // With texture effects and a clip path, a texture brush is created on a page-sized bitmap
        // and its image replaces the fill image. The brush is disposed in finally even if creation
        // of the image wrapper fails.
        if (fill.getTextureSource() != null && fill.getTextureSource().getEffects() != null && clipPath != null)
        {
            Brush brush = null;

            try
            {
                brush = new FillBrushFactory(fill, clipPath,
                        new RenderTarget(new Bitmap(renderContext.getWidth(), renderContext.getHeight(), 139273),
                        renderContext.getWidth(), renderContext.getHeight())).createBrush();

                if (TypeUtils.isOfType(brush, TextureBrush.class))
                {
                    fillImage = new ShapeData2(((TextureBrush) brush).getImage(), fill.getPicture().getName());
                }
            }
            finally
            {
                if (brush != null)
                {
                    brush.dispose();
                }
            }
        }

        // addShape may return an id other than shapeKey when that id already holds a different
        // image of another size, so the image fill must reference the returned id.
        String pictureKey = this.addShape(renderContext, shapeKey, fillImage, picture, IntSize.toFloatSize(frameRect.getSize()).copy(),
                imageRect.copy(), ImageFormat.getPng());
        RotationEffect effect = null;

        if (fill.getRotation2() != 0.0F)
        {
            effect = RotationEffect.create(fill.getRotation2(), fill.getCenter().getX(), fill.getCenter().getY());
        }

        String effectKey = RotationEffect.formatKey(effect, "_{0}");
        String key = this.getOrCreateId(StringHelper.concatAll("im_", pictureId, "_",
                LongConverter.toStringValue(frameRect.getX()), "_",
                LongConverter.toStringValue(frameRect.getY()), "_",
                LongConverter.toStringValue(frameRect.getWidth()), "_",
                LongConverter.toStringValue(frameRect.getHeight()), effectKey),
                StringHelper.format("page{0}-im", this.getPageIndex()));

        if (!this.imageFills.containsKey(key))
        {
            this.imageFills.set_Item(key, new ImageFill(pictureKey, frameRect.copy(), effect));
        }

        return key;
    }

    /**
     * Stores a picture under a per-page id from its own id. WMF, EMF and JPEG content types keep
     * their format and anything else is stored as PNG.
     */
    final String registerPicture(SvgGraphicsRenderer renderContext, PictureData picture, float width, float height)
    {
        String key = this.getOrCreateId(picture.getId().toString(), this.getPageKey());
        ImageFormat format;

        // The position in metafileTypes picks the format: 0 WMF, 1 EMF, 2 JPEG, and any other
        // result falls to PNG.
        switch (metafileTypes.indexOf(picture.getContentType()))
        {
            case 0:
                format = ImageFormat.getWmf();
                break;
            case 1:
                format = ImageFormat.getEmf();
                break;
            case 2:
                format = ImageFormat.getJpeg();
                break;
            default:
                format = ImageFormat.getPng();
                break;
        }

        this.addSizedShape(renderContext, key, new ShapeData2(picture.getImage(), key), width, height, format);
        return key;
    }

    /**
     * Dot product of (x, y) with the unit vector at angle degrees. At 0 it returns x, at 90 it
     * returns y and at -90 it returns -y.
     */
    private static float projectAlongAngle(float x, float y, float angle)
    {
        return (float) (x * MathUtils.cos(angle / 180.0F * Math.PI) + y * MathUtils.sin(angle / 180.0F * Math.PI));
    }

    /**
     * Euclidean distance after dividing the vertical difference by the aspect ratio, which must
     * not be 0. With ratio 0.5, points (0,0) and (0,10) are 20 apart.
     */
    private static float distance(float x1, float y1, float x2, float y2, float aspectRatio)
    {
        float dx = x1 - x2;
        float dy = (y1 - y2) / aspectRatio;
        return (float) MathUtils.sqrt(dx * dx + dy * dy);
    }

    private static final NameTable metafileTypes = new NameTable("image/x-wmf", "image/x-emf", "image/jpeg");

    /**
     * Position is converted directly, while width and height are converted again with 0.5 added
     * whenever the first result is smaller than the float size, so a fractional size is not simply
     * cut down.
     */
    private static IntRectangle toIntRect(FloatRectangle f)
    {
        int x = TypeUtils.convertValue(f.getX(), 13);
        int y = TypeUtils.convertValue(f.getY(), 13);
        int width = TypeUtils.convertValue(f.getWidth(), 13);

        if (width < f.getWidth())
        {
            width = TypeUtils.convertValue(f.getWidth() + 0.5F, 13);
        }

        int height = TypeUtils.convertValue(f.getHeight(), 13);

        if (height < f.getHeight())
        {
            height = TypeUtils.convertValue(f.getHeight() + 0.5F, 13);
        }

        return new IntRectangle(x, y, width, height);
    }

    /**
     * A dpi of 72 uses the given pixel extent, 0 uses the image's own size, and any other dpi
     * converts the fill frame size through ImageFactory.
     */
    private static FloatSize computeImageSize(
            ImageEncoder img,
            ShapeFill fmt,
            int dpi,
            int exW,
            int exH)
    {
        if (dpi == 72)
        {
            return new FloatSize(exW, exH);
        }
        if (dpi == 0)
        {
            return IntSize.toFloatSize(img.getSize());
        }
        return (dpi == 72 ? new FloatSize(exW, exH) : ImageFactory.convertSize(dpi, fmt.getFrame().getSize().copy())).copy();
    }

    /**
     * Registers an image with a crop covering the whole requested size from the origin and no
     * fallback image.
     */
    private void addSizedShape(SvgGraphicsRenderer renderContext, String key, ShapeData2 image, float width, float height, ImageFormat contentType)
    {
        FloatSize size = new FloatSize(width, height);
        IntRectangle crop = new IntRectangle(0, 0, TypeUtils.convertValue(Float.valueOf(size.getWidth()), 13), TypeUtils.convertValue(Float.valueOf(size.getHeight()), 13));
        this.addShape(renderContext, key, image, null, new FloatSize(width, height), crop.copy(), contentType);
    }

    /**
     * Records an image under ownerId and returns the id actually used. A new owner gets a new
     * entry. An existing entry with a different byte list (compared by reference) and a different
     * size gets a second entry under a fresh nextId. Otherwise the stored size grows to the larger
     * width and height.
     */
    private String addShape(
            SvgGraphicsRenderer renderContext,
            String ownerId,
            ShapeData2 image,
            ShapeData2 bitmap,
            FloatSize size,
            IntRectangle crop,
            ImageFormat contentType)
    {
        String id = ownerId;
        // The size is measured in output units through the renderer's default transform before
        // comparing with stored entries.
        IntSize sz = this.computeShapeSize(renderContext, size.copy()).copy();
        PictureEntry pe = null;
        PictureEntry[] objArray1 = new PictureEntry[] { pe };
        boolean flag = this.pictureShapes.tryGetValue(ownerId, objArray1);
        pe = objArray1[0];

        if (flag)
        {
            if (pe.mainImage.getBytes() != image.getBytes() && (pe.mainImage.getWidth() != sz.getWidth() || pe.mainImage.getHeight() != sz.getHeight()))
            {
                pe = new PictureEntry(image, bitmap, sz.copy(), crop.copy(), contentType);
                String pageKey = this.nextId(this.getPageKey());
                this.pictureShapes.addItem(pageKey, pe);
                id = pageKey;
            }
            else
            {
                // Same image or same size: the entry is widened instead. An entry of 100x50 asked
                // again at 120x40 becomes 120x50.
                pe.size.setWidth(MathUtils.maxInt(pe.size.getWidth(), sz.getWidth()));
                pe.size.setHeight(MathUtils.maxInt(pe.size.getHeight(), sz.getHeight()));
            }
        }
        else
        {
            pe = new PictureEntry(image, bitmap, sz.copy(), crop.copy(), contentType);
            this.pictureShapes.set_Item(ownerId, pe);
        }

        return id;
    }

    /**
     * Transforms the vectors (width, 0) and (0, height) by the default state and takes their
     * lengths, rounded with +0.5. Under a plain scale of 2, 100x50 becomes 200x100, and a rotation
     * does not change the lengths.
     */
    private IntSize computeShapeSize(SvgGraphicsRenderer renderContext, FloatSize size)
    {
        FloatPoint[] corners = new FloatPoint[]
                {
                        new FloatPoint(size.getWidth(), 0.0F),
                        new FloatPoint(0.0F, size.getHeight())
                };
        MatrixUtils.applyToPoints(renderContext.getDefaultState(), corners);
        FloatPoint s0 = corners[0].copy();
        int width = TypeUtils.convertValue(MathUtils.sqrt(s0.getX() * s0.getX() + s0.getY() * s0.getY()) + 0.5, 14);
        corners[1].copyTo(s0);
        int height = TypeUtils.convertValue(MathUtils.sqrt(s0.getX() * s0.getX() + s0.getY() * s0.getY()) + 0.5, 14);
        IntSize result = new IntSize(width, height);
        return result;
    }

    private String getPageKey()
    {
        return StringHelper.format("page{0}-pic", this.getPageIndex());
    }

    /**
     * The order sets the document order: pictures, then gradients, patterns, image fills, markers
     * and fonts. Pattern and image-fill elements reference picture ids written earlier.
     */
    final SvgDocument buildDocument(SvgGraphicsRenderer renderContext)
    {
        SvgDocument document = new SvgDocument();
        this.addPictureShapes(renderContext, document);
        this.addLinearGradientShapes(document);
        this.addRadialGradientShapes(document);
        this.addPatternShapes(renderContext, document);
        this.addImageShapes(document);
        this.addArrowHeadShapes(document);
        this.addEmbeddedFonts(renderContext, document);
        return document;
    }

    private void addPictureShapes(SvgGraphicsRenderer renderContext, SvgDocument document)
    {
        // One encoder parameter carries the JPEG quality option; it is used for each re-encode in
        // the loop.
        EncoderParameters jpegEncoderParams = new EncoderParameters(1);
        jpegEncoderParams.getParameters()[0] = new EncoderParameter(EncoderParameterType.Quality, renderContext.getOptions().getJpegQuality());
        Iterator<Map.Entry<String, PictureEntry>> enumerator = this.pictureShapes.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, PictureEntry> entry = enumerator.next();

                // Keys written by an earlier buildDocument call are skipped; a null entry is
                // marked written and then skipped too.
                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                PictureEntry pe = entry.getValue();

                if (pe == null)
                {
                    continue;
                }

                String entryFileName = null;
                String entryFileExt = null;
                // shouldUseOriginal picks the main image when cropped areas are to be deleted or
                // no fallback exists, otherwise the fallback image.
                ShapeData2 shapeImgData = !shouldUseOriginal(pe, renderContext.getOptions()) ? pe.fallbackImage : pe.mainImage;
                BlockByteList stream = shapeImgData.getBytes();

                // Metafiles are rasterised to PNG at the rasterization dpi relative to page size
                // times dpi scale. If that product is 96 and the dpi is 192, a 100-wide entry
                // becomes 200 pixels; results under 1 become 1.
                if (shapeImgData.isMetafile())
                {
                    FloatRectangle frame = new FloatRectangle(
                            0.0F,
                            0.0F,
                            pe.size.getWidth() * renderContext.getOptions().getMetafileRasterizationDpi() / (renderContext.getPageSize() * ShapeRenderer.getDpiScale()),
                            pe.size.getHeight() * renderContext.getOptions().getMetafileRasterizationDpi() / (renderContext.getPageSize() * ShapeRenderer.getDpiScale())
                    );

                    int width = frame.getWidth() < 1.0F ? 1 : TypeUtils.convertValue(Double.valueOf(frame.getWidth() + 0.5), 14);
                    int height = frame.getHeight() < 1.0F ? 1 : TypeUtils.convertValue(Double.valueOf(frame.getHeight() + 0.5), 14);
                    Bitmap bmp = new Bitmap(width, height, 2498570);
                    Graphics gr = Graphics.fromBitmap(bmp);
                    gr.setCompositingQuality(2);
                    gr.setInterpolationMode(7);
                    gr.setSmoothingMode(4);
                    gr.setCompositingMode(1);
                    gr.drawImage(pe.mainImage.getImage(), frame.copy());
                    gr.dispose();
                    ByteArrayStream ms = new ByteArrayStream();
                    bmp.save(ms, ImageFormat.getPng());
                    entryFileName = "image/png";
                    entryFileExt = "png";
                    stream = new BlockByteList(ms.toArray());
                    bmp.dispose();
                }
                else if (shapeImgData.isGif())
                {
                    stream = shapeImgData.getBytes();
                    entryFileName = "image/gif";
                    entryFileExt = "gif";
                }

                SvgGroup g = new SvgGroup();
                g.setId(entry.getKey());
                // The group's viewBox matches the entry size, so references to the group id scale
                // its contents to the box they are used in.
                g.setViewBox(new BoxValue(0.0F, 0.0F, pe.size.getWidth(), pe.size.getHeight()));
                g.setAspectRatio(new PreserveAspectRatio(0));

                // Other raster data is reopened, from a paged stream when it is non-empty and not
                // PNG, else from a byte copy, then kept as PNG if it has alpha or compared against
                // JPEG and PNG encodings by size.
                if (entryFileName == null)
                {
                    stream = shapeImgData.getBytes();
                    ImageEncoder tmp = !ImageFactory.isEmptyStream(stream) && !pe.imageFormat.equals(ImageFormat.getPng())
                            ? ImageEncoder.openStream(new PagedStream(stream))
                            : ImageEncoder.openStream(new ByteArrayStream(stream.toArray()));

                    if (ImageEncoder.hasAlphaFlag(tmp.getPixelFormat()))
                    {
                        ByteArrayStream ms = new ByteArrayStream();
                        tmp.saveWithFormat(ms, ImageFormat.getPng());
                        entryFileName = "image/png";
                        entryFileExt = "png";
                        stream = new BlockByteList(ms.toArray());
                    }
                    else
                    {
                        // Only JPEG sources get a real original size; anything else stays at
                        // Long.MAX_VALUE and so always goes to the re-encode comparison.
                        long jpegSize = Long.MAX_VALUE;

                        if (Guid.areEqual(tmp.getFormat().getGuid(), ImageFormat.getJpeg().getGuid()))
                        {
                            jpegSize = stream.getLength();
                        }

                        ByteArrayStream ms1 = new ByteArrayStream();
                        tmp.saveWithCodec(ms1, jpegFormat, jpegEncoderParams);
                        // The threshold is the re-encoded JPEG size plus 5%. Re-encoded to 90 KB,
                        // it is 94.5 KB.
                        long jpegThreshold = TypeUtils.toLong(ms1.getLength() * 1.05, 14);
                        ByteArrayStream ms2 = new ByteArrayStream();
                        tmp.saveWithFormat(ms2, ImageFormat.getPng());
                        tmp.dispose();

                        // An original JPEG under the threshold keeps its bytes unless the PNG is
                        // smaller. An 80 KB original against a 300 KB PNG stays JPEG, and a 100 KB
                        // original gets the re-encoded JPEG when the PNG is 300 KB.
                        if (jpegSize < jpegThreshold)
                        {
                            if (jpegSize > ms2.getLength())
                            {
                                stream = new BlockByteList(ms2.toArray());
                                entryFileName = "image/png";
                                entryFileExt = "png";
                            }
                            else
                            {
                                entryFileName = "image/jpeg";
                                entryFileExt = "jpg";
                            }
                        }
                        else if (jpegThreshold < ms2.getLength())
                        {
                            stream = new BlockByteList(ms1.toArray());
                            entryFileName = "image/jpeg";
                            entryFileExt = "jpg";
                        }
                        else
                        {
                            stream = new BlockByteList(ms2.toArray());
                            entryFileName = "image/png";
                            entryFileExt = "png";
                        }

                        ms2.close();
                        ms1.close();
                    }
                }

                // The reference may be an external URL, a data URI or the text "null"; only a null
                // reference leaves the group empty.
                String refId = resolveResourceUrl(renderContext.getOptions(), stream, entryFileName, entryFileExt, renderContext.pendingTextMode);

                if (refId != null)
                {
                    // The original image is sized by the entry; the fallback image keeps its own
                    // pixel size and is placed by the transform below.
                    int w = shouldUseOriginal(pe, renderContext.getOptions()) ? pe.size.getWidth() : pe.fallbackImage.getWidth();
                    int h = shouldUseOriginal(pe, renderContext.getOptions()) ? pe.size.getHeight() : pe.fallbackImage.getHeight();

                    SvgImage image = new SvgImage();
                    image.setWidth(LengthValue.ofNumber(w));
                    image.setHeight(LengthValue.ofNumber(h));
                    image.setAspectRatio(new PreserveAspectRatio(0));

                    if (!shouldUseOriginal(pe, renderContext.getOptions()))
                    {
                        // Scales the crop rectangle to the entry size and shifts the crop origin
                        // to 0. For a 200x100 entry with crop (10,20,100,50), this writes scale(2,
                        // 2) translate(-10, -20).
                        float scaleX = (float) pe.size.getWidth() / pe.crop.getWidth();
                        float scaleY = (float) pe.size.getHeight() / pe.crop.getHeight();
                        int translateX = -pe.crop.getX();
                        int translateY = -pe.crop.getY();
                        image.setTransform(StringHelper.format("scale({0}, {1}) translate({2}, {3})",
                                LongConverter.toStringFloat(scaleX),
                                LongConverter.toStringFloat(scaleY),
                                LongConverter.toStringValue(translateX),
                                LongConverter.toStringValue(translateY)));
                    }

                    image.setHref(refId);
                    g.addChild(image);
                }

                document.addChild(g);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Writes each linear gradient in user space, from the start offset along the angle for half
     * the stored length. The example from registerGradient (length 819200, offset 13, angle 0)
     * gives W 200, a start near 10, and an end near 110.
     */
    private void addLinearGradientShapes(SvgDocument document)
    {
        Iterator<Map.Entry<String, LinearGradient>> enumerator = this.linearGradients.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, LinearGradient> entry = enumerator.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                LinearGradient pe = entry.getValue();
                // Undoes the encoding of registerGradient: W is the doubled span, D half of it,
                // and startDist the start offset scaled back from 256ths.
                float W = pe.length / 4096.0F;
                float D = W / 2.0F;
                float startDist = pe.offset * W / 256.0F;
                int x1 = TypeUtils.convertValue(startDist * MathUtils.cos(pe.angle / 180.0F * Math.PI), 14);
                int y1 = TypeUtils.convertValue(startDist * MathUtils.sin(pe.angle / 180.0F * Math.PI), 14);
                int x2 = x1 + TypeUtils.convertValue(D * MathUtils.cos(pe.angle / 180.0F * Math.PI), 14);
                int y2 = y1 + TypeUtils.convertValue(D * MathUtils.sin(pe.angle / 180.0F * Math.PI), 14);

                SvgLinearGradient lgElem = new SvgLinearGradient();
                lgElem.setId(entry.getKey());
                lgElem.setX1(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(x1)));
                lgElem.setY1(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(y1)));
                lgElem.setX2(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(x2)));
                lgElem.setY2(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(y2)));
                lgElem.setGradientUnits(1);
                lgElem.setZIndex(0);

                addStops(lgElem, pe.stops);
                document.addChild(lgElem);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Writes each radial gradient with its vertical aspect applied as a gradient transform. With
     * an aspect of 8 sixteenths, the ratio is 0.5, cy is divided by 0.5 and scale(1, 0.5) maps it
     * back to the stored centre.
     */
    private void addRadialGradientShapes(SvgDocument document)
    {
        Iterator<Map.Entry<String, RadialGradient>> enumerator = this.radialGradients.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, RadialGradient> entry = enumerator.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                RadialGradient pe = entry.getValue();
                float ratio = pe.scaleSteps / 16.0F;

                // Dividing the centre by the ratio cancels the later vertical scale, so the
                // visible centre stays where registerGradient placed it.
                float scaledCenterY = pe.centerY / ratio;

                SvgRadialGradient radElem = new SvgRadialGradient();
                radElem.setId(entry.getKey());
                radElem.setCx(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(pe.centerX)));
                radElem.setCy(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(scaledCenterY)));
                radElem.setR(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(pe.radiusX)));

                // An aspect of exactly 16 means 1:1, so no transform is written.
                if (pe.scaleSteps != 16)
                {
                    radElem.setGradientTransform(StringHelper.concatObjects("scale(1, ", LongConverter.toStringFloat(ratio), ')'));
                }

                radElem.setGradientUnits(1);
                radElem.setZIndex(0);

                addStops(radElem, pe.stops);
                document.addChild(radElem);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * One stop element per entry in key order, with stop-opacity written only when the colour is
     * not fully opaque.
     */
    private static void addStops(SvgGradient elem, SortedList<Float, Color2> stops)
    {
        for (int i = 0; i < stops.size(); ++i)
        {
            Color2 color = stops.getValueCollectionView().get_Item(i).copyColor();
            SvgStop s = new SvgStop();
            s.setOffset(stops.getKeyCollectionView().get_Item(i));
            s.setStopColor(new ColorValue(color.copyColor()));

            if ((color.getAlpha() & 0xFF) < 255)
            {
                s.setStopOpacity(SvgGraphicsRenderer.toOpacity(color.copyColor()));
            }

            elem.addChild(s);
        }
    }

    /**
     * Each pattern becomes a rectangle holding a use of the picture registered under pe.key, sized
     * at the renderer's scale and turned by the rotation style when one exists.
     */
    private void addPatternShapes(SvgGraphicsRenderer renderContext, SvgDocument document)
    {
        Iterator<Map.Entry<String, PatternFill>> enumerator = this.patternFills.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, PatternFill> entry = enumerator.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                PatternFill pe = entry.getValue();
                SvgRectangle r = new SvgRectangle();
                r.setId(entry.getKey());
                r.setWidth(LengthValue.ofNumber(pe.width * renderContext.getScale()));
                r.setHeight(LengthValue.ofNumber(pe.height * renderContext.getScale()));
                r.setZIndex(0);
                String styleStr = RotationEffect.toStyleString(pe.effect);

                if (styleStr != null)
                {
                    r.setTransform(styleStr);
                }

                SvgUse use = new SvgUse();
                use.setWidth(LengthValue.ofNumber(pe.width * renderContext.getScale()));
                use.setHeight(LengthValue.ofNumber(pe.height * renderContext.getScale()));
                use.setHref(StringHelper.format("#{0}", pe.key));
                r.addChild(use);

                document.addChild(r);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Each image fill becomes a rectangle at its frame bounds with a use of its picture at the
     * same size, plus the rotation transform when present.
     */
    private void addImageShapes(SvgDocument document)
    {
        Iterator<Map.Entry<String, ImageFill>> enumerator = this.imageFills.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, ImageFill> entry = enumerator.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                ImageFill pe = entry.getValue();
                SvgRectangle r = new SvgRectangle();
                r.setId(entry.getKey());
                r.setX(LengthValue.ofNumber(pe.bounds.getX()));
                r.setY(LengthValue.ofNumber(pe.bounds.getY()));
                r.setWidth(LengthValue.ofNumber(pe.bounds.getWidth()));
                r.setHeight(LengthValue.ofNumber(pe.bounds.getHeight()));
                r.setZIndex(0);
                String styleStr = RotationEffect.toStyleString(pe.effect);

                if (styleStr != null)
                {
                    r.setTransform(styleStr);
                }

                SvgUse use = new SvgUse();
                use.setWidth(LengthValue.ofNumber(pe.bounds.getWidth()));
                use.setHeight(LengthValue.ofNumber(pe.bounds.getHeight()));
                use.setHref(StringHelper.format("#{0}", pe.key));
                use.setAspectRatio(new PreserveAspectRatio(0));
                r.addChild(use);

                document.addChild(r);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Writes one marker per arrow head in a fixed 12x7 box centred on the origin with automatic
     * orientation. Kinds 1 to 3 become filled paths, 4 an ellipse, 5 a stroked path, and other
     * kinds an empty marker.
     */
    private void addArrowHeadShapes(SvgDocument document)
    {
        Iterator<Map.Entry<String, ArrowHead>> enumerator = this.arrowHeads.getEntryIterator();

        try
        {
            while (enumerator.hasNext())
            {
                Map.Entry<String, ArrowHead> entry = enumerator.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                ArrowHead arrow = entry.getValue();
                // Size levels grow in powers of two: level 0 gives 2, level 1 gives 3 and level 2
                // gives 5; only the ellipse uses these sizes.
                int width = 1 + (1 << arrow.widthLevel);
                int height = 1 + (1 << arrow.heightLevel);
                SvgMarker marker = new SvgMarker();
                marker.setId(entry.getKey());
                marker.setMarkerWidth(LengthValue.ofNumber(12.0F));
                marker.setMarkerHeight(LengthValue.ofNumber(7.0F));
                marker.setViewBox(new BoxValue(-6.0F, -3.5F, 12.0F, 7.0F));
                marker.setOrient("auto");
                // Start markers use the negated offset, since their path is mirrored.
                float offset = arrow.flipped ? -arrow.offset : arrow.offset;
                float pathOffset = 0.0F;
                SvgStyledElement shape = null;
                TextBuilder pathData = new TextBuilder();

                switch (arrow.kind)
                {
                    case 1:
                    case 2:
                    case 3:
                    {
                        float[] outOffset = new float[] { pathOffset };
                        GraphicsPath path = ArrowHeadBuilder.build(arrow.kind, arrow.widthLevel, arrow.heightLevel, outOffset);
                        // The path is turned a quarter turn, in opposite directions for start and
                        // end markers, and shifted along x by the offset so it lines up with the
                        // trimmed line end.
                        path.transform(arrow.flipped
                                ? new Matrix(0.0F, 1.0F, -1.0F, 0.0F, offset, 0.0F)
                                : new Matrix(0.0F, -1.0F, 1.0F, 0.0F, offset, 0.0F));
                        SvgPathWriter.writePath(path, pathData, pathData);
                        shape = createMarkerPath(pathData.toString(),
                                new Nullable<Color2>(arrow.color.copyColor()),
                                new Nullable<Color2>());
                        break;
                    }
                    case 4:
                    {
                        SvgEllipse ellipse = new SvgEllipse();

                        // The ellipse centre moves only for offsets over 0.1; smaller ones leave
                        // cx unset.
                        if (MathUtils.absFloat(offset) > 0.1)
                        {
                            ellipse.setCx(LengthValue.ofNumber(offset));
                        }

                        ellipse.setRx(LengthValue.ofNumber(width * 0.5F));
                        ellipse.setRy(LengthValue.ofNumber(height * 0.5F));
                        Color2 color = arrow.color.copyColor();
                        ellipse.setFill(new ColorValue(color.copyColor()).toString());

                        if ((color.getAlpha() & 0xff) < 255)
                        {
                            ellipse.setFillOpacity(SvgGraphicsRenderer.toOpacity(color.copyColor()));
                        }

                        shape = ellipse;
                        break;
                    }
                    case 5:
                    {
                        float[] outOffset = new float[] { pathOffset };
                        GraphicsPath path = ArrowHeadBuilder.build(arrow.kind, arrow.widthLevel, arrow.heightLevel, outOffset);
                        path.transform(arrow.flipped
                                ? new Matrix(0.0F, 1.0F, -1.0F, 0.0F, offset, 0.0F)
                                : new Matrix(0.0F, -1.0F, 1.0F, 0.0F, offset, 0.0F));
                        SvgPathWriter.writePath(path, pathData, pathData);
                        shape = createMarkerPath(pathData.toString(),
                                new Nullable<Color2>(),
                                new Nullable<Color2>(arrow.color.copyColor()));
                        // The open shape gets no fill and a stroke of width 1 in the marker
                        // colour.
                        shape.setStrokeWidth(1);
                        break;
                    }
                    default:
                        break;
                }

                if (shape != null)
                {
                    marker.addChild(shape);
                }

                document.addChild(marker);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        Iterator<Map.Entry<String, ArrowHead>> enumerator1 = this.arrowHeads.getEntryIterator();

        try
        {
            while (enumerator1.hasNext())
            {
                Map.Entry<String, ArrowHead> entry = enumerator1.next();

                if (this.writtenKeys.containsKey(entry.getKey()))
                {
                    continue;
                }

                this.writtenKeys.addItem(entry.getKey(), entry.getValue());
                String refName = entry.getValue().toString();
                SvgUse use = new SvgUse();
                use.setHref(StringHelper.format("#{0}", refName));
                SvgDefinition definition = new SvgDefinition();
                definition.setId(entry.getKey());
                definition.addChild(use);
                document.addChild(definition);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator1, Disposable.class))
            {
                ((Disposable) enumerator1).dispose();
            }
        }
    }

    /**
     * A missing fill colour writes fill "none", while a missing stroke colour leaves stroke unset;
     * opacity attributes appear only for translucent colours.
     */
    private static SvgPath createMarkerPath(String pathData, Nullable<Color2> fillColor, Nullable<Color2> strokeColor)
    {
        SvgPath path = new SvgPath();
        path.setPathData(pathData);

        if (fillColor.hasValue())
        {
            Color2 color = fillColor.getValue().copyColor();
            path.setFill(new ColorValue(color.copyColor()).toString());

            if ((color.getAlpha() & 0xff) < 255)
            {
                path.setFillOpacity(SvgGraphicsRenderer.toOpacity(color.copyColor()));
            }
        }
        else
        {
            path.setFill("none");
        }

        if (strokeColor.hasValue())
        {
            Color2 color = strokeColor.getValue().copyColor();
            path.setStroke(new ColorValue(color.copyColor()).toString());

            if ((color.getAlpha() & 0xff) < 255)
            {
                path.setStrokeOpacity(SvgGraphicsRenderer.toOpacity(color.copyColor()));
            }
        }

        return path;
    }

    private void addEmbeddedFonts(SvgGraphicsRenderer renderContext, SvgDocument document)
    {
        PictureCropContext options = renderContext.getOptions();

        if (options.getVectorizeText() || options.getExternalFontsHandling() == 2)
        {
            return;
        }

        ResizableList<String> embeddedFontsList = new ResizableList<String>(fontFamilies.size());
        Iterator<String> enumerator = fontFamilies.getEnumerator();

        try
        {
            while (enumerator.hasNext())
            {
                String fontFamily = enumerator.next();
                String filePath = null;
                byte[] fileData = null;
                String[] outPath = new String[] { filePath };
                byte[][] outData = new byte[][] { fileData };
                // Families the resolver cannot find are skipped without output.
                boolean found = FontResolver.resolveFont(fontFamily, outPath, outData);
                filePath = outPath[0];
                fileData = outData[0];

                if (!found)
                {
                    continue;
                }

                // Families sharing a font file get only local() sources after the first, because
                // the url() parts require the path not to have been listed yet.
                boolean alreadyEmbedded = embeddedFontsList.containsItem(filePath);
                String embeddedFontEOT = StringHelper.replace(filePath, ".ttf", ".eot");
                String embeddedFontWOFF = StringHelper.replace(filePath, ".ttf", ".woff");
                byte[] fileDataTTF = null;
                byte[] fileDataEOT = null;
                byte[] fileDataWOFF = null;

                try
                {
                    if (options.getExternalFontsHandling() == 1)
                    {
                        // In mode 1, bytes from the resolver are reused for all three formats;
                        // otherwise each file is read from disk and stays null if the file is
                        // absent.
                        fileDataTTF = fileData != null ? fileData : readFontFile(fontFamily, filePath);
                        fileDataEOT = fileData != null ? fileData : readFontFile(fontFamily, embeddedFontEOT);
                        fileDataWOFF = fileData != null ? fileData : readFontFile(fontFamily, embeddedFontWOFF);
                    }
                }
                catch (IoException error)
                {
                    CoreUtils.ignoreException(error);

                    if (options.getErrorHandler() != null)
                    {
                    }

                    // An IoException ends the loop, so later families get no font-face rule.
                    break;
                }

                TextBuilder fontFace = new TextBuilder();
                // For a family "My Font", the rule starts with src: local("My
                // Font"),local("MyFont") and then adds any url() sources.
                fontFace.append(StringHelper.concatAll("@font-face { font-family: \"", fontFamily, "\"; "));
                fontFace.append("src: ");
                fontFace.append(StringHelper.concatAll("local(\"", fontFamily, "\"),"));
                fontFace.append(StringHelper.concatAll("local(\"", StringHelper.replace(fontFamily, " ", ""), "\")"));

                // Mode 0 always links a file name, while mode 1 adds a source only when its bytes
                // were read.
                if (!alreadyEmbedded && (options.getExternalFontsHandling() == 0 || fileDataTTF != null))
                {
                    fontFace.append(", ");
                    fontFace.append("url(\"");
                    writeFontSource(options, fontFace, filePath, "data:application/x-font-ttf;charset=utf-8;base64,", fileDataTTF);
                    fontFace.append("\") format('truetype')");
                }

                if (!alreadyEmbedded && (options.getExternalFontsHandling() == 0 || fileDataEOT != null))
                {
                    fontFace.append(", ");
                    fontFace.append("url(\"");
                    writeFontSource(options, fontFace, embeddedFontEOT, "data:application/vnd.ms-fontobject;charset=utf-8;base64,", fileDataEOT);
                    fontFace.append("\") format('embedded-opentype')");
                }

                if (!alreadyEmbedded && (options.getExternalFontsHandling() == 0 || fileDataWOFF != null))
                {
                    fontFace.append(", ");
                    fontFace.append("url(\"");
                    writeFontSource(options, fontFace, embeddedFontWOFF, "data:application/x-font-woff;charset=utf-8;base64,", fileDataWOFF);
                    fontFace.append("\") format('woff')");
                }

                embeddedFontsList.addItem(filePath);
                fontFace.append("; }");

                // The CSS is wrapped in CDATA so quotes and braces pass through the SVG unescaped.
                CDataNode cdataNode = new CDataNode(StringHelper.format("<![CDATA[{0}]]>", fontFace));
                SvgStyledElement fontFaceElem = new SvgStyledElement("style");
                fontFaceElem.attributes.setAttribute("type", "text/css");
                fontFaceElem.addChild(cdataNode);

                document.addChild(fontFaceElem);
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Hands the image bytes to the registry, which returns an action id and sets a mode in
     * imageId. Mode 0 asks storage for a URL and, if one exists, saves the bytes there. Mode 1, or
     * mode 0 without a URL, produces a base64 data URI.
     */
    private String resolveResourceUrl(
            PictureCropContext options,
            BlockByteList data,
            String contentType,
            String extension,
            int pendingTextMode)
    {
        String result;
        ImageStorage storage = options.getImageStorage();
        int[] imageId = new int[] { 0 };
        int actionId = this.getContext().register(storage, data, data.toArray(), "image", contentType, extension, imageId);

        if (imageId[0] == 0)
        {
            result = storage.getUrl(actionId, pendingTextMode);

            if (result != null)
            {
                storage.saveExternal(actionId, data.toArray());
                return result;
            }

            // With no storage URL, the mode becomes 2, which leads to the non-embedded branch
            // below.
            imageId[0] = 2;
        }

        if (imageId[0] == 1)
        {
            byte[] bytes = data.toArray();
            result = StringHelper.concatAll("data:", contentType, ";base64,", Converter.toBase64StringRange(bytes, 0, bytes.length));
        }
        else
        {
            // Other modes yield the four-letter text "null", not a null reference, so
            // addPictureShapes still writes an image element with it.
            result = "null";
        }

        return result;
    }

    /**
     * The original image wins when cropped areas are to be deleted or when no fallback image was
     * recorded.
     */
    private boolean shouldUseOriginal(PictureEntry entry, PictureCropContext options)
    {
        return options.getDeletePicturesCroppedAreas() || (entry.fallbackImage == null);
    }

    /**
     * Reads the whole font file, or returns null when it does not exist. A short read throws an
     * IoException naming the font, and the file is closed in finally.
     */
    private byte[] readFontFile(String font, String fileName)
    {
        ColorProfileFile f = null;
        byte[] data = null;

        if (FileAccess.fileExists(fileName))
        {
            try
            {
                f = FileAccess.openFile(fileName);
                data = new byte[(int)f.getLength()];

                if (f.read(data, 0, data.length) != f.getLength())
                {
                    throw new IoException(StringHelper.concatAll(
                            StringHelper.toUpperCase(PathUtil.getDirectory(fileName)),
                            " font file content for '", font, "' font wasn't read correctly."));
                }
            }
            finally {
                if (f != null)
                {
                    f.close();
                    f.dispose();
                }
            }
        }

        return data;
    }

    /**
     * Mode 0 writes only the file name, mode 1 the data prefix plus base64 bytes, and any other
     * mode throws NotImplementedException.
     */
    private void writeFontSource(
            PictureCropContext options,
            TextBuilder sb,
            String fileName,
            String formatPrefix,
            byte[] fontData)
    {
        switch (options.getExternalFontsHandling())
        {
            case 0:
            {
                sb.append(PathUtil.getFileName(fileName));
                break;
            }
            case 1:
            {
                sb.append(formatPrefix);
                sb.append(Converter.toBase64String(fontData));
                break;
            }
            default:
            {
                throw new NotImplementedException();
            }
        }
    }

    /**
     * Returns the first installed encoder whose MIME type is image/jpeg, or null when none is
     * registered.
     */
    private static ImageCodecInfo findJpegFormat()
    {
        for (ImageCodecInfo codec : ImageCodecInfo.getImageEncoders())
        {
            if ("image/jpeg".equals(codec.getMimeType()))
            {
                return codec;
            }
        }

        return null;
    }

    /**
     * Integer radial gradient parameters. The centre and radii are rounded page coordinates, and
     * scaleSteps is height over width in sixteenths, where 16 means no vertical scaling.
     */
    static final class RadialGradient
    {
        public RadialGradient(
                SortedList<Float, Color2> stops,
                int centerX,
                int centerY,
                int radiusX,
                int radiusY,
                int scaleSteps)
        {
            this.stops = stops;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.scaleSteps = scaleSteps;
        }

        public SortedList<Float, Color2> stops;
        public int centerX;
        public int centerY;
        public int radiusX;
        public int radiusY;
        public int scaleSteps;
    }

    /**
     * Integer linear gradient parameters: angle in degrees, length as twice the projected span in
     * 4096ths, and offset as the start position in 256ths of that length.
     */
    static final class LinearGradient
    {
        public LinearGradient(int angle, SortedList<Float, Color2> stops, int length, int offset)
        {
            this.angle = angle;
            this.stops = stops;
            this.length = length;
            this.offset = offset;
        }

        public int angle;
        public SortedList<Float, Color2> stops;
        public int length;
        public int offset;
    }

    /**
     * Pattern or tile element data. key is the picture id of the bitmap, width and height are its
     * pixel size, and x and y are the tile origin, which is 0 for plain patterns.
     */
    static final class PatternFill
    {
        public PatternFill(String key, int width, int height, RotationEffect effect)
        {
            this.key = key;
            this.y = 0;
            this.x = 0;
            this.width = width;
            this.height = height;
            this.effect = effect;
        }

        public PatternFill(String key, int x, int y, int width, int height, RotationEffect effect)
        {
            this.key = key;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.effect = effect;
        }

        public String key;
        public int x;
        public int y;
        public int width;
        public int height;
        public RotationEffect effect;
    }

    /**
     * Stored marker parameters. The colour is copied into the entry's own instance, so later
     * changes to the caller's colour do not reach it.
     */
    static final class ArrowHead
    {
        public ArrowHead(byte kind, byte widthLevel, byte heightLevel, boolean flipped, Color2 color, float offset)
        {
            this.kind = kind;
            this.widthLevel = widthLevel;
            this.heightLevel = heightLevel;
            this.flipped = flipped;
            color.copyTo(this.color);
            this.offset = offset;
        }

        final byte kind;
        final byte widthLevel;
        final byte heightLevel;
        final boolean flipped;
        final Color2 color = new Color2();
        final float offset;
    }

    /**
     * Image fill element data: the picture id to use, the integer frame (copied), and an optional
     * rotation.
     */
    static final class ImageFill
    {
        public ImageFill(String key, IntRectangle bounds, RotationEffect effect)
        {
            this.key = key;
            bounds.copyTo(this.bounds);
            this.effect = effect;
        }

        public String key;
        public IntRectangle bounds = new IntRectangle();
        public RotationEffect effect;
    }

    /**
     * One picture resource. mainImage is the full image and fallbackImage the optional
     * alternative. size is the largest requested output size, and crop places the fallback image
     * inside it.
     */
    static final class PictureEntry
    {
        public PictureEntry(ShapeData2 mainImage, ShapeData2 fallbackImage, IntSize size, IntRectangle crop, ImageFormat imageFormat)
        {
            this.mainImage = mainImage;
            this.fallbackImage = fallbackImage;
            size.copyTo(this.size);
            crop.copyTo(this.crop);
            this.imageFormat = imageFormat;
        }

        public ShapeData2 mainImage;
        public ShapeData2 fallbackImage;
        public IntSize size = new IntSize();
        public IntRectangle crop = new IntRectangle();
        public ImageFormat imageFormat;
    }
}
