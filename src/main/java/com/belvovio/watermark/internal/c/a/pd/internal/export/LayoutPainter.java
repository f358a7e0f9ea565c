package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.LayerTable;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfColor;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Paints a CAD drawing's model space, or its paper space (the active layout) with the model
 * drawn in its viewports, onto a PDF page (a {@link Canvas}), fitted into the page and centred:
 * the drawing's lines, circles, arcs, ellipses, points, lightweight and old-style polylines
 * (with their bulges' arcs), splines, leaders (without arrowheads), 3D faces (their edges),
 * solids, traces and solid hatches (filled), pattern hatches (their pattern's lines, clipped)
 * as one picture at twice the page's resolution (144 dots an inch) on white paper, and its
 * TEXT, MTEXT and ATTRIB entities as the page's own text on top (Helvetica, the text height as
 * capital height; justified texts at their alignment points; an MTEXT's paragraphs as lines,
 * its formatting codes taken out). Block references (INSERT) are drawn as their blocks'
 * entities, moved, scaled and turned, and dimensions as their blocks (group 2), as they stand.
 * An entity's colour is its colour number (group code 62), else, by layer (256 or none), its
 * layer's; colour 7 is drawn black, as on paper. Lines are as wide as their line weights (370,
 * by layer too; half a point by default), dashed by their line types (LTYPE dash lengths, group
 * 49) and line type scales (48). Entities of the other space (group 67), invisible (group 60 =
 * 1) or on a layer off, frozen or DEFPOINTS are left out, and so are meshes and the other
 * entity kinds: nothing draws them yet. A 2D entity of extrusion (0, 0, -1) is drawn mirrored
 * in x; other extrusions are taken as (0, 0, 1).
 */
public class LayoutPainter {
    /** Dots of the picture per point of the page. */
    static final int RESOLUTION = 2;
    /** The most dots a page's picture has (an A1 page at 144 dpi has about 16 million, an A0 32). */
    static final double MAX_PIXELS = 24e6;
    /** Helvetica's capital height, in ems: a text height of h is a font size of h / 0.718. */
    private static final float CAP_HEIGHT = 0.718f;

    private final PdfInfoSet drawing;
    private final CadGraphicalEntity[] entities;
    // the space drawn: 0 the model, 1 the paper (group 67 = 1), -1 a layout's block (any entity)
    private final int space;

    public LayoutPainter(PdfInfoSet drawing, CadGraphicalEntity[] entities) {
        this(drawing, entities, false);
    }

    /**
     * A painter of the model space's entities ({@code paper} false) or of the paper space's (group
     * 67 = 1; {@code paper} true), whose viewports show the model space's entities.
     */
    public LayoutPainter(PdfInfoSet drawing, CadGraphicalEntity[] entities, boolean paper) {
        this(drawing, entities, paper ? 1 : 0);
    }

    private LayoutPainter(PdfInfoSet drawing, CadGraphicalEntity[] entities, int space) {
        this.drawing = drawing;
        this.entities = entities != null ? entities : new CadGraphicalEntity[0];
        this.space = space;
    }

    /** A painter of a paper-space layout kept in its block: all its entities, its viewports showing the model. */
    public static LayoutPainter forLayoutBlock(PdfInfoSet drawing, CadGraphicalEntity[] blockEntities,
                                               CadGraphicalEntity[] modelEntities) {
        LayoutPainter painter = new LayoutPainter(drawing, blockEntities, -1);
        painter.modelEntities = modelEntities;
        return painter;
    }

    // the model space's entities the viewports show (this painter's own but in a layout's block)
    private CadGraphicalEntity[] modelEntities;

    /** Whether the entities have any of paper space other than its own viewport (number 1). */
    public static boolean hasPaperSpace(CadGraphicalEntity[] entities) {
        if (entities == null) {
            return false;
        }
        for (CadGraphicalEntity entity : entities) {
            if (entity != null && entity.getLayer() == 1
                    && !(entity.getTypeCode() == EntityType.VIEWPORT && (int) value(entity, 69, 0) == 1)) {
                return true;
            }
        }
        return false;
    }

