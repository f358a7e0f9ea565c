/*
 * Fills device-space rasters for a path gradient brush. The brush shape is cloned, sometimes
 * transformed and rounded, then flattened into a polygon. Each polygon edge becomes a Region built
 * from the transformed start point and the edge's two vertices with their colors. For each pixel,
 * getRaster maps the device coordinate through a TextureBrushTransform, finds a Region that
 * contains or touches it, and asks one ColorSampler for the color; that sampler is chosen once
 * from the brush's blend and colors. The constructor order matters: transform and uniform must be
 * set before buildEdges, and stopColors before createColorStrategy.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.CoordinateBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.brush.TextureBrushTransform;
import com.belvovio.watermark.internal.gradientmapping.ColorBlendMapper;
import com.belvovio.watermark.internal.gradientmapping.SingleSegmentMapper;
import com.belvovio.watermark.internal.gradientmapping.ColorSampler;
import com.belvovio.watermark.internal.gradientmapping.RadialMapper;
import com.belvovio.watermark.internal.gradientmapping.SolidMapper;
import com.belvovio.watermark.internal.gradientmapping.TriangularMapper;
import com.belvovio.watermark.internal.gradientmapping.LookupMapper;
import com.belvovio.watermark.internal.gradientmapping.CachedSegmentMapper;
import com.belvovio.watermark.internal.gradientmapping.FlaggedColorMapper;
import com.belvovio.watermark.internal.gradientmapping.ReverseColorMapper;
import com.belvovio.watermark.internal.c.a.s.internal.region.HybridRegion;
import com.belvovio.watermark.internal.c.a.s.internal.region.Region;
import com.belvovio.watermark.internal.c.a.s.internal.region.TriangleRegion;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Paint context for gradient brushes
 */
public class GradientPaintContext implements PaintContext {
    private GradientBrush gradient;
    private GraphicsPath shape;
    private PathData path;
    /**
     * The brush start point after the gradient matrix, shared by every edge Region as its common
     * vertex.
     */
    private FloatPoint transform;
    /**
     * True when at least two adjacent brush colors differ, as computed by hasVaryingColors; it
     * selects both the Region type and the sampler.
     */
    private boolean uniform = false;
    private TextureBrushTransform pixelMapper;
    private ColorSampler colorStrategy;
    /**
     * One Region per polygon edge in path order; findEdgeAt scans it from back to front.
     */
    private List<Region> edges;
    /**
     * One color per flattened path point, filled by expandColors.
     */
    private Color2[] stopColors;

    public GradientPaintContext(ColorModel colorModel,
                                Rectangle bounds,
                                Rectangle2D deviceBounds,
                                AffineTransform worldToDevice,
                                RenderingHints hints,
                                GradientBrush gradient,
                                GraphicsPath shape) {
        this.gradient = gradient;

        Matrix matrix = gradient.getMatrix();
        // preConcatenate makes worldToDevice apply after the transform it is called on; the same
        // matrix object then goes to prepareShape, transformPoint and the pixel mapper.
        matrix.getTransform().preConcatenate(worldToDevice);

        // Prepare path
        this.shape = prepareShape(shape, matrix);
        this.path = this.shape.getPathData();

        // Get start-point and check if the gradient is uniform
        this.transform = Geometry.transformPoint(gradient.getStartPoint(), matrix);
        this.uniform = hasVaryingColors(this.gradient);

        // Set color of each point, and create sub-region
        this.stopColors = expandColors(this.gradient, this.path);
        this.edges = buildEdges(this.gradient, this.path, this.stopColors);

        // Drawing area transformation
        this.pixelMapper = new TextureBrushTransform(gradient, shape, matrix);
        this.colorStrategy = createColorStrategy();
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    /**
     * Returns a fresh w×h raster whose pixel (i, j) holds the color at device point (ptX + i, ptY
     * + j). Samples are stored R, G, B, A per pixel, which is the band order of the default RGB
     * model. Example: with w = 3, pixel (1, 2) starts at index (2 * 3 + 1) * 4 = 28.
     */
    public Raster getRaster(int ptX, int ptY, int w, int h) {
        ColorModel model = getColorModel();
        WritableRaster raster = model.createCompatibleWritableRaster(w, h);

        int[] data = new int[w * h * 4];
        FloatPoint p = new FloatPoint();

        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Get color for X and Y
                p.setX(ptX+i);
                p.setY(ptY+j);
                Color2 color = getColor(p);

                // Convert color to native data
                int r = color.getRed() & 0xff, g = color.getGreen() & 0xff, b = color.getBlue() & 0xff, a = color.getAlpha() & 0xff;

                // Write to data raster
                int base = (j * w + i) * 4;
                data[base + 0] = r;
                data[base + 1] = g;
                data[base + 2] = b;
                data[base + 3] = a;
            }
        }

