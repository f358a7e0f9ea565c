/*
 * Builds an SVG document from a series of drawing calls. Path, rectangle, bitmap and text calls
 * add elements to the group on top of a group stack, while gradients, patterns, images, markers
 * and clip paths are registered with a page builder that later supplies the defs block. Text is
 * buffered: runs are merged, split into word and whitespace chunks and collected in lists or link
 * anchors, then wrapped into text elements when the block is flushed. States pushed with pushState
 * open styled groups that popStateTo closes, and reset makes the next draw call reopen them.
 * drawShape or drawImage come last: they flush text, collapse the group stack into one scaled
 * group under a sized root and serialize the tree.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.svgshape.SvgClipPath;
import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.binary.BezierPathConverter;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.c.a.s.internal.svgio.SvgTreeWriter;
import com.belvovio.watermark.internal.c.a.s.internal.svgpath.SvgPath;
import com.belvovio.watermark.internal.c.a.s.internal.svgshapes.SvgRect;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgAnchor;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgDefs;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgGroup;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgSvgRoot;
import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgUse;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgText;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgTextContainer;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgTextElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgTextNode;
import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgTextPath;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.BoxValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.ColorValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthList;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.PreserveAspectRatio;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

// Renders drawing calls into an SVG document tree.
final class SvgGraphicsRenderer extends SvgRenderBase {
    /**
     * Maps each clip rectangle already emitted to its clip-path id, so equal rectangles share one
     * clipPath; initialize seeds it with an empty rectangle mapped to "NoClip".
     */
    private GenericDictionary<FloatRectangle, String> clipIdsByKey = new GenericDictionary<FloatRectangle, String>();
    /**
     * Numbers the ClipRect_ ids; it grows by one for each new clip rectangle.
     */
    private int clipCounter;
    private String currentClipId;
    /**
     * Divisor that turns pixel sizes into unit sizes; the 576 default is replaced by the
     * constructor argument.
     */
    private float pageSize = 576;
    /**
     * Line-width factor, set in initialize to pageSize over the geometric mean of the two unit
     * sizes.
     */
    private float scale;
    private PictureCropContext options;
    private SvgPageBuilder paintProvider;
    /**
     * Transform captured by setCurrentState; emitPendingStyle turns it into a group on the next
     * draw call.
     */
    private StyleState pendingStyle;
    /**
     * True while the pending-style group is on the group stack; stops emitPendingStyle from
     * opening a second one until popGroup closes it.
     */
    private boolean groupOpen;
    /**
     * True from beginTextBlock to flushTextBlock, while text chunks are being collected.
     */
    private boolean textPending;
    private boolean visibleFlag;
    /**
     * Set by reset; tells flushStyleStack to rebuild groups for the styled states still on
     * stateStack.
     */
    private boolean resetFlag;
    /**
     * Link from the current pushLink call; while set, text runs are flushed at once and always get
     * an explicit fill.
     */
    private Visitor currentLink;
    private Visitor currentHyperlink;
    private int tempIdCounter;
    private int gradientCounter;
    /**
     * Anchors opened by pushLink; text chunks go into the top one instead of rootElements.
     */
    private Stack2<SvgAnchor> linkStack = new Stack2<SvgAnchor>();
    /**
     * Open containers. The bottom entry is the page group, and new shape elements go into the
     * element on top.
     */
    private Stack2<SvgStyledElement> groupStack = new Stack2<SvgStyledElement>();
    /**
     * Top-level text chunks and anchors of the current text block, wrapped into one text element
     * on flush.
     */
    private ResizableList<SvgStyledElement> rootElements = new ResizableList<SvgStyledElement>();
    /**
     * Shadow textPath copies for superscript and subscript chunks; flushTextBlock emits them
     * before rootElements, so they come earlier in the document and are painted underneath.
     */
    private ResizableList<SvgStyledElement> textElements = new ResizableList<SvgStyledElement>();
    /**
     * Context of the first run in the text block; its font settings become the block defaults, and
     * each chunk writes only what differs from them.
     */
    private RenderContext currentText;
    /**
     * Run kept open so following runs can be merged into it; it is flushed when a run can't be
     * appended, when a link opens, on endTextRun and before text drawn as shapes.
     */
    private SvgTextRun pendingRun;
    /**
     * Font mode cached for lastFontName, so isExternalFont reads the font settings only when the
     * family changes.
     */
    private int fontSizeState;
    private String lastFontName;
    int pendingTextMode;

    private boolean preserveWhitespace = false;
    boolean sizeChanged;
    boolean rotated;

    /**
     * Delegates to initialize after the base class has stored the pixel and unit sizes.
     */
    public SvgGraphicsRenderer(int pixelWidth, int pixelHeight, float unitWidth, float unitHeight, float pageSize,
            PictureCropContext options, SvgPageBuilder paintProvider) {
        super(pixelWidth, pixelHeight, unitWidth, unitHeight);
        initialize(pixelWidth, pixelHeight, unitWidth, unitHeight, pageSize, options, paintProvider);
    }

    /**
     * Supplies default options and a default page builder when null, and restarts the group stack
     * with one empty page group that collects all output.
     */
    private void initialize(int pixelWidth, int pixelHeight, float unitWidth, float unitHeight, float pageSize,
            PictureCropContext options, SvgPageBuilder paintProvider) {
        if (options == null) options = new PictureCropContext();
        if (paintProvider == null) paintProvider = new SvgPageBuilder(new ImageRegistry());
        this.paintProvider = paintProvider;
        this.options = options;
        textPending = false;
        groupOpen = false;
        groupStack = new Stack2<SvgStyledElement>();
        groupStack.push(new SvgGroup());
        this.pageSize = pageSize;
        // Example: pageSize 576 with unit sizes 1152 and 288 gives sqrt(331776) = 576, so scale is
        // 1; doubling both unit sizes halves it to 0.5.
        scale = (float) (this.pageSize / MathUtils.sqrt((double) unitWidth * unitHeight));
        currentClipId = "NoClip";
        // An empty clip rectangle then resolves to "NoClip", which applyClip treats as no clip.
        clipIdsByKey.addItem(new FloatRectangle(), currentClipId);
    }

    /**
     * Writes the finished page as indented UTF-8 XML with a declaration and doctype. Pending text
     * is flushed first so it is inside the group tree before createGroup collapses the stack.
     */
    public final void drawShape(Stream stream, boolean positioned) {
        flushTextBlock();
        SvgSvgRoot svg = createCanvas();
        SvgDefs defs = paintProvider.buildDocument(this);
        // The defs element is added only when the page builder registered something, so pages
        // without gradients, markers or images get no empty defs.
        if (defs.hasChildren()) svg.addChild(defs);
        svg.addChild(createGroup(positioned));

        XmlTextWriter writer = new XmlTextWriter(stream, Encoding.getUTF8());
        writer.setFormatting(1);
        writeDocumentHeader(writer);
        SvgTreeWriter.write(svg, writer);
        writer.flush();
        writer.close();
    }

    /**
     * Builds the same tree as drawShape but writes it to a text writer without the XML declaration
     * and doctype.
     */
    public final void drawImage(TextWriter output, boolean positioned) {
        flushTextBlock();
        XmlTextWriter writer = new XmlTextWriter(output);
        writer.setFormatting(1);
        SvgSvgRoot svg = createCanvas();
        SvgDefs defs = paintProvider.buildDocument(this);
        if (defs.hasChildren()) svg.addChild(defs);
        svg.addChild(createGroup(positioned));
        SvgTreeWriter.write(svg, writer);
        writer.close();
    }

    /**
     * Drops every open group and starts again with one empty page group; resetFlag makes the next
     * beginRender reopen groups for the styled states still on stateStack.
     */
    public final void reset() {
        groupStack.clear();
        groupStack.push(new SvgGroup());
        groupOpen = false;
        visibleFlag = false;
        resetFlag = true;
    }

    /**
     * Width and height are the pixel sizes divided by pageSize, and the viewBox spans pixels times
     * unit size over pageSize.
     */
    final SvgSvgRoot createCanvas() {
        SvgSvgRoot svg = new SvgSvgRoot();
        svg.setWidth(new LengthValue(getWidth() / pageSize, 8));
        svg.setHeight(new LengthValue(getHeight() / pageSize, 8));
        svg.setClassName("slides-canvas");
        if (rotated) svg.setRotationMode(0);
        // Example: width 960, unitWidth 576 and pageSize 576 give a viewBox width of
        // roundToInt(960) = 960.
        svg.setViewBox(new BoxValue(0, 0, SvgGraphicsRenderer.roundToInt(getWidth() * getUnitWidth() / pageSize),
                SvgGraphicsRenderer.roundToInt(getHeight() * getUnitHeight() / pageSize)));
        return svg;
    }

    final void writeDocumentHeader(XmlWriter writer) {
        writer.writeStartDocument(true);
        writer.writeDocType("svg", "-//W3C//DTD SVG 1.1//EN",
                "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
    }

    /**
     * Moves the page group's children into a new group whose transform scales each axis by unit
     * size over pageSize, for example scale(0.5, ...) for unitWidth 288 and pageSize 576. The
     * group stack is empty afterwards, so further drawing needs reset first.
     */
    final SvgGroup createGroup(boolean positioned) {
        SvgGroup group = new SvgGroup();
        group.setFlags(3);
        if (rotated) group.setRotationMode(1);

        String scaleTransform = StringHelper.format("scale({0}, {1})",
                LongConverter.toInvariantString((getUnitWidth() / pageSize)),
                LongConverter.toInvariantString((getUnitHeight() / pageSize)));
        group.setTransform(scaleTransform);

        // Only the bottom element is kept. Groups still open above it are already inside it,
        // because pushGroup attaches every group to its parent when it is opened.
        SvgStyledElement current = groupStack.pop();
        while (groupStack.size() > 0) current = groupStack.pop();
        for (int i = 0; i < current.children.size(); i++) group.addChild(current.children.get_Item(i));

        return group;
    }

    /**
     * Shared start of every draw call: marks the page visible, rebuilds styled groups after a
     * reset, then opens the transform group if one is pending.
     */
    private void beginRender() {
        visibleFlag = true;
        flushStyleStack();
        emitPendingStyle();
    }

    /**
     * Opens at most one transform group at a time; it does nothing when a group is already open or
     * the pending style is empty.
     */
    private void emitPendingStyle() {
        if (groupOpen || pendingStyle.isEmpty()) return;
        SvgGroup group = new SvgGroup();
        group.setTransform(pendingStyle.getTransform());
        pushGroup(group);
        groupOpen = true;
    }

    @Override
    protected Matrix getCurrentState() {
        return super.getCurrentState();
    }

    @Override
    protected void setCurrentState(Matrix matrix) {
        super.setCurrentState(matrix);
        // Each state change replaces the pending transform with a CSS matrix string, which takes
        // effect when the next draw call reaches emitPendingStyle.
        pendingStyle = new StyleState(MatrixUtils.toCssMatrix(matrix), 4);
    }

    /**
     * Closes open text and the open transform group before the base class finishes.
     */
    @Override
    protected void finish() {
        flushTextBlock();
        popGroup();
        // A matrix whose components equal the identity values is replaced by a fresh Matrix
        // instance.
        if (!currentMatrix.isSkewed() && currentMatrix.getScaleX() == 1 && currentMatrix.getShearX() == 0 &&
                currentMatrix.getShearY() == 0 && currentMatrix.getScaleY() == 1 && currentMatrix.getTranslateX() == 0 &&
                currentMatrix.getTranslateY() == 0) {
            currentMatrix = new Matrix();
        }
        super.finish();
    }

    /**
     * Closes the group opened by emitPendingStyle, flushing text first so that text stays inside
     * the group. groupOpen is cleared even when no group was open.
     */
    private void popGroup() {
        if (groupOpen) {
            flushTextBlock();
            groupStack.pop();
        }
        groupOpen = false;
    }

    /**
     * Draws a path with an optional outline and fill, and emits nothing when neither is visible.
     */
    @Override
    public void drawTextRun(GraphicsPath path, Brush2 format, ShapeFill fill) {
        boolean hasOutline = format != null && format.isVisible();
        boolean hasFill = fill != null && fill.getFillType() != 0;
        if (!hasOutline && !hasFill) return;

        String fillRef = null;
        beginRender();
        GraphicsPath scaledPath = null;
        // A styled outline (style not 0) is not drawn as a stroke. The path is cloned and widened
        // with the pen, then drawn again at the end as a fill with the outline's own fill.
        if (hasOutline && format.getStyle() != 0) {
            hasOutline = false;
            scaledPath = (GraphicsPath) path.deepClone();
            Pen pen = format.createDefaultPath();
            scaledPath.draw(pen);
            pen.dispose();
        }

        TextBuilder fillText = new TextBuilder();
        TextBuilder strokeText = new TextBuilder();
        float beginMarkerAdjust = 0;
        float endMarkerAdjust = 0;
        // Arrowheads shorten the line ends. registerLineMarker returns a factor through the
        // one-element array, scaled here by line width; for example factor 2, width 1.5 and scale
        // 1 give 3.
        if (hasOutline && format.getBeginArrowheadStyle() != 0) {
            float[] adjust = new float[] { beginMarkerAdjust };
            paintProvider.registerLineMarker(this, format.getBeginArrowheadStyle(),
                    format.getBeginArrowheadLength(), format.getBeginArrowheadWidth(), true,
                    format.getPath().copy(), adjust);
            beginMarkerAdjust = adjust[0] * (float) (format.getWidth() * scale);
        }

        if (hasOutline && format.getEndArrowheadStyle() != 0) {
            float[] adjust = new float[] { endMarkerAdjust };
            paintProvider.registerLineMarker(this, format.getEndArrowheadStyle(),
                    format.getEndArrowheadLength(), format.getEndArrowheadWidth(), false,
                    format.getPath().copy(), adjust);
            endMarkerAdjust = adjust[0] * (float) (format.getWidth() * scale);
        }

        if (hasOutline || hasFill) {
            // The converter writes two path-data strings, one for the fill element and one for the
            // stroke element, and trims the ends by the marker adjustments; the stroke width is 0
            // when format is null.
            BezierPathConverter.convert(
                    path,
                    fillText,
                    strokeText,
                    beginMarkerAdjust,
                    endMarkerAdjust,
                    format != null ? (float) (format.getWidth() * scale) : 0);

            if (fillText.length() > 0) {
                String fillPath = fillText.toString();
                // Gradients in directions 2 to 5, or 6 without a tile source, are split into
                // triangles by createPatternId unless the options disable it. The fill is then set
                // to null, so this element gets fill none, and it takes the same id that was
                // passed to addClipPath.
                if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit() &&
                        ((fill.getGradientDirection2() == 6 && fill.getTileSource() == null) ||
                                fill.getGradientDirection2() == 2 || fill.getGradientDirection2() == 3 ||
                                fill.getGradientDirection2() == 4 || fill.getGradientDirection2() == 5)) {
                    String[] idRef = new String[] { fillRef };
                    createPatternId(fill, idRef);
                    fillRef = idRef[0];
                    fill = null;
                }
                SvgPath mark = new SvgPath();
                if (!StringHelper.isNullOrEmpty(fillRef)) mark.setId(fillRef);
                applyClip(mark);
                // The fill element gets no markers: passing true makes applyStroke skip them,
                // while the stroke element below passes false and gets them.
                applyStroke(mark, hasOutline ? format : null, true, fill, path);
                mark.setPathData(fillPath);
                addToCurrentGroup(mark);
            }

            if (strokeText.length() > 0) {
                String strokePath = strokeText.toString();
                // Repeats the gradient check for the stroke element; when the fill element already
                // split the gradient, fill is null and this is skipped.
                if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit() &&
                        ((fill.getGradientDirection2() == 6 && fill.getTileSource() == null) ||
                                fill.getGradientDirection2() == 2 || fill.getGradientDirection2() == 3 ||
                                fill.getGradientDirection2() == 4 || fill.getGradientDirection2() == 5)) {
                    String[] idRef = new String[] { fillRef };
                    createPatternId(fill, idRef);
                    fillRef = idRef[0];
                    fill = null;
                }
                SvgPath mark = new SvgPath();
                if (!StringHelper.isNullOrEmpty(fillRef)) mark.setId(fillRef);
                applyClip(mark);
                applyStroke(mark, hasOutline ? format : null, false, fill, path);
                mark.setPathData(strokePath);
                addToCurrentGroup(mark);
            }
        }

        // Second pass for a styled outline: the pen-widened path is filled with the outline's fill
        // and drawn with no outline.
        if (scaledPath != null) drawTextRun(scaledPath, null, format.path);
    }

    @Override
    public void drawRectangle(FloatRectangle rect, Brush2 format, ShapeFill fill) {
        drawRectangleFill(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format, fill);
    }

    /**
     * Emits one rect element with coordinates passed through roundToInt. The gradient split works
     * as in drawTextRun, but no clip is applied and no source path is given to the fill.
     */
    private void drawRectangleFill(float x, float y, float width, float height, Brush2 format, ShapeFill fill) {
        boolean hasOutline = format != null && format.isVisible();
        boolean hasFill = fill != null && fill.getFillType() != 0;
        if (!hasOutline && !hasFill) return;

        beginRender();
        String fillRef = null;
        if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit() &&
                ((fill.getGradientDirection2() == 6 && fill.getTileSource() == null) ||
                        fill.getGradientDirection2() == 2 || fill.getGradientDirection2() == 3 ||
                        fill.getGradientDirection2() == 4 || fill.getGradientDirection2() == 5)) {
            String[] idRef = new String[] { fillRef };
            createPatternId(fill, idRef);
            fillRef = idRef[0];
            fill = null;
        }

        SvgRect rectGroup = new SvgRect();
        if (fillRef != null) rectGroup.setId(fillRef);
        rectGroup.setX(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(x)));
        rectGroup.setY(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(y)));
        rectGroup.setWidth(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(width)));
        rectGroup.setHeight(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(height)));
        applyStroke(rectGroup, format, true, fill, null);
        addToCurrentGroup(rectGroup);
    }

    // Splits a gradient fill into triangles, each painted with its own gradient and clipped to the shape.
    private void createPatternId(ShapeFill fill, String[] idRef) {
        // Ids run sp_0, sp_1 and so on. The id is returned to the caller and also passed to
        // addClipPath, whose result clips every triangle.
        idRef[0] = StringHelper.concatAll("sp_", IntHelper2.toStringValue(gradientCounter++));
        new FloatPoint();
        FloatRectangle rect = fill.getFrame().copy();
        FloatPoint[] samples;
        FloatPoint reference;

        // Each case picks sample points and a reference point, and triangles fan from the
        // reference to each pair of consecutive samples. Directions 2 to 5 use three corners as
        // samples and the fourth corner as reference, giving two triangles. The default case uses
        // the tile source's points, or the closed frame outline of five points around the centre,
        // giving four.
        switch (fill.getGradientDirection2()) {
            case 2:
                samples = new FloatPoint[] { new FloatPoint(rect.getRight(), rect.getTop()),
                        new FloatPoint(rect.getRight(), rect.getBottom()), new FloatPoint(rect.getLeft(), rect.getBottom()) };
                reference = new FloatPoint(rect.getLeft(), rect.getTop());
                break;
            case 3:
                samples = new FloatPoint[] { new FloatPoint(rect.getRight(), rect.getBottom()),
                        new FloatPoint(rect.getLeft(), rect.getBottom()), new FloatPoint(rect.getLeft(), rect.getTop()) };
                reference = new FloatPoint(rect.getRight(), rect.getTop());
                break;
            case 4:
                samples = new FloatPoint[] { new FloatPoint(rect.getLeft(), rect.getTop()),
                        new FloatPoint(rect.getRight(), rect.getTop()), new FloatPoint(rect.getRight(), rect.getBottom()) };
                reference = new FloatPoint(rect.getLeft(), rect.getBottom());
                break;
            case 5:
                samples = new FloatPoint[] { new FloatPoint(rect.getLeft(), rect.getBottom()),
                        new FloatPoint(rect.getLeft(), rect.getTop()), new FloatPoint(rect.getRight(), rect.getTop()) };
                reference = new FloatPoint(rect.getRight(), rect.getBottom());
                break;
            default:
                if (fill.getTileSource() != null) samples = fill.getTileSource().getPoints();
                else samples = new FloatPoint[] { new FloatPoint(rect.getLeft(), rect.getTop()),
                        new FloatPoint(rect.getRight(), rect.getTop()), new FloatPoint(rect.getRight(), rect.getBottom()),
                        new FloatPoint(rect.getLeft(), rect.getBottom()), new FloatPoint(rect.getLeft(), rect.getTop()) };
                reference = new FloatPoint((rect.getLeft() + rect.getRight()) / 2f, (rect.getTop() + rect.getBottom()) / 2f);
                break;
        }

        String clipRef = toUrlReference(paintProvider.addClipPath(idRef[0]));
        // Example: direction 2 on frame (0,0,100,50) has reference (0,0) and samples (100,0),
        // (100,50) and (0,50), giving triangles (0,0)-(100,0)-(100,50) and (0,0)-(100,50)-(0,50).
        for (int i = 1; i < samples.length; i++) {
            // Points are compared by the sum of their x and y differences; a sum under one unit
            // counts as the same point.
            FloatPoint current = samples[i].copy();
            FloatPoint previous = samples[i - 1].copy();
            // Degenerate triangles are skipped.
            if (MathUtils.absFloat(current.getX() - previous.getX()) + MathUtils.absFloat(current.getY() - previous.getY()) < 1 ||
                    MathUtils.absFloat(current.getX() - reference.getX()) + MathUtils.absFloat(current.getY() - reference.getY()) < 1 ||
                    MathUtils.absFloat(previous.getX() - reference.getX()) + MathUtils.absFloat(previous.getY() - reference.getY()) < 1) continue;

            // Each triangle gets its own gradient, registered from its two edge points, the
            // reference and the frame. The same gradient id is used for both its fill and its
            // 8-unit stroke.
            String fillId = paintProvider.registerTriangleGradient(fill, current.copy(), previous.copy(), reference.copy(), rect.copy());
            String pathData = StringHelper.format("M{0},{1} L{2},{3} L{4},{5} z",
                    SvgGraphicsRenderer.roundToInt(reference.getX()),
                    SvgGraphicsRenderer.roundToInt(reference.getY()),
                    SvgGraphicsRenderer.roundToInt(previous.getX()),
                    SvgGraphicsRenderer.roundToInt(previous.getY()),
                    SvgGraphicsRenderer.roundToInt(current.getX()),
                    SvgGraphicsRenderer.roundToInt(current.getY()));
            SvgPath path = new SvgPath();
            path.setPathData(pathData);
            path.setFill(toUrlReference(fillId));
            path.setStroke(toUrlReference(fillId));
            path.setStrokeWidth(LengthValue.ofNumber(8f));
            path.setClipPath(clipRef);
            addToCurrentGroup(path);
        }
    }

    /**
     * Places a bitmap with a use element that references an image registered with the page
     * builder, scaled so the source rectangle lands on the target and cropped with a clip
     * attribute.
     */
    @Override
    public void drawBitmap(PictureImage shape, FloatRectangle target, FloatRectangle source, ShapeOptions options) {
        float imageWidth = shape.getWidth();
        float imageHeight = shape.getHeight();
        // EMF pictures are measured from their physical bounds. The source is cut down to those
        // bounds, the target shrinks in proportion, and the source is shifted to start at the
        // bounds origin. Example: source (0,0,100,100), bounds (10,10,50,50) and target
        // (0,0,200,200) give target (20,20,100,100) and source (0,0,50,50).
        if ("image/x-emf".equals(shape.getContentType())) {
            ImageEncoder image = ((ImageContainer) shape).cloneImage();
            int[] id = new int[] { 2 };
            FloatRectangle measuredRect = image.getPhysicalSize(id).copy();
            int pictureId = id[0];

            imageWidth = measuredRect.getWidth();
            imageHeight = measuredRect.getHeight();
            FloatRectangle orig = source.copy();
            source.intersectWith(measuredRect.copy());

            target = new FloatRectangle(target.getX() + (source.getX() - orig.getX()) / orig.getWidth() * target.getWidth(),
                    target.getY() + (source.getY() - orig.getY()) / orig.getHeight() * target.getHeight(),
                    source.getWidth() / orig.getWidth() * target.getWidth(),
                    source.getHeight() / orig.getHeight() * target.getHeight());
            source.setX(source.getX() - measuredRect.getX());
            source.setY(source.getY() - measuredRect.getY());
        }

        beginRender();
        // beginRender runs before this check, so an empty source or target still opens pending
        // groups but draws nothing. The check also keeps the divisions below from dividing by
        // zero.
        if (source.getWidth() <= 0 || source.getHeight() <= 0 || target.getWidth() <= 0 || target.getHeight() <= 0) return;
        // Example: image 200×100, source (50,0,100,100) and target (10,20,40,40) give a scaled
        // size of 80×40, offset (-10,20), left and right crops of 20 and no top or bottom crop, so
        // rect(0,20,0,20) leaves x 10 to 50 visible.
        float scaledWidth = imageWidth * target.getWidth() / source.getWidth();
        float scaledHeight = imageHeight * target.getHeight() / source.getHeight();
        float offsetX = target.getX() - (source.getX() / imageWidth * scaledWidth);
        float offsetY = target.getY() - (source.getY() / imageHeight * scaledHeight);
        float leftCrop = source.getLeft() / imageWidth * scaledWidth;
        float rightCrop = (1f - source.getRight() / imageWidth) * scaledWidth;
        float topCrop = source.getTop() / imageHeight * scaledHeight;
        float bottomCrop = (1f - source.getBottom() / imageHeight) * scaledHeight;
        // A source reaching past the image edge gives a negative crop, which is clamped to 0.
        if (leftCrop < 0) leftCrop = 0;
        if (topCrop < 0) topCrop = 0;
        if (rightCrop < 0) rightCrop = 0;
        if (bottomCrop < 0) bottomCrop = 0;

        String imageId = paintProvider.registerImage(this, (ImageContainer) shape, scaledWidth, scaledHeight);
        SvgUse image = new SvgUse();
        image.setX(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(offsetX)));
        image.setY(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(offsetY)));
        image.setWidth(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(scaledWidth)));
        image.setHeight(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(scaledHeight)));
        if (leftCrop > 0 || rightCrop > 0 || topCrop > 0 || bottomCrop > 0) {
            // Crop values go in top, right, bottom, left order, each rounded with
            // TypeUtils.roundTo mode 13.
            String clipAttr = StringHelper.format("rect({0},{1},{2},{3})",
                    LongConverter.intToInvariantString(TypeUtils.roundTo(topCrop, 13)),
                    LongConverter.intToInvariantString(TypeUtils.roundTo(rightCrop, 13)),
                    LongConverter.intToInvariantString(TypeUtils.roundTo(bottomCrop, 13)),
                    LongConverter.intToInvariantString(TypeUtils.roundTo(leftCrop, 13)));
            image.attributes.set("clip", clipAttr);
        }

        image.setPreserveAspectRatio(new PreserveAspectRatio(0));
        image.setHref(StringHelper.format("#{0}", imageId));
        addToCurrentGroup(image);
    }

    /**
     * Routes text. Fonts drawn as shapes go through drawTextLine after any open run is flushed;
     * other text starts a text block if none is open and joins the run buffer. Each family is
     * added to the page builder's font family list only once.
     */
    @Override
    public void drawString(String text, FloatRectangle bounds, RenderContext context) {
        if (text == null) return;
        if (!isExternalFont(context)) {
            if (!textPending) beginTextBlock(context);
            appendTextRun(text, bounds.copy(), context);
        } else {
            if (pendingRun != null) {
                flushRun(pendingRun);
                pendingRun = null;
            }
            drawTextLine(text, bounds.getLocation().copy(), context);
        }

        if (!paintProvider.fontFamilies.containsItem(context.getFontFamily()))
            paintProvider.fontFamilies.addItem(context.getFontFamily());
    }

    /**
     * Starts a text block: clears textElements and makes this context the block's base style.
     */
    private void beginTextBlock(RenderContext context) {
        beginRender();
        textElements.clear();
        textPending = true;
        currentText = context;
    }

    /**
     * Merges a run into the pending run when canAppend accepts it, appending its text and width.
     * Runs whose render flag is set and true are flushed at once, together with any pending run.
     * While a link is open, each run is flushed right away so it lands inside the link's anchor.
     */
    private void appendTextRun(String text, FloatRectangle bounds, RenderContext context) {
        SvgTextRun current = new SvgTextRun(text, bounds.copy(), context);
        boolean renderAsPath = context.getRenderFlag().hasValue() &&
                (Boolean) context.getRenderFlag().getValue(boolean.class);
        boolean pendingNone = pendingRun == null;
        boolean mergeable = pendingRun != null && pendingRun.canAppend(current);

        if (renderAsPath) {
            if (pendingNone) flushRun(current);
            else {
                if (mergeable) {
                    pendingRun.append(text, bounds.getWidth());
                    flushRun(pendingRun);
                } else {
                    flushRun(pendingRun);
                    flushRun(current);
                }
                pendingRun = null;
            }
        } else {
            if (pendingNone) pendingRun = current;
            else if (mergeable) pendingRun.append(text, bounds.getWidth());
            else {
                flushRun(pendingRun);
                pendingRun = current;
            }

            if (currentLink != null) {
                flushRun(pendingRun);
                pendingRun = null;
            }
        }
    }

    // Emits the run as words and whitespace chunks, each positioned separately.
    private void flushRun(SvgTextRun run) {
        // needsPreserve is set when the text has a control character or two spaces in a row; every
        // word chunk of the run then keeps its whitespace.
        String text = run.getText();
        boolean needsPreserve = false;
        if (!preserveWhitespace) {
            for (int i = 0; i < text.length(); i++)
                if (text.charAt(i) < ' ' || (text.charAt(i) == ' ' && i > 0 && text.charAt(i - 1) == ' ')) {
                    needsPreserve = true;
                    break;
                }
        }

        // Splits the text into alternating word and whitespace chunks. A word chunk keeps single
        // spaces between visible characters but stops at a control character or at a second space
        // in a row, and its trailing spaces go to the next whitespace chunk. Example: "ab  cd"
        // gives "ab", "  " and "cd", while "a b" stays one chunk.
        int start = 0;
        while (start < text.length()) {
            int end = start;
            if (preserveWhitespace) end = text.length();
            else {
                char prev = 'a';
                // prev starts as a visible letter, so a leading single space is taken into the
                // chunk: " x" is one chunk, and it keeps its whitespace because it starts with a
                // space.
                while (end < text.length() && text.charAt(end) >= ' ' && (prev > ' ' || text.charAt(end) > ' ')) {
                    prev = text.charAt(end);
                    end++;
                }
            }

            while (start < end && text.charAt(end - 1) == ' ') end--;

            // Each chunk is measured and placed at the run's current position, then run.advance
            // moves the position by its width, so chunks follow each other left to right.
            if (start < end) {
                String part = StringHelper.substringLength(text, start, end - start);
                float width = measureWord(part, run);
                // Text drawn as shapes uses the accent colour, other text the fill colour. The
                // context's fore colour is the fallback, so applyRunStyle writes a fill only when
                // the colour differs from it.
                Color2 primaryColor = (isTextAsShapes() ? run.getAccentColor() : run.getFillColor()).copy();
                SvgText element = new SvgText();
                applyRunStyle(element, run.getPosition().getX(), run.getPosition().getY(), run, primaryColor.copy(),
                        currentText.getForeColor().copy(), width);
                if (needsPreserve || StringHelper.startsWith(part, " ")) element.setPreserveWhitespace(true);

                // Superscript and subscript chunks get an id and textPath copies in textElements.
                // Superscript adds one copy moved by offset × fontSize / 15, in half-alpha black
                // or white chosen by the accent colour's luminance. Subscript adds two copies
                // moved by −offset × fontSize / 60; for example, fontSize 30 and offset (2,2) give
                // shifts of 4 and −1.
                if (!isTextAsShapes() && (run.isSuperscript() || run.isSubscript())) {
                    element.setId(nextTempId());
                    FloatPoint offset = getOffset().copy();
                    if (run.isSuperscript()) {
                        float x = run.getPosition().getX() + offset.getX() * run.getFontSize() / 15;
                        float y = run.getPosition().getY() + offset.getY() * run.getFontSize() / 15;
                        Color2 accent = Color2.withAlpha((run.getAccentColor().getAlpha() & 0xFF) / 2,
                                (run.getAccentColor().getLuminance() < 0.5 ? Color2.black() : Color2.white()).copy()).copy();
                        SvgStyledElement tempPath = createTextPath(element.getId(), x, y, run, accent.copy(),
                                currentText.getForeColor().copy(), width);
                        textElements.addItem(tempPath);
                    } else {
                        float x = run.getPosition().getX() - offset.getX() * run.getFontSize() / 60;
                        float y = run.getPosition().getY() - offset.getY() * run.getFontSize() / 60;
                        // Both copies halve the shadow's alpha. One scales each channel toward 0
                        // by 0.6, the other toward 255; for example, channel 100 gives about 60
                        // and about 162, and alpha 200 gives 100.
                        Color2 shadow = run.getShadowColor().copy();
                        Color2 lighter = Color2.fromArgb((shadow.getAlpha() & 0xFF) / 2,
                                TypeUtils.roundTo((shadow.getRed() & 0xFF) * 0.6 + 0.5, 14),
                                TypeUtils.roundTo((shadow.getGreen() & 0xFF) * 0.6 + 0.5, 14),
                                TypeUtils.roundTo((shadow.getBlue() & 0xFF) * 0.6 + 0.5, 14)).copy();
                        Color2 darker = Color2.fromArgb((shadow.getAlpha() & 0xFF) / 2,
                                255 - TypeUtils.roundTo((255 - (shadow.getRed() & 0xFF)) * 0.6 + 0.5, 14),
                                255 - TypeUtils.roundTo((255 - (shadow.getGreen() & 0xFF)) * 0.6 + 0.5, 14),
                                255 - TypeUtils.roundTo((255 - (shadow.getBlue() & 0xFF)) * 0.6 + 0.5, 14)).copy();
                        SvgStyledElement tempPath = createTextPath(element.getId(), x, y, run, darker.copy(),
                                currentText.getForeColor().copy(), width);
                        textElements.addItem(tempPath);
                        tempPath = createTextPath(element.getId(), x, y, run, lighter.copy(),
                                currentText.getForeColor().copy(), width);
                        textElements.addItem(tempPath);
                    }
                }

                run.advance(width);
                element.addChild(new SvgTextNode(part));
                addElement(element);
                start = end;
            }

            while (end < text.length() && text.charAt(end) <= ' ') end++;
            // A whitespace chunk holds the spaces and control characters up to the next visible
            // character. It keeps its whitespace, uses the run's fill colour and also moves the
            // position forward.
            if (start < end) {
                String whitespace = StringHelper.substringLength(text, start, end - start);
                float width = measureWord(whitespace, run);
                SvgText element = new SvgText();
                element.setPreserveWhitespace(true);
                applyRunStyle(element, run.getPosition().getX(), run.getPosition().getY(), run,
                        run.getFillColor().copy(), currentText.getForeColor().copy(), width);
                element.addChild(new SvgTextNode(whitespace));
                addElement(element);
                start = end;
                run.advance(width);
            }
        }
    }

    /**
     * Runs with a link use the run's own advance metric instead of measuring the chunk, so every
     * chunk of such a run gets the same width.
     */
    private float measureWord(String value, SvgTextRun run) {
        if (run.getRunStyle().getLink() != null) return run.getMetrics().getAdvance();
        return measureText(value, run.getRunStyle()).getBounds().getWidth();
    }

    /**
     * Builds a textPath that references the chunk with the given id and carries its own position
     * and colour.
     */
    private SvgStyledElement createTextPath(String id, float x, float y, SvgTextRun run, Color2 color,
            Color2 fallback, float width) {
        SvgTextPath path = new SvgTextPath();
        path.setHref(StringHelper.format("#{0}", id));
        applyRunStyle(path, x, y, run, color.copy(), fallback.copy(), width);
        return path;
    }

    /**
     * Draws text as a filled path. The string outline is built at fontSize × 96 / 72, so 12
     * becomes 16, with its top at the given point, shifted for script mode.
     */
    private void drawTextLine(String text, FloatPoint point, RenderContext context) {
        beginRender();
        FontFace font = context.getFont();
        float height = measureAscent(font, fontMetrics);
        // y = point.y − scriptPercent × scriptMode / 100, plus 0.3 × ascent when scriptMode is not
        // 0, minus the ascent; for example, ascent 20, scriptMode 0 and y 100 give 80.
        FloatPoint offset = new FloatPoint(point.getX(), point.getY() - context.getScriptPercent() * context.getScriptMode() / 100 +
            (context.getScriptMode() != 0 ? height * 0.3f : 0) - height);
        GraphicsPath path = new GraphicsPath();
        path.addString(text, font.getFontFace().getFamilyName(), font.getFontFace().isItalic(),
                context.getFontSize() * 96f / 72f, offset.copy(), textFormat);

        String textId = null;
        // Shadow copies are use elements that reference the text path by id and are added before
        // it, so they are painted beneath it. The shift is offset × scriptPercent divided by 15
        // for superscript, and by 60 in each direction for the two subscript copies.
        if (!isTextAsShapes() && (context.isSuperscript() || context.isSubscript())) {
            textId = StringHelper.concatAll("tp_", IntHelper2.toFormatted(tempIdCounter++, "x"));
            FloatPoint shadow = getOffset().copy();
            shadow.setX(shadow.getX() * context.getScriptPercent());
            shadow.setY(shadow.getY() * context.getScriptPercent());
            if (context.isSuperscript()) {
                Color2 shadowColor = (context.getAccentColor().getLuminance() < 0.5 ?
                        Color2.black() : Color2.white()).copy();
                Color2 transparentShadow = Color2.withAlpha((context.getAccentColor().getAlpha() & 0xFF) / 2,
                        shadowColor.copy()).copy();
                SvgUse useRef = new SvgUse();
                useRef.setHref(StringHelper.format("#{0}", textId));
                applyFill(useRef, transparentShadow.copy());
                useRef.setTransform(StringHelper.format("translate({0}, {1})",
                        LongConverter.toInvariantString(shadow.getX() / 15),
                        LongConverter.toInvariantString(shadow.getY() / 15)));
                addToCurrentGroup(useRef);
            } else if (context.isSubscript()) {
                Color2 base = context.getShadowColor().copy();
                Color2 darker = Color2.fromArgb((base.getAlpha() & 0xFF) / 2,
                        255 - TypeUtils.roundTo((255 - (base.getRed() & 0xFF)) * 0.6 + 0.5, 14),
                        255 - TypeUtils.roundTo((255 - (base.getGreen() & 0xFF)) * 0.6 + 0.5, 14),
                        255 - TypeUtils.roundTo((255 - (base.getBlue() & 0xFF)) * 0.6 + 0.5, 14)).copy();
                Color2 lighter = Color2.fromArgb((base.getAlpha() & 0xFF) / 2,
                        255 - TypeUtils.roundTo((255 - (base.getRed() & 0xFF)) * 0.6 + 0.5, 14),
                        255 - TypeUtils.roundTo((255 - (base.getGreen() & 0xFF)) * 0.6 + 0.5, 14),
                        255 - TypeUtils.roundTo((255 - (base.getBlue() & 0xFF)) * 0.6 + 0.5, 14)).copy();
                SvgUse darkerText = new SvgUse();
                darkerText.setHref(StringHelper.format("#{0}", textId));
                applyFill(darkerText, darker.copy());
                darkerText.setTransform(StringHelper.format("translate({0}, {1})",
                        LongConverter.toInvariantString(-shadow.getX() / 60),
                        LongConverter.toInvariantString(-shadow.getY() / 60)));
                addToCurrentGroup(darkerText);

                SvgUse lighterText = new SvgUse();
                lighterText.setHref(StringHelper.format("#{0}", textId));
                applyFill(lighterText, lighter.copy());
                lighterText.setTransform(StringHelper.format("translate({0}, {1})",
                        LongConverter.toInvariantString(shadow.getX() / 60),
                        LongConverter.toInvariantString(shadow.getY() / 60)));
                addToCurrentGroup(lighterText);
            }
        }

        Color2 pathColor = (isTextAsShapes() ? context.getAccentColor() : context.getForeColor()).copy();
        TextBuilder data = new TextBuilder();
        BezierPathConverter.convertPath(path, data, null);
        // With an id, the path has no fill of its own and sits in a group that carries the fill,
        // so each use copy paints it in the use's colour while the original takes the group's
        // colour.
        if (textId != null) {
            SvgPath pathElement = new SvgPath();
            pathElement.setId(textId);
            pathElement.setPathData(data.toString());
            SvgGroup groupElement = new SvgGroup();
            applyFill(groupElement, pathColor.copy());
            groupElement.addChild(pathElement);
            addToCurrentGroup(groupElement);
        } else {
            SvgPath pathElement = new SvgPath();
            pathElement.setPathData(data.toString());
            applyFill(pathElement, pathColor.copy());
            addToCurrentGroup(pathElement);
        }
    }

    /**
     * Wraps the collected chunks into one text element carrying the block's base font family,
     * underline, weight, italic, size and fill; an empty list adds nothing.
     */
    private void flushTextElements(ResizableList<SvgStyledElement> elements) {
        if (elements.size() == 0) return;
        SvgTextElement block = new SvgTextElement();
        block.setFontFamily(currentText.getFontFamily());
        if (currentText.isUnderline()) block.setUnderline(1);
        if (currentText.isBold()) block.setFontWeight(700);
        if (currentText.isItalic()) block.setItalic(1);
        block.setFontSize(new LengthValue(currentText.getFontSize(), 9));
        applyFill(block, currentText.getForeColor().copy());
        Iterator child = elements.getEnumerator();
        try {
            while (child.hasNext()) block.addChild((SvgStyledElement) child.next());
        } finally {
            if (TypeUtils.isInstance(child, Disposable.class)) ((Disposable) child).dispose();
        }

        addToCurrentGroup(block);
    }

    // Decides whether text in this font is drawn as vector paths instead of SVG text.
    private boolean isExternalFont(RenderContext context) {
        // An external family under handling value 2 is drawn as paths unless its font setting is
        // 1. Otherwise the font mode decides: 2 always draws paths, 0 follows the vectorize-text
        // option, and any other value keeps SVG text.
        String family = context.getFontFamily();
        if (FontNames.isExternal(family) && options.getExternalFontsHandling() == 2 &&
                options.getFontSettings().getFontMode(family) != 1) return true;

        int mode;
        // The settings lookup runs only when the family differs from the previous call.
        if (StringHelper.equals(lastFontName, family)) mode = fontSizeState;
        else {
            mode = options.getFontSettings().getFontMode(family);
            lastFontName = family;
            fontSizeState = mode;
        }

        return mode == 2 || (mode == 0 && options.getVectorizeText());
    }

    /**
     * Flushes the pending run, so the next run can't be merged across this boundary.
     */
    @Override
    public void endTextRun() {
        if (pendingRun != null) {
            flushRun(pendingRun);
            pendingRun = null;
        }
    }

    /**
     * Emits the open text block, shadow copies first and then the main chunks, each set in its own
     * text element, and clears the text buffers and open anchors; outside a block it does nothing.
     */
    private void flushTextBlock() {
        if (!textPending) return;
        textPending = false;
        flushTextElements(textElements);
        flushTextElements(rootElements);
        linkStack.clear();
        textElements.clear();
        rootElements.clear();
        currentText = null;
    }

    /**
     * Opens an anchor only when isLinkable accepts the action. The pending run is flushed first so
     * earlier text stays outside the anchor, and the anchor itself is placed by addElement inside
     * any enclosing anchor or the block's root list.
     */
    @Override
    public void pushLink(Visitor action) {
        if (pendingRun != null) {
            flushRun(pendingRun);
            pendingRun = null;
        }

        super.pushLink(action);
        if (isLinkable(action)) {
            currentLink = action;
            SvgAnchor anchor = new SvgAnchor();
            anchor.setHref(currentLink.getExternalUrl());
            addElement(anchor);
            linkStack.push(anchor);
        }
    }

    /**
     * Pops an anchor only when pushLink opened one, then clears currentLink.
     */
    @Override
    public void popLink() {
        super.popLink();
        if (currentLink != null) {
            linkStack.pop();
            currentLink = null;
        }
    }

    /**
     * Shape hyperlinks are anchors on groupStack. The call is ignored while the frame's border
     * matches the current hyperlink by isSame; otherwise the previous hyperlink is closed first,
     * so at most one is open.
     */
    @Override
    public void pushHyperlink(Visitor action) {
        if (getFrameState().getBorder() != null &&
                BulletNumbering.isSame((BulletNumbering) getFrameState().getBorder(), (BulletNumbering) currentHyperlink))
            return;
        popHyperlink();
        if (isLinkable(action)) {
            currentHyperlink = action;
            SvgAnchor anchor = new SvgAnchor();
            anchor.setHref(action.getExternalUrl());
            pushGroup(anchor);
        }

        super.pushHyperlink(action);
    }

    /**
     * Uses the same border check as pushHyperlink, and pops the anchor group from groupStack only
     * when one was opened.
     */
    @Override
    public void popHyperlink() {
        if (getFrameState().getBorder() != null &&
                BulletNumbering.isSame((BulletNumbering) getFrameState().getBorder(), (BulletNumbering) currentHyperlink))
            return;
        super.popHyperlink();
        if (currentHyperlink != null) {
            currentHyperlink = null;
            groupStack.pop();
        }
    }

    /**
     * After a reset, reopens one group per styled state on stateStack, in push order, and copies
     * each state's attributes with their keys turned into event attribute names. Clearing
     * resetFlag first makes this run once per reset.
     */
    private void flushStyleStack() {
        if (resetFlag) {
            resetFlag = false;
            Iterator stateIterator = stateStack.getEnumerator();
            try {
                while (stateIterator.hasNext()) {
                    KeyValuePair<DrawingObject, DrawingState> entry =
                            (KeyValuePair<DrawingObject, DrawingState>) stateIterator.next();
                    DrawingState state = entry.getValue();
                    if (state.hasStyle()) {
                        SvgGroup group = new SvgGroup();
                        pushGroup(group);
                        Iterator attrIterator = state.getAttributes().getGenericEnumerator();
                        try {
                            while (attrIterator.hasNext()) {
                                KeyValuePair<Integer, String> attr =
                                        (KeyValuePair<Integer, String>) attrIterator.next();
                                int id = attr.getKey();
                                group.attributes.set(eventNames.nameOf(id), attr.getValue());
                            }
                        } finally {
                            if (TypeUtils.isInstance(attrIterator, Disposable.class))
                                ((Disposable) attrIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(stateIterator, Disposable.class)) ((Disposable) stateIterator).dispose();
            }
        }
    }

    /**
     * Records a drawing state. A styled state closes the transform group, rebuilds groups left
     * from a reset, then opens a group with the state's id and event attributes. Every state,
     * styled or not, is pushed on stateStack.
     */
    final void pushState(DrawingObject key, DrawingState state) {
        if (state.hasStyle()) {
            popGroup();
            flushStyleStack();
            SvgGroup group = new SvgGroup();
            pushGroup(group);
            if (!StringHelper.isNullOrEmpty(state.getId())) group.setId(state.getId());
            Iterator attrIterator = state.getAttributes().getGenericEnumerator();
            try {
                while (attrIterator.hasNext()) {
                    KeyValuePair<Integer, String> attr = (KeyValuePair<Integer, String>) attrIterator.next();
                    int id = attr.getKey();
                    group.attributes.set(eventNames.nameOf(id), attr.getValue());
                }
            } finally {
                if (TypeUtils.isInstance(attrIterator, Disposable.class)) ((Disposable) attrIterator).dispose();
            }
        }

        stateStack.addItem(new KeyValuePair<DrawingObject, DrawingState>(key, state));
    }

    /**
     * Finds the topmost entry with this key, compared by reference; nothing happens when the key
     * is absent. Styled entries close the transform group and pop one group, except while
     * resetFlag is set, because their groups have not been rebuilt yet.
     */
    final void popStateTo(DrawingObject key) {
        int idx = stateStack.size() - 1;
        while (idx >= 0 && stateStack.get_Item(idx).getKey() != key) idx--;
        if (idx >= 0) {
            // Removing at idx again and again slides the next entry down into idx. Example: stack
            // [A, B, C] with key B gives idx 1 and removes B then C, leaving [A].
            while (stateStack.size() > idx) {
                if (!resetFlag && stateStack.get_Item(idx).getValue().hasStyle()) {
                    popGroup();
                    groupStack.pop();
                }

                stateStack.removeAt(idx);
            }
        }
    }

    @Override
    FloatRectangle createEmptyRun() {
        return new FloatRectangle();
    }

    /**
     * An unknown rectangle gets id ClipRect_N and a clipPath with its rounded rect, placed in a
     * defs element inside the current group; later equal rectangles reuse that id. A known
     * rectangle just makes its stored id the current one.
     */
    @Override
    void ensureClipRect(FloatRectangle clip) {
        String[] clipRef = new String[] { currentClipId };
        boolean missingClip = !clipIdsByKey.tryGetValue(clip.copy(), clipRef);
        currentClipId = clipRef[0];
        if (missingClip) {
            currentClipId = StringHelper.concatAll("ClipRect_", IntHelper2.toStringValue(clipCounter++));
            SvgDefs empty = new SvgDefs();
            SvgClipPath clipPath = new SvgClipPath();
            clipPath.setId(currentClipId);
            SvgRect clipRect = new SvgRect();
            clipRect.setX(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(clip.getX())));
            clipRect.setY(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(clip.getY())));
            clipRect.setWidth(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(clip.getWidth())));
            clipRect.setHeight(LengthValue.ofNumber(SvgGraphicsRenderer.roundToInt(clip.getHeight())));
            clipPath.addChild(clipRect);
            empty.addChild(clipPath);

            addToCurrentGroup(empty);
            clipIdsByKey.addItem(clip.copy(), currentClipId);
        }
    }

    /**
     * Elements drawn while the current id is "NoClip" get no clip-path attribute.
     */
    final void applyClip(SvgStyledElement group) {
        if (!"NoClip".equals(currentClipId))
            group.setClipPath(StringHelper.format("url(#{0})", currentClipId));
    }

    /**
     * Writes the colour, and writes fill-opacity only when alpha is below 255.
     */
    private void applyFill(SvgStyledElement group, Color2 fill) {
        group.setFill((new ColorValue(fill.copy())).toString());
        if ((fill.getAlpha() & 0xFF) < 255) group.setFillOpacity(SvgGraphicsRenderer.toOpacity(fill.copy()));
    }

    /**
     * Sets stroke and fill attributes. Passing true for useMarkers leaves markers off; passing
     * false registers start and end markers with the page builder.
     */
    private void applyStroke(SvgStyledElement group, Brush2 format, boolean useMarkers, ShapeFill fill,
            GraphicsPath path) {
        if (format != null && format.isVisible()) {
            float lineWidth = (float) format.getWidth() * scale;
            // A line width of zero becomes 3.
            if (MathUtils.absFloat(lineWidth) <= Float.MIN_VALUE) lineWidth = 3;
            float[][] patternRef = new float[][] { null };
            dashPatterns.tryGetValue(format.getDashStyle(), patternRef);
            float[] pattern = patternRef[0];

            // Cap style 0 shrinks each dash by one line width and grows each gap by one, with
            // linecap mode 1; for example, pattern {3,1,1,1} at width 2 gives 4, 4, 0, 4. Other
            // cap styles only multiply the pattern, so {4,3} at width 2 gives 8, 6.
            if (0 == format.getCapStyle()) {
                if (pattern != null && pattern.length > 0) {
                    LengthList values = new LengthList();
                    values.addItem(LengthValue.ofNumber((pattern[0] - 1f) * lineWidth));
                    for (int i = 1, sign = 1; i < pattern.length; sign = -sign, i++)
                        values.addItem(LengthValue.ofNumber((pattern[i] + sign) * lineWidth));

                    group.setStrokeDashArray(values);
                }

                group.setStrokeLinecap(1);
            } else if (pattern != null && pattern.length > 0) {
                LengthList values = new LengthList();
                for (int i = 0; i < pattern.length; i++)
                    values.addItem(LengthValue.ofNumber(pattern[i] * lineWidth));
                group.setStrokeDashArray(values);
            }

            float beginAdjust = 0;
            if (!useMarkers && format.getBeginArrowheadStyle() != 0) {
                float[] adjust = new float[] { beginAdjust };
                String markerId = paintProvider.registerLineMarker(this, format.getBeginArrowheadStyle(),
                        format.getBeginArrowheadLength(), format.getBeginArrowheadWidth(), true,
                        format.getPath().copy(), adjust);
                beginAdjust = adjust[0];
                group.setMarkerStart(SvgGraphicsRenderer.toUrlReference(markerId));
            }

            if (!useMarkers && format.getEndArrowheadStyle() != 0) {
                float[] adjust = new float[] { beginAdjust };
                String markerId = paintProvider.registerLineMarker(this, format.getEndArrowheadStyle(),
                        format.getEndArrowheadLength(), format.getEndArrowheadWidth(), false,
                        format.getPath().copy(), adjust);
                float endAdjust = adjust[0];
                group.setMarkerEnd(SvgGraphicsRenderer.toUrlReference(markerId));
            }

            group.setStrokeWidth(LengthValue.ofNumber(lineWidth));
            applyStrokePaint(group, format.path);
        }

        applyFillPaint(group, fill, path);
    }

    /**
     * Positions a chunk and writes only the properties that differ from the block's base context;
     * the rest is inherited from the enclosing text element. Font size differences up to 0.001 are
     * ignored.
     */
    private void applyRunStyle(SvgTextContainer text, float offsetX, float offsetY, SvgTextRun run, Color2 textColor,
            Color2 fallback, float advance) {
        text.setX(new LengthList(LengthValue.ofNumber(offsetX)));
        text.setY(new LengthList(LengthValue.ofNumber(offsetY)));
        if (!StringHelper.equals(currentText.getFontFamily(), run.getFontFamily()))
            text.setFontFamily(run.getFontFamily());
        if (currentText.isUnderline() != run.isUnderline())
            text.setUnderline(run.isUnderline() ? 1 : 0);
        if (currentText.isBold() != run.isBold())
            text.setFontWeight(run.isBold() ? 700 : 400);
        if (currentText.isItalic() != run.isItalic())
            text.setItalic(run.isItalic() ? 1 : 0);
        if (MathUtils.absFloat(currentText.getFontSize() - run.getFontSize()) > 0.001)
            text.setFontSize(new LengthValue(run.getFontSize(), 9));

        // Fill types above 1 use a registered paint. Otherwise the fill is written when the RGB
        // differs from the fallback or a link is open, and the opacity when alpha differs.
        if (run.getRunStyle().getFill().getFillType() > 1) {
            applyFillPaint(text, run.getRunStyle().getFill(), null);
        } else {
            if ((textColor.getRgb() & 0xFFFFFF) != (fallback.getRgb() & 0xFFFFFF) || currentLink != null)
                text.setFill((new ColorValue(textColor.copy())).toString());
            if ((textColor.getAlpha() & 0xFF) != (fallback.getAlpha() & 0xFF))
                text.setFillOpacity(SvgGraphicsRenderer.toOpacity(textColor.copy()));
        }

        // Runs with a link carry their advance as a baseline shift.
        if (run.getRunStyle().getLink() != null)
            text.setBaselineShift(LengthValue.ofNumber(advance));
    }

    /**
     * Null fill or type 0 gives none; type 2 registers a gradient, 3 a pattern fill, 4 an image or
     * tile fill, and any other type a solid colour.
     */
    private void applyFillPaint(SvgStyledElement element, ShapeFill fill, GraphicsPath path) {
        if (fill == null || fill.getFillType() == 0) {
            element.setFill("none");
        } else {
            switch (fill.getFillType()) {
                case 2:
                    element.setFill(SvgGraphicsRenderer.toUrlReference(paintProvider.registerGradient(fill)));
                    break;
                case 3:
                    element.setFill(SvgGraphicsRenderer.toUrlReference(paintProvider.registerPatternFill(this, fill)));
                    break;
                case 4:
                    String pattern;
                    // Picture mode 1, or an owner that holds an image, gives an image fill built
                    // with the path; anything else gives a tile fill.
                    if (fill.getPictureMode() == 1 || (fill.getOwner() != null && fill.getOwner().getImage() != null))
                        pattern = paintProvider.registerImageFill(this, fill, path);
                    else pattern = paintProvider.registerTileFill(this, fill);
                    element.setFill(SvgGraphicsRenderer.toUrlReference(pattern));
                    break;
                default:
                    applyFill(element, fill.getForeColor().copy());
                    break;
            }
        }
    }

    /**
     * Same mapping as applyFillPaint but for the stroke; type 4 falls to the solid colour case,
     * with stroke-opacity only below 255.
     */
    private void applyStrokePaint(SvgStyledElement element, ShapeFill fill) {
        if (fill == null || fill.getFillType() == 0) {
            element.setStroke("none");
        } else {
            switch (fill.getFillType()) {
                case 2:
                    element.setStroke(SvgGraphicsRenderer.toUrlReference(paintProvider.registerGradient(fill)));
                    break;
                case 3:
                    element.setStroke(SvgGraphicsRenderer.toUrlReference(paintProvider.registerPatternFill(this, fill)));
                    break;
                default:
                    Color2 stroke = fill.getForeColor().copy();
                    element.setStroke((new ColorValue(stroke.copy())).toString());
                    if ((stroke.getAlpha() & 0xFF) < 255)
                        element.setStrokeOpacity(SvgGraphicsRenderer.toOpacity(stroke.copy()));
                    break;
            }
        }
    }

    /**
     * Text chunks go into the innermost open link anchor, or into the block's root list when none
     * is open.
     */
    private void addElement(SvgStyledElement element) {
        if (linkStack.size() > 0) linkStack.peek().addChild(element);
        else rootElements.addItem(element);
    }

    private void addToCurrentGroup(SvgStyledElement element) {
        groupStack.peek().addChild(element);
    }

    /**
     * The element is attached to its parent before it becomes the top, so the tree is linked as it
     * is built and popping needs no extra step.
     */
    private void pushGroup(SvgStyledElement element) {
        addToCurrentGroup(element);
        groupStack.push(element);
    }

    private boolean isTextAsShapes() {
        return options.getDisable3DText();
    }

    /**
     * Only action types 1, 10 and 11 with a non-empty external URL produce anchors.
     */
    private static boolean isLinkable(Visitor action) {
        switch (action.getActionType()) {
            case 1:
            case 10:
            case 11:
                return !StringHelper.isNullOrEmpty(action.getExternalUrl());
        }

        return false;
    }

    /**
     * Ids are tp_ plus the counter in "x" format; drawTextLine uses the same counter, so the two
     * never hand out the same id.
     */
    private String nextTempId() {
        return StringHelper.concatAll("tp_", IntHelper2.toFormatted(tempIdCounter++, "x"));
    }

    /**
     * True once a draw call has reached beginRender since the last reset.
     */
    public final boolean isVisible() {
        return visibleFlag;
    }

    public final PictureCropContext getOptions() {
        return options;
    }

    public final Matrix getDefaultState() {
        return currentMatrix;
    }

    /**
     * Turns alpha into a percentage, adds 0.5, rounds with mode 14 and divides by 100, so opacity
     * has at most two decimals; alpha 255 gives 100.5 before rounding.
     */
    static float toOpacity(Color2 color) {
        return TypeUtils.roundTo((color.getAlpha() & 0xFF) / 255.0 * 100 + 0.5, 14) / 100f;
    }

    /**
     * Adds 0.5 before rounding with mode 14; every coordinate and size written as a whole number
     * goes through this.
     */
    static int roundToInt(float value) {
        return TypeUtils.roundTo(value + 0.5, 14);
    }

    private static String toUrlReference(String id) {
        return StringHelper.concatObjects("url(#", id, ')');
    }

    final float getPageSize() {
        return pageSize;
    }

    final float getScale() {
        return scale;
    }

    /**
     * Drawing states in push order, each paired with its key; popStateTo searches it from the top,
     * and flushStyleStack walks it after a reset.
     */
    private final ResizableList<KeyValuePair<DrawingObject, DrawingState>> stateStack =
            new ResizableList<KeyValuePair<DrawingObject, DrawingState>>();

    /**
     * Dash arrays keyed by dash style, in multiples of the line width; styles without an entry get
     * no dash array and stay solid.
     */
    private static final GenericDictionary<Byte, float[]> dashPatterns;

    static {
        dashPatterns = new GenericDictionary<Byte, float[]>();
        dashPatterns.addItem((byte) 8, new float[] { 1f, 1f });
        dashPatterns.addItem((byte) 7, new float[] { 3f, 1f });
        dashPatterns.addItem((byte) 9, new float[] { 3f, 1f, 1f, 1f });
        dashPatterns.addItem((byte) 10, new float[] { 3f, 1f, 1f, 1f, 1f, 1f });
        dashPatterns.addItem((byte) 1, new float[] { 1f, 3f });
        dashPatterns.addItem((byte) 2, new float[] { 4f, 3f });
        dashPatterns.addItem((byte) 4, new float[] { 4f, 3f, 1f, 3f });
        dashPatterns.addItem((byte) 3, new float[] { 8f, 3f });
        dashPatterns.addItem((byte) 5, new float[] { 8f, 3f, 1f, 3f });
        dashPatterns.addItem((byte) 6, new float[] { 8f, 3f, 1f, 3f, 1f, 3f });
    }

    /**
     * Attribute names for state attributes; pushState and flushStyleStack turn integer keys into
     * names through nameOf.
     */
    private static final StringIndexMap eventNames;

    static {
        eventNames = new StringIndexMap(new String[] { "onfocusin", "onfocusout", "onactivate", "onclick", "onmousedown",
                "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onload", "onunload", "onabort", "onerror",
                "onresize", "onscroll", "onzoom", "onbegin", "onend", "onrepeat" });
    }
}
