package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;

/**
 * The render state of a CAD drawing being exported: the drawing, the mode it is rendered in (0 for
 * a drawing written page by page, 1 for a drawing rasterized or embedded as pictures, as the
 * exporters make it), the space it is seen in (its viewports) and the scale of the block being
 * drawn (1 for the entities of the drawing itself).
 */
public class GraphicsState {
    private final PdfInfoSet pdfInfo;
    private final int mode;
    private final ViewportSpace space;
    private float blockScale = 1f;
    private ResourceSet resources;
    private com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas page;

    public GraphicsState(PdfInfoSet pdfInfo, int mode) {
        this.pdfInfo = pdfInfo;
        this.mode = mode;
        this.space = new ViewportSpace(pdfInfo.getVports());
    }

    public PdfInfoSet getPdfInfo() {
        return pdfInfo;
    }

    public int getMode() {
        return mode;
    }

    public ViewportSpace getSpace() {
        return space;
    }

    public float getBlockScale() {
        return blockScale;
    }

    /**
     * The indexes of the pages the drawing is written as at the page size: its model space, index
     * 0; where it has entities of paper space, its paper space (the active layout), index 1; and
     * from 2 the other layouts whose blocks hold entities, in their tab order.
     */
    public int[] getPageIndexes(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize) {
        int[] indexes = new int[layoutBlocks().size() + 2];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
        if (!LayoutPainter.hasPaperSpace(getResources().getDefaultEntities())) {
            // no active paper space: the model, then the layouts' blocks (from 2)
            int[] others = new int[indexes.length - 1];
            others[0] = 0;
            for (int i = 1; i < others.length; i++) {
                others[i] = i + 1;
            }
            return others;
        }
        return indexes;
    }

    // The paper-space layouts other than the active one, in their tab order (LAYOUT group 71):
    // those whose blocks hold entities (PageEntries).
    private java.util.List<PageEntries.PageEntry> layoutBlocks() {
        if (layouts == null) {
            layouts = new java.util.ArrayList<PageEntries.PageEntry>();
            PageEntries.EntryIndex index = PageEntries.buildIndex(this);
            if (index != null) {
                for (Object item : index.entries.getValues()) {
                    PageEntries.PageEntry entry = (PageEntries.PageEntry) item;
                    if (!entry.model && !entry.lacksResources && entry.streams != null && entry.streams.length > 0) {
                        layouts.add(entry);
                    }
                }
                java.util.Collections.sort(layouts, new java.util.Comparator<PageEntries.PageEntry>() {
                    public int compare(PageEntries.PageEntry a, PageEntries.PageEntry b) {
                        return Double.compare(LayoutPainter.value(a.pageNode, 71, 0), LayoutPainter.value(b.pageNode, 71, 0));
                    }
                });
            }
        }
        return layouts;
    }

    private java.util.List<PageEntries.PageEntry> layouts;

