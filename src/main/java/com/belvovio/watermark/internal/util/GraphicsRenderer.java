/*
 * Draws a tree of page nodes onto a Graphics2D by visiting it. render attaches the page under a
 * temporary root group scaled by 1.3333334, walks the tree, and then restores the page state and
 * the earlier rendering hints. Group, path and text nodes push transform and clip entries onto two
 * stacks, and these are popped when the node is left. Shape, clip and transform visits feed a
 * shared PathBuilder whose result exit(PathNode) fills and strokes, while raster nodes are decoded
 * and placed as bitmaps. renderFitted builds a fit-to-box transform before delegating to render.
 */
package com.belvovio.watermark.internal.util;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterGraphics;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/** Represents graphics rendering for APS document */
public final class GraphicsRenderer extends ScriptVisitor
{
    /**
     * Target for the current render call; every visit method uses it, so they run only after
     * render has stored it.
     */
    private Graphics2D graphics;
    /**
     * Shared geometry accumulator: shape, clip and transform visits append to it, exit(PathNode)
     * reads the finished path, and pushState also uses it to build a node's clip path.
     */
    private final PathBuilder pathBuilder = new PathBuilder();
    /**
     * One entry is pushed for each node whose transform is applied and popped when that node is
     * left; text nodes always push one.
     */
    private final Stack<AffineTransform> transformStack = new Stack<AffineTransform>();
    /**
     * Pushed alongside transforms; an entry is null when the graphics had no clip, so restoring it
     * with setClip(null) clears the clip.
     */
    private final Stack<Shape> clipStack = new Stack<Shape>();
    private WarningSink warningSink;
    private FontRenderer fontRenderer;
    /**
     * Built from fontRenderer and passed to RasterNode.renderWith for raster image types.
     */
    private ImageLoader glyphCache;
    /**
     * Exists only during render: created before the traversal, passed to FontFactory.createFont
     * for each text node, and disposed in the finally block.
     */
    private OffscreenContext offscreenContext;
    /**
     * When true, a raster node that fails to draw is tried once more through RasterNode.unwrap.
     */
    private boolean fallbackEnabled = true;
    /**
     * Text in these families has its y moved by the gap between the font info's ascent and the AWT
     * metrics' ascent.
     */
    private static String[] smoothFontFamilies = {"Arial Unicode MS", "Trebuchet MS", "Malgun Gothic", "Microsoft JhengHei"};
    private final RenderingHintsSource hintsSource;
    /**
     * Fixed at construction: true for a null source or empty hints; text drawing is told so, and
     * skewed images then get bilinear interpolation.
     */
    private final boolean hintsEmpty;

    public GraphicsRenderer(FontSource fontSource)
    {
        // A null warning sink becomes the default sink in the three-argument constructor.
        this(null, fontSource);
    }

    public GraphicsRenderer(WarningSink warningSink, FontSource fontSource)
    {
        // The font source is wrapped in a FontRenderer set to rendering mode 1, and the hints
        // source is left null, so hintsEmpty is true.
        this(warningSink, createFontRenderer(fontSource), null);
    }

    public GraphicsRenderer(WarningSink warningSink, FontRenderer fontRenderer, RenderingHintsSource hintsSource)
    {
        this.warningSink = warningSink != null ? warningSink : Defaults.DEFAULT_WARNING_SINK;
        this.fontRenderer = fontRenderer;
        this.glyphCache = new ImageLoader(this.fontRenderer);
        this.hintsSource = hintsSource;
        this.hintsEmpty = hintsSource == null || hintsSource.getRenderingHints().isEmpty();
    }

    private static FontRenderer createFontRenderer(FontSource fontSource)
    {
        FontRenderer fontRenderer = new FontRenderer(fontSource);
        fontRenderer.setRenderingMode(1);
        return fontRenderer;
    }

