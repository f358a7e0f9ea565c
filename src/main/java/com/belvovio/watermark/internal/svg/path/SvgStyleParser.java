/*
 * Turns SVG styling on a node into paint objects on a PathGroup. applyElementStyle reads the
 * inline style attribute and then every node attribute, and routes each name/value pair through
 * applyProperty. applyProperty fills a per-node StrokeState and may set the fill paint directly.
 * Fill opacity, the stroke, a default fill and display are then applied to the group. A fill of
 * the form url(#id) is looked up in the shared id map and becomes a linear gradient, a radial
 * gradient drawn into a bitmap pattern, or a pattern whose children are rendered into a new
 * target.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterContainer;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterEffect;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterStroke;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterTransform;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.PatternImage;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.ColorConverter;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.conversion.UnitConverter;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization.InvariantCulture;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.paths.BlurBuilder;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.cells.platform.system.IntParser;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.NumberFormatter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ParseUtils;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.logging.ExceptionLogger;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.GradientData;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PaintShape;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PathBuilder;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.arrays.ListConverter;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.css.CssDisplayParser;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.Iterator;

/**
 * Parses SVG style attributes, defs, paint servers, and opacity state.
 */
class SvgStyleParser {
    /**
     * Keyword table whose positions are the case labels in the switches below: 0 is fill, 4
     * stroke, 10 stroke-width, 11 scale, 12 to 14 butt, round and square, and 15 and 16 miter and
     * bevel.
     */
    private static final NameTable styleKeywords = new NameTable(
            "fill", "fill-opacity", "fill-rule", "opacity", "stroke", "stroke-dasharray", "stroke-dashoffset",
            "stroke-linecap", "stroke-linejoin", "stroke-opacity", "stroke-width", "scale", "butt", "round", "square",
            "miter", "bevel");

    /**
     * Resolves length, percentage and opacity strings to floats for the stroke properties and for
     * the gradient geometry.
     */
    private final CssLengthResolver unitConverter;
    /**
     * Parses transform and gradientTransform strings, both for the scale factor applied to stroke
     * width and for gradient transforms.
     */
    private final TransformParser transformParser;
    /**
     * Supplies url(#id) extraction, shape bounds and the render context used when pattern children
     * are drawn.
     */
    private ShapeConverter referenceResolver;
    /**
     * Shared id-to-node map; applyPaintServer looks paint servers up here by id and never adds to
     * it.
     */
    private final GenericDictionary<String, StyleNode> elementsById = new GenericDictionary<String, StyleNode>();

    /**
     * Gets the elements by identifier.
     *
     * @return The elements by identifier.
     */
    public GenericDictionary<String, StyleNode> getElementsById() {
        return elementsById;
    }

    /** The referenced elements by identifier (SVG 1.1, 5.3.2): the same live map. */
    public GenericDictionary<String, StyleNode> getDefinitions() {
        return elementsById;
    }

    /**
     * Element names that get a default fill when they carry no fill attribute; checked in
     * applyElementStyle.
     */
    private GenericList<String> shapeNames = new GenericList<String>(
            SystemArray.asGenericList(new String[] { "path", "circle", "rect", "ellipse", "polygon" }));

    /** Initializes a new instance of the {@link SvgStyleParser} class. */
    SvgStyleParser(ShapeConverter referenceResolver, CssLengthResolver unitConverter, TransformParser transformParser) {
        this.unitConverter = unitConverter;
        this.transformParser = transformParser;
        this.referenceResolver = referenceResolver;
    }