        raster.setPixels(0, 0, w, h, data);
        return raster;
    }

    /**
     * Yields transparent black (ARGB 0) when the mapped point falls in no region or the sampler
     * returns null.
     */
    private Color2 getColor(FloatPoint point) {
        // Map pixel to texture
        point = this.pixelMapper.mapPoint(point);

        // Find the edge
        Region edge = findEdgeAt(point.getX(), point.getY());
        if (edge == null) {
            return Color2.fromArgb(0);
        }

        // Return the color
        Color2 color = this.colorStrategy.sample(point.getX(), point.getY(), edge);
        return color != null ? color : Color2.fromArgb(0);
    }

    private GraphicsPath prepareShape(GraphicsPath shape, Matrix matrix) {
        // Clone path with gradient transform
        shape = (GraphicsPath)shape.deepClone();
        // The matrix is applied and the points rounded only when isValid() reports false;
        // otherwise the clone keeps its coordinates.
        if (!matrix.isValid()) {
            shape.transform(matrix);

            // Round the transformed points to whole pixels
            PathData path = shape.getPathData();
            FloatPoint[] points = path.getPoints();
            for (FloatPoint item : points) {
                item.setX(Math.round(item.getX()));
                item.setY(Math.round(item.getY()));
            }
            // A new path is built from the rounded points, keeping the original point types.
            shape = new GraphicsPath(points, path.getPointTypes());
        }

        // Flatten the path
        shape.flatten((Matrix) null, 0.25f);
        return shape;
    }

    /**
     * Returns true as soon as two neighbouring colors differ; an array of zero or one color yields
     * false. Example: {red, red, blue} returns true at i = 1.
     */
    private boolean hasVaryingColors(GradientBrush brush) {
        Color2[] colors = brush.getColors();
        for (int i = 0, length = colors.length; i < length - 1; i++) {
            if (!colors[i].equals(colors[i + 1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each flattened point a color: point i takes brush color i, and points beyond the brush
     * colors repeat the last one. Example: 3 colors and 5 points give c0, c1, c2, c2, c2.
     */
    private Color2[] expandColors(GradientBrush brush, PathData path) {
        Color2[] result = new Color2[path.getPoints().length];

        Color2[] brushColors = brush.getColors();
        for (int i = 0, length = brushColors.length; i < result.length; i++) {
            result[i] = i < length ? brushColors[i] : result[length - 1];
        }

        return result;
    }

    /**
     * Creates one Region per edge, joining each point to the next and the last point back to the
     * first, so n points give n regions. TriangleRegion is used when uniform is true or the end
     * point is (0, 0); otherwise HybridRegion is used and also receives the brush end point.
     */
    private List<Region> buildEdges(GradientBrush brush, PathData path, Color2[] colors) {
        FloatPoint[] points = path.getPoints();
        List<Region> list = new ArrayList<Region>();

        int i, j;
        for (i = 0; i < points.length; i++) {
            j = i < points.length - 1 ? i + 1 : 0;
            FloatPoint p1 = points[i], p2 = points[j];
            if (this.uniform || !hasOffset()) {
                list.add(new TriangleRegion(transform, p1, p2, colors[i], colors[j]));
            } else {
                list.add(new HybridRegion(transform, p1, p2, colors[i], colors[j], brush.getEndPoint()));
            }
        }

        return list;
    }

    /**
     * Chooses one sampler from three blend cases (none, trivial, general), each split first by
     * uniform and then by hasOffset. The trivial case is a blend with a single position of 1 and a
     * single value of 0. Example: a null blend, uniform false and end point (0, 0) give
     * FlaggedColorMapper.
     */
    private ColorSampler createColorStrategy() {
        CoordinateBuffer blend = this.gradient.getBlend();

        if (blend == null) {
            if (this.uniform) {
                return new ReverseColorMapper(this.gradient);
            }
            if (hasOffset()) {
                return new RadialMapper(this.gradient);
            }
            return new FlaggedColorMapper(this.gradient);
        }

        // Check if blend is trivial
        float[] pos = blend.getBaseValues(), vals = blend.getValues();
        if (pos.length == 1 && pos[0] == 1 && vals.length == 1 && vals[0] == 0) {
            if (this.uniform) {
                return new ColorBlendMapper(this.gradient);
            }
            if (hasOffset()) {
                return new SolidMapper(this.gradient);
            }
            return new SingleSegmentMapper(this.gradient, this.stopColors);
        }

        // Complex blend case
        if (this.uniform) {
            return new TriangularMapper(this.gradient);
        }
        if (hasOffset()) {
            return new LookupMapper(this.gradient);
        }
        return new CachedSegmentMapper(this.gradient);
    }

    /**
     * True when the brush end point is anywhere other than (0, 0).
     */
    private boolean hasOffset() {
        return this.gradient.getEndPoint().getX() != 0 || this.gradient.getEndPoint().getY() != 0;
    }

    /**
     * Searches back to front, so later edges win over earlier ones. A containment pass runs over
     * all regions before a boundary pass, so a point inside one region and on another's edge
     * resolves to the containing one. Returns null when neither pass matches.
     */
    private Region findEdgeAt(double x, double y) {
        // Find region by contains
        ListIterator<Region> i = this.edges.listIterator(this.edges.size());
        while (i.hasPrevious()) {
            Region edge = i.previous();
            if (edge.contains(x, y)) {
                return edge;
            }
        }

        // Find region by the position on edge
        i = this.edges.listIterator(this.edges.size());
        while (i.hasPrevious()) {
            Region edge = i.previous();
            if (edge.isOnBoundary(x, y)) {
                return edge;
            }
        }

        return null;
    }
}