    public final void render(PageNode pageNode, Graphics2D graphics)
    {
        if (pageNode == null)
        {
            throw new NullPointerException("node");
        }

        if (graphics == null)
        {
            throw new NullPointerException("graphics");
        }

        this.graphics = graphics;
        RenderingHints hints = applyHints(this.graphics, this.hintsSource);
        GroupNode rootNode = new GroupNode();
        // isDefaultScale later compares transforms against this same factor, read as the double
        // 1.3333333730697632.
        rootNode.setTransform(new Matrix(1.3333334f, 0, 0, 1.3333334f, 0, 0));
        SavedState state = pageNode.saveState();
        rootNode.addChild(pageNode);
        offscreenContext = new OffscreenContext();
        try
        {
            // An exception here ends the traversal and is not rethrown; the finally block still
            // disposes the offscreen context, and the page state and hints are restored
            // afterwards.
            rootNode.accept(this);
        }
        catch (Exception ignore)
        {
        }
        finally
        {
            if (offscreenContext != null)
            {
                offscreenContext.dispose();
                offscreenContext = null;
            }
        }

        pageNode.restore(state);
        // hints is non-null only when applyHints changed something, so only then are the earlier
        // hints put back.
        if (hints != null)
        {
            graphics.setRenderingHints(hints);
        }
    }

    /**
	 * Render the document.
	 * 
	 * @param pageSize
	 *            Initial page size.
	 * @return scale factor
	 */
    public final float renderFitted(PageNode pageNode, long pageSize, Graphics2D graphics, float x, float y, float width, float height)
    {
        if (pageNode == null)
        {
            throw new NullPointerException("aps");
        }

        if (graphics == null)
        {
            throw new NullPointerException("graphics");
        }

        if (width <= 0)
        {
            throw new IllegalArgumentException("width cannot be less or equal 0");
        }

        if (height <= 0)
        {
            throw new IllegalArgumentException("height cannot be less or equal 0");
        }

        // The low 32 bits of pageSize are the float bits of the page width; the height is read
        // through PackedSize.getHeight.
        float pageWidth = Float.intBitsToFloat((int) pageSize);
        float pageHeight = PackedSize.getHeight(pageSize);
        // Uniform fit that keeps the aspect ratio: a 600 x 800 page in a 300 x 300 box gives
        // min(0.5, 0.375) = 0.375.
        float scale = Math.min(width / pageWidth, height / pageHeight);
        AffineTransform baseTransform = createScaledTransform(graphics, x, y, scale);
        // 0.75 times the root group's 1.3333334 is about 1.0, so after render's own scaling the
        // page lands at roughly the fit scale.
        final float minScale = 0.75f;
        baseTransform.scale(minScale, minScale);

        AffineTransform oldTransform = graphics.getTransform();
        graphics.setTransform(baseTransform);
        render(pageNode, graphics);
        graphics.setTransform(oldTransform);
        // The result includes the caller's scale and the 0.75 factor: with an identity caller and
        // a fit of 0.375 it returns 0.28125.
        return (float) Math.min(baseTransform.getScaleX(), baseTransform.getScaleY());
    }

    private static AffineTransform createScaledTransform(Graphics2D graphics, float offsetX, float offsetY, float scale)
    {
        // All six components of the caller's transform are kept, so the offset and fit scale are
        // applied in the caller's coordinate space.
        AffineTransform transform = graphics.getTransform();
        double translateX = transform.getTranslateX();
        double translateY = transform.getTranslateY();
        AffineTransform baseTransform = new AffineTransform(
                transform.getScaleX(),
                transform.getShearY(),
                transform.getShearX(),
                transform.getScaleY(),
                translateX, translateY);
        baseTransform.translate(offsetX, offsetY);
        baseTransform.scale(scale, scale);
        return baseTransform;
    }

