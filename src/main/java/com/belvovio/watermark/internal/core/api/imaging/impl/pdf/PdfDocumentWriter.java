/*
 * Turns scenes into pages of a PDF model and writes the saved bytes to an image stream. Each
 * addPage call adds one page, and a fresh PageContent walks that page's scene tree recursively,
 * appending content operators; save then validates the options and emits the whole document at
 * once. PageContent keeps one piece of walk state, the transform from scene units to page points.
 * begin and end push and pop it in step with the q and Q operators they emit, and picture
 * placement inverts it to get back to page space. Fills and strokes try a plain colour first, then
 * a shading, then a rasterised picture of the painted area. Shadings and alpha graphics states go
 * into the page's resource dictionaries under fresh names, while Info edits the information
 * dictionary of the same model.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.pdf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.paths.GlyphRun;
import com.belvovio.watermark.internal.c.a.i.t.paths.ImageData;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathContainer;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathRectangle;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathSegment;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * Writes pages of a recorded scene as a PDF document (ISO 32000-1) through the PDF document model:
 * each page of the scene's size (96-per-inch units to points), its layers and groups as saved
 * graphics states with their transforms and clips, paths filled by their fill rule and stroked
 * with their pen, text as the outlines of its glyphs, pictures as image XObjects; colours with
 * alpha through the constant alpha of a graphics state (ca, CA: 11.6.4.4), opaque linear and radial
 * gradients that do not repeat as axial and radial shadings (8.7.4.5.3, 8.7.4.5.4) clipped to the
 * path. Other paints (textures, repeating or translucent gradients) are drawn as a picture of the
 * painted area.
 */
public class PdfDocumentWriter {
    /** Points per unit of the scene: the scene is in pixels of 96 to the inch, PDF in 72. */
    private static final double POINTS_PER_UNIT = 72.0 / 96.0;
    /** Picture pixels per unit of the scene where a paint is drawn as a picture. */
    private static final double RASTER_SCALE = 2.0;
    /**
     * Glyph outlines in writeText are built with the identity transform, antialiasing and
     * fractional metrics, so their shape does not depend on any device.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    /**
     * Receives the finished document in a single write from save; the shown code never closes it.
     */
    private final ImageStream stream;
    /**
     * Checked only in save, so invalid options surface there and not at construction.
     */
    private final PdfSaveOptions options;
    /**
     * One document per writer: every addPage appends to the same model, in call order.
     */
    private final Document document = new Document();

