/*
 * Builds a PageDrawing for one diagram page: renderPage derives the page scale, sizes the drawing,
 * draws the page content and may then add a watermark text group. Content drawing first recurses
 * through background pages. It then wraps each printable shape in its own group inside a
 * Y-flipped, scaled page group. renderShape recurses through shadows and sub-shapes, emitting
 * geometry paths, images, text and hyperlink areas, while GeomPathConverter and FieldRenderer do
 * the low-level conversion. The page and scale fields set by renderPage are read by every later
 * step and by renderTo, so renderPage must run first.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.compat.system.StringConvert;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.CommonUtils;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DisplayResolution;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawColor;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawFont;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawingElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ElementGroup;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.FontFactory;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.HyperlinkArea;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ImageElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PathElement;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TextElement;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix;

/**
 * The scale field, getResolution and toDeviceUnits come from PathConverterBase, which is given the
 * render resolution and a starting scale of 1.
 */
class DiagramPageRenderer extends PathConverterBase
{
    private Diagram diagram;

    /**
     * Fallback font name handed on to PageRenderer and FieldRenderer.
     */
    private String defaultFont;

    /**
     * Page of the latest renderPage call; shapes of background pages are still filtered and
     * formatted against this page.
     */
    private Page page;

    /**
     * Set only when the options give a page size with non-zero width and height; null keeps the
     * drawing at the page's own size.
     */
    private PageSize canvasSize;

    /**
     * Shape override from PageRenderOptions; when it holds any shapes, renderPageContent draws it
     * in place of each page's own shapes, background pages included.
     */
    private ShapeCollection shapes;

    public DiagramPageRenderer(Diagram diagram, RenderOptions renderSettings) {
        super(renderSettings.getResolution(), 1.0D);
        this.diagram = diagram;
        this.defaultFont = renderSettings.getDefaultFont();
        // Options of any other type give null here, which leaves canvasSize and shapes null.
        PageRenderOptions canvas = TypeUtils.tryCast(renderSettings, PageRenderOptions.class);
        if (canvas != null && canvas
                .getPageSize() != null && canvas.getPageSize().getWidth() != 0.0F && canvas
                .getPageSize().getHeight() != 0.0F) {
            this.canvasSize = canvas.getPageSize();
        }

        if (canvas != null) {
            this.shapes = canvas.getShapes();
        }
    }