    /** Applies the element style. */
    void applyElementStyle(PathGroup parent, StyleNode node, SizeF currentTcm, RenderTarget shapeGroup, StyleContext ctx) {
        try {
            // Collects values across both passes below so the stroke is built only once, after
            // every property of the node has been seen.
            StrokeState state = new StrokeState();

            if (node.attributes.containsKey("style")) {
                // Splits the inline style on semicolons and line breaks or tabs, so "fill:red;
                // stroke:blue" gives two entries.
                String[] entries = ErrorCodes.split(node.attributes.get("style").toString(),
                        new String[] { ";", "\r", "\n", "\t" }, 1);

                for (String attrib : entries) {
                    // The name is the text before the first colon and the value the text after it,
                    // both trimmed, so " stroke-width: 2" gives "stroke-width" and "2".
                    String attName = ErrorCodes.trim(ErrorCodes.split(attrib, ':')[0]);
                    String attValue = ErrorCodes.trim(ErrorCodes.split(attrib, ':')[1]);
                    // Each call gets its own copy of the size, so the callee cannot change the
                    // caller's value.
                    applyProperty(attName, attValue, parent, node, currentTcm.copy(), state, shapeGroup, ctx);
                }
            }

            // Plain attributes run after the style entries; because each call overwrites the
            // StrokeState fields, an attribute value wins over the same property given in style.
            // The style attribute itself also passes through here but matches no keyword.
            Iterator nodeEnum = node.attributes.entryIterator();
            try {
                while (nodeEnum.hasNext()) {
                    AttributeEntry attrib = (AttributeEntry) nodeEnum.next();
                    applyProperty(ErrorCodes.trim(attrib.getKey().toString()),
                            ErrorCodes.trim(attrib.getValue().toString()), parent, node, currentTcm.copy(), state,
                            shapeGroup, ctx);

                }
            } finally {
                // The iterator is disposed even when an exception leaves the loop.
                if (TypeHelper.isInstance(nodeEnum, Disposable.class)) {
                    ((Disposable) nodeEnum).dispose();
                }

            }

            // Apply color opacity
            if (state.opacity != 0) {
                // Only a solid FilterElement fill has its alpha scaled; gradient and pattern fills
                // keep theirs. Example: alpha 255 with fill-opacity 0.4 gives toInt(102.0), so
                // 102.
                if (parent.getFilter() != null && TypeHelper.isInstance(parent.getFilter(), FilterElement.class)) {
                    FilterElement currentBrush = (FilterElement) parent.getFilter();
                    currentBrush.setColor(new FilterUtils(TypeHelper.toInt(currentBrush.getColor().getAlpha() * state.opacity),
                            currentBrush.getColor().getComponent1(), currentBrush.getColor().getComponent2(),
                            currentBrush.getColor().getComponent3()));
                }
            } else {
                // A fill opacity of 0 removes the fill paint altogether.
                parent.setFilter((FilterNode) null);
            }

            // The stroke is built only when a stroke colour was given and the width is neither 0
            // nor the -1 value.
            if (state.hasStroke && !NumberFormatter.isEqual(state.strokeWidth, 0f) && !NumberFormatter.isEqual(state.strokeWidth, -1f)) {
                FilterUtils sc = state.strokeColor;
                if (state.strokeOpacity != 0) {
                    // A nonzero stroke opacity scales the colour's alpha and keeps its three
                    // colour components.
                    sc = new FilterUtils(TypeHelper.toInt(state.strokeColor.getAlpha() * state.strokeOpacity),
                            state.strokeColor.getComponent1(), state.strokeColor.getComponent2(), state.strokeColor.getComponent3());
                }

                // The width is scaled by the square root of the factor found in the transform:
                // width 3 with scale 4 gives 3 * 2 = 6.
                FilterStroke stroke = new FilterStroke(sc, (float) (state.strokeWidth * MathUtil.sqrt(state.scale)));

                // A dash list with a single value is not applied; two or more values are needed.
                if (state.dashArray.length > 1) {
                    stroke.setDashArray(state.dashArray);
                }

                // -1 marks an offset that was never set.
                if (state.dashOffset != -1) {
                    stroke.setDashOffset(state.dashOffset);
                }

                if (state.lineCap != -1) {
                    switch (state.lineCap) {
                        case 2:
                            stroke.setCapStyle(2);
                            break;

                        case 3:
                            stroke.setCapStyle(3);
                            break;

                        default:
                            stroke.setCapStyle(0);
                            break;

                    }
                    stroke.setLineCap(state.lineCap);
                    stroke.setLineJoin(state.lineCap);
                }

                // parseLineJoin yields 0 for miter, 1 for round and 2 for bevel; the join style
                // keeps 0 and swaps 1 and 2.
                if (state.lineJoin != -1) {
                    switch (state.lineJoin) {
                        case 0:
                            stroke.setJoinStyle(0);
                            break;

                        case 1:
                            stroke.setJoinStyle(2);
                            break;

                        case 2:
                            stroke.setJoinStyle(1);
                            break;

                    }
                }

                // The parent holds one filter, so the stroke replaces any fill set above; the fill
                // is kept beside it for readers that paint both.
                parent.setStrokedFill(parent.getFilter());
                parent.setFilter(stroke);
            }

            // Listed shapes with no fill attribute get the default colour, but only if no paint
            // was set earlier, for example from a fill inside the style attribute.
            if (!node.attributes.containsKey("fill") && shapeNames.containsItem(node.name)) {
                if (parent.getFilter() == null) {
                    parent.setFilter(new FilterElement(FilterUtils.DEFAULT_COLOR));
                }
            }

            // Display handling runs last, after all paint has been set.
            CssDisplayParser.applyDisplay(parent, node);
        } // Ignore failures
        catch (RuntimeException ignored) {
        }

    }