    /**
     * Both arguments are required; a null one throws before any field is set.
     */
    public PdfDocumentWriter(ImageStream stream, PdfSaveOptions options) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.stream = stream;
        this.options = options;
    }

    /**
     * Document information is set through this before save writes it out.
     */
    public Document getDocument() {
        return document;
    }

    /** Adds a page of the scene's size holding the scene. */
    public void addPage(Container2 scene) {
        if (scene == null) {
            throw new ArgumentNullException("page");
        }
        // The scene's 96-per-inch size becomes points, e.g. an 800 by 600 scene gives a 600 by 450
        // point page.
        Page page = document.model.getPages().add();
        page.setPageSize(scene.getWidth() * POINTS_PER_UNIT, scene.getHeight() * POINTS_PER_UNIT);
        // A new PageContent per page, so the transform state and the alpha-state cache of one page
        // never carry over to the next.
        new PageContent(page).write(scene);
    }

    /** Writes the document to the stream. */
    public void save() {
        // Validation comes first so a bad option throws before any byte reaches the stream.
        options.validate();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole document is buffered in memory and handed to the stream in one call, so if the
        // model's save throws, nothing is written.
        document.model.save(out);
        byte[] bytes = out.toByteArray();
        stream.write(bytes, 0, bytes.length);
    }

    /** The document being written. */
    public static class Document {
        /**
         * The model that pages are added to and that save serialises; Info edits its information
         * dictionary.
         */
        private final PdfDocument model = new PdfDocument();
        private final Info info = new Info(model);

        public Info getInfo() {
            return info;
        }
    }

    /** The document information dictionary (ISO 32000-1 14.3.3); a null value removes the entry. */
    public static class Info {
        /**
         * The same model as the Document's, so values set here are saved along with its pages.
         */
        private final PdfDocument model;

        Info(PdfDocument model) {
            this.model = model;
        }

        public void setTitle(String value) {
            put("Title", value);
        }

        public void setAuthor(String value) {
            put("Author", value);
        }

        public void setSubject(String value) {
            put("Subject", value);
        }

        public void setKeywords(String value) {
            put("Keywords", value);
        }

        public void setCreator(String value) {
            put("Creator", value);
        }

        public void setProducer(String value) {
            put("Producer", value);
        }

        /** Company: a key of the dictionary beyond those of Table 317, as 14.3.3 allows. */
        public void setCompany(String value) {
            put("Company", value);
        }

        /** The date as a PDF date string (7.9.4): D:YYYYMMDDHHmmSSOHH'mm'. */
        public void setCreationDate(DateTime value) {
            // A null date removes CreationDate, as a null does for the other setters.
            if (value == null) {
                put("CreationDate", null);
                return;
            }
            // Calendar.getInstance uses the JVM's default time zone, so both the digits and the
            // offset are in local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTime.toJavaDate(value));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            format.setTimeZone(calendar.getTimeZone());
            // The zone's offset at that instant in minutes, daylight saving included; e.g. 90
            // gives +01'30', -300 gives -05'00', and 0 gives Z.
            int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / 60000;
            String zone = offset == 0 ? "Z" : String.format("%c%02d'%02d'", offset < 0 ? '-' : '+', Math.abs(offset) / 60,
                    Math.abs(offset) % 60);
            put("CreationDate", "D:" + format.format(calendar.getTime()) + zone);
        }

        private void put(String key, String value) {
            // The dictionary is fetched from the model on every call rather than kept, so each
            // edit goes to the dictionary the model holds at that moment.
            PdfDictionary dictionary = model.getPdfCore().getInfo().getInfoDictionary();
            if (value == null) {
                dictionary.remove(key);
            } else {
                dictionary.put(key, new PdfReference(dictionary, value));
            }
        }
    }

    /** The content of one page: the operators of its scene. */
    private static final class PageContent {
        /**
         * The page whose resources receive the shadings, alpha states and pictures.
         */
        private final Page page;
        /**
         * The page's content operators; every step of the walk appends to this list, so call order
         * is drawing order.
         */
        private final OperatorCollection operators;
        /** From the scene's units at the current point of the walk to the page's default space. */
        private AffineTransform current;
        /** The graphics states of the page's constant alphas, by their key (fill or stroke, alpha). */
        private final java.util.Map<String, String> alphaStates = new java.util.HashMap<String, String>();

        PageContent(Page page) {
            this.page = page;
            this.operators = page.getContents();
        }

        /**
         * Draws one scene between an outer save and restore, with the page's y flip concatenated
         * before any child.
         */
        void write(Container2 scene) {
            // The page's own state is saved first, so the pictures placed below do not wrap it.
            operators.addItem(new ContentOperator.SaveState());
            // y down in the scene, up on the page.
            current = new AffineTransform(POINTS_PER_UNIT, 0, 0, -POINTS_PER_UNIT, 0, scene.getHeight() * POINTS_PER_UNIT);
            // Maps scene (0, 0) to the page's top-left (0, height × 0.75) and scene (0, height) to
            // (0, 0); current keeps this transform for the walk while concat emits it as cm.
            concat(new AffineTransform(current));
            writeChildren(scene);
            operators.addItem(new ContentOperator.RestoreState());
        }

        private void writeChildren(PathContainer container) {
            for (int i = 0; i < container.getCount(); i++) {
                writeSegment(container.get(i));
            }
        }

        /**
         * Groups, text and pictures are tested before the general container case; a container is a
         * layer with only a transform and a clip, and a segment of none of these kinds writes
         * nothing.
         */
        private void writeSegment(PathSegment segment) {
            if (segment instanceof PathGroup) {
                writeGroup((PathGroup) segment);
            } else if (segment instanceof GlyphRun) {
                writeText((GlyphRun) segment);
            } else if (segment instanceof ImageData) {
                writeImage((ImageData) segment);
            } else if (segment instanceof PathContainer) {
                PathContainer layer = (PathContainer) segment;
                // begin and end bracket the children so the layer's transform and clip apply to
                // them only.
                AffineTransform saved = begin(layer.getTransform(), layer.getClipPath());
                writeChildren(layer);
                end(saved);
            }
        }

        /** Saves the state, applies the transform and the clip; gives the transform to restore. */
        private AffineTransform begin(TransformMatrix transform, PathGroup clip) {
            // A copy, because current is changed in place below and end must put back the value
            // from before.
            AffineTransform saved = new AffineTransform(current);
            operators.addItem(new ContentOperator.SaveStateOperator());
            // The transform is emitted as cm and also folded into current, so current keeps
            // matching the page's CTM for later picture placement.
            if (transform != null && !transform.isIdentity()) {
                AffineTransform t = transform.toAffineTransform();
                concat(t);
                current.concatenate(t);
            }
            if (clip != null) {
                Shape shape = clip.toShape();
                // The clip's own transform is applied to its outline here, not as cm, so it is not
                // added to current or to the CTM.
                if (clip.getTransform() != null && !clip.getTransform().isIdentity()) {
                    shape = clip.getTransform().toAffineTransform().createTransformedShape(shape);
                }
                appendPath(shape);
                // Fill mode 2 clips by the non-zero rule, any other value by even-odd; n then ends
                // the path without painting it, and the clip lasts until end's restore.
                operators.addItem(clip.getFillMode() == 2 ? new ContentOperator.ClipNonZero() : new ContentOperator.ClipEvenOdd());
                operators.addItem(new ContentOperator.EndPathOperator());
            }
            return saved;
        }

        /**
         * Must pair with the begin that returned saved: its Q closes begin's q, and current
         * returns to its value from before that begin.
         */
        private void end(AffineTransform saved) {
            operators.addItem(new ContentOperator.RestoreStateOperator());
            current = saved;
        }

        /**
         * A path group: its figures (with those of nested groups that have no paint of their own) as
         * one path, filled with its background and its brush and stroked with its pen, then its other
         * parts in order, all through the group's transform and clip.
         */
        private void writeGroup(PathGroup group) {
            // The group's clip comes from getClipGroup and is applied after the group's transform.
            AffineTransform saved = begin(group.getTransform(), group.getClipGroup());
            boolean nonZero = group.getFillMode() == 2;
            Path2D.Double outline = new Path2D.Double(nonZero ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
            collectFigures(group, outline);
            // An outline with no figures, in the group or in its paintless nested groups, gets no
            // fill or stroke, but the group's other children are still written.
            if (outline.getPathIterator(null).isDone() == false) {
                // Paint order is the filter's fill colour first, the brush over it, and the pen
                // last, all on the same outline.
                if (group.getFilter() != null && !group.getFilter().getFill().isEmpty()) {
                    fill(outline, new Color(group.getFilter().getFill().getArgb(), true), null);
                }
                FontElement brush = group.getBrush();
                if (brush != null && brush.getPaint() != null) {
                    fill(outline, brush.getPaint(), brush.getTransform());
                }
                PenElement pen = group.getPen();
                // Pen style 5 draws no stroke, and neither does a pen without a paint.
                if (pen != null && pen.getStyle() != 5 && pen.getPaint() != null) {
                    stroke(outline, pen);
                }
            }
            for (int i = 0; i < group.getCount(); i++) {
                PathSegment child = group.get(i);
                // Figures and paintless nested groups are skipped because collectFigures has
                // already put them into the outline; a nested group with any brush, pen or filter
                // is written on its own.
                if (child instanceof PathFigure || child instanceof PathGroup && !hasPaint((PathGroup) child)) {
                    continue;
                }
                writeSegment(child);
            }
            end(saved);
        }

        private void writeText(GlyphRun run) {
            // Glyphs are drawn as filled outlines of the run's font at its location, so no font
            // resource goes into the PDF.
            Font font = run.getFontMetrics().getFont();
            Shape outline = font.createGlyphVector(CONTEXT, run.getText()).getOutline(run.getLocation().getX(),
                    run.getLocation().getY());
            if (run.getTransform() != null && !run.getTransform().isIdentity()) {
                // The run's transform is applied to the outline itself, so current and the
                // graphics state stay unchanged.
                outline = run.getTransform().toAffineTransform().createTransformedShape(outline);
            }
            FilterUtils colour = run.getFill();
            if (colour != null) {
                // Copied into a non-zero path for filling; a run without a fill colour draws
                // nothing.
                fill(nonZero(outline), new Color(colour.getArgb(), true), null);
            }
        }

        /** A picture that the JDK cannot read is left out. */
        private void writeImage(ImageData image) {
            // read gives null for a null array, for an I/O error, or for a format ImageIO cannot
            // read.
            BufferedImage picture = read(image.getData());
            if (picture == null) {
                return;
            }
            // Passing current as the space makes place's back and space cancel, so the picture is
            // drawn in the scene units at this point of the walk.
            place(picture, image.getLocation().getX(), image.getLocation().getY(), image.getSize().getX(), image.getSize().getY(),
                    current);
        }

        /**
         * A colour is filled with rg and then f or f*, chosen by the path's winding rule; any
         * other paint goes to a shading and, if shade refuses it, to a picture.
         */
        private void fill(Path2D shape, Paint paint, TransformMatrix placement) {
            if (paint instanceof Color) {
                Color c = (Color) paint;
                // A fully transparent colour draws nothing.
                if (c.getAlpha() == 0) {
                    return;
                }
                boolean translucent = c.getAlpha() != 255;
                // Alpha from 1 to 254 wraps the fill in q and Q so the state's ca applies to this
                // fill only; e.g. alpha 128 gives ca 128 / 255, about 0.502.
                if (translucent) {
                    operators.addItem(new ContentOperator.SaveStateOperator());
                    operators.addItem(new ContentOperator.SetGraphicsState(alphaState("ca", c.getAlpha())));
                }
                operators.addItem(new ContentOperator.SetFillRgb(c.getRed() / 255.0, c.getGreen() / 255.0, c.getBlue() / 255.0));
                appendPath(shape);
                operators.addItem(shape.getWindingRule() == Path2D.WIND_NON_ZERO ? new ContentOperator.FillPath()
                        : new ContentOperator.FillEvenOdd());
                if (translucent) {
                    operators.addItem(new ContentOperator.RestoreStateOperator());
                }
            } else if (!shade(shape, paint, placement)) {
                paintAsPicture(shape, paint, placement);
            }
        }

        /**
         * An opaque gradient that does not repeat as a shading of the page's resources, painted (sh)
         * within the path as clip, through the paint's placement; false for any other paint.
         */
        private boolean shade(Path2D shape, Paint paint, TransformMatrix placement) {
            double[] coords;
            float[] fractions;
            Color[] colours;
            int type;
            // Each accepted paint yields the type (2 axial, 3 radial), the coordinates, the stops
            // and their colours; a cyclic or repeating gradient, or one with its own transform, is
            // refused.
            if (paint instanceof java.awt.GradientPaint) {
                java.awt.GradientPaint g = (java.awt.GradientPaint) paint;
                if (g.isCyclic()) {
                    return false;
                }
                type = 2;
                coords = new double[] { g.getPoint1().getX(), g.getPoint1().getY(), g.getPoint2().getX(), g.getPoint2().getY() };
                // A GradientPaint has only its two end colours, at stops 0 and 1.
                fractions = new float[] { 0f, 1f };
                colours = new Color[] { g.getColor1(), g.getColor2() };
            } else if (paint instanceof java.awt.LinearGradientPaint) {
                java.awt.LinearGradientPaint g = (java.awt.LinearGradientPaint) paint;
                if (g.getCycleMethod() != java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE
                        || !g.getTransform().isIdentity()) {
                    return false;
                }
                type = 2;
                coords = new double[] { g.getStartPoint().getX(), g.getStartPoint().getY(), g.getEndPoint().getX(),
                        g.getEndPoint().getY() };
                fractions = g.getFractions();
                colours = g.getColors();
            } else if (paint instanceof java.awt.RadialGradientPaint) {
                java.awt.RadialGradientPaint g = (java.awt.RadialGradientPaint) paint;
                if (g.getCycleMethod() != java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE
                        || !g.getTransform().isIdentity()) {
                    return false;
                }
                type = 3;
                // Radial coordinates are x0 y0 r0 x1 y1 r1: a circle of radius 0 at the focus,
                // growing to the circle of the paint's radius at the centre.
                coords = new double[] { g.getFocusPoint().getX(), g.getFocusPoint().getY(), 0, g.getCenterPoint().getX(),
                        g.getCenterPoint().getY(), g.getRadius() };
                fractions = g.getFractions();
                colours = g.getColors();
            } else {
                return false;
            }
            // Any colour with alpha below 255 refuses the paint, since the shading is written in
            // DeviceRGB with no alpha.
            for (Color c : colours) {
                if (c.getAlpha() != 255) {
                    return false;
                }
            }
            // The page's existing Shading dictionary is reused; otherwise a new one is made and
            // put into the resources.
            PdfDictionary resources = page.getResources().getResourceDictionary();
            PdfEntry existing = resources.get("Shading");
            PdfDictionary shadings;
            if (existing != null && existing.isDictionary()) {
                shadings = existing.toDictionary();
            } else {
                shadings = new PdfCopyContext(resources);
                resources.put("Shading", shadings);
            }
            String name;
            // Names start at ShN, where N is the number of shadings already present, and step past
            // any name that is taken; e.g. with Sh0 and Sh1 present the first try is Sh2.
            int n = shadings.size();
            do {
                name = "Sh" + n++;
            } while (shadings.containsKey(name));
            PdfDictionary shading = new PdfCopyContext(shadings);
            shading.put("ShadingType", new PdfNameValue(type));
            shading.put("ColorSpace", new PdfBoolean("DeviceRGB"));
            shading.put("Coords", numbers(shading, coords));
            shading.put("Function", function(shading, fractions, colours));
            // Extend true at both ends holds the end colours beyond the axis or the circles, as a
            // gradient that does not repeat does.
            shading.put("Extend", new PdfArrayImpl(shading, new PdfEntry[] { new BooleanObject(true), new BooleanObject(true) }));
            shadings.put(name, shading);

            operators.addItem(new ContentOperator.SaveStateOperator());
            // The path becomes the clip before sh, which paints the whole clip area, so only the
            // shape is filled.
            appendPath(shape);
            operators.addItem(shape.getWindingRule() == Path2D.WIND_NON_ZERO ? new ContentOperator.ClipNonZero()
                    : new ContentOperator.ClipEvenOdd());
            operators.addItem(new ContentOperator.EndPathOperator());
            // The placement is concatenated after the clip, so the clip stays in the shape's space
            // while the shading's coordinates are read in the placement's space.
            if (placement != null && !placement.isIdentity()) {
                concat(placement.toAffineTransform());
            }
            operators.addItem(new ContentOperator.PaintShading(name));
            // Q drops the clip and the placement together.
            operators.addItem(new ContentOperator.RestoreStateOperator());
            return true;
        }

        /**
         * The colour function over 0 to 1 (7.10): an exponential function (type 2, N 1) between two
         * stops, else a stitching function (type 3) of one such function between each pair of stops;
         * colours before the first stop and after the last are theirs.
         */
        private static PdfEntry function(PdfDictionary owner, float[] fractions, Color[] colours) {
            // Stops exactly at 0 and 1 need no stitching, only one exponential function.
            if (fractions.length == 2 && fractions[0] == 0f && fractions[1] == 1f) {
                return interpolation(owner, colours[0], colours[1]);
            }
            java.util.List<Float> bounds = new java.util.ArrayList<Float>();
            java.util.List<PdfEntry> pieces = new java.util.ArrayList<PdfEntry>();
            java.util.List<Double> encode = new java.util.ArrayList<Double>();
            float from = 0f;
            Color before = colours[0];
            // Each rise between stops adds one piece, from the previous colour to this stop's
            // colour, and a last pass up to 1 holds the final colour; e.g. stops 0.2 and 0.7 with
            // colours A and B give pieces A–A, A–B and B–B, Bounds 0.2 0.7 and Encode 0 1 0 1 0 1.
            for (int i = 0; i <= fractions.length; i++) {
                float to = i < fractions.length ? fractions[i] : 1f;
                Color after = i < fractions.length ? colours[i] : colours[colours.length - 1];
                // A stop no higher than the one before adds no piece, so the colour jumps there;
                // e.g. stops 0, 0.5, 0.5, 1 give two pieces with a bound at 0.5.
                if (to > from || i == fractions.length && pieces.isEmpty()) {
                    if (!pieces.isEmpty()) {
                        // A bound is added only before the second and later pieces, so Bounds
                        // always has one entry fewer than Functions, as a type 3 function
                        // requires.
                        bounds.add(from);
                    }
                    pieces.add(interpolation(owner, before, after));
                    encode.add(0.0);
                    encode.add(1.0);
                }
                // from never decreases, so a stop below an earlier one counts as equal to it.
                from = Math.max(from, to);
                before = after;
            }
            PdfDictionary stitching = new PdfCopyContext(owner);
            stitching.put("FunctionType", new PdfNameValue(3));
            stitching.put("Domain", numbers(stitching, new double[] { 0, 1 }));
            stitching.put("Functions", new PdfArrayImpl(stitching, pieces.toArray(new PdfEntry[0])));
            double[] b = new double[bounds.size()];
            for (int i = 0; i < b.length; i++) {
                b[i] = bounds.get(i);
            }
            stitching.put("Bounds", numbers(stitching, b));
            double[] e = new double[encode.size()];
            for (int i = 0; i < e.length; i++) {
                e[i] = encode.get(i);
            }
            stitching.put("Encode", numbers(stitching, e));
            return stitching;
        }

        /**
         * Linear (N 1) from C0 at 0 to C1 at 1, with each channel scaled from 0–255 to 0–1; e.g.
         * 255 gives 1.0 and 128 about 0.502.
         */
        private static PdfDictionary interpolation(PdfDictionary owner, Color from, Color to) {
            PdfDictionary f = new PdfCopyContext(owner);
            f.put("FunctionType", new PdfNameValue(2));
            f.put("Domain", numbers(f, new double[] { 0, 1 }));
            f.put("C0", numbers(f, new double[] { from.getRed() / 255.0, from.getGreen() / 255.0, from.getBlue() / 255.0 }));
            f.put("C1", numbers(f, new double[] { to.getRed() / 255.0, to.getGreen() / 255.0, to.getBlue() / 255.0 }));
            f.put("N", new PdfNameValue(1));
            return f;
        }

        /**
         * Each double becomes a numeric entry of an array owned by the given dictionary.
         */
        private static PdfArrayImpl numbers(PdfDictionary owner, double[] values) {
            PdfEntry[] items = new PdfEntry[values.length];
            for (int i = 0; i < values.length; i++) {
                items[i] = new PdfNameValue(values[i]);
            }
            return new PdfArrayImpl(owner, items);
        }

        /** GDI pen styles (MS-WMF 2.1.1.23): dash 1, dot 2, dash-dot 3, dash-dot-dot 4, in pen widths. */
        private void stroke(Path2D shape, PenElement pen) {
            // A width of zero or less is stroked as 1.
            float width = pen.getWidth() > 0 ? pen.getWidth() : 1f;
            // Null for solid styles; e.g. dash-dot at width 2 gives on 6, off 2, on 2, off 2.
            float[] dashes = dashes(pen.getStyle(), width);
            Paint paint = pen.getPaint();
            if (paint instanceof Color) {
                Color c = (Color) paint;
                if (c.getAlpha() == 0) {
                    return;
                }
                // The same q, gs, Q wrapping as in fill, with CA as the stroke's alpha.
                boolean translucent = c.getAlpha() != 255;
                if (translucent) {
                    operators.addItem(new ContentOperator.SaveStateOperator());
                    operators.addItem(new ContentOperator.SetGraphicsState(alphaState("CA", c.getAlpha())));
                }
                operators.addItem(new ContentOperator.SetStrokeRgb(c.getRed() / 255.0, c.getGreen() / 255.0, c.getBlue() / 255.0));
                operators.addItem(new ContentOperator.SetLineWidth(width));
                // A null pattern becomes the empty array, which d treats as a solid line, so an
                // earlier page-level dash pattern is not inherited.
                double[] array = new double[dashes == null ? 0 : dashes.length];
                for (int i = 0; i < array.length; i++) {
                    array[i] = dashes[i];
                }
                operators.addItem(new ContentOperator.SetDashPattern(array, 0));
                appendPath(shape);
                operators.addItem(new ContentOperator.StrokePath());
                if (translucent) {
                    operators.addItem(new ContentOperator.RestoreStateOperator());
                }
            } else {
                // A paint other than a colour is stroked by outlining the stroke in Java2D (butt
                // caps, miter joins, miter limit 10, the same dashes) and painting that outline
                // non-zero as a picture.
                Shape stroked = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f)
                        .createStrokedShape(shape);
                paintAsPicture(nonZero(stroked), paint, null);
            }
        }

        /**
         * The name of a graphics state in the page's ExtGState resources that sets the constant alpha
         * (ca for fills, CA for strokes) to alpha / 255.
         */
        private String alphaState(String key, int alpha) {
            // Cached per page by key and alpha, e.g. "ca128", so a repeated alpha reuses one
            // state.
            String id = key + alpha;
            String name = alphaStates.get(id);
            if (name != null) {
                return name;
            }
            PdfDictionary resources = page.getResources().getResourceDictionary();
            PdfEntry existing = resources.get("ExtGState");
            PdfDictionary states;
            if (existing != null && existing.isDictionary()) {
                states = existing.toDictionary();
            } else {
                states = new PdfCopyContext(resources);
                resources.put("ExtGState", states);
            }
            // Candidate names GSaN start at the number of states this page has made and skip any
            // name the resources already hold.
            int n = alphaStates.size();
            do {
                name = "GSa" + n++;
            } while (states.containsKey(name));
            PdfDictionary state = new PdfCopyContext(states);
            state.put("Type", new PdfBoolean("ExtGState"));
            // e.g. alpha 64 stores 64 / 255, about 0.251.
            state.put(key, new PdfNameValue(alpha / 255.0));
            states.put(name, state);
            alphaStates.put(id, name);
            return name;
        }

        /**
         * Copies the shape's outline into a new path with the non-zero rule, whatever rule the
         * shape had.
         */
        private static Path2D nonZero(Shape shape) {
            Path2D.Double path = new Path2D.Double(Path2D.WIND_NON_ZERO);
            path.append(shape, false);
            return path;
        }

        /**
         * Lengths scale with the pen width w; any style other than 1 to 4 gives null, which is a
         * solid line.
         */
        private static float[] dashes(int style, float w) {
            switch (style) {
                case 1:
                    return new float[] { 3 * w, w };
                case 2:
                    return new float[] { w, w };
                case 3:
                    return new float[] { 3 * w, w, w, w };
                case 4:
                    return new float[] { 3 * w, w, w, w, w, w };
                default:
                    return null;
            }
        }

        /**
         * The shape painted with the paint (placed by its transform) as a picture of the shape's
         * bounds on the page, with its alpha.
         */
        private void paintAsPicture(Shape shape, Paint paint, TransformMatrix placement) {
            // The shape's bounds in page points, taken through current; at RASTER_SCALE 2 there
            // are 2 / 0.75 pixels per point, about 2.67, so an area 30 points wide needs about 80
            // pixels, rounded up.
            Rectangle2D onPage = current.createTransformedShape(shape).getBounds2D();
            double pixelsPerPoint = RASTER_SCALE / POINTS_PER_UNIT;
            int width = (int) Math.ceil(onPage.getWidth() * pixelsPerPoint);
            int height = (int) Math.ceil(onPage.getHeight() * pixelsPerPoint);
            // An area without width or height draws nothing.
            if (width <= 0 || height <= 0) {
                return;
            }
            BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = picture.createGraphics();
            try {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Picture rows run down, the page's y up.
                g.translate(0, height);
                g.scale(pixelsPerPoint, -pixelsPerPoint);
                g.translate(-onPage.getX(), -onPage.getY());
                // Scene units go first through current to page points; the steps above then move
                // the area's lower-left corner to the origin, scale to pixels and flip, so pixel
                // row 0 lies on the area's top edge.
                g.transform(current);
                Shape area = shape;
                // The shape is mapped back through the placement's inverse and the placement is
                // then applied, so the same area is filled while the paint is laid out in the
                // placement's space; a placement that cannot be inverted draws nothing.
                if (placement != null && !placement.isIdentity()) {
                    AffineTransform t = placement.toAffineTransform();
                    try {
                        area = t.createInverse().createTransformedShape(shape);
                        g.transform(t);
                    } catch (NoninvertibleTransformException e) {
                        return;
                    }
                }
                g.setPaint(paint);
                g.fill(area);
            } finally {
                g.dispose();
            }
            // The picture stands in the page's default space: its rows from the top of the area.
            AffineTransform flip = new AffineTransform(1, 0, 0, -1, 0, 2 * onPage.getY() + onPage.getHeight());
            // flip sends y0 to the page's y0 + h, the area's top, so in flip's y-down space the
            // picture's top row falls on the top of the area.
            place(picture, onPage.getX(), onPage.getY(), onPage.getWidth(), onPage.getHeight(), flip);
        }

        /**
         * Draws the picture over the area (x, y, width, height) of a space whose y runs down, the
         * space given by the transform to the page's default space.
         */
        private void place(BufferedImage picture, double x, double y, double width, double height, AffineTransform space) {
            // An empty area, a current transform that cannot be inverted, or a PNG encoding error
            // draws nothing.
            if (width <= 0 || height <= 0) {
                return;
            }
            AffineTransform back;
            try {
                // current equals the CTM at this point, so back undoes it and the given space is
                // measured from the page's default space.
                back = current.createInverse();
            } catch (NoninvertibleTransformException e) {
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", png);
            } catch (IOException e) {
                return;
            }
            operators.addItem(new ContentOperator.SaveStateOperator());
            // Back to the page's default space, then into the picture's space, with the unit square
            // of the image XObject upright over the area.
            AffineTransform toArea = new AffineTransform(back);
            toArea.concatenate(space);
            // Maps the rectangle's corner (0, 0) to (x, y + height) and (0, height) to (x, y), so
            // the picture's top lands at y in the space's downward y.
            toArea.concatenate(new AffineTransform(1, 0, 0, -1, x, y + height));
            concat(toArea);
            // The picture is passed as PNG bytes over a rectangle of the area's size in the new
            // space; the surrounding q and Q keep this cm from reaching later operators.
            page.drawImage(new ByteArrayInputStream(png.toByteArray()), new Rectangle2(0, 0, width, height));
            operators.addItem(new ContentOperator.RestoreStateOperator());
        }

        private void concat(AffineTransform t) {
            // The cm operands a b c d e f are AffineTransform's m00, m10, m01, m11, m02 and m12:
            // scaleX, shearY, shearX, scaleY and the translation.
            operators.addItem(new ContentOperator.ConcatMatrix(t.getScaleX(), t.getShearY(), t.getShearX(), t.getScaleY(),
                    t.getTranslateX(), t.getTranslateY()));
        }

        private void appendPath(Shape shape) {
            double[] c = new double[6];
            // The last end point, needed to turn a quadratic into a cubic, because PathIterator
            // gives only a quadratic's control and end points.
            Point2D.Double last = new Point2D.Double();
            for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
                switch (it.currentSegment(c)) {
                    case PathIterator.SEG_MOVETO:
                        operators.addItem(new ContentOperator.MoveToOperator(c[0], c[1]));
                        last.setLocation(c[0], c[1]);
                        break;
                    case PathIterator.SEG_LINETO:
                        operators.addItem(new ContentOperator.LineToOperator(c[0], c[1]));
                        last.setLocation(c[0], c[1]);
                        break;
                    // The cubic's control points are start + 2/3 (control − start) and end + 2/3
                    // (control − end); e.g. from (0,0) via (3,3) to (6,0) this gives (2,2), (4,2),
                    // (6,0).
                    case PathIterator.SEG_QUADTO:
                        // The quadratic curve as the cubic of the same points.
                        operators.addItem(new ContentOperator.CurveToOperator(last.x + 2 * (c[0] - last.x) / 3,
                                last.y + 2 * (c[1] - last.y) / 3, c[2] + 2 * (c[0] - c[2]) / 3, c[3] + 2 * (c[1] - c[3]) / 3, c[2],
                                c[3]));
                        last.setLocation(c[2], c[3]);
                        break;
                    case PathIterator.SEG_CUBICTO:
                        operators.addItem(new ContentOperator.CurveToOperator(c[0], c[1], c[2], c[3], c[4], c[5]));
                        last.setLocation(c[4], c[5]);
                        break;
                    // Only SEG_CLOSE reaches here, and it is written as h.
                    default:
                        operators.addItem(new ContentOperator.ClosePathOperator());
                        break;
                }
            }
        }

        /**
         * Any brush, pen or filter counts as paint, even one whose paint is null.
         */
        private static boolean hasPaint(PathGroup group) {
            return group.getBrush() != null || group.getPen() != null || group.getFilter() != null;
        }

        /** The group's figures, and those of nested groups without paint of their own, as one outline. */
        private static void collectFigures(PathGroup group, Path2D outline) {
            for (int i = 0; i < group.getCount(); i++) {
                PathSegment child = group.get(i);
                if (child instanceof PathFigure) {
                    appendFigure((PathFigure) child, outline);
                } else if (child instanceof PathGroup && !hasPaint((PathGroup) child)) {
                    PathGroup nested = (PathGroup) child;
                    // A nested group's figures are gathered into their own path and appended
                    // through the nested transform, while the outer outline keeps its own fill
                    // rule.
                    Path2D.Double inner = new Path2D.Double();
                    collectFigures(nested, inner);
                    outline.append(nested.getTransform() == null ? inner
                            : inner.createTransformedShape(nested.getTransform().toAffineTransform()), false);
                }
            }
        }

        /**
         * A figure's segments (lines, and cubic Beziers of four points) as subpaths: a segment that
         * does not start where the last ended starts a new one; a closed figure closes each.
         */
        private static void appendFigure(PathFigure figure, Path2D outline) {
            boolean started = false;
            for (int j = 0; j < figure.getCount(); j++) {
                // Only PathRectangle items carry points; any other item, and a PathRectangle with
                // no points, is skipped.
                if (!(figure.get(j) instanceof PathRectangle)) {
                    continue;
                }
                com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3[] p = ((PathRectangle) figure.get(j))
                        .getPoints();
                if (p.length == 0) {
                    continue;
                }
                Point2D at = started ? outline.getCurrentPoint() : null;
                // A segment starting within 1e-4 of the current point continues the subpath; e.g.
                // (0,0)–(10,0) then (10,0)–(10,10) form one subpath, while a next segment starting
                // at (20,20) begins another and, for a closed figure, closes the first.
                if (at == null || Math.abs(at.getX() - p[0].getX()) > 1e-4 || Math.abs(at.getY() - p[0].getY()) > 1e-4) {
                    if (started && figure.isClosed()) {
                        outline.closePath();
                    }
                    outline.moveTo(p[0].getX(), p[0].getY());
                    started = true;
                }
                // Four points make a cubic Bezier; any other count draws a straight line to the
                // last point.
                if (p.length == 4) {
                    outline.curveTo(p[1].getX(), p[1].getY(), p[2].getX(), p[2].getY(), p[3].getX(), p[3].getY());
                } else {
                    outline.lineTo(p[p.length - 1].getX(), p[p.length - 1].getY());
                }
            }
            if (started && figure.isClosed()) {
                outline.closePath();
            }
        }

        /**
         * Null for null data, an I/O error, or a format ImageIO does not read.
         */
        private static BufferedImage read(byte[] data) {
            if (data == null) {
                return null;
            }
            try {
                return ImageIO.read(new ByteArrayInputStream(data));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