    /**
     * Only the upper bound is checked: an index equal to or above the page count reports the
     * out-of-range message, carrying the index, through ExceptionHelper.raise.
     */
    public PageDrawing renderPageAt(int pageIndex) throws Exception
    {
        if (pageIndex >= this.diagram.getPages().getCount()) {
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(pageIndex)));
        }

        return renderPage(this.diagram.getPages().getPage(pageIndex));
    }

    public PageDrawing renderPage(Page page) throws Exception
    {
        this.page = page;
        // Operator precedence makes this drawing scale divided by page scale; page scale 0.5 and
        // drawing scale 1 give 2.
        this.scale = 1.0D / page
                .getPageSheet().getPageProps().getPageScale().getValue() * page
                .getPageSheet().getPageProps().getDrawingScale().getValue();

        // Any ratio rejected by CommonUtils.isValidNumber falls back to 1; a zero page scale, for
        // instance, makes 1.0 / 0 infinite.
        if (!CommonUtils.isValidNumber(this.scale)) { this.scale = 1.0D; }

        // These device sizes set the drawing's extent, the Y flip in renderPageContent and the
        // watermark's font size and offset.
        float width = this.toDeviceUnits(page.getPageSheet().getPageProps().getPageWidth().getValue());
        float height = this.toDeviceUnits(page.getPageSheet().getPageProps().getPageHeight().getValue());

        PageDrawing pageDrawing = new PageDrawing(width, height);
        renderPageContent(page, pageDrawing);

        // The display size comes from the canvas, while the drawing keeps its computed width and
        // height; renderPageContent has already stretched the content to match.
        if (this.canvasSize != null) {
            pageDrawing.setDisplaySize(new SizeF(this.canvasSize.getWidth(), this.canvasSize.getHeight()));
        }

        // Draw the diagram's watermark text
        if (this.diagram.hasWatermark()) {

            final ElementGroup watermarkGroup = new ElementGroup();
            // Added after the content groups, so the watermark comes last in the drawing's element
            // list.
            pageDrawing.addElement((DrawingElement) watermarkGroup);

            String diagramWatermark = this.diagram.getWatermarkText();
            // Font size follows page height with a floor of 0.25: height 5760 gives 2, while any
            // height below 720 gives 0.25.
            float fontSize = Math.max(0.25F, height / 2880.0F);

            DrawFont font = FontFactory.getInstance().createFont("Arial", fontSize, 0);
            SizeF fontDimension = font.measureString(diagramWatermark);

            // Worked numbers: width 1224 and a measured text width of 10 give (1224 - 720) / 144 =
            // 3.5; dy is derived the same way from the heights.
            float dx = (width - fontDimension.getWidth() * 72.0F) / 144.0F;

            float dy = (height - fontDimension.getHeight() * 72.0F) / 144.0F;

            PointF location = new PointF(dx, dy);

            DrawColor watermarkColor = DrawColor.FOREGROUND_DEFAULT;
            TextElement watermarkText = new TextElement(font, watermarkColor, DrawColor.BACKGROUND_DEFAULT, location, diagramWatermark, fontDimension, 0.0F);

            watermarkGroup.addText(watermarkText);
        }

        return pageDrawing;
    }

    /**
     * Hands the latest page and scale to a new PageRenderer; before any renderPage call the page
     * is still null.
     */
    public void renderTo(PageDrawing drawing) throws Exception
    {
        PageRenderer converter = new PageRenderer(this.page, getResolution(), this.scale, this.diagram.getFontCollection(), this.defaultFont);

        converter.render(drawing);
    }

    /**
     * Runs once per level of the background chain, and each call adds one page group to the same
     * drawing.
     */
    private void renderPageContent(Page page, PageDrawing drawing) throws Exception
    {
        ShapeCollection layers = this.shapes;

        // Background pages are drawn beneath the page content
        if (page.getBackgroundPage() != null) renderPageContent(page
                .getBackgroundPage(), drawing);

        // Created after the background recursion returns, so background page groups precede this
        // one in the drawing's element list.
        ElementGroup group = new ElementGroup();
        // Flip the Y axis of the drawing
        group.setTransform(new TransformMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, drawing.getHeight()));

        // The page sheet's own transform is composed onto the Y flip before the scaling below is
        // applied.
        group.getTransform().multiply(ShapeTransformBuilder.build(page.getPageSheet()));

        // An override that is null or empty falls back to the page's own shapes.
        if (layers == null || layers.getCount() == 0) {
            layers = page.getShapes();
        }

        for (Shape layer : (Iterable<Shape>) layers) {
            // Skip deleted shapes and shapes that are not printable on the current page
            if ((layer.getDel() != 2) && ShapePrintFilter.isPrintable(layer, this.page)) {
                final ElementGroup layerGroup = new ElementGroup();

                // The formatter built with true is the shadow copy: it is rendered into its own
                // group, offset by getShadowTransform and added to layerGroup ahead of the shape
                // itself.
                ShapeFormatter layerFormatter = new ShapeFormatter(layer, this.page, false);
                if (layerFormatter.hasShadow()) {
                    final ElementGroup shapeTextGroup = new ElementGroup();

                    ShapeFormatter shapeTextFormatter = new ShapeFormatter(layer, this.page, true);
                    renderShape(shapeTextGroup, shapeTextFormatter);
                    shapeTextGroup.setTransform(shapeTextFormatter.getShadowTransform());
                    layerGroup.addElement((DrawingElement) shapeTextGroup);
                }

                renderShape(layerGroup, layerFormatter);
                group.addElement((DrawingElement) layerGroup);
            }
        }

        // Without a canvas, both align factors stay 1 and only scale and resolution apply. The
        // shapes are placed in points (72 an inch): scale 1 at resolution 144 gives a factor of 2.
        float dx = 1.0F;

        float alignFactorX = dx;
        float alignFactorX2 = (float)this.scale;
        float alignFactorY = dx;

        // With a canvas, the factors stretch the drawing to the canvas and the group is shifted by
        // the height difference: drawing height 800 and canvas height 400 give factor 0.5 and a
        // shift of 400.
        if (this.canvasSize != null) {
            alignFactorX = this.canvasSize.getWidth() / drawing.getWidth();
            alignFactorY = this.canvasSize.getHeight() / drawing.getHeight();
            group.getTransform().translate(0.0F, drawing.getHeight() - this
                    .canvasSize.getHeight());
        }

        // Worked numbers with a canvas: scale 2, resolution 72 and a canvas half the drawing's
        // width give an X factor of 2 × 0.5 × 72 / 72 = 1.
        group.getTransform().scale(alignFactorX2 * alignFactorX * getResolution() / 72.0F,
                alignFactorX2 * alignFactorY * getResolution() / 72.0F);

        drawing.addElement((DrawingElement)group);
    }

    /**
     * Fills group for one shape in a fixed order: master shadow, own transform, geometry,
     * sub-shapes, image, text, then hyperlinks. The early returns leave only the shadow group, if
     * one was added.
     */
    private void renderShape(ElementGroup group, ShapeFormatter formatter) throws Exception
    {
        // Shapes that have a master and a shadow get their shadow copy here, before the visibility
        // check; the copy's formatter is built with the shadow flag, so the recursive call does
        // not pass this test again.
        if (formatter.getShape().getMasterShape() != null && formatter
                .hasShadow() && !formatter.isShadow()) {
            ElementGroup ownerGroup = new ElementGroup();

            ShapeFormatter ownerFormatter = new ShapeFormatter(formatter.getShape(), this.page, true);
            renderShape(ownerGroup, ownerFormatter);
            ownerGroup.setTransform(ownerFormatter.getShadowTransform());
            group.addElement((DrawingElement) ownerGroup);
        }

        if (!formatter.isVisible()) {
            return;
        }

        // The shape is skipped only when both dimensions are zero; a zero-height line that has a
        // width still renders.
        if (formatter.getShape().getXForm().getWidth().getValue() == 0 &&
                formatter.getShape().getXForm().getHeight().getValue() == 0) {
            return;
        }

        // Skip shapes placed far outside the page
        if (!formatter.getShape().getXForm().getPinX().isDefault() && Math.abs(formatter
                .getShape().getXForm().getPinX().getValue()) > formatter
                .getPage().getPageSheet().getPageProps().getPageWidth().getValue() * 1000.0D / this.scale) {
            // Default pins are never tested. With page width 8.5 and scale 1 the limit is 8500;
            // scale 2 halves it to 4250, and the Y test below uses the page height the same way.
            return;
        }

        if (!formatter.getShape().getXForm().getPinY().isDefault() && Math.abs(formatter
                .getShape().getXForm().getPinY().getValue()) > formatter
                .getPage().getPageSheet().getPageProps().getPageHeight().getValue() * 1000.0D / this.scale) {
            return;
        }

        // Tags the group with the shape's ID.
        group.setShapeId(formatter.getShape().getID());

        // Shadow copies keep the transform that their caller sets from getShadowTransform, so the
        // shape transform is applied only to the non-shadow group.
        if (!formatter.isShadow()) {
            var shapeTransform = formatter.getTransform();
            group.setTransform(shapeTransform);
        }

        renderGeometry(group, formatter);

        // Each sub-shape is rendered recursively into its own group; its group transform is
        // combined in only when both the rendered transform and the sub-shape's group transform
        // are non-null.
        for (ShapeFormatter subshape : (Iterable<ShapeFormatter>) formatter.getSubShapes()) {
            ElementGroup subshapeGroup = new ElementGroup();

            renderShape(subshapeGroup, subshape);
            if (subshapeGroup.getTransform() != null &&
                    subshape.getGroupTransform() != null) {
                subshapeGroup.getTransform().multiplyOrdered(subshape.getGroupTransform(), 1);
            }

            group.addElement((DrawingElement) subshapeGroup);
        }

        ImageElement externalImage = formatter.getImage();
        // The image sits in its own nested group, so the image transform applies within the
        // shape's group without touching the geometry paths.
        if (externalImage != null) {
            ElementGroup imageGroup = new ElementGroup();

            ImageElement image = externalImage;
            TransformMatrix imageTransform = formatter.getImageTransform();
            imageGroup.setTransform(imageTransform);
            imageGroup.addImage(image);
            group.addElement((DrawingElement) imageGroup);
        }

        // Shadow copies carry no text, and hidden text is skipped.
        if (!formatter.isTextHidden() && !formatter.isShadow()) {
            renderText(formatter, group);
        }

        // The shape's own links win; otherwise the links of its parent's master are used, not
        // those of the shape's own master.
        HyperlinkCollection hyperlinks = null;
        if (formatter
                .getShape().getHyperlinks().getCount() > 0) {
            hyperlinks = formatter.getShape().getHyperlinks();
        }
        else if (formatter
                .getShape().getParent() != null && formatter
                .getShape().getParent().getMasterShape() != null && formatter
                .getShape().getParent().getMasterShape().getHyperlinks().getCount() > 0) {
            hyperlinks = formatter.getShape().getParent().getMasterShape().getHyperlinks();
        }

        if (hyperlinks != null && hyperlinks.getCount() > 0) {
            for (Hyperlink link : (Iterable<Hyperlink>) hyperlinks) {
                String linkElement = link.getAddress().getValue();
                // A non-empty sub-address is appended after a question mark: address file and
                // sub-address Page-2 give file?Page-2.
                if (link.getSubAddress().getValue() != null && link.getSubAddress().getValue().length() > 0) {
                    linkElement = link.getAddress().getValue() + "?" + link.getSubAddress().getValue();
                }

                formatter.getShape();
                // Every link maps to the same area, the whole bounds of the shape.
                HyperlinkArea linkArea = new HyperlinkArea(formatter.getShape().getBounds(), linkElement);
                group.addHyperlink(linkArea);
            }
        }
    }

    /**
     * Sections share one path until a section forces a fresh one; the converter receives the
     * formatter, scale, line format and target group.
     */
    private void renderGeometry(ElementGroup group, ShapeFormatter formatter) throws Exception
    {
        PathElement path = new PathElement();
        // The Geometry rows (and the fill drawn over the shape's size) are in inches; the shape is
        // placed in points.
        path.setTransform(new TransformMatrix(72.0F, 0.0F, 0.0F, 72.0F, 0.0F, 0.0F));
        GeomPathConverter converter = new GeomPathConverter(formatter, getResolution(), this.scale, formatter.getLineFormat(), group);

        final GeomCollection geometry = formatter.getGeometry();

        // Fill mode 1 is set on the initial path only; paths created in the loop keep their
        // default mode.
        if (isClosedPath(geometry)) {
            path.setFillMode(1);
        }

        // Continuity is computed once; it decides whether a shape with connections gets a fresh
        // path for each section.
        boolean isContinuous = isContinuous(geometry);

        for (int i = 0; i < geometry.getCount(); i++) {
            Geom part = geometry.getGeom(i);

            // A NoShow cell whose formula references a removed cell hides the section
            if (!part.getNoShow().getFormula().isEmpty() && "NOT(REF())".equals(part
                    .getNoShow().getFormula().getF()) && "#REF!".equals(part
                    .getNoShow().getFormula().getErr())) {
                // This changes the model itself, so the section also stays hidden for any later
                // reads.
                part.getNoShow().setValue(2);
            }

            if (part.getDel() == 2 || part.getNoShow().getValue() == 2) {
                continue;
            }

            // A fresh path starts for NoSnap 2, or for every section of a non-continuous shape
            // that has connections; it gets the same inch-to-point transform.
            if (part.getNoSnap().getValue() == 2 || (!isContinuous && formatter
                    .getShape().getConnects().getCount() != 0)) {
                path = new PathElement();
                path.setTransform(new TransformMatrix(72.0F, 0.0F, 0.0F, 72.0F, 0.0F, 0.0F));
            }

            // Brush and pen are only ever set, never cleared, so on a shared path a later NoFill
            // or NoLine section keeps the brush or pen of an earlier section.
            if (part.getNoFill().getValue() != 2) {
                path.setBrush(formatter.getBrush());
            }

            // For a shadow copy, the first pen set on a path is kept.
            if (part.getNoLine().getValue() != 2 && (!formatter
                    .isShadow() || path.getPen() == null)) {
                path.setPen(formatter.getPen());
            }
            // A section with no segments, or a path with neither pen nor brush, produces no
            // output.
            if ((path.getPen() != null || path.getBrush() != null) && part
                    .getSegments().getCount() > 0) {
                converter.convert(part, path);
            }
        }
    }

    /**
     * Worked cases: three sections whose last runs MoveTo(0,0), LineTo(1,0), LineTo(0,0) return
     * true; two sections, or a last section of a single segment, return false.
     */
    private boolean isClosedPath(GeomCollection geometry)
    {
        if (geometry.getCount() > 2) {
            int closeIndex = geometry.getCount() - 1;
            Geom lastPart = geometry.getGeom(closeIndex);
            int lastPartCount = lastPart.getSegments().getCount();
            if (lastPartCount > 1) {
                GeomSegment firstSegment = lastPart.getSegments().getSegment(0);
                GeomSegment lastSegment = lastPart.getSegments().getSegment(lastPartCount - 1);

                if (firstSegment instanceof MoveTo && lastSegment instanceof LineTo)
                {
                    if (((MoveTo)firstSegment).getX().getValue() == 0.0D && ((MoveTo)firstSegment).getY().getValue() == 0.0D && ((LineTo)lastSegment).getX().getValue() == 0.0D && ((LineTo)lastSegment).getY().getValue() == 0.0D)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each neighbouring pair must match in NoLine and in NoFill, except that with more than two
     * sections the last pair may differ in NoFill. NoFill values 0, 0, 2 over three sections pass;
     * 0, 2 over two sections fail.
     */
    private boolean isContinuous(GeomCollection geometry)
    {
        if (geometry.getCount() <= 1) return true;

        for (int i = 1; i < geometry.getCount(); i++) {
            Geom prev = geometry.getGeom(i - 1);
            Geom curr = geometry.getGeom(i);

            boolean connectedInDirection = (curr.getNoLine()
                    .getValue() == prev.getNoLine().getValue());

            boolean connectedOutDirection = (curr.getNoFill()
                    .getValue() == prev.getNoFill().getValue() || (
                    geometry.getCount() > 2 && i == geometry
                            .getCount() - 1));

            if (!connectedInDirection || !connectedOutDirection) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shape text, when present and non-empty, goes through one FieldRenderer call. Otherwise field
     * values are laid out one by one, but only for a shape with a parent and a master whose own
     * master is null.
     */
    private void renderText(ShapeFormatter formatter, ElementGroup group) throws Exception
    {
        Text text = formatter.getText();
        if (text != null && text
                .getContent().getText().length() > 0) {
            FieldRenderer renderer = new FieldRenderer(formatter, getResolution(), this.scale, this.defaultFont);

            ElementGroup textGroup = renderer.renderText(text);
            // A null result ends without styling.
            if (textGroup == null)
                return;

            group.addElement((DrawingElement)textGroup);
            applyStyle(formatter, textGroup);
        }
        else if (formatter
                .getShape().getFields().getCount() > 0 && formatter
                .getShape().getParent() != null && formatter
                .getShape().getMasterShape() != null && formatter
                .getShape().getMasterShape().getMasterShape() == null) {

            FieldRenderer renderer = new FieldRenderer(formatter, getResolution(), this.scale, this.defaultFont);

            for (int i = 0; i < formatter.getShape().getFields().getCount(); i++) {
                Field field = formatter.getShape().getFields().getField(i);
                // Unset or empty field values are skipped.
                if (!field.getFieldValue().isUnset() && field
                        .getFieldValue().getVal().length() != 0) {
                    // The same layout is reused, with its text replaced for each field.
                    renderer.layout.setText(field.getFieldValue().getVal());
                    final ElementGroup fieldGroup = new ElementGroup();

                    for (TextElement part : (Iterable<TextElement>) renderer.layout.getTextElements()) {
                        // Each glyph's outline becomes a solid-filled path added before the glyph,
                        // so the background precedes the text; an empty background color adds no
                        // path.
                        if (formatter.isTextBackgroundEnabled()) {
                            PathElement charPath = PathElement.fromOutline(part.getOutlinePath());
                            charPath.setTransform(part.getTransform());
                            if (formatter.getTextBackgroundColor() != ColorValue.getEmpty()) {
                                charPath.setBrush(new SolidBrush(DrawColor.fromColorValue(formatter.getTextBackgroundColor()).toColor2()));
                                fieldGroup.addElement((DrawingElement) charPath);
                            }
                        }
                        fieldGroup.addText(part);
                    }

                    // Each field gets its own group, positioned by the shape's text transform.
                    TransformMatrix textTransform = formatter.getTextTransform();
                    fieldGroup.setTransform(textTransform);
                    if (fieldGroup == null)
                        return;
                    group.addElement((DrawingElement)fieldGroup);
                    applyStyle(formatter, fieldGroup);
                }
            }
        }
    }

    /**
     * Uses the formatter's text color, or the shadow color for a shadow copy when no text color is
     * set. Only TextElement children directly in group are recoloured; nested groups are not.
     */
    private void applyStyle(ShapeFormatter formatter, ElementGroup group) throws Exception
    {
        DrawColor shapeColor = null;
        if (formatter.getTextColor() != null) { shapeColor = DrawColor.fromColorValue(formatter.getTextColor()); }

        if (shapeColor == null && formatter.isShadow()) {
            shapeColor = DrawColor.fromColorValue(formatter.getShadowFormat().getColor());
        }

        if (shapeColor != null) {
            for (int i = 0; i < group.getElementCount(); i++) {
                TextElement glyph = TypeUtils.tryCast(group.getElement(i), TextElement.class);
                if (glyph != null) {
                    glyph.setColor(shapeColor);
                }
            }
        }
    }
}