    /** Applies the property. */
    void applyProperty(String attName, String attValue, PathGroup parent, StyleNode node, SizeF currentTxf,
            StrokeState state, RenderTarget shapeGroup, StyleContext ctx) {
        try {
            parent.setFillRule(1);

            // Find the property in the dictionary and apply the corresponding style
            switch (styleKeywords.indexOf(attName)) {
                // 'fill' property
                case 0:
                    // A fill of "none" leaves the group's current paint as it is.
                    if (!"none".equals(attValue)) {
                        applyPaintServer(parent, node, attValue, currentTxf.copy(), shapeGroup, ctx);
                    }

                    break;

                // 'fill-opacity' property
                case 1:
                    // Opacity applied to the fill brush
                    state.opacity = TypeHelper.roundTo(StringParser.parseFloat(attValue, InvariantCulture.getCulture()), 15);
                    break;

                // 'fill-rule' property
                case 2:
                    // "winding" gives rule 1 and "evenodd" gives rule 0; any other value leaves
                    // the rule unchanged.
                    if ("winding".equals(attValue)) {
                        parent.setFillRule(1);
                        break;
                    }
                    if ("evenodd".equals(attValue)) {
                        parent.setFillRule(0);
                    }
                    break;

                // 'stroke' property
                case 4:
                    // "none" or an empty value turns the stroke off; a later stroke value turns it
                    // back on.
                    if ("none".equals(attValue) || "".equals(attValue)) {
                        state.hasStroke = false;
                    } else {
                        state.hasStroke = true;
                        // The colour is parsed, copied and converted to the stroke colour type;
                        // unparsable text gives the empty colour from parseColor.
                        state.strokeColor = ColorConverter.convert(parseColor(attValue).copy());
                    }
                    break;

                // 'stroke-dasharray' property
                case 5:
                    // Dash lengths are resolved one by one by parseFloatList.
                    state.dashArray = parseFloatList(attValue, parent, currentTxf.copy());
                    break;

                // 'stroke-dashoffset' property
                case 6:
                    // The offset is resolved as a length with no axis option and then narrowed to
                    // float.
                    state.dashOffset = (float) MathUtil.toDouble(unitConverter.resolveLength(attValue, ErrorCodes.OPTION_NONE, node));
                    break;

                // 'stroke-linecap' property
                case 7:
                    state.lineCap = parseLineCap(attValue);
                    break;

                // 'stroke-linejoin' property
                case 8:
                    state.lineJoin = parseLineJoin(attValue);
                    break;

                // 'stroke-opacity' property
                case 9:
                    // Stroke opacity goes through the same length resolver, so a plain number such
                    // as "0.5" stays 0.5.
                    state.strokeOpacity = unitConverter.resolveLength(attValue, ErrorCodes.OPTION_NONE, node);
                    break;

                // 'stroke-width' property
                case 10:
                    // Stroke width is resolved against the "xy" option, the same one used for a
                    // radial gradient's radius.
                    state.strokeWidth = unitConverter.resolveLength(attValue, "xy", node);
                    break;

            }
            if (node.attributes.containsKey("transform")) {
                String transform = node.attributes.get("transform").toString();
                if (ErrorCodes.endsWith(transform, "scale")) {
                    // Scale is recomputed from the node's transform list on every property call,
                    // and the last result is the one stored in the state.
                    GenericDictionary transforms = transformParser.parseTransformList(node.attributes.get("transform").toString(),
                            currentTxf.copy());

                    float scale = 1;
                    // Entries are walked from last to first; each scale entry contributes the
                    // smaller of its two factors, and the factors multiply. Example: scale(2,3)
                    // then scale(4,4) gives 2 * 4 = 8.
                    for (int i = transforms.size() - 1; i >= 0; i--) {
                        TransformEntry entry = (TransformEntry) transforms.get_Item(i);
                        String cmd = entry.name;
                        float[] coords = entry.values;

                        switch (styleKeywords.indexOf(cmd)) {
                            // Only scale
                            case 11:
                                float minScale = coords[0];
                                if (coords[1] < minScale) {
                                    minScale = coords[1];
                                }
                                if (scale == 1) {
                                    scale = minScale;
                                    break;
                                }
                                scale *= minScale;
                                break;

                        }
                    }

                    state.scale = scale;
                }
            }
        } catch (RuntimeException exc) {

            // Failures are logged and swallowed, so the caller carries on with the next property.
            ExceptionLogger.log(exc);
        }

    }

    /** Parses the line cap. */
    int parseLineCap(String styleValue) {
        // butt gives 0, round 1 and square 2; any other text also gives 0.
        switch (styleKeywords.indexOf(styleValue)) {
            case 12:
                return 0;

            case 13:
                return 1;

            case 14:
                return 2;

            default:
                return 0;

        }
    }