    @Override
    public final void visit(TextNode textNode) throws Exception
    {
        float scale = textNode.getFontInfo().getScale();
        Matrix nodeMatrix = textNode.getMatrix();
        // Skipped when the scale is not positive or would map to 0.01 units or less on either axis
        // under the current and node transforms.
        boolean textNodeVisible = !(scale <= 0 || !isGlyphVisible(scale, nodeMatrix));

        if (!textNodeVisible)
        {
            return;
        }

        // Returning before pushState leaves both stacks untouched when neither fill nor stroke
        // would paint.
        if (Color.isSameColor(textNode.getFill(), Color.NONE) && Color.isSameColor(textNode.getStroke(), Color.NONE))
        {
            return;
        }

        // The always-pushed transform entry is matched by restoreState(true, ...) below, which
        // undoes the text transform and scaling.
        pushState(textNode, true, ColorUtils.hasClip(textNode));

        if (textNode.getFontInfo().isTransformed())
        {
            AffineTransform textTransform = ColorUtils.toAffine(textNode.getTransform());
            graphics.transform(textTransform);
        }

        Font font = FontFactory.createFont(textNode.getFontInfo(), offscreenContext);
        long location = textNode.getLocation();
        // x is the float held in the low 32 bits of location; y is read through PackedPoint.getY.
        float x = Float.intBitsToFloat((int) location);
        float y = PackedPoint.getY(location);
        String fontFamily = textNode.getFontInfo().getFamilyName();
        boolean adjustText = false;

        for (String smoothFontFamily : smoothFontFamilies)
        {
            if (smoothFontFamily.equals(fontFamily))
            {
                adjustText = true;
                break;
            }
        }

        // With 12.5 ascent points from the font info and a metrics ascent of 11, diff is 1.5 and y
        // moves up by 1.5; size-0 fonts skip this.
        if (adjustText && font.getSize() > 0)
        {
            FontMetrics fontMetrics = graphics.getFontMetrics(font);
            int ascent = fontMetrics.getAscent();
            float diff = textNode.getFontInfo().getAscentPoints() - ascent;
            y -= diff;
        }

        // Repacked so the later reads of location, including the stroke translation, see the
        // adjusted y.
        location = PackedPoint.pack(x, y); // Adjust location
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // For a scale below 1 the font is reset to size 1, the graphics is scaled by the scale
        // truncated to two decimals, and coordinates are multiplied by its reciprocal: at 0.5, x =
        // 100 becomes 200 in the shrunken space and lands back at 100.
        if (textNode.getFontInfo().getScale() < 1.0f)
        {
            font = font.deriveFont(1.0f);
            scaleX = (int) (textNode.getFontInfo().getScale() * 100) / 100.0f;
            scaleY = 1.0f / textNode.getFontInfo().getScale();
            graphics.scale(scaleX, scaleX);
        }

        x = Float.intBitsToFloat((int) location) * scaleY;
        y = PackedPoint.getY(location) * scaleY;
        graphics.setFont(font);
        FontInfo textFontInfo = textNode.getFontInfo();
        String family = textFontInfo.getFamilyName();
        // These cases draw one glyph at a time, placing each by the font info's own advance rather
        // than the AWT layout.
        boolean staticGlyphPaint = StringUtil.equalsIgnoreCase(family, "Microsoft Sans Serif") ||
            textFontInfo.getDescriptor().isPostScript()
            && StringUtil.equalsIgnoreCase(family, "Kozuka Mincho Pr6N R");

        if (!Color.isSameColor(textNode.getFill(), Color.NONE))
        {
            graphics.setColor(textNode.getFill().toAwtColor());
            if (staticGlyphPaint)
            {
                // Draw glyph by glyph, advancing by each glyph's width
                float glyphX = x;
                Iterator<?> glyphs = new GlyphIterable(textNode.getGlyphs()).iterator();

                while (glyphs.hasNext())
                {
                    int glyph = (Integer) glyphs.next();
                    TextPainter.drawGlyphs(graphics, textNode, ColorUtils.toGlyphCodes(glyph), font, glyphX, y, hintsEmpty);
                    glyphX += textNode.getFontInfo().getGlyphAdvance(glyph);
                }
            }
            else
            {
                TextPainter.drawGlyphs(graphics, textNode, textNode.getGlyphs(), font, x, y, hintsEmpty);
            }

            // Text and decorations are drawn for any filled text, in both glyph modes.
            TextPainter.drawText(graphics, textNode, font, x, y);
            TextPainter.drawDecorations(graphics, textNode, font, x, y);
        }

        // Outlines are built relative to the origin, then drawn with a 1-unit BasicStroke after
        // translating to the node location, and the translation is undone afterwards.
        if (!Color.isSameColor(textNode.getStroke(), Color.NONE))
        {
            Shape textOutline;

            if (staticGlyphPaint)
            {
                GeneralPath path = new GeneralPath();
                Font finalFont = font;
                float textX = x;
                Iterator<?> glyphs = new GlyphIterable(textNode.getGlyphs()).iterator();

                while (glyphs.hasNext())
                {
                    int glyph = (Integer) glyphs.next();
                    GlyphVector glyphVector = finalFont.createGlyphVector(graphics.getFontRenderContext(), ColorUtils.toGlyphCodes(glyph));
                    Shape glyphOutline = glyphVector.getOutline();
                    // Each glyph is shifted by the running advance sum: advances 5, 6 and 7 put
                    // three glyphs at x, x + 5 and x + 11.
                    path.append(glyphOutline.getPathIterator(AffineTransform.getTranslateInstance(textX, 0)), false);
                    textX += textNode.getFontInfo().getGlyphAdvance(glyph);
                }

                textOutline = path;
            }
            else
            {
                GlyphVector glyphVector = font.createGlyphVector(graphics.getFontRenderContext(), textNode.getGlyphs());
                textOutline = glyphVector.getOutline();
            }

            graphics.translate(Float.intBitsToFloat((int) location), PackedPoint.getY(location));
            graphics.setStroke(new BasicStroke(1.0f));
            graphics.setPaint(textNode.getStroke().toAwtColor());
            graphics.draw(textOutline);
            graphics.translate(-Float.intBitsToFloat((int) location), -PackedPoint.getY(location));
        }

        if (scaleX != 1.0f)
        {
            graphics.scale(1 / scaleX, 1 / scaleX);
        }

        // The clip is popped before the transform, matching the order in which pushState applied
        // them.
        restoreState(true, ColorUtils.hasClip(textNode));

        // Runs after drawing, for each text node whose descriptor is PostScript, naming the
        // descriptor's family.
        if (textNode.getFontInfo().getDescriptor().isPostScript())
        {
            String fontFamilyName = textNode.getFontInfo().getDescriptor().getFamilyName();
            warningSink.warn(3, 7,
                    "GDI+ doesn't support OpenType fonts with PostScript outlines. " +
                        "'{0}' font has been substituted.", fontFamilyName);
        }
    }