    /**
     * Draws the page of the index (one of getPageIndexes) at the page size (in points), for
     * getPage: the model space's entities (0), the paper space's with its viewports (1) or a
     * layout block's (2 on), fitted into the page by a {@link LayoutPainter}.
     */
    public void setPage(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= layoutBlocks().size() + 2) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("pageIndex",
                    "No such page: 0 is the model space, 1 the paper space, 2 on the other layouts.");
        }
        if (pageIndex < 2) {
            page = new LayoutPainter(pdfInfo, getResources().getDefaultEntities(), pageIndex == 1).paint(pageSize);
        } else {
            page = LayoutPainter.forLayoutBlock(pdfInfo, layoutBlocks().get(pageIndex - 2).streams,
                    getResources().getDefaultEntities()).paint(pageSize);
        }
    }

    /** The page setPage drew last; null before. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas getPage() {
        return page;
    }

    /** What the drawing's pages are drawn from (made once). */
    public ResourceSet getResources() {
        if (resources == null) {
            resources = new ResourceSet(pdfInfo);
        }
        return resources;
    }

    /** The block reference whose block is being drawn: its insertion point and scales. */
    public static class BaseElement {
        private final com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 position;
        private final double scaleX;
        private final double scaleY;

        public BaseElement(com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 position, double scaleX,
                double scaleY) {
            this.position = position;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        public com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 getPosition() {
            return position;
        }

        public double getScaleX() {
            return scaleX;
        }

        public double getScaleY() {
            return scaleY;
        }
    }

    /** The area drawn into: its width (x) and height (y), from the origin. */
    public static class ClipBox {
        private final double x;
        private final double y;

        public ClipBox(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        /** Makes the shape the box's outline (its four corners). */
        public void applyTo(com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeGroup shape) {
            shape.getItems().clear();
            shape.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(0f, 0f));
            shape.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(x, 0.0));
            shape.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(x, y));
            shape.getItems().addItem(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(0.0, y));
            shape.setClosed(true);
        }
    }

    private double scaleX = 1;
    private double scaleY = 1;
    private float zoom = 1f;
    private int flags;
    private float offsetX;
    private float offsetY;
    private double rotation;
    private com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize origin =
            new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(0f, 0f);
    private BaseElement baseElement;
    private ClipBox clipBox;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 fallbackColor =
            com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(0xFF000000);

    /** The scales from the drawing's units to the page's along x and y (1 until set). */
    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScale(double x, double y) {
        scaleX = x;
        scaleY = y;
    }

    /** The view's zoom (1 until set). */
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float value) {
        zoom = value;
    }

    /** The render flags (bit 0: lines drawn solid, without their line types). */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /** The offset of the drawing on the page along x and y (page units). */
    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /** The rotation of the block being drawn, in degrees. */
    public double getRotation() {
        return rotation;
    }

    public void setRotation(double value) {
        rotation = value;
    }

    /** The point of the drawing placed at the page's origin. */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getOrigin() {
        return origin;
    }

    public void setOrigin(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize value) {
        origin = value;
    }

    /** The block reference being drawn; null for the drawing's own entities. */
    public BaseElement getBaseElement() {
        return baseElement;
    }

    public void setBaseElement(BaseElement value) {
        baseElement = value;
    }

    /** The area drawn into: the one set, else the page's. */
    public ClipBox getClipBox() {
        if (clipBox != null) {
            return clipBox;
        }
        return page == null ? new ClipBox(0, 0) : new ClipBox(page.getWidth(), page.getHeight());
    }

    public void setClipBox(ClipBox value) {
        clipBox = value;
    }

    /**
     * The colour an entity whose colour comes by layer is drawn in where the layer gives the
     * default colour (black on the paper until set); null for none.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getFallbackColor() {
        return fallbackColor;
    }

    public void setFallbackColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        fallbackColor = value;
    }

    /**
     * The colour of an entity's colour number on its layer (AutoCAD Color Index): 256 by layer
     * takes the layer's number, and gives the default colour (DEFAULT_COLOR, which callers draw in
     * the fallback colour) where the layer is not found or its colour is 7, the default; 7 and 0
     * (by block, outside a block reference) are black on the paper; others the palette's.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 resolveColor(short colorNumber, String layer) {
        int number = colorNumber;
        if (number == 256) {
            Object record = pdfInfo.getLayers() == null ? null : pdfInfo.getLayers().get(layer);
            if (!(record instanceof com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec)) {
                return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.DEFAULT_COLOR;
            }
            number = Math.abs(((com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec) record).getColorIndex());
            if (number == 7) {
                return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.DEFAULT_COLOR;
            }
        }
        if (number <= 0 || number >= 256 || number == 7) {
            return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(0xFF000000);
        }
        return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(
                new com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfColor((short) number).toColor().toArgb());
    }

    /** The canvas of the page being drawn (as getPage). */
    public com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas getCanvas() {
        return page;
    }

    /**
     * Draws a text on the page's canvas: in the text style's font (its name taken as a font
     * family), colour, at the position, turned by the rotation (degrees clockwise as seen, the
     * page's y running down, as the callers pass a drawing's counterclockwise angle negated; to
     * the nearest degree), at the size (points). The width factor is not applied: a text shape has
     * no horizontal scale.
     */
    public void drawText(String text, String font, com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color,
            com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize position, float rotation, float size,
            float widthFactor) {
        if (page == null) {
            throw new IllegalStateException("No page is drawn");
        }
        page.add(new com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape(
                new com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle(font, size, 0), color, color,
                position.copy(), text, new com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize(0f, 0f),
                Math.round(-rotation)));
    }

    /**
     * The frame the drawing is shown in on the page (a picture frame): its size, the scale of the
     * drawing in it, its centre, and the offset and translation of the drawing within it.
     */
    public static class Frame {
        private final double width;
        private final double height;
        private final double scale;
        private final com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize center;
        private final com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize offset;
        private final com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize translation;

        public Frame(double width, double height, double scale,
                com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize center,
                com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize offset,
                com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize translation) {
            this.width = width;
            this.height = height;
            this.scale = scale;
            this.center = center;
            this.offset = offset;
            this.translation = translation;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public double getScale() {
            return scale;
        }

        public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getCenter() {
            return center;
        }

        public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getOffset() {
            return offset;
        }

        public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getTranslation() {
            return translation;
        }
    }

    private Frame shape;
    private com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize shift =
            new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(0f, 0f);
    private com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize margin =
            new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(0f, 0f);
    private com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder overlay;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color overrideColor;
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color strokeColor =
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
    private int underlineStyle;

    /** The frame the drawing is shown in; null where it fills the page. */
    public Frame getShape() {
        return shape;
    }

    public void setShape(Frame value) {
        shape = value;
    }

    /** The shift of the drawing within its frame (drawing units). */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getShift() {
        return shift;
    }

    public void setShift(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize value) {
        shift = value;
    }

    /** The margin of the frame on the page (page units). */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize getMargin() {
        return margin;
    }

    public void setMargin(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize value) {
        margin = value;
    }

    /** The shapes drawn over the frame; null for none. */
    public com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder getOverlay() {
        return overlay;
    }

    public void setOverlay(com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder value) {
        overlay = value;
    }

    /** The drawing's text styles, by which a text's font is found. */
    public com.belvovio.watermark.internal.c.a.pd.internal.tables.StyleTable getFontFamily() {
        return pdfInfo.getTextStyles();
    }

    /** As resolveColor, as a platform colour (the empty colour for the default colour). */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getColor(short colorNumber, String layer) {
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = resolveColor(colorNumber, layer);
        if (com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.isEqual(color,
                com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.DEFAULT_COLOR)) {
            return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.DEFAULT_COLOR;
        }
        return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(color.toArgb());
    }

    /** The colour a text by layer in the default colour is drawn in; null for none (black). */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getOverrideColor() {
        return overrideColor;
    }

    public void setOverrideColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        overrideColor = value;
    }

    /** The colour of the underlines drawn (the empty colour: none). */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color value) {
        strokeColor = value;
    }

    /** The underline style (1: texts are underlined in the stroke colour; 0 none). */
    public int getUnderlineStyle() {
        return underlineStyle;
    }

    public void setUnderlineStyle(int value) {
        underlineStyle = value;
    }

    private PageEntries.PageEntry currentEntry;
    private boolean scaled;

    /** The layout being drawn; null where none is chosen. */
    public PageEntries.PageEntry getCurrentEntry() {
        return currentEntry;
    }

    public void setCurrentEntry(PageEntries.PageEntry value) {
        currentEntry = value;
    }

    /**
     * Whether viewports that give no view of their own take it from their extended data (as R12
     * drawings keep it).
     */
    public boolean isScaled() {
        return scaled;
    }

    public void setScaled(boolean value) {
        scaled = value;
    }

    /**
     * A group of the entities as the CAD page renderer draws them, on a canvas the size of the
     * area drawn into (the renderer is {@link LayoutPainter}). The names of the resources and the
     * layout they are of are handed on with them.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.drawing.ShapeGroup createShape(
            com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity[] entities,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> resources,
            PageEntries.PageEntry entry, Boolean lacksResources) {
        return createShape(entities, resources, entry, lacksResources, new int[0]);
    }

    /** As createShape, leaving out the entities of the kinds given (getEntityType). */
    public com.belvovio.watermark.internal.c.a.pd.internal.drawing.ShapeGroup createShape(
            com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity[] entities,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> resources,
            PageEntries.PageEntry entry, Boolean lacksResources, int[] excludedKinds) {
        java.util.List<com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity> drawn =
                new java.util.ArrayList<com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity>();
        if (entities != null) {
            for (com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity entity : entities) {
                boolean excluded = false;
                for (int kind : excludedKinds) {
                    excluded |= entity != null && entity.getEntityType() == kind;
                }
                if (entity != null && !excluded) {
                    drawn.add(entity);
                }
            }
        }
        ClipBox box = getClipBox();
        com.belvovio.watermark.internal.c.a.pd.internal.drawing.ShapeGroup group =
                new com.belvovio.watermark.internal.c.a.pd.internal.drawing.ShapeGroup();
        if (box.getX() > 0 && box.getY() > 0) {
            group.add(new LayoutPainter(pdfInfo, drawn.toArray(new com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity[0]))
                    .paint(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(box.getX(), box.getY())));
        }
        return group;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout layout;

    /** The pages the drawing is written as at the options' page size (as getPageIndexes). */
    public int[] getPageIndices(com.belvovio.watermark.internal.c.a.pd.internal.options.RasterizationOptions options) {
        return getPageIndexes(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(
                options.getPageWidth(), options.getPageHeight()));
    }

    /** Draws the page of the index at the options' page size (as setPage), for getLayout. */
    public void selectPage(com.belvovio.watermark.internal.c.a.pd.internal.options.RasterizationOptions options, int pageIndex) {
        setPage(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(options.getPageWidth(),
                options.getPageHeight()), pageIndex);
        layout = new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout(getPage());
    }

    /** The page selectPage drew last, laid out; null before. */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout getLayout() {
        return layout;
    }
}