    /** Parses the line join. */
    int parseLineJoin(String styleValue) {
        // miter gives 0, round 1 and bevel 2; unknown text gives 0.
        switch (styleKeywords.indexOf(styleValue)) {
            case 15:
                return 0;

            case 13:
                return 1;

            case 16:
                return 2;

            default:
                return 0;

        }
    }

    /** The same as parseColor. */
    Color2 parse(String attValue) {
        return parseColor(attValue);
    }

    /** Parses the color. */
    Color2 parseColor(String attValue) {
        // c starts as the empty colour and keeps that value when a branch below throws before
        // copying into it.
        Color2 c = Color2.empty().copy();

        // "none" is matched case-insensitively and returns the empty colour at once, skipping the
        // masking at the end.
        if ("none".equals(ErrorCodes.toLowerCase(attValue))) {
            // use empty instead of transparent
            return Color2.empty();
        }

        try {
            // For "rgb(10,20,30)" the text between "rgb(" and ")" is split on commas and gives red
            // 10, green 20, blue 30 at alpha 255.
            if (ErrorCodes.startsWith(ErrorCodes.toLowerCase(attValue), "rgb(")) {
                String val = ErrorCodes.cut(attValue, "rgb(", ErrorCodes.OPTION_NONE);
                if (ErrorCodes.contains(ErrorCodes.toLowerCase(val), ")")) {
                    val = ErrorCodes.cut(val, ")", ErrorCodes.OPTION_NONE);
                }

                String[] rgb = ErrorCodes.split(val, new String[] { "," }, 1);

                Color2.fromArgb(255, StringParser.parseInt(rgb[0]), StringParser.parseInt(rgb[1]),
                        StringParser.parseInt(rgb[2])).copyTo(c);
            } else if (ErrorCodes.startsWith(ErrorCodes.toLowerCase(attValue), "#") && attValue.length() == 7) {
                String val = ErrorCodes.cut(attValue, "#", ErrorCodes.OPTION_NONE);
                String[] rgb = new String[] { ErrorCodes.substring(val, 0, 2), ErrorCodes.substring(val, 2, 2), ErrorCodes.substring(val, 4, 2) };

                Color2.fromArgb(255, IntParser.parse(rgb[0], 512), IntParser.parse(rgb[1], 512), IntParser.parse(rgb[2], 512)).copyTo(c);
            } else if (ErrorCodes.startsWith(ErrorCodes.toLowerCase(attValue), "#") && attValue.length() == 4) {
                String val = ErrorCodes.cut(attValue, "#", ErrorCodes.OPTION_NONE);

                String[] rgb = new String[] { ErrorCodes.substring(val, 0, 1), ErrorCodes.substring(val, 1, 1), ErrorCodes.substring(val, 2, 1) };

                Color2.fromArgb(255, 17 * (IntParser.parse(rgb[0], 512)), 17 * (IntParser.parse(rgb[1], 512)),
                        17 * (IntParser.parse(rgb[2], 512))).copyTo(c);
            } else {
                // assume we are referencing a color name
                Color2.fromName(attValue).copyTo(c);
            }
        } catch (RuntimeException ignored) {
            // unparsable colors fall back to the empty color
        }

        // The result is rebuilt from the red, green and blue channels only, each masked to 0 to
        // 255.
        return Color2.fromRgb(c.getR() & 255, c.getG() & 255, c.getB() & 255);
    }

    /** Parses the float list. */
    @SuppressWarnings("unused") float[] parseFloatList(String list, PathGroup parent, SizeF sx) {
        // Values may be separated by spaces or commas, so "5,3" and "5 3" both give two parts.
        String[] parts = ErrorCodes.split(list, new String[] { " ", "," }, 1);

        // The literal text "null" yields an empty array, which the stroke code ignores because it
        // needs more than one value.
        if (parts.length == 1 && "null".equals(parts[0])) {
            return new float[0];
        }

        float[] vals = new float[parts.length];

        for (int i = 0; i < parts.length; i++) {
            // Each part is resolved as a length with no node, so unit suffixes are converted, and
            // then rounded by roundTo with 15.
            vals[i] = TypeHelper.roundTo(StringParser.toFloat(Float.valueOf(unitConverter.resolveLength(parts[i], ErrorCodes.OPTION_NONE, null))), 15);
        }

        return vals;
    }