    private boolean isGlyphVisible(float fontInfo, Matrix nodeMatrix)
    {
        // The node matrix is concatenated onto the current graphics transform, giving the full
        // mapping to device space.
        AffineTransform transform = graphics.getTransform();
        Matrix matrix = new Matrix((float) transform.getScaleX(), (float) transform.getShearY(),
            (float) transform.getShearX(), (float) transform.getScaleY(),
            (float) transform.getTranslateX(), (float) transform.getTranslateY());

        if (nodeMatrix != null)
        {
            matrix.concat(nodeMatrix, 0);
        }

        // Under shear, a square of side fontInfo is transformed and its distances from corner 0 to
        // corners 1 and 3 are tested; otherwise the size is multiplied by each axis scale, so size
        // 10 at scale 0.0005 gives 0.005 and fails.
        if (!FloatUtil.isZero(matrix.getShearX()) || !FloatUtil.isZero(matrix.getShearY()))
        {
            long[] corners = matrix.transformRect(new BrushTransform(0, 0, fontInfo, fontInfo));
            return isVisible(ColorUtils.distance(corners[0], corners[1])) && isVisible(ColorUtils.distance(corners[0], corners[3]));
        }

        return isVisible(fontInfo * matrix.getScaleX()) && isVisible(fontInfo * matrix.getScaleY());
    }

    private static boolean isVisible(float value)
    {
        // The absolute value lets mirrored transforms with negative scale still count as visible.
        return Math.abs(value) > 0.01f;
    }

    @Override
    public final void visit(GroupNode groupNode) throws Exception
    {
        pushNodeState(groupNode);
    }

    @Override
    public final void leave(GroupNode groupNode) throws Exception
    {
        popNodeState(groupNode);
    }

    @Override
    public final void enter(PathNode pathNode) throws Exception
    {
        // This order finishes building the node's clip in the shared pathBuilder before the node's
        // own geometry starts collecting.
        pushNodeState(pathNode);
        pathBuilder.enter(pathNode);
    }

