/*
 * Turns drawing calls for shapes, pictures and text into a tree of scene nodes held in contents,
 * and never paints to a target bitmap of its own. Each render, picture and text call builds a
 * PathGroup, PictureElement or TextRun, stamps it with the current base transform and appends it
 * to contents in call order. Fill and pen, the last shape bounds and the pending hyperlink or
 * hover action are kept in fields between calls. A caller must set the transform, owner or hover
 * action before the drawing calls they should affect, because each element takes a copy of that
 * state when it is created. Picture fills and metafile pictures are rasterized and stored as PNG
 * bytes.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.IOException2;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.core.render.slides.internal.binary.ImageResizer;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.core.render.slides.internal.geometry.RectangleD;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.core.render.slides.internal.paint.PictureBrush;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.render.slides.internal.scene.Hyperlink;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.core.render.slides.internal.scene.lists.OffsetList;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util2.TextLayout2;
import com.belvovio.watermark.internal.util2.Units;
import java.util.Iterator;

class WatermarkRenderer extends BaseRenderer {
    /**
     * Returned by getWidth, not by getAlignment; copy passes it back to the constructor unchanged.
     */
    private final float scaleX;
    private final float scaleY;
    /**
     * Holds the page size in pixels as given to the constructor, so getAlignment and getIndent
     * round back to the original ints.
     */
    private FloatSize pageSize;
    /**
     * Paint chosen by the last render call; it is read later by applyStateIndexed when useFill is
     * set.
     */
    private Paint2 fill;
    /**
     * Stroke chosen by the last render call when a plain line is drawn; it is null after an
     * arrowhead line drawn without a shape fill.
     */
    private Pen pattern;
    /**
     * Base transform copied into every node, group and text run when it is created, so changing it
     * affects only later elements.
     */
    private Matrix transform2;
    /**
     * Root node that gathers every emitted element; its own transform scales the converted page
     * size against the pixel size.
     */
    private Node2 contents;
    /**
     * Owner visitor set by setOwner; while it is non-null every text run gets a hyperlink action.
     */
    private Visitor hyperlink;
    private Visitor hoverAction;
    /**
     * True once the pending hover action has been attached, so only the first group emitted after
     * visitEnd carries it.
     */
    private boolean hoverApplied;
    private final boolean convertMetafiles;
    /**
     * Hit area passed to createAction; render, renderInRect, renderClipped and createGlyphRun
     * overwrite it before any action is built.
     */
    private FloatRectangle bounds;
    private final DocumentProperties fontsManager;
    private final boolean sanitizeUrls;

    /**
     * The fontsManager check runs after the field defaults are set but before any argument is
     * stored, so a null manager fails before any scale or size is kept.
     */
    WatermarkRenderer(int width, int height, float scaleX, float scaleY, boolean convertMetafiles, boolean sanitizeUrls, DocumentProperties fontsManager) {
        super((Bitmap) null);
        this.pageSize = new FloatSize();
        this.contents = new Node2();
        this.bounds = new FloatRectangle();
        if (fontsManager == null) {
            throw new ArgumentNullException("fontsManager");
        }
        this.sanitizeUrls = sanitizeUrls;
        this.fontsManager = fontsManager;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.convertMetafiles = convertMetafiles;
        FloatSize pointSize = new FloatSize(
                (float) Units.pixelsToPointsWithDpi(width, 72.0),
                (float) Units.pixelsToPointsWithDpi(height, 72.0));
        // pageSize keeps the raw pixel size while pointSize holds the size converted at 72 DPI;
        // updateScale divides the second by the first.
        this.pageSize = new FloatSize(width, height);
        this.transform2 = new Matrix();
        this.bounds = new FloatRectangle(0F, 0F, 0F, 0F);
        // Must run after pageSize is set, because updateScale divides by its width and height.
        this.updateScale(pointSize.copy());
    }

    @Override
    public void render(GraphicsPath path, Brush2 lineFormat, ShapeFill shapeFill) {
        // Picture-filled rectangles that pass canDrawDirectly skip path building and become one
        // picture element.
        if (this.canDrawDirectly(path, lineFormat, shapeFill)) {
            this.drawDirect(path, shapeFill);
        } else {
            boolean usePen = false;
            boolean useFill = false;
            // The path bounds become the hit area for any hover action attached in drawPaths.
            path.getBounds3().copyTo(this.bounds);
            int flags = 0;
            if (shapeFill != null && shapeFill.getFillType() != 0) {
                this.fill = new ShapeRenderer2(shapeFill, path, this).renderDefault();
                // An image paint is replaced by a PNG picture brush; other paints pass through
                // unchanged.
                this.fill = toPaint(this.fill, shapeFill);
                useFill = true;
            }

            if (lineFormat != null && lineFormat.isVisible()) {
                // A line with no arrowheads and a style of -1 or 0 is stroked with a pen; every
                // other line takes the outline branch.
                if (lineFormat.getEndArrowheadStyle() == 0 && lineFormat.getBeginArrowheadStyle() == 0 && (lineFormat.getStyle() == -1 || lineFormat.getStyle() == 0)) {
                    this.pattern = lineFormat.createDefaultStroke();
                    usePen = true;
                } else {
                    // Arrowheads are rendered by filling the outline path with the line colour.
                    path.appendPath(lineFormat.createDefaultPath());
                    // When a shape fill is present, no pen is set and the appended outline is
                    // drawn with whatever fill was chosen above, or not at all if none was.
                    if (shapeFill == null) {
                        this.fill = new GradientPaint(ColorSpace2.fromColor(lineFormat.getPath().copy()));
                        useFill = true;
                        this.pattern = null;
                        // Flags value 1 ends up as the group's z-order in applyStateIndexed.
                        flags = 1;
                    }
                }
            }

            this.drawPaths(path, usePen, useFill, flags);
        }
    }

    /**
     * Returns true only when every test passes: a shape fill with an owner shape of kind 5, a
     * four-point path, fill type 4, picture mode 1, no line format, and a fill rect whose x and y
     * are not negative. A fill type of 0 always gives false.
     */
    private boolean canDrawDirectly(GraphicsPath path, Brush2 lineFormat, ShapeFill shapeFill) {
        if (shapeFill != null && shapeFill.getOwnerShape() != null) {
            if (path.getPointCount() == 4 && shapeFill.getOwnerShape().getKind() == 5) {
                return shapeFill.getFillType() == 0 ? false : lineFormat == null && shapeFill.getFillType() == 4 && shapeFill.getPictureMode() == 1 && shapeFill.getFillRect().getX() >= 0.0F && shapeFill.getFillRect().getY() >= 0.0F;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Renders a picture-filled rectangle into a bitmap and emits it as a picture element.
    private void drawDirect(GraphicsPath path, ShapeFill shapeFill) {
        // The original frame and fill rect are copied first, because the next two lines overwrite
        // them on shapeFill and all later sizing reads these copies.
        FloatRectangle oldFrame = shapeFill.getFrameRect().copy();
        FloatRectangle oldFillRect = shapeFill.getFillRect().copy();
        shapeFill.setFrameRect(new FloatRectangle(0.0F, 0.0F, shapeFill.getFillRect().getWidth(), shapeFill.getFillRect().getHeight()));
        shapeFill.copyFillRectTo(shapeFill.getFrameRect().copy());
        ShapeRenderer2 renderer = new ShapeRenderer2(shapeFill, path, this);
        ImageEncoder image = shapeFill.getPictureBitmap();
        // The first bitmap covers the fill rect's offset plus its size, so the cropped region
        // below fits inside it; for a fill rect at x 3 with width 100 this gives 103.
        int bitmapWidth = TypeUtils.roundTo(MathUtils.roundMode(oldFillRect.getWidth(), (short) 0) + oldFillRect.getX(), 14);
        int bitmapHeight = TypeUtils.roundTo(MathUtils.roundMode(oldFillRect.getHeight(), (short) 0) + oldFillRect.getY(), 14);
        TextureBrush brush = (TextureBrush) renderer.createMask();
        Bitmap bitmap = new Bitmap(bitmapWidth, bitmapHeight, image.getPixelFormat());

        try {
            ((Bitmap) bitmap).clear();
            Graphics graphics = Graphics.fromBitmap(bitmap);

            try {
                graphics.setSmoothingMode(3);
                graphics.setCompositingQuality(2);
                GraphicsPath clipPath = new GraphicsPath();
                clipPath.addRectangle(new FloatRectangle(oldFillRect.getX(), oldFillRect.getY(), bitmapWidth, bitmapHeight));
                // Inverses of the brush transform's two diagonal scale elements.
                float scaleXInv = 1.0F / brush.getTransform().getMatrixElements()[0];
                float scaleYInv = 1.0F / brush.getTransform().getMatrixElements()[3];
                // The brush is adjusted only when either scale differs from 1; an identity-scaled
                // brush is used as is.
                if (scaleXInv != 1.0F || scaleYInv != 1.0F) {
                    brush.scale2(oldFillRect.getX() * scaleXInv, oldFillRect.getY() * scaleYInv);
                }

                graphics.fillPath(brush, clipPath);
                // The picture is placed at the rounded frame position, while the crop offset uses
                // the ceiling of the fill rect position.
                int frameX = TypeUtils.roundTo(MathUtils.roundMode(oldFrame.getX(), (short) 1), 14);
                int frameY = TypeUtils.roundTo(MathUtils.roundMode(oldFrame.getY(), (short) 1), 14);
                int offsetX = TypeUtils.roundTo(MathUtils.ceiling(oldFillRect.getX()), 14);
                int offsetY = TypeUtils.roundTo(MathUtils.ceiling(oldFillRect.getY()), 14);
                Bitmap bitmap2 = new Bitmap(TypeUtils.roundTo(Float.valueOf(oldFillRect.getWidth()), 13), TypeUtils.roundTo(Float.valueOf(oldFillRect.getHeight()), 13), image.getPixelFormat());

                try {
                    ((Bitmap) bitmap2).clear();
                    IntRectangle rect = new IntRectangle(offsetX, offsetY, TypeUtils.roundTo(Float.valueOf(oldFillRect.getWidth()), 13), TypeUtils.roundTo(Float.valueOf(oldFillRect.getHeight()), 13));
                    Graphics graphics2 = Graphics.fromBitmap(bitmap2);

                    try {
                        // Copies the region at the fill rect offset from the first bitmap into the
                        // whole of the second, which then becomes the emitted picture.
                        graphics2.drawImage(bitmap, new IntRectangle(0, 0, bitmap2.getWidth5(), bitmap2.getHeight5()), rect.copy(), 2);
                        this.drawDirectAt(bitmap2, frameX, frameY, new FloatSize(oldFrame.getWidth(), oldFrame.getHeight()));
                    } finally {
                        // Graphics and bitmaps are disposed in the nested finally blocks in
                        // reverse order of creation, so each is released even if a later step
                        // throws.
                        if (graphics2 != null) {
                            graphics2.dispose();
                        }

                    }
                } finally {
                    if (bitmap2 != null) {
                        bitmap2.dispose();
                    }

                }
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }

            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }

        }

    }

    /**
     * Splits the path into figures by point type, rebuilds them into one PathGroup and hands that
     * to applyStateIndexed with the pen, fill and z-order flags.
     */
    private void drawPaths(GraphicsPath path, boolean usePen, boolean useFill, int flags) {
        FloatPoint[] points = path.getPoints();
        int[] typeValues = new int[path.getPointTypes().length];
        byte[] pathTypes = path.getPointTypes();

        for (int i = 0; i < pathTypes.length; ++i) {
            // Masking with 255 turns signed bytes into 0 to 255, so a stored byte of -127 becomes
            // 129 and the 128 test below sees the close flag.
            typeValues[i] = pathTypes[i] & 255;
        }

        ResizableList<PathFigure> figures = new ResizableList<>();
        PathFigure figure = null;

        int i;
        for (i = 0; i < typeValues.length; ++i) {
            // A zero point type starts a new figure; the 0x80 flag closes it.
            if (typeValues[i] == 0) {
                figure = new PathFigure();
                figures.addItem(figure);
            }

            // Points before the first zero type have no figure and are dropped.
            if (figure != null) {
                if ((typeValues[i] & 128) == 128) {
                    figure.setClosed(true);
                }

                figure.addPoint(points[i].copy(), typeValues[i]);
            }
        }

        PathGroup group = new PathGroup();
        Iterator iterator = figures.getEnumerator();

        try {
            while (iterator.hasNext()) {
                PathFigure item = (PathFigure) iterator.next();
                // addFigure takes a one-element array so it can hand back a different group, which
                // is read back from groups[0] after each call.
                PathGroup[] groups = new PathGroup[]{group};
                PathBuilder.addFigure(groups, item.getPoints(), item.getTypes(), item.isClosed());
                group = groups[0];
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        this.applyStateIndexed(group, usePen, useFill, flags);
    }

    /**
     * Encodes the image as PNG and adds it as a picture at the given position and size, with an
     * empty crop rectangle and the current base transform.
     */
    private void drawDirectAt(ImageEncoder image, int x, int y, FloatSize size) {
        Node2 node = new Node2();
        ByteArrayStream stream = new ByteArrayStream();

        byte[] bytes;
        try {
            image.save(stream, ImageFormat.getPng());
            bytes = stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }

        }

        node.add(new PictureElement(new FloatPoint((float) x, (float) y), size.copy(), bytes, new RectangleD(0.0, 0.0, 0.0, 0.0)));
        node.setTransform(this.getBaseTransform().copy());
        this.contents.add(node);
    }

    @Override
    public void renderInRect(FloatRectangle rect, Brush2 lineFormat, ShapeFill shapeFill) {
        // renderInRect and renderClipped run the same steps: the rectangle becomes the hit area,
        // fill and pen are chosen from the arguments, and a rectangular group is emitted with
        // z-order 0.
        rect.copyTo(this.bounds);
        boolean usePen = false;
        boolean useFill = false;
        if (shapeFill != null && shapeFill.getFillType() != 0) {
            this.fill = new ShapeRenderer2(shapeFill).renderDefault();
            this.fill = toPaint(this.fill, shapeFill);
            useFill = true;
        }

        if (lineFormat != null && lineFormat.isVisible()) {
            // No arrowhead handling applies here; any visible line is stroked.
            this.pattern = lineFormat.createDefaultStroke();
            usePen = true;
        }

        this.applyState(PathGroup.fromRectangle(rect.copy()), usePen, useFill);
    }

    @Override
    public void renderClipped(FloatRectangle rect, Brush2 lineFormat, ShapeFill shapeFill) {
        rect.copyTo(this.bounds);
        boolean usePen = false;
        boolean useFill = false;
        if (shapeFill != null && shapeFill.getFillType() != 0) {
            this.fill = new ShapeRenderer2(shapeFill).renderDefault();
            this.fill = toPaint(this.fill, shapeFill);
            useFill = true;
        }

        if (lineFormat != null && lineFormat.isVisible()) {
            this.pattern = lineFormat.createDefaultStroke();
            usePen = true;
        }

        this.applyState(PathGroup.fromRectangle(rect.copy()), usePen, useFill);
    }

    @Override
    public void drawShape(PictureImage shape, FloatRectangle rect1, FloatRectangle rect2, ShapeOptions options) {
        // Only the first rectangle is used; rect2 is ignored.
        this.drawShapeAt(shape, rect1.copy(), options);
    }

    @Override
    public void drawShapeAt(PictureImage shape, FloatRectangle rect, ShapeOptions options) {
        FloatSize size = new FloatSize(rect.getWidth(), rect.getHeight());
        Node2 node = new Node2();
        byte[] bytes = this.loadImageBytes(shape, size.copy());
        // Without options the crop is an all-zero rectangle.
        RectangleD crop = options == null ? new RectangleD(0.0, 0.0, 0.0, 0.0) : options.getBounds();
        node.add(new PictureElement(rect.getLocation().copy(), rect.getSize().copy(), bytes, crop));
        node.setTransform(this.getBaseTransform().copy());
        this.contents.add(node);
    }

    /**
     * Builds one text run: the font is found through fontsManager, the text is measured, optional
     * per-character advances are added, and a hyperlink action is attached when an owner is set.
     */
    private TextRun createGlyphRun(FontData fontData, Paint2 paint, Color2 outlineColor, Color2 textColor, FloatPoint location, String text, RenderContext context) {
        // Drop a surrounding left-to-right override / pop directional formatting pair.
        if (text.length() > 1 && text.charAt(0) == '\u202d' && text.charAt(text.length() - 1) == '\u202c') {
            // For a string shaped as the two marks around "ab", this keeps the middle "ab".
            text = StringHelper.substringLength(text, 1, text.length() - 2);
        }

        TextLayout2 measurer = new TextLayout2();

        TextRun run;
        try {
            TextFont font = this.fontsManager.findFont(fontData.getFamilyName(), fontData.getCharset(), fontData.getSize());
            ColorSpace2 fillColor = new ColorSpace2(textColor.toArgb());
            // The outline colour becomes the stroke only when it equals Color2.DEFAULT; otherwise
            // the stroke is ColorSpace2.EMPTY.
            ColorSpace2 strokeColor = Color2.equalsColor(outlineColor, Color2.DEFAULT) ? new ColorSpace2(outlineColor.toArgb()) : ColorSpace2.EMPTY;
            FloatSize size = new FloatSize();

            // Measuring is retried up to three times before the failure is rethrown.
            int attempt;
            for (attempt = 0; attempt < 3; ++attempt) {
                try {
                    size = measurer.measure(text, font);
                    break;
                } catch (BaseException e) {
                    if (attempt == 2) {
                        throw e;
                    }
                }
            }

            Pen pen = new Pen(strokeColor);
            // With a paint the run is filled by that paint; without one, as for the shadow run, it
            // uses the plain text colour.
            if (paint != null) {
                run = new TextRun(fontData, paint, pen, location.copy(), text, size.copy(), context.getSpacing());
                run.setUnderlined(context.isUnderlined());
            } else {
                run = new TextRun(fontData, fillColor, strokeColor, location.copy(), text, size.copy(), context.getSpacing(), context.isUnderlined());
            }

            // Per-character offsets are built only for a spacing that is neither NaN nor zero;
            // each offset is the character's measured width plus the spacing.
            if (!FloatExtensions.isNaN(context.getSpacing()) && context.getSpacing() != 0.0F) {
                OffsetList offsets = new OffsetList();

                for (int i = 0; i < text.length(); ++i) {
                    // This inner retry reuses the attempt counter and catches any
                    // RuntimeException, while the whole-text retry above catches only
                    // BaseException.
                    for (attempt = 0; attempt < 3; ++attempt) {
                        try {
                            measurer.measure(StringHelper.repeat(text.charAt(i), 1), font).copyTo(size);
                            break;
                        } catch (RuntimeException e) {
                            if (attempt == 2) {
                                throw e;
                            }
                        }
                    }

                    // For a character 6 units wide and a spacing of 1.5, the offset is 7.5.
                    offsets.add(size.getWidth() + context.getSpacing());
                }

                run.setOffsets(offsets.toArray());
            }
        } finally {
            if (measurer != null) {
                measurer.dispose();
            }

        }

        run.setTransform(this.getBaseTransform().copy());
        run.setLocation(location.copy());
        if (this.hyperlink != null) {
            // The hit area starts at the run position moved up by the font descent and takes the
            // run's size, replacing the bounds left by earlier shape calls.
            FloatPoint origin = new FloatPoint(run.getPosition().getX(), run.getPosition().getY() - run.getMetrics().getDescent());
            this.bounds = new FloatRectangle(origin.copy(), run.getSize().copy());
            run.setAction(this.createAction(this.hyperlink));
        }

        return run;
    }

    @Override
    public void drawText(String text, FloatRectangle rect, RenderContext context) {
        int index = 0;

        // Remove zero-width joiners and bidirectional override marks, if any are present.
        while (index < text.length()) {
            if (text.charAt(index) != '\u200d' && text.charAt(index) != '\u202d' && text.charAt(index) != '\u202e' && text.charAt(index) != '\u202c') {
                ++index;
                continue;
            }

            TextBuilder builder = new TextBuilder();

            for (int i = 0; i < text.length(); ++i) {
                if (text.charAt(i) != '\u200d' && text.charAt(i) != '\u202d' && text.charAt(i) != '\u202e' && text.charAt(i) != '\u202c') {
                    builder.append(text.charAt(i));
                }
            }

            text = builder.toString();
            break;
        }

        FontFace fontFace = context.getFontFace();
        Paint2 paint = new ShapeRenderer2(context.getFill()).renderDefault();
        Color2 textColor = Color2.DEFAULT.copy();
        // The offset is scaled by percent over 100 and moves the baseline up; an offset of 10 at
        // 50 percent lowers y by 5.
        float ratio = context.getPercent() / 100.0F;
        FloatPoint location = rect.getLocation().copy();
        location.setY(location.getY() - context.getOffset() * ratio);
        FontData fontData = fontFace.getFontData();
        if (context.isShadow()) {
            FloatPoint scale = this.getScale().copy();
            Color2 shadowColor = this.toShadowColor(context.getShadowColor().copy()).copy();
            float fontSize = fontFace.getFont().getSizeInUnit(this.container);
            // The shadow is shifted by one twentieth of the font size on each axis, scaled by
            // getScale; a 40-unit font at scale 1 moves it 2 units right and down.
            FloatPoint shadowLocation = new FloatPoint(location.getX() + scale.getX() * fontSize / 20.0F, location.getY() + scale.getY() * fontSize / 20.0F);
            Color2 shadowOutline = Color2.DEFAULT.copy();
            if (context.getShadowFill() != null && context.getShadowFill().path.hasBezierTypes() == 1) {
                shadowOutline = context.getShadowColor().copy();
            }

            // The shadow run is added before the main run, so it comes earlier in contents.
            this.contents.add(this.createGlyphRun(fontData, null, shadowOutline.copy(), shadowColor.copy(), shadowLocation.copy(), text, context));
        }

        Color2 outlineColor = Color2.DEFAULT.copy();
        if (context.getShadowFill() != null && context.getShadowFill().path.hasBezierTypes() == 1) {
            // For a shadow fill whose path reports Bezier types, the default colour is written
            // onto that path before the main run is built.
            context.getShadowFill().getPath().setColor(outlineColor);
        }

        this.contents.add(this.createGlyphRun(fontData, paint, outlineColor.copy(), textColor.copy(), location.copy(), text, context));
        if (context.getUnderlineStyle() != 0) {
            int style = fontFace.getStyleFlags();
            // Ascent comes from the family's value for the style divided by its size, times the
            // font size in the container's unit.
            float ascent = (float) fontFace.getFont().getFamily().getIndex(style) / fontFace.getFont().getFamily().getSize(style) * fontFace.getFont().getSizeInUnit(this.container);
            float underlineY = rect.getY() - ascent + context.getOffset() * context.getPercent() / 100.0F;
            FloatRectangle underlineRect = new FloatRectangle(location.getX(), underlineY, rect.getWidth(), rect.getHeight());
            // When a shadow is on, the shadow underline is drawn first, then the normal one.
            if (context.isShadow()) {
                this.drawUnderline(underlineRect.copy(), ascent, context, true);
            }

            this.drawUnderline(underlineRect.copy(), ascent, context, false);
        }
    }

    @Override
    public void setOwner(Visitor hyperlink) {
        this.hyperlink = hyperlink;
    }

    @Override
    public void onReset() {
        this.hyperlink = null;
    }

    @Override
    public void visitEnd(Visitor hoverAction) {
        // Arms a new hover action; the next group emitted by applyStateIndexed takes it.
        this.hoverAction = hoverAction;
        this.hoverApplied = false;
    }

    @Override
    public void onFinish() {
        this.hoverAction = null;
        this.hoverApplied = false;
    }

    @Override
    protected void resetScale() {
    }

    @Override
    public float getWidth() {
        return this.scaleX;
    }

    @Override
    public float getHeight() {
        return this.scaleY;
    }

    /**
     * Returns the page width in pixels rounded to an int; copy passes it back as the width.
     */
    @Override
    public int getAlignment() {
        return TypeUtils.roundTo(this.pageSize.getWidth(), 13);
    }

    @Override
    public int getIndent() {
        return TypeUtils.roundTo(this.pageSize.getHeight(), 13);
    }

    @Override
    protected Matrix getBaseTransform() {
        return this.transform2;
    }

    /**
     * A copy of the matrix is stored, so later changes to the caller's matrix do not reach
     * elements emitted after this call.
     */
    @Override
    protected void applyTransform(Matrix matrix) {
        this.transform2 = matrix.copy();
        this.resetScale();
    }

    Node2 getContents() {
        return this.contents;
    }

    /**
     * Scales contents by converted size over pixel size on each axis, with no translation.
     */
    private void updateScale(FloatSize size) {
        float ratioX = size.getWidth() / this.pageSize.getWidth();
        float ratioY = size.getHeight() / this.pageSize.getHeight();
        this.contents.setTransform(new Matrix(ratioX, 0.0F, 0.0F, ratioY, 0.0F, 0.0F));
    }

    private void applyState(PathGroup group, boolean usePen, boolean useFill) {
        this.applyStateIndexed(group, usePen, useFill, 0);
    }

    private void applyStateIndexed(PathGroup group, boolean usePen, boolean useFill, int flags) {
        // With neither pen nor fill the group is emitted only when a hover action is pending, and
        // it is then cleared of its path data.
        if (!useFill && !usePen) {
            if (this.hoverAction == null) {
                return;
            }

            group.clear();
        } else {
            group.setPen(usePen ? this.pattern : null);
            group.setBrush(useFill ? this.fill : null);
            // Flags is 1 only for arrowhead lines drawn without a shape fill; every other caller
            // passes 0.
            group.setZOrder(flags);
            group.setTransform(this.getBaseTransform().copy());
        }

        // The hover action is attached only once per visitEnd, so later groups are emitted without
        // it until visitEnd runs again.
        if (this.hoverAction != null && !this.hoverApplied) {
            group.setAction(this.createAction(this.hoverAction));
            this.hoverApplied = true;
        }

        this.contents.add(group);
    }

    /**
     * The visitor must be a BulletNumbering or the cast throws. Types 1, 10 and 11 link to the
     * external URL, 2 to 5 and 7 map to fixed link kinds, and 8 links to the slide's zero-based
     * index; any other type, or type 8 without a slide, returns null.
     */
    private Hyperlink createAction(Visitor action) {
        BulletNumbering bullet = (BulletNumbering) action;
        Hyperlink link = null;
        switch (bullet.getActionType()) {
            case 1:
            case 10:
            case 11:
                link = new Hyperlink(this.bounds.copy(), this.sanitizeUrls ? sanitizeUrl(bullet.getExternalUrl()) : bullet.getExternalUrl());
                break;
            case 2:
                link = new Hyperlink(3, this.bounds.copy());
                break;
            case 3:
                link = new Hyperlink(2, this.bounds.copy());
                break;
            case 4:
                link = new Hyperlink(1, this.bounds.copy());
                break;
            case 5:
                link = new Hyperlink(4, this.bounds.copy());
                break;
            case 7:
                link = new Hyperlink(5, this.bounds.copy());
                break;
            case 8:
                Slide slide = bullet.getSlide();
                if (slide != null) {
                    // Slide numbers start at 1, so slide 3 gives index 2.
                    link = new Hyperlink(this.bounds.copy(), slide.getSlideNumber() - 1);
                }
                break;
            default:
                break;
        }

        return link;
    }

    private static String sanitizeUrl(String url) {
        String value = url;
        // A null URL is handled as an empty string.
        if (value == null) {
            value = "";
        }

        String result;
        try {
            Callback uri = new Callback(value);
            // A URL with a real host is kept as given, unless it is local and holds characters
            // above 0xFF, in which case its local path is used.
            if (!StringHelper.isNullOrEmpty(uri.getHost()) && !StringHelper.equals(uri.getHost(), Callback.RESERVED_HOST)) {
                if (hasWideChars(value) && uri.isLocal()) {
                    result = uri.getLocalPath();
                } else {
                    result = value;
                }
            } else if (uri.isAbsolute()) {
                // An absolute URL without a host is rebuilt as "//" plus its path and its escaped
                // query.
                result = StringHelper.concat("//", uri.getPath(), Callback.escape(uri.getQuery()));
            } else if (uri.isLocal()) {
                result = Callback.escape(uri.getQuery());
            } else {
                result = Callback.escape(value);
            }
        } catch (IOException2 e) {
            result = Callback.escape(value);
        } catch (RuntimeException e) {
            CoreUtils.ignoreException(e);
            result = value;
        }

        return result;
    }

    /**
     * Returns true as soon as one character is above 0xFF; an empty string gives false.
     */
    private static boolean hasWideChars(String text) {
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) > '\u00ff') {
                return true;
            }
        }

        return false;
    }

    // Image paints are rasterized into a PNG picture brush positioned at the shape frame.
    private static Paint2 toPaint(Paint2 paint, ShapeFill shapeFill) {
        // Only an ImagePaint is converted; null and every other paint come back unchanged.
        if (paint != null && (paint instanceof ImagePaint ? (ImagePaint) paint : null) != null) {
            FloatSize size = new FloatSize(shapeFill.getFrame().getWidth(), shapeFill.getFrame().getHeight());
            Bitmap bitmap = new Bitmap(TypeUtils.roundTo(Float.valueOf(size.getWidth()), 13), TypeUtils.roundTo(Float.valueOf(size.getHeight()), 13));
            bitmap.setResolution(96.0F, 96.0F);
            Graphics graphics = Graphics.fromBitmap(bitmap);
            TransformMatrix transform = graphics.getTransformMatrix();
            // Shifting by minus the frame's left and top maps the frame corner to the bitmap
            // origin; the brush matrix below shifts it back, so a frame at (10, 20) of size 100 by
            // 50 becomes a 100 by 50 PNG placed at (10, 20).
            transform.translate3(-shapeFill.getFrame().getLeft(), -shapeFill.getFrame().getTop());
            graphics.setTransform(transform);
            graphics.drawMask(new ShapeRenderer2(shapeFill).createMask(), shapeFill.getFrame().copy());
            ByteArrayStream stream = new ByteArrayStream();

            PictureBrush picture;
            try {
                bitmap.save(stream, ImageFormat.getPng());
                picture = new PictureBrush(stream.toArray());
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }

            Matrix matrix = new Matrix();
            matrix.translate(shapeFill.getFrame().getLeft(), shapeFill.getFrame().getTop());
            picture.setTransform(matrix);
            graphics.dispose();
            bitmap.dispose();
            return picture;
        } else {
            return paint;
        }
    }

    /**
     * Resizes the image bytes to the given size, passing true as the third argument.
     */
    private static byte[] resizeBytes(byte[] bytes, FloatSize size) {
        return ImageResizer.resize(bytes, size.copy(), true);
    }

    private static byte[] convertImage(byte[] bytes, Color2 color) {
        // An empty colour returns the input bytes as they are; any other colour decodes the image,
        // applies the colour and re-encodes it as PNG.
        if (!color.isEmpty()) {
            ByteArrayStream input = new ByteArrayStream(bytes);
            Bitmap bitmap = new Bitmap(input);
            bitmap.applyColor(color.copy());
            // Only JPEG, EXIF and memory BMP images also get a background set with the colour, at
            // level 99.
            if (bitmap.getFormat().getGuid().equals(ImageFormat.getJpeg().getGuid()) || bitmap.getFormat().getGuid().equals(ImageFormat.getExif().getGuid()) || bitmap.getFormat().getGuid().equals(ImageFormat.getMemoryBmp().getGuid())) {
                MatrixUtils.setBackground(bitmap, color.copy(), 99);
            }

            ByteArrayStream output = new ByteArrayStream();
            bitmap.save(output, ImageFormat.getPng());
            // The stream is rewound before its bytes are read into the result array.
            output.setPosition(0L);
            bitmap.dispose();
            byte[] result = new byte[(int) output.getLength()];
            output.read(result, 0, result.length);
            output.setLength(0L);
            return result;
        } else {
            return bytes;
        }
    }

    private byte[] loadImageBytes(PictureImage shape, FloatSize size) {
        byte[] bytes = ((ImageContainer) shape).getCacheData();
        // Only EMF and WMF pictures are resized, and only when convertMetafiles is set; other
        // pictures keep their cached bytes.
        if (("image/x-emf".equals(shape.getContentType()) || "image/x-wmf".equals(shape.getContentType())) && this.convertMetafiles) {
            bytes = resizeBytes(bytes, size.copy());
        }

        return convertImage(bytes, Color2.DEFAULT.copy());
    }

    boolean isConvertMetafiles() {
        return this.convertMetafiles;
    }

    @Override
    FloatRectangle getClipBounds() {
        // Always reports an empty clip rectangle, whatever clip applyBounds has set.
        return new FloatRectangle();
    }

    @Override
    void applyBounds(FloatRectangle rect) {
        // The clip is set on the root contents node, so it applies to all of contents rather than
        // only to later elements.
        this.getContents().setClip(PathGroup.fromRectangle(rect.copy()));
    }

    /**
     * Builds a fresh renderer with the same settings and the same font manager; contents,
     * transform, fill, pen and pending actions are not carried over.
     */
    WatermarkRenderer copy() {
        return new WatermarkRenderer(this.getAlignment(), this.getIndent(), this.scaleX, this.scaleY, this.convertMetafiles, this.sanitizeUrls, this.fontsManager);
    }
}
