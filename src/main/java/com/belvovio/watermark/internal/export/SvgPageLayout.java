/*
 * Builds a page-sized scene for an SVG image. layout creates a drawing enlarged by the borders on
 * each side, and applyTransform scales and offsets the image's own drawing into it, optionally
 * under a full-page background. The drawEvaluationStamp inherited from the parent is then applied
 * to the finished page. The layout method must be called before pageSize holds a value, since
 * applyTransform adds its group to that field.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgImage;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.api.imaging.impl.math.AffineMatrix;
import com.belvovio.watermark.internal.c.a.i.t.pixelconvert.EvaluationStampDrawer;
import com.belvovio.watermark.internal.core.api.imaging.impl.scene.BrushNode;
import com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing;
import com.belvovio.watermark.internal.core.api.imaging.impl.scene.Group;
import com.belvovio.watermark.internal.core.api.imaging.impl.scene.PolygonShape;
import com.belvovio.watermark.internal.core.api.imaging.options.SvgRasterizationOptions;

public class SvgPageLayout extends EvaluationStampDrawer {

    private final SvgImage svgImage;
    /**
     * Picks which background rule applyTransform uses; only 0 and 1 are tested.
     */
    private final int mode;
    /**
     * Page drawing created by layout; it stays null until layout runs.
     */
    private Drawing pageSize;
    /**
     * Set from the options' background colour during applyTransform.
     */
    private FilterUtils backgroundColor = FilterUtils.EMPTY;

    public SvgPageLayout(SvgImage svgImage, int mode) {
        this.svgImage = svgImage;
        this.mode = mode;
    }

    /**
     * Despite its name, this returns the SVG image's own drawing rather than the page built by
     * layout.
     */
    public Drawing getPageSize() {
        return getSvgImage().getDrawing();
    }

    public SvgImage getSvgImage() {
        return this.svgImage;
    }

    public Drawing layout(SvgRasterizationOptions pageOptions) {
        // The page size is the requested size plus a border on each side. For example, width 800
        // with borderX 10 gives a page 820 wide.
        pageSize = new Drawing(pageOptions.getPageWidth() + pageOptions.getBorderX() * 2,
                pageOptions.getPageHeight() + pageOptions.getBorderY() * 2);
        applyTransform(pageOptions);
        // The stamp is drawn only after the image content has been attached, so it applies to the
        // complete page tree.
        drawEvaluationStamp(pageSize, svgImage, FilterUtils.EMPTY);
        return pageSize;
    }

    private void applyTransform(SvgRasterizationOptions pageOptions) {
        // This is the source image's drawing, whose size sets the scale factors below.
        Drawing pageRect = getPageSize();
        backgroundColor = new FilterUtils(pageOptions.getBackgroundColor().toArgb());

        Group pageTransform = new Group();
        RectangleF imgBounds = new RectangleF(0f, 0f, pageRect.getWidth(),
                pageRect.getHeight());
        // The scale factors map image size to the page content area. For example, an image 400
        // wide on a page 800 wide gives kx = 2.
        float kx = pageOptions.getPageWidth() / imgBounds.getWidth();
        float ky = pageOptions.getPageHeight() / imgBounds.getHeight();
        pageTransform.setTransform(new Matrix(kx, 0, 0, ky, 0, 0));
        pageTransform.getTransform().translate(-imgBounds.getX(), -imgBounds.getY(), 0);
        // The border offsets are divided by the scale so they are expressed in unscaled image
        // units. With borderX 10 and kx 2, the shift is 5 units, which becomes 10 page units once
        // scaled.
        pageTransform.getTransform()
                .translate(pageOptions.getBorderX() / kx, pageOptions.getBorderY() / ky,
                        0);
        pageSize.addChild(pageTransform);
        // Mode 0 adds the background only when the colour equals EMPTY, and mode 1 only when it is
        // non-empty. Any other mode never adds it.
        if (mode == 0 && FilterUtils.areEqual(this.backgroundColor, FilterUtils.EMPTY)
                || mode == 1 && !this.backgroundColor.isEmpty()) {

            // background rectangle drawn under the image, in page coordinates
            Group root = new Group();
            {
                BrushNode bckgroundStyle = new BrushNode();
                FilterElement bckgroundBrush = new FilterElement(this.backgroundColor);
                bckgroundStyle.setBrush(bckgroundBrush);

                PolygonShape background = new PolygonShape();
                // The group's own transform is inverted, so the background rectangle can be given
                // in page coordinates. It then cancels the scale and offset applied by the
                // enclosing group.
                AffineMatrix bgTransform = new AffineMatrix(pageTransform.getTransform()
                        .getM11(), pageTransform.getTransform()
                        .getM12(), pageTransform.getTransform()
                        .getM21(), pageTransform.getTransform()
                        .getM22(), pageTransform.getTransform()
                        .getDx(), pageTransform.getTransform()
                        .getDy());
                bgTransform.invert();
                root.setTransform(new Matrix(
                        bgTransform.getElements()[0],
                        bgTransform.getElements()[1],
                        bgTransform.getElements()[2],
                        bgTransform.getElements()[3],
                        bgTransform.getElements()[4],
                        bgTransform.getElements()[5]));
                // The rectangle runs from (0,0) to the full page size, borders included, so it
                // covers the whole page.
                background.setPoints(new Color3[] {
                        new Color3(0, 0),
                        new Color3(0, pageSize.getHeight()),
                        new Color3(pageSize.getWidth(), pageSize.getHeight()),
                        new Color3(pageSize.getWidth(), 0)});
                bckgroundStyle.addChild(background);
                root.addChild(bckgroundStyle);
            }
            // The background is added to the group before the image content, so it comes first in
            // the group's child order.
            pageTransform.addChild(root);
        }
        // Only the drawing's first child is carried into the page group; any further children of
        // the source drawing are not included.
        pageTransform.addChild(pageRect.getChild(0));

    }
}