    @Override
    public final void exit(PathNode pathNode) throws Exception
    {
        pathBuilder.exit(pathNode);
        GeneralPath path = pathBuilder.toPath();

        if (pathNode.getFillPaint() != null)
        {
            PaintSource paintSource = pathNode.getFillPaint();
            AffineTransform transform = graphics.getTransform();

            // A kind-0 paint on an axis-aligned path under exactly the root scale is filled in
            // device space: the path is pre-transformed, and the transform is set to identity and
            // then put back.
            if (paintSource.getKind() == 0 && isDefaultScale(transform) && ShapeUtil.isAxisAligned(path))
            {
                graphics.setTransform(new AffineTransform());
                graphics.setPaint(ColorUtils.toPaint(paintSource));
                graphics.fill(path.createTransformedShape(transform));
                graphics.setTransform(transform);
            }
            else
            {
                graphics.setPaint(ColorUtils.toPaint(paintSource));
                graphics.fill(path);
            }
        }

        if (pathNode.getStrokeNode() != null)
        {
            StrokedPathNode strokeNode = pathNode.getStrokeNode();
            PaintSource paintSource = strokeNode.getPaint();
            AffineTransform transform = graphics.getTransform();

            double[] strokerDim = new double[1];
            strokerDim[0] = 0f;
            // A solid 1-unit stroke under the root scale is drawn with the transform reset, so its
            // width applies in device pixels instead of being multiplied by 1.3333334.
            boolean nonAATouchesPixelCenter = strokeNode.getWidth() == 1
                && (strokeNode.getDashArray() == null || strokeNode.getDashArray().length == 0);

            if (nonAATouchesPixelCenter && isDefaultScale(transform))
            {
                graphics.setTransform(new AffineTransform());
                graphics.setPaint(ColorUtils.toPaint(paintSource));
                graphics.setStroke(ColorUtils.createStroke(strokeNode));
                graphics.draw(path.createTransformedShape(transform));
                graphics.setTransform(transform);
            }
            else if (strokeNode.getDashArray() != null
                && strokeNode.getDashArray().length > 0
                && paintSource.getKind() == 0)
            {
                boolean needScaledStroke = false;

                double scaleX = transform.getScaleX();
                double scaleY = transform.getScaleY();
                double shearX = transform.getShearX();
                double shearY = transform.getShearY();

                // For a dashed kind-0 stroke, a uniform scale (mirrors allowed) or a quarter-turn
                // with equal shears yields one magnitude; a scale of 0.25 on both axes sets
                // strokerDim to 0.25.
                if ((isNear(scaleX, scaleY, 0.000001d) || isNear(scaleX, -scaleY, 0.000001d))
                    && isNear(shearX, 0, 0.000001d)
                    && isNear(shearY, 0, 0.000001d))
                {
                    needScaledStroke = true;
                    strokerDim[0] = Math.abs(scaleX);
                }
                else if (isNear(scaleX, 0, 0.000001d)
                    && isNear(scaleY, 0, 0.000001d)
                    && (isNear(shearX, shearY, 0.000001d) || isNear(shearX, -shearY, 0.000001d)))
                {
                    needScaledStroke = true;
                    strokerDim[0] = Math.abs(shearX);
                }

                // Only magnitudes below 0.5 are drawn in device space, with that magnitude passed
                // to createScaledStroke; 0.25 goes here, while 0.8 or a non-uniform transform uses
                // the normal stroke.
                if (needScaledStroke && strokerDim[0] < 0.5f)
                {
                    graphics.setTransform(new AffineTransform());
                    graphics.setPaint(ColorUtils.toPaint(paintSource));
                    graphics.setStroke(ColorUtils.createScaledStroke(pathNode.getStrokeNode(), (float) strokerDim[0]));
                    graphics.draw(path.createTransformedShape(transform));
                    graphics.setTransform(transform);
                }
                else
                {
                    graphics.setPaint(ColorUtils.toPaint(paintSource));
                    graphics.setStroke(ColorUtils.createStroke(strokeNode));
                    graphics.draw(path);
                }
            }
            else
            {
                graphics.setPaint(ColorUtils.toPaint(paintSource));
                graphics.setStroke(ColorUtils.createStroke(strokeNode));
                graphics.draw(path);
            }
        }

        popNodeState(pathNode);
    }

    /**
     * True only for the root factor within 1e-6, in either sign, either on both scale terms with
     * no shear or on both shear terms with zero scale (quarter turns); a further scale such as 2 x
     * 1.3333334 returns false.
     */
    private static boolean isDefaultScale(AffineTransform transform)
    {
        double scaleX = transform.getScaleX();
        double scaleY = transform.getScaleY();
        double shearX = transform.getShearX();
        double shearY = transform.getShearY();
        double offset = 1.3333333730697632;
        double eps = 0.000001d;

        if ((isNear(scaleX, offset, eps) || isNear(scaleX, -offset, eps))
            && (isNear(scaleY, offset, eps) || isNear(scaleY, -offset, eps))
            && isNear(shearX, 0, eps)
            && isNear(shearY, 0, eps))
        {
            return true;
        }

        return isNear(scaleX, 0, eps)
            && isNear(scaleY, 0, eps)
            && (isNear(shearX, offset, eps) || isNear(shearX, -offset, eps))
            && (isNear(shearY, offset, eps) || isNear(shearY, -offset, eps));
    }

