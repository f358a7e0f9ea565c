/*
 * Paints a radial shading as a clip rectangle plus a two-stop circular gradient. paint samples the
 * shading function across its domain and keeps the darkest and brightest samples by brightness. It
 * uses them as the stops of a StopShading whose outline is a circle enclosing the whole painted
 * area. buildPatchPoints supplies that circle as thirteen Bezier points inside the box computed in
 * paint. The constructor requires coords, extend, a two-value domain and at least one function.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintOperations;
import com.belvovio.watermark.internal.c.a.pd.internal.painting.GraphicsStates;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.PatternSource;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Vertex;
import com.belvovio.watermark.internal.c.a.pd.internal.gradients.ColorStop;
import com.belvovio.watermark.internal.c.a.pd.internal.gradients.ColorUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.gradients.StopShading;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.PathData;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.Subpath;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.ColorValue;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.ShadingType;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.RenderQueue;
import com.belvovio.watermark.internal.c.a.pd.internal.shading.Shading;

public class RadialShading extends Shading {
    private Matrix transform;
    private final double[] coords;

    public RadialShading(ShadingType shading_type, Object[] array, Object color_space, GraphicsPath background, double[] coords, boolean[] extend, double[] domain, PatternSource pattern, Matrix matrix) {
        super(shading_type, array, color_space, background, domain, pattern, matrix);
        // Validation runs after the superclass constructor has already received the arguments. A
        // domain that is not exactly two values is also reported as ArgumentNullException, and an
        // empty function array is rejected.
        if (coords == null) {
            throw new ArgumentNullException("Coords");
        } else if (extend == null) {
            throw new ArgumentNullException("Extend");
        } else if (domain == null || domain.length != 2) {
            throw new ArgumentNullException("Domain");
        } else if (array.length == 0) {
            throw new ArgumentNullException("nativeFunctions");
        } else {
            this.coords = coords;
        }
    }

    @Override
    public RenderQueue paint(PaintOperations operations, boolean useInverseColor) {
        // Each call clears the inherited queue first, so the returned queue holds only this call's
        // clip path and shading.
        getQueue().disposeAndClear();
        this.transform = operations.getContext().getState().copy();
        float x0 = TypeConverter.toFloat(this.coords[0], 14);
        float y0 = TypeConverter.toFloat(this.coords[1], 14);
        TypeConverter.toFloat(this.coords[2], 14);
        float x1 = TypeConverter.toFloat(this.coords[3], 14);
        float y1 = TypeConverter.toFloat(this.coords[4], 14);
        TypeConverter.toFloat(this.coords[5], 14);
        float t0 = TypeConverter.toFloat(this.domain[0], 14);
        float t1 = TypeConverter.toFloat(this.domain[1], 14);
        Matrix tctm = ((MimeMessage) operations).matrix.copy();
        tctm.copyTo(this.transform);
        tctm.copyTo(new Attachment(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        // The clip is the rectangle from (0,0) to (operations.getX(), operations.getY()), the full
        // painted area.
        GraphicsState clip = GraphicsStates.create(1);
        clip.moveTo(0.0f, 0.0f);
        clip.lineTo(0.0f, operations.getY());
        clip.lineTo(operations.getX(), operations.getY());
        clip.lineTo(operations.getX(), 0.0f);
        GraphicsState shade = GraphicsStates.create(1);
        shade.moveTo(x0, y0);
        shade.lineTo(x0, y1);
        shade.lineTo(x1, y1);
        shade.lineTo(x1, y0);
        int segmentCount = 10;
        // Ten steps give eleven samples, taken from t1 down to t0; for domain [0,1] they are 1.0,
        // 0.9, ..., 0.0.
        float step = (t1 - t0) / segmentCount;
        ColorValue lowColor = new ColorValue();
        ColorValue highValue = new ColorValue();
        // Sample the function across the domain and keep the darkest and brightest colours
        for (int i = segmentCount; i >= 0; i--) {
            ColorValue color = (ColorValue) evaluate(t0 + i * step, 0.0d);
            // The first sample, at t1, seeds both extremes. Later samples replace one of them only
            // when strictly darker or strictly brighter, so ties keep the earlier colour.
            if (i == segmentCount) {
                ColorValue hiColor = color;
                lowColor = color;
                highValue = hiColor;
            } else {
                float lo = TypeConverter.unbox(lowColor.getValue(), Vertex.class).getBrightness();
                float hi = TypeConverter.unbox(highValue.getValue(), Vertex.class).getBrightness();
                float cur = TypeConverter.unbox(color.getValue(), Vertex.class).getBrightness();
                if (lo > cur) {
                    lowColor = color;
                } else if (hi < cur) {
                    highValue = color;
                }
            }
        }
        // The radius is half the area's diagonal so the circle reaches every corner: for a 300 by
        // 400 area the diagonal is 500, giving radius 250 and centre (150,200).
        float radius = TypeConverter.toFloat(MathHelper.sqrt(MathHelper.pow(operations.getX(), 2.0d) + MathHelper.pow(operations.getY(), 2.0d)), 14) / 2.0f;
        float cx = operations.getX() / 2.0f;
        float cy = operations.getY() / 2.0f;
        // The offsets grow the area into the square enclosing that circle; for 300 by 400, xOffs
        // is 100 and yOffs is 50, giving a box at (-100,-50) sized 500 by 500.
        float xOffs = radius - cx;
        float yOffs = radius - cy;
        PathData gpath = new PathData();
        LayoutResult patch_path = new LayoutResult(-xOffs, -yOffs, operations.getX() + (2.0f * xOffs), operations.getY() + (2.0f * yOffs)).toPath();
        // buildPatchPoints calls setX and setY on all thirteen slots, so each slot must hold a
        // PageSize object before the call.
        PageSize[] patch_points = (PageSize[]) (PageSize[]) SystemArray.newArray(SystemArray.newArray(TypeConverter.arrayOf(PageSize.class), 13));
        buildPatchPoints(patch_path, patch_points);
        Subpath subp = new Subpath();
        subp.setPoints(patch_points);
        gpath.add(subp);
        // The shading is centred on the area's centre. The darkest sample becomes stop 0 and the
        // brightest becomes stop 1, with components converted to int before the RGB colours are
        // built.
        StopShading strs = new StopShading(gpath, new PageSize(cx, cy));
        GenericList gradientStops = new GenericList<>();
        gradientStops.addItem(new ColorStop(ColorUtils.rgb(TypeConverter.toInt(lowColor.getRed(), 6), TypeConverter.toInt(lowColor.getGreen(), 6), TypeConverter.toInt(lowColor.getBlue(), 6)), 0.0f));
        gradientStops.addItem(new ColorStop(ColorUtils.rgb(TypeConverter.toInt(highValue.getRed(), 6), TypeConverter.toInt(highValue.getGreen(), 6), TypeConverter.toInt(highValue.getBlue(), 6)), 1.0f));
        strs.setStops((ColorStop[]) gradientStops.toArray(new ColorStop[0]));
        // The clip path is queued ahead of the shading.
        getQueue().items.addItem(clip.getPath());
        getQueue().items.addItem(strs);
        return getQueue();
    }

    // Fills the thirteen control points of a closed Bezier ellipse inscribed in the box
    static void buildPatchPoints(LayoutResult box, PageSize[] patch) {
        // 0.2761424 is half of 0.5522848, the usual cubic Bezier quarter-circle factor, so each
        // control point sits that fraction of the full width or height from the centre line; a box
        // 500 wide gives an offset of about 138.07.
        float offsetRatio = 0.2761424f;
        PaperSize offs = new PaperSize(box.getWidth() * offsetRatio, box.getHeight() * offsetRatio);
        PageSize center = new PageSize((box.getLeft() + box.getRight()) / 2.0f, (box.getTop() + box.getBottom()) / 2.0f);
        // In the resulting layout, points 0 and 12 are both (left, centre y), which closes the
        // outline. Points 3, 6 and 9 are the top, right and bottom midpoints. Points 1-2, 4-5, 7-8
        // and 10-11 are the control points of the four quarter arcs.
        float px = box.getLeft();
        patch[12].setX(px);
        patch[11].setX(px);
        patch[1].setX(px);
        patch[0].setX(px);
        px = box.getRight();
        patch[7].setX(px);
        patch[6].setX(px);
        patch[5].setX(px);
        px = center.getX() - offs.getWidth();
        patch[10].setX(px);
        patch[2].setX(px);
        px = center.getX() + offs.getWidth();
        patch[8].setX(px);
        patch[4].setX(px);
        px = center.getX();
        patch[9].setX(px);
        patch[3].setX(px);
        px = box.getTop();
        patch[4].setY(px);
        patch[3].setY(px);
        patch[2].setY(px);
        px = box.getBottom();
        patch[10].setY(px);
        patch[9].setY(px);
        patch[8].setY(px);
        px = center.getY() + offs.getHeight();
        patch[11].setY(px);
        patch[7].setY(px);
        px = center.getY() - offs.getHeight();
        patch[5].setY(px);
        patch[1].setY(px);
        px = center.getY();
        patch[6].setY(px);
        patch[12].setY(px);
        patch[0].setY(px);
    }
}