    /** Applies the paint server. */
    @SuppressWarnings("unchecked")
    void applyPaintServer(PathGroup parent, StyleNode node, String attValue, SizeF currentTxf,
            RenderTarget shapeGroup, StyleContext ctx) {
        // Only values starting with "url(#" are treated as references; anything else is read as a
        // plain colour below.
        if (ErrorCodes.startsWith(attValue, "url(#")) {
            String id = referenceResolver.extractUrlId(attValue);

            // An id that is not in the map leaves the group's paint unchanged.
            if (elementsById.containsKey(id)) {
                StyleNode linearGradient = elementsById.get_Item(id);

                if ("linearGradient".equals(linearGradient.name)) {

                    // The stops of the xlink:href target are copied into this gradient's children
                    // under keys 0 to n-1, overwriting children with the same keys. This changes
                    // the shared node, so later lookups of the same id see the copied stops.
                    if (linearGradient.attributes.containsKey("xlink:href")) {
                        String refId = referenceResolver.extractUrlId(linearGradient.attributes.get("xlink:href").toString());
                        StyleNode rel;

                        if (elementsById.containsKey(refId)) {
                            rel = elementsById.get_Item(refId);
                            for (int i = 0; i < rel.children.size(); i++) {
                                linearGradient.children.put(TypeHelper.toKey(i), (StyleNode) rel.children.get(TypeHelper.toKey(i)));
                            }
                        }
                    }

                    GenericList<FilterEffect> stops = new GenericList<FilterEffect>();

                    {
                        // Only children named "stop" become colour stops; other children are
                        // skipped.
                        for (int i = 0; i < linearGradient.children.size(); i++) {
                            if ("stop".equals(((StyleNode) linearGradient.children.get(TypeHelper.toKey(i))).name)) {
                                StyleNode chld = (StyleNode) linearGradient.children.get(TypeHelper.toKey(i));

                                FilterUtils c = FilterUtils.fromColor(parseColor(chld.attributes.get("stop-color").toString()).copy());

                                if (chld.attributes.containsKey("stop-opacity")) {
                                    // stop-opacity multiplies the stop's alpha, so alpha 255 with
                                    // opacity 0.5 gives about 127.
                                    c = new FilterUtils(
                                            TypeHelper.toColorComponent(c.getAlpha() * TypeHelper.roundTo(StringParser.parseFloat(
                                                    chld.attributes.get("stop-opacity").toString(), InvariantCulture.getCulture()), 15)),
                                            c.getComponent1(), c.getComponent2(), c.getComponent3());
                                }

                                // An offset ending in % is divided by 100, so "40%" becomes 0.4; a
                                // plain number such as "0.4" is used as it is.
                                float offset = ErrorCodes.endsWith(chld.attributes.get("offset").toString(), "%")
                                    ? (TypeHelper.roundTo(
                                            StringParser.parseNumber(
                                                    ErrorCodes.cut(chld.attributes.get("offset").toString(), "%", ErrorCodes.OPTION_NONE)),
                                            15) / 100) : TypeHelper.roundTo(StringParser.parseFloat(chld.attributes.get("offset").toString(), 
                                    InvariantCulture.getCulture()), 15);

                                stops.addItem(new FilterEffect(c, offset));

                            }
                        }
                    }

                    // With no stops no gradient is built and the group's paint is left unchanged.
                    if (stops.size() > 0) {
                        // The first stop is moved to 0 and, when there are at least two stops, the
                        // last is moved to 1, so the stops span the whole gradient.
                        if (stops.get_Item(0).getOffset() != 0) {
                            stops.get_Item(0).setOffset(0);
                        }

                        int lastIdx = stops.size();
                        if (lastIdx > 1 && stops.get_Item(lastIdx - 1).getOffset() != 1) {
                            stops.get_Item(lastIdx - 1).setOffset(1);
                        }

                        Color3 begin = new Color3();
                        Color3 end = new Color3();

                        // Get Bounding box
                        RectF bounds = referenceResolver.computeBounds(parent).getBounds();

                        // The gradient line comes from x1, y1, x2 and y2 only when all four are
                        // given.
                        if (linearGradient.attributes.containsKey("x1") && linearGradient.attributes.containsKey("x2")
                                && linearGradient.attributes.containsKey("y1") && linearGradient.attributes.containsKey("y2")) {
                            float x1 = unitConverter.resolveLength(linearGradient.attributes.get("x1").toString(), "x1",
                                    linearGradient);
                            float y1 = unitConverter.resolveLength(linearGradient.attributes.get("y1").toString(), "y1",
                                    linearGradient);
                            float x2 = unitConverter.resolveLength(linearGradient.attributes.get("x2").toString(), "x2",
                                    linearGradient);
                            float y2 = unitConverter.resolveLength(linearGradient.attributes.get("y2").toString(), "y2",
                                    linearGradient);

                            begin = new Color3(x1, y1);
                            end = new Color3(x2, y2);
                        } else {
                            // Otherwise the line runs horizontally from the left to the right edge
                            // of the bounds, with y 0 at both ends.
                            begin = new Color3(bounds.getLeft(), 0);
                            end = new Color3(bounds.getRight(), 0);
                        }

                        RectF boundsCopy = bounds.getBounds();
                        // A zero height or width is raised by 0.01 so the gradient bounds never
                        // have an empty side.
                        if (NumberFormatter.isEqual(boundsCopy.getHeight(), 0)) {
                            boundsCopy.setHeight(boundsCopy.getHeight() + (float) 0.01);
                        }

                        if (NumberFormatter.isEqual(boundsCopy.getWidth(), 0)) {
                            boundsCopy.setWidth(boundsCopy.getWidth() + (float) 0.01);
                        }

                        // The end colours are those of the first and last stop; the full stop list
                        // is set just after.
                        FilterContainer grad = new FilterContainer(begin.getPoint(), end.getPoint(),
                                stops.get_Item(0).getColor(), stops.get_Item(stops.size() - 1).getColor());

                        grad.setBounds(boundsCopy.getBounds());
                        grad.setStops((FilterEffect[]) stops.toArray(new FilterEffect[0]));
                        grad.setSpread(1);

                        // gradientTransform is parsed relative to the current size and converted
                        // to a matrix for the gradient.
                        if (linearGradient.attributes.containsKey("gradientTransform")) {
                            grad.setTransform(UnitConverter.toMatrix(
                                    transformParser.parseTransform(linearGradient.attributes.get("gradientTransform").toString(), currentTxf.copy())));
                        }

                        parent.setFilter(grad);
                    }
                }

                if ("radialGradient".equals(linearGradient.name)) {

                    // Inherits stops through xlink:href in the same way as the linear case,
                    // changing the shared node too.
                    if (linearGradient.attributes.containsKey("xlink:href")) {
                        String refId = referenceResolver.extractUrlId(linearGradient.attributes.get("xlink:href").toString());
                        StyleNode rel;

                        if (elementsById.containsKey(refId)) {
                            rel = elementsById.get_Item(refId);
                            for (int i2 = 0; i2 < rel.children.size(); i2++) {
                                linearGradient.children.put(TypeHelper.toKey(i2), (StyleNode) rel.children.get(TypeHelper.toKey(i2)));
                            }
                        }
                    }

                    // Get Bounding box
                    RectF bounds = referenceResolver.computeBounds(parent).getBounds();

                    // By default the centre is the middle of the bounds and the radius is half the
                    // width; fx and fy default to the centre (SVG 1.1, 13.2.3).
                    float cx = unitConverter.resolvePercentage(bounds.getBounds(), 50, false);
                    float cy = unitConverter.resolvePercentage(bounds.getBounds(), 50, true);
                    float r = unitConverter.resolvePercentage(bounds.getBounds(), 50, false);
                    float fx = 0;
                    float fy = 0;

                    // Each given attribute overrides its default and is resolved against the
                    // viewport of the bounds; fx and fy fall back to the centre already computed.
                    if (linearGradient.attributes.containsKey("cx")) {
                        cx = unitConverter.resolveLengthWithBase(linearGradient.attributes.get("cx").toString(), "x", node,
                                bounds.getViewport().copy());
                    }
                    if (linearGradient.attributes.containsKey("cy")) {
                        cy = unitConverter.resolveLengthWithBase(linearGradient.attributes.get("cy").toString(), "y", node,
                                bounds.getViewport().copy());
                    }
                    if (linearGradient.attributes.containsKey("fx")) {
                        fx = unitConverter.resolveLengthWithBase(linearGradient.attributes.get("fx").toString(), "x", node,
                                bounds.getViewport().copy());
                    } else {
                        fx = cx;
                    }
                    if (linearGradient.attributes.containsKey("fy")) {
                        fy = unitConverter.resolveLengthWithBase(linearGradient.attributes.get("fy").toString(), "y", node,
                                bounds.getViewport().copy());
                    } else {
                        fy = cy;
                    }
                    if (linearGradient.attributes.containsKey("r")) {
                        r = unitConverter.resolveLengthWithBase(linearGradient.attributes.get("r").toString(), "xy", node,
                                bounds.getViewport().copy());
                    }

                    GenericList<GradientStop> stops = new GenericList<GradientStop>();
                    GenericList<Float> offsets = new GenericList<Float>();

                    for (int i = 0; i < linearGradient.children.size(); i++) {
                        if ("stop".equals(((StyleNode) linearGradient.children.get(TypeHelper.toKey(i))).name)) {
                            GradientStop gs = new GradientStop();
                            StyleNode chld = (StyleNode) linearGradient.children.get(TypeHelper.toKey(i));

                            // A percentage offset is resolved against the bounds with
                            // resolvePercentage, while a plain number is multiplied by 100, so
                            // "0.3" becomes 30. Offsets therefore live on a 0 to 100 style scale
                            // until buildGradientStops divides them.
                            if (chld.attributes.containsKey("offset")) {
                                if (ErrorCodes.endsWith(chld.attributes.get("offset").toString(), "%")) {
                                    offsets.addItem(unitConverter.resolvePercentage(bounds.getBounds(),
                                            TypeHelper.roundTo(StringParser.parseNumber(
                                                    ErrorCodes.cut(chld.attributes.get("offset").toString(), "%", ErrorCodes.OPTION_NONE)), 15),
                                            false));
                                } else {
                                    offsets.addItem(TypeHelper.roundTo(
                                            StringParser.parseFloat(chld.attributes.get("offset").toString(), InvariantCulture.getCulture()), 15) * 100);
                                }
                            }

                            // A missing stop-color or stop-opacity leaves the values a new
                            // GradientStop starts with.
                            if (chld.attributes.containsKey("stop-color")) {
                                parseColor(chld.attributes.get("stop-color").toString()).copyTo(gs.color);
                            }
                            if (chld.attributes.containsKey("stop-opacity")) {
                                gs.opacity = TypeHelper.roundTo(ParseUtils.parseNumber(chld.attributes.get("stop-opacity").toString(), 167,
                                        InvariantCulture.getCulture()), 15);
                            }

                            stops.addItem(gs);
                        }
                    }

                    stops.reverse();

                    // userSpaceOnUse tells createPatternPaint to move the gradient into the
                    // bitmap's coordinates as well.
                    boolean userUnits = (linearGradient.attributes.contains("gradientUnits")
                            && linearGradient.attributes.get("gradientUnits").equals("userSpaceOnUse"));

                    // The bounds width is passed as the starting divisor for the offsets.
                    PaintShape radialGradient = createRadialGradient(cx, cy, r, fx, fy, 1, (GradientStop[]) stops.toArray(new GradientStop[0]),
                            ListConverter.toFloatArray(offsets), bounds.getWidth());

                    if (linearGradient.attributes.containsKey("gradientTransform")) {
                        radialGradient.setTransform(transformParser
                                .parseTransform(linearGradient.attributes.get("gradientTransform").toString(), currentTxf.copy()));
                    }

                    // The radial gradient is drawn into a bitmap and set on the group as a pattern
                    // image at full opacity.
                    parent.setFilter(createPatternPaint(userUnits, parent, radialGradient, 1));
                } else if ("pattern".equals(linearGradient.name)) {
                    if (elementsById.containsKey(id)) {
                        // Pattern children are rendered into a fresh target that is added to the
                        // shape group; the group's own paint is not changed here.
                        RenderTarget newCtx = new RenderTarget();
                        Iterator nodeEnum = linearGradient.children.entryIterator();
                        try {
                            while (nodeEnum.hasNext()) {
                                AttributeEntry att = (AttributeEntry) nodeEnum.next();

                                // Each child is rendered with its own copy of the current size and
                                // the shared style context.
                                referenceResolver.getRenderContext().renderNode((StyleNode) att.getValue(), newCtx, currentTxf.copy(), false, true, ctx);
                            }
                        } finally {
                            if (TypeHelper.isInstance(nodeEnum, Disposable.class)) {
                                ((Disposable) nodeEnum).dispose();
                            }

                        }

                        shapeGroup.addGroup(newCtx);
                    }
                }
            }
        } else {
            // plain color value
            parent.setFilter(new FilterElement(ColorConverter.convert(parseColor(attValue).copy())));
        }

    }

