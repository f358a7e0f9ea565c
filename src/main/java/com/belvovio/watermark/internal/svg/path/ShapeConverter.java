/*
 * Turns SVG shape elements held as StyleNode trees into PathGroup drawings and adds them to a
 * RenderTarget, together with any clip path, styling, markers or rasterized blur. Path data is
 * parsed in two passes. The first splits the d string into tokens and groups them into PathCommand
 * objects, with normalizeSegments splitting implicit repeats. The second walks those commands with
 * a running pen position: flat coordinate runs gathered in pathValues become line segments from
 * the Border2 shape builder, and arcs and curves go to ArcConverter and createCurve. The rect,
 * circle, ellipse, polygon and line methods build their groups from the same shape builder and
 * apply transform, clip and style through TransformParser and SvgStyleParser, each in its own
 * order, with clip targets looked up in the shared definitions map.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.convert.Cloner;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.conversion.UnitConverter;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterContainer;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterEffect;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.filters.ImageFilters;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization.InvariantCulture;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.CharConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.NumberFormatter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ParseUtils;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageData;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.LineShape;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors.PathGroupRenderer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.Iterator;

class ShapeConverter {

    /**
     * Turns length and number strings into floats in the context of a node; every numeric path
     * token and the x, y, x1, y1, x2 and y2 attributes go through it.
     */
    private CssLengthResolver lengthResolver;
    /**
     * Builds the line, curve, circle, ellipse, rectangle and polygon geometry; created in the
     * constructor from the same resolver and transform parser this class holds.
     */
    private Border2 shapeBuilder;

    /**
     * Returns the live id-to-node map that buildClipPath reads clip-path targets from, so entries
     * callers put into it are seen by later renders.
     */
    public GenericDictionary<java.lang.String, StyleNode> getDefinitions() {
        return definitions;
    }

    /**
     * Applies a node's transform attribute to a finished PathGroup; the same instance is also
     * handed to the shape builder and the style parser.
     */
    private final TransformParser transformHandler;
    private final GenericDictionary<Integer, Float> currentCoords = new GenericDictionary<Integer, Float>();

    CssLengthResolver getLengthResolver() {
        return lengthResolver;
    }

    public Border2 getShapeBuilder() {
        return shapeBuilder;
    }

    /**
     * Returns the same object as getColorParser.
     */
    public SvgStyleParser getStyleHandler() {
        return styleHandler;
    }

    /** What colour values are read with: the style handler's colour parsing (SVG 1.1, 4.2). */
    public SvgStyleParser getColorParser() {
        return styleHandler;
    }

    public SvgRenderer getRenderContext() {
        return renderContext;
    }

    /**
     * Created in the constructor with a reference back to this converter; it applies fill, stroke
     * and the rest of the style to each group and supplies the elements-by-id map that filter
     * references are looked up in.
     */
    private SvgStyleParser styleHandler;
    private SvgRenderer renderContext;
    /**
     * The twenty path command letters; during tokenizing each one is padded with spaces so it
     * becomes a token of its own even when written against a number, as in M10.
     */
    private static GenericList<Character> pathCommandChars = new GenericList<Character>() {{
        addRange(new Character[]{'M', 'm', 'Z', 'z', 'L', 'l', 'H', 'h', 'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q', 'T', 't', 'A', 'a'});
    }};
    /**
     * Flat x, y run of points not yet turned into a line segment. It is an instance field, cleared
     * at the start of each parse and replaced whenever a run is flushed, so two parses on one
     * instance must not overlap.
     */
    private GenericDictionary<Integer, Float> pathValues = new GenericDictionary<Integer, Float>();
    /**
     * Command codes 9 to 16, which toCommandIndex gives to C, c, S, s, Q, q, T and t;
     * parsePathData sends commands with these codes to the shape builder's curve routine.
     */
    private final GenericList<Integer> whitespaceCodes = new GenericList<Integer>() {{
        addRange(new Integer[]{9, 10, 11, 12, 13, 14, 15, 16});
    }};
    /**
     * Codes of M and m; when a curve command is followed by one of these, the curve's figure is
     * closed and a new one is opened.
     */
    private final GenericList<Integer> flagCodes = new GenericList<Integer>() {{
        addRange(new Integer[]{0, 1});
    }};
    private final GenericList<Integer> curveCodes = new GenericList<Integer>() {{
        addRange(new Integer[]{10, 18, 6, 4, 1, 14, 12, 16, 8});
    }};
    /**
     * Keyed by element id without the leading '#', in the form extractUrlId returns.
     */
    private final GenericDictionary<java.lang.String, StyleNode> definitions = new GenericDictionary<java.lang.String, StyleNode>();

    /**
     * The style parser is built last because it reads the resolver and the transform parser from
     * this object's fields, which must already be set.
     */
    ShapeConverter(SvgRenderer renderContext, CssLengthResolver lengthResolver, TransformParser transformHandler) {
        this.renderContext = renderContext;
        this.lengthResolver = lengthResolver;
        this.shapeBuilder = new Border2(lengthResolver, transformHandler);
        this.transformHandler = transformHandler;
        this.styleHandler = new SvgStyleParser(this, this.lengthResolver, this.transformHandler);
    }

    /**
     * Returns a PathGroup of one or more figures for the node's d attribute, with the node's
     * transform applied when it has one; the node must carry a d attribute, and the attachment
     * size is only passed on to the transform step.
     */
    PathGroup parsePathData(StyleNode node, SizeF attachment) {
        final PathGroup group = new PathGroup();
        java.lang.String pathString;
        pathString = node.attributes.get("d").toString();
        java.lang.String rawTokens = ErrorCodes.EMPTY;

        // First pass: rebuild the string so that every command letter and every minus sign that
        // starts a number is separated by spaces. For example, M10-5L3e-2,4 becomes " M 10 -5 L
        // 3e-2,4", because the minus right after e is left alone.
        for (int _idx = 0; _idx < pathString.length(); _idx++) {
            char ch = pathString.charAt(_idx);

            java.lang.String leading = CharConverter.charToString(ch);
            // a minus sign starts a new number unless it belongs to an exponent
            if ("-".equals(leading)) {
                if (!ErrorCodes.endsWith(rawTokens, "e", true, InvariantCulture.getInstance())) {
                    leading = " -";
                }
            }

            if (pathCommandChars.indexOf(ch) > -1) {
                rawTokens = ErrorCodes.concat(rawTokens, ErrorCodes.concatAll(new java.lang.String[]{" ", leading, " "}));
            } else {
                rawTokens = ErrorCodes.concat(rawTokens, leading);
            }
        }
        // Splits on space, comma, carriage return, line feed and tab; the tokens left are command
        // letters and number strings.
        final java.lang.String[] tokens = ErrorCodes.split(rawTokens, new java.lang.String[] { " ", ",", "\r", "\n", "\t" }, 1);
        // 19 is the code toCommandIndex returns for any token that is not a command letter, so in
        // the loop below it marks a number.
        final int ARC_CMD_CODE = 19;
        int previousCode = ARC_CMD_CODE;
        boolean awaitingSecondFlag = false;
        boolean implicitRelativeLine = false;
        // Commands keyed 0, 1, 2 and on in order of appearance; each holds its raw numbers in
        // values and, after the second pass, its absolute points.
        GenericDictionary<Integer, PathCommand> cmdList = new GenericDictionary<Integer, PathCommand>();

        // Counts tokens read so far; its only use is to spot the fourth token, the one right after
        // a leading move-to's first coordinate pair.
        int flagIdx = 0;
        for (java.lang.String tok : tokens) {
            int code = toCommandIndex(tok);
            // a leading 'm' is taken as absolute; the numbers after its first pair form a relative line-to
            if (flagIdx == 3) {
                if (code == ARC_CMD_CODE) {
                    if (implicitRelativeLine) {
                        // Example: m 10 20 30 40 yields an M holding 10 and 20, then at the fourth
                        // token an empty l that receives 30 and 40, so the second pair is read
                        // relative to the first.
                        cmdList.addItem(cmdList.size(), new PathCommand(4, new GenericDictionary<Integer, Float>()));
                        previousCode = 4;
                        implicitRelativeLine = false;
                    }
                }
            }

            if (code != ARC_CMD_CODE) {
                // Only the very first command is converted this way; an m anywhere later keeps
                // code 1 and stays relative.
                if (cmdList.size() == 0 && code == 1) {
                    code = 0;
                    implicitRelativeLine = true;
                }

                cmdList.addItem(cmdList.size(), new PathCommand(code, new GenericDictionary<Integer, Float>()));
                previousCode = code;
                awaitingSecondFlag = false;
            } else {
                // Numbers are appended to the most recent command, keyed by position, and both
                // branches append them the same way. A command must already be in the list, since
                // a number arriving first would look up index -1.
                final int _tmp_size = cmdList.get_Item(cmdList.size() - 1).values.size();
                if (awaitingSecondFlag) {
                    cmdList.get_Item(cmdList.size() - 1).values.addItem(_tmp_size,
                            lengthResolver.resolve(tok, ErrorCodes.EMPTY, node));
                    awaitingSecondFlag = false;
                } else {
                    cmdList.get_Item(cmdList.size() - 1).values.addItem(_tmp_size,
                            lengthResolver.resolve(tok, ErrorCodes.EMPTY, node));
                    if (previousCode != 17 && previousCode != 18) {
                        awaitingSecondFlag = true;
                    }
                }
            }

            GenericDictionary[] _tmp_ref_altered = new GenericDictionary[]{cmdList};
            int[] _tmp_prev_altered = new int[]{previousCode};
            // Runs after every token. When the last command has just outgrown its coordinate
            // count, its newest number is moved into a fresh command, which is how extra pairs
            // after M or m become line-tos. The one-slot arrays carry the list and previousCode in
            // and out.
            ShapeConverter.normalizeSegments(_tmp_ref_altered, _tmp_prev_altered);
            cmdList = _tmp_ref_altered[0];
            previousCode = _tmp_prev_altered[0];
            ++flagIdx;
        }
        // Second pass: walk the commands with the pen held in currentX and currentY, gathering
        // straight-line points in pathValues until a move, arc, curve or close turns them into a
        // segment.
        pathValues.clear();
        float currentX = 0.f, currentY = 0.f;
        PathFigure currentFigure;
        // Index of the command that opened the current subpath; Z returns to that command's first
        // recorded point.
        int startIdx = 0;
        // An empty first figure is added up front, so the returned group holds at least one figure
        // even when no command yields a segment.
        currentFigure = new PathFigure();
        group.addFigure(currentFigure);

        for (int segIdx = 0; segIdx < cmdList.size(); ++segIdx) {
            currentCoords.clear();

            PathCommand nextCommand, prevCommand = null, currentCommand = null;

            // A RuntimeException in one command is swallowed and only that command's remaining
            // steps are skipped. The pen and the pending points keep whatever state they had
            // reached, and the loop goes on with the next command.
            try {
                currentCommand = cmdList.get_Item(segIdx);
                nextCommand = null;
                if (segIdx < cmdList.size() - 1)
                    nextCommand = cmdList.get_Item(segIdx + 1);
                if (segIdx > 0)
                    prevCommand = cmdList.get_Item(segIdx - 1);

                // type - M (absolute move-to)
                if (currentCommand.type == 0) {
                    // Four floats are two points, the fewest a line needs. A shorter run, such as
                    // the single point of an earlier move-to, is not flushed here; it is kept, and
                    // this move-to's point is appended after it.
                    if (pathValues.size() >= 4) {
                        // Unlike the m branch below, flushing on M leaves the finished figure
                        // open.
                        currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
                        pathValues = new GenericDictionary<Integer, Float>();
                        currentFigure = new PathFigure();
                        group.addFigure(currentFigure);
                    }
                    int _tmp_size = currentCommand.values.size();
                    for (int pointIdx = 0; pointIdx < _tmp_size; ++pointIdx) {
                        pathValues.addItem(pathValues.size(), currentCommand.values.get_Item(pointIdx));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                    }
                    // The pen becomes the last pair appended. M 10 20 30 40, which the first pass
                    // already split into M and L, leaves the pen at 10, 20 after this command.
                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);

                }
                // type - m (relative move-to)
                else if (currentCommand.type == 1) {
                    if (pathValues.size() >= 4) {
                        currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
                        // Same flush as M, except that the finished figure is marked closed before
                        // a new one is opened.
                        currentFigure.setClosed(true);
                        pathValues = new GenericDictionary<Integer, Float>();
                        currentFigure = new PathFigure();
                        group.addFigure(currentFigure);
                    }
                    int _tmp_size = currentCommand.values.size();
                    // Each pair is offset from the pen as it stood before this command; because
                    // the first pass moves any third number into a new l, this loop normally sees
                    // at most one pair.
                    for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx += 2) {
                        //X
                        pathValues.addItem(pathValues.size(), currentX + currentCommand.values.get_Item(pointIdx));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        //Y
                        pathValues.addItem(pathValues.size(), currentY + currentCommand.values.get_Item(pointIdx + 1));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                    }
                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);
                }
                // type - L (absolute line-to)
                else if (currentCommand.type == 3) {
                    int _tmp_size = currentCommand.values.size();
                    for (int pointIdx = 0; pointIdx < _tmp_size; ++pointIdx) {
                        // Absolute values are appended as they stand, and the pen becomes the last
                        // pair.
                        pathValues.addItem(pathValues.size(), currentCommand.values.get_Item(pointIdx));
                        currentCommand.points.addItem(pathValues.size() - 1, pathValues.get_Item(pathValues.size() - 1));
                    }
                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);
                }
                // type - l (relative line-to)
                else if (currentCommand.type == 4) {
                    // Each pair is relative to the point before it, not to the pen at the start of
                    // the command: l 10 0 0 10 from pen 5, 5 gives 15, 5 and then 15, 15.
                    float tempX = currentX;
                    float tempY = currentY;
                    int _tmp_size = currentCommand.values.size();
                    for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx += 2) {
                        //X
                        pathValues.addItem(pathValues.size(), tempX + currentCommand.values.get_Item(pointIdx));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        //Y
                        pathValues.addItem(pathValues.size(), tempY + currentCommand.values.get_Item(pointIdx + 1));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        tempX = pathValues.get_Item(pathValues.size() - 2);
                        tempY = pathValues.get_Item(pathValues.size() - 1);
                    }
                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);

                }
                // type - H (absolute horizontal line-to)
                else if (currentCommand.type == 5) {
                    // The pen is pushed as the start of this run only when some command came
                    // before. Each value then becomes a point at that x with the pen's y, so pen
                    // 5, 5 with H 20 appends 5, 5, 20, 5.
                    if (prevCommand != null) {
                        pathValues.addItem(pathValues.size(), currentX);
                        pathValues.addItem(pathValues.size(), currentY);
                    }
                    int _tmp_size = currentCommand.values.size();
                    for (int pointIdx = 0; pointIdx < _tmp_size; ++pointIdx) {
                        pathValues.addItem(pathValues.size(), currentCommand.values.get_Item(pointIdx));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        pathValues.addItem(pathValues.size(), currentY);
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                    }
                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);

                }
                // type - h (relative horizontal line-to)
                else if (currentCommand.type == 6) {
                    // This branch, like V and v, does nothing when it is the first command. Each
                    // offset is added to the x of the point before it, and coordY holds that new
                    // x: pen 5, 5 with h 10 10 gives 15, 5 and then 25, 5.
                    if (prevCommand != null) {
                        float tempY = currentY;
                        float tempX = currentX;
                        //add last point if we can map it to the previous shape
                        pathValues.addItem(pathValues.size(), tempX);
                        pathValues.addItem(pathValues.size(), tempY);
                        int _tmp_size = currentCommand.values.size();
                        for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx++) {


                            float coordY = tempX + currentCommand.values.get_Item(pointIdx);
                            pathValues.addItem(pathValues.size(), coordY);
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                            pathValues.addItem(pathValues.size(), tempY);
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));

                            tempX = pathValues.get_Item(pathValues.size() - 2);
                            tempY = pathValues.get_Item(pathValues.size() - 1);

                        }

                        currentX = pathValues.get_Item(pathValues.size() - 2);
                        currentY = pathValues.get_Item(pathValues.size() - 1);
                    }
                }
                // type - V (absolute vertical line-to)
                else if (currentCommand.type == 7) {
                    // Each value is a new y at the pen's x: pen 4, 6 with V 9 pushes 4, 6 and then
                    // 4, 9.
                    if (prevCommand != null) {
                        //add last point if we can map it to the previous shape
                        pathValues.addItem(pathValues.size(), currentX);
                        pathValues.addItem(pathValues.size(), currentY);
                        int _tmp_size = currentCommand.values.size();
                        for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx++) {
                            pathValues.addItem(pathValues.size(), currentX);
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                            pathValues.addItem(pathValues.size(), currentCommand.values.get_Item(pointIdx));
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        }

                        currentX = pathValues.get_Item(pathValues.size() - 2);
                        currentY = pathValues.get_Item(pathValues.size() - 1);

                    }
                }
                // type - v (relative vertical line-to)
                else if (currentCommand.type == 8) {
                    // Here tempY starts as the pen's x and tempX as its y, and each offset is
                    // added to the y of the previous point. Pen 4, 6 with v 3 3 pushes 4, 6, then
                    // 4, 9, then 4, 12.
                    if (prevCommand != null) {
                        float tempY = currentX;
                        float tempX = currentY;
                        //add last point if we can map it to the previous shape
                        pathValues.addItem(pathValues.size(), tempY);
                        pathValues.addItem(pathValues.size(), tempX);

                        int _tmp_size = currentCommand.values.size();
                        for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx++) {

                            float coordY = tempX + currentCommand.values.get_Item(pointIdx);
                            pathValues.addItem(pathValues.size(), tempY);
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                            pathValues.addItem(pathValues.size(), coordY);
                            currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                            tempY = pathValues.get_Item(pathValues.size() - 2);
                            tempX = pathValues.get_Item(pathValues.size() - 1);

                        }
                        currentX = pathValues.get_Item(pathValues.size() - 2);
                        currentY = pathValues.get_Item(pathValues.size() - 1);

                    }
                }
                // type - A/a (elliptical arc)
                else if (currentCommand.type == 17 || currentCommand.type == 18) {
                    // Pending straight points are flushed into the current figure first, so the
                    // arc's curves follow them in drawing order.
                    if (pathValues.size() >= 4) {
                        currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
                    }
                    int _tmp_size = currentCommand.values.size();
                    // Arc numbers come in groups of seven, as SVG orders them: x and y radii,
                    // x-axis rotation, large-arc flag, sweep flag, then the end point x and y.
                    // Nonzero flags count as true, and ArcConverter adds its curves straight into
                    // the current figure.
                    for (int pointIdx = 0; pointIdx < _tmp_size; pointIdx += 7) {
                        // For A the offsets stay zero, so the end point is absolute. For a the
                        // offsets are the pen, which advances after each group, so from pen 10, 10
                        // an a ending in 5 5 finishes at 15, 15.
                        float tempX = 0, tempY = 0;
                        // a - relative arc
                        if (currentCommand.type == 18) {
                            tempX = currentX;
                            tempY = currentY;
                        }
                        ArcConverter.arcToCurves(
                                new Color3(currentX, currentY),
                                new Color3(currentCommand.values.get_Item(pointIdx + 5) + tempX, currentCommand.values.get_Item(pointIdx + 6) + tempY),
                                new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(currentCommand.values.get_Item(pointIdx + 0), currentCommand.values.get_Item(pointIdx + 1)),
                                currentCommand.values.get_Item(pointIdx + 2),
                                currentCommand.values.get_Item(pointIdx + 3) != 0,
                                currentCommand.values.get_Item(pointIdx + 4) != 0,
                                currentFigure);
                        currentX = currentCommand.values.get_Item(pointIdx + 5) + tempX;
                        currentY = currentCommand.values.get_Item(pointIdx + 6) + tempY;
                    }
                    // The arc output went straight into the figure, so the pending run restarts
                    // empty.
                    pathValues = new GenericDictionary<Integer, Float>();
                }
                // type - cubic and quadratic curves (C, c, S, s, Q, q, T, t)
                else if (whitespaceCodes.containsItem(currentCommand.type)) {

                    // Pending straight points are flushed before the curve so that segments keep
                    // their order.
                    if (pathValues.size() >= 4) {
                        currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
                    }
                    PathCommand[] _tmp_ref_altered = new PathCommand[]{currentCommand};
                    // createCurve receives the previous command and the pen and may replace the
                    // current command through the one-slot array; the end point of the returned
                    // segment becomes the new pen.
                    PathRectangle _tmp_result = shapeBuilder.createCurve(node, _tmp_ref_altered, prevCommand, true, currentX, currentY);
                    currentCommand = _tmp_ref_altered[0];
                    currentFigure.addSegment(_tmp_result);
                    // A following M or m closes this figure here and opens a new one. After a
                    // curve pathValues is empty, so the move-to's own four-float check would not
                    // split the figures.
                    if (nextCommand != null && flagCodes.containsItem(nextCommand.type)) {
                        currentFigure.setClosed(true);
                        currentFigure = new PathFigure();
                        group.addFigure(currentFigure);
                    }
                    pathValues = new GenericDictionary<Integer, Float>();
                    currentX = _tmp_result.getEndPoint().copy().getX();
                    currentY = _tmp_result.getEndPoint().copy().getY();
                }
                // type - Z/z (close path)
                else if (currentCommand.type == 2) {
                    // Close path appends the pen and then the subpath's first point, so a run
                    // reaches four floats and becomes a closing line. M 0 0 L 10 0 L 10 10 Z ends
                    // with the run 0,0 10,0 10,10 10,10 0,0, and both branches read the same point
                    // when startIdx is 0.
                    pathValues.addItem(pathValues.size(), currentX);
                    pathValues.addItem(pathValues.size(), currentY);
                    if (startIdx > 0) {
                        pathValues.addItem(pathValues.size(), cmdList.get_Item(startIdx).points.get_Item(0));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        pathValues.addItem(pathValues.size(), cmdList.get_Item(startIdx).points.get_Item(1));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                    } else {
                        pathValues.addItem(pathValues.size(), cmdList.get_Item(0).points.get_Item(0));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                        pathValues.addItem(pathValues.size(), cmdList.get_Item(0).points.get_Item(1));
                        currentCommand.points.addItem(currentCommand.points.size(), pathValues.get_Item(pathValues.size() - 1));
                    }
                    if (pathValues.size() >= 4) {
                        currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
                        currentFigure.setClosed(true);
                        currentFigure = new PathFigure();
                        group.addFigure(currentFigure);
                    }

                    currentX = pathValues.get_Item(pathValues.size() - 2);
                    currentY = pathValues.get_Item(pathValues.size() - 1);

                    pathValues = new GenericDictionary<Integer, Float>();

                    // The next command, if there is one, opens the following subpath. For M 0 0 L
                    // 5 0 Z M 9 9 L 9 5 Z, startIdx becomes 3, so the second Z returns to 9, 9.
                    if (segIdx < cmdList.size() - 1)
                        startIdx = segIdx + 1;
                }

            } catch (RuntimeException re) {
            }

        }
        //flush remaining points

        if (pathValues.size() >= 4) {
            // Points left over after the last command become a final line segment; a run shorter
            // than two points is dropped.
            currentFigure.addSegment(shapeBuilder.createLine(node, pathValues, false));
        }


        // The transform is applied only after all figures exist, so it covers the whole group.
        if (node.attributes.containsKey("transform")) {
            transformHandler.applyTransform(node, group, attachment.copy());
        }
        return group;
    }

    /** Renders a rect element (text decorations are drawn as rect nodes); the same as renderLayer. */
    void convertShape(StyleNode node, RenderTarget target, SizeF attachment, boolean includeClosing, StyleContext context) {
        renderLayer(node, target, attachment, includeClosing, context);
    }

    /** Renders a path element (glyph outlines built as path nodes come here); the same as renderElement. */
    void convert(StyleNode node, RenderTarget target, SizeF attachment, StyleContext context) {
        renderElement(node, target, attachment, context);
    }

    /**
     * Renders a path element: it builds the group, clip and style, then either rasterizes the
     * group through a Gaussian blur filter or adds the vector group and its markers to the target.
     * Any RuntimeException ends the method silently, and whatever was already added to the target
     * stays there.
     */
    void renderElement(final StyleNode node, final RenderTarget target, final SizeF attachment, StyleContext context) {
        try {
            java.lang.String translateExpr = ErrorCodes.EMPTY;
            // x and y are folded into the transform as a trailing translate, placed after any
            // existing transform, so transform scale(2) with x 5 gets a translate of 5 and 0
            // appended. This edits the node's own attributes, so rendering the same node again
            // appends another translate.
            if (node.attributes.containsKey("x") || node.attributes.containsKey("y")) {
                float translateX = 0, translateY = 0;
                if (node.attributes.containsKey("x")) {
                    translateX = lengthResolver.resolve(node.attributes.get("x").toString(), "x", node);
                }
                if (node.attributes.containsKey("y")) {
                    translateY = lengthResolver.resolve(node.attributes.get("y").toString(), "y", node);
                }
                translateExpr = ErrorCodes.concatAll(new java.lang.String[]{" translate(", NumberFormatter.format(translateX), ", ", NumberFormatter.format(translateY), ")"});

                if (node.attributes.containsKey("transform")) {
                    node.attributes.set("transform", node.attributes.get("transform") + translateExpr);
                } else {
                    node.attributes.add("transform", translateExpr);
                }
            }

            // Parsing comes after the translate is added because parsePathData applies the node's
            // transform itself.
            PathGroup pathGroup = parsePathData(node, attachment.copy());

            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipMask = buildClipPath(attachment.copy(), node);
                pathGroup.setClipPath(clipMask);
            }

            styleHandler.applyElementStyle(pathGroup, node, attachment.copy(), target, context);

            // A stroke whose width came out as 0 is drawn one unit wide.
            if (pathGroup.getStroke() != null && pathGroup.getStroke().getWidth() == 0)
                pathGroup.getStroke().setWidth(((float) 1));

            // A filter is considered only when it has the form url(#id) and its id is in the style
            // handler's id map; any other value falls through to the vector output below.
            if (node.attributes.contains("filter")) {
                java.lang.String filterRef = (java.lang.String) node.attributes.get("filter");

                if (ErrorCodes.startsWith(filterRef, "url(#")) {

                    java.lang.String refKey = extractUrlId(filterRef);

                    if (styleHandler.getElementsById().containsKey(refKey))
                    {
                        Iterator iterator = ((StyleNode) styleHandler.getElementsById().get_Item(refKey)).children.getIterator();
                        try {
                            // Leaving this block by break skips rasterizing and falls through to
                            // adding the vector group. Reaching its return means the blurred
                            // bitmap replaces the group, and no markers are drawn.
                            blur:
                            {
                                // only the first Gaussian blur primitive of the filter is rendered
                                AttributeEntry attr;
                                do {
                                    if (!iterator.hasNext()) {
                                        break blur;
                                    }
                                    attr = (AttributeEntry) iterator.next();
                                } while (!"feGaussianBlur".equals(((StyleNode) attr.getValue()).name));

                                BlurBuilder gbb = new BlurBuilder();
                                pathGroup.accept(gbb);

                                // The box is measured in the group's own coordinates and then
                                // mapped through the group's transform, so the bitmap is placed in
                                // transformed coordinates.
                                RectF boundingRect = gbb.getBoundingBox().transform(UnitConverter.toMatrix(pathGroup.getTransform())).copy();

                                RectF boundingRectF = boundingRect.copy();

                                // The box's area before inflation is checked here and later picks
                                // the blur quality; for example, 2500 by 2000 gives 5,000,000 and
                                // skips the blur.
                                float area = boundingRect.getWidth() * boundingRect.getHeight();
                                // safe limit is 2000x2000
                                if (area > 4000000)
                                    break blur;

                                PathGroupRenderer blurRenderer = new PathGroupRenderer();

                                // The bitmap is made 1.25 times the inflated box in each
                                // direction, and the painter below draws at 0.75 scale into it.
                                float blurMultiplier = (float) 1.25;

                                float blurScale = (float) 1.00;
                                StyleNode gaussBlurNode = (StyleNode) attr.getValue();

                                if (gaussBlurNode.attributes.contains("stdDeviation")) {
                                    java.lang.String blurCmd = (java.lang.String) gaussBlurNode.attributes.get("stdDeviation");
                                    // stdDeviation stays 1 when the attribute is absent; otherwise
                                    // it is parsed with invariant culture.
                                    blurScale = TypeHelper.toFloat(ParseUtils.parse(blurCmd, InvariantCulture.getInstance()), 15);
                                }

                                // The box grows by the blur amount, and the area limit is checked
                                // again on the grown box, which can be larger than the first box
                                // that passed.
                                boundingRectF.inflate(blurScale, blurScale);

                                if (!(boundingRectF.getWidth() * boundingRectF.getHeight() <= 4000000))
                                    break blur;

                                // For example, an inflated box of 200 by 100 gives a bitmap of 250
                                // by 125 pixels.
                                Bitmap source = new Bitmap(
                                        TypeHelper.toInt(boundingRectF.getWidth() * blurMultiplier),
                                        TypeHelper.toInt(boundingRectF.getHeight() * blurMultiplier), 2498570);
                                try {
                                    source.setResolution(((float) 120), ((float) 120));

                                    Painter sourcePainter = Painter.fromImage(source);
                                    try {

                                        // The bitmap is first filled with a colour of alpha 1 out
                                        // of 255. That colour is white by default; a FilterElement
                                        // fill is used as a solid brush instead, and a
                                        // FilterContainer fill as a gradient.
                                        TransformablePaint clearBrush = new SolidBrush(Color2.fromArgb(1, 255, 255, 255).copy());

                                        FilterElement filterEffect = TypeHelper.asType(pathGroup.getFill(), FilterElement.class);

                                        if (filterEffect != null) {
                                            SolidBrush clearCloned = (SolidBrush) Cloner.toBrush(filterEffect);
                                            // Each colour channel is masked to the 0 to 255 range
                                            // and the alpha is set to 1.
                                            clearCloned.setColor(Color2.fromArgb(1, clearCloned.getColor().getR() & 0x000000FF, clearCloned.getColor().getG() & 0x000000FF, clearCloned.getColor().getB() & 0x000000FF).copy());
                                            clearBrush = clearCloned;
                                        }
                                        else {
                                            FilterContainer filterContainer = TypeHelper.asType(pathGroup.getFill(), FilterContainer.class);

                                            if (filterContainer != null) {
                                                // convert with fully transparent colors, then restore the original alpha values
                                                final int[] inputArray = new int[filterContainer.getEffects().length];
                                                for (int filterIdx = 0; filterIdx < filterContainer.getEffects().length; ++filterIdx) {
                                                    FilterEffect effect = filterContainer.getEffects()[filterIdx];
                                                    inputArray[filterIdx] = effect.getColor().getA();
                                                    effect.setColor(FilterUtils.fromArgb(0, effect.getColor().getR(),
                                                            effect.getColor().getG(), effect.getColor().getB()));
                                                }
                                                // The brush must be converted while every stop's
                                                // alpha is zero; the loop after it puts each saved
                                                // alpha back on the fill's effects, so the group is
                                                // drawn with its real colours.
                                                LinearGradientPaint filterPattern = (LinearGradientPaint) Cloner.toBrush(filterContainer);
                                                for (int filterIdx = 0; filterIdx < filterContainer.getEffects().length; ++filterIdx) {
                                                    FilterEffect effect = filterContainer.getEffects()[filterIdx];
                                                    effect.setColor(FilterUtils.fromArgb(inputArray[filterIdx],
                                                            effect.getColor().getR(), effect.getColor().getG(), effect.getColor().getB()));
                                                }
                                                clearBrush = filterPattern;
                                            }

                                        }

                                        sourcePainter.fillRectangle(clearBrush, new RectF(0, 0, source.getWidth(), source.getHeight()));

                                        // Maps the inflated box's top-left corner to the bitmap
                                        // origin at 0.75 scale. A box starting at 100, 40 is
                                        // shifted back by 75 and 30, so that corner lands on 0, 0.
                                        sourcePainter.setTransform(new Matrix(0.75F, 0.0F, 0.0F, 0.75F, -boundingRectF.getX() * 0.75F, -boundingRectF.getY() * 0.75F));

                                        blurRenderer.render(pathGroup, sourcePainter);
                                    } finally {
                                        // The painter is released before the bitmap is handed to
                                        // the blur filter.
                                        if (sourcePainter != null) {
                                            sourcePainter.dispose();
                                        }
                                    }

                                    // The node's own opacity attribute, 1 when absent, is handed
                                    // to the blur step.
                                    float opacity = 1.0f;
                                    if (node.attributes.contains("opacity")) {
                                        java.lang.String opacityValue = (java.lang.String) node.attributes.get("opacity");
                                        opacity = TypeHelper.toFloat(ParseUtils.parse(opacityValue, InvariantCulture.getInstance()), 15);
                                    }

                                    int qualityLevel;
                                    // The quality level comes from the box before inflation. A
                                    // side under 10 units, or an area over 1,000,000, gives 3, and
                                    // any other box gives 17. For example, 300 by 200 (60,000)
                                    // gives 17, and 1200 by 1000 gives 3.
                                    if (boundingRect.getWidth() < 10 || boundingRect.getHeight() < 10)
                                        qualityLevel = 3;
                                    else if (area > 1E6)
                                        qualityLevel = 3;
                                    else if (area > 5E6)
                                        qualityLevel = 15;

                                    else
                                        qualityLevel = 17;
                                    Bitmap mask = ImageFilters.apply(source, ImageFilters.createKernel(qualityLevel, blurScale), opacity, 1.0, 0);
                                    try {
                                        // The blurred bitmap is encoded in the default image
                                        // format and placed at the inflated box's location and
                                        // size, so it covers the area the blur spread into.
                                        MemoryStream imgStream = new MemoryStream();
                                        mask.save(imgStream, ImageFormat.getDefault());
                                        byte[] imageBuffer = imgStream.toArray();

                                        ImageData imageData = new ImageData(boundingRectF.getLocation().copy(), boundingRectF.getSize().copy(), imageBuffer);

                                        target.add(imageData);
                                    } finally {
                                        if (mask != null) {
                                            mask.dispose();
                                        }
                                    }

                                } finally {
                                    if (source != null) {
                                        source.dispose();
                                    }
                                }

                                return;
                            }
                        } finally {
                            // The filter node's child iterator is disposed whether the blur ran,
                            // was skipped or threw.
                            if (TypeHelper.isType(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                }
            }

            // Reached when no blur was rendered. The vector group is added first, then start,
            // middle and end markers, each drawn against this group.
            target.add(pathGroup);

            //markers
            new MarkerStartRenderer().render(node, pathGroup, target, attachment.copy(), this, lengthResolver, context);
            new MarkerMidRenderer().render(node, pathGroup, target, attachment.copy(), this, lengthResolver, context);
            new MarkerEndRenderer().render(node, pathGroup, target, attachment.copy(), this, lengthResolver, context);


        } catch (RuntimeException re) {
        }

        return;
    }
    private static int counter = 0;
    /**
     * Indexes 0 to 19 are the path letters in the order toCommandIndex decodes them, 20 to 23 the
     * line attributes, and 24 to 29 the shape names used by buildClipPath and measureElement;
     * reordering entries changes all of those switches.
     */
    private static final NameTable keywordTable = new NameTable("M", "m", "Z", "z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a", "x1", "y1", "x2", "y2", "circle", "ellipse", "path", "polygon", "rect", "polyline");

    /**
     * Maps a token to a command code by its keyword table index. M gives 0, m gives 1, Z and z
     * both give 2, and from L on each letter gives one less than its index, up to a at 18. Every
     * other token, including numbers and the table's attribute and shape names, gives 19.
     */
    private int toCommandIndex(java.lang.String name) {
        switch (keywordTable.indexOf(name)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 13;
            case 15:
                return 14;
            case 16:
                return 15;
            case 17:
                return 16;
            case 18:
                return 17;
            case 19:
                return 18;
            default:
                return 19;

        }
    }

    /**
     * Splits an overlong last command. For M or m (codes 0 and 1) a third number, and for C or c
     * (codes 9 and 10) a seventh, is moved into a new command appended to the list. M becomes L
     * (3), m becomes l (4), and C and c keep their own code. Other commands are never split here,
     * and any RuntimeException is swallowed.
     */
    static void normalizeSegments(GenericDictionary<Integer, PathCommand>[] inputAndOutputDictionary, int[] inAndOutCommandId) {
        try {

            PathCommand pathCmd = inputAndOutputDictionary[0].get_Item(inputAndOutputDictionary[0].size() - 1);
            if (inAndOutCommandId[0] == 1 || inAndOutCommandId[0] == 0) {
                if (pathCmd.values.size() > 2) {

                    PathCommand newCmd = new PathCommand(inAndOutCommandId[0], new GenericDictionary<Integer, Float>());
                    // Example: after M 1 2 3, the values 1 and 2 stay on M and 3 starts an L. The
                    // returned code is then 3, so 4, 5, 6 and further numbers all join that L.
                    if (inAndOutCommandId[0] == 1) newCmd.type = 4;
                    if (inAndOutCommandId[0] == 0) newCmd.type = 3;

                    inAndOutCommandId[0] = newCmd.type;

                    newCmd.values.addItem(newCmd.values.size(), pathCmd.values.get_Item(pathCmd.values.size() - 1));
                    pathCmd.values.removeItemByKey(pathCmd.values.size() - 1);
                    inputAndOutputDictionary[0].addItem(inputAndOutputDictionary[0].size(), newCmd);

                }
            }

            // C 1 2 3 4 5 6 7 moves the seventh number into a new C, so each C holds one
            // six-number group and the following numbers fill the new one.
            if (inAndOutCommandId[0] == 10 || inAndOutCommandId[0] == 9) {
                if (pathCmd.values.size() > 6) {

                    PathCommand newCmd = new PathCommand(inAndOutCommandId[0], new GenericDictionary<Integer, Float>());
                    if (inAndOutCommandId[0] == 10) newCmd.type = 10;
                    if (inAndOutCommandId[0] == 9) newCmd.type = 9;

                    inAndOutCommandId[0] = newCmd.type;

                    newCmd.values.addItem(newCmd.values.size(), pathCmd.values.get_Item(pathCmd.values.size() - 1));
                    pathCmd.values.removeItemByKey(pathCmd.values.size() - 1);
                    inputAndOutputDictionary[0].addItem(inputAndOutputDictionary[0].size(), newCmd);
                }

            }
        } catch (RuntimeException e) {
        }
    }


    /**
     * Renders a circle from createCircle, passing isPolyLine through. The group is added to the
     * target before it is filled, clipped, transformed and styled, so a failure part way leaves a
     * partly built group in the target.
     */
    void renderNode(StyleNode node, RenderTarget target, SizeF attachment, boolean isPolyLine, StyleContext context) {
        try {
            PathGroup shapeGroup = new PathGroup();
            target.add(shapeGroup);
            PathFigure figure = shapeBuilder.createCircle(node, isPolyLine, attachment.copy());
            shapeGroup.addFigure(figure);
            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipPath = buildClipPath(attachment.copy(), node);
                shapeGroup.setClipPath(clipPath);
            }
            if (node.attributes.containsKey("transform")) {
                transformHandler.applyTransform(node, shapeGroup, attachment.copy());
            }
            styleHandler.applyElementStyle(shapeGroup, node, attachment.copy(), target, context);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Builds a rectangle group with the element's transform, as the circle and ellipse paths do;
     * the clip is set after the group is added.
     */
    void renderLayer(StyleNode node, RenderTarget target, SizeF svgTransform, boolean includeClosing, StyleContext context) {
        try {
            PathFigure currentFigure = shapeBuilder.createRectangle(node, svgTransform.copy());
            PathGroup currentGroup = new PathGroup();
            currentGroup.addFigure(currentFigure);
            // Here the transform is applied before styling, and the group is added to the target
            // only after styling.
            if (node.attributes.containsKey("transform")) {
                transformHandler.applyTransform(node, currentGroup, svgTransform.copy());
            }
            styleHandler.applyElementStyle(currentGroup, node, svgTransform.copy(), target, context);
            target.add(currentGroup);

            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipPath = buildClipPath(svgTransform.copy(), node);
                currentGroup.setClipPath(clipPath);
            }
        } catch (RuntimeException re) {
        }
    }

    /**
     * Renders polygon and polyline elements through createPolygon, passing includeClosing on. Clip
     * and style are applied before the group is added, and start, middle and end markers follow as
     * for paths.
     */
    void renderBoundedNode(StyleNode node, RenderTarget target, SizeF svgTransform, boolean includeClosing, StyleContext context) {
        try {
            PathGroup pathGroup = shapeBuilder.createPolygon(node, svgTransform.copy(), includeClosing);
            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipPath = buildClipPath(svgTransform.copy(), node);
                pathGroup.setClipPath(clipPath);
            }

            styleHandler.applyElementStyle(pathGroup, node, svgTransform.copy(), target, context);
            target.add(pathGroup);

            //markers
            new MarkerStartRenderer().render(node, pathGroup, target, svgTransform.copy(), this, lengthResolver, context);
            new MarkerMidRenderer().render(node, pathGroup, target, svgTransform.copy(), this, lengthResolver, context);
            new MarkerEndRenderer().render(node, pathGroup, target, svgTransform.copy(), this, lengthResolver, context);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Renders an ellipse as a single figure from createEllipse, applying clip, transform and style
     * in that order before adding the group.
     */
    void renderPlainElement(StyleNode node, RenderTarget target, SizeF attachment, StyleContext context) {
        try {
            PathGroup pathGroup = new PathGroup();
            pathGroup.addFigure(shapeBuilder.createEllipse(node, attachment.copy()));
            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipPath = buildClipPath(attachment.copy(), node);
                pathGroup.setClipPath(clipPath);
            }
            if (node.attributes.containsKey("transform")) {
                transformHandler.applyTransform(node, pathGroup, attachment.copy());
            }

            styleHandler.applyElementStyle(pathGroup, node, attachment.copy(), target, context);
            target.add(pathGroup);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Renders a line from x1, y1, x2 and y2. Any coordinate the node lacks stays 0, so a line with
     * only x2 of 10 runs from 0, 0 to 10, 0. Only start and end markers are drawn.
     */
    void renderLine(StyleNode node, RenderTarget target, SizeF attachment, StyleContext context) {
        try {
            PathGroup pathGroup = new PathGroup();
            float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
            Iterator iterator = node.attributes.getIterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry attr = (AttributeEntry) iterator.next();
                    // Attributes are matched through the keyword table, where indexes 20 to 23 are
                    // x1, y1, x2 and y2; any other attribute is skipped.
                    switch (keywordTable.indexOf(attr.getKey().toString())) {
                        case 20:
                            x1 = lengthResolver.resolve(node.attributes.get("x1").toString(), "x1", node);
                            break;
                        case 21:
                            y1 = lengthResolver.resolve(node.attributes.get("y1").toString(), "y1", node);
                            break;
                        case 22:
                            x2 = lengthResolver.resolve(node.attributes.get("x2").toString(), "x2", node);
                            break;
                        case 23:
                            y2 = lengthResolver.resolve(node.attributes.get("y2").toString(), "y2", node);
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            LineShape line = new LineShape(new float[]{x1, y1, x2, y2});

            PathFigure currentFigure = new PathFigure();
            currentFigure.addSegment(line);
            pathGroup.addFigure(currentFigure);

            if (node.attributes.containsKey("transform")) {
                transformHandler.applyTransform(node, pathGroup, attachment.copy());
            }
            if (node.attributes.containsKey("clip-path") || node.attributes.containsKey("view-clip-id")) {
                PathGroup clipPath = buildClipPath(attachment.copy(), node);
                pathGroup.setClipPath(clipPath);
            }
            styleHandler.applyElementStyle(pathGroup, node, attachment.copy(), target, context);
            target.add(pathGroup);

            //markers
            new MarkerStartRenderer().render(node, pathGroup, target, attachment.copy(), this, lengthResolver, context);
            new MarkerEndRenderer().render(node, pathGroup, target, attachment.copy(), this, lengthResolver, context);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Removes the url( text and a leading '#', then cuts at the first ')'. url(#clip1) gives
     * clip1, #a gives a, and a bare id passes through. A string that is empty once url( is removed
     * makes charAt(0) throw.
     */
    java.lang.String extractUrlId(java.lang.String input) {
        java.lang.String id = ErrorCodes.EMPTY;

        id = ErrorCodes.replace(input, "url(", ErrorCodes.EMPTY);
        if (id.charAt(0) == '#')
            id = ErrorCodes.remove(id, 0, 1);
        int urlIdx = ErrorCodes.indexOf(id, ')');
        if (urlIdx != -1)
            id = ErrorCodes.substring(id, 0, urlIdx);
        return id;
    }

    /**
     * Builds the clip group for a node's clip-path attribute, or returns null when nothing usable
     * is found. Each ';'-separated reference is looked up in definitions, and every match starts a
     * fresh group, so the last matching reference wins.
     */
    PathGroup buildClipPath(SizeF attachment, StyleNode node) {

        final GenericList<java.lang.String> clipTags = new GenericList<java.lang.String>(SystemArray.asGenericList(new java.lang.String[]{"circle", "ellipse", "path", "polygon", "rect"}));

        PathGroup currentPathGroup = null;
        if (node.attributes.containsKey("clip-path")) {
            java.lang.String[] splittedClipID = ErrorCodes.split(node.attributes.get("clip-path").toString(), new java.lang.String[]{";"}, 1);

            for (java.lang.String rawClipID : splittedClipID) {
                java.lang.String id = extractUrlId(rawClipID);
                if (definitions.containsKey(id)) {
                    final StyleNode clipPath = definitions.get_Item(id);
                    // With clipPathUnits set to objectBoundingBox, child coordinates are fractions
                    // scaled by the clipped element's measured size; only the size is filled in,
                    // and the box origin keeps its default.
                    final boolean isRelative = clipPath.attributes.containsKey("clipPathUnits") && "objectBoundingBox".equals(clipPath.attributes.get("clipPathUnits").toString());
                    RectF rectF = new RectF();

                    if (isRelative) {
                        measureElement(node, attachment.copy()).copyTo(rectF);
                    }
                    currentPathGroup = new PathGroup();

                    Iterator iterator = clipPath.children.getIterator();
                    try {
                        while (iterator.hasNext()) {

                            StyleNode currentClipNode = (StyleNode) ((AttributeEntry) iterator.next()).getValue();

                            // Scaling replaces the attribute map of the definition's own child
                            // node, so the stored definition is changed too.
                            if (isRelative && clipTags.containsItem(currentClipNode.name)) {
                                StyleNode[] _tmp_ref_altered = new StyleNode[]{currentClipNode};
                                scaleClipChildren(_tmp_ref_altered, rectF.copy());
                                currentClipNode = _tmp_ref_altered[0];
                            }
                            // circle, ellipse and rect children add a figure to the group. path
                            // and polygon children replace the whole group, dropping figures added
                            // by earlier children. Children with any other name are ignored.
                            switch (keywordTable.indexOf(currentClipNode.name)) {
                                case 24:
                                    currentPathGroup.addFigure(getShapeBuilder().createCircle(currentClipNode, true, attachment.copy()));
                                    break;
                                case 25:
                                    currentPathGroup.addFigure(getShapeBuilder().createEllipse(currentClipNode, attachment.copy()));
                                    break;
                                case 26:
                                    currentPathGroup = parsePathData(currentClipNode, attachment.copy());
                                    break;
                                case 27:
                                    currentPathGroup = getShapeBuilder().createPolygon(currentClipNode, attachment.copy(), true);
                                    break;
                                case 28:
                                    currentPathGroup.addFigure(getShapeBuilder().createRectangle(currentClipNode, attachment.copy()));
                                    break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isType(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }

            }
        }
        if (node.attributes.containsKey("view-clip-id")) {
        }
        // A group with no figures, for example from a reference whose children were all ignored,
        // counts as no clip.
        if (currentPathGroup != null && currentPathGroup.getFigureCount() != 0) {
            return currentPathGroup;
        } else {
            return null;
        }
    }

    /**
     * Multiplies x, cx, r and width by the box width, and y, cy and height by its height, writing
     * each back with a pt suffix; cx of 0.5 in a box 200 wide becomes 100 with pt. The node's
     * attribute map is replaced by one that holds only these scaled entries.
     */
    private void scaleClipChildren(StyleNode[] inputAndOutputReference, RectF boundingRect) {
        final GenericList<java.lang.String> horizontal = new GenericList<java.lang.String>(SystemArray.asGenericList(new java.lang.String[]{"x", "cx", "r", "width"}));
        final GenericList<java.lang.String> vertical = new GenericList<java.lang.String>(SystemArray.asGenericList(new java.lang.String[]{"y", "cy", "height"}));

        GenericDictionary<java.lang.String, java.lang.Object> new_properties = new GenericDictionary<java.lang.String, java.lang.Object>();
        Iterator iterator = inputAndOutputReference[0].attributes.getIterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry attributeName = (AttributeEntry) iterator.next();
                if (!(horizontal.containsItem(attributeName.getKey().toString())) && !(vertical.containsItem(attributeName.getKey().toString()))) continue;
                // Each value is parsed as a plain number with invariant culture before it is
                // scaled.
                float value = TypeHelper.toFloat(StringParser.parse(attributeName.getValue().toString(), InvariantCulture.getInstance()), 15);
                if (horizontal.containsItem(attributeName.getKey().toString()))
                    value = value * boundingRect.getWidth();
                if (vertical.containsItem(attributeName.getKey().toString()))
                    value = value * boundingRect.getHeight();

                new_properties.addItem(attributeName.getKey().toString(), ErrorCodes.concatAll(new java.lang.String[]{NumberFormatter.format(value), "pt"}));
            }
        } finally {
            if (TypeHelper.isType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        AttributeMap newMap = new AttributeMap();
        Iterator enumerator = new_properties.getEnumerator();
        while (enumerator.hasNext()) {
            java.util.Map.Entry pair = (java.util.Map.Entry) enumerator.next();
            newMap.add(pair.getKey(), pair.getValue());
        }
        inputAndOutputReference[0].attributes = newMap;
    }

    /**
     * Returns a rectangle that carries only the size of the node's shape bounds, with its location
     * left at the default. Names are matched by keyword table index, circle 24 through polyline
     * 29, with polygon and polyline both built as closed polygons; any other name gives an empty
     * rectangle.
     */
    RectF measureElement(final StyleNode node, final SizeF attachment) {
        RectF boundingRectF = new RectF();

        switch (keywordTable.indexOf(node.name)) {
            case 24:
                PathGroup circleGroup = new PathGroup();
                circleGroup.addFigure(getShapeBuilder().createCircle(node, true, attachment.copy()));
                boundingRectF.setSize(computeBounds(circleGroup).getSize().copy());
                break;
            case 25:
                PathGroup ellipseGroup = new PathGroup();
                ellipseGroup.addFigure(getShapeBuilder().createEllipse(node, attachment.copy()));
                boundingRectF.setSize(computeBounds(ellipseGroup).getSize().copy());
                break;
            case 26:
                PathGroup rectangleGroup = parsePathData(node, attachment.copy());
                boundingRectF.setSize(computeBounds(rectangleGroup).getSize().copy());
                break;

            case 27:
                PathGroup lineGroup = getShapeBuilder().createPolygon(node, attachment.copy(), true);
                boundingRectF.setSize(computeBounds(lineGroup).getSize().copy());
                break;
            case 28:

                PathFigure polyLineElement = getShapeBuilder().createRectangle(node, attachment.copy());
                PathGroup polyLineGroup = new PathGroup();
                polyLineGroup.addFigure(polyLineElement);
                boundingRectF.setSize(computeBounds(polyLineGroup).getSize().copy());
                break;
            case 29:
                PathGroup pathGroup = getShapeBuilder().createPolygon(node, attachment.copy(), true);
                boundingRectF.setSize(computeBounds(pathGroup).getSize().copy());
                break;
        }
        return boundingRectF;
    }

    /**
     * Walks the group with a BlurBuilder visitor and returns the bounding box it collected as a
     * RectF; unlike the blur step in renderElement, no group transform is applied here.
     */
    RectF computeBounds(PathGroup group) {
        BlurBuilder gbb = new BlurBuilder();
        group.accept(gbb);

        return gbb.getBoundingBox().toRectangle();
    }
}
