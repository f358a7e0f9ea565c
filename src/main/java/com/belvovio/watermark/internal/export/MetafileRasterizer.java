/*
 * Turns a WMF metafile's records into a layered render tree on a page-sized surface. The static
 * helpers map records through a RecordMapper into an EmfRecordRenderer and hand its root layer to
 * a target. createElement sizes a Container2 from page options. applyOptions then scales and
 * offsets the metafile frame onto that surface, may add a full-page background, and appends the
 * record layer. The mode fixed at construction decides whether the evaluation stamp is drawn and
 * which background case applies.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.i.t.pixelconvert.EvaluationStampDrawer;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.wmf.WmfMetafile;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.MetafileRasterizationOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.RenderModeOptions;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.helpers.UnitConverter;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.EmfRecordRenderer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.mapping.RecordMapper;

public class MetafileRasterizer extends EvaluationStampDrawer {
    /**
     * The construction-time render mode: 1 skips the evaluation stamp, and 0 and 1 select
     * different background conditions.
     */
    private final int mode;
    /**
     * Starts as FilterUtils.EMPTY and is replaced from the options' background color in
     * applyOptions.
     */
    private FilterUtils background;
    private final WmfMetafile metafile;
    /**
     * Null until createElement assigns it; applyOptions dereferences it, so applyOptions must run
     * only after that assignment.
     */
    private Container2 surface;

    public MetafileRasterizer(WmfMetafile metafile, int renderMode) {
        this.background = FilterUtils.EMPTY;
        this.metafile = metafile;
        this.mode = renderMode;
    }

    /**
     * Replaces the target's root layer with the layer that rasterize builds, passing the render
     * mode unchanged to the RecordMapper.
     */
    public static void renderTo(Container2 target, WmfMetafile image, Stream stream, int renderMode) {
        EmfRecordRenderer rasterizer = rasterize(image, stream, renderMode);
        target.setRootLayer(rasterizer.getRootLayer());
    }

    public static EmfRecordRenderer rasterize(WmfMetafile image, Stream stream, int renderMode) {
        EmfRecordRenderer rasterizer = new EmfRecordRenderer(image.getRecords());
        RecordMapper mapper = new RecordMapper(image, rasterizer, renderMode);
        mapper.map();
        return rasterizer;
    }

    public Container2 createElement(PageOptions options) {
        // A null cast result means the options are some other PageOptions type; the exception
        // message names that class.
        MetafileRasterizationOptions rasterizationOptions = TypeHelper.cast(options, MetafileRasterizationOptions.class);
        if (rasterizationOptions == null) {
            throw new ArgumentException(ErrorCodes.format(new String[]{"options class =", ObjectUtil.getType(options).getName(), " is not MetafileRasterizationOptions"}));
        }
        // Each size is the page size plus the border on both sides, converted to pixels at 96 DPI
        // and rounded; for example, a border X of 5 adds 10 to the width before conversion.
        surface = new Container2(TypeHelper.convertDouble(Double.valueOf(MathUtil.round(UnitConverter.toPixels(options.getPageWidth() + (options.getBorderX() * 2.0f), 96.0d))), 14), TypeHelper.convertDouble(Double.valueOf(MathUtil.round(UnitConverter.toPixels(options.getPageHeight() + (options.getBorderY() * 2.0f), 96.0d))), 14));
        applyOptions(rasterizationOptions);
        if (this.mode != 1) {
            EvaluationStampDrawer.drawEvaluationStamp(surface, this.metafile, FilterUtils.EMPTY);
        }
        return surface;
    }

    private void applyOptions(MetafileRasterizationOptions options) {
        this.metafile.getRecords();
        this.background = new FilterUtils(options.getBackgroundColor().toArgb());
        RenderTarget rect = new RenderTarget();
        RectangleF imageSize = RectangleF.from(this.metafile.getRecords().getHeader().getFrame().getRectangle()).getBounds();
        // The scale maps the metafile frame onto the surface; for example, an 800-pixel surface
        // over a 400-unit frame gives 2. A zero-size frame makes this float division infinite or
        // NaN rather than throwing.
        float scaleX = this.surface.getWidth() / imageSize.getWidth();
        float scaleY = this.surface.getHeight() / imageSize.getHeight();
        rect.setTransform(new TransformMatrix(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
        rect.getMatrix().translate(-imageSize.getX(), -imageSize.getY(), 0);
        // Borders are divided by the scale; for example, a border of 10 at scale 2 translates by
        // 5.
        rect.getMatrix().translate(options.getBorderX() / scaleX, options.getBorderY() / scaleY, 0);
        this.surface.setRenderTarget(rect);
        // Because && binds tighter than ||, the rectangle is added for mode 0 with an EMPTY
        // background or for mode 1 with a non-empty one; any other mode never gets it.
        if (this.mode == 0 && FilterUtils.sameAs(this.background, FilterUtils.EMPTY) || (this.mode == 1 && !this.background.isEmpty())) {
            // Background rectangle over the whole page; the inverted transform cancels the metafile scaling
            RenderTarget newRect = new RenderTarget();
            PathGroup pathGroup = new PathGroup();
            pathGroup.addFilter(new FilterElement(this.background));
            PathFigure figure = new PathFigure();
            // The six affine elements are copied into a Matrix so that they can be inverted.
            Matrix m = new Matrix(rect.getMatrix().getA(), rect.getMatrix().getB(), rect.getMatrix().getC(), rect.getMatrix().getD(), rect.getMatrix().getE(), rect.getMatrix().getF());
            m.invert();
            newRect.setTransform(new TransformMatrix(m.getElements()[0], m.getElements()[1], m.getElements()[2], m.getElements()[3], m.getElements()[4], m.getElements()[5]));
            figure.setPoints(new Color3[]{new Color3(0.0f, 0.0f), new Color3(0.0f, this.surface.getHeight()), new Color3(this.surface.getWidth(), this.surface.getHeight()), new Color3(this.surface.getWidth(), 0.0f)});
            pathGroup.addFigure(figure);
            newRect.addChild(pathGroup);
            rect.addChild(newRect);
        }
        EmfRecordRenderer rasterizer = new EmfRecordRenderer(this.metafile.getRecords());
        RenderModeOptions opt = TypeHelper.cast(options, RenderModeOptions.class);
        // Record rendering takes the options' own render mode when they are RenderModeOptions and
        // 0 otherwise, independent of the mode field.
        int renderMode = opt != null ? opt.getRenderMode() : 0;
        RecordMapper mapper = new RecordMapper(this.metafile, rasterizer, renderMode);
        mapper.map();
        // The record layer is appended to rect after any background group.
        rect.addChild(rasterizer.getRootLayer());
    }
}