    /** Creates the pattern paint. */
    static PatternImage createPatternPaint(boolean userUnits, PathGroup parent, PaintShape gradient, float alpha) {
        // The parent's geometry is replayed into this builder so its canvas reports the world
        // bounds that the bitmap must cover.
        BlurBuilder sContext = new BlurBuilder();

        parent.applyBlur(sContext);

        final RectF worldBounds = sContext.getCanvas().getBounds();

        // Bitmap size is the bounds size rounded up: a width of 10.2 gives 11 pixels.
        Bitmap bitmap = new Bitmap(TypeHelper.toInt(MathUtil.ceil((double) worldBounds.getWidth())),
                TypeHelper.toInt(MathUtil.ceil((double) worldBounds.getHeight())));
        try {
            Painter gfx = Painter.create(bitmap);
            try {
                MemoryStream ms = new MemoryStream();
                try {
                    // Move the canvas origin to the top-left corner of the bounds
                    Matrix m = new Matrix(1, 0, 0, 1, -worldBounds.getX(), -worldBounds.getY());
                    sContext.getCanvas().setMatrix(m);

                    // In user units the gradient is moved by the same translation as the canvas so
                    // both line up inside the bitmap.
                    if (userUnits) {
                        gradient.applyTransform(m, 1);
                    }

                    // The shape is first filled with the first gradient colour, so any area
                    // outside the gradient oval shows that colour, and then the gradient is drawn
                    // over it.
                    gfx.draw(new SolidBrush(gradient.getGradientData().getColors()[0].copy()), sContext.getCanvas());

                    gfx.draw(gradient, sContext.getCanvas());

                    // The image is encoded in the default format and its bytes become the pattern
                    // source.
                    bitmap.save(ms, ImageFormat.getDefaultFormat());
                    byte[] buffer = ms.toArray();

                    PatternImage p = new PatternImage(buffer);
                    p.setRepeat(4);
                    p.setOpacity(alpha);
                    // This transform moves the image back to the bounds' original top-left corner,
                    // undoing the translation used while drawing.
                    p.setTransform(new FilterTransform(1, 0, 0, 1, worldBounds.getX(), worldBounds.getY()));

                    return p;
                } finally {
                    // The stream, painter and bitmap are disposed in reverse order of creation,
                    // each in its own finally.
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            } finally {
                if (gfx != null) {
                    gfx.dispose();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /** Creates the radial gradient. */
    @SuppressWarnings("unused") PaintShape createRadialGradient(float cx, float cy, float r, float fx, float fy, float alpha,
            GradientStop[] stops, float[] offsets, float max) {
        PathBuilder path = new PathBuilder();

        // The gradient shape is the circle's bounding square: cx 50, cy 40 and r 20 give an oval
        // at 30, 20 sized 40 by 40. A radius of zero or less returns null.
        if (r > 0) {
            path.addOval(cx - r, cy - r, r * 2, r * 2);

            PaintShape radialGradient = new PaintShape(path);
            // The focal point fx, fy is used as the gradient centre.
            radialGradient.setCenter(new Color3(fx, fy));

            radialGradient.setGradient(buildGradientStops(alpha, stops, offsets, max));

            return radialGradient;
        }

        return null;
    }

    /** Builds the gradient stops. */
    private GradientData buildGradientStops(float alpha, GradientStop[] stops, float[] offsets, float max) {
        // Builds parallel offset and colour arrays, adding a pad stop at the start when the first
        // offset is above 0 and one at the end when the last offset is below 100. offsets must
        // have at least one entry and as many entries as stops.
        GradientData grad = new GradientData();

        int stopLen = stops.length;

        boolean inserted = false;
        boolean inserted2 = false;

        // A first offset above 0 needs a pad stop at 0 in the first stop's colour.
        if (offsets[0] > 0) {
            inserted = true;
            stopLen += 1;
        }

        // A last offset below 100 needs a pad stop at 1 in the last stop's colour.
        float last = offsets[stops.length - 1];
        if (last < 100 || last < 1) {
            inserted2 = true;
            stopLen += 1;
        }

        float[] grad_offsets = new float[stopLen];
        grad.setOffsets(grad_offsets);

        // Colours are kept in a Color2 array sized to match the offsets, pad stops included.
        Color2[] grad_colors = (Color2[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.toArrayType(Color2.class), stopLen));
        grad.setColors(grad_colors);

        int stopIdx = 0;
        int i = 0;

        float mult = 0;
        float scaled = 0;

        Color2 col = Color2.black().copy(); // default color

        // Choose the divisor used to normalise the offsets
        if (inserted2 && offsets[offsets.length - 1] < 1) {
            max = 1;
        } else if (offsets[offsets.length - 1] > max) {
            max = offsets[offsets.length - 1];
        }

        // Each pass consumes one stop, and i can move further when pads are written. Example:
        // offsets 20 and 80 with divisor 100 give four slots: pad 0, then 0.2, then 0.8, then pad
        // 1.
        for (i = 0; i < stopLen; i++) {
            // The stop's opacity times alpha becomes its 0 to 255 alpha through withOpacity.
            float opacity = alpha * stops[stopIdx].opacity;

            scaled = offsets[stopIdx] / max;

            Color2.withOpacity(TypeHelper.toInt(opacity * 255), stops[stopIdx++].color).copyTo(col);

            if (inserted && i == 0) {
                grad_offsets[i] = 0;
                grad_colors[i++] = col.copy(); // inserted pad (start)
            }

            grad_offsets[i] = scaled;
            grad_colors[i] = col.copy();

            if (inserted2 && i == stopLen - 2) {
                grad_offsets[i + 1] = 1;
                grad_colors[++i] = col.copy(); // inserted pad (end)
            }
        }

        // The last offset is forced to 1 so the gradient always ends at the far edge.
        if (grad_offsets[grad_offsets.length - 1] != 1) {
            grad_offsets[grad_offsets.length - 1] = 1;
        }

        return grad;
    }

}