    private static boolean isNear(double value, double to, double error)
    {
        // The comparison is strict, so a difference exactly equal to the tolerance counts as not
        // near.
        return Math.abs(value - to) < error;
    }

    @Override
    public final void visit(ShapeNode shapeNode) throws Exception
    {
        // Nothing is drawn for shape, clip and transform nodes until exit(PathNode) reads the
        // builder.
        pathBuilder.visit(shapeNode);
    }

    @Override
    public final void leave(ShapeNode shapeNode) throws Exception
    {
        pathBuilder.leave(shapeNode);
    }

    @Override
    public final void visit(ClipNode clipNode) throws Exception
    {
        pathBuilder.visit(clipNode);
    }

    @Override
    public final void visit(TransformNode transformNode) throws Exception
    {
        pathBuilder.visit(transformNode);
    }

    @Override
    public final void leave(RasterNode rasterNode) throws Exception
    {
        // On failure the node is marked failed, and with fallback on it is drawn once more from
        // RasterNode.unwrap; an exception from that second attempt propagates.
        try
        {
            drawImage(rasterNode);
        }
        catch (Exception ex)
        {
            rasterNode.markFailed(true);
            if (fallbackEnabled)
            {
                drawImage(RasterNode.unwrap(rasterNode));
            }
        }
    }