    /** The page of the given size (in points, width and height above 0) with the drawing on it. */
    public Canvas paint(PageSize pageSize) {
        float pageWidth = pageSize.getWidth();
        float pageHeight = pageSize.getHeight();
        if (!(pageWidth > 0) || !(pageHeight > 0)) {
            throw new ArgumentException("Page size incorrect");
        }
        Canvas canvas = new Canvas(pageWidth, pageHeight);
        Rectangle2D extents = extents();
        // the drawing to the page: y up to y down, fitted and centred
        double scale = 1;
        double offsetX = pageWidth / 2.0;
        double offsetY = pageHeight / 2.0;
        if (extents != null) {
            double width = Math.max(extents.getWidth(), 1e-9);
            double height = Math.max(extents.getHeight(), 1e-9);
            scale = Math.min(pageWidth / width, pageHeight / height);
            if (extents.getWidth() == 0 && extents.getHeight() == 0) {
                scale = 1;
            }
            offsetX = (pageWidth - extents.getWidth() * scale) / 2.0 - extents.getMinX() * scale;
            offsetY = (pageHeight - extents.getHeight() * scale) / 2.0 + extents.getMaxY() * scale;
        }
        AffineTransform toPage = new AffineTransform(scale, 0, 0, -scale, offsetX, offsetY);

        // a large page's picture is made coarser, to hold no more than MAX_PIXELS
        double resolution = Math.min(RESOLUTION, Math.sqrt(MAX_PIXELS / ((double) pageWidth * pageHeight)));
        int imageWidth = Math.max(1, (int) Math.ceil(pageWidth * resolution));
        int imageHeight = Math.max(1, (int) Math.ceil(pageHeight * resolution));
        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        List<TextShape> texts = new ArrayList<TextShape>();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, imageWidth, imageHeight);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            g.scale(resolution, resolution);
            g.setStroke(new BasicStroke(0.5f));
            final Graphics2D graphics = g;
            final List<TextShape> pageTexts = texts;
            final AffineTransform page = toPage;
            final double pageScale = scale;
            final Visitor painter = new Visitor() {
                public void visit(CadGraphicalEntity entity, AffineTransform model, int rgb) {
                    if (isText(entity)) {
                        pageTexts.addAll(text(entity, model, page, pageScale, rgb));
                        return;
                    }
                    java.awt.Shape shape = shape(entity);
                    if (shape == null) {
                        return;
                    }
                    graphics.setColor(new Color(rgb));
                    if (entity.getTypeCode() == EntityType.HATCH && !isFilled(entity)) {
                        drawPattern(graphics, entity, model, page, pageScale);
                        return;
                    }
                    graphics.setStroke(stroke(entity, pageScale * Math.hypot(model.getScaleX(), model.getShearY())));
                    java.awt.Shape onPage = page.createTransformedShape(model.createTransformedShape(shape));
                    if (isFilled(entity)) {
                        graphics.fill(onPage);
                    }
                    graphics.draw(onPage);
                }
            };
            walk(this.entities, new AffineTransform(), -1, 0, new Visitor() {
                public void visit(CadGraphicalEntity entity, AffineTransform model, int rgb) {
                    painter.visit(entity, model, rgb);
                    if (entity.getTypeCode() != EntityType.VIEWPORT) {
                        return;
                    }
                    // the model space's entities in the viewport, clipped to it (their texts where
                    // they start in it)
                    final java.awt.Shape clip = page.createTransformedShape(model.createTransformedShape(viewportRect(entity)));
                    AffineTransform view = new AffineTransform(model);
                    view.concatenate(viewportTransform(entity));
                    java.awt.Shape saved = graphics.getClip();
                    graphics.clip(clip);
                    final int before = pageTexts.size();
                    walk(LayoutPainter.this.modelEntities != null ? LayoutPainter.this.modelEntities
                            : LayoutPainter.this.entities, view, -1, 0, painter, 0);
                    for (int i = pageTexts.size() - 1; i >= before; i--) {
                        TextShape text = pageTexts.get(i);
                        if (!clip.contains(text.getOrigin().getX(), text.getOrigin().getY())) {
                            pageTexts.remove(i);
                        }
                    }
                    graphics.setClip(saved);
                }
            }, this.space);
        } finally {
            g.dispose();
        }
        canvas.addChild(new ImageShape(new PageSize(0f, 0f), new PaperSize(pageWidth, pageHeight), png(image)));
        for (TextShape text : texts) {
            canvas.addChild(text);
        }
        return canvas;
    }

    /** The bounding box of what is drawn, in drawing units; null when nothing is. */
    Rectangle2D extents() {
        final Rectangle2D[] result = new Rectangle2D[1];
        walk(this.entities, new AffineTransform(), -1, 0, new Visitor() {
            public void visit(CadGraphicalEntity entity, AffineTransform model, int rgb) {
                Rectangle2D bounds;
                if (entity.getTypeCode() == EntityType.VIEWPORT) {
                    bounds = model.createTransformedShape(viewportRect(entity)).getBounds2D();
                    if (result[0] == null) {
                        result[0] = bounds;
                    } else {
                        result[0].add(bounds);
                    }
                    return;
                }
                if (isText(entity)) {
                    bounds = null;
                    for (TextLine line : textLines(entity)) {
                        for (double[] corner : line.corners()) {
                            java.awt.geom.Point2D at = model.transform(
                                    new java.awt.geom.Point2D.Double(corner[0], corner[1]), null);
                            if (bounds == null) {
                                bounds = new Rectangle2D.Double(at.getX(), at.getY(), 0, 0);
                            } else {
                                bounds.add(at);
                            }
                        }
                    }
                    if (bounds == null) {
                        return;
                    }
                } else {
                    java.awt.Shape shape = shape(entity);
                    if (shape == null) {
                        return;
                    }
                    bounds = model.createTransformedShape(shape).getBounds2D();
                }
                if (result[0] == null) {
                    result[0] = bounds;
                } else {
                    result[0].add(bounds);
                }
            }
        }, this.space);
        return result[0];
    }

    /** What is done with each entity drawn: its transform to the drawing's units and its colour. */
    private interface Visitor {
        void visit(CadGraphicalEntity entity, AffineTransform model, int rgb);
    }

    /** Block references are nested at most this deep (a block holding itself stops here). */
    private static final int MAX_DEPTH = 16;

    // Visits the entities drawn, a block reference's block's entities in its place: moved from the
    // block's base point (its group 10/20) to the insertion point, scaled by 41/42 and turned by
    // 50 degrees (DXF reference, "INSERT"; columns and rows, 70/71, repeated). An entity
    // of a block by block (colour 0), or by layer on layer 0, takes the reference's colour.
    private void walk(List<CadGraphicalEntity> list, AffineTransform model, int inheritedRgb, int depth,
                      Visitor visitor, int space) {
        for (int index = 0; index < list.size(); index++) {
            CadGraphicalEntity entity = list.get(index);
            if (!isDrawn(entity) || !isLayerShown(firstText(entity, 8))
                    || depth == 0 && space >= 0 && (entity.getLayer() == 1) != (space == 1)) {
                continue;
            }
            if (entity.getTypeCode() == EntityType.VIEWPORT) {
                // a viewport of the paper space: its border, then (paint) the model in it
                if (space != 0 && depth == 0 && (int) value(entity, 69, 0) != 1 && (int) value(entity, 68, 1) != 0) {
                    visitor.visit(entity, model, colorOf(entity, inheritedRgb));
                }
                continue;
            }
            AffineTransform local = model;
            if (isPlanar(entity) && value(entity, 230, 1) < 0) {
                // drawn in its object coordinate system with the extrusion (0, 0, -1): x mirrored
                // (DXF reference, "Object Coordinate Systems", the arbitrary axis algorithm)
                local = new AffineTransform(model);
                local.scale(-1, 1);
            }
            if (entity.getTypeCode() == EntityType.POLYLINE) {
                // its vertices: its children, else the VERTEX entities after it
                List<CadGraphicalEntity> vertices = new ArrayList<CadGraphicalEntity>();
                for (CadGraphicalEntity child : entity.getChildren()) {
                    if (child != null && child.getTypeCode() == EntityType.VERTEX) {
                        vertices.add(child);
                    }
                }
                boolean ownVertices = vertices.isEmpty();
                while (index + 1 < list.size() && list.get(index + 1) != null
                        && list.get(index + 1).getTypeCode() == EntityType.VERTEX) {
                    index++;
                    if (ownVertices) {
                        vertices.add(list.get(index));
                    }
                }
                java.awt.Shape shape = polyline(entity, vertices);
                if (shape != null) {
                    visitor.visit(new ShapeEntity(entity, shape), local, colorOf(entity, inheritedRgb));
                }
                continue;
            }
            int rgb = colorOf(entity, inheritedRgb);
            if (entity.getTypeCode() == EntityType.INSERT) {
                com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block = block(firstText(entity, 2));
                if (block == null || depth >= MAX_DEPTH) {
                    continue;
                }
                // a multiple insert repeats the block in columns (70, spaced 44) and rows (71,
                // spaced 45) along the reference's turned axes
                int columns = Math.max(1, Math.min(1000, (int) value(entity, 70, 1)));
                int rows = Math.max(1, Math.min(1000, (int) value(entity, 71, 1)));
                for (int row = 0; row < rows; row++) {
                    for (int column = 0; column < columns; column++) {
                        AffineTransform inner = new AffineTransform(local);
                        inner.translate(value(entity, 10, 0), value(entity, 20, 0));
                        inner.rotate(Math.toRadians(value(entity, 50, 0)));
                        inner.translate(column * value(entity, 44, 0), row * value(entity, 45, 0));
                        inner.scale(value(entity, 41, 1), value(entity, 42, 1));
                        inner.translate(-value(block, 10, 0), -value(block, 20, 0));
                        walk(block.getEntities(), inner, rgb, depth + 1, visitor, space);
                    }
                }
                // its attributes (ATTRIB entities, its children where the reader linked them by
                // handle; otherwise they follow it in the list) stand where they are
                List<CadGraphicalEntity> attributes = new ArrayList<CadGraphicalEntity>();
                for (CadGraphicalEntity child : entity.getChildren()) {
                    if (child != null && child.getTypeCode() == EntityType.ATTRIB) {
                        attributes.add(child);
                    }
                }
                walk(attributes, model, inheritedRgb, depth + 1, visitor, space);
                continue;
            }
            if (entity.getTypeCode() == EntityType.ATTRIB && ((int) value(entity, 70, 0) & 1) != 0) {
                continue;
            }
            if (entity instanceof com.belvovio.watermark.internal.c.a.pd.internal.table.CadDimensionBase
                    || entity.getTypeCode() == EntityType.DIMENSION) {
                // a dimension is drawn as its block (group 2, an anonymous *D block), which holds
                // its lines, arrows and text where they stand in the drawing
                com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block = block(firstText(entity, 2));
                if (block != null && depth < MAX_DEPTH) {
                    walk(block.getEntities(), model, rgb, depth + 1, visitor, space);
                }
                continue;
            }
            visitor.visit(entity, local, rgb);
        }
    }

    // An old-style polyline (DXF reference, "POLYLINE", "VERTEX"): its vertices' locations 10/20
    // joined, by their bulges 42 as arcs, closed where flag 70 has bit 1; meshes (16, 64) are not
    // drawn.
    private static java.awt.Shape polyline(CadGraphicalEntity polyline, List<CadGraphicalEntity> vertices) {
        int flags = (int) value(polyline, 70, 0);
        if ((flags & (16 | 64)) != 0 || vertices.isEmpty()) {
            return null;
        }
        List<double[]> points = new ArrayList<double[]>();
        for (CadGraphicalEntity vertex : vertices) {
            points.add(new double[] {value(vertex, 10, 0), value(vertex, 20, 0), value(vertex, 42, 0)});
        }
        Path2D.Double path = new Path2D.Double();
        path.moveTo(points.get(0)[0], points.get(0)[1]);
        boolean closed = (flags & 1) != 0;
        int segments = closed ? points.size() : points.size() - 1;
        for (int i = 0; i < segments; i++) {
            double[] from = points.get(i);
            double[] to = points.get((i + 1) % points.size());
            if (from[2] == 0) {
                path.lineTo(to[0], to[1]);
            } else {
                bulge(path, from, to);
            }
        }
        if (closed) {
            path.closePath();
        }
        return path;
    }

    /** An entity drawn as a shape made for it (an old-style polyline with its vertices). */
    private static final class ShapeEntity extends CadGraphicalEntity {
        private final java.awt.Shape shape;

        // takes the entity's groups (its layer, colour, line type) with the shape
        ShapeEntity(CadGraphicalEntity entity, java.awt.Shape shape) {
            this.shape = shape;
            copyFrom(entity);
        }
    }

    private void walk(CadGraphicalEntity[] array, AffineTransform model, int inheritedRgb, int depth, Visitor visitor,
                      int space) {
        walk(java.util.Arrays.asList(array), model, inheritedRgb, depth, visitor, space);
    }

    /** The viewport's rectangle on the paper (centre 10/20, width 40, height 41). */
    static Rectangle2D viewportRect(CadGraphicalEntity viewport) {
        double w = value(viewport, 40, 0);
        double h = value(viewport, 41, 0);
        return new Rectangle2D.Double(value(viewport, 10, 0) - w / 2, value(viewport, 20, 0) - h / 2, w, h);
    }

    /**
     * The model to the viewport's paper: the view's centre (12/22) to the viewport's centre, at
     * the viewport's height over the view's (45); the twist (51) and a 3D view are not taken.
     */
    static AffineTransform viewportTransform(CadGraphicalEntity viewport) {
        double viewHeight = value(viewport, 45, 0);
        double scale = viewHeight > 0 ? value(viewport, 41, 0) / viewHeight : 1;
        AffineTransform transform = new AffineTransform();
        transform.translate(value(viewport, 10, 0), value(viewport, 20, 0));
        transform.scale(scale, scale);
        transform.translate(-value(viewport, 12, 0), -value(viewport, 22, 0));
        return transform;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block(String name) {
        if (name == null || this.drawing == null || this.drawing.getBlocks() == null) {
            return null;
        }
        com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block = this.drawing.getBlocks().get(name);
        if (block == null) {
            for (com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock candidate
                    : this.drawing.getBlocks().values()) {
                if (candidate != null && name.equalsIgnoreCase(candidate.getName())) {
                    return candidate;
                }
            }
        }
        return block;
    }

    /**
     * Whether the entities of the layer are drawn: not where the layer is off (a negative colour,
     * group 62), frozen (flag 70 bit 1) or the layer DEFPOINTS, which is never plotted.
     */
    private boolean isLayerShown(String layerName) {
        if (layerName == null) {
            return true;
        }
        if (layerName.equalsIgnoreCase("Defpoints")) {
            return false;
        }
        FontSpec layer = layer(layerName);
        return layer == null || layer.getColorIndex() >= 0 && ((int) value(layer, 70, 0) & 1) == 0;
    }

    /** Whether the entity's points are given in its object coordinate system (2D entities). */
    private static boolean isPlanar(CadGraphicalEntity entity) {
        switch (entity.getTypeCode()) {
            case EntityType.CIRCLE:
            case EntityType.ARC:
            case EntityType.LWPOLYLINE:
            case EntityType.POLYLINE:
            case EntityType.SOLID:
            case EntityType.TRACE:
            case EntityType.TEXT:
            case EntityType.INSERT:
            case EntityType.HATCH:
                return true;
            default:
                return false;
        }
    }

    private static boolean isDrawn(CadGraphicalEntity entity) {
        return entity != null && entity.getVisibility() != 1;
    }

    private static boolean isText(CadGraphicalEntity entity) {
        return entity.getTypeCode() == EntityType.TEXT || entity.getTypeCode() == EntityType.MTEXT
                || entity.getTypeCode() == EntityType.ATTRIB;
    }

    private static boolean isFilled(CadGraphicalEntity entity) {
        int type = entity.getTypeCode();
        return type == EntityType.SOLID || type == EntityType.TRACE
                || type == EntityType.HATCH && ((int) value(entity, 70, 0) & 1) != 0;
    }

    /** The entity's outline in drawing units; null for a kind not drawn. */
    static java.awt.Shape shape(CadGraphicalEntity entity) {
        if (entity instanceof ShapeEntity) {
            return ((ShapeEntity) entity).shape;
        }
        switch (entity.getTypeCode()) {
            case EntityType.LINE:
                return new Line2D.Double(value(entity, 10, 0), value(entity, 20, 0),
                        value(entity, 11, 0), value(entity, 21, 0));
            case EntityType.POINT: {
                double x = value(entity, 10, 0);
                double y = value(entity, 20, 0);
                return new Line2D.Double(x, y, x, y);
            }
            case EntityType.CIRCLE: {
                double r = value(entity, 40, 0);
                return new Ellipse2D.Double(value(entity, 10, 0) - r, value(entity, 20, 0) - r, 2 * r, 2 * r);
            }
            case EntityType.ARC: {
                double r = value(entity, 40, 0);
                double start = value(entity, 50, 0);
                double end = value(entity, 51, 0);
                double extent = end - start;
                while (extent <= 0) {
                    extent += 360;
                }
                // Arc2D's angles run counterclockwise on a y-down screen; the drawing is y up,
                // so its angles are given negated and the arc is drawn the other way.
                return new Arc2D.Double(value(entity, 10, 0) - r, value(entity, 20, 0) - r, 2 * r, 2 * r,
                        -start, -extent, Arc2D.OPEN);
            }
            case EntityType.ELLIPSE:
                return ellipse(entity);
            case EntityType.LWPOLYLINE:
                return lightweightPolyline(entity);
            case EntityType.VIEWPORT:
                return viewportRect(entity);
            case EntityType.SPLINE:
                return spline(entity);
            case EntityType.LEADER: {
                // its vertices 10/20 joined (DXF reference, "LEADER"); the arrowhead is not drawn
                List<Double> xs = values(entity, 10);
                List<Double> ys = values(entity, 20);
                int count = Math.min(xs.size(), ys.size());
                if (count < 2) {
                    return null;
                }
                Path2D.Double path = new Path2D.Double();
                path.moveTo(xs.get(0), ys.get(0));
                for (int i = 1; i < count; i++) {
                    path.lineTo(xs.get(i), ys.get(i));
                }
                return path;
            }
            case EntityType.HATCH:
                return hatch(entity);
            case EntityType.SOLID:
            case EntityType.TRACE: {
                // the third and fourth corners are in the other order (DXF reference, "SOLID")
                Path2D.Double path = new Path2D.Double();
                path.moveTo(value(entity, 10, 0), value(entity, 20, 0));
                path.lineTo(value(entity, 11, 0), value(entity, 21, 0));
                path.lineTo(value(entity, 13, value(entity, 12, 0)), value(entity, 23, value(entity, 22, 0)));
                path.lineTo(value(entity, 12, 0), value(entity, 22, 0));
                path.closePath();
                return path;
            }
            case EntityType._3DFACE: {
                Path2D.Double path = new Path2D.Double();
                path.moveTo(value(entity, 10, 0), value(entity, 20, 0));
                path.lineTo(value(entity, 11, 0), value(entity, 21, 0));
                path.lineTo(value(entity, 12, 0), value(entity, 22, 0));
                path.lineTo(value(entity, 13, value(entity, 12, 0)), value(entity, 23, value(entity, 22, 0)));
                path.closePath();
                return path;
            }
            default:
                return null;
        }
    }

    // An ellipse (DXF reference, "ELLIPSE"): center 10/20, the major axis's end relative to the
    // center 11/21, the minor to major ratio 40, and the start and end parameters 41/42 (radians).
    private static java.awt.Shape ellipse(CadGraphicalEntity entity) {
        double cx = value(entity, 10, 0);
        double cy = value(entity, 20, 0);
        double mx = value(entity, 11, 0);
        double my = value(entity, 21, 0);
        double ratio = value(entity, 40, 1);
        double start = value(entity, 41, 0);
        double end = value(entity, 42, 2 * Math.PI);
        double major = Math.hypot(mx, my);
        if (major == 0) {
            return null;
        }
        double extent = end - start;
        while (extent <= 0) {
            extent += 2 * Math.PI;
        }
        int steps = Math.max(8, (int) Math.ceil(extent / (Math.PI / 90)));
        double cos = mx / major;
        double sin = my / major;
        double minor = major * ratio;
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i <= steps; i++) {
            double t = start + extent * i / steps;
            double ex = major * Math.cos(t);
            double ey = minor * Math.sin(t);
            double x = cx + ex * cos - ey * sin;
            double y = cy + ex * sin + ey * cos;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    // A hatch (DXF reference, "HATCH", "Boundary Path Data"): the area of its boundary paths,
    // even-odd (islands left out), filled where it is solid (group 70 bit 1), else the clip of its
    // pattern's lines (drawPattern). A path is a polyline (flag 92 bit 2: 72 bulges, 73 closed, 93 vertices of 10/20 and
    // 42) or edges (93 of them, each 72: 1 line 10/20-11/21, 2 arc 10/20 40 50 51 73, 3 ellipse
    // 10/20 11/21 40 50 51 73, 4 spline 94 73 74 95 96 40s 10/20s 42s 97 11/21s 12/22 13/23),
    // each path then 97 source objects of 330.
    static java.awt.Shape hatch(CadGraphicalEntity entity) {
        return hatchData(entity).area;
    }

    /** A hatch's boundary area and its pattern lines (angle, base x, y, offset x, y, dashes...). */
    static final class HatchData {
        Path2D.Double area;
        final List<double[]> lines = new ArrayList<double[]>();
    }

    static HatchData hatchData(CadGraphicalEntity entity) {
        HatchData data = new HatchData();
        List<int[]> codes = new ArrayList<int[]>();
        List<String> texts = new ArrayList<String>();
        for (String marker : entity.getSubclassMarkers()) {
            for (DxfValue value : entity.getValues(marker)) {
                codes.add(new int[] {value.getGroupCode()});
                texts.add(value.toDxfText());
            }
        }
        Cursor in = new Cursor(codes, texts);
        if (!in.skipTo(91)) {
            return data;
        }
        int paths = (int) in.number();
        Path2D.Double area = new Path2D.Double(Path2D.WIND_EVEN_ODD);
        for (int p = 0; p < paths; p++) {
            if (!in.skipTo(92)) {
                break;
            }
            int flags = (int) in.number();
            Path2D.Double path = new Path2D.Double();
            if ((flags & 2) != 0) {
                boolean bulges = in.take(72) != 0;
                in.take(73);
                int count = (int) in.take(93);
                List<double[]> vertices = new ArrayList<double[]>();
                for (int i = 0; i < count; i++) {
                    double x = in.take(10);
                    double y = in.take(20);
                    vertices.add(new double[] {x, y, bulges ? in.take(42) : 0});
                }
                if (vertices.isEmpty()) {
                    continue;
                }
                path.moveTo(vertices.get(0)[0], vertices.get(0)[1]);
                for (int i = 0; i < vertices.size(); i++) {
                    double[] from = vertices.get(i);
                    double[] to = vertices.get((i + 1) % vertices.size());
                    if (from[2] == 0) {
                        path.lineTo(to[0], to[1]);
                    } else {
                        bulge(path, from, to);
                    }
                }
            } else {
                int edges = (int) in.take(93);
                boolean first = true;
                for (int e = 0; e < edges; e++) {
                    int type = (int) in.take(72);
                    List<double[]> points = new ArrayList<double[]>();
                    if (type == 1) {
                        points.add(new double[] {in.take(10), in.take(20)});
                        points.add(new double[] {in.take(11), in.take(21)});
                    } else if (type == 2 || type == 3) {
                        double cx = in.take(10);
                        double cy = in.take(20);
                        double mx = type == 3 ? in.take(11) : 0;
                        double my = type == 3 ? in.take(21) : 0;
                        double r = in.take(40);
                        double start = Math.toRadians(in.take(50));
                        double end = Math.toRadians(in.take(51));
                        boolean ccw = in.take(73) != 0;
                        double major = type == 3 ? Math.hypot(mx, my) : r;
                        double minor = type == 3 ? major * r : r;
                        double cos = type == 3 && major > 0 ? mx / major : 1;
                        double sin = type == 3 && major > 0 ? my / major : 0;
                        if (!ccw) {
                            start = -start;
                            end = -end;
                        }
                        double sweep = end - start;
                        if (ccw) {
                            while (sweep <= 0) {
                                sweep += 2 * Math.PI;
                            }
                        } else {
                            while (sweep >= 0) {
                                sweep -= 2 * Math.PI;
                            }
                        }
                        int steps = Math.max(4, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 90)));
                        for (int k = 0; k <= steps; k++) {
                            double t = start + sweep * k / steps;
                            double ex = major * Math.cos(t);
                            double ey = minor * Math.sin(t);
                            points.add(new double[] {cx + ex * cos - ey * sin, cy + ex * sin + ey * cos});
                        }
                    } else if (type == 4) {
                        int degree = (int) in.take(94);
                        boolean rational = in.take(73) != 0;
                        in.take(74);
                        int knotCount = (int) in.take(95);
                        int controlCount = (int) in.take(96);
                        List<Double> knots = new ArrayList<Double>();
                        for (int k = 0; k < knotCount; k++) {
                            knots.add(in.take(40));
                        }
                        double[][] control = new double[controlCount][3];
                        for (int k = 0; k < controlCount; k++) {
                            control[k][0] = in.take(10);
                            control[k][1] = in.take(20);
                            control[k][2] = 1;
                            if (rational) {
                                double w = in.take(42);
                                control[k][2] = w > 0 ? w : 1;
                            }
                            control[k][0] *= control[k][2];
                            control[k][1] *= control[k][2];
                        }
                        if (controlCount >= 2 && degree >= 1 && knots.size() == controlCount + degree + 1) {
                            double from = knots.get(degree);
                            double to = knots.get(controlCount);
                            int steps = 16 * Math.max(1, controlCount - degree);
                            for (int k = 0; k <= steps; k++) {
                                double t = k == steps ? to : from + (to - from) * k / steps;
                                double[] point = deBoor(control, knots, degree, t);
                                points.add(new double[] {point[0] / point[2], point[1] / point[2]});
                            }
                        }
                    } else {
                        break;
                    }
                    for (double[] point : points) {
                        if (first) {
                            path.moveTo(point[0], point[1]);
                            first = false;
                        } else {
                            path.lineTo(point[0], point[1]);
                        }
                    }
                }
            }
            path.closePath();
            area.append(path, false);
        }
        data.area = area.getCurrentPoint() == null ? null : area;
        // the pattern's lines (DXF reference, "HATCH", "Pattern Data"), already scaled and turned:
        // 78 of them, each an angle 53, a base point 43/44, an offset 45/46 to the next line of its
        // family and 79 dash lengths 49
        if (in.skipTo(78)) {
            int count = (int) in.number();
            for (int l = 0; l < count && l < 64; l++) {
                double angle = in.take(53);
                double bx = in.take(43);
                double by = in.take(44);
                double ox = in.take(45);
                double oy = in.take(46);
                int dashes = (int) in.take(79);
                double[] line = new double[5 + Math.max(0, Math.min(dashes, 64))];
                line[0] = angle;
                line[1] = bx;
                line[2] = by;
                line[3] = ox;
                line[4] = oy;
                for (int k = 5; k < line.length; k++) {
                    line[k] = in.take(49);
                }
                data.lines.add(line);
            }
        }
        return data;
    }

    /**
     * Draws a pattern hatch's lines, clipped to its boundary: each family's lines through its base
     * point moved by whole offsets, dashed by its lengths (a dash where positive, a gap where
     * negative, a dot where 0), at most 2000 lines a family.
     */
    private void drawPattern(Graphics2D graphics, CadGraphicalEntity entity, AffineTransform model,
                             AffineTransform page, double scale) {
        HatchData data = hatchData(entity);
        if (data.area == null || data.lines.isEmpty()) {
            return;
        }
        AffineTransform toPage = new AffineTransform(page);
        toPage.concatenate(model);
        java.awt.Shape saved = graphics.getClip();
        graphics.clip(toPage.createTransformedShape(data.area));
        Rectangle2D bounds = data.area.getBounds2D();
        double unit = scale * Math.hypot(model.getScaleX(), model.getShearY());
        for (double[] line : data.lines) {
            double radians = Math.toRadians(line[0]);
            double dx = Math.cos(radians);
            double dy = Math.sin(radians);
            double spacing = -line[3] * dy + line[4] * dx;
            if (Math.abs(spacing) < 1e-9) {
                continue;
            }
            double nMin = Double.MAX_VALUE;
            double nMax = -Double.MAX_VALUE;
            double tMin = Double.MAX_VALUE;
            double tMax = -Double.MAX_VALUE;
            double[][] corners = {{bounds.getMinX(), bounds.getMinY()}, {bounds.getMaxX(), bounds.getMinY()},
                    {bounds.getMinX(), bounds.getMaxY()}, {bounds.getMaxX(), bounds.getMaxY()}};
            for (double[] c : corners) {
                double n = -(c[0] - line[1]) * dy + (c[1] - line[2]) * dx;
                double t = (c[0] - line[1]) * dx + (c[1] - line[2]) * dy;
                nMin = Math.min(nMin, n);
                nMax = Math.max(nMax, n);
                tMin = Math.min(tMin, t);
                tMax = Math.max(tMax, t);
            }
            long first = (long) Math.floor(Math.min(nMin / spacing, nMax / spacing));
            long last = (long) Math.ceil(Math.max(nMin / spacing, nMax / spacing));
            if (last - first > 2000) {
                continue;
            }
            float[] dash = null;
            double length = 0;
            if (line.length > 5) {
                dash = new float[(line.length - 5) + (line.length - 5) % 2];
                for (int k = 5; k < line.length; k++) {
                    dash[k - 5] = (float) Math.max(Math.abs(line[k]) * unit, line[k] == 0 ? 0.5 : 0);
                    length += Math.abs(line[k]);
                }
                if ((line.length - 5) % 2 == 1) {
                    dash[dash.length - 1] = dash[dash.length - 2];
                    length += Math.abs(line[line.length - 1]);
                }
                if (!(length * unit > 0.5)) {
                    dash = null;
                }
            }
            for (long k = first; k <= last; k++) {
                double x0 = line[1] + k * line[3];
                double y0 = line[2] + k * line[4];
                // the line's own start along its direction, its dashes measured from there
                double along = (line[1] - x0) * dx + (line[2] - y0) * dy;
                double start = tMin - 1 + along;
                double end = tMax + 1 + along;
                if (dash != null) {
                    double phase = (start % length + length) % length;
                    graphics.setStroke(new BasicStroke(lineWeight(entity), BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10f, dash, (float) (phase * unit)));
                } else {
                    graphics.setStroke(new BasicStroke(lineWeight(entity)));
                }
                graphics.draw(toPage.createTransformedShape(new Line2D.Double(
                        x0 + start * dx, y0 + start * dy, x0 + end * dx, y0 + end * dy)));
            }
        }
        graphics.setClip(saved);
    }

    // Reads a record's groups in order: a group of a code is looked for from where the last one
    // read stood, passing over others.
    private static final class Cursor {
        private final List<int[]> codes;
        private final List<String> texts;
        private int at;

        Cursor(List<int[]> codes, List<String> texts) {
            this.codes = codes;
            this.texts = texts;
        }

        boolean skipTo(int code) {
            while (at < codes.size() && codes.get(at)[0] != code) {
                at++;
            }
            return at < codes.size();
        }

        double number() {
            String text = texts.get(at++);
            try {
                return Double.parseDouble(text.trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        double take(int code) {
            return skipTo(code) ? number() : 0;
        }
    }

    // A spline (DXF reference, "SPLINE"): degree 71, knots 40, weights 41 (1 where absent),
    // control points 10/20, fit points 11/21. With a knot for each control point and degree and
    // one more, the curve is evaluated (de Boor, rational with the weights) at 16 points a knot
    // span; else the fit points, if any, are joined by straight lines.
    static java.awt.Shape spline(CadGraphicalEntity entity) {
        List<Double> xs = values(entity, 10);
        List<Double> ys = values(entity, 20);
        List<Double> knots = values(entity, 40);
        List<Double> weights = values(entity, 41);
        int degree = (int) value(entity, 71, 3);
        int n = Math.min(xs.size(), ys.size());
        Path2D.Double path = new Path2D.Double();
        if (n >= 2 && degree >= 1 && knots.size() == n + degree + 1) {
            double[][] points = new double[n][3];
            for (int i = 0; i < n; i++) {
                double w = weights.size() == n && weights.get(i) > 0 ? weights.get(i) : 1;
                points[i][0] = xs.get(i) * w;
                points[i][1] = ys.get(i) * w;
                points[i][2] = w;
            }
            double start = knots.get(degree);
            double end = knots.get(n);
            int steps = 16 * Math.max(1, n - degree);
            for (int s = 0; s <= steps; s++) {
                double t = s == steps ? end : start + (end - start) * s / steps;
                double[] point = deBoor(points, knots, degree, t);
                if (s == 0) {
                    path.moveTo(point[0] / point[2], point[1] / point[2]);
                } else {
                    path.lineTo(point[0] / point[2], point[1] / point[2]);
                }
            }
            return path;
        }
        List<Double> fx = values(entity, 11);
        List<Double> fy = values(entity, 21);
        int fits = Math.min(fx.size(), fy.size());
        if (fits < 2) {
            return null;
        }
        path.moveTo(fx.get(0), fy.get(0));
        for (int i = 1; i < fits; i++) {
            path.lineTo(fx.get(i), fy.get(i));
        }
        return path;
    }

    // The point at t of the B-spline of the (weighted) control points.
    private static double[] deBoor(double[][] points, List<Double> knots, int degree, double t) {
        int n = points.length;
        int k = degree;
        while (k < n - 1 && t >= knots.get(k + 1)) {
            k++;
        }
        double[][] d = new double[degree + 1][];
        for (int j = 0; j <= degree; j++) {
            d[j] = points[j + k - degree].clone();
        }
        for (int r = 1; r <= degree; r++) {
            for (int j = degree; j >= r; j--) {
                double left = knots.get(j + k - degree);
                double right = knots.get(j + 1 + k - r);
                double alpha = right == left ? 0 : (t - left) / (right - left);
                for (int c = 0; c < 3; c++) {
                    d[j][c] = (1 - alpha) * d[j - 1][c] + alpha * d[j][c];
                }
            }
        }
        return d[degree];
    }

    // A lightweight polyline (DXF reference, "LWPOLYLINE"): each vertex is a group 10 followed by
    // its 20 and, where the segment to the next vertex is an arc, its bulge 42 (the tangent of a
    // quarter of the arc's angle, positive counterclockwise); flag 70 bit 1 closes it.
    private static java.awt.Shape lightweightPolyline(CadGraphicalEntity entity) {
        List<double[]> vertices = new ArrayList<double[]>();
        double[] current = null;
        for (String marker : entity.getSubclassMarkers()) {
            for (DxfValue value : entity.getValues(marker)) {
                int code = value.getGroupCode();
                if (code != 10 && code != 20 && code != 42) {
                    continue;
                }
                double number;
                try {
                    number = Double.parseDouble(value.toDxfText().trim());
                } catch (RuntimeException e) {
                    continue;
                }
                if (code == 10) {
                    current = new double[] {number, 0, 0};
                    vertices.add(current);
                } else if (current != null) {
                    current[code == 20 ? 1 : 2] = number;
                }
            }
        }
        if (vertices.isEmpty()) {
            return null;
        }
        boolean closed = (intValue(entity, 70) & 1) != 0;
        Path2D.Double path = new Path2D.Double();
        path.moveTo(vertices.get(0)[0], vertices.get(0)[1]);
        int segments = closed ? vertices.size() : vertices.size() - 1;
        for (int i = 0; i < segments; i++) {
            double[] from = vertices.get(i);
            double[] to = vertices.get((i + 1) % vertices.size());
            if (from[2] == 0) {
                path.lineTo(to[0], to[1]);
            } else {
                bulge(path, from, to);
            }
        }
        if (closed) {
            path.closePath();
        }
        return path;
    }

    // The arc from one vertex to the next by the first's bulge: its angle is 4 atan(bulge), its
    // centre on the left of the chord for an angle under 180 degrees counterclockwise.
    private static void bulge(Path2D.Double path, double[] from, double[] to) {
        double angle = 4 * Math.atan(from[2]);
        double cx = to[0] - from[0];
        double cy = to[1] - from[1];
        double chord = Math.hypot(cx, cy);
        if (chord == 0) {
            return;
        }
        double h = chord / 2 / Math.tan(angle / 2);
        double centreX = (from[0] + to[0]) / 2 - h * cy / chord;
        double centreY = (from[1] + to[1]) / 2 + h * cx / chord;
        double radius = Math.hypot(from[0] - centreX, from[1] - centreY);
        double start = Math.atan2(from[1] - centreY, from[0] - centreX);
        int steps = Math.max(4, (int) Math.ceil(Math.abs(angle) / (Math.PI / 90)));
        for (int k = 1; k < steps; k++) {
            double t = start + angle * k / steps;
            path.lineTo(centreX + radius * Math.cos(t), centreY + radius * Math.sin(t));
        }
        path.lineTo(to[0], to[1]);
    }

    // TEXT (DXF reference, "TEXT"): insertion 10/20 (the baseline's left end), height 40, the text
    // 1 (its control codes through Angles.transformText), rotation 50 in degrees; a justified
    // text (72 horizontal: 1 centre, 2 right, 4 middle; 73 vertical: 1 bottom, 2 middle, 3 top)
    // stands at its alignment point 11/21 (aligned and fit texts, 3 and 5, at 10/20). MTEXT
    // ("MTEXT"): its chunks 3 before 1, its formatting codes taken out (mtextPlain), a line for
    // each paragraph (\P), broken at spaces to its reference width 41, 5/3 of the height apart,
    // placed by its attachment point 71 (1 to 9: top, middle, bottom rows of left, centre, right)
    // at 10/20, turned by 50 or its direction 11/21. Widths are those of the page font, in
    // drawing units.
    private List<TextShape> text(CadGraphicalEntity entity, AffineTransform model, AffineTransform toPage,
                                 double scale, int rgb) {
        List<TextShape> result = new ArrayList<TextShape>();
        // a block reference's scale and turn: the length of the block's unit y, and its x axis's angle
        double modelScale = Math.hypot(model.getShearX(), model.getScaleY());
        double turn = Math.toDegrees(Math.atan2(model.getShearY(), model.getScaleX()));
        Color2 color = new Color2(0xFF000000 | rgb);
        for (TextLine line : textLines(entity)) {
            float size = (float) (line.height * modelScale * scale / CAP_HEIGHT);
            if (!(size > 0)) {
                continue;
            }
            java.awt.geom.Point2D origin = toPage.transform(model.transform(
                    new java.awt.geom.Point2D.Double(line.x, line.y), null), null);
            result.add(new TextShape(new FontStyle("Helvetica", size, 0), color, color,
                    new PageSize((float) origin.getX(), (float) origin.getY()), line.text, null,
                    (int) Math.round(line.rotation + turn)));
        }
        return result;
    }

    /** A line of a text entity: its baseline's left end, width and capital height in drawing units, turn in degrees. */
    static final class TextLine {
        final String text;
        final double x;
        final double y;
        final double width;
        final double height;
        final double rotation;

        TextLine(String text, double x, double y, double width, double height, double rotation) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        /** The corners of the line's box (from a descent of 0.3 of the height below the baseline to the height above it). */
        double[][] corners() {
            double radians = Math.toRadians(rotation);
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);
            double[][] result = new double[4][];
            double[] along = {0, width, width, 0};
            double[] up = {-0.3 * height, -0.3 * height, height, height};
            for (int k = 0; k < 4; k++) {
                result[k] = new double[] {x + along[k] * cos - up[k] * sin, y + along[k] * sin + up[k] * cos};
            }
            return result;
        }
    }

    static List<TextLine> textLines(CadGraphicalEntity entity) {
        List<TextLine> result = new ArrayList<TextLine>();
        boolean paragraph = entity.getTypeCode() == EntityType.MTEXT;
        String joined = joinedText(entity);
        if (joined == null || joined.isEmpty()) {
            return result;
        }
        double height = value(entity, 40, 0);
        if (!(height > 0)) {
            return result;
        }
        String[] lines;
        double rotation;
        double x = value(entity, 10, 0);
        double y = value(entity, 20, 0);
        int column = 0;
        double firstBaseline = 0;
        double spacing = height * 5 / 3;
        if (paragraph) {
            lines = wrap(mtextPlain(joined).split("\n", -1), value(entity, 41, 0),
                    new FontStyle("Helvetica", (float) (height / CAP_HEIGHT), 0));
            List<Double> dx = values(entity, 11);
            List<Double> dy = values(entity, 21);
            rotation = !dx.isEmpty() && !dy.isEmpty() && (dx.get(0) != 0 || dy.get(0) != 0)
                    ? Math.toDegrees(Math.atan2(dy.get(0), dx.get(0))) : value(entity, 50, 0);
            int attachment = (int) value(entity, 71, 1);
            if (attachment < 1 || attachment > 9) {
                attachment = 1;
            }
            int row = (attachment - 1) / 3;
            column = (attachment - 1) % 3;
            double total = height + (lines.length - 1) * spacing;
            firstBaseline = -height + (row == 1 ? total / 2 : row == 2 ? total : 0);
        } else {
            lines = new String[] {Angles.transformText(null, joined)};
            rotation = value(entity, 50, 0);
            int horizontal = (int) value(entity, 72, 0);
            int vertical = (int) value(entity, entity.getTypeCode() == EntityType.ATTRIB ? 74 : 73, 0);
            if ((horizontal != 0 && horizontal != 3 && horizontal != 5) || vertical != 0) {
                x = value(entity, 11, x);
                y = value(entity, 21, y);
                column = horizontal == 1 || horizontal == 4 ? 1 : horizontal == 2 ? 2 : 0;
                firstBaseline = horizontal == 4 || vertical == 2 ? -height / 2
                        : vertical == 3 ? -height : vertical == 1 ? height * 0.3 : 0;
            }
        }
        FontStyle measure = new FontStyle("Helvetica", (float) (height / CAP_HEIGHT), 0);
        double radians = Math.toRadians(rotation);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.isEmpty()) {
                continue;
            }
            double width = measure.measureString(line).getWidth();
            double localX = -width * column / 2.0;
            double localY = firstBaseline - i * spacing;
            result.add(new TextLine(line, x + localX * cos - localY * sin, y + localX * sin + localY * cos,
                    width, height, rotation));
        }
        return result;
    }

    /**
     * The paragraphs broken into lines no wider than the MTEXT's reference width (group 41), at
     * spaces; a word wider than it stands alone. A width of 0 or less breaks nothing.
     */
    static String[] wrap(String[] paragraphs, double width, FontStyle font) {
        if (!(width > 0)) {
            return paragraphs;
        }
        List<String> lines = new ArrayList<String>();
        for (String paragraph : paragraphs) {
            String[] words = paragraph.split(" ", -1);
            StringBuilder line = new StringBuilder();
            for (String word : words) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.measureString(candidate).getWidth() > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines.toArray(new String[0]);
    }

    static String joinedText(CadGraphicalEntity entity) {
        StringBuilder text = new StringBuilder();
        for (String chunk : texts(entity, 3)) {
            text.append(chunk);
        }
        List<String> last = texts(entity, 1);
        if (!last.isEmpty()) {
            text.append(last.get(0));
        }
        return text.toString();
    }

    /**
     * An MTEXT's text without its formatting codes (DXF reference, "MTEXT", inline codes): \P a new
     * line, \~ a space, \\ \{ \} the characters, \U+XXXX the character of that code, \S a^b; a/b,
     * the codes with a value up to ';' (\f \F \H \W \Q \T \A \C \c \p) and the toggles (\L \l \O
     * \o \K \k) taken out, and the braces of groups.
     */
    static String mtextPlain(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '{' || c == '}') {
                i++;
                continue;
            }
            if (c != '\\' || i + 1 >= text.length()) {
                out.append(c);
                i++;
                continue;
            }
            char code = text.charAt(i + 1);
            switch (code) {
                case 'P':
                    out.append('\n');
                    i += 2;
                    break;
                case '~':
                    out.append(' ');
                    i += 2;
                    break;
                case '\\':
                case '{':
                case '}':
                    out.append(code);
                    i += 2;
                    break;
                case 'L':
                case 'l':
                case 'O':
                case 'o':
                case 'K':
                case 'k':
                    i += 2;
                    break;
                case 'U':
                    if (i + 7 <= text.length() && text.charAt(i + 2) == '+') {
                        try {
                            out.append((char) Integer.parseInt(text.substring(i + 3, i + 7), 16));
                            i += 7;
                            break;
                        } catch (NumberFormatException e) {
                            // not a code: kept as written
                        }
                    }
                    out.append(c);
                    i++;
                    break;
                case 'S': {
                    int end = text.indexOf(';', i + 2);
                    String stack = end < 0 ? text.substring(i + 2) : text.substring(i + 2, end);
                    out.append(stack.replace('^', '/').replace('#', '/'));
                    i = end < 0 ? text.length() : end + 1;
                    break;
                }
                case 'f':
                case 'F':
                case 'H':
                case 'W':
                case 'Q':
                case 'T':
                case 'A':
                case 'C':
                case 'c':
                case 'p': {
                    int end = text.indexOf(';', i + 2);
                    i = end < 0 ? text.length() : end + 1;
                    break;
                }
                default:
                    out.append(c);
                    i++;
                    break;
            }
        }
        return out.toString();
    }

    /**
     * The pen of the entity: its line weight wide, dashed by its line type (group 6; by layer, or none,
     * its layer's; DXF reference, "LTYPE": the lengths of group 49, a dash where positive, a gap
     * where negative, a dot where 0) times its line type scale (48) and the drawing's ($LTSCALE),
     * in drawing units made page points by the scale given; a continuous line where the type has
     * no lengths or is not found.
     */
    BasicStroke stroke(CadGraphicalEntity entity, double scale) {
        float width = lineWeight(entity);
        BasicStroke plain = new BasicStroke(width);
        String name = firstText(entity, 6);
        if (name == null || name.equalsIgnoreCase("BYLAYER")) {
            FontSpec layer = layer(firstText(entity, 8));
            name = layer != null ? firstText(layer, 6) : null;
        }
        if (name == null || this.drawing == null || this.drawing.getLineTypes() == null) {
            return plain;
        }
        com.belvovio.watermark.internal.c.a.pd.internal.records.LineTypeRecord type =
                this.drawing.getLineTypes().get(com.belvovio.watermark.internal.system.Strings.normalize(name));
        if (type == null) {
            for (com.belvovio.watermark.internal.c.a.pd.internal.records.LineTypeRecord candidate
                    : this.drawing.getLineTypes().values()) {
                if (candidate != null && name.equalsIgnoreCase(candidate.getName())) {
                    type = candidate;
                    break;
                }
            }
        }
        if (type == null) {
            return plain;
        }
        List<Double> lengths = values(type, 49);
        if (lengths.isEmpty()) {
            return plain;
        }
        double factor = value(entity, 48, 1) * lineTypeScale() * scale;
        float[] dash = new float[lengths.size() + lengths.size() % 2];
        double total = 0;
        for (int i = 0; i < lengths.size(); i++) {
            double length = Math.abs(lengths.get(i)) * factor;
            // a dot is drawn as a dash the pen's width long
            dash[i] = (float) Math.max(length, lengths.get(i) == 0 ? 0.5 : 0);
            total += dash[i];
        }
        if (lengths.size() % 2 == 1) {
            dash[dash.length - 1] = dash[dash.length - 2];
            total += dash[dash.length - 1];
        }
        if (!(total > 0.5) || total > 1e6) {
            return plain;
        }
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    }

    /**
     * The width of the entity's lines in points: its line weight (group 370, hundredths of a
     * millimetre; -1 by layer, the layer's 370), half a point where it has none, by block or
     * default (-2, -3), and no less than a quarter point.
     */
    float lineWeight(CadGraphicalEntity entity) {
        int weight = (int) value(entity, 370, -3);
        if (weight == -1) {
            FontSpec layer = layer(firstText(entity, 8));
            weight = layer != null ? (int) value(layer, 370, -3) : -3;
        }
        if (weight < 0) {
            return 0.5f;
        }
        return (float) Math.max(0.25, weight * 72.0 / 2540.0);
    }

    /** The drawing's line type scale (header variable $LTSCALE); 1 where it has none. */
    private double lineTypeScale() {
        if (this.drawing == null || this.drawing.getHeader() == null
                || !this.drawing.getHeader().getVariables().containsKey(
                        com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode.LTSCALE)) {
            return 1;
        }
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList values = this.drawing.getHeader()
                .getVariables().get_Item(com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode.LTSCALE);
        if (values.size() == 0
                || !(values.get_Item(0) instanceof com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty)) {
            return 1;
        }
        double value = ((com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty) values.get_Item(0))
                .getValue();
        return value > 0 ? value : 1;
    }

    /**
     * The entity's colour as 0xRRGGBB: its true colour (420) or colour number, else its layer's
     * (true colour or number); 7 (white or black) and colours by block (0) are black.
     */
    int colorOf(CadGraphicalEntity entity, int inheritedRgb) {
        int index = intValue(entity, 62);
        boolean byLayer = index == 256 || texts(entity, 62).isEmpty();
        String layer = firstText(entity, 8);
        if (inheritedRgb >= 0 && (index == 0 && !byLayer || byLayer && "0".equals(layer))) {
            return inheritedRgb;
        }
        // a true colour (group 420, 0xRRGGBB) wins over the colour number
        if (!texts(entity, 420).isEmpty()) {
            return (int) value(entity, 420, 0) & 0xFFFFFF;
        }
        if (byLayer) {
            FontSpec layerRecord = layer(layer);
            if (layerRecord != null && !texts(layerRecord, 420).isEmpty()) {
                return (int) value(layerRecord, 420, 0) & 0xFFFFFF;
            }
            index = layerColor(layer);
        }
        index = Math.abs(index);
        if (index == 7 || index == 0 || index > 255) {
            return 0x000000;
        }
        return new PdfColor((short) index).toColor().toArgb() & 0xFFFFFF;
    }

    private int layerColor(String layerName) {
        FontSpec layer = layer(layerName);
        return layer != null ? layer.getColorIndex() : 7;
    }

    private FontSpec layer(String layerName) {
        LayerTable layers = this.drawing != null ? this.drawing.getLayers() : null;
        if (layers == null || layerName == null) {
            return null;
        }
        FontSpec layer = layers.get(layerName);
        if (layer == null) {
            for (java.util.Map.Entry<String, FontSpec> entry : layers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(layerName)) {
                    layer = entry.getValue();
                    break;
                }
            }
        }
        return layer;
    }

    /** The texts of the entity's values of a group code, in the order read. */
    static List<String> texts(CadModelerBase entity, int code) {
        List<String> result = new ArrayList<String>();
        for (String marker : entity.getSubclassMarkers()) {
            List<DxfValue> values = entity.getValues(marker);
            if (values == null) {
                continue;
            }
            for (DxfValue value : values) {
                if (value.getGroupCode() == code) {
                    String text = value.toDxfText();
                    if (text != null) {
                        result.add(text);
                    }
                }
            }
        }
        return result;
    }

    private static String firstText(CadModelerBase entity, int code) {
        List<String> texts = texts(entity, code);
        return texts.isEmpty() ? null : texts.get(0).trim();
    }

    /** The numbers of the entity's values of a group code, in the order read (texts no number skipped). */
    static List<Double> values(CadModelerBase entity, int code) {
        List<Double> result = new ArrayList<Double>();
        for (String text : texts(entity, code)) {
            try {
                result.add(Double.parseDouble(text.trim()));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        return result;
    }

    static double value(CadModelerBase entity, int code, double fallback) {
        List<Double> values = values(entity, code);
        return values.isEmpty() ? fallback : values.get(0);
    }

    private static int intValue(CadGraphicalEntity entity, int code) {
        return (int) value(entity, code, 0);
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new ArgumentException("The page picture cannot be written: " + e.getMessage());
        }
        return out.toByteArray();
    }
}