    private void drawImage(RasterNode rasterNode) throws Exception
    {
        // Raster type codes are handed to the node's renderWith with glyphCache when image loading
        // is enabled and a loader exists; all other images are decoded here.
        if (ImageFormatDetector.isRasterFormatCode(rasterNode.getImageType())
            && fontRenderer.isImageLoadEnabled() && fontRenderer.getImageLoader() != null)
        {
            rasterNode.renderWith(this, glyphCache);
            return;
        }

        RasterNode rasterImage = (RasterNode) rasterNode.getImageSource();
        // The image source is cast to RasterNode and validated before its bytes are decoded;
        // grayscale results are then converted to ARGB.
        ImageValidator.validate(rasterImage, rasterImage.getFormatInfo());
        ImageSignatureChecker image = new ImageSignatureChecker(rasterImage.getImageBytes());
        BufferedImage bitmap = image.getBitmap();

        if (bitmap.getType() == BufferedImage.TYPE_BYTE_GRAY)
        {
            bitmap = ImageUtil.convertType(bitmap, BufferedImage.TYPE_INT_ARGB);
        }

        // Hints are copied before the bilinear hint may be set and are put back at the end.
        RenderingHints oldHint = (RenderingHints) graphics.getRenderingHints().clone();
        long location = rasterImage.getLocation();
        long size = rasterImage.getSize();
        ImageClipMode clipMode = rasterImage.getClipMode();
        AffineTransform transform = graphics.getTransform();

        // Taken only when both shear terms are nonzero and the size is at least 1 by 1: the image
        // goes through the current transform in user coordinates, whereas the other branch maps
        // position and size to device pixels by hand.
        if (transform.getShearX() != 0 && transform.getShearY() != 0 &&
            (!(Float.intBitsToFloat((int) size) < 1) && !(PackedSize.getHeight(size) < 1)))
        {
            long drawSize = size;
            long drawLocation = location;

            if (hintsEmpty)
            {
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }

            if (ImageClipMode.isRectangular(clipMode))
            {
                int x1 = Math.round(Float.intBitsToFloat((int) drawLocation));
                int y1 = Math.round(PackedPoint.getY(drawLocation));
                int x2 = Math.round(Float.intBitsToFloat((int) drawSize));
                int y2 = Math.round(PackedSize.getHeight(drawSize));
                // x2 and y2 hold the width and height, since this overload takes a size rather
                // than a corner.
                graphics.drawImage(bitmap, x1, y1, x2, y2, null);
            }
            else
            {
                BrushTransform srcRect = new BrushTransform(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The clip computed from the bitmap bounds is intersected with those bounds and
                // cut out, and a source rectangle starting at the clip's negative offset, or 0, is
                // mapped onto the destination.
                BrushTransform clipRect = clipMode.computeClip(srcRect);
                BrushTransform currentClip = BrushTransform.intersect(srcRect, clipRect);
                BufferedImage clippedBitmap = bitmap.getSubimage(Math.round(currentClip.getOriginX()),
                    Math.round(currentClip.getOriginY()), Math.round(currentClip.getWidth()),
                    Math.round(currentClip.getHeight()));
                float x = clipRect.getX() > 0 ? 0 : clipRect.getX();
                float y = clipRect.getY() > 0 ? 0 : clipRect.getY();
                int x1 = Math.round(x);
                int y1 = Math.round(y);
                int x2 = Math.round(x + clipRect.getWidth());
                int y2 = Math.round(y + clipRect.getHeight());
                int x3 = Math.round(Float.intBitsToFloat((int) drawLocation));
                int y3 = Math.round(PackedPoint.getY(drawLocation));
                int x4 = Math.round(Float.intBitsToFloat((int) drawLocation) + Float.intBitsToFloat((int) drawSize));
                int y4 = Math.round(PackedPoint.getY(drawLocation) + PackedSize.getHeight(drawSize));
                graphics.drawImage(clippedBitmap, x3, y3, x4, y4, x1, y1, x2, y2, null);
            }
        }
        else
        {
            AffineTransform dstTransform = graphics.getTransform();
            float scaleX = (float) dstTransform.getScaleX();
            float scaleY = (float) dstTransform.getScaleY();
            float offsetX = (float) dstTransform.getTranslateX();
            float offsetY = (float) dstTransform.getTranslateY();
            // Only scale and translation are used: location (10, 20) and size 100 x 50 under scale
            // 1.3333 and translation (5, 5) round to 18, 32, 133 and 67.
            float x = Float.intBitsToFloat((int) location) * scaleX + offsetX;
            float y = PackedPoint.getY(location) * scaleY + offsetY;
            float width = Float.intBitsToFloat((int) size) * scaleX;
            float height = PackedSize.getHeight(size) * scaleY;

            if (ImageClipMode.isRectangular(clipMode))
            {
                int x1 = Math.round(x);
                int y1 = Math.round(y);
                int x2 = Math.round(width);
                int y2 = Math.round(height);
                // Resizing to the device size first makes drawImage copy the pixels at 1:1;
                // createImageTransform is the identity when there is no shear.
                bitmap = scaleImage(bitmap, x2, y2);
                AffineTransform mirrorTransform = createImageTransform(dstTransform);
                graphics.setTransform(mirrorTransform);
                graphics.drawImage(bitmap, x1, y1, x2, y2, null);
                graphics.setTransform(dstTransform);
            }
            else
            {
                BrushTransform srcRect = new BrushTransform(0, 0, bitmap.getWidth(), bitmap.getHeight());
                BrushTransform clipRect = clipMode.computeClip(srcRect);
                BrushTransform currentClip = BrushTransform.intersect(srcRect, clipRect);
                BufferedImage clippedBitmap = bitmap.getSubimage(Math.round(currentClip.getOriginX()),
                    Math.round(currentClip.getOriginY()),
                    Math.round(currentClip.getWidth()),
                    Math.round(currentClip.getHeight()));

                // These ratios map the clip size onto the destination size, so the cut-out bitmap
                // and the negative clip offsets are scaled alike before the 1:1 draw.
                float scaleClipX = width / clipRect.getWidth();
                float scaleClipY = height / clipRect.getHeight();
                BufferedImage scaledClippedBitmap = scaleImage(clippedBitmap,
                    Math.round(clippedBitmap.getWidth() * scaleClipX),
                    Math.round(clippedBitmap.getHeight() * scaleClipY));
                float clipX = clipRect.getX() > 0 ? 0 : clipRect.getX() * scaleClipX;
                float clipY = clipRect.getY() > 0 ? 0 : clipRect.getY() * scaleClipY;
                int x1 = Math.round(clipX);
                int y1 = Math.round(clipY);
                int x2 = Math.round(clipX + width);
                int y2 = Math.round(clipY + height);
                int x3 = Math.round(x);
                int y3 = Math.round(y);
                int x4 = Math.round(x + width);
                int y4 = Math.round(y + height);
                AffineTransform mirrorTransform = createImageTransform(dstTransform);
                graphics.setTransform(mirrorTransform);
                graphics.drawImage(scaledClippedBitmap, x3, y3, x4, y4, x1, y1, x2, y2, null);
                graphics.setTransform(dstTransform);
            }
        }

        if (oldHint != null)
        {
            graphics.setRenderingHints(oldHint);
        }
    }

    private static AffineTransform createImageTransform(AffineTransform transform)
    {
        float shearX = (float) transform.getShearX();
        float shearY = (float) transform.getShearY();

        if (shearX == 0 && shearY == 0)
        {
            return new AffineTransform();
        }

        float scaleX = (float) transform.getScaleX();
        float scaleY = (float) transform.getScaleY();
        float translateX = (float) transform.getTranslateX();
        float translateY = (float) transform.getTranslateY();
        // Unit diagonal, with each shear divided by the opposite axis scale and the translations
        // built from the same ratios.
        return new AffineTransform(1, shearY / scaleX, shearX / scaleY, 1,
            -(shearX * translateY) / scaleY, -(shearY * translateX) / scaleX);
    }

    private BufferedImage scaleImage(BufferedImage bitmap, int destinationWidth, int destinationHeight)
    {
        // Tells ImageUtil.resize whether the target is a PrinterGraphics print job.
        boolean isPrintJob = this.graphics instanceof PrinterGraphics;
        return ImageUtil.resize(bitmap, destinationWidth, destinationHeight, isPrintJob);
    }

    private void pushNodeState(Node nodeValue) throws Exception
    {
        pushState(nodeValue, ColorUtils.hasTransform(nodeValue), ColorUtils.hasClip(nodeValue));
    }

    private void pushState(Node nodeValue, boolean hasTransform, boolean hasClip) throws Exception
    {
        try
        {
            if (hasTransform)
            {
                transformStack.push((AffineTransform) graphics.getTransform().clone());
                // A null node matrix is applied as the identity, but an entry is still pushed.
                Matrix matrix = nodeValue.getMatrix() == null ? new Matrix() : nodeValue.getMatrix();
                AffineTransform transform = ColorUtils.toAffine(matrix);
                graphics.transform(transform);
            }
        }
        catch (Throwable th)
        {
        }

        // The clip step runs even when the transform step failed, and errors from either step are
        // dropped.
        try
        {
            if (hasClip)
            {
                Shape clip = null;

                if (graphics.getClip() != null)
                {
                    // The current clip is copied into a GeneralPath before it is pushed.
                    clip = new GeneralPath(graphics.getClip());
                }

                clipStack.push(clip);
                nodeValue.getClip().accept(pathBuilder);
                GeneralPath clipPath = pathBuilder.toPath();
                // Intersects the node clip with the current one, in the node's space, because the
                // transform was applied first.
                graphics.clip(clipPath);
            }
        }
        catch (Throwable th)
        {
        }
    }

    private void popNodeState(Node nodeValue)
    {
        // The empty checks keep a pop from throwing when pushState failed before pushing.
        restoreState(ColorUtils.hasTransform(nodeValue) && !transformStack.isEmpty(),
            ColorUtils.hasClip(nodeValue) && !clipStack.isEmpty());
    }

    private void restoreState(boolean hasTransform, boolean hasClip)
    {
        // getClip and setClip use the current user space, and the clip was saved after the node
        // transform was applied, so the clip must be restored before that transform is popped.
        if (hasClip)
        {
            graphics.setClip(clipStack.pop());
        }

        if (hasTransform)
        {
            graphics.setTransform(transformStack.pop());
        }
    }

    private static RenderingHints applyHints(Graphics2D graphics, RenderingHintsSource hintsSource)
    {
        if (hintsSource == null)
        {
            return null;
        }

        // Each key of the source map is cast to RenderingHints.Key and set one at a time.
        RenderingHints oldHints = (RenderingHints) graphics.getRenderingHints().clone();
        RenderingHints newHints = hintsSource.getRenderingHints();
        boolean doRestoreHints = !newHints.isEmpty();

        if (doRestoreHints)
        {
            for (Map.Entry<Object, Object> hintEntry : newHints.entrySet())
            {
                graphics.setRenderingHint((RenderingHints.Key) hintEntry.getKey(), hintEntry.getValue());
            }
        }

        // Null tells render there is nothing to restore, which happens for a null source or empty
        // hints.
        return doRestoreHints ? oldHints : null;
    }

    public final void disableFallback(boolean value)
    {
        // Turns off the retry through RasterNode.unwrap in leave(RasterNode).
        fallbackEnabled = false;
    }
}
